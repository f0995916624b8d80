/*
 * Hosts three bottom tabs whose fragments share the R.id.tab_content container and are switched by
 * hiding and showing, so each keeps its state once created. init reuses any fragments restored by
 * the FragmentManager, adds the home fragment if none exists, and wires the tab buttons. Each
 * onResume refreshes the visible MyHomeFragment and fetches a status value. While status is 0, the
 * two non-home tabs open HomeStartActivity instead of switching. switchTab resets every tab's icon
 * and text color, hides all existing fragments, then highlights the chosen tab and shows or lazily
 * adds its fragment in one transaction.
 */
package com.brarorex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;

public class HomeMainActivity extends BaseFragment implements
        View.OnClickListener {

    private ImageView mainIcon;
    private TextView mainText;
    private ImageView sugouIcon;
    private TextView sugouText;
    private ImageView openDoorIcon;
    private TextView openDoorText;


    private FragmentManager fragmentManager;
    /**
     * Shared between init and switchTab, and each of them begins a new transaction before using
     * it.
     */
    FragmentTransaction fragmentTransaction;


    /**
     * Used as switch case labels, which works because a final field with a constant initializer is
     * a compile-time constant. The values only need to differ: open door is 2 and sugou is 3.
     */
    private final int tabMain = 1;
    private final int tabSugou = 3;
    private final int tabOpenDoor = 2;

    /**
     * Each fragment field stays null until it is found among the restored fragments or first
     * added, which is why hideFragments checks each one.
     */
    private HomeMainFragmentNew homeFragment; // 首页
    private OpenDoorFragment openDoorFragment;
    private MyHomeFragment myHomeFragment;


    /**
     * Starts at 0 and stays 0 until loadStatus gets a code-1 reply with data. Until then, taps on
     * the sugou and open-door tabs go to HomeStartActivity.
     */
    public int status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding and showing sends no signal to a fragment when the activity resumes, so the
        // visible MyHomeFragment is told directly that it is shown.
        if(myHomeFragment != null &&  myHomeFragment.isVisible()){
            myHomeFragment.onHiddenChanged(false);
        }
        // Status is fetched again on every resume, so a change takes effect when the user returns
        // to this screen.
        loadStatus();
    }

    private void loadStatus() {
        UserDao dao = new UserDao(this);
        String userId = dao.queryValue(ConfigKeys.userId);
        RequestConfig config = new RequestConfig();

        config.url = "https://activity.mall.example/api/myProperty/index";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        config.params = params;
        config.parser = new BaseReqParse();

        sendRequestWithLoading(0, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean fromCache) {

                if (result != null && result.getCode() == 1) {
                    if (result.getData() != null) {
                        // The data is a JSON string. fastjson's getIntValue returns 0 when
                        // "status" is missing, which keeps the two tabs redirected.
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        status = jsonObject.getIntValue("status");

                    } else {
                        ToastUtil.showToast(getApplicationContext(), result.getMsg() + "");
                    }

                }
            }
        });

    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        // After recreation, the FragmentManager already holds the fragments. Adopting them here
        // stops a second copy from being added on top of a restored one.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof HomeMainFragmentNew) {
                homeFragment = (HomeMainFragmentNew) f;
            } else if (f instanceof OpenDoorFragment) {
                openDoorFragment = (OpenDoorFragment) f;
            } else if (f instanceof MyHomeFragment) {
                myHomeFragment = (MyHomeFragment) f;
            }
        }
        if (homeFragment == null) {
            homeFragment = new HomeMainFragmentNew();
            // The home fragment is placed at start-up, unless one was restored, so the first tab
            // shows without a tap.
            // commitAllowingStateLoss avoids an exception if state has already been saved.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.tab_content, homeFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // All three tab areas share this activity's click handler, and onClick tells them apart by
        // view id.
        findViewById(R.id.lly_main).setOnClickListener(this);
        findViewById(R.id.sugouRelative).setOnClickListener(this);
        findViewById(R.id.lly_open_door).setOnClickListener(this);


        sugouIcon = (ImageView) findViewById(R.id.sugou);
        sugouText = (TextView) findViewById(R.id.sugou_tv);

        mainIcon = (ImageView) findViewById(R.id.img_main);
        mainText = (TextView) findViewById(R.id.tv_main);

        openDoorIcon = (ImageView) findViewById(R.id.img_open_door);
        openDoorText = (TextView) findViewById(R.id.tv_open_door);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly_main:
                switchTab(tabMain);
                break;
            case R.id.sugouRelative:
                // Status 0 opens HomeStartActivity and leaves the current tab and its highlight
                // unchanged.
                if (status == 0) {
                    Intent intent = new Intent(this, HomeStartActivity.class);
                    startActivity(intent);
                } else {
                    switchTab(tabSugou);
                }
                break;
            case R.id.lly_open_door:
                if (status == 0) {
                    Intent intent = new Intent(this, HomeStartActivity.class);
                    startActivity(intent);
                } else {
                    switchTab(tabOpenDoor);
                }
                break;

        }
    }

    public void switchTab(int tabType) {
        // All tabs are reset first, so only the chosen one ends up highlighted.
        resetTabColors();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden in this transaction, then at most one is shown or
        // added. An unknown tabType leaves them all hidden.
        hideFragments(fragmentTransaction);
        switch (tabType) {
            case tabMain:
                mainIcon.setImageResource(R.drawable.index_checked);
                mainText.setTextColor(getResources().getColor(R.color.index_font_color));
                // A fragment is added only the first time its tab opens, and later visits show the
                // kept instance.
                if (homeFragment == null) {
                    homeFragment = new HomeMainFragmentNew();
                    fragmentTransaction
                            .add(R.id.tab_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case tabSugou:
                sugouIcon.setImageResource(R.drawable.sugou_checked);
                sugouText.setTextColor(getResources().getColor(R.color.index_font_color));
                if (myHomeFragment == null) {
                    myHomeFragment = new MyHomeFragment();
                    fragmentTransaction
                            .add(R.id.tab_content, myHomeFragment);
                } else {
                    fragmentTransaction.show(myHomeFragment);
                }
                break;
            case tabOpenDoor:
                openDoorIcon.setImageResource(R.drawable.tag_door_2);
                openDoorText.setTextColor(getResources().getColor(R.color.index_font_color));
                if (openDoorFragment == null) {
                    openDoorFragment = new OpenDoorFragment();
                    fragmentTransaction.add(R.id.tab_content,
                            openDoorFragment);
                } else {
                    fragmentTransaction.show(openDoorFragment);
                }
                break;
        }
        // The hides and the show or add are committed as one transaction, so they take effect
        // together.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The null checks are needed because fragments are created lazily.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (myHomeFragment != null) {
            transaction.hide(myHomeFragment);
        }
        if (openDoorFragment != null) {
            transaction.hide(openDoorFragment);
        }
    }

    /**
     * Restores the unselected icon and the bottom_tab color on all three tabs.
     */
    private void resetTabColors() {
        mainIcon.setImageResource(R.drawable.index);
        sugouIcon.setImageResource(R.drawable.sugou);
        openDoorIcon.setImageResource(R.drawable.tag_door_1);
        mainText.setTextColor(getResources().getColor(R.color.bottom_tab));
        sugouText.setTextColor(getResources().getColor(R.color.bottom_tab));
        openDoorText.setTextColor(getResources().getColor(R.color.bottom_tab));

    }


    public void confirm(View view) {
    }
}
