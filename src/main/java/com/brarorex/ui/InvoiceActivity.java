/*
 * Lists the user's invoices and returns the one picked to the caller through the activity result.
 * onResume fetches the list into the collection shared with the adapter, so it reloads on first
 * show, after AddInvoiceActivity returns, and after a delete. A tap returns result code 12 with
 * the title and id, and a long press asks for confirmation and then deletes. Back returns 1000 or
 * 1001, depending on whether the invoice id passed in is still listed.
 */
package com.brarorex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.InvoiceAdapter;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.InvoiceListParser;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.Invoice;
import com.brarorex.vo.InvoiceList;
import com.brarorex.vo.Responses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发票管理
 */
public class InvoiceActivity extends BaseFragment implements View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private Button addButton;

	private ListView invoiceListView;
	private InvoiceAdapter invoiceAdapter;
	/**
	 * Backs the adapter; it changes only when onResume clears and refills it, followed by
	 * notifyDataSetChanged.
	 */
	private List<Invoice> list = new ArrayList<Invoice>();
	private Context mContext;
	private String content;
	private String invoice_id;
	private String selectedInvoiceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice);
		mContext = this;
		// The invoice id the caller marks as chosen; it may be null and is read only when back is
		// pressed.
		selectedInvoiceId = getIntent().getStringExtra("invoiceId");
		init();
	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.chose_invoice);
		addButton = (Button) findViewById(R.id.rightBtn);
		addButton.setText("新增");
		addButton.setOnClickListener(this);

		invoiceListView = (ListView) findViewById(R.id.listView1);
		invoiceAdapter = new InvoiceAdapter(this, list);
		invoiceListView.setAdapter(invoiceAdapter);
		invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Invoice invoice = (Invoice) parent.getItemAtPosition(position);
				if (invoice != null) {
					Intent intent = new Intent();
					content = invoice.getItitle();
					invoice_id = invoice.getId();
					intent.putExtra("content", invoice.getItitle());
					intent.putExtra("invoiceId", invoice.getId());

					// Result code 12 marks a pick; the back button returns 1000 or 1001 instead.
					setResult(12, intent);
					finish();
				}
			}
		});

		invoiceListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final Invoice invoice = (Invoice) parent.getItemAtPosition(position);
				if (invoice != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("删除发票");
					builder.setMessage("您确定要删除此发票");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							RequestConfig config = new RequestConfig();
							config.url = "https://www.shop.example/api/invoice/del";
							HashMap<String, String> maps = new HashMap<String, String>();
							maps.put("iid", invoice.getId());
							config.params = maps;
							config.parser = new FindPasswordParser();
							sendRequest(1, true, config,
									new ResultCallback<Responses>() {

										@Override
										public void onResult(Responses result, boolean success) {
											// With a non-null response message, shows it and calls
											// onResume directly to fetch the list again; a null
											// response leaves the list as it is.
											if (result != null && result.getResponse() != null) {

												ToastUtil.showToast(mContext, result.getResponse());
												onResume();
											}

										}
									});

						}

					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}

				// Returning true consumes the long press, so the item click does not also fire and
				// return a pick.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("content", content);
			intent.putExtra("invoiceId", selectedInvoiceId);
			// 1001 is kept only when an id was passed in and no listed invoice has it. With id "7"
			// and listed ids "3" and "7" the code becomes 1000; after "7" is deleted it stays
			// 1001. An empty or null id gives 1000.
			int code = 1001;
			if (!TextUtils.isEmpty(selectedInvoiceId)) {
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (selectedInvoiceId.equals(list.get(i).getId())) {
							code = 1000;
						}
					}
				}
			} else {
				code = 1000;
			}

			setResult(code, intent);
			finish();
			break;
		case R.id.rightBtn:
			// Adding an invoice needs a login; without one the login screen opens instead.
			if (ApiClient2.isLoggedIn(mContext)) {
				startActivity(new Intent(this, AddInvoiceActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/invoice/list";
		config.parser = new InvoiceListParser();
		sendRequest(0, true, config, new ResultCallback<InvoiceList>() {

			@Override
			public void onResult(InvoiceList result, boolean isCache) {
				// A failed response, or one with no invoice list, keeps the previous entries on
				// screen rather than clearing them.
				if (result != null && result.getInvoicelist() != null) {
					list.clear();
					list.addAll(result.getInvoicelist());
					invoiceAdapter.notifyDataSetChanged();
				}
			}
		});
	}

}
