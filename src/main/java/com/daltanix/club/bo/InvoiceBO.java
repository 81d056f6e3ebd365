/*
 * Selectable wrapper around a MemberInvoice; both constructors defer to the parent holder.
 */
package com.daltanix.club.bo;

import com.daltanix.club.model.MemberInvoice;

public class InvoiceBO extends BaseSelectedBO<MemberInvoice> {

    public InvoiceBO() {
    }
    public InvoiceBO(MemberInvoice memberInvoice) {
        super(memberInvoice);
    }
}
