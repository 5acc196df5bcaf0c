/*
 * Request body with event, currentsubmoduleid, submoduleid, answer and intrestId fields, named for
 * JSON by @SerializedName. intrestId has no accessor, so it stays null unless Gson fills it.
 */
package com.solvirex.levelthree.model.modelfive.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBody implements Serializable {

	/**
	 * Fixed, so serialised copies still read back after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1052278773468331439L;

	@Expose
	@SerializedName("event")
	private String event;

	@Expose
	@SerializedName("currentsubmoduleid")
	private String currentsubmoduleid;

	@Expose
	@SerializedName("submoduleid")
	private String submoduleid;

	@Expose
	@SerializedName("answer")
	private String answer;

	@Expose
	@SerializedName("intrestId")
	private String intrestId;

	public void setSubmoduleid(String submoduleid) {
		this.submoduleid = submoduleid;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setCurrentsubmoduleid(String currentsubmoduleid) {
		this.currentsubmoduleid = currentsubmoduleid;
	}

	public String getEvent() {
		return event;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getCurrentsubmoduleid() {
		return currentsubmoduleid;
	}

	public String getSubmoduleid() {
		return submoduleid;
	}
}
