/*
 * Shows a fixed list of frequently asked questions as a collapsible list, where each row shows a
 * question title and, when expanded, its HTML-formatted answer. init fills the shared list before
 * it creates the adapter, whose constructor seeds one collapsed flag per entry. Item clicks flip
 * the flag for the tapped position and redraw, and getView reads the flag to show or hide the
 * answer and swap the arrow icon. The back button closes the screen, and the search bar from the
 * shared layout is hidden.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.vo.Problem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonProblemActivity extends BaseFragment implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout searchLayout;
	private ListView listView;
	private List<Problem> list;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_common_problem);
		mContext = this;
		init();
	}

	private void init() {
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.Common_problem);
		searchLayout = (LinearLayout) findViewById(R.id.search);
		searchLayout.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listview);

		// Entries are added in display order, so each entry's index is both its row position and
		// its key in expandedStates.
		list = new ArrayList<Problem>();

		Problem problem = null;

		problem = new Problem();
		problem.setTitle("购物流程");
		// Answers are HTML fragments, and the br tags become line breaks when getView passes them
		// through Html.fromHtml.
		problem.setContent("\t\t1）商城购物流程<br/>"
				+ "\t\t注册会员→选购商品→下订单→选择送货方式→选择支付方式→提交订单→配送上门→购物完成。<br/>"
				+ "\t\t2）优品团购物流程<br/>"
				+ "\t\t注册会员→进入优品团→选购商品→提交订单→订单提交成功→收到优品消费短信→购物完成。");
		list.add(problem);

		problem = new Problem();
		problem.setTitle("为什么我的页面选择不了货到付款？");
		problem.setContent("\t\t明悦优品货到付款暂时还不支持你所在的地区（下县地区暂不支持），如有不便，请您见谅。");
		list.add(problem);

		problem = new Problem();
		problem.setTitle("订单已提交成功，什么时候可以发货？");
		problem.setContent("\t\t\t您好，"
				+ "<br/>\t\t\t1）市区春、夏季：6月1日-9月30日的订单。"
				+ "<br/>\t\t\t当日10:00前提交订单，当日13:00前送达；当日14:30前提交订单，当日17:30前送达；当日17:30前提交订单，当日20:30前送达；当日17:31后提交订单，次日13:00前送达。"
				+ "<br/>\t\t\t2）市区秋、冬季：10月1日-5月31日的订单。"
				+ "<br/>\t\t\t当日10:00前提交订单，当日13:00前送达；当日14:00前提交订单，当日17:00前送达；当日17:00前提交订单，当日20:00前送达；当日17:01后提交订单，次日13:00前送达。"
				+ "<br/>\t\t\t3）市郊、县区的订单，当日17:00前提交订单，次日18:00前送达。");
		list.add(problem);

		problem = new Problem();
		problem.setTitle("运费如何收取？");
		problem.setContent("\t\t您好，"
				+ "<br/>\t\t1）邢台市区：满39元，免运费，免超重费。不满39元，5元/单。"
				+ "<br/>\t\t2）邢台市郊、县区：满99元、1公斤内免运费；不满99元，1公斤内/10元单。每增加1公斤加1元，不足1公斤按1公斤计算。");
		list.add(problem);

		problem = new Problem();
		problem.setTitle("在优品网上买东西可以积分吗？");
		problem.setContent("\t\t您好，您需要先将会员卡和您的优品账户进行绑定，绑定成功之后使用该优品账户进行下单，自您的商品成功签收后24小时内系统会自动为您累计积分。");
		list.add(problem);

		problem = new Problem();
		problem.setTitle("购买遇到困难，怎样和你们联系？");
		problem.setContent("\t\t您好，您可拨打4000000000客服服务热线，也可登录商城首页选择在线咨询，我们将竭诚为您服务。");
		list.add(problem);

		// The adapter must be created only after every entry is added, because its constructor
		// sizes expandedStates from list.size(). An entry added later would have no flag, and
		// getView would get null for it.
		final ProblemAdapter adapter = new ProblemAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's holder gives its current state, and the flag is set to the
				// opposite. For example, tapping collapsed row 2 stores true, so the next redraw
				// shows its answer with the down arrow.
				ProblemAdapter.ViewHolder holder = (ProblemAdapter.ViewHolder)view.getTag();
				if (holder.contentView.getVisibility() == View.VISIBLE) {
					adapter.expandedStates.put(position, false);
				} else {
					adapter.expandedStates.put(position, true);
				}
				// Visibility is not changed here directly: notifyDataSetChanged makes the list
				// rebind its rows, and getView applies the new flag.
				adapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.back) {
			finish();
		}
	}

	/**
	 * Adapter over the activity's list. Because row views are recycled, expandedStates is the only
	 * record of which answers are open.
	 */
	class ProblemAdapter extends BaseAdapter {

		HashMap<Integer, Boolean> expandedStates = new HashMap<Integer, Boolean>();

		public ProblemAdapter() {
			for (int i = 0; i < list.size(); i++) {
				expandedStates.put(i, false);
			}
		}

		@Override
		public int getCount() {
			return list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered. The holder caches the three
			// child views in the tag so later binds skip the lookups.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				convertView = mInflater.inflate(R.layout.more_common_problem_item, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleView.setText(list.get(position).getTitle());		
			holder.contentView.setText(Html.fromHtml(list.get(position)
					.getContent()));
			// Both branches set visibility and the icon on every bind, since a recycled view may
			// still carry the state of the row it last showed.
			if (expandedStates.get(position)) {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.arrowView.setImageResource(R.drawable.bottom_arrow); 				
			} else {
				holder.contentView.setVisibility(View.GONE);
				holder.arrowView.setImageResource(R.drawable.right_arrow); 	
			}

			return convertView;
		}
		
		class ViewHolder {
			TextView titleView;
			ImageView arrowView;
			TextView contentView;
		}
	}

}
