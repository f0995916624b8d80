/*
 * Stand-in for the PriviLin beacon SDK's scan cache (a device; not served): the sightings that
 * BeaconScanCallback reads, by device address, newest first, kept for the manager's cache time.
 * Every list and map it gives is a new one of copies (the tasks clear them). An iBeacon advert
 * carries one ID, so the beacon-group (multi-ID) lists stay empty.
 */
package com.privilin.sdk.locate;

import com.privilin.sdk.utils.DataConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class BeaconStore {
	private static final BeaconStore INSTANCE = new BeaconStore();

	private final Map<String, LinkedList<PriviLin>> sightings = new HashMap<String, LinkedList<PriviLin>>();

	static BeaconStore getInstance() {
		return INSTANCE;
	}

	synchronized void add(PriviLin beacon) {
		LinkedList<PriviLin> list = sightings.get(beacon.getDeviceAddress());
		if (list == null) {
			list = new LinkedList<PriviLin>();
			sightings.put(beacon.getDeviceAddress(), list);
		}
		list.addFirst(beacon);
	}

	List getBeaconList() {
		return getBeaconListInRegion(null);
	}

	List getMultiIDsList() {
		return new ArrayList();
	}

	Map getBeaconMap() {
		return getBeaconMapInRegion(null);
	}

	/** The newest sighting of each beacon in the region. */
	List getBeaconListInRegion(SKYRegion region) {
		List beacons = new ArrayList();
		for (Object list : getBeaconMapInRegion(region).values()) {
			beacons.add(((LinkedList) list).getFirst());
		}
		return beacons;
	}

	List getMultiIDsListInRegion(SKYRegion region) {
		return new ArrayList();
	}

	/** The sightings of the beacons in the region (null: all) still within the cache time, by address. */
	synchronized Map getBeaconMapInRegion(SKYRegion region) {
		long oldest = DataConvertUtils.getCurrentTimestampMillisecond() - PriviLinManager.getInstance().cacheTimeMillisecond;
		Map map = new HashMap();
		for (Iterator<LinkedList<PriviLin>> it = sightings.values().iterator(); it.hasNext(); ) {
			LinkedList<PriviLin> list = it.next();
			list.removeIf(beacon -> beacon.getTimestampMillisecond() < oldest);
			if (list.isEmpty()) {
				it.remove();
			} else if (in(region, list.getFirst())) {
				LinkedList copies = new LinkedList();
				for (PriviLin beacon : list) {
					copies.add(new PriviLin(beacon));
				}
				map.put(list.getFirst().getDeviceAddress(), copies);
			}
		}
		return map;
	}

	/** A region's address, UUID, major and minor each match, unless they hold the SDK's "any" marker. */
	private static boolean in(SKYRegion region, PriviLin beacon) {
		return region == null
				|| ("FALSE_DEVICE_ADDRESS".equals(region.getDeviceAddress()) || region.getDeviceAddress().equalsIgnoreCase(beacon.getDeviceAddress()))
				&& ("FALSE_PROXIMITY_UUID".equals(region.getProximityUUID()) || region.getProximityUUID().equalsIgnoreCase(beacon.getProximityUUID()))
				&& (region.getMajor() == -1 || region.getMajor() == beacon.getMajor())
				&& (region.getMinor() == -1 || region.getMinor() == beacon.getMinor());
	}
}
