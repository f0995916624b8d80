/*
 * Runs a shake-to-win screen: a shake triggers a local probability check, then a prize request to
 * the server, and the result is shown in a dialog before the user info is reloaded. It works in
 * two modes held in shakeMode, 0 and 1, which are sent to the server as isLocalShook. Mode 1 also
 * ranges nearby Bluetooth beacons and asks for a prize only when one of them matches a beacon
 * listed by the server. User info loaded by loadUserInfo sets the rate, remaining chances, tips
 * and background, and arms a countdown that reloads it later. A set of flags (canShake,
 * userInfoReady, hasUserInfo, hasBindStatus, noLotteryLeft, bingoShowing, noChancesLeft) gates
 * each shake until the previous request and reload have finished.
 */
package com.brarorex.shake;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privilin.sdk.RangingBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;
import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.PriviLinManager;
import com.privilin.sdk.locate.SKYRegion;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.chance.ProbabilityUtil;
import com.brarorex.ar.vo.iBeaconView;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.PrizeParser;
import com.brarorex.parse.ShakeUserInfoParser;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.MobileBindActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.ShakeRecordActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.vo.Msg;
import com.brarorex.vo.Prize;
import com.brarorex.vo.Responses;
import com.brarorex.vo.ShakeUserInfo;
import com.brarorex.widget.BingoDialog;
import com.brarorex.widget.RulesDialog;
import com.brarorex.wm.dialog.ConfirmListener;
import com.brarorex.wm.view.ConfirmDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShakeActivity1 extends BaseFragment implements View.OnClickListener {

    /**
     * Static handle set in onCreate to the latest created instance; nothing here clears it.
     */
    public static ShakeActivity1 instance;

    ShakeDetector shakeDetector = null;

    /**
     * Static gate checked first by the shake listener; handleUserInfo sets it when outside the
     * time window or when neither chance flag is set.
     */
    public static boolean noChancesLeft;

    /**
     * Static; true while a prize dialog is open, cleared by that dialog's dismiss listener, and
     * blocks shakes meanwhile.
     */
    public static boolean bingoShowing;

    private Context appContext;

    private RelativeLayout tipBoxSingleLine;

    private RelativeLayout backBtnLayout;
    private RelativeLayout rightBtnLayout;
    private TextView titleText;
    private RelativeLayout tipBox;

    private ImageView msgTipsImage;

    private ImageView bgImageView;

    private ImageView endImageView;

    /**
     * True during the 500 ms window between an accepted shake and onShakeResult.
     */
    private boolean shakeInProgress;

    private SoundPool soundPool;
    /**
     * Maps key 0 to the shaking sound and key 1 to the win sound, filled by the background thread
     * in loadSounds.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    private TextView timesTipText;
    private TextView tipsText;
    private TextView ledouTipText;
    private int lotteryNum;
    private int wantAmount;
    private String nextTime;
    /**
     * Rate passed to ProbabilityUtil.isHitOutOf10000; handleUserInfo sets it to the server value,
     * or to "10000" when the server sends "-1" or nothing.
     */
    private String rate ;

    /**
     * Both must be true before a shake is accepted; handleUserInfo sets them only when no phone or
     * card binding is requested.
     */
    private boolean hasUserInfo = false;
    private boolean hasBindStatus = false;

    private RulesDialog rulesDialog;
    private String rulesText = "";
    private Button activeBtn;
    private Button recordBtn;

    /**
     * canShake is cleared by an accepted shake and set again at the end of handlePrize or on a
     * null prize reply; userInfoReady is cleared with it and set again when the user info reload
     * returns, so a new shake waits for both.
     */
    private Boolean canShake = true;
    private Boolean userInfoReady = true;
    /**
     * True when the server reports zero remaining shakes inside the time window.
     */
    private Boolean noLotteryLeft = false;
    private TextView nextTimeText;
    private Boolean imgMissing = true;
    private Boolean isInTime = false;


    private LoadingDialog2 loadingDialog;
    private BingoDialog bingoDialog;
    private int code;
    private boolean isWon;
    private Msg bingoMsg;

    /**
     * Copies of the server's isLotteryNum and isWantAmount flags, written only in the
     * handleUserInfo branch that uses them, so an earlier value can stay in place; both zero
     * closes noChancesLeft.
     */
    private int lotteryNumFlag;
    private int wantAmountFlag;

    Vibrator vibrator;
    private String beaconsText;
    /**
     * Beacons from the latest ranging callback, one entry per MAC address; compared with
     * beaconsText by findMatchedBeacon.
     */
    private List<iBeaconView> nearbyBeacons = new ArrayList<iBeaconView>();

    private TextView modeTagText;

    /**
     * 0 or 1; sent as isLocalShook and chooses beacon scanning, the default background and the tip
     * layout.
     */
    private int shakeMode;

    /**
     * Tracks whether the screen is between onResume and onPause; the delayed shake handler and the
     * refresh countdown check it before acting.
     */
    private boolean isResumed = true;
    private CountDownTimer refreshTimer ;


    public ShakeActivity1() {
    }

    /**
     * Sets up views and sounds, loads user info for mode 0, installs the shake handler, and
     * configures the beacon SDK's cache time to 10 s and scan interval to 15 s.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        instance = this;
        bingoShowing = false;
        rulesDialog = new RulesDialog(this, rulesText);
        setContentView(R.layout.shake_main);
        shakeMode = 0;
        init();
        updateModeTag();
        loadUserInfo(true);
        shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                // A shake is accepted only when no gate is closed; otherwise it is dropped with no
                // feedback.
                if (!ShakeActivity1.noChancesLeft) {
                    Log.e("yyTime", canShake + "");
                    Log.e("yyTime2", userInfoReady + "");
                    if (rulesDialog.isShowing()
                            || noLotteryLeft
                            || bingoShowing
                            || !hasUserInfo
                            || !hasBindStatus
                            || !canShake
                            || !userInfoReady)
                        return;
                    // Closing both gates and stopping the detector keeps a second shake from
                    // starting a parallel prize request while this one runs.
                    canShake = false;
                    userInfoReady = false;
                    shakeInProgress = true;
                    shakeDetector.stop();
                    vibrate();
                    if (soundPool != null) {
                        soundPool.play(soundIds.get(0), 1, 1, 0, 0, 1);
                    }
                    // After 500 ms, in which the vibration and shaking sound play, the result is
                    // decided; the detector restarts only if the screen is still resumed, since
                    // onPause has already stopped it otherwise.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shakeInProgress = false;
                            if (isFinishing()) {
                                return;
                            }
                            onShakeResult();
                            vibrator.cancel();
                            if (isResumed) {
                                shakeDetector.start();
                            }

                        }
                    }, 500);
                }
            }
        });
        PriviLinManager.getInstance().init(this);
        PriviLinManager.getInstance().setCacheTimeMillisecond(10 * 1000);
        PriviLinManager.getInstance().setScanTimerIntervalMillisecond(15 * 1000);
    }


    /**
     * Binds views and click listeners, takes the vibrator service, creates the shake detector
     * (onResume starts it) and starts loading sounds.
     */
    private void init() {
        backBtnLayout = (RelativeLayout) findViewById(R.id.back);
        backBtnLayout.setOnClickListener(this);
        rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
        vibrator =  (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        timesTipText = (TextView) findViewById(R.id.shake_tip_times);
        ledouTipText = (TextView) findViewById(R.id.shake_tip_ledous);
        tipBox = (RelativeLayout) findViewById(R.id.tip_box);
        tipBoxSingleLine = (RelativeLayout) findViewById(R.id.tip_box_singleline);
        tipsText = (TextView) findViewById(R.id.shake_tips);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("\u6447\u4e00\u6447");
        shakeDetector = new ShakeDetector(this);
        activeBtn = (Button) findViewById(R.id.active_btn_shakemain);
        activeBtn.setOnClickListener(this);
        recordBtn = (Button) findViewById(R.id.record_btn_shakemain);
        recordBtn.setOnClickListener(this);
        nextTimeText = (TextView) findViewById(R.id.nextTime_tv_shakemain);
        bgImageView = (ImageView) findViewById(R.id.bg_imgv_shakemain);
        endImageView = (ImageView) findViewById(R.id.end_imgv_shakemain);
        modeTagText = (TextView) findViewById(R.id.tv_change_tag);
        loadSounds();

    }


    /**
     * Toggles between the two modes. Entering mode 1 needs API level 18 or newer, where Bluetooth
     * Low Energy scanning became available; on older systems a dialog is shown and the mode stays
     * 0. After switching, Bluetooth readiness is checked, the tag is redrawn and user info is
     * reloaded, because the request carries the new isLocalShook value.
     */
    public void changeType(View view) {
        if (shakeMode == 0) {
            if (Build.VERSION.SDK_INT <18) {
                new AlertDialog.Builder(this)
                        .setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u624b\u673a\u7cfb\u7edf4.3\u624d\u53ef\u4ee5\u53c2\u52a0\u8be5\u6d3b\u52a8\u54e6~")
                        .create().show();
                return;
            }
            shakeMode = 1;
            startBeaconScan();
        } else {
            shakeMode = 0;
            stopBeaconScan();
        }
        if (shakeMode == 1) {
            if (!isBluetoothReady()) {
                promptEnableBluetooth();
            }
        }
        updateModeTag();
        loadUserInfo(true);
    }

    /**
     * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds; the
     * icon goes above the text.
     */
    private void updateModeTag() {
        if (shakeMode==0) {
            Drawable drawable= getResources().getDrawable(R.drawable.shake_tag2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            modeTagText.setCompoundDrawables(null, drawable, null, null);
            modeTagText.setText("\u8fdb\u5e97\u6447");
        } else {
            Drawable drawable= getResources().getDrawable(R.drawable.shake_tag1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            modeTagText.setCompoundDrawables(null, drawable, null, null);
            modeTagText.setText("\u5168\u57ce\u6447");
        }
    }

    /**
     * Cancels any pending refresh countdown, then requests the shake state for the current mode.
     * isBindCard is "0" when the stored member id is an empty string, else "1". The callback fills
     * the screen through handleUserInfo or falls back to the default background on a null result,
     * reopens userInfoReady in both cases, and arms the next refresh from the returned lastTime.
     */
    private void loadUserInfo(boolean isFirstLoad) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        String isBindCard;
        UserDao dao = new UserDao(this);
        String memberId = dao.queryValue(ConfigKeys.crmMemberId);
        if("".equals(memberId)) {
            isBindCard = "0";
        } else {
            isBindCard = "1";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("isBindCard",isBindCard);
        params.put("isLocalShook",shakeMode+"");
        RequestConfig config = new RequestConfig();
        ShakeUserInfoParser parser = new ShakeUserInfoParser();
        config.parser = parser;
        config.params = params;
        config.url = "https://www.shop.example/api/shooks/userInfo2017";
        sendRequestWithLoading(1,isFirstLoad,config, new ResultCallback<ShakeUserInfo>() {
            @Override
            public void onResult(ShakeUserInfo result, boolean success) {
                // A null result still reopens userInfoReady below, so a failed request does not
                // keep shaking blocked.
                if (result!=null) {
                    handleUserInfo(result);
                }else{
                    updateBackground(null);
                    userInfoReady = true;
                }
                userInfoReady = true;
                if (result!=null) {
                    scheduleRefresh(result.getLastTime());
                }
            }
        });
    }

    /**
     * Loads the remote background with memory and disk caching in RGB_565, two bytes per pixel; on
     * failure or cancellation the mode's built-in background is shown instead.
     */
    public void loadBackgroundImage(String imageUri) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        BrarorexApplication.instance.imageLoader.loadImage(imageUri, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (shakeMode == 0) {
                    bgImageView.setImageResource(R.drawable.shake_bg);
                } else {
                    bgImageView.setImageResource((R.drawable.shake_bg2));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bgImageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (shakeMode == 0) {
                    bgImageView.setImageResource(R.drawable.shake_bg);
                } else {
                    bgImageView.setImageResource((R.drawable.shake_bg2));
                }
            }
        });
    }

    /**
     * Runs after each accepted shake. The local probability check comes first, so a miss never
     * reaches the server. In mode 0 a hit requests a prize at once; in mode 1 it also needs
     * Bluetooth on and a ranged beacon that the server listed, and otherwise a local message is
     * shown.
     */
    private void onShakeResult() {
        if(ProbabilityUtil.isHitOutOf10000(rate) == true){
            if (shakeMode == 0) {
                requestPrize(buildPrizeParams(""));
            } else {
                if (!isBluetoothReady()) {
                    showPrizeMessage("\u6253\u5f00\u84dd\u7259\u624d\u80fd\u83b7\u5956\u54e6~");
                    return;
                }
                String testMac = findMatchedBeacon();
                Log.e("\u5bf9\u6bd4\u51fa\u6765\u7684beacon",testMac);
                if ("".equals(testMac) ) {
                    showPrizeMessage("\u518d\u63a5\u518d\u5389~");
                    return ;
                }
                requestPrize(buildPrizeParams(testMac));
            }
        } else {
            Log.e("\u6447\u4e00\u6447","\u6447\u5956\u6982\u7387\u6ca1\u901a\u8fc7\uff1a" + rate);
            showPrizeMessage("\u518d\u63a5\u518d\u5389");
        }
    }

    // Shows a locally built message in the prize dialog without asking the server.
    private void showPrizeMessage(String message) {
        // The built response has isWon true and type 3, so handlePrize opens the prize dialog with
        // the message as its title and then reloads user info as for a real result.
        String json = "{\"isWon\":true,\"code\":200,\"msg\":{\"title\":\""+message+"\",\"type\":3}}";
        handlePrize(JSON.parseObject(json, Prize.class));
    }

    /**
     * Member id and card number come from local storage, isBindCard is derived as in loadUserInfo,
     * and isLocalShook follows the mode; only mode 1 adds the matched beacon MAC.
     */
    private HashMap<String, String> buildPrizeParams(String beacon) {
        HashMap<String, String> params = new HashMap();
        String memberId;
        String isBindCard;
        String cardId;
        UserDao dao = new UserDao(this);
        memberId = dao.queryValue(ConfigKeys.crmMemberId);
        cardId = dao.queryValue(ConfigKeys.crmCardNo);
        if("".equals(memberId)) {
            isBindCard = "0";
        } else {
            isBindCard = "1";
        }
        params.put("memberId",memberId);
        params.put("cardId",cardId);
        params.put("isBindCard",isBindCard);
        if (shakeMode==0) {
            params.put("isLocalShook", "0");
        } else {
            params.put("isLocalShook", "1");
            params.put("beacons", beacon);
        }

        return params;

    }

    /**
     * Returns the first entry of the server's dash-separated beacon list that equals the MAC of a
     * ranged beacon, or an empty string. Order follows the server list: with beaconsText "A-B" and
     * only B nearby the result is "B"; with both nearby it is "A".
     */
    private String findMatchedBeacon(){
        Log.e("curBeacon", beaconsText);
        Log.e("ibeaconList\u5927\u5c0f", nearbyBeacons.size()+"");
        if (beaconsText != null && !"".equals(beaconsText)) {
            String[] array = beaconsText.split("-");
            if (array != null && array.length >0) {
                for(int i=0;i<array.length;i++) {
                    for(int j=0; j< nearbyBeacons.size(); j++) {
                        if(array[i].equals(nearbyBeacons.get(j).mac)) {
                            return array[i];
                        }
                    }
                }
            }
        }
        return "";
    }




    /**
     * A non-null result goes to handlePrize; a null result reopens both shake gates here, since
     * handlePrize and its reload will not run. Replies arriving while the screen is finishing are
     * only logged.
     */
    private void requestPrize(HashMap<String, String> params) {

        RequestConfig config = new RequestConfig();
        PrizeParser parser = new PrizeParser();
        config.parser = parser;
        config.params = params;
        config.url = "https://www.shop.example/api/shooks/wInfo2017";
        sendRequestWithLoading(1, true, config, new ResultCallback<Prize>() {
            @Override
            public void onResult(Prize result, boolean success) {
                if(!isFinishing()) {
                    if (result!=null) {
                        handlePrize(result);
                    } else {
                        Log.e("paramObject", "\u7ed3\u679c\u4e3a\u7a7a\u4e86\uff01\uff01\uff01\uff01");
                        canShake = true;
                        userInfoReady = true;
                    }
                } else {
                    Log.e("\u5956\u54c1\u63a5\u53e3","\u5f53\u524d\u9875\u9762\u5df2\u9500\u6bc1");
                }
            }
        });
    }

    /**
     * A win plays the second sound, parses msg into a Msg and shows a prize dialog that tapping
     * outside cannot close. A loss shows a toast only for codes 101 and 102 (string resources) and
     * 500 and 501 (server text); other codes show nothing. Either way user info is reloaded, the
     * loading dialog is dismissed and canShake reopens; userInfoReady stays closed until that
     * reload returns.
     */
    private void handlePrize(Prize prize) {
        if (prize!=null) {
            isWon = prize.isWon();
            code = prize.getCode();
            if (isWon) {
                if (soundPool != null) {
                    soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
                }
                // msg arrives as a JSON string and is parsed again into a Msg for the dialog.
                bingoMsg = JSON.parseObject(prize.getMsg(), Msg.class);
                if (!bingoShowing) {
                    bingoShowing = true;
                }
                bingoDialog = new BingoDialog(ShakeActivity1.this, bingoMsg);
                bingoDialog.setCanceledOnTouchOutside(false);
                bingoDialog.show();
                bingoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bingoShowing = false;
                    }
                });
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            } else {
                switch (code) {
                    case 101:
                        ToastUtil.showToastResId(appContext, R.string.code101);
                        break;
                    case 102:
                        ToastUtil.showToastResId(appContext, R.string.code102);
                        break;
                    case 500:
                        ToastUtil.showToast(appContext, prize.msg);
                        break;
                    case 501:
                        ToastUtil.showToast(appContext, prize.msg);
                        break;
                }
            }
            // If starting the reload throws, the loading dialog is still dismissed and the
            // exception is otherwise dropped.
            try{
                loadUserInfo(false);
            }catch (Exception e){
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        canShake = true;
    }

    /**
     * A pool of at most two streams on the system stream; asset files are loaded on a separate
     * thread so the UI thread is not held up. soundIds is filled from that thread, so a key has no
     * entry until its file has been handed to the pool.
     */
    private void loadSounds() {
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        new Thread() {
            @Override
            public void run() {
                try {
                    soundIds.put(0, soundPool.load(getAssets().openFd("shaking.mp3"), 1));
                    soundIds.put(1, soundPool.load(getAssets().openFd("bingo.mp3"), 1));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Restarts beacon scanning in mode 1 and the shake detector, undoing onPause.
     */
    @Override
    public void onResume(){
        super.onResume();
        StatService.onResume(this);
        if (shakeMode == 1) {
            startBeaconScan();
        }
        if (shakeDetector!=null) {
            shakeDetector.start();
        }
        isResumed = true;
    }
    /**
     * Stops the detector and scanning while the screen is not in front; scanning is stopped in
     * either mode.
     */
    @Override
    public void onPause(){
        if (shakeDetector!=null) {
            shakeDetector.stop();
        }
        super.onPause();
        StatService.onPause(this);
        stopBeaconScan();
        isResumed = false;
    }

    // Counts down the seconds given by the server and reloads the user info once they have run out.
    private void scheduleRefresh(long lastTime) {
        // Only one countdown runs at a time; a negative lastTime leaves no refresh scheduled.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (lastTime < 0) {
            return;
        }
        // Long.MAX_VALUE makes the timer run until cancelled, ticking once a second. time starts
        // at lastTime and drops by one per tick, and the reload fires on the tick where it equals
        // -2. With lastTime 3 the ticks give 2, 1, 0, -1, -2, so the reload comes on the fifth
        // tick, and only if the screen is resumed on that exact tick.
        refreshTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            long time = lastTime;
            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                if (isResumed && -2 == time) {
                    loadUserInfo(true);
                }
            }
            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Back closes the screen, the record button opens the shake record screen, and the rules
     * button fetches the rules for the current mode. The rules button stays unclickable until the
     * reply arrives, preventing duplicate requests; a null reply keeps the previous rules text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.record_btn_shakemain:
                startActivity(new Intent(this,ShakeRecordActivity.class));
                break;
            case R.id.active_btn_shakemain:
                activeBtn.setClickable(false);
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("isLocalShook",shakeMode+"");
                RequestConfig config2 = new RequestConfig();
                FindPasswordParser parser2 = new FindPasswordParser();
                config2.parser = parser2;
                config2.params = params2;
                config2.url = "https://www.shop.example/api/shooks/declare";
                sendRequest(1,false, config2, new ResultCallback<Responses>() {
                    @Override
                    public void onResult(Responses result, boolean success) {
                        activeBtn.setClickable(true);
                        if(!isFinishing()){
                            if (result!=null) {
                                rulesText = result.getResponse();
                            }
                            rulesDialog = new RulesDialog(ShakeActivity1.this, rulesText);
                            rulesDialog.show();
                        } else {
                            Log.e("\u6447\u4e00\u6447\u89c4\u5219\u63d0\u793a\u63a5\u53e3","\u5f53\u524d\u9875\u9762\u5df2\u9500\u6bc1");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Stores the beacon list and rate, sets the background, then either asks for phone or card
     * binding, which leaves hasUserInfo and hasBindStatus false so shakes stay blocked, or lays
     * out the tips. Inside the time window the layout depends on which of isLotteryNum and
     * isWantAmount are 1; outside it, noChancesLeft closes and either the end image or the next
     * time is shown.
     */
    private void handleUserInfo(ShakeUserInfo result) {
        if(!isFinishing()){
            if (result!=null&&result.getBeacons()!=null) {
                beaconsText = result.getBeacons();
            } else {
                beaconsText ="" ;
            }
            updateBackground(result);
            if (result!=null&&result.getAppFilterRate()!=null) {
                if ("-1".equals(result.getAppFilterRate())) {
                    rate = "10000";
                }else{
                    rate = result.getAppFilterRate() ;
                }
            }else{
                rate = "10000";
            }
            // A phone binding prompt takes priority over a card binding prompt; both close this
            // screen whichever button is pressed.
            if (result != null && result.getIsPhone()==0) {
                showBindMobileDialog();
            } else if (result != null && result.getGoBindCRMCard()==1) {
                showBindCardDialog();
            } else {
                hasBindStatus = true;
                hasUserInfo = true;
                // isInTime keeps its earlier value when the server omits it.
                if(result.getIsInTime()!=null){
                    isInTime = result.getIsInTime();
                }
                if (!TextUtils.isEmpty(result.getNextTime())) {
                    nextTime = result.getNextTime();
                }else {
                    nextTime = "";
                }
                endImageView.setVisibility(View.GONE);
                if (isInTime) {
                    if (result!=null&&!TextUtils.isEmpty(result.getLotteryNum())) {
                        if (!TextUtils.isEmpty(nextTime)) {
                            nextTimeText.setText(nextTime);
                        }
                        // Zero remaining shakes closes the noLotteryLeft gate and shows when the
                        // next round starts.
                        if(result.getLotteryNum().equals("0")) {
                            noLotteryLeft = true;
                            nextTimeText.setVisibility(View.VISIBLE);
                        }else{
                            noLotteryLeft = false;
                            nextTimeText.setVisibility(View.INVISIBLE);
                        }
                    }
                    // With both values present the two-line box is used. The count text is a
                    // seven-character prefix, the number and a one-character suffix, so spanning 7
                    // to length-1 colours only the number white; count 12 gives length 10 and span
                    // 7 to 9.
                    if (result!=null&& result.getIsLotteryNum() == 1 && result.getIsWantAmount() == 1
                            && result.getLotteryNum() != null && result.getWantAmount() != null) {
                        lotteryNumFlag = result.getIsLotteryNum();
                        wantAmountFlag = result.getIsWantAmount();
                        tipBox.setVisibility(View.VISIBLE);
                        tipBoxSingleLine.setVisibility(View.INVISIBLE);
                        lotteryNum =  Integer.parseInt(result.getLotteryNum());
                        timesTipText.setVisibility(View.VISIBLE);
                        timesTipText.setText("\u60a8\u5f53\u524d\u8fd8\u53ef\u4ee5\u6447" + lotteryNum + "\u6b21");
                        SpannableStringBuilder style = new SpannableStringBuilder(timesTipText.getText().toString());
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
                        int end = timesTipText.length()-1;
                        style.setSpan(colorSpan, 7, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timesTipText.setText(style);
                        // The amount line has a five-character prefix and a three-character
                        // suffix, so 5 to length-3 covers only the number; it is styled but kept
                        // hidden with GONE.
                        wantAmount = Integer.parseInt(result.getWantAmount());
                        ledouTipText.setVisibility(View.GONE);
                        ledouTipText.setText("\u6bcf\u6b21\u9700\u6263\u51cf" + wantAmount + "\u4e2a\u4e50\u8c46");
                        SpannableStringBuilder style2 = new SpannableStringBuilder(ledouTipText.getText().toString());
                        int end2 = ledouTipText.length()-3;
                        style2.setSpan(colorSpan, 5, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ledouTipText.setText(style2);
                    } else if (result!=null && result.getIsLotteryNum() == 1
                            && result.getLotteryNum() != null) {
                        // Only the count: the single-line box shows it in mode 0 with the same 7
                        // to length-1 span, and is hidden in mode 1.
                        lotteryNumFlag = result.getIsLotteryNum();
                        tipBoxSingleLine.setVisibility(View.VISIBLE);
                        tipBox.setVisibility(View.INVISIBLE);
                        lotteryNum =  Integer.parseInt(result.getLotteryNum());
                        if(shakeMode == 0) {
                            tipsText.setText("\u60a8\u5f53\u524d\u8fd8\u53ef\u4ee5\u6447" + lotteryNum + "\u6b21");
                            SpannableStringBuilder style3 = new SpannableStringBuilder(tipsText.getText().toString());
                            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.WHITE);
                            int end3 = tipsText.length()-1;
                            style3.setSpan(colorSpan3, 7, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tipsText.setText(style3);
                            tipsText.setVisibility(View.VISIBLE);
                            tipBoxSingleLine.setVisibility(View.VISIBLE);
                        } else {
                            tipsText.setVisibility(View.GONE);
                            tipBoxSingleLine.setVisibility(View.GONE);

                        }
                    } else if (result!=null && result.getIsWantAmount() == 1
                            && result.getWantAmount() != null) {
                        // Only the amount: the single-line box shows it, coloured with the same 5
                        // to length-3 span.
                        wantAmountFlag = result.getIsWantAmount();
                        tipBoxSingleLine.setVisibility(View.VISIBLE);
                        tipBox.setVisibility(View.INVISIBLE);
                        wantAmount = Integer.parseInt(result.getWantAmount());
                        tipsText.setText("\u6bcf\u6b21\u9700\u6263\u51cf" + wantAmount + "\u4e2a\u4e50\u8c46");
                        tipsText.setVisibility(View.VISIBLE);
                        SpannableStringBuilder style4 = new SpannableStringBuilder(tipsText.getText().toString());
                        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.WHITE);
                        int end4 = tipsText.length()-3;
                        style4.setSpan(colorSpan4, 5, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tipsText.setText(style4);
                    }
                    // Both stored flags zero closes the static noChancesLeft gate; the flags are
                    // not reset per response, so values from an earlier response count here.
                    if (lotteryNumFlag == 0 && wantAmountFlag == 0) {
                        noChancesLeft = true;
                    } else {
                        noChancesLeft = false;
                    }
                } else {
                    // Outside the time window shakes are blocked. With no next time the end image
                    // replaces the tips; otherwise the next time is shown in the single-line box.
                    noChancesLeft = true;
                    if (TextUtils.isEmpty(nextTime)) {
                        endImageView.setVisibility(View.VISIBLE);
                        tipBoxSingleLine.setVisibility(View.GONE);
                        tipBox.setVisibility(View.GONE);
                        nextTimeText.setVisibility(View.INVISIBLE);
                    } else {
                        tipBoxSingleLine.setVisibility(View.VISIBLE);
                        tipBox.setVisibility(View.GONE);
                        tipsText.setText(nextTime);
                        nextTimeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Runs on every branch, including the binding prompts, so the loading dialog is closed
            // once the reply is applied.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            userInfoReady = true;
        } else {
            Log.e("\u6447\u5956\u7528\u6237\u4fe1\u606f\u63a5\u53e3","\u5f53\u524d\u9875\u9762\u5df2\u9500\u6bc1");
        }
    }

    /**
     * With no response the mode's built-in background is shown; with a response, a non-empty image
     * path is loaded remotely and imgMissing records whether a path was given.
     */
    private void updateBackground(ShakeUserInfo result) {
        if (result==null) {
            if (shakeMode==0) {
                bgImageView.setImageResource(R.drawable.shake_bg);
            } else {
                bgImageView.setImageResource(R.drawable.shake_bg2);
            }
        } else {
            if (result!=null&&!TextUtils.isEmpty(result.getImgPath())) {
                loadBackgroundImage(result.getImgPath());
                imgMissing = false;
            }else{
                imgMissing = true;
                if (TextUtils.isEmpty(result.getImgPath())) {
                    if (shakeMode==0) {
                        bgImageView.setImageResource(R.drawable.shake_bg);
                    } else {
                        bgImageView.setImageResource(R.drawable.shake_bg2);
                    }
                }
            }
        }
    }

    /**
     * Non-cancellable prompt: the positive button opens the phone binding screen and closes this
     * one, and the negative button only closes this one.
     */
    private void showBindMobileDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setMessage("\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7").setCancelable(false)
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        Intent intent = new Intent(appContext, MobileBindActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("\u53d6\u6d88",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
        builder.create();
    }

    /**
     * Same pattern as showBindMobileDialog, leading to the member card screen instead.
     */
    private void showBindCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setMessage("\u8bf7\u5148\u7ed1\u5b9a\u4f1a\u5458\u5361").setCancelable(false)
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        Intent intent = new Intent(appContext, UserCardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("\u53d6\u6d88",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
        builder.create();
    }

    /**
     * 300 ms vibration; the delayed shake handler cancels it when the result is processed.
     */
    public void vibrate() {
        vibrator.vibrate(300);
    }

    /**
     * Stops the detector, dismisses any open dialog, stops scanning and cancels the refresh
     * countdown so the timer stops calling loadUserInfo.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shakeDetector!=null) {
            shakeDetector.stop();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (rulesDialog != null) {
            rulesDialog.dismiss();
        }
        if (bingoDialog != null) {
            bingoDialog.dismiss();
        }
        stopBeaconScan();
        if(refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer=null;
        }
    }

    /**
     * True only when the system is API level 18 or newer, a Bluetooth adapter exists and it is
     * enabled. The first two failures also show an explanatory dialog; a disabled adapter returns
     * false with no dialog.
     */
    private boolean isBluetoothReady() {
        if (Build.VERSION.SDK_INT < 18) {
            new AlertDialog.Builder(this)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u624b\u673a\u7cfb\u7edf4.3\u624d\u53ef\u4ee5\u53c2\u52a0\u8be5\u6d3b\u52a8\u54e6~")
                    .create().show();
            return false;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            new AlertDialog.Builder(this)
                    .setTitle("\u9519\u8bef")
                    .setMessage("\u4f60\u7684\u8bbe\u5907\u4e0d\u5177\u5907\u84dd\u7259\u529f\u80fd!")
                    .create().show();
            return false;
        }

        return bluetoothAdapter.isEnabled();
    }

    /**
     * Asks before launching the system Bluetooth enable request with request code 1; cancelling
     * does nothing.
     */
    protected void promptEnableBluetooth() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmListener() {
            @Override
            public void confirm() {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
            @Override
            public void cancel() {
            }
        });
        dialog.setTitle("\u6253\u5f00\u84dd\u7259\u624d\u53ef\u4ee5\u53c2\u52a0\u73b0\u573a\u6447\u3002\u662f\u5426\u6253\u5f00\uff1f");
        dialog.show();
    }

    /**
     * Starts the scan service and, once it connects, ranging with a null argument. Each ranging
     * callback rebuilds nearbyBeacons from scratch and a disconnect empties it, so
     * findMatchedBeacon sees only the latest sweep.
     */
    private void startBeaconScan() {
        PriviLinManager.getInstance().startScanService(new ScanServiceStateCallback() {
            @Override
            public void onServiceConnected() {
                PriviLinManager.getInstance().startRangingBeacons(null);
            }

            @Override
            public void onServiceDisconnected() {
                nearbyBeacons.clear();
            }
        });

        PriviLinManager.getInstance().setRangingBeaconsListener(new RangingBeaconsListener() {
            @Override
            public void onRangedBeacons(SKYRegion region, List beacons) {
                nearbyBeacons.clear();
                for (int i = 0; i < beacons.size(); i++) {
                    iBeaconView view = new iBeaconView();
                    view.mac = ((PriviLin) beacons.get(i)).getDeviceAddress();
                    view.rssi = ((PriviLin) beacons.get(i)).getRssi();
                    view.isMultiIDs = false;
                    view.detailInfo = ((PriviLin) beacons.get(i)).getProximityUUID()
                            + "\r\nMajor: "
                            + String.valueOf(((PriviLin) beacons.get(i)).getMajor())
                            + "\tMinir: "
                            + String.valueOf(((PriviLin) beacons.get(i)).getMinor())
                            + "\r\n";
                    view.detailInfo += "version: "
                            + ((PriviLin) beacons.get(i)).getHardwareVersion()
                            + "."
                            + ((PriviLin) beacons.get(i))
                            .getFirmwareVersionMajor()
                            + "."
                            + ((PriviLin) beacons.get(i))
                            .getFirmwareVersionMinor();
                    // Keeps one entry per MAC even when the same device appears twice in one
                    // sweep.
                    boolean isNew = true;
                    for (int j = 0; j < nearbyBeacons.size(); j++) {
                        if (view.mac.equals(nearbyBeacons.get(j).mac)) {
                            isNew = false;
                            break;
                        }
                    }

                    if (isNew) {
                        nearbyBeacons.add(view);
                    }
                }
            }
            @Override
            public void onRangedBeaconsMultiIDs(SKYRegion region, List beacons) {
            }
            @Override
            public void onRangedNearbyBeacons(SKYRegion region, List beacons) {
            }
        });
    }

    /**
     * Stops both the scan service and ranging; called from onPause, onDestroy and when leaving
     * mode 1.
     */
    private void stopBeaconScan() {
        PriviLinManager.getInstance().stopScanService();
        PriviLinManager.getInstance().stopRangingBeasons(null);
    }

}
