package com.belvador.mhsafe.exchange;

/**
 * HTTP错误返回代码
 * 
 */
public class HttpConstants {
	/** Http Code [502] Bad Gateway - 网关错误 */
	public static String HTTP_BAD_GATEWAY = "网关错误！";
	/** Http Code [504] Gateway Timeout - 网关超时 */
	public static String HTTP_GATEWAY_TIMEOUT = "网关超时请求！";

	/** Http Code [400] Bad Request - 客户端请求的语法错误，服务器无法理解 */
	public static String HTTP_BAD_REQUEST = "错误的请求！";

	/** Http Code [500] Internal Server Error - 服务器内部错误 */
	public static String HTTP_INTERNAL_ERROR = "服务器内部错误！";

	/** Http Code [401] unauthorized - 请求未经授权 */
	public static String HTTP_UNAUTHORIZED = "没有认证！";

	/** Http Code [404] Not Found - 请求资源不存在 */
	public static String HTTP_NOT_FOUND = "访问的文件不存在！";

	/** Socket Timeout */
	public static String SOCKET_TIMEOUT_EXCEPTION = "网络不稳定，请稍候重试！";

	/** Socket exception */
	public static String SOCKET_EXCEPTION = "网络不稳定，请稍候重试！";

	/** Malformed URL */
	public static String MALFORMED_URL_EXCEPTION = "请求的文件不存在！";

	/** IO exception */
	public static String IO_EXCEPTION = "输入网址出错！";

	/** 其他错误 */
	public static String OTHER_EXCEPTION = "请求失败！";
	
	/** 网络异常 */
	public static String NOT_NETWORK = "网络不稳定，请稍候重试！";
	
	/**没有数据返回*/
	public static String NO_DATA="没有数据返回!";

	/** GET 方式 */
	public static int HTTP_GET = 0;

	/** POST 方式 */
	public static int HTTP_POST = 1;
}
