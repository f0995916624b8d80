/*
 * Shows one seller's storefront: a header with shop name and image, a short recommended list, a
 * hot list, and a bottom bar with category, phone, home and "more" actions. onCreate reads the
 * seller id and wires the views in initView, then getData starts two independent async requests.
 * Their success callbacks fill shared fields (categoryList, recommendList, hotList) that the
 * category window and the item clicks read later. Search runs through a popup whose field, on
 * Enter or on its own search button, sends keyWord, shopId and categoryId to MallGoodsActivity.
 */
package com.brarorex.mall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.mall.adapter.MallShopAdapter;
import com.brarorex.mall.bean.Category;
import com.brarorex.mall.bean.MallShop;
import com.brarorex.mall.bean.MallShopList;
import com.brarorex.mall.bean.Malls;
import com.brarorex.mall.popuwindow.CategorySelectWindow;
import com.brarorex.widget.ExpandListview;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.ToastUtils;
import com.brarorex.widget.CallPhoneDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class MallIndexActivity extends Activity implements View.OnClickListener {
	
	
	private Context mContext;
	// 商城ID
	private String shopId;
	// 商城标题
	private String shopTitle;

	/**
	 * categoryId and keyWord are forwarded as extras to MallGoodsActivity; no code in this class
	 * assigns categoryId after this declaration, so it is sent as an empty string.
	 */
	private String categoryId = "";
	/**
	 * Selects what right_btn opens: "1" goes to CategoryActivity, any other value goes to
	 * MallGoodsActivity with the current keyWord.
	 */
	private String type = "1";
	//各种列表
	private ExpandListview recommendListView,hotListView;
	//搜索框Popwindow
	private PopupWindow popSearch;
	//搜索按钮
	private Button searchBtn,searchBtnReal;
	//搜索控件
	private LinearLayout search;
	LinearLayout bottomLinear;
	private RelativeLayout back,backReal;
	
	private LayoutInflater searchInflater;
	private View searchView;
	private EditText searchEditText;
	
	/** 输入法管理 **/
	private InputMethodManager inputManager;

	private MallShopAdapter recommendAdapter,hotAdapter;
	/**
	 * recommendList and hotList are trimmed copies of today and hot; the adapters are built from
	 * them and the item clicks index into them by position, so they must be replaced together with
	 * their adapters.
	 */
	private List<MallShop> recommendList,hotList,today,hot;
	private LinearLayout recommendLinear,hotLinear,gohomeBut,categoryBut;
	private LinearLayout contactsPhone;
	/**
	 * category is the raw hot-column list from the shop-info response; categoryList is the copy
	 * handed to CategorySelectWindow.
	 */
	private List<Category> category,categoryList;
	private Malls malls;
	private MallShopList mallshops;
	private Malls.Seller seller;
	
	private CategorySelectWindow categorySelectWindow;

	private String keyWord = "";

	private int statusBarHeight;
	private ImageView shopLogo;
	private TextView shopName;
	private Button moreBut;
	
	private BrarorexApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the keyboard closed on entry; the search popup shows it explicitly later.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_mall_index);
		// Registers with the application so goHome can finish every registered mall screen in one
		// call.
		BrarorexApplication.getInstance().addMallActivity(this);
		mContext = this;
		if (getIntent() != null) {
			// If the extra is missing shopId stays null, and string concatenation in getShopInfo
			// puts the text "null" into the URL.
			shopId = getIntent().getStringExtra("sellerId");
		}
		mApplication=BrarorexApplication.mApplication;
		
		initView();
		getData();
	}

	public void initView() {
		
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		recommendListView = (ExpandListview)findViewById(R.id.recommendListView);
		hotListView = (ExpandListview)findViewById(R.id.hotListView);
		
		recommendLinear = (LinearLayout) findViewById(R.id.recommendLinear);
		hotLinear = (LinearLayout)findViewById(R.id.hotLinear);
		
		gohomeBut = (LinearLayout) findViewById(R.id.gohomeBut);
		gohomeBut.setOnClickListener(this);
		
		moreBut = (Button)findViewById(R.id.moreBut);
		moreBut.setOnClickListener(this);
		
		categoryBut = (LinearLayout) findViewById(R.id.categoryBut);
		categoryBut.setOnClickListener(this);
		
		contactsPhone = (LinearLayout)findViewById(R.id.contactsPhone);
		contactsPhone.setOnClickListener(this);
		
		searchBtn = (Button) findViewById(R.id.right_btn);
		searchBtn.setOnClickListener(this);
		bottomLinear = (LinearLayout)findViewById(R.id.bottomLinear);
		bottomLinear.setVisibility(View.VISIBLE);
		
		search = (LinearLayout)findViewById(R.id.search);
		search.setOnClickListener(this);
		
		searchInflater = LayoutInflater.from(MallIndexActivity.this);
		searchInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The popup content is inflated once with no parent and reused for every showing.
		searchView = searchInflater.inflate(R.layout.popupwindow_search, null);
		searchEditText = (EditText)searchView.findViewById(R.id.searchEdit);
		searchBtnReal = (Button)searchView.findViewById(R.id.searchButReal);
		searchBtnReal.setOnClickListener(this);
		
		RelativeLayout gone = (RelativeLayout)searchView.findViewById(R.id.goneBut);
		gone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(popSearch != null){
					popSearch.dismiss();
				}
				
			}
		});
		
		backReal = (RelativeLayout)searchView.findViewById(R.id.backReal);
		backReal.setOnClickListener(this);
		
		// The final true makes the popup focusable so its EditText can take key input; with
		// outside-touchable set, a touch outside closes it.
		popSearch = new PopupWindow(searchView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popSearch.setFocusable(true);
		popSearch.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popSearch.setBackgroundDrawable(dw);
		
		// The bottom bar is hidden when the popup opens, and restored here however the popup
		// closes: back, outside touch, Enter or the search button.
		popSearch.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				bottomLinear.setVisibility(View.VISIBLE);
			}
		});
		
		shopLogo = (ImageView)findViewById(R.id.mallLogo);
		shopName = (TextView)findViewById(R.id.shopName);
		
		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id) {
				// The adapter is built from recommendList, so position indexes it directly.
				String productId = recommendList.get(position).getId();
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				intent.putExtra("pid", productId);
				// SINGLE_TOP reuses a GoodsDetailActivity already on top of the task instead of
				// stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
        });
		
		hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1,
	                                    int position, long id) {
	                String productId = hotList.get(position).getId();
	                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
	                intent.putExtra("pid", productId);
	                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                startActivity(intent);
	            }
	        });
		
		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Checking ACTION_DOWN keeps the matching key-up event from starting a second
				// search.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {

					keyWord = searchEditText.getText().toString();
					// keyWord already holds the text, so the field can be cleared before
					// searchMed; an empty keyword is not rejected on this path, unlike the
					// searchButReal path.
					searchEditText.setText("");
					searchMed();
					if(popSearch != null){
						popSearch.dismiss();
					}
					return true;
				} else {
					return false;
				}
			}
		});
	}
	

	/**
	 * Both requests run at once and may finish in either order; each callback touches only its own
	 * views and fields.
	 */
	public void getData(){
		
		getShopInfo(shopId);
		getShopCommende(shopId);
	}

	public void getShopInfo(String shopId){
		String url = "http://www.shopmall.example/api/shop/index?sellerId="+shopId;
		Header[] headers = NetUtil.setHeader(MallIndexActivity.this);
		HttpUtil.get(MallIndexActivity.this, url, new RequestParams(), headers,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {

						System.out.println("The response is " + response);
						// categoryList is replaced before parsing, so a malformed response leaves
						// the category window with an empty list; the empty catch swallows the
						// error.
						categoryList = new ArrayList<Category>();
						try {
							
							malls = JSON.parseObject(response, Malls.class);
							seller = malls.getSeller();
							category = malls.getHotColumns();
							if(seller != null){
								shopTitle = seller.getShopname();
								shopName.setText(shopTitle);
								String shopLogoUrl = seller.getBackgroundUrl();
								mApplication.imageLoader.displayImage(shopLogoUrl, shopLogo);
								
							}
							// If the response has no hot columns, addAll(null) throws a
							// NullPointerException, which the catch below swallows, and
							// categoryList stays empty.
							categoryList.addAll(category);

						} catch (Exception e) {
						}

					}

					// A failed request leaves the header and category list as they were.
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, String responseBody) {

					}
				});
	}
	
	
	public void getShopCommende(String shopId){
		Header[] headers = NetUtil.setHeader(MallIndexActivity.this);
		RequestParams params = new RequestParams();
		params.put("sellerId", shopId);
		
		HttpUtil.post(MallIndexActivity.this,"http://www.shopmall.example/api/shop/commend", params,headers, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						System.out.println("the response is "+response);
						try{
						// 返回json
							mallshops = JSON.parseObject(response, MallShopList.class);
							if(mallshops !=null){
								// Both lists must be present; if either is null nothing is rebuilt
								// and the sections keep their layout visibility.
								if(mallshops.getToday() !=null && mallshops.getHot() !=null){
									today = mallshops.getToday();
									hot = mallshops.getHot();
									recommendList = new ArrayList<MallShop>();
									hotList = new ArrayList<MallShop>();
									// At most four recommended and ten hot items are kept: a today
									// list of 7 gives its first 4, a today list of 3 gives all 3.
									if(today.size() >4){
										for(int i= 0;i<4;i++){
											recommendList.add(today.get(i));
										}
										
									}else{
										recommendList.addAll(today);
									}
									if(hot.size() >10){
										for(int i=0;i<10;i++){
											hotList.add(hot.get(i));
										}
									}else{
										hotList.addAll(hot);
									}
									
									// An empty section hides both its title row and its list.
									if(recommendList.size() ==0){
										recommendLinear.setVisibility(View.GONE);
										recommendListView.setVisibility(View.GONE);
									}else{
										recommendLinear.setVisibility(View.VISIBLE);
										recommendListView.setVisibility(View.VISIBLE);
										recommendAdapter = new MallShopAdapter(recommendList, MallIndexActivity.this);
										recommendListView.setAdapter(recommendAdapter);
									}
									
									if(hotList.size() ==0){
										hotLinear.setVisibility(View.GONE);
										hotListView.setVisibility(View.GONE);
									}else{
										hotLinear.setVisibility(View.VISIBLE);
										hotListView.setVisibility(View.VISIBLE);
										hotAdapter = new MallShopAdapter(hotList, mContext);
										hotListView.setAdapter(hotAdapter);
									}
									
								}
							}
						} catch (Exception e) {
							// Any parse or view error hides all four section views.
							Log.i("JSON-ERROR", e.toString());
							recommendLinear.setVisibility(View.GONE);
							recommendListView.setVisibility(View.GONE);
							hotLinear.setVisibility(View.GONE);
							hotListView.setVisibility(View.GONE);
						}
					}

					public void onFailure(int statusCode, Header[] headers,
							Throwable e, String responseBody) {

					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			this.finish();
			break;
		case R.id.search:
			// Tapping the search bar toggles the popup.
			if (popSearch.isShowing()) {

				popSearch.dismiss();
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
			} else {

				// showAsDropDown places the popup below the anchor; the negative offset of the
				// anchor's height lifts it so it covers the top bar instead.
				popSearch.showAsDropDown(findViewById(R.id.top), 0,-findViewById(R.id.top).getHeight());
				bottomLinear.setVisibility(View.GONE);
			}

			// Runs on both branches, so the field becomes focusable again after the dismiss branch
			// cleared it.
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.requestFocus();

			// The 100 ms delay gives the popup time to attach before the keyboard is requested;
			// inputManager is first assigned here, on the Timer's own thread, and searchButReal
			// reads it later.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(searchEditText, 0);
				}

			}, 100);
            break;
		case R.id.backReal:
			if(popSearch !=null){
				popSearch.dismiss();
			}
			break;
		case R.id.categoryBut:
			// A new window is built on each tap from the current categoryList, so categories that
			// arrive later show on the next tap.
			categorySelectWindow = new CategorySelectWindow(MallIndexActivity.this, categoryList,handler,shopId);
				int[] loc = new int[2];
				findViewById(R.id.bottomLinear).getLocationOnScreen(loc);
				// y is the bar's screen top minus the window height, so the window's bottom edge
				// meets the bar: a bar at y 1700 and a window 600 tall give y 1100.
				categorySelectWindow.showAtLocation((View) findViewById(R.id.bottomLinear),Gravity.NO_GRAVITY, loc[0],loc[1]-categorySelectWindow.getHeight());
			break;
			
		case R.id.contactsPhone:
			
			CallPhoneDialog callPhone = new CallPhoneDialog(this);
			callPhone.show();
			break;
			
		case R.id.gohomeBut:
			goHome();
			break;
			
		case R.id.moreBut:
			Intent intent = new Intent(MallIndexActivity.this, MallGoodsActivity.class);
			intent.putExtra("shopId", shopId);
			intent.putExtra("categoryId", categoryId);
			intent.putExtra("keyword", "");
			startActivity(intent);
			break;
			
		case R.id.right_btn:
			if(type.equals("1")){
				
				Intent intents = new Intent(MallIndexActivity.this, CategoryActivity.class);
				intents.putExtra("shopId", shopId);
				startActivity(intents);
			}else{
				Intent intentsSearch = new Intent(MallIndexActivity.this, MallGoodsActivity.class);
				intentsSearch.putExtra("shopId", shopId);
				intentsSearch.putExtra("categoryId", categoryId);
				intentsSearch.putExtra("keyword", keyWord);
				startActivity(intentsSearch);
			}
			break;
			
			
			
		case R.id.searchButReal:
			// The keyboard is hidden through the window token before the popup closes.
			if(inputManager.isActive()){
				inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			if(popSearch != null){
				popSearch.dismiss();
			}
			
			Intent searchIntent = new Intent(MallIndexActivity.this, MallGoodsActivity.class);
			keyWord = searchEditText.getText().toString();
			// Empty text only shows a toast; non-empty text clears the field and adds jumpflag
			// "search", as searchMed does.
			if(TextUtils.isEmpty(keyWord)){
				
				ToastUtils.show(mContext, "搜索内容不能为空！");
			}else{
				
				searchIntent.putExtra("shopId", shopId);
				searchIntent.putExtra("categoryId", categoryId);
				searchIntent.putExtra("keyword", keyWord);
				searchIntent.putExtra("jumpflag", "search");
				searchEditText.setText("");
				startActivity(searchIntent);
			}
			break;
			
		default:
			break;

		}
	}
	
	/**
	 * 获取系统状态栏高度
	 *
	 * @return
	 */
	private int getStatusBarHeight() {
		// A value of 0 means not yet resolved: the internal dimen id is read by reflection and
		// turned into pixels. On any failure the field stays 0 and the lookup repeats on the next
		// call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/** The handler. */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			

			default:
				break;

			}

		}
	};  
	
	/**
	 * Used by the Enter path; sends the same extras as searchButReal, including jumpflag "search".
	 */
	public void searchMed(){
		
		Intent searchIntent = new Intent(MallIndexActivity.this, MallGoodsActivity.class);
		searchIntent.putExtra("shopId", shopId);
		searchIntent.putExtra("categoryId", categoryId);
		searchIntent.putExtra("keyword", keyWord);
		searchIntent.putExtra("jumpflag", "search");
		startActivity(searchIntent);
	}
	/**
	 * Clears the activities registered through addMallActivity, closes this one, then asks the main
	 * screen to switch to home; MainActivity.instance must already exist.
	 */
	public void goHome(){
		BrarorexApplication.getInstance().finishMallActivities();
		this.finish();
		MainActivity.instance.goToHomeTab();
	}

}
