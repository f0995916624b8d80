/*
 * Picks the beacons that count as nearby from a scan cache that maps each device address to its
 * list of readings. The RSSI threshold comes from the chosen PriviLinNearbyThreshold and the
 * phone's measured power, and it is recomputed whenever either setter runs. getNearbyBeacons keeps
 * up to four fresh readings per device and marks a device nearby when its readings fall steadily
 * or stay strong. It then keeps the devices close to each other in RSSI, weighs them against the
 * last one kept, and returns them sorted by weight. Under DEFAULT, which the constructor sets, it
 * returns an empty list.
 */
package com.privilin.sdk.locate;

import com.privilin.sdk.utils.DataConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 附近的信标过虑帮助类
 */
public final class NearbyBeaconFilter
{
	/**
	 * 判定为附近的阈值
	 */
	private int threshold;
	
	/**
	 * 手机校准的场强
	 */
	private int measuredPower;
	
	
	/**
	 * Chooses the rule that updateNearbyRssi applies. DEFAULT leaves threshold unchanged and makes
	 * getNearbyBeacons return nothing.
	 */
	private PriviLinNearbyThreshold nearbyThreshold;
	
	public NearbyBeaconFilter()
	{
		threshold = -59;
		measuredPower = -59;
		nearbyThreshold = PriviLinNearbyThreshold.DEFAULT;
	}
	
	private void updateNearbyRssi()
	{
		// With measuredPower -59, NEAR_1_METER gives -59, NEAR_3_METER gives -69, MIDDLE gives
		// -77, and FAR gives a fixed -100.
		if(nearbyThreshold == PriviLinNearbyThreshold.NEAR_1_METER)
			threshold = measuredPower;
		else if(nearbyThreshold == PriviLinNearbyThreshold.NEAR_3_METER)
			threshold = measuredPower - 10;
		else if(nearbyThreshold == PriviLinNearbyThreshold.MIDDLE)
			threshold = measuredPower - 18;
		else if(nearbyThreshold == PriviLinNearbyThreshold.FAR)
			threshold = -100;
	}
	
	/**
	 * 从扫描缓存中得到所有最新的信标，并得到附近的信标集合。
	 * @param beaconsMap 扫描得到的信标缓存
	 * @return 附近的信标集合
	 */
	public List getNearbyBeacons(Map beaconsMap)
	{
		List lastBeacons = new ArrayList();

		
		if(nearbyThreshold == PriviLinNearbyThreshold.DEFAULT)
			return lastBeacons;
		
		Map<String, LinkedList> newBeaconList = new HashMap<String, LinkedList>();
		LinkedList oneDeviceBeaconList;

		String mac;
        Iterator it = beaconsMap.entrySet().iterator();
        long now = DataConvertUtils.getCurrentTimestampMillisecond();
        while(it.hasNext())
        {
        	Map.Entry entry =(Map.Entry) it.next();
        	oneDeviceBeaconList = (LinkedList) entry.getValue();
        	LinkedList lastestBeaconList = new LinkedList();
        	
        	mac = (String) entry.getKey();
        	mac.equals("19:18:FC:00:7D:63");
        	
        	boolean needProcessed = false;
        	// Only the first four readings are looked at. The scan stops at the first reading that
        	// is 7000 ms old or older, so readings after it are dropped even if they are newer.
        	for(int i = 0;  i < oneDeviceBeaconList.size(); i++)
        	{
        		if(i < 4)
        		{
        			//数据太旧了，不用理
        			if(now - ((PriviLin)oneDeviceBeaconList.get(i)).getTimestampMillisecond() >= 7000)
        				break;
        			
        			lastestBeaconList.addLast((PriviLin)oneDeviceBeaconList.get(i));
        			
        			//rssi足够，那么此信标（在扫描缓存中）才有可能进一步被处理
        			if(needProcessed == false && ((PriviLin)oneDeviceBeaconList.get(i)).getRssi() > threshold - 3)
        				needProcessed = true;
        		}
        		else
        			break;
        	}
        	
        	// A device is kept only when at least one kept reading beats threshold - 3, and it is
        	// keyed by the address of its first reading.
        	if(lastestBeaconList.size() > 0 && needProcessed == true)
        		newBeaconList.put(((PriviLin)lastestBeaconList.get(0)).getDeviceAddress(), lastestBeaconList);
        	
        	mac.equals("19:18:FC:00:7D:63");
        }
        
        //对每个设备的最近记录进行判定
        List normalBeaconValueList = new ArrayList();
        for(Map.Entry<String, LinkedList> entry: newBeaconList.entrySet())
        {
        	NearbyBeacon baseBeacon = new NearbyBeacon(this, (PriviLin)entry.getValue().get(0));
        	int count = 0;
        	boolean decFlag = true;
        	boolean greatFlag = false;
        	int greatCount = 0;
        	
        	//逻辑1 - 信号是否单调递减
        	for(int i = 0; i < entry.getValue().size(); i++)
        	{
        		//第一条记录的信号是否高于阈值+1
        		if(i == 0 && ((PriviLin)entry.getValue().get(i)).getRssi() > threshold + 1) 
        		{
        			greatFlag = true;
        		}
        		
        		//那么就统计信标突破数量，突破阈值-3
        		if(((PriviLin)entry.getValue().get(i)).getRssi() > threshold - 3)
        		{
        			greatCount++;
        		}
        		
        		// count grows while each reading is at or below the one before it; the first rise
        		// stops it for good.
        		if(i != 0)
        		{
        			if(decFlag == true && ((PriviLin)entry.getValue().get(i-1)).getRssi() - ((PriviLin)entry.getValue().get(i)).getRssi() >= 0)
        				count++;
        			else
        				decFlag = false;
        		}
        	}
        	
        	//如果实时信号是递减的
        	if(decFlag == true && count >= 2)
        		baseBeacon.setNearbyType(1);
        	else if(greatFlag == true && greatCount>= 2)
        		baseBeacon.setNearbyType(2);
        	else
        		continue;
        	
        	normalBeaconValueList.add(baseBeacon);
        }
        
        //按RSSI从高到低排序
        Collections.sort(normalBeaconValueList, new NearbyBeaconComparator(this));

        
        int maxRssi = 0;
        List baseNormalBeaconValueList = new ArrayList();
        // Walks the sorted list and stops at the first beacon more than 5 below its predecessor.
        // maxRssi ends as the RSSI of the last beacon kept.
        for(int i = 0; i < normalBeaconValueList.size(); i++)
        {
        	//逻辑2 - 只保留与前一个信标信号相差不超过5的信标
        	if(i != 0 && ((NearbyBeacon)normalBeaconValueList.get(i-1)).getRssi() - (((NearbyBeacon)normalBeaconValueList.get(i))).getRssi() > 5)
        		break;
        	
        	baseNormalBeaconValueList.add(normalBeaconValueList.get(i));
        	maxRssi = ((NearbyBeacon)normalBeaconValueList.get(i)).getRssi();
        }
        
        int weightCount = 0;
        // An empty list leaves maxRssi at 0 and skips weighting. Weight is RSSI minus maxRssi,
        // plus 3 for type 1 or plus 1 for type 2. For example, kept beacons at -60 (type 1) and
        // -63 (type 2) give maxRssi -63 and weights 6 and 1.
        for(int i = 0; maxRssi != 0 && i < baseNormalBeaconValueList.size(); i++)
        {
        	if(((NearbyBeacon)baseNormalBeaconValueList.get(i)).getNearbyType() == 1)
        		((NearbyBeacon)baseNormalBeaconValueList.get(i)).setWeight(((NearbyBeacon)baseNormalBeaconValueList.get(i)).getRssi() - maxRssi + 3);
        	else
        		((NearbyBeacon)baseNormalBeaconValueList.get(i)).setWeight(((NearbyBeacon)baseNormalBeaconValueList.get(i)).getRssi() - maxRssi + 1);	
        	
        	if(((NearbyBeacon)baseNormalBeaconValueList.get(i)).getWeight() > weightCount)
        		weightCount = ((NearbyBeacon)baseNormalBeaconValueList.get(i)).getWeight();
        }
        
        // weightCount only takes positive weights, so zero means nothing scored, and an empty list
        // is returned.
        if(weightCount == 0)
        	return lastBeacons;
        
        float top;
        for(int i = 0; i < baseNormalBeaconValueList.size(); i++)
        {
        	top = ((float)((NearbyBeacon)baseNormalBeaconValueList.get(i)).getWeight()) / weightCount;
        	// Scales each weight by the largest and rounds to two decimals: 1 / 6 = 0.1667 becomes
        	// 0.17.
        	top = (float)Math.round(top * 100) / 100;
        	((NearbyBeacon)baseNormalBeaconValueList.get(i)).setPushWeight(top);
        	// The result holds new PriviLin objects, not the NearbyBeacon wrappers.
        	lastBeacons.add(new PriviLin(((NearbyBeacon)baseNormalBeaconValueList.get(i)).getBeacon()));
        }
        
        //按推送权重排序
        Collections.sort(lastBeacons, new BeaconWeightComparator(this));
		return lastBeacons;
	}
	
	/**
	 * 设置界定信标是否“附近”的场强
	 * @param nearbyRssiThreshold 界定信标是否“附近”的场强（RSSI），小于此阈值的，不认为是“附近的”信标
	 */
	public void setThreshold(PriviLinNearbyThreshold nearbyRssiThreshold)
	{
		nearbyThreshold = nearbyRssiThreshold;
		updateNearbyRssi();
	}
	
	/**
	 * 设置手机校准的场强
	 * @param measuredPower 手机校准的场强
	 */
	public void setPhoneMeasuredPower(int measuredPower)
	{
		this.measuredPower = measuredPower;
		updateNearbyRssi();
	}
}
