/*
 * OkHttp interceptor that stamps every outgoing request with fixed client headers before passing
 * it down the chain. It sends a client id, the current time in milliseconds, the session token, a
 * realm, the app version and a device-based User-Agent. The request's method and body pass through
 * unchanged.
 */
package com.daltanix.club.net.interceptor;

import com.daltanix.club.RedFishApplication;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTimeUtils;

public class HeaderInterceptor implements Interceptor {

    private static final String HEADER_CLIENT_ID = "clientId";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CLIENT_TIME = "clientTime";
    private static final String HEADER_REALM = "realm";
    private static final String HEADER_CLIENT_VERSION = "clientVersion";
    private static final String HEADER_USER_AGENT = "User-Agent";

    private static final String REALM_CLUB = "CLUB";
    private static final String CLIENT_ID = "REDFISH_ANDROID";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // addHeader appends rather than replaces, so any same-named header already on the request
        // is kept alongside these. User-Agent is the only one removed first, so it ends up with a
        // single value. OkHttp rejects a null header value, so SessionUtils.getToken() must not
        // return null here.
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader(HEADER_CLIENT_ID, CLIENT_ID)
                .addHeader(HEADER_CLIENT_TIME, String.valueOf(DateTimeUtils.currentTimeMillis()))
                .addHeader(HEADER_AUTHORIZATION, SessionUtils.getToken())
                .addHeader(HEADER_REALM, REALM_CLUB)
                // 客户端版本
                .addHeader(HEADER_CLIENT_VERSION, RedFishApplication.getAppVersionName() + "_" + RedFishApplication.getAppVersionCode())
                // 动态获取USER_AGENT
                .removeHeader(HEADER_USER_AGENT)
                .addHeader(HEADER_USER_AGENT, SystemUtils.getDeviceBrand() + "_" + SystemUtils.getSystemModel() + "_" + SystemUtils.getSystemVersion())
                .method(originalRequest.method(), originalRequest.body());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
