/*
 * Lists the shops in one mask category, given by the "pid" extra, ten per request under a header
 * image sized from the screen width. loadPartners fetches the page held in page and appends the
 * results to partners, which the adapter shows. On page 1 it clears the list first and then
 * advances page. Pull-to-refresh resets page to 1, and LoadMoreHelper requests the next page while
 * the adapter count is below totalCount. Tapping a shop opens MaskShopActivity, and either
 * reservation button opens the order list or the login screen.
 */
package com.brarorex.ui.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TuanPartnerListParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.mask.adapter.ShopAdapter;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.TuanPartner;
import com.brarorex.vo.TuanPartnerCategoryList;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 口罩分类商家列表
 * Intent
 * pid 分类ID
 */
public class MaskMainActivity extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private ShopAdapter adapter;
    /**
     * The same list object is given to ShopAdapter, so changes must be followed by
     * notifyDataSetChanged.
     */
    private List<TuanPartner> partners = new ArrayList<>();
    private String lat, longitude;
    /**
     * Next page to request; it advances only after a non-empty result, so a failed or empty load
     * retries the same page.
     */
    private int page = 1;
    private int pageSize = 10;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Server-reported total, compared with the adapter count to decide whether more pages exist.
     */
    private int totalCount;
    private View headerView;
    private ImageView headImageView;
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tuan_category);
        mContext = this;
        if (getIntent() != null) {
            pid = getIntent().getStringExtra("pid");
        }
        // setupList must run before resetQuery, because the load callback uses loadMoreHelper and
        // adapter, which setupList creates.
        bindViews();
        setupRefresh();
        setupList();
        resetQuery();
    }


    /**
     * Sets the coordinates to empty strings; left null, the "" + null concatenation in
     * loadPartners would send the text "null".
     */
    private void resetQuery() {
        lat ="";
        longitude ="";
        loadPartners();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadPartners() {
        RequestConfig requestConfig = new RequestConfig();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("columnId", "" + pid);
        parameters.put("page", "" + page);
        parameters.put("count", "" + pageSize);
        parameters.put("lon", "" + longitude);
        parameters.put("lat", "" + lat);
        requestConfig.params = parameters;
        requestConfig.url = "http://mask.store.example/api/reserveCategoriesPage";
        requestConfig.parser = new TuanPartnerListParse();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<TuanPartnerCategoryList>() {
            @Override
            public void onResult(TuanPartnerCategoryList result, boolean isCache) {
                // Loading is cleared and the spinner stopped before the result is checked, so a
                // failed load still allows another load-more or refresh.
                loadMoreHelper.setLoading(false);
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // An empty or null result leaves the list and page untouched, so a refresh that
                // returns nothing keeps the old rows.
                if (result != null && result.getPartnerList() != null && result.getPartnerList().size() > 0) {

                    if (page == 1) {
                        partners.clear();
                    }
                    if (!StringUtils.isEmpty(result.getPicUrl()))
                        FinalBitmap.create(getApplication()).display(headImageView, result.getPicUrl());
                    partners.addAll(result.getPartnerList());
                    adapter.notifyDataSetChanged();
                    // For example, with a total of 25, pages 1, 2 and 3 bring the list to 10, 20
                    // and 25 rows, and page ends at 4.
                    page++;
                    totalCount = result.getTotal();
                }

            }
        });


    }

    private void bindViews() {

        ((TextView) this.findViewById(R.id.title)).setText("商品预约");
        this.findViewById(R.id.back).setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setText("我的预约");
        rightBtn.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.lv_main);
        swipeRefreshLayout = (MySwipeRefreshLayout) this.findViewById(R.id.sr_special);
        findViewById(R.id.btn_list).setOnClickListener(this);
        // The shared layout's sort row calls filter1, which only the group-buy category list has.
        findViewById(R.id.tv_filter).setVisibility(View.GONE);
    }

    private void setupList() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.head_image, null);
        headImageView = (ImageView) headerView.findViewById(R.id.img);
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;
        // Half the screen width by integer division, for example 1080 pixels wide gives a header
        // 540 pixels tall.
        int height = width / 2;
        ViewGroup.LayoutParams layoutParams = headImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        headImageView.setLayoutParams(layoutParams);

        // The header takes list position 0, so shop rows start at position 1.
        listView.addHeaderView(headerView);
        adapter = new ShopAdapter(this, partners);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header image; any other position maps to partners index
                // position - 1, for example position 3 opens partners.get(2).
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, MaskShopActivity.class);
                intent.putExtra("partnerId", partners.get(position - 1).getId());
                intent.putExtra("partnerName", partners.get(position - 1).getPartnername());
                startActivity(intent);
            }
        });
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With a total of 25, loading continues at counts 10 and 20, and at 25 load-more
                // is switched off instead of requesting again.
                if (adapter.getCount() < totalCount) {
                    loadPartners();
                } else
                    loadMoreHelper.setLoadMoreEnabled(false);
            }
        });
        loadMoreHelper.attachToList(listView, adapter);
        loadMoreHelper.setLoadMoreEnabled(true);
    }

    private void setupRefresh() {
        swipeRefreshLayout = (MySwipeRefreshLayout) this.findViewById(R.id.sr_special);
        swipeRefreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPartners();
                // setupRefresh runs before setupList, so loadMoreHelper may still be null; once it
                // exists, refreshing re-enables load-more that an earlier last page turned off.
                if (loadMoreHelper != null)
                    loadMoreHelper.setLoadMoreEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.btn_list:
            // Both buttons behave the same: open the reservation list when logged in, otherwise
            // the login screen.
            case R.id.rightBtn:
                if (ApiClient2.isLoggedIn(mContext)) {
                    intent = new Intent(mContext, MaskOrderListActivity.class);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                mContext.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
