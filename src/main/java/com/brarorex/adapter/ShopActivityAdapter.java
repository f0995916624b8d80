/*
 * Feeds a vertical banner with pairs of shop activities. Each page shows the store and bill name
 * of the first item and, if there is one, of the second. The data list is handed to the
 * BaseBannerAdapter constructor; createView inflates a page and bindView fills it from one couple.
 */
package com.brarorex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.view.VerticalBannerView.BaseBannerAdapter;
import com.brarorex.view.VerticalBannerView.VerticalBannerView;
import com.brarorex.vo.ShopActivityItemCouple;

import java.util.List;

public class ShopActivityAdapter extends BaseBannerAdapter<ShopActivityItemCouple>{
    private List<ShopActivityItemCouple> mDatas;

    public ShopActivityAdapter(List<ShopActivityItemCouple> datas) {
        super(datas);
    }

    @Override
    public View createView(VerticalBannerView parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_activity,null);
        return v;
    }

    @Override
    public void bindView(View view, ShopActivityItemCouple couple) {
        ((TextView)view.findViewById(R.id.tv_shop_name)).setText(couple.getItem1().getStoreName());
        ((TextView)view.findViewById(R.id.tv_activity)).setText(couple.getItem1().getBillName());
        TextView tv1 = (TextView)view.findViewById(R.id.tv_shop_name2);
        TextView tv2 = (TextView)view.findViewById(R.id.tv_activity2);
        // A missing second item makes its two views INVISIBLE rather than GONE, so they keep their
        // space and every page has the same layout. getItem1() is read without a null check above.
        if (couple.getItem2()!=null){
            tv1.setText(couple.getItem2().getStoreName());
            tv2.setText(couple.getItem2().getBillName());
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }else {
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
        }
    }
}
