package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: one request as a handler sees it. body holds the JSON fields (or the form
 * fields, or the text parts of a multipart upload), user the logged-in user's row (null for the
 * open methods), files the uploaded files.
 */
public final class Req {

	public final String action;
	public final String method;
	/** The context path of the request, e.g. "/tolspp". */
	public final String context;
	/** The Host header, e.g. "127.0.0.1:18080". */
	public final String host;
	public final Map<String, Object> body;
	public final Map<String, Object> user;
	public final Store store;
	public final List<Upload> files = new ArrayList<Upload>();

	Req(String action, String method, String context, String host, Map<String, Object> body,
			Map<String, Object> user, Store store) {
		this.action = action;
		this.method = method;
		this.context = context;
		this.host = host;
		this.body = body;
		this.user = user;
		this.store = store;
	}

	/** A request field as text ("" when absent). */
	public String str(String field) {
		return Json.str(body.get(field));
	}

	/** A field of the logged-in user's row as text ("" when absent or not logged in). */
	public String me(String field) {
		return user == null ? "" : Json.str(user.get(field));
	}

	public int num(String field, int def) {
		try {
			return Integer.parseInt(str(field).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The page the request asks for: pagenow (from 0) of pagesize rows; all rows without pagesize. */
	public <T> List<T> page(List<T> rows) {
		int size = num("pagesize", 0);
		if (size <= 0) {
			return rows;
		}
		int from = Math.max(0, num("pagenow", 0)) * size;
		return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	/** This server's address as the app stores it (HostUrl), e.g. "http://127.0.0.1:18080/tolspp". */
	public String baseUrl() {
		return "http://" + host + context;
	}

	/** Throw it to answer ret_code "0" with this ret_msg: throw Req.fail("密码错误"). */
	public static Fail fail(String msg) {
		return new Fail("0", msg);
	}

	public static final class Fail extends RuntimeException {
		final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A reply sent as it is, outside the JSON envelope. */
	public static final class Raw {
		final String contentType;
		final String text;

		public Raw(String contentType, String text) {
			this.contentType = contentType;
			this.text = text;
		}
	}

	/** An uploaded file (multipart part with a filename), saved under the upload folder. */
	public static final class Upload {
		public final String part;
		public final String fileName;
		public final java.io.File saved;

		Upload(String part, String fileName, java.io.File saved) {
			this.part = part;
			this.fileName = fileName;
			this.saved = saved;
		}
	}
}
