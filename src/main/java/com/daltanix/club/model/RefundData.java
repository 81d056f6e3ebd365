/*
 * Holds one refund request for an order commodity: its reason, amount, type, status, description,
 * delivery status, the return receiver's details and tracking number, and the commodity itself.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class RefundData extends BaseModel {

    @Getter
    private String reason;// 原因
    /**
     * The refund amount and the refund delivery fee are kept as strings here, unlike the float
     * prices on Order.
     */
    @Getter
    private String amount;// 退款金额
    @Getter
    private String orderNumber;//订单号
    @Getter
    private String orderCommodityUid;//订单商品档案UID
    @Getter
    private String description;//描述
    @Getter
    private String refundStatus;
    @Getter
    private String memberProfileUid;// 会员档案UID
    @Getter
    private String refundDeliveryFee;//退运费
    @Getter
    private String type; //退款类型
    @Getter
    private String deliveryStatus;
    @Getter
    private String receiverAddress;//收货地址
    @Getter
    private String receiverPhoneNumber;//收货人电话号码
    @Getter
    private String receiverName;//收货人姓名
    @Getter
    private String returnsDescription;// 退货描述
    @Getter
    private String returnsTrackingNumber;// 退货单号
    @Getter
    private OrderCommodity commodity;
}
