/*
 * Wraps the shopping cart endpoints for listing, adding, deleting, and changing a line's spec or
 * quantity. Write calls wrap their payload in RedFishRequestBody, and all calls subscribe at once
 * through composeResult. The quantity change uses the fire-and-forget overload, unlike the rest.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.model.Cart;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.requestbody.ModifyQuantityRequestBody;
import com.daltanix.club.model.requestbody.ModifySpecRequestBody;
import com.daltanix.club.model.requestbody.RedFishRequestBody;
import com.daltanix.club.model.requestbody.ShoppingcartRequestBody;

import io.reactivex.functions.Consumer;

public class ShoppingCartController extends BaseController {

    public static void requestShoppingCartList(Consumer<ListData<Cart>> successObservable) {
        composeResult(getApiService().getShoppingCarts(), successObservable);
    }

    public static void addShoppingCart(ShoppingcartRequestBody shoppingcartRequestBody, Consumer<Object> successObservable) {
        // The Object consumer fires on any passing code, and with no data it receives a BaseModel,
        // so callers should reload the list instead of reading the result.
        composeResult(getApiService().addShoppingCart(new RedFishRequestBody<>(shoppingcartRequestBody)), successObservable);
    }

    public static void delete(String shoppingcartId, Consumer<Object> successObservable) {
        // Only the cart entry id is sent, so the whole line is removed rather than reduced by one.
        composeResult(getApiService().deleteShoppingCartCommodity(shoppingcartId), successObservable);
    }

    public static void modifyShoppingCartSpec(ModifySpecRequestBody modifySpecRequestBody, Consumer<Object> successObservable) {
        composeResult(getApiService().modifyShoppingCartSpecs(new RedFishRequestBody<>(modifySpecRequestBody)), successObservable);
    }

    public static void modifyShoppingCartQuantity(ModifyQuantityRequestBody modifyQuantityRequestBody) {
        // There is no success callback, so the caller cannot wait for the server before updating
        // the shown quantity, and failures show up only through the default toast.
        composeResult(getApiService().modifyShoppingCartQuantity(new RedFishRequestBody<>(modifyQuantityRequestBody)));
    }

}
