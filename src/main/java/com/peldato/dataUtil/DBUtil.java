/*
 * Reads and writes the model table and the per-model user tables through DBOpenHelper. Model rows
 * are matched by name; user rows are matched by id inside the table named by UserInfo.getModelTab.
 * Each method opens a database, does one operation, and closes it. Exceptions are caught and
 * dropped, so a failed write or query leaves no trace for the caller. Query methods fill and
 * return the object passed in rather than a new one.
 */
package com.peldato.dataUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBUtil {
	/**
	 * Shared by every method; each call asks it for a database and closes that database before
	 * returning.
	 */
	private DBOpenHelper dbOpenHelper;

	public DBUtil(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * ModelInfoImpl
	 */
	//插入机型信息
	public void insertModel(ModelInfo modelInfo) {

		// The id column is left out so SQLite assigns it; insert's returned row id, or -1, is
		// discarded.
		SQLiteDatabase wdb = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.MODEL_NAME, modelInfo.getModelName());
		values.put(DBOpenHelper.MODEL_PHONE, modelInfo.getModelPhone());
		values.put(DBOpenHelper.MODEL_CODES, modelInfo.getModelCodeS());
		values.put(DBOpenHelper.MODEL_CODEC, modelInfo.getModelCodeC());

		try {
			wdb.insert(DBOpenHelper.DATABASE_TAB, null, values);
			wdb.close();
		} catch (Exception e){}
	}

	//更新机型信息
	public void updateModel(ModelInfo modelInfo) {

		SQLiteDatabase wdb = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.MODEL_PHONE, modelInfo.getModelPhone());
		values.put(DBOpenHelper.MODEL_CODES, modelInfo.getModelCodeS());
		values.put(DBOpenHelper.MODEL_CODEC, modelInfo.getModelCodeC());

		try {
			// Matches on model name and rewrites only phone and codes; when no row has that name,
			// no row changes.
			wdb.update(DBOpenHelper.DATABASE_TAB, values, DBOpenHelper.MODEL_NAME + "=?",
					new String[] { String.valueOf(modelInfo.getModelName()) });
			wdb.close();
		} catch (Exception e){}
	}

	//查询机型信息
	public ModelInfo queryModel(ModelInfo modelInfo) {

		SQLiteDatabase rdb = dbOpenHelper.getReadableDatabase();

		// Stays null if the query throws, in which case the object is returned unchanged.
		Cursor cursor = null;
		try {
			cursor = rdb.query(
					DBOpenHelper.DATABASE_TAB,
					new String[] { DBOpenHelper.MODEL_PHONE,
							DBOpenHelper.MODEL_CODES, DBOpenHelper.MODEL_CODEC },
							DBOpenHelper.MODEL_NAME + "=?",
							new String[] { String.valueOf(modelInfo.getModelName()) },
							null, null, null, null);
		} catch (Exception e){}

		if (cursor != null) {//查询成功
			if (cursor.moveToFirst()) {
				modelInfo.setModelPhone(cursor.getString(cursor.getColumnIndex(DBOpenHelper.MODEL_PHONE)));
				modelInfo.setModelCodeS(cursor.getString(cursor.getColumnIndex(DBOpenHelper.MODEL_CODES)));
				modelInfo.setModelCodeC(cursor.getString(cursor.getColumnIndex(DBOpenHelper.MODEL_CODEC)));
			} else {//无结果
				// With no row for this name, the object is stored as given, so its phone and code
				// fields are whatever the caller set, possibly null, and it is returned with those
				// values.
				insertModel(modelInfo);
			}
			cursor.close();
		}
		rdb.close();
		return modelInfo;
	}
	
	/**
	 * UserInfoImpl   
	 */
	//插入用户信息
	public void insertUser(UserInfo userInfo) {

		SQLiteDatabase wdb = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(DBOpenHelper.USER_PHONE, userInfo.getUserPhone());
		values.put(DBOpenHelper.USER_CODES, userInfo.getUserlCodeS());
		values.put(DBOpenHelper.USER_CODEC, userInfo.getUserlCodeC());

		try {
			// The table comes from the UserInfo; a name not among DBOpenHelper.USER_TAB makes the
			// insert add no row, and no error reaches the caller.
			wdb.insert(userInfo.getModelTab(),null, values);
			wdb.close();
		} catch (Exception e){}
	}


	//删除用户信息
	public void deleteUser(UserInfo userInfo) {

		SQLiteDatabase wdb = dbOpenHelper.getWritableDatabase();

		try {
			// A null user ID becomes the string "null" through String.valueOf, which matches no
			// integer id, so nothing is deleted.
			wdb.delete(userInfo.getModelTab(),DBOpenHelper.USER_ID + "=?",
					new String[] { String.valueOf(userInfo.getUserID()) });
			wdb.close();
		} catch (Exception e){}
	}

	//更新用户信息
	public void updateUser(UserInfo userInfo) {

		SQLiteDatabase wdb = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.USER_PHONE, userInfo.getUserPhone());
		values.put(DBOpenHelper.USER_CODES, userInfo.getUserlCodeS());
		values.put(DBOpenHelper.USER_CODEC, userInfo.getUserlCodeC());

		try {
			// Matches by id in the user's table and rewrites phone and both codes; a missing id
			// changes no row.
			wdb.update(userInfo.getModelTab(), values, DBOpenHelper.USER_ID + "=?",
					new String[] { String.valueOf(userInfo.getUserID()) });
			wdb.close();
		} catch (Exception e){}

	}

	//查询用户信息
	public UserInfo queryUser(UserInfo userInfo) {

		SQLiteDatabase rdb = dbOpenHelper.getReadableDatabase();

		Cursor cursor = null;

		try {
			// Reads the row with this user ID and overwrites every field of userInfo with it. With no
			// such row, userInfo is left as it is.
			cursor = rdb.query(userInfo.getModelTab(), new String[] { DBOpenHelper.USER_ID,
					DBOpenHelper.USER_PHONE, DBOpenHelper.USER_CODES, DBOpenHelper.USER_CODEC },
					DBOpenHelper.USER_ID + "=?", new String[] { String.valueOf(userInfo.getUserID()) },
					null, null, null, null);
		} catch (Exception e){}

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The ID is read back from the row too, so it arrives as SQLite's text form of the
				// stored integer.
				userInfo.setUserID(cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_ID)));
				userInfo.setUserPhone(cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_PHONE)));
				userInfo.setUserlCodeS(cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_CODES)));
				userInfo.setUserlCodeC(cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_CODEC)));
			}
			cursor.close();
		}

		rdb.close();
		return userInfo;

	}

	//查询用户列表
	public List < Map < String, String >> queryModelList(UserInfo userInfo) {

		// Returns every row of the user's table as a map, in the order the cursor yields, since no
		// ordering is given; an empty table gives an empty list.
		SQLiteDatabase rdb = dbOpenHelper.getReadableDatabase();

		List < Map < String, String >> list = new ArrayList < Map < String, String >> ();
		Cursor cursor = null;

		try {
			cursor = rdb.query(userInfo.getModelTab(), new String[] { DBOpenHelper.USER_ID,
					DBOpenHelper.USER_PHONE, DBOpenHelper.USER_CODES, DBOpenHelper.USER_CODEC },
					null, null, null, null, null);
		} catch (Exception e){}

		// The cursor starts before the first row, so moveToNext visits each row once.
		while (cursor.moveToNext()) {
			Map < String, String > map = new HashMap < String, String > ();
			// Map keys are these literal strings, not the column names.
			map.put("userid", cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_ID)));
			map.put("userphone", cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_PHONE)));
			map.put("usercodes", cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_CODES)));
			map.put("usercodec", cursor.getString(cursor.getColumnIndex(DBOpenHelper.USER_CODEC)));
			list.add(map);
		}
		cursor.close();

		rdb.close();
		return list;
	}


}
