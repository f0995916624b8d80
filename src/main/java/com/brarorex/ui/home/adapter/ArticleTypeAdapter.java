/*
 * RecyclerView adapter for article-type tabs. Each tab shows a name picked by the type flag, and
 * the tab at selectedIndex gets the highlight color and a visible indicator. Clicks only notify
 * the listener. The adapter never changes selectedIndex by itself, so the listener must call
 * setSelectedIndex and trigger a rebind for the highlight to move.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomeArticleType;

import java.util.List;

public class ArticleTypeAdapter extends RecyclerView.Adapter<ArticleTypeAdapter.TabHolder> {

    private Context context;
    private List<HomeArticleType> types;

    /**
     * Starts at 0, so the first tab is highlighted until told otherwise.
     */
    private int selectedIndex;
    /**
     * 0 shows getTypeName and any other value shows getName; it is read at bind time.
     */
    private int type;

    private OnTypeSelectedListener tabListener;

    public ArticleTypeAdapter(Context context, List<HomeArticleType> types) {
        this.types = types;
        this.context = context;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(TabHolder tabHolder, int i) {
        bindTab(tabHolder, i);
    }

    public TabHolder createHolder(ViewGroup parent, int type) {
        // Inflating with the parent and false applies the parent's layout params, leaving it to
        // RecyclerView to attach the view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tab, parent, false);

        return new TabHolder(itemView);
    }

    public void bindTab(final TabHolder holder, final int position) {

        if(type==0){
            holder.nameView.setText(types.get(position).getTypeName());
        }else{
            holder.nameView.setText(types.get(position).getName());
        }

        // Both branches set color and indicator, so a reused holder never keeps an old highlight.
        if (selectedIndex == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
            holder.tabIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_444444));
            holder.tabIndicator.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, so the captured position always matches the current
        // item.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabListener != null) {
                    tabListener.onTabSelected(position, types.get(position));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    /**
     * Does not notify the adapter; existing tabs redraw only when they are bound again.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnTabSelectListener(OnTypeSelectedListener listener) {
        this.tabListener = listener;
    }

    /**
     * Like setSelectedIndex, this affects only later binds.
     */
    public void setType(int type) {
        this.type = type;
    }

    public class TabHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        View tabIndicator;

        public TabHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            tabIndicator = itemView.findViewById(R.id.tab);
        }
    }

    public interface OnTypeSelectedListener {
        void onTabSelected(int position, HomeArticleType type);


    }
}
