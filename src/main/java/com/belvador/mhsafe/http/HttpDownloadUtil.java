package com.belvador.mhsafe.http;

/**
 * 附件下载工具
 */
public class HttpDownloadUtil {

}
