/*
 * Represents a province and adds nothing to what BaseRegionModel provides.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseRegionModel;

public class Province extends BaseRegionModel {
}
