/*
 * Binds the user's collected products to list rows and lets each row be removed or put into the
 * shopping cart. getView fills the price, promotion badges and prompt text from a Collection. The
 * delete button hands the item to a CancelCollectionListener supplied by the owner. The cart
 * button either posts an add-to-cart request or opens the product detail page. A successful add
 * shows ShopcarAddDialog with this adapter as its DialogListener, and jump() then switches
 * MainActivity to the cart tab and finishes the current Activity.
 */
package com.brarorex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.interfaces.DialogListener;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.Collection;
import com.brarorex.vo.Prices;
import com.brarorex.vo.SaleItem;
import com.brarorex.widget.ShopcarAddDialog;

import java.util.List;

import org.apache.http.Header;

public class CollectionAdapter extends BaseAdapter implements DialogListener{

	private Context mContext = null;
	private List<Collection> list;
	private LayoutInflater inflater;

	private LinearLayout.LayoutParams layoutParams;
	
	/**
	 * Progress indicator for a running cart request. It is null when none is showing, which
	 * addShopCarMed checks so it does not open a second one.
	 */
	private ProgressHUD dialog = null;
	private DialogListener dialog_listener = null;
	
	private CancelCollectionListener listener = null;
	
	private BrarorexApplication mApplication = null;
	
	public CollectionAdapter(Context context, List<Collection> lists) {
		this.list = lists;
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);

		this.layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.setMargins(0, 0, 10, 0);
		
		mApplication = BrarorexApplication.mApplication;
		
		this.dialog_listener = this;
	}
	
	public void setCancelListener(CancelCollectionListener listener){
		this.listener = listener;
	}

	/**
	 * Implemented by the owner to remove a collected item; the adapter does not change its own
	 * list when delete is tapped.
	 */
	public interface CancelCollectionListener{
		public void cancel(Collection item);
	}
	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Item item;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.collection_item, null);

			item.productPic = (ImageView) convertView.findViewById(R.id.productPic);
			item.productName = (TextView) convertView.findViewById(R.id.productName);
			item.price = (TextView) convertView.findViewById(R.id.price);
			item.good_rule = (TextView) convertView.findViewById(R.id.good_rule);
			item.oldPrice = (TextView) convertView.findViewById(R.id.oldPrice);
			item.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			item.intoShopcar = (LinearLayout) convertView.findViewById(R.id.intoShopcar);
			item.delete = (LinearLayout) convertView.findViewById(R.id.delete);
			
			item.intoCar = (ImageView) convertView.findViewById(R.id.intoCar);
			item.vip_left = (ImageView) convertView.findViewById(R.id.vip_left);
			item.manjian_left = (ImageView) convertView.findViewById(R.id.manjian_left);
			item.xiangou_left = (ImageView) convertView.findViewById(R.id.xiangou_left);
			item.maizeng_left = (ImageView) convertView.findViewById(R.id.maizeng_left);
			item.manzeng_left = (ImageView) convertView.findViewById(R.id.manzeng_left);
			item.jiajiagou_left = (ImageView) convertView.findViewById(R.id.jiajiagou_left);
			item.tejia_left = (ImageView) convertView.findViewById(R.id.tejia_left);
		
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		// All seven badges are hidden first because rows are recycled, and the checks below only
		// ever turn badges on.
		item.vip_left.setVisibility(View.GONE);
		item.manjian_left.setVisibility(View.GONE);
		item.xiangou_left.setVisibility(View.GONE);
		item.maizeng_left.setVisibility(View.GONE);
		item.manzeng_left.setVisibility(View.GONE);
		item.jiajiagou_left.setVisibility(View.GONE);
		item.tejia_left.setVisibility(View.GONE);
		mApplication.imageLoader.displayImage("", item.productPic);
		mApplication.imageLoader.displayImage(list.get(position).getPic(), item.productPic);
		
		item.productName.setText(list.get(position).getName());
		// Entity id "100" fills the current price and "0" the original price; other ids are
		// ignored, and if one is missing that price is left empty.
		item.price.setText("");
		item.oldPrice.setText("");
		for(Prices p : list.get(position).getPrices()){
			if(p.getEntityid().equals("100")){
				item.price.setText(p.getValue());
			}else if(p.getEntityid().equals("0")){// 0表示原价，100表示现价
				item.oldPrice.setText(p.getValue());	
			}
		}
		
		// Sellable is compared as the string "true". It picks the cart icon here and decides what
		// the cart button does below.
		if(list.get(position).getSellable().equals("true")){
			item.intoCar.setImageResource(R.drawable.s_cart_2);
		}else{
			item.intoCar.setImageResource(R.drawable.s_cart_1);
		}
		
		if(list.get(position).getPromptMessage() == null || list.get(position).getPromptMessage().isEmpty()){
			// INVISIBLE rather than GONE keeps the space of the rule line when there is no prompt.
			item.good_rule.setVisibility(View.INVISIBLE);
		}else{
			item.good_rule.setText(list.get(position).getPromptMessage());
			item.good_rule.setVisibility(View.VISIBLE);
		}

		// At most three promotion names are read. A member-price item (membership "1") uses one of
		// those slots for the VIP badge, leaving two. Example: membership "1" with sales 满减, 限购,
		// 特价 joins only the first two into "满减限购", so the full-reduction and purchase-limit badges
		// show and the special-price badge does not.
		int len=3;
		if (list != null) {
			if (list.get(position).getMembership().equals("1")) {
				item.vip_left.setVisibility(View.VISIBLE);
				len=2;
			}else {
				item.vip_left.setVisibility(View.GONE);
			}
		}
		if (list != null
				&& list.get(position).getSaleInfo() != null
				&& list.get(position).getSaleInfo().size() > 0) {
			List<SaleItem> sales = list.get(position).getSaleInfo();
			String infos="";
			for (int i = 0; i < sales.size(); i++) {
				if (i < len) {
					SaleItem si = sales.get(i);
					infos+=si.getName();
				}
			}
			
			// Badges are matched by substring in the joined names, so any name that contains a
			// keyword turns that badge on, and one name can turn on several.
			if (infos.contains("满减")) {
				item.manjian_left.setVisibility(View.VISIBLE);
			}
			if (infos.contains("限购")) {
				item.xiangou_left.setVisibility(View.VISIBLE);
			}
			if (infos.contains("买赠")) {
				item.maizeng_left.setVisibility(View.VISIBLE);
			}
			if (infos.contains("满赠")) {
				item.manzeng_left.setVisibility(View.VISIBLE);
			}
			if (infos.contains("加价购")) {
				item.jiajiagou_left.setVisibility(View.VISIBLE);
			}
			if (infos.contains("特价")) {
				item.tejia_left.setVisibility(View.VISIBLE);
			}
		}
		
		item.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCancelListener must have been called before a delete tap, because listener is
				// used without a null check.
				listener.cancel(list.get(position));
				
			}
		});
		item.intoShopcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Collection collection = list.get(position);
				// A sellable item is added with quantity "1". Any other item opens
				// GoodsDetailActivity with its pid instead.
				if(list.get(position).getSellable().equals("true")){
					addShopCarMed("1",collection.getPid());
				}else{
					String pid = collection.getPid();
					Intent intent = new Intent (mContext, GoodsDetailActivity.class);
					intent.putExtra("pid", pid);
					mContext.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * 功能：添加商品到购物车数据接口
	 * @param quantity 
	 * @param pid
	 */
	public void addShopCarMed(String quantity, String pid) {
		// A HUD is created only when none is up, so repeated taps share one indicator. Both
		// callbacks dismiss it and reset the field to null.
		if(dialog == null){
			dialog = ProgressHUD.show(mContext, "", true, false, null);
		}
		Header[] headers = NetUtil.setHeader(mContext);
		// The body is a single "data" field holding the pid and the quantity joined by a comma;
		// for example, pid "8801" and quantity "1" give "8801,1".
		StringBuffer sb = new StringBuffer().append(pid).append(",").append(quantity);
		RequestParams params = new RequestParams();
		params.put("data", sb.toString());
		HttpUtil.post(mContext, "https://www.shop.example/api/shoppingCart/operate", params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				System.out.println("add shopcar------->" + response);
				if(dialog != null){
					dialog.dismiss();
				}
				dialog = null;
				// The confirmation dialog appears only after a successful response, and it
				// receives this adapter as its DialogListener.
				ShopcarAddDialog shopcarAddDialog = new ShopcarAddDialog(mContext);
				shopcarAddDialog.setListener(dialog_listener);
				shopcarAddDialog.show();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String s) {
				System.out.println("add shopcar------->error");
				if(dialog != null){
					dialog.dismiss();
				}
				dialog = null;
			}
		});
	}
	
	@Override
	public void jump() {
		//跳转至购物车
		MainActivity.currentTab = 2;
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
		((Activity)mContext).finish();
	}

	@Override
	public void doExec(String tag, String type) {
		
	}
	
	/**
	 * View holder stored in each row's tag so getView can rebind a recycled row without repeating
	 * the view lookups.
	 */
	public class Item {
		ImageView productPic,intoCar,vip_left;
		TextView	productName, price, good_rule, oldPrice;
		LinearLayout active,intoShopcar,delete;
		ImageView manjian_left,jiajiagou_left,tejia_left,xiangou_left,maizeng_left,manzeng_left;

	}

}
