/*
 * Keeps a separate SQLite file of traffic records in one table, and each row is stamped with the
 * local time as text when inserted. Reads return raw cursors that the caller must close. The range
 * queries compare date strings, which sort in time order because the stamp is zero-padded and
 * year-first.
 */
package com.belvador.mhsafe.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 流量统计表：liuliang 流量，code 编码(rx/tx/rxg/txg)，label 名称，type n:分段 d:当天/关机合计，date 记录时间
 */
public class DataSupport extends SQLiteOpenHelper {

	private static final String TABLE = "liuliang";

	public DataSupport(Context context) {
		// Version 1 with an empty onUpgrade, so a version bump would leave the existing table
		// unchanged.
		super(context, "liuliang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, liuliang INTEGER, code TEXT, label TEXT, type TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 记一条流量
	 */
	public void insertNow(long value, String code, String label, String type) {
		ContentValues values = new ContentValues();
		values.put("liuliang", value);
		values.put("code", code);
		values.put("label", label);
		values.put("type", type);
		// Zero-padded, year-first text that uses the device's default time zone.
		values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * 按编码或名称查询某类记录
	 */
	public Cursor selectbetweenday(String code, String type) {
		// code is bound twice so that it matches either the code or the label column.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE (code = ? OR label = ?) AND type = ?",
				new String[] { code, code, type });
	}

	/**
	 * 按编码或名称查询某类在 [start, end) 日期内的记录
	 */
	public Cursor selectbetweenday(String code, String type, String start, String end) {
		// start is inclusive and end exclusive. Passing a day's bare 'yyyy-MM-dd' as start and the
		// next day's as end covers that whole day, since a full stamp sorts after its bare date.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE
				+ " WHERE (code = ? OR label = ?) AND type = ? AND date >= ? AND date < ? ORDER BY id",
				new String[] { code, code, type, start, end });
	}

	/**
	 * Matches on type alone, across every code and label.
	 */
	public Cursor selectbetweenday(String type) {
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE type = ?", new String[] { type });
	}

	/**
	 * 日期内第一条
	 */
	public Cursor selectBettweenstart(String start, String end, String code, String type) {
		// ORDER BY id follows insertion order, so LIMIT 1 gives the earliest matching row; the
		// cursor is empty when none match.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE
				+ " WHERE (code = ? OR label = ?) AND type = ? AND date >= ? AND date < ? ORDER BY id LIMIT 1",
				new String[] { code, code, type, start, end });
	}

	/**
	 * 日期内最后一条
	 */
	public Cursor selectBettweenstop(String start, String end, String code, String type) {
		// The descending order makes LIMIT 1 pick the latest matching row.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE
				+ " WHERE (code = ? OR label = ?) AND type = ? AND date >= ? AND date < ? ORDER BY id DESC LIMIT 1",
				new String[] { code, code, type, start, end });
	}

}
