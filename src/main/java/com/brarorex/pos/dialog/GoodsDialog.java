/*
 * Builds a dialog where the user picks a quantity, a sale discount, a member discount and a
 * salesman number for one goods item. It then writes those choices into the Goods object and hands
 * that object to a Listener. The constructor inflates the views first, fills them from the goods
 * and member, and only then attaches click handlers, which read the goods stock. The quantity
 * lives as text in tvCount and is parsed with BigDecimal on each tap. Confirming writes vsl, vlszk
 * and vyyyh on the goods object passed in.
 */
package com.brarorex.pos.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarorex.util.ToastUtil;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.ui.R;

import java.math.BigDecimal;

public class GoodsDialog {


	private ImageView imgAdd;

	private ImageView imgMinus;

	private TextView tvGoodsName, tvCount;
	private Dialog dialog;
	private View view;
	private Window window;
	private TextView tvGoodsDetail;
	private Button btnConfirm;
	private RadioButton rbMemberNormal,rbMemberDiscount;


	private RadioGroup rgSale,rgMemberSale;
	private Listener listener;
	private Goods goods;
	private Activity activity;
	private EditText edtNum;
	/**
	 * Salesman number read from preferences in fillGoodsInfo and compared with the typed number at
	 * confirm time.
	 */
	private String salesmanCode;
	/**
	 * May be null, in which case only the normal member option is shown.
	 */
	private Member member;
	public GoodsDialog(Activity  activity, Goods goods, Member member) {
		this.activity = activity ;
		this.member = member ;
		// The views must exist before fillGoodsInfo and bindListeners touch them.
		init(activity);
		this.goods = goods;
		// Without a name, the view texts and salesmanCode are left unset.
		if (goods.getO_name() != null) {
			fillGoodsInfo();
		}
		bindListeners();

	}

	private void bindListeners() {
		GoodsClickHandler  clickHandler = new GoodsClickHandler();
		imgAdd.setOnClickListener(clickHandler);
		imgMinus.setOnClickListener(clickHandler);

		// With stock of zero or less the confirm button gets no click handler, so tapping it does
		// nothing; the add and minus buttons still work.
		if (Double.valueOf(goods.getO_kcsl()) <= 0) {

		} else {
			btnConfirm.setOnClickListener(clickHandler);
		}
	}

	public void setGoodsConfirmListener(Listener t) {
		listener = t;
	}

	/**
	 * 点击确认按钮后加入购物车
	 */
	private void confirmAddToCart() {
		// Stock is kept as text and parsed both as a double and as a BigDecimal.
		String stockCount = goods.getO_kcsl() ;
		if (Double.valueOf(stockCount) <= 0) {
		} else {
			String num = tvCount.getText().toString().trim();
			BigDecimal temp = new BigDecimal(num);
			temp.setScale(4);
			// Carries on when stock is null or empty or the count is not greater than stock.
			// compareTo returns 1 only when the count exceeds stock: a count of 5 against stock 3
			// shows the toast and stops, while 3 against 3 passes.
			if (stockCount == null || ("").equals(stockCount)	|| temp.compareTo(new BigDecimal(stockCount)) != 1) {
			} else {
				ToastUtil.showToast(activity, "数量超过最大库存");
				return;
			}

			// The quantity is written to the goods before the salesman check, so it stays set even
			// when confirming stops on an empty salesman number.
			goods.setVsl("" + temp);
				//商品折扣
				int salecheckid = rgSale.getCheckedRadioButtonId();
				RadioButton discountrb = (RadioButton)view.findViewById(salecheckid);
				// rb_1 stores a discount of "1"; rb_2, rb_3 and rb_4 each store their own button
				// label text as the rate.
				switch (salecheckid) {
					case R.id.rb_1:
						goods.setVlszk("1");
						break;
					case R.id.rb_2:
						goods.setVlszk(discountrb.getText().toString().trim());
						break;
					case R.id.rb_3:
						goods.setVlszk(discountrb.getText().toString().trim());
						break;
					case R.id.rb_4:
						goods.setVlszk(discountrb.getText().toString().trim());
						break;
					default:
						break;
				}
				//会员折扣
				int memberCheckID = rgMemberSale.getCheckedRadioButtonId();
				// The member discount option writes the same vlszk field after the sale choice and
				// decides the stored value; the normal option keeps the sale choice.
				switch (memberCheckID) {
					case R.id.rb_11:
						if (salecheckid == View.NO_ID) {
							goods.setVlszk("1");
						}
						break;
					case R.id.rb_12:
						// Only reachable while this button is visible, which fillGoodsInfo allows
						// only for a member whose rate is not "1".
						goods.setVlszk(member.getO_Rzkl());
						break;
					default:
						break;
				}

				//设置营业员
				String numstr = edtNum.getText().toString().trim();
				// An empty number blocks confirming and asks for input through a red hint.
				if("".equals(numstr)){
					edtNum.setHint("请输入营业员工号！");
					edtNum.setHintTextColor(Color.RED);
				}else if(!numstr.equals(salesmanCode)){
					if(isValidSalesman(numstr)) {
						goods.setVyyyh(numstr);
						listener.onConfirm(goods);
					}
				}else{
					goods.setVyyyh(salesmanCode);
					// listener is non-null here because the click handler checks it before calling
					// this method; the dialog stays open after confirming.
					listener.onConfirm(goods);
				}
		}
	}

	private void  fillGoodsInfo(){
		// Defaults to an empty string when no number is stored.
		salesmanCode = PrefStore.getValue(activity, PrefStore.userNumberKey, "");
		edtNum.setText(salesmanCode);
		tvGoodsName.setText(goods.getO_name());

		tvGoodsDetail.setText("商品编号:" + goods.getO_code() + "\n" + "单位:"
				+ goods.getO_unit() + "    零售价:￥" + goods.getO_lsj() + "  成交价:￥"
				+ goods.getO_cjj());
		// The member discount option appears only when a member exists and its rate differs from
		// "1"; the normal option is checked in both cases.
		if(member!=null && !member.getO_Rzkl().equals("1") ){
			rbMemberNormal.setChecked(true);
			rbMemberDiscount.setVisibility(View.VISIBLE);
			rbMemberDiscount.setText(member.getO_Rzkl()+"折扣");
		}else{
			rbMemberNormal.setChecked(true);
			rbMemberDiscount.setVisibility(View.GONE);
		}

		// Out of stock, the button is greyed and relabelled, which matches bindListeners leaving
		// it without a handler.
		if (Double.valueOf(goods.getO_kcsl()) <= 0) {
			btnConfirm.setBackgroundResource(R.color.txt_888888);
			btnConfirm.setText("暂无库存，不可购买");
		} else {
			btnConfirm.setBackgroundResource(R.color.txt_f75f22);
			btnConfirm.setText("确认加入购物车");
		}
	}

	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.pos_dialog_goods,
				null);
		// Tapping outside does not close the dialog; only dismiss() does.
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false); 

		window = dialog.getWindow();
		window.getAttributes().x = 0;
		window.getAttributes().y = 0;
		WindowManager.LayoutParams params = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width is 90% of the display width, e.g. 1080 gives 972 pixels.
		params.width = (int) ((wm.getDefaultDisplay().getWidth()) * 0.9);
		window.setAttributes(params);
		tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
		tvGoodsDetail = (TextView) view.findViewById(R.id.tv_goods_detail);
		tvCount = (TextView) view.findViewById(R.id.tv_count);
		edtNum = (EditText)view.findViewById(R.id.edt_num);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		imgAdd = (ImageView) view.findViewById(R.id.img_add);
		imgMinus = (ImageView) view.findViewById(R.id.img_minus);
		rgSale = (RadioGroup)view.findViewById(R.id.rg_sale);
		rgMemberSale = (RadioGroup)view.findViewById(R.id.rg_member_sale);
		rbMemberNormal = (RadioButton)view.findViewById(R.id.rb_11);
		rbMemberDiscount = (RadioButton)view.findViewById(R.id.rb_12);

	}
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 点击事件
	 */
	private class GoodsClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_add: //增加数量
				String str = tvCount.getText().toString().trim() ;
				// Adds one to the current text and keeps any decimal part, e.g. "1.5" becomes
				// "2.5".
				BigDecimal b = new BigDecimal(str);
				b.setScale(4);
				BigDecimal  c = b.add(new BigDecimal(1));
				tvCount.setText(c +"");
				break;
			case R.id.img_minus: //减少数量
				String str2 = tvCount.getText().toString().trim();
				BigDecimal b2 = new BigDecimal(str2);
				// Subtracts one only while the count is greater than 1, e.g. "2" becomes "1" and
				// "1" stays unchanged.
				if (b2.compareTo(new BigDecimal(1)) == 1) {
					BigDecimal c2 = b2.subtract(new BigDecimal(1));
					tvCount.setText(c2 + "");
				} else {
					return;
				}
				break;
			case R.id.btn_confirm: //确认加入购物车
				// Without a listener the confirm tap does nothing at all, including the stock
				// check.
				if (listener != null) {
					confirmAddToCart();
				}
				break;
			default:
				break;
			}
		}
		
	}
	public interface Listener { //确认加入购物车接口
		void onConfirm(Goods goods);
	}


	/**
	 * 营业员验证
	 */

	private boolean isValidSalesman(String number) {

		return true;
	}
}
