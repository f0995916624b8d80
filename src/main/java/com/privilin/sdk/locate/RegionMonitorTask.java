/*
 * Runs on each timer tick to report region entries and exits through the manager's monitoring
 * callback. While monitoring is on, it reads every single beacon and beacon group from BeaconStore
 * and asks the manager's regionMonitor for one state per region. It then fires enter or exit for
 * each region by index, passing a combined list of the singles plus every group member.
 */
package com.privilin.sdk.locate;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 区域监测的定时处理任务
 *
 */
final class RegionMonitorTask extends TimerTask
{
	/**
	 * 本任务依赖的SKYBeaconManager，用于调用用户接口
	 */
	private PriviLinManager manager;
	
	/**
	 * 当前周期内的信标列表
	 */
	private List beacons;
	
	/**
	 * 当前周期内的信标组列表
	 */
	private List multiIdBeacons;
	
	/**
	 * 当前周期内信标组和信标的全部信标列表
	 */
	private List allBeacons = new ArrayList();
	
	/**
	 * 当前周期内区域的状态列表
	 */
	private List regionStates = new ArrayList();
	
	/**
	 * 当前周期区域监测区域列表
	 */
	private List regions = new ArrayList();
	
	private RegionMonitorTask(PriviLinManager manager)
	{
		super();
		this.beacons = null;
		this.multiIdBeacons = null;
		this.manager = manager;
	}
	
	/**
	 * 新建一个RegionMonitorTask对象，用于对区域进行判断
	 * @param manager RegionMonitorTask依赖的SKYBeaconManager用于调用用户接口
	 * @return 本函数返回构造得到的对象
	 */
	static RegionMonitorTask newInstance(PriviLinManager manager)
	{
		return new RegionMonitorTask(manager);
	}
	
	@Override
	public void run()
	{
		if(manager.monitoringStarted == false)
			return;
		
		if(beacons != null)
			beacons.clear();
		beacons = null;
		
		if(multiIdBeacons != null)
			multiIdBeacons.clear();
		multiIdBeacons = null;
		
		if(allBeacons != null)
			allBeacons.clear();
		
		if(regionStates != null)
			regionStates.clear();
		
		// regions is cleared here and refilled by getRegionStates, which pairs it index for index
		// with the returned states.
		if(regions != null)
			regions.clear();
		
		
		//取得单信标缓存中的所有信标
		beacons = BeaconStore.getInstance().getBeaconList();
		//取得信标组信标缓存中的所有信标
		multiIdBeacons = BeaconStore.getInstance().getMultiIDsList();
		allBeacons.addAll(beacons);
		
		//得到各区域的状态，区域列表填入regions
		regionStates = manager.regionMonitor.getRegionStates(beacons, multiIdBeacons, regions);

		// Group members are appended after the singles, so the list given to callbacks holds both.
		for(int i = 0; i < multiIdBeacons.size(); i++)
		{
			for(int j = 0; j < ((PriviLinMultiIDs)multiIdBeacons.get(i)).getBeaconList().size(); j++)
			{
				allBeacons.add(((PriviLinMultiIDs)multiIdBeacons.get(i)).getBeaconList().get(j));
			}
		}
		
		if(regionStates == null || regionStates.size() == 0)
			return;
		// If the number of regions differs from the number of states, all callbacks are skipped
		// for this tick.
		if(regions == null || regions.size() == 0 || regions.size() != regionStates.size())
			return;
		
		//根据区域状态回调进入或离开区域
		for(int i = 0; i < regions.size(); i++)
		{
			// States other than ENTERED and EXITED fire nothing. The same allBeacons list goes to
			// every callback and is cleared at the start of the next run, so a callback that keeps
			// it must copy it.
			if(((Integer)regionStates.get(i)).intValue() == RegionState.ENTERED)
				manager.monitoringCallback.onEnteredRegion((SKYRegion) regions.get(i), allBeacons);
			else if(((Integer)regionStates.get(i)).intValue() == RegionState.EXITED)
				manager.monitoringCallback.onExitedRegion((SKYRegion) regions.get(i), allBeacons);
		}
	}
}
