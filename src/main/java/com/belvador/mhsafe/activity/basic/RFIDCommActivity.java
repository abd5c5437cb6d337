package com.belvador.mhsafe.activity.basic;

/**
 * 带超高频读卡的页面基类:扫描键按下后子类先调用 StartRFID()（有读卡模块时），再在线程中调用
 * UHFREeaderResult() 取卡号。本机没有超高频读卡模块（没有读卡库），iuhfService 一直为 null，
 * 读卡结果为失败并给出提示，由子类提示给用户。
 */
public class RFIDCommActivity extends BaseActivity {

	/**
	 * 超高频读卡服务，本机没有读卡模块时为 null
	 */
	public static Object iuhfService = null;

	/**
	 * 开始寻卡。只在 iuhfService 不为 null 时调用；没有读卡模块时无事可做
	 */
	public void StartRFID() {
	}

	/**
	 * 读取卡号（在线程中调用）
	 */
	public static RfidResp UHFREeaderResult() {
		return new RfidResp(false, null, "未检测到超高频读卡模块");
	}
}
