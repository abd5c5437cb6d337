/*
 * Maps classes to SQLite tables by reflection. onCreate makes one table per class in TABLES from
 * its @AnnotationColumns fields, and insert reads those same fields into ContentValues. The query
 * methods turn each result row into a new object of any class by matching column names to field
 * names without regard to case. Booleans go in as '1' or '0' text, both when inserted and when
 * bound as where arguments, so a lookup by true matches an inserted true. The static FIELDS cache
 * is shared by every instance and is touched only inside the synchronized fields method.
 */
package com.belvador.mhsafe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvador.mhsafe.constant.ComConstants;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.entity.F_BS_FireNewsNoticeInfo;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.entity.G_BD_HistorySearch;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.entity.G_BD_LoginName;
import com.belvador.mhsafe.entity.G_BD_User;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.T_SY_TaskQueueJSON;
import com.belvador.mhsafe.entity.base.AuditorGroupInFo;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.base.MisdicInFo;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrol;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrolStandard;
import com.belvador.mhsafe.entity.patrol.F_BS_SchemeTypeGroup;
import com.belvador.mhsafe.entity.patrol.G_BD_DeviceInfo;
import com.belvador.mhsafe.entity.patrol.G_BD_FireDeviceMaintStandardReq;
import com.belvador.mhsafe.entity.patrol.G_BD_FireSystemInfo;
import com.belvador.mhsafe.entity.patrol.G_BD_PatrolStandard;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.entity.patrol.G_SY_SysDicinfo;
import com.belvador.mhsafe.entity.patrol.G_SY_TablesVersion;
import com.belvador.mhsafe.entity.patrol.NoPatrolReason;
import com.belvador.mhsafe.paramatable.DetailsListParam;
import com.belvador.mhsafe.paramatable.PersonManagementMessageParam;
import com.belvador.mhsafe.paramatable.ProjectInFo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库：表名为实体类名，列为带 @AnnotationColumns 的字段；
 * 查询结果按列名（不分大小写）填入任意类的同名字段，布尔值存为 '0'/'1'
 */
public class SqliteHelper extends SQLiteOpenHelper {

	/** 本地表（实体类） */
	private static final Class<?>[] TABLES = { F_BS_MessagePush.class, F_BS_FireNewsNoticeInfo.class,
			G_BD_HistorySearch.class, G_BD_LoginName.class, G_BD_User.class, G_BD_Img.class,
			T_SY_TaskQueue.class, T_SY_TaskQueueJSON.class, AuditorInFo.class, AuditorGroupInFo.class,
			MisdicInFo.class, UploadTypeInfo.class, ProjectInFo.class, DetailsListParam.class,
			PersonManagementMessageParam.class, G_BD_DeviceInfo.class, F_BS_ProjectPatrol.class,
			G_BD_PatrolStandard.class, F_BS_ProjectPatrolStandard.class, G_SY_SysDicinfo.class,
			F_BS_SchemeTypeGroup.class, G_BD_ProjectInfo.class, G_BD_FireDeviceMaintStandardReq.class,
			G_BD_FireSystemInfo.class, G_SY_TablesVersion.class, NoPatrolReason.class };

	/**
	 * Maps each class's lowercased field names to its Fields; it is filled on the first query of
	 * that class and never cleared.
	 */
	private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<Class<?>, Map<String, Field>>();

	public SqliteHelper(Context context) {
		super(context, ComConstants.DBNAME, null, ComConstants.dbversion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One table per listed class, named by its simple name; inserting a class not listed here
		// finds no table, so insert returns -1.
		for (Class<?> table : TABLES) {
			db.execSQL(createSql(table));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every listed table and rebuilds it, so all local rows are lost;
		// tables whose classes were removed from TABLES are not dropped.
		for (Class<?> table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table.getSimpleName());
		}
		onCreate(db);
	}

	/**
	 * Types each column INTEGER for int or long, REAL for float or double and TEXT for everything
	 * else, Boolean included. Annotated fields _fid (primary) and fversion, with no column names
	 * set, give 'CREATE TABLE IF NOT EXISTS Name (_fid TEXT, fversion INTEGER, PRIMARY KEY
	 * (_fid))'.
	 */
	private static String createSql(Class<?> table) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table.getSimpleName() + " (");
		List<String> keys = new ArrayList<String>();
		for (Field field : columns(table)) {
			String column = columnName(field);
			Class<?> type = field.getType();
			String sqlType = "TEXT";
			if (type == Long.class || type == long.class || type == Integer.class || type == int.class) {
				sqlType = "INTEGER";
			} else if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
				sqlType = "REAL";
			}
			sb.append(column).append(' ').append(sqlType).append(", ");
			if (field.getAnnotation(AnnotationColumns.class).isPrimary()) {
				keys.add(column);
			}
		}
		if (keys.isEmpty()) {
			// Without a key the trailing ', ' is cut; with keys it stays before the PRIMARY KEY
			// clause, and several keys join into one composite key.
			sb.setLength(sb.length() - 2);
		} else {
			sb.append("PRIMARY KEY (").append(android.text.TextUtils.join(",", keys)).append(')');
		}
		return sb.append(')').toString();
	}

	/** 带 @AnnotationColumns 的字段 */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		// Walks up through superclasses and stops before Object, so inherited annotated fields
		// become columns after the class's own; static fields also count if annotated.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getAnnotation(AnnotationColumns.class) != null) {
					field.setAccessible(true);
					list.add(field);
				}
			}
		}
		return list;
	}

	private static String columnName(Field field) {
		String name = field.getAnnotation(AnnotationColumns.class).name();
		// An empty annotation name falls back to the Java field name.
		return name.length() > 0 ? name : field.getName();
	}

	/**
	 * All three act on the helper's open writable database, so beginTransaction must be matched by
	 * endTransaction, with setTransactionSuccessful between them if the writes are to be kept.
	 */
	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}

	/**
	 * 插入到实体类名的表
	 */
	public long insert(Object entity) {
		// Uses the runtime class's simple name, the name onCreate gave the table, so a subclass
		// goes to its own table name.
		return insert(entity.getClass().getSimpleName(), entity);
	}

	/**
	 * 插入一行；主键重复时不插入（返回 -1），不抛异常
	 */
	public long insert(String table, Object entity) {
		// Null fields are written as SQL NULL, not left out. Boolean becomes '1' or '0', Integer
		// and Long become a long, and Float and Double become a double; anything else goes through
		// String.valueOf.
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				String column = columnName(field);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Boolean) {
					values.put(column, ((Boolean) value) ? "1" : "0");
				} else if (value instanceof Long || value instanceof Integer) {
					values.put(column, ((Number) value).longValue());
				} else if (value instanceof Double || value instanceof Float) {
					values.put(column, ((Number) value).doubleValue());
				} else {
					values.put(column, String.valueOf(value));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// SQLiteDatabase.insert returns -1 on a failed insert, such as a duplicate key, instead of
		// throwing; otherwise it returns the new row id.
		return getWritableDatabase().insert(table, null, values);
	}

	public int delete(String table, String column, String op, Object value) {
		return delete(table, new String[] { column }, new String[] { op }, new Object[] { value });
	}

	public int delete(String table, String[] columns, String[] ops, Object[] values) {
		// Only values are bound; column names and ops go into the SQL text as given. All three
		// arrays must be non-empty and of equal length.
		return getWritableDatabase().delete(table, where(columns, ops), args(values));
	}

	public <T> List<T> queryForList(String table, Class<T> clazz) {
		return queryForListBySql("SELECT * FROM " + table, null, clazz);
	}

	public <T> List<T> queryForList(String table, String column, String op, Object value, Class<T> clazz) {
		return queryForList(table, new String[] { column }, new String[] { op }, new Object[] { value }, clazz);
	}

	public <T> List<T> queryForList(String table, String[] columns, String[] ops, Object[] values, Class<T> clazz) {
		// For columns {fproject_uuid, isused}, ops {'=', '='} and values {'p1', true}, this runs
		// 'SELECT * FROM t WHERE fproject_uuid = ? AND isused = ?' with args {'p1', '1'}.
		return queryForListBySql("SELECT * FROM " + table + " WHERE " + where(columns, ops), args(values), clazz);
	}

	/**
	 * 查询SQL，返回全部行
	 */
	public <T> List<T> queryFirtBySql(String sql, Class<T> clazz) {
		return queryForListBySql(sql, null, clazz);
	}

	/**
	 * clazz needs a no-argument constructor of any visibility but no annotations, so any class
	 * whose field names match the selected columns or aliases can receive rows.
	 */
	public <T> List<T> queryForListBySql(String sql, String[] args, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getWritableDatabase().rawQuery(sql, args);
		try {
			Map<String, Field> fields = fields(clazz);
			while (cursor.moveToNext()) {
				T item = newInstance(clazz);
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// A column FVERSION fills the field fversion. A column with no matching field,
					// or a NULL value, is skipped and leaves the field at its initial value.
					Field field = fields.get(cursor.getColumnName(i).toLowerCase());
					if (field != null && !cursor.isNull(i)) {
						setValue(item, field, cursor, i);
					}
				}
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void execSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * Empties each table but keeps it. It opens no transaction of its own, so a failure midway
	 * leaves earlier tables already emptied unless the caller wraps the call in one.
	 */
	public void clearTables(List<String> tableNames) {
		for (String table : tableNames) {
			getWritableDatabase().execSQL("DELETE FROM " + table);
		}
	}

	private static String where(String[] columns, String[] ops) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(" AND ");
			}
			sb.append(columns[i]).append(' ').append(ops[i].trim()).append(" ?");
		}
		return sb.toString();
	}

	private static String[] args(Object[] values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			// A null value becomes the text 'null', not a bound NULL, so it matches only that
			// literal string.
			args[i] = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
		}
		return args;
	}

	/** 类及父类的字段，键为小写字段名 */
	private static synchronized Map<String, Field> fields(Class<?> clazz) {
		// Unlike columns, this takes every non-static field, annotated or not. When names collide
		// ignoring case, the subclass field wins because it is met first.
		Map<String, Field> map = FIELDS.get(clazz);
		if (map == null) {
			map = new HashMap<String, Field>();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					String key = field.getName().toLowerCase();
					if (!map.containsKey(key) && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						map.put(key, field);
					}
				}
			}
			FIELDS.put(clazz, map);
		}
		return map;
	}

	/**
	 * Any failure, such as a missing no-argument constructor or an abstract class, is rethrown as
	 * IllegalStateException and ends the whole query.
	 */
	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Uses the Cursor getter that matches the field type; fields of other types stay unset. A
	 * Boolean is true only for a stored '1' or 'true' in any case, so 'TRUE' gives true while '0'
	 * or 'yes' give false.
	 */
	private static void setValue(Object item, Field field, Cursor cursor, int i) {
		Class<?> type = field.getType();
		try {
			if (type == String.class) {
				field.set(item, cursor.getString(i));
			} else if (type == Long.class || type == long.class) {
				field.set(item, cursor.getLong(i));
			} else if (type == Integer.class || type == int.class) {
				field.set(item, cursor.getInt(i));
			} else if (type == Double.class || type == double.class) {
				field.set(item, cursor.getDouble(i));
			} else if (type == Float.class || type == float.class) {
				field.set(item, cursor.getFloat(i));
			} else if (type == Boolean.class || type == boolean.class) {
				String value = cursor.getString(i);
				field.set(item, "1".equals(value) || "true".equalsIgnoreCase(value));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

}
