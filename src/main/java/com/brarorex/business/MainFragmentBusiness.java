/*
 * Drives the coupon strip in the main fragment's header. initCoupon must run first to bind the
 * horizontal RecyclerView and the button. setCouponData then fills the strip with a
 * MainCouponAdapter, builds one indicator dot per coupon, and keeps the highlighted dot on the
 * first visible item while scrolling. A null or empty list hides the coupon block instead. Tapping
 * the button or the list opens GetCouponActivity.
 */
package com.brarorex.business;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.adapter.MainCouponAdapter;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.MainFragment;
import com.brarorex.ui.R;
import com.brarorex.util.Util;
import com.brarorex.vo.OfflineCardBatchVO;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentBusiness {

    private MainFragment fragment;
    private RecyclerView rv_coupon;
    private View headView;

    public MainFragmentBusiness(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 初始化优惠券
     */
    public void initCoupon(View view){
        this.headView = view;
        rv_coupon = (RecyclerView)view.findViewById(R.id.rv_coupon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        rv_coupon.setLayoutManager(layoutManager);
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the view already
        // has an OnFlingListener, so any existing one is cleared first.
        rv_coupon.setOnFlingListener(null);

        //滑动翻页,实现横向recyclerView分页
        PagerSnapHelper pagersnaphelper = new PagerSnapHelper();
        // Snaps to one coupon per fling, so the horizontal strip pages like a pager.
        pagersnaphelper.attachToRecyclerView(rv_coupon);

        //点击
        Button btn_coupon = (Button)view.findViewById(R.id.btn_coupon);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), GetCouponActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        };
        btn_coupon.setOnClickListener(listener);
        rv_coupon.setOnClickListener(listener);
    }

    /**
     * 设置优惠券数据
     * @param offlineCardBatchVoList
     */
    public void setCouponData(List<OfflineCardBatchVO> offlineCardBatchVoList) {
        if(offlineCardBatchVoList!= null && offlineCardBatchVoList.size() > 0){
            // Each call creates a new adapter that replaces the previous one.
            MainCouponAdapter adapter = new MainCouponAdapter(fragment.getContext(), offlineCardBatchVoList);
            rv_coupon.setAdapter(adapter);
            final List<ImageView> imageViews = new ArrayList<>();
            LinearLayout llydot = (LinearLayout)headView.findViewById(R.id.lly_dot);
            // initDot counts items through the adapter just set, so setAdapter must come before
            // it. draw_Point(0) then highlights the first dot.
            initDot(llydot, rv_coupon,imageViews);
            draw_Point(0, imageViews);
            rv_coupon.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The first visible item can be partly shown. While swiping from coupon 0 to
                    // coupon 1, the dot stays on 0 until coupon 0 has fully left the screen.
                    int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    draw_Point(position, imageViews);
                }
            });
        }else{
            View v = headView.findViewById(R.id.lly_coupon);
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化点
     */
    private void initDot(LinearLayout llydot, RecyclerView rv_coupon, List<ImageView> imageViews){
        // Dots from an earlier call are removed, so reloading data does not add extra dots.
        llydot.removeAllViews();
        for(int i = 0; i < rv_coupon.getAdapter().getItemCount(); i++){
            ImageView imageView=new ImageView(fragment.getContext());
            imageView.setBackgroundResource(R.drawable.point1);
            // Each dot is 5dp square, but leftMargin 5 is in raw pixels.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(new ViewGroup.
                    LayoutParams(Util.convertDpToPx(fragment.getContext(),5),Util.convertDpToPx(fragment.getContext(),5)));
            params.leftMargin=5;
            llydot.addView(imageView, params);
            imageViews.add(imageView);
        }
    }

    /**
     * 绘制所处的点位置
     *
     * @param index
     */
    private void draw_Point(int index, List<ImageView> imageViews) {
        // Resets every dot to point1, then marks the dot at index with point2. index must lie in
        // 0..size-1.
        int len = imageViews.size();
        for (int i = 0; i < len; i++) {
            imageViews.get(i).setImageResource(R.drawable.point1);
        }
        imageViews.get(index).setImageResource(R.drawable.point2);
    }
}
