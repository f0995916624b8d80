/*
 * Shows a static help page whose sections open and close on tap. Each of the six detail methods
 * flips one text view between GONE and VISIBLE and plays a shared show or hide animation on that
 * section's arrow. onCreate runs init before loading the two animations, and every toggle relies
 * on both the view fields and the animations being set by then. The back button finishes the
 * activity through onClick, while the right-hand button gets its own badge click listener that
 * holds the message tip image.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseFragment implements View.OnClickListener{

	private RelativeLayout backLayout, rightLayout;
	private TextView titleView, shoppingDetailText, fahuoDetailText, yunfeiDetailText, jifenDetailText, kefuDetailText, paywayDetailText;
	private ImageView shoppingArrow, fahuoArrow, yunfeiArrow, jifenArrow, kefuArrow, paywayArrow, msgTipsImage;
	/**
	 * Shared by all six arrows: the same pair of Animation objects is started on whichever arrow
	 * was tapped.
	 */
	private Animation showAnim, hideAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		init();
		showAnim = AnimationUtils.loadAnimation(this, R.anim.choose_payway_in);
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.choose_payway_out);
		// Fill-after keeps each arrow at the animation's end state once it stops, so an opened
		// section's arrow stays in that position until hideAnim runs on it.
		showAnim.setFillAfter(true);
		hideAnim.setFillAfter(true);
	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView)findViewById(R.id.img_msg_tips);
		// The right button is not routed through onClick; this listener is given the application
		// context and the tip image instead.
		rightLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("帮助中心");
		
		shoppingDetailText = (TextView)findViewById(R.id.tv_shopping_detail);
		shoppingArrow = (ImageView)findViewById(R.id.img_shopping);
		fahuoDetailText = (TextView)findViewById(R.id.tv_fahuo_detail);
		fahuoArrow = (ImageView)findViewById(R.id.img_fahuo);
		yunfeiDetailText = (TextView)findViewById(R.id.tv_yunfei_detail);
		yunfeiArrow = (ImageView)findViewById(R.id.img_yunfei);
		jifenDetailText = (TextView)findViewById(R.id.tv_jifen_detail);
		jifenArrow = (ImageView)findViewById(R.id.img_jifen);
		kefuDetailText = (TextView)findViewById(R.id.tv_kefu_detail);
		kefuArrow = (ImageView)findViewById(R.id.img_kefu);
		paywayDetailText = (TextView)findViewById(R.id.tv_payway_detail);
		paywayArrow = (ImageView)findViewById(R.id.img_payway);
		
		// Only this section and the payway section get their text from code; the other four detail
		// views are not given text here.
		fahuoDetailText.setText("1、市区：5月1日-9月30日\n当日10:00前提交订单，当日16:00前送达；\n当日16:00前提交订单，当日21:00前送达；\n" +
				"配送时间：市区每日2次集中配送\n"+"第一次配送： 11:00开始配送，16:00全部订单送达；\n第二次配送： 17:00开始配送，21:00全部订单送达。\n" +
				"市区：10月1日-4月30日\n当日10:00前提交订单，当日15:00前送达；\n当日15:00前提交订单，当日20:30前送达； \n" +
				"配送时间：市区每日2次集中配送\n"+"第一次配送： 10:00开始配送，15:00全部订单送达；\n第二次配送： 15:00开始配送，20:30全部订单送达。\n" +
				"2、如遇交通管制、大雨雪、洪涝、冰灾、地震、节假日、停电等因素以及大件（如家电）商品等，均不在此服务范围内。");
		paywayDetailText.setText("支付方式：\n1）货到付款\n现金、POS机刷卡两种种支付方式。\n2）网上支付\n支付宝、银联在线、微信等支付方式。");
	}

	/**
	 * Opens ZitiActivity; the View parameter is not used.
	 */
	public void toZiti(View v) {
		startActivity(new Intent(this, ZitiActivity.class));
	}
	
	/**
	 * Toggles by current visibility: GONE counts as closed, so the text is shown and the arrow
	 * plays showAnim. Any other state, VISIBLE or INVISIBLE, counts as open, so hideAnim starts
	 * and the text is hidden. fahuoDetail, yunfeiDetail, jifenDetail, kefuDetail and paywayDetail
	 * repeat this pattern for their own view and arrow.
	 */
	public void shoppingDetail(View v) {
		if (shoppingDetailText.getVisibility() == View.GONE) {
			shoppingDetailText.setVisibility(View.VISIBLE);
			shoppingArrow.startAnimation(showAnim);
		} else {
			shoppingArrow.startAnimation(hideAnim);
			shoppingDetailText.setVisibility(View.GONE);
		}
	}
	
	public void fahuoDetail(View v) {
		if (fahuoDetailText.getVisibility() == View.GONE) {
			fahuoDetailText.setVisibility(View.VISIBLE);
			fahuoArrow.startAnimation(showAnim);
		} else {
			fahuoArrow.startAnimation(hideAnim);
			fahuoDetailText.setVisibility(View.GONE);
		}
	}
	
	public void yunfeiDetail(View v) {
		if (yunfeiDetailText.getVisibility() == View.GONE) {
			yunfeiDetailText.setVisibility(View.VISIBLE);
			yunfeiArrow.startAnimation(showAnim);
		} else {
			yunfeiArrow.startAnimation(hideAnim);
			yunfeiDetailText.setVisibility(View.GONE);
		}
	}
	
	public void jifenDetail(View v) {
		if (jifenDetailText.getVisibility() == View.GONE) {
			jifenDetailText.setVisibility(View.VISIBLE);
			jifenArrow.startAnimation(showAnim);
		} else {
			jifenArrow.startAnimation(hideAnim);
			jifenDetailText.setVisibility(View.GONE);
		}
	}
	
	public void kefuDetail(View v) {
		if (kefuDetailText.getVisibility() == View.GONE) {
			kefuDetailText.setVisibility(View.VISIBLE);
			kefuArrow.startAnimation(showAnim);
		} else {
			kefuArrow.startAnimation(hideAnim);
			kefuDetailText.setVisibility(View.GONE);
		}
	}
	
	public void paywayDetail(View v) {
		if (paywayDetailText.getVisibility() == View.GONE) {
			paywayDetailText.setVisibility(View.VISIBLE);
			paywayArrow.startAnimation(showAnim);
		} else {
			paywayArrow.startAnimation(hideAnim);
			paywayDetailText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view is checked, because it is the only view in this class given this
		// listener.
		if (v.getId() == R.id.back) {
			finish();
		}
	}

}
