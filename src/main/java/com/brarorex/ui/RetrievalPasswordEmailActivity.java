/*
 * Confirms that a recovery email was sent, showing the address from the "email" intent extra in
 * orange inside the message. The confirm button closes this page and, through its static instance
 * field, the RetrievalPasswordActivity that opened it.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 会员，输入邮箱找回密码
 */
public class RetrievalPasswordEmailActivity extends BaseFragment implements View.OnClickListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	
	private TextView emailText;
	private Button confirmButton;
	private String email;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrievalpassword_email);
		// init searches the message for this value and builds spans from its position, so it needs
		// a non-null extra; RetrievalPasswordActivity always puts one.
		email=getIntent().getStringExtra("email");
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		backLayout = (RelativeLayout)findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("验证注册邮箱");
		
		confirmButton = (Button)findViewById(R.id.sure_btn_retrievalPasswordEmail);
		confirmButton.setOnClickListener(this);
		
		emailText = (TextView)findViewById(R.id.email_tv_retrievalPasswordEmail);
		String str="找回密码邮件已发送至您的邮箱："+email+"，点击邮箱内链接可进行新密码设置。";
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		// str is built from email, so index is not -1 and the spans cover exactly the address
		// characters.
		int index=str.indexOf(email);
		ssb.setSpan(new ForegroundColorSpan(R.color.cl_orange_ff7701),
				index,index+email.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
		ssb.setSpan(new EmailLinkSpan(),index,index+email.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击事件    
		// LinkMovementMethod sends taps on the text to ClickableSpan objects; without it
		// EmailLinkSpan never receives clicks.
		emailText.setMovementMethod(LinkMovementMethod.getInstance());
		emailText.setText(ssb);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure_btn_retrievalPasswordEmail:
			// The first step may already be gone, so the static reference is checked before
			// finishing it.
			if(RetrievalPasswordActivity.instance!=null){
				RetrievalPasswordActivity.instance.finish();
			}
			finish();
			break;
		}
	}

	private class EmailLinkSpan extends ClickableSpan{
		@Override
		public void updateDrawState(TextPaint ds) {
			// Does not call super, so the address is drawn in the orange colour with no link
			// underline.
			ds.setColor(getResources().getColor(R.color.cl_orange_ff7701));
		}

		@Override
		public void onClick(View widget) {

		}
	}
}
