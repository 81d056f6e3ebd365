/*
 * Pairs a tag name with the list of second-level categories shown under it. It is a plain holder.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import java.util.List;

public class CategoriesWithTag extends BaseModel {
    private String tagName;
    /**
     * The getter returns this same list reference without copying it, so changes a caller makes to
     * the list also appear here.
     */
    private List<Category> secondCategories;

    public void setSecondCategories(List<Category> secondCategories) {
        this.secondCategories = secondCategories;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String toString() {
        return "CategoriesWithTag(tagName=" + this.getTagName() + ", secondCategories=" + this.getSecondCategories() + ")";
    }

    public String getTagName() {
        return tagName;
    }

    public List<Category> getSecondCategories() {
        return secondCategories;
    }

}
