/*
 * Shows a paged list of group-buy products for a category passed in by the caller, with
 * pull-to-refresh and loading of further pages as the list scrolls. onCreate reads the category,
 * builds the views, wires the refresh and load-more listeners, then requests the first page. Each
 * request is built from the shared page counter. A non-empty reply appends its items to the list
 * the adapter is bound to, advances the page and stores the server's total count. Load-more
 * compares that total with the adapter count to decide whether to fetch again.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mobstat.StatService;
import com.brarorex.adapter.TuanProductAdapter;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.GroupInfoListParser;
import com.brarorex.vo.GroupInfoList;
import com.brarorex.vo.TGProduct;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购列表，支持下拉刷新和分页加载。
 */
public class TuanGouMainNew extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty reply and is reset
     * to 1 by pull-to-refresh.
     */
    private int page = 1;
    private int perPage = 10;
    /**
     * Total item count from the last non-empty reply. It stays zero until one arrives, so a
     * load-more before then disables further loading instead of fetching.
     */
    private int totalCount;

    private MySwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private TuanProductAdapter productAdapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Shared by reference with the adapter and changed in place rather than replaced, so
     * notifyDataSetChanged picks up the new items.
     */
    private List<TGProduct> products = new ArrayList<>();

    /** 分类 id，由上一页通过 strCid 传入。 */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_main_new);
        mContext = this;

        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("strCid");
            // Records a statistics event carrying the category id; this is skipped when there is
            // no intent.
            StatService.onEvent(mContext, "108", categoryId, 1);
        }

        // The list and refresh helpers must exist before loadProductList, because its callback
        // uses loadMoreHelper, swipeRefreshLayout and productAdapter.
        initViews();
        initSwipeRefresh();
        initList();
        loadProductList();
    }

    // ── 数据加载 ──

    private void loadProductList() {
        RequestConfig config = new RequestConfig();
        // Page and per_page are read from the fields at call time; the first load asks for
        // page=1&per_page=10.
        config.url = "http://tuan.shop.example/api/tuan/list"
                + "?page=" + page + "&per_page=" + perPage
                + "&strCid=" + categoryId;
        config.parser = new GroupInfoListParser();

        sendRequestWithLoading(0, true, config,
                new ResultCallback<GroupInfoList>() {
                    @Override
                    public void onResult(GroupInfoList result, boolean fromCache) {
                        // The loading flag and refresh spinner are cleared whatever the reply
                        // holds, including null or empty replies.
                        loadMoreHelper.setLoading(false);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (result != null && result.getLi() != null && result.getLi().size() > 0) {
                            // Only a first-page reply with items replaces the list, so an empty
                            // reply after a refresh leaves the old items on screen.
                            if (page == 1) {
                                products.clear();
                            }
                            products.addAll(result.getLi());
                            productAdapter.notifyDataSetChanged();
                            // With a total of 25, the first reply gives 10 items and page becomes
                            // 2, the next gives 20, the next 25. Load-more then sees 25 < 25 as
                            // false and turns itself off.
                            page++;
                            totalCount = result.getCount();
                        }
                    }
                });
    }

    // ── 初始化 ──

    private void initViews() {
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setText("团购订单");
        rightBtn.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("速购团");

        findViewById(R.id.back).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_main);
    }

    private void initList() {
        productAdapter = new TuanProductAdapter(mContext, products);
        listView.setAdapter(productAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Reads the item through the adapter view at the tapped position and opens its
                // detail screen with its id and name.
                TGProduct item = (TGProduct) parent.getItemAtPosition(pos);
                if (item != null) {
                    Intent intent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
                    intent.putExtra("tid", item.getId());
                    intent.putExtra("tname", item.getName());
                    startActivity(intent);
                }
            }
        });

        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches again only while fewer items are shown than the server's total.
                // Otherwise load-more stays disabled until a refresh re-enables it.
                if (productAdapter.getCount() < totalCount) {
                    loadProductList();
                } else {
                    loadMoreHelper.setLoadMoreEnabled(false);
                }
            }
        });
        loadMoreHelper.attachToList(listView, productAdapter);
        loadMoreHelper.setLoadMoreEnabled(true);
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sr_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1. The list itself is only cleared when that reply
                // arrives with items.
                page = 1;
                loadProductList();
                if (loadMoreHelper != null) {
                    loadMoreHelper.setLoadMoreEnabled(true);
                }
            }
        });
    }

    // ── 点击事件 ──

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn:
                // The order list requires a login; without one, the login screen opens instead.
                if (ApiClient2.isLoggedIn(mContext)) {
                    startActivity(new Intent(mContext, TuanOrderListNewActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }
}
