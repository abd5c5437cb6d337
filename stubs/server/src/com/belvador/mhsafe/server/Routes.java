package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend: the method table. A route is named by the URL's method ("getFoo"), or by
 * action and method ("obj.dailymanagement.uploadException") where one method name is used by two
 * actions; the longer name wins. Generic operations (list / insert / update / delete on a table)
 * cover most methods; see README-dev.md.
 */
public final class Routes {

	/** Fields of the transport, never stored by insert or update. */
	static final Set<String> TRANSPORT = new HashSet<String>(Arrays.asList("ftoken", "fapptype", "imei",
			"pagenow", "pagesize"));
	/** The caller's identity fields that JsonHttpExchange adds to every body; update leaves them alone. */
	static final Set<String> IDENTITY = new HashSet<String>(Arrays.asList("user_uuid", "person_uuid",
			"province_id", "depart_uuid", "sys_code", "role_uuid"));

	private final Map<String, Handler> map = new HashMap<String, Handler>();
	private final Set<String> open = new HashSet<String>();

	/** A method with its own code. A later registration of the same name replaces the earlier one. */
	public void on(String name, Handler h) {
		map.put(name, h);
		open.remove(name);
	}

	/** A method that answers without a login (no ftoken check). */
	public void open(String name, Handler h) {
		on(name, h);
		open.add(name);
	}

	/** Answers the rows of table that pass the filters, sorted, then paged by pagenow/pagesize. */
	public Op list(String name, String table) {
		Op o = new Op(Op.LIST, table, null);
		on(name, o);
		return o;
	}

	/** Adds the request's fields as a new row; key "rowField[=reqField]" gets a new uuid when the request has none. */
	public Op insert(String name, String table, String key) {
		Op o = new Op(Op.INSERT, table, key);
		on(name, o);
		return o;
	}

	/** Writes the request's fields into the rows whose key equals the request's key. */
	public Op update(String name, String table, String key) {
		Op o = new Op(Op.UPDATE, table, key);
		on(name, o);
		return o;
	}

	public Op delete(String name, String table, String key) {
		Op o = new Op(Op.DELETE, table, key);
		on(name, o);
		return o;
	}

	/** Answers {"issuccess":"1"} and changes nothing. */
	public void ok(String name) {
		on(name, new Handler() {
			public Object handle(Req q) {
				return Json.obj("issuccess", "1", "key", "");
			}
		});
	}

	/** An unregistered list query, for use inside custom handlers: Routes.query("t").where("f").rows(q). */
	public static Op query(String table) {
		return new Op(Op.LIST, table, null);
	}

	Handler find(String action, String method) {
		Handler h = map.get(action + "." + method);
		return h != null ? h : map.get(method);
	}

	boolean isOpen(String action, String method) {
		return map.containsKey(action + "." + method) ? open.contains(action + "." + method) : open.contains(method);
	}

	/** One generic operation on a table, configured by chained calls. */
	public static final class Op implements Handler {
		static final int LIST = 0, INSERT = 1, UPDATE = 2, DELETE = 3;
		private static final Pattern SPEC = Pattern.compile("^([^=<>~]+)(>=|<=|~|=)(.*)$");

		final int kind;
		final String table;
		final String keyRow, keyReq;
		final List<String[]> filters = new ArrayList<String[]>();
		final Map<String, String> sets = new LinkedHashMap<String, String>();
		final List<String[]> joins = new ArrayList<String[]>();
		String order;
		boolean desc;
		String[] fields;
		String msg;

		Op(int kind, String table, String key) {
			this.kind = kind;
			this.table = table;
			if (key == null) {
				keyRow = keyReq = null;
			} else {
				String[] s = spec(key);
				keyRow = s[0];
				keyReq = s[2];
			}
		}

		/**
		 * Filters, each "rowField" (equal to the same request field), "rowField=reqField",
		 * "rowField>=reqField" / "rowField<=reqField" (dates or numbers, compared on their digits),
		 * "rowField~reqField" (contains). The right side may also be 'literal' or $user.field.
		 * A filter whose value is empty is skipped.
		 */
		public Op where(String... specs) {
			for (String s : specs) {
				filters.add(spec(s));
			}
			return this;
		}

		/** Sets a field on inserted/updated rows: a literal, $now, $time (yyyyMMddHHmmss), $uuid, $user.field or $req.field. */
		public Op set(String field, String value) {
			sets.put(field, value);
			return this;
		}

		public Op orderDesc(String field) {
			order = field;
			desc = true;
			return this;
		}

		public Op orderAsc(String field) {
			order = field;
			desc = false;
			return this;
		}

		/** update: write only these request fields. */
		public Op fields(String... f) {
			fields = f;
			return this;
		}

		/** list: copy fields from the row of table whose key equals this row's key (when not set). */
		public Op join(String table, String key, String... copy) {
			String[] j = new String[copy.length + 2];
			j[0] = table;
			j[1] = key;
			System.arraycopy(copy, 0, j, 2, copy.length);
			joins.add(j);
			return this;
		}

		/** insert/update: the reply's "key" text (default: the row key). */
		public Op msg(String text) {
			msg = text;
			return this;
		}

		public Object handle(Req q) {
			switch (kind) {
			case LIST:
				return rows(q);
			case INSERT:
				return insert(q);
			default:
				return change(q);
			}
		}

		/** The rows this list answers for the request (copies). */
		public List<Map<String, Object>> rows(Req q) {
			return q.page(all(q));
		}

		/** All the rows that pass, sorted and joined, not paged (for handlers that filter further, then page). */
		public List<Map<String, Object>> all(Req q) {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : q.store.rows(table)) {
				if (passes(q, r)) {
					out.add(Json.copy(r));
				}
			}
			if (order != null) {
				final String f = order;
				Collections.sort(out, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Json.str(a.get(f)).compareTo(Json.str(b.get(f)));
					}
				});
				if (desc) {
					Collections.reverse(out);
				}
			}
			for (String[] j : joins) {
				for (Map<String, Object> r : out) {
					Map<String, Object> o = q.store.find(j[0], j[1], r.get(j[1]));
					for (int k = 2; o != null && k < j.length; k++) {
						if (Json.str(r.get(j[k])).isEmpty()) {
							r.put(j[k], o.get(j[k]));
						}
					}
				}
			}
			return out;
		}

		private boolean passes(Req q, Map<String, Object> r) {
			for (String[] f : filters) {
				String v = value(q, f[2], true);
				if (v.isEmpty()) {
					continue;
				}
				String have = Json.str(r.get(f[0]));
				if (f[1].equals("=") && !have.equals(v)) {
					return false;
				}
				if (f[1].equals("~") && !have.toLowerCase().contains(v.toLowerCase())) {
					return false;
				}
				if (f[1].equals(">=") && (have.isEmpty() || digits(have, v) < 0)) {
					return false;
				}
				if (f[1].equals("<=") && (have.isEmpty() || digits(have, v) > 0)) {
					return false;
				}
			}
			return true;
		}

		private Object insert(Req q) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : q.body.entrySet()) {
				if (!TRANSPORT.contains(e.getKey())) {
					row.put(e.getKey(), Json.copy(e.getValue()));
				}
			}
			String key = "";
			if (keyRow != null) {
				key = q.str(keyReq);
				if (key.isEmpty()) {
					key = Store.uuid();
				}
				row.put(keyRow, key);
			}
			for (Map.Entry<String, String> s : sets.entrySet()) {
				row.put(s.getKey(), value(q, s.getValue(), false));
			}
			q.store.insert(table, row);
			return Json.obj("issuccess", "1", "key", msg != null ? msg : key);
		}

		private Object change(Req q) {
			String key = q.str(keyReq);
			List<Map<String, Object>> hit = key.isEmpty() ? new ArrayList<Map<String, Object>>()
					: q.store.where(table, keyRow, key);
			if (hit.isEmpty()) {
				return Json.obj("issuccess", "0", "key", "记录不存在");
			}
			if (kind == DELETE) {
				q.store.rows(table).removeAll(hit);
				return Json.obj("issuccess", "1", "key", msg != null ? msg : key);
			}
			for (Map<String, Object> row : hit) {
				if (fields != null) {
					for (String f : fields) {
						if (q.body.get(f) != null) {
							row.put(f, Json.copy(q.body.get(f)));
						}
					}
				} else {
					for (Map.Entry<String, Object> e : q.body.entrySet()) {
						if (e.getValue() != null && !TRANSPORT.contains(e.getKey())
								&& !IDENTITY.contains(e.getKey()) && !e.getKey().equals(keyReq)) {
							row.put(e.getKey(), Json.copy(e.getValue()));
						}
					}
				}
				for (Map.Entry<String, String> s : sets.entrySet()) {
					row.put(s.getKey(), value(q, s.getValue(), false));
				}
			}
			return Json.obj("issuccess", "1", "key", msg != null ? msg : key);
		}

		private static String[] spec(String s) {
			Matcher m = SPEC.matcher(s.trim());
			return m.matches() ? new String[] { m.group(1).trim(), m.group(2), m.group(3).trim() }
					: new String[] { s.trim(), "=", s.trim() };
		}

		/** In filters a bare name is a request field; in set() a bare text is a literal. */
		static String value(Req q, String v, boolean bareIsField) {
			if (v.startsWith("'") && v.endsWith("'") && v.length() >= 2) {
				return v.substring(1, v.length() - 1);
			}
			if (v.startsWith("$user.")) {
				return q.me(v.substring(6));
			}
			if (v.startsWith("$req.")) {
				return q.str(v.substring(5));
			}
			if (v.equals("$now")) {
				return Store.now();
			}
			if (v.equals("$time")) {
				return Store.time();
			}
			if (v.equals("$uuid")) {
				return Store.uuid();
			}
			return bareIsField ? q.str(v) : v;
		}

		/** Compares the digits of two dates or numbers over their common length: "2024-05-01 10:00" vs "20240501" is 0. */
		static int digits(String a, String b) {
			String x = a.replaceAll("\\D", ""), y = b.replaceAll("\\D", "");
			int n = Math.min(x.length(), y.length());
			return x.substring(0, n).compareTo(y.substring(0, n));
		}
	}
}
