/*
 * Lists flash-sale sellers for the location passed in the "lat" and "lng" extras and counts down
 * each entry's remaining time once per second. onResume calls getData on every return to the
 * screen; getData cancels the timer, clears `dataList`, posts the location, and on a non-empty
 * result appends the entries and starts the timer. On each tick the timer decrements every entry
 * and refreshes the labels of running ones. When an entry reaches zero, it reloads through
 * getData, but only while `curActivity` and `isLoading` allow it, because those flags are shared
 * between the lifecycle methods, the request callback and the timer.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.SecKillSquareAdapter;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.SeckillSquareParse;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.CountdownUtil;
import com.brarorex.vo.SeckillGoodsList;
import com.brarorex.vo.SeckillSquare;

import java.util.ArrayList;
import java.util.HashMap;

public class SecKillSquareActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv_square;
    private CountDownTimer timer;
    private TextView title;
    private SecKillSquareAdapter adapter;
    /**
     * Shared by reference with SecKillSquareAdapter and modified in place, so notifyDataSetChanged
     * is enough to redraw it.
     */
    private ArrayList<SeckillGoodsList> dataList = new ArrayList<SeckillGoodsList>();
    private RelativeLayout back;
    /**
     * Filled by getIntents after init; they are first read by getData from onResume, which runs
     * after onCreate has finished.
     */
    private String lat;
    private String lng;
    private RelativeLayout rightBtn;
    private ImageView img_msg_tips;
    private boolean curActivity = true;//当前的Activity是否为此Activity
    private boolean isLoading = false;//是否正在通过服务器获取数据，用于判断是否需要再次获取数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_square);
        init();
        getIntents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        curActivity = true;
        Log.e("SecKillSquareActivity ", "curActivity = ture;");
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        curActivity = false;
        Log.e("SecKillSquareActivity ", "curActivity = false;");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the never-ending timer from ticking, and from calling getData, after
        // the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void getIntents() {
        Intent intent = getIntent();
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
    }

    private void init() {
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new BtnOnclickListener(getApplicationContext(), img_msg_tips));
        title = (TextView) findViewById(R.id.title);
        title.setText("限时抢购广场");
        lv_square = (ListView) findViewById(R.id.lv_square);
        adapter = new SecKillSquareAdapter(SecKillSquareActivity.this, dataList);
        lv_square.setAdapter(adapter);
    }

    private void getData() {
        // The old timer is stopped before the list is cleared, so no tick decrements or reads
        // entries while the list is being replaced.
        if (timer != null) {
            timer.cancel();
        }
        dataList.clear();
        adapter.notifyDataSetChanged();

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "https://www.shop.example/api/secKill/sellers";
        requestVo.parserJson = new SeckillSquareParse();
        HashMap requestMap = new HashMap<String, String>();
        requestMap.put("isHomePage", 0 + "");
        // String concatenation turns a missing extra (null) into the text "null" rather than
        // omitting the parameter.
        requestMap.put("latStr", "" + lat);
        requestMap.put("lngStr", "" + lng);

        requestVo.reqMap = requestMap;
        // Set before the request so a timer tick that finds an expired entry does not start
        // another request while this one is pending.
        isLoading = true;
        this.getDataFromServer(1, true, requestVo, new DataCallback<SeckillSquare>() {
            @Override
            public void processData(SeckillSquare paramObject, boolean paramBoolean) {
                isLoading = false;
                // A null result returns early, leaving isLoading false.
                if (paramObject == null) {
                    return;
                }
                // With no entries, the list stays empty from the clear above and no timer is
                // started, so nothing counts down.
                if (paramObject.getDataList() == null || paramObject.getDataList().size() == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    dataList.addAll(paramObject.getDataList());
                    adapter.notifyDataSetChanged();
                    startTimer();
                }
            }
        });
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Long.MAX_VALUE as the duration means the timer effectively never finishes; it ticks
        // every 1000 ms until cancelled, which is why onFinish is empty.
        timer = new CountDownTimer(Long.MAX_VALUE, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                for (int i = 0; i < dataList.size(); i++) {
                    // restTime drops by one per one-second tick. With restTime 2, tick one gives 1
                    // and tick two gives 0. Tick three takes this branch and reloads if allowed;
                    // otherwise the loop continues with later entries.
                    if (dataList.get(i).getRestTime() <= 0) {
                        if (curActivity && !isLoading) {//判断Activity是否为当前Activity,以及是否正在通过服务器获取数据
                            getData();
                            // getData has just cancelled this timer and cleared dataList, so the
                            // rest of this tick is skipped.
                            return;
                        }
                    } else {
                        dataList.get(i).setRestTime(dataList.get(i).getRestTime() - 1);
                        // Only entries with isRunning 1 get their end-countdown text pushed to the
                        // visible row through adapter.update; other entries still count down
                        // without a label change.
                        if (dataList.get(i).getIsRunning() == 1) {
                            adapter.update(i, lv_square, "距结束 " + CountdownUtil.longToString(dataList.get(i).getRestTime()));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
