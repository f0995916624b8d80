/*
 * RecyclerView adapter for a horizontal strip of text labels with one highlighted entry.
 * Subclasses provide labelOf for the text. onBindViewHolder paints the item at selectPos in the
 * accent color with a matching underline, and every other item in gray with a white line. Clicks
 * do not change the selection: the listener only reports position and item, and the caller decides
 * whether to call setSelectPos and then refresh the adapter.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.R;

import java.util.List;

/**
 * 横向标签列表（专题标签、二级分类），selectPos所在的项高亮显示；子类给出每项显示的文字
 */
public abstract class LabelStripAdapter<T> extends RecyclerView.Adapter<LabelStripAdapter.ItemViewHolder> {

    /**
     * Held by reference, not copied; null gives an empty strip.
     */
    private List<T> items;
    private Context context;
    private OnItemClickListener<T> listener;
    /**
     * 默认选中第一项
     */
    private int selectPos;

    public LabelStripAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_label, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        // Every bind sets both the text color and the line background, since a recycled holder may
        // still carry the highlighted look from another position.
        viewHolder.name.setText(labelOf(items.get(position)));
        if (selectPos == position) {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
            viewHolder.line.setBackgroundResource(R.color.txt_f75f22);
        } else {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.txt_666666));
            viewHolder.line.setBackgroundResource(R.color.white);
        }
        // The click handler is set again on each bind and reads the listener field at click time,
        // so a listener set later still receives clicks from views already bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, items.get(position));
                }
            }
        });
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_label_name);
            line = itemView.findViewById(R.id.view_label_line);
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * 只记录位置，调用者需要notifyDataSetChanged
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * 每项显示的文字
     */
    protected abstract String labelOf(T item);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T bean);
    }
}
