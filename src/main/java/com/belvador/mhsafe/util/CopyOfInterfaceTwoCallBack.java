/*
 * Callback with two untyped arguments whose meaning each caller defines.
 */
package com.belvador.mhsafe.util;

/**
 * 两个参数的回调
 */
public interface CopyOfInterfaceTwoCallBack {

	public void CallBack(Object obj, Object obj2);

}
