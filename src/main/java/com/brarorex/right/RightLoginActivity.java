/*
 * Staff login for the entitlement tools. onCreate prefills the saved user name and password from
 * RightPrefs, and the sign-in button runs attemptLogin, which checks that both fields are
 * non-empty before login posts them. On a loaded response with result 1, login saves the returned
 * staff id, organisation code and its text, together with the typed credentials. It then opens
 * RightMasterMainActivity and finishes this screen. This callback does nothing on any other
 * result.
 */
package com.brarorex.right;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.RightUserParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.vo.RightUserReq;
import com.brarorex.wm.util.DisplayUtils;

import java.util.HashMap;

/**
 * 权益登录
 */

public class RightLoginActivity extends BaseFragment implements View.OnClickListener
{
    private TextView tvStore;
    private Button btnSignIn;
    private EditText edtUser, edtPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_login);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("员工登录");
        findViewById(R.id.back).setOnClickListener(this);
        // Hidden, since this screen sets no action for it.
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);

        tvStore=(TextView)findViewById(R.id.tv_store);
        btnSignIn=(Button)findViewById(R.id.email_sign_in_button);
        edtUser=(EditText)findViewById(R.id.edt_user);
        edtPsw=(EditText)findViewById(R.id.edt_psw);

        String userName=RightPrefs.getValue(this,RightPrefs.userName,"");
        // The fields are prefilled only when a user name was saved, and focus then moves to the
        // password field.
        if(!"".equals(userName))
        {
            edtUser.setText(userName);
                edtPsw.setText(RightPrefs.getValue(this,RightPrefs.password,""));
                edtPsw.requestFocus();
        }

        btnSignIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                attemptLogin();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;

        }
    }

    private void attemptLogin()
    {
        // Both checks always run, so with an empty name and an empty password two alerts are
        // shown, one after the other.
        boolean cancel = false;

        // Store values at the time of the login attempt.
        String userName = edtUser.getText().toString();
        String password = edtPsw.getText().toString();

        if (TextUtils.isEmpty(userName))
        {
            DisplayUtils.AlertUtil.show(this, "请输入账号");
            cancel = true;
        }
        if (TextUtils.isEmpty(password))
        {
            DisplayUtils.AlertUtil.show(this, "请输入密码");
            cancel = true;
        }
        if (!cancel)
        {
            login(userName,password);
        }
    }

    /**
     * The parameters are final so the callback can save the typed values after a successful login.
     */
    private void login(final String userName,final String password)
    {
        RequestConfig config = new RequestConfig();

        config.url = "http://www.shop.example/api/rights/login4Check";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        config.params = params;
        config.parser = new RightUserParse();
        sendRequestWithLoading(1, false, config, new
                ResultCallback<RightUserReq>() {
                    @Override
                    public void onResult(RightUserReq req, boolean isLoadSuc) {
                        // Both isLoadSuc and a non-null response are required here, unlike the
                        // check screen, which tests only for null.
                        if (isLoadSuc && req != null) {

                            if (req.getResult() == 1) {
                                // RightCheckActivity and RightMasterMainActivity read these keys
                                // later; userId and orgCode are sent with every check request.
                                RightPrefs.saveValue(getApplicationContext(),RightPrefs.userId, req.getSysUser().getId());
                                RightPrefs.saveValue(getApplicationContext(),RightPrefs.userName, userName);
                                RightPrefs.saveValue(getApplicationContext(),RightPrefs.password, password);
                                RightPrefs.saveValue(getApplicationContext(),RightPrefs.orgCode, req.getSysUser().getOrgCode());
                                RightPrefs.saveValue(getApplicationContext(),RightPrefs.orgCodeTxt, req.getSysUser().getOrgCodeTxt());
                                Intent intent = new Intent(getApplicationContext(), RightMasterMainActivity.class);
                                startActivity(intent);
                                // finish removes the login screen from the back stack, so back
                                // from the main screen does not return here.
                                finish();

                            }
                        }
                    }
                });
    }
}
