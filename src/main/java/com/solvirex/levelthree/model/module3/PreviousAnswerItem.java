/*
 * Groups three lists of earlier answers read from the keys stud_1, stud_2 and stud_3, each with
 * its own item type; toString prints them in the order stud_3, stud_2, stud_1.
 */
package com.solvirex.levelthree.model.module3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviousAnswerItem{

	/**
	 * Each of the three lists is null when its key is absent.
	 */
	@SerializedName("stud_3")
	private List<Stud3Item> stud3;

	@SerializedName("stud_2")
	private List<Stud2Item> stud2;

	@SerializedName("stud_1")
	private List<Stud1Item> stud1;

	public void setStud3(List<Stud3Item> stud3){
		this.stud3 = stud3;
	}

	public List<Stud3Item> getStud3(){
		return stud3;
	}

	public void setStud2(List<Stud2Item> stud2){
		this.stud2 = stud2;
	}

	public List<Stud2Item> getStud2(){
		return stud2;
	}

	public void setStud1(List<Stud1Item> stud1){
		this.stud1 = stud1;
	}

	public List<Stud1Item> getStud1(){
		return stud1;
	}

	@Override
 	public String toString(){
		return 
			"PreviousAnswerItem{" + 
			"stud_3 = '" + stud3 + '\'' + 
			",stud_2 = '" + stud2 + '\'' + 
			",stud_1 = '" + stud1 + '\'' + 
			"}";
		}
}
