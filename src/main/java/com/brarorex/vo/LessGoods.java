/*
 * Holds one row of shortage data: eight String fields with plain accessors and no logic, so counts
 * and prices are kept as unparsed text.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * Unlike most classes here it does not extend BaseEntity and declares no serialVersionUID, so the
 * JVM derives one from the class shape, and adding or removing a field changes it.
 */
public class LessGoods implements Serializable{
    // 缺货信息

    private String price;
    private String num;
    private String pic;
    /**
     * Kept apart from num and shortnum; nothing here computes one from the others.
     */
    private String lacknum;
    private String orderid;
    private String articleid;
    private String shortnum;
    private String articlename;

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }
    public void setNum(String num) {
        this.num = num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLacknum() {
        return lacknum;
    }

    public void setLacknum(String lacknum) {
        this.lacknum = lacknum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getShortnum() {
        return shortnum;
    }

    public void setShortnum(String shortnum) {
        this.shortnum = shortnum;
    }

    public String getArticlename() {
        return articlename;
    }

    public void setArticlename(String articlename) {
        this.articlename = articlename;
    }
}
