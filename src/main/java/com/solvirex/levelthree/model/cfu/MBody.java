/*
 * Request body built through setters: a score, a repost flag, post, key, two submodule ids, a list
 * of Answer objects, level, option, event, review, answer text, activity, taluka name and role.
 * Only activity, role and taluka_name can be read back; the rest are set so that Gson writes them
 * out under their keys. It implements Serializable, so Java serialization can also write it.
 */
package com.solvirex.levelthree.model.cfu;

import com.welrevia.levelone.model.moduleone.baseline2.Answer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MBody implements Serializable {

	/**
	 * The type is Integer rather than int, so an unset score stays null. Gson's default settings
	 * then drop it from the JSON instead of sending 0.
	 */
	@SerializedName("score")
	@Expose
	private Integer score;
	/**
	 * A primitive boolean is always written, as false when it was never set.
	 */
	@SerializedName("repost")
	@Expose
	private boolean repost;
	@SerializedName("post")
	@Expose
	private String post;
	@SerializedName("key")
	@Expose
	private String key;
	@SerializedName("submoduleid")
	@Expose
	private String submoduleid;
	@SerializedName("currentsubmoduleid")
	@Expose
	private String currentsubmoduleid;
	/**
	 * Starts null and is left out of the output until setAnswer supplies a list.
	 */
	@SerializedName("answer")
	@Expose
	private List<Answer> answer = null;
	@SerializedName("level")
	@Expose
	private String level;
	@SerializedName("useroption")
	@Expose
	private String useroption;
	@SerializedName("event")
	@Expose
	private String event;
	@SerializedName("review")
	@Expose
	private String review;
	@SerializedName("useranswer")
	@Expose
	private String useranswer;
	@SerializedName("activity")
	@Expose
	private String activity;
	@SerializedName("taluka_name")
	@Expose
	private String taluka_name;
	@SerializedName("role")
	@Expose
	private String role;

	public void setRepost(boolean repost) {
		this.repost = repost;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setAnswer(List<Answer> answer) {
		this.answer = answer;
	}

	public void setCurrentsubmoduleid(String currentsubmoduleid) {
		this.currentsubmoduleid = currentsubmoduleid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setUseroption(String useroption) {
		this.useroption = useroption;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setSubmoduleid(String submoduleid) {
		this.submoduleid = submoduleid;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public void setUseranswer(String useranswer) {
		this.useranswer = useranswer;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getTaluka_name() {
		return taluka_name;
	}

	public void setTaluka_name(String taluka_name) {
		this.taluka_name = taluka_name;
	}
}
