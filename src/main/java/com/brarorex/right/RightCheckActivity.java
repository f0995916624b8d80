/*
 * Staff screen that checks a scanned entitlement code and then redeems it. onCreate loads the
 * staff user id and organisation code saved by RightLoginActivity, binds the views, then reads the
 * "sn" extra set by RightMasterMainActivity and queries the server with it. Only when that query
 * returns result 1 is the item id kept and the confirm button wired to writeOffRight, which posts
 * the item id with the same staff identity. Both requests go through sendRequestWithLoading with
 * request type 1, and the callbacks show the server message or a network error.
 */
package com.brarorex.right;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.QueryRightParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.LoadingDialog;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.QueryRight;

import java.util.HashMap;

/**
 * 权益核销
 */

public class RightCheckActivity extends BaseFragment implements View.OnClickListener
{
    /**
     * Filled from RightPrefs in onCreate, and empty strings when no login was saved.
     */
    private String orgCode;
    private String sysUserId;
    private TextView tvStatus;
    private TextView tvInfo;
    private LoadingDialog loadingDialog;
    private Button btnConfirm;
    private MessageDialog msgDialog;
    /**
     * Set only by a successful query and sent by writeOffRight; the button gets its listener only
     * after this is assigned.
     */
    private String itemId;

    /**
     * Both requests use this same request code, and the callbacks here do not use it to tell them
     * apart.
     */
    private  final int requestType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_check);

        // Read before handleScanIntent runs, because queryRight sends both values.
        orgCode= RightPrefs.getValue(this,RightPrefs.orgCode,"");
        sysUserId= RightPrefs.getValue(this,RightPrefs.userId,"");

        init();
        // init runs before this, so the views the query callback writes to are already bound.
        handleScanIntent();
        // This dialog is the one writeOffRight shows for a refused redemption, with its left
        // button labelled as confirm.
        msgDialog=new MessageDialog(this);
        msgDialog.setLeftButtonText("确认");
    }

    private void handleScanIntent()
    {
        Intent intent=getIntent();
        // Without a scanned code, no request is made and a toast says nothing was scanned.
        if(intent.hasExtra("sn"))
        {
            queryRight(intent.getStringExtra("sn"));
        }
        else
        {
            ToastUtil.show(getApplicationContext(),"未扫码到二维码");
        }
    }

    /**
     * 查询权益
     */
    private void queryRight(String qrcode)
    {
        RequestConfig config = new RequestConfig();

        config.url = "http://www.shop.example/api/rights/queryRights4Check";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("qrcode", qrcode);
        params.put("sysUserId", sysUserId);
        params.put("orgCode", orgCode);
        config.params = params;
        config.parser = new QueryRightParse();
        sendRequestWithLoading(requestType, true, config, new
                ResultCallback<QueryRight>() {
                    @Override
                    public void onResult(QueryRight req, boolean isLoadSuc) {
                        // A null response is treated as a network failure; otherwise the server
                        // message is shown whatever the result.
                        if (req != null ) {
                            tvStatus.setText(req.getMsg());
                            // Result 1 means the code can be redeemed; any other value makes the
                            // button unclickable and gives it the unable background.
                            if(req.getResult()==1)
                            {
                                itemId=req.getItemId();
                                tvInfo.setText("权益名称："+req.getName());
                                // setClickable does not bind an action by itself; the listener
                                // added next is what starts the redemption.
                                btnConfirm.setClickable(true);
                                btnConfirm.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        writeOffRight();
                                    }
                                });
                            }
                            else
                            {
                                btnConfirm.setClickable(false);
                                btnConfirm.setBackgroundResource(R.drawable.btn_right_unable);
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(), "网络异常，请重试");
                        }

                    }
                });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void init()
    {

        findViewById(R.id.back).setOnClickListener(this);
        ImageView imgTip = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),
                imgTip));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("权益核销");
        tvInfo=(TextView)findViewById(R.id.tv_info);
        tvStatus=(TextView)findViewById(R.id.tv_status);
        btnConfirm=(Button)findViewById(R.id.btn_confirm);

        msgDialog=new MessageDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 核销权益
     */
    private void writeOffRight() {
        // Created before the request so that, on success, LoadingDialog.showResult can show the
        // completion text in it.
        loadingDialog = LoadingDialog.create(this, "核销中", false,
                null);

        RequestConfig config = new RequestConfig();

        config.url = "http://www.shop.example/api/rights/check";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("itemId", itemId);
        params.put("sysUserId", sysUserId);
        params.put("orgCode", orgCode);
        config.params = params;
        config.parser = new BaseReqParse();
        sendRequestWithLoading(requestType, true, config, new
                ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq req, boolean isLoadSuc) {
                        // Result 1 shows completion; any other result shows the server message in
                        // a notice dialog whose dismiss listener closes it.
                        if (req != null ) {
                            if(req.getResult()==1)
                            {
                                LoadingDialog.showResult(loadingDialog, "核销完成",RightCheckActivity.this );
                            }
                            else
                            {
                                msgDialog.showNotice(req.getMsg(), 1);
                                msgDialog.setListener(new MessageDialog.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        msgDialog.dismiss();
                                    }
                                });
                                msgDialog.show();
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(), "网络异常");
                        }

                    }
                });
    }

    @Override
    public void onClick(View view)
    {
        // Only the back view is handled, and it closes the screen.
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;

        }
    }
}
