/*
 * Builds the request bodies sent when a commodity is added to the shopping cart or ordered. The
 * single-commodity paths go through fillData, which creates a BaseCommodityForShopping subtype by
 * reflection and copies fields into it from the Commodity and the chosen Specs; callers then add
 * the supplier and uid data. getOrderRequestBodyList instead turns cart groups into one
 * OrderRequestBody per chosen group, summing prices over the checked items only. Totals are unit
 * price times count, passed through BusinessUtil.getDecimalPrice before they are set.
 */
package com.daltanix.club.util;

import com.daltanix.club.bo.CartBO;
import com.daltanix.club.bo.ShoppingcartCommodityBO;
import com.daltanix.club.model.Cart;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.OrderCommodity;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.model.Specs;
import com.daltanix.club.model.base.BaseCommodityForShopping;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.model.requestbody.ShoppingcartRequestBody;

import java.util.ArrayList;
import java.util.List;

public class RequestBodyUtil {

    /**
     * Creates T through its no-argument constructor and fills it with build. The price argument is
     * BusinessUtil.getPriceByProfile applied to the spec's prices, while the market price argument
     * is the spec's normal price. Delivery fee, brand, title, cover and model come from the
     * commodity; color, size, barcode and uid come from the spec.
     */
    public static <T extends BaseCommodityForShopping> T fillData(Class<T> tClass, Commodity commodity,
                                                                  Specs chosenSpec, int count) {
        T t = null;
        try {
            t = tClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        t.build(count,
                BusinessUtil.getPriceByProfile(chosenSpec.getPrices()),
                chosenSpec.getColor(),
                chosenSpec.getSize(),
                commodity.getDeliveryFee().getFee(),
                commodity.getBrand(),
                commodity.getTitle(),
                commodity.getCoverUrl(),
                chosenSpec.getBarcode(),
                commodity.getModel(),
                chosenSpec.getPrices().getNormal(),
                chosenSpec.getUid());
        return t;
    }


    /**
     * Adds the supplier and uses the commodity's uid as the detail uid, neither of which fillData
     * sets.
     */
    public static ShoppingcartRequestBody getShoppingCartRequestBody(Commodity commodity, Specs chosenSpec, int count) {
        ShoppingcartRequestBody shoppingcartRequestBody = fillData(ShoppingcartRequestBody.class, commodity, chosenSpec, count);
        shoppingcartRequestBody.setSupplierUid(commodity.getSupplierUid());
        shoppingcartRequestBody.setSupplier(commodity.getSupplier());
        shoppingcartRequestBody.setCommodityDetailUid(commodity.getUid());
        return shoppingcartRequestBody;
    }

    /**
     * Wraps a single OrderCommodity in a one-element list under one supplier. Example: a profile
     * price of 12.5 and a count of 3 give a total price of getDecimalPrice(37.5). The market total
     * uses the item's market price times count.
     */
    public static OrderRequestBody getOrderRequestBody(Commodity commodity, Specs chosenSpec, int count) {
        OrderRequestBody orderRequestBody = new OrderRequestBody();
        OrderCommodity orderCommodity = fillData(OrderCommodity.class, commodity, chosenSpec, count);
        orderCommodity.setCommodityDetailUid(commodity.getUid());
        List<OrderCommodity> orderCommodityList = new ArrayList<>();
        orderCommodityList.add(orderCommodity);
        orderRequestBody.build(commodity.getSupplierUid(), commodity.getSupplier());
        orderRequestBody.setOrderCommodityList(orderCommodityList);
        // Recomputes the profile price from the spec rather than reading it back from
        // orderCommodity.
        orderRequestBody.setTotalPrice(BusinessUtil.getDecimalPrice(BusinessUtil.getPriceByProfile(chosenSpec.getPrices()) * count));
        orderRequestBody.setTotalMarketPrice(BusinessUtil.getDecimalPrice(orderCommodity.getMarketPrice() * count));
        return orderRequestBody;
    }

    /**
     * Same body as getOrderRequestBody, with the inviter's profile uid added.
     */
    public static OrderRequestBody getMemberShipCardRequestBody(Commodity commodity, Specs chosenSpec, int count, String inviterUid) {
        OrderRequestBody orderRequestBody = getOrderRequestBody(commodity, chosenSpec, count);
        orderRequestBody.setInviterAccountProfileUid(inviterUid);
        return orderRequestBody;
    }


    /**
     * Groups not marked chosen are skipped entirely. A chosen group with no checked items still
     * yields a body, with an empty list and totals of getDecimalPrice(0).
     */
    public static List<OrderRequestBody> getOrderRequestBodyList(List<CartBO> cartBOList) {
        List<OrderRequestBody> orderRequestBodyList = new ArrayList<>();
        for (CartBO cartBO : cartBOList) {
            if (cartBO.isChosenCommodity()) {
                OrderRequestBody orderRequestBody = new OrderRequestBody();
                Cart cart = cartBO.getModel();
                // Accumulators reset for each chosen group, so totals from different suppliers
                // never mix.
                float groupTotalPrice = 0;
                float groupTotalMarketPrice = 0;
                orderRequestBody.build(cart.getSupplierUid(), cart.getSupplier());
                List<OrderCommodity> orderCommodityList = new ArrayList<>();
                for (ShoppingcartCommodityBO shoppingcartCommodityBO : cartBO.getShoppingcartCommodityBOList()) {
                    if (shoppingcartCommodityBO.isChecked()) {
                        ShoppingcartCommodity shoppingcartCommodity = shoppingcartCommodityBO.getModel();
                        OrderCommodity orderCommodity = new OrderCommodity();
                        orderCommodity.build(shoppingcartCommodity);
                        // Keeps the cart line's uid on the order item.
                        orderCommodity.setShoppingCartUid(shoppingcartCommodity.getUid());
                        orderCommodityList.add(orderCommodity);
                        // Example: strike price 10 with quantity 2, then 5 with quantity 1, sum to
                        // 25. Accumulation is in float; rounding is left to getDecimalPrice.
                        groupTotalPrice += orderCommodity.getStrikePrice() * orderCommodity.getQuantity();
                        groupTotalMarketPrice += orderCommodity.getMarketPrice() * orderCommodity.getQuantity();
                    }
                }
                orderRequestBody.setOrderCommodityList(orderCommodityList);
                orderRequestBody.setTotalPrice(BusinessUtil.getDecimalPrice(groupTotalPrice));
                orderRequestBody.setTotalMarketPrice(BusinessUtil.getDecimalPrice(groupTotalMarketPrice));
                orderRequestBodyList.add(orderRequestBody);
            }
        }
        return orderRequestBodyList;
    }
}
