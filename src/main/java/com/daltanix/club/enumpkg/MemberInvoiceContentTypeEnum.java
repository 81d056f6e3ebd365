/*
 * Lists the two kinds of invoice content, and each kind holds a display label taken from string
 * resources.
 */
package com.daltanix.club.enumpkg;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;

public enum MemberInvoiceContentTypeEnum {

    /**
     * 商品明细
     */
    COMMODITY_DETAIL(RedFishApplication.getContext().getString(R.string.commodity_detail)),

    /*
     * 商品类别
     */
    COMMODITY_TYPE(RedFishApplication.getContext().getString(R.string.commodity_type));


    /*
     * 发票开具内容
     */
    private String contentType;

    /**
     * The label is resolved through the application context when the enum class first loads, so
     * that context must already exist by then.
     */
    MemberInvoiceContentTypeEnum(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
