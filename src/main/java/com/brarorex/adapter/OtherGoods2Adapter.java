/*
 * Binds a list of Produce items to rows of the goods_detail_other_goods_item layout with a
 * picture, a name and a price per row. When a row is recycled, getView reads its view references
 * from the Item holder in the tag, and only a new row is inflated and looked up. The picture is
 * loaded through the image loader held by the shared application object, and the text fields are
 * then filled in.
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
import com.brarorex.vo.Produce;

import java.util.List;

public class OtherGoods2Adapter extends BaseAdapter {
    private List<Produce> buyproduce;
    private Context mContext;
    /**
     * Taken from the static BrarorexApplication.mApplication in the constructor, so that field
     * must be set before getView calls its imageLoader.
     */
    private BrarorexApplication mApplication;

    public OtherGoods2Adapter(Context context, List<Produce> list){
        mContext=context;
        buyproduce=list;
        mApplication = BrarorexApplication.mApplication;
    }

    @Override
    public int getCount() {
        // The row count is the list size, or zero for an empty list. The list is held by
        // reference, so updates reach the view after notifyDataSetChanged.
        return buyproduce.size()>0?buyproduce.size():0;
    }

    @Override
    public Object getItem(int position) {
        return buyproduce.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item=null;
        if(convertView==null){
            item=new Item();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.goods_detail_other_goods_item,null);
            item.goodsName=((TextView) convertView.findViewById(R.id.goodsName));
            item.price=((TextView) convertView.findViewById(R.id.price));
            item.goodsPic=(ImageView) convertView.findViewById(R.id.goodsPic);
            convertView.setTag(item);
        }else{
            item=(Item) convertView.getTag();
        }

        mApplication.imageLoader.displayImage(
                buyproduce.get(position).getPic(),
                item.goodsPic
        );
        item.goodsName.setText(buyproduce.get(position).getName());
        // Shows the price behind a "￥" sign, e.g. a price that prints as 8 becomes "￥8".
        item.price.setText("￥"+buyproduce.get(position).getPrice());

        return convertView;
    }

    /**
     * Row holder kept in the tag of a row, which avoids repeated findViewById calls when the row
     * is reused.
     */
    class Item{
        ImageView goodsPic;
        TextView price;
        TextView goodsName;
    }

}
