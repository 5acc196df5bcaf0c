/*
 * Holds one user's registration details as a plain bean whose fields Gson maps to and from the
 * JSON keys named in each @SerializedName annotation. There is no logic: each setter stores its
 * argument unchanged and each getter returns the stored value, so the object shows exactly what
 * was last set or parsed. The two ids userid and districtid are primitive int and read 0 until
 * assigned. Every other field, including talukaid, is a String that stays null until set.
 */
package com.welrevia.levelone.model.newregistrationmodel.newregister;

import com.google.gson.annotations.SerializedName;

public class MUserData {
  /**
   * Primitive int, so an object built without this key and without a setUserid call reports 0
   * rather than null, and callers cannot tell an unset id from a real 0.
   */
  @SerializedName("userid")
    private int userid;
  @SerializedName("other")
    private String other;
  @SerializedName("subject")
    private String subject;
  @SerializedName("undergraduation")
    private String undergraduation;
  /**
   * Also an int defaulting to 0, unlike talukaid, which is a String, so code that compares the two
   * ids must convert one of them first.
   */
  @SerializedName("districtid")
    private int districtid;
  @SerializedName("schoolname")
    private String schoolname;
  @SerializedName("ugspecial")
    private String ugspecial;
  @SerializedName("schoolindex")
    private String schoolindex;
  @SerializedName("profspecial")
    private String profspecial;
  @SerializedName("district")
    private String district;
  @SerializedName("professional")
    private String professional;
  @SerializedName("grade")
    private String grade;
  @SerializedName("postgraduation")
    private String postgraduation;
  @SerializedName("taluka")
    private String taluka;
  @SerializedName("pgspecial")
    private String pgspecial;
  @SerializedName("fullname")
    private String fullname;
  @SerializedName("group")
    private String group;
  /**
   * Kept as a String even though districtid is an int, so the value for this key is carried as
   * text.
   */
  @SerializedName("talukaid")
    private String talukaid;

   /**
    * Each accessor pair reads or writes exactly one field with no checks, so null, empty and
    * untrimmed strings pass through unchanged, and a getter returns whatever its setter or Gson
    * stored last.
    */
   public void setOther(String other){
  this.other=other;
 }
 public String getOther(){
  return other;
 }
 public void setSubject(String subject){
  this.subject=subject;
 }
 public String getSubject(){
  return subject;
 }
 public void setUndergraduation(String undergraduation){
  this.undergraduation=undergraduation;
 }
 public String getUndergraduation(){
  return undergraduation;
 }
 public void setUserid(int userid){
  this.userid=userid;
 }
 public int getUserid(){
  return userid;
 }
 public void setSchoolname(String schoolname){
  this.schoolname=schoolname;
 }
 public String getSchoolname(){
  return schoolname;
 }
 public void setUgspecial(String ugspecial){
  this.ugspecial=ugspecial;
 }
 public String getUgspecial(){
  return ugspecial;
 }
 public void setProfspecial(String profspecial){
  this.profspecial=profspecial;
 }
 public String getProfspecial(){
  return profspecial;
 }
 public void setProfessional(String professional){
  this.professional=professional;
 }
 public String getProfessional(){
  return professional;
 }
 public void setPostgraduation(String postgraduation){
  this.postgraduation=postgraduation;
 }
 public String getPostgraduation(){
  return postgraduation;
 }
 public void setPgspecial(String pgspecial){
  this.pgspecial=pgspecial;
 }
 public String getPgspecial(){
  return pgspecial;
 }
 public void setSchoolindex(String schoolindex){
  this.schoolindex=schoolindex;
 }
 public String getSchoolindex(){
  return schoolindex;
 }
 public void setDistrictid(int districtid){
  this.districtid=districtid;
 }
 public int getDistrictid(){
  return districtid;
 }
 public void setTalukaid(String talukaid){
  this.talukaid=talukaid;
 }
 public String getTalukaid(){
  return talukaid;
 }
 public void setDistrict(String district){
  this.district=district;
 }
 public String getDistrict(){
  return district;
 }
 public void setGrade(String grade){
  this.grade=grade;
 }
 public String getGrade(){
  return grade;
 }
 public void setTaluka(String taluka){
  this.taluka=taluka;
 }
 public String getTaluka(){
  return taluka;
 }
 public void setFullname(String fullname){
  this.fullname=fullname;
 }
 public String getFullname(){
  return fullname;
 }
 public void setGroup(String group){
  this.group=group;
 }
 public String getGroup(){
  return group;
 }

}
