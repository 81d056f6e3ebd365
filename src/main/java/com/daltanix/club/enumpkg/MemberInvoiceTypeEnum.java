/*
 * Electronic and paper invoice types, each storing a localized label that is looked up once during
 * class initialization, so the application context must already exist.
 */
package com.daltanix.club.enumpkg;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;

public enum MemberInvoiceTypeEnum {

    /*
        电子发票
     */
    ELECTRONIC(RedFishApplication.getContext().getString(R.string.electronic_invoice)),

    /**
        纸质发票
     */
    PAPER(RedFishApplication.getContext().getString(R.string.paper_invoice));

    /*
        发票类型
     */
    private String type;

    MemberInvoiceTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
