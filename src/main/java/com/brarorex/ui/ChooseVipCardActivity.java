/*
 * Shows the member's card faces in a list and lets them pick one as their card face. Each time the
 * screen resumes, it fetches the faces for the stored member level. Classic faces go first and
 * fashion faces after them. The classic count is recorded so the adapter can place the two section
 * headers and treat classic rows as owned. Tapping an owned row sends a set request, and on
 * success that position becomes the highlighted one. The request callbacks and CardAdapter share
 * cardFaces, classicCount and selectedIndex, and every change ends with refreshList redrawing the
 * rows.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.RightCardFaceReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.RightCardFace;
import com.brarorex.vo.RightCardFaceReq;
import com.brarorex.vo.UserInfo;
import com.brarorex.wm.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 更换卡面
 */
public class ChooseVipCardActivity extends BaseFragment implements View.OnClickListener{
    private ListView cardListView;
    private FinalBitmap bitmapLoader;
    private Context mContext;
    /**
     * Width of each card image in pixels: the screen width less 30dp converted to pixels.
     */
    private int width;
    /**
     * Card image height, derived from width at a 570:314 ratio.
     */
    private int cardHeight;

    private CardAdapter cardAdapter;

    /**
     * Classic faces followed by fashion faces, refilled on each load and read by the adapter by
     * position.
     */
    private List<RightCardFace> cardFaces=new ArrayList<RightCardFace>();
    /**
     * Member level read from the stored user info in onCreate and sent with the card face list
     * request.
     */
    private String level;
    /**
     * Number of leading classic entries in cardFaces. Positions below it are classic, and the
     * position equal to it is the first fashion entry.
     */
    private int classicCount;
    /**
     * Position of the highlighted row; -1 means none has been picked yet.
     */
    private int selectedIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vipcard);
        mContext = this;
        bitmapLoader = FinalBitmap.create(this);
        // For example, a 1080px wide screen at 3x density subtracts 90px for the 30dp, giving a
        // width of 990.
        width = getResources().getDisplayMetrics().widthPixels- DisplayUtils.DensityUtil.dip2px(this,30.0F);
        // Integer arithmetic: with width 990, 990*314 = 310860, and 310860/570 truncates to 545.
        cardHeight = width*314/570;
        // User info is stored as a JSON string under userInfoKey; when it cannot be parsed into a
        // UserInfo, a toast is shown and the activity finishes.
        UserInfo userInfo = JSON.parseObject(new UserDao(this).queryValue(ConfigKeys.userInfoKey), UserInfo.class);
        if(userInfo!=null){
            level = userInfo.getCrmMemberLevel();
        }else{
            ToastUtil.show(getApplicationContext(), "数据错误，请重试");
            finish();
        }
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refetches the list each time the user comes
        // back, for example from the web page opened by a row's button.
        loadCardFaces();
    }

    private void loadCardFaces(){
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.shop.example/api/bindcard/cardFaceList";
        HashMap<String, String> params = new HashMap<>();
        params.put("level",level);
        requestConfig.params = params;
        requestConfig.parser = new RightCardFaceReqParse();
        sendRequestWithLoading(1, true, requestConfig, new ResultCallback<RightCardFaceReq>() {
            @Override
            public void onResult(RightCardFaceReq data, boolean isRefresh) {
                // The list and classicCount are reset before filling, so a null response leaves an
                // empty list.
                cardFaces.clear();
                classicCount=0;
                if(data!=null){
                    if(data.getClassic()!=null){
                        cardFaces.addAll(data.getClassic());
                        classicCount  = data.getClassic().size();
                    }
                    if(data.getFashion()!=null){
                        cardFaces.addAll(data.getFashion());
                    }
                    // The first face the server marks with isSet 1 becomes the selection. For
                    // example, with 2 classic and 3 fashion faces where only index 3 is marked,
                    // selectedIndex becomes 3. With no match, it keeps its earlier value, or
                    // becomes 0 when that was still -1.
                    for(int i=0;i<cardFaces.size();i++){
                        if(cardFaces.get(i).getIsSet()==1){
                            selectedIndex = i;
                            break;
                        }
                    }
                    selectedIndex = selectedIndex==-1?0:selectedIndex;
                }
                refreshList();
            }
        });
    }

    private void initViews(){
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("更换卡面");
        ImageView tips = (ImageView)findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),tips));
        //返回
        findViewById(R.id.back).setOnClickListener(this);

        cardListView = (ListView) findViewById(R.id.lv_card);
        cardListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cardAdapter = new CardAdapter();
        cardListView.setAdapter(cardAdapter);

    }
    private void bindListeners(){
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Faces with isSale 0 are not owned: a toast explains this and no request is sent.
                if(cardFaces.get(position).getIsSale()==0){
                    ToastUtil.show(getApplicationContext(), "您还未获得此卡，无法设置为卡面~");
                    return;
                }
                setCardFace(position);
            }
        });
    }

    /**
     * Sends the cardId and picUrl of the face at the position. The selection moves to that
     * position only when the result is 1; otherwise the server message or a network toast is
     * shown. The list is redrawn in every case.
     */
    private void setCardFace(final int position){
        RightCardFace cardFace = cardFaces.get(position);

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.shop.example/api/bindcard/setCardFace";
        HashMap<String, String> params = new HashMap<>();
        params.put("cardId",cardFace.getCardId());
        params.put("picUrl",cardFace.getPicUrl());
        requestConfig.params = params;
        requestConfig.parser = new BaseReqParse();
        sendRequestWithLoading(1, true, requestConfig, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq data, boolean isRefresh) {
                if(data!=null){
                    if(data.getResult()==1){
                        selectedIndex = position;
                    }else{
                        ToastUtil.show(getApplicationContext(), data.getMsg());
                    }
                }else{
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定，请稍后再试");
                }
                refreshList();
            }
        });
    }

    private void refreshList(){
        cardAdapter.notifyDataSetChanged();
    }

    class CardAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Both lookups guard against a null list, returning 0 items and a null item.
            return cardFaces!=null?cardFaces.size():0;
        }

        @Override
        public Object getItem(int position) {
            return cardFaces!=null?cardFaces.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_card, null);
                viewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.cardImage = (ImageView) view.findViewById(R.id.img_card);
                viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.mainLayout = (LinearLayout) view.findViewById(R.id.lly_main);
                viewHolder.moreButton = (TextView) view.findViewById(R.id.btn_more);
                viewHolder.overlayView = view.findViewById(R.id.view_over);
                viewHolder.checkImage = (ImageView) view.findViewById(R.id.img_check);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            // The image and the overlay get the same computed size on each bind so the overlay
            // covers the card exactly.
            ViewGroup.LayoutParams layoutParams = viewHolder.cardImage.getLayoutParams();
            layoutParams.height = cardHeight;
            layoutParams.width = width;
            viewHolder.cardImage.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams viewParams = viewHolder.overlayView.getLayoutParams();
            viewParams.height = cardHeight;
            viewParams.width = width;
            viewHolder.overlayView.setLayoutParams(viewParams);
            final RightCardFace cardFace = cardFaces.get(position);
            //设置默认值
            if(position<classicCount){
                // Classic faces are marked owned, set and classic on each bind, changing the
                // shared list items. Later taps on them therefore pass the ownership check in
                // bindListeners.
                cardFace.setIsSale(1);
                cardFace.setIsSet(1);
                cardFace.setIsClasses(1);
            }

            // Only a non-empty picUrl is handed to the FinalBitmap loader.
            if(cardFace.getPicUrl()!=null&&cardFace.getPicUrl().length()>0){
                bitmapLoader.display(viewHolder.cardImage, cardFace.getPicUrl());
            }
            // Position 0 heads the classic section and position classicCount heads the fashion
            // section; with 2 classic faces the headers sit at 0 and 2. When classicCount is 0,
            // position 0 is tested first and gets the classic header.
            if(position==0){
                viewHolder.titleText.setText("经典卡面");
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }else if(position==classicCount){
                viewHolder.titleText.setText("时尚卡面");
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }else{
                viewHolder.titleText.setVisibility(View.GONE);
            }
            // The selected row gets the checked radio image and a tinted background; all others
            // are reset, since the view may be recycled.
            if(position==selectedIndex){
                viewHolder.checkImage.setImageResource(R.drawable.radio_checked_c);
                viewHolder.mainLayout.setBackgroundResource(R.color.bg_FFEEE4);
            }else{
                viewHolder.checkImage.setImageResource(R.drawable.redio_unchecked);
                viewHolder.mainLayout.setBackgroundResource(R.color.white);
            }
            //根据是否购买设置样式
            if(cardFace.getIsSale()==1){
                // Unowned faces get the covering overlay, a not-purchased label instead of the
                // card name, and no check mark.
                viewHolder.overlayView.setVisibility(View.GONE);
            }else{
                viewHolder.overlayView.setVisibility(View.VISIBLE);
            }
            if(cardFace.getIsSale()==1){
                viewHolder.nameText.setText(cardFace.getCardName());
                viewHolder.checkImage.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkImage.setVisibility(View.GONE);
                viewHolder.nameText.setText("未购买，不可用");
            }
            // Classic faces hide the extra button. Other faces show it with rights text when owned
            // and claim text when not.
            if(cardFace.getIsClasses()==1){
                viewHolder.moreButton.setVisibility(View.GONE);
            }else{
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                if(cardFace.getIsSale()==1){
                    viewHolder.moreButton.setText("权益〉");
                }else{
                    viewHolder.moreButton.setText("领取〉");
                }
            }
            // The listener is rebuilt on each bind because a recycled view may now show a
            // different face. It opens NormalWebActivity on a page carrying the card id: the
            // rights progress page for owned faces, the detail page otherwise.
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if(cardFace.getIsSale()==1){
                        intent.putExtra("url","https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/superVip/rightsprogress.html?id="+cardFace.getCardId());
                    }else{
                        intent.putExtra("url","https://www.shop.example/webview/app.do?url=https://www.shop.example/zt/app/static/superVip/detail.html?id="+cardFace.getCardId());
                    }
                    intent.setClass(getApplicationContext(), NormalWebActivity.class);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Holds a row's child views so getView can bind without searching the hierarchy again.
         */
        class ViewHolder {
            TextView titleText;
            ImageView cardImage;
            TextView nameText;
            TextView moreButton;
            LinearLayout mainLayout;
            View overlayView;
            ImageView checkImage;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; it closes the screen.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
