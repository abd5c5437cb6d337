/*
 * Reads JSON text into LinkedHashMap, ArrayList, Long, Double, Boolean, String or null in one
 * recursive pass, with a private instance holding the text and its cursor. It also writes such
 * values back, turning any other type into a quoted string. str gives the text the app shows, and
 * copy duplicates nested maps and lists.
 */
package com.belvador.mhsafe.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: a minimal JSON reader and writer (objects become LinkedHashMap, arrays
 * ArrayList, integers Long, decimals Double), so that the server needs no library.
 */
public final class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	public static Object parse(String text) {
		Json p = new Json(text);
		p.ws();
		Object v = p.value();
		p.ws();
		if (p.i < p.s.length()) {
			throw p.error("trailing text");
		}
		return v;
	}

	/** Builds an object from name/value pairs: obj("a", 1, "b", "x"). */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	/** The text form of a value as the app sees it: null is "", 3 is "3", 2.0 is "2". */
	public static String str(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) {
			return String.valueOf(((Double) v).longValue());
		}
		return v instanceof String ? (String) v : (v instanceof Map || v instanceof List) ? write(v) : String.valueOf(v);
	}

	/** Deep copy of maps and lists; other values are shared (they are immutable). */
	@SuppressWarnings("unchecked")
	public static <T> T copy(T v) {
		if (v instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				m.put(e.getKey(), copy(e.getValue()));
			}
			return (T) m;
		}
		if (v instanceof List) {
			List<Object> l = new ArrayList<Object>();
			for (Object o : (List<Object>) v) {
				l.add(copy(o));
			}
			return (T) l;
		}
		return v;
	}

	public static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder b, Object v) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof String) {
			quote(b, (String) v);
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(str(v));
		} else if (v instanceof Map) {
			b.append('{');
			Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) v).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> e = it.next();
				quote(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
				if (it.hasNext()) {
					b.append(',');
				}
			}
			b.append('}');
		} else if (v instanceof Iterable) {
			b.append('[');
			Iterator<Object> it = ((Iterable<Object>) v).iterator();
			while (it.hasNext()) {
				write(b, it.next());
				if (it.hasNext()) {
					b.append(',');
				}
			}
			b.append(']');
		} else {
			quote(b, String.valueOf(v));
		}
	}

	private static void quote(StringBuilder b, String t) {
		b.append('"');
		for (int k = 0; k < t.length(); k++) {
			char c = t.charAt(k);
			switch (c) {
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
		}
		b.append('"');
	}

	private Object value() {
		if (i >= s.length()) {
			throw error("unexpected end");
		}
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++;
			ws();
			if (peek('}')) {
				return m;
			}
			do {
				ws();
				String k = string();
				ws();
				expect(':');
				ws();
				m.put(k, value());
				ws();
			} while (peek(','));
			expect('}');
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			i++;
			ws();
			if (peek(']')) {
				return l;
			}
			do {
				ws();
				l.add(value());
				ws();
			} while (peek(','));
			expect(']');
			return l;
		}
		if (c == '"') {
			return string();
		}
		if (s.startsWith("true", i)) {
			i += 4;
			return Boolean.TRUE;
		}
		if (s.startsWith("false", i)) {
			i += 5;
			return Boolean.FALSE;
		}
		if (s.startsWith("null", i)) {
			i += 4;
			return null;
		}
		int st = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		String n = s.substring(st, i);
		if (n.isEmpty()) {
			throw error("unexpected '" + c + "'");
		}
		// Number text with no '.', 'e' or 'E' becomes a Long, so a whole number beyond the long
		// range throws NumberFormatException.
		if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
			return Long.valueOf(n);
		}
		return Double.valueOf(n);
	}

	private String string() {
		expect('"');
		StringBuilder b = new StringBuilder();
		while (true) {
			if (i >= s.length()) {
				throw error("unterminated string");
			}
			char c = s.charAt(i++);
			if (c == '"') {
				return b.toString();
			}
			if (c == '\\') {
				char e = s.charAt(i++);
				switch (e) {
				case 'n': b.append('\n'); break;
				case 'r': b.append('\r'); break;
				case 't': b.append('\t'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u':
					b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
					i += 4;
					break;
				// Any other escape letter, such as \x, is kept as the letter itself rather than
				// rejected as the JSON standard requires.
				default: b.append(e);
				}
			} else {
				b.append(c);
			}
		}
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private boolean peek(char c) {
		if (i < s.length() && s.charAt(i) == c) {
			i++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!peek(c)) {
			throw error("expected '" + c + "'");
		}
	}

	private IllegalArgumentException error(String what) {
		int line = 1;
		for (int k = 0; k < i && k < s.length(); k++) {
			if (s.charAt(k) == '\n') {
				line++;
			}
		}
		return new IllegalArgumentException("JSON: " + what + " at line " + line);
	}
}
