/*
 * Collects a product review (title, star rating, body and a locally generated image code) and
 * posts it for the product id passed in the "pid" extra. The code text is captured whenever the
 * image is refreshed, at start-up and on each tap of the image. Submit compares the typed code
 * against it before any request is made. Validation stops at the first failing rule with a toast.
 * Only a response of "true" closes the screen.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.VerificationCodeManager;
import com.brarorex.vo.Responses;

import java.util.HashMap;

/**
 * 评论
 *
 */
public class CommentsActivity extends BaseFragment implements View.OnClickListener {
	private TextView titleView;
	private Button submitButton;
	private RelativeLayout backButton,rightButton;

	private RatingBar ratingBar;
	private EditText titleEdit;
	private EditText contentEdit;
	private EditText codeEdit;
	private ImageView codeImage;
	private ImageView tipsImage;

	/**
	 * Text of the currently shown code image, replaced on every refresh so an earlier code no
	 * longer matches.
	 */
	private String code;

	private Context mContext;
    /**
     * Product id from the launching intent, sent unchanged as the "pid" parameter.
     */
    private String  pid;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);
		mContext = this;
        if(getIntent()!=null){
            pid = getIntent().getStringExtra("pid");
        }
        initViews();
	}

	private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		tipsImage = (ImageView)findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),tipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.fabiaopinglun));
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.biaoti);
		contentEdit = (EditText) findViewById(R.id.content);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		codeEdit = (EditText) findViewById(R.id.verificationCode);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        codeImage = (ImageView) findViewById(R.id.codeImage);
		refreshCode();
		codeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshCode();
			}
		});
	}

	/**
	 * 刷新验证码
	 */
	private void refreshCode() {
		// The image and its text both come from the shared VerificationCodeManager instance; the
		// text is kept for comparison on submit.
		codeImage.setImageBitmap(VerificationCodeManager.getInstance()
		        .getBitmap());
		code = VerificationCodeManager.getInstance().getCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			String bt = titleEdit.getText().toString().trim();
			// The rating is truncated to an int, so any rating below 1 becomes 0 and is rejected
			// by the score check.
			int sc = (int) ratingBar.getRating();
			// After trimming, the body must have at least 10 characters, while the title must have
			// 4 to 20; a 4 character title such as "Good" passes and "Ok" does not.
			String nr = contentEdit.getText().toString().trim();
			// The typed code is compared with the stored one ignoring case, so "ab3x" matches
			// "AB3X".
			String vc = codeEdit.getText().toString().trim();
			if (bt.equals("") || bt.length() < 4 || bt.length() > 20) {
				ToastUtil.show(mContext,
				        "标题长度在4-20个字以内！");
			} else if (sc == 0) {
				ToastUtil.show(mContext,
				        "您还没有给商品评分！");
			} else if (nr.equals("") || nr.length() < 10) {
				ToastUtil.show(mContext,
				        "评论不得少于10个字！");
			} else if (vc.length() == 0) {
				ToastUtil.show(mContext, "请输入验证码！");
			} else if (!vc.equalsIgnoreCase(code)) {
				ToastUtil.show(mContext,
				        "输入的验证码不正确！");
			} else {
                RequestConfig requestConfig = new RequestConfig();
                requestConfig.url = "https://www.shop.example/api/product/senddiscuss";
                HashMap<String, String> params = new HashMap<>();
                params.put("pid", pid);
				params.put("title", bt);
                params.put("score", sc +"");
				params.put("message", nr);
				requestConfig.params = params;
                // The reply is parsed into Responses, and success means its response text equals
                // "true".
                requestConfig.parser = new FindPasswordParser();
                sendRequest(1, true, requestConfig, new ResultCallback<Responses>() {
                    @Override
                    public void onResult(Responses result, boolean isRefresh) {
                        // A null result or null response text shows no message; any other text
                        // shows the failure toast and leaves the form open for another try.
                        if (result != null&&result.getResponse()!=null) {
                            if (result.getResponse().equals("true")) {
                                ToastUtil.show(mContext,
                                        "评论成功！");
								finish();
							} else {
                                ToastUtil.show(mContext,
                                        "评论失败！");
                            }
                        }
                    }
                });
			}
			break;
		}
	}

}
