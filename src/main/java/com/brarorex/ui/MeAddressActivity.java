/*
 * Lists the user's delivery addresses fetched from the server and, when opened with a flag,
 * returns a tapped address to the caller as the activity result. onCreate decides the request
 * scope and seller from the Intent. onResume reloads the list every time the screen comes forward,
 * and deleteAddress reuses that same reload after a successful delete. The response also supplies
 * coordinates and a picture value that are passed on to the adapter. Leaving the screen by either
 * back path broadcasts "refreshAddress".
 */
package com.brarorex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.MeAddressAdapter;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.AddressListParser;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.CharacterUtils;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.Address;
import com.brarorex.vo.AddressList;
import com.brarorex.vo.Responses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeAddressActivity extends BaseActivity implements View.OnClickListener{
    private ListView listview;
    private List<Address> list = new ArrayList<Address>();
    private MeAddressAdapter adapter;
    /**
     * The jumpflag extra decides scope: "center" gives scope "1" with no seller, and any other
     * value gives scope "0" plus the sellerid extra.
     */
    private String jumpflag;
    private String scope;
    /**
     * A non-empty flag turns item taps into a selection that returns a result; without it, taps do
     * nothing.
     */
    private String flag;
    private Context mContext;
    /**
     * Starts as "" so that scope "1" requests and the adapter never receive null.
     */
    private String sellerid="";
    private String lat="";
    private String lon="";
    private String coordinatearea;
    private String sellerdispic;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_address);
        mContext = this;
        flag = this.getIntent().getStringExtra("flag");
        jumpflag = this.getIntent().getStringExtra("jumpflag");
        // equals is called on the extra directly, so the starting Intent must carry jumpflag.
        if (jumpflag.equals("center")) {
            scope = "1";
        }else {
            scope = "0";
            sellerid = this.getIntent().getStringExtra("sellerid");
        }
        initView();
    }
    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(R.string.we_address);
        ImageView img_msg_tips = (ImageView)findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new BtnOnclickListener(this.getApplicationContext(), img_msg_tips));
        findViewById(R.id.tv_add_address).setOnClickListener(this);

        listview = (ListView)findViewById(R.id.listView);
        adapter = new MeAddressAdapter(MeAddressActivity.this, list);
        // Scope and seller are given to the adapter before setAdapter, so the first render already
        // uses them.
        adapter.setScope(scope);
        adapter.setSellerid(sellerid);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // getItemAtPosition reads from this list through the adapter, so positions match
                // the list order.
                Address tmp = (Address)adapter.getItemAtPosition(position);
                if(null!=tmp&&!TextUtils.isEmpty(flag)){
                    // Only addresses whose isarea is "1" can be selected; taps on any other
                    // address are ignored.
                    if("1".equals(tmp.getIsarea())){
                        String town = tmp.getTown();
                        //地址过长，需要更改地址
                        if(CharacterUtils.length(tmp.getName())>40){
                            // Names longer than 40 by CharacterUtils.length only get a toast, and
                            // the screen stays open so the address can be edited.
                            FixAddress(tmp);
                        }else{
                            Intent i = new Intent(mContext, ConfirmOrderActivity.class);
                            i.putExtra("name", tmp.getName());
                            i.putExtra("phone", tmp.getMobilephone());
                            i.putExtra("detail", tmp.getDetail());
                            i.putExtra("addressId", tmp.getId());
                            // Result code 10 carries name, phone, detail and addressId back to
                            // whichever activity started this one for a result; the class named on
                            // the Intent does not route it.
                            setResult(10, i);
                            finish();
                        }
                    }
                }
            }
        });
    }
    //提示修改地址
    private void FixAddress(Address a) {
        ToastUtils.show(this, "地址异常，请修改地址");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestVo requestVo = new RequestVo();
        // Runs on every resume, so the list is fetched again after returning from any other
        // screen.
        requestVo.requestUrl = "http://www.mall.example/api/newaddressarea/list";
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("scope", scope);
        // For scope "1" the seller is sent as an empty string, even though a sellerid may be
        // known.
        if(null!=scope&&"1".equals(scope)){
            reqMap.put("sellerid", "");     //判断标示为顶部导航个人中心的地址管理时传空值
        }else {
            reqMap.put("sellerid", sellerid);
        }
        //添加经纬度
        String remoteLatLng = MultiSPHelper.getString(mContext,MultiSPHelper.multiArea,"");
        // The stored multiArea value is sent as coordinatearea and defaults to "" when nothing is
        // saved.
        reqMap.put("coordinatearea", remoteLatLng);
        requestVo.parserJson = new AddressListParser();
        requestVo.reqMap = reqMap;
        getDataFromServerNew(1,true, requestVo, new DataCallback<AddressList>() {

            @Override
            public void processData(AddressList tmp, boolean result) {
                // A null response or null address list leaves the current list and coordinates
                // untouched.
                if(null != tmp && null != tmp.getAddresslist()){
                    lat = tmp.getLat();
                    lon = tmp.getLon();
                    coordinatearea = tmp.getCoordinatearea();
                    sellerdispic = tmp.getSellerdispic();
                    // The shared list is cleared and refilled in place because the adapter holds
                    // this same List object.
                    list.clear();
                    list.addAll(tmp.getAddresslist());
                    adapter.notifyDataSetChanged();
                    adapter.setLatLng(lat, lon, sellerdispic,coordinatearea);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                // The broadcast is sent first, and finish is delayed 400 ms through a Timer.
                sendBroadcast(new Intent("refreshAddress"));
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 400);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key sends the same broadcast as the back button, so both exits notify
        // listeners.
        sendBroadcast(new Intent("refreshAddress"));
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Address tmp) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://www.mall.example/api/address/del";
        HashMap<String, String> reqMap = new HashMap<String, String>();
        // The server deletes by the address id, sent as did.
        reqMap.put("did", tmp.getId());
        requestVo.reqMap = reqMap;
        requestVo.parserJson = new FindPasswordParser();

        getDataFromServerNew(1,true, requestVo, new DataCallback<Responses>() {

            @Override
            public void processData(Responses res, boolean result) {
                if (null != res && null != res.getResponse()) {
                    ToastUtils.show(mContext, res.getResponse());
                    // Calling onResume directly re-runs the list request, so the deleted address
                    // disappears after the server replies.
                    onResume();
                }
            }
        });
    }

}
