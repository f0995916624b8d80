/*
 * Link span for text views. A click starts NormalWebActivity with the url extra, and drawing keeps
 * the default paint from ClickableSpan but colours the text dark blue with no underline.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brarorex.ui.NormalWebActivity;

public class UrlClickableSpan extends ClickableSpan {
	private String url;
	private Context mContext;
	private int type;

	public UrlClickableSpan(Context context, String url,int type) {
		this.url = url;
		this.mContext = context;
		this.type=type;
	}

	@Override
	public void onClick(View widget) {
		Intent intent=new Intent(mContext, NormalWebActivity.class);
		// type 1 selected SimpleWebActivity, which is NormalWebActivity, so every type opens it.
		if (type==1){
			intent.setClass(mContext, NormalWebActivity.class);
		}
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super sets the link colour and underline first, and the two lines after it override
		// them.
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#1e5494"));//设置文字颜色
		ds.setUnderlineText(false);//去掉下划线
	}
}
