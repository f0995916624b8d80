/*
 * Plain holder for one change record: dates and times, ids, a memo and a value as strings, plus
 * two int fields.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so the runtime computes one from the
 * class's members. Any change to them alters it, and streams written before the change will not
 * read back.
 */
public class CustGrowthNew implements Serializable {
    /**
     * cgltot and cglseq are ints and read 0 when unset. The other fields are strings and read
     * null, including cglvalue, which must be parsed before arithmetic.
     */
    private int cgltot;
    private String cglstime;
    private String cglgtime;
    private int cglseq;
    /**
     * 数据日期
     */
    private String cgldate;
    /**
     * 客户编号
     */
    private String cglcid;
    /**
     * 商户编号
     */
    private String cglmid;
    /**
     * 变化说明
     */
    private String cglmemo;
    /**
     * 变化值
     */
    private String cglvalue;

    public int getCgltot() {
        return cgltot;
    }
    public void setCgltot(int cgltot) {
        this.cgltot = cgltot;
    }
    public String getCglstime() {
        return cglstime;
    }
    public void setCglstime(String cglstime) {
        this.cglstime = cglstime;
    }
    public String getCglgtime() {
        return cglgtime;
    }
    public void setCglgtime(String cglgtime) {
        this.cglgtime = cglgtime;
    }
    public int getCglseq() {
        return cglseq;
    }
    public void setCglseq(int cglseq) {
        this.cglseq = cglseq;
    }
    public String getCgldate() {
        return cgldate;
    }
    public void setCgldate(String cgldate) {
        this.cgldate = cgldate;
    }
    public String getCglcid() {
        return cglcid;
    }
    public void setCglcid(String cglcid) {
        this.cglcid = cglcid;
    }
    public String getCglmid() {
        return cglmid;
    }
    public void setCglmid(String cglmid) {
        this.cglmid = cglmid;
    }
    public String getCglmemo() {
        return cglmemo;
    }
    public void setCglmemo(String cglmemo) {
        this.cglmemo = cglmemo;
    }
    public String getCglvalue() {
        return cglvalue;
    }
    public void setCglvalue(String cglvalue) {
        this.cglvalue = cglvalue;
    }
    
    
}
