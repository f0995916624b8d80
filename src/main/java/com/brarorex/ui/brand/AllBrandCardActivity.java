/*
 * Shows the signed-in customer's brand memberships as a list of large cards and routes a tap on a
 * card according to that brand's authorization flag. Each onResume fetches the list through
 * sendRequestWithLoading using the stored CRM member id. The callback refills the shared
 * memberBrands list and then notifies CardAdapter, which binds every row from that same list. Card
 * image dimensions are computed once in onCreate from the screen width and applied to each bound
 * row. initViews must run before setListeners and before any load result arrives, because both use
 * listView and adapter.
 */
package com.brarorex.ui.brand;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.MemberBrandListParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.MemberBrand;
import com.brarorex.vo.MemberBrandList;
import com.brarorex.wm.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

/**
 * 所有品牌卡
 */
public class AllBrandCardActivity extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Activity context captured for the intents and toasts built inside anonymous listeners.
	 */
	private Context mContext;
	
	/**
	 * Backing list shared by the adapter and the item click listener. It is cleared and refilled
	 * in place, so the adapter never needs a new reference.
	 */
	private ArrayList<MemberBrand> memberBrands = new ArrayList<MemberBrand>();
	
	private ListView listView;
	
	private CardAdapter adapter;
	
	/**
	 * Pixel size of each card image, set in onCreate and read by getView for every row.
	 */
	private int width, cardHeight;
	
	private FinalBitmap bitmapUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_list);
		mContext = this;
		bitmapUtils = FinalBitmap.create(this);
		// Card width is the screen width minus a 50dp margin converted to pixels, and the height
		// is three fifths of that width. For example, a 1080px screen at density 3 gives 1080 -
		// 150 = 930 wide and 930*3/5 = 558 high.
		width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(this, 50.0F);
		cardHeight = width*3/5;
		initViews();
		setListeners();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the cards after the user returns from a detail or
		// web page.
		loadMemberBrands();
	}

	/**
	 * 获取品牌会员列表
	 */
	private void loadMemberBrands() {
		String memberId = new UserDao(this).queryValue(ConfigKeys.crmMemberId);
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.url = "https://www.shop.example/api/brandMem/customer/unbind/brandMemListWithActivities";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerMemId", memberId);
		requestConfig.params = params;
		requestConfig.parser = new MemberBrandListParse();
		sendRequestWithLoading(0, true, requestConfig, new ResultCallback<MemberBrandList>() {

			@Override
			public void onResult(MemberBrandList result, boolean fromCache) {
				// Clearing before the result is checked means a null or failed response leaves an
				// empty list instead of stale cards.
				memberBrands.clear();
				if(result != null) {
					// A result code of 1 means success and the data is shown. Any other code shows
					// the server's message as a toast.
					if(result.getResult() == 1) {
						memberBrands.addAll(result.getData());
					}else {
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				}

				// Runs for every outcome, so the list also redraws when it has become empty.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("品牌会员");
		ImageView msgCenter = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgCenter));
		findViewById(R.id.back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_card);
		// A transparent selector removes the default row highlight when a row is pressed.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		findViewById(R.id.rly_more).setVisibility(View.GONE);
	}

	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes memberBrands directly. Flag "Y" opens BrandDetailActivity
				// with the whole serialized MemberBrand, "N" only shows a toast, and "X" opens
				// BrandWebActivity with just the brand id. Any other value does nothing.
				if("Y".equals(memberBrands.get(position).getIsAuthorize())) {
					// 授权
					Intent intent = new Intent();
					intent.setClass(mContext, BrandDetailActivity.class);
					intent.putExtra("memberBrand", memberBrands.get(position));
					startActivity(intent);
				} else if("N".equals(memberBrands.get(position).getIsAuthorize())) {
					// 没有权限
					ToastUtil.showToast(mContext, "成为会员即可了解最新哦!");
				} else if("X".equals(memberBrands.get(position).getIsAuthorize())) {
					// 不是会员
					Intent intent = new Intent();
					intent.setClass(mContext, BrandWebActivity.class);
					intent.putExtra("brandId", memberBrands.get(position).getBrandId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} 
	}
	
	/**
	 * 卡片列表适配器
	 *
	 */
	class CardAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count follows the shared list, so notifyDataSetChanged after a refill is
			// enough to update the view.
			if(memberBrands != null) {
				return memberBrands.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if(memberBrands != null) {
				return memberBrands.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CardViewHolder cardHolder;

			// A row is inflated only when no recycled view is offered. Its child views are cached
			// in a CardViewHolder stored as the view's tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null) {
				cardHolder = new CardViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_brand_card_big, null);

				cardHolder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
				cardHolder.brandNameText = (TextView) convertView.findViewById(R.id.tv_brand);
				cardHolder.cardView = (CardView) convertView.findViewById(R.id.card_view);
				cardHolder.cardImage = (ImageView) convertView.findViewById(R.id.img_card);
				cardHolder.uninterestButton = (ImageView) convertView.findViewById(R.id.btn_uninterrest);
				cardHolder.confirmButton = (TextView) convertView.findViewById(R.id.btn_confirm1);
				cardHolder.activityText1 = (TextView) convertView.findViewById(R.id.tv_activity1);
				cardHolder.activityText2 = (TextView) convertView.findViewById(R.id.tv_activity2);
				cardHolder.activityLayout = (RelativeLayout) convertView.findViewById(R.id.rly1);
				
				convertView.setTag(cardHolder);
			} else {
				cardHolder = (CardViewHolder) convertView.getTag();
			}
			
			// The image size is set on every bind, so recycled rows always use the computed card
			// dimensions.
			ViewGroup.LayoutParams params = cardHolder.cardImage.getLayoutParams();
			params.height = cardHeight;
			params.width = width;
			cardHolder.cardImage.setLayoutParams(params);

			MemberBrand memberBrand = memberBrands.get(position);

			if (memberBrand != null) {
				
				// An empty level hides the label and also clears its text, so a recycled row
				// cannot show the previous brand's level.
				if(!StringUtils.isEmpty(memberBrand.getBrandLevel())) {
					cardHolder.levelText.setText(memberBrand.getBrandLevel());
					cardHolder.levelText.setVisibility(View.VISIBLE);
				} else {
					cardHolder.levelText.setText("");
					cardHolder.levelText.setVisibility(View.GONE);
				}
				cardHolder.brandNameText.setText(memberBrand.getBrandName());
				bitmapUtils.display(cardHolder.cardImage, memberBrand.getBrandLogo());
				
			}
			
			// The uninterest and confirm controls of the shared card layout are hidden for every
			// row on this screen.
			cardHolder.uninterestButton.setVisibility(View.GONE);
			cardHolder.confirmButton.setVisibility(View.GONE);

			
			// At most two activity titles are shown. A null first or second entry, or a missing
			// second entry, sets empty text so recycled rows drop old titles. With no activities
			// the whole block is hidden.
			if(memberBrand.getBrandActivities() != null && memberBrand.getBrandActivities().size() > 0) {
				cardHolder.activityLayout.setVisibility(View.VISIBLE);
				if(memberBrand.getBrandActivities().get(0) != null) {
					cardHolder.activityText1.setText(memberBrand.getBrandActivities().get(0));
				} else {
					cardHolder.activityText1.setText("");
				}
				if(memberBrand.getBrandActivities().size() > 1 && memberBrand.getBrandActivities().get(1) != null) {
					cardHolder.activityText2.setText(memberBrand.getBrandActivities().get(1));
				} else {
					cardHolder.activityText2.setText("");
				}
			} else {
				cardHolder.activityLayout.setVisibility(View.GONE);
			}
				
			return convertView;
		}
		
	}
	
	/**
	 * 卡片列表项的视图
	 */
	class CardViewHolder {
		
		CardView cardView;
		
		TextView levelText;
		
		TextView confirmButton;
		
		ImageView uninterestButton;
		
		ImageView cardImage;
		
		TextView brandNameText;
		
		TextView activityText1;
		
		TextView activityText2;
		
		RelativeLayout activityLayout;
	}

}
