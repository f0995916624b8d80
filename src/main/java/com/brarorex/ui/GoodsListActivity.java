/*
 * Shows a paged product list for either a search keyword or a category or home entry id. onCreate
 * reads the intent extras and the stored shop id, saves a search keyword to history, then builds
 * the list and requests page one. getGoodsData and the scroll listener share page, isAdd and
 * isLoading. A request sets isLoading and its callback clears it, appends the results, advances
 * page and recomputes isAdd. The scroll listener requests again only when the list is idle at its
 * end, more items remain and no request is running.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.GoodsListAdapter;
import com.brarorex.dao.HistorySearchWordDao;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.CategoryGoodsListParse;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.vo.CategoryGoodsList;
import com.brarorex.vo.Product;
import com.brarorex.vo.ProductList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品列表：flag为"search"时按关键词keyword搜索（并记入搜索历史），
 * 为"type"/"index"时列出分类或首页入口pid下的商品；title为标题。滑到底部分页加载。
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv_goods;
	private TextView emptyView;
	private List<Product> goodsList = new ArrayList<Product>();
	private GoodsListAdapter goodsListAdapter;

	private String flag;
	private String keyword;
	private String pid;
	private String titleName;
	private String sellerid;
	/**
	 * The 1-based page number for the next request. It advances only after a response that carried
	 * at least one product.
	 */
	private int page = 1;
	private int per_page = 10;
	/**
	 * True while the server reports more products than are held. It gates further page loads.
	 */
	private boolean isAdd = true;
	/**
	 * Set before each request and cleared in its callback, so a scroll stop cannot start a second
	 * load while one is running.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		flag = getIntent().getStringExtra("flag");
		keyword = getIntent().getStringExtra("keyword");
		pid = getIntent().getStringExtra("pid");
		titleName = getIntent().getStringExtra("title");
		sellerid = MultiSPHelper.getString(this, MultiSPHelper.multiShopId, "");
		// With an empty search keyword, nothing is stored and the title is not replaced by the
		// keyword.
		if ("search".equals(flag) && !TextUtils.isEmpty(keyword)) {
			// 记入搜索历史，SearchActivity读取
			new HistorySearchWordDao(this).add(keyword);
			if (TextUtils.isEmpty(titleName)) {
				titleName = keyword;
			}
		}
		init();
		getGoodsData();
	}

	private void init() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleName == null ? "" : titleName);
		findViewById(R.id.back).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		goodsListAdapter = new GoodsListAdapter(this, goodsList);
		lv_goods.setAdapter(goodsListAdapter);
		lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastVisibleItem;
			private int totalItemCount;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastVisibleItem is one past the last visible index, so it equals totalItemCount
				// only when the final row is on screen. For example, first index 5 with 5 rows
				// visible and 10 items gives 10 == 10, and a load is tried once scrolling stops.
				if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
					if (isAdd && !isLoading) {
						getGoodsData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastVisibleItem = firstVisibleItem + visibleItemCount;
				this.totalItemCount = totalItemCount;
			}
		});
	}

	/**
	 * 获取商品数据
	 */
	private void getGoodsData() {
		isLoading = true;
		RequestVo requestVo = new RequestVo();
		HashMap<String, String> map = new HashMap<String, String>();
		if ("search".equals(flag)) {
			map.put("keyword", keyword);
		}
		if (pid != null) {
			map.put("pid", pid);
		}
		map.put("flag", flag == null ? "" : flag);
		map.put("page", Integer.toString(page));
		map.put("per_page", Integer.toString(per_page));
		// sellerid is an empty string when no shop id is stored.
		map.put("sellerid", sellerid);
		requestVo.reqMap = map;
		requestVo.requestUrl = "http://www.shop.example/api/newProductlist";
		requestVo.parserJson = new CategoryGoodsListParse();
		getDataFromServerNew(0, true, requestVo, new DataCallback<CategoryGoodsList>() {
			@Override
			public void processData(CategoryGoodsList paramObject, boolean paramBoolean) {
				isLoading = false;
				// A null response leaves page and isAdd unchanged, so the next idle scroll at the
				// end asks for the same page again.
				if (paramObject == null || paramObject.getSearchListVO() == null) {
					return;
				}
				ProductList slp = paramObject.getSearchListVO();
				if (slp.getSlp() != null && slp.getSlp().size() > 0) {
					goodsList.addAll(slp.getSlp());
					page++;
				}
				// Compares the server total with everything loaded so far. With a total of 25 and
				// pages of 10, isAdd stays true after 10 and 20 items and becomes false at 25.
				isAdd = slp.getTotal_count() > goodsList.size();
				goodsListAdapter.notifyDataSetChanged();
				// The empty hint appears only when nothing has been loaded across all pages.
				emptyView.setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
			}
		});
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
