/*
 * Turns a stream of ServiceResponse into a stream of its data. Transport errors are mapped first.
 * handleResult applies onErrorResumeNext with ErrorResumeFunction and then flatMap with
 * ResponseFunction. Because of that order, the ApiException raised for a bad code is not fed back
 * into ErrorResumeFunction. Any response, real or synthesized, must pass the code check before its
 * data reaches subscribers.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.model.base.BaseModel;
import com.daltanix.club.net.ServiceResponse;
import com.daltanix.club.net.exception.ApiException;
import com.daltanix.club.net.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {
    /**
     * Success is judged by the first character of the decimal code: 200 and 2001 pass, while
     * 401000 and -200 fail.
     */
    private static final String FIRST_CODE = "2";

    public static <T> ObservableTransformer<ServiceResponse<T>, T> handleResult() {
        // Swapping the two steps would send ResponseFunction's ApiException through
        // CustomException.handleException, and the original code would be lost.
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<>()).flatMap(new ResponseFunction<>());
    }

    private static class ResponseFunction<T> implements Function<ServiceResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(ServiceResponse<T> tResponse) {
            int code = tResponse.getCode();
            String message = tResponse.getMessage();
            T data = tResponse.getData();
            if (String.valueOf(code).startsWith(FIRST_CODE)) {
                if (null == data) {
                    // Observable.just rejects null in RxJava 2, so an empty success is given a
                    // BaseModel to keep the success consumer firing.
                    data = (T) new BaseModel();
                }
                return Observable.just(data);
            } else {
                // A failing code becomes an ApiException that carries the server's code and
                // message, which is what BaseController.error reads.
                return Observable.error(new ApiException(code, message));
            }
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends ServiceResponse<T>>> {
        @Override
        public ObservableSource<? extends ServiceResponse<T>> apply(Throwable throwable) throws Exception {
            // An upstream NullPointerException is treated as an empty success with DELETE_SUCCESS_CODE.
            if (throwable instanceof NullPointerException) {
                // The synthesized response has no data, so it reaches ResponseFunction like a
                // server reply and has to pass the same code check.
                ServiceResponse<T> serviceResponse = new ServiceResponse<>();
                serviceResponse.setCode(Constant.DELETE_SUCCESS_CODE);
                serviceResponse.setMessage(RedFishApplication.getContext().getString(R.string.message_success));
                return Observable.just(serviceResponse);
            } else {
                // All other throwables are converted by CustomException.handleException before
                // they reach the subscriber's error consumer.
                return Observable.error(CustomException.handleException(throwable));
            }
        }
    }
}
