/*
 * Holds the pending UploadItem entries behind methods that all synchronize on the instance;
 * getUploads hands out a copy, so a caller can iterate while other threads add or reset.
 */
package com.belvador.mhsafe.service.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 补传列表：FisService 填入，OLineUploadService 逐条上传
 */
public class UploadController {

	private List<UploadItem> uploads = new ArrayList<UploadItem>();

	public synchronized void reset() {
		uploads = new ArrayList<UploadItem>();
	}

	public synchronized void addUpload(UploadItem item) {
		uploads.add(item);
	}

	public synchronized int getUploadsCount() {
		return uploads.size();
	}

	public synchronized List<UploadItem> getUploads() {
		return new ArrayList<UploadItem>(uploads);
	}

}
