/*
 * Builds a localized error message from an ApiException's code. The code is first reduced to an
 * HTTP status: a code of HttpStatusCode.HTTP_CODE_LENGTH digits contributes only its first three
 * digits, and any other code is used whole. A switch then picks the string resource for known
 * statuses and leaves the default message for everything else.
 */
package com.daltanix.club.util;

import android.content.Context;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.net.HttpStatusCode;
import com.daltanix.club.net.exception.ApiException;

public class ApiErrorHandler {

    private static final int HTTP_ERROR_CODE_400 = 400;
    private static final int HTTP_ERROR_CODE_401 = 401;
    private static final int HTTP_ERROR_CODE_403 = 403;
    private static final int HTTP_ERROR_CODE_404 = 404;
    private static final int HTTP_ERROR_CODE_405 = 405;
    private static final int HTTP_ERROR_CODE_500 = 500;
    private static final int HTTP_ERROR_CODE_503 = 503;
    private static final int HTTP_ERROR_CODE_429 = 429;

    /**
     * t must be an ApiException, since it is cast without a check.
     */
    public static String errorMessage(Throwable t) {
        int errorCode;
        String errorMessage;
        ApiException apiException = (ApiException) t;
        String code = String.valueOf(apiException.getCode());

        // 六位错误码的前三位是 HTTP 状态码
        if (code.length() == HttpStatusCode.HTTP_CODE_LENGTH) {
            // For example, 401002 reduces to 401 and yields the no_authentication message, which
            // still embeds "401002".
            errorCode = Integer.valueOf(code.substring(0, 3));
        } else {
            // CustomException's own codes, such as 1002, are four digits long. They are used
            // whole, match no case, and keep the default message.
            errorCode = Integer.valueOf(code);
        }
        Context context = RedFishApplication.getContext();
        // Default for codes with no case; 500 gets the same message. Every message but 503's embeds
        // the full original code, not the three-digit prefix.
        errorMessage = context.getString(R.string.default_net_work_error, code);
        switch (errorCode) {
            case HTTP_ERROR_CODE_400:
                errorMessage = context.getString(R.string.system_error, code);
                break;
            case HTTP_ERROR_CODE_401:
                errorMessage = context.getString(R.string.no_authentication, code);
                break;
            case HTTP_ERROR_CODE_403:
                errorMessage = context.getString(R.string.token_expired, code);
                break;
            case HTTP_ERROR_CODE_404:
                errorMessage = context.getString(R.string.api_no_data, code);
                break;
            case HTTP_ERROR_CODE_405:
                errorMessage = context.getString(R.string.system_error, code);
                break;
            case HTTP_ERROR_CODE_429:
                errorMessage = context.getString(R.string.system_error, code);
                break;
            case HTTP_ERROR_CODE_500:
                errorMessage = context.getString(R.string.default_net_work_error, code);
                break;
            case HTTP_ERROR_CODE_503:
                // system_closed is read without a format argument, so the code is not shown.
                errorMessage = context.getString(R.string.system_closed);
                break;

            default:
                break;
        }
        return errorMessage;
    }

}
