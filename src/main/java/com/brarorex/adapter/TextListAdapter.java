/*
 * Feeds a ListView with one text row per article name, reusing rows through a view holder. When
 * type is 1, the list shows at most the first three articles.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.TuanPartner.Article;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
    private Context context;

    private List<Article> articles;

    /**
     * Only the value 1 changes behavior; any other value shows every article.
     */
    private int type = 0;

    public TextListAdapter(Context context, List<Article> articles) {
        super();
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        if(articles == null)
            return 0;
        int size = articles.size();
        // With type 1 and five articles this returns 3, so getView is asked only for positions 0
        // to 2.
        if(type == 1 && size > 3)
            return 3;
        return size;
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
        TextViewHolder holder;
        View view = convertView;
        // A fresh row is inflated and its holder stored as the tag. Recycled rows reuse that tag,
        // so every convertView passed back must come from this adapter.
        if(view == null){
            holder = new TextViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_text_draw,null);

            holder.nameView = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        }else {
            holder = (TextViewHolder) view.getTag();
        }
        

        holder.nameView.setText(articles.get(position).getArticleName());
        holder.nameView.setFocusable(false);
        return view;
    }

   class TextViewHolder {
            TextView nameView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Refreshes at once so that the cap takes effect or is lifted.
        notifyDataSetChanged();
    }
}
