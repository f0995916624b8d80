/*
 * Wraps a list of Invoice objects in a BaseEntity.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceList extends  BaseEntity implements Serializable {
    /**
     * 发票列表
     */
    private static final long serialVersionUID = 1l ;

    /**
     * Public and also reachable through the accessors; it starts empty, and setInvoicelist
     * replaces the reference, so callers see null only after setting it to null.
     */
    public List<Invoice> invoicelist = new ArrayList<Invoice>();

    public List<Invoice> getInvoicelist() {
        return invoicelist;
    }

    public void setInvoicelist(List<Invoice> invoicelist) {
        this.invoicelist = invoicelist;
    }
}
