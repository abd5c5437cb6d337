/*
 * Sends a login request through the application's qxtExchange with fixed credentials and, when the
 * response reports success, logs the first user's Furl and caches the whole user array; a failed
 * response logs its error message instead. An ApplicationException is printed rather than
 * rethrown, so it does not fail the test.
 */
package com.belvador.mhsafe.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.LoginParam;
import com.belvador.mhsafe.paramatable.UserInfoResp;

import org.afinal.simplecache.ACache;

public class NetWorkTest extends AndroidTestCase {

	FisApp fisapp;
	ACache mCache;

	public void testNetRequest() {

		fisapp = (FisApp) this.getContext().getApplicationContext();
		try {

			mCache = ACache.get(this.getContext());

			LoginParam lParam = new LoginParam();

			lParam.setLogin_name("test_user");
			lParam.setFapptype("G9004");
			lParam.setLogin_pwd("PASSWORD_PLACEHOLDER");
			lParam.setLogin_type("2");

			Resp<UserInfoResp[]> data = fisapp.qxtExchange.Logins(
					TransConf.TRANS_LOGIN.path, lParam, 1);

			if (data.getState()) {

				// Index 0 needs a non-empty data array; an empty one throws
				// ArrayIndexOutOfBoundsException, which the ApplicationException catch below does
				// not handle.
				Log.e("头像地址：", data.getData()[0].getFurl());
				// The array is stored under the key ss, with 11 as the ACache save time.
				mCache.put("ss", data.getData(), 11);

			} else {
				Log.e("错误信息返回:", data.getErrorMessage());
			}

		} catch (ApplicationException e) {
			e.printStackTrace();
		}

	}

}
