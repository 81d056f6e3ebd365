/*
 * Starts Alipay and WeChat Pay payments for a list of order numbers. Each payBy method builds a
 * request body, posts it through OrderController, and in the success callback passes the server's
 * reply to a send method that calls the payment SDK on a new thread. The Alipay result goes back
 * to the caller through a Handler message, while the WeChat request is only dispatched here. The
 * Activity given to the constructor supplies string resources and is the context for both SDKs.
 */
package com.daltanix.club.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.model.AlipayResponse;
import com.daltanix.club.model.requestbody.AlipayRequestBody;
import com.daltanix.club.model.requestbody.WeChatPayData;
import com.daltanix.club.model.requestbody.WeChatPayRequestBody;
import com.daltanix.club.net.controller.OrderController;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentRepo {
    private IWXAPI iwxapi;
    private Activity activity;

    public PaymentRepo(Activity activity) {
        this.activity = activity;
        // Created with an empty app id; registerApp then binds it to the id in the app_id string
        // resource.
        iwxapi = WXAPIFactory.createWXAPI(activity, "");
        iwxapi.registerApp(activity.getString(R.string.app_id));
    }

    public void sendAliPayRequest(String orderResult, float totalAmount, Handler payHandler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // true asks the SDK to show its loading indicator.
                PayTask aliPay = new PayTask(activity);
                Map<String, String> result = aliPay.payV2(orderResult, true);

                // The handler gets what 0 and a map with keys "result" (the SDK's result map) and
                // "totalAmount" (the float price passed in), so the receiving code must cast obj
                // and read those keys.
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("result", result);
                resultMap.put("totalAmount", totalAmount);

                Message msg = new Message();
                msg.what = 0;
                msg.obj = resultMap;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payByAlipay(List<String> orderNumbers, float totalPrice, Handler payHandler) {

        BigDecimal totalAmount = BusinessUtil.getDecimalPrice(totalPrice);

        AlipayRequestBody alipayRequestBody = new AlipayRequestBody();
        alipayRequestBody.setOrderNumbers(orderNumbers);
        alipayRequestBody.setTotalAmount(totalAmount);
        alipayRequestBody.setSubject(getBodyStr(orderNumbers));
        alipayRequestBody.setGoodsType(1);
        OrderController.postAliPayOrder(alipayRequestBody, new Consumer<AlipayResponse>() {
            @Override
            public void accept(AlipayResponse alipayResponse) throws Exception {
                // The response body is used unchanged as the order string for payV2.
                sendAliPayRequest(alipayResponse.getBody(), totalPrice, payHandler);
            }
        });
    }

    public void sendWeChatRequest(WeChatPayData chatPayData) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = chatPayData.getAppid();
                request.partnerId = chatPayData.getPartnerid();
                request.prepayId = chatPayData.getPrepayid();
                request.packageValue = chatPayData.getPackageName();
                request.nonceStr = chatPayData.getNoncestr();
                request.timeStamp = chatPayData.getTimestamp();
                request.sign = chatPayData.getSign();
                // sendReq hands the request to the WeChat app; this class never sees the payment
                // outcome.
                iwxapi.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payByWeChat(List<String> orderNumbers, float totalPrice) {
        WeChatPayRequestBody weChatPayRequestBody = new WeChatPayRequestBody();
        weChatPayRequestBody.setOrderNumbers(orderNumbers);
        // 元转成分
        weChatPayRequestBody.setTotalFee(BusinessUtil.getDecimalPrice(totalPrice).multiply(BigDecimal.valueOf(Constant.YUAN_2_FEN_CONVERT)).intValue());
        weChatPayRequestBody.setBody(getBodyStr(orderNumbers));
        OrderController.postWeChatOrder(weChatPayRequestBody, new Consumer<WeChatPayData>() {
            @Override
            public void accept(WeChatPayData weChatPayData) throws Exception {
                sendWeChatRequest(weChatPayData);
            }
        });
    }

    /**
     * orderNumbers must hold at least one entry, since both branches read get(0); a list of size
     * SINGLE_ORDER names that one order, any other size names the first order plus the count.
     */
    private String getBodyStr(List<String> orderNumbers) {
        if (orderNumbers.size() == Constant.SINGLE_ORDER) {
            return activity.getString(R.string.redfish_order_number_x, orderNumbers.get(0));
        }
        return activity.getString(R.string.redfish_order_number_x_quantity_y, orderNumbers.get(0), orderNumbers.size());
    }

}
