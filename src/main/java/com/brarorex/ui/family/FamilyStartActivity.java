/*
 * Shows the family membership card start screen in one of two modes, chosen by the boolean "rule"
 * intent extra. In rule mode it only reveals the policy text. Otherwise it requests the user's
 * card info, and when the response shows an existing family it hands the parsed FamilyCardInfo to
 * FamilyMineActivity and closes itself. init must run before either path, because both the mode
 * branch and the request callback toggle views that it binds. The parsed info is kept in a field
 * so toInvite can pass it on to FamilyInviteActivity.
 */
package com.brarorex.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.FamilyCardInfo;

import java.util.HashMap;

public class FamilyStartActivity extends BaseFragment implements View.OnClickListener{
    private RelativeLayout backBtn, rightBtn;
    private TextView titleView, confirmBtn, contentView;
    private ImageView msgTipsView;
    /**
     * Set only by a response with code 1. It stays null in rule mode or before the response
     * arrives, and toInvite passes it on as it is.
     */
    FamilyCardInfo familyCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_start);
        init();

        // Rule mode skips the network request entirely, so familyCardInfo is never filled on this
        // path.
        boolean rule = getIntent().getBooleanExtra("rule", false);
        if (rule){
            confirmBtn.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }else {
            loadFamilyCard();
        }
    }

    private void loadFamilyCard() {
        // The stored user id and a fixed commonId are the only request parameters.
        String userId = new UserDao(this).queryValue(ConfigKeys.userId);
        RequestConfig config = new RequestConfig();
        config.url = "https://activity.shop.example/api/market/familyCard/indexInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("commonId", "2");
        config.params = params;
        config.parser = new BaseReqParse();
        sendRequestWithLoading(0, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean fromCache) {
                // A null result leaves both the button and the rules text hidden, as init left
                // them.
                if (result != null) {
                    if (result.getCode() == 1){
                        familyCardInfo = JSON.parseObject(result.getData(), FamilyCardInfo.class);
                        // More than one member: the family already exists, go to its page
                        if (familyCardInfo.getFamiliesInfos() != null && familyCardInfo.getFamiliesInfos().size() > 1){
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), FamilyMineActivity.class);
                            intent.putExtra("familyCardInfo", familyCardInfo);
                            startActivity(intent);
                            // finish removes this screen from the back stack, so pressing back on
                            // the family page does not return here.
                            finish();
                        }else{
                            confirmBtn.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Any code other than 1 shows the server message and keeps the confirm
                        // button hidden.
                        ToastUtil.showToast(getApplicationContext(), result.getMsg());
                        confirmBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Passes on whatever familyCardInfo holds at click time, which is null if no load has
     * succeeded, and then closes this screen.
     */
    public void toInvite(View view){
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), FamilyInviteActivity.class);
        intent.putExtra("familyCardInfo", familyCardInfo);
        startActivity(intent);
        finish();
    }

    private void init() {
        backBtn = (RelativeLayout) findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), msgTipsView));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的家");

        confirmBtn = (TextView) findViewById(R.id.btn_confirm);
        // The button and the rules text both start hidden. Either onCreate or the request callback
        // then decides which of them become visible.
        confirmBtn.setVisibility(View.GONE);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText("家庭会员卡是针对会员家庭推出的一种福利政策。" +
                "\n【办理】" +
                "\n1.您可通过“示例商城APP、小程序→会员卡→我的家”自助办理，或需携带双方有效证件到店办理" +
                "\n2.一位主成员最多能合并三个附属成员。主成员与附属成员均须为示例超市会员，否则无法办理" +
                "\n【权益】"+
                "\n1.办理成功后，按照成员中合并前的最高级别，进行自动升级；每年根据合并后的成长值累计计 算判定升降级。" +
                "\n2.各成员均可享受家庭卡办理后的会员级别权益（积分、打折、换礼等），生日礼仅主成员享 受(一个会员账户享受1份）" +
                "\n3.家庭卡会员返利时，积分返利券只可返还到其中一位成员，以优先办理返利业务者为准。" +
                "\n【解除】" +
                "\n1.家庭卡办理后原则上不能进行拆分；遇上特殊情况亟需拆分家庭卡的，将收回原享受的升级权 益，会员卡降级；拆分后，所有积分及成长值归主成员所有。拆分时请谨慎。" +
                "\n2.办理拆分家庭卡业务，需家庭卡双方持身份有效证件，至示例超市实体门店处理。");
        contentView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back){
            finish();
        }
    }
}
