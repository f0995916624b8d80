/*
 * Holds twenty String values and one list of PosPayWay entries as a plain bean, each field with a
 * getter and a setter and no logic, checks or defaults, so every field reads null until set. It
 * extends BaseEntity and is Serializable. With no declared serialVersionUID, its serialized form
 * is tied to this exact set of fields and types, so a change here needs matching senders and
 * readers. Field order and accessor order differ, so locate accessors by name.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginB extends BaseEntity implements Serializable{
    private String upgrade;
    private String url;
    private String upmsg;
    private String oname;
    private String opriv;
    private String usermsg;
    private String osyjid;
    private String omktname;
    private String ojygs;
    private String oserver;
    private String oalpay;
    private String wxappid;
    private String wxmch_id;
    private String wxsign;
    private  String opara;
    private String mkinfomsg;
    private  String omktid;
    /**
     * The only field that is not a String; it is null until setOpmlist is called, not an empty
     * list.
     */
    private ArrayList<PosPayWay>  opmlist;
    /**
     * Because the field name already begins with get, its accessors are getGetmkinfo and
     * setGetmkinfo; renaming the field means renaming both to keep the pair matched.
     */
    private String getmkinfo;
    private  String vertifyuser;
    private String judgepassword;

    public String getJudgepassword() {
        return judgepassword;
    }

    public void setJudgepassword(String judgepassword) {
        this.judgepassword = judgepassword;
    }

    public String getVertifyuser() {
        return vertifyuser;
    }

    public void setVertifyuser(String vertifyuser) {
        this.vertifyuser = vertifyuser;
    }

    public String getGetmkinfo() {
        return getmkinfo;
    }

    public void setGetmkinfo(String getmkinfo) {
        this.getmkinfo = getmkinfo;
    }

    public String getUpmsg() {
        return upmsg;
    }

    public void setUpmsg(String upmsg) {
        this.upmsg = upmsg;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getOpriv() {
        return opriv;
    }

    public void setOpriv(String opriv) {
        this.opriv = opriv;
    }

    public String getUsermsg() {
        return usermsg;
    }

    public void setUsermsg(String usermsg) {
        this.usermsg = usermsg;
    }

    public String getOsyjid() {
        return osyjid;
    }

    public void setOsyjid(String osyjid) {
        this.osyjid = osyjid;
    }

    public String getOmktname() {
        return omktname;
    }

    public void setOmktname(String omktname) {
        this.omktname = omktname;
    }

    public String getOjygs() {
        return ojygs;
    }

    public void setOjygs(String ojygs) {
        this.ojygs = ojygs;
    }

    public String getOserver() {
        return oserver;
    }

    public void setOserver(String oserver) {
        this.oserver = oserver;
    }

    public String getOalpay() {
        return oalpay;
    }

    public void setOalpay(String oalpay) {
        this.oalpay = oalpay;
    }

    public String getWxappid() {
        return wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public String getWxmch_id() {
        return wxmch_id;
    }

    public void setWxmch_id(String wxmch_id) {
        this.wxmch_id = wxmch_id;
    }

    public String getWxsign() {
        return wxsign;
    }

    public void setWxsign(String wxsign) {
        this.wxsign = wxsign;
    }

    public String getOpara() {
        return opara;
    }

    public void setOpara(String opara) {
        this.opara = opara;
    }

    public String getMkinfomsg() {
        return mkinfomsg;
    }

    public void setMkinfomsg(String mkinfomsg) {
        this.mkinfomsg = mkinfomsg;
    }

    public String getOmktid() {
        return omktid;
    }

    public void setOmktid(String omktid) {
        this.omktid = omktid;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing entries changes the list this
     * LoginB holds.
     */
    public ArrayList<PosPayWay> getOpmlist() {
        return opmlist;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so both sides share one list and later
     * edits by either are seen by the other.
     */
    public void setOpmlist(ArrayList<PosPayWay> opmlist) {
        this.opmlist = opmlist;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
