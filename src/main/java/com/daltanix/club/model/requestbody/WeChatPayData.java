package com.daltanix.club.model.requestbody;

import lombok.Getter;
import lombok.Setter;

/**
 * The server's signed WeChat payment order, handed on to the WeChat OpenSDK's PayReq.
 */
@Getter
@Setter
public class WeChatPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageName;
    private String noncestr;
    private String timestamp;
    private String sign;
}
