/*
 * Binds a list of Comments into rows showing username, comment text, time and a star rating,
 * reusing rows through a ViewHold stored in each view's tag.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.Comments;

import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<Comments> list;


    public GoodsCommentAdapter(Context mContext, List<Comments> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null; the result is its size.
        return (list.size() > 0 ? list.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold holder = null;
        if (view == null) {
            holder = new ViewHold();
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_comment_item, null);
            holder.username = (TextView)view.findViewById(R.id.username);
            holder.content = (TextView)view.findViewById(R.id.content);
            holder.time = (TextView)view.findViewById(R.id.time);
            holder.ratingbar = (RatingBar)view.findViewById(R.id.ratingbar);
            view.setTag(holder);
        } else {
            holder = (ViewHold) view.getTag();
        }
        holder.username.setText(list.get(i).getUsername());
        holder.content.setText(list.get(i).getComment());
        holder.time.setText(list.get(i).getCommenttime());

        float score;
        // The score arrives as a string. Null gives a rating of 0; anything else goes through
        // Float.parseFloat, which throws NumberFormatException for non-numeric text. Example:
        // "4.5" requests four and a half stars, subject to the bar's star count and step size.
        if (list.get(i).getScore() != null) {
            score = Float.parseFloat(list.get(i).getScore());
        } else {
            score = 0;
        }
        holder.ratingbar.setRating(score);
        return view;
    }
    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHold{
        TextView username;
        TextView content;
        TextView time;
        RatingBar ratingbar;

    }
}
