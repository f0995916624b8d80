/*
 * Lets the user pick free gifts for one cart entry and sends the picks to the server. The
 * constructor parses maxNum into selMax, and GiftsAdapter is given the gift list and selMax to
 * display. On sure, the dialog closes and every item whose isChecked flag is set is collected into
 * selGifts. Each pick is mapped by its position in list to an id from presentId, and the picks are
 * wrapped with the cart and rule ids into a GiftJsonBean, serialised with fastjson and posted as
 * the single "data" field. A successful response calls listener.updateUi; cancel closes the dialog
 * without sending.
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

public class ShopDialogGifts extends Dialog {
    private ListView listview;
    private List<ZengPingItem> list, selGifts;
    private Context mContext;
    private GiftsAdapter adapter;
    private Button sure, cancel;
    private float cardvalue_self = 0, cardvalue_unio = 0;
    private Resources res;
    /**
     * Indexed in parallel with list: the id at position i belongs to the gift at position i.
     */
    private List<String> presentId;
    private Item item;
    private String id;
    private String name;
    private String ruleId, carId;
    private DialogChangeListener listener;
    private int selMax;
    private TextView maxNumTv;
    private String maxNum;

    public ShopDialogGifts(Context context, List<ZengPingItem> list, String maxNum,
                           List<String> presentId, String ruleId, String carId, DialogChangeListener listener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.list = list;
        this.res = mContext.getResources();
        this.maxNum = maxNum;
        this.presentId = presentId;
        this.ruleId = ruleId;
        this.carId = carId;
        this.listener = listener;
        // maxNum must be a whole number, or Integer.parseInt throws NumberFormatException here,
        // before the dialog is shown.
        this.selMax = Integer.parseInt(maxNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gifts);
        maxNumTv = (TextView) findViewById(R.id.title);
        // The title shows maxNum as the caller passed it, not the parsed selMax.
        maxNumTv.setText("最多可以领取" + maxNum + "件，数量有限，领完为止");
        selGifts = new ArrayList<ZengPingItem>();
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int screenHeigh = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.9);
        // Division happens before multiplication: 1920 / 3 * 2 = 1280, and with 1000 px, 1000 / 3
        // = 333, so the height is 666.
        lp.height = screenHeigh / 3 * 2;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cleared before it is refilled, so it holds only the items checked at this click.
                selGifts.clear();
                for (int i = 0; i < list.size(); i++) {
                    ZengPingItem temp = list.get(i);
                    if (temp.isChecked()) {
                        selGifts.add(temp);
                    }
                }
                List<Item> itemList = new ArrayList<>();
                GiftJsonBean bean = new GiftJsonBean();
                bean.setCartId(carId);
                bean.setRuleId(ruleId);
                // Each id comes from presentId at the checked item's position in list, so
                // presentId needs an entry for each position of list; each item has amount "1".
                for (int i = 0; i < selGifts.size(); i++) {
                    item = new Item();
                    item.setAmount("1");
                    item.setPresentId(presentId.get(list.indexOf(selGifts.get(i))));
                    itemList.add(item);
                }
                bean.setList(itemList);
                // write serialises the bean and toString returns its JSON text, which becomes the
                // single "data" form field.
                JSONSerializer json = new JSONSerializer();
                json.write(bean);
                Header[] header = NetUtil.setHeader(mContext);
                RequestParams params = new RequestParams();
                params.put("data", json.toString());
                // The request is asynchronous and starts after the dialog has been dismissed.
                // Success prints the body and refreshes the caller through updateUi when a
                // listener was given. onFailure only calls the base handler, so updateUi runs only
                // on success.
                HttpUtil.post(mContext, "https://www.shop.example/api/shoppingCart/addPresent", params, header, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        System.out.println("the----content " + content);
                        if (listener != null) {
                            listener.updateUi();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        super.onFailure(statusCode, headers, errorResponse, e);
                    }
                });
            }
        });
        cancel = (Button) findViewById(R.id.cancel);
        // Cancel sends nothing; the checked flags on the shared list items stay as they were.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ZengPingItem> sel = new ArrayList<ZengPingItem>();
                dismiss();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        // The adapter is given the same list instance the sure button later scans, together with
        // selMax.
        adapter = new GiftsAdapter(mContext, list, selMax);
        listview.setAdapter(adapter);
    }
}
