/*
 * Builds the "more" screen, where init wires each row to onClick. Two rows expand and collapse an
 * inline text block and swap their arrow icon. The other rows open activities, show a call dialog,
 * or check for updates. The update check fetches release data through getDataFromServer, and the
 * callback compares version numbers with their dots removed to decide between an update dialog and
 * a toast. Back closes the screen after a 400 ms delay.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.ClientUpdateParser;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.ClientUpdate;
import com.brarorex.widget.CallPhoneDialog;
import com.brarorex.widget.DialogClientUpdate;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MoreActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout yijian;
	private RelativeLayout comment_properment;
	private RelativeLayout about;
	private RelativeLayout version;
	private TextView versionName;
	private RelativeLayout payway;
	private RelativeLayout servicePlan;
	private RelativeLayout phone;
	private TextView paywayDetail;
	private TextView servicePlanDetail;
	private TextView title;
	private LinearLayout search;
	private ImageView back;
	/**
	 * Reference to the activity itself, used for dialogs, toasts and preference reads.
	 */
	Context mContext;
	private Button sure;
	private ImageView arraw2,arraw3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		mContext = this;
		init();
	}
	private void init(){
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.more);
		search = (LinearLayout) findViewById(R.id.search);
		search.setVisibility(View.GONE);
		yijian = (RelativeLayout) findViewById(R.id.yijian);
		yijian.setOnClickListener(this);
		about = (RelativeLayout) findViewById(R.id.about);
		about.setOnClickListener(this);
		comment_properment = (RelativeLayout) findViewById(R.id.comment_properment);
		comment_properment.setOnClickListener(this);
		version = (RelativeLayout) findViewById(R.id.update);
		version.setOnClickListener(this);
		versionName = (TextView) findViewById(R.id.versionName);
		// The same appVersion preference is parsed as a number later in the update check, so its
		// format matters there as well.
		versionName.setText("V"+MySharedPreferences.getString(mContext, MySharedPreferences.appVersion, ""));
		servicePlanDetail = (TextView) findViewById(R.id.servicePlanDetail);
		// Html.fromHtml turns the &nbsp; entities into indentation and the <br/> tags into line
		// breaks.
		servicePlanDetail.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;服务承诺：<br/>&nbsp;&nbsp;&nbsp;&nbsp;示例商城商品质优价低、服务放心满意，同时承诺所售商品均为正品行货。如客户在购买示例商城商品确认收货后发现不是正品，应将质检部门出具的鉴定证明连同商品原件寄回至示例商城，核实并认定属实后，示例商城将无条件全额退款。"));
		paywayDetail = (TextView) findViewById(R.id.paywayDetail);
		paywayDetail.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;（一）货到付款<br/>&nbsp;&nbsp;&nbsp;&nbsp;现金支付、POS机刷卡支付、亲情卡支付三种支付方式。<br/>&nbsp;&nbsp;&nbsp;&nbsp;（二）网上支付<br/>&nbsp;&nbsp;&nbsp;&nbsp;银联在线支付。"));
		
		servicePlan = (RelativeLayout) findViewById(R.id.servicePlan);
		servicePlan.setOnClickListener(this);
		payway = (RelativeLayout) findViewById(R.id.payway);
		payway.setOnClickListener(this);
		
		// arraw2 belongs to the service promise row and arraw3 to the payment row; their icons
		// track whether the matching text is expanded.
		arraw2 = (ImageView) findViewById(R.id.arraw2);
		arraw3 = (ImageView) findViewById(R.id.arraw3);
		
		phone = (RelativeLayout) findViewById(R.id.phone);
		phone.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
	switch(v.getId()){
	case R.id.back :
		// finish runs on the Timer's thread after 400 ms, and each back tap creates another Timer.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				finish();
			}
		}, 400);	
		break;
	case R.id.phone:
		CallPhoneDialog callphone = new CallPhoneDialog(mContext);
		callphone.show();
		break;
	case R.id.payway:
		// If the text is visible it is hidden and the right arrow is shown; otherwise it is shown
		// with the downward arrow.
		if(paywayDetail.getVisibility()==View.VISIBLE){
			paywayDetail.setVisibility(View.GONE);
			arraw3.setImageResource(R.drawable.right_arrow);
		}
		else{
			paywayDetail.setVisibility(View.VISIBLE);
			arraw3.setImageResource(R.drawable.bottom_arrow);
		}
		break;
	case R.id.yijian:
		// A user who is not logged in is sent to LoginActivity instead of the feedback screen.
		if (NetUtil.isLogin(mContext)) {
		intent = new Intent(this,YijianActivity.class);
		startActivity(intent);
		}
		else{
		intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		}
		break;
	case R.id.comment_properment:
		intent = new Intent(this,CommonProblemActivity.class);
		startActivity(intent);
		break;
	case R.id.servicePlan:
		if(servicePlanDetail.getVisibility()==View.VISIBLE){
			servicePlanDetail.setVisibility(View.GONE);
			arraw2.setImageResource(R.drawable.right_arrow);
		}
		else{
			servicePlanDetail.setVisibility(View.VISIBLE);
			arraw2.setImageResource(R.drawable.bottom_arrow);
		}
		
		break;
		case R.id.update:
			RequestVo reqVo = new RequestVo();
			reqVo.parserJson = new ClientUpdateParser();
			reqVo.reqMap = new HashMap<String, String>();
			reqVo.requestUrl = "http://203.0.113.10:8080/api/client/update";
			// A null result from the server does nothing, with no toast and no dialog.
			getDataFromServer(1 , true ,reqVo ,new DataCallback<ClientUpdate>() {
				@Override
				public void processData(ClientUpdate paramObject,
						boolean paramBoolean) {
					if(paramObject != null){
						String type = paramObject.getAndroid_type();
						String descript = "";
						if(!TextUtils.isEmpty(paramObject.getDescript())){
							// Only the first ';'-separated entry is kept, with its "android:"
							// prefix removed, so "android:fix bugs;ios:x" becomes "fix bugs".
							descript = paramObject.getDescript().split(";")[0].replace("android:", "");
						}
						String downloadUrl =paramObject.getUrl();
						String reversion = paramObject.getRevision();
						
						// Dots are dropped before parsing: a stored "1.2.3" gives 123 and a
						// revision "android:V1.3.0;..." gives 130, so the dialog appears; an empty
						// stored version makes parseInt throw.
						int oldVersion = Integer.parseInt(MySharedPreferences.getString(mContext, MySharedPreferences.appVersion, "").replace(".", ""));
						int newVersion = Integer.parseInt(reversion.split(";")[0].replace("android:V", "").replace(".", ""));
						if(newVersion > oldVersion){
							// The dialog receives the Android update type, the trimmed description
							// and the download address from the response.
							DialogClientUpdate update = new DialogClientUpdate(mContext, type, descript, downloadUrl);
							update.show();
						}else{
							ToastUtils.show(mContext, "当前已是最新版本！");
						}
					}
				}
			});
			break;
		case R.id.about:
			intent=new Intent(this,AboutCenterActivity.class);
			startActivity(intent);
			break;
	}
}
}
