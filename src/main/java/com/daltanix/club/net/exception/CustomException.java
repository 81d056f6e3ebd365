/*
 * Turns any Throwable from a network call into an ApiException carrying a numeric code and a
 * user-facing message. Parse failures map to PARSE_ERROR, connection, unknown-host and timeout
 * failures to NETWORK_ERROR, and Retrofit HTTP errors to the code and message the server returned.
 * Anything else maps to UNKNOWN, with the throwable's own message appended. Messages other than
 * those from HTTP responses or unknown errors come from the app's string resources, read through
 * the application context.
 */
package com.daltanix.club.net.exception;

import android.net.ParseException;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonParseException;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.net.ServiceResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理类，根据不同的异常类型，进行对应的处理
 */
public class CustomException {
    //未知错误
    public static final int UNKNOWN = 1000;
    //解析错误
    public static final int PARSE_ERROR = 1001;
    //网络错误
    public static final int NETWORK_ERROR = 1002;

    public static ApiException handleException(Throwable e) {
        // The checks run in order and the first match wins, so a new exception type must go before
        // any broader type it extends.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, RedFishApplication.getContext().getString(R.string.parse_error));
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, RedFishApplication.getContext().getString(R.string.network_error));
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            // An unknown host and a timeout share NETWORK_ERROR with a refused connection but show
            // the timeout message instead.
            return new ApiException(NETWORK_ERROR, RedFishApplication.getContext().getString(R.string.timeout_error));
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;

            String bodyStr = null;
            try {
                // OkHttp response bodies can be read only once, so the error body is consumed here
                // and is not available to later code. If reading fails, bodyStr stays null and the
                // fallback below applies.
                bodyStr = httpException.response().errorBody().string();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // For HTTP errors the code and message come from the server's error body, parsed as a
            // ServiceResponse; an empty or non-JSON body (a gateway's error page) gives the HTTP
            // status line's instead.
            ServiceResponse serviceResponse = null;
            try {
                serviceResponse = JSON.parseObject(bodyStr, ServiceResponse.class);
            } catch (com.alibaba.fastjson.JSONException ex) {
                ex.printStackTrace();
            }
            if (serviceResponse == null) {
                // Falls back to the HTTP status, e.g. 404 with its reason phrase, when no server
                // body could be parsed.
                return new ApiException(httpException.code(), httpException.message());
            }
            return new ApiException(serviceResponse.getCode(), serviceResponse.getMessage());
        } else {
            return new ApiException(UNKNOWN, "未知异常:" + e.getMessage());
        }

    }
}
