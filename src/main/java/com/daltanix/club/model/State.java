package com.daltanix.club.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The outcome code of an invite check; 200200 accepts the inviter.
 */
@Getter
@Setter
@ToString
public class State implements Serializable {
    private int code;
    private String message;
}
