package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend: the methods of the home screens (patrol records, one-key alarm, settings, system detail).
 * Patrol records are three tables: patrol_bus (one row per scheme patrol), patrol_bus_dtl (one row per
 * point of a patrol) and patrol_bus_std (one row per standard checked at a point).
 */
public final class HomeMethods {

	public static void register(Routes r) {
		// TRANS_GET_PATROL_FILTER_LIST: [{type_jr, state_jr, project_jr}], "全部" first (its empty code filters nothing)
		r.on("getPatrolFilterList", new Handler() {
			public Object handle(Req q) {
				List<Object> types = new ArrayList<Object>();
				types.add(Json.obj("patrol_name", "全部", "patrol_type", ""));
				for (Map<String, Object> d : q.store.rows("G_SY_SysDicinfo")) {
					types.add(Json.obj("patrol_name", d.get("fdic_name"), "patrol_type", d.get("fdic_code")));
				}
				List<Object> states = new ArrayList<Object>();
				String[][] s = { { "全部", "" }, { "未巡查", "isunpatrol" }, { "逾期", "isoverdue" },
						{ "漏巡", "islack" }, { "异常", "isabnormal" } };
				for (String[] st : s) {
					states.add(Json.obj("state_name", st[0], "state_code", st[1]));
				}
				List<Object> projects = new ArrayList<Object>();
				for (Map<String, Object> p : myProjects(q)) {
					projects.add(Json.obj("fproject_uuid", p.get("fproject_uuid"), "fproject_name", p.get("fproject_name")));
				}
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("type_jr", types, "state_jr", states, "project_jr", projects));
				return out;
			}
		});
		// TRANS_GET_PATROL_SCHEME_RECORD (MonitorPatrolParam): scheme patrols of the user's projects, filtered by
		// project, type, state (the flag named by state_code is "1") and plan day in start_time..end_time
		r.on("getPatrolSchemeRecord", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> rows = Routes.query("patrol_bus")
						.where("fproject_uuid", "fpatrol_type=patrol_type", "plan_start_time>=start_time",
								"plan_start_time<=end_time")
						.orderDesc("plan_start_time").all(q);
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				String state = q.str("state_code");
				for (Map<String, Object> b : rows) {
					if (mine(q, b) && (state.isEmpty() || "1".equals(Json.str(b.get(state))))) {
						out.add(b);
					}
				}
				return q.page(out);
			}
		});
		// TRANS_GET_PATROL_POINT_LIST / TRANS_GET_PATROL_POINT_BY_NAME: the patrol points with their counts
		Handler points = new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : Routes.query("F_BS_ProjectPatrol")
						.where("fproject_uuid", "fpatrol_code~point_name").all(q)) {
					if (mine(q, p)) {
						List<Map<String, Object>> dtl = q.store.where("patrol_bus_dtl", "fobject_uuid", p.get("fpatrol_uuid"));
						out.add(Json.obj("patrol_uuid", p.get("fpatrol_uuid"), "point_name", p.get("fpatrol_code"),
								"need_total", String.valueOf(dtl.size()), "had_total", count(dtl, "fis_patroled", "1"),
								"exe_total", count(dtl, "fstatus", "04")));
					}
				}
				return q.page(out);
			}
		};
		r.on("getPatrolPointList", points);
		r.on("getPatrolPointByName", points);
		// TRANS_GET_SCHEME_PATROL_DETAIL (fpatrolbus_uuid): the patrol with its people and point timeline
		r.on("getSchemePatrolDetail", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> b = q.store.find("patrol_bus", "fpatrolbus_uuid", q.str("fpatrolbus_uuid"));
				if (b == null) {
					throw Req.fail("巡查记录不存在");
				}
				List<Map<String, Object>> dtl = Json.copy(q.store.where("patrol_bus_dtl", "fpatrolbus_uuid", b.get("fpatrolbus_uuid")));
				int done = Integer.parseInt(count(dtl, "fis_patroled", "1"));
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("scheme_name", b.get("fpratorl_name"), "point_total", String.valueOf(dtl.size()),
						"unfinished_total", String.valueOf(dtl.size() - done), "update_time", b.get("update_time"),
						"person_jr", persons(dtl), "history_jr", dtl));
				return out;
			}
		});
		// TRANS_GET_POINT_PATROL_DETAIL (patrol_uuid, start_date, end_date): one point's patrols in the days
		r.on("getPointPatrolDetail", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> p = q.store.find("F_BS_ProjectPatrol", "fpatrol_uuid", q.str("patrol_uuid"));
				if (p == null) {
					throw Req.fail("巡查点不存在");
				}
				List<Map<String, Object>> dtl = Routes.query("patrol_bus_dtl").where("fobject_uuid=patrol_uuid",
						"fpatrol_datetime>=start_date", "fpatrol_datetime<=end_date").orderDesc("fpatrol_datetime").rows(q);
				int done = Integer.parseInt(count(dtl, "fis_patroled", "1"));
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("point_name", p.get("fpatrol_code"), "need_total", String.valueOf(dtl.size()),
						"has_total", String.valueOf(done), "non_total", String.valueOf(dtl.size() - done),
						"exe_total", count(dtl, "fstatus", "04"), "person_jr", persons(dtl), "history_jr", dtl));
				return out;
			}
		});
		// TRANS_GET_POINT_STANDARD_DETAIL (fpratorl_code = the patrol's fpatrolbus_uuid, fobject_uuid): the
		// standards checked at the point, grouped by standard_name
		r.on("getPointStandardDetail", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> s : Routes.query("patrol_bus_std")
						.where("fpatrolbus_uuid=fpratorl_code", "fobject_uuid").rows(q)) {
					// standards checked in a patrol (PatrolMethods) carry no group name: they are grouped under the point's name
					String name = Json.str(s.get("standard_name"));
					if (name.isEmpty()) {
						Map<String, Object> d = q.store.find("patrol_bus_dtl", "fpatrolbusdtl_uuid", s.get("fpatrolbusdtl_uuid"));
						name = d == null ? "" : Json.str(d.get("object_name"));
					}
					Map<String, Object> group = null;
					for (Map<String, Object> g : out) {
						if (Json.str(g.get("standard_name")).equals(name)) {
							group = g;
						}
					}
					if (group == null) {
						group = Json.obj("standard_name", name, "standard_type", s.get("standard_type"),
								"standardlists", new ArrayList<Object>());
						out.add(group);
					}
					((List<Object>) group.get("standardlists")).add(s);
				}
				return out;
			}
		});
		// TRANS_GET_SYSPATROLDAYDETAILFATTACH / TRANS_GET_POINT_STANDARDDETAIL_PIC: photos of a patrolled point
		r.list("getSysPatrolDayDetailfattach", "attachments").where("fpatrolbusdtl_uuid");
		r.list("getPointStandardDetailPic", "attachments").where("fpatrolbusdtl_uuid");
		// TRANS_YI_JIAN_BAO_JING (OneKeyAlarmPostParam): a new unconfirmed alarm of the project
		r.insert("yiJianBaoJing", "alarms", "fire_uuid").set("fstate", "01").set("fire_time", "$time")
				.set("fire_content", "$req.fdescription").set("fperson_name", "$user.user_name");
		// TRANS_CHANGE_PASSWORD (login_pwd = the old password): issuccess "1" when it is right
		r.on("changePassword", new Handler() {
			public Object handle(Req q) {
				return Json.obj("issuccess", q.str("login_pwd").equals(q.me("login_pwd")) ? "1" : "0", "key", "");
			}
		});
		// TRANS_CHANGE_NEW_PASSWORD (login_pwd = the new password)
		r.update("changeNewPassword", "users", "user_uuid").fields("login_pwd");
		// TRANS_SET_SWITCH_PROJECT (fproject_uuid): the user's current project
		r.update("switchPersonProject", "users", "user_uuid").fields("fdefproject_uuid")
				.set("fdefproject_uuid", "$req.fproject_uuid");
		// TRANS_GET_MESSAGE_SETTING (fpara_code "IsAvoid" / "AvoidTime"): the user's setting, off by default
		r.on("getDisturbState", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> row = setting(q);
				out.add(row != null ? Json.copy(row)
						: Json.obj("fpara_code", q.str("fpara_code"), "fstatus", "0", "favoid_begin", "220000",
								"favoid_end", "070000"));
				return out;
			}
		});
		// TRANS_SET_DISTURB (fpara_code, fstatus, for "AvoidTime" fpara_value "HHmmss,HHmmss")
		r.on("setDisturbPattern", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> row = setting(q);
				if (row == null) {
					row = q.store.insert("disturb_settings", Json.obj("user_uuid", q.me("user_uuid"), "fpara_code",
							q.str("fpara_code"), "favoid_begin", "220000", "favoid_end", "070000"));
				}
				row.put("fstatus", q.str("fstatus"));
				String[] v = q.str("fpara_value").split(",");
				if (v.length == 2) {
					row.put("fpara_value", q.str("fpara_value"));
					row.put("favoid_begin", v[0]);
					row.put("favoid_end", v[1]);
				}
				return Json.obj("issuccess", "1", "key", "");
			}
		});
		// TRANS_GET_SYS_INFO_DATA (system_uuid): the system's description page
		r.list("getSystemDetail", "system_details").where("system_uuid");
	}

	private static Map<String, Object> setting(Req q) {
		List<Map<String, Object>> l = q.store.where("disturb_settings", "user_uuid", q.me("user_uuid"), "fpara_code",
				q.str("fpara_code"));
		return l.isEmpty() ? null : l.get(0);
	}

	/** The logged-in user's projects (user_projects), as G_BD_ProjectInfo rows. */
	private static List<Map<String, Object>> myProjects(Req q) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> up : q.store.where("user_projects", "user_uuid", q.me("user_uuid"))) {
			Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", up.get("fproject_uuid"));
			if (p != null) {
				out.add(p);
			}
		}
		return out;
	}

	/** Whether the row belongs to one of the user's projects. */
	private static boolean mine(Req q, Map<String, Object> row) {
		return !q.store.where("user_projects", "user_uuid", q.me("user_uuid"), "fproject_uuid", row.get("fproject_uuid"))
				.isEmpty();
	}

	private static String count(List<Map<String, Object>> rows, String field, String value) {
		int n = 0;
		for (Map<String, Object> r : rows) {
			if (value.equals(Json.str(r.get(field)))) {
				n++;
			}
		}
		return String.valueOf(n);
	}

	/** The distinct patrol people of point rows, as [{fpatrolperson_name}]. */
	private static List<Object> persons(List<Map<String, Object>> dtl) {
		Set<String> names = new LinkedHashSet<String>();
		for (Map<String, Object> d : dtl) {
			if (!Json.str(d.get("fpatrolperson_name")).isEmpty()) {
				names.add(Json.str(d.get("fpatrolperson_name")));
			}
		}
		List<Object> out = new ArrayList<Object>();
		for (String n : names) {
			out.add(Json.obj("fpatrolperson_name", n));
		}
		return out;
	}
}
