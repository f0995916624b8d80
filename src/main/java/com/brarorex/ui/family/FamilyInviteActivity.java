/*
 * Lets a user add a family-card member by phone. getCode checks the number and asks the server to
 * text a code. confirm sends the typed code back for checking. On success, queryMemberInfo fetches
 * the member's id, name and avatar and passes them, with the incoming familyCardInfo, to
 * FamilyChooseRelation. A static SmsCountDownTimer and the static canSendCode flag keep the resend
 * cooldown across instances, so init rebinds the timer to each new button and restores its
 * clickability. The stored user id gates confirm: users without one are sent to LoginActivity.
 */
package com.brarorex.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.FamilyCardInfo;
import com.brarorex.vo.FamilyMember;

import java.util.HashMap;

public class FamilyInviteActivity extends BaseFragment implements View.OnClickListener{

    private RelativeLayout backBtn;
    private TextView titleView;
	private EditText codeEdit;
	private Button getCodeButton;
	/**
	 * Static so a running two-minute cooldown outlives this activity; each instance attaches its
	 * own button through setButton in init.
	 */
	private static SmsCountDownTimer countDownTimer;
	private EditText phoneEdit;
	/**
	 * Follows the countdown: set to false when a code is sent and on every tick, and back to true
	 * in onFinish; init reads it to decide whether the new button starts clickable.
	 */
	public static boolean canSendCode=true;
	private RelativeLayout rightBtn;
	private ImageView msgTipsView;
    /**
     * Stays null when the launching intent has no "familyCardInfo" extra; here it is only passed
     * on to FamilyChooseRelation.
     */
    private FamilyCardInfo familyCardInfo;
    private UserDao sharedPrefs;
    private String userId;
    private MessageDialog tipDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_invite);
        sharedPrefs = new UserDao(this);
        userId = sharedPrefs.queryValue(ConfigKeys.userId);
        // The cast runs only when the extra exists.
        if(getIntent().hasExtra("familyCardInfo")){
            familyCardInfo = (FamilyCardInfo) getIntent().getSerializableExtra("familyCardInfo");
        }
        init();
        tipDialog = new MessageDialog(this);
        // The dismiss callback closes the dialog itself; the same dialog is reused for every
        // failed SMS request in getCode.
        tipDialog.setListener(new MessageDialog.DismissListener() {
            
            @Override
            public void onDismiss() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Runs only after confirm's SMS code was accepted. It looks up the member registered to the
     * phone and, on server code 1, parses data as FamilyMember and opens FamilyChooseRelation with
     * type 0, whereas the edit path in FamilyMineActivity passes type 1 with subMemId.
     */
    private void queryMemberInfo(final String phone){
        
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://activity.store.example/api/market/familyCard/memberInfo";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commonId", "2");
        params.put("phone", phone);
        requestConfig.params = params;
        requestConfig.parser = new BaseReqParse();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq result, boolean isSuccess) {
                        // A null result, or any code other than 1, leaves the screen as it is and
                        // shows no message.
                        if (result != null) {
                            if (result.getCode() == 1) {
                                FamilyMember familyMember = JSON.parseObject(result.getData(),FamilyMember.class);
                                String subUserId = familyMember.getUserId();
                                String subName = familyMember.getUserName();
                                String subAvatar = familyMember.getAvatar();
                                
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), FamilyChooseRelation.class);
                                intent.putExtra("subUserId", subUserId);
                                intent.putExtra("subName", subName);
                                intent.putExtra("subAvatar", subAvatar);
                                intent.putExtra("familyCardInfo", familyCardInfo);
                                intent.putExtra("type", 0);
                                startActivity(intent);
                                
                                // Finishing removes the invite screen, so going back from the
                                // relation screen does not return here.
                                finish();
                                
                            }
                        }
                    }
                });
    }
    
	private void init() {
        backBtn = (RelativeLayout)findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        rightBtn = (RelativeLayout)findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsView));
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("我的家");
		getCodeButton=(Button) findViewById(R.id.btn_get_code);
        // Only the first instance creates the timer; later ones reuse it, so an unfinished
        // countdown keeps running. Example: 60 * 2 * 1000 = 120000 ms, ticking every 1000 ms.
        if (countDownTimer == null) {
			countDownTimer = new SmsCountDownTimer((long) 60 * 2 * 1000,
					1 * 1000);
		}
		countDownTimer.setButton(getCodeButton);
		getCodeButton.setClickable(canSendCode);
		codeEdit=(EditText)findViewById(R.id.edt_code);
		phoneEdit=(EditText)findViewById(R.id.edt_phone);
	}

	/**
	 * An empty or malformed number stops here with a toast, before any request is made.
	 */
	public void getCode(View v) {
		final String phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			ToastUtil.show(getApplicationContext(),
					"请输入手机号");
			return;
		}
		if (!Validator.isValidPhone(phone)) {
			ToastUtil.show(getApplicationContext(),
					"请输入正确手机号");
			return;
		}
		// Disabled before the request so repeated taps cannot send several messages; the failure
		// branch below re-enables it, and the success branch hands control to the timer.
		getCodeButton.setClickable(false);
        RequestConfig requestConfig = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("commonId", "2");
        requestConfig.url = "https://activity.store.example/api/market/familyCard/sms";
        requestConfig.params = params;
        // 基础请求模型
        requestConfig.parser = new BaseReqParse();
        sendRequestWithLoading(11, true, requestConfig, new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq result, boolean isSuccess) {
                        if (result != null) {
                            if (result.getCode() == 1) {
                                // Starting the timer leads to onTick, which sets the countdown
                                // label and keeps the button unclickable until onFinish.
                                countDownTimer.start();
                                canSendCode = false;
                                ToastUtil.show(getApplicationContext(), "短信已发送");
                            } else {
                                // The server's message is shown as HTML in the dialog.
                                tipDialog.showNoticeHtml(result.getMsg());
                                tipDialog.show();
                                getCodeButton.setClickable(true);
                            }
                        }
                    }
                });
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        }
    }
	
	/**
	 * Drives the resend label and the canSendCode flag; the button can be null until setButton
	 * runs, so both callbacks check it before touching the view.
	 */
	class SmsCountDownTimer extends CountDownTimer {

		private Button button;

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void setButton(Button btn) {
			this.button = btn;
		}

		@Override
		public void onFinish() {
			if (button != null) {
				button.setClickable(true);
				button.setText("获取校验码");
			}
			canSendCode = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (button != null) {
				button.setClickable(false);
				// Whole seconds by integer division, e.g. 119500 / 1000 = 119, followed by the
				// suffix text.
				button.setText(millisUntilFinished / 1000 + "秒后重新获取");
			}
			canSendCode = false;
		}

	}

    /**
     * Checks run in order: a code was entered, then a stored user id exists (otherwise
     * LoginActivity opens and nothing is sent), then a phone was entered.
     */
    public void confirm(View v) {
        final String code = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.show(FamilyInviteActivity.this,
                    "请输入验证码");
            return;
        }
        
        if(StringUtils.isEmpty(userId)){
            Intent login=new Intent(FamilyInviteActivity.this,LoginActivity.class);
            startActivity(login);
            return;
        }
        
        final String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(),
                    "请输入手机号");
            return;
        }
        
        String userId = new UserDao(FamilyInviteActivity.this).queryValue(ConfigKeys.userId);
        
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://activity.store.example/api/market/familyCard/validateMsg";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("commonId", "2");
        params.put("phone", phone);
        

        requestConfig.params = params;


        requestConfig.parser = new BaseReqParse();
        sendRequestWithLoading(11, true, requestConfig, new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq result, boolean isSuccess) {
                        if (result != null) {
                            if (result.getCode() == 1) {
                                
                                // The member lookup uses the same trimmed phone the code was
                                // checked against.
                                queryMemberInfo(phone);
                            } else {
                                // Any other server code shows the server's message as a toast.
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                            }
                        }
                    }
                });

    }
}
