/*
 * One category entry with a name, an icon URL and the uid of its parent category. The parent is
 * kept as a uid string rather than an object reference, so resolving the parent takes a separate
 * lookup.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class Category extends BaseModel {
    /**
     * 名称
     */
    private String name;

    /**
     * 分类icon的url
     */
    private String iconUrl;

    /**
     * 父级类目uid
     */
    private String parentCategoryUid;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCategoryUid(String parentCategoryUid) {
        this.parentCategoryUid = parentCategoryUid;
    }

    public String toString() {
        // Prints the parent uid rather than the parent itself, so the output never walks up the
        // hierarchy.
        return "Category(name=" + this.getName() + ", iconUrl=" + this.getIconUrl() + ", parentCategoryUid=" + this.getParentCategoryUid() + ")";
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getParentCategoryUid() {
        return parentCategoryUid;
    }

}
