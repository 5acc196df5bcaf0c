/*
 * Holds seven string values, value1 to value7, each bound by SerializedName to a fixed
 * ten-character JSON key. Accessors are named after the key of the field they touch rather than
 * after the field itself, so setR0wNndaJoE writes value5 and getJsonMember7Zlx06m3yr reads value2.
 */
package com.solvirex.levelthree.model;

import com.google.gson.annotations.SerializedName;

public class Person1{

	/**
	 * Gson matches these keys case-sensitively, so each must match the JSON exactly; a key that
	 * does not match leaves its field null.
	 */
	@SerializedName("dGZNb4aY0o")
	private String value1;

	@SerializedName("7Zlx06m3yr")
	private String value2;

	@SerializedName("8RrNQ4xLzK")
	private String value3;

	@SerializedName("OeZaj2anXl")
	private String value4;

	@SerializedName("r0wNndaJoE")
	private String value5;

	@SerializedName("rqgxkraeb9")
	private String value6;

	@SerializedName("zj2x2yaD9L")
	private String value7;

	public void setJsonMember7Zlx06m3yr(String value2){
		this.value2 = value2;
	}

	public String getJsonMember7Zlx06m3yr(){
		return value2;
	}

	public void setR0wNndaJoE(String value5){
		this.value5 = value5;
	}

	public String getR0wNndaJoE(){
		return value5;
	}

	public void setZj2x2yaD9L(String value7){
		this.value7 = value7;
	}

	public String getZj2x2yaD9L(){
		return value7;
	}

	public void setOeZaj2anXl(String value4){
		this.value4 = value4;
	}

	public String getOeZaj2anXl(){
		return value4;
	}

	public void setRqgxkraeb9(String value6){
		this.value6 = value6;
	}

	public String getRqgxkraeb9(){
		return value6;
	}

	public void setJsonMember8RrNQ4xLzK(String value3){
		this.value3 = value3;
	}

	public String getJsonMember8RrNQ4xLzK(){
		return value3;
	}

	public void setDGZNb4aY0o(String value1){
		this.value1 = value1;
	}

	public String getDGZNb4aY0o(){
		return value1;
	}

	/**
	 * Labels each value with a key-like name, in the order value2, value5, value7, value4, value6,
	 * value3, value1 rather than in field order.
	 */
	@Override
 	public String toString(){
		return 
			"Person1{" + 
			"7Zlx06m3yr = '" + value2 + '\'' + 
			",r0wNndaJoE = '" + value5 + '\'' + 
			",zj2x2yaD9L = '" + value7 + '\'' + 
			",oeZaj2anXl = '" + value4 + '\'' + 
			",rqgxkraeb9 = '" + value6 + '\'' + 
			",8RrNQ4xLzK = '" + value3 + '\'' + 
			",dGZNb4aY0o = '" + value1 + '\'' + 
			"}";
		}
}
