/*
 * Reads a JSON array of Invoice objects into a fresh InvoiceList; the holder is returned even for
 * null or empty text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Invoice;
import com.brarorex.vo.InvoiceList;

import org.json.JSONException;

public class InvoiceListParser extends BaseParser<InvoiceList> {

	@Override
	public InvoiceList parseJson(String json) throws JSONException {
		InvoiceList invoiceList = new InvoiceList();
		if (!TextUtils.isEmpty(json)) {
			
			invoiceList.setInvoicelist(JSON.parseArray(json, Invoice.class));
			return invoiceList;
		} else {
			// The empty case still returns the holder, with its invoice list never set.
			return invoiceList;
		}
	}
}
