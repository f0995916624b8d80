/*
 * Screen for choosing one of seven relations between a family member and the card's main member.
 * It serves two modes: binding a new member (type 0) and changing an existing member's relation
 * (type 1). onCreate reads the Intent extras, wires the views and builds the prompt text, in that
 * order. chooseRelation turns a tap on one of the seven labels into relationId 1–7 and highlights
 * only that label. confirm sends either the bindCard or the modifyRelation request through
 * sendRequestWithLoading, and a response with code 1 closes the screen; a bind also opens
 * FamilyMineActivity.
 */
package com.brarorex.ui.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.home.ChooseHomeActivity;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.FamiliesInfo;
import com.brarorex.vo.FamilyCardInfo;
import com.brarorex.wm.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FamilyChooseRelation extends BaseFragment implements View.OnClickListener
{
    
    private RelativeLayout backBtn;
    private TextView titleView;
    private TextView relationTv1;
    private TextView relationTv2;
    private TextView relationTv3;
    private TextView relationTv4;
    private TextView relationTv5;
    private TextView relationTv6;
    private TextView relationTv7;
    private RelativeLayout rightBtn;
    private ImageView msgTipsImage;
    private TextView relayTextView;
    private CircleImageView subAvatarView;
    /**
     * Decides which extras readIntentExtras reads, whether a relation is preselected, and which
     * request confirm sends.
     */
    private int type;
    private String subAvatar;
    private String subName;
    private FamilyCardInfo familyCardInfo;
    private DisplayImageOptions options;
    /**
     * Default to "", so the id unused by the current mode stays "" instead of null.
     */
    private String subMemId = "";
    private String subUserId = "";
    /**
     * Label text of the member's current relation, matched against the trimmed text of each label
     * to preselect it in type 1.
     */
    private String subRelation;
    /**
     * Holds tv1..tv7 in order so their styles can be reset together.
     */
    private ArrayList<TextView> relationViews = new ArrayList<TextView>();
    /**
     * 0 means nothing has been chosen yet; confirm treats it that way.
     */
    private int relationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_choose);
        // The head_minecenter placeholder appears for an empty avatar URI or a failed load;
        // RGB_565 uses 16 bits per pixel against 32 for ARGB_8888, halving bitmap memory.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_minecenter).showImageOnFail(R.drawable.head_minecenter)
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Extras must be read before init, which uses subAvatar, type and subRelation;
        // updateRelayText runs last because it writes to relayTextView, which init assigns.
        readIntentExtras();
        init();
        updateRelayText();
    }

    private void readIntentExtras()
    {
        Intent intent = getIntent();
        // Must be present: updateRelayText calls getIsAdmin on it without a null check.
        familyCardInfo = (FamilyCardInfo)intent.getSerializableExtra("familyCardInfo");
        subName = intent.getStringExtra("subName");
        subAvatar = intent.getStringExtra("subAvatar");
        type = intent.getIntExtra("type", 0);
        if (type == 0) // 0代表绑定家成员，1代表修改关系
        {
            subUserId = intent.getStringExtra("subUserId");
        }
        else
        {
            subMemId = intent.getStringExtra("subMemId");
            subRelation = intent.getStringExtra("subRelation");
        }
    }

    private void updateRelayText()
    {
        // An empty subName is shown as "Ta".
        if (StringUtils.isEmpty(subName))
        {
            subName = "Ta";
        }
        String relayStr = "";
        // When the viewer is not the admin, the first member whose isAdmin is "1" supplies the
        // main member's name, giving text like "请选择 Ta 与主成员（X）的关系"; with no admin found the
        // parentheses are left out.
        if (!familyCardInfo.getIsAdmin().equals("1"))
        {
            Iterator<FamiliesInfo> iterator = familyCardInfo.getFamiliesInfos().iterator();
            String mainName = "";
            while (iterator.hasNext())
            {
                FamiliesInfo next = iterator.next();
                if (next.getIsAdmin().equals("1"))
                {
                    mainName = next.getName();
                    break;
                }
            }
            String newMain = "";
            if (!StringUtils.isEmpty(mainName))
            {
                newMain = "（" + mainName + "）";
            }
            relayStr = "请选择 " + subName + " 与主成员" + newMain + "的关系";
        }
        else
        {
            relayStr = "请选择 " + subName + " 与您的关系";
        }
        relayTextView.setText(relayStr);
    }
    
    private void submitModifyRelation() {
        RequestConfig request = new RequestConfig();
        request.url = "https://activity.shop.example/api/market/familyCard/modifyRelation";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("commonId", "2");
        param.put("relationId", relationId+"");
        param.put("subMemId", subMemId);
        request.params = param;
        request.parser = new BaseReqParse();
        // The callback receives the parsed BaseReq, or null when there is no usable response; the
        // server message is always toasted, and code 1 closes the screen.
        sendRequestWithLoading(11, true, request, new ResultCallback<BaseReq>()
        {  
            @Override  
            public void onResult(BaseReq data, boolean success)
            {
                if (null != data) {
                    ToastUtil.show(getApplicationContext(), data.getMsg());
                    if (data.getCode() == 1) {
                        finish();
                    }
                } else {
                    ToastUtil.show(getApplicationContext(), "网络异常，请稍后再试");
                }
            }  
              
        });
    }

    private void submitBindCard() {
        // The logged-in user's id, read from local storage, is sent as mainUserId.
        UserDao dao = new UserDao(FamilyChooseRelation.this);
        String userId = dao.queryValue(ConfigKeys.userId);
        RequestConfig request = new RequestConfig();
        request.url = "https://activity.shop.example/api/market/familyCard/bindCard";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("commonId", "2");
        param.put("relationId", relationId+"");
        param.put("mainUserId", userId);
        param.put("subUserId", subUserId);
        request.params = param;
        request.parser = new BaseReqParse();
        sendRequestWithLoading(11, true, request, new ResultCallback<BaseReq>()
        {  
            @Override  
            public void onResult(BaseReq data, boolean success)
            {
                if (null != data) {
                    ToastUtil.show(getApplicationContext(), data.getMsg());
                    // After a successful bind, the family screen is opened and this one is closed.
                    if (data.getCode() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FamilyMineActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.show(getApplicationContext(), "网络异常，请稍后再试");
                }
            }  
              
        });
    }

    /**
     * Leaves the relation choice to pick a home instead, closing this screen.
     */
    public void newHome(View v) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ChooseHomeActivity.class);
        startActivity(intent);
        finish();
    }
  
    private void init()
    {  
        backBtn = (RelativeLayout)this.findViewById(R.id.back);  
        backBtn.setOnClickListener(this);  
        rightBtn = (RelativeLayout)findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView)findViewById(R.id.img_msg_tips);
        // The right button's click handling and the unread-badge image are handed to
        // MessageBadgeClickListener.
        rightBtn.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

        titleView = (TextView)findViewById(R.id.title);  
        titleView.setText("我的家");  

        relayTextView = (TextView)findViewById(R.id.tv_relay);  
        subAvatarView = (CircleImageView)findViewById(R.id.img_sub);  
        ImageLoader.getInstance().displayImage(subAvatar, subAvatarView, options);

        relationTv1 = (TextView)findViewById(R.id.tv1);
        relationTv2 = (TextView)findViewById(R.id.tv2);
        relationTv3 = (TextView)findViewById(R.id.tv3);
        relationTv4 = (TextView)findViewById(R.id.tv4);
        relationTv5 = (TextView)findViewById(R.id.tv5);
        relationTv6 = (TextView)findViewById(R.id.tv6);
        relationTv7 = (TextView)findViewById(R.id.tv7);
        relationViews.add(relationTv1);
        relationViews.add(relationTv2);
        relationViews.add(relationTv3);
        relationViews.add(relationTv4);
        relationViews.add(relationTv5);
        relationViews.add(relationTv6);
        relationViews.add(relationTv7);
        // Every label starts grey, so the type 1 preselection below is the only highlighted one.
        resetRelationStyles();

        // The preselection only changes styles; relationId stays 0, so confirming without a new
        // tap just closes the screen.
        if (type == 1) {
            for (TextView relationView : relationViews) {
                if (subRelation.equals(relationView.getText().toString().trim())) {
                    relationView.setBackgroundResource(R.drawable.half_circle_orange3);
                    relationView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
        
    }  

    private void resetRelationStyles() {
        for (TextView relationView : relationViews) {
            relationView.setBackgroundResource(R.drawable.half_circle_grey5);
            relationView.setTextColor(getResources().getColor(R.color.txt_444444));
        }
    }
  
    /**
     * Maps tv1..tv7 to relationId 1..7; any other id leaves relationId unchanged. The view is cast
     * to TextView regardless, so only TextViews may use this handler.
     */
    public void chooseRelation(View view) {
        switch(view.getId()){
            case R.id.tv1:
                relationId = 1;
                break;
            case R.id.tv2:
                relationId = 2;
                break;
            case R.id.tv3:
                relationId = 3;
                break;
            case R.id.tv4:
                relationId = 4;
                break;
            case R.id.tv5:
                relationId = 5;
                break;
            case R.id.tv6:
                relationId = 6;
                break;
            case R.id.tv7:
                relationId = 7;
                break;
                
            default:
                break;
        }
        // Resetting all seven before highlighting the tapped one keeps exactly one label
        // highlighted.
        resetRelationStyles();
        TextView relationClickView = (TextView) view;
        relationClickView.setBackgroundResource(R.drawable.half_circle_orange3);
        relationClickView.setTextColor(getResources().getColor(R.color.white));
    }
  
    public void confirm(View view) {
        // With nothing chosen, modify mode closes without a request, while bind mode asks the user
        // to pick a relation.
        if (relationId == 0) {
            if (type == 1) {
                finish();
                return;
            }
            ToastUtil.show(getApplicationContext(), "请选择关系");
            return;
        }
        if (type == 0) {
            submitBindCard();
        } else {
            submitModifyRelation();
        }
    }  
  
    @Override  
    public void onClick(View v)
    {
        // Only the back button is routed here; the other buttons use their own handlers.
        switch (v.getId())
        {
            case R.id.back:  
                finish();
                break;
            default:
                break;  
        }  
    }  
}
