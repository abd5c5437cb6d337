package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in backend: the methods of the monitoring screens (monitoring systems, electrical, infrared, video). */
public final class MonitorMethods {

	public static void register(Routes r) {
		// TRANS_GET_HYDRAULIC_DEVICE_LIST: btype "1" pressure / "2" level devices, "3" every monitored point
		// (checkstate "01" online, "02" offline, "00" all), "4" the host event diary (type "00" all,
		// start_time..end_time as yyyyMMdd). Times are yyyyMMddHHmmss, as util.DateUtils reads them.
		r.on("getHydraulicDeviceData", new Handler() {
			public Object handle(Req q) {
				String btype = q.str("btype");
				if ("4".equals(btype)) {
					Routes.Op op = Routes.query("host_diary").where("fproject_uuid", "diarytime>=start_time",
							"diarytime<=end_time").orderDesc("diarytime");
					// "99" is sent before a type is picked, "00" is 全部
					if (!"00".equals(q.str("type")) && !"99".equals(q.str("type"))) {
						op.where("type");
					}
					return op.rows(q);
				}
				Routes.Op op = Routes.query("hy_devices").where("fproject_uuid");
				if ("3".equals(btype)) {
					if (!"00".equals(q.str("checkstate"))) {
						op.where("checkstate");
					}
				} else {
					op.where("btype");
				}
				return op.rows(q);
			}
		});
		// TRANS_GET_HYDRAULIC_STATISTIC: btype "0" the latest reading of device uuid, else its history
		r.on("getHydraulicStatistic", new Handler() {
			public Object handle(Req q) {
				if ("0".equals(q.str("btype"))) {
					List<Object> out = new ArrayList<Object>();
					Map<String, Object> d = q.store.find("hy_devices", "uuid", q.str("uuid"));
					if (d != null) {
						out.add(Json.obj("lasttime", d.get("lasttime"), "current_value", d.get("current_value"),
								"current_max_value", d.get("current_max_value")));
					}
					return out;
				}
				return Routes.query("hy_statistics").where("uuid").orderAsc("hytime").rows(q);
			}
		});
		// TRANS_GET_HYDRANTSYSTEM: the systems of one kind (spray / hydrant / living water) in the project
		r.list("getMonitorForSpraySystem", "monitor_systems").where("fsystem_uuid", "fproject_uuid");
		// TRANS_GET_MONITORFORLIQUID: tanks, pools and meters of the chosen system
		r.on("getMonitorForLiquid", new Handler() {
			public Object handle(Req q) {
				return devices(q, "liquid");
			}
		});
		// TRANS_GET_HYDRANTMESSAGE, one path, three shapes by the system kind: spray → floors with their
		// devices, living water → buildings, hydrant → the hydrants' pressure points
		r.on("getMonitorSecondStatistics", new Handler() {
			public Object handle(Req q) {
				String kind = q.str("fsystem_uuid");
				if ("49BEC2378FD04EE698BC99A7DE8A7CEA".equals(kind)) {
					Map<String, Map<String, Object>> floors = new LinkedHashMap<String, Map<String, Object>>();
					for (Map<String, Object> d : devices(q, "floor")) {
						String b = Json.str(d.get("buildname"));
						if (!floors.containsKey(b)) {
							floors.put(b, Json.obj("buildname", b, "devlist", new ArrayList<Object>()));
						}
						((List<Object>) floors.get(b).get("devlist")).add(d);
					}
					return new ArrayList<Object>(floors.values());
				}
				if ("9cfe0459294311e682ccac853d9f5466".equals(kind)) {
					return devices(q, "building");
				}
				return devices(q, "hydrant");
			}
		});
		// TRANS_GETDEVICESTATE_INFOR / TRANS_GETDEVICEMONITOR_INFOR / TRANS_GETMONITORSTATISTIC (dev_uuid)
		r.list("getDeviceStateInfor", "monitor_devices").where("dev_uuid");
		r.on("getDeviceMonitorInfor", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = Routes.query("monitor_points").where("dev_uuid").rows(q);
				for (Map<String, Object> p : out) {
					p.put("history", history(q, q.str("dev_uuid")));
				}
				return out;
			}
		});
		r.on("getMonitorStatistic", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = Routes.query("monitor_points").where("dev_uuid").rows(q);
				for (Map<String, Object> p : out) {
					Map<String, Object> d = q.store.find("monitor_devices", "dev_uuid", q.str("dev_uuid"));
					for (String f : new String[] { "dev_name", "work_state", "ws_name", "open_state" }) {
						p.put(f, d == null ? "" : d.get(f));
					}
					p.put("history", history(q, q.str("dev_uuid")));
				}
				return out;
			}
		});
		// TRANS_MY_MONITOR: stype "02" the user's monitored points, "01" the points not yet chosen
		r.on("getMyMonitor", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				boolean mine = "02".equals(q.str("stype"));
				for (Map<String, Object> p : Routes.query("my_monitor_items").where("fproject_uuid").all(q)) {
					boolean chosen = !q.store.where("my_monitors", "user_uuid", q.me("user_uuid"), "system_uuid",
							p.get("system_uuid")).isEmpty();
					if (chosen == mine) {
						out.add(p);
					}
				}
				return q.page(out);
			}
		});
		// TRANS_UPDATE_SYSTEM_SELECTOR_DATA: stype "03" adds the listed points to the user's, "02" removes them
		r.on("updateSystemSelector", new Handler() {
			public Object handle(Req q) {
				Object list = q.body.get("syslist");
				if (list instanceof List) {
					for (Object o : (List<?>) list) {
						String uuid = Json.str(((Map<?, ?>) o).get("system_uuid"));
						List<Map<String, Object>> have = q.store.where("my_monitors", "user_uuid", q.me("user_uuid"),
								"system_uuid", uuid);
						if ("03".equals(q.str("stype")) && have.isEmpty()) {
							q.store.insert("my_monitors", Json.obj("user_uuid", q.me("user_uuid"), "system_uuid", uuid));
						} else if ("02".equals(q.str("stype"))) {
							q.store.rows("my_monitors").removeAll(have);
						}
					}
				}
				return Json.obj("issuccess", "1", "key", "");
			}
		});
		// fire-alarm hosts: the hosts, the device types of one host, the log of one device type
		r.list("getFireControlConsoleList", "fire_hosts").where("fsystem_uuid");
		r.list("getMainframedData", "host_dev_types").where("monitor_uuid", "fproject_uuid");
		r.on("getMainframedDetilData", new Handler() {
			public Object handle(Req q) {
				// type "01" the unhandled log, "02" the history of the day filter_time
				Routes.Op op = Routes.query("host_logs").where("fproject_uuid", "monitor_uuid", "type")
						.orderDesc("exception_time");
				if (!"999".equals(q.str("reqtype"))) {
					op.where("reqtype");
				}
				if ("02".equals(q.str("type"))) {
					op.where("exception_time>=filter_time", "exception_time<=filter_time");
				}
				return op.rows(q);
			}
		});
		// electrical fire monitoring
		r.on("getPowerSystemData", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> devs = q.store.where("power_devs", "fproject_uuid", q.str("fproject_uuid"));
				return java.util.Collections.singletonList(Json.obj("devicenum", n(devs, null, null, null),
						"device_online_num", n(devs, null, "fon_line", "1"), "device_offline_num", n(devs, null, "fon_line", "0"),
						"function_num", n(devs, null, null, null),
						"miehu_num", n(devs, "1", null, null), "miehu_normal_num", n(devs, "1", "fstatus", "01"),
						"miehu_err_num", n(devs, "1", "fstatus", "02"),
						"detection_num", n(devs, "2", null, null), "detection_normal_num", n(devs, "2", "fstatus", "01"),
						"detection_err_num", n(devs, "2", "fstatus", "02")));
			}
		});
		r.list("getAlarmTypeData", "power_alarm_types").where("fproject_uuid");
		r.on("getDevAlarmData", new Handler() {
			public Object handle(Req q) {
				// flag "2" alarms per device, "3" alarms per day
				if ("3".equals(q.str("flag"))) {
					return Routes.query("power_alarm_days").where("fproject_uuid").orderAsc("falarm_date").rows(q);
				}
				return Routes.query("power_devs").where("fproject_uuid").rows(q);
			}
		});
		// dev_type "0" all / "1" arc / "2" detection; fstatus "0" all, "1" online, "2" offline, "3" normal, "4" alarm
		r.on("getPowerDevList", new Handler() {
			public Object handle(Req q) {
				Routes.Op op = Routes.query("power_devs").where("fproject_uuid");
				if (!"0".equals(q.str("dev_type"))) {
					op.where("dev_type");
				}
				String s = q.str("fstatus");
				if ("1".equals(s) || "2".equals(s)) {
					op.where("fon_line='" + ("1".equals(s) ? "1" : "0") + "'");
				} else if ("3".equals(s) || "4".equals(s)) {
					op.where("fstatus='" + ("3".equals(s) ? "01" : "02") + "'");
				}
				return op.rows(q);
			}
		});
		// flag "1" the device's readings, "21"/"22"/"23" its current / voltage / temperature trend
		r.on("getDevDetail", new Handler() {
			public Object handle(Req q) {
				if ("1".equals(q.str("flag"))) {
					return Routes.query("power_devs").where("fpowerdev_uuid").rows(q);
				}
				return Routes.query("power_trends").where("fpowerdev_uuid", "flag").orderAsc("ftime").rows(q);
			}
		});
		// TRANS_SEND_DEV_SATA: a remote command, allowed with the user's own password
		r.on("sendDevSata", new Handler() {
			public Object handle(Req q) {
				if (!q.str("password").equals(q.me("login_pwd"))) {
					throw Req.fail("启动密码错误");
				}
				Map<String, Object> row = Json.obj("fpowerdev_uuid", q.str("fpowerdev_uuid"), "control", q.str("control"),
						"person_uuid", q.me("person_uuid"), "fsend_time", Store.now());
				q.store.insert("power_controls", row);
				return Json.obj("issuccess", "1", "key", "");
			}
		});
		// TRANS_GET_PERSON_CAMERALIST: flag "13" the buildings, "14" the floors of fbuild, "12" the cameras there
		r.on("getPersonCameraLlist", new Handler() {
			public Object handle(Req q) {
				String flag = q.str("flag");
				Routes.Op op = Routes.query("cameras").where("fproject_uuid")
						.orderAsc("13".equals(flag) ? "fbuild" : "14".equals(flag) ? "ffloor" : "fcameraname");
				if (!"13".equals(flag)) {
					op.where("fbuild");
				}
				if ("12".equals(flag)) {
					op.where("ffloor");
				}
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				List<String> seen = new ArrayList<String>();
				for (Map<String, Object> c : op.rows(q)) {
					String key = "13".equals(flag) ? Json.str(c.get("fbuild")) : "14".equals(flag) ? Json.str(c.get("ffloor")) : null;
					if (key == null || !seen.contains(key)) {
						seen.add(key);
						out.add(c);
					}
				}
				return out;
			}
		});
		r.insert("submitVideoCheckRecord", "video_checks", "fcheck_uuid").set("fperson_uuid", "$user.person_uuid");
		// infrared intrusion alarms
		r.list("reqInfraredAlarmMachineInfo", "infrared_machines").where("fproject_uuid");
		r.list("reqInfraredAlarmMsg", "infrared_alarms").where("fproject_uuid").orderDesc("fstu_time");
		r.list("getAntiTheftAlarmDetail", "infrared_alarms").where("fanti_theft_change_uuid=fexc_uuid");
	}

	/** Diagram devices of one part ("floor", "hydrant", "liquid", "building") of the requested system. */
	static List<Map<String, Object>> devices(Req q, String part) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String sys = q.str("system_uuid");
		for (Map<String, Object> d : Routes.query("monitor_devices").where("fproject_uuid", "fsystem_uuid").rows(q)) {
			// MonitoringFragment sends the system kind as system_uuid
			boolean inSystem = sys.isEmpty() || sys.equals(Json.str(d.get("system_uuid")))
					|| sys.equals(Json.str(d.get("fsystem_uuid")));
			if (inSystem && part.equals(Json.str(d.get("part")))) {
				out.add(d);
			}
		}
		return out;
	}

	static List<Map<String, Object>> history(Req q, String uuid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : q.store.where("hy_statistics", "uuid", uuid)) {
			out.add(Json.copy(h));
		}
		return out;
	}

	/** The number of devices of dev_type (null: any) whose field equals value (null: any), as text. */
	static String n(List<Map<String, Object>> devs, String devType, String field, String value) {
		int c = 0;
		for (Map<String, Object> d : devs) {
			if ((devType == null || devType.equals(Json.str(d.get("dev_type"))))
					&& (field == null || value.equals(Json.str(d.get(field))))) {
				c++;
			}
		}
		return String.valueOf(c);
	}
}
