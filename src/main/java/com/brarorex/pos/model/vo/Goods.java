/*
 * Holds a product record as a mutable bean: thirty-six private fields, each with a plain getter
 * and setter, plus two nested Serializable classes whose lists are reached through goodyx and
 * goodyq. No value is validated or derived here. Numeric-looking data is held as String, and only
 * into_ret and vrowno are int. Callers fill and read the fields in any order, since no method
 * depends on another.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable with no declared serialVersionUID, its stream identity is computed from the
 * class shape. Adding, removing or retyping any field below changes that identity, and older
 * serialized copies then no longer read back.
 */
public class Goods extends BaseEntity implements Serializable{
    private String o_barcode;
    private String o_gz;
    private String o_code;
    private String o_uid;
    private String o_type;
    private String o_name;
    private String o_catid;
    private String o_ppcode;
    private String o_unit;
    private String o_bzhl;
    private String o_lsj;
    private String o_kcsl;
    /**
     * Primitive int, so it reads 0 until set and a stored 0 cannot be told apart from a value
     * never assigned; no particular value is given meaning inside this class.
     */
    private int into_ret;
    private String o_msg;
    private String o_fqrule;
    private String o_sqrule;
    private String o_pminfo;
    private String o_mjinfo;
    private String o_zkinfo;
    /**
     * Separate from vcjje further down; this class never copies one into the other or checks that
     * they agree.
     */
    private String o_cjj;
    private String chno;
    private String vsl;
    private String  vyyyh;//营业员号
    /**
     * Like into_ret, this defaults to 0, so row numbering that starts at 0 would look the same as
     * an unset row.
     */
    private int vrowno;//序号
    private String vlszk; //临时折扣
    private String cxtype;//促销类型
    private String vhypopno;//会员促销单号
    /**
     * vpopno, vpmpopno and vrlpopno each sit beside a matching zkfd field, while vhypopno has
     * none; setting one of a pair never touches its partner, so callers must keep both in step.
     */
    private String vpopno;//商品促销单号
    private String vpopzkfd;//商品折扣分单
    private String vpmpopno;//金额满减促销单号
    private String vpmpopzkfd;//金额满减折扣分单
    private String vrlpopno;//组合促销单号
    private String vrlpopzkfd;//组合促销折扣分单
    private String vcjje;
    /**
     * Both lists start null, not empty, until their setters are called, so code walking them must
     * check for null first.
     */
    private ArrayList<GoodYx> goodyx;
    private ArrayList<Goodyq> goodyq;

    public String getVcjje() {
        return vcjje;
    }

    public void setVcjje(String vcjje) {
        this.vcjje = vcjje;
    }

    public int getInto_ret() {
        return into_ret;
    }

    public void setInto_ret(int into_ret) {
        this.into_ret = into_ret;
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

    public String getO_type() {
        return o_type;
    }

    public void setO_type(String o_type) {
        this.o_type = o_type;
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

    public String getO_kcsl() {
        return o_kcsl;
    }

    public void setO_kcsl(String o_kcsl) {
        this.o_kcsl = o_kcsl;
    }

    public String getO_msg() {
        return o_msg;
    }

    public void setO_msg(String o_msg) {
        this.o_msg = o_msg;
    }

    public String getO_fqrule() {
        return o_fqrule;
    }

    public void setO_fqrule(String o_fqrule) {
        this.o_fqrule = o_fqrule;
    }

    public String getO_sqrule() {
        return o_sqrule;
    }

    public void setO_sqrule(String o_sqrule) {
        this.o_sqrule = o_sqrule;
    }

    public String getO_pminfo() {
        return o_pminfo;
    }

    public void setO_pminfo(String o_pminfo) {
        this.o_pminfo = o_pminfo;
    }

    public String getO_mjinfo() {
        return o_mjinfo;
    }

    public void setO_mjinfo(String o_mjinfo) {
        this.o_mjinfo = o_mjinfo;
    }

    public String getO_zkinfo() {
        return o_zkinfo;
    }

    public void setO_zkinfo(String o_zkinfo) {
        this.o_zkinfo = o_zkinfo;
    }

    public String getO_cjj() {
        return o_cjj;
    }

    public void setO_cjj(String o_cjj) {
        this.o_cjj = o_cjj;
    }

    public String getChno() {
        return chno;
    }

    public void setChno(String chno) {
        this.chno = chno;
    }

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

    public int getVrowno() {
        return vrowno;
    }

    public void setVrowno(int vrowno) {
        this.vrowno = vrowno;
    }

    public String getVlszk() {
        return vlszk;
    }

    public void setVlszk(String vlszk) {
        this.vlszk = vlszk;
    }

    public String getCxtype() {
        return cxtype;
    }

    public void setCxtype(String cxtype) {
        this.cxtype = cxtype;
    }

    public String getVhypopno() {
        return vhypopno;
    }

    public void setVhypopno(String vhypopno) {
        this.vhypopno = vhypopno;
    }

    public String getVpopno() {
        return vpopno;
    }

    public void setVpopno(String vpopno) {
        this.vpopno = vpopno;
    }

    public String getVpopzkfd() {
        return vpopzkfd;
    }

    public void setVpopzkfd(String vpopzkfd) {
        this.vpopzkfd = vpopzkfd;
    }

    public String getVpmpopno() {
        return vpmpopno;
    }

    public void setVpmpopno(String vpmpopno) {
        this.vpmpopno = vpmpopno;
    }

    public String getVpmpopzkfd() {
        return vpmpopzkfd;
    }

    public void setVpmpopzkfd(String vpmpopzkfd) {
        this.vpmpopzkfd = vpmpopzkfd;
    }

    public String getVrlpopno() {
        return vrlpopno;
    }

    public void setVrlpopno(String vrlpopno) {
        this.vrlpopno = vrlpopno;
    }

    public String getVrlpopzkfd() {
        return vrlpopzkfd;
    }

    public void setVrlpopzkfd(String vrlpopzkfd) {
        this.vrlpopzkfd = vrlpopzkfd;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this Goods.
     */
    public ArrayList<GoodYx> getGoodyx() {
        return goodyx;
    }

    /**
     * Keeps the caller's list reference as is, so later edits the caller makes to that list show
     * through this object.
     */
    public void setGoodyx(ArrayList<GoodYx> goodyx) {
        this.goodyx = goodyx;
    }

    public ArrayList<Goodyq> getGoodyq() {
        return goodyq;
    }

    public void setGoodyq(ArrayList<Goodyq> goodyq) {
        this.goodyq = goodyq;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing Goods, written as goods.new
     * GoodYx(). Each instance keeps a hidden reference to that Goods, which Java serialization
     * writes out together with it.
     */
    public class GoodYx implements  Serializable{
              private String  no;
              private String  name;
              /**
               * int, so it reads 0 until set; nothing here restricts it to particular values.
               */
              private int implement;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public int getImplement() {
            return implement;
        }

        public void setImplement(int implement) {
            this.implement = implement;
        }

    }

    /**
     * Also an inner class bound to an enclosing Goods. It shares name and implement with GoodYx,
     * but the two have no common type, so code handling both lists must treat them separately.
     */
    public  class  Goodyq  implements   Serializable{
              private  String name;
              private  int implement;
              /**
               * qzhong, manje, yongje and qkyje are Strings stored as given; no check, parsing or
               * relation between them is enforced here.
               */
              private  String qzhong;
              private  String manje;
              private  String yongje;
              private  String qkyje;
              /**
               * bak1 and bak2 are only stored and returned; nothing in this class reads them.
               */
              private  String bak1;
              private  String bak2;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImplement() {
            return implement;
        }

        public void setImplement(int implement) {
            this.implement = implement;
        }

        public String getQzhong() {
            return qzhong;
        }

        public void setQzhong(String qzhong) {
            this.qzhong = qzhong;
        }

        public String getManje() {
            return manje;
        }

        public void setManje(String manje) {
            this.manje = manje;
        }

        public String getYongje() {
            return yongje;
        }

        public void setYongje(String yongje) {
            this.yongje = yongje;
        }

        public String getQkyje() {
            return qkyje;
        }

        public void setQkyje(String qkyje) {
            this.qkyje = qkyje;
        }

        public String getBak1() {
            return bak1;
        }

        public void setBak1(String bak1) {
            this.bak1 = bak1;
        }

        public String getBak2() {
            return bak2;
        }

        public void setBak2(String bak2) {
            this.bak2 = bak2;
        }
    }
}
