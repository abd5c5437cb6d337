package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend: the methods every job needs: login, the user's own data, menus, projects, the
 * offline sync and the file upload. The other methods are in one class for each part of the app (see README-dev.md).
 */
public final class Core {

	/** Tables of the offline sync, in the order of the app's requests (fversion0..3; flags 21..25). */
	static final String[] SYNC_BASE = { "G_SY_SysDicinfo", "G_BD_FireDeviceMaintStandardReq", "G_BD_FireSystemInfo",
			"G_BD_ProjectInfo" };
	static final String[] SYNC_BUSINESS = { "G_BD_DeviceInfo", "G_BD_PatrolStandard", "F_BS_ProjectPatrol",
			"F_BS_ProjectPatrolStandard", "F_BS_SchemeTypeGroup" };

	public static void register(Routes r) {
		// 登录: 账号+密码 (login_type "2"), 或卡号 frfid (login_type "3")
		r.open("CommomLogin", new Handler() {
			public Object handle(Req q) {
				List<Object> out = new ArrayList<Object>();
				Map<String, Object> user;
				if ("3".equals(q.str("login_type"))) {
					user = q.str("frfid").isEmpty() ? null : q.store.find("users", "frfid", q.str("frfid"));
					if (user == null) {
						return out;
					}
				} else {
					user = q.store.find("users", "login_name", q.str("login_name"));
					String pwd = q.body.containsKey("login_password") ? q.str("login_password") : q.str("login_pwd");
					if (user == null || !pwd.equals(Json.str(user.get("login_pwd")))) {
						throw Req.fail("用户名或密码错误");
					}
				}
				Map<String, Object> row = Json.copy(user);
				for (Map<String, Object> v : q.store.rows("app_version")) {
					row.putAll(Json.copy(v));
				}
				Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", user.get("fdefproject_uuid"));
				if (p != null) {
					row.put("fdefproject_name", p.get("fproject_name"));
				}
				// the person's name (read records carry it); a shop account's department is its merchant
				row.put("fperson_name", user.get("user_name"));
				Map<String, Object> m = q.store.find("merchants", "fmerchant_uuid", user.get("fmerchant_uuid"));
				if (m != null) {
					row.put("depart_uuid", m.get("fmerchant_uuid"));
					row.put("depart_name", m.get("fmerchant_name"));
				}
				row.put("ftoken", q.store.newSession(user));
				row.put("server_url", q.baseUrl());
				row.put("webview_url", q.baseUrl() + "/");
				out.add(row);
				return out;
			}
		});
		// 刷卡查询人员 (登录页)
		r.open("queryUserInfo", new Handler() {
			public Object handle(Req q) {
				return q.str("frfid").isEmpty() ? new ArrayList<Object>()
						: Json.copy(q.store.where("users", "frfid", q.str("frfid")));
			}
		});
		// 维保单位信息 (当前项目)
		r.list("getPerMaintInfo", "permaint").where("fproject_uuid=$user.fdefproject_uuid");
		// 人员信息
		r.on("getPersonalInfo", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> p = q.store.find("G_BD_ProjectInfo", "fproject_uuid", q.me("fdefproject_uuid"));
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("fproject_uuid", q.me("fdefproject_uuid"), "fproject_name",
						p == null ? q.me("fdefproject_name") : p.get("fproject_name"), "user_name", q.me("user_name"),
						"fmerchant_uuid", q.me("fmerchant_uuid"), "fpartition_uuid", q.me("fpartition_uuid"),
						"fmanagermodule", q.me("fmanagermodule"), "isoffline", q.me("fisonline")));
				return out;
			}
		});
		// 首页菜单: role_menus 按角色 (role_type + persontype) 给出 menu1/menu2 的菜单码
		r.on("getMenuPermissions", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> m = q.store.where("role_menus", "role_type", q.me("role_type"), "persontype",
						q.me("persontype"));
				Map<String, Object> row = m.isEmpty() ? Json.obj() : m.get(0);
				return Json.obj("menu1", menus(q, row.get("menu1")), "menu2", menus(q, row.get("menu2")));
			}
		});
		// 日常管理流程配置 (首页角标): ExceptionMethods, with the counts of the user's tasks
		// 推送标签
		r.list("getJpushLabel", "jpush_labels").where("fproject_uuid=$user.fdefproject_uuid");
		// 我的项目列表
		r.on("myProjectListQuerys", new Handler() {
			public Object handle(Req q) {
				Set<String> mine = new HashSet<String>();
				for (Map<String, Object> up : q.store.where("user_projects", "user_uuid", q.me("user_uuid"))) {
					mine.add(Json.str(up.get("fproject_uuid")));
				}
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : q.store.rows("G_BD_ProjectInfo")) {
					if (mine.contains(Json.str(p.get("fproject_uuid")))) {
						out.add(Json.copy(p));
					}
				}
				return q.page(out);
			}
		});
		// 离线同步 (表单 POST, LoganSquare 解析): 基础表 {表名:[行]}, 业务表 [{tablename, tabledata}]
		r.on("AsyOfflineBaseData", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> data = Json.obj();
				for (int i = 0; i < SYNC_BASE.length; i++) {
					data.put(SYNC_BASE[i], sync(q, SYNC_BASE[i], q.str("fversion" + i)));
				}
				return data;
			}
		});
		r.on("AsyOfflineBusData", new Handler() {
			public Object handle(Req q) {
				int flag = q.num("flag", 0);
				if (flag < 21 || flag > 25) {
					throw Req.fail("flag 错误");
				}
				String t = SYNC_BUSINESS[flag - 21];
				List<Object> out = new ArrayList<Object>();
				out.add(Json.obj("tablename", t, "tabledata", sync(q, t, q.str("fversion"))));
				return out;
			}
		});
		// 附件上传 (multipart): 每个文件存入 attachments; 文件段名为 "file" 时回纯文本 "新文件名|原文件名|扩展名",
		// 否则 (file0, file1...) 回 JSON, data 为 [{newFileName, fileExt, oldFileName, fileSize}]
		r.open("multiattachmentupload", new Handler() {
			public Object handle(Req q) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				String text = null;
				for (Req.Upload u : q.files) {
					int dot = u.fileName.lastIndexOf('.');
					String ext = dot < 0 ? "" : u.fileName.substring(dot + 1).toLowerCase();
					String id = Store.uuid();
					String name = ext.isEmpty() ? id : id + "." + ext;
					q.store.insert("attachments", Json.obj("fattach_uuid", id, "fattach_name", name, "fold_name",
							u.fileName, "fattach_ext", ext, "fsize", u.saved.length(), "fpath", u.saved.getPath()));
					out.add(Json.obj("newFileName", name, "fileExt", ext, "oldFileName", u.fileName, "fileSize",
							u.saved.length()));
					if (text == null && u.part.equals("file")) {
						text = name + "|" + u.fileName + "|" + ext;
					}
				}
				return text != null ? new Req.Raw("text/plain;charset=UTF-8", text) : out;
			}
		});
	}

	private static List<Object> menus(Req q, Object codes) {
		List<Object> out = new ArrayList<Object>();
		for (String c : Json.str(codes).split(",")) {
			Map<String, Object> m = q.store.find("menus", "menucode", c.trim());
			if (m != null) {
				out.add(Json.copy(m));
			}
		}
		return out;
	}

	/** Rows of a synced table newer than the app's version, of the request's project (rows without one are common). */
	private static List<Object> sync(Req q, String table, String version) {
		long have = version.matches("\\d+") ? Long.parseLong(version) : 0;
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> r : q.store.rows(table)) {
			String p = Json.str(r.get("fproject_uuid"));
			long v = Json.str(r.get("fversion")).matches("\\d+") ? Long.parseLong(Json.str(r.get("fversion"))) : 1;
			if ((!p.isEmpty() && !p.equals(q.str("fproject_uuid"))) || v <= have) {
				continue;
			}
			Map<String, Object> row = Json.copy(r);
			row.put("fversion", v);
			if (!row.containsKey("isused")) {
				row.put("isused", "1");
			}
			if (!row.containsKey("_fid")) {
				for (Map.Entry<String, Object> e : r.entrySet()) {
					if (e.getKey().endsWith("_uuid")) {
						row.put("_fid", e.getValue());
						break;
					}
				}
			}
			out.add(row);
		}
		return out;
	}
}
