/*
 * Shows the user's member card screen. On each resume it fetches the bound card. When a card
 * number comes back, it fills the card detail view with balances and a background picked by level,
 * plus a two-page pager holding a QR code and a CODE_128 barcode drawn into image files. When no
 * card number comes back, it shows the bind form instead. Binding needs a phone number, an SMS
 * code (requested under a 120-second countdown) and a card number; after a successful bind,
 * dismissing the dialog re-runs onResume to reload the card. Tapping a small code shows a large
 * version, and tapping it again or pressing back hides it and frees the large bitmaps.
 */
package com.brarorex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.ViewUtil;
import com.brarorex.util.QrCodeGenerator;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils2;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.Validator;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BindCardParser;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.NoticeParser;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.view.MessageDialog;
import com.brarorex.wm.view.PagerDotsHelper;
import com.brarorex.vo.BindCardBean;
import com.brarorex.vo.Notice;
import com.brarorex.vo.Responses;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 会员卡界面
 */
public class UserCardActivity extends BaseFragment implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the context for toasts, dialogs, requests and
     * intents.
     */
    private Context mContext;
    private Button newCardBtn;
    private TextView titleView;
    private RelativeLayout backLayout;

    private EditText cardNumEdit, phoneEdit, verifyCodeEdit;
    private Button bindBtn;
    private Dialog resultDialog;

    /**
     * Last card parsed from the getbind response; stays null until a load succeeds, and the
     * record, rebate and score handlers read its card number.
     */
    BindCardBean bean = null;

    // 二维码页和条码页
    private ArrayList<View> cardPages = new ArrayList<>();
    private LinearLayout bindCardLayout, cardDetailLayout;
    private TextView cardNumberView, nameView, cardLevelView, cardStatusView, moneyBalanceView,
            scoreBalanceView, rebateBalanceView, mobileView, cardConditionView;
    private Button getCodeBtn;
    /**
     * Created in init with 120000 ms and 1000 ms ticks, so the SMS button stays locked for about
     * 120 seconds; cancelled in onDestroy.
     */
    private CaptchaCountDownTimer chkCodeDown;


    private RelativeLayout recordLayout, integralRebateLayout, cardBottomLayout;
    private LinearLayout cardTopLayout, dotsLayout, barcodeLayout;
    private ImageView vipImage, bigBarcodeImage;
    private TextView noticeView;

    /**
     * Small bitmaps back the pager pages; big ones are decoded only when a small code is tapped
     * and are recycled when the large view is hidden or the activity is destroyed.
     */
    private Bitmap smallQrBitmap, smallBarcodeBitmap, bigBarcodeBitmap, bigQrBitmap;
    /**
     * Image files the generator writes and BitmapFactory reads back; the same four files are
     * overwritten each time the codes are regenerated.
     */
    private String smallQrPath, smallBarcodePath;
    private String bigBarcodePath;
    private String bigQrPath;

    /**
     * Returns the app-specific external files directory when external storage is mounted and that
     * directory exists, otherwise the internal files directory, so the code images always have a
     * writable location.
     */
    private String getStoragePath(Context context) {
        String sdcard = Environment.getExternalStorageState();
        String path = "";
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            File f = context.getExternalFilesDir(null);
            if (f != null) {
                path = f.getAbsolutePath();
                return path;
            }
        }
        // Also reached when storage reports mounted but getExternalFilesDir returns null.
        File f = context.getFilesDir();
        path = f.getAbsolutePath();
        return path;
    }

    private ViewPager cardPager;

    private LoadingDialog2 loadingDialog;

    /**
     * Pixel sizes derived from the screen in initScreenSize; they must be set before showCardInfo
     * generates any codes.
     */
    private int smallQrSize;
    private int smallBarcodeWidth, smallBarcodeHeight;
    private int bigBarcodeWidth, bigBarcodeHeight;
    private int screenWidth, screenHeight;


    /**
     * Shared matrix, set to a 90-degree rotation just before each big-barcode rotation.
     */
    private Matrix rotateMatrix = new Matrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card);

        mContext = UserCardActivity.this;

        // 初始化大小
        initScreenSize();

        // Finds the views first, because the notice callback and onResume both write to views that
        // init looks up.
        init();
        loadNotice();

        // Paths are assigned after init but are safe to use, since showCardInfo runs only from the
        // getbind callback started in onResume, which comes after onCreate.
        smallBarcodePath = getStoragePath(this) + File.separator + "bar_small_codepic.jpg";
        bigBarcodePath = getStoragePath(this) + File.separator + "bar_big_codepic.jpg";
        smallQrPath = getStoragePath(this) + File.separator + "qr_small_codepic.jpg";
        bigQrPath = getStoragePath(this) + File.separator + "qr_big_codepic.jpg";
    }

    /**
     * Derives code sizes from the display. For a 1080x1920 screen: small QR 432x432, small barcode
     * 972x216, big barcode 1920x432. The big barcode takes the screen height as its width because
     * it is rotated 90 degrees for display, so its long edge runs along the screen's long side.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        smallQrSize = (int) (screenWidth * 0.4);
        smallBarcodeWidth = (int) (screenWidth * 0.9);
        smallBarcodeHeight = (int) (screenWidth * 0.2);
        bigBarcodeHeight = (int) (screenWidth * 0.4);
        bigBarcodeWidth = screenHeight;
    }

    /**
     * Fetches a notice with request id 1 through the inherited sendRequest and NoticeParser. The
     * notice is shown only when the response is not "error" and the result equals 1; a null result
     * leaves it hidden, as init left it.
     */
    private void loadNotice() {
        RequestConfig config = new RequestConfig();
        // 定义参数
        HashMap<String, String> maps = new HashMap<String, String>();
        config.url = "http://www.shop.example/api/sysArg/getInfo";
        config.params = maps;
        config.parser = new NoticeParser();
        sendRequest(1, true, config, new ResultCallback<Notice>() {
            @Override
            public void onResult(Notice result, boolean hasServerData) {
                if (result != null) {
                    if (!result.getResponse().equals("error") && result.getResult() == 1) {
                        noticeView.setVisibility(View.VISIBLE);
                        noticeView.setText(result.getMsg());
                    } else {
                        noticeView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Looks up every view and registers this activity as click listener for back, SMS code, bind,
     * new card, barcode area, record, rebate and big image.
     */
    private void init() {
        bindCardLayout = (LinearLayout) findViewById(R.id.bind_card);
        cardDetailLayout = (LinearLayout) findViewById(R.id.card_detail);

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);

        getCodeBtn = (Button) findViewById(R.id.getCode);
        getCodeBtn.setOnClickListener(this);
        // The countdown is bound to the SMS button and only updates that button; starting it is
        // left to the getCode click.
        chkCodeDown = new CaptchaCountDownTimer(120000, 1000, getCodeBtn);

        bindBtn = ViewUtil.findView(this, R.id.sureBtn);
        bindBtn.setOnClickListener(this);

        phoneEdit = ViewUtil.findView(this, R.id.phone);
        verifyCodeEdit = ViewUtil.findView(this, R.id.verificationCode);
        cardNumEdit = ViewUtil.findView(this, R.id.cardNum);

        // The title-bar right button is relabelled for applying for a new card; loadBindCard makes
        // it visible only when no card is bound.
        newCardBtn = (Button) findViewById(R.id.rightBtn);
        newCardBtn.setText("申请新卡");
        newCardBtn.setOnClickListener(this);

        cardTopLayout = ViewUtil.findView(this, R.id.cardbg_up_liln_membercard);
        cardBottomLayout = ViewUtil.findView(this, R.id.cardbg_bottom_rel_membercard);
        vipImage = ViewUtil.findView(this, R.id.vip_imgv_membercard);
        cardNumberView = ViewUtil.findView(this, R.id.cardnumber_tv_membercard);
        scoreBalanceView = ViewUtil.findView(this, R.id.scorebalance_tv_membercard);
        cardConditionView = ViewUtil.findView(this, R.id.baoji_tv_membercard);
        barcodeLayout = (LinearLayout) findViewById(R.id.barcode_lin_membercard);
        cardPager = (ViewPager) findViewById(R.id.vp_membercard);
        dotsLayout = (LinearLayout) findViewById(R.id.lin_dots_membercard);
        barcodeLayout.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.name_tv_membercard);
        cardLevelView = (TextView) findViewById(R.id.cardlevel_tv_membercard);
        cardStatusView = (TextView) findViewById(R.id.cardstatus_tv_membercard);
        moneyBalanceView = (TextView) findViewById(R.id.moneybalance_tv_membercard);

        recordLayout = (RelativeLayout) findViewById(R.id.record_rel_membercard);
        recordLayout.setOnClickListener(this);

        integralRebateLayout = (RelativeLayout) findViewById(R.id.integralrebate_rel_membercard);
        integralRebateLayout.setOnClickListener(this);

        rebateBalanceView = (TextView) findViewById(R.id.rebatebalance_tv_membercard);
        mobileView = (TextView) findViewById(R.id.mobile_tv_membercard);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        // Hidden until loadNotice gets a response that qualifies.
        noticeView.setVisibility(View.GONE);

        bigBarcodeImage = ViewUtil.findView(this, R.id.bigbarcode_imgv_userbind);
        bigBarcodeImage.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog only on the first resume; on later resumes (including the direct
     * call after a successful bind) the existing dialog is dismissed instead. Both layouts and the
     * new-card button are then hidden until the getbind callback picks which one to show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        } else {
            loadingDialog = LoadingDialog2.show(mContext, "", true, false, null);
        }
        loadBindCard();
        cardDetailLayout.setVisibility(View.GONE);
        bindCardLayout.setVisibility(View.GONE);
        newCardBtn.setVisibility(View.GONE);
    }

    // 获得绑定的卡
    private void loadBindCard() {
        // Sends the shared app headers from ApiClient2 with the getbind GET request.
        Header[] headers = ApiClient2.buildCommonHeaders(mContext);
        HttpHelper.get(mContext, "http://www.shop.example/api/bindcard/getbind", headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3) {
                System.err.println("getbind error-----" + arg3);
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int arg1, String result) {
                System.err.println("getbind--------" + result);
                if (isFinishing()) {
                    return;
                }
                try {
                    bean = JSON.parseObject(result, BindCardBean.class);
                } catch (Exception e) {
                    ToastUtil.show(mContext, "当前网络不稳定，请检查网络");
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A non-empty card number shows the card details; a null or empty one shows the
                // bind form and the new-card button. A null bean changes nothing.
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getCardNumber())) {
                        showCardInfo(bean);
                        cardDetailLayout.setVisibility(View.VISIBLE);
                        bindCardLayout.setVisibility(View.GONE);
                        newCardBtn.setVisibility(View.GONE);
                        titleView.setText("星光会员卡");
                    } else {
                        cardDetailLayout.setVisibility(View.GONE);
                        bindCardLayout.setVisibility(View.VISIBLE);
                        newCardBtn.setVisibility(View.VISIBLE);
                        titleView.setText("绑定会员卡");
                    }
                }
            }
        });
    }

    /**
     * Public with a View parameter so a layout can call it through android:onClick; it opens
     * offline member registration, as the right button does.
     */
    public void toRegister(View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, RegisterOfflineMemberActivity.class);
        startActivity(intent);
    }

    /**
     * These two views double as a marker that the codes were already generated: showCardInfo
     * builds pages only while both are null, and onPause clears them so the next load rebuilds the
     * pages.
     */
    ImageView qrImageView = null, barcodeImageView = null;

    /**
     * Copies card fields into the detail views, picks the level background, and, when the card has
     * track data, builds the QR and barcode pages. Large versions are written to files so a tap
     * can decode them later.
     */
    private void showCardInfo(BindCardBean bindCardBean) {
        // Returns before filling any view when the activity has no intent.
        if (getIntent() == null) {
            return;
        }
        nameView.setText(bindCardBean.getMemberName());
        cardLevelView.setText(bindCardBean.getMemberLevel());
        cardStatusView.setText("状态：" + bindCardBean.getMemberState());
        // Cash and rebate balances are shown as the bean returns them, with a currency sign in
        // front.
        moneyBalanceView.setText("¥" + bindCardBean.getMemberCash());
        rebateBalanceView.setText("¥" + bindCardBean.getMemberFlqYe());
        setCardBackground(bindCardBean.getLevelCode());
        vipImage.setImageResource(R.drawable.vip_membercard);
        cardNumberView.setText("No." + bindCardBean.getCardNumber());
        scoreBalanceView.setText(bindCardBean.getIntegral());
        // A null or empty card message shows the condition as none.
        if (TextUtils.isEmpty(bindCardBean.getCardMsg())) {
            cardConditionView.setText("保级条件：无");
        } else {
            cardConditionView.setText("保级条件：" + bindCardBean.getCardMsg());
        }
        // The codes encode the card's track info; without it the whole barcode area is hidden and
        // no files are written.
        if (bindCardBean.getCrmCardTrackInfo() != null) {
            barcodeLayout.setVisibility(View.VISIBLE);
            if (qrImageView == null && barcodeImageView == null) {
                qrImageView = new ImageView(this);
                barcodeImageView = new ImageView(this);
                qrImageView.setScaleType(ImageView.ScaleType.CENTER);
                barcodeImageView.setScaleType(ImageView.ScaleType.CENTER);
                // Cleared so a rebuild does not append to old pages; the QR is added first, so it
                // is page 0 and the barcode page 1.
                cardPages.clear();

                // 生成二维码
                QrCodeGenerator.encodeQrWithLogoToFile(bindCardBean.getCrmCardTrackInfo(), smallQrSize, smallQrSize, null, smallQrPath);
                // The large QR is a square as wide as the screen.
                QrCodeGenerator.encodeQrWithLogoToFile(bindCardBean.getCrmCardTrackInfo(), screenWidth, screenWidth, null, bigQrPath);

                // Reads back the file just written; if nothing could be decoded, BitmapFactory
                // returns null and the page shows no image.
                smallQrBitmap = BitmapFactory.decodeFile(smallQrPath);
                qrImageView.setImageBitmap(smallQrBitmap);
                cardPages.add(qrImageView);

                // 生成条形码
                QrCodeGenerator.encodeBarcodeToFile(bindCardBean.getCrmCardTrackInfo(), BarcodeFormat.CODE_128, smallBarcodeWidth, smallBarcodeHeight, smallBarcodePath);
                // The large barcode uses the swapped size from initScreenSize, for example
                // 1920x432, and is rotated when shown.
                QrCodeGenerator.encodeBarcodeToFile(bindCardBean.getCrmCardTrackInfo(), BarcodeFormat.CODE_128, bigBarcodeWidth, bigBarcodeHeight, bigBarcodePath);

                smallBarcodeBitmap = BitmapFactory.decodeFile(smallBarcodePath);
                barcodeImageView.setImageBitmap(smallBarcodeBitmap);
                cardPages.add(barcodeImageView);
            }
            // Listeners are set on every call, replacing the previous ones, because the page views
            // may have been kept from an earlier load.
            qrImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Acts only while the large view is hidden, so a tap that arrives while a
                    // large code is showing does not decode it again.
                    if (bigBarcodeImage.getVisibility() == View.GONE) {
                        // Decoded from file on each open, because hiding the large view recycles
                        // the bitmap.
                        bigQrBitmap = BitmapFactory.decodeFile(bigQrPath);
                        bigBarcodeImage.setImageBitmap(bigQrBitmap);
                        bigBarcodeImage.setVisibility(View.VISIBLE);
                    }
                }
            });
            barcodeImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bigBarcodeImage.getVisibility() == View.GONE) {
                        bigBarcodeBitmap = BitmapFactory.decodeFile(bigBarcodePath);
                        bigBarcodeImage.setImageBitmap(bigBarcodeBitmap);
                        bigBarcodeImage.setVisibility(View.VISIBLE);
                        // Rotating by 90 degrees turns the wide barcode upright, so that on a
                        // portrait screen its length runs top to bottom.
                        rotateMatrix.setRotate(90);
                        if (null != bigBarcodeBitmap) {
                            // createBitmap with the matrix returns a new rotated bitmap, which
                            // replaces the field and the image.
                            bigBarcodeBitmap = Bitmap.createBitmap(bigBarcodeBitmap, 0, 0,
                                    bigBarcodeBitmap.getWidth(), bigBarcodeBitmap.getHeight(),
                                    rotateMatrix, true);
                            bigBarcodeImage.setImageBitmap(bigBarcodeBitmap);
                        } else {
                            // When the first decode gave null, the file is decoded once more and
                            // the same rotation is applied.
                            bigBarcodeBitmap = BitmapFactory.decodeFile(bigBarcodePath);
                            bigBarcodeImage.setImageBitmap(bigBarcodeBitmap);
                            bigBarcodeBitmap = Bitmap.createBitmap(bigBarcodeBitmap, 0, 0,
                                    bigBarcodeBitmap.getWidth(), bigBarcodeBitmap.getHeight(),rotateMatrix, true);
                            bigBarcodeImage.setImageBitmap(bigBarcodeBitmap);
                        }
                    }

                }
            });
            // Connects the pager to the two pages and draws page dots in dotsLayout with the two
            // dot drawables.
            new PagerDotsHelper(false, cardPager, cardPages, dotsLayout, R.drawable.dot_red, R.drawable.dot_yellow);
        } else {
            barcodeLayout.setVisibility(View.GONE);
        }
        // A null bound phone shows an empty field rather than the previous text.
        if (bindCardBean.getCrmBindPhone() != null) {
            mobileView.setText(bindCardBean.getCrmBindPhone());
        } else {
            mobileView.setText("");
        }
    }

    // 设置卡的背景
    private void setCardBackground(String levelCode) {
        // Maps the level code to a pair of top and bottom card drawables; a null or unlisted code
        // leaves the current backgrounds unchanged.
        if (levelCode == null)
            return;
        if ("11".equals(levelCode)) {
            cardTopLayout.setBackgroundResource(R.drawable.vip1_1_membercard);
            cardBottomLayout.setBackgroundResource(R.drawable.vip1_2_membercard);
        } else if ("12".equals(levelCode)) {
            cardTopLayout.setBackgroundResource(R.drawable.vip2_1_membercard);
            cardBottomLayout.setBackgroundResource(R.drawable.vip2_2_membercard);
        } else if ("13".equals(levelCode)) {
            cardTopLayout.setBackgroundResource(R.drawable.vip3_1_membercard);
            cardBottomLayout.setBackgroundResource(R.drawable.vip3_2_membercard);
        } else if ("13A".equals(levelCode)) {
            cardTopLayout.setBackgroundResource(R.drawable.vip5_1_membercard);
            cardBottomLayout.setBackgroundResource(R.drawable.vip5_2_membercard);
        } else if ("14".equals(levelCode)) {
            cardTopLayout.setBackgroundResource(R.drawable.vip4_1_membercard);
            cardBottomLayout.setBackgroundResource(R.drawable.vip4_2_membercard);
        } else if ("20".equals(levelCode)) {
            cardTopLayout.setBackgroundResource(R.drawable.vip6_1_membercard);
            cardBottomLayout.setBackgroundResource(R.drawable.vip6_2_membercard);
        }
    }

    /**
     * Dropping the page views makes the next showCardInfo regenerate the codes from the latest
     * card data.
     */
    @Override
    protected void onPause() {
        super.onPause();
        qrImageView = null;
        barcodeImageView = null;
    }

    /**
     * Recycles each bitmap that is still live, dismisses the loading dialog and cancels the
     * countdown, so no tick writes to the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bigBarcodeImage != null) {
            bigBarcodeImage = null;
        }
        if (smallBarcodeBitmap != null && !smallBarcodeBitmap.isRecycled()) {
            smallBarcodeBitmap.recycle();
            smallBarcodeBitmap = null;
        }
        if (bigBarcodeBitmap != null && !bigBarcodeBitmap.isRecycled()) {
            bigBarcodeBitmap.recycle();
            bigBarcodeBitmap = null;
        }
        if (smallQrBitmap != null && !smallQrBitmap.isRecycled()) {
            smallQrBitmap.recycle();
            smallQrBitmap = null;
        }
        if (bigQrBitmap != null && !bigQrBitmap.isRecycled()) {
            bigQrBitmap.recycle();
            bigQrBitmap = null;
        }
        System.gc();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        chkCodeDown.cancel();
    }

    /**
     * Back while a large code is showing hides it, frees both large bitmaps and returns true, so
     * the activity stays open. Any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && bigBarcodeImage.getVisibility() == View.VISIBLE) {
            bigBarcodeImage.setVisibility(View.GONE);
            if (bigBarcodeBitmap != null && !bigBarcodeBitmap.isRecycled()) {
                bigBarcodeBitmap.recycle();
                bigBarcodeBitmap = null;
            }
            if (bigQrBitmap != null && !bigQrBitmap.isRecycled()) {
                bigQrBitmap.recycle();
                bigQrBitmap = null;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Layout click target for the score list. Logged-out users go to login; otherwise it opens
     * only when the loaded card has a number, which it passes as the cardNumber extra.
     */
    public void toScoreList(View view) {
        // 进入到积分列表
        if (ApiClient2.isLoggedIn(mContext)) {
            if(!TextUtils.isEmpty(bean.getCardNumber())){
                Intent intent = new Intent(mContext, MemberScoreListActivity.class);
                intent.putExtra("cardNumber", bean.getCardNumber());
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Dispatches clicks by view id for every listener registered in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn:
                // 申请新卡
                Intent intent = new Intent();
                intent.setClass(mContext, RegisterOfflineMemberActivity.class);
                startActivity(intent);
                break;
            // 绑定
            case R.id.sureBtn:
                // Checks, in order, that the phone, the card number and the code are non-empty.
                // Only emptiness is checked here; the phone format is checked only by the getCode
                // branch.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    if (TextUtils.isEmpty(cardNumEdit.getText().toString().trim())) {
                        ToastUtil.show(mContext, "您输入的会员卡号错误，请重新输入");
                    } else {
                        if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                            RequestConfig config = new RequestConfig();
                            // Sends the values as query parameters, each passed through Uri.encode
                            // so characters such as & or spaces cannot split the query; the params
                            // map stays empty.
                            config.url = "http://www.shop.example/api/bindcard/bind" + "?phone=" + Uri.encode(phoneEdit.getText().toString()
                                    .trim()) + "&code=" + Uri.encode(verifyCodeEdit.getText().toString()
                                    .trim()) + "&cardid=" + Uri.encode(cardNumEdit.getText().toString()
                                    .trim());
                            config.params = new HashMap<>();
                            config.parser = new BindCardParser();
                            // Sends the bind request with request id 0, parsed by BindCardParser.
                            sendRequest(0, true, config, new ResultCallback<BindCardBean>() {
                                @Override
                                public void onResult(BindCardBean result, boolean hasServerData) {
                                    // Success requires both a non-null result and a true result
                                    // flag.
                                    if (result != null && result.isResult() == true) {

                                        // The user info and the card number are stored only when
                                        // the response includes user data.
                                        if (result.getUserMain() != null) {
                                            new UserDao(mContext).saveValue(ConfigKeys.userInfoKey, result.getUserMain());
                                            new UserDao(mContext).saveValue(ConfigKeys.crmCardNo, result.getCardNumber());
                                        }

                                        resultDialog = new Dialog(UserCardActivity.this, R.style.CustomDialog);
                                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_address_error, null);
                                        int width = dialogView.getWidth();
                                        int height = dialogView.getHeight();

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                        params.width = (int) (width * 0.6);
                                        params.gravity = Gravity.CENTER_VERTICAL;
                                        dialogView.setLayoutParams(params);

                                        resultDialog.setContentView(dialogView);

                                        Button knowBtn = (Button) dialogView.findViewById(R.id.call);
                                        TextView tipsTV = (TextView) dialogView.findViewById(R.id.phone);
                                        tipsTV.setText("您的会员卡已经绑定成功");
                                        // 我知道了按钮
                                        knowBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View paramView) {
                                                if (resultDialog != null) {
                                                    resultDialog.dismiss();
                                                }
                                            }
                                        });
                                        // Dismissing the success dialog calls onResume directly,
                                        // which reloads the bound card so the screen switches to
                                        // the card details.
                                        resultDialog.setOnDismissListener(new DialogInterface
                                                .OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                onResume();
                                            }
                                        });
                                        resultDialog.show();
                                    } else if (result != null && result.getErrorMsg() != null && result.getErrorMsg()
                                            .length() > 0) {
                                        {
                                            // A server error message is shown in a one-button
                                            // message dialog, and only while the activity is not
                                            // finishing.
                                            MessageDialog messageDialog = new MessageDialog
                                                    (UserCardActivity.this);
                                            messageDialog.showNotice(result.getErrorMsg(), 1);
                                            messageDialog.setListener(new MessageDialog.DismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    messageDialog.dismiss();
                                                }
                                            });
                                            messageDialog.setLeftButtonText("我知道了");
                                            if (!isFinishing()) {
                                                messageDialog.show();
                                            }
                                        }
                                    } else {
                                        // Generic failure dialog for a null result or an empty
                                        // error message. It has no dismiss listener, so the form
                                        // stays as it is.
                                        resultDialog = new Dialog(UserCardActivity.this, R.style.CustomDialog);
                                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_address_error, null);
                                        int width = dialogView.getWidth();
                                        int height = dialogView.getHeight();

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                        params.width = (int) (width * 0.6);
                                        params.gravity = Gravity.CENTER_VERTICAL;
                                        dialogView.setLayoutParams(params);

                                        resultDialog.setContentView(dialogView);

                                        Button knowBtn = (Button) dialogView.findViewById(R.id.call);
                                        TextView tipsTV = (TextView) dialogView.findViewById(R.id.phone);
                                        tipsTV.setText("绑卡失败");
                                        // 我知道了按钮
                                        knowBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View paramView) {
                                                if (resultDialog != null) {
                                                    resultDialog.dismiss();
                                                }
                                            }
                                        });
                                        if (!isFinishing()) {
                                            resultDialog.show();
                                        }
                                    }
                                }
                            });
                        } else {
                            ToastUtil.show(mContext, "校验码不能为空！");
                        }
                    }
                } else {
                    ToastUtil.show(mContext, "请输入正确的11位手机号码");
                }
                break;
            // Tapping the large image hides it and recycles both large bitmaps; the next tap on a
            // small code decodes its file again.
            case R.id.bigbarcode_imgv_userbind:
                // 点击图片后，清空，隐藏
                if (bigBarcodeImage.getVisibility() == View.VISIBLE) {
                    bigBarcodeImage.setVisibility(View.GONE);
                    if (bigBarcodeBitmap != null && !bigBarcodeBitmap.isRecycled()) {
                        bigBarcodeBitmap.recycle();
                        bigBarcodeBitmap = null;
                    }
                    if (bigQrBitmap != null && !bigQrBitmap.isRecycled()) {
                        bigQrBitmap.recycle();
                        bigQrBitmap = null;
                    }
                }
                break;
            // Needs login and a loaded card number, which is passed as the cardNumber extra to the
            // record screen.
            case R.id.record_rel_membercard:
                // 进入到记录页面
                if (ApiClient2.isLoggedIn(mContext)) {
                    if(!TextUtils.isEmpty(bean.getCardNumber())){
                        Intent intent1 = new Intent(mContext, MemberCardRecordActivity.class);
                        intent1.putExtra("cardNumber", bean.getCardNumber());
                        startActivity(intent1);
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Same login and card-number checks as the record entry, but no extra is passed.
            case R.id.integralrebate_rel_membercard:
                // 积分返利
                if (ApiClient2.isLoggedIn(mContext)) {
                    if(!TextUtils.isEmpty(bean.getCardNumber())){
                        Intent intent2 = new Intent(mContext, CardIntegralRebateActivity.class);
                        startActivity(intent2);
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Rejects an empty phone, then a phone that fails Validator.isValidPhone. The
            // countdown then starts before the request, so the button is locked whatever the
            // request returns.
            case R.id.getCode:
                String phone = phoneEdit.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtil.show(mContext, "手机号不能为空");
                } else {
                    if (!Validator.isValidPhone(phone)) {
                        ToastUtil.show(mContext, "请输入正确的11位手机号码");
                    } else {
                        // 开启验证码倒计时
                        chkCodeDown.start();
                        // 发送验证码
                        RequestConfig config = new RequestConfig();
                        // 定义参数
                        HashMap<String, String> maps = new HashMap<String, String>();
                        maps.put("phone", phone);
                        // The message type is sent as the string "2".
                        maps.put("type", String.valueOf(2));
                        config.url = "http://www.shop.example/api/regist/message";
                        config.params = maps;
                        config.parser = new FindPasswordParser();

                        // Adds an AppPhone header holding the phone encrypted by CryptoUtil on top
                        // of the app headers, and sends with request id 1.
                        sendRequestWithHeaders(1, true, config, ApiClient2.appendHeader(mContext, new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(mContext, phone))), new ResultCallback<Responses>() {
                            @Override
                            public void onResult(Responses result, boolean hasServerData) {
                                if (result != null && result.getResponse() != null) {
                                    // A numeric response counts as the SMS being sent; any other
                                    // text is shown to the user in a dialog as the error.
                                    if (StringUtils2.isNumeric(result.getResponse())) {
                                        ToastUtil.show(mContext, "短信已发送");
                                    } else {
                                        final MessageDialog messageDialog = new MessageDialog(UserCardActivity.this);
                                        messageDialog.showNotice(result.getResponse(), 1);
                                        messageDialog.setListener(new MessageDialog.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                messageDialog.dismiss();
                                            }
                                        });
                                        messageDialog.setLeftButtonText("我知道了");
                                        messageDialog.show();
                                    }
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Countdown for the SMS button: each tick locks the button and shows the seconds left, and
     * finishing unlocks it with resend text.
     */
    public class CaptchaCountDownTimer extends CountDownTimer {

        private TextView buttonView;

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval, TextView buttonView) {
            super(millisInFuture, countDownInterval);
            this.buttonView = buttonView;
        }

        @Override
        public void onFinish() {
            buttonView.setClickable(true);
            buttonView.setBackgroundResource(R.drawable.other_bg);
            buttonView.setTextColor(getResources().getColor(R.color.white));
            buttonView.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            buttonView.setClickable(false);
            buttonView.setBackgroundResource(R.drawable.login_btn);
            buttonView.setTextColor(getResources().getColor(R.color.cl_gray_888888));
            // Whole seconds left by integer division; for example, 45300 ms shows "45s".
            buttonView.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
