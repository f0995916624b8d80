/*
 * Shows coupon batches in a horizontal RecyclerView that snaps one item at a time. A dot row
 * tracks the first visible item. The more button and a click on the list both open
 * GetCouponActivity. bindView must run before showCoupons, which uses the list and root view it
 * stores. A null or empty coupon list hides the whole coupon section instead.
 */
package com.brarorex.device;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.brarorex.adapter.CouponAdapter;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.MainFragment;
import com.brarorex.ui.R;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.vo.OfflineCardBatchVO;

import java.util.ArrayList;
import java.util.List;

public class CouponPanel {
    private MainFragment fragment;
    private RecyclerView list;
    private View rootView;

    public CouponPanel(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void bindView(View view) {
        rootView = view;

        list = (RecyclerView)view.findViewById(R.id.rv_coupon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        // The orientation and auto-measure are set on the manager before it is attached, so the
        // list lays items out in one horizontal row.
        list.setLayoutManager(layoutManager);
        // onFlingListener不能和SnapHelperj同时使用完, 否则会报
        // java.lang.IllegalStateException: An instance of OnFlingListener already set.
        list.setOnFlingListener(null);
        // 只能使RecyclerView只能滑动一个item的距离
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(list);


        Button btnMore = (Button)view.findViewById(R.id.btn_coupon);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is read at click time; it returns null if the fragment is no
                // longer attached.
                Intent intent = new Intent(fragment.getActivity(), GetCouponActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        });
        
        // Opens the same screen as the more button, with a new Intent for each click.
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getActivity(), GetCouponActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        });
    }

    public void showCoupons(List<OfflineCardBatchVO> coupons) {
        if(coupons == null || coupons.size() <= 0) {
            // Only hides lly_coupon; this method never makes it visible again.
            rootView.findViewById(R.id.lly_coupon).setVisibility(View.GONE);
            return;
        }

        CouponAdapter adapter = new CouponAdapter(fragment.getContext(), coupons);
        // A new adapter replaces any earlier one, and the dots are rebuilt from its item count.
        list.setAdapter(adapter);
        
        LinearLayout llyDots = (LinearLayout)rootView.findViewById(R.id.lly_dot);
        
        // Final, so the scroll listener below keeps this call's list; addDots fills it after
        // removing the old dot views.
        final List<ImageView> dots = new ArrayList<>();
        addDots(llyDots, list, dots);
        selectDot(0, dots);
        
        // setOnScrollListener replaces a listener set by an earlier showCoupons call, so only the
        // latest dots list is updated.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Returns the leftmost item even when it is only partly visible. During a swipe
                // from item 0 to item 1, the dot stays on 0 until item 0 leaves the screen. When
                // no item is laid out, the result is -1 (NO_POSITION).
                int index = layoutManager.findFirstVisibleItemPosition();
                selectDot(index, dots);
            }
        });
    }

    private void addDots(LinearLayout llyDots, RecyclerView list, List<ImageView> dots) {
        llyDots.removeAllViews();

        // Dot count equals the adapter's item count, so setAdapter must come first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ImageView img = new ImageView(fragment.getContext());
            img.setBackgroundResource(R.drawable.point1);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    BitmapEncoder.dpToPx(fragment.getContext(), 5), BitmapEncoder.dpToPx(fragment.getContext(), 5)));
            // 5 raw pixels of left margin, while the dot itself is 5dp square.
            margin.leftMargin = 5;

            llyDots.addView(img, margin);
            dots.add(img);
        }
    }

    private void selectDot(int index, List<ImageView> dots) {
        for (int i = 0; i<dots.size(); i++) {
            ImageView dot = dots.get(i);
            dot.setImageResource(R.drawable.point1);
        }
        // index must lie within the dots list, or get throws IndexOutOfBoundsException.
        dots.get(index).setImageResource(R.drawable.point2);
    }
}
