/*
 * Holds one user row plus the name of the table it belongs to, which DBUtil uses as the target
 * table for every call. Each constructor sets a subset of the fields, and the rest stay null. The
 * form without an id suits insertUser, which gets a new id from the database. The table-and-id
 * form suits queryUser and deleteUser.
 */
package com.peldato.wolfguard.dataUtil;

public class UserInfo {
	/**
	 * Must name a table created by DBOpenHelper, that is, one of the USER_TAB entries.
	 */
	private String ModelTab = null;
	
	private String userID = null;
	private String userPhone = null;
	private String userlCodeS = null;
	private String userlCodeC = null;
	
	public UserInfo(String tab) {
		ModelTab = tab;
	}
	
	public UserInfo(String tab, String id) {
		ModelTab = tab;
		userID = id;
	}
	
	public UserInfo(String tab, String phone, String codeS, String codeC) {
		ModelTab = tab;
		userPhone = phone;
		userlCodeS = codeS;
		userlCodeC = codeC;
	}
	
	public UserInfo(String tab, String id, String phone, String codeS, String codeC) {
		ModelTab = tab;
		userID = id;
		userPhone = phone;
		userlCodeS = codeS;
		userlCodeC = codeC;
	}
	
	public String getModelTab() {
		return ModelTab;
	}
	public void setModelTab(String t) {
		ModelTab = t;
	}
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String i) {
		this.userID = i;
	}
	
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String p) {
		this.userPhone = p;
	}
	
	public String getUserlCodeS() {
		return userlCodeS;
	}
	public void setUserlCodeS(String s) {
		this.userlCodeS = s;
	}
	
	public String getUserlCodeC() {
		return userlCodeC;
	}
	public void setUserlCodeC(String c) {
		this.userlCodeC = c;
	}
}
