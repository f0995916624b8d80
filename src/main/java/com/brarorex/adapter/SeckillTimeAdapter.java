/*
 * Lists seckill time points in a RecyclerView. The entry at choosePos gets orange text and an
 * orange indicator, and all other entries get grey text on white. Taps report the tapped position
 * to the listener, but the adapter does not change choosePos itself. The caller sets it through
 * setChoosePos and then has to refresh the adapter, because setChoosePos sends no change
 * notification.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.R;
import com.brarorex.vo.SeckillList;

import java.util.List;

public class SeckillTimeAdapter extends RecyclerView.Adapter<SeckillTimeAdapter.ItemViewHolder> {

    private List<SeckillList> items;
    private Context context;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Defaults to 0, so the first time point is highlighted until setChoosePos is called.
     */
    private int choosePos;

    public void setListener(OnRecyclerViewItemClickListener listener){
        this.listener=listener;
    }

    public SeckillTimeAdapter(Context context, List<SeckillList> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_seckill_time,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        viewHolder.time.setText(items.get(position).getTimePoint());
        // Both branches set the text colour and the background, because a recycled holder keeps
        // whatever state its last bind gave it.
        if(choosePos==position){
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
            viewHolder.view.setBackgroundResource(R.color.txt_f75f22);
        }
        else {
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.txt_666666));
            viewHolder.view.setBackgroundResource(R.color.white);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The position comes from this bind, so the listener may compare it directly
                    // with choosePos.
                    listener.onClick(viewHolder.itemView,position);
                }
            }
        });
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView time;
        View view;
        public ItemViewHolder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.tv_time);
            // view1 is the view recoloured to mark the selected entry.
            view=itemView.findViewById(R.id.view1);

        }
    }

    public int getChoosePos() {
        return choosePos;
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, int position);
    }
}
