/*
 * Lists floors: each ActivitysLs2 row shows its name, a horizontal RecyclerView of its items that
 * snaps page by page, a row of dots marking the first visible item, and an "all" button that opens
 * TuanSpecialNewActivity. showFloor runs on every bind. It sorts the floor's items by place, then
 * attaches a new adapter, snap helper, dot set and scroll listener, so a recycled row carries
 * nothing over from its previous floor. Each bind makes its own ImageView list, which the dots and
 * the scroll listener share.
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
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanSpecialNewActivity;
import com.brarorex.util.StringUtils;
import com.brarorex.util.Util;
import com.brarorex.vo.ActivitysItemLs2;
import com.brarorex.vo.ActivitysLs2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TuanSpecialAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    private List<ActivitysLs2> list;
    BrarorexApplication mApplication;
    private int screenWidth;

    /**
     * screenWidth is later passed, minus 8dp, to each floor's goods adapter.
     */
    public TuanSpecialAdapter(Context context, List<ActivitysLs2> list, int screenWidth) {

        mContext = context;
        this.list = list;

        inflater = LayoutInflater.from(mContext);
        mApplication = BrarorexApplication.mApplication;
        this.screenWidth = screenWidth;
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

    /**
     * Caches a floor row's views so they are looked up once per inflated row.
     */
    public class HolderView {

        LinearLayout lly_dot;
        RecyclerView rv_floor;

        TextView tv_name;
        TextView tv_all;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        if (convertView == null) {
            holder = new HolderView();

            convertView = inflater.inflate(R.layout.item_tuan_special_main, null);

            holder.rv_floor = (RecyclerView) convertView.findViewById(R.id.rv_floor);
            holder.lly_dot = (LinearLayout) convertView.findViewById(R.id.lly_dot);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        showFloor(holder, position);
        return convertView;
    }

    /**
     * Clears the layout and adds one 5dp dot per item in the recycler's adapter, so the adapter
     * must be set before this call. Each dot is also appended to imageViews, so draw_Point can
     * index it by item position.
     */
    private void initDot(LinearLayout layout, RecyclerView recyclerView, List<ImageView> imageViews) {

        layout.removeAllViews();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            ImageView im_point = new ImageView(mContext);

            im_point.setBackgroundResource(R.drawable.point1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup
                    .LayoutParams(Util.convertDpToPx(mContext, 5), Util
                    .convertDpToPx(mContext, 5)));

            // The left margin is 5 raw pixels, while the dot size above is converted from dp.
            layoutParams.leftMargin = 5;

            layout.addView(im_point, layoutParams);

            imageViews.add(im_point);
        }
    }

    /**
     * Resets every dot to point1, then marks the one at index with point2; for example, with 5
     * dots and index 2 only the third dot is highlighted. findFirstVisibleItemPosition returns -1
     * when nothing is visible, which the guard below catches.
     */
    private void draw_Point(int index, List<ImageView> imageViews) {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setImageResource(R.drawable.point1);
        }

        // 没有对应的圆点时（如楼层为空）不做高亮
        if (index < 0 || index >= imageViews.size()) {
            return;
        }
        imageViews.get(index).setImageResource(R.drawable.point2);
    }

    private void showFloor(HolderView holder, final int position) {

        // bean is final so the "all" click listener can pass its id.
        final ActivitysLs2 bean = (ActivitysLs2) getItem(position);
        if (bean != null) {

            holder.tv_name.setText(bean.name + "");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        holder.rv_floor.setLayoutManager(layoutManager);
        List<ActivitysItemLs2> lists = new ArrayList<>();

        // Parses place strings as ints, treating empty as 0, so items with "2", "", "1" end up in
        // the order "", "1", "2". A non-numeric place makes parseInt throw NumberFormatException.
        Comparator comparator = new Comparator<ActivitysItemLs2>() {
            public int compare(ActivitysItemLs2 param1, ActivitysItemLs2 param2) {

                int place1 = StringUtils.isEmpty(param1.place) ? 0 : Integer.parseInt(param1.place);
                int place2 = StringUtils.isEmpty(param2.place) ? 0 : Integer.parseInt(param2.place);
                // 按 place 升序比较
                if (place1 <= place2)
                    return -1;
                else
                    return 1;

            }
        };
        // Sorts the floor's own list in place, so the stored data keeps the sorted order; lists
        // then receives a copy for the goods adapter.
        Collections.sort(list.get(position).li, comparator);

        lists.addAll(list.get(position).li);

        // With 3 items or fewer the dots are made invisible rather than gone, so they still take
        // up space; 4 or more items show them.
        if (lists.size() <= 3) {
            holder.lly_dot.setVisibility(View.INVISIBLE);
        } else {
            holder.lly_dot.setVisibility(View.VISIBLE);
        }

        TuanMainSpecialGoodsAdapter adapter = new TuanMainSpecialGoodsAdapter(lists, screenWidth - Util.convertDpToPx(mContext,
                8));
        holder.rv_floor.setAdapter(adapter);

        // Clears the fling listener a previous bind's snap helper left on this recycled
        // RecyclerView; attachToRecyclerView throws IllegalStateException if one is already set.
        holder.rv_floor.setOnFlingListener(null);
        // 使用 PagerSnapHelper 实现整页滑动
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(holder.rv_floor);

        final List<ImageView> imageViews = new ArrayList<>();
        initDot(holder.lly_dot, holder.rv_floor, imageViews);

        // Highlights the first dot at bind time because the new adapter starts at position 0.
        draw_Point(0, imageViews);

        // setOnScrollListener replaces any earlier listener, so a recycled row updates only the
        // current floor's dots.
        holder.rv_floor.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                draw_Point(firstVisibleItemPosition, imageViews);
            }
        });

        holder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, TuanSpecialNewActivity.class);
                // Passes the floor's id as strCid, with where set to "floor".
                intent.putExtra("strCid", bean.id);
                intent.putExtra("where", "floor");

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

}
