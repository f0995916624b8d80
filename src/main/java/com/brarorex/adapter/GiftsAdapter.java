/*
 * Shows a list of ZengPingItem gifts, each with a check image, name, price and picture, and lets
 * the user check at most numH of them. The checked flag is stored on each item. The count field
 * tracks how many checks and unchecks this adapter's click handlers have made, and the constructor
 * starts it at 0 whatever flags the items already hold. Rows are recycled through a ViewHold kept
 * in the view tag. Each bind rebuilds the check image and click listener from the item at that
 * position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.ZengPingItem;

import java.util.HashMap;
import java.util.List;

public class GiftsAdapter extends BaseAdapter {
    Context mContext;
    private List<ZengPingItem> lists;
    private int numH;
    private BrarorexApplication mApplication;
    private int count;
    /**
     * Static, so every GiftsAdapter instance shares this one map for the life of the process.
     */
    public static HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();



    public GiftsAdapter(Context mContext, List<ZengPingItem> lists, int numH) {
        this.mContext = mContext;
        this.lists = lists;
        this.numH = numH;
        count = 0;
        mApplication=BrarorexApplication.mApplication;
    }

    @Override
    public int getCount() {
        // lists must be non-null. A size is never negative, so the conditional always yields
        // lists.size().
        return (lists.size() > 0 ? lists.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold holder = null;
        if (view == null){
            holder = new ViewHold();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gifts_item,null);
            holder.checkBox = (ImageView) view.findViewById(R.id.vcheckBox);
            holder.giftPic = (ImageView) view.findViewById(R.id.vshopPic);
            holder.gNameTv = (TextView) view.findViewById(R.id.vshopTitle);
            holder.gPriceTv = (TextView) view.findViewById(R.id.vshopPrice);
            view.setTag(holder);
        }else{
            holder = (ViewHold) view.getTag();
        }

        final ViewHold finalHolder = holder;
        // Set on every bind from the item itself, so a recycled row never shows the previous
        // item's check state.
        holder.checkBox.setImageResource(lists.get(i).isChecked() ? R.drawable.check_true : R.drawable.check_false);
        holder.gNameTv.setText(lists.get(i).getProductName());
        holder.gPriceTv.setText("¥ "+ MyTimeUtils.FormatYtoJ(lists.get(i).getPrice()));
        // Only items whose getIsSellable() is 1 get their picture loaded and an enabled check
        // image. Any other value shows the sell_gone drawable and disables the check image, so the
        // click listener below does not fire.
        if(lists.get(i).getIsSellable()==1) {
            mApplication.imageLoader.displayImage(lists.get(i).getProductPic(), holder.giftPic);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setClickable(true);
            holder.checkBox.setEnabled(true);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setClickable(false);
            holder.checkBox.setEnabled(false);
            holder.giftPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sell_gone));
        }

        // Recreated on each bind so it captures this row's position i and the holder that now
        // displays it.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking lowers count, clamped at 0. Checking is allowed only while count <
                // numH. With numH = 2, two checks raise count to 2, and a third shows the toast
                // naming the limit and leaves that item unchecked.
                if (lists.get(i).isChecked()){
                    lists.get(i).setChecked(false);
                    finalHolder.checkBox.setImageResource(R.drawable.check_false);
                    count--;
                    if(count<0) {
                        count = 0;
                    }
                }else{
                    if(count<numH){
                        lists.get(i).setChecked(true);
                        finalHolder.checkBox.setImageResource(R.drawable.check_true);
                        count++;
                        if(count>lists.size()) {
                            count = lists.size();
                        }
                    }else{
                        ToastUtils.show(mContext,"只能选择"+numH+"件赠品！");
                    }
                }
            }
        });
        return view;
    }

    public class ViewHold {
        ImageView checkBox;
        TextView gNameTv;
        TextView gPriceTv;
        ImageView giftPic;

    }
}
