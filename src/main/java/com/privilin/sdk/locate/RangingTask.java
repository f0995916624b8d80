/*
 * Runs on each timer tick to report ranging results through the manager's callbacks. It returns at
 * once unless ranging has started, then drops the previous tick's lists. Next it reads single
 * beacons, beacon groups and the per-address map from BeaconStore, either all of them or only
 * those in the manager's ranging region. The address map goes through the manager's
 * NearbyBeaconFilter. Each callback fires only for a non-empty result, in the order nearby,
 * single, groups.
 */
package com.privilin.sdk.locate;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 信标测距的定时处理任务。
 *
 */
final class RangingTask extends TimerTask
{
	/**
	 * 本任务依赖的SKYBeaconManager，用于调用用户接口
	 */
	private PriviLinManager manager;
	
	/**
	 * 当前周期内满足过滤条件的信标列表
	 */
	private List beacons;
	
	/**
	 * 当前周期内满足过滤条件的信标组列表
	 */
	private List multiIdBeacons;
	
	/**
	 * 当前周期内满足过滤条件的附近的信标的列表
	 */
	private List nearbyBeacons;
	
	/**
	 * 当前周期内满足过滤条件的单信标缓存记录（按设备地址）
	 */
	private Map beaconsByAddress;
	
	
	private RangingTask(PriviLinManager manager)
	{
		super();
		this.beacons = null;
		this.multiIdBeacons = null;
		this.nearbyBeacons = null;
		this.beaconsByAddress = null;
		this.manager = manager;
	}
	
	/**
	 * 新建一个RangingTask对象，用于对信标的测距
	 * @param manager RangingTask依赖的SKYBeaconManager用于调用用户接口
	 * @return 本函数返回构造得到的对象
	 */
	static RangingTask newInstance(PriviLinManager manager)
	{
		return new RangingTask(manager);
	}
	
	@Override
	public void run()
	{	
		// The flag is checked on every tick, so ranging can be paused through it without
		// cancelling the task.
		if(manager.rangingStarted == false)
			return;
		
		if(beacons != null)
			beacons.clear();
		beacons = null;
		
		if(multiIdBeacons != null)
			multiIdBeacons.clear();
		multiIdBeacons = null;
		
		if(nearbyBeacons != null)
			nearbyBeacons.clear();
		nearbyBeacons = null;
		
		if(beaconsByAddress != null)
			beaconsByAddress.clear();
		beaconsByAddress = null;
		
		//先看看是否有过滤标准
		if(manager.rangingRegion == null || (manager.rangingRegion.getIdentifier().equals("com.privilin.sdk.monitor") && manager.rangingRegion.getDeviceAddress().equals("FALSE_DEVICE_ADDRESS") && manager.rangingRegion.getProximityUUID().equals("FALSE_PROXIMITY_UUID") && manager.rangingRegion.getMajor() == -1  && manager.rangingRegion.getMinor() == -1))
		{
		
			//取得未经任何过滤条件下，单信标缓存中的所有信标
			beacons = BeaconStore.getInstance().getBeaconList();
			//取得未经任何过滤条件下，信标组信标缓存中的所有信标
			multiIdBeacons = BeaconStore.getInstance().getMultiIDsList();
			//取得未经任何过滤条件下，单信标缓存中按设备地址的记录
			beaconsByAddress = BeaconStore.getInstance().getBeaconMap();
		}
		else
		{
			//取得指定过滤条件下，单信标缓存中的所有信标
			beacons = BeaconStore.getInstance().getBeaconListInRegion(manager.rangingRegion);
			//取得指定过滤条件下，信标组信标缓存中的所有信标
			multiIdBeacons = BeaconStore.getInstance().getMultiIDsListInRegion(manager.rangingRegion);
			//取得指定过滤条件下，单信标缓存中按设备地址的记录
			beaconsByAddress = BeaconStore.getInstance().getBeaconMapInRegion(manager.rangingRegion);
		}
		
		//接下来进行分类
		if(beaconsByAddress != null && beaconsByAddress.size() != 0)
		{
			// Nearby beacons come only from the per-address map, never from the group list.
			nearbyBeacons = manager.nearbyBeaconFilter.getNearbyBeacons(beaconsByAddress);
			if(nearbyBeacons != null && nearbyBeacons.size() != 0)
				manager.rangingCallback.onRangedNearbyBeacons(manager.rangingRegion, nearbyBeacons);
		}
		
		// The region passed to callbacks is null when no ranging region is set.
		if(beacons != null && beacons.size() != 0)
			manager.rangingCallback.onRangedBeacons(manager.rangingRegion, beacons);
		
		if(multiIdBeacons != null && multiIdBeacons.size() != 0)
			manager.rangingCallback.onRangedBeaconsMultiIDs(manager.rangingRegion, multiIdBeacons);
	}
}
