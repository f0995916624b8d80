/*
 * Shows the group-buy home screen: a list of partner shops whose header holds a banner carousel, a
 * category grid and activity rows sorted by floor. onCreate binds the views, builds the header
 * adapters and wires pull-to-refresh and load-more before it starts the location helper, whose
 * callback makes the first loadHomeData call. Every request sends the current page and page size.
 * Page 1 replaces all four data lists, later pages only append partners, and each non-null
 * response advances page. Load-more keeps requesting while fewer partners are held than the
 * server's partnerCount, and a refresh resets page to 1 and restarts the helper.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.adapter.CategoryAdapter;
import com.brarorex.adapter.FloorAdapter;
import com.brarorex.adapter.ShopListAdapter;
import com.brarorex.device.BannerPanel;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TuanHomeParse;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.vo.ActivitysLs2;
import com.brarorex.vo.BannerLs;
import com.brarorex.vo.CategoriesItem;
import com.brarorex.vo.TuanHome;
import com.brarorex.vo.TuanPartner;
import com.brarorex.wm.image.LocationHelper;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TuanMainActivity extends BaseFragment implements View.OnClickListener
{

    // Constants
    private static final int INITIAL_PAGE = 1;
    /**
     * Sent as the count parameter; with 10 per page and a partnerCount of 25, three responses are
     * needed before the list holds every partner.
     */
    private static final int PAGE_SIZE = 10;

    // Header components
    private View headerView;
    private BannerPanel bannerView;
    private GridView categoryGrid;
    private ListView specialList;
    private FloorAdapter specialAdapter;
    private CategoryAdapter categoryAdapter;

    // Main components
    private MySwipeRefreshLayout refreshLayout;
    private ListView mainList;
    private ShopListAdapter partnerAdapter;

    // Data
    private List<ActivitysLs2> activities = new ArrayList<>();
    /**
     * activities and categories are shared by reference with specialAdapter and categoryAdapter,
     * so loadHomeData clears and refills them in place and then notifies the adapters rather than
     * assigning new lists.
     */
    private List<CategoriesItem> categories = new ArrayList<>();
    private ArrayList<BannerLs> banners = new ArrayList<>();
    /**
     * Held by partnerAdapter through the reference passed in setupPartnerList, so it is only
     * cleared and appended in place; its size compared with partnerCount decides whether load-more
     * fetches another page.
     */
    private List<TuanPartner> partners = new ArrayList<>();

    // Location
    private String lon, lat;

    // Screen properties
    private int screenWidth;

    // Loading helpers
    private LoadMoreHelper loadMoreController;
    /**
     * A new helper is made by every initLocation call; its callback starts each page-1 load, and
     * the loadHomeData response handler calls hide on it.
     */
    private LocationHelper refreshHelper;

    // Pagination
    private int page = INITIAL_PAGE;
    /**
     * page is the next page to request: value 1 makes the response rebuild the header data, and it
     * is incremented after every non-null response, whether or not that response held partners.
     */
    private int pageSize = PAGE_SIZE;
    /**
     * Total partner count from the latest response; it starts at 0, so a load-more event before
     * any response finds 0 < 0 false and disables load-more until a refresh enables it again.
     */
    private int partnerCount;

    // Context
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_main_new);

        mContext = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The order matters: bindViews sets mainList, which setupAdapters needs for the header,
        // and setupPartnerList creates loadMoreController, which the loadHomeData callback uses;
        // initLocation, which leads to the first request, therefore runs last.
        bindViews();
        setupAdapters();
        setupRefresh();
        setupPartnerList();
        initLocation();
    }

    /**
     * Starts the helper; its callback clears the coordinates and reloads the home data.
     */
    private void initLocation()
    {
        // The result code is ignored: every callback blanks lat and lon and loads the home data,
        // so each request sends empty coordinates.
        refreshHelper = new LocationHelper(this, new LocationHelper.LocationListener() {
            @Override
            public void onResult(int result)
            {
                lat = "";
                lon = "";
                loadHomeData();
            }
        });
        refreshHelper.setActive(true);
        // notifyListener is called right after activation; the listener above is what starts
        // loadHomeData.
        refreshHelper.notifyListener();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (refreshHelper != null)
        {
            // Stops the helper held at destroy time; the field is null only if initLocation never
            // ran.
            refreshHelper.onStop();
        }
    }

    private void setupAdapters()
    {
        // Create and configure header
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_tuan_main, null);
        bannerView = new BannerPanel(this, headerView);
        bannerView.start();

        // Configure category grid
        categoryGrid = (GridView) headerView.findViewById(R.id.gv_btns);
        // A transparent selector drawable, so tapping a category shows no highlight.
        categoryGrid.setSelector(new ColorDrawable(0));
        categoryAdapter = new CategoryAdapter(this, categories);
        categoryGrid.setAdapter(categoryAdapter);

        // Configure special list
        specialList = (ListView) headerView.findViewById(R.id.lv_special);
        specialAdapter = new FloorAdapter(this, activities, screenWidth);
        specialList.setAdapter(specialAdapter);

        // Add header to main list
        mainList.addHeaderView(headerView);
    }

    private void loadHomeData()
    {
        // The response handler below resets the refresh helper, the load-more flag and the swipe
        // spinner first, before checking result, so these are cleared even when the request yields
        // null.
        RequestConfig config = new RequestConfig();
        config.url = "https://groupbuy.example/api/tuanHome";

        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", "");
        params.put("page", "" + page);
        params.put("count", "" + pageSize);
        // The values are concatenated into strings; after the location callback both are empty, so
        // empty coordinates are sent.
        params.put("lon", "" + lon);
        params.put("lat", "" + lat);

        config.params = params;
        config.parser = new TuanHomeParse();

        sendRequestWithLoading(0, true, config, new ResultCallback<TuanHome>()
        {
            @Override
            public void onResult(TuanHome result, boolean success)
            {
                refreshHelper.hide();
                loadMoreController.setLoading(false);

                if (refreshLayout != null && refreshLayout.isRefreshing())
                {
                    refreshLayout.setRefreshing(false);
                }

                if (result != null)
                {
                    // Only a page-1 response replaces the header data; later pages skip this block
                    // and only append partners below.
                    if (page == 1)
                    {
                        activities.clear();
                        categories.clear();
                        banners.clear();
                        // partners is cleared here too, so a refresh drops all pages loaded before
                        // it.
                        partners.clear();

                        if (result.wheelCarouseItems != null)
                        {
                            banners.addAll(result.wheelCarouseItems);
                            bannerView.setBanners(banners);
                        }

                        if (result.recommendactivitys != null)
                        {
                            activities.addAll(result.recommendactivitys);
                            // Sorts activities ascending by floor; for equal floors the comparator
                            // returns -1, putting lhs first.
                            Comparator<ActivitysLs2> floorComparator = new Comparator()
                            {
                                @Override
                                public int compare(Object lhs, Object rhs)
                                {
                                    return compareFloor((ActivitysLs2) lhs, (ActivitysLs2) rhs);
                                }

                                public int compareFloor(ActivitysLs2 lhs, ActivitysLs2 rhs)
                                {
                                    return lhs.floor <= rhs.floor ? -1 : 1;
                                }
                            };
                            Collections.sort(activities, floorComparator);
                        }

                        specialAdapter.notifyDataSetChanged();

                        if (result.categoriesItems != null)
                        {
                            categories.addAll(result.categoriesItems);
                        }
                        categoryAdapter.notifyDataSetChanged();

                        // The grid is hidden when the response held no categories, e.g. a null
                        // categoriesItems leaves the list empty after the clear above.
                        if (categories.size() > 0)
                        {
                            categoryGrid.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            categoryGrid.setVisibility(View.GONE);
                        }
                    }

                    if (result.partnerList != null)
                    {
                        partners.addAll(result.partnerList);
                    }
                    partnerAdapter.notifyDataSetChanged();
                    // Advanced after every non-null result; e.g. once page 1 has loaded, the next
                    // load-more requests page 2.
                    page++;
                    partnerCount = result.partnerCount;
                }
            }
        });
    }

    private void bindViews()
    {
        Button rightButton = (Button) findViewById(R.id.rightBtn);
        rightButton.setText("团购订单");
        rightButton.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("速购团");

        findViewById(R.id.back).setOnClickListener(this);

        mainList = (ListView) findViewById(R.id.lv_main);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sr_refresh);

        partnerAdapter = new ShopListAdapter(this, partners);
        // setupPartnerList later creates a new partnerAdapter and sets it on mainList, replacing
        // both assignments made here.
        mainList.setAdapter(specialAdapter);
    }

    private void setupPartnerList()
    {
        partnerAdapter = new ShopListAdapter(mContext, partners);
        mainList.setAdapter(partnerAdapter);

        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Logic to adjust position due to the header view.
                if (position >= 1 && position - 1 < partners.size() && partners.get(position - 1) != null)
                {
                    Intent intent = new Intent(mContext, TuanShopActivity.class);
                    intent.putExtra("partnerId", partners.get(position - 1).getId());
                    intent.putExtra("partnerName", partners.get(position - 1).getPartnername());
                    startActivity(intent);
                }
            }
        });

        // Fetches the next page while partners.size() < partnerCount; e.g. with 20 held of 25 it
        // loads page 3, and with 25 of 25 it disables load-more instead.
        loadMoreController = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                if (partners.size() < partnerCount)
                {
                    loadHomeData();
                }
                else
                {
                    loadMoreController.setLoadMoreEnabled(false);
                }
            }
        });

        loadMoreController.attachToList(mainList, partnerAdapter);
        loadMoreController.setLoadMoreEnabled(true);
    }

    private void setupRefresh()
    {
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sr_refresh);
        refreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to page 1 makes the next response clear and rebuild every list;
                // load-more is re-enabled because reaching the end of the list may have switched
                // it off.
                page = 1;
                // Each refresh makes a new location helper, and its callback performs the reload.
                initLocation();

                if (loadMoreController != null)
                {
                    loadMoreController.setLoadMoreEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.back)
        {
            finish();
        }
        else if (id == R.id.rightBtn)
        {
            // Opens the order list when logged in, otherwise the login screen.
            startActivity(ApiClient2.isLoggedIn(mContext)
                    ? new Intent(mContext, TuanOrderListNewActivity.class)
                    : new Intent(mContext, LoginActivity.class));
        }
    }
}
