/*
 * Holds one user record as Gson maps it from JSON, with a getter and setter per field and no logic
 * between them. Each field takes its value from the key in its @SerializedName, so Java names can
 * change freely but the annotation strings must match payload keys character for character. Text
 * values, including every date, stay raw strings with no parsing. Seven boolean module flags and
 * seven matching module start strings sit beside profile, school and education fields.
 */
package com.prirolix.adminreport.adminreport.SearchUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MUserData {

    /**
     * The field is declared here while its accessors sit further down; declaration order has no
     * effect on how Gson maps keys.
     */
    @SerializedName("pgspecial")
    @Expose
    private String pgspecial;

    public String getPostGraduation() {
        return postGraduation;
    }

    public void setPostGraduation(String postGraduation) {
        this.postGraduation = postGraduation;
    }

    @SerializedName("post_graduation")
    @Expose
    private String postGraduation;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The key is capitalised "District"; Gson matches keys case-sensitively, so a payload sending
     * "district" would leave this field null.
     */
    @SerializedName("District")
    @Expose
    private String district;
    @SerializedName("ugspecial")
    @Expose
    private String ugspecial;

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

    @SerializedName("address")
    @Expose
    private String address;


    public String getProfspecial() {
        return profspecial;
    }

    public void setProfspecial(String profspecial) {
        this.profspecial = profspecial;
    }

    @SerializedName("profspecial")
    @Expose
    private String profspecial;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Primitive boolean, so a missing key leaves false; an absent flag and an explicit false look
     * the same to callers.
     */
    @SerializedName("module7")
    @Expose
    private boolean module7;

    /**
     * Boolean accessors use the "is" prefix while all other fields use "get", following the
     * JavaBeans convention for boolean properties.
     */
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

    /**
     * The remaining module flags are declared after their accessors but behave like module7: false
     * unless the payload sends true.
     */
    @SerializedName("module6")
    @Expose
    private boolean module6;
    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("module4")
    @Expose
    private boolean module4;
    @SerializedName("module3")
    @Expose
    private boolean module3;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("module1")
    @Expose
    private boolean module1;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Grade is kept as free text; no range or format is enforced here.
     */
    @SerializedName("grade")
    @Expose
    private String grade;

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    /**
     * Kept as a String, so the value is not converted to a number and leading zeros survive
     * exactly as sent.
     */
    @SerializedName("aadhar_no")
    @Expose
    private String aadharNo;
    /**
     * "other" is a separate free-text field, independent of the education and specialisation
     * fields around it.
     */
    @SerializedName("other")
    @Expose
    private String other;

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

    @SerializedName("email")
    @Expose
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @SerializedName("username")
    @Expose
    private String username;

    public String getSchoolIndex() {
        return schoolIndex;
    }

    public void setSchoolIndex(String schoolIndex) {
        this.schoolIndex = schoolIndex;
    }

    /**
     * School index is a String, not a number, so compare it as text when matching schools.
     */
    @SerializedName("school_index")
    @Expose
    private String schoolIndex;




    public String getUnderGraduation() {
        return underGraduation;
    }

    public void setUnderGraduation(String underGraduation) {
        this.underGraduation = underGraduation;
    }

    @SerializedName("under_graduation")
    @Expose
    private String underGraduation;



    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    @SerializedName("school_name")
    @Expose
    private String schoolName;


    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Date of birth is the raw string from the payload; parse it in a known format before any date
     * arithmetic or comparison.
     */
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    /**
     * Same case rule as "District": the key is "Taluka" with a capital T, and any other casing
     * leaves this null.
     */
    @SerializedName("Taluka")
    @Expose
    private String taluka;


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

    /**
     * Joining date is unparsed text, like every other date in this class.
     */
    @SerializedName("date_of_joining")
    @Expose
    private String dateOfJoining;
    @SerializedName("professional")
    @Expose
    private String professional;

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

    @SerializedName("name")
    @Expose
    private String name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Mobile is kept as a String, so the characters arrive exactly as the payload sends them and
     * no numeric conversion occurs.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @SerializedName("gender")
    @Expose
    private String gender;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @SerializedName("position")
    @Expose
    private String position;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * start_date is a general start date kept separately from the per-module start strings below.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    /**
     * Per-module start strings are null when their key is absent, unlike the boolean flags, which
     * fall back to false. Null-check before use. Nothing in this class ties moduleN to
     * moduleNStart; they pair only by name.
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

    /**
     * end_date and endline_date map to two different keys and are stored separately; neither is
     * derived from the other.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getEndlineDate() {
        return endlineDate;
    }

    public void setEndlineDate(String endlineDate) {
        this.endlineDate = endlineDate;
    }

    /**
     * Last field in the class; like the other strings, it is null when the payload omits its key.
     */
    @SerializedName("endline_date")
    @Expose
    private String endlineDate;

}
