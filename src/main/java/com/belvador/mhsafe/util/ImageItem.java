/*
 * Attachment entry with public id and path fields and a Bitmap decoded from the path on first use
 * and then cached.
 */
package com.belvador.mhsafe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 附件项：imageId为上传后服务器返回的文件名，imagePath为本地路径
 */
public class ImageItem {

	public String imageId;
	public String imagePath;
	private Bitmap bitmap;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * 本地图片，第一次取时从imagePath解码
	 */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			// Decoded at full size and kept; a later change to imagePath does not refresh a cached
			// bitmap, and a failed decode returns null and is tried again on the next call.
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		return bitmap;
	}

}
