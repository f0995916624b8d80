/*
 * Lists the user's shake-prize records, filtered by a three-tab claim status and a popup type
 * menu. loadRecords fetches all records once into list. filterRecords then splits list by issend
 * into unclaimed and claimed lists, and applyFilter refills displayList, the list the
 * ShakeRecordAdapter was built on, before notifying it. Tab clicks and menu picks both end in
 * filterRecords. currentTab and index hold the last status tab and type, so each path keeps the
 * other's choice. Tapping a record opens ShakeDetailActivity for it.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.ShakeRecordAdapter;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ShakeGoodsListParser;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.vo.ShakeGoods;
import com.brarorex.vo.prizeList;
import com.brarorex.wm.util.AlertUtil;
import com.brarorex.wm.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShakeRecordActivity extends BaseFragment implements
		View.OnClickListener {
	
	private RelativeLayout backButton;
	private RelativeLayout selectLayout;
	private Button filterButton;
	private TextView titleText;
	private ListView shakeList;
	private ShakeRecordAdapter adapter;
	/**
	 * Every record from the last load; the other three lists are rebuilt from it on each filter.
	 */
	private List<ShakeGoods> list = new ArrayList<ShakeGoods>();
	private List<ShakeGoods> unclaimedList = new ArrayList<ShakeGoods>();
	private List<ShakeGoods> claimedList = new ArrayList<ShakeGoods>();
	/**
	 * Shared with the list adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private List<ShakeGoods> displayList = new ArrayList<ShakeGoods>();
	private PopupWindow popupWindow;
	private LinearLayout allTab,ungetTab,gettedTab;
	private TextView allText,ungetText,gettedText;
	private ImageView cursorImage;
	/**
	 * Width of one tab in pixels, a third of the screen width; the cursor image is given the same
	 * width.
	 */
	private int offset;
	private View popupView;
	private ListView lvMenu;
	/**
	 * Menu labels: position 0 means all types, and positions 1 and 2 map to types 0 and 1.
	 */
	private List<String> categoryList = new ArrayList<String>();;
	/**
	 * Menu position last chosen, used by FilterAdapter to highlight that row; its default 0
	 * matches the all-types entry.
	 */
	private int location;
	/**
	 * Last status tab picked: 0 all, 1 unclaimed, 2 claimed.
	 */
	private int currentTab = 0;
	private int index = 3; //0实物 1优惠券 2乐豆 3全部
	private Context mContext;
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_record);
		mContext=ShakeRecordActivity.this;
		categoryList.add("全部类型");
		categoryList.add("实物奖");
		categoryList.add("优惠券");
		// Created before loadRecords because filterRecords shows and dismisses it.
		loadingDialog = new LoadingDialog(mContext);
		init();
		loadRecords();
		
	}
	
	private void init() {
		initCursor();

		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		filterButton = (Button) findViewById(R.id.rightBtn);
		filterButton.setText("筛选");
		filterButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.yaojiangjilu);
		shakeList = (ListView) findViewById(R.id.shakelist);
		// The adapter holds displayList itself, so later in-place changes appear after
		// notifyDataSetChanged.
		adapter = new ShakeRecordAdapter(mContext, displayList);
		shakeList.setAdapter(adapter);
		shakeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShakeGoods goods=(ShakeGoods) parent.getItemAtPosition(position);
				// Records with issend -1 are display-only and open nothing. Other records open the
				// detail screen with prizeId and activityId fixed at 0 and only the record id.
				if(goods.getIssend().equals("-1")){//issend为-1的记录仅做展示
				}else{
					String pid=goods.getId();
					if(pid!=null){
						Intent intent = new Intent(mContext, ShakeDetailActivity.class);
						intent.putExtra("prizeId", "0");
						intent.putExtra("activityId", "0");
						intent.putExtra("id", pid);
						startActivity(intent);
					}
				}
			}
			
		});
	}
	
	/**
	 * 选项卡初始化
	 */
	private void initCursor() {
		// Example: a 1080-pixel-wide display gives offset 360, so the tabs start at 0, 360 and
		// 720.
		offset=getWindowManager().getDefaultDisplay().getWidth()/3;
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursorImage = (ImageView)findViewById(R.id.cursor_imgv_shakerecord);
		cursorImage.setImageMatrix(matrix);
		
		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) cursorImage.getLayoutParams();  
		layoutParams.width = offset;
        cursorImage.setLayoutParams(layoutParams); 
        
		selectLayout=(RelativeLayout) findViewById(R.id.select_rel_shakerecord);
		allTab = (LinearLayout)findViewById(R.id.all_lin_shakerecord);
		allText =(TextView)findViewById(R.id.all_tv_shakerecord);
		allTab.setOnClickListener(this);
		ungetTab= (LinearLayout)findViewById(R.id.unget_lin_shakerecord);
		ungetText=(TextView)findViewById(R.id.unget_tv_shakerecord);
		ungetTab.setOnClickListener(this);
		gettedTab= (LinearLayout)findViewById(R.id.getted_lin_shakerecord);
		gettedText=(TextView)findViewById(R.id.getted_tv_shakerecord);
		gettedTab.setOnClickListener(this);
	}

	/**
	 * 选项卡切换
	 * @param selectTabIndex
	 */
	private void selectTabAnimated(int selectTabIndex){
		// All labels go white first, so only the tab highlighted below keeps the accent colour.
		resetTabColors();
		// Both ends of the translation equal offset times the tab index, so the cursor is placed
		// directly at that tab's slot. fillAfter keeps it there after the 300 ms animation; on a
		// 1080-pixel display tab 1 lands at 360.
		int oldpostion = offset*selectTabIndex;
		switch (selectTabIndex) {
		case 0:
			selectTab(0);
			break;
		case 1:
			selectTab(1);
			break;
		case 2:
			selectTab(2);
			break;
		default:
			break;
		}
		
		int newpostion = (offset)*selectTabIndex;
		Animation animation = new TranslateAnimation(oldpostion,newpostion, 0, 0);  
		animation.setFillAfter(true);
		animation.setDuration(300);   
        cursorImage.startAnimation(animation);              
	}
	
	private void selectTab(int tabIndex){
		switch (tabIndex) {
		case 0:
			allText.setTextColor(mContext.getResources().getColor(R.color.jinghuang));
			break;
		case 1:
			ungetText.setTextColor(mContext.getResources().getColor(R.color.jinghuang));
			break;
		case 2:
			gettedText.setTextColor(mContext.getResources().getColor(R.color.jinghuang));
			break;
		default:
			break;
		}

		// Stored so a later type pick from the menu reuses this tab; the last chosen type index is
		// passed along.
		currentTab = tabIndex;
		filterRecords(tabIndex, index); // 0 全部 1 未领取 2 已领取
	}
	
	/**
	 * 颜色归位
	 */
	private void resetTabColors(){
		allText.setTextColor(Color.WHITE);
		ungetText.setTextColor(Color.WHITE);
		gettedText.setTextColor(Color.WHITE);
	}
	
	/**
	 * 加载摇奖记录列表
	 */
	private void loadRecords(){
		// list is emptied before the request so a reload does not append to old records;
		// displayList is untouched until a result arrives.
		list.clear();
		adapter.notifyDataSetChanged();

		RequestConfig config = new RequestConfig();

	     config.url = "http://www.shop.example/api/shooks/wonList";
		config.params = new HashMap<String, String>();
		config.parser = new ShakeGoodsListParser();
		
		sendRequest(1, true, config, new ResultCallback<prizeList>() {

			@Override
			public void onResult(prizeList result, boolean diffOfCapacity) {
				if(result!=null && result.getPrizeList()!=null){
					list.addAll(result.getPrizeList());
					// A new load always shows tab 0 with all types, whatever tab or type was
					// chosen before.
					filterRecords(0, 3);
				}
				else{
					// A null result or prize list only shows a toast, and displayList is left as
					// it was.
					AlertUtil.showReusableToast(mContext, "暂无摇奖记录！");
				}
			}
			
		});
	}
	
	/**
	 * 使用筛选类型
	 * @param tabIndex
	 * @param typeIndex
	 */
	private void filterRecords(int tabIndex,int typeIndex){
		// Skipped while finishing, when a dialog can no longer be attached to the activity's
		// window.
		if(!isFinishing()){
			loadingDialog.show();
		}
		displayList.clear();
		unclaimedList.clear();
		claimedList.clear();
		// Records whose issend is neither 0 nor 1, such as -1, land in neither list and show up
		// only under tab 0.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getIssend().equals("0")){
				unclaimedList.add(list.get(i));
			}
			if(list.get(i).getIssend().equals("1")){
				claimedList.add(list.get(i));
			}
		}
		applyFilter(tabIndex, typeIndex);
	}
	
	/**
	 * 筛选算法
	 * @param tabIndex 0全部 1未领取 2已领取
	 * @param typeIndex 0实物 1优惠券 2乐豆 3全部
	 */
	private void applyFilter(int tabIndex,int typeIndex){
		// Example: records with issend/type 0/0, 1/1, 1/0 and -1/2 under tab 2 and type 0 give
		// claimed [1/1, 1/0], and only 1/0 is shown. Under tab 0 and type 3 all four are shown. A
		// tab outside 0 to 2 leaves displayList empty.
		if(tabIndex==1){
			if(typeIndex==3){
				displayList.addAll(unclaimedList);
			}else{
				for(int i = 0;i<unclaimedList.size();i++){
					if(unclaimedList.get(i).getType()==typeIndex){
						displayList.add(unclaimedList.get(i));
					}
				}
			}
		}
		if(tabIndex==2){
			if(typeIndex==3){
				displayList.addAll(claimedList);
			}else{
				for(int i = 0;i<claimedList.size();i++){
					if(claimedList.get(i).getType()==typeIndex){
						displayList.add(claimedList.get(i));
					}
				}
			}
		}
		if(tabIndex==0){
			if(typeIndex==3){
				displayList.addAll(list);
			}else{
				for(int i = 0;i<list.size();i++){
					if(list.get(i).getType()==typeIndex){
						displayList.add(list.get(i));
					}
				}
			}
		}
		// The adapter is notified and the dialog dismissed even when nothing matched, which leaves
		// an empty list.
		adapter.notifyDataSetChanged();
		if (loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back finishes the activity after a 400 ms delay run from a Timer, not at once.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					finish();
				}
			}, 400);
			break;
		case R.id.rightBtn:
			showFilterMenu();
			break;
		case R.id.all_lin_shakerecord:
			selectTabAnimated(0);
			break;
		case R.id.unget_lin_shakerecord:
			selectTabAnimated(1);
			break;
		case R.id.getted_lin_shakerecord:
			selectTabAnimated(2);
			break;
		default:
			break;
		}
	}
	/**
	 * 弹出类型筛选菜单
	 */
	private void showFilterMenu() {
		// A fresh content view and FilterAdapter are built on every open; only the PopupWindow is
		// reused. This local adapter is separate from the record list's adapter field.
		popupView = LayoutInflater.from(mContext).inflate(R.layout.listview, null);
		lvMenu = (ListView) popupView.findViewById(R.id.lv_listview);;
		// 用ListView展示
		FilterAdapter adapter = new FilterAdapter(mContext, categoryList);
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				// Menu position maps to type: position 0 gives -1, which is replaced by 3 for all
				// types; position 1 gives 0 and position 2 gives 1.
				index = position - 1;
				if(index==-1){
					index = 3;
				}
				ShakeRecordActivity.this.location=position;
				// Types 1 and 2 hide the status tab bar, yet filtering still uses currentTab, so
				// the last tab chosen keeps applying.
				if(index==1 || index==2){
					selectLayout.setVisibility(View.GONE);
				}else{
					selectLayout.setVisibility(View.VISIBLE);
				}
				int tabIndex=currentTab;
				filterRecords(tabIndex, index);
			}
		});

		showFilterPopup();
	}

	private void showFilterPopup() {
		// Created once and reused; each call swaps in the newly inflated menu view.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mContext);
		}
		popupWindow.setContentView(popupView);
		// Width comes from dpToPx(mContext, 100), and the height wraps the menu rows.
		popupWindow.setWidth(BitmapEncoder.dpToPx(mContext, 100));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwindowAnimation);
		// A background drawable, together with outside-touchable and focusable, lets a touch
		// outside the popup or the back key close it.
		int color=0xb0000000;
		ColorDrawable dw = new ColorDrawable(color);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(filterButton);
		popupWindow.update();
	}
	/**
	 * Menu adapter over the category labels. It draws the row at the outer location in the accent
	 * colour and every other row on the white background.
	 */
	class FilterAdapter extends BaseAdapter {
		private Context context;

		private List<String> list;

		public FilterAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the tag holder, so background and text colour are set on
			// every call to clear a reused row's old highlight.
			ViewHolder vh = null;
			if (convertView == null) {
				vh=new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.textview, null);
				vh.label = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(vh);
			}
			else{
				vh=(ViewHolder) convertView.getTag();
			}
			if(position==ShakeRecordActivity.this.location){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.jinghuang));
			}else{
				convertView.setBackgroundResource(R.drawable.bg_white);
			}
			vh.label.setTextColor(context.getResources().getColor(R.color.cl_black_222222));
			vh.label.setText(list.get(position));
			
			return convertView;
		}

	}
	/**
	 * Holds a row's label so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView label;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both windows are dismissed so neither stays attached to the destroyed activity.
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		if ( loadingDialog != null )
			loadingDialog.dismiss();
	}
}
