package com.brarorex.pos.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.ui.R;
import com.brarorex.wm.util.DensityUtil;

import java.util.List;

/**
 * 功能:购物车优惠券选择弹窗
 */
public class EcoCouponPopup extends PopupWindow {
	/**
	 * Used to inflate rows and read colors, and kept for the whole life of the popup.
	 */
	private Context mContext;
	/**
	 * The caller's list itself, not a copy; the popup only reads it, and changes made by the
	 * caller appear after notifyDataSetChanged.
	 */
	private List<EcoCoupon> couponList;
	private ListView lv_coupon;
	private Button btn_confirm;
	private MyAdapter adapter;
	private CouponCheckListener listener;
	private View view;

	/**
	 * Call this after changing coupon flags, for example in onCouponChange, so the rows redraw
	 * with the new state.
	 */
	public void notifyDataSetChanged() {
		this.adapter.notifyDataSetChanged();
	}

	public EcoCouponPopup(Context context, List<EcoCoupon> coupons) {
		mContext = context;
		couponList = coupons;
		init();
	}

	private void init() {
		view = View.inflate(mContext, R.layout.pos_popup_coupon, null);
		lv_coupon = (ListView) view.findViewById(R.id.lv_coupon);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		// The confirm button only closes the popup; choices are reported earlier, one tap at a
		// time, through the listener.
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Set to false again further down, so this value does not last.
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(DensityUtil.getScreenHeight(mContext) / 2 + 100);
		// This overrides the earlier true, and outside touches are off too, so the popup is shown
		// without taking focus.
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		// The height is half the screen height plus 100, e.g. a height of 1280 gives 740.
		this.setContentView(view);

		// The adapter reads couponList lazily, so a list filled in after construction shows on the
		// next notifyDataSetChanged.
		adapter = new MyAdapter();
		lv_coupon.setAdapter(adapter);
	}

	public CouponCheckListener getOnCouponCheckListener() {
		return listener;
	}

	public void setOnCouponCheckListener(CouponCheckListener listener) {
		this.listener = listener;
	}

	public interface CouponCheckListener {
		void onCouponChange(EcoCoupon coupon, String flag);
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list shows as empty, but getView still indexes couponList directly.
			return couponList != null ? couponList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return couponList != null ? couponList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows inflate the layout and cache their views in a ViewHolder tag; recycled rows
			// reuse the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pos_item_coupon, null);
				holder.tv_last = (TextView) convertView.findViewById(R.id.tv_last);
				holder.tv_used = (TextView) convertView.findViewById(R.id.tv_used);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
				holder.cb_coupon = (ImageView) convertView.findViewById(R.id.cb_coupon);
				holder.rly1=(RelativeLayout)convertView.findViewById(R.id.rly1);
				holder.lly1=(LinearLayout)convertView.findViewById(R.id.lly1);
				holder.lly0=(LinearLayout)convertView.findViewById(R.id.lly0);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final EcoCoupon item = couponList.get(position);
			// The radio image only shows state; taps on the row are handled by the lly0 listener
			// below.
			holder.cb_coupon.setClickable(false);
			holder.cb_coupon.clearFocus();
			// The row is greyed only when the coupon is neither choosable nor used, e.g.
			// ischoice=0 with isused=1 still draws in active colors so it can be removed.
			if(item.getIschoice()==0 && item.getIsused()==0){
				holder.rly1.setBackgroundResource(R.drawable.corner_pos_coupon_unable);
				holder.lly1.setBackgroundResource(R.drawable.corner_pos_coupon_unable);
				holder.tv_type.setBackgroundResource(R.drawable.corner_grey_dark);
				holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.txt_666666));
			}else{
				holder.rly1.setBackgroundResource(R.drawable.corner_pos_coupon);
				holder.lly1.setBackgroundResource(R.drawable.corner_pos_coupon);
				holder.tv_type.setBackgroundResource(R.drawable.corner_orange1);
				holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.txt_f75f22));
			}
			holder.tv_used.setText("￥"+item.getQkyje());
			holder.tv_last.setText("共"+item.getQye()+"元");
			holder.tv_type.setText(item.getQzhong()+"券");
			holder.tv_detail.setText(item.getQname());
			// The radio image follows isused alone, whatever the value of ischoice.
			if (item.getIsused() == 1) {
				holder.cb_coupon.setImageResource(R.drawable.redio_checked);
			} else {
				holder.cb_coupon.setImageResource(R.drawable.redio_unchecked);
			}
			// The listener is set again on every bind so a recycled row reports the coupon it now
			// shows.
			holder.lly0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// Taps on greyed rows are ignored; an unused coupon sends "add" and a used
						// one sends "del", and the popup changes no flag itself.
						if(item.getIschoice()==1 || item.getIsused()==1){
							String kind = item.getIsused() == 0 ? "add" : "del";
							listener.onCouponChange(item, kind);
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_used;//券可使用的金额
		TextView tv_last;//券的总金额
		TextView tv_detail;//券的详情
		TextView tv_type;//券的种类
		ImageView cb_coupon;
		RelativeLayout rly1;
		LinearLayout lly1;
		LinearLayout lly0;
	}
}
