package com.belvador.mhsafe.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend: the data. Tables of rows (name -> list of maps), loaded from the one data file
 * store.json (on the test class path as /store.json, else stubs/server/data/store.json) and put
 * back to that state by reset(). Logged-in sessions (ftoken -> user_uuid) live beside the tables.
 */
public final class Store {

	private final Map<String, Object> seed;
	private Map<String, List<Map<String, Object>>> tables;
	final Map<String, String> sessions = new HashMap<String, String>();

	@SuppressWarnings("unchecked")
	Store(String json) {
		seed = (Map<String, Object>) Json.parse(json);
		reset();
	}

	static Store load() throws IOException {
		InputStream in = Store.class.getResourceAsStream("/store.json");
		if (in == null) {
			in = new FileInputStream(new File("stubs/server/data/store.json"));
		}
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				b.write(buf, 0, n);
			}
			return new Store(new String(b.toByteArray(), "UTF-8"));
		} finally {
			in.close();
		}
	}

	/** Back to the data file's state; also forgets every session. */
	@SuppressWarnings("unchecked")
	public synchronized void reset() {
		tables = new LinkedHashMap<String, List<Map<String, Object>>>();
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			if (e.getValue() instanceof List) {
				tables.put(e.getKey(), (List<Map<String, Object>>) Json.copy(e.getValue()));
			}
		}
		sessions.clear();
	}

	/** The live rows of a table (an empty table is made on first use). */
	public synchronized List<Map<String, Object>> rows(String table) {
		List<Map<String, Object>> l = tables.get(table);
		if (l == null) {
			l = new ArrayList<Map<String, Object>>();
			tables.put(table, l);
		}
		return l;
	}

	/** Rows whose fields equal the given values: where("users", "role_type", "G0601"). */
	public List<Map<String, Object>> where(String table, Object... fieldValue) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows(table)) {
			boolean ok = true;
			for (int k = 0; k + 1 < fieldValue.length; k += 2) {
				ok &= Json.str(r.get(fieldValue[k])).equals(Json.str(fieldValue[k + 1]));
			}
			if (ok) {
				out.add(r);
			}
		}
		return out;
	}

	/** The first row whose field equals the value, or null. */
	public Map<String, Object> find(String table, String field, Object value) {
		List<Map<String, Object>> l = where(table, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public Map<String, Object> insert(String table, Map<String, Object> row) {
		rows(table).add(row);
		return row;
	}

	/** The user row of a session token, or null. */
	public Map<String, Object> userOf(String ftoken) {
		String uid = sessions.get(ftoken);
		return uid == null ? null : find("users", "user_uuid", uid);
	}

	public String newSession(Map<String, Object> user) {
		String t = uuid();
		sessions.put(t, Json.str(user.get("user_uuid")));
		return t;
	}

	/** A new key in the app's form: 32 upper-case hex digits. */
	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Now as "yyyyMMddHHmmss", the form the screens parse (util/DateUtils). */
	public static String time() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
