/*
 * Binds a list of group-buy orders to a list view, showing each order's booking code, total price,
 * payment state, product name and picture. Row views are reused through an Item holder kept in the
 * view's tag, so lookups run only when a view is first inflated. Pictures load through the image
 * loader held by the application object, shared across the app.
 */
package com.brarorex.ui.mask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.TGOrder;

import java.util.List;

public class MaskOrderAdapter extends BaseAdapter {
    private List<TGOrder> list;
    private LayoutInflater inflater;
    private Context mContext;
    private BrarorexApplication mApplication;
    /**
     * The list is kept by reference, so changes to it by the caller show up after the view is told
     * to refresh.
     */
    public MaskOrderAdapter(Context context,List<TGOrder> alist) {
        mContext = context;
        list = alist;
        inflater = LayoutInflater.from(context);
        // Read once here; every row's picture goes through this shared loader.
        mApplication = BrarorexApplication.mApplication;
    }

    public int getCount() {
        // The list must be non-null, since size() is called on it directly; for any non-null list
        // this returns the plain size.
        return list.size() > 0 ? list.size(): 0;
    }

    public Object getItem(int index) {
        return list.get(index);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int index, View chView, ViewGroup viewgroup) {
        Item item;
        View view;
        // Inflate and look up child views only for a new row; otherwise the holder comes back from
        // the tag.
        if (chView == null) {
            chView = inflater.inflate(R.layout.item_mask_order, null);
            item = new Item();
            view = chView;
            item.orderNo = (TextView) view.findViewById(R.id.tv_num);
            item.totalPrice = (TextView)view.findViewById(R.id.totalPrice);
            item.tv_add = (TextView)view.findViewById(R.id.count);
            item.orderState = (TextView)view.findViewById(R.id.tv_status);
            item.name = (TextView) view.findViewById(R.id.name);
            item.pic = (ImageView) view.findViewById(R.id.pic);
            item.tv_pws_num = (TextView) view.findViewById(R.id.tv_pws_num);
            item.tv_code = (TextView) view.findViewById(R.id.tv_code);
            view.setTag(item);
        } else {
            view = chView;
            item = (Item) view.getTag();
        }

        // The order id is shown after a booking-code label, so id 1024 appears as 预约码：1024.
        item.orderNo.setText("预约码："+list.get(index).getId());

        // The price is joined onto a yuan sign as text, so a total of 25.5 shows as ¥25.5.
        item.totalPrice.setText("¥"+list.get(index).getTotalprice());
        item.orderState.setText(list.get(index).getPayState());
        item.name.setText(list.get(index).getName());
        // Called on every bind so a recycled row's picture is replaced with this order's image.
        mApplication.imageLoader.displayImage(list.get(index).getPic(), item.pic);
        return view;
    }

    public class Item {
        TextView orderNo; //订单id
        TextView totalPrice;    //总价
        TextView orderState;  //订单状态
        TextView tv_add;
        TextView name;  // 商品名
        TextView tv_pws_num;
        TextView tv_code;
        ImageView pic;
    }
}
