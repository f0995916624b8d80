/*
 * Collects star ratings and an optional comment for an order and submits them as a review, then
 * asks the server whether a lottery page should follow. readIntent copies the order details, init
 * adapts the second rating row to the order type, and bindRatingListeners shows a word for each
 * star count. confirm validates and posts the review. On success it stores the server message in
 * result and calls openLotteryPage, which opens either a web page or EvaResultActivity and then
 * closes this screen with RESULT_OK.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.PhoneIdentity;

import java.util.HashMap;

/**
 * 评价
 */
public class EvaluateOrderActivity extends BaseFragment implements
        View.OnClickListener {
    private RelativeLayout backButton;
    private RelativeLayout rightButton;
    private TextView titleView;
    private ImageView tipsImage;

    private TextView evaTypeLabel;

    private RatingBar ratingOne;
    private RatingBar ratingTwo;
    private RatingBar ratingFour;
    private RatingBar ratingFive;
    private TextView result1Text;
    private TextView result2Text;
    private TextView result4Text;
    private TextView result5Text;
    private EditText detailEdit;

    /**
     * Defaults to 1 when the extra is missing. Any value other than 1 or 2 hides the second rating
     * row and makes the review count as a return (operType "退货").
     */
    private int orderType; // 1物流 2环境
    private String createTime;
    private String shopId;
    private String transactionNo;
    private String transAmount;
    /**
     * Holds the server message from a successful review until openLotteryPage passes it to
     * EvaResultActivity.
     */
    private String result = "";
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // readIntent must run before init because init reads orderType to label or hide the second
        // row. init must run before bindRatingListeners, which needs the rating bars already
        // found.
        readIntent();
        init();
        bindRatingListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        orderType = intent.getIntExtra("type", 1);
        createTime = intent.getStringExtra("createTime");
        shopId = intent.getStringExtra("shopId");
        transactionNo = intent.getStringExtra("transactionNo");
        transAmount = intent.getStringExtra("transAmount");
        orderId = intent.getStringExtra("orderId");
    }

    private void init() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = findViewById(R.id.rightBtn);
        tipsImage = findViewById(R.id.img_msg_tips);
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));
        titleView = findViewById(R.id.title);
        titleView.setText("评价订单");

        detailEdit = findViewById(R.id.edt_detail);
        evaTypeLabel = findViewById(R.id.tv_eva2);
        ratingOne = findViewById(R.id.rb_1);
        ratingTwo = findViewById(R.id.rb_2);
        ratingFour = findViewById(R.id.rb_4);
        ratingFive = findViewById(R.id.rb_5);
        result1Text = findViewById(R.id.tv_eva1_result);
        result2Text = findViewById(R.id.tv_eva2_result);
        result4Text = findViewById(R.id.tv_eva4_result);
        result5Text = findViewById(R.id.tv_eva5_result);

        if (orderType == 1) {
            evaTypeLabel.setText("物流满意度：    ");
        } else if (orderType == 2) {
            evaTypeLabel.setText("环境满意度：    ");
        } else {
            // With the row hidden, ratingTwo stays at zero, which confirm accepts for these order
            // types.
            evaTypeLabel.setVisibility(View.GONE);
            findViewById(R.id.lly_2).setVisibility(View.GONE);
        }
    }

    /**
     * Each bar updates only its own result label. The float rating is truncated to an int before
     * ratingLabel, so 4.5 stars reads as 4.
     */
    private void bindRatingListeners() {
        ratingOne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                result1Text.setText(ratingLabel((int) rating));
            }
        });
        ratingTwo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                result2Text.setText(ratingLabel((int) rating));
            }
        });
        ratingFour.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                result4Text.setText(ratingLabel((int) rating));
            }
        });
        ratingFive.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                result5Text.setText(ratingLabel((int) rating));
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. The order fields go into the map first.
     * Ratings are then checked in the order one, two, four, five, and the first one at zero shows
     * a toast and stops the submission.
     */
    public void confirm(View v) {
        String content = detailEdit.getText().toString().trim();
        RequestConfig request = new RequestConfig();
        request.url = "https://www.shop.example/api/jointorders/addOrderReviewNew";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("createTime", createTime);
        map.put("transactionNo", transactionNo);
        map.put("transAmount", transAmount);
        map.put("orderId", orderId);
        map.put("shopId", shopId);
        // Truncating the float means a half star (0.5) counts as 0 and is treated as not rated.
        int operType1 = (int) ratingOne.getRating();
        if (operType1 == 0) {
            ToastUtil.show(this, "您还没有打分呦");
            return;
        }
        int operType2 = (int) ratingTwo.getRating();
        if (operType2 == 0) {
            if (orderType == 1 || orderType == 2) {
                ToastUtil.show(this, "您还没有打分呦");
                return;
            }
        }
        int operType4 = (int) ratingFour.getRating();
        if (operType4 == 0) {
            ToastUtil.show(this, "您还没有打分呦");
            return;
        }
        int operType5 = (int) ratingFive.getRating();
        if (operType5 == 0) {
            ToastUtil.show(this, "您还没有打分呦");
            return;
        }
        // For order types 1 and 2 the second rating is sent and operType is "销售". Otherwise
        // review2 is an empty string and operType stays "退货".
        String review2 = "";
        String orderAttr = "退货";
        if (orderType == 1 || orderType == 2) {
            orderAttr = "销售";
            review2 = operType2 + "";
        }
        map.put("operType", orderAttr);
        map.put("review1", operType1 + "");
        map.put("review2", review2);
        map.put("review4", operType4 + "");
        map.put("review5", operType5 + "");
        map.put("reviewMore", content);
        request.params = map;

        request.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, request,
                new ResultCallback<PhoneIdentity>() {
                    @Override
                    public void onResult(PhoneIdentity result, boolean isSuccess) {
                        if (result != null) {
                            // A result of 1 means the review was accepted. Any other value shows
                            // the server message, and a null reply shows a generic retry toast.
                            if (result.getResult() == 1) {
                                EvaluateOrderActivity.this.result = result.getMsg();
                                openLotteryPage();
                            } else {
                                ToastUtil.show(getApplicationContext(), result.getMsg());
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(), "请稍后再试~");
                        }
                    }
                });
    }

    /**
     * Queries the lottery endpoint with type "1". Every outcome sets RESULT_OK and finishes, so a
     * failed or missing lottery reply still completes the review flow for the caller.
     */
    private void openLotteryPage() {
        RequestConfig request = new RequestConfig();
        request.url = "https://www.shop.example/api/shopLottry/lotteryBill";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        request.params = map;
        request.parser = new BaseReqParse();
        sendRequestWithLoading(
                0,
                true,
                request,
                new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq result, boolean isSuccess) {
                        if (result != null) {
                            // A flag of 1 opens NormalWebActivity at the URL in the data field.
                            // Any other flag, or no reply at all, opens EvaResultActivity with the
                            // stored review message.
                            if (result.getFlag() == 1) {// 跳转到页面
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), NormalWebActivity.class);
                                intent.putExtra("url", result.getData());
                                startActivity(intent);
                                EvaluateOrderActivity.this.setResult(RESULT_OK);
                                finish();

                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), EvaResultActivity.class);
                                intent.putExtra("result", EvaluateOrderActivity.this.result);
                                startActivity(intent);
                                EvaluateOrderActivity.this.setResult(RESULT_OK);
                                finish();

                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), EvaResultActivity.class);
                            intent.putExtra("result", EvaluateOrderActivity.this.result);
                            startActivity(intent);
                            EvaluateOrderActivity.this.setResult(RESULT_OK);
                            finish();

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The send and back buttons both just close the screen; submission goes through confirm,
        // not this switch.
        switch (v.getId()) {
            case R.id.send:
                finish();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Maps a whole-star count from 1 to 5 to a satisfaction word. A 0 or any other value yields an
     * empty string, which clears the label.
     */
    private String ratingLabel(int rating) {
        String label;
        switch (rating) {
            case 1:
                label = "非常不满意";
                break;
            case 2:
                label = "不满意";
                break;
            case 3:
                label = "一般";
                break;
            case 4:
                label = "满意";
                break;
            case 5:
                label = "非常满意";
                break;
            default:
                label = "";
        }
        return label;
    }
}
