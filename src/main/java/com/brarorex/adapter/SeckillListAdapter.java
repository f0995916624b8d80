/*
 * Fills a ListView with seckill goods rows showing image, name, price, remaining amount, a shared
 * exchange address and a buy button. The button's text, background and clickability come from the
 * isRunning flag and the row's stock. A tap checks, in order, that the product id is present, that
 * the user is logged in and that a member card number is stored. Only when all three hold does it
 * call BuyListener.newBuyMed. Otherwise it shows a data-error toast, opens the login screen or
 * opens the card screen. address and isRunning are set from outside and apply to every row, taking
 * effect on the next getView.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.SecKillGoods;

import java.util.List;

public class SeckillListAdapter extends BaseAdapter {
	private Context mContext;
	private List<SecKillGoods> list;
	private BrarorexApplication mApplication;
	private String address;
	private int isRunning;
	private BuyListener listener;

	public SeckillListAdapter(Context mContext, List<SecKillGoods> list) {
		this.mContext = mContext;
		this.list = list;
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		// This equals list.size(), since a size is never negative.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item;
		if (convertView == null) {
			item = new Item();
			// Each row is inflated once and its views are cached in an Item stored as the tag, so
			// recycled convertViews skip findViewById.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seckill_goods_detail, null);
			item.goods = (ImageView) convertView.findViewById(R.id.img_seckill_goods);
			item.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			item.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			item.btn = (TextView) convertView.findViewById(R.id.btn);
			item.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			item.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		final SecKillGoods goods=list.get(position);
		if(goods.getImg()!=null&&!("").equals(goods.getImg())){
			mApplication.imageLoader.displayImage(goods.getImg(), item.goods);
		}else{
			mApplication.imageLoader.displayImage("", item.goods);
		}
		item.tv_name.setText(goods.getProductName());
		// address is the same for every row; if setAddress was never called, the text ends in
		// "null".
		item.tv_address.setText("兑换地址："+address);
		item.tv_price.setText("￥"+goods.getPrice2());
		item.tv_amount.setText("剩余"+goods.getAmount()+"件");

		final String pid=goods.getProductId();

		// A new listener is set on each bind, so a recycled button acts on this row's pid,
		// captured as final above.
		item.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A failed check on the id, login or card leads to a toast, LoginActivity or
				// UserCardActivity respectively, and the purchase callback is not called.
				if(pid!=null&&!pid.equals(""))
				{
					if(NetUtil.isLogin(mContext)){
						if(isBindingCard()){
							if(null!=listener)
							{
								// Product type "1" is the only value this adapter passes.
								listener.newBuyMed("1",pid);
							}
						}else{
							Intent intent = new Intent();
							intent.setClass(mContext, UserCardActivity.class);
							mContext.startActivity(intent);
						}

					}else{
						Intent intent=new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}
				}
				else{
					ToastUtils.show(mContext,"数据错误");
				}
			}
		});
		// This block runs after setOnClickListener, which makes the view clickable, so calling
		// setClickable(false) here is what keeps sold-out and not-started buttons inert. Only
		// isRunning == 1 enables buying; the default 0 shows "not started".
		if(isRunning==1){
			// A row counts as sold out only when getAmount() equals the string "0".
			if("0".equals(goods.getAmount())){
				item.btn.setText("已抢光");
				item.btn.setBackgroundResource(R.drawable.corner_grey_dark);
				item.btn.setClickable(false);
			}
			else {
				item.btn.setText("立即抢购");
				item.btn.setBackgroundResource(R.drawable.corner_orange1);
				item.btn.setClickable(true);
			}
		}else {
			item.btn.setText("未开始");
			item.btn.setBackgroundResource(R.drawable.corner_grey_dark);
			item.btn.setClickable(false);
		}

		return convertView;
	}

	class Item {
		ImageView goods;
		TextView tv_name;
		TextView tv_address;
		TextView tv_price;
		TextView tv_amount;
		TextView btn;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getIsRunning() {
		return isRunning;
	}

	public void setIsRunning(int isRunning) {
		this.isRunning = isRunning;
	}

	public BuyListener getListener() {
		return listener;
	}

	public void setListener(BuyListener listener) {
		this.listener = listener;
	}

	public interface BuyListener{
		public void newBuyMed(String productType,String productId);
	}


	//判断用户是否绑定会员卡
	private boolean isBindingCard(){
		// A card counts as bound when the stored crmCardNo preference is non-empty; an absent
		// preference reads as "".
		String crmCardNo= MySharedPreferences.getString(mContext,MySharedPreferences.crmCardNo,"");
		if(crmCardNo==null||"".equals(crmCardNo)){
			return false;
		}else{
			return true;
		}
	}


}
