/*
 * Shows the user's bound mobile number, masked, from shared preferences, and runs a short flow
 * behind one button. The field bind holds the state: with no number stored the button opens
 * MobileVerifyActivity; with a number bound it reveals a graphic captcha; a further tap submits
 * the captcha to request an SMS code. The request goes out through the host activity, which
 * onAttach casts to DataListener. The parsed ResultMessage comes back through getData, which on
 * success opens MobileSMSVerifyActivity with the captcha key and code.
 */
package com.brarorex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.interfaces.DataListener;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.ResultMessageParse;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.ResultMessage;

import java.util.HashMap;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

public class MobileBindFragment extends Fragment implements View.OnClickListener{
	private ImageView imgvMobile,imgvTuWen;
	private EditText etTuWen;
	private RelativeLayout relTuWen;
	private TextView tvMobileNumber,tvMobileStatus;
	private Button btnMobileChange;
	/**
	 * Random key made for each captcha image; the same value goes into the SMS request and to the
	 * next screen, so the image shown and the code submitted stay paired.
	 */
	private String GUID;
	private String TUWen;
	private String code;
	private DataListener listener;
	/**
	 * 0 means no number is stored, 1 means a number is bound, and 2 means the captcha row is
	 * showing and the next tap sends the SMS request.
	 */
	private int bind = 0;//绑定状态
	private View view;
	private Context context;
	private String crmMobile,userMobile;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobilebind, null);
		context = getActivity();
		init();
		return view;
	}
	private void init(){
		imgvMobile = (ImageView) view.findViewById(R.id.mobile_imgv_bindmobile);
		imgvTuWen = (ImageView) view.findViewById(R.id.TuWenValidate_imgv_bindmobile);
		etTuWen = (EditText) view.findViewById(R.id.TuWenValidate_et_bindmobile);
		relTuWen = (RelativeLayout) view.findViewById(R.id.TuWenValidate_rel_bindmobile);
		tvMobileNumber = (TextView) view.findViewById(R.id.mobilenumber_tv_bindmobile);
		tvMobileStatus = (TextView) view.findViewById(R.id.mobilestatus_tv_bindmobile);
		btnMobileChange = (Button) view.findViewById(R.id.mobilechange_btn_bidmobile);
		btnMobileChange.setOnClickListener(this);
		imgvTuWen.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Preferences are read again on every resume, so a number bound on another screen shows up
		// when the user returns here.
		initData();
		if(bind == 2)
			relTuWen.setVisibility(View.VISIBLE);
		else
			relTuWen.setVisibility(View.GONE);
		
		
	}
	/**
	 * Masking keeps the first three characters and everything from index 7 on, e.g. "13812345678"
	 * becomes "138***5678"; a stored value shorter than seven characters makes substring throw.
	 */
	private void initData(){
		crmMobile = MySharedPreferences.getString(context, MySharedPreferences.crmMobile, "");//线下的手机号码
		userMobile = MySharedPreferences.getString(context, MySharedPreferences.userMobile, "");//绑定的手机号码
		if(TextUtils.isEmpty(userMobile)){
			imgvMobile.setImageResource(R.drawable.unbindmobile);
			tvMobileNumber.setText("您还没有绑定手机号！");
			tvMobileStatus.setText("绑定手机可以核实你的会员身份，从而得到示例商城更好地服务。");
			btnMobileChange.setText("绑定手机号");
			bind = 0;
			relTuWen.setVisibility(View.GONE);
		}else{
			// The mismatch text appears only when an offline number is stored and differs from the
			// bound one; an empty offline number falls through to the normal bound text.
			if(!TextUtils.isEmpty(crmMobile) && !userMobile.equals(crmMobile)){
				imgvMobile.setImageResource(R.drawable.bindmobile);
				tvMobileNumber.setText("绑定的手机号为："+userMobile.substring(0, 3)+"***"+userMobile.substring(7, userMobile.length()));
				tvMobileStatus.setText("当前绑定的手机号码和绑定的线下会员卡手机号"+crmMobile.substring(0, 3)+"***"+crmMobile.substring(7, crmMobile.length())+"不一致，您可以更换手机号码。");
				btnMobileChange.setText("更换手机号");
			}else{
				imgvMobile.setImageResource(R.drawable.bindmobile);
				tvMobileNumber.setText("绑定的手机号为："+userMobile.substring(0, 3)+"***"+userMobile.substring(7, userMobile.length()));
				tvMobileStatus.setText("如您更换手机或丢失，您可以更换绑定手机号码");
				btnMobileChange.setText("更换手机号");
			}
			bind = 1;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.mobilechange_btn_bidmobile://更换手机号，绑定手机号，下一步
				// Each tap moves the state forward: 0 leaves for verification, 1 shows the captcha
				// and switches to 2, and 2 validates and sends.
				switch(bind){
					case 0:
						startActivity(new Intent(context,MobileVerifyActivity.class));
						break;
					case 1:
						relTuWen.setVisibility(View.VISIBLE);
						// A fresh key and image are loaded before the row is used, so GUID is set
						// before sendSMS can read it.
						changeTuWen();
						btnMobileChange.setText("下一步");
						bind = 2;
						break;
					case 2:
						sendSMS();
						break;
				}
				break;
			case R.id.TuWenValidate_imgv_bindmobile:
				changeTuWen();
				break;
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement DataListener; any other activity makes this cast throw
		// ClassCastException.
		listener = (DataListener) activity;
	}
	
	/**
	 * An empty or whitespace-only captcha only shows a toast and sends nothing; otherwise the
	 * bound number, the current key and the typed code go into the request map.
	 */
	private void sendSMS(){
		code = etTuWen.getText().toString().trim();
		if(code.equals(""))
			ToastUtils.show(context, "验证码不能为空！");
		else{
			RequestVo reqVo = new RequestVo();
			reqVo.requestUrl = "http://203.0.113.10:8080/api/common/sendMessageVerficationCode";
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("phone", userMobile);
			hm.put("type", "1");
			hm.put("randomKey", GUID);
			hm.put("graphicCode", code);
			reqVo.reqMap = hm;
			reqVo.parserJson = new ResultMessageParse();
			listener.Message(1, true, reqVo, 0);
		}
		
	}
	/**
	 * The server message is shown in both outcomes; only a successful result forwards the key and
	 * captcha code to the SMS screen.
	 */
	public void getData(Object object){
		ResultMessage message = (ResultMessage) object;
		if(message.getResult()){
			ToastUtils.show(context, message.getMsg());
			Intent intent = new Intent(context, MobileSMSVerifyActivity.class);
			intent.putExtra("GUID", GUID);
			intent.putExtra("TuWenCode", code);
			startActivity(intent);
		}else{
			ToastUtils.show(context, message.getMsg());
		}
	}
	private void changeTuWen(){
		// Each call makes a new UUID, so tapping the image or re-entering step 1 fetches a new
		// captcha and replaces the previous key.
		GUID = UUID.randomUUID().toString();
		TUWen = "http://203.0.113.10:8080/api/common/generateGraphicVerificationCode?Appkey=YOUR_APP_KEY&randomKey=" + GUID;
		// The decoded tuwen drawable is handed to FinalBitmap along with the captcha address,
		// which carries the new key as its randomKey parameter.
		FinalBitmap.create(context).display(imgvTuWen,TUWen, null,BitmapFactory.decodeResource(getResources(), R.drawable.tuwen));
	}
}
