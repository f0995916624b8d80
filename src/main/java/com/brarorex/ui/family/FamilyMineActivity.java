/*
 * Shows the signed-in user's family-card members in a list and, for admins, entry points to invite
 * and edit members. The data comes either from a FamilyCardInfo extra, used as-is on the first
 * resume, or from the indexInfo request that loadFamilyInfo sends on every later resume or when no
 * extra was given. Both paths set familyCardInfo and isAdmin and fill the shared familiesInfos
 * list that MemberAdapter reads; refreshFooter then decides whether the invite button shows. Row
 * edit taps open FamilyChooseRelation with type 1, while confirm opens FamilyInviteActivity with
 * the current card.
 */
package com.brarorex.ui.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ScreenUtils;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ViewUtil2;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.FamiliesInfo;
import com.brarorex.vo.FamilyCardInfo;
import com.brarorex.wm.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyMineActivity extends BaseFragment implements View.OnClickListener {

    private RelativeLayout backBtn;
    private TextView titleView;
    private ListView familyListView;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private MemberAdapter memberAdapter;
    private RelativeLayout rightBtn;
    private ImageView msgTipsView;
    private TextView confirmButton;
    private View footerView;
    /**
     * Backing list for MemberAdapter; onCreate may swap in the card's own list, and loadFamilyInfo
     * refills it in place so the adapter keeps reading the same object.
     */
    private ArrayList<FamiliesInfo> familiesInfos=new ArrayList<FamiliesInfo>();
    private FamilyCardInfo familyCardInfo;
    /**
     * Lets the first onResume skip the network call when the card came in the intent; every later
     * resume, such as returning from the invite or edit screens, reloads.
     */
    private boolean firstResume=true;
    /**
     * True only when the card's isAdmin string equals "1"; it is the only condition checked by
     * canInvite.
     */
    private boolean isAdmin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_mine);
        // An empty avatar URI or a failed load falls back to head_minecenter; RGB_565 uses two
        // bytes per pixel for cached images instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_minecenter).showImageOnFail(R.drawable.head_minecenter)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        if(getIntent().hasExtra("familyCardInfo")){
            familyCardInfo = (FamilyCardInfo) getIntent().getSerializableExtra("familyCardInfo");
        }
        // If the card has no member list, familiesInfos stays empty and isAdmin stays false, yet
        // the first onResume still takes the refreshFooter path without a reload because
        // familyCardInfo is set.
        if(familyCardInfo!=null&&familyCardInfo.getFamiliesInfos()!=null){
            familiesInfos = familyCardInfo.getFamiliesInfos();
            isAdmin = familyCardInfo.getIsAdmin().equals("1");
        }
        init();
        
        // Added after init so familyListView already exists; the footer's rule link opens
        // FamilyStartActivity with rule set to true.
        footerView=LayoutInflater.from(FamilyMineActivity.this).inflate(R.layout.footer_family_rule, null);
        familyListView.addFooterView(footerView);
        footerView.findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FamilyStartActivity.class);
                intent.putExtra("rule",true);
                startActivity(intent);
            }
        });
    }

    /**
     * The invite button shows only when the card still has room and the viewer is admin. For
     * example, maxCnt 5 with famMcnt 3 for an admin shows it, while famMcnt 5 hides it. When
     * hidden, the list gets 51 dp top and 50 dp bottom padding.
     */
    private void refreshFooter() {
        if(familyCardInfo==null){
            return;
        }
        if(familyCardInfo.getMaxCnt()>familyCardInfo.getFamMcnt()&&canInvite()){
            confirmButton.setVisibility(View.VISIBLE);
        }else{
            confirmButton.setVisibility(View.GONE);
            ViewUtil2.setViewPadding(familyListView, 0,
                    ScreenUtils.dpToPx(getApplicationContext(), 51), 0, ScreenUtils.dpToPx(getApplicationContext(), 50));
        }
    }

    private boolean canInvite(){
        return isAdmin;
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume except the first one that has a card from the intent, which only
		// needs the footer state.
		if(!firstResume||familyCardInfo==null){
		    loadFamilyInfo();
		}else{
		    refreshFooter();
		}
		firstResume=false;
	}
	
	/**
	 * Requests indexInfo with the stored user id. On server code 1, the parsed card replaces
	 * familyCardInfo and isAdmin, and refreshFooter runs. A null result or any other code leaves
	 * the screen unchanged.
	 */
	private void loadFamilyInfo(){
        String userId = new UserDao(FamilyMineActivity.this).queryValue(ConfigKeys.userId);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://activity.store.example/api/market/familyCard/indexInfo";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("commonId", "2");
        

        requestConfig.params = params;


        requestConfig.parser = new BaseReqParse();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq result, boolean isSuccess) {
                        if (result != null) {
                            if (result.getCode() == 1) {
                                familyCardInfo = JSON.parseObject(result.getData(),FamilyCardInfo.class);
                                isAdmin = familyCardInfo.getIsAdmin().equals("1");
                                // Rows are replaced only when the server sends a non-empty list;
                                // an empty or missing list keeps the rows already shown.
                                if(familyCardInfo.getFamiliesInfos()!=null&&familyCardInfo.getFamiliesInfos().size()!=0){
                                    // Clearing and refilling keeps the same list object that
                                    // getCount and getView read, and notifyDataSetChanged then
                                    // redraws the rows.
                                    familiesInfos.clear();
                                    familiesInfos.addAll(familyCardInfo.getFamiliesInfos());
                                    memberAdapter.notifyDataSetChanged();
                                }
                                refreshFooter();
                            }
                        }
                    }
                });
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        }
    }
    
    /**
     * Does nothing until a card is known; otherwise it forwards the current card to
     * FamilyInviteActivity.
     */
    public void confirm(View v){
        if(familyCardInfo==null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), FamilyInviteActivity.class);
        intent.putExtra("familyCardInfo", familyCardInfo);
        startActivity(intent);
    }
    
    private void init() {

        backBtn = (RelativeLayout) findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsView));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的家");
        familyListView=(ListView)findViewById(R.id.lv_family);
        memberAdapter = new MemberAdapter();
        familyListView.setAdapter(memberAdapter);
        confirmButton=(TextView)findViewById(R.id.btn_confirm);
    }
    
    /**
     * Reads familiesInfos directly, returning a count of zero if it is null; item ids are the row
     * positions.
     */
    class MemberAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if(familiesInfos!=null)
                return familiesInfos.size();
            else 
                return 0;
        }

        @Override
        public Object getItem(int position) {
            if(familiesInfos!=null)
                return familiesInfos.get(position);
            else 
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberViewHolder holder;
            // On the first call for a row, inflates it and caches its views in a MemberViewHolder
            // stored as the tag; recycled rows reuse that holder.
            if(convertView==null){
                holder=new MemberViewHolder();
                convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_family_member, null);
                holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
                holder.relationView=(TextView)convertView.findViewById(R.id.tv_relation);
                holder.phoneView=(TextView)convertView.findViewById(R.id.tv_phone);
                holder.idView=(TextView)convertView.findViewById(R.id.tv_id);
                holder.photoView=(CircleImageView)convertView.findViewById(R.id.img_photo);
                holder.editView = (TextView)convertView.findViewById(R.id.tv_edt);
                convertView.setTag(holder);
            }else{
                holder=(MemberViewHolder)convertView.getTag();
            }
            final FamiliesInfo member = familiesInfos.get(position);
            // An empty avatar sets the default drawable directly instead of starting a load.
            if(StringUtils.isEmpty(member.getAvatar())){
                holder.photoView.setImageResource(R.drawable.head_minecenter);
            }else{
                imageLoader.displayImage(member.getAvatar(), holder.photoView, options);
            }
            // Blank names show as "***"; the card number is prefixed with "No.".
            String name = StringUtils.isEmpty(member.getName())?"***": member.getName();
            holder.nameView.setText(name);
            holder.idView.setText("No."+member.getCrmCardNo());
            holder.phoneView.setText(member.getPhone());
            holder.relationView.setText(member.getRelation());
            
            // The edit link appears only when the viewer's card marks them admin and this row's
            // member is not marked admin, so the admin's own row never shows it.
            if(familyCardInfo.getIsAdmin().equals("1")){
                if(member.getIsAdmin().equals("1")){
                    holder.editView.setVisibility(View.GONE);
                }else{
                    holder.editView.setVisibility(View.VISIBLE);
                }
            }else{
                holder.editView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a recycled row edits the member now at this
            // position. It passes the member id, name, avatar, relation and card with type 1.
            holder.editView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FamilyChooseRelation.class);
                    intent.putExtra("subMemId", member.getCrmMemId());
                    intent.putExtra("subName", member.getName());
                    intent.putExtra("subAvatar", member.getAvatar());
                    intent.putExtra("familyCardInfo", familyCardInfo);
                    intent.putExtra("type", 1);
                    intent.putExtra("subRelation", member.getRelation());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
    
    /**
     * Holds one row's views so getView skips findViewById on recycled rows.
     */
    class MemberViewHolder{
        TextView nameView;
        TextView relationView;
        TextView idView;
        TextView phoneView;
        CircleImageView photoView;
        TextView editView;
    }

}
