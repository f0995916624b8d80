/*
 * Shows a verification QR code for the order id passed in the "orderId" extra and, when opened
 * with openType 1, reports a marketing task as done. init binds the title bar, sizes the code to
 * 70% of the screen width and draws it with createQrBitmap. createQrBitmap encodes with ZXing and
 * turns the resulting matrix into a bitmap. completeMarketTask posts subType 306 with the stored
 * user id and ignores the response.
 */
package com.brarorex.selfpay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;
import java.util.Map;

public class QRCodeActivity extends BaseFragment implements View.OnClickListener {

    private RelativeLayout backButton;
    private RelativeLayout rightButton;
    private ImageView msgTipsView;
    private TextView titleView;
    private ImageView qrCodeView;
    private int width;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_activity_code_img);
        // The order id is read before init because init needs it to draw the code.
        orderId = getIntent().getStringExtra("orderId");
        init();
        // Any other value, including a missing extra that defaults to 0, skips the task report.
        int openType = getIntent().getIntExtra("openType",0);
        if(openType == 1){
            completeMarketTask();
        }
    }

    private void init(){
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsView));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("核销二维码");

        qrCodeView = (ImageView) findViewById(R.id.img_qrcode);
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // The square's side is 70% of the display width. On a 1080-pixel display that is (int)
        // 756.0 = 756, used for both width and height.
        width = (int)(wm.getDefaultDisplay().getWidth() * 0.7);

        // A null or empty id leaves the image view blank, and so does a null bitmap from a failed
        // encode.
        if (orderId != null && !"".equals(orderId)) {
           Bitmap bitmap = createQrBitmap(orderId, width, width);
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
            }
        }
    }

    //完成活动任务
    private void completeMarketTask() {
        UserDao userDao = new UserDao(getApplicationContext());
        RequestConfig config = new RequestConfig();
        config.url = "https://activity.store.example/api/market/tc/completeBySubType";
        config.parser = new BaseReqParse();
        HashMap<String, String> params = new HashMap<>();
        params.put("subType", "306");
        params.put("userId", userDao.queryValue(ConfigKeys.userId));
        config.params = params;
        // The empty callback means the task report's success or failure has no effect on this
        // screen.
        sendRequestWithLoading(1, false, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean fromCache) {
            }
        });
    }

    /**
     * 生成二维码
     */
    private Bitmap createQrBitmap(String url, int width, int height) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
            // Encodes the content's characters as UTF-8 rather than the writer's default character
            // set.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: module (x, y) lands at index y * width + x. With width
            // 756, the point (3, 2) is index 2 * 756 + 3 = 1515.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // 0 is black and 0xffffffff is white. RGB_565 keeps no alpha, so only the
                        // colour channels matter.
                        pixels[y * width + x] = 0;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            return Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // This is reached only when encoding throws a WriterException.
        return null;
    }


    @Override
    public void onClick(View view) {
        // Only the back button is routed here, because the right button has its own badge
        // listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
