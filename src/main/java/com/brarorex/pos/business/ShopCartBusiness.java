/*
 * Prepares cart data and the string parameter maps for the cart, order creation, order
 * confirmation and coupon changes. Store, till and operator values come from SPHelper preferences,
 * each defaulting to an empty string, while goods and coupon data are turned into JSON with
 * fastjson. Coupon changes follow one path: an electronic or paper coupon is first converted to an
 * OperateEcoCoupon with an add or remove flag, and then the ConfirmOrder-based map is built around
 * it.
 */
package com.brarorex.pos.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.brarorex.pos.helper.SPHelper;
import com.brarorex.pos.model.vo.ConfirmOrder;
import com.brarorex.pos.model.vo.EcoCoupon;
import com.brarorex.pos.model.vo.GoodCartShow;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.GoodsStrcutured;
import com.brarorex.pos.model.vo.OperateEcoCoupon;
import com.brarorex.pos.model.vo.PaperCoupon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopCartBusiness {
	private Context context;

	public ShopCartBusiness(Context context) {
		this.context = context;
	}

	/**
	 * Merges one goods entry into the cart list in place and returns that same list. An entry with
	 * a matching O_code is updated instead of appended: quantities are added exactly as
	 * BigDecimal, for example Vsl 2 plus 1.5 gives 3.5, and Vlszk is taken from the new entry.
	 * Only the first match is merged, and both Vsl values must parse as numbers or a
	 * NumberFormatException is thrown.
	 */
	public ArrayList<Goods> refreshGoodsList(Goods goods,
			ArrayList<Goods> goodslist) {

		if (goodslist.size() == 0) {
			goodslist.add(goods);
			return goodslist;
		}

		for (int i = 0; i < goodslist.size(); i++) {
			Goods item = goodslist.get(i);
			if (item.getO_code().equals(goods.getO_code())) {
				item.setVsl((new BigDecimal(item.getVsl())).add(
						new BigDecimal(goods.getVsl())) + "");
				item.setVlszk(goods.getVlszk());
				goodslist.set(i, item);
				return goodslist;
			}
		}

		goodslist.add(goods);
		return goodslist;
	}

	/**
	 * Builds the cart request from the store and till ids, the operator number, and the whole
	 * goods list serialized with getPosProfilter, so that error and outer-instance fields stay out
	 * of the JSON.
	 */
	public HashMap<String, String> restructureCartParms(ArrayList<Goods> datas) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ojygs",
				SPHelper.getString(context, SPHelper.ojygs, ""));
		params.put("omktid",
				SPHelper.getString(context, SPHelper.omktid, ""));
		params.put("osyjid",
				SPHelper.getString(context, SPHelper.osyjid, ""));
		params.put("voperid",
				SPHelper.getString(context, SPHelper.userNumber, ""));
		params.put(
						"goods",
						JSON.toJSONString(datas, getPosProfilter(),
								new SerializerFeature[0]));

		return params;
	}

	/**
	 * Null or empty input gives null, not an empty list, so callers must check before iterating.
	 */
	public ArrayList<GoodCartShow> StringToGoods(String goodsString) {
		if (null == goodsString || "".equals(goodsString))
			return null;
		ArrayList<GoodCartShow> list = (ArrayList<GoodCartShow>) JSON
				.parseArray(goodsString, GoodCartShow.class);
		return list;
	}

	/**
	 * Order-creation parameters for a GoodsStrcutured: the operator number fills both vsyyh and
	 * userID, vdjlb is always 1, and the remaining fields are copied straight from the model.
	 */
	public HashMap<String, String> createOrderParms(GoodsStrcutured model,
			String userCardNo, String cardGroup) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vtest",
				SPHelper.getString(context, SPHelper.test, "").trim());
		params.put("vmktid",
				SPHelper.getString(context, SPHelper.omktid, ""));
		params.put("vsyjh",
				SPHelper.getString(context, SPHelper.osyjid, ""));
		params.put("vdjlb", "1");
		params.put("vsyyh",
				SPHelper.getString(context, SPHelper.userNumber, ""));
		params.put("userID",
				SPHelper.getString(context, SPHelper.userNumber, ""));
		params.put("vhykh", userCardNo);
		params.put("vhyjb", cardGroup);
		params.put("zj", model.getZj());
		params.put("vhjzke", model.getVhjzke());
		params.put("vhyzke", model.getVhyzke());
		params.put("vyhzke", model.getVyhzke());
		params.put("vlszke", model.getVlszke());
		params.put("vrlzke", model.getVrlzke());
		params.put("vpmzke", model.getVpmzke());
		params.put("goods", model.getGoods());

		return params;
	}
	
	/**
	 * Same keys as the GoodsStrcutured overload, plus qzke, pmispop, and the dqinfo and zqinfo
	 * values as JSON.
	 */
	public HashMap<String, String> createOrderParms(ConfirmOrder model,
			String userCardNo, String cardGroup) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vtest",
				SPHelper.getString(context, SPHelper.test, "").trim());
		params.put("vmktid",
				SPHelper.getString(context, SPHelper.omktid, ""));
		params.put("vsyjh",
				SPHelper.getString(context, SPHelper.osyjid, ""));
		params.put("vdjlb", "1");
		params.put("vsyyh",
				SPHelper.getString(context, SPHelper.userNumber, ""));
		params.put("userID",
				SPHelper.getString(context, SPHelper.userNumber, ""));
		params.put("vhykh", userCardNo);
		params.put("vhyjb", cardGroup);
		params.put("zj", model.getZj());
		params.put("vhjzke", model.getVhjzke());
		params.put("vhyzke", model.getVhyzke());
		params.put("vyhzke", model.getVyhzke());
		params.put("vlszke", model.getVlszke());
		params.put("vrlzke", model.getVrlzke());
		params.put("vpmzke", model.getVpmzke());
		params.put("qzke", model.getQzke());
		params.put("goods", model.getGoods());
		params.put("pmispop", model.getPmispop());
		
		String dqinfo = JSON.toJSONString(model.getDqinfo());
		// Serializing a null value yields the text null, which is sent as an empty string instead.
		dqinfo = (null == dqinfo || "null".equals(dqinfo)) ? "" : dqinfo;
		params.put("dqinfo", dqinfo);
		
		String zqinfo = JSON.toJSONString(model.getZqinfo());
		zqinfo = (null == zqinfo || "null".equals(zqinfo)) ? "" : zqinfo;
		params.put("zqinfo", zqinfo);
		
		return params;
	}

	/**
	 * Confirmation uses different key names from order creation: the same store and till values go
	 * out as vjygs, vmkt and osyjid, the total goes out as goodszj, and issq is passed through
	 * unchanged.
	 */
	public HashMap<String, String> confirmOrderParms(GoodsStrcutured model,
			String userCardNo, String issq) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("issq", issq);
		params.put("vjygs",
				SPHelper.getString(context,
						SPHelper.ojygs, ""));
		params.put("vmkt",
				SPHelper.getString(context, SPHelper.omktid, ""));
		params.put("osyjid",
				SPHelper.getString(context, SPHelper.osyjid, ""));
		params.put("voperid",
				SPHelper.getString(context, SPHelper.userNumber, ""));
		params.put("vhykh", userCardNo);
		params.put("goodszj", model.getZj());
		params.put("vhjzke", model.getVhjzke());
		params.put("goods", model.getGoods());
		params.put("vhyzke", model.getVhyzke());
		params.put("vyhzke", model.getVyhzke());
		params.put("vlszke", model.getVlszke());
		params.put("vrlzke", model.getVrlzke());
		params.put("vpmzke", model.getVpmzke());

		return params;
	}

	/**
	 * Filter for fastjson that drops any property named error or this$0, the latter being the
	 * hidden reference an inner-class instance keeps to its outer object; names match
	 * case-insensitively.
	 */
	public static PropertyFilter getPosProfilter() {
		PropertyFilter profilter = new PropertyFilter() {
			public boolean apply(Object o, String s, Object o1) {
				if (s.equalsIgnoreCase("error")
						|| (s.equalsIgnoreCase("this$0")))
					return false;
				return true;
			}
		};
		return profilter;
	}
	
	/**
	 * Electronic coupons get type 1 and an empty billno. Only the exact text add marks the coupon
	 * as used; any other operation, including null, sets isused to 0.
	 */
	public OperateEcoCoupon couponToOperation(EcoCoupon coupon,String operation){
		OperateEcoCoupon operate = new OperateEcoCoupon();
		operate.setBak1(coupon.getBak1());
		operate.setBak2(coupon.getBak2());
		operate.setIschoice(coupon.getIschoice());
		if ("add".equals(operation)) {
			operate.setIsused(1);
		} else {
			operate.setIsused(0);
		}
		operate.setOperation(operation);
		operate.setQkyje(coupon.getQkyje());
		operate.setQname(coupon.getQname());
		operate.setQye(coupon.getQye());
		operate.setQzhong(coupon.getQzhong());
		operate.setType(1);
		operate.setRownum("1");
		operate.setBillno("");
		operate.setId(coupon.getId());
		operate.setManje(coupon.getManje());
		operate.setYongje(coupon.getYongje());
		return operate;
	}
		
	//电子券操作刷新付款信息
	public HashMap<String, String> getRefreshConfirmOrderParms(ConfirmOrder model, EcoCoupon coupon, String operation){
		if (coupon == null) {
			return null;
		}
		
		OperateEcoCoupon item = couponToOperation(coupon, operation);
				
		return getRefreshConfirmOrderParms(model, item);
	}

	// 纸券操作刷新付款信息
	public HashMap<String, String> getRefreshConfirmOrderParms(
			ConfirmOrder model, PaperCoupon coupon, String operation) {
		if (coupon == null) {
			return null;
		}

		OperateEcoCoupon item = new OperateEcoCoupon();

		item.setBak1(coupon.getBak1());
		item.setBak2(coupon.getBak2());
		item.setIschoice(coupon.getIschoice());
		if ("add".equals(operation)) {
			item.setIsused(1);
		} else {
			item.setIsused(0);
		}
		item.setOperation(operation);
		item.setQkyje(coupon.getQkyje());
		item.setQname(coupon.getQname());
		item.setQye(coupon.getQye());
		item.setQzhong(coupon.getQzhong());
		// Paper coupons are marked type 2 and keep their own bill number; otherwise the mapping
		// matches couponToOperation.
		item.setType(2);
		item.setRownum("1");
		item.setBillno(coupon.getBillno());
		item.setId(coupon.getId());
		item.setManje(coupon.getManje());
		item.setYongje(coupon.getYongje());
		
		return getRefreshConfirmOrderParms(model, item);
	}

	/**
	 * Returns null when either argument is null. Unlike the other builders, it takes the store,
	 * till and operator values from the ConfirmOrder itself rather than from SPHelper, and it
	 * sends the single coupon operation as qinfo, serialized without the property filter.
	 */
	public HashMap<String, String> getRefreshConfirmOrderParms(
			ConfirmOrder model, OperateEcoCoupon coupon) {
		if (model == null || coupon == null)
			return null;

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vjygs", model.getVjygs());
		params.put("vmkt", model.getVmkt());
		params.put("osyjid", model.getOsyjid());
		params.put("voperid", model.getVoperid());
		params.put("vhykh", model.getVhykh());
		params.put("paymode", model.getPaymode());
		params.put("pmispop", model.getPmispop());

		String couponStr = JSON.toJSONString(coupon);

		params.put("qinfo", couponStr);
		params.put("goods", model.getGoods());

		String dqinfo = JSON.toJSONString(model.getDqinfo());
		dqinfo = (null == dqinfo || "null".equals(dqinfo)) ? "" : dqinfo;
		params.put("dqinfo", dqinfo);
		
		String zqinfo = JSON.toJSONString(model.getZqinfo());
		zqinfo = (null == zqinfo || "null".equals(zqinfo)) ? "" : zqinfo;
		params.put("zqinfo", zqinfo);

		return params;
	}
}
