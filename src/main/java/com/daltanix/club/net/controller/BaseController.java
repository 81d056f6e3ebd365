/*
 * Holds the shared request pipeline for every controller. composeResult applies
 * RxSchedulers.io_main(), then ResponseTransformer.handleResult(), and subscribes with the given
 * consumers. Its two shorter overloads fill in a no-op success consumer and the private error
 * handler. The error handler reacts only to ApiException. It shows a toast with the code and a
 * shortened message, and for the two auth codes it also broadcasts a close request within the app.
 */
package com.daltanix.club.net.controller;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltanix.club.Constant;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.net.ApiService;
import com.daltanix.club.net.RetrofitManager;
import com.daltanix.club.net.RxSchedulers;
import com.daltanix.club.net.ServiceResponse;
import com.daltanix.club.net.exception.ApiException;
import com.daltanix.club.util.RFDialogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class BaseController {
    /**
     * Every controller reaches the API through RetrofitManager's singleton, so all calls share one
     * ApiService instance.
     */
    protected static ApiService getApiService() {
        return RetrofitManager.getInstance().getApiService();
    }

    /**
     * Either of these two codes, checked in error(), makes the app broadcast the close intent.
     */
    public static final int NO_AUTHORIZATION = 401000;
    public static final int TOKEN_INVALID = 403100;

    /**
     * Schedulers are applied before the result transformer, and the subscription is made at once,
     * so the request starts as soon as this method is called.
     */
    protected static <T> void composeResult(Observable<ServiceResponse<T>> observable, Consumer<T> successObservable, Consumer<Throwable> errorObservable) {
        observable.
                compose(RxSchedulers.io_main())
                .compose(ResponseTransformer.handleResult())
                .subscribe(successObservable, errorObservable);
    }

    protected static <T> void composeResult(Observable<ServiceResponse<T>> observable, Consumer<T> successObservable) {
        // This falls back to the shared error handler, which is what most controller methods use.
        composeResult(observable, successObservable, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseController.error(throwable);
            }
        });
    }

    protected static <T> void composeResult(Observable<ServiceResponse<T>> observable) {
        // The success consumer does nothing, for fire-and-forget calls whose result is ignored.
        composeResult(observable, new Consumer<T>() {
            @Override
            public void accept(T t) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseController.error(throwable);
            }
        }
        );
    }

    private static void error(Throwable throwable) {
        // Throwables that are not ApiException are dropped here, with no toast and no broadcast.
        if (throwable instanceof ApiException) {
            ApiException apiException = ((ApiException) throwable);
            if (NO_AUTHORIZATION == apiException.getCode() || TOKEN_INVALID == apiException.getCode()) {
                // LocalBroadcastManager delivers this intent only to receivers registered in this
                // process.
                Intent intent = new Intent("com.daltanix.club.CLOSE_APP");
                LocalBroadcastManager.getInstance(RedFishApplication.getContext()).sendBroadcast(intent);
            }
            String message = apiException.getDisplayMessage();
            // A message longer than Constant.ERROR_MESSAGE_LENGTH is cut to its first
            // ERROR_MESSAGE_LENGTH characters, and a shorter one is shown whole.
            RFDialogUtil.errorMessageToast("错误码：" + apiException.getCode() + " log：" + (message.length() > Constant.ERROR_MESSAGE_LENGTH ? message.substring(0, Constant.ERROR_MESSAGE_LENGTH) : message));
        }
    }

}
