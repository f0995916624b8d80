/*
 * Shows a three-page welcome guide in a ViewPager with dot indicators and records that the guide
 * has been shown for the current version. onCreate copies the stored app version code into the
 * "leaded version" preference and builds one full-screen image view per welcome drawable. It then
 * passes those views to PagerDotsHelper. Tapping the first or second page moves to the next page;
 * tapping the last page opens MainActivity and finishes this one.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.brarorex.util.PrefUtil;
import com.brarorex.wm.view.PagerDotsHelper;

import java.util.ArrayList;

public class VersionGuideActivity extends BaseFragment {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    /**
     * Filled in onCreate; the click listeners use indices 0, 1 and the last one directly, so the
     * list must hold at least three views.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private ArrayList<Integer> pageImageIds;
    private RelativeLayout leadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_guide);
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        dotsLayout = (LinearLayout) findViewById(R.id.lin_dots_welcome);
        leadLayout = (RelativeLayout) findViewById(R.id.rel_lead_welcome);

        // Saved as soon as the screen opens, before the user has seen every page; 0 is stored if
        // no version code has been saved.
        PrefUtil.saveInt(this, PrefUtil.leadedVersionKey,
                PrefUtil.getInt(this, PrefUtil.appVersionCodeKey, 0));
        leadLayout.setVisibility(View.VISIBLE);

        pageImageIds = new ArrayList<Integer>();
        pageImageIds.clear();
        pageImageIds.add(R.drawable.welcome1);
        pageImageIds.add(R.drawable.welcome2);
        pageImageIds.add(R.drawable.welcome3);
        // Must equal the number of drawables added above; adding a fourth image also means raising
        // this count.
        final int count = 3;
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(VersionGuideActivity.this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(lp);
            // CENTER_CROP fills the page and keeps the aspect ratio, trimming the edges that do
            // not fit.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(pageImageIds.get(i));
            pageViews.add(image);
        }
        // The helper instance is not kept; its constructor gets the pager, the page views and the
        // selected and unselected dot drawables.
        new PagerDotsHelper(false, viewPager, pageViews, null, R.drawable.dot_selected, R.drawable.dot_unselect);
        pageViews.get(pageViews.size() - 1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Finishing here means Back from MainActivity does not return to the guide.
                finish();
            }
        });

        pageViews.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        pageViews.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
    }
}
