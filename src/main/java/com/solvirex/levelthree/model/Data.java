/*
 * Holds one parsed response payload: five Person1 entries under the keys person1 to person5, a
 * list of QuestionlistItem entries and a nextuuid string. Each field is bound to its JSON key
 * through Gson's SerializedName. Every field has a plain getter and setter, so the object can be
 * filled either by Gson or by hand.
 */
package com.solvirex.levelthree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("nextuuid")
    private String nextuuid;

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    /**
     * The five person fields share the Person1 type, so the JSON key alone decides which slot an
     * entry lands in; a missing key leaves that slot null.
     */
    @SerializedName("person4")
	private Person1 person4;

	@SerializedName("person3")
	private Person1 person3;

	@SerializedName("person2")
	private Person1 person2;

	@SerializedName("person1")
	private Person1 person1;

	@SerializedName("questionlist")
	private List<QuestionlistItem> questionlist;

	@SerializedName("person5")
	private Person1 person5;

	public void setPerson4(Person1 person4){
		this.person4 = person4;
	}

	public Person1 getPerson4(){
		return person4;
	}

	public void setPerson3(Person1 person3){
		this.person3 = person3;
	}

	public Person1 getPerson3(){
		return person3;
	}

	public void setPerson2(Person1 person2){
		this.person2 = person2;
	}

	public Person1 getPerson2(){
		return person2;
	}

	public void setPerson1(Person1 person1){
		this.person1 = person1;
	}

	public Person1 getPerson1(){
		return person1;
	}

	public void setQuestionlist(List<QuestionlistItem> questionlist){
		this.questionlist = questionlist;
	}

	public List<QuestionlistItem> getQuestionlist(){
		return questionlist;
	}

	public void setPerson5(Person1 person5){
		this.person5 = person5;
	}

	public Person1 getPerson5(){
		return person5;
	}

	/**
	 * Prints the five persons and the question list in a fixed order; nextuuid does not appear in
	 * the text.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"person4 = '" + person4 + '\'' + 
			",person3 = '" + person3 + '\'' + 
			",person2 = '" + person2 + '\'' + 
			",person1 = '" + person1 + '\'' + 
			",questionlist = '" + questionlist + '\'' + 
			",person5 = '" + person5 + '\'' + 
			"}";
		}
}
