/*
 * Maps a payload of previous answers, question items and a url from JSON, with the Java name
 * previousAnswer bound to the key previous_answer.
 */
package com.solvirex.levelthree.model.module3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

	@SerializedName("previous_answer")
	private List<PreviousAnswerItem> previousAnswer;

	@SerializedName("questionlist")
	private List<QuestionlistItem> questionlist;

	@SerializedName("url")
	private String url;

	public void setPreviousAnswer(List<PreviousAnswerItem> previousAnswer){
		this.previousAnswer = previousAnswer;
	}

	public List<PreviousAnswerItem> getPreviousAnswer(){
		return previousAnswer;
	}

	public void setQuestionlist(List<QuestionlistItem> questionlist){
		this.questionlist = questionlist;
	}

	public List<QuestionlistItem> getQuestionlist(){
		return questionlist;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	/**
	 * Prints the JSON key names rather than the field names and relies on each list element's own
	 * toString; a null list prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"previous_answer = '" + previousAnswer + '\'' + 
			",questionlist = '" + questionlist + '\'' + 
			",url = '" + url + '\'' + 
			"}";
		}
}
