/*
 * A BaseReq wrapping one RightUser. The user is null until setSysUser runs.
 */
package com.brarorex.vo;

//会员权利卡用户
public class RightUserReq extends BaseReq {
	private RightUser sysUser;

	public RightUser getSysUser() {
		return sysUser;
	}

	public void setSysUser(RightUser sysUser) {
		this.sysUser = sysUser;
	}
}
