/*
 * Lists stores fetched from the store-list endpoint and opens the shopping cart for the one the
 * user picks. onCreate wires the views in init, then refresh resets the coordinates and calls
 * requestStoreList. The request's callback refills the shared stores list, redraws StoreAdapter
 * and passes the server's current store to updateLocation. Tapping a row opens that row's store,
 * while toNext opens the store kept in selectedStore and does nothing when none was reported. The
 * title-bar right button leads to the order list.
 */
package com.brarorex.selfpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.selfpay.model.Shop;
import com.brarorex.selfpay.model.StoreListResult;
import com.brarorex.selfpay.parser.StoreListParser;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreActivity extends BaseFragment implements View.OnClickListener {

    private RelativeLayout backButton;
    private Button rightButton;
    private ImageView msgTipsView;
    private TextView titleView;
    private TextView emptyTipView;
    private TextView locationText;
    private LinearLayout locationLayout;
    private ListView storeListView;
    /**
     * The adapter and the row click handler share this one list, so ListView positions index
     * straight into it. It is cleared and refilled in place rather than replaced.
     */
    private List<Shop> stores = new ArrayList<>();
    private StoreAdapter storeAdapter;
    /**
     * Holds the store the server reported for the current position, or null. Only toNext reads it.
     */
    private Shop selectedStore;
    private double lng;
    private double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_activity_choose_store);
        init();
        refresh();
    }

    private void init(){
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.rightBtn);
        rightButton.setText("我的订单");
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("选择商场");
        emptyTipView = (TextView) findViewById(R.id.tv_other);
        emptyTipView.setVisibility(View.GONE);

        locationText = (TextView) findViewById(R.id.tv_location_shop);
        storeListView = (ListView) findViewById(R.id.lv_store);
        storeAdapter = new StoreAdapter();
        storeListView.setAdapter(storeAdapter);
        //当前位置商店提示
        locationLayout = (LinearLayout) findViewById(R.id.lly_location);

        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openShopCart(stores.get(position));
            }
        });
    }

    public void refresh(){
        // Both coordinates are reset to 0 before each request, so the list is requested with lat
        // and lng of 0.
        lat = 0;
        lng = 0;

        requestStoreList();
    }

    /**
     * 请求商店列表
     */
    protected void requestStoreList() {
        locationLayout.setVisibility(View.GONE);
        RequestConfig config = new RequestConfig();
        // The doubles are appended as Java text, so 0 becomes "0.0", giving ?lat=0.0&lng=0.0.
        config.url = "https://cashier.store.example/api/store/list?lat=" + lat + "&lng=" + lng;
        config.parser = new StoreListParser();
        sendRequestWithLoading(0, false, config,
                new ResultCallback<StoreListResult>() {
                    @Override
                    public void onResult(StoreListResult result, boolean fromCache) {
                        if (result != null) {
                            // A result code of 0 only shows the server message as a toast. The
                            // list is still rebuilt from whatever stores the result holds.
                            if (result.getResult() == 0) {
                                ToastUtil.show(getApplicationContext(), result.getMsg());
                            }

                            // Clearing before adding means a null store list leaves the screen
                            // empty rather than showing stale entries.
                            stores.clear();
                            if (result.getStores() != null) {
                                stores.addAll(result.getStores());
                            }

                            if (stores.size() == 0) {
                                emptyTipView.setVisibility(View.GONE);
                            } else {
                                emptyTipView.setVisibility(View.VISIBLE);
                            }

                            // The adapter must be told after the in-place change, or the ListView
                            // keeps drawing the old rows.
                            storeAdapter.notifyDataSetChanged();
                            updateLocation(result.getCurrent());

                        } else {
                            // A null result is treated as a network failure. The list is left as
                            // it was, and the location bar stays hidden from the start of the
                            // request.
                            ToastUtil.show(getApplicationContext(),"当前网络不稳定，请检查网络");
                        }
                    }
                });
    }

    /**
     * When the server names a store, shows the current-location bar and remembers that store.
     * Otherwise it clears selectedStore, so toNext does nothing.
     */
    protected void updateLocation(Shop current) {
        if (current != null) {
            selectedStore = current;
            locationText.setText("当前位置：" + current.getStoreName());
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            selectedStore = null;
            locationLayout.setVisibility(View.GONE);
        }
    }

    public void toNext(View view) {
        if (selectedStore == null) {
            return;
        }

        openShopCart(selectedStore);
    }


    /**
     * 跳转到购物车
     */
    private void openShopCart(Shop shop){
        // The Shop travels as an intent extra under the key "shop", which SelfShopCartActivity
        // must read back by that key. putExtra only accepts it if Shop is Serializable or
        // Parcelable.
        Intent intent = new Intent();
        intent.setClass(ChooseStoreActivity.this, SelfShopCartActivity.class);
        intent.putExtra("shop", shop);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SelfOrderListActivity.class);
                startActivity(intent);
                break;
        }
    }


    class StoreViewHolder {
        TextView storeNameView;
        TextView addressView;
    }

    class StoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stores != null ? stores.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return stores != null ? stores.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StoreViewHolder holder;
            // Recycled rows keep their StoreViewHolder in the view tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new StoreViewHolder();
                // Inflating with a null parent drops the layout params of the item layout's root.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.self_item_store, null);
                holder.storeNameView = (TextView) convertView.findViewById(R.id.tv_shop);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_msg);
                convertView.setTag(holder);
            } else {
                holder = (StoreViewHolder) convertView.getTag();
            }
            holder.storeNameView.setText(stores.get(position).getStoreName());
            holder.addressView.setText(stores.get(position).getAddr());

            return convertView;
        }
    }
}
