/*
 * Shows the line items of one member-card bill and, when present, a review footer under the list.
 * onCreate reads the bill number and creation time from the launching Intent. init wires the title
 * bar, list, adapter and footer views. onResume calls loadDetail whenever the bill number is
 * non-empty. loadDetail sends both values to the server, fills the detailItems list that the
 * adapter reads, and hands the parsed result to showReview, which reveals and fills the footer
 * only when the review status is "3".
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.adapter.MemberRecordDetailAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.MemberCardRecordDetailParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.MemberRecordDetail;
import com.brarorex.vo.MemberRecordDetailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员卡消费详情
 */
public class MemberCardDetailActivity extends BaseFragment implements android.view.View.OnClickListener {
	/**
	 * Both values arrive as Intent extras from the record list and are sent unchanged as request
	 * parameters; an empty or missing billNo means no request is made.
	 */
	private String billNo; // 单号
	private String createTime; // 创建时间

	private RelativeLayout backLayout; // 返回按钮
	private TextView titleView; // 标题
	private RelativeLayout rightBtnLayout; // 右边按钮
	private ImageView msgTipsImage; // 消息图标

	private ListView detailListView;
	private View evaFooterView;
	private LinearLayout evaLayout;
	private LinearLayout evaItem2Layout;
	private TextView evaText1;
	private TextView evaText2;
	private TextView evaText3;
	private TextView evaText4;
	private TextView evaText5;
	private TextView evaDetailText;
	/**
	 * Created once in init and shared by reference with detailAdapter, so it is changed in place
	 * and the adapter is notified rather than replaced.
	 */
	private List<MemberRecordDetailItem> detailItems; // 小票详情列表
	private MemberRecordDetailAdapter detailAdapter; // 小票详情适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.membercard_recorddetail);
		billNo = getIntent().getStringExtra("billNo");
		createTime = getIntent().getStringExtra("createTime");
		init();
	}

	private void init() {
		detailItems = new ArrayList<MemberRecordDetailItem>();

		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("消费详情");
		detailListView = (ListView) findViewById(R.id.lv_membercardrecorddetail);
		detailAdapter = new MemberRecordDetailAdapter(this, detailItems);
		// Inflated with no parent and added as a list footer before setAdapter, which older
		// ListView versions require; the footer stays hidden until showReview finds a review with
		// status "3".
		evaFooterView = LayoutInflater.from(this).inflate(
				R.layout.view_eva, null);
		detailListView.addFooterView((evaFooterView));
		detailListView.setAdapter(detailAdapter);
		evaLayout = (LinearLayout) evaFooterView.findViewById(R.id.lly_eva);
		evaItem2Layout = (LinearLayout) evaFooterView.findViewById(R.id.lly_eva_item2);
		evaText1 = (TextView) evaFooterView.findViewById(R.id.tv_eva1);
		evaText2 = (TextView) evaFooterView.findViewById(R.id.tv_eva2);
		evaText3 = (TextView) evaFooterView.findViewById(R.id.tv_eva3);
		evaText4 = (TextView) evaFooterView.findViewById(R.id.tv_eva4);
		evaText5 = (TextView) evaFooterView.findViewById(R.id.tv_eva5);
		evaDetailText = (TextView) evaFooterView.findViewById(R.id.tv_eva_datail);
		evaLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!TextUtils.isEmpty(billNo)) {
			loadDetail();
		}
	}

	/**
	 * 查询消费详情
	 */
	private void loadDetail() {
		// onResume runs again after returning from other screens, so clearing first keeps a reload
		// from appending the same items twice; the adapter is refreshed at once so old rows
		// disappear while the request runs.
		detailItems.clear();
		detailAdapter.notifyDataSetChanged();

		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		config.url = "https://www.store.example/api/jointorders/getCustDetail";
		params.put("transactionNo", billNo);
		params.put("createTime", createTime);
		config.params = params;
		config.parser = new MemberCardRecordDetailParse();
		sendRequest(1, true, config, new ResultCallback<MemberRecordDetail>() {

			@Override
			public void onResult(MemberRecordDetail result, boolean netSuccess) {
				// A null result shows nothing, while a result with no data list shows the
				// no-records toast and leaves the footer hidden.
				if (result != null) {
					if (result.getDataList() != null){
						detailItems.addAll(result.getDataList());
						detailAdapter.notifyDataSetChanged();
						showReview(result);
					}else{
						ToastUtil.showToast(MemberCardDetailActivity.this, "暂无消费记录");
					}
				}
			}
		});
	}


	/**
	 * 审核状态为3时显示评价信息，退货类型不显示评分项
	 * */
	protected void showReview(MemberRecordDetail result){
		if("3".equals(result.getReviewStatus())){
			evaLayout.setVisibility(View.VISIBLE);
			evaText1.setText(result.getReviewString(result.getReview1()));
			evaText2.setText(result.getReviewString(result.getReview2()));
			evaText3.setText(result.getReviewString(result.getReview3()));
			evaText4.setText(result.getReviewString(result.getReview4()));
			evaText5.setText(result.getReviewString(result.getReview5()));

			// Rows 3, 4 and 5 are hidden when their review text is empty, so a partial review
			// shows only the filled rows; this method never hides rows 1 and 2.
			if("".equals(result.getReviewString(result.getReview4()))){
				evaFooterView.findViewById(R.id.lly_4).setVisibility(View.GONE);
			}
			if("".equals(result.getReviewString(result.getReview3()))){
				evaFooterView.findViewById(R.id.lly_3).setVisibility(View.GONE);
			}
			if("".equals(result.getReviewString(result.getReview5()))){
				evaFooterView.findViewById(R.id.lly_5).setVisibility(View.GONE);
			}
			if(result.getReviewmore() != null){
				evaDetailText.setText(result.getReviewmore());
			}else {
				evaDetailText.setText("");
			}
			// Return-type reviews hide the second block of rating items; any other type makes it
			// visible again.
			if("退货".equals(result.getReviewtype())){
				evaItem2Layout.setVisibility(View.GONE);
			}else {
				evaItem2Layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
