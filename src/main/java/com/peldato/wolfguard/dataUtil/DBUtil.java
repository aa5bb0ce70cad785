/*
 * Reads and writes the tables created by DBOpenHelper: MODEL rows matched by name, and rows in
 * per-model user tables matched by id. Each method opens the database through the shared helper,
 * runs one statement and closes it. Exceptions from the statements are caught and dropped, so
 * callers get no signal that a write failed. queryModel and queryUser fill the passed object in
 * place and return it. queryModelList returns every row of one user table as string maps.
 */
package com.peldato.wolfguard.dataUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBUtil {
	private DBOpenHelper dbOpenHelper;

	public DBUtil(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * The id comes from autoincrement, and nothing prevents a second row with the same name.
	 */
	public void insertModel(ModelInfo mn) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.MODEL_NAME, mn.getModelName());
		values.put(DBOpenHelper.MODEL_PHONE, mn.getModelPhone());
		values.put(DBOpenHelper.MODEL_CODES, mn.getModelCodeS());
		values.put(DBOpenHelper.MODEL_CODEC, mn.getModelCodeC());
		
		try {
			db.insert(DBOpenHelper.DATABASE_TAB, null, values);
			db.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The name is used only as the match key and is never changed. Every row with that name is
	 * updated, and when none matches, nothing changes.
	 */
	public void updateModel(ModelInfo mn) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.MODEL_PHONE, mn.getModelPhone());
		values.put(DBOpenHelper.MODEL_CODES, mn.getModelCodeS());
		values.put(DBOpenHelper.MODEL_CODEC, mn.getModelCodeC());
		try {
			db.update(DBOpenHelper.DATABASE_TAB, values, DBOpenHelper.MODEL_NAME + "=?",
					new String[] { String.valueOf(mn.getModelName()) });
			db.close();
		} catch(Exception e) {}
	}
	
	/**
	 * For example, the first call with new ModelInfo("M2") finds no row, inserts M2 with null
	 * phone and codes, and returns the object unchanged. Later calls copy the stored phone and
	 * codes into it.
	 */
	public ModelInfo queryModel(ModelInfo mn) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor c = null;
		
		try {
			c = db.query(DBOpenHelper.DATABASE_TAB, new String[] {
					DBOpenHelper.MODEL_PHONE, DBOpenHelper.MODEL_CODES, DBOpenHelper.MODEL_CODEC}, 
					DBOpenHelper.MODEL_NAME + "=?",
					new String[] { String.valueOf(mn.getModelName()) }, null, null, null, null);
		} catch (Exception e) {}
		
		// c stays null only if the query threw, and in that case no insert happens either.
		if(c != null) {
			if(c.moveToFirst()) {
				mn.setModelPhone(c.getString(c.getColumnIndex(DBOpenHelper.MODEL_PHONE)));
				mn.setModelCodeS(c.getString(c.getColumnIndex(DBOpenHelper.MODEL_CODES)));
				mn.setModelCodeC(c.getString(c.getColumnIndex(DBOpenHelper.MODEL_CODEC)));
			} else {
				// No row for this model yet: store it
				this.insertModel(mn);
			}
			c.close();
		}
		
		db.close();
		
		return mn;
	}
	
	/**
	 * The target table comes from un.getModelTab(). Any id in un is ignored, and the database
	 * assigns a new one.
	 */
	public void insertUser(UserInfo un) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.USER_PHONE, un.getUserPhone());
		values.put(DBOpenHelper.USER_CODES, un.getUserlCodeS());
		values.put(DBOpenHelper.USER_CODEC, un.getUserlCodeC());
		
		try {
			db.insert(un.getModelTab(), null, values);
			db.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes only the row in un's table whose id matches un.getUserID().
	 */
	public void deleteUser(UserInfo un) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		
		try {
			db.delete(un.getModelTab(), DBOpenHelper.USER_ID + "=?",
					new String[] { String.valueOf(un.getUserID()) });
			db.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Overwrites the phone and both codes of the row in un's table whose id matches. With no
	 * match, nothing changes.
	 */
	public void updateUser(UserInfo un) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.USER_PHONE, un.getUserPhone());
		values.put(DBOpenHelper.USER_CODES, un.getUserlCodeS());
		values.put(DBOpenHelper.USER_CODEC, un.getUserlCodeC());
		
		try {
			db.update(un.getModelTab(), values, DBOpenHelper.USER_ID + "=?",
					new String[] { String.valueOf(un.getUserID()) });
			db.close();
		} catch(Exception e) {}
	}
	
	/**
	 * Loads the row whose USER_ID equals the id in un into un and returns the same object. With no
	 * such row, un comes back unchanged.
	 */
	public UserInfo queryUser(UserInfo un) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor c = null;
		
		try {
			c = db.query(un.getModelTab(),
					new String[] {
							DBOpenHelper.USER_ID, DBOpenHelper.USER_PHONE, DBOpenHelper.USER_CODES, DBOpenHelper.USER_CODEC },
					DBOpenHelper.USER_ID + "=?", new String[] { String.valueOf(un.getUserID()) }, null, null, null, null);
		} catch (Exception e) {}
		
		if(c != null) {
			if(c.moveToFirst()) {
				// The integer id is read back as a String, to match UserInfo's field type.
				un.setUserID(c.getString(c.getColumnIndex(DBOpenHelper.USER_ID)));
				un.setUserPhone(c.getString(c.getColumnIndex(DBOpenHelper.USER_PHONE)));
				un.setUserlCodeS(c.getString(c.getColumnIndex(DBOpenHelper.USER_CODES)));
				un.setUserlCodeC(c.getString(c.getColumnIndex(DBOpenHelper.USER_CODEC)));
			}
			c.close();
		}

		db.close();

		return un;
	}
	 
	/**
	 * Only the table name in un is used. Each map has the keys "userid", "userphone", "usercodes"
	 * and "usercodec", and there is no ORDER BY, so rows come in whatever order SQLite returns.
	 */
	public List<Map<String, String>> queryModelList(UserInfo un) {

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Cursor c = null;
		
		try {
			c = db.query(un.getModelTab(),
					new String[] {
							DBOpenHelper.USER_ID, DBOpenHelper.USER_PHONE, DBOpenHelper.USER_CODES, DBOpenHelper.USER_CODEC },
					null, null, null, null, null);
		} catch (Exception e) {}

		// The cursor starts before the first row, so moveToNext visits every row, and an empty
		// table yields an empty list.
		while (c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", c.getString(c.getColumnIndex(DBOpenHelper.USER_ID)));
			map.put("userphone", c.getString(c.getColumnIndex(DBOpenHelper.USER_PHONE)));
			map.put("usercodes", c.getString(c.getColumnIndex(DBOpenHelper.USER_CODES)));
			map.put("usercodec", c.getString(c.getColumnIndex(DBOpenHelper.USER_CODEC)));

			data.add(map);
		}
		c.close();

		db.close();

		return data;
	}
}
