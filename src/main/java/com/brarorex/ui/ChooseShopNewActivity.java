/*
 * Lists shops for the current delivery location and stores the chosen one so other screens can
 * read it. onCreate reads shopType, builds the views and calls resetState, which clears the
 * coordinates and address text and then loads shops. The reply refills the shops list, sets the
 * delivery line and bubble, and installs the row click handler. Picking a row writes the shop's
 * id, name, area, coordinates and picture into MultiSPHelper with shopType and returns the address
 * to the caller. Changing address goes through ChooseShopChangeAddActivity, whose RESULT_OK reply
 * sets locationFlag and reloads.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.ShopAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.MultiShopListParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.vo.MultiShop;
import com.brarorex.vo.MultiShopList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择门店的列表
 *
 */
public class ChooseShopNewActivity extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private ShopAdapter adapter;
    private BrarorexApplication application2;
    private List<MultiShop> shops = new ArrayList<MultiShop>();
    /**
     * Read from the launching intent, defaulting to 0. It picks the businesstype sent to the
     * server and is passed with every value saved for the chosen shop.
     */
    private int shopType;
    /**
     * Only set to empty strings, by resetState, so lon and lat are sent empty.
     */
    private String lat, longitude;
    private final int requestCode = 100;
    private TextView addressView;
    private TextView bubbleView;
    private String delivertodesc = "";
    /**
     * Sent as currentlocation; starts at 0 and is changed only by onActivityResult.
     */
    private String locationFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mult_shop);
        application2 = BrarorexApplication.instance;
        shopType = getIntent().getIntExtra("shopType", 0);
        init();
        resetState();
    }

    // ===========================初始化===============================
    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        //右侧-消息
        View rightButton = findViewById(R.id.rightBtn);
        ImageView badge = (ImageView) findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),badge));

        // 设置中间标题
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("选择门店");

        listView = (ListView) findViewById(R.id.lv_shop);
        adapter = new ShopAdapter(getApplicationContext(), shops);
        listView.setAdapter(adapter);

        this.addressView = (TextView) (this.findViewById(R.id.tv_address));
        this.bubbleView = (TextView) (this.findViewById(R.id.tv_qipao));
        //切换地址
        findViewById(R.id.tv_to_address).setOnClickListener(this);
    }

    /**
     * 加载门店
     */
    private void loadShops() {
        RequestConfig request = new RequestConfig();
        request.url = "http://www.shop.example/api/index_new/index_new_sellerinfoareanew";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lon", longitude);
        params.put("lat", lat);
        params.put("delivertodesc", delivertodesc);
        params.put("currentlocation", locationFlag);

        // shopType 0 requests business type 202 and any other value requests 201; for example,
        // shopType 1 sends 201.
        params.put("businesstype", shopType == 0 ? "202" : "201");
        request.params = params;
        request.parser = new MultiShopListParse();
        sendRequestWithLoading(1, true, request, new ResultCallback<MultiShopList>() {
            @Override
            public void onResult(MultiShopList list, boolean isLoadFromCache) {
                // A null reply leaves shops unchanged, but the adapter is still notified and the
                // click handler is still installed.
                if (list != null) {
                    showShops(list);
                }
                adapter.notifyDataSetChanged();
                // Installed again on every reply. It indexes shops directly by the clicked
                // position.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent();
                        // Each value is written with shopType as the last argument. The
                        // coordinatearea saved under multiArea is what ChooseShopChangeAddActivity
                        // sends with its address list request.
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiShopId, shops.get(position).getSellerid(), shopType);
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiShopName, shops.get(position).getSellername(), shopType);
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiShopArea, shops.get(position).getDisdesc(), shopType);
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiArea, shops.get(position).getCoordinatearea(), shopType);
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.coordinatex, shops.get(position).getCoordinatex(), shopType);
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.coordinatey, shops.get(position).getCoordinatey(), shopType);
                        MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.shopPic, shops.get(position).getSellerpic(), shopType);
                        intent.putExtra("address", shops.get(position).getDisdesc());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds shops from the reply, then hides the bubble if at least one shop has isdistribute
     * equal to 1 and shows it otherwise. Example: shops flagged 0 and 1 hide it; an empty seller
     * list leaves shops empty and shows it.
     */
    private void showShops(MultiShopList response) {
        shops.clear();
        if (response.getSellerlist() != null && response.getSellerlist().size() > 0) {
            shops.addAll(response.getSellerlist());
        }
        boolean isShow  = false;
        for (MultiShop shop:shops) {
            if(shop.getIsdistribute().equals("1")){
                isShow = true;
                break;
            }
        }
        if(isShow){
            this.bubbleView.setVisibility(View.GONE);
        }else {
            this.bubbleView.setVisibility(View.VISIBLE);
        }

        // The delivery line uses the address text returned by the server, not the local
        // delivertodesc.
        addressView.setText("送货至：" + response.getDelivertodesc());
    }

    // ===========================事件处理===============================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_to_address:
                // Users who are not logged in are sent to login without asking for a result, so
                // returning from login does not reload shops.
                if (ApiClient2.isLoggedIn(this)) {
                    Intent intent = new Intent(ChooseShopNewActivity.this, ChooseShopChangeAddActivity.class);
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(new Intent(ChooseShopNewActivity.this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // type defaults to 0 when absent. ChooseShopChangeAddActivity sends 1, giving
                    // currentlocation 0, while a reply without type gives 1. Backing out of that
                    // screen finishes without setting a result, so this branch is skipped and
                    // shops are not reloaded.
                    if (intent.getIntExtra("type", 0) == 0) {
                        locationFlag = "1";
                    } else {
                        locationFlag = "0";
                    }
                    loadShops();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the coordinates and local address text before loading, so the first request sends
     * them empty along with locationFlag 0.
     */
    public void resetState() {
        lat = "";
        longitude = "";
        delivertodesc = "";
        loadShops();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
