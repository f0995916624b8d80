/*
 * Shows a list of gifts in a dialog sized to the host Activity's window and, on confirm, posts the
 * checked ones to the server as one cart present request. The constructor stores the gift list,
 * the parallel presentId list, the rule and cart ids and the listener, and parses maxNum into the
 * selection limit. onCreate builds the views, hands the list and that limit to GiftsAdapter, and
 * wires both buttons. Confirming gathers the checked gifts, wraps one Item per gift in a
 * GiftJsonBean, serializes it to JSON and sends it with NetUtil headers; a successful response
 * calls the listener's updateUi.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.GiftsAdapter;
import com.brarorex.interfaces.DialogChangeListener;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.vo.GiftJsonBean;
import com.brarorex.vo.Item;
import com.brarorex.vo.ZengPingItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Gifts chosen on the last confirm, filled from list each time sure is pressed.
 */
public class AllShopDialogGifts extends Dialog {

    private Context mContext;
    private TextView maxNumTv;
    private  List<ZengPingItem> list;
    private Resources res;
    private String maxNum;
    private Button sure;
    private Button cancel;
    private GiftsAdapter adapter;
    private ListView listview;
    /**
     * Integer form of maxNum, passed to GiftsAdapter as the limit.
     */
    private int selMax;

    private List<ZengPingItem> selGifts;
    private float cardvalue_self=0f;
    private float cardvalue_unio=0f;
    /**
     * Reused for every Item built in the sure handler; after a confirm it holds the last one
     * built.
     */
    private Item item;
    private List<String> presentId;
    private String ruleId;
    private String carId;
    private DialogChangeListener listener;

    public AllShopDialogGifts(Context mContext, List<ZengPingItem> list,  String maxNum,
                              List<String> presentId,String ruleId,String carId,DialogChangeListener listener) {
        super(mContext, R.style.CustomDialog);
        this.mContext = mContext;
        this.list = list;
        res = this.mContext.getResources();
        this.maxNum=maxNum;
        this.presentId=presentId;
        this.ruleId=ruleId;
        this.carId=carId;
        this.listener=listener;

        // maxNum must be a plain decimal integer string such as "3", or parseInt throws and the
        // dialog is never built.
        selMax = Integer.parseInt(maxNum);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gifts);
        maxNumTv = (TextView) findViewById(R.id.title);
        maxNumTv.setText("最多可以领取"+maxNum+"件，数量有限，领完为止");
        selGifts=new ArrayList<>();


        // mContext must be an Activity, or these casts throw ClassCastException.
        int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height=((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 1080-pixel-wide display gives a 972-pixel dialog.
        lp.width = (int) ((double) width * 0.9);
        // Division comes first, so a 1000-pixel height gives 333 * 2 = 666, not 667.
        lp.height=height/3*2;
        lp.gravity= Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // Cleared first so a second confirm does not add the gifts from the previous one
                // again.
                selGifts.clear();
                for (int i = 0; i <list.size(); i++) {
                    ZengPingItem item=list.get(i);
                    // Only entries whose isChecked flag is set are sent; with none checked the
                    // request still goes out with an empty list.
                    if (item.isChecked()){

                        selGifts.add(item);
                    }
                }

                List<Item> lists = new ArrayList<>();

                GiftJsonBean json = new GiftJsonBean();
                json.setCartId(carId);
                json.setRuleId(ruleId);

                for (int i = 0; i <selGifts.size(); i++) {
                    item = new Item();
                    // Each chosen gift is requested with an amount of one.
                    item.setAmount("1");
                    // Ids are taken from presentId at the checked item's position in list, so
                    // presentId must hold one entry per gift in list or get() throws.
                    item.setPresentId(presentId.get(list.indexOf(selGifts.get(i))));
                    lists.add(item);
                }
                json.setList(lists);
                JSONSerializer serializer = new JSONSerializer();
                // The bean is written to the serializer's buffer; toString then yields the JSON
                // text sent as the "data" parameter.
                serializer.write(json);
                Header[] headers = NetUtil.setHeader(mContext);
                RequestParams params = new RequestParams();
                params.put("data", serializer.toString());
                HttpUtil.post(mContext, "http://shop.example/api/shoppingCart/addPresent", params, headers, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        System.out.println("the----content "+content);

                        // Only a successful response updates the caller; a failed one is passed to
                        // the base handler and nothing else happens.
                        if (listener != null)
                            listener.updateUi();

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                    }
                });


            }
        });

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ArrayList<>();
                dismiss();
            }
        });

        // The list view gets the same list objects the sure handler reads, so checked flags set on
        // them are seen at confirm time.
        listview = (ListView)findViewById(R.id.listview);
        adapter = new GiftsAdapter(mContext, list,selMax);
        listview.setAdapter(adapter);
    }
}
