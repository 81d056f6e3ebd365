package com.daltanix.club.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The signed Alipay order string for PayTask.payV2.
 */
@Getter
@Setter
public class AlipayResponse {
    private String body;
}
