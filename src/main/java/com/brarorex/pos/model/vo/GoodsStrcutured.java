/*
 * Gathers ten String values and the int isfullof for a sale, and builds one summary line from five
 * of the String discount fields. isfullof defaults to 0, while every other field starts null until
 * set.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

public class GoodsStrcutured extends BaseEntity implements Serializable {
          private String goods;
          private  String zj;
          private  String vhjzke;//合计折扣额
          private  String vhyzke;//会员折扣额
          private  String vyhzke;//优惠折扣额
          private  String vlszke;//临时折扣额
          private  String vrlzke;//组合促销折扣额
          private  String vpmzke;//价格随量变折扣额
    private  String no; //成功失败标识
    private  int isfullof;  //是否可以折上折
    private  String issqmsg; //授权信息

        /**
         * Has no backing field or setter and rebuilds the text on every call. It takes vhyzke,
         * vyhzke, vlszke, vrlzke and vpmzke in that order, each after its label and separated by
         * four spaces, and leaves out vhjzke, zj, goods, no, isfullof and issqmsg. A null field
         * prints as the word null; with vhyzke "1.50" and the others "0", the text starts
         * 会员折扣额:1.50    优惠折扣额:0.
         */
        public String getSaleOther() {
          String str = "会员折扣额:" + vhyzke+"    优惠折扣额:"+vyhzke+"    临时折扣额:"+vlszke
                       +"    组合促销折扣额:"+vrlzke+"    价随量变折扣额:"+vpmzke;
        return str;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public String getVhjzke() {
        return vhjzke;
    }

    public void setVhjzke(String vhjzke) {
        this.vhjzke = vhjzke;
    }

    public String getVhyzke() {
        return vhyzke;
    }

    public void setVhyzke(String vhyzke) {
        this.vhyzke = vhyzke;
    }

    public String getVyhzke() {
        return vyhzke;
    }

    public void setVyhzke(String vyhzke) {
        this.vyhzke = vyhzke;
    }

    public String getVlszke() {
        return vlszke;
    }

    public void setVlszke(String vlszke) {
        this.vlszke = vlszke;
    }

    public String getVrlzke() {
        return vrlzke;
    }

    public void setVrlzke(String vrlzke) {
        this.vrlzke = vrlzke;
    }

    public String getVpmzke() {
        return vpmzke;
    }

    public void setVpmzke(String vpmzke) {
        this.vpmzke = vpmzke;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getIssqmsg() {
        return issqmsg;
    }

    public void setIssqmsg(String issqmsg) {
        this.issqmsg = issqmsg;
    }

    public int getIsfullof() {
        return isfullof;
    }

    public void setIsfullof(int isfullof) {
        this.isfullof = isfullof;
    }
}
