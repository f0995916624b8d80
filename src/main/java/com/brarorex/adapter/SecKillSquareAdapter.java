/*
 * Shows one row per seller in a seckill list: the shop name, the distance, either a countdown or a
 * time point, and a horizontal RecyclerView of that seller's SecKillGoods. Tapping a product opens
 * GoodsDetailActivity for that product's id. Tapping the shop name opens SeckillListActivity for
 * the seller's id. update lets a caller change the countdown text of a row that is on screen
 * directly, without rebinding it through getView.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SeckillListActivity;
import com.brarorex.util.CountdownUtil;
import com.brarorex.vo.SecKillGoods;
import com.brarorex.vo.SeckillGoodsList;

import java.util.List;

public class SecKillSquareAdapter extends BaseAdapter {
    private List<SeckillGoodsList> list;
    private Context mContext;
    public SecKillSquareAdapter(Context context,List<SeckillGoodsList> list){
        mContext=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item=null;
        if(convertView==null){
            item=new Item();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_seckill_square,null);
            item.rv_seckill=(RecyclerView) convertView.findViewById(R.id.rv_seckill);
            item.tv_seckill_shop=(TextView) convertView.findViewById(R.id.tv_seckill_shop);
            item.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
            item.seckilltime=(TextView) convertView.findViewById(R.id.seckilltime);
            convertView.setTag(item);
        }else{
            item=(Item) convertView.getTag();
        }


        // Every bind builds a new horizontal layout manager and a new child adapter for this row's
        // product list, replacing whatever a recycled row held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        item.rv_seckill.setLayoutManager(layoutManager);
        final List<SecKillGoods> childList=list.get(position).getProductList();
        SeckillGoodsAdapter adapter=new SeckillGoodsAdapter(childList);
        // This position parameter shadows getView's own and indexes childList, so it identifies
        // the tapped product. "formSeckill"=1 and that product's id under "pid" are passed as
        // extras.
        adapter.setListener(new SeckillGoodsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent();
                intent.setClass(mContext, GoodsDetailActivity.class);
                intent.putExtra("formSeckill",1);
                intent.putExtra("pid",childList.get(position).getProductId());
                mContext.startActivity(intent);
            }
        });
        item.rv_seckill.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        item.tv_seckill_shop.setText(list.get(position).getShopName());
        // Copied into a final local so the click listener captures this row's seller id, which is
        // passed under "shopId".
        final String id=list.get(position).getSellerId();
        item.tv_seckill_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, SeckillListActivity.class);
                intent.putExtra("shopId",id);
                mContext.startActivity(intent);
            }
        });
        item.tv_distance.setText(list.get(position).getDistance());
        // When isRunning is 1, the rest time formatted by CountdownUtil.longToString is shown
        // after a fixed label. Any other value shows the time point string instead.
        if(list.get(position).getIsRunning()==1){
            item.seckilltime.setText("距结束 "+ CountdownUtil.longToString(list.get(position).getRestTime()));
        }else{
            item.seckilltime.setText(list.get(position).getTimePoint());
        }
        return convertView;
    }

    class Item{
        RecyclerView rv_seckill;
        TextView tv_seckill_shop;
        TextView tv_distance;
        TextView seckilltime;
    }

    /**
     * index is an adapter position. Subtracting the first visible position gives the child index
     * inside the ListView, e.g. index 5 with first visible 3 gives child 2. getChildAt returns
     * null for rows outside the visible range, so those rows are skipped.
     */
    public void update(int index,ListView mListView,String time){
        View view=mListView.getChildAt(index-mListView.getFirstVisiblePosition());
        if(view==null){
            return;
        }
        TextView countdowm=(TextView)view.findViewById(R.id.seckilltime);
        // Guards against a row view that has no seckilltime child, in which case the text is left
        // unchanged.
        if(countdowm!=null){
            countdowm.setText(time);
        }
    }

}
