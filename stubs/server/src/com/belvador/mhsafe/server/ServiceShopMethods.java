package com.belvador.mhsafe.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the methods of the service and shop screens. Maintenance contractor: maintenance tasks (maint_tasks,
 * fstate 02 planned, 03 running, 04 finished; fstart_time/fend_time the planned days, started_time
 * and finished_time the real times), their evidence records (maint_evidence), finish photos
 * (maint_photos), tracks (maint_tracks) and the host's events (host_events, by the fire_hosts
 * monitor_uuid); emergency tasks (emergency_tasks, fstate 01 new, 02 running, 03 finished) with
 * their process records (emergency_evidence) and finish photos (emergency_photos). Shops: news,
 * partitions, escape drawings (run_drawings), merchants with their images (merchant_attachments)
 * and change requests (merchant_changes, fstatus 0 pending, 1 approved, 2 rejected; a merchant's
 * fstatus is "1" when it may ask for a change, "0" while one is pending), self-checks
 * (shop_checks) and shop-zone faults (shop_faults, fstatus 01 new, 02 handled, 03 not handled).
 * Times are the app's server form yyyyMMddHHmmss.
 */
public final class ServiceShopMethods {

	public static void register(Routes r) {
		// ---- maintenance tasks ----
		// TRANS_GET_PROJECT_DETAIL (ProjectListPostParam fproject_uuid): ProjectDateParam
		r.list("getProjectDetail", "G_BD_ProjectInfo").where("fproject_uuid");
		// TRANS_GET_MONITOR_LIST (MonitorListPostParam fproject_uuid, monitorpositon_type G5207): the fire hosts
		r.on("getParamForFireMainHostTest", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> h : Routes.query("fire_hosts").where("fproject_uuid").orderAsc("monitor_uuid").rows(q)) {
					out.add(Json.obj("monitorpositon_uuid", h.get("monitor_uuid"), "monitorpositon_name", h.get("monitor_name"),
							"ftransmission_id", h.get("monitor_uuid")));
				}
				return out;
			}
		});
		// TRANS_GET_UNFINISHEDMAINTENANCE_TASK: the project's planned and running tasks
		r.on("getUnfinishedMaintenanceTask", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : all(q, "maint_tasks", "fproject_uuid", "fcreat_time")) {
					if (!"04".equals(t.get("fstate"))) {
						out.add(t);
					}
				}
				return q.page(out);
			}
		});
		// TRANS_ADD_MAINTENANCE_TASK: a planned task for the chosen host
		r.on("addMaintenanceTask", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = Json.obj("fmaint_plan_uuid", Store.uuid(), "fproject_uuid", q.str("fproject_uuid"),
						"fproject_name", q.str("fproject_name"), "fpromaint_rec_name", q.str("fproject_name") + "维保",
						"fcontract_uuid", "", "fstart_time", q.str("fplan_start_date"), "fend_time", q.str("fplan_end_date"),
						"monitor_positon_uuid", q.str("monitor_positon_uuid"), "ftransmission_id", q.str("ftransmission_id"),
						"person_name", q.str("person_name"), "fstate", "02", "fcreat_time", ts());
				q.store.insert("maint_tasks", t);
				return Json.obj("issuccess", "1", "key", "新增成功");
			}
		});
		// TRANS_START_MAINTENANCE_TASK: running, with a maintenance record id and the start point of its track
		r.on("startMaintenanceTask", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("maint_tasks", "fmaint_plan_uuid", q.str("fmaint_plan_uuid"));
				if (t == null) {
					return Json.obj("issuccess", "0", "key", "任务不存在");
				}
				t.put("fstate", "03");
				t.put("fpromaint_rec_uuid", Store.uuid());
				t.put("started_time", ts());
				q.store.insert("maint_tracks", Json.obj("fpromaint_rec_uuid", t.get("fpromaint_rec_uuid"),
						"longitude", q.body.get("flongitude"), "latitude", q.body.get("flatitude"), "ftrack_time", ts()));
				return Json.obj("issuccess", "1", "key", "开始维保");
			}
		});
		// TRANS_GET_DEVICE_MONITOR_RECORD: the latest events of the task's host and the count of each event type
		r.on("getDeviceMonitorRecord", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> events = all(q, "host_events", "monitor_positon_uuid", "fcome_time");
				int size = q.num("pagesize", 5);
				return Collections.singletonList(Json.obj("list", events.subList(0, Math.min(size, events.size())),
						"number", counts(events)));
			}
		});
		// TRANS_GET_MORE_DEVICE_MONITOR_RECORD: all events of the host, paged
		r.list("getMoreDeviceMonitorRecord", "host_events").where("monitor_positon_uuid").orderDesc("fcome_time");
		// TRANS_FINISH_MAINTENANCE_TASK: finished; its photos become the record's photos
		r.on("finishMaintenanceTask", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("maint_tasks", "fmaint_plan_uuid", q.str("fmaint_plan_uuid"));
				if (t == null) {
					return Json.obj("issuccess", "0", "key", "任务不存在");
				}
				t.put("fstate", "04");
				t.put("finished_time", ts());
				for (Object a : list(q.body.get("attachmentlist"))) {
					q.store.insert("maint_photos", Json.obj("fpromaint_rec_uuid", t.get("fpromaint_rec_uuid"),
							"fattach_name", ((Map<?, ?>) a).get("fattach_name"), "fattach_type", ((Map<?, ?>) a).get("fattach_type")));
				}
				return Json.obj("issuccess", "1", "key", "维保完成");
			}
		});
		// TRANS_ADD_MAINTENANCE_ATTACH (AddMaintenanceRecordParam): an evidence record of the running task
		r.on("addMaintenanceAttach", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("maint_tasks", "fmaint_plan_uuid", q.str("fmaint_plan_uuid"));
				if (t == null) {
					return Json.obj("issuccess", "0", "key", "任务不存在");
				}
				q.store.insert("maint_evidence", record(q, Json.obj("fmaint_plan_uuid", t.get("fmaint_plan_uuid"),
						"fpromaint_rec_uuid", t.get("fpromaint_rec_uuid"))));
				return Json.obj("issuccess", "1", "key", "提交成功");
			}
		});
		// TRANS_GET_MAINENANCETASK_ATTACREC: method "1" the records of a running task (fmaint_plan_uuid),
		// "2" those of a finished one (fpromaint_rec_uuid)
		r.on("getMaintenanceTaskAttacRec", new Handler() {
			public Object handle(Req q) {
				String by = "2".equals(q.str("method")) ? "fpromaint_rec_uuid" : "fmaint_plan_uuid";
				return Routes.query("maint_evidence").where(by).orderDesc("fcreat_time").rows(q);
			}
		});
		// TRANS_DELETE_ATTACH (fgroup_uuid, flag "1" maintenance): removes an evidence record
		r.delete("deleteAttach", "maint_evidence", "fgroup_uuid").msg("删除成功");
		// TRANS_GET_MAINENANCETASK_STATISTICS (fpromaint_rec_uuid, ftransmission_id): event counts of the host
		r.on("getMaintenanceTaskStatistics", new Handler() {
			public Object handle(Req q) {
				return counts(Routes.query("host_events").where("monitor_positon_uuid=ftransmission_id").rows(q));
			}
		});
		// TRANS_GET_MAINENANCETASK_ATTAC: the photos taken when the task was finished
		r.list("getMaintenanceTaskAttac", "maint_photos").where("fpromaint_rec_uuid");
		// TRANS_GET_FPERSONTRACK: the track of a maintenance record
		r.list("getFpersonTrack", "maint_tracks").where("fpromaint_rec_uuid").orderAsc("ftrack_time");

		// ---- emergency tasks ----
		r.on("getUnfinishedEmergencyTask", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : all(q, "emergency_tasks", "fproject_uuid", "fcreat_time")) {
					if (!"03".equals(t.get("fstate"))) {
						out.add(t);
					}
				}
				return q.page(out);
			}
		});
		r.on("addEmergencyTask", new Handler() {
			public Object handle(Req q) {
				q.store.insert("emergency_tasks", fields(q, "femergency_uuid", "fstate", "01"));
				return Json.obj("issuccess", "1", "key", "新增成功");
			}
		});
		// TRANS_START_EMERGENCY_TASK (StartEmergencyTaskParam femergency_rec_uuid = the task's femergency_uuid)
		r.update("startEmergencyTask", "emergency_tasks", "femergency_uuid=femergency_rec_uuid").fields()
				.set("fstate", "02").msg("开始应急");
		// TRANS_ADD_EMERGENCY_TASK_ATTACH (AddRecordParam): a process record of the task
		r.on("addEmergencyTaskAttach", new Handler() {
			public Object handle(Req q) {
				if (q.store.find("emergency_tasks", "femergency_uuid", q.str("femergency_rec_uuid")) == null) {
					return Json.obj("issuccess", "0", "key", "任务不存在");
				}
				q.store.insert("emergency_evidence", record(q, Json.obj("femergency_rec_uuid", q.str("femergency_rec_uuid"))));
				return Json.obj("issuccess", "1", "key", "提交成功");
			}
		});
		// TRANS_GET_EMERGENCY_TASK_ATTAC (femergency_rec_uuid): the process records, newest first
		r.list("getEmergencyTaskAttac", "emergency_evidence").where("femergency_rec_uuid").orderDesc("fcreat_time");
		// TRANS_GET_EMERGENCY_TASK_ATTACREC (femergency_rec_uuid): the finish photos with the task's description
		r.on("getEmergencyTaskAttacRec", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("emergency_tasks", "femergency_uuid", q.str("femergency_rec_uuid"));
				List<Map<String, Object>> out = Routes.query("emergency_photos").where("femergency_rec_uuid").rows(q);
				for (Map<String, Object> p : out) {
					p.put("fproblem_des", t == null ? "" : t.get("fproblem_des"));
				}
				return out;
			}
		});
		// TRANS_FINISH_EMERGENCY_TASK (FinishEmergencyParam): finished, with its description, place and photos
		r.on("finishEmergencyTask", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("emergency_tasks", "femergency_uuid", q.str("femergency_rec_uuid"));
				if (t == null) {
					return Json.obj("issuccess", "0", "key", "任务不存在");
				}
				t.put("fstate", "03");
				t.put("fproblem_des", q.str("fdescription"));
				t.put("finished_time", ts());
				t.put("flongitude", q.body.get("longitude"));
				t.put("flatitude", q.body.get("latitude"));
				for (Object a : list(q.body.get("attachmentlist"))) {
					q.store.insert("emergency_photos", Json.obj("femergency_rec_uuid", t.get("femergency_uuid"),
							"fattach_name", ((Map<?, ?>) a).get("fattach_name"), "fattach_type", ((Map<?, ?>) a).get("fattach_type")));
				}
				return Json.obj("issuccess", "1", "key", "应急完成");
			}
		});

		// ---- work logs and projects ----
		// GET_MAINENANCETASK_HISTORY (flag "01" maintenance, "02" emergency): the finished tasks of the project
		r.on("getMaintenanceTaskHistory", new Handler() {
			public Object handle(Req q) {
				boolean maint = !"02".equals(q.str("flag"));
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : all(q, maint ? "maint_tasks" : "emergency_tasks", "fproject_uuid",
						"finished_time")) {
					if (maint && "04".equals(t.get("fstate"))) {
						out.add(Json.obj("fproject_name", t.get("fproject_name"), "fpromaint_rec_uuid", t.get("fpromaint_rec_uuid"),
								"ftransmission_id", t.get("ftransmission_id"), "fstart_time", t.get("started_time"), "fend_time",
								t.get("finished_time")));
					} else if (!maint && "03".equals(t.get("fstate"))) {
						out.add(Json.obj("fproject_name", t.get("fproject_name"), "femergency_rec_uuid", t.get("femergency_uuid"),
								"fproblem_des", t.get("fproblem_des"), "fstart_time", t.get("fcreat_time"), "fend_time",
								t.get("finished_time")));
					}
				}
				return q.page(out);
			}
		});
		// TRANS_GET_PROJECTLIST: the user's projects (ProjectInFo)
		r.on("getProjectList", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> up : q.store.where("user_projects", "user_uuid", q.me("user_uuid"))) {
					Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", up.get("fproject_uuid"));
					if (p != null) {
						out.add(Json.obj("fproject_uuid", p.get("fproject_uuid"), "fproject_name", p.get("fproject_name")));
					}
				}
				return q.page(out);
			}
		});

		// ---- shop homes ----
		// TRANS_GET_PERSON_PHOTO_URL (phototype "2"): the user's head photo, when there is one
		r.on("getPersonPhotoUrl", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				if (!q.me("imgpath").isEmpty()) {
					out.add(Json.obj("fattach_link", q.me("imgpath")));
				}
				return out;
			}
		});
		// DEVLOCA_GET_NEWS_LIST_DATA (MessageParam finfo_type, paged): Information
		r.list("getMessageListForMobile", "news").where("finfo_type").orderDesc("promulgationdate");
		// TRANS_GET_PARTITIONI_NFO (fproject_uuid): PartitionInfoResp
		r.list("getPartitionInfo", "partitions").where("fproject_uuid").orderAsc("fpartition_code");
		// TRANS_GET_RUN_DRAWING_INFO (fproject_uuid, fpartition_uuid): the escape drawing
		r.list("getRunDrawingInfo", "run_drawings").where("fproject_uuid", "fpartition_uuid");

		// ---- merchant information ----
		// TRANS_GET_MERCHANTINFO: the logged-in user's merchant
		r.list("getMerchantInfo", "merchants").where("fmerchant_uuid=$user.fmerchant_uuid", "fpartition_uuid")
				.join("partitions", "fpartition_uuid", "fpartition_name", "fproject_name");
		r.list("getMerchantAttach", "merchant_attachments").where("fmerchant_uuid");
		// TRANS_SET_MERCHANTINFO (ShopSetPatrolParam): a pending change request; the merchant waits for its audit
		r.on("modificationMerchantInfo", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> m = q.store.find("merchants", "fmerchant_uuid", q.str("fmerchant_uuid"));
				if (m == null) {
					return Json.obj("issuccess", "0", "key", "商户不存在");
				}
				if (!"1".equals(m.get("fstatus"))) {
					return Json.obj("issuccess", "0", "key", "已有变更申请在审核中");
				}
				Map<String, Object> c = new LinkedHashMap<String, Object>(Json.copy(m));
				for (String f : new String[] { "fmerchant_name", "farea", "faddress", "fperson_name", "ftel_no", "flogo",
						"fis_open", "fchange_desc", "fapply_type" }) {
					if (q.body.get(f) != null) {
						c.put(f, q.body.get(f));
					}
				}
				c.put("fchange_uuid", Store.uuid());
				c.put("attachmentlist", Json.copy(list(q.body.get("attachmentlist"))));
				c.put("fstatus", "0");
				c.put("fcreat_time", ts());
				q.store.insert("merchant_changes", c);
				m.put("fstatus", "0");
				return Json.obj("issuccess", "1", "key", "提交成功");
			}
		});
		r.list("getMerchantHistory", "merchant_changes").where("fmerchant_uuid").orderDesc("fcreat_time");

		// ---- zone statistics ----
		// TRANS_GET_MESSAGE_STATISTICAL (fpartition_uuid): the partition's merchants, today's self-checks
		// and the shop-zone faults of today, this month and this year
		r.on("getShopStatistics", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> shops = Routes.query("merchants").where("fpartition_uuid").rows(q);
				int run = 0, checked = 0;
				for (Map<String, Object> m : shops) {
					run += "1".equals(m.get("fis_open")) ? 1 : 0;
					checked += checkedToday(q, m) != null ? 1 : 0;
				}
				List<Map<String, Object>> faults = Routes.query("shop_faults").where("fpartition_uuid").rows(q);
				Map<String, Object> p = q.store.find("partitions", "fpartition_uuid", q.str("fpartition_uuid"));
				return Collections.singletonList(Json.obj("fsocial_name", p == null ? "" : p.get("fpartition_name"),
						"shop_num", "" + shops.size(), "run_num", "" + run, "stop_num", "" + (shops.size() - run),
						"d_check_num", "" + checked, "d_nocheck_num", "" + (shops.size() - checked),
						"d_up_num", faults(faults, 8, false), "d_noexe_num", faults(faults, 8, true),
						"m_up_num", faults(faults, 6, false), "m_noexe_num", faults(faults, 6, true),
						"y_up_num", faults(faults, 4, false), "y_noexe_num", faults(faults, 4, true)));
			}
		});
		// TRANS_GET_SHOP_CHECK_CHART (type_chart "0" the last 7 days, "1" the last 6 months): self-checks per day or month
		r.on("getShopCheckChart", new Handler() {
			public Object handle(Req q) {
				boolean month = "1".equals(q.str("type_chart"));
				List<Map<String, Object>> checks = Routes.query("shop_checks").where("fpartition_uuid").rows(q);
				List<Object> out = new ArrayList<Object>();
				for (int i = month ? 5 : 6; i >= 0; i--) {
					Calendar c = Calendar.getInstance();
					c.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -i);
					String key = new SimpleDateFormat(month ? "yyyyMM" : "yyyyMMdd").format(c.getTime());
					int n = 0;
					for (Map<String, Object> k : checks) {
						n += Json.str(k.get("fcheck_time")).startsWith(key) ? 1 : 0;
					}
					out.add(Json.obj("cstime", key, "csydata", "" + n));
				}
				return out;
			}
		});
		// TRANS_GET_OPERATING_DETAIL (type "1" open, "2" closed): OperatingDetailsParam
		r.on("getShopRunningInfo", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				String open = "2".equals(q.str("type")) ? "0" : "1";
				for (Map<String, Object> m : all(q, "merchants", "fpartition_uuid", null)) {
					if (open.equals(m.get("fis_open"))) {
						out.add(Json.obj("fmerchant_uuid", m.get("fmerchant_uuid"), "fmerchant_name", m.get("fmerchant_name"),
								"address", m.get("faddress"), "fname", m.get("fperson_name"), "sign_time", m.get("fsign_start"),
								"alare", m.get("farea"), "year", m.get("fsign_end"), "phone", m.get("ftel_no")));
					}
				}
				return q.page(out);
			}
		});
		// TRANS_GET_TODAT_CHECK_STATISTICAL (type "1" checked today, "2" not yet): TodayYCheckParam
		r.on("getTodayCheckStatistical", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				boolean checked = !"2".equals(q.str("type"));
				for (Map<String, Object> m : all(q, "merchants", "fpartition_uuid", null)) {
					Map<String, Object> k = checkedToday(q, m);
					if ((k != null) == checked) {
						out.add(Json.obj("fmerchant_name", m.get("fmerchant_name"), "address", m.get("faddress"), "fname",
								m.get("fperson_name"), "phone", m.get("ftel_no"), "fcheck_time", k == null ? "" : k.get("fcheck_time")));
					}
				}
				return q.page(out);
			}
		});

		// ---- shop-zone faults ----
		// TRANS_SHOPZONE_FAULT_HISTORY_LIST_QUERYS (ShopZoneRFIDProPrama): persontype "1" the auditor sees the
		// partition's reports, "2" a reporter his own; fstatus "00" all; istoday "1" today's only
		r.on("getUploadException", new Handler() {
			public Object handle(Req q) {
				String status = "00".equals(q.str("fstatus")) ? "" : q.str("fstatus");
				String today = ts().substring(0, 8);
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> f : all(q, "shop_faults", "fpartition_uuid", "fcreat_time")) {
					if ((status.isEmpty() || status.equals(f.get("fstatus")))
							&& ("1".equals(q.str("persontype")) || q.me("user_uuid").equals(f.get("fperson_uuid")))
							&& (!"1".equals(q.str("istoday")) || Json.str(f.get("fcreat_time")).startsWith(today))) {
						out.add(f);
					}
				}
				return q.page(out);
			}
		});
		// TRANS_SHOPZONE_UPLOAD_EXCEPTION (ShopZoneUploadExceptionParam): a new report
		r.on("obj.shopnormalaction.uploadException", new Handler() {
			public Object handle(Req q) {
				q.store.insert("shop_faults", fields(q, "fmfault_rec_uuid", "fstatus", "01"));
				return Json.obj("issuccess", "1", "key", "上报成功");
			}
		});
		r.list("obj.shopnormalaction.querFaultHistoryByUuidForMobile", "shop_faults").where("fmfault_rec_uuid");
		// TRANS_GET_ATTACH (ImageParam fmfault_rec_uuid): the report's photos and voice
		r.on("getAttach", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> f = q.store.find("shop_faults", "fmfault_rec_uuid", q.str("fmfault_rec_uuid"));
				return f == null ? new ArrayList<Object>() : Json.copy(list(f.get("attachmentlist")));
			}
		});
		// TRANS_SHOPZONE_SET_FAULT_HISTORY_QUERYS (ExceptionPrama fmfault_rec_uuid, fstatus 02 / 03): the audit
		r.on("obj.shopnormalaction.auditPatrolScheme", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> f = q.store.find("shop_faults", "fmfault_rec_uuid", q.str("fmfault_rec_uuid"));
				if (f == null || !"01".equals(f.get("fstatus"))) {
					return Json.obj("issuccess", "0", "key", f == null ? "记录不存在" : "该记录已审核");
				}
				f.put("fstatus", q.str("fstatus"));
				f.put("faudit_datetime", ts());
				f.put("faudit_name", q.me("user_name"));
				return Json.obj("issuccess", "1", "key", "审核成功");
			}
		});
	}

	/** Now in the app's server form (yyyyMMddHHmmss). */
	static String ts() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
	}

	/** A new row from the request's fields (not the transport ones), with a new key, a state and the time. */
	private static Map<String, Object> fields(Req q, String key, String stateField, String state) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : q.body.entrySet()) {
			if (!Routes.TRANSPORT.contains(e.getKey())) {
				row.put(e.getKey(), Json.copy(e.getValue()));
			}
		}
		row.put(key, Store.uuid());
		row.put(stateField, state);
		row.put("fcreat_time", ts());
		return row;
	}

	/** An evidence / process record from the request: description, now, photos ("2") and voice ("3"). */
	private static Map<String, Object> record(Req q, Map<String, Object> row) {
		List<Object> images = new ArrayList<Object>(), audio = new ArrayList<Object>();
		for (Object a : list(q.body.get("attachmentlist"))) {
			Map<String, Object> att = Json.obj("fattach_name", ((Map<?, ?>) a).get("fattach_name"), "fattach_type",
					((Map<?, ?>) a).get("fattach_type"));
			("3".equals(Json.str(((Map<?, ?>) a).get("fattach_type"))) ? audio : images).add(att);
		}
		row.put("fgroup_uuid", Store.uuid());
		row.put("fdescription", q.str("fdescription"));
		row.put("fcreat_time", ts());
		row.put("imagearr", images);
		row.put("audioarr", audio);
		return row;
	}

	/**
	 * The rows (copies) of table whose field equals the request's field of that name (all rows when the
	 * request's is empty), newest first by order when given; not paged.
	 */
	private static List<Map<String, Object>> all(Req q, String table, String field, final String order) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : q.store.rows(table)) {
			if (q.str(field).isEmpty() || q.str(field).equals(Json.str(r.get(field)))) {
				out.add(Json.copy(r));
			}
		}
		if (order != null) {
			Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return Json.str(b.get(order)).compareTo(Json.str(a.get(order)));
				}
			});
		}
		return out;
	}

	/** DMonitorNumberParam: the number of events of each type. */
	private static List<Object> counts(List<Map<String, Object>> events) {
		Map<String, Integer> n = new LinkedHashMap<String, Integer>();
		for (Map<String, Object> e : events) {
			String t = Json.str(e.get("fmonitor_type"));
			n.put(t, n.containsKey(t) ? n.get(t) + 1 : 1);
		}
		List<Object> out = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : n.entrySet()) {
			out.add(Json.obj("fmonitor_type", e.getKey(), "fmonitor_num", "" + e.getValue()));
		}
		return out;
	}

	/** The merchant's self-check of today, or null. */
	private static Map<String, Object> checkedToday(Req q, Map<String, Object> merchant) {
		String today = ts().substring(0, 8);
		for (Map<String, Object> k : q.store.where("shop_checks", "fmerchant_uuid", merchant.get("fmerchant_uuid"))) {
			if (Json.str(k.get("fcheck_time")).startsWith(today)) {
				return k;
			}
		}
		return null;
	}

	/** The number of faults reported in the current day (8), month (6) or year (4); open ones only when asked. */
	private static String faults(List<Map<String, Object>> faults, int digits, boolean open) {
		String now = ts().substring(0, digits);
		int n = 0;
		for (Map<String, Object> f : faults) {
			if (Json.str(f.get("fcreat_time")).startsWith(now) && (!open || "01".equals(f.get("fstatus")))) {
				n++;
			}
		}
		return "" + n;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object v) {
		return v instanceof List ? (List<Object>) v : new ArrayList<Object>();
	}
}
