/*
 * Draws a row of tab labels from HomeArticleType items. The label at selectPos gets the txt_f75f22
 * text color and a visible tab indicator, and every other label gets txt_444444 with the indicator
 * hidden. A tap only reports the position and item to OnItemClickListener, and selection is not
 * changed here. The host decides whether to call setSelectPos and refresh. The type field picks
 * which name getter supplies the text.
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

public class HomeLabelAdapter extends RecyclerView.Adapter<HomeLabelAdapter.MyViewHolder> {
    private Context context;
    private List<HomeArticleType> labelList;
    /**
     * Defaults to 0, so the first label is highlighted until setSelectPos is called.
     */
    private int selectPos;
    /**
     * 0 shows getTypeName and any other value shows getName; the default is 0.
     */
    private int type;
    private OnItemClickListener onItemClickListener;
    public HomeLabelAdapter(Context context, List<HomeArticleType> labelList) {
        this.labelList = labelList;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if(type == 0) {
            holder.tv_name.setText(labelList.get(position).getTypeName());
        } else {
            holder.tv_name.setText(labelList.get(position).getName());
        }
        // Both branches set color and visibility because holders are recycled. A holder that
        // showed the selected label must lose the color and indicator when it is rebound to
        // another position.
        if(selectPos == position) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
            holder.tab.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.txt_444444));
            holder.tab.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    // The item is looked up at click time from the position captured when the row
                    // was bound.
                    onItemClickListener.onItemClick(position, labelList.get(position));
                }
            }
        });
    }

    public int getItemCount() {
        // A null list shows no tabs.
        return labelList == null ? 0 : labelList.size();
    }

    /**
     * Only stores the index. Call notifyDataSetChanged, or notify the old and new positions,
     * afterwards so the highlight moves.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View tab;
        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tab = view.findViewById(R.id.tab);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, HomeArticleType homeArticleType);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
