/*
 * Lets the user pick a delivery area. It loads a list of cities, each with its own areas, from the
 * server, labels two tabs with the first two city names and shows the selected city's areas in a
 * grid. Tapping a grid item returns the city name, city id, area name and area id to the caller
 * and closes with a slide-down animation. setData, changeArea1 and changeArea2 each set gridList
 * to the same list they bind to the grid, so the click handler's positions map to the list on
 * screen.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.parse.AreaLocationParse;
import com.brarorex.wm.model.vo.main.AreaLocation;
import com.brarorex.wm.model.vo.main.AreaLocations;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.ui.adapter.SelectAreaAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddAddressAreaActivity extends BaseActivity {
	
	private TextView tv_area1,tv_area2;//东西区按钮
	private GridView grid_area;//地址显示区
	private SelectAreaAdapter selectAreaAdapter;//地址适配器
	/**
	 * setData replaces these lists with the ones from the response; until then a tab tap shows an
	 * empty grid.
	 */
	private List<AreaLocation> easts = new ArrayList<AreaLocation>();//东区集合
	private List<AreaLocation> wests = new ArrayList<AreaLocation>();//西区集合
	/**
	 * Refers to easts or wests rather than holding a copy.
	 */
	private List<AreaLocation> gridList = new ArrayList<AreaLocation>();//地址集合
	private AreaLocations areaLocations;//地址信息
	/**
	 * Name of the selected city, returned with the pick; once data loads it is the first tab's
	 * label.
	 */
	private String cityName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_addr_area);
		init();
		
		// Runs after init so the views exist when setData fills them.
		getData();
	}
	/**
	 * 获取网络地址信息
	 */
	private void getData() {
		RequestVo reqVo = new RequestVo();
		reqVo.requestUrl = BaseUrl.baseurl+ BaseUrl.areaListURL;
		reqVo.parserJson = new AreaLocationParse();
		getDataFromServer(0, reqVo, new DataCallback<AreaLocations>() {

			@Override
			public void processData(AreaLocations paramObject, boolean paramBoolean) {
				// On failure nothing is filled in and the tabs keep their layout text.
				if (paramBoolean) {//成功返回
					areaLocations =paramObject;
					setData();
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		tv_area1 = (TextView) findViewById(R.id.tv_area1);
		tv_area2 = (TextView) findViewById(R.id.tv_area2);
		grid_area = (GridView) findViewById(R.id.grid_area);
		// A transparent selector, so pressing an item draws no highlight.
		grid_area.setSelector(new ColorDrawable(0));
		grid_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes gridList, the same list the current adapter was built from.
				AreaLocation area = gridList.get(position);
				Intent i = new Intent();
				i.putExtra("cityName", cityName);
				// The city id comes from the area item itself, while the city name comes from the
				// selected tab.
				i.putExtra("cityId", area.getCity_id());
				i.putExtra("areaName", area.getArea_name());
				i.putExtra("areaId", area.getArea_id());
				setResult(RESULT_OK, i);
				finish();
				// Called after finish so the slide-down animation applies to this exit.
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}
		});
		
	}
	 
	/**
	 * 点击东区显示东区地址
	 */
	public void changeArea1(View v){
		//切换成按钮效果
		setBtnUnPress();
		// Read before the tab is restyled; changeArea2 reads its name after setBtnUnPress, and the
		// order makes no difference.
		cityName  = tv_area1.getText().toString();
		tv_area1.setTextColor(getResources().getColor(R.color.txt_f95f23));
		tv_area1.setBackgroundResource(R.color.white);
		//显示东区地址
		selectAreaAdapter = new SelectAreaAdapter(getApplicationContext(), easts);
		grid_area.setAdapter(selectAreaAdapter);
		// Updated together with the adapter so clicks resolve against the first city's areas.
		gridList = easts;
	}
	/**
	 * 点击西区显示西区地址
	 */
	public void changeArea2(View v){
		cityName  = tv_area2.getText().toString();
		//切换成按钮效果
		setBtnUnPress();
		tv_area2.setTextColor(getResources().getColor(R.color.txt_f95f23));
		tv_area2.setBackgroundResource(R.color.white);
		//显示西区地址
		selectAreaAdapter = new SelectAreaAdapter(getApplicationContext(), wests);
		grid_area.setAdapter(selectAreaAdapter);
		// Keeps the click handler pointed at the second city's areas.
		gridList = wests;
	}
	/**
	 * 将从网络获取的数据信息解析并展示
	 */

	private void setData() {
		// 区域名字
		tv_area1.setText(areaLocations.getData().get(0).getCity_name());
		// Only the first two cities are used: index 0 fills the first tab and easts, index 1 the
		// second tab and wests, so the response must hold at least two cities and any more are
		// ignored.
		tv_area2.setText(areaLocations.getData().get(1).getCity_name());
		// The first city is the default selection, though neither tab's colours are changed here.
		cityName = tv_area1.getText().toString();
		// 地址
		easts = areaLocations.getData().get(0).getArea();
		wests = areaLocations.getData().get(1).getArea();
		// 添加进数据显示区域
		gridList = easts;
		selectAreaAdapter = new SelectAreaAdapter(getApplicationContext(), gridList);
		grid_area.setAdapter(selectAreaAdapter);
	}
	/**
	 * 设置按钮效果
	 */
	private void setBtnUnPress() {
		// Puts both tabs in the unselected style; the callers then restyle the tapped tab.
		tv_area1.setTextColor(getResources().getColor(R.color.txt_444444));
		tv_area2.setTextColor(getResources().getColor(R.color.txt_444444));
		tv_area1.setBackgroundResource(R.drawable.btn_eeeeee_e5e5e5);
		tv_area2.setBackgroundResource(R.drawable.btn_eeeeee_e5e5e5);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the same animation as a pick but sets no result, so the caller sees a
		// canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// back键按下
			finish();
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
		// Returns false for every key, back included, after finishing.
		return false;
	}
	@Override
	protected void onResume() {
		Log.i("速购私厨", "AddAddressAreaActivity");
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		Log.i("速购私厨", "AddAddressAreaActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
