/*
 * Shows a list of coupons in a popup window and reports a tap on a row to a listener as an "add"
 * or "del" action. The adapter reads the same list object that was passed to the constructor. To
 * redraw, the caller updates coupon fields in that list and then calls notifyDataSetChanged. The
 * popup never changes a coupon itself, and the confirm button only closes it.
 */
package com.brarorex.pos.dialog;

import android.content.Context;
import android.graphics.Color;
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

import com.brarorex.util.ScreenUtils;
import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.ui.R;

import java.util.List;

public class EcoCouponPopup extends PopupWindow {
	private Context mContext;
	private ListView lv_coupon;
	private View view;
	private Button confirmButton;

	/**
	 * Held by reference, not copied, and read by the adapter on every layout; when null the list
	 * shows no rows.
	 */
	private List<EcoCoupon> coupons;
	private CouponAdapter adapter;
	/**
	 * Null until setOnCouponSelectedListener is called; row taps are ignored while it is null.
	 */
	private EcoCouponSelectListener selectListener;

	public EcoCouponPopup(Context context, List<EcoCoupon> coupons) {
		mContext = context;
		this.coupons = coupons;
		init();
	}

	/**
	 * Redraws the rows from the current contents of the shared coupon list, for example after the
	 * listener has changed a coupon's used flag.
	 */
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	private void init() {
		//获取布局
		view = View.inflate(mContext, R.layout.pos_popup_coupon, null);
		lv_coupon = (ListView) view.findViewById(R.id.lv_coupon);
		confirmButton = (Button)view.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//确定
				dismiss();
			}
		});
		setFocusable(true);
		// Half-transparent black background, with alpha 0x80 out of 0xFF.
		setBackgroundDrawable(new ColorDrawable(Color.argb(0x80, 0, 0, 0)));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Height is half the screen height plus 100 pixels, e.g. a 1920-pixel screen gives 1060.
		setHeight(ScreenUtils.getScreenHeight(mContext) / 2 + 100);
		// This later call overrides the setFocusable(true) above, so the popup is shown without
		// taking focus.
		setFocusable(false);
		setOutsideTouchable(false);
		setContentView(view);
		adapter = new CouponAdapter();
		lv_coupon.setAdapter(adapter);
	}

	public void setOnCouponSelectedListener(EcoCouponSelectListener listener) {
		this.selectListener = listener;
	}

	public interface EcoCouponSelectListener {
		void onCouponSelected(EcoCoupon coupon, String action);
	}

	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (coupons != null) {
				return coupons.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (coupons != null) {
				return coupons.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and the holder cached in the view's tag avoids repeated
			// findViewById lookups when a row is reused.
			CouponViewHolder holder;
			if (convertView == null) {
				holder = new CouponViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pos_item_coupon, null);
				holder.tvLast = (TextView) convertView.findViewById(R.id.tv_last);
				holder.tvUsed = (TextView) convertView.findViewById(R.id.tv_used);
				holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
				holder.cbCoupon = (ImageView) convertView.findViewById(R.id.cb_coupon);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rly1);
				holder.layoutInfo = (LinearLayout) convertView.findViewById(R.id.lly1);
				holder.layoutToggle = (LinearLayout)convertView.findViewById(R.id.lly0);
				convertView.setTag(holder);
			} else {
				holder = (CouponViewHolder) convertView.getTag();
			}

			// Every field below is set on each bind, in both branches, so a recycled row keeps
			// nothing from the coupon it showed before.
			final EcoCoupon coupon = coupons.get(position);
			// The check image is for display only; selection goes through the click on
			// layoutToggle.
			holder.cbCoupon.setClickable(false);
			holder.cbCoupon.clearFocus();
			// A coupon that is neither choosable nor already used is drawn grey; any other state
			// uses the orange style.
			if (coupon.getIschoice() == 0 && coupon.getIsused() == 0) {
				holder.rootLayout.setBackgroundResource(R.drawable.corner_pos_coupon_unable);
				holder.layoutInfo.setBackgroundResource(R.drawable.corner_pos_coupon_unable);
				holder.tvType.setBackgroundResource(R.drawable.corner_grey_dark);
				holder.tvUsed.setTextColor(mContext.getResources().getColor( R.color.txt_666666));
			} else {
				holder.rootLayout.setBackgroundResource(R.drawable.corner_pos_coupon);
				holder.layoutInfo.setBackgroundResource(R.drawable.corner_pos_coupon);
				holder.tvType.setBackgroundResource(R.drawable.corner_orange1);
				holder.tvUsed.setTextColor(mContext.getResources().getColor( R.color.txt_f75f22));
			}
			holder.tvUsed.setText("￥" + coupon.getQkyje());
			holder.tvLast.setText("共" + coupon.getQye() + "元");

			holder.tvType.setText(coupon.getQzhong() + "券");
			holder.tvDetail.setText(coupon.getQname());
			// Only isused == 1 shows as checked; any other value shows unchecked.
			if (coupon.getIsused() == 1) {
				holder.cbCoupon.setImageResource(R.drawable.redio_checked);
			} else {
				holder.cbCoupon.setImageResource(R.drawable.redio_unchecked);
			}
			// The listener is reattached on every bind because a recycled row may now show a
			// different coupon.
			holder.layoutToggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (selectListener != null) {
						// A tap is dropped when the coupon is neither choosable nor in use, so an
						// in-use coupon can still be tapped to remove it.
						if(coupon.getIschoice() != 1 && coupon.getIsused() != 1){
							return ;  //不可选择
						}
						String action = "add";
						// An isused value of 0 asks to add the coupon and any other value asks to
						// delete it, e.g. isused 1 gives "del".
						if (coupon.getIsused() == 0) {
							action = "add";
						}else{
							action = "del";
						}
						selectListener.onCouponSelected(coupon, action);
					}
				}
			});

			return convertView;
		}
	}

	class CouponViewHolder {
		RelativeLayout rootLayout;
		LinearLayout layoutToggle;
		LinearLayout layoutInfo;
		TextView tvLast;
		TextView tvUsed;
		TextView tvType;
		TextView tvDetail;
		ImageView cbCoupon;
	}
}
