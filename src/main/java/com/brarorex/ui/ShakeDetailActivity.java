/*
 * Shows the details of one shake-prize win. onCreate first binds the views and the date format. It
 * then reads the id, prizeId and activityId extras and sends one request, whose parsed
 * ShakeGoodsDetail fills the screen in a callback. The order matters: the request URL is built
 * from the extras, and the callback writes into the views and dateFormat that init sets up. The
 * prize's integer type decides which status, prize-type, receive-time and rule texts appear.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ShakeGoodsDetailParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.ShakeGoodsDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ShakeDetailActivity extends BaseFragment implements
		View.OnClickListener{

	private TextView titleText;
	private RelativeLayout backButton,rightButton;
	private TextView statusText,detailText,
						placeText,timeText,receiveTimeText,explainText;
	private TextView prizeTypeText;
	private LinearLayout userRuleLayout;
	private RelativeLayout ruleLayout;
	private String activityId,prizeId,pid;
	private SimpleDateFormat dateFormat;
	private String place,explain;
	private String title,issend,valid;
	/**
	 * Prize kind from the server: 0 physical prize, 1 coupon, 2 and 5 account credits, and 3 shows
	 * no rule block.
	 */
	private int type;
	private Date createtime;
	private ImageView msgTipsImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_detail);
		init();
		readIntentExtras();
		loadDetail();
	}

	/**
	 * 读取传递过来的信息
	 */
	private void readIntentExtras(){
		Intent intent = getIntent();

		// A missing extra stays null, and StringBuilder then appends it to the URL as the text
		// null.
		pid=intent.getStringExtra("id");
		prizeId=intent.getStringExtra("prizeId");
		activityId=intent.getStringExtra("activityId");
	}
	
	/**
	 * 加载详情
	 */
	private void loadDetail(){

		// The three ids go into the query string, so params stays an empty map.
		RequestConfig config = new RequestConfig();
		StringBuilder builder = new StringBuilder("http://www.shop.example/api/shooks/wonDetail?id=").append(pid).
				append("&prizeId=").append(prizeId).
				append("&activityId=").append(activityId);
		config.url = builder.toString();
		config.parser = new ShakeGoodsDetailParser();
		config.params = new HashMap<String, String>();

		sendRequest(1, true, config, new ResultCallback<ShakeGoodsDetail>() {

			@Override
			public void onResult(ShakeGoodsDetail result, boolean diffOfCapacity) {
				// A null result leaves the screen as init left it, with the rule block invisible.
				if(result!=null){
					createtime=result.getCreatetime();
					title=result.getTitle();
					explain=result.getExplain();
					place=result.getPlace();
					type=result.getType();
					issend=result.getIssend();
					if(type==0||type==1){ //实物和优惠劵获奖信息
						detailText.setText(title);
					}else{
						detailText.setText(title);
					}

					// For physical prizes the status follows issend: empty or 0 means unclaimed, 1
					// means claimed, and any other value leaves the status text unchanged. Type 5
					// is promised within 48 hours, and every other type is reported as already
					// credited.
					if(type==0){
						if(!TextUtils.isEmpty(issend)){
							if(issend.equals("0")){
								statusText.setText("领取状态：未领取");
							}
							else if(issend.equals("1")){
								statusText.setText("领取状态：已领取");
							}
						}else{
							statusText.setText("领取状态：未领取");
						}

					}else if(type == 5){
						statusText.setText("领取状态：48小时内发放至您的账户");
					}else{
						statusText.setText("领取状态：已发放至您的账户");
					}
					// Types without a case here, such as 3, leave the prize-type text unchanged.
					switch (type) {
					case 0:
						prizeTypeText.setText("奖项类型：实物奖");
						break;
					case 1:
						prizeTypeText.setText("奖项类型：优惠券");
						break;
					case 2:
						prizeTypeText.setText("奖项类型：乐豆");
						break;
					case 5:
						prizeTypeText.setText("奖项类型：成长值");
						break;
					}
					valid=result.getValid();
					timeText.setText("摇奖时间："+dateFormat.format(createtime));
					// Type 3 skips this whole block, so ruleLayout stays INVISIBLE and still takes
					// up its space.
					if(type != 3){
						ruleLayout.setVisibility(View.VISIBLE);
						// For type 0 the valid string itself is shown as the receive time. For
						// types 1, 2 and 5 a non-null valid only gates a fixed message, and its
						// value is never shown.
						if(type==0 && result.getValid()!=null){//领取时间和地点
							receiveTimeText.setVisibility(View.VISIBLE);
							receiveTimeText.setText("领奖时间："+valid);
						}
						if(type==0 && place!=null){
							placeText.setVisibility(View.VISIBLE);
							placeText.setText("领奖地点："+place);
						}
						if(type==1 && result.getValid()!=null){
							receiveTimeText.setVisibility(View.VISIBLE);
							receiveTimeText.setText("本奖品将自动发放至您的账户，请在“我的商城”——“我的卡券”查看相关信息。");
						}
						if(type==2 && result.getValid()!=null){
							receiveTimeText.setVisibility(View.VISIBLE);
							receiveTimeText.setText("乐豆已通过系统自动发放至您的账户，在“我的商城”顶部即可查看乐豆数量。");
						}
						if(type==5 && result.getValid()!=null){
							receiveTimeText.setVisibility(View.VISIBLE);
							receiveTimeText.setText("成长值已通过系统自动发放至您的账户，在“会员权益”即可查看成长值详细信息。");
						}
						// A non-null explanation shows both its text and the surrounding
						// userRuleLayout.
						if(explain!=null){
							explainText.setVisibility(View.VISIBLE);
							userRuleLayout.setVisibility(View.VISIBLE);
							explainText.setText(explain);
						}
					}
				}
			}
		});
		
	}
	
	/**
	 * 页面控件初始化
	 */
	private void init(){
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		// The right button gets its own MessageBadgeClickListener, which is handed the badge image
		// msgTipsImage.
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),msgTipsImage));
		titleText=(TextView) findViewById(R.id.title);
		titleText.setText(R.string.yaojiangxiangqing);
		statusText=(TextView) findViewById(R.id.type);
		detailText=(TextView) findViewById(R.id.detail);
		placeText=(TextView) findViewById(R.id.receiveplace1);
		timeText=(TextView) findViewById(R.id.time0);
		prizeTypeText=(TextView)findViewById(R.id.time1);
		receiveTimeText=(TextView) findViewById(R.id.receivetime1);
		explainText=(TextView) findViewById(R.id.explainTv);

		ruleLayout = (RelativeLayout)findViewById(R.id.somerule);
		userRuleLayout = (LinearLayout)findViewById(R.id.userule);

		// Stays hidden until a loaded prize of a type other than 3 makes it visible.
		ruleLayout.setVisibility(View.INVISIBLE);
		
		// Year, month, day and 24-hour time; this format is used only for the draw time line.
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		

	}

	@Override
	public void onClick(View v) {
		// Only the back button is routed here, because the right button has its own listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
		
	}
}
