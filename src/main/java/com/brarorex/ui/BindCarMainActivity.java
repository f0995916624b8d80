/*
 * Lists the cars bound to the account, lets each one be unbound, and opens BindCarActivity to add
 * a car. The shared cars list backs the adapter, so each change to it is followed by
 * notifyDataSetChanged. loadCarList refills the list from the server on every onResume, which also
 * picks up a car bound on the screen that confirm opens. Unbinding runs from the adapter's delete
 * callback to a confirmation dialog, then the unbind request, then loadCarList again on success.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.BindCarAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.BindCarListReqParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.BindCar;
import com.brarorex.vo.BindCarListReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindCarMainActivity extends BaseFragment implements
        View.OnClickListener {

    private TextView titleView;
    private LinearLayout noCarLayout;
    private ListView carList;
    private ConfirmDialog dialog;
    private BindCarAdapter carAdapter;
    private ImageView tipsImage;
    /**
     * The same list instance is handed to the adapter in init, so it is changed in place and never
     * replaced.
     */
    private List<BindCar> cars = new ArrayList<BindCar>();
    private TextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car_main);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCarList();
    }

    private void loadCarList() {
        RequestConfig request = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        request.url = "https://www.shop.example/api/bindcar/index";
        request.params = params;
        request.parser = new BindCarListReqParse();
        sendRequestWithLoading(0, true, request,
                new ResultCallback<BindCarListReq>() {
                    @Override
                    public void onResult(BindCarListReq result, boolean needRefresh) {

                        // A null result leaves the current list and layouts untouched and shows no
                        // message.
                        if (result != null) {
                            // The old list is cleared before the flag is checked, and the adapter
                            // is told at once so the ListView stays in step with it.
                            cars.clear();
                            carAdapter.notifyDataSetChanged();

                            if (result.getFlag() == 1) {
                                // A successful reply with null or empty data shows the no-car
                                // layout in place of the list.
                                if (result.getData() == null
                                        || result.getData().size() <= 0) {
                                    noCarLayout.setVisibility(View.VISIBLE);
                                    carList.setVisibility(View.GONE);
                                } else {
                                    cars.addAll(result.getData());
                                    noCarLayout.setVisibility(View.GONE);
                                    carList.setVisibility(View.VISIBLE);
                                    carAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On any other flag the list stays cleared and only the server
                                // message is shown; the visibility of the two layouts is left as
                                // it was.
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                            }
                        }
                    }
                });
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(getApplicationContext(),
                        tipsImage));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("绑定车辆");

        noCarLayout = (LinearLayout) findViewById(R.id.lly_no_car);

        carList = (ListView) findViewById(R.id.lv_car);
        carAdapter = new BindCarAdapter(this, cars);
        carList.setAdapter(carAdapter);
        // The adapter reports a delete tap with the chosen car, which goes through the
        // confirmation dialog instead of being unbound at once.
        carAdapter.setOnDeleteListener(new BindCarAdapter.OnCarSelectedListener() {
            @Override
            public void onDelete(BindCar car) {
                confirmUnbind(car);
            }
        });

        privacyText = (TextView) findViewById(R.id.tv_yinsi);
        SpannableString text1 = new SpannableString("为了给您提供停车优惠的会员服务权益，请您绑定你的车辆车牌信息。个人信息相关问题详见");
        SpannableString text2 = new SpannableString("《示例商城隐私政策》");

        // The span covers the whole second string, from 0 to its length, so the entire bracketed
        // title is the link. updateDrawState gives it the title colour and removes the default
        // underline.
        text2.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getApplicationContext(), NormalWebActivity.class);
                        intent.putExtra("url", "https://www.shop.example/zt/pcweb/explainInfo/helpinfodetail-01.html");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.fw_title));
                        ds.setUnderlineText(false);
                    }
                }
                , 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.append(text1);
        privacyText.append(text2);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would not open.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void confirmUnbind(final BindCar car) {
        if (car == null) {
            return;
        }
        // The dialog is kept in a field so the listener's callbacks can dismiss it.
        dialog = new ConfirmDialog(BindCarMainActivity.this);
        dialog.setMessage("确认解除" + car.getCarNo() + "绑定吗？");
        dialog.setButtons("取消", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                unbindCar(car);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void unbindCar(BindCar car) {
        if (car == null) {
            return;
        }
        RequestConfig request = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        // Unbinding uses the same operation endpoint as a rebind, with type "1", the car's plate
        // as carNo and an empty newCarNo.
        params.put("newCarNo", "");
        params.put("type", "1");
        params.put("carNo", car.getCarNo());

        request.url = "https://www.shop.example/api/bindcar/bindOperation";
        request.params = params;
        request.parser = new BaseReqParse();
        sendRequestWithLoading(1, true, request,
                new ResultCallback<BaseReq>() {

                    @Override
                    public void onResult(BaseReq result, boolean fromCache) {
                        if (result == null) {
                            ToastUtil.show(getApplicationContext(),
                                    "当前网络不稳定");
                        } else {
                            if (result.getFlag() == 1) {
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                                // On success the list is fetched again rather than the car being
                                // removed locally, so the screen shows the server's current
                                // bindings.
                                loadCarList();
                            } else {
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                            }

                        }
                    }
                });
    }

    public void confirm(View view) {
        // No "car" extra is added, so BindCarActivity opens in new-binding mode.
        Intent intent = new Intent(this, BindCarActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
