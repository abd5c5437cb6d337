package com.belvador.mhsafe.util;

import java.util.ArrayList;

/**
 * 选中的图片
 */
public class Bimp {

	/** 已刷新显示的图片数 */
	public static int max = 0;

	/** 选中的图片 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

}
