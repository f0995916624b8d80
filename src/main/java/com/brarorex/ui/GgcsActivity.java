/*
 * Shows a specification table for one product. onCreate reads the product name and pid from the
 * intent and sets up the title bar. It then requests the specs for that pid and, when the reply
 * has a non-null list, binds it to the ExpandListview through MyAdapter, which renders each entry
 * as a key and value row.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestVo;
import com.brarorex.parse.ProductDescParser;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.vo.ProductDesc;
import com.brarorex.vo.ProductDescItem;
import com.brarorex.widget.ExpandListview;

import java.util.List;

public class GgcsActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout back;
	private TextView title;
	private ImageView img_msg_tips;
	private RelativeLayout rightBtn; // 标题右边按钮
	private ExpandListview listview;
	private Context mContext;
	private TextView productName;
	private String proName = "";
	private String pid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggcs);
		mContext = this;
		// Extras are read only when an intent exists, and the name is shown only if it is
		// non-null.
		if (getIntent() != null) {
			proName = getIntent().getStringExtra("productName");
			pid = getIntent().getStringExtra("pid");
		}
		initView();
		RequestVo vo = new RequestVo();
		vo.requestUrl = "http://www.mall.example/api/product/spec?pid="+pid;
		vo.parserJson = new ProductDescParser();
		getDataFromServer(0, true, vo, new DataCallback<ProductDesc>() {
			@Override
			public void processData(ProductDesc paramObject, boolean paramBoolean) {
				// With no reply or no list, no adapter is set and the list stays empty.
				if (paramObject != null && paramObject.getProduct_dese()!=null) {
					listview.setAdapter(new MyAdapter(mContext, paramObject.getProduct_dese()));
				}
			}
		});
	}

	private void initView() {
		back = (RelativeLayout) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
		img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtn.setOnClickListener(new BtnOnclickListener(getApplicationContext(), img_msg_tips));
		title = (TextView) findViewById(R.id.title);
		title.setText("规格参数");
		productName = (TextView) findViewById(R.id.productName);
		if (proName != null) {
			productName.setText(proName);
		}
		listview = (ExpandListview) findViewById(R.id.listview);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	/**
	 * Read-only adapter over the given list; it expects a non-null list, which the check in
	 * onCreate ensures.
	 */
	class MyAdapter extends BaseAdapter{
		private Context mContext;
		private List<ProductDescItem> list;
		public MyAdapter(Context c, List<ProductDescItem> l) {
			mContext = c;
			list = l;
		}

		@Override
		public int getCount() {
			// Yields the list size; an empty list gives 0.
			return list.size()>0?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item;
			// Inflates ggcs_item only when no view is recycled and caches its two TextViews in an
			// Item tag, so reused rows skip findViewById.
			if(convertView == null){
				item = new Item();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.ggcs_item, null);
				item.proName = (TextView) convertView.findViewById(R.id.proName);
				item.proValue = (TextView) convertView.findViewById(R.id.proValue);
				convertView.setTag(item);
			}else{
				item = (Item) convertView.getTag();
			}
			// For example, key "Weight" with value "2 kg" shows "Weight : " beside "2 kg".
			item.proName.setText(list.get(position).getKey() + " : ");
			item.proValue.setText(list.get(position).getValue());
			return convertView;
		}
		class Item{
			TextView proName;
			TextView proValue;
		}

	}
}
