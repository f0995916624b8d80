/*
 * Feeds a list view with one row per TuanPartner.Article, binding its name, picture, remaining
 * days, price and a tag, and a null list shows as empty. Rows are recycled: the ViewHolder is
 * built once per inflated row, kept in the view's tag, and refilled on each getView call. Only the
 * first row shows the title view, so the list's heading is part of row zero. The dec string can be
 * set and read back, but getView never reads it.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.TuanPartner;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TuanShopGoodsMainAdapter
        extends BaseAdapter {

    private Context context;
    private List<TuanPartner.Article> articleList;
    private FinalBitmap finalBitmap;
    /**
     * One FinalBitmap is created per adapter and reused by every getView call to load article
     * pictures into the row's ImageView.
     */
    public TuanShopGoodsMainAdapter(Context context, List<TuanPartner.Article> articleList) {
        this.context = context;
        this.articleList = articleList;
        finalBitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so the list can be built before any data is present.
        if (articleList == null) {
            return 0;
        }
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        if (articleList == null) {
            return null;
        }
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * every bind.
     */
    class ViewHolder {
        private TextView tv_goods_name;
        private ImageView img_goods;
        private TextView tv_left_date;
        private TextView tv_price;
        private TextView tv_tag;
        private TextView tv_title;
    }

    private String dec = "";

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tuan_shop_goods, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_left_date = (TextView) convertView.findViewById(R.id.tv_left_date);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.img_goods = (ImageView) convertView.findViewById(R.id.img_goods);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            // Storing the holder in the tag lets the else branch get it back when the list passes
            // in a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TuanPartner.Article article = articleList.get(position);
        // A null article returns the row untouched, so a recycled row keeps whatever the previous
        // article bound into it.
        if (article == null) {
            return convertView;
        }
        holder.tv_goods_name.setText(article.getArticleName());

        if (article.getPic() != null) {
            finalBitmap.display(holder.img_goods, article.getPic());
        } else {
            holder.img_goods.setImageResource(R.color.white);
        }
        // Builds "剩余时间" + day count + "天"; for example, a difference of 3 gives "剩余时间3天".
        holder.tv_left_date.setText("剩余时间" + article.getDifferDay()+ "天");

        holder.tv_price.setText("¥" + article.getPrice());

        // The tag is shown only when limitPoint is exactly 1; any other value, such as 0 or 2,
        // hides it.
        if (article.getLimitPoint() == 1) {
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a row recycled from position 0 would
        // otherwise still show the title lower down.
        if (position == 0) {
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }

        return convertView;
    }
}
