/*
 * Individual and corporate invoice titles, each carrying a label that is resolved from string
 * resources once, when the enum class loads.
 */
package com.daltanix.club.enumpkg;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;

public enum MemberInvoiceTitleEnum {
    INDIVIDUAL(RedFishApplication.getContext().getString(R.string.invoice_type_individual)),
    CORPORATE(RedFishApplication.getContext().getString(R.string.invoice_type_corporate));

    private String title;

    MemberInvoiceTitleEnum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
