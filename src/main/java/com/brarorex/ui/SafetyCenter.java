/*
 * Shows and changes which WeChat and QQ accounts are bound to the signed-in user, and links out to
 * the account cancellation, password, payment password, device and profile pages. Each resume
 * fetches both binding states again and clears the in-flight flags. It also consumes any WeChat
 * auth code waiting in a static application field, which starts the authorize-then-bind chain. QQ
 * binding goes through the Tencent login: the result arrives via onActivityResult, then the
 * listener saves the token, fetches the QQ nickname and avatar, and posts the bind. The codes
 * returned by the two info requests decide whether a tap opens an unbind dialog or starts a login.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.WxInfoReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.QQUserInfo;
import com.brarorex.vo.WxInfoReq;
import com.brarorex.vo.WxUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyCenter extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backButton;
	private RelativeLayout rightButton;
	private ImageView msgTipsView;
	private TextView titleView;
	
	/**
	 * Read from local storage in onCreate and sent with every bind, unbind, info and cancellation
	 * request.
	 */
	private String userId = "";
	private TextView wxNickView, wxStatusView, qqStatusView, qqNickView;
	/**
	 * Last WeChat info code: 1 means bound, 2 means not bound. It starts at 0, so until loadWxInfo
	 * answers, a tap starts a login.
	 */
	private int status;					//微信状态
	/**
	 * Set only from a bound-account reply in loadWxInfo, and sent by unbindWx.
	 */
	private String openId = "";			//微信openId
	/**
	 * Copied from the application-wide field in onResume just before authorizeWx sends it.
	 */
	private String wxCode = ""; 		//连接微信后接收到的code ；
	/**
	 * Set when a WeChat login starts and cleared only in onResume, so repeated taps in between do
	 * nothing.
	 */
	private boolean wxRequesting = false;
	/** 微信api */
	private IWXAPI wxApi;
	/** QQapi */
	private Tencent tencentApi;	
	/**
	 * Last QQ info code, with the same meaning as status: 1 means bound, 2 means not bound.
	 */
	private int qqBindState;
	/**
	 * Set by toCancel and cleared in onResume, so a second tap is ignored until the page returns
	 * to the front.
	 */
	private boolean cancelling = false;
	/** QQ监听器*/
	IUiListener qqListener;
	/** QQ openId */
	private String qqOpenId= "";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_center);
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		init();
		userId = new UserDao(this).queryValue(ConfigKeys.userId);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		
		// The reply must contain openid. If it does not, the JSONException is caught before
		// saveQqToken and fetchQqUserInfo run, so nothing is bound.
		qqListener = new IUiListener() {

			@Override
			public void onComplete(Object response) {
				JSONObject responseJson = (JSONObject) response;
                try {
                	qqOpenId =  responseJson.getString("openid");
					saveQqToken(responseJson);			//保存token
					fetchQqUserInfo();					//获取用户信息并处理绑定
				} catch (JSONException e) {
					e.printStackTrace();
				} 	
			}
			@Override
			public void onCancel() {
			}

			@Override
			public void onError(UiError uiError) {
			}
		};
		
		
	}
	
	/** qq登录 -- 保存openid和token */
	private void saveQqToken(Object response){
		// All three values are read before anything is stored. If any key is missing, the
		// exception is printed and the Tencent instance keeps whatever openid and token it already
		// had.
		JSONObject obj = (JSONObject) response;
		try {
			String openId = obj.getString("openid");
			String accessToken = obj.getString("access_token");
			String expires = obj.getString("expires_in");
			tencentApi.setOpenId(openId);
			// fetchQqUserInfo reads these values back through getQQToken, so they must be stored
			// before it runs.
			tencentApi.setAccessToken(accessToken, expires);    //存入access_token和expires;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** qq登录 -- 获取QQ用户信息后绑定 */
	private void fetchQqUserInfo(){
		QQToken qt = tencentApi.getQQToken();
		UserInfo info = new UserInfo(getApplicationContext(), qt);
		IUiListener userListener = new IUiListener() {  
            @Override  
            public void onError(UiError e) {  
            }  
            @Override  
            public void onComplete(Object response) {
                JSONObject jo = (JSONObject) response;  
                try {  
                	// Both keys are required. A missing one is caught below, and no bind request
                	// is sent.
                	String  nickName = jo.getString("nickname");   //获取用户昵称
                	String headImgUrl = jo.getString("figureurl_qq_2");   //用户头像地址
                    bindQq(nickName, headImgUrl);
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
            @Override  
            public void onCancel() {  
            }  
        };  
		info.getUserInfo(userListener);
	}
		
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // Only this request code is passed to the Tencent SDK, which delivers the login outcome to
	   // qqListener.
	   if(requestCode == 11101){
		   Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
	   }
	   super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadWxInfo();
		// A waiting WeChat code is cleared from the shared field before it is used, so a later
		// resume cannot send the same code twice.
		if(!StringUtils.isEmpty(BrarorexApplication.wxAuthCode)){
			wxCode = BrarorexApplication.wxAuthCode;
			BrarorexApplication.wxAuthCode = "";
			authorizeWx();
		}
		
		loadQqInfo();
		// Both guards are released here. bindQq, unbindQq and unbindWx reach this point by calling
		// onResume after a successful reply.
		wxRequesting = false;			//重新可以请求微信登录
		cancelling = false;
	}

	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(), msgTipsView));
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("安全中心");
		
		wxNickView = (TextView) findViewById(R.id.tv_nick);
		wxStatusView = (TextView) findViewById(R.id.tv_wx_status);
		qqNickView = (TextView) findViewById(R.id.tv_nick_qq);
		qqStatusView = (TextView) findViewById(R.id.tv_qq_status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The send control also just closes the page.
		case R.id.send:
			finish();
			break;
		}
	}
	 
	  	/** 点击微信绑定/解绑 */
	    public void toWxFun(View view){
	    	// Any code other than 1, including the initial 0 or a failed info request, leads to a
	    	// new WeChat login.
	    	if(status == 1){
	    		showUnbindDialog(0);
	    	}else {
	    		if(!wxRequesting){
	    			startWxLogin();
	    		}
	    	}
	    	return;
	    }
	  	/** 点击QQ绑定/解绑 */
	    public void toQQFun(View view){
	    	if(qqBindState == 1){
	    		showUnbindDialog(1);
	    	}else {
	    		// The QQ login is skipped while a WeChat login is pending, because both check
	    		// wxRequesting.
	    		if(!wxRequesting){
	    			tencentApi.login(this, "all", qqListener);
	    		}
	    	}
	    	return;
	    }
	    
	     /**点击进入注销界面*/
	    public void toCancel(View view){
	    	// The guard is set before the login check, so even the path to the login page blocks
	    	// further taps until onResume clears it.
	    	if(cancelling){
	    		return;
	    	}
	    	cancelling = true;
			if (ApiClient2.isLoggedIn(this)) {
				RequestConfig reqconfig = new RequestConfig();
				reqconfig.url = "https://www.shop.example/api/user/writtenIndex";
				HashMap<String, String> reqMap = new HashMap<>();
				reqMap.put("userId", userId);
				reqconfig.params = reqMap;
				reqconfig.parser = new BaseReqParse();
				sendRequestWithLoading(0, true, reqconfig, new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq result, boolean hasLocal) {
						if (result != null) {
							// A flag of 1 opens the cancellation result page. Any other flag opens
							// the code page with the server's text.
							if(result.getFlag() == 1){
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), CancelResultActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), CancelCodeActivity.class);
								intent.putExtra("text", result.getText());
								startActivity(intent);
							}
						}else {
							ToastUtil.show(getApplicationContext(), "当前网络不稳定");
						}
					}
				});
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
	    	
	    }
	    
	    
	    
	    /** 解除绑定的提示弹窗 */
	    private void showUnbindDialog(int type){
	    	// A type of 0 means WeChat and any other value means QQ, both for the message text and
	    	// for the unbind call made on confirm.
	    	final ConfirmDialog dialog = new ConfirmDialog(SafetyCenter.this);
	    	dialog.setButtonTexts("取消", "确认");
	    	if(type == 0){
	    		dialog.setMessage("您确认解绑微信登录吗？");
	    	}else {
				dialog.setMessage("您确认解绑QQ登录吗？");
			}
	    	dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onConfirm() {
					if(type == 0){
						unbindWx();
					}else {
						unbindQq();
					}
					dialog.dismiss();
				}
				@Override
				public void onCancel() {
					dialog.dismiss();
				}
			});
	    	dialog.show();
	    }
	    
	   /** 点击启动微信登录绑定 */
	    private void startWxLogin(){
	    	// The flag is set even when WeChat is not installed, so further taps do nothing until
	    	// the next onResume.
	    	wxRequesting = true;
			if (!wxApi.isWXAppInstalled()) {
				ToastUtil.show(this, "请安装微信客户端！");
			} else {
				// The request only hands control to the WeChat app. The code it returns is picked
				// up from the application field in onResume.
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_login";
				wxApi.sendReq(req);
			}
	   }
	   
	   /** qq登录授权成功后绑定  
	    * @param qqNickname 
	    * @param qqHeadUrl */
	   private void bindQq(String qqNickname, String qqHeadUrl){
			RequestConfig config = new RequestConfig();
			config.url = "https://wxbd.shop.example/qq/qqauthinfo/bind";
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", userId);
			params.put("openId", qqOpenId);							//QQ的openId
			params.put("nickname", qqNickname);                         //用户昵称
			params.put("headimgurl", qqHeadUrl);					//用户头像地址
			config.params = params;
			config.parser = new WxInfoReqParse();
			config.setCharsetFlag(1);
			sendRequestWithLoading(1, true, config,new ResultCallback<WxInfoReq>(){
				@Override
				public void onResult(WxInfoReq result, boolean hasLocal) {
					if(null != result){
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), result.getMsg());
						// Code 1 means bound. onResume then reloads both bindings, which shows the
						// new QQ nickname and resets the guards.
						if (result.getCode() == 1) {
							onResume();
						}
					}else{
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), "网络错误");
					}
				}
			});
	   } 
	   /** 解绑QQ */
	   private void unbindQq() {
			RequestConfig config = new RequestConfig();
			config.url = "https://wxbd.shop.example/qq/qqauthinfo/unBind";
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", userId);
			// The unbind dialog is offered only when qqBindState is 1, and loadQqInfo fills this
			// id in that same branch.
			params.put("openId", qqOpenId);
			config.params = params;
			config.parser = new WxInfoReqParse();
			sendRequestWithLoading(1, true, config,new ResultCallback<WxInfoReq>(){
				@Override
				public void onResult(WxInfoReq result, boolean hasLocal) {
					if(null != result){
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), result.getMsg());
						// 如果解绑成功
						if (result.getCode() == 1) {
							onResume();
						}
					}else{
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), "当前网络不稳定，请稍后再试");
					}
				}
		});
	}
	   
	   /* --------------------------------微信情况下的绑定与解绑 ------------------*/  
	   /** 解绑微信 */
	   private void unbindWx() {
			RequestConfig config = new RequestConfig();
			config.url = "https://wxbd.shop.example/api/wxauth/unBindWx";
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", userId);
			params.put("openId", openId);
			config.params = params;
			config.parser = new WxInfoReqParse();
			sendRequestWithLoading(1, true, config,new ResultCallback<WxInfoReq>(){
				@Override
				public void onResult(WxInfoReq result, boolean hasLocal) {
					if(null != result){
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), result.getMsg());
						// 如果解绑成功
						if (result.getCode() == 1) {
							onResume();
						}
					}else{
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), "网络错误");
					}
				}
		});
	}
	   
	
	   /** 微信授权 */
	    private void authorizeWx(){
	 		RequestConfig config = new RequestConfig();
	 		config.url = "https://wxbd.shop.example/api/wxauth/authorize";
	 		HashMap<String, String> params = new HashMap<>();
	 		params.put("wxCode", wxCode);
	 		config.params = params;
	 		config.parser = new WxInfoReqParse();
	 		sendRequestWithLoading(1, true, config,new ResultCallback<WxInfoReq>(){

	 			@Override
	 			public void onResult(WxInfoReq result, boolean hasLocal) {
	 				if(null != result){
	 					// Only code 2 leads to a bind. Other codes end here without a message.
	 					if (result.getCode() == 2) {
	 						WxUserInfo wxInfo = JSON.parseObject(result.getData(), WxUserInfo.class);
	 						// The openId from the authorize reply goes straight to bindWx. The
	 						// openId field is only updated afterwards, when loadWxInfo runs.
	 						bindWx(wxInfo.getOpenId());
	 					}
	 				}else{
	 					ToastUtil.show(SafetyCenter.this.getApplicationContext(), "网络错误");
	 				}
	 			}
	 		});
	 	}
	   /** 绑定微信 */
	   private void bindWx(String openId) {
			RequestConfig config = new RequestConfig();
			config.url = "https://wxbd.shop.example/api/wxauth/bindWx";
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", userId);
			params.put("openId", openId);
			config.params = params;
			config.parser = new BaseReqParse();
			sendRequestWithLoading(1, true, config,new ResultCallback<BaseReq>(){
				@Override
				public void onResult(BaseReq result, boolean hasLocal) {
					if(null != result){
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), result.getMsg());
						if (result.getCode() == 1) {
							// Success reloads only the WeChat state rather than calling onResume.
							loadWxInfo();
						}
					}else{
						ToastUtil.show(SafetyCenter.this.getApplicationContext(), "当前网络不稳定");
					}
				}
			});
		}
	   /** 获取已绑定的微信信息 */
	   private void loadWxInfo() {
			RequestConfig config = new RequestConfig();
			config.url = "https://wxbd.shop.example/api/wxauth/wxInfo";

			HashMap<String, String> params = new HashMap<>();
			params.put("userId", userId);
			config.params = params;
			config.parser = new WxInfoReqParse();
			sendRequestWithLoading(0, true, config,new ResultCallback<WxInfoReq>(){
				@Override
				public void onResult(WxInfoReq result, boolean hasLocal) {
					if(null != result){
						// The code is stored before the branches, so a failure code also stops
						// toWxFun from offering an unbind.
						status = result.getCode();
						if (status == 1) {    //已经绑定的微信号
							WxUserInfo wxInfo = JSON.parseObject(result.getData(), WxUserInfo.class);
							wxNickView.setText(wxInfo.getNickname());
							wxStatusView.setText("解绑");
							openId = wxInfo.getOpenId();
						} else if (status == 2) {
							wxNickView.setText("");
							wxStatusView.setText("去绑定");
						}else {
							wxNickView.setText("");
							wxStatusView.setText("");
							ToastUtil.show(getApplicationContext(), result.getMsg());
						}
					}else{
						ToastUtil.show(getApplicationContext(), "当前网络不稳定");
					}
				}
			});
		}
	   
	   
	   
	   /** 获取已绑定的QQ信息 */
	   private void loadQqInfo() {
			RequestConfig config = new RequestConfig();
			config.url = "https://wxbd.shop.example/qq/qqauthinfo/bindInfo";

			HashMap<String, String> params = new HashMap<>();
			params.put("userId", userId);
			config.params = params;
			config.parser = new WxInfoReqParse();
			sendRequestWithLoading(0, true, config,new ResultCallback<WxInfoReq>(){
				@Override
				public void onResult(WxInfoReq result, boolean hasLocal) {
					if(null != result){
						// Stored before the branches as well, so toQQFun follows the latest reply,
						// including failure codes.
						qqBindState = result.getCode();									//获取qq绑定状态
						if (qqBindState == 1) {    										//已经绑定的QQ号
							QQUserInfo qqInfo = JSON.parseObject(result.getData(), QQUserInfo.class);
							qqNickView.setText(qqInfo.getNickname());
							qqStatusView.setText("解绑");
							qqOpenId = qqInfo.getOpenid();
						} else if (qqBindState == 2) {
							qqNickView.setText("");
							qqStatusView.setText("去绑定");
						}else {
							qqNickView.setText("");
							qqStatusView.setText("");
							ToastUtil.show(getApplicationContext(), result.getMsg());
						}
						
					}else{
						ToastUtil.show(getApplicationContext(), "当前网络不稳定");
					}
				}
			});
		}
		  
	    
	    /** 打开个人信息页面 */
	    public void toMyPhone(View view){
	    	Intent intent = new Intent(getApplicationContext(), NormalWebActivity.class);
			intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/perData/dataCard.html");
			startActivity(intent);
	    	return;
	    }
	    
	    /** 修改密码界面  */
	    public void toChangePsw(View view){
			startActivity(new Intent(getApplicationContext(), SafetyPasswordActivity.class));
	    	return;
	    }
	    
	    /** 支付密码界面  */
	    public void toPayPsw(View view){
	    	// The payment password page needs a login; otherwise the login page opens instead.
	    	if (ApiClient2.isLoggedIn(getApplicationContext())) {
				startActivity(new Intent(getApplicationContext(), SafetyZhifuActivity.class));
			} else {
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			}
	    	return;
	    }
	    
	    
	    /** 设备管理界面 */
	    public void toDeviceManage(View view){
			// Same login check as toPayPsw, here for the device management page.
			if (ApiClient2.isLoggedIn(getApplicationContext())) {
				startActivity(new Intent(getApplicationContext(), DeviceManageActivity.class));
			} else {
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			}
			return;
	    }
	    
	   
}
