/*
 * Holds one cart row as twenty String fields, each with a public getter and setter and nothing
 * else. Numeric-looking values stay exactly the text a caller set, so whoever computes with them
 * must parse them. Unlike Goods, GoodsStrcutured, LoginB and Member, it does not extend
 * BaseEntity. Its o_ fields plus vcjje, vsl, vyyyh, vlszk and vrlpopno match Goods by name and
 * type, while vcjjg, vcustzk, vpopzk, vpmpopzk and vrlpopzk have no field of that name there.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

/**
 * Describe:传到后，台前面数据的处理展示
 */

public class GoodCartShow implements Serializable{
         /**
          * No constructor or initializer sets any field, so a getter called before its setter
          * returns null. The class is Serializable with no declared serialVersionUID, so the
          * runtime derives one from these fields; adding, removing or retyping any of them stops
          * older serialized copies from reading back.
          */
         private String o_barcode;
         private String o_gz;
         private String o_code;
         private String o_uid;
         private String o_name;
         private String o_catid;
         private String o_ppcode;
         private String o_unit;
         private String o_bzhl;
         /**
          * Kept as text like every other field here, so a value such as "12.50" is stored and
          * returned unchanged, with no rounding, trimming or number check.
          */
         private String o_lsj;
         private String vcjje;//差价金额
         private String vcjjg;//差价价格
         private String vcustzk;
         private String vpopzk;
         private String vpmpopzk;
         private String vrlpopno;
         private String vrlpopzk;
         private String vsl;
         private String  vyyyh;//营业员号
        private String vlszk; //临时折扣



    /**
     * Getters hand back the stored reference and setters accept any text, null or empty included,
     * so this class keeps no rule on its values and the order of calls does not matter.
     */
    public String getVsl() {
        return vsl;
    }

    public void setVsl(String vsl) {
        this.vsl = vsl;
    }

    public String getVyyyh() {
        return vyyyh;
    }

    public void setVyyyh(String vyyyh) {
        this.vyyyh = vyyyh;
    }

    public String getVlszk() {
        return vlszk;
    }

    public void setVlszk(String vlszk) {
        this.vlszk = vlszk;
    }

    public String getO_barcode() {
        return o_barcode;
    }

    public void setO_barcode(String o_barcode) {
        this.o_barcode = o_barcode;
    }

    public String getO_gz() {
        return o_gz;
    }

    public void setO_gz(String o_gz) {
        this.o_gz = o_gz;
    }

    public String getO_code() {
        return o_code;
    }

    public void setO_code(String o_code) {
        this.o_code = o_code;
    }

    public String getO_uid() {
        return o_uid;
    }

    public void setO_uid(String o_uid) {
        this.o_uid = o_uid;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public String getO_catid() {
        return o_catid;
    }

    public void setO_catid(String o_catid) {
        this.o_catid = o_catid;
    }

    public String getO_ppcode() {
        return o_ppcode;
    }

    public void setO_ppcode(String o_ppcode) {
        this.o_ppcode = o_ppcode;
    }

    public String getO_unit() {
        return o_unit;
    }

    public void setO_unit(String o_unit) {
        this.o_unit = o_unit;
    }

    public String getO_bzhl() {
        return o_bzhl;
    }

    public void setO_bzhl(String o_bzhl) {
        this.o_bzhl = o_bzhl;
    }

    public String getO_lsj() {
        return o_lsj;
    }

    public void setO_lsj(String o_lsj) {
        this.o_lsj = o_lsj;
    }

    public String getVcjje() {
        return vcjje;
    }

    public void setVcjje(String vcjje) {
        this.vcjje = vcjje;
    }

    public String getVcjjg() {
        return vcjjg;
    }

    public void setVcjjg(String vcjjg) {
        this.vcjjg = vcjjg;
    }

    public String getVcustzk() {
        return vcustzk;
    }

    public void setVcustzk(String vcustzk) {
        this.vcustzk = vcustzk;
    }

    public String getVpopzk() {
        return vpopzk;
    }

    public void setVpopzk(String vpopzk) {
        this.vpopzk = vpopzk;
    }

    public String getVpmpopzk() {
        return vpmpopzk;
    }

    public void setVpmpopzk(String vpmpopzk) {
        this.vpmpopzk = vpmpopzk;
    }

    public String getVrlpopno() {
        return vrlpopno;
    }

    public void setVrlpopno(String vrlpopno) {
        this.vrlpopno = vrlpopno;
    }

    public String getVrlpopzk() {
        return vrlpopzk;
    }

    public void setVrlpopzk(String vrlpopzk) {
        this.vrlpopzk = vrlpopzk;
    }
}
