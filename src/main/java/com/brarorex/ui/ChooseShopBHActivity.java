/*
 * Shows a list of stores for the user to pick from, filtered by a row of five second-level
 * category tabs. onCreate reads the shop type and starting tab and builds the views. getLocation
 * then resets the location fields and calls getData, which posts location, delivery text and a
 * business-type code, then refills shopList from the parsed reply. Tapping a tab goes through
 * changeView, which re-highlights the tabs and reloads; an OK result from the address screen
 * reloads with a new currentlocation flag. Picking a row stores that store's details through
 * MultiSPHelper under SHOP_TYPE and finishes with RESULT_OK and the store's address.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.ChooseShopAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.MultiShopListParse;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.MultiShop;
import com.brarorex.vo.MultiShopList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseShopBHActivity extends BaseActivity implements View.OnClickListener{

	private BrarorexApplication mApplication;
	/**
	 * Selected tab index, 0 to 4, matching the cases in setTag and the businesstype mapping in
	 * getData; saved through MultiSPHelper when a store is picked.
	 */
	private int shopSecondType;// 门店二级分类
	private ListView lv_shop;
	/**
	 * Read from the "shopType" extra with default 1; getData maps only 0 and 1, and every
	 * MultiSPHelper.setString call passes it last so picks are stored per type.
	 */
	private int SHOP_TYPE = 1;
	/**
	 * Backing list shared with the adapter; setData refills it in place so the adapter keeps a
	 * valid reference, and the item click reads from it by position.
	 */
	private List<MultiShop> shopList = new ArrayList<MultiShop>();
	private TextView tv_address;
	private TextView tv_qipao;
	private ChooseShopAdapter adapter;
	/**
	 * Request code of the address screen started in onClick; onActivityResult reloads the list
	 * when it returns OK.
	 */
	private final int CHANGE_ADD = 100;
	private TextView tv_bh;
	private TextView tv_jd;
	private TextView tv_cy;
	private TextView tv_sq;  //生鲜
	private TextView tv_cs;

	private String lat;// 纬度
	private String lng;// 经度
	private String delivertodesc = "";
	/**
	 * Sent as the "currentlocation" parameter; starts as "0" and is changed only in
	 * onActivityResult.
	 */
	private String currentlocation = "0";
	/**
	 * Kept as a field so the response callback can read the code the request went out with; it is
	 * never reset between requests.
	 */
	String businesstype = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_shop);
		mApplication = BrarorexApplication.mApplication;
		SHOP_TYPE = getIntent().getIntExtra("shopType", 1);
		// The extra wins; otherwise the value comes from MultiSPHelper.getShopSecondType, which
		// the item click writes to, so the last picked tab is reopened.
		shopSecondType = getIntent().getIntExtra("shopSecondType", MultiSPHelper.getShopSecondType(getApplicationContext(), 3));
		init();
		// Must follow init, because getData's callback uses adapter and lv_shop.
		getLocation();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(
				new BtnOnclickListener(getApplicationContext(), (ImageView) findViewById(R.id.img_msg_tips)));
		((TextView)findViewById(R.id.title)).setText("选择门店");

		lv_shop = (ListView) findViewById(R.id.lv_shop);

		adapter = new ChooseShopAdapter(getApplicationContext(), shopList);
		lv_shop.setAdapter(adapter);

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_qipao = (TextView) findViewById(R.id.tv_qipao);
		findViewById(R.id.tv_to_address).setOnClickListener(this);
		tv_bh = (TextView) findViewById(R.id.tv_bh);
		tv_jd = (TextView) findViewById(R.id.tv_jd);
		tv_cy = (TextView) findViewById(R.id.tv_cy);
		tv_sq = (TextView) findViewById(R.id.tv_sx);
		tv_cs = (TextView) findViewById(R.id.tv_cs);

		// Highlights the starting tab before any data arrives.
		setTag(shopSecondType);
		tv_bh.setOnClickListener(this);
		tv_jd.setOnClickListener(this);
		tv_cy.setOnClickListener(this);
		tv_cs.setOnClickListener(this);
		tv_sq.setOnClickListener(this);
	}
	private void changeView(int n) {
		// Re-tapping the current tab returns early, so no duplicate request is sent.
		if (shopSecondType == n) {
			return;
		}
		findViewById(R.id.tv_qipao).setVisibility(View.GONE);
		shopSecondType = n;
		setTag(shopSecondType);
		// Both branches end in getData; the empty-lng branch goes through getLocation, which first
		// clears lat, lng and delivertodesc.
		if (StringUtils.isEmpty(lng)) {
			getLocation();
		}else {
			getData();
		}

	}

	private void setTag(int n) {
		// All five tabs are reset to white with grey text before one is highlighted, so exactly
		// one tab is highlighted for 0 to 4 and none for any other value.
		tv_cs.setBackgroundResource(R.color.white);
		tv_cs.setTextColor(getResources().getColor(R.color.txt_444444));
		tv_jd.setBackgroundResource(R.color.white);
		tv_jd.setTextColor(getResources().getColor(R.color.txt_444444));
		tv_bh.setBackgroundResource(R.color.white);
		tv_bh.setTextColor(getResources().getColor(R.color.txt_444444));
		tv_cy.setBackgroundResource(R.color.white);
		tv_cy.setTextColor(getResources().getColor(R.color.txt_444444));
		tv_sq.setBackgroundResource(R.color.white);
		tv_sq.setTextColor(getResources().getColor(R.color.txt_444444));

		switch (n) {
		case 0:
			tv_bh.setBackgroundResource(R.drawable.half_light_orange);
			tv_bh.setTextColor(getResources().getColor(R.color.txt_f75f22));
			break;
		case 1:
			tv_jd.setBackgroundResource(R.drawable.half_light_orange);
			tv_jd.setTextColor(getResources().getColor(R.color.txt_f75f22));
			break;
		case 2:
			tv_cy.setBackgroundResource(R.drawable.half_light_orange);
			tv_cy.setTextColor(getResources().getColor(R.color.txt_f75f22));
			break;
		case 3:
			tv_cs.setBackgroundResource(R.drawable.half_light_orange);
			tv_cs.setTextColor(getResources().getColor(R.color.txt_f75f22));
			break;
		case 4:
			tv_sq.setBackgroundResource(R.drawable.half_light_orange);
			tv_sq.setTextColor(getResources().getColor(R.color.txt_f75f22));
			break;
		default:
			break;
		}
	}

	private void getData() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "http://www.mall.example/api/index_new/index_new_sellerinfoareanew";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lon", lng);
		map.put("lat", lat);
		map.put("delivertodesc", delivertodesc);
		map.put("currentlocation", currentlocation);
		// Maps type and tab to a code. For example, SHOP_TYPE 1 with tab 2 gives "210", while
		// SHOP_TYPE 0 gives "202" for every tab. If no branch matches, the previous businesstype
		// is sent again.
		if (SHOP_TYPE == 0) {
			businesstype = "202";
		}else if (SHOP_TYPE == 1 && shopSecondType == 0) {
			businesstype = "201";
		}else if (SHOP_TYPE == 1 && shopSecondType == 1) {
			businesstype = "203";
		}else if (SHOP_TYPE == 1 && shopSecondType == 2) {
			businesstype = "210";
		}else if (SHOP_TYPE == 1 && shopSecondType == 3) {
			businesstype = "202";
		}else if (SHOP_TYPE == 1 && shopSecondType == 4) {
			businesstype = "204";
		}
		map.put("businesstype", businesstype);
		vo.reqMap = map;
		vo.parserJson = new MultiShopListParse();
		getDataFromServerNew(1, true, vo, new DataCallback<MultiShopList>() {
			@Override
			public void processData(MultiShopList paramObject, boolean paramBoolean) {
				// On a null reply the current list is kept, but it is still redrawn below.
				if (paramObject != null) {
					setData(paramObject);
				}
				// Code "204", which is tab 4 when SHOP_TYPE is 1, passes 1 to the adapter's
				// setIsSQ; every other code passes 0.
				if (businesstype.equals("204")) {
					adapter.setIsSQ(1);
				}else {
					adapter.setIsSQ(0);
				}
				adapter.notifyDataSetChanged();
				// Runs after setData, so this count check sets tv_qipao's final visibility: shown
				// when the list is empty, hidden otherwise.
				if (adapter.getCount() < 1) {
					findViewById(R.id.tv_qipao).setVisibility(View.VISIBLE);
				}else {
					findViewById(R.id.tv_qipao).setVisibility(View.GONE);
				}
				// The listener is reattached on every reply and reads shopList at click time, so
				// it sees the latest data.
				lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						// Each value is keyed by SHOP_TYPE, which keeps selections for different
						// shop types apart.
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiShopId, shopList.get(position).getSellerid(), SHOP_TYPE);
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiShopName, shopList.get(position).getSellername(), SHOP_TYPE);
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiShopArea, shopList.get(position).getDisdesc(), SHOP_TYPE);
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.multiArea, shopList.get(position).getCoordinatearea(), SHOP_TYPE);
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.coordinatex, shopList.get(position).getCoordinatex(), SHOP_TYPE);
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.coordinatey, shopList.get(position).getCoordinatey(), SHOP_TYPE);
						MultiSPHelper.setString(getApplicationContext(), MultiSPHelper.shopPic, shopList.get(position).getSellerpic(), SHOP_TYPE);
						intent.putExtra("address", shopList.get(position).getDisdesc());
						// Persisting the tab lets onCreate restore it on the next launch when no
						// extra is passed.
						MultiSPHelper.setShopSecondType(getApplicationContext(), shopSecondType);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}

		});
	}

	private void setData(MultiShopList paramObject) {
		// Cleared first, so an empty or missing seller list leaves the screen empty rather than
		// showing earlier shops.
		shopList.clear();
		if (paramObject.getSellerlist() != null && paramObject.getSellerlist().size() > 0) {
			shopList.addAll(paramObject.getSellerlist());
		}
		boolean flag = false;
		// tv_qipao is shown only when no shop has isdistribute "1"; equals is called on that
		// field, so every shop must carry a non-null value.
		for (MultiShop msg : shopList) {
			if (msg.getIsdistribute().equals("1")) {
				flag = true;
				break;
			}
		}
		if (flag) {
			tv_qipao.setVisibility(View.GONE);
		}else {
			tv_qipao.setVisibility(View.VISIBLE);
		}

		tv_address.setText("送货至："+ paramObject.getDelivertodesc());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_to_address:
			// Only logged-in users reach the address screen; otherwise login opens without a
			// request code, so nothing reloads on return.
			if (NetUtil.isLogin(this)) {
				Intent intent = new Intent(this, ChooseShopChangeAddActivity.class);
				startActivityForResult(intent, CHANGE_ADD);
			}else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.tv_bh:
			// Tab mapping: tv_bh 0, tv_jd 1, tv_cy 2, tv_cs 3, tv_sx 4, matching setTag.
			changeView(0);
			break;
		case R.id.tv_cs:
			changeView(3);
			break;
		case R.id.tv_cy:
			changeView(2);
			break;
		case R.id.tv_jd:
			changeView(1);
			break;
		case R.id.tv_sx:
			changeView(4);
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHANGE_ADD && resultCode == RESULT_OK) {
			// A missing "type" extra counts as 0 and gives "1"; any other type gives "0". data
			// must be non-null whenever the result is OK.
			if (data.getIntExtra("type", 0) == 0) {
				currentlocation = "1";
			}else {
				currentlocation = "0";
			} 
			getData();
		}
	}

	/**
	 * 清空位置信息并重新加载门店列表
	 * */
	public void getLocation() {
		// These are the only assignments to lat and lng, so the request that follows sends empty
		// coordinates.
		lat = "";
		lng = "";
		delivertodesc = "";
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
