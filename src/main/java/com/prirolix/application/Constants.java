package com.prirolix.application;

import android.os.Environment;

/**
 * The type Constants.
 */
public class Constants {

    /**
     * The constant PDFEXT.
     */
    public static final String PDFEXT = ".pdf";
    /**
     * The constant JPGEXT.
     */
    public static final String JPGEXT = ".jpg";
    /**
     * The constant CPD.
     */
    public static final String CPD = "/CPD";
    /**
     * The constant MAACPD.
     */
    public static final String MAACPD = "/.MAACPD";
    /**
     * The constant CPD_ENV.
     */
    public static final String CPD_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + CPD;
    /**
     * The constant MAACPD1_MODULE1.
     */
    public static final String MAACPD1_MODULE1 = "/.MAACPD/Level1/Module1";
    /**
     * The constant MAACPD1_MODULE2.
     */
    public static final String MAACPD1_MODULE2 = "/.MAACPD/Level1/Module2";
    /**
     * The constant MAACPD1_MODULE3.
     */
    public static final String MAACPD1_MODULE3 = "/.MAACPD/Level1/Module3";
    /**
     * The constant MAACPD1_MODULE4.
     */
    public static final String MAACPD1_MODULE4 = "/.MAACPD/Level1/Module4";
    /**
     * The constant MAACPD1_MODULE5.
     */
    public static final String MAACPD1_MODULE5 = "/.MAACPD/Level1/Module5";
    /**
     * The constant MAACPD1_MODULE7.
     */
    public static final String MAACPD1_MODULE7 = "/.MAACPD/Level1/Module7";
    /**
     * The constant MAACPDLEVELTWO.
     */
    public static final String MAACPDLEVELTWO = "/.MAACPD/Level2";
    /**
     * The constant MAACPDLEVELTWOMODULEONE.
     */
    public static final String MAACPDLEVELTWOMODULEONE = "/.MAACPD/Level2/Module1";
    /**
     * The constant MAACPD_MODULE3.
     */
    public static final String MAACPD_MODULE3 = "/.MAACPD/Module3";
    /**
     * The constant MAACPD_MODULE5.
     */
    public static final String MAACPD_MODULE5 = "/.MAACPD/Module5";

    /**
     * The constant MAACPD_CERTIFICATE_ENV.
     */
    public static final String MAACPD_CERTIFICATE_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * The constant MAACPD1_MODULE1_ENV.
     */
    public static final String MAACPD1_MODULE1_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE1;
    /**
     * The constant MAACPD1_MODULE2_ENV.
     */
    public static final String MAACPD1_MODULE2_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE2;
    /**
     * The constant MAACPD1_MODULE3_ENV.
     */
    public static final String MAACPD1_MODULE3_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE3;
    /**
     * The constant MAACPD1_MODULE4_ENV.
     */
    public static final String MAACPD1_MODULE4_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE4;
    /**
     * The constant MAACPD1_MODULE5_ENV.
     */
    public static final String MAACPD1_MODULE5_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE5;
    /**
     * The constant MAACPD1_MODULE7_ENV.
     */
    public static final String MAACPD1_MODULE7_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE7;

    /**
     * The constant SQLITE_DB_NM.
     */
    public static final String SQLITE_DB_NM = "cpdsqliteDB";
    /**
     * The constant APTITUDE_TIME.
     */
    public static final int APTITUDE_TIME = 1;

    /**
     * The seven layout tags are compile-time String constants, so the compiler copies each value
     * into every class that reads it. Changing a value here has no effect on such a class until
     * that class is recompiled too. Every tag must stay distinct from the other six; if two shared
     * a value, the two layout types could not be told apart. The constant names count ONE to
     * SEVEN, but the tag values follow no matching pattern, so neither can be worked out from the
     * other. The tag "opt4" is also a substring of "v_opt4", "img1_opt4" and "img1_opt4_2". A
     * contains() test for this tag therefore matches four of the seven types, and an
     * endsWith("opt4") test matches ONE, TWO and SIX. Only an exact equals() comparison singles
     * out this type. Writing LAYOUT_TYPE_ONE.equals(value) returns false for a null value, while
     * value.equals(LAYOUT_TYPE_ONE) throws a NullPointerException.
     */
    public static final String LAYOUT_TYPE_ONE = "opt4";
    /**
     * This tag is "opt4" with a "v_" prefix, so a test for "opt4" by contains() or endsWith()
     * matches it as well. Only exact equality keeps it apart from LAYOUT_TYPE_ONE. The comparison
     * is case sensitive, so "V_opt4" is not this type.
     */
    public static final String LAYOUT_TYPE_TWO = "v_opt4";
    /**
     * The tags "img8" and "img5" differ only in their last character. A startsWith("img") test
     * matches this tag, LAYOUT_TYPE_FIVE, LAYOUT_TYPE_SIX and LAYOUT_TYPE_SEVEN, so that test does
     * not identify a single type.
     */
    public static final String LAYOUT_TYPE_THREE = "img8";
    /**
     * This tag and LAYOUT_TYPE_ONE differ only in the digit ("opt8" against "opt4"). Neither tag
     * contains the other, so a contains() test for one never matches the other.
     */
    public static final String LAYOUT_TYPE_FOUR = "opt8";
    /**
     * A startsWith("img") test also matches this tag, as it does LAYOUT_TYPE_THREE,
     * LAYOUT_TYPE_SIX and LAYOUT_TYPE_SEVEN. Only an equals() comparison picks out this type
     * alone.
     */
    public static final String LAYOUT_TYPE_FIVE = "img5";
    /**
     * This value is an exact prefix of LAYOUT_TYPE_SEVEN: "img1_opt4" plus "_2" gives
     * "img1_opt4_2". Any startsWith() or contains() test for this tag therefore also matches
     * SEVEN. Where such a test is used, SEVEN must be checked before SIX, or SEVEN will be handled
     * as SIX. An equals() comparison has no such order requirement.
     */
    public static final String LAYOUT_TYPE_SIX = "img1_opt4";
    /**
     * This tag extends LAYOUT_TYPE_SIX with the suffix "_2". Because of that suffix, it does not
     * end in "opt4", unlike ONE, TWO and SIX. If this value were shortened to "img1_opt4", it
     * would equal LAYOUT_TYPE_SIX, and the two layout types could no longer be told apart.
     */
    public static final String LAYOUT_TYPE_SEVEN = "img1_opt4_2";



    /**
     * The type Config.
     */
    public class Config {
        /**
         * The constant PUSH_NOTIFICATION.
         */
        public static final String PUSH_NOTIFICATION = "pushNotification";
        /**
         * The constant REGISTRATION_COMPLETE.
         */
        public static final String REGISTRATION_COMPLETE = "registrationComplete";
        /**
         * The constant SHARED_PREF.
         */
        public static final String SHARED_PREF = "ah_firebase";
        /**
         * The constant TOPIC_EXAM.
         */
        public static final String TOPIC_EXAM = "general";
        /**
         * The constant TOPIC_LOCAL_TEST.
         */
        public static final String TOPIC_LOCAL_TEST = "localtest";
        /**
         * The constant CPD_SETTINGS.
         */
        public static final String CPD_SETTINGS = "CPD";
        /**
         * The constant NOTIFICATION_ID.
         */
        public static final int NOTIFICATION_ID = 100;
        /**
         * The constant NOTIFICATION_ID_BIG_IMAGE.
         */
        public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    }

    /**
     * The type Environment.
     */
    public class ENVIRONMENT {
        /**
         * The constant PROD_ENV.
         */
        public static final String PROD_ENV = "https://api-host.example/api/";
        /**
         * The constant DEV_ENV.
         */
        public static final String DEV_ENV = "http://192.168.1.223:5112/api/";
        /**
         * The constant TEST_ENV.
         */
        public static final String TEST_ENV = "http://192.168.1.223:5113/api/";
        /**
         * The constant TEST_LOCAL.
         */
        public static final String TEST_LOCAL = "http://192.168.1.110:8000/api/";
    }


    /**
     * The type Source.
     */
    public class SOURCE {
        /**
         * The constant MOD_0.
         */
//Modules
        public static final String MOD_0                = "module 0";
        /**
         * The constant MOD0_1.
         */
        public static final String MOD0_1               = "module 0.1";
        /**
         * The constant MOD0_2.
         */
        public static final String MOD0_2               = "module 0.2";
        /**
         * The constant MOD0_3.
         */
        public static final String MOD0_3               = "module 0.3";
        /**
         * The constant MOD0_4.
         */
        public static final String MOD0_4               = "module 0.4";
        /**
         * The constant MOD0_4_1.
         */
        public static final String MOD0_4_1             = "module 0.4.1";
        /**
         * The constant MOD0_4_2.
         */
        public static final String MOD0_4_2             = "module 0.4.2";
        /**
         * The constant MOD0_4_3.
         */
        public static final String MOD0_4_3             = "module 0.4.3";
        /**
         * The constant MOD_1.
         */
        public static final String MOD_1                = "module 1";
        /**
         * The constant MOD1_1.
         */
        public static final String MOD1_1               = "module 1.1";
        /**
         * The constant MOD1_2.
         */
        public static final String MOD1_2               = "module 1.2";
        /**
         * The constant MOD1_3.
         */
        public static final String MOD1_3               = "module 1.3";
        /**
         * The constant MOD1_4.
         */
        public static final String MOD1_4               = "module 1.4";
        /**
         * The constant MOD1_5.
         */
        public static final String MOD1_5               = "module 1.5";
        /**
         * The constant MOD1_6.
         */
        public static final String MOD1_6               = "module 1.6";
        /**
         * The constant MOD1_7.
         */
        public static final String MOD1_7               = "module 1.7";
        /**
         * The constant MOD1_8.
         */
        public static final String MOD1_8               = "module 1.8";
        /**
         * The constant MOD1_9.
         */
        public static final String MOD1_9               = "module 1.9";
        /**
         * The constant MOD1_10.
         */
        public static final String MOD1_10              = "module 1.10";
        /**
         * The constant MOD1_11.
         */
        public static final String MOD1_11              = "module 1.11";
        /**
         * The constant MOD1_12.
         */
        public static final String MOD1_12              = "module 1.12";
        /**
         * The constant MOD1_2_1.
         */
        public static final String MOD1_2_1             = "module 1.2.1";
        /**
         * The constant MOD1_2_2.
         */
        public static final String MOD1_2_2             = "module 1.2.2";
        /**
         * The constant MOD1_2_3.
         */
        public static final String MOD1_2_3             = "module 1.2.3";
        /**
         * The constant MOD1_2_4.
         */
        public static final String MOD1_2_4             = "module 1.2.4";
        /**
         * The constant MOD1_2_5.
         */
        public static final String MOD1_2_5             = "module 1.2.5";
        /**
         * The constant MOD1_4_1.
         */
        public static final String MOD1_4_1             = "module 1.4.1";
        /**
         * The constant MOD1_4_1_1.
         */
        public static final String MOD1_4_1_1           = "module 1.4.1.1";
        /**
         * The constant MOD1_4_1_2.
         */
        public static final String MOD1_4_1_2           = "module 1.4.1.2";
        /**
         * The constant MOD1_4_2.
         */
        public static final String MOD1_4_2             = "module 1.4.2";
        /**
         * The constant MOD1_4_2_1.
         */
        public static final String MOD1_4_2_1           = "module 1.4.2.1";
        /**
         * The constant MOD1_4_2_2.
         */
        public static final String MOD1_4_2_2           = "module 1.4.2.2";
        /**
         * The constant MOD1_4_3.
         */
        public static final String MOD1_4_3             = "module 1.4.3";
        /**
         * The constant MOD1_4_4.
         */
        public static final String MOD1_4_4             = "module 1.4.4";
        /**
         * The constant MOD1_4_5.
         */
        public static final String MOD1_4_5             = "module 1.4.5";
        /**
         * The constant MOD1_6_1.
         */
        public static final String MOD1_6_1             = "module 1.6.1";
        /**
         * The constant MOD1_6_2.
         */
        public static final String MOD1_6_2             = "module 1.6.2";
        /**
         * The constant MOD1_6_3.
         */
        public static final String MOD1_6_3             = "module 1.6.3";
        /**
         * The constant MOD1_6_4.
         */
        public static final String MOD1_6_4             = "module 1.6.4";
        /**
         * The constant MOD1_9_1.
         */
        public static final String MOD1_9_1             = "module 1.9.1";
        /**
         * The constant MOD1_9_8.
         */
        public static final String MOD1_9_8             = "module 1.9.8";
        /**
         * The constant MOD1_11_1.
         */
        public static final String MOD1_11_1            = "module 1.11.1";
        /**
         * The constant MOD1_11_2.
         */
        public static final String MOD1_11_2            = "module 1.11.2";
        /**
         * The constant MOD1_11_3.
         */
        public static final String MOD1_11_3            = "module 1.11.3";
        /**
         * The constant MOD1_11_4.
         */
        public static final String MOD1_11_4            = "module 1.11.4";
        /**
         * The constant MOD1_11_5.
         */
        public static final String MOD1_11_5            = "module 1.11.5";
        /**
         * The constant MOD_2.
         */
        public static final String MOD_2                = "module 2";
        /**
         * The constant MOD2_1.
         */
        public static final String MOD2_1               = "module 2.1";
        /**
         * The constant MOD2_2.
         */
        public static final String MOD2_2               = "module 2.2";
        /**
         * The constant MOD2_3.
         */
        public static final String MOD2_3               = "module 2.3";
        /**
         * The constant MOD2_4.
         */
        public static final String MOD2_4               = "module 2.4";
        /**
         * The constant MOD2_4_0.
         */
        public static final String MOD2_4_0             = "module 2.4.0";
        /**
         * The constant MOD2_5.
         */
        public static final String MOD2_5               = "module 2.5";
        /**
         * The constant MOD2_6.
         */
        public static final String MOD2_6               = "module 2.6";
        /**
         * The constant MOD2_7.
         */
        public static final String MOD2_7               = "module 2.7";
        /**
         * The constant MOD2_8.
         */
        public static final String MOD2_8               = "module 2.8";
        /**
         * The constant MOD2_9.
         */
        public static final String MOD2_9               = "module 2.9";
        /**
         * The constant MOD2_10.
         */
        public static final String MOD2_10              = "module 2.10";
        /**
         * The constant MOD2_11.
         */
        public static final String MOD2_11              = "module 2.11";
        /**
         * The constant MOD2_12.
         */
        public static final String MOD2_12              = "module 2.12";
        /**
         * The constant MOD2_13.
         */
        public static final String MOD2_13              = "module 2.13";
        /**
         * The constant MOD2_14.
         */
        public static final String MOD2_14              = "module 2.14";
        /**
         * The constant MOD2_15.
         */
        public static final String MOD2_15              = "module 2.15";
        /**
         * The constant MOD2_1_1.
         */
        public static final String MOD2_1_1             = "module 2.1.1";
        /**
         * The constant MOD2_1_2.
         */
        public static final String MOD2_1_2             = "module 2.1.2";
        /**
         * The constant MOD2_1_3.
         */
        public static final String MOD2_1_3             = "module 2.1.3";
        /**
         * The constant MOD2_1_4.
         */
        public static final String MOD2_1_4             = "module 2.1.4";
        /**
         * The constant MOD2_1_5.
         */
        public static final String MOD2_1_5             = "module 2.1.5";
        /**
         * The constant MOD2_1_6.
         */
        public static final String MOD2_1_6             = "module 2.1.6";
        /**
         * The constant MOD2_4_1.
         */
        public static final String MOD2_4_1             = "module 2.4.1";
        /**
         * The constant MOD2_4_2.
         */
        public static final String MOD2_4_2             = "module 2.4.2";
        /**
         * The constant MOD2_4_3.
         */
        public static final String MOD2_4_3             = "module 2.4.3";
        /**
         * The constant MOD2_4_4.
         */
        public static final String MOD2_4_4             = "module 2.4.4";
        /**
         * The constant MOD2_4_5.
         */
        public static final String MOD2_4_5             = "module 2.4.5";
        /**
         * The constant MOD2_4_6.
         */
        public static final String MOD2_4_6             = "module 2.4.6";
        /**
         * The constant MOD2_4_7.
         */
        public static final String MOD2_4_7             = "module 2.4.7";
        /**
         * The constant MOD2_4_8.
         */
        public static final String MOD2_4_8             = "module 2.4.8";
        /**
         * The constant MOD2_4_9.
         */
        public static final String MOD2_4_9             = "module 2.4.9";
        /**
         * The constant MOD2_4_10.
         */
        public static final String MOD2_4_10            = "module 2.4.10";
        /**
         * The constant MOD2_4_2_1.
         */
        public static final String MOD2_4_2_1           = "module 2.4.2.1";
        /**
         * The constant MOD2_4_2_2.
         */
        public static final String MOD2_4_2_2           = "module 2.4.2.2";
        /**
         * The constant MOD2_4_2_3.
         */
        public static final String MOD2_4_2_3           = "module 2.4.2.3";
        /**
         * The constant MOD2_4_3_1.
         */
        public static final String MOD2_4_3_1           = "module 2.4.3.1";
        /**
         * The constant MOD2_4_3_2.
         */
        public static final String MOD2_4_3_2           = "module 2.4.3.2";
        /**
         * The constant MOD2_4_3_3.
         */
        public static final String MOD2_4_3_3           = "module 2.4.3.3";
        /**
         * The constant MOD2_4_3_4.
         */
        public static final String MOD2_4_3_4           = "module 2.4.3.4";
        /**
         * The constant MOD2_4_3_5.
         */
        public static final String MOD2_4_3_5           = "module 2.4.3.5";
        /**
         * The constant MOD2_4_4_1.
         */
        public static final String MOD2_4_4_1           = "module 2.4.4.1";
        /**
         * The constant MOD2_4_4_2.
         */
        public static final String MOD2_4_4_2           = "module 2.4.4.2";
        /**
         * The constant MOD2_4_4_3.
         */
        public static final String MOD2_4_4_3           = "module 2.4.4.3";
        /**
         * The constant MOD2_4_5_1.
         */
        public static final String MOD2_4_5_1           = "module 2.4.5.1";
        /**
         * The constant MOD2_4_5_2.
         */
        public static final String MOD2_4_5_2           = "module 2.4.5.2";
        /**
         * The constant MOD2_4_5_3.
         */
        public static final String MOD2_4_5_3           = "module 2.4.5.3";
        /**
         * The constant MOD2_4_5_4.
         */
        public static final String MOD2_4_5_4           = "module 2.4.5.4";
        /**
         * The constant MOD2_4_5_5.
         */
        public static final String MOD2_4_5_5           = "module 2.4.5.5";
        /**
         * The constant MOD2_4_6_1.
         */
        public static final String MOD2_4_6_1           = "module 2.4.6.1";
        /**
         * The constant MOD2_4_6_2.
         */
        public static final String MOD2_4_6_2           = "module 2.4.6.2";
        /**
         * The constant MOD2_4_6_3.
         */
        public static final String MOD2_4_6_3           = "module 2.4.6.3";
        /**
         * The constant MOD2_4_8_1.
         */
        public static final String MOD2_4_8_1           = "module 2.4.8.1";
        /**
         * The constant MOD2_4_8_2.
         */
        public static final String MOD2_4_8_2           = "module 2.4.8.2";
        /**
         * The constant MOD2_4_8_3.
         */
        public static final String MOD2_4_8_3           = "module 2.4.8.3";
        /**
         * The constant MOD2_4_8_4.
         */
        public static final String MOD2_4_8_4           = "module 2.4.8.4";
        /**
         * The constant MOD2_4_10_1.
         */
        public static final String MOD2_4_10_1          = "module 2.4.10.1";
        /**
         * The constant MOD2_4_10_2.
         */
        public static final String MOD2_4_10_2          = "module 2.4.10.2";
        /**
         * The constant MOD2_5_1.
         */
        public static final String MOD2_5_1             = "module 2.5.1";
        /**
         * The constant MOD2_5_2.
         */
        public static final String MOD2_5_2             = "module 2.5.2";
        /**
         * The constant MOD2_6_1.
         */
        public static final String MOD2_6_1             = "module 2.6.1";
        /**
         * The constant MOD2_6_2.
         */
        public static final String MOD2_6_2             = "module 2.6.2";
        /**
         * The constant MOD_3.
         */
        public static final String MOD_3                = "module 3";
        /**
         * The constant MOD3_1.
         */
        public static final String MOD3_1               = "module 3.1";
        /**
         * The constant MOD3_2.
         */
        public static final String MOD3_2               = "module 3.2";
        /**
         * The constant MOD3_3.
         */
        public static final String MOD3_3               = "module 3.3";
        /**
         * The constant MOD3_4.
         */
        public static final String MOD3_4               = "module 3.4";
        /**
         * The constant MOD3_5.
         */
        public static final String MOD3_5               = "module 3.5";
        /**
         * The constant MOD3_6.
         */
        public static final String MOD3_6               = "module 3.6";
        /**
         * The constant MOD3_7.
         */
        public static final String MOD3_7               = "module 3.7";
        /**
         * The constant MOD3_8.
         */
        public static final String MOD3_8               = "module 3.8";
        /**
         * The constant MOD3_9.
         */
        public static final String MOD3_9               = "module 3.9";
        /**
         * The constant MOD3_10.
         */
        public static final String MOD3_10              = "module 3.10";
        /**
         * The constant MOD3_11.
         */
        public static final String MOD3_11              = "module 3.11";
        /**
         * The constant MOD3_12.
         */
        public static final String MOD3_12              = "module 3.12";
        /**
         * The constant MOD3_13.
         */
        public static final String MOD3_13              = "module 3.13";
        /**
         * The constant MOD3_14.
         */
        public static final String MOD3_14              = "module 3.14";
        /**
         * The constant MOD3_15.
         */
        public static final String MOD3_15              = "module 3.15";
        /**
         * The constant MOD3_16.
         */
        public static final String MOD3_16              = "module 3.16";
        /**
         * The constant MOD3_17.
         */
        public static final String MOD3_17              = "module 3.17";
        /**
         * The constant MOD3_1_1.
         */
        public static final String MOD3_1_1             = "module 3.1.1";
        /**
         * The constant MOD3_1_2.
         */
        public static final String MOD3_1_2             = "module 3.1.2";
        /**
         * The constant MOD3_2_1.
         */
        public static final String MOD3_2_1             = "module 3.2.1";
        /**
         * The constant MOD3_2_2.
         */
        public static final String MOD3_2_2             = "module 3.2.2";
        /**
         * The constant MOD3_2_3.
         */
        public static final String MOD3_2_3             = "module 3.2.3";
        /**
         * The constant MOD3_3_1.
         */
        public static final String MOD3_3_1             = "module 3.3.1";
        /**
         * The constant MOD3_3_2.
         */
        public static final String MOD3_3_2             = "module 3.3.2";
        /**
         * The constant MOD3_3_3.
         */
        public static final String MOD3_3_3             = "module 3.3.3";
        /**
         * The constant MOD3_3_4.
         */
        public static final String MOD3_3_4             = "module 3.3.4";
        /**
         * The constant MOD3_4_1.
         */
        public static final String MOD3_4_1             = "module 3.4.1";
        /**
         * The constant MOD3_4_2.
         */
        public static final String MOD3_4_2             = "module 3.4.2";
        /**
         * The constant MOD3_4_3.
         */
        public static final String MOD3_4_3             = "module 3.4.3";
        /**
         * The constant MOD3_4_4.
         */
        public static final String MOD3_4_4             = "module 3.4.4";
        /**
         * The constant MOD3_4_5.
         */
        public static final String MOD3_4_5             = "module 3.4.5";
        /**
         * The constant MOD3_4_6.
         */
        public static final String MOD3_4_6             = "module 3.4.6";
        /**
         * The constant MOD3_4_7.
         */
        public static final String MOD3_4_7             = "module 3.4.7";
        /**
         * The constant MOD3_4_8.
         */
        public static final String MOD3_4_8             = "module 3.4.8";
        /**
         * The constant MOD3_4_9.
         */
        public static final String MOD3_4_9             = "module 3.4.9";
        /**
         * The constant MOD3_4_10.
         */
        public static final String MOD3_4_10            = "module 3.4.10";
        /**
         * The constant MOD3_5_1.
         */
        public static final String MOD3_5_1             = "module 3.5.1";
        /**
         * The constant MOD3_5_2.
         */
        public static final String MOD3_5_2             = "module 3.5.2";
        /**
         * The constant MOD3_6_1.
         */
        public static final String MOD3_6_1             = "module 3.6.1";
        /**
         * The constant MOD3_6_2.
         */
        public static final String MOD3_6_2             = "module 3.6.2";
        /**
         * The constant MOD3_6_3.
         */
        public static final String MOD3_6_3             = "module 3.6.3";
        /**
         * The constant MOD3_8_1.
         */
        public static final String MOD3_8_1             = "module 3.8.1";
        /**
         * The constant MOD3_8_2.
         */
        public static final String MOD3_8_2             = "module 3.8.2";
        /**
         * The constant MOD3_10_1.
         */
        public static final String MOD3_10_1            = "module 3.10.1";
        /**
         * The constant MOD3_10_2.
         */
        public static final String MOD3_10_2            = "module 3.10.2";
        /**
         * The constant MOD3_13_1.
         */
        public static final String MOD3_13_1            = "module 3.13.1";
        /**
         * The constant MOD3_13_2.
         */
        public static final String MOD3_13_2            = "module 3.13.2";
        /**
         * The constant MOD3_13_3.
         */
        public static final String MOD3_13_3            = "module 3.13.3";
        /**
         * The constant MOD3_1_2_1.
         */
        public static final String MOD3_1_2_1           = "module 3.1.2.1";
        /**
         * The constant MOD3_1_2_2.
         */
        public static final String MOD3_1_2_2           = "module 3.1.2.2";
        /**
         * The constant MOD3_1_2_3.
         */
        public static final String MOD3_1_2_3           = "module 3.1.2.3";
        /**
         * The constant MOD3_1_2_4.
         */
        public static final String MOD3_1_2_4           = "module 3.1.2.4";
        /**
         * The constant MOD3_1_2_5.
         */
        public static final String MOD3_1_2_5           = "module 3.1.2.5";
        /**
         * The constant MOD3_8_1_1.
         */
        public static final String MOD3_8_1_1           = "module 3.8.1.1";
        /**
         * The constant MOD3_8_1_2.
         */
        public static final String MOD3_8_1_2           = "module 3.8.1.2";
        /**
         * The constant MOD3_8_1_3.
         */
        public static final String MOD3_8_1_3           = "module 3.8.1.3";
        /**
         * The constant MOD3_8_2_1.
         */
        public static final String MOD3_8_2_1           = "module 3.8.2.1";
        /**
         * The constant MOD3_8_2_2.
         */
        public static final String MOD3_8_2_2           = "module 3.8.2.2";
        /**
         * The constant MOD3_8_2_3.
         */
        public static final String MOD3_8_2_3           = "module 3.8.2.3";
        /**
         * The constant MOD3_10_1_1.
         */
        public static final String MOD3_10_1_1          = "module 3.10.1.1";
        /**
         * The constant MOD3_10_1_2.
         */
        public static final String MOD3_10_1_2          = "module 3.10.1.2";
        /**
         * The constant MOD3_10_1_3.
         */
        public static final String MOD3_10_1_3          = "module 3.10.1.3";
        /**
         * The constant MOD3_10_2_1.
         */
        public static final String MOD3_10_2_1          = "module 3.10.2.1";
        /**
         * The constant MOD3_10_2_2.
         */
        public static final String MOD3_10_2_2          = "module 3.10.2.2";
        /**
         * The constant MOD3_10_2_3.
         */
        public static final String MOD3_10_2_3          = "module 3.10.2.3";
        /**
         * The constant MOD_4.
         */
        public static final String MOD_4                = "module 4";
        /**
         * The constant MOD4_1.
         */
        public static final String MOD4_1               = "module 4.1";
        /**
         * The constant MOD4_2.
         */
        public static final String MOD4_2               = "module 4.2";
        /**
         * The constant MOD4_3.
         */
        public static final String MOD4_3               = "module 4.3";
        /**
         * The constant MOD4_4.
         */
        public static final String MOD4_4               = "module 4.4";
        /**
         * The constant MOD4_5.
         */
        public static final String MOD4_5               = "module 4.5";
        /**
         * The constant MOD4_6.
         */
        public static final String MOD4_6               = "module 4.6";
        /**
         * The constant MOD4_7.
         */
        public static final String MOD4_7               = "module 4.7";
        /**
         * The constant MOD4_8.
         */
        public static final String MOD4_8               = "module 4.8";
        /**
         * The constant MOD4_9.
         */
        public static final String MOD4_9               = "module 4.9";
        /**
         * The constant MOD4_10.
         */
        public static final String MOD4_10              = "module 4.10";
        /**
         * The constant MOD4_11.
         */
        public static final String MOD4_11              = "module 4.11";
        /**
         * The constant MOD4_12.
         */
        public static final String MOD4_12              = "module 4.12";
        /**
         * The constant MOD4_13.
         */
        public static final String MOD4_13              = "module 4.13";
        /**
         * The constant MOD4_14.
         */
        public static final String MOD4_14              = "module 4.14";
        /**
         * The constant MOD4_15.
         */
        public static final String MOD4_15              = "module 4.15";
        /**
         * The constant MOD4_1_1.
         */
        public static final String MOD4_1_1             = "module 4.1.1";
        /**
         * The constant MOD4_1_2.
         */
        public static final String MOD4_1_2             = "module 4.1.2";
        /**
         * The constant MOD4_2_1.
         */
        public static final String MOD4_2_1             = "module 4.2.1";
        /**
         * The constant MOD4_2_2.
         */
        public static final String MOD4_2_2             = "module 4.2.2";
        /**
         * The constant MOD4_4_1.
         */
        public static final String MOD4_4_1             = "module 4.4.1";
        /**
         * The constant MOD4_4_2.
         */
        public static final String MOD4_4_2             = "module 4.4.2";
        /**
         * The constant MOD4_4_3.
         */
        public static final String MOD4_4_3             = "module 4.4.3";
        /**
         * The constant MOD4_5_1.
         */
        public static final String MOD4_5_1             = "module 4.5.1";
        /**
         * The constant MOD4_5_2.
         */
        public static final String MOD4_5_2             = "module 4.5.2";
        /**
         * The constant MOD4_5_3.
         */
        public static final String MOD4_5_3             = "module 4.5.3";
        /**
         * The constant MOD4_6_1.
         */
        public static final String MOD4_6_1             = "module 4.6.1";
        /**
         * The constant MOD4_6_2.
         */
        public static final String MOD4_6_2             = "module 4.6.2";
        /**
         * The constant MOD4_6_3.
         */
        public static final String MOD4_6_3             = "module 4.6.3";
        /**
         * The constant MOD4_6_4.
         */
        public static final String MOD4_6_4             = "module 4.6.4";
        /**
         * The constant MOD4_10_1.
         */
        public static final String MOD4_10_1            = "module 4.10.1";
        /**
         * The constant MOD4_10_2.
         */
        public static final String MOD4_10_2            = "module 4.10.2";
        /**
         * The constant MOD4_10_3.
         */
        public static final String MOD4_10_3            = "module 4.10.3";
        /**
         * The constant MOD4_12_1.
         */
        public static final String MOD4_12_1            = "module 4.12.1";
        /**
         * The constant MOD4_12_2.
         */
        public static final String MOD4_12_2            = "module 4.12.2";
        /**
         * The constant MOD4_12_3.
         */
        public static final String MOD4_12_3            = "module 4.12.3";
        /**
         * The constant MOD4_14_1.
         */
        public static final String MOD4_14_1            = "module 4.14.1";
        /**
         * The constant MOD4_14_2.
         */
        public static final String MOD4_14_2            = "module 4.14.2";
        /**
         * The constant MOD4_2_2_1.
         */
        public static final String MOD4_2_2_1           = "module 4.2.2.1";
        /**
         * The constant MOD4_2_2_2.
         */
        public static final String MOD4_2_2_2           = "module 4.2.2.2";
        /**
         * The constant MOD4_2_2_3.
         */
        public static final String MOD4_2_2_3           = "module 4.2.2.3";
        /**
         * The constant MOD4_6_2_1.
         */
        public static final String MOD4_6_2_1           = "module 4.6.2.1";
        /**
         * The constant MOD4_6_2_2.
         */
        public static final String MOD4_6_2_2           = "module 4.6.2.2";
        /**
         * The constant MOD4_6_2_3.
         */
        public static final String MOD4_6_2_3           = "module 4.6.2.3";
        /**
         * The constant MOD4_8_1_1.
         */
        public static final String MOD4_8_1_1           = "module 4.8.1.1";
        /**
         * The constant MOD4_8_1_2.
         */
        public static final String MOD4_8_1_2           = "module 4.8.1.2";
        /**
         * The constant MOD4_8_1_3.
         */
        public static final String MOD4_8_1_3           = "module 4.8.1.3";
        /**
         * The constant MOD4_8_1.
         */
        public static final String MOD4_8_1             = "module 4.8.1";
        /**
         * The constant MOD4_8_2.
         */
        public static final String MOD4_8_2             = "module 4.8.2";
        /**
         * The constant MOD_5.
         */
        public static final String MOD_5                = "module 5";
        /**
         * The constant MOD5_1.
         */
        public static final String MOD5_1               = "module 5.1";
        /**
         * The constant MOD5_2.
         */
        public static final String MOD5_2               = "module 5.2";
        /**
         * The constant MOD5_3.
         */
        public static final String MOD5_3               = "module 5.3";
        /**
         * The constant MOD5_4.
         */
        public static final String MOD5_4               = "module 5.4";
        /**
         * The constant MOD5_5.
         */
        public static final String MOD5_5               = "module 5.5";
        /**
         * The constant MOD5_6.
         */
        public static final String MOD5_6               = "module 5.6";
        /**
         * The constant MOD5_7.
         */
        public static final String MOD5_7               = "module 5.7";
        /**
         * The constant MOD5_8.
         */
        public static final String MOD5_8               = "module 5.8";
        /**
         * The constant MOD5_9.
         */
        public static final String MOD5_9               = "module 5.9";
        /**
         * The constant MOD5_10.
         */
        public static final String MOD5_10              = "module 5.10";
        /**
         * The constant MOD5_11.
         */
        public static final String MOD5_11              = "module 5.11";
        /**
         * The constant MOD5_12.
         */
        public static final String MOD5_12              = "module 5.12";
        /**
         * The constant MOD5_13.
         */
        public static final String MOD5_13              = "module 5.13";
        /**
         * The constant MOD5_14.
         */
        public static final String MOD5_14              = "module 5.14";
        /**
         * The constant MOD5_15.
         */
        public static final String MOD5_15              = "module 5.15";
        /**
         * The constant MOD5_1_1.
         */
        public static final String MOD5_1_1             = "module 5.1.1";
        /**
         * The constant MOD5_1_2.
         */
        public static final String MOD5_1_2             = "module 5.1.2";
        /**
         * The constant MOD5_2_1.
         */
        public static final String MOD5_2_1             = "module 5.2.1";
        /**
         * The constant MOD5_2_2.
         */
        public static final String MOD5_2_2             = "module 5.2.2";
        /**
         * The constant MOD5_2_3.
         */
        public static final String MOD5_2_3             = "module 5.2.3";
        /**
         * The constant MOD5_3_1.
         */
        public static final String MOD5_3_1             = "module 5.3.1";
        /**
         * The constant MOD5_3_2.
         */
        public static final String MOD5_3_2             = "module 5.3.2";
        /**
         * The constant MOD5_3_3.
         */
        public static final String MOD5_3_3             = "module 5.3.3";
        /**
         * The constant MOD5_5_1.
         */
        public static final String MOD5_5_1             = "module 5.5.1";
        /**
         * The constant MOD5_5_2.
         */
        public static final String MOD5_5_2             = "module 5.5.2";
        /**
         * The constant MOD5_6_1.
         */
        public static final String MOD5_6_1             = "module 5.6.1";
        /**
         * The constant MOD5_6_2.
         */
        public static final String MOD5_6_2             = "module 5.6.2";
        /**
         * The constant MOD5_6_3.
         */
        public static final String MOD5_6_3             = "module 5.6.3";
        /**
         * The constant MOD5_6_4.
         */
        public static final String MOD5_6_4             = "module 5.6.4";
        /**
         * The constant MOD5_6_5.
         */
        public static final String MOD5_6_5             = "module 5.6.5";
        /**
         * The constant MOD5_7_1.
         */
        public static final String MOD5_7_1             = "module 5.7.1";
        /**
         * The constant MOD5_7_2.
         */
        public static final String MOD5_7_2             = "module 5.7.2";
        /**
         * The constant MOD5_7_3.
         */
        public static final String MOD5_7_3             = "module 5.7.3";
        /**
         * The constant MOD5_7_4.
         */
        public static final String MOD5_7_4             = "module 5.7.4";
        /**
         * The constant MOD5_8_1.
         */
        public static final String MOD5_8_1             = "module 5.8.1";
        /**
         * The constant MOD5_8_2.
         */
        public static final String MOD5_8_2             = "module 5.8.2";
        /**
         * The constant MOD5_8_3.
         */
        public static final String MOD5_8_3             = "module 5.8.3";
        /**
         * The constant MOD5_8_4.
         */
        public static final String MOD5_8_4             = "module 5.8.4";
        /**
         * The constant MOD5_9_1.
         */
        public static final String MOD5_9_1             = "module 5.9.1";
        /**
         * The constant MOD5_9_2.
         */
        public static final String MOD5_9_2             = "module 5.9.2";
        /**
         * The constant MOD5_9_3.
         */
        public static final String MOD5_9_3             = "module 5.9.3";
        /**
         * The constant MOD5_9_4.
         */
        public static final String MOD5_9_4             = "module 5.9.4";
        /**
         * The constant MOD5_10_1.
         */
        public static final String MOD5_10_1            = "module 5.10.1";
        /**
         * The constant MOD5_10_2.
         */
        public static final String MOD5_10_2            = "module 5.10.2";
        /**
         * The constant MOD5_10_3.
         */
        public static final String MOD5_10_3            = "module 5.10.3";
        /**
         * The constant MOD5_10_4.
         */
        public static final String MOD5_10_4            = "module 5.10.4";
        /**
         * The constant MOD5_11_1.
         */
        public static final String MOD5_11_1            = "module 5.11.1";
        /**
         * The constant MOD5_11_2.
         */
        public static final String MOD5_11_2            = "module 5.11.2";
        /**
         * The constant MOD5_11_3.
         */
        public static final String MOD5_11_3            = "module 5.11.3";
        /**
         * The constant MOD5_11_4.
         */
        public static final String MOD5_11_4            = "module 5.11.4";
        /**
         * The constant MOD5_12_1.
         */
        public static final String MOD5_12_1            = "module 5.12.1";
        /**
         * The constant MOD5_12_2.
         */
        public static final String MOD5_12_2            = "module 5.12.2";
        /**
         * The constant MOD5_12_3.
         */
        public static final String MOD5_12_3            = "module 5.12.3";
        /**
         * The constant MOD5_12_4.
         */
        public static final String MOD5_12_4            = "module 5.12.4";
        /**
         * The constant MOD_6.
         */
        public static final String MOD_6                = "module 6";
        /**
         * The constant MOD6_1.
         */
        public static final String MOD6_1               = "module 6.1";
        /**
         * The constant MOD6_2.
         */
        public static final String MOD6_2               = "module 6.2";
        /**
         * The constant MOD6_1_1.
         */
        public static final String MOD6_1_1             = "module 6.1.1";
        /**
         * The constant MOD6_1_2.
         */
        public static final String MOD6_1_2             = "module 6.1.2";
        /**
         * The constant MOD6_1_3.
         */
        public static final String MOD6_1_3             = "module 6.1.3";
        /**
         * The constant MOD6_1_4.
         */
        public static final String MOD6_1_4             = "module 6.1.4";
        /**
         * The constant MOD6_2_1.
         */
        public static final String MOD6_2_1             = "module 6.2.1";
        /**
         * The constant MOD6_2_2.
         */
        public static final String MOD6_2_2             = "module 6.2.2";
        /**
         * The constant MOD6_2_3.
         */
        public static final String MOD6_2_3             = "module 6.2.3";
        /**
         * The constant MOD6_2_4.
         */
        public static final String MOD6_2_4             = "module 6.2.4";
        /**
         * The constant MOD_7.
         */
        public static final String MOD_7                = "module 7";
        /**
         * The constant MOD7_1.
         */
        public static final String MOD7_1               = "module 7.1";
        /**
         * The constant MOD7_2.
         */
        public static final String MOD7_2               = "module 7.2";
        /**
         * The constant MOD7_3.
         */
        public static final String MOD7_3               = "module 7.3";
        /**
         * The constant MOD7_1_1.
         */
        public static final String MOD7_1_1             = "module 7.1.1";
        /**
         * The constant MOD7_3_1.
         */
        public static final String MOD7_3_1             = "module 7.3.1";
        /**
         * The constant SOURCE.APP.
         */
        public static final String APP = "APP";
        /**
         * The constant L2MOD1_1.
         */
//Module type for level 2
        public static final String L2MOD1_1             = "module 1.1";
        /**
         * The constant L2MOD1_1_1.
         */
        public static final String L2MOD1_1_1           = "module 1.1.1";
        /**
         * The constant L2MOD1_1_2.
         */
        public static final String L2MOD1_1_2           = "module 1.1.2";
        /**
         * The constant L2MOD1_3.
         */
        public static final String L2MOD1_3             = "module 1.3";
        /**
         * The constant L2MOD1_3_1.
         */
        public static final String L2MOD1_3_1           = "module 1.3.1";
        /**
         * The constant L2MOD1_3_2.
         */
        public static final String L2MOD1_3_2           = "module 1.3.2";
        /**
         * The constant L2MOD1_3_3.
         */
        public static final String L2MOD1_3_3           = "module 1.3.3";
        /**
         * The constant L2MOD1_4.
         */
        public static final String L2MOD1_4             = "module 1.4";
        /**
         * The constant L2MOD1_5.
         */
        public static final String L2MOD1_5             = "module 1.5";
        /**
         * The constant L2MOD1_5_1.
         */
        public static final String L2MOD1_5_1           = "module 1.5.1";
        /**
         * The constant L2MOD1_5_2.
         */
        public static final String L2MOD1_5_2           = "module 1.5.2";
        /**
         * The constant L2MOD1_5_3.
         */
        public static final String L2MOD1_5_3           = "module 1.5.3";
        /**
         * The constant L2MOD1_7.
         */
        public static final String L2MOD1_7             = "module 1.7";
        /**
         * The constant L2MOD1_7_1.
         */
        public static final String L2MOD1_7_1           = "module 1.7.1";
        /**
         * The constant L2MOD1_7_2.
         */
        public static final String L2MOD1_7_2           = "module 1.7.2";
        /**
         * The constant L2MOD1_7_3.
         */
        public static final String L2MOD1_7_3           = "module 1.7.3";
        /**
         * The constant L2MOD1_7_4.
         */
        public static final String L2MOD1_7_4           = "module 1.7.4";
        /**
         * The constant L2MOD1_7_5.
         */
        public static final String L2MOD1_7_5           = "module 1.7.5";
        /**
         * The constant L2MOD1_7_6.
         */
        public static final String L2MOD1_7_6           = "module 1.7.6";
        /**
         * The constant L2MOD1_7_7.
         */
        public static final String L2MOD1_7_7           = "module 1.7.7";
        /**
         * The constant L2MOD1_8.
         */
        public static final String L2MOD1_8             = "module 1.8";
        /**
         * The constant L2MOD1_8_1.
         */
        public static final String L2MOD1_8_1           = "module 1.8.1";
        /**
         * The constant L2MOD1_8_2.
         */
        public static final String L2MOD1_8_2           = "module 1.8.2";
        /**
         * The constant L2MOD1_8_3.
         */
        public static final String L2MOD1_8_3           = "module 1.8.3";
        /**
         * The constant L2MOD1_8_4.
         */
        public static final String L2MOD1_8_4           = "module 1.8.4";
        /**
         * The constant L2MOD1_8_5.
         */
        public static final String L2MOD1_8_5           = "module 1.8.5";
        /**
         * The constant L2MOD1_8_6.
         */
        public static final String L2MOD1_8_6           = "module 1.8.6";
        /**
         * The constant L2MOD1_8_7.
         */
        public static final String L2MOD1_8_7           = "module 1.8.7";
        /**
         * The constant L2MOD1_9.
         */
        public static final String L2MOD1_9             = "module 1.9";
        /**
         * The constant L2MOD1_9_1.
         */
        public static final String L2MOD1_9_1           = "module 1.9.1";
        /**
         * The constant L2MOD1_9_2.
         */
        public static final String L2MOD1_9_2           = "module 1.9.2";
        /**
         * The constant L2MOD1_9_3.
         */
        public static final String L2MOD1_9_3           = "module 1.9.3";
        /**
         * The constant L2MOD1_9_4.
         */
        public static final String L2MOD1_9_4           = "module 1.9.4";
        /**
         * The constant L2MOD1_9_5.
         */
        public static final String L2MOD1_9_5           = "module 1.9.5";
        /**
         * The constant L2MOD1_9_6.
         */
        public static final String L2MOD1_9_6           = "module 1.9.6";
        /**
         * The constant L2MOD1_9_7.
         */
        public static final String L2MOD1_9_7           = "module 1.9.7";
        /**
         * The constant L2MOD1_9_8.
         */
        public static final String L2MOD1_9_8           = "module 1.9.8";
        /**
         * The constant L2MOD1_10.
         */
        public static final String L2MOD1_10            = "module 1.10";
        /**
         * The constant L2MOD1_10_1.
         */
        public static final String L2MOD1_10_1          = "module 1.10.1";
        /**
         * The constant L2MOD1_10_2.
         */
        public static final String L2MOD1_10_2          = "module 1.10.2";
        /**
         * The constant L2MOD1_10_3.
         */
        public static final String L2MOD1_10_3          = "module 1.10.3";
        /**
         * The constant L2MOD1_11.
         */
        public static final String L2MOD1_11            = "module 1.11";
        /**
         * The constant L2MOD1_13.
         */
        public static final String L2MOD1_13            = "module 1.13";
        /**
         * The constant L2MOD2_1_1.
         */
        public static final String L2MOD2_1_1           = "module 2.1.1";
        /**
         * The constant L2MOD2_1_2.
         */
        public static final String L2MOD2_1_2           = "module 2.1.2";
        /**
         * The constant L2MOD2_2.
         */
        public static final String L2MOD2_2             = "module 2.2";
        /**
         * The constant L2MOD2_2_1.
         */
        public static final String L2MOD2_2_1           = "module 2.2.1";
        /**
         * The constant L2MOD2_2_2.
         */
        public static final String L2MOD2_2_2           = "module 2.2.2";
        /**
         * The constant L2MOD2_3.
         */
        public static final String L2MOD2_3             = "module 2.3";
        /**
         * The constant L2MOD2_3_1.
         */
        public static final String L2MOD2_3_1           = "module 2.3.1";
        /**
         * The constant L2MOD2_3_2.
         */
        public static final String L2MOD2_3_2           = "module 2.3.2";
        /**
         * The constant L2MOD2_4_0.
         */
        public static final String L2MOD2_4_0           = "module 2.4.0";

        /**
         * The constant MOD_1COMPLETESTATUS.
         */
        public static final String MOD_1COMPLETESTATUS = "M1COMPSTATUS";
        /**
         * The constant MOD_2COMPLETESTATUS.
         */
        public static final String MOD_2COMPLETESTATUS = "M2COMPSTATUS";

        /**
         * The constant MOD_3COMPLETESTATUS.
         */
        public static final String MOD_3COMPLETESTATUS = "M3COMPSTATUS";

        /**
         * The constant MOD_4COMPLETESTATUS.
         */
        public static final String MOD_4COMPLETESTATUS = "M4COMPSTATUS";

        /**
         * The constant MOD_5COMPLETESTATUS.
         */
        public static final String MOD_5COMPLETESTATUS = "M5COMPSTATUS";

        /**
         * The constant MOD_0COMPLETESTATUS.
         */
        public static final String MOD_0COMPLETESTATUS = "M0COMPSTATUS";

        /**
         * The constant MOD_7COMPLETESTATUS.
         */
        public static final String MOD_7COMPLETESTATUS = "M7COMPSTATUS";

    }
}
