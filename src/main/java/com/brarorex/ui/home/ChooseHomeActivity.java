/*
 * Lets the user drill down through five levels (project, building, unit, floor, room) in a single
 * ListView whose adapter is swapped as the tab changes. Each level has a list field wrapped by its
 * own adapter, and that adapter also stores the chosen position. A tap on one level resets the
 * selections and lists of every deeper level, requests the next level using the codes chosen so
 * far, and moves to the next tab. Later requests read the positions saved in earlier adapters, so
 * levels must be chosen in order. Picking a room opens the binding screen for a result, and a
 * RESULT_OK reply closes this picker too.
 */
package com.brarorex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.HomeAllProjectParse;
import com.brarorex.parse.HomeRoomListParse;
import com.brarorex.parse.HomeUnitListParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.home.adapter.ChooseHomeAdapter;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.HomeAllProject;
import com.brarorex.vo.HomeProject;
import com.brarorex.vo.HomeRoom;
import com.brarorex.vo.HomeRoomList;
import com.brarorex.vo.HomeUnit;
import com.brarorex.vo.HomeUnitList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ChooseHomeActivity extends BaseFragment implements View.OnClickListener{
	private TextView titleView;// 标题

	private ImageView msgTipsView;

	/**
	 * One adapter per level, each remembering its chosen row (-1 for none); the load callbacks
	 * refill the lists below in place and then notify, so each adapter must wrap these exact list
	 * instances.
	 */
	private ChooseHomeAdapter projectAdapter;
	private ChooseHomeAdapter buildingAdapter;
	private ChooseHomeAdapter unitAdapter;
	private ChooseHomeAdapter floorAdapter;
	private ChooseHomeAdapter roomAdapter;
	/**
	 * These lists are owned by this activity and are only cleared or appended to, never
	 * reassigned, because the adapters keep references to them.
	 */
	private ArrayList<HomeProject> projects = new ArrayList<HomeProject>();
	private ArrayList<HomeProject> buildings = new ArrayList<HomeProject>();
	private ArrayList<HomeUnit> units = new ArrayList<HomeUnit>();
	private ArrayList<HomeUnit> floors = new ArrayList<HomeUnit>();
	private ArrayList<HomeRoom> rooms = new ArrayList<HomeRoom>();
	private ListView listView;

	private View tab1View;
	private View tab2View;
	private View tab3View;
	private View tab4View;
	private View tab5View;

	private int selectedPosition = -1;
	/**
	 * Level shown in the list, from 1 to 5; the item click handler reads it to decide which level
	 * a tap belongs to. Its starting value of 1 matches the project adapter attached in init.
	 */
	private int currentTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_home);
		init();
		// Runs after init because its callback notifies projectAdapter, which init creates.
		loadProjects();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(
				new MessageBadgeClickListener(getApplicationContext(),
						msgTipsView));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("选择房屋");

		listView = (ListView) findViewById(R.id.lv_main);
		// The project and building adapters take their lists in the constructor; the unit, floor
		// and room adapters take an integer mode and get their list through a setter. Floors use
		// setUnitList because they share the HomeUnit type.
		projectAdapter = new ChooseHomeAdapter(this, projects);
		buildingAdapter = new ChooseHomeAdapter(this, buildings);
		roomAdapter = new ChooseHomeAdapter(this, 3);
		roomAdapter.setRoomList(rooms);
		unitAdapter = new ChooseHomeAdapter(this, 1);
		unitAdapter.setUnitList(units);
		floorAdapter = new ChooseHomeAdapter(this, 2);
		floorAdapter.setUnitList(floors);
		listView.setAdapter(projectAdapter);
		
		tab1View = findViewById(R.id.tab1);
		tab2View = findViewById(R.id.tab2);
		tab3View = findViewById(R.id.tab3);
		tab4View = findViewById(R.id.tab4);
		tab5View = findViewById(R.id.tab5);
		
		findViewById(R.id.tv_tab1).setOnClickListener(this);
		findViewById(R.id.tv_tab2).setOnClickListener(this);
		findViewById(R.id.tv_tab3).setOnClickListener(this);
		findViewById(R.id.tv_tab4).setOnClickListener(this);
		findViewById(R.id.tv_tab5).setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (currentTab) {
					case 1:
						// Choosing a project makes every deeper level stale, so each deeper
						// selection goes back to -1 and each deeper list is emptied. This keeps
						// tabs 2 to 5 unreachable through onClick until new data arrives. Tab 2
						// then shows an empty list until the loadBuildings callback fills it.
						buildingAdapter.setSelectedPosition(-1);
						buildings.clear();

						unitAdapter.setSelectedPosition(-1);
						units.clear();

						floorAdapter.setSelectedPosition(-1);
						floors.clear();

						roomAdapter.setSelectedPosition(-1);
						rooms.clear();

						loadBuildings(projects.get(position).getCode());
						projectAdapter.setSelectedPosition(position);
						projectAdapter.notifyDataSetChanged();
						switchTab(2);
						break;
					case 2:
						// Same reset as above, but only for the levels below the building.
						unitAdapter.setSelectedPosition(-1);
						units.clear();

						floorAdapter.setSelectedPosition(-1);
						floors.clear();

						roomAdapter.setSelectedPosition(-1);
						rooms.clear();

						loadUnits(buildings.get(position).getCode());
						buildingAdapter.setSelectedPosition(position);
						buildingAdapter.notifyDataSetChanged();
						switchTab(3);
						break;
					case 3:

						floorAdapter.setSelectedPosition(-1);
						floors.clear();

						roomAdapter.setSelectedPosition(-1);
						rooms.clear();

						// The floors request needs the tapped unit's punit code plus the building
						// code taken from the position saved at tab 2. The unit list only has rows
						// after a building was chosen, because tab 2 empties it and loadUnits
						// refills it.
						loadFloors(units.get(position).getPunitCode(), buildings.get(buildingAdapter.getSelectedPosition()).getCode());
						unitAdapter.setSelectedPosition(position);
						unitAdapter.notifyDataSetChanged();
						switchTab(4);
						break;
					case 4:

						roomAdapter.setSelectedPosition(-1);
						rooms.clear();

						// The rooms request combines the saved unit and building with the floor
						// name of the tapped row.
						loadRooms(units.get(unitAdapter.getSelectedPosition()).getPunitCode(),
								buildings.get(buildingAdapter.getSelectedPosition()).getCode(),
								floors.get(position).getPfloorName());
						floorAdapter.setSelectedPosition(position);
						floorAdapter.notifyDataSetChanged();
						switchTab(5);
						break;
					case 5:
						// At the last level, the codes and the room object are handed to
						// BindHomeActivity. The cast to Serializable fails at runtime unless
						// HomeRoom implements it. The display name joins the project, building,
						// floor and room names with no separator, so names "P", "B", "F" and "R"
						// give "PBFR".
						roomAdapter.setSelectedPosition(position);
						roomAdapter.notifyDataSetChanged();

						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), BindHomeActivity.class);
						intent.putExtra("buildingCode", buildings.get(buildingAdapter.getSelectedPosition()).getCode());//楼栋编号
						intent.putExtra("unitCode", units.get(unitAdapter.getSelectedPosition()).getPunitCode());//单元编号
						intent.putExtra("floorName", floors.get(floorAdapter.getSelectedPosition()).getPfloorName());//楼层
						intent.putExtra("roomCode", rooms.get(position).getCode());//房屋编号
						intent.putExtra("room", (Serializable) rooms.get(position));
						intent.putExtra("roomDetailName", projects.get(projectAdapter.getSelectedPosition()).getName()+
								buildings.get(buildingAdapter.getSelectedPosition()).getName()+
								floors.get(floorAdapter.getSelectedPosition()).getName()+rooms.get(position).getName());
						// Request code 1 is the one matched in onActivityResult.
						startActivityForResult(intent, 1);
						break;
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 1 closes the picker; any other reply leaves every
		// selection as it was.
		switch (requestCode) {
		case 1:
			if(resultCode == RESULT_OK){
				finish();
			}
			break;
		}
	}

	/**
	 * Sends no parameters and appends without clearing, because onCreate calls it once. A server
	 * code other than 1, or null data, shows the server message; a null result is ignored.
	 */
	private void loadProjects() {
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/myProperty/getAllProjects";
		config.params = new HashMap<String, String>();
		config.parser = new HomeAllProjectParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<HomeAllProject>() {

			@Override
			public void onResult(HomeAllProject result, boolean success) {
				if(result!=null){
					if(result.getCode() == 1 && result.getData()!= null){
						projects.addAll(result.getData());
						projectAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				}
			}
		});
	}

	/**
	 * Reuses the project parser because buildings are the same HomeProject type. The list is
	 * cleared before the results are added, so an earlier response is replaced rather than
	 * extended.
	 */
	private void loadBuildings(String code){
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/myProperty/getBuildings";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code",code);
		config.params = params;
		config.parser = new HomeAllProjectParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<HomeAllProject>() {
			@Override
			public void onResult(HomeAllProject result, boolean success) {
				if(result!=null){
					if(result.getCode() == 1 && result.getData()!= null){
						buildings.clear();
						buildings.addAll(result.getData());
						buildingAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				}
			}
		});
	}

	/**
	 * Fetches the units of the building whose code is passed, using the same success check and
	 * error toast as the other loaders.
	 */
	private void loadUnits(String code){
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/myProperty/getUnits";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code",code);
		config.params = params;
		config.parser = new HomeUnitListParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<HomeUnitList>() {
			@Override
			public void onResult(HomeUnitList result, boolean success) {
				if(result!=null){
					if(result.getCode() == 1 && result.getData()!= null){
						units.clear();
						units.addAll(result.getData());
						unitAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				}
			}
		});
	}

	/**
	 * Floors are keyed by unit code together with building code.
	 */
	private void loadFloors(String punitCode,String buildingCode){
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/myProperty/getFloors";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("unitCode",punitCode);
		params.put("buildingCode",buildingCode);
		config.params = params;
		config.parser = new HomeUnitListParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<HomeUnitList>() {
			@Override
			public void onResult(HomeUnitList result, boolean success) {
				if(result!=null){
					if(result.getCode() == 1 && result.getData()!= null){
						floors.clear();
						floors.addAll(result.getData());
						floorAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				}
			}
		});
	}

	/**
	 * Rooms are keyed by unit, building and floor name together.
	 */
	private void loadRooms(String punitCode,String buildingCode,String floorName){
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/myProperty/getRoomsNew";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("unitCode",punitCode);
		params.put("buildingCode",buildingCode);
		params.put("floorName",floorName);
		config.params = params;
		config.parser = new HomeRoomListParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<HomeRoomList>() {
			@Override
			public void onResult(HomeRoomList result, boolean success) {
				if(result!=null){
					if(result.getCode() == 1 && result.getData()!= null){
						rooms.clear();
						rooms.addAll(result.getData());
						roomAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				}
			}
		});
	}

	public void confirm(View view) {

	}

	/**
	 * Hides all five tab indicators, then shows the one for the index and attaches its adapter. An
	 * index outside 1 to 5 still sets currentTab but leaves every indicator hidden and the adapter
	 * unchanged.
	 */
	private void switchTab(int index){
		tab1View.setVisibility(View.INVISIBLE);
		tab2View.setVisibility(View.INVISIBLE);
		tab3View.setVisibility(View.INVISIBLE);
		tab4View.setVisibility(View.INVISIBLE);
		tab5View.setVisibility(View.INVISIBLE);
		currentTab = index;
		if(index == 1){
			tab1View.setVisibility(View.VISIBLE);
			listView.setAdapter(projectAdapter);
		}else if(index ==2){
			tab2View.setVisibility(View.VISIBLE);
			listView.setAdapter(buildingAdapter);
		}else if(index ==3){
			tab3View.setVisibility(View.VISIBLE);
			listView.setAdapter(unitAdapter);
		}else if(index ==4){
			tab4View.setVisibility(View.VISIBLE);
			listView.setAdapter(floorAdapter);
		} else if(index ==5){
			tab5View.setVisibility(View.VISIBLE);
			listView.setAdapter(roomAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Tab 1 can always be reopened; tabs 2 to 5 open only when their adapter has rows, which
		// means the previous level was chosen and its response loaded.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tv_tab1:
				currentTab = 1;
				switchTab(1);
				break;
			case R.id.tv_tab2:
				if(buildingAdapter.getCount()> 0 ){
					switchTab(2);
				}
				break;
			case R.id.tv_tab3:
				if(unitAdapter.getCount()> 0 ){
					switchTab(3);
				}
				break;
			case R.id.tv_tab4:
				if(floorAdapter.getCount()> 0 ){
					switchTab(4);
				}
				break;
			case R.id.tv_tab5:
				if(roomAdapter.getCount()> 0 ){
					switchTab(5);
				}
				break;
			default:
				break;
		}
	}
}
