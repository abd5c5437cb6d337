package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the methods of the alarm screens. Alarms are the shared table "alarms" (fmonitor_type
 * G4403 fire, G4401 water pressure, G4402 water level, G44A1..3 infrared; camera alarms carry
 * falarm_type 303/305; fstate 01 unprocessed, 02 false alarm, 03 confirmed). Self-check standards
 * (selfcheck_standards) count as finished once a submitted check ticked them (self_checks).
 * Patrol-scheme standards (scheme_standards) keep the last submitted result. Maintenance records
 * (maintain_records, fstate 01 to confirm, 02 confirmed), pushed messages (push_messages, per
 * person) and briefings (reports).
 */
public final class AlarmMethods {

	/** finfo_type of the message filter -> the bus types it shows; 0 all, 2 the ones no other filter takes. */
	private static final String[][] MSG_TYPES = { {}, { "26" }, {}, { "20" }, { "27" }, {}, { "11", "12" },
			{ "42" }, { "41" }, { "21" }, { "13", "50" }, { "45" }, { "44" } };

	public static void register(Routes r) {
		// ---- alarms
		// TRANS_ALARM_MESSAGE_HAS_CONFIRMED (fire_uuid): handled or not, who handled it, the scene choices
		r.on("alarmMessageHasConfirmd", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> a = q.store.find("alarms", "fire_uuid", q.str("fire_uuid"));
				if (a != null) {
					Map<String, Object> row = Json.copy(a);
					row.put("hasconfirmed", "01".equals(Json.str(a.get("fstate"))) ? "0" : "1");
					row.put("faduit_desc", a.get("faudit_desc"));
					row.put("ffire_scenelist", Json.copy(q.store.rows("fire_scenes")));
					out.add(row);
				}
				return out;
			}
		});
		// TRANS_GETALARMSTATISTIC (fdateymd): the day's alarm counts of the user's project
		r.on("getAlarmStatistic", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> s = new LinkedHashMap<String, Object>();
				count(s, dayAlarms(q, "2", "", "", "00"), "fire_total_num");
				count(s, dayAlarms(q, "2", "", "", "02"), "fire_error_num");
				count(s, dayAlarms(q, "2", "", "", "03"), "fire_confirm_num");
				count(s, dayAlarms(q, "2", "", "", "01"), "fire_notprocessed_num");
				count(s, dayAlarms(q, "6", "G4401", "", "00"), "water_total_num");
				count(s, dayAlarms(q, "3", "G4401", "", "01"), "water_error_num");
				count(s, dayAlarms(q, "6", "G4402", "", "00"), "level_total_num");
				count(s, dayAlarms(q, "3", "G4402", "", "01"), "level_error_num");
				count(s, dayAlarms(q, "4", "", "303", ""), "camera_errorpost_num");
				count(s, dayAlarms(q, "4", "", "305", ""), "camera_blockage_num");
				count(s, dayAlarms(q, "5", "", "", ""), "infrared_error_num");
				List<Object> out = new ArrayList<Object>();
				out.add(s);
				return out;
			}
		});
		// TRANS_GET_ALARM_STATISTICLIST (flag, type, falarm_type, fstate, fdateymd): the alarming devices, with
		// their count and their latest alarm
		r.on("getAlarmStatisticList", new Handler() {
			public Object handle(Req q) {
				Map<String, Map<String, Object>> byDevice = new LinkedHashMap<String, Map<String, Object>>();
				for (Map<String, Object> a : dayAlarms(q, q.str("flag"), q.str("type"), q.str("falarm_type"), q.str("fstate"))) {
					String dev = Json.str(a.get("fdevice_uuid"));
					Map<String, Object> d = byDevice.get(dev);
					if (d == null) {
						Map<String, Object> info = q.store.find("G_BD_DeviceInfo", "fdevice_uuid", dev);
						d = Json.obj("fdevice_uuid", dev, "alarm_dev_name", info == null ? a.get("alarm_dev_name")
								: Json.str(info.get("point_address")) + " " + Json.str(info.get("fdevicecnname")), "alarm_num", 0L);
						byDevice.put(dev, d);
					}
					d.put("alarm_num", String.valueOf(Long.parseLong(Json.str(d.get("alarm_num"))) + 1));
					d.put("current_value", a.get("current_value"));
					d.put("reference_value", a.get("reference_value"));
					d.put("alarm_time", a.get("fire_time"));
					d.put("alarm_name", a.get("alarm_name"));
				}
				return new ArrayList<Object>(byDevice.values());
			}
		});
		// TRANS_GET_ALARM_STATISTICLIST_DETAIL (the same plus fdevice_uuid, paged): that device's alarms
		r.on("getAlarmStatisticListDetail", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> a : dayAlarms(q, q.str("flag"), q.str("type"), q.str("falarm_type"), q.str("fstate"))) {
					if (Json.str(a.get("fdevice_uuid")).equals(q.str("fdevice_uuid"))) {
						out.add(a);
					}
				}
				return q.page(out);
			}
		});

		// ---- cards
		// TRANS_GET_PERSONNEL_DATA with isrelation "1": only the people who have a card; otherwise the
		// answer of GuidMethods (everyone of the user's unit)
		final Handler persons = r.find("obj.isaappaction", "getPersonCardInfor");
		r.on("getPersonCardInfor", new Handler() {
			public Object handle(Req q) throws Exception {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> all = (List<Map<String, Object>>) persons.handle(q);
				if (!"1".equals(q.str("isrelation"))) {
					return all;
				}
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> p : all) {
					if (!Json.str(p.get("frfid")).isEmpty()) {
						out.add(p);
					}
				}
				return out;
			}
		});
		// TRANS_BIND_PERSON_TO_RFID_CARD (frfid, puuid = the person): the person's card
		r.update("bindPersonToRfidCard", "users", "person_uuid=puuid").fields("frfid");

		// ---- self-check
		// TRANS_GET_CHECK_NUM (f_type 01 unfinished / 02 finished): how many standards of the project
		r.on("getCheckNum", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("check_num", String.valueOf(standards(q, q.me("fdefproject_uuid"), q.str("f_type")).size())));
				return out;
			}
		});
		// TRANS_GET_CHECK_ITSELF_STANDARD (fdefproject_uuid, f_type)
		r.on("getCheckItselfStandard", new Handler() {
			public Object handle(Req q) {
				return standards(q, q.str("fdefproject_uuid"), q.str("f_type"));
			}
		});
		// TRANS_UPLOAD_CHECK_STANDARD: one check row per standard, ticked (ischecked 1) or not
		r.on("uploadCheckStandard", new Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(Req q) {
				String now = Store.time();
				for (Object o : (List<Object>) q.body.get("standardarray")) {
					Map<String, Object> row = Json.copy((Map<String, Object>) o);
					row.put("fcheck_uuid", Store.uuid());
					row.put("fproject_uuid", q.str("fproject_uuid"));
					row.put("fpartition_uuid", q.str("fpartition_uuid"));
					row.put("f_type", q.str("f_type"));
					row.put("fcreator_name", q.str("fcreator_name"));
					row.put("fcheck_time", now);
					q.store.insert("self_checks", row);
				}
				return Json.obj("issuccess", "1", "key", "提交成功");
			}
		});
		// TRANS_GET_PATROL_STANDARD (fobject_uuid = the patrol scheme): its standards with the last result
		r.list("getPatrolStandard", "scheme_standards").where("fpatrolscheme_uuid=fobject_uuid").orderAsc("findex");
		// TRANS_UPLOAD_SCHEME_STANDARD: each standard keeps its result (G5501 met, G5502 not met)
		r.on("uploadSchemeStandard", new Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(Req q) {
				for (Object o : (List<Object>) q.body.get("standardarray")) {
					Map<String, Object> item = (Map<String, Object>) o;
					for (Map<String, Object> s : q.store.where("scheme_standards", "fpatrolscheme_uuid",
							q.str("fpatrolscheme_uuid"), "standard_uuid", Json.str(item.get("standard_uuid")))) {
						s.put("fpatrol_result", item.get("fpatrol_result"));
						s.put("fpatrolperson_name", q.str("fpatrolperson_name"));
						s.put("fpatrol_time", Store.now());
					}
				}
				return Json.obj("issuccess", "1", "key", "提交成功");
			}
		});

		// ---- maintenance records
		r.list("queryMainTainRecordDetail", "maintain_records").where("f_bs_maintainrecord_uuid");
		r.update("updateMyMainTain", "maintain_records", "f_bs_maintainrecord_uuid").fields().set("fstate", "02");

		// ---- messages
		// TRANS_QUERY_PUSH_MSG (finfo_type, paged, fproject_uuid in the message tab): the user's messages, newest first
		r.on("getPushMsgForIOS", new Handler() {
			public Object handle(Req q) {
				int type = q.num("finfo_type", 0);
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : Routes.query("push_messages")
						.where("person_uuid=$user.person_uuid", "fproject_uuid").orderDesc("frecordtime").all(q)) {
					String bus = Json.str(m.get("fbus_type"));
					if (type == 0 || (type == 2 ? !taken(bus) : type < MSG_TYPES.length && has(MSG_TYPES[type], bus))) {
						out.add(m);
					}
				}
				return q.page(out);
			}
		});
		// TRANS_QUERY_REPORT_EATIL (report_uuid): the briefing's HTML
		r.list("QueryReportInfor", "reports").where("report_uuid");
		// DEVLOCA_GET_NEWS_CONTENT_DATA (finfo_uuid): one article (table news of ServiceShopMethods)
		r.list("getMessageInfoForMobile", "news").where("finfo_uuid");

		// ---- web portal
		// the recording upload of NewsGameActivity (its own TRANS_UPLOAD_VIDEO, method attachment_upload2, part
		// "file"): stored as Core's upload does; the reply "<id>|<name>|<ext>" gives the id without extension (the app
		// adds ".mp3")
		final Handler upload = r.find("wdk.public", "multiattachmentupload");
		r.open("attachment_upload2", new Handler() {
			public Object handle(Req q) throws Exception {
				String text = ((Req.Raw) upload.handle(q)).text;
				return new Req.Raw("text/plain;charset=UTF-8", text.replaceFirst("\\.[^.|]*\\|", "|"));
			}
		});
	}

	/**
	 * The user's project's alarms of the day fdateymd that a statistic tile means: flag 2 fire, 3 and 6
	 * water/level of the given type, 4 camera alarms of falarm_type, 5 infrared; fstate "00" or "" is any state.
	 */
	private static List<Map<String, Object>> dayAlarms(Req q, String flag, String type, String falarmType, String fstate) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Routes.query("alarms")
				.where("fproject_uuid=$user.fdefproject_uuid", "fire_time>=fdateymd", "fire_time<=fdateymd")
				.orderDesc("fire_time").all(q)) {
			String mt = Json.str(a.get("fmonitor_type"));
			boolean kind = "2".equals(flag) ? "G4403".equals(mt)
					: "4".equals(flag) ? falarmType.equals(Json.str(a.get("falarm_type")))
					: "5".equals(flag) ? mt.startsWith("G44A") : type.equals(mt);
			if (kind && (fstate.isEmpty() || "00".equals(fstate) || fstate.equals(Json.str(a.get("fstate"))))) {
				out.add(a);
			}
		}
		return out;
	}

	private static void count(Map<String, Object> s, List<Map<String, Object>> rows, String field) {
		s.put(field, String.valueOf(rows.size()));
	}

	/** The project's self-check standards, finished ("02": a check ticked it) or not ("01"). */
	private static List<Map<String, Object>> standards(Req q, String project, String fType) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : q.store.where("selfcheck_standards", "fproject_uuid", project)) {
			boolean done = !q.store.where("self_checks", "fselfcheck_standard_uuid", s.get("fselfcheck_standard_uuid"),
					"ischecked", 1L).isEmpty();
			if (done == "02".equals(fType)) {
				out.add(Json.copy(s));
			}
		}
		return out;
	}

	private static boolean taken(String bus) {
		for (String[] t : MSG_TYPES) {
			if (has(t, bus)) {
				return true;
			}
		}
		return false;
	}

	private static boolean has(String[] types, String bus) {
		for (String t : types) {
			if (t.equals(bus)) {
				return true;
			}
		}
		return false;
	}
}
