/*
 * Supplies a ViewPager with one stretched ImageView per banner and turns a tap on a banner into
 * navigation. instantiateItem loads the banner picture through FinalBitmap and attaches a click
 * listener. The listener reads the banner's activitytype, type and value to pick a target: a
 * group-buy detail page, a web page, a mask or shake screen (or login when not signed in), or a
 * mini program. Any other type shows a toast. The adapter keeps the list reference passed in, so
 * changes to that list must be followed by notifying the pager.
 */
package com.brarorex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarorex.net.ApiClient2;
import com.brarorex.util.MiniProgramUtil;
import com.brarorex.util.ToastUtil;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.vo.BannerLs;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BannerPagerAdapter2 extends androidx.viewpager.widget.PagerAdapter {
	private Activity mContext;

	List<BannerLs> banners;
	FinalBitmap bitmapLoader;
	
	public BannerPagerAdapter2(Activity context, List<BannerLs> list) {
		mContext = context;
		this.banners = list;

		// One FinalBitmap, created from the Activity, serves every page's image load.
		bitmapLoader = FinalBitmap.create(mContext);
		
	}
	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the ImageView itself as the
		// page key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast relies on instantiateItem having returned an ImageView.
		container.removeView((ImageView) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		if(banners.size() > 0) {
			bitmapLoader.display(view, banners.get(position).getPic());
		}
		container.addView(view, 0);

		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	        	// A null type becomes an empty string, so the equals checks below fall through to
	        	// the toast instead of throwing.
	        	String type = banners.get(position).getType() == null ? "" : banners.get(position).getType();
	        	String activitytype= banners.get(position).getActivitytype();
				// An activitytype of "1", in any case, wins over type and sends the banner's value
				// to the detail screen as "tid".
				if(!TextUtils.isEmpty(activitytype) && activitytype.equalsIgnoreCase("1")){
					Intent intent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
					intent.putExtra("tid", banners.get(position).value);
	                mContext.startActivity(intent);
				}else if(type.equals("website")){
		        	Intent intent = new Intent(mContext, NormalWebActivity.class);
		        	intent.putExtra("url", banners.get(position).value);
	                mContext.startActivity(intent);
		        }else if(type.equals("appointmentmask")) {
					Intent intent;
		        	if(ApiClient2.isLoggedIn(mContext)) {
	                    intent = new Intent(mContext, MaskMainActivity.class);
	                    intent.putExtra("pid", banners.get(position).value);
	                }else {
	                	intent = new Intent(mContext, LoginActivity.class);
	                }
			        mContext.startActivity(intent);
		        	
		        }else if(type.equals("miniapp")) {
		        	String value = banners.get(position).value;
		        	// The value needs at least three comma-separated parts: the first is ignored,
		        	// the second is the app id and the third is the path. For example,
		        	// "a,id1,pages/home" launches id1 at pages/home. Fewer parts do nothing.
		        	if(value != null && value.contains(",")) {
		        		value = value.trim();
		        		if(value.split(",").length > 2) {
		        			String appId = value.split(",")[1];
		        			String path = value.split(",")[2];
		        			MiniProgramUtil.launchMiniProgram(mContext, appId, path);
		        		}
		        	}
		        } else if(type.equals("youzanweb")) {
		        	String url = banners.get(position).value;
		        	if(url != null) {
		        		url = url.trim();
		        		// Only the part before the first comma is used as the URL. A value made
		        		// only of commas splits to an empty array, so the URL becomes empty.
		        		if(url.contains(",")) {
		        			if(url.split(",").length > 0) {
		        				url = url.split(",")[0];
		        			}else {
		        				url = "";
		        			}
		        		}
		        		Intent intent = new Intent(mContext, NormalWebActivity.class);
			        	intent.putExtra("url", url);
		                mContext.startActivity(intent);
		        	}
		        	
		        }else if(type.equals("shake")) {
		        	Intent intent;
		        	// Both branches add FLAG_ACTIVITY_NEW_TASK, unlike the mask branch, which
		        	// starts its screens without flags.
		        	if(ApiClient2.isLoggedIn(mContext)) {
                        intent = new Intent(mContext, ShakeActivity1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
			        mContext.startActivity(intent);
		        }else if(type.equals("passwordred")) {
		        } else {
		        	ToastUtil.showToast(mContext, "请升级新版本后查看！");
		        }
			}
		});
		return view;
	}

}
