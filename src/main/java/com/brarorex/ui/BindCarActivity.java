/*
 * Collects a licence plate in three parts (a province character, a letter character and a typed
 * remainder) through on-screen key panels, then sends it as a new binding, or, when a BindCar came
 * in the "car" extra, as a replacement for that car's plate. Tapping the province, letter or
 * number view opens that part's panel, and resetView first hides all panels so only one shows.
 * confirm validates the input and picks submitBind or submitRebind by whether boundCar is set.
 * Both submit methods rebuild the full plate from the same three views.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.BindCar;

import java.util.HashMap;

public class BindCarActivity extends BaseFragment implements
		View.OnClickListener {

	private TextView titleView;
	private LinearLayout provinceLayout, letterLayout, longLetterLayout;
	private ImageView tipsImage;
	private TextView provinceView, letterView, numberInput;
	/**
	 * Set only from the "car" extra. Non-null means the screen edits an existing binding, which
	 * decides both the prefill in init and the request that confirm sends.
	 */
	private BindCar boundCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_car);

		// The extra is read before init because init prefills the three plate views from boundCar.
		if (getIntent().hasExtra("car")) {
			boundCar = (BindCar) getIntent().getSerializableExtra("car");
		}

		init();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(
				new MessageBadgeClickListener(getApplicationContext(),
						tipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("绑定车辆");

		provinceView = (TextView) findViewById(R.id.tv_province);
		letterView = (TextView) findViewById(R.id.tv_letter);
		provinceView.setOnClickListener(this);
		letterView.setOnClickListener(this);

		provinceLayout = (LinearLayout) findViewById(R.id.lly_pro);
		letterLayout = (LinearLayout) findViewById(R.id.lly_letter);
		// Only the province panel starts visible; the letter and number panels appear only after
		// their views are tapped.
		provinceLayout.setVisibility(View.VISIBLE);
		letterLayout.setVisibility(View.GONE);

		numberInput = (TextView) findViewById(R.id.edt_num);
		numberInput.setOnClickListener(this);

		longLetterLayout = (LinearLayout) findViewById(R.id.lly_long_letter);
		longLetterLayout.setVisibility(View.GONE);

		// The stored plate is split by position, so "粤B12345" fills the views with "粤", "B" and
		// "12345". A plate shorter than two characters would make substring throw.
		if(boundCar!=null){
			provinceView.setText(boundCar.getCarNo().substring(0,1));
			letterView.setText(boundCar.getCarNo().substring(1,2));
			numberInput.setText(boundCar.getCarNo().substring(2));
		}
	}

	public void confirm(View view) {

		// Only the typed remainder is checked here. It is trimmed and upper-cased first, so a
		// lower-case "o" or "i" is also caught by the checks below.
		String numberString = numberInput.getText().toString().trim().toUpperCase();

		if (StringUtils.isEmpty(numberString)) {
			ToastUtil.show(BindCarActivity.this, "请输入车牌号");
			return;
		}else if (numberString.contains("O")){
			ToastUtil.show(BindCarActivity.this, "车牌中不可包括O");
			return;
		}else if (numberString.contains("I")){
			ToastUtil.show(BindCarActivity.this, "车牌中不可包括I");
			return;
		}

		String carNumberString = provinceView.getText().toString().trim()
				+ letterView.getText().toString().trim()
				+ numberString;

		// The length rule applies to the joined plate. One province character, one letter and a
		// five-character remainder give 7, which passes; a length outside 3 to 9 is refused
		// without a request.
		if(carNumberString.length() < 3 || carNumberString.length() >9){
			ToastUtil.show(BindCarActivity.this, "请检查牌照是否正确");
			return;
		}

		// The raw remainder is passed on, and each submit method joins the three parts again.
		if (boundCar == null) {
			submitBind(numberString);
		} else {
			submitRebind(numberString);
		}
	}

	private void submitBind(String numberString) {
		String carNumberString = provinceView.getText().toString().trim()
				+ letterView.getText().toString().trim()
				+ numberString;
		RequestConfig request = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carNo", carNumberString);
		request.url = "https://www.shop.example/api/bindcar/bind";
		request.params = params;
		request.parser = new BaseReqParse();
		sendRequestWithLoading(1, true, request,
				new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq result, boolean needRefresh) {

						if (result == null) {
							ToastUtil.show(getApplicationContext(),
									"当前网络不稳定");
						} else {
							// Flag 1 means success and closes the screen. Flag 2 shows the server
							// message as a toast and also in a dialog whose confirm button opens a
							// web page. Any other flag only shows the message.
							if (result.getFlag() == 1) {
								ToastUtil.show(getApplicationContext(),
										result.getMsg());
								BindCarActivity.this.finish();
							} else if(result.getFlag() == 2){
								ToastUtil.show(getApplicationContext(),
										result.getMsg());
								final ConfirmDialog confirmDialog = new ConfirmDialog(BindCarActivity.this);
								confirmDialog.setButtons("取消", "确定");
								confirmDialog.setMessage(result.getMsg());
								confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
									@Override
									public void onCancel() {
										confirmDialog.dismiss();
									}

									@Override
									public void onConfirm() {
										Intent intent = new Intent(getApplicationContext(), NormalWebActivity.class);
										intent.putExtra("url", "https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/perData/dataAccount.html");
										startActivity(intent);
										confirmDialog.dismiss();
									}
								});
								confirmDialog.show();
							}else {
								ToastUtil.show(getApplicationContext(),
										result.getMsg());
							}
						}

					}
				});

	}

	private void submitRebind(String numberString) {
		String carNumberString = provinceView.getText().toString().trim()
				+ letterView.getText().toString().trim()
				+ numberString;
		RequestConfig request = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		// A rebind sends type "2" with the old plate as carNo and the new one as newCarNo, to the
		// same endpoint the list screen uses with type "1" to unbind.
		params.put("newCarNo", carNumberString);
		params.put("type", "2");
		params.put("carNo", boundCar.getCarNo());

		request.url = "https://www.shop.example/api/bindcar/bindOperation";
		request.params = params;
		request.parser = new BaseReqParse();
		sendRequestWithLoading(1, true, request,
				new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq result, boolean fromCache) {
						if (result == null) {
							ToastUtil.show(getApplicationContext(), "网络错误");
						} else {
							if (result.getFlag() == 1) {
								ToastUtil.show(getApplicationContext(),
										result.getMsg());
								BindCarActivity.this.finish();
							} else {
								ToastUtil.show(getApplicationContext(),
										result.getMsg());
							}

						}
					}
				});

	}

	/**
	 * Takes the tapped key's trimmed label as the province part, so the panel's key texts define
	 * the values that can be chosen.
	 */
	public void setPro(View view) {
		String pro = ((TextView) view).getText().toString().trim();
		provinceView.setText(pro);
	}

	public void setLetter(View view) {
		String letter = ((TextView) view).getText().toString().trim();
		letterView.setText(letter);
	}

	/**
	 * A key's label is appended only while the remainder holds six characters or fewer. With
	 * single-character keys the remainder stops at seven and the joined plate at nine, the upper
	 * limit confirm checks.
	 */
	public void addLetter(View view) {
		String originText = numberInput.getText().toString().trim();
		if (originText.length() > 6){
			ToastUtil.show(getApplicationContext(), "请检查并输入正确的车牌号");
			return;
		}
		String newChar = ((TextView) view).getText().toString().trim();
		numberInput.append(newChar);
	}

	/**
	 * Drops the last character of the trimmed remainder; an empty remainder is left as it is.
	 */
	public void delete(View view) {
		String carNo = numberInput.getText().toString().trim();
		if (carNo.length() > 0) {
			numberInput.setText(carNo.substring(0,carNo.length() - 1));
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping a plate part first clears every highlight and panel through resetView, then
		// opens that part's own panel and gives it the orange border.
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tv_province:
				resetView();
				provinceLayout.setVisibility(View.VISIBLE);
				provinceView.setBackgroundResource(R.drawable.border_orange);
				break;
			case R.id.tv_letter:
				resetView();
				letterLayout.setVisibility(View.VISIBLE);
				letterView.setBackgroundResource(R.drawable.border_orange);
				break;
			case R.id.edt_num:
				resetView();
				longLetterLayout.setVisibility(View.VISIBLE);
				numberInput.setBackgroundResource(R.drawable.border_orange);
				break;
		}

	}

	/**
	 * Returns all three plate views to the white border and hides all three panels; each caller
	 * then shows the one it needs.
	 */
	private void resetView() {
		letterView.setBackgroundResource(R.drawable.border_white);
		provinceView.setBackgroundResource(R.drawable.border_white);
		numberInput.setBackgroundResource(R.drawable.border_white);
		provinceLayout.setVisibility(View.GONE);
		letterLayout.setVisibility(View.GONE);
		longLetterLayout.setVisibility(View.GONE);
	}

}
