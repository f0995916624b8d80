/*
 * Shows a full-screen launch image for a set number of seconds and then moves on, letting the user
 * skip ahead or open a linked page. onCreate reads an APPStart from the intent and takes the
 * countdown length and image address from it. init then loads the image and starts a timer that
 * ticks once a second on the UI thread. When the count runs out or cancel is tapped,
 * navigateToNext opens the next screen and stops the timer. Tapping the image, when a target
 * address exists, opens the main screen with a web page on top.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.APPStart;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class CrossScreenActivity extends BaseFragment implements
        View.OnClickListener {

    private ImageView picView;
    private TextView cancelView;
    private TextView countdownView;

    private APPStart appStart;
    private int time = 3; // 倒计时的秒数
    private String picUrl;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

    Timer timer = new Timer();
    /**
     * Each tick runs on the UI thread. With time 3, the ticks at 0, 1, 2 and 3 seconds show 3, 2,
     * 1 and 0. The last tick leaves time at -1, so the timer is cancelled and the next screen
     * opens about three seconds after start.
     */
    TimerTask countdownTask = new TimerTask(){
        @Override
        public void run() {
            CrossScreenActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countdownView!=null) {
                        countdownView.setText("" + time);
                    }
                    time--;
                    if (time < 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        navigateToNext();
                        finish();
                    }
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cross_screen);
        // The intent must carry an APPStart under the key appstart, since both the countdown
        // length and the image address come from it.
        appStart = (APPStart) getIntent().getSerializableExtra("appstart");
        time = appStart.getDisplayTime();
        picUrl = appStart.getImgUrl();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.loading) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过的DisplayImageOption对象
        init();
    }

    private void init() {
        picView = (ImageView) findViewById(R.id.pic_imgv_crossscreen);
        cancelView = (TextView) findViewById(R.id.cancel_tv_crossscreen);
        countdownView = (TextView) findViewById(R.id.countdowm_tv_crossscreen);
        cancelView.setOnClickListener(this);

        countdownView.setText("" + time);
        countdownView.setVisibility(View.GONE);
        FinalBitmap.create(CrossScreenActivity.this.getApplicationContext()).display(picView,picUrl);
        countdownView.setVisibility(View.VISIBLE);

        if (timer != null && countdownTask !=null) {
            // Scheduled with no delay and a one-second period, so the first value appears at once.
            timer.schedule(countdownTask, 0, 1000);
        }
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target address, a tap does nothing and the countdown keeps running.
                if (StringUtils.isEmpty(appStart.getToUrl())) {
                    return;
                }
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
                // The main screen is started first, leaving it beneath the web page, and the
                // target address travels to the web page in the url extra.
                Intent intentMain =new Intent(CrossScreenActivity.this,MainActivity.class);
                startActivity(intentMain);

                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        NormalWebActivity.class);
                intent.putExtra("url", appStart.getToUrl());
                startActivity(intent);
                finish();
            }
        });
    }

    private void navigateToNext() {
        if (countdownView.getVisibility() == View.VISIBLE) {
            countdownView.setVisibility(View.GONE);
        }
        // shouldShowGuide always returns false, so this branch choice always opens MainActivity.
        if (shouldShowGuide()) {
            Intent i = new Intent(this, VersionGuideActivity.class);
            startActivity(i);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (timer != null) {
            timer.cancel();
        }
        // Clearing the field lets the null checks in the countdown tick, the cancel handler and
        // onDestroy see that the timer is already stopped.
        timer = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().cancelDisplayTask(picView);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // The task is cancelled and cleared as well, so a tick that is still pending cannot run
        // again.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.cancel_tv_crossscreen) {
            if (timer != null) {
                timer.cancel();
            }
            navigateToNext();
            finish();
        }
    }

    // 判断是否需要显示新版本引导画面
    private boolean shouldShowGuide() {
        return false;
    }
}
