/*
 * Holds string constants shared by the sys module. Status codes are grouped in nested classes. The
 * prefixes LANGUAGE, MENU, DEPT and DICT are what RedisUtils puts before ids to form cache keys
 * such as "menu:10". BIGCLASS "00" is the basId of a dictionary class's own header entry:
 * SysBasController assigns it when a class is created, and RedisUtils can leave it out of class
 * listings.
 */
package com.calravex.modules.sys.util;

/**
 * 系统常量
 */

public class SysGlobals {

	/**
	 * 账号状态常量
	 */
	public final static String ACCOUNTSTATE = "AccountState";


	/**
	 * The nested classes are inner classes that hold only constants, so the codes are read as
	 * SysGlobals.AccountStates.NORMAL without an instance.
	 */
	public class AccountStates {

		/**
		 * 正常
		 */
		public final static String NORMAL = "01";

		/**
		 * 禁用
		 */
		public final static String DISABLE = "02";

	}
	/**
	 * 初始密码
	 */
	public final static String INITPASSWORD = "InitPassword";

	/**
	 * 职位
	 */
	public final static String POSITION = "Position";

	/**
	 * 菜单状态常量
	 */
	public final static String MENUSTATE = "MenuState";

	public class MenuStates {

		/**
		 * 正常
		 */
		public final static String NORMAL = "01";

		/**
		 * 禁用
		 */
		public final static String DISABLE = "02";

	}

	/**
	 * 菜单起始头
	 */
	public final static String FUN = "FUN";

	/**
	 * 消息表起始头
	 */
	public final static  String LANGUAGE = "language";

	/**
	 * 菜单表
	 */
	public final static String MENU = "menu";

	/**
	 * 部门表
	 */
	public final static String DEPT = "dept";


	public final static String DEPT_STATE= "DeptState";

	/**
	 * Department codes are numbered differently: here "01" means not active and "02" means normal,
	 * unlike AccountStates and MenuStates.
	 */
	public class DeptState{
		public final static String NOTACTIVE = "01";
		public final static String NORMAL = "02";
		public final static String DISABLE = "03";
	}

	/**
	 * 字典表
	 */
	public final static String DICT = "dict";

	/**
	 * 字典表名城大类
	 */
	public final static String BIGCLASS = "00";
}
