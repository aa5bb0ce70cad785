/*
 * Holds one model row: its name, which DBUtil uses as the lookup key, its phone number and two
 * code strings. Fields stay null until set or filled by DBUtil.queryModel.
 */
package com.peldato.dataUtil;

public class ModelInfo {

	private String modelName = null;//机型型号
	private String modelPhone = null;//机型短信号码
	private String modelCodeS = null;//机型指令S 
	private String modelCodeC = null;//机型指令C 

	/**
	 * Leaves phone and codes null, the state DBUtil.queryModel fills from the matching row or
	 * stores as is when none exists.
	 */
	public ModelInfo(String modelName){
		this.modelName = modelName;
	}

	public ModelInfo(String modelName, String modelPhone, String modelCodeS, String modelCodeC) {
		this.modelName = modelName;
		this.modelPhone = modelPhone;
		this.modelCodeS = modelCodeS;
		this.modelCodeC = modelCodeC;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelPhone() {
		return modelPhone;
	}

	public void setModelPhone(String modelPhone) {
		this.modelPhone = modelPhone;
	}

	public String getModelCodeS() {
		return modelCodeS;
	}

	public void setModelCodeS(String modelCodeS) {
		this.modelCodeS = modelCodeS;
	}

	public String getModelCodeC() {
		return modelCodeC;
	}

	public void setModelCodeC(String modelCodeC) {
		this.modelCodeC = modelCodeC;
	}
}
