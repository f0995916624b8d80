/*
 * Binds a list of Produce items to rows of the goods_detail_other_goods_item layout, each showing
 * a picture, a name and a price. getView either inflates a new row and stores its views in an Item
 * holder, or reuses a recycled row by reading that holder back from the tag. It then loads the
 * picture through the application's shared image loader and fills in the two text fields.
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

public class OtherGoods1Adapter extends BaseAdapter {
    private List<Produce> seeproduce;
    private Context mContext;
    /**
     * Read from the static BrarorexApplication.mApplication at construction, so that field has to
     * be set before this adapter's first getView uses its imageLoader.
     */
    private BrarorexApplication mApplication;
    public OtherGoods1Adapter(Context context,List<Produce> list){
        mContext=context;
        seeproduce=list;
        mApplication = BrarorexApplication.mApplication;
    }
    @Override
    public int getCount() {
        // Equals the list size, or zero when the list is empty. The list is kept by reference, so
        // later changes to it appear after notifyDataSetChanged.
        return seeproduce.size()>0?seeproduce.size():0;
    }

    @Override
    public Object getItem(int position) {
        return seeproduce.get(position);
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
                seeproduce.get(position).getPic(),
                item.goodsPic
        );
        item.goodsName.setText(seeproduce.get(position).getName());
        // The price is shown after a "￥" prefix, e.g. a price whose string form is 12.5 becomes
        // "￥12.5".
        item.price.setText("￥"+seeproduce.get(position).getPrice());

        return convertView;
    }

    /**
     * Stored in each row's tag so that rebinding a recycled row skips the three findViewById
     * lookups.
     */
    class Item{
        ImageView goodsPic;
        TextView price;
        TextView goodsName;
    }
}
