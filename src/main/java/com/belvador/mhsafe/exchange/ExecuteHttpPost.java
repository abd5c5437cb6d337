/*
 * Sends form-encoded parameters to a URL as a POST and returns the whole response body as an
 * in-memory stream, using a new client per call.
 */
package com.belvador.mhsafe.exchange;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 表单方式POST（离线数据同步）
 */
public class ExecuteHttpPost {

	/**
	 * @return 返回内容
	 */
	public static InputStream httpPostIn(String url, List<NameValuePair> parameters) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		// Timeouts are in milliseconds: 10 s to connect, then 60 s waiting for data.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			// The body is copied into memory before the finally block shuts the client down, so
			// the returned stream stays readable afterwards.
			return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

}
