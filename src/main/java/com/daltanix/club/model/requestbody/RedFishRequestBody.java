package com.daltanix.club.model.requestbody;

/**
 * The envelope of every JSON request body: {"data": T}.
 */
public class RedFishRequestBody<T> {
    private T data;

    public RedFishRequestBody(T data) {
        this.data = data;
    }
}
