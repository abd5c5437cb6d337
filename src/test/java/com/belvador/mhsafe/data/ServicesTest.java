/*
 * Tests that drive the app's background services under Robolectric against a started TestServer,
 * signed in as one account. The queue test inserts a queued task with its JSON payload and starts
 * FisService. It then starts the OLineUploadService intent that FisService issued by hand and
 * waits for the task to be marked done on the server. Other tests cover the ongoing monitoring
 * notice, alarm speech with vibration, and keyguard release while alarm services run. The rest
 * cover GPS fixes copied into the application, location upload, and attachment upload online
 * versus queued offline.
 */
package com.belvador.mhsafe.data;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.paramatable.PersontrackParam;
import com.belvador.mhsafe.service.FisService;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.HTTP_Service;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.MediaPlayerService;
import com.belvador.mhsafe.service.OfflineUploadService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.service.model.OLineUploadService;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background services: offline queue upload, monitoring notice, alarm speech, GPS and location upload. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private FisApp app;

	@Before
	public void setUp() throws Exception {
		app = (FisApp) RuntimeEnvironment.getApplication();
		TestServer.start();
		TestServer.loginAs("g0603");
	}

	@Test
	public void offlineQueueIsUploadedByTheOfflineUploadService() {
		// Offline mode "1" makes the task queue the upload path instead of sending straight away.
		SharedConfiger.saveString(app, "isofflinetype", "1");
		// The task row is keyed TQ1 on the location-upload path and starts unfinished.
		T_SY_TaskQueue task = new T_SY_TaskQueue();
		task.setTaskqueueid("TQ1");
		task.setKeysid(TransConf.TRANS_UPLOAD_PERSON_LOCATION.path);
		task.setIssucc(false);
		app.dbHelper.insert(task);
		// The payload row links to the task through TQ1 and stores the Gson text plus its class
		// name, so the parameter can be rebuilt.
		T_SY_TaskQueueJSON json = new T_SY_TaskQueueJSON();
		json.setId("J1");
		json.setTaskqueueid("TQ1");
		PersontrackParam track = new PersontrackParam();
		track.setFperson_name("李巡查");
		json.setInputstring(new Gson().toJson(track));
		json.setClassName(PersontrackParam.class.getName());
		app.dbHelper.insert(json);

		org.robolectric.android.controller.ServiceController<FisService> fis = Robolectric.buildService(FisService.class)
				.create().startCommand(0, 1);
		final Intent[] upload = new Intent[1];
		assertTrue(UiWait.until(10000, () -> {
			Intent i;
			// Robolectric only records started services, so the upload intent is taken from that
			// queue.
			while ((i = shadowOf(app).getNextStartedService()) != null) {
				if (i.getComponent() != null && OLineUploadService.class.getName().equals(i.getComponent().getClassName())) {
					upload[0] = i;
				}
			}
			return upload[0] != null;
		}));
		// The captured intent is run by hand, since nothing else would start the service.
		Robolectric.buildService(OLineUploadService.class, upload[0]).create().startCommand(0, 1);

		// The task counts as done once issucc becomes '1'; the uploaded name must then appear on
		// the server.
		assertTrue(UiWait.until(10000, () -> !app.dbHelper.queryFirtBySql(
				"select * from T_SY_TaskQueue where issucc = '1'", T_SY_TaskQueue.class).isEmpty()));
		assertEquals("李巡查", TestServer.rows("person_tracks").get(0).get("fperson_name"));
		fis.destroy();
	}

	@Test
	public void monitoringServicePostsItsOngoingNotice() {
		Robolectric.buildService(HTTP_Service.class).create().startCommand(0, 1);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts notification id 999999, and it must be flagged ongoing.
		Notification n = shadowOf(nm).getNotification(999999);
		assertNotNull(n);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}

	@Test
	public void alarmTextIsSpokenTheSetNumberOfTimesThenVibrationStops() {
		SharedConfiger.saveString(app, "alarm_msg", "红外报警");
		SharedConfiger.saveString(app, "fbus_type", "41");
		// fire_time sets how many times the text is spoken; once speaking is done, the vibration
		// is expected to be cancelled.
		SharedConfiger.saveString(app, "fire_time", "2");
		Robolectric.buildService(MediaPlayerBaiduService.class).create().startCommand(0, 1);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		// Two on/off pairs: 1000 ms on, 500 ms off, twice.
		assertArrayEquals(new long[] { 1000, 500, 1000, 500 }, shadowOf(vibrator).getPattern());
		assertTrue(UiWait.until(5000, () -> shadowOf(vibrator).isCancelled()));
	}

	@Test
	public void lockScreenComesBackWhenTheFireAlarmServiceStops() {
		SharedConfiger.saveString(app, "alarm_msg", "火警");
		SharedConfiger.saveString(app, "fbus_type", "13");
		// Any tone source gets empty media info, so MediaPlayerService can prepare its player
		// without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(tone -> new ShadowMediaPlayer.MediaInfo());
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// Both services must disable the keyguard while running and re-enable it once destroyed;
		// the class name labels a failure.
		for (Class<? extends Service> alarm : List.of(MediaPlayerBaiduService.class, MediaPlayerService.class)) {
			ServiceController<? extends Service> service = Robolectric.buildService(alarm).create().startCommand(0, 1);
			assertFalse(shadowOf(km.newKeyguardLock("test")).isEnabled());
			service.destroy();
			assertTrue(alarm.getSimpleName(), shadowOf(km.newKeyguardLock("test")).isEnabled());
		}
	}

	@Test
	public void gpsFixIsCopiedIntoTheApplication() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before the service is created, so it can register for fixes.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(GpsService.class).create();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.21);
		fix.setLongitude(120.21);
		fix.setAccuracy(5f);
		fix.setTime(System.currentTimeMillis());
		// An elapsed-realtime stamp makes the simulated fix look current.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		// Idling delivers the fix to the listener before the application fields are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(30.21, app.latitude, 1e-9);
		assertEquals(120.21, app.longitude, 1e-9);
		assertEquals(5.0, app.accuracy, 1e-9);
	}

	@Test
	public void gpsServiceStartsWithEveryLocationProviderOff() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setProviderEnabled(provider, false);
		}
		// Only checks that create and destroy run without throwing when every provider is off.
		Robolectric.buildService(GpsService.class).create().destroy();
	}

	@Test
	public void signedInLocationIsUploaded() {
		// The position is set directly on the application, which is where the upload service reads
		// it from.
		app.latitude = 30.21;
		app.longitude = 120.21;
		org.robolectric.android.controller.ServiceController<UploadLocationService> upload = Robolectric
				.buildService(UploadLocationService.class).create().startCommand(0, 1);

		// The first track row is awaited before the service is destroyed, so the upload is not cut
		// short.
		assertTrue(UiWait.until(10000, () -> !TestServer.rows("person_tracks").isEmpty()));
		upload.destroy();
		assertEquals(30.21, Double.parseDouble(String.valueOf(TestServer.rows("person_tracks").get(0).get("latitude"))),
				1e-9);
		assertFalse(String.valueOf(TestServer.rows("person_tracks").get(0).get("fperson_uuid")).isEmpty());
	}

	@Test
	public void attachmentsAreUploadedOnlineAndQueuedOffline() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		java.nio.file.Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		final List<Object> replies = new ArrayList<Object>();
		// Collects the payload of every message with what 291, the upload reply the services send.
		Handler screen = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 291) {
					replies.add(msg.obj);
				}
			}
		};
		new UploadService(screen).uploadFileToServer(null, Collections.singletonList(photo), app);
		assertTrue(UiWait.until(10000, () -> replies.size() == 1));
		// The reply object is a list whose first item is the UploadResp for the one file sent.
		UploadResp sent = (UploadResp) ((List<?>) replies.get(0)).get(0);
		assertEquals("jpg", sent.getFileExt());
		boolean stored = false;
		// Online upload must leave a server attachment row named with the reply's new file name.
		for (java.util.Map<String, Object> row : TestServer.rows("attachments")) {
			stored |= sent.getNewFileName().equals(row.get("fattach_name"));
		}
		assertTrue(stored);

		SharedConfiger.saveString(app, "isofflinetype", "1");
		// With offline mode on, the same file is not sent; it is stored as a G_BD_Img row with its
		// local path and issucc "0".
		new OfflineUploadService(screen).uploadFileToServer(null, Collections.singletonList(photo), app);
		assertTrue(UiWait.until(10000, () -> replies.size() == 2));
		UploadResp queued = (UploadResp) ((List<?>) replies.get(1)).get(0);
		List<G_BD_Img> imgs = app.dbHelper.queryForList("G_BD_Img", "uuid", "=", queued.getNewFileName(), G_BD_Img.class);
		assertEquals(photo.getAbsolutePath(), imgs.get(0).getPath());
		assertEquals("0", imgs.get(0).getIssucc());
	}
}
