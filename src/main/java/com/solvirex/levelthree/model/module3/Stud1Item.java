/*
 * Holds a question and its answer; without @Expose, only a Gson not limited to exposed fields
 * fills them.
 */
package com.solvirex.levelthree.model.module3;

import com.google.gson.annotations.SerializedName;

public class Stud1Item {

	@SerializedName("question")
	private String question;

	@SerializedName("answer")
	private String answer;

	public String getQuestion(){
		return question;
	}

	public String getAnswer(){
		return answer;
	}
}
