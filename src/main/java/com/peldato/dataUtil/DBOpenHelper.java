/*
 * Creates the app's SQLite database on first open: one model table, keyed by an autoincrement id
 * and holding name, phone and two code columns, plus one user table per entry of USER_TAB, all
 * with the same schema.
 */
package com.peldato.dataUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{  

	private static final int DATABASE_VERSION = 1;//数据库版本  
	private static final String DATABASE_NAME = "MODEL_DB";//数据库名称  
	public static final String DATABASE_TAB = "MODEL";//数据库信息表名称  
	public static final String MODEL_ID = "id_Z";//机型ID
	public static final String MODEL_NAME = "name_Z";//机型型号
	public static final String MODEL_PHONE = "phone_Z";//机型短信号码
	public static final String MODEL_CODES = "codes_Z";//机型指令S 
	public static final String MODEL_CODEC = "codec_Z";//机型指令C 
	public static final String USER_PHONE = "phone_U";//用户关键字 --> 手机号码
	public static final String USER_CODES = "codes_U";//用户关键字 --> 指令码S 
	public static final String USER_CODEC = "codec_U";//用户关键字 --> 指令码C
	public static final String USER_ID = "id_U";//用户ID
	/**
	 * Each name here is also a user table's name, so any table name a UserInfo carries must be one
	 * of these for DBUtil's user methods to find a table.
	 */
	public static final String[] USER_TAB = new String[]{"M2","M2BX","M2C","M2E","M2FX","M2G","M2K","M3X"};//机型分类表（以机型命名）

	public DBOpenHelper(Context context)  
	{  
		super(context, DATABASE_NAME, null, DATABASE_VERSION);  
	}  


	@Override  
	public void onCreate(SQLiteDatabase db)  
	{  
		// The five placeholders are filled in order: table, id, name, phone, codes S, codes C.
		String sql = "Create table %s (%s integer primary key autoincrement,%s text, %s text, %s text, %s text);";  
		sql = String.format(sql, DATABASE_TAB,MODEL_ID, MODEL_NAME,MODEL_PHONE, MODEL_CODES, MODEL_CODEC);
		db.execSQL(sql);

		for (int i = 0; i < USER_TAB.length; i++) {
			db.execSQL("create table " +USER_TAB[i] + "(" + USER_ID + " integer primary key autoincrement," + USER_PHONE
					+ " text," + USER_CODES + " text," + USER_CODEC + " text)");
		}
	}  

	/**
	 * Runs only when the stored version is below DATABASE_VERSION; it makes no changes.
	 */
	@Override  
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)  
	{  
	}
}
