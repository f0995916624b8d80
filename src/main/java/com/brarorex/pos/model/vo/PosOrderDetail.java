/*
 * Holds one order's header values plus two lists of line records: goods lines as OrderGoods and
 * payment lines as PosOrderPay. It extends BaseEntity and does not itself declare Serializable;
 * the Serializable import serves the two inner classes. Every header value except retcode is a
 * String, so amounts and dates are kept as text. The inner classes are non-static, so each line
 * object is tied to one PosOrderDetail instance.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class PosOrderDetail extends BaseEntity {

	 private int retcode;
	 private String rstatus;
	 private String rstatusname;
	 private String rinvno;
	 private String rmktid;
	 private String rchecker;
	 private String rsyjid;
	 private String rfsdate;
	 private String rcardno;
	 private String rpayje;
	 private String rxfjf;
	 private String rbxjf;
	 private String rljjf;
	 /**
	  * The name contains an underscore, so its accessors are getTotal_fee and setTotal_fee and the
	  * bean property is total_fee.
	  */
	 private String total_fee;
	 
	 /**
	  * Null until setRdetlist is called. The setter keeps the caller's list reference, so items
	  * added to that list later show up here.
	  */
	 private ArrayList<OrderGoods> rdetlist;
	 private ArrayList<PosOrderPay> rpaylist;
	 
	 
	 
	public int getRetcode() {
		return retcode;
	}



	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}



	public String getRstatus() {
		return rstatus;
	}



	public void setRstatus(String rstatus) {
		this.rstatus = rstatus;
	}



	public String getRstatusname() {
		return rstatusname;
	}



	public void setRstatusname(String rstatusname) {
		this.rstatusname = rstatusname;
	}



	public String getRinvno() {
		return rinvno;
	}



	public void setRinvno(String rinvno) {
		this.rinvno = rinvno;
	}



	public String getRmktid() {
		return rmktid;
	}



	public void setRmktid(String rmktid) {
		this.rmktid = rmktid;
	}



	public String getRchecker() {
		return rchecker;
	}



	public void setRchecker(String rchecker) {
		this.rchecker = rchecker;
	}



	public String getRfsdate() {
		return rfsdate;
	}



	public void setRfsdate(String rfsdate) {
		this.rfsdate = rfsdate;
	}
	



	public String getRcardno() {
		return rcardno;
	}



	public void setRcardno(String rcardno) {
		this.rcardno = rcardno;
	}



	public String getRpayje() {
		return rpayje;
	}



	public void setRpayje(String rpayje) {
		this.rpayje = rpayje;
	}



	public String getRxfjf() {
		return rxfjf;
	}



	public void setRxfjf(String rxfjf) {
		this.rxfjf = rxfjf;
	}



	public String getRbxjf() {
		return rbxjf;
	}



	public void setRbxjf(String rbxjf) {
		this.rbxjf = rbxjf;
	}



	public ArrayList<OrderGoods> getRdetlist() {
		return rdetlist;
	}



	public void setRdetlist(ArrayList<OrderGoods> rdetlist) {
		this.rdetlist = rdetlist;
	}



	public ArrayList<PosOrderPay> getRpaylist() {
		return rpaylist;
	}



	public void setRpaylist(ArrayList<PosOrderPay> rpaylist) {
		this.rpaylist = rpaylist;
	}



	public String getRljjf() {
		return rljjf;
	}



	public void setRljjf(String rljjf) {
		this.rljjf = rljjf;
	}



	public String getRsyjid() {
		return rsyjid;
	}



	public void setRsyjid(String rsyjid) {
		this.rsyjid = rsyjid;
	}
	


	public String getTotal_fee() {
		return total_fee;
	}



	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}



	/**
	 * As a non-static inner class it has no no-argument constructor. Its implicit constructor
	 * takes the enclosing PosOrderDetail, so code outside must write detail.new OrderGoods().
	 * Serializing an instance also writes its hidden reference to that enclosing PosOrderDetail.
	 */
	public class OrderGoods implements Serializable{

		 private String modrowno;
		 private String modgdid;
		 private String modname;
		 private String modsl;
		 private String modcjjg;
		 private String modcjje;
		 private String modyyyh;
		 
		public String getModrowno() {
			return modrowno;
		}
		public void setModrowno(String modrowno) {
			this.modrowno = modrowno;
		}
		public String getModgdid() {
			return modgdid;
		}
		public void setModgdid(String modgdid) {
			this.modgdid = modgdid;
		}
		public String getModname() {
			return modname;
		}
		public void setModname(String modname) {
			this.modname = modname;
		}
		public String getModsl() {
			return modsl;
		}
		public void setModsl(String modsl) {
			this.modsl = modsl;
		}
		public String getModcjjg() {
			return modcjjg;
		}
		public void setModcjjg(String modcjjg) {
			this.modcjjg = modcjjg;
		}
		public String getModcjje() {
			return modcjje;
		}
		public void setModcjje(String modcjje) {
			this.modcjje = modcjje;
		}
		public String getModyyyh() {
			return modyyyh;
		}
		public void setModyyyh(String modyyyh) {
			this.modyyyh = modyyyh;
		}

	 }
	
	/**
	 * Follows the same construction rule as OrderGoods. Each instance belongs to an enclosing
	 * PosOrderDetail, is created as detail.new PosOrderPay(), and carries that outer reference
	 * when serialized.
	 */
	public class PosOrderPay implements Serializable{

		 private String moprowno;
		 private String mopcode;
		 private String mopname;
		 private String mopje;
		public String getMoprowno() {
			return moprowno;
		}
		public void setMoprowno(String moprowno) {
			this.moprowno = moprowno;
		}
		public String getMopcode() {
			return mopcode;
		}
		public void setMopcode(String mopcode) {
			this.mopcode = mopcode;
		}
		public String getMopname() {
			return mopname;
		}
		public void setMopname(String mopname) {
			this.mopname = mopname;
		}
		public String getMopje() {
			return mopje;
		}
		public void setMopje(String mopje) {
			this.mopje = mopje;
		}
	 }
	 
}
