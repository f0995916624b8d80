/*
 * Holds a record of twenty-three String fields, each with a getter and a setter whose parameter is
 * always named value. No logic, parsing or checks run here, so numeric-looking entries stay text
 * and every field reads null until set. Field names begin with upper-case O_, and each accessor
 * repeats that spelling exactly after get or set; renaming a field therefore means renaming both
 * its accessors. It extends BaseEntity and is Serializable without a declared serialVersionUID, so
 * changing the field set changes its serialized identity.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

public class Member extends BaseEntity implements Serializable{
    private String O_Ret;
    private String O_Rcode;
    private String O_Rtype;
    private String O_Rname;
    private String O_Rstatus;
    private String O_Rmaxdate;
    private String O_Rtrack;
    private String O_Rmemo;
    /**
     * O_Rvalue, O_Rvalue1 to O_Rvalue5 and O_Rvalstr1 to O_Rvalstr3 are all Strings. Nothing in
     * this class treats the numbered ones differently from the plain one, and nothing converts
     * between them.
     */
    private String O_Rvalue;
    private String O_Rishy;
    private String O_Riszk;
    private String O_Risjf;
    private String O_Rfunc;
    private String O_Rzkl;
    private String O_Rvalue1;
    private String O_Rvalue2;
    private String O_Rvalue3;
    private String O_Rvalue4;
    private String O_Rvalue5;
    private String O_Rvalstr1;
    private String O_Rvalstr2;
    private String O_Rvalstr3;
    /**
     * The only field without R after the O_ prefix; its accessors follow that same spelling,
     * getO_GradeDesc and setO_GradeDesc, so lookups by the R pattern miss it.
     */
    private String O_GradeDesc;

    public String getO_Ret() {
        return O_Ret;
    }

    /**
     * Stores the given reference unchanged, null or empty text included, as does every setter
     * below; a later call simply replaces the earlier value.
     */
    public void setO_Ret(String value) {
        this.O_Ret = value;
    }

    public String getO_Rcode() {
        return O_Rcode;
    }

    public void setO_Rcode(String value) {
        this.O_Rcode = value;
    }

    public String getO_Rtype() {
        return O_Rtype;
    }

    public void setO_Rtype(String value) {
        this.O_Rtype = value;
    }

    public String getO_Rname() {
        return O_Rname;
    }

    public void setO_Rname(String value) {
        this.O_Rname = value;
    }

    public String getO_Rstatus() {
        return O_Rstatus;
    }

    public void setO_Rstatus(String value) {
        this.O_Rstatus = value;
    }

    public String getO_Rmaxdate() {
        return O_Rmaxdate;
    }

    public void setO_Rmaxdate(String value) {
        this.O_Rmaxdate = value;
    }

    public String getO_Rtrack() {
        return O_Rtrack;
    }

    public void setO_Rtrack(String value) {
        this.O_Rtrack = value;
    }

    public String getO_Rmemo() {
        return O_Rmemo;
    }

    public void setO_Rmemo(String value) {
        this.O_Rmemo = value;
    }

    public String getO_Rvalue() {
        return O_Rvalue;
    }

    public void setO_Rvalue(String value) {
        this.O_Rvalue = value;
    }

    public String getO_Rishy() {
        return O_Rishy;
    }

    public void setO_Rishy(String value) {
        this.O_Rishy = value;
    }

    public String getO_Riszk() {
        return O_Riszk;
    }

    public void setO_Riszk(String value) {
        this.O_Riszk = value;
    }

    public String getO_Risjf() {
        return O_Risjf;
    }

    public void setO_Risjf(String value) {
        this.O_Risjf = value;
    }

    public String getO_Rfunc() {
        return O_Rfunc;
    }

    public void setO_Rfunc(String value) {
        this.O_Rfunc = value;
    }

    public String getO_Rzkl() {
        return O_Rzkl;
    }

    public void setO_Rzkl(String value) {
        this.O_Rzkl = value;
    }

    public String getO_Rvalue1() {
        return O_Rvalue1;
    }

    public void setO_Rvalue1(String value) {
        this.O_Rvalue1 = value;
    }

    public String getO_Rvalue2() {
        return O_Rvalue2;
    }

    public void setO_Rvalue2(String value) {
        this.O_Rvalue2 = value;
    }

    public String getO_Rvalue3() {
        return O_Rvalue3;
    }

    public void setO_Rvalue3(String value) {
        this.O_Rvalue3 = value;
    }

    public String getO_Rvalue4() {
        return O_Rvalue4;
    }

    public void setO_Rvalue4(String value) {
        this.O_Rvalue4 = value;
    }

    public String getO_Rvalue5() {
        return O_Rvalue5;
    }

    public void setO_Rvalue5(String value) {
        this.O_Rvalue5 = value;
    }

    public String getO_Rvalstr1() {
        return O_Rvalstr1;
    }

    public void setO_Rvalstr1(String value) {
        this.O_Rvalstr1 = value;
    }

    public String getO_Rvalstr2() {
        return O_Rvalstr2;
    }

    public void setO_Rvalstr2(String value) {
        this.O_Rvalstr2 = value;
    }

    public String getO_Rvalstr3() {
        return O_Rvalstr3;
    }

    public void setO_Rvalstr3(String value) {
        this.O_Rvalstr3 = value;
    }

    public String getO_GradeDesc() {
        return O_GradeDesc;
    }

    public void setO_GradeDesc(String value) {
        this.O_GradeDesc = value;
    }
}
