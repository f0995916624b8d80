/*
 * Turns cart, checkout, suspend and coupon data into flat string maps of request parameters.
 * Store, register and operator fields are filled from PrefStore, and lists or objects are nested
 * as fastjson strings. Goods lists pass through mergeGoods before buildGoodsParams serialises them
 * with the createFieldFilter filter. An EcoCoupon or PaperCoupon is converted to the single
 * OperateEcoCoupon shape and shares buildOperateCouponParams, while parseCartGoods reads the cart
 * reply back into objects. The only state is the Context used for preference reads.
 */
package com.brarorex.pos.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.brarorex.pos.prefs.PrefStore;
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

/**
 * 生成网络请求参数
 */
public class RequestParams2 {

    private Context context ;

    public RequestParams2(Context context){
        this.context = context ;
    }

    /**合并商品信息，有相同商品则追加数量，否则添加新商品**/
    public ArrayList<Goods> mergeGoods(Goods good, ArrayList<Goods> goodList) {
        // An empty list simply receives the good; the loop below would reach the same result.
        if (goodList.size() == 0){
            goodList.add(good);
            return goodList ;
        }


        for(int i = 0; i < goodList.size(); i++){
            Goods goodPo = goodList.get(i) ;
            // Matching uses o_code alone and stops at the first hit, so only one existing entry is
            // ever updated.
            if (goodPo.getO_code().equals(good.getO_code())){
                // Quantities are added as BigDecimal to avoid floating-point rounding, e.g. "1.5"
                // plus "2" stores "3.5". A non-numeric vsl makes the constructor throw
                // NumberFormatException. vlszk is replaced by the incoming good's value, not
                // summed.
                BigDecimal b1 = new BigDecimal(goodPo.getVsl()) ;
                b1=b1.add(new BigDecimal(good.getVsl()));
                goodPo.setVsl(b1+"");
                goodPo.setVlszk(good.getVlszk());
                // The list passed in is modified in place and the same instance is returned.
                goodList.set(i, goodPo);
                return goodList ;
            }
        }

        goodList.add(good);
        return goodList ;
    }
    /**构建添加到购物车的参数**/
    public HashMap<String, String> buildGoodsParams(ArrayList<Goods> goodList){
        HashMap<String, String> mpparas = new HashMap<String, String>();
        mpparas.put("ojygs", PrefStore.getValue(context, PrefStore.ojygs, ""));
        mpparas.put("omktid", PrefStore.getValue(context, PrefStore.omktid, ""));
        mpparas.put("osyjid", PrefStore.getValue(context, PrefStore.osyjid, ""));
        mpparas.put("voperid", PrefStore.getValue(context, PrefStore.userNumberKey, ""));
        // The filter drops error and this$0 properties from each good before serialisation.
        mpparas.put("goods", JSON.toJSONString(goodList, createFieldFilter()));

        return mpparas ;

    }

    /**解析购物车信息**/
    public ArrayList<GoodCartShow> parseCartGoods(String jsonData){
        ArrayList<GoodCartShow> cartGoods = null ;
        // Null or empty input returns null rather than an empty list.
        if (jsonData != null && !"".equals(jsonData)) {
            cartGoods = (ArrayList<GoodCartShow>) JSON.parseArray(jsonData,
                    GoodCartShow.class);
        }
        return cartGoods ;
    }

    /**构建确认结算时的参数**/
    public HashMap<String, String> buildConfirmParams(ConfirmOrder confirmOrder,
                                                      String memcard, String hy) {
        HashMap<String, String> param = new HashMap<String, String>();
        // vtest is trimmed; the other preference values go through as stored, defaulting to "".
        param.put("vtest", PrefStore.getValue(context, PrefStore.testKey, "").trim());
        param.put("vmktid", PrefStore.getValue(context, PrefStore.omktid, ""));
        param.put("vsyjh", PrefStore.getValue(context, PrefStore.osyjid, ""));
        param.put("vdjlb", "1");
        // The user number is sent twice, under vsyyh and under userID.
        param.put("vsyyh", PrefStore.getValue(context, PrefStore.userNumberKey, ""));
        param.put("userID", PrefStore.getValue(context, PrefStore.userNumberKey, ""));
        param.put("vhykh", memcard);
        param.put("vhyjb", hy);
        param.put("zj", confirmOrder.getZj());
        param.put("vhjzke", confirmOrder.getVhjzke());
        param.put("vhyzke", confirmOrder.getVhyzke());
        param.put("vyhzke", confirmOrder.getVyhzke());
        param.put("vlszke", confirmOrder.getVlszke());
        param.put("vrlzke", confirmOrder.getVrlzke());
        param.put("vpmzke", confirmOrder.getVpmzke());
        param.put("qzke", confirmOrder.getQzke());


        param.put("goods", confirmOrder.getGoods()); // 商品信息
        param.put("pmispop", confirmOrder.getPmispop());
        // fastjson writes a null object as the text null, and that text is sent as an empty string
        // instead.
        String jsonStr = JSON.toJSONString(confirmOrder.getDqinfo());
        if (jsonStr == null || "null".equals(jsonStr)) {
            jsonStr = "";
        }
        param.put("dqinfo", jsonStr); // 代券信息
        jsonStr = JSON.toJSONString(confirmOrder.getZqinfo());
        if (jsonStr == null || "null".equals(jsonStr)) {
            jsonStr = "";
        }
        param.put("zqinfo", jsonStr); // 纸券信息

        return param;
    }

    /**构建挂起时请求参数**/
    public HashMap<String, String> buildStructuredParams(GoodsStrcutured strcutured, String memberCard, String type){
        HashMap<String, String> param = new HashMap<String, String>();
        // type is passed through unchanged as issq.
        param.put("issq", type);
        param.put("vjygs", PrefStore.getValue(context, PrefStore.ojygs, ""));
        param.put("vmkt", PrefStore.getValue(context, PrefStore.omktid, ""));
        param.put("osyjid", PrefStore.getValue(context, PrefStore.osyjid, ""));
        param.put("voperid", PrefStore.getValue(context, PrefStore.userNumberKey, ""));
        param.put("vhykh", memberCard);
        param.put("goodszj", strcutured.getZj());
        param.put("vhjzke", strcutured.getVhjzke());
        param.put("goods", strcutured.getGoods());
        param.put("vhyzke", strcutured.getVhyzke());
        param.put("vyhzke", strcutured.getVyhzke());
        param.put("vlszke", strcutured.getVlszke());
        param.put("vrlzke", strcutured.getVrlzke());
        param.put("vpmzke", strcutured.getVpmzke());
        return param ;
    }

    /**
     * 过滤参数属性
     */
    public static PropertyFilter createFieldFilter(){
        // Property names are compared ignoring case, so Error or ERROR are dropped too; this$0 is
        // the synthetic outer-instance field that Java gives inner classes.
        PropertyFilter filter = new PropertyFilter() {
            public boolean apply(Object src, String fieldName, Object fieldValue) {
                if(fieldName.equalsIgnoreCase("error") || fieldName.equalsIgnoreCase("this$0")){
                    return false;
                }else{
                    return true;
                }
            }};

        return filter;
    }

    /**
     * Copies an EcoCoupon into the operation shape with type 1 and an empty billno. isused is 1
     * only for the exact string "add", so null or any other operation gives 0. rownum is always
     * "1".
     */
    public OperateEcoCoupon toOperateCoupon(EcoCoupon coupon, String operate){
        OperateEcoCoupon operateCoupon = new OperateEcoCoupon();
        operateCoupon.setBak1(coupon.getBak1());
        operateCoupon.setBak2(coupon.getBak2());
        operateCoupon.setIschoice(coupon.getIschoice());
        if("add".equals(operate)){
            operateCoupon.setIsused(1);
        }else{
            operateCoupon.setIsused(0);
        }
        operateCoupon.setOperation(operate);
        operateCoupon.setQkyje(coupon.getQkyje());
        operateCoupon.setQname(coupon.getQname());
        operateCoupon.setQye(coupon.getQye());
        operateCoupon.setQzhong(coupon.getQzhong());
        operateCoupon.setType(1);
        operateCoupon.setRownum("1");
        operateCoupon.setBillno("");
        operateCoupon.setId(coupon.getId());
        operateCoupon.setManje(coupon.getManje());
        operateCoupon.setYongje(coupon.getYongje());
        return operateCoupon ;
    }

    /**构建使用代券或消除代券的请求参数
     * @param operation 操作标识 add:使用代券  其他:消除代券
     * **/
    public HashMap<String, String> buildEcoCouponParams(ConfirmOrder order, EcoCoupon coupon, String operation){
        // A null coupon returns null before conversion; buildOperateCouponParams also returns null
        // for a null order.
        if(coupon == null){
            return null ;
        }

        OperateEcoCoupon operateCoupon = toOperateCoupon(coupon, operation) ;
        return buildOperateCouponParams(order, operateCoupon);
    }

    /**
     * Same mapping as toOperateCoupon except that type is 2 and billno is taken from the paper
     * coupon.
     */
    public HashMap<String, String> buildPaperCouponParams(ConfirmOrder order, PaperCoupon coupon, String operation){
        if(coupon == null){
            return null ;
        }

        OperateEcoCoupon operateCoupon = new OperateEcoCoupon();
        operateCoupon.setBak1(coupon.getBak1());
        operateCoupon.setBak2(coupon.getBak2());
        operateCoupon.setIschoice(coupon.getIschoice());
        if("add".equals(operation)){
            operateCoupon.setIsused(1);
        }else{
            operateCoupon.setIsused(0);
        }
        operateCoupon.setOperation(operation);
        operateCoupon.setQkyje(coupon.getQkyje());
        operateCoupon.setQname(coupon.getQname());
        operateCoupon.setQye(coupon.getQye());
        operateCoupon.setQzhong(coupon.getQzhong());
        operateCoupon.setType(2);
        operateCoupon.setRownum("1");
        operateCoupon.setBillno(coupon.getBillno());
        operateCoupon.setId(coupon.getId());
        operateCoupon.setManje(coupon.getManje());
        operateCoupon.setYongje(coupon.getYongje());

        return buildOperateCouponParams(order, operateCoupon);
    }

    /**
     * Order fields come from the ConfirmOrder itself rather than from PrefStore, and null is
     * returned if either argument is null.
     */
    public HashMap<String, String> buildOperateCouponParams(ConfirmOrder order ,OperateEcoCoupon coupon){
        if(order == null || coupon == null){
            return null ;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vjygs", order.getVjygs());
        params.put("vmkt", order.getVmkt());
        params.put("osyjid", order.getOsyjid());
        params.put("voperid", order.getVoperid());
        params.put("vhykh", order.getVhykh());
        params.put("paymode", order.getPaymode());
        params.put("pmispop", order.getPmispop());
        // The coupon goes out whole as qinfo without createFieldFilter, unlike goods in
        // buildGoodsParams.
        String jsonStr = JSON.toJSONString(coupon);
        params.put("qinfo", jsonStr);
        params.put("goods", order.getGoods()); // 商品信息

        // dqinfo and zqinfo follow the same null-to-empty rule as in buildConfirmParams.
        jsonStr = JSON.toJSONString(order.getDqinfo());
        if (jsonStr == null || "null".equals(jsonStr)) {
            jsonStr = "";
        }
        params.put("dqinfo", jsonStr); // 代券信息
        jsonStr = JSON.toJSONString(order.getZqinfo());
        if (jsonStr == null || "null".equals(jsonStr)) {
            jsonStr = "";
        }
        params.put("zqinfo", jsonStr); // 纸券信息
        return params ;
    }
}
