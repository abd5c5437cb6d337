/*
 * Sends requests to a host URL kept in shared preferences and turns the JSON reply into a Resp.
 * exchangeGetorPost packs its arguments into an ExchangeParameter, doExchangeGetOrPost opens the
 * connection through getHttpconnectGetOrPost and reads a 200 body, and then exchangeGetorPost
 * reads ret_code, data and ret_msg from it. HTTP status codes and network failures become
 * ApplicationException messages taken from HttpConstants. For POST, a non-String parameter is
 * turned into JSON with Gson and given stored session values by addCommomValue. The singleton, its
 * static Context and the cookie field are shared across all calls.
 */
package com.belvador.mhsafe.exchange;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvador.mhsafe.constant.ErrorCode;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.ExchangeParameter;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.util.PhoneInfo;
import com.belvador.mhsafe.util.SharedConfiger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpExchange {

	/**
	 * The connect timeout, in milliseconds, applied to every connection; the read timeout comes
	 * from ExchangeParameter instead.
	 */
	private final int timeOut = 10 * 1000;

	private static JsonHttpExchange gsonTemplate = null;
	/**
	 * Replaced on each getInstance call, so preferences, broadcasts and phone info always use the
	 * context passed most recently.
	 */
	private static Context mContext;

	public static final int ERROR_CODE_AUTHENTICATION = 0x6E;
	/**
	 * Holds the name=value part of Set-Cookie from a 200 response to the login action; it stays
	 * null until such a response arrives.
	 */
	public String cookie = null;

	public JsonHttpExchange() {
	}

	/**
	 * Must be called before the other methods, since they read mContext, which is null until this
	 * runs.
	 */
	public static JsonHttpExchange getInstance(Context context) {
		mContext = context;
		if (gsonTemplate == null) {
			gsonTemplate = new JsonHttpExchange();
		}
		return gsonTemplate;
	}

	public <T> Resp<T> exchangeGetorPost(String action, Object object,
			int get_method, Class<T> clazz) throws ApplicationException {
		// The base URL is the HostUrl preference; the action path is appended to it.
		return exchangeGetorPost(action, object, get_method, clazz,
				SharedConfiger.getString(mContext, "HostUrl"));
	}

	public <T> Resp<T> exchangeGetorPostLogin(String action, Object object,
			int get_method, Class<T> clazz) throws ApplicationException {
		// Same as above, but with LoginHostUrl as the base.
		return exchangeGetorPost(action, object, get_method, clazz,
				SharedConfiger.getString(mContext, "LoginHostUrl"));
	}

	public <T> Resp<T> exchangeGetorPost(String action, Object object,
			int get_method, Class<T> clazz, String temphostUrl)
			throws ApplicationException {
		
		Resp<T> resp = new Resp<T>();
		String body = null;
		Gson gson = new Gson();
		ExchangeParameter parameter = new ExchangeParameter();
		parameter.url = temphostUrl;
		parameter.action = action;
		parameter.param = object;
		parameter.method = get_method;
		body = this.doExchangeGetOrPost(parameter);
		Log.v("返回数据：", ""+body);
		// An empty body also covers statuses that the switch in doExchangeGetOrPost does not
		// handle, which return null.
		if (body == null || body.equals("")) {
			throw new ApplicationException("后台无返回数据！");
		}
		try {
			JSONObject jsobj = new JSONObject(body);

			Boolean isSucc = false;
			
			// 判断是返回succ 还是 fail
			String ret_code = jsobj.getString("ret_code");
			
			// Success only when ret_code matches TRANS_SUCC's code; any other code, including a
			// missing one, goes to the failure branch or the catch.
			if (ErrorCode.TRANS_SUCC.getRetCode().equals(ret_code)) {
				isSucc = true;
			}
			
			//未登陆
			if(ret_code.equals("99")){
				// The logout broadcast is sent and parsing then carries on, so the caller still
				// gets the failure Resp for code 99.
				Intent intent = new Intent();  
                intent.setAction("MHSafe_LoginOutReceiver");  
                mContext.sendBroadcast(intent);
			}
			
			
			resp.setState(isSucc);

			if (isSucc) {
				// For a nested object, getString returns its JSON text, so Gson can parse it as
				// clazz; for example {"data":{"a":1}} yields the string {"a":1}.
				body = jsobj.getString("data");
				if (String.class == clazz) {
					resp.setData((T) body);
				} else {
					T t = gson.fromJson(body, clazz);
					resp.setData(t);
				}

			} else {

				// ret_code is read again as an int. A non-numeric code throws, and the catch below
				// marks resp failed with the parse error as its message.
				Integer errorCode = jsobj.getInt("ret_code");
				if (errorCode != null) {
					resp.setErrorCode(errorCode);
				}

				String err = jsobj.getString("ret_msg");
				resp.setErrorMessage(err);
				
				
			}

		} catch (Exception e) {
			// A parse failure is logged and resp is returned as failed with the error message.
			FileLog.flog("返回结果数据不是Json格式:" + e.getMessage());
			resp.setState(false);
			resp.setErrorMessage("返回结果数据不是Json格式:" + e.getMessage());
		}
		return (Resp<T>) resp;
	}

	/**
	 * Get或者Post方式请求，返回响应内容；登录请求时保存返回的 cookie
	 */
	private String doExchangeGetOrPost(ExchangeParameter parameter)
			throws ApplicationException {

		InputStream input = null;
		HttpURLConnection url_con = null;
		ByteArrayOutputStream baos = null;
		String rtnString = null;
		try {
			url_con = getHttpconnectGetOrPost(parameter);
			int status = url_con.getResponseCode();
			System.out.println("==============status" + status);
			// Statuses not listed here, such as 201 or 403, leave rtnString null.
			switch (status) {
			case 200:
				
				if(parameter.action.equals(TransConf.TRANS_LOGIN.path)){
					String val = url_con.getHeaderField("Set-Cookie");           //接收Header字段
					if(val!=null&&val.length()>0){
						System.out.println("-------cookie--"+cookie);
						// 只保留第一个 ";" 之前的 name=value 部分
						int end = val.indexOf(";");
					    // For example "sid=1; Path=/" is stored as "sid=1".
					    cookie = end >= 0 ? val.substring(0, end) : val;
					    System.out.println("cookie=="+cookie);
					    
					}
				}
				
				
				input = url_con.getInputStream();
				byte[] buffer = new byte[1024];
				baos = new ByteArrayOutputStream();
				int count = 0;
				// Copies the stream in chunks of up to 1024 bytes until read returns -1.
				while ((count = input.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				baos.flush();
				// Decoded with the platform default charset, while POST bodies are written as GBK.
				rtnString = new String(baos.toByteArray());
				baos.close();
				input.close();
				break;
			case 400: {
				throw new ApplicationException(
						HttpConstants.HTTP_BAD_REQUEST, status);
			}
			case 401: {
				throw new ApplicationException(
						HttpConstants.HTTP_UNAUTHORIZED, status);
			}
			case 404: {
				throw new ApplicationException(
						HttpConstants.HTTP_NOT_FOUND, status);
			}
			case 500: {
				throw new ApplicationException(
						HttpConstants.HTTP_INTERNAL_ERROR, status);
			}
			case 502: {
				throw new ApplicationException(
						HttpConstants.HTTP_BAD_GATEWAY, status);
			}
			case 504: {
				throw new ApplicationException(
						HttpConstants.HTTP_GATEWAY_TIMEOUT, status);
			}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// A timeout is reported with code 503 and a SocketException with code -10. The other
			// branches below pass no code, except a connection setup timeout and status errors.
			throw new ApplicationException(
					HttpConstants.SOCKET_TIMEOUT_EXCEPTION, 503);/*
																 * 503 服务器无法处理请求
																 * ，服务暂时过度
																 * ，暂时由于服务器的负载或由于维护而无法应答客户的请求
																 */
		} catch (SocketException e) {
			e.printStackTrace();
			throw new ApplicationException(HttpConstants.SOCKET_EXCEPTION, -10);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ApplicationException(
					HttpConstants.MALFORMED_URL_EXCEPTION);
		} catch (IOException e) {
			// A plain IOException carries no status code, unlike the timeout and socket cases
			// above.
			throw new ApplicationException(HttpConstants.SOCKET_EXCEPTION);
		} catch (Exception e) {
			// getHttpconnectGetOrPost wraps IOExceptions, such as a refused connection, as the
			// cause of an ApplicationException; the cause checks below are what unwrap them.
			e.printStackTrace();
			// An ApplicationException without a cause, such as an HTTP status error, is passed on
			// as is. A ConnectException cause is reported as no network and a timeout cause as a
			// timeout. Any other failure gets the generic request-failed message.
			if (e instanceof ApplicationException && e.getCause() == null) {
				throw (ApplicationException) e;
			}
			if(e.getCause() instanceof ConnectException){
				throw new ApplicationException(HttpConstants.NOT_NETWORK);	
			}else if (e.getCause() instanceof SocketTimeoutException) {
				throw new ApplicationException(
						HttpConstants.SOCKET_TIMEOUT_EXCEPTION, 503);
			}else{
				throw new ApplicationException(HttpConstants.OTHER_EXCEPTION);	
			}			
		} finally {

			// Runs on success and on failure alike; on the success path input was already closed
			// above.
			try {
				if (input != null) {
					input.close();
				}
				if (url_con != null) {
					url_con.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return rtnString;
	}


	/**
	 * The URL is base plus action; for GET, the parameter's string form is appended directly, so
	 * it must already be query text such as "?id=1". The connection is opened and, for POST, the
	 * body is written before it is returned, so the caller can read the response code.
	 */
	private HttpURLConnection getHttpconnectGetOrPost(
			ExchangeParameter parameter) throws ApplicationException {

		int readertimeout = parameter.readerTimeout;
		String requestBody = parameter.requestBody;

		HttpURLConnection con = null;
		DataOutputStream dos = null;

		try {
			String strUrl = new StringBuffer(parameter.url).append(
					parameter.action).toString();
			// 0 and 1 match HttpConstants.HTTP_GET and HTTP_POST.
			if (parameter.method == 0) {
				strUrl = new StringBuffer().append(strUrl)
						.append(parameter.param).toString();
			}
			URL url = new URL(strUrl);

			System.out.println("strUrl==========" + strUrl);
		
			con = (HttpURLConnection) url.openConnection();
			if (parameter.method == 1) {// post
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setUseCaches(false);
				con.setRequestProperty("Charset", "GBK");
				con.setRequestProperty("Content-Type", "application/json");
				con.setRequestMethod("POST");
			} else {// get
				con.setRequestMethod("GET");
			}
			// 设置超时10秒,读取超时由参数配置而定
			con.setConnectTimeout(timeOut);
			// A reader timeout of zero or less leaves the connection's default read timeout in
			// place.
			if (readertimeout > 0) {
				con.setReadTimeout(readertimeout);
			}

			con.connect();
			if (parameter.method == 1) {
				OutputStream outputStream = con.getOutputStream();
			
				Gson gson = new Gson();
				 final Object paramtemp = parameter.param;
				 

				try {

					if (paramtemp != null) {
						// A String parameter is sent as it is, with no common values added; other
						// objects go through Gson, then addCommomValue.
						if (paramtemp.getClass().equals(String.class)) {
							requestBody = paramtemp.toString();
						} else {
							 
							JSONObject jsobj = new JSONObject(gson
									.toJson(paramtemp));

							requestBody = addCommomValue(jsobj);
							
							URLEncoder.encode(requestBody, "GBK");
						}
					}

					Log.v("post请求数据：", ""+requestBody);

				} catch (Exception e) {
					// Disconnects before wrapping the error; the wrapped exception reaches the
					// generic catch in doExchangeGetOrPost.
					con.disconnect();
					throw new ApplicationException(e);
				}

				dos = new DataOutputStream(outputStream);
				dos.write(requestBody.getBytes("GBK"));
			}

		} catch (IOException e) {
			e.printStackTrace();
			if (con != null) {
				con.disconnect();
			}
			throw new ApplicationException(e);
		} finally {
			// Flushing and closing here finishes the POST body before doExchangeGetOrPost calls
			// getResponseCode.
			if (dos != null) {
				try {
					dos.flush();
					dos.close();
				} catch (IOException e) {
					con.disconnect();
					throw new ApplicationException(e);
				}
			}
		}

		return con;
	}

	/**
	 * Adds the fixed fapptype, then each stored value only when it is not empty; put overwrites
	 * any key of the same name already in the request. For example {"id":1} with only ftoken "t"
	 * stored becomes {"id":1,"fapptype":"G9004","ftoken":"t"}, though the key order is not
	 * guaranteed.
	 */
	private String addCommomValue(JSONObject jsobj) throws JSONException {

		jsobj.put("fapptype", "G9004");

		// The IMEI comes from PhoneInfo and not from preferences, and it is read twice here.
		if (!TextUtils.isEmpty(PhoneInfo.getInstance(mContext).getPhoneIMEI())) {
			jsobj.put("imei", PhoneInfo.getInstance(mContext).getPhoneIMEI());
		}
		if (!TextUtils
				.isEmpty(SharedConfiger.getString(mContext, "user_uuid")))
			jsobj.put("user_uuid",
					SharedConfiger.getString(mContext, "user_uuid"));
		if (!TextUtils.isEmpty(SharedConfiger.getString(mContext,
				"person_uuid")))
			jsobj.put("person_uuid",
					SharedConfiger.getString(mContext, "person_uuid"));
		if (!TextUtils.isEmpty(SharedConfiger.getString(mContext,
				"province_id")))
			jsobj.put("province_id",
					SharedConfiger.getString(mContext, "province_id"));
		if (!TextUtils.isEmpty(SharedConfiger.getString(mContext, "depart_uuid")))
			jsobj.put("depart_uuid",
					SharedConfiger.getString(mContext, "depart_uuid"));
		if (!TextUtils.isEmpty(SharedConfiger.getString(mContext, "sys_code")))
			jsobj.put("sys_code",
					SharedConfiger.getString(mContext, "sys_code"));
		if (!TextUtils.isEmpty(SharedConfiger.getString(mContext, "role_uuid")))
			jsobj.put("role_uuid",
					SharedConfiger.getString(mContext, "role_uuid"));
		if (!TextUtils.isEmpty(SharedConfiger.getString(mContext, "ftoken")))
			jsobj.put("ftoken", SharedConfiger.getString(mContext, "ftoken"));

		return jsobj.toString();
	}

}
