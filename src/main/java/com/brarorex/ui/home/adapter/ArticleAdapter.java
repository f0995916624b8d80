/*
 * ListView adapter that shows one article per row: an optional image loaded through FinalBitmap, a
 * formatted creation time, and a title prefixed with the bracketed community name. Row views are
 * reused through ArticleHolder, which is stored in each view's tag. Every field of a reused row is
 * set again on each bind.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.util.DateUtils;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.HomeArticleItem;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 文章列表Adapter
 */
public class ArticleAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0, so getView is never asked for a row.
     */
    private List<HomeArticleItem> articles;

    private FinalBitmap bitmapLoader;

    public ArticleAdapter(Context context, List<HomeArticleItem> articles) {
        this.context = context;
        this.articles = articles;
        // One loader per adapter, shared by every row.
        bitmapLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        if (articles != null) {
            return articles.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (articles != null) {
            return articles.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ArticleHolder h;
        // A null view means a new row; otherwise the holder saved in its tag avoids repeated
        // findViewById calls.
        if (view == null) {
            h = new ArticleHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_item_article, null);
            h.titleView = (TextView) view.findViewById(R.id.tv_title);
            h.timeView = (TextView) view.findViewById(R.id.tv_time);
            h.articleImage = (ImageView) view.findViewById(R.id.img_article);
            view.setTag(h);
        } else {
            h = (ArticleHolder) view.getTag();
        }

        HomeArticleItem article = articles.get(i);
        if (!StringUtils.isEmpty(article.getArticleImg())) {
            bitmapLoader.display(h.articleImage, article.getArticleImg());
            h.articleImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, so rows with and without images line up. Setting
            // visibility on every bind also resets reused rows.
            h.articleImage.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isEmpty(article.getSysCreated())) {
            // Clearing the text stops a reused row from showing an earlier article's time.
            h.timeView.setText("");
        } else {
            // The raw sysCreated string is turned into a Date first, then formatted with DateUtils
            // format code 16.
            Date time = DateUtils.normalizeTimestamp(article.getSysCreated());
            h.timeView.setText(DateUtils.formatDate(time, 16));
        }
        // For example, community "A" and article "B" display as "[A]B".
        h.titleView.setText("[" + article.getAcCommName() + "]" + article.getArticleName());
        return view;
    }

    class ArticleHolder {
        TextView titleView;
        TextView timeView;
        ImageView articleImage;
    }

}
