/*
 * Single-method callback receiving one untyped value whose meaning each caller defines.
 */
package com.belvador.mhsafe.util;

/**
 * 通用回调
 */
public interface InterfaceCallBack {

	public void CallBack(Object obj);

}
