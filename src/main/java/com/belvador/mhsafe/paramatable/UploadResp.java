/*
 * One result per uploaded file: UploadService parses the server's data array into a list of these,
 * and OfflineUploadService builds them locally from a G_BD_Img row.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 附件上传返回
 */
public class UploadResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String newFileName;// 服务器文件ID
	private String fileExt;// 扩展名，amr为语音

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

}
