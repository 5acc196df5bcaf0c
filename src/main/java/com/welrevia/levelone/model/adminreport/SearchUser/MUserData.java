/*
 * Holds one user profile record that Gson maps to and from JSON. It carries identity and contact
 * fields, school and location fields, and education fields. It also has seven per-module boolean
 * flags, each with a start-date string, plus overall start, end and endline date strings. Gson
 * reads and writes the private fields directly by reflection, under the keys named in each
 * @SerializedName, so the getters and setters serve only the app's own code. No field is checked
 * or converted: values stay as sent, and a missing key leaves a String null and a flag false.
 */
package com.welrevia.levelone.model.adminreport.SearchUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class declares no constructor, so Gson uses the implicit no-argument one. If a constructor
 * with parameters is added and no no-argument one is kept, Gson falls back to creating instances
 * without running any constructor.
 */
public class MUserData {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("post_graduation")
    @Expose
    private String postGraduation;

    @SerializedName("ugspecial")
    @Expose
    private String ugspecial;

    @SerializedName("address")
    @Expose
    private String address;


    /**
     * The JSON key is capitalized as "District". Gson matches keys case-sensitively, so a payload
     * sending lower-case "district" would leave this field null. The same holds for "Taluka"
     * further down.
     */
    @SerializedName("District")
    @Expose
    private String district;

    @SerializedName("subject")
    @Expose
    private String subject;

    /**
     * The module flags are primitive booleans. An absent key and an explicit false both read as
     * false, so isModule7() cannot show whether the server sent the flag at all.
     */
    @SerializedName("module7")
    @Expose
    private boolean module7;

    @SerializedName("module6")
    @Expose
    private boolean module6;

    @SerializedName("profspecial")
    @Expose
    private String profspecial;

    @SerializedName("module5")
    @Expose
    private boolean module5;

    @SerializedName("module4")
    @Expose
    private boolean module4;

    @SerializedName("module3")
    @Expose
    private boolean module3;
    /**
     * This is kept as a String, as are mobile and schoolIndex, so the characters sent are held
     * unchanged with no parsing into a number.
     */
    @SerializedName("aadhar_no")
    @Expose
    private String aadharNo;

    @SerializedName("other")
    @Expose
    private String other;

    @SerializedName("pgspecial")
    @Expose
    private String pgspecial;

    @SerializedName("module2")
    @Expose
    private boolean module2;

    @SerializedName("module1")
    @Expose
    private boolean module1;

    @SerializedName("grade")
    @Expose
    private String grade;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("username")
    @Expose
    private String username;


    @SerializedName("school_index")
    @Expose
    private String schoolIndex;
    @SerializedName("under_graduation")
    @Expose
    private String underGraduation;

    @SerializedName("school_name")
    @Expose
    private String schoolName;

    /**
     * Dates in this class are plain Strings and the class fixes no format. Any comparison or date
     * arithmetic must parse them first, and an unparseable value is only found at that point.
     */
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("Taluka")
    @Expose
    private String taluka;
    @SerializedName("date_of_joining")
    @Expose
    private String dateOfJoining;
    @SerializedName("professional")
    @Expose
    private String professional;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    /**
     * Each moduleNStart string pairs with the moduleN flag by number, but nothing ties them
     * together. A start date may be present while its flag is false, or the reverse.
     */
    @SerializedName("module1_start")
    @Expose
    private String module1Start;

    @SerializedName("module2_start")
    @Expose
    private String module2Start;

    @SerializedName("module3_start")
    @Expose
    private String module3Start;

    @SerializedName("module4_start")
    @Expose
    private String module4Start;

    @SerializedName("module5_start")
    @Expose
    private String module5Start;

    @SerializedName("module6_start")
    @Expose
    private String module6Start;

    @SerializedName("module7_start")
    @Expose
    private String module7Start;

    @SerializedName("end_date")
    @Expose
    private String endDate;


    /**
     * This is stored under "endline_date", separate from endDate's "end_date", and the two values
     * are set independently.
     */
    @SerializedName("endline_date")
    @Expose
    private String endlineDate;

    public String getPostGraduation() {
        return postGraduation;
    }

    /**
     * Gson never calls setters when parsing. Validation or side effects added to any setter here
     * apply only to calls from app code, not to objects built from JSON.
     */
    public void setPostGraduation(String postGraduation) {
        this.postGraduation = postGraduation;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getUgspecial() {
        return ugspecial;
    }

    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfspecial() {
        return profspecial;
    }

    public void setProfspecial(String profspecial) {
        this.profspecial = profspecial;
    }


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


    public boolean isModule7() {
        return module7;
    }

    public void setModule7(boolean module7) {
        this.module7 = module7;
    }

    public boolean isModule6() {
        return module6;
    }

    public void setModule6(boolean module6) {
        this.module6 = module6;
    }

    public boolean isModule5() {
        return module5;
    }

    public void setModule5(boolean module5) {
        this.module5 = module5;
    }

    public boolean isModule4() {
        return module4;
    }

    public void setModule4(boolean module4) {
        this.module4 = module4;
    }

    public boolean isModule3() {
        return module3;
    }

    public void setModule3(boolean module3) {
        this.module3 = module3;
    }

    public boolean isModule2() {
        return module2;
    }

    public void setModule2(boolean module2) {
        this.module2 = module2;
    }

    public boolean isModule1() {
        return module1;
    }

    public void setModule1(boolean module1) {
        this.module1 = module1;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getPgspecial() {
        return pgspecial;
    }

    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSchoolIndex() {
        return schoolIndex;
    }

    public void setSchoolIndex(String schoolIndex) {
        this.schoolIndex = schoolIndex;
    }

    public String getUnderGraduation() {
        return underGraduation;
    }

    public void setUnderGraduation(String underGraduation) {
        this.underGraduation = underGraduation;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getModule1Start() {
        return module1Start;
    }

    public void setModule1Start(String module1Start) {
        this.module1Start = module1Start;
    }

    public String getModule2Start() {
        return module2Start;
    }

    public void setModule2Start(String module2Start) {
        this.module2Start = module2Start;
    }

    public String getModule3Start() {
        return module3Start;
    }

    public void setModule3Start(String module3Start) {
        this.module3Start = module3Start;
    }

    public String getModule4Start() {
        return module4Start;
    }

    public void setModule4Start(String module4Start) {
        this.module4Start = module4Start;
    }

    public String getModule5Start() {
        return module5Start;
    }

    public void setModule5Start(String module5Start) {
        this.module5Start = module5Start;
    }

    public String getModule6Start() {
        return module6Start;
    }

    public void setModule6Start(String module6Start) {
        this.module6Start = module6Start;
    }

    public String getModule7Start() {
        return module7Start;
    }

    public void setModule7Start(String module7Start) {
        this.module7Start = module7Start;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndlineDate() {
        return endlineDate;
    }

    /**
     * Like every setter in this class, this stores the value as given, null included, with no
     * check.
     */
    public void setEndlineDate(String endlineDate) {
        this.endlineDate = endlineDate;
    }
}
