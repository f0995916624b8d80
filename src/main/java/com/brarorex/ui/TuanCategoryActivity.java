/*
 * Lists the partners of one category in a paged, pull-to-refresh list, with a drop-down popup of
 * sort options. The category id and title arrive as intent extras. loadPartners sends the page,
 * page size and location to the server and appends each non-empty result to partnerList, which
 * backs the adapter. A refresh resets to page one and each successful load advances the page.
 * Scrolling loads more only while the adapter holds fewer rows than the server total. Tapping a
 * row opens that partner's shop.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.adapter.FilterAdapter;
import com.brarorex.adapter.TuanPartnerAdapter;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TuanPartnerListParse;
import android.widget.PopupWindow;
import com.brarorex.vo.TuanPartner;
import com.brarorex.vo.TuanPartnerCategoryList;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuanCategoryActivity extends BaseFragment implements View.OnClickListener {
	private MySwipeRefreshLayout swipeRefresh;
	private ListView listView;
	private TuanPartnerAdapter partnerAdapter;
	private LoadMoreHelper loadMoreHelper;
	/**
	 * Shared by the adapter and the item click handler, so a tapped row is looked up by its
	 * position in this list.
	 */
	private List<TuanPartner> partnerList = new ArrayList<TuanPartner>();
	private int totalCount;
	/**
	 * 1-based page to request next; it only advances after a load that returned rows.
	 */
	private int page = 1;
	private int pageCount = 10;
	private String pid;
	private String title;

	// sort
	private PopupWindow filterPopup;
	private FilterAdapter filterAdapter;
	private List<String> filterItems = new ArrayList<String>();

	// 首次定位信息
	private Context mContext;
	private String lat;
	private String lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuan_category);

		mContext = this;
		if (getIntent() != null) {
			pid = getIntent().getStringExtra("pid");
			title = getIntent().getStringExtra("title");
		}

		// 初始化控件
		initViews();
		//初始化下拉刷新
		initRefresh();

		// 初始化listview
		initListAndLoadMore();
		// 初始化删选条件
		initFilterItems();
		//初始化参数
		initRequestParams();
	}

	/**
	 * Empty strings mark that no location is known. This also fires the first page load, so it
	 * must run after the adapter and load-more helper exist, which the order in onCreate ensures.
	 */
	private void initRequestParams() {
		// 表示没有定位到用户位置
		lat = "";
		lon = "";
		loadPartners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The popup and its adapter are created on the first tap only; later taps refresh the adapter,
	 * and every tap toggles the popup between shown and dismissed.
	 */
	public void filter1(View v) {

		if (filterPopup == null) {
			filterPopup = createFilterPopup(v);
			ListView filterList = (ListView) filterPopup.getContentView().findViewById(R.id.lv_list);
			filterAdapter = new FilterAdapter(this, filterItems);
			filterList.setAdapter(filterAdapter);
		} else {
			filterAdapter.notifyDataSetChanged();
		}

		if (filterPopup.isShowing()) {
			filterPopup.dismiss();
		} else {

			filterPopup.showAsDropDown(v);
		}
	}

	private void initFilterItems() {
		filterItems.add("离我最近");
		filterItems.add("销量最高");
		filterItems.add("最新上线");
	}

	private PopupWindow createFilterPopup(View v) {

		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
		PopupWindow window = new PopupWindow(this);
		window.setContentView(contentView);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		// A colour value of 0 is fully transparent; with outside touch and focus enabled, a tap
		// outside the popup dismisses it.
		window.setBackgroundDrawable(new ColorDrawable(0000000000));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		return window;
	}

	

	/**
	 * 加载具体的分类商家
	 */
	private void loadPartners() {
		final RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();

		// 分类id 
		params.put("columnId", "" + pid);
		// 分页页码
		params.put("page", "" + page);
		// 每页大小
		params.put("count", "" + pageCount);
		//首次定位用户经纬度
		params.put("lon", ""+lon);
		params.put("lat", ""+lat);

		config.params = params;
		config.url = "https://tuan.mall.example/api/tuanCategoriesPage";
		config.parser = new TuanPartnerListParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<TuanPartnerCategoryList>() {
			@Override
			public void onResult(TuanPartnerCategoryList result, boolean success) {

				// The loading flag and the refresh spinner are reset on every response, including
				// failures and empty pages.
				loadMoreHelper.setLoading(false);
				if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
					swipeRefresh.setRefreshing(false);
				}

				// A missing or empty result changes nothing, so the same page is requested again
				// on the next load-more or refresh.
				if (result != null && result.getPartnerList() != null && result.getPartnerList().size() > 0) {
					// Page 1 means a first load or a pull-to-refresh, so the old rows are dropped
					// before the new ones are appended.
					if (page == 1) {
						partnerList.clear();
					}

					partnerList.addAll(result.getPartnerList());
					partnerAdapter.notifyDataSetChanged();
					page += 1;
					totalCount = result.getTotal();
				}
			}
		});
	}

	private void initViews() {

		TextView titleLabel = (TextView) this.findViewById(R.id.title);
		titleLabel.setText(title);

		View backBtn = this.findViewById(R.id.back);
		backBtn.setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.lv_main);

		swipeRefresh = (MySwipeRefreshLayout) this.findViewById(R.id.sr_special);
	}

	private void initListAndLoadMore() {

		partnerAdapter = new TuanPartnerAdapter(this, partnerList);
		listView.setAdapter(partnerAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(mContext, TuanShopActivity.class);
				intent.putExtra("partnerId", partnerList.get(position).getId());
				intent.putExtra("partnerName", partnerList.get(position).getPartnername());

				startActivity(intent);
			}
		});

		loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Example: with totalCount 25 and 10 rows per page, counts of 10 and 20 trigger
				// pages 2 and 3; at 25 the count is no longer below the total and load-more is
				// switched off until a refresh. Before the first result totalCount is 0, so a
				// load-more then disables loading at once.
				if (partnerAdapter.getCount() < totalCount) {

					loadPartners();
				} else {
					loadMoreHelper.setLoadMoreEnabled(false);
				}
			}
		});

		loadMoreHelper.attachToList(listView, partnerAdapter);
		loadMoreHelper.setLoadMoreEnabled(true);
	}
	
	private void initRefresh() {
		swipeRefresh = (MySwipeRefreshLayout) findViewById(R.id.sr_special);
		swipeRefresh.setColorSchemeResources(R.color.cl_orange_ff7701);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes the response replace the list; load-more is re-enabled because
				// reaching the total may have switched it off.
				page = 1;
				loadPartners();
				if(loadMoreHelper != null){
					loadMoreHelper.setLoadMoreEnabled(true);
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
}
