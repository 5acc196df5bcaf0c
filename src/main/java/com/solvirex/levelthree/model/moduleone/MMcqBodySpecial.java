/*
 * Request body for an answer submission whose answer field maps a string key to a list of strings,
 * sent alongside submoduleid, event and a single useranswer string.
 */
package com.solvirex.levelthree.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class MMcqBodySpecial {

	private static final long serialVersionUID = -7906057736067694630L;

	@Expose
	@SerializedName("submoduleid")
	private String submoduleid;

	@Expose
	@SerializedName("useranswer")
	private String useranswer;

	@Expose
	@SerializedName("event")
	private String event;

	/**
	 * Starts as an empty map, so a freshly built body can be filled through getAnswer; the getter
	 * hands back this same instance, so entries put through it are what gets serialised.
	 */
	@Expose
	@SerializedName("answer")
	private HashMap<String,ArrayList<String>> answer = new HashMap<>();

	public String getSubmoduleid() {
		return submoduleid;
	}

	public void setSubmoduleid(String submoduleid) {
		this.submoduleid = submoduleid;
	}

	public String getUseranswer() {
		return useranswer;
	}

	public void setUseranswer(String useranswer) {
		this.useranswer = useranswer;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public HashMap<String, ArrayList<String>> getAnswer() {
		return answer;
	}

	public void setAnswer(HashMap<String, ArrayList<String>> answer) {
		this.answer = answer;
	}
}
