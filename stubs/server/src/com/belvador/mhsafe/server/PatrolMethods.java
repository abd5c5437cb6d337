package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the methods of the patrol screens (patrol schemes and their run, tag binding, point collection,
 * hydrant management, sign-in). A scheme (patrol_schemes) covers the points of its project
 * (F_BS_ProjectPatrol); starting it opens a patrol_bus row (the scheme keeps its uuid while it runs),
 * each submitted check adds a patrol_bus_dtl row (fis_patroled "1") with its patrol_bus_std rows, a
 * not-patrolled reason adds a dtl row with fis_patroled "0"; ending it closes the bus and the scheme
 * moves to "processed" (fstate "02"). Offline sync, auditors, report types and fault reports are Core's
 * and ExceptionMethods'.
 */
public final class PatrolMethods {

	public static void register(Routes r) {
		// ---- patrol schemes
		// TRANS_PATROL_LIST_DATA: business_type "01" untreated / "02" processed schemes of the request's project
		// (the user's current one when it names none); "09" the patrol records (ended patrols), the last ended first
		r.on("getPatrolListData", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				if ("09".equals(q.str("business_type"))) {
					for (Map<String, Object> b : Json.copy(q.store.rows("patrol_bus"))) {
						if (mine(q, b.get("fproject_uuid")) && !Json.str(b.get("fenddatetime")).isEmpty()) {
							b.put("fpatrolscheme_name", b.get("fpratorl_name"));
							out.add(0, b);
						}
					}
					return q.page(out);
				}
				String project = q.str("fproject_uuid").isEmpty() ? q.me("fdefproject_uuid") : q.str("fproject_uuid");
				for (Map<String, Object> s : Json.copy(q.store.where("patrol_schemes", "fstate", q.str("business_type")))) {
					if (project.equals(s.get("fproject_uuid"))) {
						s.put("num", String.valueOf(points(q, s.get("fproject_uuid")).size()));
						out.add(s);
					}
				}
				return q.page(out);
			}
		});
		// TRANS_GET_NOPATROLREASON: the reasons a point may not be patrolled
		r.list("getNoPatrolReason", "no_patrol_reasons");
		// TRANS_START_PATROL_OPERA: opens a patrol of the scheme (or answers the one that runs); key = fpatrolbus_uuid
		r.on("startPatrolOpera", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> s = q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid"));
				if (s == null) {
					return Json.obj("issuccess", "0", "key", "巡查方案不存在");
				}
				if (Json.str(s.get("fpatrolbus_uuid")).isEmpty()) {
					String id = Store.uuid();
					Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", s.get("fproject_uuid"));
					q.store.insert("patrol_bus", Json.obj("fpatrolbus_uuid", id, "fpatrolscheme_uuid",
							s.get("fpatrolscheme_uuid"), "fproject_uuid", s.get("fproject_uuid"), "fproject_name",
							p == null ? "" : p.get("fproject_name"), "fpratorl_name", s.get("fpatrolscheme_name"),
							"fpatrol_type", s.get("fpatrol_type"), "fbegindatetime", Store.time(), "fenddatetime", "",
							"plan_start_time", Store.time(), "plan_end_time", "", "fpratorl_person", q.me("user_name"),
							"fpratorl_number", String.valueOf(points(q, s.get("fproject_uuid")).size()),
							"fpratorl_finishnumber", "0", "isunpatrol", "1", "isoverdue", "0", "islack", "0",
							"isabnormal", "0", "update_time", Store.time()));
					s.put("fpatrolbus_uuid", id);
				}
				return Json.obj("issuccess", "1", "key", s.get("fpatrolbus_uuid"));
			}
		});
		// TRANS_RESTART_PATROL_OPERA (fpatrolscheme_uuid): the scheme goes back to the untreated list
		r.update("restartPatrolOperate", "patrol_schemes", "fpatrolscheme_uuid").fields().set("fstate", "01")
				.set("fpatrolbus_uuid", "");
		// TRANS_END_PATROL_OPERA: closes the running patrol; the scheme is processed
		r.on("endPatrolOpera", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> s = q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid"));
				Map<String, Object> b = bus(q, s);
				if (b == null) {
					return Json.obj("issuccess", "0", "key", "巡查尚未开始");
				}
				b.put("fenddatetime", Store.time());
				b.put("update_time", Store.time());
				s.put("fstate", "02");
				s.put("fpatrolbus_uuid", "");
				return Json.obj("issuccess", "1", "key", b.get("fpatrolbus_uuid"));
			}
		});
		// TRANS_GET_PROJECT_PATROL_LIST_DATA: the scheme's points (point_type "02") and, in a module "3" scheme, its
		// devices (point_type "01"); fpatrol_desc is the reason given in this patrol
		r.on("getProjectPatrolListData", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> b = bus(q, q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid")));
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : objects(q)) {
					Map<String, Object> d = b == null ? null : dtl(q, b, p.get("fpatrol_uuid"), "0");
					p.put("fpatrol_desc", d == null ? "" : d.get("fremark"));
					out.add(p);
				}
				return q.page(out);
			}
		});
		// TRANS_GET_GET_SCHEME_STATISTICS: [{patroltotal, patrolchecked}] of the running patrol
		r.on("getSchemeStatistics", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> b = bus(q, q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid")));
				List<Map<String, Object>> pts = objects(q);
				int checked = 0;
				for (Map<String, Object> p : pts) {
					if (b != null && dtl(q, b, p.get("fpatrol_uuid"), "1") != null) {
						checked++;
					}
				}
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("patroltotal", String.valueOf(pts.size()), "patrolchecked", String.valueOf(checked)));
				return out;
			}
		});
		// TRANS_GET_DEVINFO_BY_SCAN: ExceptionMethods' answer plus the re-scan rule of the device or point
		final Handler scan = r.find("obj.isaappaction", "getDevinfoByScanForMobile");
		r.on("getDevinfoByScanForMobile", new Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(Req q) throws Exception {
				List<Map<String, Object>> out = (List<Map<String, Object>>) scan.handle(q);
				for (Map<String, Object> row : out) {
					Map<String, Object> o = "01".equals(row.get("type"))
							? q.store.find("G_BD_DeviceInfo", "fdevice_uuid", row.get("fdevice_uuid"))
							: q.store.find("F_BS_ProjectPatrol", "fpatrol_uuid", row.get("fpatrol_uuid"));
					row.put("fis_limit", o.get("fis_limit"));
					row.put("flimit_time", o.get("flimit_time"));
					row.put("fpatrol_style", o.get("fpatrol_style"));
				}
				return out;
			}
		});
		// TRANS_GET_DEVICE_STANDARD_LIST_DATA (fdevice_uuid): the active standards of the device's class
		r.on("getDeviceStandardListData", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> d = q.store.find("G_BD_DeviceInfo", "fdevice_uuid", q.str("fdevice_uuid"));
				if (d == null) {
					return new ArrayList<Object>();
				}
				return Json.copy(q.store.where("G_BD_PatrolStandard", "fdeviceclass_uuid", d.get("fdeviceclass"),
						"fis_active", "1"));
			}
		});
		// TRANS_GET_PATROL_STANDARD_LIST_DATA (fpatrol_uuid, fpatrol_type): one group (the patrol type) with the
		// point's active standards
		r.on("getPatrolStandardListData", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> p = q.store.find("F_BS_ProjectPatrol", "fpatrol_uuid", q.str("fpatrol_uuid"));
				if (p == null) {
					return out;
				}
				Map<String, Object> type = q.store.find("G_SY_SysDicinfo", "fdic_code", q.str("fpatrol_type"));
				out.add(Json.obj("point_name", p.get("fpatrol_code"), "point_address", p.get("faddressdesc"), "fdic_code",
						q.str("fpatrol_type"), "fdic_name", type == null ? "巡查标准" : type.get("fdic_name"),
						"standardList", Json.copy(q.store.where("F_BS_ProjectPatrolStandard", "fpatrol_uuid",
								p.get("fpatrol_uuid"), "fis_active", "1"))));
				return out;
			}
		});
		// TRANS_UPLOAD_PATROL_STANDARD (DeviceStandardParam): the check of a device or point in the running patrol
		r.on("uploadPatrolStandard", new Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(Req q) {
				Map<String, Object> b = bus(q, q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid")));
				if (b == null) {
					return Json.obj("issuccess", "0", "key", "巡查尚未开始");
				}
				String id = Store.uuid();
				boolean fault = false;
				List<Object> std = q.body.get("standardarray") instanceof List ? (List<Object>) q.body.get("standardarray")
						: new ArrayList<Object>();
				for (Object o : std) {
					Map<String, Object> s = (Map<String, Object>) o;
					fault |= "1".equals(Json.str(s.get("fis_fault")));
					Map<String, Object> row = Json.copy(s);
					row.put("fpatrolbusdtl_uuid", id);
					row.put("fpatrolbus_uuid", b.get("fpatrolbus_uuid"));
					row.put("fobject_uuid", q.str("fobject_uuid"));
					row.put("exe_uuid", s.get("fdevfault_rec_uuid"));
					q.store.insert("patrol_bus_std", row);
				}
				q.store.insert("patrol_bus_dtl", Json.obj("fpatrolbusdtl_uuid", id, "fpatrolbus_uuid", b.get("fpatrolbus_uuid"),
						"fobject_uuid", q.str("fobject_uuid"), "object_name", q.str("fobject_name"), "fpatrol_datetime",
						Store.time(), "fpatrolperson_name", q.str("fpatrolperson_name"), "fis_patroled", "1", "fstatus",
						fault ? "04" : "03", "isexce", fault ? "1" : "0", "fattach_num", "0", "fremark", "",
						"latitude", q.body.get("latitude"), "longitude", q.body.get("longitude")));
				b.put("fpratorl_finishnumber", String.valueOf(q.store.where("patrol_bus_dtl", "fpatrolbus_uuid",
						b.get("fpatrolbus_uuid"), "fis_patroled", "1").size()));
				b.put("isunpatrol", "0");
				b.put("update_time", Store.time());
				if (fault) {
					b.put("isabnormal", "1");
				}
				return Json.obj("issuccess", "1", "key", id);
			}
		});
		// TRANS_SET_FAIL_PATROL_PEASON (DeviceStandardParam fpatrol_uuid, fpatrol_desc): why a point is not patrolled
		r.on("setFailPatrolReason", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> b = bus(q, q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid")));
				if (b == null) {
					return Json.obj("issuccess", "0", "key", "巡查尚未开始");
				}
				q.store.insert("patrol_bus_dtl", Json.obj("fpatrolbusdtl_uuid", Store.uuid(), "fpatrolbus_uuid",
						b.get("fpatrolbus_uuid"), "fobject_uuid", q.str("fpatrol_uuid"), "object_name", q.str("fpatrol_code"),
						"fpatrol_datetime", Store.time(), "fpatrolperson_name", q.str("fpatrolperson_name"), "fis_patroled", "0",
						"fstatus", "02", "isexce", "0", "fattach_num", "0", "fremark", q.str("fpatrol_desc")));
				b.put("islack", "1");
				return Json.obj("issuccess", "1", "key", "提交成功");
			}
		});
		// TRANS_GET_PROJECT_PATROL_DEVICE_LIST_DATA (fpatrol_uuid): the devices at a point
		r.on("getProjectPatrolDeviceListData", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> pd : q.store.where("patrol_devices", "fpatrol_uuid", q.str("fpatrol_uuid"))) {
					Map<String, Object> d = q.store.find("G_BD_DeviceInfo", "fdevice_uuid", pd.get("fdevice_uuid"));
					if (d != null) {
						out.add(Json.copy(d));
					}
				}
				return q.page(out);
			}
		});
		// DEVLOCA_GET_DEVICE_LIST_DATA_BYSCHEME: the devices of the scheme's project
		r.list("getDeviceListDataByScheme", "G_BD_DeviceInfo").where("fproject_uuid");

		// ---- tag binding and point collection (relation_type "01" facility = G_BD_DeviceInfo, "02" point =
		// F_BS_ProjectPatrol)
		// TRANS_GET_PROJECT_DEVICE_DATA: RFIDDeviceInfoBean rows; isrelation "1" bound / "0" not bound, isfilter 1
		// filters by building, floor, zone and type
		r.on("myProjectDevListQueryForMobile", new Handler() {
			public Object handle(Req q) {
				boolean dev = "01".equals(q.str("relation_type"));
				Routes.Op op = Routes.query(dev ? "G_BD_DeviceInfo" : "F_BS_ProjectPatrol").where("fproject_uuid");
				if ("1".equals(q.str("isfilter"))) {
					op.where("fbuild=fbuildn", "ffloor=ffloorn", "farea=farean",
							dev ? "fdeviceclass=fdeviceclass_uuid" : "f_type");
				}
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : op.all(q)) {
					String tag = Json.str(o.get(dev ? "fdevicerfid" : "frfid"));
					if (("1".equals(q.str("isrelation")) && tag.isEmpty()) || ("0".equals(q.str("isrelation")) && !tag.isEmpty())) {
						continue;
					}
					out.add(Json.obj("fprojectdevdtl_uuid", o.get(dev ? "fdevice_uuid" : "fpatrol_uuid"), "frid_no", tag,
							"fdevice_class_name", o.get(dev ? "fdevicecnname" : "fpatrol_code"), "fbuild", o.get("fbuild"),
							"ffloor", o.get("ffloor"), "ffire_pre", o.get("farea"), "fposition",
							o.get(dev ? "point_address" : "faddressdesc"), "fproject_uuid", o.get("fproject_uuid"), "latitude",
							o.get("latitude"), "longitude", o.get("longitude"), "isupload", o.get("isupload")));
				}
				return q.page(out);
			}
		});
		// TRANS_GET_RATROLRELATION_BUILDING_FROOL: flag "00" buildings, "01" floors of fbuild_name, "02" zones of
		// fbuild_name + floor_name (points of the project), "03" point types
		r.on("getPatrolRelationBuildFrool", new Handler() {
			public Object handle(Req q) {
				String flag = q.str("flag");
				if ("03".equals(flag)) {
					return Json.copy(q.store.rows("patrol_point_types"));
				}
				Map<String, Object> out = new LinkedHashMap<String, Object>();
				for (Map<String, Object> p : Routes.query("F_BS_ProjectPatrol")
						.where("fproject_uuid", "fbuild=fbuild_name", "ffloor=floor_name").rows(q)) {
					if ("00".equals(flag)) {
						out.put(Json.str(p.get("fbuild")), Json.obj("fbuild_name", p.get("fbuild")));
					} else if ("01".equals(flag)) {
						out.put(Json.str(p.get("ffloor")), Json.obj("floor", p.get("ffloor")));
					} else {
						out.put(Json.str(p.get("farea")), Json.obj("farea", p.get("farea")));
					}
				}
				return new ArrayList<Object>(out.values());
			}
		});
		// TRANS_BIND_RFID (flag "" chip / "02" QR code, rfid, relation_type, uuid): the tag or code of the object
		r.on("rfidRelationUpdateForMobile", new Handler() {
			public Object handle(Req q) {
				boolean dev = "01".equals(q.str("relation_type"));
				Map<String, Object> o = q.store.find(dev ? "G_BD_DeviceInfo" : "F_BS_ProjectPatrol",
						dev ? "fdevice_uuid" : "fpatrol_uuid", q.str("uuid"));
				if (o == null || q.str("rfid").isEmpty()) {
					return Json.obj("issuccess", "0", "key", "关联项不存在");
				}
				o.put("02".equals(q.str("flag")) ? "fqr_code" : (dev ? "fdevicerfid" : "frfid"), q.str("rfid"));
				return Json.obj("issuccess", "1", "key", "关联成功");
			}
		});
		// TRANS_ADD_RFID (AddRFIDParam): a new device ("01") or point ("02") with its tag; an fobject_uuid found
		// is changed instead
		r.on("addRFIDRelationDev", new Handler() {
			public Object handle(Req q) {
				boolean dev = "01".equals(q.str("fobject_type"));
				String table = dev ? "G_BD_DeviceInfo" : "F_BS_ProjectPatrol";
				String key = dev ? "fdevice_uuid" : "fpatrol_uuid";
				Map<String, Object> o = q.store.find(table, key, q.str("fobject_uuid"));
				if (o == null) {
					o = q.store.insert(table, Json.obj(key, Store.uuid(), "fis_limit", "0", "flimit_time", "", "fversion", 1));
				}
				String code = "02".equals(q.str("scantype")) ? "fqr_code" : (dev ? "fdevicerfid" : "frfid");
				o.put(code, q.str("rfid_code"));
				o.put("fproject_uuid", q.str("fproject_uuid"));
				o.put("fbuild", q.str("fbuild"));
				o.put("ffloor", q.str("ffloor"));
				o.put("farea", q.str("falare"));
				if (dev) {
					o.put("fdevicecnname", q.str("fobject_name"));
					o.put("fdeviceenname", q.str("fobject_name"));
					o.put("fdeviceclass", q.str("f_category_id"));
					o.put("point_address", q.str("uselocation"));
					Map<String, Object> x = q.store.find("device_details", "fdevice_uuid", o.get("fdevice_uuid"));
					if (x == null) {
						x = q.store.insert("device_details", Json.obj("fdevice_uuid", o.get("fdevice_uuid")));
					}
					x.put("factory", q.str("factory"));
					x.put("devtype", q.str("devtype"));
					x.put("fdevicecode", q.str("fdevicecode"));
				} else {
					o.put("fpatrol_code", q.str("fobject_name"));
					o.put("faddressdesc", q.str("uselocation"));
					o.put("f_type", q.str("f_type"));
					o.put("fis_keyarea", q.str("fis_keyarea"));
					o.put("fperson_uuid", q.str("fperson_uuid"));
				}
				return Json.obj("issuccess", "1", "key", "关联成功");
			}
		});
		// DEVLOCA_TION_UPDATE_FORM_OBILE (GPSParam type, uuid, latitude, longitude): the collected location
		r.on("devLocationUpdateForMobile", new Handler() {
			public Object handle(Req q) {
				boolean dev = "01".equals(q.str("type"));
				Map<String, Object> o = q.store.find(dev ? "G_BD_DeviceInfo" : "F_BS_ProjectPatrol",
						dev ? "fdevice_uuid" : "fpatrol_uuid", q.str("uuid"));
				if (o == null) {
					return Json.obj("issuccess", "0", "key", "采点对象不存在");
				}
				o.put("latitude", q.str("latitude"));
				o.put("longitude", q.str("longitude"));
				o.put("isupload", "1");
				return Json.obj("issuccess", "1", "key", "");
			}
		});

		// ---- hydrant and its extinguishers (hydrants, hydrant_extinguishers)
		// TRANS_DEVICE_DETAIL (scan_type "01" tag / "02" code, fqr_code): the hydrant with its extinguishers
		r.on("getDeviceDetail", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> h = q.store.find("hydrants", "02".equals(q.str("scan_type")) ? "fqr_code" : "rfid_code",
						q.str("fqr_code"));
				if (h != null) {
					Map<String, Object> row = Json.copy(h);
					row.put("devicelist", Json.copy(q.store.where("hydrant_extinguishers", "fhydrant_uuid", h.get("fobject_uuid"))));
					out.add(row);
				}
				return out;
			}
		});
		// TRANS_ADD_DEVICE (scan_type, fqr_code = the extinguisher's code, fobject_uuid = the hydrant)
		r.on("obj.deviceaction.addDevice", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> d = q.store.find("G_BD_DeviceInfo", "02".equals(q.str("scan_type")) ? "fqr_code"
						: "fdevicerfid", q.str("fqr_code"));
				if (d == null || q.store.find("hydrants", "fobject_uuid", q.str("fobject_uuid")) == null) {
					throw Req.fail("未找到该灭火器");
				}
				q.store.insert("hydrant_extinguishers", Json.obj("fhydrant_uuid", q.str("fobject_uuid"), "fobject_uuid",
						d.get("fdevice_uuid"), "fobject_type", "01", "fobject_name", d.get("fdevicecnname"), "uselocation",
						d.get("point_address")));
				return Json.obj("issuccess", "1", "key", "添加成功");
			}
		});
		// TRANS_DET_DEVICE (fobject_uuid = the extinguisher): takes it off its hydrant
		r.delete("detDevice", "hydrant_extinguishers", "fobject_uuid");

		// ---- sign-in (sign_recs, one row per sign-in with its sign-out time)
		r.list("quertSignHistory", "sign_recs").where("fproject_uuid", "fsignuser_uuid=$user.user_uuid")
				.orderAsc("fsignuser_time");
		// TRANS_PERSON_SIGN_FORMOBILE: status "03" signs in, "04" signs the last open sign-in out
		r.on("personSignForMobile", new Handler() {
			public Object handle(Req q) {
				if ("03".equals(q.str("fsignuser_status"))) {
					q.store.insert("sign_recs", Json.obj("fcallsign_uuid", Store.uuid(), "fsignuser_uuid", q.me("user_uuid"),
							"fsignuser_name", q.str("fsignuser_name"), "fproject_uuid", q.str("fproject_uuid"),
							"fsignuser_time", q.str("fsignuser_time"), "fsignoutuser_time", "", "fsignuser_status", "03"));
					return Json.obj("issuccess", "1", "key", "签到成功");
				}
				Map<String, Object> open = null;
				for (Map<String, Object> s : q.store.where("sign_recs", "fsignuser_uuid", q.me("user_uuid"), "fproject_uuid",
						q.str("fproject_uuid"), "fsignoutuser_time", "")) {
					open = s;
				}
				if (open == null) {
					return Json.obj("issuccess", "0", "key", "您还没有签到");
				}
				open.put("fsignoutuser_time", q.str("fsignuser_time"));
				open.put("fsignuser_status", "04");
				return Json.obj("issuccess", "1", "key", "签退成功");
			}
		});

		// ---- the device page of a tag (R.string.RFID_SCAN_URL: GET <context>/t.jsp?r=<tag>, shown in a WebView)
		r.open("t.jsp", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> d = q.store.find("G_BD_DeviceInfo", "fdevicerfid", q.str("r"));
				Map<String, Object> p = q.store.find("F_BS_ProjectPatrol", "frfid", q.str("r"));
				String body = "<p>未找到标签 " + q.str("r") + " 对应的设备或点位</p>";
				if (d != null) {
					Map<String, Object> c = q.store.find("device_classes", "fdeviceclass_uuid", d.get("fdeviceclass"));
					body = page(q, d.get("fdevice_uuid"), d.get("fdevicecnname"), c == null ? "" : c.get("fdeviceclass_name"),
							d.get("point_address"));
				} else if (p != null) {
					Map<String, Object> t = q.store.find("patrol_point_types", "f_type", p.get("f_type"));
					body = page(q, p.get("fpatrol_uuid"), p.get("fpatrol_desc"), t == null ? "" : t.get("fdic_name"),
							p.get("faddressdesc"));
				}
				return new Req.Raw("text/html;charset=UTF-8",
						"<html><head><meta charset=\"UTF-8\"><title>设备台账</title></head><body>" + body + "</body></html>");
			}
		});
	}

	/** The device page's text: name, class, place, and state 故障 while a fault report on it is not done (fstate not "09"). */
	private static String page(Req q, Object uuid, Object name, Object cls, Object place) {
		boolean fault = false;
		for (Map<String, Object> f : q.store.where("fault_recs", "fobject_uuid", uuid)) {
			fault |= !"09".equals(Json.str(f.get("fstate")));
		}
		return "<h3>" + Json.str(name) + "</h3><p>类别：" + Json.str(cls) + "</p><p>位置：" + Json.str(place) + "</p><p>状态："
				+ (fault ? "故障" : "正常") + "</p>";
	}

	/** Whether the project is one of the logged-in user's. */
	private static boolean mine(Req q, Object project) {
		return !q.store.where("user_projects", "user_uuid", q.me("user_uuid"), "fproject_uuid", project).isEmpty();
	}

	/** The points of a project (copies), in seed order. */
	private static List<Map<String, Object>> points(Req q, Object project) {
		return Json.copy(q.store.where("F_BS_ProjectPatrol", "fproject_uuid", project));
	}

	/** The rows of a scheme's point list: its project's points, then in a module "3" scheme its devices. */
	private static List<Map<String, Object>> objects(Req q) {
		List<Map<String, Object>> out = points(q, q.str("fproject_uuid"));
		for (Map<String, Object> p : out) {
			p.put("point_type", "02");
		}
		Map<String, Object> s = q.store.find("patrol_schemes", "fpatrolscheme_uuid", q.str("fpatrolscheme_uuid"));
		if (s != null && "3".equals(s.get("fmanagermodule"))) {
			for (Map<String, Object> d : q.store.where("G_BD_DeviceInfo", "fproject_uuid", q.str("fproject_uuid"))) {
				out.add(Json.obj("fpatrol_uuid", d.get("fdevice_uuid"), "fpatrol_code", d.get("fdevicecnname"), "faddressdesc",
						d.get("point_address"), "fproject_uuid", d.get("fproject_uuid"), "frfid", d.get("fdevicerfid"),
						"fqr_code", d.get("fqr_code"), "point_type", "01"));
			}
		}
		return out;
	}

	/** The running patrol of a scheme, or null. */
	private static Map<String, Object> bus(Req q, Map<String, Object> scheme) {
		if (scheme == null || Json.str(scheme.get("fpatrolbus_uuid")).isEmpty()) {
			return null;
		}
		return q.store.find("patrol_bus", "fpatrolbus_uuid", scheme.get("fpatrolbus_uuid"));
	}

	/** The last record of a point in a patrol with the given fis_patroled, or null. */
	private static Map<String, Object> dtl(Req q, Map<String, Object> bus, Object point, String patroled) {
		Map<String, Object> last = null;
		for (Map<String, Object> d : q.store.where("patrol_bus_dtl", "fpatrolbus_uuid", bus.get("fpatrolbus_uuid"),
				"fobject_uuid", point, "fis_patroled", patroled)) {
			last = d;
		}
		return last;
	}
}
