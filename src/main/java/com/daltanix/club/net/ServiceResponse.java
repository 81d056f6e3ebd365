package com.daltanix.club.net;

import lombok.Getter;
import lombok.Setter;

/**
 * The envelope of every backend answer: {"code": int, "message": string, "data": T}.
 */
@Getter
@Setter
public class ServiceResponse<T> {
    private int code;
    private String message;
    private T data;
}
