/*
 * Holds a member's invoice settings and turns stored enum names into display text or true/false
 * checks. The title, type and contentType fields hold the name() of a constant from their matching
 * enum. The two text getters scan that enum's values and return the matching constant's text, or
 * null when the field is null or matches no constant.
 */
package com.daltanix.club.model;

import com.daltanix.club.enumpkg.MemberInvoiceContentTypeEnum;
import com.daltanix.club.enumpkg.MemberInvoiceTitleEnum;
import com.daltanix.club.enumpkg.MemberInvoiceTypeEnum;
import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class MemberInvoice extends BaseModel {

    @Getter
    private String defaultable;
    @Getter
    private String taxpayerIdentityNumber;
    @Getter
    private String companyName;
    @Getter
    private String receiverPhoneNumber;
    @Getter
    private String title;//可选值查看：MemberInvoiceTitleEnum
    @Getter
    private String type;//可选值查看：MemberInvoiceTypeEnum
    @Getter
    private String contentType;//可选值查看：MemberInvoiceContentTypeEnum
    @Getter
    private String receiverEmail;

    /**
     * Linear scan over the enum values; for example, a title of CORPORATE returns
     * MemberInvoiceTitleEnum.CORPORATE.getTitle().
     */
    public String getTitleText() {
        for (MemberInvoiceTitleEnum titleEnum : MemberInvoiceTitleEnum.values()) {
            if (titleEnum.name().equals(this.title)) {
                return titleEnum.getTitle();
            }
        }
        return null;
    }

    /**
     * Works like getTitleText, but reads contentType and MemberInvoiceContentTypeEnum.
     */
    public String getContentTypeText() {
        for (MemberInvoiceContentTypeEnum contentTypeEnum : MemberInvoiceContentTypeEnum.values()) {
            if (contentTypeEnum.name().equals(this.contentType)) {
                return contentTypeEnum.getContentType();
            }
        }
        return null;
    }

    /**
     * Calling equals on the constant's name means a null title returns false instead of throwing;
     * the two checks below work the same way.
     */
    public boolean isCompany() {
        return MemberInvoiceTitleEnum.CORPORATE.name().equals(this.title);
    }

    public boolean isElectronic() {
        return MemberInvoiceTypeEnum.ELECTRONIC.name().equals(this.type);
    }

    public boolean isCommodityDetail() {
        return MemberInvoiceContentTypeEnum.COMMODITY_DETAIL.name().equals(this.contentType);
    }
}
