/*
 * Binds a list of group-buy articles to rows showing name, picture, days left, price, an optional
 * tag, and a title shown only on the first row. Rows are recycled through a view holder, and
 * recycled rows keep their old content. For that reason each field is set or hidden again on every
 * bind. Pictures go through one FinalBitmap created per adapter.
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
import com.brarorex.vo.TuanPartner.Article;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TuanGoodsAdapter2 extends BaseAdapter {
    private Context context;

    private List<Article> articles;

    private FinalBitmap bitmapLoader;

    public TuanGoodsAdapter2(Context context, List<Article> articles) {
        super();
        this.context = context;
        this.articles = articles;
        bitmapLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        if(articles == null)
            return 0;
        return articles.size();

    }

    @Override
    public Object getItem(int position) {
        if(articles == null)
            return null;
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        View view = convertView;
        if(view == null){
            holder = new GoodsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tuan_shop_goods,null);
            holder.goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.leftDateView = (TextView) view.findViewById(R.id.tv_left_date);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            holder.tagView = (TextView) view.findViewById(R.id.tv_tag);
            holder.imageView = (ImageView) view.findViewById(R.id.img_goods);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else {
            holder = (GoodsViewHolder) view.getTag();
        }

        // A null article returns the row untouched, so a recycled row keeps showing the previous
        // item's data.
        Article article = articles.get(position);
        if(article == null) {
        	return view;
        }
        holder.goodsNameView.setText(article.getArticleName());
        // With no picture, a white color resource is set so that a recycled row does not keep
        // another item's image.
        if(article.getPic() != null) {
            bitmapLoader.display(holder.imageView, article.getPic());
        } else {
            holder.imageView.setImageResource(R.color.white);
        }

        // getDifferDay is wrapped in fixed label text, and the price gets a yuan sign prefix.
        holder.leftDateView.setText("剩余时间"+article.getDifferDay()+"天");
        holder.priceView.setText("¥" + article.getPrice());
        // Only a limitPoint of exactly 1 shows the tag.
        if(article.getLimitPoint() == 1) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        // Title visibility is set on every bind, because a row recycled from position 0 would
        // otherwise keep showing it.
        if(position == 0) {
        	holder.titleView.setVisibility(View.VISIBLE);
        } else {
        	holder.titleView.setVisibility(View.GONE);
        }
        return view;
    }

    class GoodsViewHolder {
            TextView goodsNameView;
            TextView leftDateView;
            TextView priceView;
            ImageView imageView;
            TextView tagView;
            TextView titleView;
    }

}
