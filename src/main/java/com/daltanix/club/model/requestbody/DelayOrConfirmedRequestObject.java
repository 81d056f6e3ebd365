package com.daltanix.club.model.requestbody;

import lombok.Getter;
import lombok.Setter;

/**
 * Moves one order to DELAY_TO_RECEIVED or CONFIRMED.
 */
@Getter
@Setter
public class DelayOrConfirmedRequestObject {
    private String uid;
    private String orderStatus;
}
