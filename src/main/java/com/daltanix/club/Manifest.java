/*
 * Holds the custom permission string for the push SDK's service.
 */
package com.daltanix.club;

public final class Manifest {
  public static final class permission {
    public static final String club = "getui.permission.GetuiService.com.daltanix.club";
  }
}
