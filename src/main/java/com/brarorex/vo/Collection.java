/*
 * Holds the fields of one product entry: identity, name, picture, prices, type, quantity, purchase
 * limits, prompt texts and related sale items. Each instance also owns collect_list, a list of
 * further Collection objects, so one outer object can carry a whole list while each entry uses the
 * item fields. Every instance allocates its own empty lists for collect_list, prices and saleInfo.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Collection  implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * zeroLimit, xg_count and number are primitives and read as 0 when never set; the string
	 * fields read as null.
	 */
	public int zeroLimit;
	private String membership;
	public String limited;
	public String purchaseType;
	public String prompt_xg_message;
	public int xg_count;
	
	public int getZeroLimit() {
		return zeroLimit;
	}

	public void setZeroLimit(int zeroLimit) {
		this.zeroLimit = zeroLimit;
	}

	public String getMembership() {
		return membership;
	}

	public void setMembership(String membership) {
		this.membership = membership;
	}

	public String getLimited() {
		return limited;
	}

	public void setLimited(String limited) {
		this.limited = limited;
	}

	/**
	 * Self-referential: entries are Collection objects with their own collect_list, so code
	 * walking nested levels must stop at empty lists. getCollect_list returns this live list, not
	 * a copy.
	 */
	public List<Collection> collect_list = new ArrayList<Collection>();

	public List<Collection> getCollect_list() {
		return collect_list;
	}

	public void setCollect_list(List<Collection> collect_list) {
		this.collect_list = collect_list;
	}

	/** 编号*/
	 public String pid;

	 public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getBomitem() {
		return bomitem;
	}

	public void setBomitem(String bomitem) {
		this.bomitem = bomitem;
	}

	/** BOM类新标识*/
	 public String bomitem;
	 
	 /** 名称*/  
	 public String name;  
	 
	    /** 图片*/  
	 public String pic;
	    
	    /** 是否可售*/ 
	 public String sellable;
	  
	    /** 价格*/  
	    public List<Prices> prices = new ArrayList<Prices>();
	    
	    public String product_fresh;

		/** 0 - 普通产品，1 - BOM产品 2-线下产品 */  
	    public String ptype;
	    
	    /** 数量*/
	    public int number;  
 

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getSellable() {
			return sellable;
		}

		public void setSellable(String sellable) {
			this.sellable = sellable;
		}

		public List<Prices> getPrices() {
			return prices;
		}

		public void setPrices(List<Prices> prices) {
			this.prices = prices;
		}

		public String getProduct_fresh() {
			return product_fresh;
		}

		public void setProduct_fresh(String product_fresh) {
			this.product_fresh = product_fresh;
		}

		public String getPtype() {
			return ptype;
		}

		public void setPtype(String ptype) {
			this.ptype = ptype;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public String getPurchaseType() {
			return purchaseType;
		}

		public void setPurchaseType(String purchaseType) {
			this.purchaseType = purchaseType;
		}

		public String getPrompt_xg_message() {
			return prompt_xg_message;
		}

		public void setPrompt_xg_message(String prompt_xg_message) {
			this.prompt_xg_message = prompt_xg_message;
		}

		public int getXg_count() {
			return xg_count;
		}

		public void setXg_count(int xg_count) {
			this.xg_count = xg_count;
		}

		/**
		 * Private, like membership, so the accessor pair is the only way in; it starts null.
		 */
		private String promptMessage;

		public String getPromptMessage() {
			return promptMessage;
		}

		public void setPromptMessage(String promptMessage) {
			this.promptMessage = promptMessage;
		}

		/**加价购优惠活动*/
		private List<SaleItem> saleInfo = new ArrayList<SaleItem>();

		/**
		 * Returns the live list created at construction, so callers adding to it change this
		 * object; setSaleInfo can replace it, including with null.
		 */
		public List<SaleItem> getSaleInfo() {
			return saleInfo;
		}

		public void setSaleInfo(List<SaleItem> saleInfo) {
			this.saleInfo = saleInfo;
		}
		
		
		
}
