/*
 * Hosts a single MemberFragment under a title bar with back and message buttons. onCreate wires
 * the bar, then shows the fragment. A fragment already restored into fl_content is reused instead
 * of adding a second one, and pageIndex is set to 8 either way. From the second onResume on, the
 * fragment gets onHiddenChanged(false) whenever it is added and visible.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brarorex.util.MessageBadgeClickListener;

public class MemberActivity extends BaseFragment implements OnClickListener {
    private FragmentManager fragmentManager;
    private FrameLayout contentFrame;
    private Context context;
    private MemberFragment memberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        init();
        showMemberFragment();
    }


    /**
     * Counts onResume calls starting at 1, so the resume that directly follows onCreate does not
     * notify the fragment.
     */
    private int time = 1;

    @Override
    protected void onResume() {
        super.onResume();
        if (time > 1) {
            if (memberFragment != null) {
                if (memberFragment.isAdded() && memberFragment.isVisible()) {
                    memberFragment.onHiddenChanged(false);
                }
            }
        }
        time++;
    }

    private void init(){
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("会员");
        ImageView msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(this, msgTipsImage));
        contentFrame = (FrameLayout)findViewById(R.id.fl_content);
    }

    private void showMemberFragment(){
        fragmentManager = this.getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment into
        // fl_content, so it is looked up before a new one is made.
        if (fragmentManager.findFragmentById(R.id.fl_content) instanceof MemberFragment) {
            memberFragment = (MemberFragment) fragmentManager.findFragmentById(R.id.fl_content);
            memberFragment.pageIndex = 8;
            return;
        }
        memberFragment = new MemberFragment();
        memberFragment.pageIndex = 8;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added once here. A fragment already restored into fl_content is reused instead.
        transaction.add(R.id.fl_content, memberFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the activity.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }


}
