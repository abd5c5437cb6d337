package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the methods of the guid screens (fire alarm confirmation, emergency command, self-check,
 * performance, merchant staff, duty checks, help). Fire alarms are the shared table "alarms"; the
 * emergency plan is emergency_groups (one per group) with emergency_members (who is in which group)
 * and emergency_recs (who confirmed being at their post, per fire).
 */
public final class GuidMethods {

	public static void register(Routes r) {
		// ---- fire alarm (FireAlarm / ReFireAlarm / SOSAlarm / Command)
		// TRANS_GET_FIRE_MESSAGE (fire_uuid): the alarm with its place, time, who confirmed it and the scene choices
		r.on("getFireMessage", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> a = q.store.find("alarms", "fire_uuid", q.str("fire_uuid"));
				if (a == null) {
					return out;
				}
				Map<String, Object> row = Json.copy(a);
				Map<String, Object> d = q.store.find("G_BD_DeviceInfo", "fdevice_uuid", a.get("fdevice_uuid"));
				row.put("message_space", d == null ? a.get("fire_content") : d.get("point_address"));
				row.put("message_time", a.get("fire_time"));
				row.put("handle_person_name", a.get("faudit_name"));
				row.put("handletime", a.get("faudit_datetime"));
				row.put("ffire_scenelist", Json.copy(q.store.rows("fire_scenes")));
				out.add(row);
				return out;
			}
		});
		// TRANS_GETFIRECAMERALIST (fdevice_uuid): the cameras that watch the alarm's device
		r.list("getFireCameraLlist", "device_cameras").where("fdevice_uuid").join("cameras", "fcamera_uuid",
				"fcameraname", "fstreamingmediaversion", "fstreamingmediaurl", "fstreamingmediaport", "fusername",
				"fpassword", "fcameradeviceid", "fchannelnumber", "fcamera_number");
		// TRANS_GET_WUBAO_DATA: the false-alarm types
		r.list("getMisdeclarationType", "misdeclaration_types");
		// TRANS_SUB_CONFIRM_FIRE_ALARM (uuid, subtype 03 confirm / 02 false alarm): the alarm takes the subtype as
		// its state and keeps who handled it and when
		r.update("confirmFireAlarm", "alarms", "fire_uuid=uuid")
				.fields("ffire_scene", "fdic_code", "faudit_desc", "fisfireshow", "latitude", "longitude")
				.set("fstate", "$req.subtype").set("faudit_name", "$req.personname").set("faudit_datetime", "$time")
				.msg("提交成功");
		// TRANS_GETFIRE_FATTACH (fire_uuid): the floor plan of the alarm's building and floor
		r.on("getFireFattach", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> a = q.store.find("alarms", "fire_uuid", q.str("fire_uuid"));
				Map<String, Object> d = a == null ? null : q.store.find("G_BD_DeviceInfo", "fdevice_uuid", a.get("fdevice_uuid"));
				if (d == null) {
					return new ArrayList<Object>();
				}
				return Json.copy(q.store.where("fire_drawings", "fproject_uuid", d.get("fproject_uuid"), "fbuild",
						d.get("fbuild"), "ffloor", d.get("ffloor")));
			}
		});
		// TRANS_ALARM_MESSAGE_CONFIRM: the push of a confirmed fire (atype "20") opens the command page ("01")
		// once the alarm is confirmed; other pushes keep ReceiverMethods's answer
		final Handler confirm = r.find("obj.dologinsaction", "alarmMessageConfirm");
		r.on("alarmMessageConfirm", new Handler() {
			public Object handle(Req q) throws Exception {
				Map<String, Object> a = q.store.find("alarms", "fire_uuid", q.str("fire_uuid"));
				if ("20".equals(q.str("atype")) && a != null && "03".equals(Json.str(a.get("fstate")))) {
					return java.util.Collections.singletonList(Json.obj("type", "01"));
				}
				return confirm.handle(q);
			}
		});
		// TRANS_GET_ALARMMESSAGE_LISTDATA (person record): the project's alarms, newest first, paged
		r.list("alarmMessageQuery", "alarms").where("fproject_uuid").orderDesc("fire_time");

		// ---- emergency command (Command / MsgCommand / FireConfiremed / PersonnelNotarize)
		// TRANS_GET_AUTHORITY_STANDARD (fsocperson_uuid): the groups the person is in; without a person, all groups
		r.on("getAuthority", new Handler() {
			public Object handle(Req q) {
				String person = q.str("fsocperson_uuid");
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> g : q.store.rows("emergency_groups")) {
					if (person.isEmpty() || !q.store.where("emergency_members", "femergency_uuid", g.get("femergency_uuid"),
							"fsocperson_uuid", person).isEmpty()) {
						out.add(Json.copy(g));
					}
				}
				return out;
			}
		});
		// TRANS_UPLOAD_PERSONNEL_NOTARIZE: "I am at my post" for one fire
		r.insert("uploadPersonnelNotarize", "emergency_recs", "femergency_rec_uuid").set("fcfm_time", "$now");
		// TRANS_QUERY_PERSONNEL_NOTARIZE (fproject_uuid, fexc_uuid): per group, confirmed / members
		r.on("queryPersonnelNotarize", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> g : Routes.query("emergency_groups").where("fproject_uuid").rows(q)) {
					int members = q.store.where("emergency_members", "femergency_uuid", g.get("femergency_uuid")).size();
					int confirmed = Routes.query("emergency_recs")
							.where("fproject_uuid", "fexc_uuid", "femergency_uuid='" + Json.str(g.get("femergency_uuid")) + "'")
							.rows(q).size();
					out.add(Json.obj("femergency_uuid", g.get("femergency_uuid"), "femergency_name", g.get("femergency_name"),
							"femergency_type", g.get("femergency_type"), "total", String.valueOf(confirmed),
							"personnel_num", String.valueOf(members)));
				}
				return out;
			}
		});
		// TRANS_QUERY_PERSONNEL_NOTARIZE_LIST: who of the group confirmed for this fire
		r.list("getNotarizePersonnel", "emergency_recs").where("fproject_uuid", "femergency_uuid", "fexc_uuid")
				.orderAsc("fcfm_time");
		// TRANS_GET_EMERGENCY_ATTACH (femergency_uuid): the plan's pictures
		r.list("getEmergencyAttach", "emergency_attachments").where("femergency_uuid");
		// TRANS_GET_FIREDEPARTMENT: the report to the fire brigade (before dialling 119)
		r.insert("submitInfoToFireDepartment", "fire_calls", "fcall_uuid").set("fcreate_time", "$now");
		// TRANS_GET_SCHEME_CONTENT (fduty_type): the duty text of the group type
		r.list("getSchemeInfoForMobile", "duty_schemes").where("fduty_type");
		// TRANS_GET_PERSONNEL_DATA: the people of the user's unit (name, card, person uuid)
		r.on("getPersonCardInfor", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> u : q.store.where("users", "depart_uuid", q.me("depart_uuid"))) {
					out.add(Json.obj("fsocperson_uuid", u.get("person_uuid"), "fperson_name", u.get("user_name"), "frfid",
							u.get("frfid"), "depart_uuid", u.get("depart_uuid"), "depart_name", u.get("depart_name")));
				}
				return out;
			}
		});

		// ---- self-check
		// TRANS_INSPECTIONSERVICE: the server answers, also before login (设备自检 on the login screen)
		r.open("InspectionService", q -> Json.obj("issuccess", "1", "key", ""));

		// ---- performance
		r.list("getCheckGroup", "check_groups").where("depart_uuid");
		r.list("getCheckGroupPerson", "check_group_persons").where("group_uuid");
		// TRANS_GET_PATROL_TYPE_REQUEST: the patrol types of the dictionary
		r.list("getPatrolType", "G_SY_SysDicinfo").where("fdic_code~'G29'");
		// TRANS_GET_SYS_PATROL_DAY_LIST: scheme patrols of the project in start_time..end_time; type "00" is all
		r.on("getSysPatrolDaylist", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> b : Routes.query("patrol_bus")
						.where("fproject_uuid", "plan_start_time>=start_time", "plan_start_time<=end_time")
						.orderDesc("fpratorl_finishnumber").all(q)) {
					if ("00".equals(q.str("filter_type")) || q.str("filter_type").equals(Json.str(b.get("fpatrol_type")))) {
						out.add(b);
					}
				}
				return q.page(out);
			}
		});

		// ---- duty check
		// TRANS_GET_PROJECT_DATA with flag "01" (WorkCheckActivity): the fire hosts of the user's project; other
		// requests keep Core's project list
		final Handler projects = r.find("obj.isaappaction", "myProjectListQuerys");
		r.on("myProjectListQuerys", new Handler() {
			public Object handle(Req q) throws Exception {
				if (!"01".equals(q.str("flag"))) {
					return projects.handle(q);
				}
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> h : q.store.where("fire_hosts", "fproject_uuid", q.me("fdefproject_uuid"))) {
					out.add(Json.obj("monitorpositon_uuid", h.get("monitor_uuid"), "monitorpositon_name", h.get("monitor_name"),
							"ftransmission_id", h.get("monitor_uuid")));
				}
				return out;
			}
		});
		// TRANS_CHECK_ORKING_FORMOBILE (datastr "<host>,<person>"): a check is sent to the host, not yet answered
		// (times of the duty checks in the app's own form yyyyMMddHHmmss, as WorkCheckAdpter reads them)
		r.on("checkWorkingForMobile", new Handler() {
			public Object handle(Req q) {
				String host = q.str("datastr").split(",")[0];
				Map<String, Object> h = q.store.find("fire_hosts", "monitor_uuid", host);
				if (h == null) {
					return Json.obj("issuccess", "0", "key", "主机不存在");
				}
				q.store.insert("work_checks", Json.obj("fcheck_uuid", Store.uuid(), "fproject_uuid", q.str("fproject_uuid"),
						"ftransmission_id", host, "monitorpositon_name", h.get("monitor_name"), "checktime",
						new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()),
						"checkstate", "01", "responsetime", "", "fperson_uuid", q.me("person_uuid")));
				return Json.obj("issuccess", "1", "key", "查岗指令已发送");
			}
		});
		r.list("getWorkCheckData", "work_checks").where("fproject_uuid").orderDesc("checktime");
		// TRANS_GET_WORK_CHECK_RECORD (date yyyyMMdd): the checks of that day in the user's project
		r.list("getWorkCheckRecord", "work_checks")
				.where("fproject_uuid=$user.fdefproject_uuid", "checktime>=date", "checktime<=date").orderDesc("checktime");
		r.list("getControlRoomCameralList", "cameras").where("fproject_uuid=$user.fdefproject_uuid")
				.orderAsc("fcameraname");
		// TRANS_GET_VIDEO_CHECK_RECORD ([flag "02", date]): the video checks of the user's project
		r.on("getVideoCheckRecord", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> v : Routes.query("video_checks").where("check_time>=date", "check_time<=date")
						.orderDesc("check_time").rows(q)) {
					Map<String, Object> c = q.store.find("cameras", "fcamera_uuid", v.get("fcamera_uuid"));
					if (c != null && Json.str(c.get("fproject_uuid")).equals(q.me("fdefproject_uuid"))) {
						out.add(Json.obj("fcallsign_uuid", v.get("fcheck_uuid"), "record_name", c.get("fcameraname"),
								"fcreate_time", v.get("check_time"), "fsignuser_status", v.get("fstate"), "fpic_path",
								v.get("attment_uuid")));
					}
				}
				return out;
			}
		});

		// ---- merchant staff
		r.list("getMerchantPersonList", "merchant_persons")
				.where("fmerchant_uuid=$user.fmerchant_uuid", "fpartition_uuid=$user.fpartition_uuid");
		r.insert("addMerchantPerson", "merchant_persons", "fmperson_uuid").set("fmerchant_uuid", "$user.fmerchant_uuid")
				.set("fis_responsible", "0").set("flogo", "");
		r.update("upMerchantPerson", "merchant_persons", "fmperson_uuid")
				.fields("fmperson_name", "fbirth_date", "fmobile_tel", "fcard");
		r.delete("detMerchantPerson", "merchant_persons", "fmperson_uuid");

		// ---- help: flag 1 classes of the app, 2 questions of a class, 3 one question
		r.on("getHelpInfoClass", new Handler() {
			public Object handle(Req q) {
				if ("1".equals(q.str("flag"))) {
					return Routes.query("help_classes").where("fapp_type").rows(q);
				}
				if ("2".equals(q.str("flag"))) {
					return Json.copy(q.store.where("help_questions", "fhelpinfoclass_uuid", q.str("fhelpinfoclass_uuid")));
				}
				return Json.copy(q.store.where("help_questions", "fhelpinfoquestion_uuid", q.str("fhelpinfoquestion_uuid")));
			}
		});
	}
}
