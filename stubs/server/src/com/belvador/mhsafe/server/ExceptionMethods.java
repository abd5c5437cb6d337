package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the methods of the exception screens, the fault workflow (异常: report, scheme, fund audit,
 * verification; table fault_recs, fstate 01 new, 02 awaiting audit, 03 rejected, 04 awaiting
 * verification, 09 done; attachments by node in fault_attachments) and daily management (日常管理:
 * tasks of a procedure with their steps; tasks.fopt_type 04 in review, 01 agreed, 02 rejected,
 * 03 revoked, 05 device awaiting change-in; task_steps.fopt_state 01 started, 02 pending, 03 agreed,
 * 04 rejected, 08 revoked, 09 changed in, 10 forwarded; fis_copy "1" for a copy).
 */
public final class ExceptionMethods {

	public static void register(Routes r) {
		// ---- choosing people and types ----
		// TRANS_GET_AUDITOR_DATA / TRANS_GET_GROUP_AUDITOR_DATA: the people of the user's project (AuditorInFo)
		r.on("getAuditorsForMobile", new Handler() {
			public Object handle(Req q) {
				return people(q);
			}
		});
		r.on("getAuditorsGroupForMobile", new Handler() {
			public Object handle(Req q) {
				return people(q);
			}
		});
		// TRANS_GET_UPLOAD_TYPE_DATA (fdic_name "上报类型")
		r.list("getUploadTypeForMobile", "upload_types").where("fdic_type=fdic_name").orderAsc("fdic_code");
		// TRANS_GET_AUDIT_PERSON: the auditors preset for a procedure
		r.list("getAuditPerson", "procedure_auditors").where("fprocedure_config_uuid");

		// ---- choosing the object of a report ----
		r.on("getUploadProjectForMobile", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> up : q.store.where("user_projects", "user_uuid", q.me("user_uuid"))) {
					Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", up.get("fproject_uuid"));
					if (p != null) {
						out.add(Json.copy(p));
					}
				}
				return out;
			}
		});
		r.list("getProjectLoctionForMobile", "F_BS_ProjectPatrol").where("fproject_uuid").orderAsc("fpatrol_code");
		// the app sends the project uuid as fpatrol_uuid here; the classes are common to all projects
		r.list("getUploadProjectDeviceTypeForMobile", "device_classes").orderAsc("fdeviceclass_uuid");
		// devices of a class, building and floor; the app shows fdeviceclass_name as the device's name
		r.on("getUploadProjectDevicesForMobile", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> d : Routes.query("G_BD_DeviceInfo")
						.where("fproject_uuid", "fdeviceclass=fdeviceclass_uuid", "fbuild=fbuildn", "ffloor=ffloorn").rows(q)) {
					out.add(Json.obj("fdevice_uuid", d.get("fdevice_uuid"), "fdeviceclass_name", d.get("fdevicecnname"),
							"fdevicecnname", d.get("fdevicecnname"), "fproject_uuid", d.get("fproject_uuid")));
				}
				return out;
			}
		});
		r.on("getRelationBuild", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> out = new LinkedHashMap<String, Object>();
				for (Map<String, Object> d : q.store.where("G_BD_DeviceInfo", "fproject_uuid", q.str("fproject_uuid"))) {
					out.put(Json.str(d.get("fbuild")), Json.obj("fbuild_name", d.get("fbuild"), "building_uuid", d.get("fbuild")));
				}
				return new ArrayList<Object>(out.values());
			}
		});
		r.on("getRelationBuildFrool", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> out = new LinkedHashMap<String, Object>();
				for (Map<String, Object> d : q.store.where("G_BD_DeviceInfo", "fproject_uuid", q.str("fproject_uuid"),
						"fbuild", q.str("fbuild_name"))) {
					out.put(Json.str(d.get("ffloor")), Json.obj("floor", d.get("ffloor")));
				}
				return new ArrayList<Object>(out.values());
			}
		});
		// TRANS_GET_DEVINFO_BY_SCAN (frfid): the device or point of a tag (ScanInfoResp, type 01 device, 02 point)
		r.on("getDevinfoByScanForMobile", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> d = q.store.find("G_BD_DeviceInfo", "fdevicerfid", q.str("frfid"));
				Map<String, Object> p = q.store.find("F_BS_ProjectPatrol", "frfid", q.str("frfid"));
				if (d != null) {
					out.add(Json.obj("type", "01", "fdevice_uuid", d.get("fdevice_uuid"), "fdevicecnname", d.get("fdevicecnname"),
							"fproject_uuid", d.get("fproject_uuid"), "fproject_name", projectName(q, d.get("fproject_uuid")),
							"rfid_code", d.get("fdevicerfid"), "point_address", d.get("point_address")));
				} else if (p != null) {
					out.add(Json.obj("type", "02", "fpatrol_uuid", p.get("fpatrol_uuid"), "fpatrol_code", p.get("fpatrol_code"),
							"fproject_uuid", p.get("fproject_uuid"), "fproject_name", projectName(q, p.get("fproject_uuid")),
							"rfid_code", p.get("frfid"), "point_address", p.get("faddressdesc")));
				}
				return out;
			}
		});
		// TRANS_QUERY_RFID (scan_type 01 tag, 02 code; fqr_code): RFIDDetailResp of a device or point
		r.on("getDetailInfoByScanForMobile", new Handler() {
			public Object handle(Req q) {
				boolean tag = !"02".equals(q.str("scan_type"));
				String code = q.str("fqr_code");
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> d = q.store.find("G_BD_DeviceInfo", tag ? "fdevicerfid" : "fqr_code", code);
				Map<String, Object> p = q.store.find("F_BS_ProjectPatrol", tag ? "frfid" : "fqr_code", code);
				if (d != null) {
					Map<String, Object> x = q.store.find("device_details", "fdevice_uuid", d.get("fdevice_uuid"));
					Map<String, Object> c = q.store.find("device_classes", "fdeviceclass_uuid", d.get("fdeviceclass"));
					Map<String, Object> row = Json.obj("fobject_type", "01", "fobject_uuid", d.get("fdevice_uuid"),
							"fobject_name", d.get("fdevicecnname"), "rfid_code", d.get("fdevicerfid"), "fbuild", d.get("fbuild"),
							"ffloor", d.get("ffloor"), "falare", d.get("farea"), "uselocation", d.get("point_address"),
							"fproject_uuid", d.get("fproject_uuid"), "fproject_name", projectName(q, d.get("fproject_uuid")),
							"f_category_id", d.get("fdeviceclass"), "f_category_name", c == null ? "" : c.get("fdeviceclass_name"));
					if (x != null) {
						row.putAll(Json.copy(x));
					}
					out.add(row);
				} else if (p != null) {
					// the point's type (f_type) is a code of the dictionary that the type list (getPatrolType) serves;
					// a key area (fis_keyarea "1") names its responsible people (person uuids, comma-separated)
					Map<String, Object> t = q.store.find("G_SY_SysDicinfo", "fdic_code", p.get("f_type"));
					List<String> names = new ArrayList<String>();
					for (String id : Json.str(p.get("fperson_uuid")).split(",")) {
						Map<String, Object> u = q.store.find("users", "person_uuid", id);
						if (u != null) {
							names.add(Json.str(u.get("user_name")));
						}
					}
					out.add(Json.obj("fobject_type", "02", "fobject_uuid", p.get("fpatrol_uuid"), "fobject_name",
							p.get("fpatrol_code"), "rfid_code", p.get("frfid"), "fbuild", p.get("fbuild"), "ffloor", p.get("ffloor"),
							"falare", p.get("farea"), "uselocation", p.get("faddressdesc"), "fproject_uuid", p.get("fproject_uuid"),
							"fproject_name", projectName(q, p.get("fproject_uuid")), "fis_keyarea", p.get("fis_keyarea"),
							"fperson_uuid", p.get("fperson_uuid"), "fperson_name", String.join(",", names), "fdic_code",
							p.get("f_type"), "fdic_name", t == null ? "" : t.get("fdic_name")));
				}
				return out;
			}
		});

		// ---- the fault workflow ----
		// TRANS_UPLOAD_EXCEPTION: a new report (state 01) for the chosen scheme maker
		r.on("obj.isaappaction.uploadException", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> row = fields(q);
				String id = Store.uuid();
				row.put("fdevfault_rec_uuid", id);
				row.put("project_name", projectName(q, row.get("fproject_uuid")));
				row.put("fbudget", "");
				row.put("fstate", "01");
				row.put("fcreat_time", Store.time());
				if (Json.str(row.get("fapply_datetime")).isEmpty()) {
					row.put("fapply_datetime", Store.time());
				}
				q.store.insert("fault_recs", row);
				attach(q, "fault_attachments", "fdevfault_rec_uuid", id);
				return Json.obj("issuccess", "1", "key", id);
			}
		});
		r.list("myFaultHistoryListQuerys", "fault_recs").where("fproject_uuid=$user.fdefproject_uuid",
				"fapply_datetime>=begindate", "fapply_datetime<=enddate").orderDesc("fapply_datetime");
		r.list("obj.isaappaction.querFaultHistoryByUuidForMobile", "fault_recs").where("fdevfault_rec_uuid");
		r.list("getAttachmentPhoto", "fault_attachments").where("fdevfault_rec_uuid", "femergency_uuid",
				"fmfault_rec_uuid", "ffault_node");
		// TRANS_MAKE_PATROLSCHEME: the scheme goes to the chosen auditor (state 02)
		r.on("makePatrolScheme", new Handler() {
			public Object handle(Req q) {
				Object res = change(q, "fscheme_desc", "fbudget", "fscheme_make_datetime", "faudit_uuid", "faudit_name");
				if ("1".equals(((Map<?, ?>) res).get("issuccess"))) {
					rec(q).put("fstate", "02");
					attach(q, "fault_attachments", "fdevfault_rec_uuid", q.str("fdevfault_rec_uuid"));
				}
				return res;
			}
		});
		// TRANS_AUDIT_PATROLSCHEME: fstate 04 (passed, to be verified) or 03 (rejected, to be made again)
		r.update("obj.isaappaction.auditPatrolScheme", "fault_recs", "fdevfault_rec_uuid")
				.fields("faudit_desc", "fstate").set("faudit_datetime", "$time");
		// TRANS_VERIFY_PATROLSCHEME: the reporter verifies the repair (state 09)
		r.on("verifyPatrolScheme", new Handler() {
			public Object handle(Req q) {
				Object res = change(q, "ffaultex_desc");
				if ("1".equals(((Map<?, ?>) res).get("issuccess"))) {
					rec(q).put("fstate", "09");
					rec(q).put("ffaultex_time", Store.time());
					attach(q, "fault_attachments", "fdevfault_rec_uuid", q.str("fdevfault_rec_uuid"));
				}
				return res;
			}
		});

		// ---- daily management ----
		// TRANS_NEW_UPLOAD_EXCEPTION: a new task of a procedure; a change-out (G6602) waits for its change-in (05)
		r.on("obj.dailymanagement.uploadException", new Handler() {
			public Object handle(Req q) {
				String out = "G6602".equals(q.str("fopt_type")) ? "05" : "04";
				Map<String, Object> task = newTask(q, q.str("fprocedure_config_uuid"), q.str("fopt_marker"), out);
				return Json.obj("issuccess", "1", "key", task.get("fdevice_maint_uuid"), "fdevice_maint_uuid",
						task.get("fdevice_maint_uuid"), "fopt_desc", task.get("fopt_desc"));
			}
		});
		// TRANS_NEW_DEVICE_REPLACE: the change-in of a change-out task, which then goes to its auditors
		r.on("devReplace", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> task = q.store.find("tasks", "fdevice_maint_uuid", q.str("fdevice_maint_uuid"));
				if (task == null) {
					throw Req.fail("记录不存在");
				}
				task.put("fopt_type", "04");
				task.put("fnewdevice_uuid", q.str("fdevice_uuid"));
				step(q, task, q.me("person_uuid"), q.me("user_name"), "09", "0", q.str("fopt_marker"));
				persons(q, task);
				return Json.obj("issuccess", "1", "key", task.get("fdevice_maint_uuid"));
			}
		});
		// TRANS_PUSH_MSG: the report of ManageAlarmFaultReportActivity, a task of its procedure (故障上报 by default)
		r.on("pushMsg", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> task = newTask(q, q.str("fprocedure_config_uuid"), q.str("fremark"), "04");
				return Json.obj("issuccess", "1", "key", task.get("fdevice_maint_uuid"));
			}
		});
		// TRANS_GET_STARTED_TASK (newest first): my tasks, or (flag "2") the tasks copied to me
		r.on("getIStartedTask", new Handler() {
			public Object handle(Req q) {
				return q.page(started(q, "2".equals(q.str("flag"))));
			}
		});
		// TRANS_GET_UNTREATED_TASK: search_type "1" waiting for me, "0" handled by me
		r.on("getUntreatedTask", new Handler() {
			public Object handle(Req q) {
				return q.page(untreated(q, !"0".equals(q.str("search_type"))));
			}
		});
		// TRANS_GET_PROCEDURE_CONFIGURE (replaces Core's): the project's procedures with the badges of the
		// user's tasks: started (mynum), waiting for them (untreatednum), copied to them (copynum)
		r.on("getProcedureConfigure", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> counts = Json.obj("mynum", String.valueOf(started(q, false).size()), "untreatednum",
						String.valueOf(untreated(q, true).size()), "copynum", String.valueOf(started(q, true).size()));
				List<Map<String, Object>> out = Routes.query("procedures").where("fproject_uuid").rows(q);
				for (Map<String, Object> p : out) {
					p.putAll(counts);
				}
				return out;
			}
		});
		// TRANS_GET_DERAILS: a task with its copies, attachments and the caller's own step (state "02" when it waits for them)
		r.on("getDetails", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("tasks", "fdevice_maint_uuid", q.str("fdevice_maint_uuid"));
				List<Object> out = new ArrayList<Object>();
				if (t == null) {
					return out;
				}
				Map<String, Object> row = Json.copy(t);
				Map<String, Object> s = q.str("fdevice_maintdtl_uuid").isEmpty() ? myStep(q, t, "0", "02")
						: q.store.find("task_steps", "fdevice_maintdtl_uuid", q.str("fdevice_maintdtl_uuid"));
				if (s == null) {
					s = myStep(q, t, null, null);
				}
				row.put("state", s == null ? "" : s.get("fopt_state"));
				row.put("fdevice_maintdtl_uuid", s == null ? "" : s.get("fdevice_maintdtl_uuid"));
				List<Object> copies = new ArrayList<Object>();
				for (Map<String, Object> c : q.store.where("task_steps", "fdevice_maint_uuid", t.get("fdevice_maint_uuid"), "fis_copy", "1")) {
					copies.add(Json.copy(c));
				}
				row.put("copyperson", copies);
				row.put("attachmentlist", Json.copy(q.store.where("task_attachments", "fdevice_maintdtl_uuid", t.get("fdevice_maint_uuid"))));
				out.add(row);
				return out;
			}
		});
		// TRANS_GET_DERAILS_AUDITPERSON: the steps of a task (not the copies), in the order they were made
		r.list("getDetailsAuditPerson", "task_steps").where("fdevice_maint_uuid", "fis_copy='0'");
		r.list("getDetailsAuditPersonAttach", "task_attachments").where("fdevice_maintdtl_uuid");
		// TRANS_UP_DATEPASS: agree (03) or reject (04) my step; the task ends when nobody is left to agree
		r.on("updatePass", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> s = q.store.find("task_steps", "fdevice_maintdtl_uuid", q.str("fdevice_maintdtl_uuid"));
				Map<String, Object> t = q.store.find("tasks", "fdevice_maint_uuid", q.str("fdevice_maint_uuid"));
				if (s == null || t == null || !"02".equals(Json.str(s.get("fopt_state")))) {
					return Json.obj("issuccess", "0", "key", "记录不存在");
				}
				s.put("fopt_state", q.str("fopt_state"));
				s.put("fend_time", Store.time());
				if ("04".equals(q.str("fopt_state"))) {
					t.put("fopt_type", "02");
				} else if (q.store.where("task_steps", "fdevice_maint_uuid", t.get("fdevice_maint_uuid"), "fis_copy", "0",
						"fopt_state", "02").isEmpty()) {
					t.put("fopt_type", "01");
				}
				t.put("fis_read", "0");
				return Json.obj("issuccess", "1", "key", s.get("fdevice_maintdtl_uuid"));
			}
		});
		// TRANS_UP_ZHUANFA: my step shows as forwarded (10), the other person gets a copy (the app flags them
		// fis_copy "1"), and my decision is still owed: a new pending step of mine follows
		r.on("zhuanfa", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> s = q.store.find("task_steps", "fdevice_maintdtl_uuid", q.str("fdevice_maintdtl_uuid"));
				Map<String, Object> t = q.store.find("tasks", "fdevice_maint_uuid", q.str("fdevice_maint_uuid"));
				Map<String, Object> to = q.store.find("users", "person_uuid", q.str("zhuanfa_person_uuid"));
				if (s == null || t == null || to == null) {
					return Json.obj("issuccess", "0", "key", "记录不存在");
				}
				s.put("fopt_state", "10");
				s.put("fend_time", Store.time());
				step(q, t, Json.str(to.get("person_uuid")), Json.str(to.get("user_name")), "03", "1", "");
				step(q, t, Json.str(s.get("fsocperson_uuid")), Json.str(s.get("fperson_name")), "02", "0", "");
				return Json.obj("issuccess", "1", "key", s.get("fdevice_maintdtl_uuid"));
			}
		});
		// TRANS_AUDIT_PERSON_MARKER: the note and attachments of my step
		r.on("AuditPersonMarker", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> s = q.store.find("task_steps", "fdevice_maintdtl_uuid", q.str("fdevice_maintdtl_uuid"));
				if (s == null) {
					throw Req.fail("记录不存在");
				}
				s.put("fattach_marker", q.str("fattach_marker"));
				attach(q, "task_attachments", "fdevice_maintdtl_uuid", q.str("fdevice_maintdtl_uuid"));
				return Json.obj("issuccess", "1", "key", "");
			}
		});
		// TRANS_TASKREVOKED: the starter revokes the task (03); a revoke step (08) carries the note
		r.on("TaskRevoked", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> t = q.store.find("tasks", "fdevice_maint_uuid", q.str("fdevice_maint_uuid"));
				if (t == null) {
					throw Req.fail("记录不存在");
				}
				t.put("fopt_type", "03");
				Map<String, Object> s = step(q, t, q.me("person_uuid"), q.me("user_name"), "08", "0", q.str("fattach_marker"));
				attach(q, "task_attachments", "fdevice_maintdtl_uuid", s.get("fdevice_maintdtl_uuid"));
				return Json.obj("issuccess", "1", "key", "");
			}
		});
	}

	/** The people of the user's project as AuditorInFo, with their department. */
	static List<Object> people(Req q) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> up : q.store.where("user_projects", "fproject_uuid", q.me("fdefproject_uuid"))) {
			Map<String, Object> u = q.store.find("users", "user_uuid", up.get("user_uuid"));
			if (u != null) {
				out.add(Json.obj("fsocperson_uuid", u.get("person_uuid"), "fperson_name", u.get("user_name"),
						"fsocialdepart_uuid", u.get("depart_uuid"), "fsocialdepart_name", u.get("depart_name"),
						"depart_uuid", u.get("depart_uuid"), "depart_name", u.get("depart_name")));
			}
		}
		return out;
	}

	static Object projectName(Req q, Object uuid) {
		Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", uuid);
		return p == null ? "" : p.get("fproject_name");
	}

	/** The request's fields, without the transport ones and the attachment list. */
	static Map<String, Object> fields(Req q) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : q.body.entrySet()) {
			if (!Routes.TRANSPORT.contains(e.getKey()) && !e.getKey().equals("attachmentlist")
					&& !e.getKey().equals("personarray")) {
				row.put(e.getKey(), Json.copy(e.getValue()));
			}
		}
		return row;
	}

	/** Stores the request's attachmentlist under the key field of table. */
	static void attach(Req q, String table, String keyField, Object key) {
		if (q.body.get("attachmentlist") instanceof List) {
			for (Object a : (List<?>) q.body.get("attachmentlist")) {
				if (a instanceof Map) {
					Map<String, Object> row = Json.copy((Map<String, Object>) a);
					row.put(keyField, key);
					q.store.insert(table, row);
				}
			}
		}
	}

	static Map<String, Object> rec(Req q) {
		return q.store.find("fault_recs", "fdevfault_rec_uuid", q.str("fdevfault_rec_uuid"));
	}

	/** Writes the given request fields into the fault record. */
	static Object change(Req q, String... f) {
		Map<String, Object> row = rec(q);
		if (row == null) {
			return Json.obj("issuccess", "0", "key", "记录不存在");
		}
		for (String k : f) {
			if (q.body.get(k) != null) {
				row.put(k, Json.copy(q.body.get(k)));
			}
		}
		return Json.obj("issuccess", "1", "key", row.get("fdevfault_rec_uuid"));
	}

	/** The tasks of the request's project, newest (last stored) first, filtered by the search text. */
	static List<Map<String, Object>> tasks(Req q) {
		String text = q.str("search_content");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : q.store.rows("tasks")) {
			if ((q.str("fproject_uuid").isEmpty() || q.str("fproject_uuid").equals(Json.str(t.get("fproject_uuid"))))
					&& (Json.str(t.get("fopt_desc")) + Json.str(t.get("fprocedure_name")) + Json.str(t.get("ftype_name")))
							.contains(text)) {
				out.add(0, t);
			}
		}
		return out;
	}

	/** The tasks the caller started, or (copies) those copied to them, as list rows. */
	static List<Map<String, Object>> started(Req q, boolean copies) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : tasks(q)) {
			if (copies) {
				Map<String, Object> s = myStep(q, t, "1", null);
				if (s != null) {
					out.add(listRow(t, s));
				}
			} else if (q.me("person_uuid").equals(Json.str(t.get("fopt_person_uuid")))) {
				out.add(listRow(t, null));
			}
		}
		return out;
	}

	/** The tasks waiting for the caller (pending), or those they have handled, as list rows. */
	static List<Map<String, Object>> untreated(Req q, boolean pending) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : tasks(q)) {
			Map<String, Object> s = pending ? myStep(q, t, "0", "02") : null;
			if (pending && !"04".equals(Json.str(t.get("fopt_type")))) {
				s = null;
			}
			if (!pending) {
				for (String st : new String[] { "03", "04", "10" }) {
					s = s != null ? s : myStep(q, t, "0", st);
				}
			}
			if (s != null) {
				out.add(listRow(t, s));
			}
		}
		return out;
	}

	/** The caller's step of a task (copy "1"/"0" or any, state or any), or null. */
	static Map<String, Object> myStep(Req q, Map<String, Object> t, String copy, String state) {
		for (Map<String, Object> s : q.store.where("task_steps", "fdevice_maint_uuid", t.get("fdevice_maint_uuid"),
				"fsocperson_uuid", q.me("person_uuid"))) {
			if ((copy == null || copy.equals(Json.str(s.get("fis_copy"))))
					&& (state == null || state.equals(Json.str(s.get("fopt_state"))))) {
				return s;
			}
		}
		return null;
	}

	/** A task as a row of the task lists (MyStartedParam). */
	static Map<String, Object> listRow(Map<String, Object> t, Map<String, Object> s) {
		Map<String, Object> row = Json.copy(t);
		if (s != null) {
			row.put("fdevice_maintdtl_uuid", s.get("fdevice_maintdtl_uuid"));
			row.put("fopt_state", s.get("fopt_state"));
		}
		return row;
	}

	/** A new task of the procedure config (故障上报 of the project when unknown), with its first step and people. */
	static Map<String, Object> newTask(Req q, String config, String marker, String type) {
		Map<String, Object> pc = q.store.find("procedures", "fprocedure_config_uuid", config);
		if (pc == null) {
			pc = Routes.query("procedures").where("fproject_uuid=$user.fdefproject_uuid", "fprocedure_code='G6601'").rows(q).get(0);
		}
		String code = Json.str(pc.get("fprocedure_code"));
		String object = q.str("fobject_name").isEmpty() ? q.str("fcameraname") : q.str("fobject_name");
		Map<String, Object> t = fields(q);
		t.put("fdevice_maint_uuid", Store.uuid());
		t.put("fproject_uuid", pc.get("fproject_uuid"));
		t.put("fprocedure_config_uuid", pc.get("fprocedure_config_uuid"));
		t.put("fprocedure_code", code);
		t.put("fprocedure_name", pc.get("fprocedure_name"));
		t.put("ftype_name", "G6602".equals(code) ? "设备更换" : "G6603".equals(code) ? "设备新增" : "G6604".equals(code) ? "设备报废" : "故障上报");
		t.put("fdic_name", pc.get("fprocedure_name"));
		t.put("fopt_desc", q.me("user_name") + "的" + pc.get("fprocedure_name") + (object.isEmpty() ? "" : "-" + object));
		t.put("fopt_marker", marker);
		t.put("fopt_person_uuid", q.me("person_uuid"));
		t.put("fopt_type", type);
		t.put("fis_read", "0");
		t.put("fcreate_time", Store.time());
		q.store.insert("tasks", t);
		attach(q, "task_attachments", "fdevice_maintdtl_uuid", t.get("fdevice_maint_uuid"));
		step(q, t, q.me("person_uuid"), q.me("user_name"), "01", "0", marker);
		persons(q, t);
		return t;
	}

	/** A step for each person of the request's personarray: pending (02), or a copy when fis_copy is "1". */
	static void persons(Req q, Map<String, Object> t) {
		if (q.body.get("personarray") instanceof List) {
			for (Object o : (List<?>) q.body.get("personarray")) {
				Map<?, ?> p = (Map<?, ?>) o;
				Map<String, Object> u = q.store.find("users", "person_uuid", p.get("fopt_person_uuid"));
				boolean copy = "1".equals(Json.str(p.get("fis_copy")));
				step(q, t, Json.str(p.get("fopt_person_uuid")), u == null ? "" : Json.str(u.get("user_name")), copy ? "03" : "02",
						copy ? "1" : "0", "");
			}
		}
	}

	static Map<String, Object> step(Req q, Map<String, Object> t, String person, String name, String state, String copy,
			String marker) {
		String now = Store.time();
		Map<String, Object> s = Json.obj("fdevice_maintdtl_uuid", Store.uuid(), "fdevice_maint_uuid", t.get("fdevice_maint_uuid"),
				"fsocperson_uuid", person, "fperson_name", name, "fattach_link", "", "fopt_state", state, "fis_copy", copy,
				"fopt_time", now, "fend_time",
				"02".equals(state) ? "" : now, "fattach_marker", marker);
		return q.store.insert("task_steps", s);
	}
}
