/*
 * Holds one user row together with the name of the user table it lives in. DBUtil reads ModelTab
 * to choose the table and userID to match the row, and its query methods overwrite the other
 * fields from the database. Fields a constructor does not take stay null.
 */
package com.peldato.dataUtil;

public class UserInfo {

	/**
	 * Names the table that holds this row; it must be one of DBOpenHelper.USER_TAB.
	 */
	private String ModelTab = null;//机型分类
	private String userID = null;//用户ID
	private String userPhone = null;//用户关键字 --> 手机号 
	private String userlCodeS = null;//用户关键字 --> 指令码S 
	private String userlCodeC = null;//用户关键字 --> 指令码C

	public UserInfo(String ModelTab) {
		this.ModelTab = ModelTab;
	}

	/**
	 * Enough for DBUtil.deleteUser and queryUser, which need only table and id.
	 */
	public UserInfo(String ModelTab, String userID) {
		this.ModelTab = ModelTab;
		this.userID = userID;
	}

	/**
	 * No ID is taken because insertUser lets SQLite assign it.
	 */
	public UserInfo(String ModelTab, String userPhone, String userlCodeS, String userlCodeC) {
		this.ModelTab = ModelTab;
		this.userPhone = userPhone;
		this.userlCodeS = userlCodeS;
		this.userlCodeC = userlCodeC;
	}

	public UserInfo(String ModelTab, String userID, String userPhone, String userlCodeS, String userlCodeC) {
		this.ModelTab = ModelTab;
		this.userID = userID;
		this.userPhone = userPhone;
		this.userlCodeS = userlCodeS;
		this.userlCodeC = userlCodeC;
	}


	public String getModelTab() {
		return ModelTab;
	}

	public void setModelTab(String modelTab) {
		ModelTab = modelTab;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserlCodeS() {
		return userlCodeS;
	}

	public void setUserlCodeS(String userlCodeS) {
		this.userlCodeS = userlCodeS;
	}

	public String getUserlCodeC() {
		return userlCodeC;
	}

	public void setUserlCodeC(String userlCodeC) {
		this.userlCodeC = userlCodeC;
	}

}
