/*
 * Lays products out two per row. setData or addItems packs a flat SimplePorduct list into Item
 * pairs in mData, and getView binds each pair to the left and right halves of a mall_good_item_act
 * row. Each half shows an image, a title, a "￥" price formatted by MyTimeUtils.FormatYtoJ, a
 * sold-out image, an optional prompt line and promotion badges chosen from the membership flag and
 * the first sale item names. When a pair has no second product the right half is hidden; tapping a
 * half opens GoodsDetailActivity with that product's id as "pid".
 */
package com.brarorex.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.mall.bean.SimplePorduct;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.vo.SaleItem;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MallGoodsLsListAdapter extends BaseAdapter {
    /**
     * One entry per displayed row, each Item holding up to two products.
     */
    private List<Item> mData = new ArrayList<Item>();
    private Context mContext;
    private LinearLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;
    public MallGoodsLsListAdapter (Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Wrap-content size in both directions with a right margin of 10 pixels.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
    }

    public void setData(List<SimplePorduct> hlist){
        clear();
        int num = 0;
        // The row count is the product count halved and rounded up: 4 products give 4/2 = 2 rows,
        // and 5 give 5/2+1 = 3.
        if(hlist.size()%2 == 0){
            num = hlist.size()/2;
        }else{
            num = hlist.size()/2 + 1;
        }
        for(int i = 0; i < num; i++){
            Item item = new Item();
            // Products 2i and 2i+1 fill row i. mode1 always gets a list element because 2i never
            // passes size-1, while mode2 stays null in the last row of an odd-length list; 5
            // products give rows (0,1), (2,3) and (4,null).
            item.mode1 = hlist.get(2 * i);
            if((2 * i + 1) < hlist.size()){
                item.mode2 = hlist.get(2 * i + 1);
            }
            mData.add(item);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //删除所有项
    public void clear() {
        // Empties mData and notifies at once, so an attached list view shows no rows until new
        // data is loaded.
        this.mData.clear();
        this.notifyDataSetChanged();
    }

    //添加项
    public void addItems(List<SimplePorduct> hlist) {
        // Existing rows are dropped first, so addItems replaces the contents rather than appending
        // to them; the pairing matches setData, and one notifyDataSetChanged follows after all
        // rows are built.
        if (mData.size() != 0) {
            clear();
        }
            int num = 0;
            if(hlist.size()%2 == 0){
                num = hlist.size()/2;
            }else{
                num = hlist.size()/2 + 1;
            }
            for(int i = 0; i < num; i++){
                Item item = new Item();
                item.mode1 = hlist.get(2 * i);
                if((2 * i + 1) < hlist.size()){
                    item.mode2 = hlist.get(2 * i + 1);
                }
                mData.add(item);
            }
            notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // On first inflation every view of both halves is looked up once and cached in the Holder,
        // which later binds read back from the view's tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.mall_good_item_act, null);
            holder.left_Layout = (LinearLayout) convertView.findViewById(R.id.g_left_layout); //左
            holder.right_layout = (LinearLayout) convertView.findViewById(R.id.g_right_layout);//右
            holder.left_img = (ImageView) convertView.findViewById(R.id.g_left_img);//左商品图
            holder.right_img = (ImageView) convertView.findViewById(R.id.g_right_img);//右商品图
            holder.content1 = (TextView) convertView.findViewById(R.id.g_left_content); //左商品标题
            holder.content2 = (TextView) convertView.findViewById(R.id.g_right_content);//右商品标题
            holder.price_red1 = (TextView) convertView.findViewById(R.id.g_left_price1);//左商品价格
            holder.price_red2 = (TextView) convertView.findViewById(R.id.g_right_price1);//右商品价格
            holder.lin_left = (LinearLayout) convertView.findViewById(R.id.lin_left);
            holder.lin_right = (LinearLayout) convertView.findViewById(R.id.lin_right);
            holder.img_left = (ImageView) convertView.findViewById(R.id.img_left);
            holder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
            holder.g_left_rule = (TextView) convertView.findViewById(R.id.g_left_rule);
            holder.g_right_rule = (TextView) convertView.findViewById(R.id.g_right_rule);
            holder.vip_left = (ImageView) convertView.findViewById(R.id.vip_left);
            holder.manjian_left = (ImageView) convertView.findViewById(R.id.manjian_left);
            holder.xiangou_left = (ImageView) convertView.findViewById(R.id.xiangou_left);
            holder.maizeng_left = (ImageView) convertView.findViewById(R.id.maizeng_left);
            holder.manzeng_left = (ImageView) convertView.findViewById(R.id.manzeng_left);
            holder.jiajiagou_left = (ImageView) convertView.findViewById(R.id.jiajiagou_left);
            holder.tejia_left = (ImageView) convertView.findViewById(R.id.tejia_left);
            holder.vip_right = (ImageView) convertView.findViewById(R.id.vip_right);
            holder.manjian_right = (ImageView) convertView.findViewById(R.id.manjian_right);
            holder.xiangou_right = (ImageView) convertView.findViewById(R.id.xiangou_right);
            holder.maizeng_right = (ImageView) convertView.findViewById(R.id.maizeng_right);
            holder.manzeng_right = (ImageView) convertView.findViewById(R.id.manzeng_right);
            holder.jiajiagou_right = (ImageView) convertView.findViewById(R.id.jiajiagou_right);
            holder.tejia_right = (ImageView) convertView.findViewById(R.id.tejia_right);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();

        }

        // The row may be recycled from another pair, so both halves' badges start GONE and each is
        // turned on only when the current product's rules match.
        holder.vip_left.setVisibility(View.GONE);
        holder.manjian_left.setVisibility(View.GONE);
        holder.xiangou_left.setVisibility(View.GONE);
        holder.maizeng_left.setVisibility(View.GONE);
        holder.manzeng_left.setVisibility(View.GONE);
        holder.jiajiagou_left.setVisibility(View.GONE);
        holder.tejia_left.setVisibility(View.GONE);

        holder.vip_right.setVisibility(View.GONE);
        holder.manjian_right.setVisibility(View.GONE);
        holder.xiangou_right.setVisibility(View.GONE);
        holder.maizeng_right.setVisibility(View.GONE);
        holder.manzeng_right.setVisibility(View.GONE);
        holder.jiajiagou_right.setVisibility(View.GONE);
        holder.tejia_right.setVisibility(View.GONE);

        // Makes the right half visible again, since an earlier bind of a one-product row may have
        // left it INVISIBLE.
        holder.right_layout.setVisibility(View.VISIBLE);

        final Item item = mData.get(position);
        // The left product is also stored on its layout under the g_left_layout key, where
        // getTag(R.id.g_left_layout) can read it back.
        holder.left_Layout.setTag(R.id.g_left_layout, item.mode1); //左side
        // The listener captures this bind's final item, so a recycled row opens the left product
        // it currently shows.
        holder.left_Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("pid", item.mode1.getId()); //获取当前的商品id
                mContext.startActivity(intent);
            }
        });
        FinalBitmap.create(mContext).display(holder.left_img, item.mode1.getPic270());//左商品图
        holder.content1.setText(item.mode1.getTitle());//左商品标题
        holder.price_red1.setText("￥"+ MyTimeUtils.FormatYtoJ(Double.toString(item.mode1.getShowPrice().getPriceValue())));//左商品价格

       // Sellable products make the sold-out image INVISIBLE rather than GONE, so the half keeps
       // the same layout either way.
       if(item.mode1.isSellable()){
           holder.img_left.setVisibility(View.INVISIBLE);
       }else{
           holder.img_left.setVisibility(View.VISIBLE);
       }
        // The prompt line shows only for a non-null, non-empty message; otherwise it is GONE and
        // takes no space.
        if(item.mode1.getPromptMessage()!=null&&!item.mode1.getPromptMessage().isEmpty()){
            holder.g_left_rule.setText(item.mode1.getPromptMessage());
            holder.g_left_rule.setVisibility(View.VISIBLE);
        }else{
            holder.g_left_rule.setVisibility(View.GONE);
        }
        //促销规则描述前3条
        int vipxzsl = 3;
        // A membership value of "1" shows the left vip badge and limits the badge checks to the
        // first two sale names instead of three.
        if(item.mode1.getPromotion().getMembership().equals("1")) {
            //会员专享
            holder.vip_left.setVisibility(View.VISIBLE);
            vipxzsl = 2;
        }else {
            holder.vip_left.setVisibility(View.GONE);
        }
        List<SaleItem> salelist = item.mode1.getSaleInfo();
        String rulecontent = "";
        // Names past the limit are skipped, and the rest are joined with no separator; with limit
        // 3 and names "限购", "买赠" the text is "限购买赠", which turns on the xiangou and maizeng
        // badges.
        for (int i = 0; i < salelist.size(); i++) {
            if(i<vipxzsl){
                rulecontent = rulecontent+salelist.get(i).getName();
            }
        }

        // Each keyword is a separate substring test, so one product can show several badges
        // together.
        if(rulecontent.contains("满减")){
            holder.manjian_left.setVisibility(View.VISIBLE);
        }
        if(rulecontent.contains("限购")){
            holder.xiangou_left.setVisibility(View.VISIBLE);
        }
        if(rulecontent.contains("买赠")){
            holder.maizeng_left.setVisibility(View.VISIBLE);
        }
        if(rulecontent.contains("满赠")){
            holder.manzeng_left.setVisibility(View.VISIBLE);
        }
        if(rulecontent.contains("加价购")){
            holder.jiajiagou_left.setVisibility(View.VISIBLE);
        }
        if(rulecontent.contains("特价")){
            holder.tejia_left.setVisibility(View.VISIBLE);
        }


        // mode2 is null only in the last row of an odd-length list, as setData and addItems leave
        // it.
        if(item.mode2!=null) {
            holder.right_layout.setTag(R.id.g_right_layout, item.mode2); //右side
            FinalBitmap.create(mContext).display(holder.right_img, item.mode2.getPic270());//右商品图
            holder.content2.setText(item.mode2.getTitle());//右商品标题
            holder.price_red2.setText("￥" + MyTimeUtils.FormatYtoJ(Double.toString(item.mode2.getShowPrice().getPriceValue())));//右商品价格
            if(item.mode2.isSellable()){
                holder.img_right.setVisibility(View.INVISIBLE);
            }else{
                holder.img_right.setVisibility(View.VISIBLE);
            }
            if(item.mode2.getPromptMessage()!=null&&!item.mode2.getPromptMessage().isEmpty()){
                holder.g_right_rule.setText(item.mode2.getPromptMessage());
                holder.g_right_rule.setVisibility(View.VISIBLE);
            }else{
                holder.g_right_rule.setVisibility(View.GONE);
            }
            // 促销规则描述前3条
            int vipxzsl1 = 2;
            // The limit starts at 2 and rises to 3 for non-members, which gives the same limits as
            // the left side's 3-lowered-to-2.
            if(item.mode2.getPromotion().getMembership().equals("1")) {
                //会员专享
                holder.vip_right.setVisibility(View.VISIBLE);
            }else {
                holder.vip_right.setVisibility(View.GONE);
                vipxzsl1 = 3;
            }
            List<SaleItem> salelist1 = item.mode2.getSaleInfo();
            String rulecontent1 = "";
            for (int i = 0; i < salelist1.size(); i++) {
                if(i<vipxzsl1){
                    rulecontent1 = rulecontent1+salelist1.get(i).getName();
                }
            }
            // The right badges use the same substring tests as the left, applied to the second
            // product's joined sale names.
            if(rulecontent1.contains("满减")){
                holder.manjian_right.setVisibility(View.VISIBLE);
            }
            if(rulecontent1.contains("限购")){
                holder.xiangou_right.setVisibility(View.VISIBLE);
            }
            if(rulecontent1.contains("买赠")){
                holder.maizeng_right.setVisibility(View.VISIBLE);
            }
            if(rulecontent1.contains("满赠")){
                holder.manzeng_right.setVisibility(View.VISIBLE);
            }
            if(rulecontent1.contains("加价购")){
                holder.jiajiagou_right.setVisibility(View.VISIBLE);
            }
            if(rulecontent1.contains("特价")){
                holder.tejia_right.setVisibility(View.VISIBLE);
            }

            // The listener is set for every bind that has a second product, capturing that bind's
            // item so the right half opens mode2's detail page.
            holder.right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("pid", item.mode2.getId()); //获取当前的商品id
                    mContext.startActivity(intent);
                }
            });

        }else{
            // The empty right half is INVISIBLE rather than GONE, so it still takes its space in
            // the row.
            holder.right_layout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * One row's pair: mode1 is the left product and mode2 the right one, or null when the row
     * holds one product.
     */
    public class Item {
        public SimplePorduct mode1;
        public SimplePorduct mode2;
    }

    /**
     * Caches the row's child views for both halves so recycled rows skip findViewById.
     */
    class Holder {
        LinearLayout left_Layout, right_layout;
        ImageView left_img, right_img,img_left,img_right;
        TextView content1, content2, price_red1,price_grey1,price_red2,price_grey2;
        LinearLayout lin_left, lin_right;
        TextView g_left_rule,g_right_rule;
        ImageView vip_left,manjian_left,xiangou_left,maizeng_left,manzeng_left,jiajiagou_left,tejia_left;
        ImageView vip_right,manjian_right,xiangou_right,maizeng_right,manzeng_right,jiajiagou_right,tejia_right;

    }
}
