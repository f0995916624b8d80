/*
 * Shows a paged list of group-buy products for the id passed in the launching intent, fetched from
 * a remote endpoint. onCreate reads the extras, then builds the header views, pull-to-refresh and
 * the list with its scroll loader, and only then starts the first load. The page, totalCount and
 * products fields are shared by the response callback, the refresh listener and the load-more
 * listener. Page 1 replaces the list, later pages append to it, and page only advances when a
 * non-empty result arrives. Tapping an item opens its detail screen, and the header button opens
 * the order list or the login screen.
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
import java.util.HashMap;
import java.util.List;

public class TuanSpecialNewActivity extends BaseFragment implements View.OnClickListener {

    private MySwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TuanProductAdapter adapter;
    private Context mContext;
    private String cid;

    /**
     * Next page to request: it starts at 1 and goes up by one after each non-empty response, so it
     * stays one past the last loaded page.
     */
    private int page = 1;
    private int perPage = 10;
    /**
     * Total count reported by the server, compared with the adapter's row count to decide whether
     * more pages exist; it stays 0 until the first response.
     */
    private int totalCount;
    private List<TGProduct> products = new ArrayList<TGProduct>();
    private LoadMoreHelper scrollLoader;
    /**
     * Sent as the where parameter unless the intent carries a "where" extra.
     */
    private String where = "wheel";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_main_new);
        mContext = this;

        if (getIntent() != null) {
            cid = getIntent().getStringExtra("strCid");
            StatService.onEvent(mContext, "109", cid, 1);
            // The hasExtra check keeps the default instead of overwriting it with null when the
            // extra is absent.
            if (getIntent().hasExtra("where")) {
                where = getIntent().getStringExtra("where");
            }
        }

        // Order matters: the callback in loadData uses scrollLoader and adapter, so initList must
        // run before loadData; the refresh listener null-checks scrollLoader, so initRefresh may
        // come first.
        initViews();
        initRefresh();
        initList();
        loadData();
    }

    private void loadData() {
        RequestConfig config = new RequestConfig();
        config.url = "http://tuan.store.example/api/special/tuan";
        config.params = new HashMap<>();
        config.params.put("page", page + "");
        config.params.put("per_page", perPage + "");
        // With no strCid extra, cid is null and the concatenation sends the text null.
        config.params.put("sid", cid + "");
        config.params.put("where", where+"");
        config.parser =  new GroupInfoListParser();
        sendRequestWithLoading(1, true, config,
                new ResultCallback<GroupInfoList>() {

                    @Override
                    public void onResult(GroupInfoList groupInfoList, boolean status) {
                        // The loading flag is cleared and the spinner stopped on every callback,
                        // with or without data.
                        scrollLoader.setLoading(false);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A null or empty result leaves the products, page and totalCount
                        // untouched, so the next load asks for the same page again.
                        if (groupInfoList != null && groupInfoList.getLi() != null && groupInfoList.getLi().size() > 0) {
                            // Page 1 means the first load or a pull-to-refresh, so the old rows
                            // are dropped before the new ones are added.
                            if (page == 1) {
                                products.clear();
                            }
                            products.addAll(groupInfoList.getLi());
                            adapter.notifyDataSetChanged();
                            page++;
                            // Example: with a count of 25 and perPage 10, three loads leave 25
                            // rows and page at 4, and the next onLoadMore disables loading.
                            totalCount = groupInfoList.getCount();
                        }
                    }
                });
    }

    private void initViews() {
        Button btnOrder = findViewById(R.id.rightBtn);
        btnOrder.setText("团购订单");
        btnOrder.setOnClickListener(this);
        TextView textView = findViewById(R.id.title);
        textView.setText("优选团");
        
        View backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        listView = findViewById(R.id.lv_main);
    }

    private void initList() {
        adapter = new TuanProductAdapter(mContext, products);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                TGProduct product = (TGProduct) (parent.getItemAtPosition(position));
                if (null != product) {
                    Intent intent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
                    intent.putExtra("tid", product.getId()); // tuan id
                    intent.putExtra("tname", product.getName());
                    startActivity(intent);
                }

            }

        });

        scrollLoader = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first response totalCount is 0, so an early load-more event disables
                // loading until a refresh enables it again.
                if (adapter.getCount() < totalCount) {
                    loadData();
                } else {
                    scrollLoader.setLoadMoreEnabled(false);
                }
            }
        });
        scrollLoader.attachToList(listView, adapter);
        scrollLoader.setLoadMoreEnabled(true);
    }
    
    private void initRefresh() {
        refreshLayout = findViewById(R.id.sr_refresh);
        refreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the callback clear the list; load-more is enabled
                // again because it may have been switched off after the last page.
                page = 1;
                loadData();
                if (scrollLoader != null) {
                    scrollLoader.setLoadMoreEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightBtn // 我的团购订单
                    : {
                Intent intent;
                // Only a logged-in user reaches the order list; anyone else is sent to the login
                // screen.
                if (ApiClient2.isLoggedIn(mContext)) {
                    intent = new Intent(mContext, TuanOrderListNewActivity.class);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                startActivity(intent);
            }
            break;
            case R.id.back: finish(); break;
            default: break;
        }
    }

}
