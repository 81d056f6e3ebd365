/*
 * Declares an empty utility class with no fields or methods.
 */
package com.daltanix.club.util;

public class UrlUtils {
}
