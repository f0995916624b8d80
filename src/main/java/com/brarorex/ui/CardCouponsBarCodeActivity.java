/*
 * Shows one offline card coupon: its ticket number, a QR code and a CODE_128 barcode drawn from
 * barCode, and a consumption detail list fetched with the identifiers from the launching Intent.
 * During creation both codes are written to image files in a small and a large size, with sizes
 * taken from the screen metrics. The small images are decoded and shown at once. A large image is
 * decoded into bigImage only when its small code is tapped. Tapping bigImage or pressing back
 * hides it and recycles the large bitmaps, and onDestroy recycles whatever bitmaps remain.
 */
package com.brarorex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.brarorex.adapter.ConsumDetailAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ConsumParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.QrCodeGenerator;
import com.brarorex.vo.Consum;
import com.brarorex.widget.ExpandListview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardCouponsBarCodeActivity extends BaseFragment implements View.OnClickListener {
    private RelativeLayout backLayout;

    private TextView titleView; // 标题栏标题

    private RelativeLayout rightLayout;
    private ImageView msgTipsImage;

    private ExpandListview detailList;

    private TextView ticketText;

    private ImageView qrImage;
    private ImageView barcodeImage;
    private ImageView bigImage;

    private ConsumDetailAdapter detailAdapter;

    /**
     * Rows shown by detailAdapter; the whole list is replaced each time a detail response is
     * loaded.
     */
    private List<String> consumDetails = new ArrayList<String>();

    private Consum consum;
    /**
     * Reused to turn the large barcode by 90 degrees when it is enlarged.
     */
    private Matrix rotateMatrix = new Matrix();
    private String cardNo;// 卡号
    private String billNo;// 购物单号
    private String sysId;
    private String qNo;// 券号
    private String barCode;

    /**
     * Fixed file names in the storage directory, so each opening of this screen overwrites the
     * images written for the previous card.
     */
    private String barSmallPath;
    private String barBigPath;
    private String qrSmallPath;
    private String qrBigPath;


    /**
     * Kept in fields so the hide paths and onDestroy can recycle them.
     */
    private Bitmap barSmallBitmap;
    private Bitmap barBigBitmap;

    private Bitmap qrSmallBitmap;
    private Bitmap qrBigBitmap;

    /**
     * Pixel sizes filled in by initScreenMetrics; they are all zero until it runs.
     */
    private int screenWidth;
    private int screenHeight;
    private int qrSmallSize;
    private int barSmallWidth;
    private int barSmallHeight;
    private int barBigHeight;
    private int barBigWidth;

    /**
     * Returns the app-specific external files directory when external storage is mounted and that
     * directory is available; otherwise it returns the internal files directory.
     */
    private String getStorageDir(Context context) {
        String storageDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalStorage = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null even when the state reads as mounted, so
            // internal storage serves as the fallback in that case too.
            if (externalStorage != null) {
                storageDir = externalStorage.getAbsolutePath();
            } else {
                storageDir = context.getFilesDir().getAbsolutePath();
            }
        } else {
            storageDir = context.getFilesDir().getAbsolutePath();
        }
        return storageDir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_coupons);
        // Any extra missing from the Intent reads as null. Only qNo and barCode are checked for
        // emptiness in init; the other values go into the detail request unchanged.
        qNo = getIntent().getStringExtra("qNo");
        cardNo = getIntent().getStringExtra("cardNo");
        billNo = getIntent().getStringExtra("billNo");
        sysId = getIntent().getStringExtra("sysId");
        barCode = getIntent().getStringExtra("barCode");
        // The paths must be set before init, because init writes the code images to them and
        // decodes them back.
        barSmallPath = getStorageDir(this) + File.separator + "bar_small_codepic.jpg";
        barBigPath = getStorageDir(this) + File.separator + "bar_big_codepic.jpg";
        qrSmallPath = getStorageDir(this) + File.separator + "qr_small_codepic.jpg";
        qrBigPath = getStorageDir(this) + File.separator + "qr_big_codepic.jpg";
        // Must run before init, since init sizes the generated images from these values; otherwise
        // every size would be zero.
        initScreenMetrics();
        init();
        loadConsumDetail();
    }

    /**
     * For a 1080x1920 screen this gives qrSmallSize 648, barSmallWidth 972, barSmallHeight 216,
     * barBigHeight 432 and barBigWidth 1920.
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        android.view.WindowManager wm = (android.view.WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 以宽度为准
        qrSmallSize = (int) (screenWidth * 0.6);
        barSmallWidth = (int) (screenWidth * 0.9);
        barSmallHeight = (int) (screenWidth * 0.2);
        barBigHeight = (int) (screenWidth * 0.4);
        // 以高度为准
        barBigWidth = screenHeight;
    }

    /**
     * A null result is ignored and the previous rows stay. Otherwise the rows are cleared and
     * refilled, and a null detail list leaves them empty.
     */
    private void onConsumLoaded(Object obj) {
        if (obj != null) {
            consum = (Consum) obj;
            consumDetails.clear();

            if (consum.getDetail() != null) {
                consumDetails.addAll(consum.getDetail());
            }
            detailAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        rightLayout = findViewById(R.id.rightBtn);
        titleView.setText("卡券详情");
        backLayout.setOnClickListener(this);
        msgTipsImage = findViewById(R.id.img_msg_tips);
        rightLayout.setOnClickListener(new MessageBadgeClickListener(this.getApplicationContext(), msgTipsImage));

        ticketText = findViewById(R.id.ticket_tv_coupons);
        barcodeImage = findViewById(R.id.barcode_imgv_coupons);
        qrImage = findViewById(R.id.QRcode_imgv_coupons);
        bigImage = findViewById(R.id.bigbarcode_imgv_coupons);

        barcodeImage.setOnClickListener(this);
        qrImage.setOnClickListener(this);
        bigImage.setOnClickListener(this);
        detailList = findViewById(R.id.consum_lv_coupons);
        detailAdapter = new ConsumDetailAdapter(this, consumDetails);
        detailList.setAdapter(detailAdapter);

        // Hides the ticket line when no qNo was passed, so "券号：" never appears without a number
        // after it.
        if (TextUtils.isEmpty(qNo)) {
            ticketText.setVisibility(View.GONE);
        } else {
            ticketText.setVisibility(View.VISIBLE);
            ticketText.setText("券号：" + qNo);
        }

        // Images are generated only when there is a barcode value. Without one, the barcode view
        // is hidden, and the QR view keeps no image; its click case also checks barCode.
        if (!TextUtils.isEmpty(barCode)) {
            // The small QR code is a square of qrSmallSize, and the large one is a square as wide
            // as the screen. The fourth argument is null in both calls.
            QrCodeGenerator.encodeQrWithLogoToFile(barCode, qrSmallSize, qrSmallSize, null, qrSmallPath);
            QrCodeGenerator.encodeQrWithLogoToFile(barCode, screenWidth, screenWidth, null, qrBigPath);
            // Decoded from the file just written, so the image shown depends on that write having
            // produced a readable file.
            qrSmallBitmap = BitmapFactory.decodeFile(qrSmallPath);
            qrImage.setImageBitmap(qrSmallBitmap);
            QrCodeGenerator.encodeBarcodeToFile(barCode, BarcodeFormat.CODE_128, barSmallWidth, barSmallHeight, barSmallPath);
            // The large barcode is drawn barBigWidth long and barBigHeight tall; it is rotated
            // only when shown.
            QrCodeGenerator.encodeBarcodeToFile(barCode, BarcodeFormat.CODE_128, barBigWidth, barBigHeight, barBigPath);
            barSmallBitmap = BitmapFactory.decodeFile(barSmallPath);
            barcodeImage.setImageBitmap(barSmallBitmap);
        } else {
            barcodeImage.setVisibility(View.GONE);
        }
    }

    private void loadConsumDetail() {
        RequestConfig config = new RequestConfig();
        config.url = "https://www.shop.example/api/offlinecard/carddetail";
        config.parser = new ConsumParse();
        HashMap<String, String> map = new HashMap<>();
        map.put("sysId", sysId);
        map.put("billNo", billNo);
        map.put("qNo", qNo);
        map.put("cardNo", cardNo);
        config.params = map;
        // Type 0 sends the result to onConsumLoaded, and false is passed as showLoadingView.
        requestDetail(1, false, config, 0);
    }


    /**
     * Sends the request and routes the result by type. Only type 0 is handled; any other type
     * drops the result. The result is passed on whether or not it came from cache.
     */
    public void requestDetail(int sequence, boolean showLoadingView, RequestConfig config, final int type) {
        sendRequest(sequence, showLoadingView, config, new ResultCallback<Object>() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                switch (type) {
                    case 0:
                        onConsumLoaded(result);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: { // 返回
                finish();
                break;
            }
            case R.id.QRcode_imgv_coupons: {// 二维码
                // Opens only when nothing is enlarged yet, so tapping a code while the other one
                // is enlarged does nothing.
                if (bigImage.getVisibility() == View.GONE && !TextUtils.isEmpty(barCode)) {
                    qrBigBitmap = BitmapFactory.decodeFile(qrBigPath);
                    bigImage.setImageBitmap(qrBigBitmap);
                    bigImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.barcode_imgv_coupons: {// 条形码
                // No barCode check is needed here, because the barcode view is set to GONE when
                // barCode is empty, and a GONE view cannot be tapped.
                if (bigImage.getVisibility() == View.GONE) {
                    barBigBitmap = BitmapFactory.decodeFile(barBigPath);
                    bigImage.setImageBitmap(barBigBitmap);
                    bigImage.setVisibility(View.VISIBLE);
                    // The decoded image is replaced by a copy rotated 90 degrees with filtering.
                    // For example, a 1920x432 image becomes 432x1920, which fits a portrait
                    // screen.
                    rotateMatrix.setRotate(90);
                    barBigBitmap = Bitmap.createBitmap(barBigBitmap, 0, 0, barBigBitmap.getWidth(), barBigBitmap.getHeight(), rotateMatrix, true);
                    bigImage.setImageBitmap(barBigBitmap);
                }
                break;
            }
            case R.id.bigbarcode_imgv_coupons: {// 放大
                // Hides the enlarged image and frees both large bitmaps. The one that was not
                // shown is null and is skipped.
                if (bigImage.getVisibility() == View.VISIBLE) {
                    bigImage.setVisibility(View.GONE);
                    if (barBigBitmap != null && !barBigBitmap.isRecycled()) {
                        barBigBitmap.recycle();
                        barBigBitmap = null;
                    }
                    if (qrBigBitmap != null && !qrBigBitmap.isRecycled()) {
                        qrBigBitmap.recycle();
                        qrBigBitmap = null;
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a code is enlarged closes only the enlarged view and consumes the key, so the
        // screen stays open; otherwise normal back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && bigImage.getVisibility() == View.VISIBLE) {
            bigImage.setVisibility(View.GONE);
            if (barBigBitmap != null && !barBigBitmap.isRecycled()) {
                barBigBitmap.recycle();
                barBigBitmap = null;
            }
            if (qrBigBitmap != null && !qrBigBitmap.isRecycled()) {
                qrBigBitmap.recycle();
                qrBigBitmap = null;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bigImage != null) {
            bigImage = null;
        }
        // Each bitmap is checked for null and for recycled state, because the hide paths may
        // already have freed the large ones.
        if (barSmallBitmap != null && !barSmallBitmap.isRecycled()) {
            barSmallBitmap.recycle();
            barSmallBitmap = null;
        }
        if (barBigBitmap != null && !barBigBitmap.isRecycled()) {
            barBigBitmap.recycle();
            barBigBitmap = null;
        }
        if (qrSmallBitmap != null && !qrSmallBitmap.isRecycled()) {
            qrSmallBitmap.recycle();
            qrSmallBitmap = null;
        }
        if (qrBigBitmap != null && !qrBigBitmap.isRecycled()) {
            qrBigBitmap.recycle();
            qrBigBitmap = null;
        }
        System.gc();
    }

}
