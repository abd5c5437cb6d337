/*
 * Tests for the Resp envelope that the app's exchange returns, run against a started TestServer.
 * The tests check the state flag, parsed data and error message, and the logout broadcast sent
 * when the server rejects the saved token. The server is pointed at a loopback address no request
 * can reach to produce the network error message.
 */
package com.belvador.mhsafe.data;

import android.content.Intent;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.AlMResp;
import com.belvador.mhsafe.paramatable.AlarmParam;
import com.belvador.mhsafe.paramatable.ReadMessageParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply envelope of JsonHttpExchange as ComExchange hands it to the screens. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRulesTest {

	private FisApp app;

	@Before
	public void setUp() throws Exception {
		app = (FisApp) RuntimeEnvironment.getApplication();
		// The server starts and the account logs in before every test, so requests carry a valid
		// token unless a test overwrites it.
		TestServer.start();
		TestServer.loginAs("g0601");
	}

	/**
	 * Builds an alarm confirmation for the given fire uuid with atype "13" and sends it on the
	 * alarm-confirm path.
	 */
	private Resp<AlMResp[]> confirm(String fireUuid) throws Exception {
		AlarmParam param = new AlarmParam();
		param.setFire_uuid(fireUuid);
		param.setAtype("13");
		return app.qxtExchange.alarmMessageConfirm(TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path, param, 1);
	}

	@Test
	public void successfulReplyGivesTheParsedData() throws Exception {
		Resp<AlMResp[]> resp = confirm("FIRE0001");
		assertTrue(resp.getState());
		assertEquals("01", resp.getData()[0].getType());
	}

	@Test
	public void failedReplyGivesTheServerMessage() throws Exception {
		// A method the server does not know yields a failed reply; only a non-empty error message
		// is required, not its wording.
		Resp<RespondParam> resp = app.qxtExchange.readMessage("/wdk?action=obj.isaappaction&method=noSuchMethod",
				new ReadMessageParam(), 1);
		assertFalse(resp.getState());
		assertTrue(resp.getErrorMessage().length() > 0);
	}

	@Test
	public void unknownTokenBroadcastsLogout() throws Exception {
		// Overwriting the saved ftoken makes the server reject the request.
		SharedConfiger.saveString(app, "ftoken", "expired");
		Resp<AlMResp[]> resp = confirm("FIRE0001");
		assertFalse(resp.getState());
		boolean sent = false;
		// Every recorded broadcast is scanned, because other intents may have been sent before the
		// logout one.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sent |= "MHSafe_LoginOutReceiver".equals(i.getAction());
		}
		assertTrue(sent);
	}

	@Test
	public void unreachableServerGivesTheNetworkMessage() throws Exception {
		// With an unreachable host the error message must be the fixed network text rather than
		// exception details.
		SharedConfiger.saveString(app, "HostUrl", "http://127.0.0.1:9/tolspp");
		Resp<AlMResp[]> resp = confirm("FIRE0001");
		assertFalse(resp.getState());
		assertEquals("网络不稳定，请在有网的环境下重试！", resp.getErrorMessage());
	}
}
