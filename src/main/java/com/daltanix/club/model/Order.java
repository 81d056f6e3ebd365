/*
 * Holds one order: its number, float totals for price, market price and delivery fee, status,
 * supplier, receiver details, payment method and time, its commodity lines and its invoice.
 */
package com.daltanix.club.model;

import com.google.gson.annotations.SerializedName;
import com.daltanix.club.model.base.BaseModel;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Order extends BaseModel {
    
    @Getter
    private String orderNumber; //订单号
    @Getter
    private String invoiceTitle;//发票抬头
    @Getter
    private float totalPrice; // 总价格
    @Getter
    private float totalMarketPrice; // 商场价格
    @Getter
    private float totalDeliveryFee; // 总快递费
    @Getter
    private String supplier;
    @Getter
    private String orderStatus;//订单状态
    @Getter
    private String receiverName;//收货人姓名
    @Getter
    private String receiverPhoneNumber;//收货人电话号码
    @Getter
    private String receiverAddress;//收货地址
    @Getter
    private String paymentMethod; //支付方式
    @Getter
    private long payTime;//支付时间
    /**
     * Gson fills this list from the JSON key commodities, not from the field name, so renaming the
     * field alone keeps the mapping.
     */
    @Getter
    @SerializedName("commodities")
    private List<OrderCommodity> orderCommodities;//订单中的商品列表
    /**
     * A full MemberInvoice object, whose text getters and checks can be used on the order's
     * invoice.
     */
    @Getter
    private MemberInvoice invoice;//发票
}
