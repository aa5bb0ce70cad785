/*
 * Creates the SQLite database MODEL_DB at version 1. It holds one MODEL table, with an
 * auto-numbered id, a name, a phone and two code texts per row. It also holds one table for each
 * name in USER_TAB, each with an auto-numbered id, a phone and two code texts. DBUtil builds its
 * queries from the public column and table constants. onUpgrade does nothing.
 */
package com.peldato.wolfguard.dataUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "MODEL_DB";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * These entries are used verbatim as table names, and a UserInfo's table name must be one of
	 * them for DBUtil's user calls to reach a table.
	 */
	public final static String USER_TAB[] = {
		"M2","M2BX","M2C","M2E","M2FX","M2G","M2K","M3X"
		};
	public final static String USER_ID = "id_U";

	public final static String USER_PHONE = "phone_U";
	public final static String USER_CODES = "codes_U";
	public final static String USER_CODEC = "codec_U";
	
	public final static String DATABASE_TAB = "MODEL";
	
	public final static String MODEL_ID = "id_Z";
	public final static String MODEL_NAME = "name_Z";
	public final static String MODEL_PHONE = "phone_Z";
	public final static String MODEL_CODES = "codes_Z";
	public final static String MODEL_CODEC = "codec_Z";
	
	public DBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// MODEL_NAME has no unique constraint, so two rows can share a name.
		db.execSQL(String.format("Create table %s (%s integer primary key autoincrement,%s text, %s text, %s text, %s text);",
				DATABASE_TAB,
				MODEL_ID, MODEL_NAME, MODEL_PHONE, MODEL_CODES, MODEL_CODEC));
		// One user table per device model
		for (int i = 0; i < USER_TAB.length; i++) {
			db.execSQL("create table " + USER_TAB[i] + "(" + USER_ID + " integer primary key autoincrement,"
				+ USER_PHONE + " text," + USER_CODES + " text," + USER_CODEC + " text)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
