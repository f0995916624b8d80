/*
 * Builds a vertical list of floors, each an ActivitysLs2 with a name, a horizontally scrolling row
 * of goods and a button that opens more. On every bind, bindFloor sorts the floor's goods by their
 * numeric place. It then gives the row a fresh horizontal layout manager, a
 * TuanMainSpecialGoodsAdapter and a snap helper, and builds one indicator dot per goods item. The
 * dots list belongs to that single bind and is shared by addDots, selectDot and the scroll
 * listener, which highlights the dot of the first visible item. The more button opens
 * TuanSpecialNewActivity with the floor id.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanSpecialNewActivity;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.ActivitysItemLs2;
import com.brarorex.vo.ActivitysLs2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloorAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<ActivitysLs2> list;
    BrarorexApplication app;

    /**
     * Width given to each goods row's adapter, reduced by 8 dp before it is passed on.
     */
    private int itemWidth;

    public FloorAdapter(Context mContext, List<ActivitysLs2> list, int itemWidth) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        app = BrarorexApplication.instance;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        FloorHolder holder = null;
        if (convertView == null) {
            holder = new FloorHolder();
            convertView = inflater.inflate(R.layout.item_tuan_special_main, null);
            holder.floorRecycler = (RecyclerView) convertView.findViewById(R.id.rv_floor);
            holder.dotsLayout = (LinearLayout) convertView.findViewById(R.id.lly_dot);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.moreButton = (TextView) convertView.findViewById(R.id.tv_all);
            convertView.setTag(holder);
        } else {
            holder = (FloorHolder) convertView.getTag();
        }
        // Both new and recycled rows go through bindFloor, so every bind takes the same steps.
        bindFloor(holder, position);
        return convertView;
    }

    /**
     * Clears the layout first so a recycled row does not keep dots from an earlier floor. It then
     * adds one 5 dp square dot per item of the row's adapter, so the adapter must already be set
     * on the RecyclerView. The left margin of 5 is in raw pixels, not dp.
     */
    private void addDots(LinearLayout dotsLayout, RecyclerView floorRecyclerView, List<ImageView> dots) {
        dotsLayout.removeAllViews();
        for (int i = 0; i < floorRecyclerView.getAdapter().getItemCount(); i++) {
            ImageView imgDot = new ImageView(mContext);
            imgDot.setBackgroundResource(R.drawable.point1);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(BitmapEncoder.dpToPx(mContext, 5),
                            BitmapEncoder.dpToPx(mContext, 5)));
            imgParams.leftMargin = 5;
            dotsLayout.addView(imgDot, imgParams);
            dots.add(imgDot);
        }
    }

    /**
     * 选中某个点，反选其他的点
     *
     * @param index 要选中的索引值
     */
    private void selectDot(int index, List<ImageView> dots) {
        // Resets every dot to the unselected image before marking one. index must lie in 0 to
        // dots.size() - 1.
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(R.drawable.point1);
        }
        dots.get(index).setImageResource(R.drawable.point2);
    }

    private void bindFloor(final FloorHolder holder, int position) {
        final ActivitysLs2 floor = (ActivitysLs2) getItem(position);
        if (floor != null) {
            holder.name.setText(floor.name + "");
        }

        // A new horizontal manager is made on each bind, because RecyclerView does not let one
        // layout manager serve two views.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        holder.floorRecycler.setLayoutManager(layoutManager);
        List<ActivitysItemLs2> goodsList = new ArrayList<>();

        // Orders goods by place parsed as an integer, with an empty place counting as 0. For
        // example, places "3", "", "1" sort to "", "1", "3". A place that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        java.util.Comparator<ActivitysItemLs2> comp = new java.util.Comparator<ActivitysItemLs2>() {
            @Override
            public int compare(ActivitysItemLs2 arg0, ActivitysItemLs2 arg1) {
                int position1 = StringUtils.isEmpty(arg0.place) ? 0 : Integer.parseInt(arg0.place);
                int position2 = StringUtils.isEmpty(arg1.place) ? 0 : Integer.parseInt(arg1.place);
                return position1 < position2 ? -1 : (position1 == position2 ? 0 : 1);
            }

        };

        // The sort runs in place on the floor's own list, so the model's order changes too before
        // the items are copied into goodsList.
        Collections.sort(list.get(position).li, comp);
        goodsList.addAll(list.get(position).li);
        // With three or fewer goods the dots are INVISIBLE rather than GONE, so the layout still
        // reserves their space.
        if (goodsList.size() <= 3) {
            holder.dotsLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.dotsLayout.setVisibility(View.VISIBLE);
        }
        TuanMainSpecialGoodsAdapter listAdapter = new TuanMainSpecialGoodsAdapter(goodsList, itemWidth - BitmapEncoder.dpToPx(mContext, 8));
        holder.floorRecycler.setAdapter(listAdapter);
        // The fling listener must be cleared first. attachToRecyclerView throws
        // IllegalStateException when the view already has an OnFlingListener, and a recycled row
        // still has the one from its previous snap helper.
        holder.floorRecycler.setOnFlingListener(null);
        androidx.recyclerview.widget.LinearSnapHelper linearSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(holder.floorRecycler);

        final List<ImageView> dots = new ArrayList<ImageView>();

        addDots(holder.dotsLayout, holder.floorRecycler, dots);
        // The first dot starts selected when there is at least one goods item.
        if (!dots.isEmpty()) {
            selectDot(0, dots);
        }
        // setOnScrollListener replaces the listener from any earlier bind, so only this floor's
        // dots react. For example, once item 2 is the first visible item, dot 2 shows point2 and
        // every other dot shows point1.
        holder.floorRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                                     @Override
                                                     public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                                                         super.onScrolled(recyclerView, dx, dy);
                                                         LinearLayoutManager lManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                         int firstItemUserCanSee = lManager.findFirstVisibleItemPosition();
                                                         selectDot(firstItemUserCanSee, dots);
                                                     }
                                                 }

        );
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, TuanSpecialNewActivity.class);
                intent.putExtra("strCid", floor.id);
                intent.putExtra("where", "floor");
                // NEW_TASK is required because mContext is a plain Context and may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    public class FloorHolder {
        TextView name;
        RecyclerView floorRecycler;
        LinearLayout dotsLayout;
        TextView moreButton;
    }

}
