/*
 * Holds the pair of URLs read from the questionurl and answerurl keys, with a getter and setter
 * for each and no checks on their content.
 */
package com.solvirex.levelthree.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MUrl {

	@Expose
	@SerializedName("questionurl")
	private String questionurl;

	@Expose
	@SerializedName("answerurl")
	private String answerurl;

	public String getQuestionurl() {
		return questionurl;
	}

	public void setQuestionurl(String questionurl) {
		this.questionurl = questionurl;
	}

	public String getAnswerurl() {
		return answerurl;
	}

	public void setAnswerurl(String answerurl) {
		this.answerurl = answerurl;
	}
}
