/*
 * Lists the user's offline coupons page by page, filtered by the selected tab. loadCoupons sends
 * flag, index and pageSize, and onCouponsLoaded merges the returned cards into cardList, which the
 * adapter renders. Scrolling to the last row while idle loads another page until the adapter count
 * reaches totalNum. Tapping a tab resets index to 1 and empties the list before fetching again.
 * Tapping a row opens CardCouponsBarCodeActivity with that card's identifiers.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarorex.adapter.CardCouponAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.CardCouponParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.Validator;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.OfflineCardSimpleVO;
import com.brarorex.vo.OfflineCardSimpleVos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardCouponsActivity extends BaseFragment implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView; // 标题栏标题

    private RelativeLayout rightLayout;
    private ImageView msgTipsImage;
    private ListView listView;
    private TextView unusedTab;
    private TextView allTab;
    private TextView usedTab;
    /**
     * Built over cardList; notifyDataSetChanged is called after each change to that list.
     */
    private CardCouponAdapter adapter;

    /**
     * Cards for the current tab across all pages loaded so far; row positions in the click
     * listener index into it directly.
     */
    private List<OfflineCardSimpleVO> cardList = new ArrayList<OfflineCardSimpleVO>();

    private FragmentActivity context;

    /**
     * One-based number of the page to request next. Tab changes reset it to 1, which also makes
     * onCouponsLoaded replace the list instead of appending to it.
     */
    private int index = 1;
    /**
     * Sent as numberPerPage on each request.
     */
    private int pageSize = 10;
    /**
     * Total reported by the server, taken from the last response whose value was numeric; it stays
     * 0 until such a response arrives.
     */
    private int totalNum;
    /**
     * Filter sent with each request: "" for all, "0" for unused, "1" for used, as set in onClick.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_offline_coupons);
        context = this;
        init();
        loadCoupons();
    }

    private void init() {
        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        rightLayout = findViewById(R.id.rightBtn);
        listView = findViewById(R.id.coupon_lv_offlinecoupons);
        unusedTab = findViewById(R.id.unuse_tv_offlinecoupons);
        allTab = findViewById(R.id.all_tv_offlinecoupons);
        usedTab = findViewById(R.id.used_tv_offlinecoupons);

        titleView.setText("线下优惠券");
        backLayout.setOnClickListener(this);
        msgTipsImage = findViewById(R.id.img_msg_tips);
        rightLayout.setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(), msgTipsImage));

        unusedTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        adapter = new CardCouponAdapter(context, cardList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checks only once scrolling has stopped, so the end-of-list test runs once per
                // scroll instead of on every frame.
                if (scrollState == SCROLL_STATE_IDLE) {

                    // True when the final row is on screen. For example, with 10 rows loaded the
                    // check passes when the last visible position is 9.
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        // 加载更多功能的代码
                        if (totalNum <= adapter.getCount()) {
                            ToastUtil.show(context, "已加载全部优惠券");
                        } else {
                            loadNextPage();
                        }
                    }

                    if (listView.getFirstVisiblePosition() == 0) {

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cardList directly, because the adapter was created over
                // that same list.
                Intent intent = new Intent(context, CardCouponsBarCodeActivity.class);
                intent.putExtra("cardNo", cardList.get(position).getCardNo());
                intent.putExtra("billNo", cardList.get(position).getCardBillNo());
                intent.putExtra("sysId", cardList.get(position).getCardSysId());
                intent.putExtra("qNo", cardList.get(position).getCardQNo());
                intent.putExtra("barCode", cardList.get(position).getBarCode());
                startActivity(intent);
            }
        });
    }

    /**
     * The next page number is already in index, because onCouponsLoaded advanced it after the
     * previous response.
     */
    private void loadNextPage() {
        loadCoupons();
    }

    private void loadCoupons() {
        RequestConfig config = new RequestConfig();
        config.url = "https://www.shop.example/api/offlinecard/mycard";
        config.parser = new CardCouponParse();
        HashMap<String, String> map = new HashMap<>();
        map.put("flag", this.flag);
        map.put("page", Integer.toString(index));
        map.put("numberPerPage", Integer.toString(pageSize));
        config.params = map;
        // A null result is ignored, so a request that yields nothing leaves cardList, index and
        // totalNum as they were.
        sendRequest(1, true, config, new ResultCallback<OfflineCardSimpleVos>() {
            @Override
            public void onResult(OfflineCardSimpleVos result, boolean fromCache) {
                if (result != null) {
                    onCouponsLoaded(result);
                }
            }
        });
    }

    public void onCouponsLoaded(OfflineCardSimpleVos result) {
        if (result != null) {
            // totalNum is parsed only when the text is a plain integer.
            if (Validator.isNumeric(result.getOfflineCardTotalNum())) {
                totalNum = Integer.parseInt(result.getOfflineCardTotalNum());
            }

            // A null card list leaves cardList untouched. Otherwise page 1 replaces the contents,
            // so a fresh first-page load after a tab change starts clean, and later pages append.
            if (result.getOfflineCardList() != null) {
                if (index == 1)
                    cardList.clear();
                cardList.addAll(result.getOfflineCardList());
            }
            // Advances whenever cardList holds any card. An empty first page therefore keeps index
            // at 1. For example, a first page with 10 cards moves index to 2, and the next
            // scroll-triggered load asks for page 2.
            if (cardList.size() > 0)
                index++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: { // 返回
                this.finish();
                break;
            }
            case R.id.all_tv_offlinecoupons: {// 所有券
                // Each tab case highlights its tab, sets flag and resets paging. It also clears
                // and redraws the list so the old tab's rows disappear before the new response
                // arrives.
                resetTabColors();
                allTab.setTextColor(getResources().getColor(R.color.jinghuang));
                flag = "";
                index = 1;
                cardList.clear();
                adapter.notifyDataSetChanged();
                loadCoupons();
                break;
            }
            case R.id.unuse_tv_offlinecoupons: {// 未使用
                resetTabColors();
                unusedTab.setTextColor(getResources().getColor(R.color.jinghuang));
                flag = "0";
                index = 1;
                cardList.clear();
                adapter.notifyDataSetChanged();
                loadCoupons();
                break;
            }
            case R.id.used_tv_offlinecoupons: {// 已使用
                resetTabColors();
                usedTab.setTextColor(getResources().getColor(R.color.jinghuang));
                flag = "1";
                index = 1;
                cardList.clear();
                adapter.notifyDataSetChanged();
                loadCoupons();
                break;
            }
        }
    }

    /**
     * Returns all three tabs to the unselected color, so that only the tab recolored afterwards
     * stands out.
     */
    private void resetTabColors() {
        allTab.setTextColor(getResources().getColor(R.color.txt_222222));
        unusedTab.setTextColor(getResources().getColor(R.color.txt_222222));
        usedTab.setTextColor(getResources().getColor(R.color.txt_222222));
    }

}
