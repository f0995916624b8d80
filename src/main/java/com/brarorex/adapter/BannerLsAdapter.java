/*
 * Shows each banner as a full-size image page and, when one is tapped, opens the screen that
 * matches its fields. instantiateItem builds an ImageView for a position, loads the banner picture
 * through the shared image loader on the application instance, and returns the view itself as the
 * page key. The click handler reads the banners list again at tap time by position. It checks
 * activitytype first and then type, so the list contents at the moment of the tap decide where the
 * user goes.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.WxUtil;
import com.brarorex.vo.BannerLs;

import java.util.List;

public class BannerLsAdapter extends PagerAdapter {
    /**
     * Held by reference, so getCount and every click see later changes to the caller's list.
     */
    List<BannerLs> banners;
    private Context mContext;
    BrarorexApplication mApplication;

    public BannerLsAdapter(Context context, List<BannerLs> banners) {
        this.mContext = context;
        this.banners = banners;
        // Read from the static application instance at construction; it must be set by then, since
        // instantiateItem uses its image loader.
        mApplication = BrarorexApplication.mApplication;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView as the page key, so identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast works because every key handed out by instantiateItem is the ImageView itself.
        container.removeView((ImageView)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (banners.size() > 0) {
            mApplication.imageLoader.displayImage(banners.get(position).getPic(), iv);
        }
        // Index 0 puts the page first among the container's children; the pager places pages
        // itself.
        container.addView(iv, 0);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A banner with no type counts as an empty type and, without activitytype "1",
                // gets the upgrade prompt.
                String type=banners.get(position).getType()==null?"":banners.get(position).getType();
                String activitytype=banners.get(position).getActivitytype();
                // activitytype "1", in any case, wins over type: a banner with activitytype "1"
                // and type "website" opens TuanGouGoodsDetailActivity with value as "tid".
                if(!TextUtils.isEmpty(activitytype)&&activitytype.equalsIgnoreCase("1")) { //促销活动
                    intent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
                    intent.putExtra("tid", banners.get(position).value);
                    mContext.startActivity(intent);
                }else  if(type.equals("special")){ //专题
                    // Unlike the other branches, this one passes the banner's id and title rather
                    // than value.
                    intent=new Intent(mContext,SpecialLabelsActivity.class);
                    intent.putExtra("sid",banners.get(position).id);
                    intent.putExtra("title",banners.get(position).title);
                    mContext.startActivity(intent);
                }else if(type.equals("category")){ //分类
                    intent=new Intent(mContext,GoodsListActivity.class);
                    intent.putExtra("pid",banners.get(position).value);
                    intent.putExtra("title",banners.get(position).title);
                    intent.putExtra("flag","index");
                    mContext.startActivity(intent);
                }else if(type.equals("productid")){
                    intent=new Intent(mContext,GoodsDetailActivity.class);
                    intent.putExtra("pid",banners.get(position).value);
                    mContext.startActivity(intent);
                }else if(type.equals("website")){
                    intent=new Intent(mContext,NormalWebActivity.class);
                    intent.putExtra("url",banners.get(position).value);
                    mContext.startActivity(intent);
                }else if(type.equals("appointmentmask")){
                    // A logged-out user goes to LoginActivity with no extras, so the banner's
                    // value is not carried over.
                    if(NetUtil.isLogin(mContext)){
                        intent=new Intent(mContext,MaskMainActivity.class);
                        intent.putExtra("pid",banners.get(position).value);
                    }else{
                        intent=new Intent(mContext,LoginActivity.class);
                    }
                    mContext.startActivity(intent);
                }else if(type.equals("subject")){  //码上购连锁组织专题
                    intent=new Intent(mContext,SpecialLabelsActivity.class);
                    // Only this branch adds FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String subject=banners.get(position).value;
                    // value is read as "sellerId,sid,title": "12,34,Shop" gives sellerId "12", sid
                    // "34" and title "Shop". Only the whole string is trimmed, so "12, 34" gives
                    // sid " 34". "12," gives only sellerId.
                    if(subject!=null && subject.contains(",")){
                        subject=subject.trim();
                        intent.putExtra("type","multi");
                        if(subject.split(",").length>1)
                            intent.putExtra("sid",subject.split(",")[1]);
                        if(subject.split(",").length>2)
                            intent.putExtra("title",subject.split(",")[2]);
                        intent.putExtra("sellerId",subject.split(",")[0]);
                    }
                    // Runs for every subject banner, so "multi" is sent even when value has no
                    // comma and no other extras are set.
                    intent.putExtra("type","multi");
                    mContext.startActivity(intent);
                }else if(type.equals("miniapp")){
                    //微信小程序
                    String content=banners.get(position).value;
                    Log.e("11111111",String.valueOf(content));
                    // Needs at least three comma-separated parts, and the first is ignored.
                    // "x,gh_a,pages/home" calls openMini with "gh_a" and "pages/home". With fewer
                    // parts the tap does nothing and shows no toast.
                    if(content!=null && content.contains(",")){
                        content=content.trim();
                        if(content.split(",").length>2){
                            String original_id=content.split(",")[1];
                            String pagePath=content.split(",")[2];
                            WxUtil.openMini(mContext,original_id,pagePath);
                        }
                    }
                }else{
                    // Reached by any type not matched above, including a null type.
                    ToastUtils.show(mContext,"请升级新版本后查看！");
                }
            }
        });
        return iv;
    }

}
