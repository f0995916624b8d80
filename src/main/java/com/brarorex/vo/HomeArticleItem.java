/*
 * Carries one article record as seventeen String fields: content fields with their own notes, then
 * audit and ownership fields without notes. Every getter and setter passes a value through
 * unchanged, so nulls and any text format come straight from whoever fills the object.
 */
package com.brarorex.vo;

/**
 * 小区文章
 *
 */
public class HomeArticleItem {

	private String acCommName; //消息名称
	private String articleCommunity; //所属小区
	private String articleType; //消息类型
	/**
	 * The image and link fields hold text only; nothing here fetches or validates them.
	 */
	private String articleImg;//图片Url
	private String articleNote;//文章链接
	/**
	 * Status is free text, and this class defines no allowed values for it.
	 */
	private String articleStatus;//文章状态
	/**
	 * Creation and update times are held as text, so ordering or comparing them means parsing in a
	 * format this class does not fix.
	 */
	private String sysCreated;//创建时间
	private String sysLastUpd;//最后修改时间
	/**
	 * The deleted flag is a String too, with no values defined here.
	 */
	private String sysDeleted;//是否删除
	private String articleName; //文章标题
	/**
	 * This and the six fields after it carry no notes of their own and are stored and returned
	 * exactly as given.
	 */
	private String sysCreatedby;
	private String sysReplacement;
	private String sysPostn;
	private String sysDivision;
	private String sysLastUpdBy;
	private String sysOrg;
	private String wyArticleoid;

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getArticleCommunity() {
		return articleCommunity;
	}

	public void setArticleCommunity(String articleCommunity) {
		this.articleCommunity = articleCommunity;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getArticleImg() {
		return articleImg;
	}

	public void setArticleImg(String articleImg) {
		this.articleImg = articleImg;
	}

	public String getArticleNote() {
		return articleNote;
	}

	public void setArticleNote(String articleNote) {
		this.articleNote = articleNote;
	}

	public String getArticleStatus() {
		return articleStatus;
	}

	public void setArticleStatus(String articleStatus) {
		this.articleStatus = articleStatus;
	}

	public String getSysCreated() {
		return sysCreated;
	}

	public void setSysCreated(String sysCreated) {
		this.sysCreated = sysCreated;
	}

	public String getSysLastUpd() {
		return sysLastUpd;
	}

	public void setSysLastUpd(String sysLastUpd) {
		this.sysLastUpd = sysLastUpd;
	}

	public String getSysDeleted() {
		return sysDeleted;
	}

	public void setSysDeleted(String sysDeleted) {
		this.sysDeleted = sysDeleted;
	}

	public String getAcCommName() {
		return acCommName;
	}

	public void setAcCommName(String acCommName) {
		this.acCommName = acCommName;
	}

	public String getSysCreatedby() {
		return sysCreatedby;
	}

	public void setSysCreatedby(String sysCreatedby) {
		this.sysCreatedby = sysCreatedby;
	}

	public String getSysReplacement() {
		return sysReplacement;
	}

	public void setSysReplacement(String sysReplacement) {
		this.sysReplacement = sysReplacement;
	}

	public String getSysPostn() {
		return sysPostn;
	}

	public void setSysPostn(String sysPostn) {
		this.sysPostn = sysPostn;
	}

	public String getSysDivision() {
		return sysDivision;
	}

	public void setSysDivision(String sysDivision) {
		this.sysDivision = sysDivision;
	}

	public String getSysOrg() {
		return sysOrg;
	}

	public void setSysOrg(String sysOrg) {
		this.sysOrg = sysOrg;
	}

	public String getSysLastUpdBy() {
		return sysLastUpdBy;
	}

	public void setSysLastUpdBy(String sysLastUpdBy) {
		this.sysLastUpdBy = sysLastUpdBy;
	}

	public String getWyArticleoid() {
		return wyArticleoid;
	}

	public void setWyArticleoid(String wyArticleoid) {
		this.wyArticleoid = wyArticleoid;
	}
}
