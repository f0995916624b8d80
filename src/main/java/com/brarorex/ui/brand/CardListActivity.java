/*
 * Lists the brands the user is bound to as large cards, each with a logo, a level, up to two
 * activity lines and, for brands not yet authorised, confirm and unfollow buttons. onCreate
 * computes the logo box and sets up the list, and onResume reloads memberBrands from the server,
 * so the cards refresh whenever the screen is shown. The inner CardAdapter reads the shared
 * memberBrands list by position, and the tips view is shown only when the reloaded list is empty.
 * Tapping a card opens BrandDetailActivity for authorised brands. Unfollowing goes through a
 * confirm dialog and a request, then a full reload.
 */
package com.brarorex.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.MemberBrandListParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.MemberBrand;
import com.brarorex.vo.MemberBrandList;
import com.brarorex.wm.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class CardListActivity extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private ListView cardList;

    private CardAdapter cardAdapter;

    /**
     * Shared by CardAdapter and the click handlers, which index it by list position;
     * loadMemberBrands clears and refills it in place.
     */
    private ArrayList<MemberBrand> memberBrands = new ArrayList<>();

    private FinalBitmap bitmapUtils;

    /**
     * Logo box in pixels: the screen width minus 50dp, with a height of three fifths of that. For
     * example, if 50dp is 150px on a 1080px screen, width = 930 and imageHeight = 930*3/5 = 558.
     */
    private int width;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        mContext = this;
        bitmapUtils = FinalBitmap.create(this);
        width = getResources().getDisplayMetrics().widthPixels;
        width = width -  DensityUtil.dip2px(this,50);
        int heightTmp = width * 3 ;
        imageHeight = heightTmp / 5;
        initViews();
        setItemClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the detail, bind or all-brands
        // screens refetches the list.
        loadMemberBrands();
    }

    /**
     * Opens the screen of all brand cards; the signature matches an android:onClick layout
     * handler.
     */
    public void toMore(View v){
        Intent intent = new Intent();
        intent.setClass(CardListActivity.this, AllBrandCardActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches the bound brands, with their activities, for the stored CRM member id.
     */
    private void loadMemberBrands() {
        UserDao userDao = new UserDao(this);
        String userId = userDao.queryValue(ConfigKeys.crmMemberId);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.mall.example/api/brandMem/customer/bind/brandMemListWithActivities";
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("customerMemId", userId);
        requestConfig.params = maps;
        requestConfig.parser = new MemberBrandListParse();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<MemberBrandList>() {
            @Override
            public void onResult(MemberBrandList data, boolean isTimeout) {
                // The list is cleared and then refilled only on success, so a null or failed reply
                // empties the list and brings up the tips text.
                memberBrands.clear();
                if (data != null && data.getResult() == 1) {
                    memberBrands.addAll(data.getData());
                }
                cardAdapter.notifyDataSetChanged();
                // The empty-state tip follows the adapter count after the refill: it is shown at 0
                // rows and hidden otherwise.
                if(cardAdapter.getCount() == 0){
                    findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.tv_tips).setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("品牌会员");
        // 消息数量
        ImageView imgTip = (ImageView) findViewById(R.id.img_msg_tips);

        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), imgTip));

        findViewById(R.id.back).setOnClickListener(this);

        cardList = (ListView) findViewById(R.id.lv_card);
        // A fully transparent selector removes the list's own pressed highlight from the card
        // rows.
        cardList.setSelector(new ColorDrawable(0x00000000));
        cardAdapter = new CardAdapter();
        cardList.setAdapter(cardAdapter);
    }

    /**
     * Only brands whose isAuthorize equals "Y" open the detail screen. Any other value, including
     * null, shows a toast inviting the user to become a member.
     */
    private void setItemClickListener(){
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if("Y".equals(memberBrands.get(position).getIsAuthorize())){
                    Intent intent = new Intent();
                    intent.setClass(mContext, BrandDetailActivity.class);
                    intent.putExtra("memberBrand", memberBrands.get(position));
                    startActivity(intent);
                }else{
                    ToastUtil.show(mContext,"成为会员即可了解最新哦!");
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sends flag "Q" with the member id and brand id to the authorize
     * request. A result of 1 reloads the whole list so that it matches the server, and any other
     * result shows the server message. memberBrand is final so that the dialog's anonymous
     * listener can use it.
     */
    private void unfollow(final MemberBrand memberBrand) {
        final ConfirmDialog dialog = new ConfirmDialog(CardListActivity.this);
        dialog.showNoticeHtml("确定取消关注吗?");
        dialog.setButtonTexts("取消", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                UserDao userDao = new UserDao(getApplicationContext());
                String userId = userDao.queryValue(ConfigKeys.crmMemberId);
                RequestConfig requestConfig = new RequestConfig();
                requestConfig.url = "https://www.mall.example/api/miniapp/authorize";
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("memberId", userId);
                maps.put("flag", "Q");
                maps.put("brandId", memberBrand.getBrandId());

                requestConfig.params = maps;
                requestConfig.parser = new BaseReqParse();
                sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq data, boolean isTimeout) {
                        if (data != null) {
                            if (data.getResult() == 1) {
                                loadMemberBrands();
                            } else {
                                // Prefixing "" turns a null message into the text "null" instead
                                // of passing null to the toast.
                                ToastUtil.show(mContext, "" + data.getMsg());
                            }
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Only back is handled; it finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Holds the views of a card row; activityLayout wraps the two activity lines and is the tap
     * target that opens the brand's activity list.
     */
    class CardViewHolder{
        TextView levelText;
        TextView brandNameText;
        RelativeLayout activityLayout;
        TextView activity1Text;
        TextView activity2Text;
        CardView cardView;
        ImageView cardImage;
        ImageView unfollowButton;
        TextView confirmButton;
    }

    /**
     * Adapter over memberBrands. Because rows are recycled across brands, getView resets the
     * level, activity lines and buttons for the brand at each position.
     */
    class CardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (memberBrands != null) {
                return memberBrands.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (memberBrands != null) {
                return memberBrands.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardViewHolder viewHolder = null;
            // A new row inflates item_brand_card_big and stores its holder in the tag; a recycled
            // row reuses that holder.
            if (convertView == null) {
                viewHolder = new CardViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_brand_card_big, null);
                    viewHolder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
                    viewHolder.brandNameText = (TextView)convertView.findViewById(R.id.tv_brand);
                    viewHolder.cardView = (CardView)convertView.findViewById(R.id.card_view);
                    viewHolder.cardImage = (ImageView)convertView.findViewById(R.id.img_card);
                    viewHolder.unfollowButton = (ImageView)convertView.findViewById(R.id.btn_uninterrest);
                    viewHolder.confirmButton = (TextView) convertView.findViewById(R.id.btn_confirm1);
                    viewHolder.activity1Text = (TextView)convertView.findViewById(R.id.tv_activity1);
                    viewHolder.activity2Text = (TextView)convertView.findViewById(R.id.tv_activity2);
                    viewHolder.activityLayout = (RelativeLayout)convertView.findViewById(R.id.rly1);
                    convertView.setTag(viewHolder);
            } else {
                viewHolder = (CardViewHolder) convertView.getTag();
            }

            // The logo size is reapplied on each bind and is the same box for every row.
            ViewGroup.LayoutParams params = viewHolder.cardImage.getLayoutParams();
            params.height = imageHeight;
            params.width = width;
            viewHolder.cardImage.setLayoutParams(params);

            final MemberBrand memberBrand = memberBrands.get(position);
            if(memberBrand != null){
                // An empty level hides the badge and also clears its text, so a recycled row does
                // not show the previous brand's level.
                if (StringUtils.isEmpty(memberBrand.getBrandLevel())) {
                    viewHolder.levelText.setText("");
                    viewHolder.levelText.setVisibility(View.GONE);
                } else {
                    viewHolder.levelText.setText(memberBrand.getBrandLevel());
                    viewHolder.levelText.setVisibility(View.VISIBLE);
                }
                viewHolder.brandNameText.setText(memberBrand.getBrandName());
                // FinalBitmap loads the brand logo into the resized view.
                bitmapUtils.display(viewHolder.cardImage, memberBrand.getBrandLogo());
            }
            // 品牌活动
            if (memberBrand.getBrandActivities() == null || memberBrand.getBrandActivities().size() <= 0) {
                // With no activities, the strip is hidden and marked not clickable; a listener
                // from an earlier binding stays attached to the hidden view.
                viewHolder.activityLayout.setVisibility(View.GONE);
                viewHolder.activityLayout.setClickable(false);
            } else {
                viewHolder.activityLayout.setVisibility(View.VISIBLE);

                if (memberBrand.getBrandActivities().get(0) != null) {
                    viewHolder.activity1Text.setText(memberBrand.getBrandActivities().get(0));
                } else {
                    viewHolder.activity1Text.setText("");
                }
                if (memberBrand.getBrandActivities().size() > 1) {
                    if (memberBrand.getBrandActivities().get(1) != null) {
                        viewHolder.activity2Text.setText(memberBrand.getBrandActivities().get(1));
                    } else {
                        viewHolder.activity2Text.setText("");
                    }
                } else {
                    viewHolder.activity2Text.setText("");
                }

                viewHolder.activityLayout.setClickable(true);
                // The listener captures the memberBrand at this position, so it is replaced on
                // each bind to keep taps pointing at the brand now shown in the row.
                viewHolder.activityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), BrandActivityActivity.class);
                        intent.putExtra("brandId", memberBrand.getBrandId());
                        intent.putExtra("memberBrand", memberBrand);
                        startActivity(intent);
                    }
                });
            }
            // 未授权,显示确定和取消关注按钮
            if ("Y".equals(memberBrand.getIsAuthorize())) {
                // Authorised brands ("Y") hide both buttons; listeners from an earlier binding
                // stay attached to the hidden views.
                viewHolder.confirmButton.setVisibility(View.GONE);
                viewHolder.unfollowButton.setVisibility(View.GONE);
            } else {

                // Any other isAuthorize value shows both buttons, and their listeners are rebound
                // to this row's brand.
                viewHolder.confirmButton.setVisibility(View.VISIBLE);
                viewHolder.unfollowButton.setVisibility(View.VISIBLE);

                // 确定会员
                viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm opens the bind screen with only the brand id; when the user
                        // comes back, onResume reloads the list.
                        Intent intent = new Intent();
                        intent.setClass(mContext, CusBrandBindActivity.class);
                        intent.putExtra("brandId", memberBrand.getBrandId());
                        startActivity(intent);
                    }
                });
                // 取消关注
                viewHolder.unfollowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollow goes through the confirm dialog, and the list changes only
                        // after the server returns success and the reload completes.
                        unfollow(memberBrand);
                    }
                });
            }
            return convertView;
        }
    }
}
