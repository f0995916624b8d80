/*
 * Holds a user's profile on top of BaseEntity fields: account name, session, id and avatar,
 * experience and level, sign-in info, a rights-card list, member-card details, growth data,
 * points, and a code with message. Public and private fields sit together, and every field has a
 * plain getter and setter that store or return the value with no checks. Only signInfo is created
 * up front; every other object field stays null until set, and the int fields isGrowthSign and
 * code read 0 until assigned.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 用户基本信息 
 */
public class UserInfo extends BaseEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	public String username;//用户名
	public String sendcouponcard;//发送的优惠卡集合
	public String usersession;//用户标识
	public String userid;//用户ID
	public String picUrl;// 用户头像
	/**
	 * currentExp and upExp are both strings, so showing progress, such as "40" out of "100", means
	 * parsing both and handling null for either.
	 */
	public String currentExp;// 当前经验值
	public String upExp;// 升级所需经验值
	public String level;// 会员等级
	/**
	 * Created with the object, so getSignInfo returns an instance unless setSignInfo was given
	 * null.
	 */
	public SignInfo signInfo = new SignInfo();//签到信息
	/**
	 * Not created up front, so it stays null until setRightsCardUserCenterVO is called.
	 */
	private RightsCardList rightsCardUserCenterVO;//用户权益卡
	private String crmMemberId;
	private String crmCardNo;// 会员卡号
	private String crmBindPhone;// 绑定手机号
	private String crmCardTrackInfo;// 磁道信息
	private String userPhone;
	/**
	 * An int that reads 0 when never set.
	 */
	private int isGrowthSign;
	/**
	 * A String, so the "0" and "1" codes must be compared with equals against strings, not as
	 * numbers.
	 */
	private String crmCardIsFrozen;// 0:未冻结；1已冻结
	/**
	 * code and msg form a pair here; code reads 0 and msg reads null when nothing set them.
	 */
	private int code;
	private String msg;
	private String crmMemberLevel;
	/**
	 * Only the text "1" marks an employee card under the comment's coding; any other value counts
	 * as non-employee.
	 */
	private String crmCardIsEmployee;//标识字段 1 为员工卡  非员工卡为其他字段
	/**
	 * Kept as text, so a day count must be parsed before use.
	 */
	private String signDays;//会员中心首页 会员签到的天数
	//通用成长值
	private CustGrowthNew custGrowthNew;
	private String point;

	/**
	 * This getter sits apart from setCrmCardNo further down, but both work on the same private
	 * field.
	 */
	public String getCrmCardNo() {
		return crmCardNo;
	}
	
	public RightsCardList getRightsCardUserCenterVO() {
		return rightsCardUserCenterVO;
	}

	public void setRightsCardUserCenterVO(RightsCardList rightsCardUserCenterVO) {
		this.rightsCardUserCenterVO = rightsCardUserCenterVO;
	}

	public String getCrmMemberId() {
		return crmMemberId;
	}

	public void setCrmMemberId(String crmMemberId) {
		this.crmMemberId = crmMemberId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSendcouponcard() {
		return sendcouponcard;
	}

	public void setSendcouponcard(String sendcouponcard) {
		this.sendcouponcard = sendcouponcard;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsersession() {
		return usersession;
	}

	public void setUsersession(String usersession) {
		this.usersession = usersession;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCurrentExp() {
		return currentExp;
	}

	public void setCurrentExp(String currentExp) {
		this.currentExp = currentExp;
	}

	public String getUpExp() {
		return upExp;
	}

	public void setUpExp(String upExp) {
		this.upExp = upExp;
	}

	public SignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public void setCrmCardNo(String crmCardNo) {
		this.crmCardNo = crmCardNo;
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

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public int getIsGrowthSign() {
		return isGrowthSign;
	}

	public void setIsGrowthSign(int isGrowthSign) {
		this.isGrowthSign = isGrowthSign;
	}

	public String getCrmCardIsFrozen() {
		return crmCardIsFrozen;
	}

	public void setCrmCardIsFrozen(String crmCardIsFrozen) {
		this.crmCardIsFrozen = crmCardIsFrozen;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCrmMemberLevel() {
		return crmMemberLevel;
	}

	public void setCrmMemberLevel(String crmMemberLevel) {
		this.crmMemberLevel = crmMemberLevel;
	}

	public String getCrmCardIsEmployee() {
		return crmCardIsEmployee;
	}

	public void setCrmCardIsEmployee(String crmCardIsEmployee) {
		this.crmCardIsEmployee = crmCardIsEmployee;
	}

	public String getSignDays() {
		return signDays;
	}

	public void setSignDays(String signDays) {
		this.signDays = signDays;
	}

	public CustGrowthNew getCustGrowthNew() {
		return custGrowthNew;
	}

	/**
	 * Stores the given reference as is; passing null makes getCustGrowthNew return null.
	 */
	public void setCustGrowthNew(CustGrowthNew custGrowthNew) {
		this.custGrowthNew = custGrowthNew;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
	
}
