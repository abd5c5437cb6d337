/*
 * Tests the app's SQLite helper and the offline branch of its exchange object inside a Robolectric
 * application. Each test writes rows through the helper or sets shared preferences, makes one
 * call, and then reads the result back. setUp takes the helper from the running application, so
 * the tests use the app's own database rather than a separate one. The offline tests first set the
 * "isofflinetype" preference to "1", and the exchange then answers reads from local tables and
 * puts writes in the task queue.
 */
package com.belvador.mhsafe.data;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.db.SqliteHelper;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.entity.G_BD_HistorySearch;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrol;
import com.belvador.mhsafe.entity.patrol.G_BD_DeviceInfo;
import com.belvador.mhsafe.entity.patrol.G_BD_FireDeviceMaintStandardReq;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.paramatable.DataBaseCout;
import com.belvador.mhsafe.paramatable.DeviceStandardParam;
import com.belvador.mhsafe.paramatable.FirefightingStandard;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local store (SqliteHelper) and ComExchange's offline answers and queue. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

	/**
	 * The application under test, cast to FisApp so that its database helper and its exchange
	 * object can be reached.
	 */
	private FisApp app;
	private SqliteHelper db;

	@Before
	public void setUp() {
		// Robolectric builds the application before each test, and the cast throws
		// ClassCastException if it is not a FisApp.
		app = (FisApp) RuntimeEnvironment.getApplication();
		db = app.dbHelper;
	}

	@Test
	public void rowsFillAnyClassByColumnLabelAndBooleansAreZeroOrOne() {
		F_BS_MessagePush push = new F_BS_MessagePush();
		push.setFmessage_uuid("M1");
		push.setFbus_type("13");
		push.setFis_read(false);
		db.insert(push);
		db.insert(push); // the same push again (received, then opened): ignored, no throw
		// Raw SQL stores the integer 1, so the assertion below shows that the boolean getter reads
		// 1 back as true.
		db.execSql("update F_BS_MessagePush set Fis_Read=1 where Fmessage_UUID='M1'");

		List<F_BS_MessagePush> rows = db.queryForList("F_BS_MessagePush", F_BS_MessagePush.class);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).getFis_read());
		// The alias FPATROL_TYPE maps the bus type column onto PatrolParam, a class that has
		// nothing to do with this table, so the mapping follows the column label and not the
		// table.
		List<PatrolParam> other = db.queryFirtBySql("select fbus_type as FPATROL_TYPE from F_BS_MessagePush where fis_read='1'",
				PatrolParam.class);
		assertEquals("13", other.get(0).getFpatrol_type());
	}

	@Test
	public void queryAndDeleteTakeTheirValuesAsParameters() {
		for (String type : new String[] { "01", "02" }) {
			G_BD_HistorySearch h = new G_BD_HistorySearch();
			h.set_fid("H" + type);
			h.setFuser_uuid("P'1");
			h.setFtype(type);
			h.setFsearch("1号楼");
			db.insert(G_BD_HistorySearch.class.getSimpleName(), h);
		}
		// Columns, operators and values are parallel arrays, and the conditions apply together:
		// the two rows share the user and only one has type "02".
		String[] cols = { "fuser_uuid", "ftype" };
		String[] ops = { "=", "=" };
		assertEquals(1, db.queryForList("G_BD_HistorySearch", cols, ops, new Object[] { "P'1", "02" },
				G_BD_HistorySearch.class).size());
		db.delete("G_BD_HistorySearch", cols, ops, new Object[] { "P'1", "02" });
		// This is the single-column overload, and an operator written with a trailing space ("= ")
		// still matches.
		List<G_BD_HistorySearch> left = db.queryForList("G_BD_HistorySearch", "fuser_uuid", "= ", "P'1",
				G_BD_HistorySearch.class);
		assertEquals(1, left.size());
		assertEquals("01", left.get(0).getFtype());
	}

	@Test
	public void offlineScanIsAnsweredFromTheSyncedTables() throws Exception {
		SharedConfiger.saveString(app, "isofflinetype", "1");
		// The project name in the answer comes from this preference, not from the device row.
		SharedConfiger.saveString(app, "fproject_name", "滨江商业中心");
		G_BD_DeviceInfo dev = new G_BD_DeviceInfo();
		dev.set_fid("DEV0001");
		dev.setFdevice_uuid("DEV0001");
		dev.setFdevicecnname("手提式灭火器");
		dev.setFdevicerfid("04B00001");
		dev.setIsused("1");
		db.insert(dev);
		ScanParam param = new ScanParam();
		param.setScan_type("01");
		// The RFID sent in the scan matches the device's frfid, which is how the inserted row is
		// found.
		param.setFrfid("04B00001");

		Resp<ScanInfoResp[]> resp = app.qxtExchange.getDevinfoByScanForMobile(TransConf.TRANS_GET_DEVINFO_BY_SCAN.path,
				param, 1);

		assertTrue(resp.getState());
		assertEquals("DEV0001", resp.getData()[0].getFdevice_uuid());
		// The answer's type repeats the scan type "01" that was sent in the request.
		assertEquals("01", resp.getData()[0].getType());
		assertEquals("滨江商业中心", resp.getData()[0].getFproject_name());
	}

	@Test
	public void offlineWriteIsQueuedAndCounted() throws Exception {
		SharedConfiger.saveString(app, "isofflinetype", "1");
		SharedConfiger.saveString(app, "HostUrl", "http://127.0.0.1:9/tolspp"); // nothing listens: the send fails
		DeviceStandardParam param = new DeviceStandardParam();

		// The send fails against the dead host, but the answer below still reports success because
		// the request was queued.
		Resp<RespondParam> resp = app.qxtExchange.uploadStandard(TransConf.TRANS_UPLOAD_PATROL_STANDARD.path, param, 1);
		G_BD_Img img = new G_BD_Img();
		img.setUuid("IMG1");
		img.setIssucc("0");
		// This single image row, with issucc "0", is what makes the image count below equal "1".
		db.insert(img);

		assertEquals("1", resp.getData().getIssuccess());
		List<T_SY_TaskQueueJSON> json = db.queryForList("T_SY_TaskQueueJSON", T_SY_TaskQueueJSON.class);
		// The JSON queue row stores the class name of the parameter and its JSON, with isoffline
		// set to "1".
		assertEquals(DeviceStandardParam.class.getName(), json.get(0).getClassName());
		assertTrue(json.get(0).getInputstring().contains("\"isoffline\":\"1\""));
		List<T_SY_TaskQueue> queue = app.qxtExchange.getDataBaseDataList();
		// The queue entry's keysid is the transaction path it will be sent to later.
		assertEquals(TransConf.TRANS_UPLOAD_PATROL_STANDARD.path, queue.get(0).getKeysid());
		DataBaseCout count = app.qxtExchange.getDataBaseData();
		assertEquals("1", count.getDatecout());
		assertEquals("1", count.getImgcout());
	}

	@Test
	public void offlineMonthlyPointStandardsComeFromTheSyncedTables() throws Exception {
		SharedConfiger.saveString(app, "isofflinetype", "1");
		SharedConfiger.saveString(app, "fproject_uuid", "PRJ0002");
		SharedConfiger.saveString(app, "province_id", "330000");
		G_BD_ProjectInfo project = new G_BD_ProjectInfo();
		project.set_fid("PRJ0002");
		project.setFproject_uuid("PRJ0002");
		project.setFfire_system("SYS01");
		db.insert(project);
		F_BS_ProjectPatrol point = new F_BS_ProjectPatrol();
		point.set_fid("PAT0101");
		point.setFpatrol_uuid("PAT0101");
		point.setF_type("G2907");
		db.insert(point);
		G_BD_FireDeviceMaintStandardReq std = new G_BD_FireDeviceMaintStandardReq();
		std.set_fid("MS0001");
		std.setFmaint_standard_uuid("MS0001");
		std.setFsystem_uuid("SYS01");
		std.setFcheck_items("火灾报警控制器");
		std.setFmaint_content("自检、消音、复位功能正常");
		std.setFprovince_id("330000");
		std.setFmaint_standard_type("G2907");
		std.setIsused("1");
		db.insert(std);
		PatrolParam param = new PatrolParam();
		param.setFpatrol_uuid("PAT0101");

		Resp<FirefightingStandard[]> resp = app.qxtExchange.getFirefightingStandardListData(
				TransConf.TRANS_GET_FIREFIGHTING_STANDARD_LIST_DATA.path, param, 1);

		assertTrue(resp.getState());
		// Standards come back grouped, so the standard id is read from the first group's
		// patrolstandard list.
		assertEquals("MS0001", resp.getData()[0].getPatrolstandard().get(0).getFpatrolstandard_uuid());
	}
}
