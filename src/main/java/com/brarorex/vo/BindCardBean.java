/*
 * Holds the result of a card-binding call together with the member profile attached to the card.
 * This covers the success flag and error text, the card number, points and CRM data, the member's
 * name, level, state and balances, and nested carousel, rights-center and card-face objects. Every
 * instance field is private behind a getter and setter pair, and the list and object getters
 * return the stored references, so changes made through them reach the bean. Unset strings and
 * objects stay null, result defaults to false, and type and memberGrowth default to zero.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BindCardBean extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Plain int that defaults to 0; this class puts no limit on which values it takes.
     */
    private int type;
    /**
     * False on a fresh bean, so a bean that was never filled in reads as a failure.
     */
    private boolean result;// 成功或者失败
    private String cardNumber;// 卡号
    /**
     * Points are kept as text, not a number, so any arithmetic needs parsing first; the same holds
     * for cardMsg and the member balances below.
     */
    private String integral;// 积分
    private String cardMsg;// 卡面值
    private String errorMsg;// 回传错误信息
    private String crmCardTrackInfo;// crm卡片信息
    private String crmBindPhone;// crm卡片绑定的手机号
    private String userMain;
    /**
     * These member fields share one declaration, but each still has its own getter and setter
     * below.
     */
    private String memberName, memberLevel, memberState, memberCash, memberFlqYe, levelCode, goUrl;
    /**
     * Null until set; getCarouselVOS returns this same list, so adding to the returned list
     * changes the bean.
     */
    private ArrayList<Advertisement> carouselVOS;

    /**
     * A float, so growth can carry fractions; it is 0.0f on a new bean.
     */
    private float    memberGrowth;
    private RightsCardList rightsCenterVO;
    private RightCardFace cardFace;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This boolean getter uses the is prefix, so bean tools see a property named result.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCardMsg() {
        return cardMsg;
    }

    public void setCardMsg(String cardMsg) {
        this.cardMsg = cardMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCrmBindPhone() {
        return crmBindPhone;
    }

    public void setCrmBindPhone(String crmBindPhone) {
        this.crmBindPhone = crmBindPhone;
    }

    public String getCrmCardTrackInfo() {
        return crmCardTrackInfo;
    }

    public void setCrmCardTrackInfo(String crmCardTrackInfo) {
        this.crmCardTrackInfo = crmCardTrackInfo;
    }

    public String getUserMain() {
        return userMain;
    }

    public void setUserMain(String userMain) {
        this.userMain = userMain;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMemberState() {
        return memberState;
    }

    public void setMemberState(String memberState) {
        this.memberState = memberState;
    }

    public String getMemberCash() {
        return memberCash;
    }

    public void setMemberCash(String memberCash) {
        this.memberCash = memberCash;
    }

    public String getMemberFlqYe() {
        return memberFlqYe;
    }

    public void setMemberFlqYe(String memberFlqYe) {
        this.memberFlqYe = memberFlqYe;
    }

    /**
     * Covers type through memberFlqYe only, leaving out levelCode, goUrl, carouselVOS,
     * memberGrowth, rightsCenterVO and cardFace. Null fields print as the word null, so a new bean
     * gives "BindCardBean [type=0, result=false, cardNumber=null, ...]".
     */
    @Override
    public String toString() {
        return "BindCardBean [type=" + type + ", result=" + result + ", cardNumber=" + cardNumber + ", integral="
                + integral + ", cardMsg=" + cardMsg + ", errorMsg=" + errorMsg + ", crmCardTrackInfo="
                + crmCardTrackInfo + ", crmBindPhone=" + crmBindPhone + ", userMain=" + userMain + ", memberName="
                + memberName + ", memberLevel=" + memberLevel + ", memberState=" + memberState + ", memberCash="
                + memberCash + ", memberFlqYe=" + memberFlqYe + "]";
    }

    public float getMemberGrowth() {
        return memberGrowth;
    }

    public void setMemberGrowth(float memberGrowth) {
        this.memberGrowth = memberGrowth;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public ArrayList<Advertisement> getCarouselVOS() {
        return carouselVOS;
    }

    public void setCarouselVOS(ArrayList<Advertisement> carouselVOS) {
        this.carouselVOS = carouselVOS;
    }

    public RightsCardList getRightsCenterVO() {
        return rightsCenterVO;
    }

    public void setRightsCenterVO(RightsCardList rightsCenterVO) {
        this.rightsCenterVO = rightsCenterVO;
    }

    public RightCardFace getCardFace() {
        return cardFace;
    }

    public void setCardFace(RightCardFace cardFace) {
        this.cardFace = cardFace;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

}
