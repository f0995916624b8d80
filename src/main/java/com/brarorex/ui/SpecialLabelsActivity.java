/*
 * Shows a topic's products in a paged list with a horizontal row of label filters, all loaded from
 * a server endpoint. onCreate reads the intent extras, builds the views, attaches the scroll
 * loader and requests the first page. Each request is built by getHm from the shared page, labelid
 * and count fields. Its callback fills productLists, works out the page count and sets isAdd.
 * Picking a label resets page to 1 and fetches again. When a positive scan time is passed, a
 * countdown runs and, when it ends, reports the browse task to a second endpoint.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.brarorex.adapter.SpecialLabelAdapter;
import com.brarorex.adapter.SpecialLsAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.SpecialListParser;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.CommonUtil;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.Product1;
import com.brarorex.vo.SpecialLabel;
import com.brarorex.vo.SpecialList;
import com.brarorex.widget.DialogSpecialDetail;
import com.brarorex.wm.overall.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题列表
 */
public class SpecialLabelsActivity extends BaseActivity implements
        View.OnClickListener {
    private BrarorexApplication mApplication;
    private Context mContext;

    private RelativeLayout back;
    private TextView title;
    ListView listview;
    private String url;

    private SpecialLsAdapter mSpecialLsAdapter;
    private ListView lv_goods;

    private SpecialLabelAdapter labelAdapter;
    private RecyclerView rv_label;
    private ArrayList<SpecialLabel> labelArrayList = new ArrayList<>();

    /**
     * Empty until a label is tapped; it is sent as the labelid parameter to filter the products.
     */
    private String labelid = "";
    /**
     * Next page to request, starting at 1. setGoodsData moves it on after a page that held
     * products, and a label change resets it.
     */
    private int page = 1;
    /**
     * Page size sent with each request, and the divisor that turns the total count into a page
     * count.
     */
    private int count = 10;
    private int total_page;
    private int totalCount;

    private String sid;

    private List<Product1> productLists = new ArrayList<>();
    private String detailStr = "";

    private String titleStr = "";
    private boolean  firstTime = true;
    /**
     * Stays true while total_page is above page, meaning more pages remain; the scroll listener
     * loads only when it is set.
     */
    private boolean isAdd = true;
    /**
     * Blocks a second load while one is in flight. It is set before each request and cleared in
     * that request's callback.
     */
    private boolean isLoading = false;
    private String type;    // multi
    private String sellerId;
    private String where;

    private int scanTime; // 浏览任务的时间(s)
    private CountDownTimer countDownTimer;
    private String joinId;  //  浏览任务的任务id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        mApplication = BrarorexApplication.mApplication;
        mContext = this;
        url = "http://www.mall.example/api/special";

        if (getIntent() != null) {
            sid = getIntent().getStringExtra("sid");
            titleStr = getIntent().getStringExtra("title");
            if (getIntent().hasExtra("type"))
                type = getIntent().getStringExtra("type");
            else
                type = "";

            // Defaults to advert when the caller gives no where extra; it is sent only for the
            // multi type.
            if (getIntent().hasExtra("where"))
                where = getIntent().getStringExtra("where");
            else
                where = "advert";

            if ("multi".equals(type))
                url = url + "/branch";

            if (!StringUtils.isEmpty(titleStr)) {
                StatService.onEvent(mContext, "103", titleStr, 1);
            }

            // Without a sellerId extra, the stored multi-shop id is used, or an empty string if
            // none is stored.
            if (getIntent().hasExtra("sellerId"))
                sellerId = getIntent().getStringExtra("sellerId");
            else
                sellerId = MultiSPHelper.getString(mContext, MultiSPHelper.multiShopId, "");

            // A missing or non-numeric value leaves scanTime at 0, which turns off the countdown.
            if (getIntent().hasExtra("scanTime")) {
                String scanTimeStr = getIntent().getStringExtra("scanTime");
                if (scanTimeStr != null && CommonUtil.isNum(scanTimeStr)) {
                    scanTime = Integer.parseInt(scanTimeStr);
                } else {
                    scanTime = 0;
                }
            }
            if (getIntent().hasExtra("scanTime"))
                joinId = getIntent().getStringExtra("joinId");
            else
                joinId = "";
        }
        initView();

        initLoadMore();
        getGoodsData();

        // Converts seconds to milliseconds, so 15 becomes 15000; 0 means there is no browse task.
        initCountDownTimer(scanTime * 1000);
    }
    //浏览任务
    public void initCountDownTimer(int time) {
        if(time == 0) {
            return;
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtil.show(getApplicationContext(), "浏览任务已完成~");
                scanMission();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from reporting the task after the screen has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Binds the title, back and detail buttons, the goods list and the label row. The label
     * adapter shares labelArrayList, so the labels appear once the callback fills that list and
     * notifies the adapter.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);

        if(StringUtils.isEmpty(titleStr))
            titleStr = "";

        title.setText(titleStr);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        View rightBtn = findViewById(R.id.rightBtn);
        final ImageView img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips) ;
        rightBtn.setOnClickListener(new BtnOnclickListener(getApplicationContext(), img_msg_tips));

        lv_goods = (ListView) findViewById(R.id.lv_goods);
        mSpecialLsAdapter = new SpecialLsAdapter(SpecialLabelsActivity.this,  productLists);
        lv_goods.setAdapter(mSpecialLsAdapter);

        rv_label = (RecyclerView) findViewById(R.id.rv_label);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setAutoMeasureEnabled(true);
        rv_label.setLayoutManager(manager);
        labelAdapter = new SpecialLabelAdapter(this, labelArrayList);
        labelAdapter.setOnItemClickListener(new SpecialLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SpecialLabel bean) {
                // Tapping the label that is already selected does nothing, so the same data is not
                // fetched again.
                if (position == labelAdapter.getSelectPos()) {
                    return;
                }
                labelAdapter.setSelectPos(position);
                labelAdapter.notifyDataSetChanged();
                labelid = bean.getId();
                // Paging restarts so the callback clears the old products before adding the first
                // page for the new label.
                page = 1;
                getGoodsData();
            }
        });
        rv_label.setAdapter(labelAdapter);
    }

    // 浏览任务完成
    private void scanMission() {
        if(!NetUtil.isLogin(mContext)) {
            ToastUtils.show(mContext, "请重新登录");
            return;
        }
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "https://activity.mall.example/api/market/tc/completeByJoinId";
        requestVo.parserJson = new BaseReqParse();

        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("joinId", joinId);

        requestVo.reqMap = hm;

        getDataFromServerNew(1, true, requestVo,
                new DataCallback<BaseReq>() {
                    @Override
                    public void processData(BaseReq baseReq, boolean result) {

                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn:
                new DialogSpecialDetail(mContext, detailStr).show();
        }
    }

    /**
     * Loads the next page when scrolling stops with the last row on screen. onScroll stores first
     * plus visible rows (0 + 10 = 10) and the total, and an equal total at idle means the end of
     * the list is reached.
     */
    private void initLoadMore() {
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (totalItemCount == lastVisibleItem
                        && scrollState == SCROLL_STATE_IDLE) {
                    if (isAdd && !isLoading) {
                        isLoading = true;
                        getGoodsData();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });

    }

    /**
     * Requests the current page for the current label; the callback applies the reply to the list,
     * the paging fields and the label row.
     */
    private void getGoodsData() {
        isLoading = true;
        RequestVo requestVo = new RequestVo();
        requestVo.reqMap = getHm();
        requestVo.requestUrl = url;
        requestVo.parserJson = new SpecialListParser();
        getDataFromServerNew(1, true, requestVo,
                new DataCallback<SpecialList>() {
                    @Override
                    public void processData(SpecialList bIList, boolean result) {
                        // Cleared before the null check, so a failed reply does not block later
                        // scroll loads.
                        isLoading = false;
                        if(null == bIList )
                            return;
                        // The server title is used only when the caller gave none, and it logs the
                        // same stat event as onCreate.
                        if(StringUtils.isEmpty(titleStr) && !StringUtils.isEmpty(bIList.title)){
                            titleStr = bIList.title;
                            StatService.onEvent(mContext, "103", titleStr, 1);
                            title.setText(titleStr);
                        }

                        // A reply for the first page replaces the list instead of adding to it.
                        if (page == 1) {
                            productLists.clear();
                        }

                        if (bIList.getProducts() != null && bIList.getProducts().getHome_product_list() != null) {
                            productLists.addAll(bIList.getProducts().getHome_product_list());
                            totalCount = bIList.getProducts().getTotal_count();
                            // Ceiling division: 25 items at 10 per page gives 3 pages, and 20
                            // items gives 2.
                            if(totalCount% count ==0)
                                total_page = totalCount/count;
                            else
                                total_page = totalCount/count +1;
                            // page has not moved on yet at this point, so with 3 pages and page 2
                            // more remain; setGoodsData increments page afterwards.
                            isAdd  = total_page > page;
                            setGoodsData(bIList.getProducts().getHome_product_list());
                        }

                        if (bIList.getLabels() != null && bIList.getLabels().getHomeLabelListBeans() != null) {

                            // Labels are taken only from the first reply that has them, so later
                            // pages and label changes keep the row and its selection.
                            if(labelArrayList.size() == 0) {
                                labelArrayList.addAll(bIList.getLabels().getHomeLabelListBeans());
                                labelAdapter.notifyDataSetChanged();
                            }
                            if (labelArrayList.size() == 0) {
                                rv_label.setVisibility(View.GONE);
                            } else {
                                rv_label.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rv_label.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setLabel() {
    }

    /**
     * Page 1 installs a fresh adapter over productLists, and later pages go through addItems. The
     * counter moves on only when the reply held products, so after an empty page the same page
     * number is requested next time.
     */
    private void setGoodsData(List<Product1> productLists ) {
        if(page == 1){
            mSpecialLsAdapter = new SpecialLsAdapter(SpecialLabelsActivity.this,  this.productLists);
            lv_goods.setAdapter(mSpecialLsAdapter);
        }else{
            mSpecialLsAdapter.addItems(this.productLists);
            mSpecialLsAdapter.notifyDataSetChanged();
        }
        if(productLists.size()>0)
            page++;
    }

    /**
     * Builds the request parameters from the current filter and paging state, with page and count
     * as strings. sellerid and where are added only for the multi type.
     */
    private HashMap getHm() {
        HashMap hashMap = new HashMap();
        hashMap.put("sid", sid);
        hashMap.put("labelid", labelid);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("count", String.valueOf(count));
        if ("multi".equals(type)) {
            hashMap.put("sellerid", sellerId);
            hashMap.put("where", where);
        }
        return hashMap;
    }
}
