/*
 * Static wrappers for the category lookups, each passing its id to ApiService and subscribing
 * through composeResult.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.model.CategoriesWithTag;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.ListData;

import io.reactivex.functions.Consumer;

public class CategoryController extends BaseController {
    /**
     * The top-level lookup takes an int parent id, while the other two calls take the top category
     * id as a String.
     */
    public static void requestTopCategoryList(int parentCategoryId, Consumer<ListData<Category>> successObservable) {
        composeResult(getApiService().getTopCategoryList(parentCategoryId), successObservable);
    }

    public static void requestCategoriesWithTagList(String topCategoryId, Consumer<ListData<CategoriesWithTag>> successObservable) {
        composeResult(getApiService().getCategoriesWithTagList(topCategoryId), successObservable);
    }

    public static void requestSecondCategoryList(String topCategoryId, Consumer<ListData<Category>> successObservable) {
        composeResult(getApiService().getSecondCategories(topCategoryId), successObservable);
    }
}
