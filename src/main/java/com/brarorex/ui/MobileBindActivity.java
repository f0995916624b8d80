/*
 * Shows whether the user has a bound mobile number and starts the flow for changing it.
 * refreshBindState reads two stored numbers through UserDao on each resume and sets both the
 * screen text and bindState. onClick uses bindState to decide what the single change button does:
 * open MobileVerifyActivity when no number is bound, reveal the image-code input when one is
 * bound, and send the SMS request once that input is showing. loadGraphicCode must run before
 * sendVerifyCode, because it creates the randomKey that pairs the typed image code with the
 * request. On success the same key and code are passed on to MobileSMSVerifyActivity.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ResultMessageParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.ResultMessage;

import java.util.HashMap;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.message.BasicHeader;

/**
 * 手机验证Activity
 */
public class MobileBindActivity extends BaseFragment implements OnClickListener {

	private RelativeLayout backButton;// 返回Button
	private RelativeLayout rightButton;// 消息通知Button
	private TextView titleText;// 标题TextView
	private ImageView tipsImage;// 消息提示通知ImageView
	private ImageView bindImage;// 绑定图片ImageView
	private TextView phoneText;// 手机号TextView
	private TextView statusText;// 绑定说明TextView
	private Button changeButton;// 更换手机号Button
	/**
	 * Built from the current randomKey, so each reload fetches a new image tied to a new key.
	 */
	private String graphicCodeUrl;// 图文验证码Url
	private ImageView graphicCodeImage;// 图文验证码ImageView
	private RelativeLayout graphicCodeLayout;// 图文验证码RelativeLayout
	private EditText graphicCodeInput;// 图文验证码EditText
	/**
	 * A fresh UUID on every image load; it is sent with the typed code and later forwarded as the
	 * GUID extra.
	 */
	private String randomKey;// 随机数
	private String code;// 图文验证码内容
	private Context context;
	/**
	 * Read from ConfigKeys.crmMobileKey; when it is empty, no mismatch text is shown.
	 */
	private String storedPhone;// 线下会员卡的手机号
	/**
	 * Read from ConfigKeys.mobileKey; an empty value is what marks the unbound state.
	 */
	private String boundPhone;//当前绑定的手机号
	
	/*
	 * bindState表示当前手机验证状态
	 * bindState=0 表示当前未绑定手机号，则显示 ”未绑定“状态的界面；
	 * bindState=1 表示当前已绑定手机号，则显示”已绑定“状态的界面；
	 * bindState=2 表示当前点击”更换绑定手机号“,则显示”更换绑定手机号“状态的界面
	 */
	private int bindState=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobilebind);
		// Kept as the Context for UserDao, toasts, intents and the image loader.
		context = this;
		init();
	}

	// 初始化内容
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		rightButton=(RelativeLayout) findViewById(R.id.rightBtn);
		titleText.setText("手机验证"); // 标题
		backButton.setOnClickListener(this);// 返回按钮监听
		
		//消息处理
		tipsImage=(ImageView) findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));
		
		
		bindImage = (ImageView) findViewById(R.id.mobile_imgv_bindmobile);
		graphicCodeImage = (ImageView) findViewById(R.id.TuWenValidate_imgv_bindmobile);
		graphicCodeInput = (EditText) findViewById(R.id.TuWenValidate_et_bindmobile);
		graphicCodeLayout = (RelativeLayout) findViewById(R.id.TuWenValidate_rel_bindmobile);
		phoneText = (TextView) findViewById(R.id.mobilenumber_tv_bindmobile);
		statusText=(TextView) findViewById(R.id.mobilestatus_tv_bindmobile);
		changeButton=(Button) findViewById(R.id.mobilechange_btn_bidmobile);
		//给更换手机号Button设置监听器
		changeButton.setOnClickListener(this);
		// Tapping the code image loads a new image, which also replaces randomKey.
		graphicCodeImage.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the stored numbers on every resume, so a change saved by MobileNewActivity
		// shows when the user comes back, and bindState is set back to 0 or 1.
		refreshBindState();//加载绑定状态
		if(bindState==2){//如果状态为”更换绑定手机号“，则展示输入栏
			graphicCodeLayout.setVisibility(View.VISIBLE);
		}else{
			graphicCodeLayout.setVisibility(View.GONE);
		}
	}
	// 加载绑定状态
	private void refreshBindState(){
		// 读取保存的手机号码
		UserDao dao = new UserDao(context);
		storedPhone = dao.queryValue(ConfigKeys.crmMobileKey);
		boundPhone=dao.queryValue(ConfigKeys.mobileKey);
		if(TextUtils.isEmpty(boundPhone)){//未绑定状态
			//如果手机号码为空，则显示:未绑定手机号状态
			bindImage.setImageResource(R.drawable.unbindmobile);
			phoneText.setText("您还没有绑定手机号！");
			statusText.setText("绑定手机可以核实你的会员身份，从而得到优选商城更好地服务。");
			changeButton.setText("绑定手机号");
			bindState=0;//更改当前状态为未绑定状态
			graphicCodeLayout.setVisibility(View.GONE);
		}else {//绑定状态
			// A bound number counts as matching when there is no card number to compare with; only
			// a non-empty card number that differs produces the warning text.
			if (TextUtils.isEmpty(storedPhone) || boundPhone.equals(storedPhone)) {
				// 如果绑定的手机号和线下会员卡的手机号一致时
				bindImage.setImageResource(R.drawable.bindmobile);
				// Masks the middle digits: 13812345678 shows as 138***5678. Both substring calls
				// need at least seven characters.
				phoneText.setText("绑定的手机号为："+boundPhone.substring(0,3)+"***"+boundPhone.substring(7));
				statusText.setText("如您更换手机或丢失，您可以更换绑定手机号码");
				changeButton.setText("更换手机号");
			} else {
				// 如果绑定的手机号和收银线下会员卡的手机号不一致
				bindImage.setImageResource(R.drawable.bindmobile);
				phoneText.setText("绑定的手机号为："+boundPhone.substring(0,3)+"***"+boundPhone.substring(7));
				// The card number is masked the same way and has the same length requirement.
				statusText.setText("当前绑定的手机号码和绑定的线下会员卡手机号"+storedPhone.substring(0,3)+"***"+storedPhone.substring(7)+"不一致，您可以更换手机号码。");
				changeButton.setText("更换手机号");
			}
			// Both bound branches set state 1, so the next button tap reveals the image-code
			// input.
			bindState=1;//更改当前状态为绑定状态
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.mobilechange_btn_bidmobile://更换手机号按钮
				// Each tap moves the flow forward: 0 leaves this screen, 1 becomes 2 and loads an
				// image, and 2 sends the request without changing state, so a failed send can be
				// retried.
				switch(bindState){
					case 0://当前为未绑定手机号状态，则跳转至绑定手机号页面
						startActivity(new Intent(context,MobileVerifyActivity.class));
						break;
					case 1://当前为绑定状态,则展示输入验证码界面，并更改当前状态
						graphicCodeLayout.setVisibility(View.VISIBLE);
						loadGraphicCode();
						changeButton.setText("下一步");
						bindState=2;
						break;
					case 2://当前为“更换绑定手机号”状态，则进行请求发送验证码短信
						sendVerifyCode();
						break;
				}
				break;
			case R.id.TuWenValidate_imgv_bindmobile://刷新验证码图片
				loadGraphicCode();
				break;
		}
	}

	// 发送验证码
	private void sendVerifyCode() {
		// Only emptiness is checked here; whether the code matches randomKey is decided by the
		// server's reply.
		code = graphicCodeInput.getText().toString().trim();
		if (code.equals("")) {
			ToastUtil.showToast(context, "验证码不能为空！");
		} else {
			RequestConfig config = new RequestConfig();
			config.url = "https://www.shop.example/api/common/sendMessageVerficationCode";
			HashMap<String, String> params = new HashMap<String, String>();
			// The SMS goes to the number that is bound now, not to a new one.
			params.put("phone", boundPhone);
			params.put("type", "1");
			params.put("randomKey", randomKey);
			params.put("graphicCode", code);
			config.params = params;
			config.parser = new ResultMessageParse();
			// The bound number is also sent encrypted in an AppPhone header added to ApiClient2's
			// headers; the callback passes the parsed result to onSendResult.
			sendRequestWithHeaders(1, true, config, ApiClient2.appendHeader(this, new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(this, boundPhone))), new ResultCallback<Object>() {

				@Override
				public void onResult(Object data, boolean errorNoData) {
					onSendResult(data);
				}
			});
		}
	}
	
	public void onSendResult(Object data){
		// Expects the ResultMessage built by ResultMessageParse.
		ResultMessage response = (ResultMessage) data;
		if (response.getResult()) {
			ToastUtil.showToast(context, response.getMsg());
			// 转到输入验证输入的验证码界面
			Intent smsVerifyIntent = new Intent(context,
					MobileSMSVerifyActivity.class);
			// The key and the typed code are forwarded so MobileSMSVerifyActivity can resend with
			// the same image-code pair.
			smsVerifyIntent.putExtra("GUID", randomKey);
			smsVerifyIntent.putExtra("TuWenCode", code);
			startActivity(smsVerifyIntent);
			
		} else {
			ToastUtil.showToast(context, response.getMsg());
		}
	}

	// 加载图文验证码
	private void loadGraphicCode() {
		// A new key is made on every call, so sendVerifyCode always sends the key of the image
		// that was loaded last.
		randomKey = UUID.randomUUID().toString();
		graphicCodeUrl = "https://www.shop.example/api/common/generateGraphicVerificationCode?Appkey=YOUR_APP_KEY&randomKey="+ randomKey;
		FinalBitmap finalBitmap = FinalBitmap.create(context);
		finalBitmap.display(graphicCodeImage, graphicCodeUrl, null,
				BitmapFactory.decodeResource(getResources(), R.drawable.tuwen));
	}
}
