/*
 * Constants describing the app server's six-digit status codes.
 */
package com.daltanix.club.net;

/**
 * AppAPI服务器的状态码
 */

public class HttpStatusCode {

    public static final int HTTP_CODE_200200 = 200200;

    /**
     * 状态码的位数
     */
    public static final int HTTP_CODE_LENGTH = 6;



}
