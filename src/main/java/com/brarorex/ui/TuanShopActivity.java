/*
 * Shows one partner shop: a header with a swipeable image banner, dot indicators, name, hours,
 * address and a dial button, then a paged list of the shop's group-buy articles and a footer
 * holding an HTML description. onCreate builds the header before initViews, because the list needs
 * the header and footer views before its adapter is set. loadShop fetches one page at a time. Page
 * 1 also resets the articles and refills the banner and header fields. Each non-null response
 * appends articles, advances page and stores the article total that load-more checks against.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.baidu.mobstat.StatService;
import com.brarorex.adapter.BannerAdapter;
import com.brarorex.adapter.TuanGoodsAdapter2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TuanParnerParse;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.TuanPartner;
import com.brarorex.vo.TuanPartner.Article;
import com.brarorex.vo.TuanPartner.ImageLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuanShopActivity extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Both values come from the launching intent. The id selects the shop on the server and the
     * name becomes the screen title.
     */
    private String partnerId = "";
    private String partnerName = "";
    /**
     * TuanGoodsAdapter2 is given this list by reference, so it is changed in place and the adapter
     * notified.
     */
    private List<Article> articles = new ArrayList<Article>();
    private LoadMoreHelper pageLoader;
    private ListView listView;
    private int totalCount;
    private View footerView;
    private View headerView;
    private RecyclerView bannerView;
    /**
     * Images behind BannerAdapter, refilled on each page-1 response.
     */
    private ArrayList<ImageLink> featureImageList = new ArrayList<>();
    private TextView shopNameView;
    private TextView openTimeView;
    private TextView addressView;
    private TuanGoodsAdapter2 articleAdapter;
    private BannerAdapter bannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_shop);
        mContext = this;
        if (getIntent() != null) {
            partnerId = getIntent().getStringExtra("partnerId");
            partnerName = getIntent().getStringExtra("partnerName");

            // Records a statistics event labelled with the partner name each time the screen opens
            // with an intent.
            StatService.onEvent(mContext, "107", partnerName, 1);
        }
        initHeader();
        initViews();
        loadShop();
    }

    private void loadShop() {
        RequestConfig config = new RequestConfig();
        config.url = "http://mall.example/api/tuanPatnerHome";
        HashMap<String, String> params = new HashMap<>();
        params.put("partnerId", partnerId);
        params.put("page", "" + page);
        params.put("count", "" + pageSize);
        config.params = params;
        config.parser = new TuanParnerParse();

        sendRequestWithLoading(0, true, config, new ResultCallback<TuanPartner>() {
            @Override
            public void onResult(final TuanPartner result, boolean success) {
                // The loading flag is cleared on every response so later scrolls can load again.
                pageLoader.setLoading(false);
                // A null result changes nothing, so page stays put and the same page is requested
                // next time.
                if (result != null) {
                    // Header data is applied only from the first page; later pages just add
                    // articles.
                    if (page == 1) {
                        articles.clear();
                        featureImageList.clear();
                        if (result.getFeatureImageList() != null) {
                            featureImageList.addAll(result.getFeatureImageList());
                            bannerAdapter.notifyDataSetChanged();

                            bannerView.setVisibility(View.VISIBLE);
                            // A fresh dot list is built on each page-1 load. setOnScrollListener
                            // replaces the previous listener, so only the newest dots follow
                            // scrolling.
                            final List<ImageView> dots = new ArrayList<ImageView>();
                            LinearLayout lllDot = headerView.findViewById(R.id.lly_dot);
                            // addDots takes its count from the banner adapter, already notified
                            // above, so three images give three dots.
                            addDots(lllDot, bannerView, dots);
                            // 高亮第0个点
                            highlightDot(0, dots);

                            bannerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // The first visible item decides which dot lights up. With the
                                    // snap helper attached, this is normally the image snapped
                                    // into place.
                                    LinearLayoutManager linear = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    int position = linear.findFirstVisibleItemPosition();
                                    highlightDot(position, dots);
                                }
                            });
                        } else {
                            bannerView.setVisibility(View.GONE);
                        }

                        shopNameView.setText(result.getPartnername());
                        openTimeView.setText("营业时间：" + result.getBussinesstime());
                        addressView.setText(result.getAddress());
                        // The listener keeps this response's phone number. A missing number
                        // becomes an empty string, so the URI is just tel: and the dialer opens
                        // with no number.
                        headerView.findViewById(R.id.img_tel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tel = result.getMobilephone() == null ? "" : result.getMobilephone();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        });
                    }

                    // Articles are appended on every page, after the page-1 clear above, so a
                    // first page replaces the rows and later pages extend them.
                    if (result.getArticleList() != null) {
                        articles.addAll(result.getArticleList());
                        articleAdapter.notifyDataSetChanged();
                    }

                    // An empty description hides the footer; otherwise the description is rendered
                    // as HTML.
                    if (StringUtils.isEmpty(result.getDescription())) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        TextView decView = footerView.findViewById(R.id.tv_dec);
                        decView.setText(Html.fromHtml(result.getDescription()));
                    }

                    // For example, 25 articles at pageSize 10 let load-more keep requesting until
                    // all 25 are held, which takes three pages.
                    page++;
                    totalCount = result.getArticleCount();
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

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(partnerName);

        findViewById(R.id.back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_main);

        listView.addHeaderView(headerView);
        // The footer is added as not selectable, so tapping it gives no item click. The selectable
        // header takes list position 0.
        listView.addFooterView(footerView, null, false);
        articleAdapter = new TuanGoodsAdapter2(this, articles);
        listView.setAdapter(articleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the header view
                if (i - 1 >= 0 && articles.get(i - 1) != null) {
                    // Because the header takes position 0, position i maps to articles index i -
                    // 1; tapping position 3 opens index 2. tid and tname carry that article's id
                    // and name.
                    Intent tuanIntent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
                    tuanIntent.putExtra("tid", articles.get(i-1).getArticleId());
                    tuanIntent.putExtra("tname", articles.get(i-1).getArticleName());
                    startActivity(tuanIntent);
                }
            }
        });

        pageLoader = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more turns itself off once the held articles reach the server total.
                if (articles.size() < totalCount) {
                    loadShop();
                } else {
                    pageLoader.setLoadMoreEnabled(false);
                }
            }
        });
        pageLoader.attachToList(listView, articleAdapter);
        pageLoader.setLoadMoreEnabled(true);
    }

    private void initHeader() {
        // Header and footer are inflated without a parent, and ListView supplies their layout
        // params when they are added.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_tuan_shop, null);
        shopNameView = headerView.findViewById(R.id.tv_shop_name);
        openTimeView = headerView.findViewById(R.id.tv_open_time);
        addressView = headerView.findViewById(R.id.tv_shop_add);

        bannerView = headerView.findViewById(R.id.rv_banner);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        bannerView.setLayoutManager(linearLayoutManager);
        // attachToRecyclerView throws if a fling listener is already set, so it is cleared first.
        // LinearSnapHelper then settles each fling on the nearest image.
        bannerView.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(bannerView);
        bannerAdapter = new BannerAdapter(this, featureImageList);
        bannerView.setAdapter(bannerAdapter);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_tuan_shop, null);
    }

    private void addDots(LinearLayout container, RecyclerView scrollView, List<ImageView> dotViews) {
        // Old dots are removed first, so a repeated page-1 load doesn't stack a second row of
        // indicators.
        container.removeAllViews();
        for (int i = 0; i < scrollView.getAdapter().getItemCount(); i++) {
            ImageView image = new ImageView(mContext);
            image.setBackgroundResource(R.drawable.dot1);
            // Each dot is 5 dp square, while the left margin of 5 is in raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    BitmapEncoder.dpToPx(mContext, 5), BitmapEncoder.dpToPx(mContext, 5)));
            params.leftMargin = 5;
            container.addView(image, params);
            dotViews.add(image);
        }
    }

    private void highlightDot(int position, List<ImageView> dotViews) {
        // With no banner images there are no dots, so the method returns before indexing into the
        // list.
        if (dotViews.size() == 0) {
            return;
        }
        // Every dot is reset before the chosen one is marked, leaving exactly one highlighted.
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setImageResource(R.drawable.point1);
        }
        dotViews.get(position).setImageResource(R.drawable.point2);
    }
}
