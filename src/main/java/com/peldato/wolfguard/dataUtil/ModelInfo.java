/*
 * Holds one MODEL row's name, phone and two code strings, all starting as null. DBUtil matches
 * rows by the name and reads or writes the other three fields.
 */
package com.peldato.wolfguard.dataUtil;

public class ModelInfo {
	private String modelName = null;
	private String modelPhone = null;
	private String modelCodeS = null;
	private String modelCodeC = null;
	
	/**
	 * Name-only form, for lookups where queryModel fills in the remaining fields.
	 */
	public ModelInfo(String name) {
		modelName = name;
	}
	
	public ModelInfo(String name, String phone, String codeS, String codeC) {
		this.modelName = name;
		this.modelPhone = phone;
		this.modelCodeS = codeS;
		this.modelCodeC = codeC;
	}
	
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String n) {
		this.modelName = n;
	}
	
	public String getModelPhone() {
		return modelPhone;
	}
	public void setModelPhone(String p) {
		this.modelPhone = p;
	}
	
	public String getModelCodeS() {
		return modelCodeS;
	}
	public void setModelCodeS(String s) {
		this.modelCodeS = s;
	}
	
	public String getModelCodeC() {
		return modelCodeC;
	}
	public void setModelCodeC(String c) {
		this.modelCodeC = c;
	}
}
