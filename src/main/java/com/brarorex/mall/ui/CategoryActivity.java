/*
 * Shows one shop's categories in two panes and starts MallGoodsActivity for a category or keyword
 * search. onCreate reads shopId from the intent, sends the category request through getDate, then
 * runs init to find the views and build the search popup. The success callback fills listview1
 * with the outer categories and listview2 with the first one's children, and tapping an outer
 * category swaps listview2 to its children. The search bar toggles a popup whose text is submitted
 * by Enter or by searchButReal; both send the keyword with an empty categoryId.
 */
package com.brarorex.mall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.ShopCategoryChildAdapter;
import com.brarorex.adapter.ShopCategoryFatherAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.mall.bean.OutCategory;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.ToastUtils;
import com.brarorex.widget.CustomProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class CategoryActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back,search,backReal;
	private TextView allBut;
	private Context mContext;
	private Button sure,searchBtnReal;

	/**
	 * Set in onCreate, so it points at whichever CategoryActivity instance was created last.
	 */
	public static CategoryActivity activity;

	private ListView listview1;
	private GridView listview2;
	private ShopCategoryFatherAdapter adapter;
	private ShopCategoryChildAdapter adapter1;
	private List<OutCategory> categories, outCategorys;
	/**
	 * categoryId is null until a category is chosen, either preselected as the first category
	 * after loading or set by a tap; allBut passes it on as it is.
	 */
	private String shopId,categoryId;
	private BrarorexApplication mApplication;
	private String keyword="";		// 搜索关键字


	private PopupWindow popSearch;
	private LayoutInflater searchInflater;
	private EditText searchEditText;
	private View searchView,view2;
	/**
	 * Cache for getStatusBarHeight; 0 means the height has not been read yet.
	 */
	private int statusBarHeight;
	private InputMethodManager inputManager;
	protected CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		activity=this;
		mApplication = BrarorexApplication.mApplication;
		mApplication.addMallActivity(this);
		setContentView(R.layout.shop_category_list);
		shopId=getIntent().getStringExtra("shopId");
		getDate(shopId);
		init();
	}

	private void init() {
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		allBut = (TextView) findViewById(R.id.allBut);
		allBut.setOnClickListener(this);

		search = (RelativeLayout) findViewById(R.id.search);
		view2 =findViewById(R.id.view2) ;
		view2.setVisibility(View.GONE);
		search.setOnClickListener(this);
		sure=(Button)findViewById(R.id.sure);
		sure.setOnClickListener(this);

		listview1 = (ListView) findViewById(R.id.listview1);
		listview2 = (GridView) findViewById(R.id.gridview);

		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Marks the tapped row in the father adapter, records its id and rebuilds the grid
				// from its children; when getChildren is null the grid keeps the previous
				// category's items while categoryId already names the new one.
				adapter.setIndex(position);
				int index=position;
				categoryId=categories.get(index).getId();
				if(categories.size()>0){
					if(categories.get(index).getChildren()!=null){
						adapter1 =new ShopCategoryChildAdapter(mContext,categories.get(index).getChildren(), shopId);
						listview2.setAdapter(adapter1);
					}
				}
			}
		});

		searchInflater = LayoutInflater.from(this);
		searchInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchView = searchInflater.inflate(R.layout.popupwindow_search, null);
		searchEditText = (EditText) searchView.findViewById(R.id.searchEdit);
		//确定搜索的按钮
		searchBtnReal = (Button) searchView.findViewById(R.id.searchButReal);
		searchBtnReal.setOnClickListener(this);
		RelativeLayout goneBut = (RelativeLayout) searchView
				.findViewById(R.id.goneBut);
		goneBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popSearch != null) {
					popSearch.dismiss();
				}
			}
		});
		//取消弹出页面的布局
		backReal = (RelativeLayout) searchView.findViewById(R.id.backReal);
		backReal.setOnClickListener(this);

		// The true argument makes the popup focusable so its EditText can receive keyboard input.
		popSearch = new PopupWindow(searchView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popSearch.setFocusable(true);
		popSearch.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置部分透明。
		popSearch.setBackgroundDrawable(dw);
		//键盘监听
		searchEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of Enter triggers a search, so one press starts one search;
				// other keys return false and are handled normally.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// The field is cleared right after it is read, before the empty check, so an
					// empty submit still clears it and dismisses the popup after the toast.
					keyword = searchEditText.getText().toString();
					searchEditText.setText("");
					Intent intent = new Intent(CategoryActivity.this, MallGoodsActivity.class);

					if(TextUtils.isEmpty(keyword)){
						ToastUtils.show(mContext,"搜索内容不能为空！");
					}else {
						searchEditText.setText("");
						intent.putExtra("shopId", shopId);
						intent.putExtra("categoryId","");
						intent.putExtra("keyword", keyword);
						intent.putExtra("jumpflag", "search");
						startActivity(intent);
					}

					if (popSearch != null) {
						popSearch.dismiss();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back://正常返回
				finish();
				break;
			// Opens the goods list for the selected category with an empty keyword and no
			// jumpflag, then closes this screen.
			case R.id.allBut:
				Intent intent = new Intent(mContext,MallGoodsActivity.class);
				intent.putExtra("shopId", shopId);
				intent.putExtra("keyword", "");
				intent.putExtra("categoryId", categoryId);
				startActivity(intent);
				finish();
				break;
			case R.id.sure:
				view2.setVisibility(View.GONE);
				break;
			case R.id.search:
				// 弹出输入框
				if (!popSearch.isShowing()) {
					statusBarHeight = this.getStatusBarHeight();
					popSearch.showAsDropDown(
							this.findViewById(R.id.top), 0,
							-this.findViewById(R.id.top)
									.getHeight());
				} else {
					popSearch.dismiss();
					searchEditText.clearFocus();
					searchEditText.setFocusable(false);
				}

				// 设置可以获取焦点
				searchEditText.setFocusable(true);
				searchEditText.setFocusableInTouchMode(true);
				// 请求获取焦点
				searchEditText.requestFocus();
				// 调用系统输入法
				Timer timer = new Timer();
				// The keyboard is requested 100 ms later on the Timer's thread, and this task is
				// the only place inputManager is assigned before searchButReal reads it.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						inputManager = (InputMethodManager) searchEditText
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(searchEditText, 0);
					}
				}, 100);
				break;
			case R.id.backReal://取消搜索
				if (popSearch != null) {
					popSearch.dismiss();
				}
				break;
			case R.id.searchButReal://执行输入内容的搜索
				if (inputManager.isActive()) {
					inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				if (popSearch != null) {
					popSearch.dismiss();
				}
				Intent intent1 = new Intent(this, MallGoodsActivity.class);
				keyword = searchEditText.getText().toString();
				// The popup is already dismissed when this check fails, so an empty search only
				// shows the toast.
				if(TextUtils.isEmpty(keyword)){
					ToastUtils.show(mContext,"搜索内容不能为空！");
					return;
				}
				intent1.putExtra("shopId", shopId);
				intent1.putExtra("categoryId","");
				intent1.putExtra("keyword", keyword);
				intent1.putExtra("jumpflag", "search");
				searchEditText.setText("");
				// 跳转至搜索结果页面
				startActivity(intent1);
				break;
			default:
				break;
		}
	}
	//获取分类的数据
	public void getDate(String shopId){
		// Sends a GET with the shop id as sellerId and the headers from NetUtil; onFailure does
		// nothing, so both lists stay without adapters.
		Header[] headers = NetUtil.setHeader(this);
		RequestParams rp = new RequestParams();
		rp.put("sellerId", shopId);
		HttpUtil.get(this, "http://www.mall.example/api/shop/type",rp, headers, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] responseHeaders, Throwable error,
								   String content) {
			}

			@Override
			public void onSuccess(String content) {
				System.out.println(content);
				try{
					categories = new ArrayList<OutCategory>();
					// Parses the body as a JSON array of OutCategory; any parse or binding error
					// is caught and only logged, so the screen stays empty.
					outCategorys=JSONArray.parseArray(content, OutCategory.class);
					categories.addAll(outCategorys);
					adapter=new ShopCategoryFatherAdapter(mContext,categories);
					listview1.setAdapter(adapter);
					// Preselects the first category only when it has children, so categoryId stays
					// unset if those children are null.
					if(categories.size()>0){
						if(categories.get(0).getChildren()!=null){
							categoryId=categories.get(0).getId();
							adapter1 =new ShopCategoryChildAdapter(mContext,categories.get(0).getChildren(), shopId);
							listview2.setAdapter(adapter1);
						}
					}
				}catch (Exception e){
					Log.e("ZYQ",e.toString());
				}

			}
		});
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {

		// Reads the status_bar_height id by reflection from the internal Android dimen class and
		// converts it to pixels; if the lookup fails, the value stays 0 and is retried on the next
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
}
