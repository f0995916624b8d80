/*
 * Groups the string names of three custom permissions, all under this package's permission prefix,
 * as constants in a nested permission class so code can refer to them by field.
 */
package com.brarorex.ui;

/**
 * 推送的消息的权限
 * 
 */
public final class Manifest {
	public static final class permission {
		/**
		 * 自定义权限，用以保护自己应用推送的消息只能被自己的应用程序接收
		 */
		public static final String PROCESS_PUSH_MSG = "com.brarorex.ui.permission.PROCESS_PUSH_MSG";
		public static final String JPUSH_MESSAGE = "com.brarorex.ui.permission.JPUSH_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.brarorex.ui.permission.MIPUSH_RECEIVE";
	}

}
