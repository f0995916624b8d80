/*
 * Holds one member record line as seven String fields with plain accessors; amounts, times and the
 * bill number are all unparsed text.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class MemberRecordItem extends BaseEntity implements Serializable {
    /**
     * Fixed at 1, matching the other record classes here; keep it unless older serialized forms
     * should stop loading.
     */
    private static final long serialVersionUID = 1l;
    private String shop_name;
    private String oper_time;
    private String cust_xfje;
    /**
     * cust_curjf and member_curjfye are separate fields, and nothing here derives one from the
     * other or from cust_xfje.
     */
    private String cust_curjf;
    private String member_curjfye;
    private String billno;
    private String strans_name;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public String getCust_xfje() {
        return cust_xfje;
    }

    public void setCust_xfje(String cust_xfje) {
        this.cust_xfje = cust_xfje;
    }

    public String getCust_curjf() {
        return cust_curjf;
    }

    public void setCust_curjf(String cust_curjf) {
        this.cust_curjf = cust_curjf;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    /**
     * Prints five fields only; strans_name and member_curjfye are left out, so log output does not
     * show them.
     */
    @Override
    public String toString() {
        return "MemberRecordItem [shop_name=" + shop_name + ", oper_time=" + oper_time + ", cust_xfje=" + cust_xfje
                + ", cust_curjf=" + cust_curjf + ", billno=" + billno + "]";
    }

    public String getStrans_name() {
        return strans_name;
    }

    public void setStrans_name(String strans_name) {
        this.strans_name = strans_name;
    }

    public String getMember_curjfye() {
        return member_curjfye;
    }

    public void setMember_curjfye(String member_curjfye) {
        this.member_curjfye = member_curjfye;
    }
}
