/*
 * Collects the app's fixed values as public static final fields, grouped into nested holder
 * classes: storage path fragments and their absolute forms, file extensions, an int request code,
 * a database name, layout tags, settings and notification keys, section labels, and server base
 * URLs. Fields set from a plain literal are compile-time constants, which javac copies into every
 * class that reads them, so a changed value reaches a reader only after that reader is recompiled.
 * The fields ending in _ENV are different. They are computed once, when Constants is first
 * initialized, by putting the external storage root in front of a relative path. The nested
 * classes hold only constants and are reached as Constants.Config, Constants.SOURCE and the three
 * ENVIRONMENT classes.
 */
package com.welrevia.application;

import android.os.Environment;

/**
 * Has no instance state and no methods, so nothing here has to be created, and nothing has to be
 * called in any order.
 */
public class Constants {
    /**
     * Relative path fragments start with a slash and have no trailing slash. They are appended
     * directly to a root directory string, and a file name needs one more slash after them. For
     * example, CPD joined to a root R gives R/CPD, which is exactly how CPD_ENV below is built.
     */
    public static final String CPD = "/CPD";
    /**
     * The leading dot in this segment follows the Unix convention for hidden entries. Listings
     * that skip dot names therefore do not show this directory or anything under it. Every path
     * constant below that begins with /.MAACPD lives inside it.
     */
    public static final String MAACPD = "/.MAACPD";
    /**
     * Sits directly under /.MAACPD. It is a different directory from MAACPD1_MODULE3, which sits
     * under /.MAACPD/Level1. The two names differ only by the digit 1, so using the wrong one
     * reads or writes a different folder.
     */
    public static final String MAACPD_MODULE3 = "/.MAACPD/Module3";
    /**
     * Like MAACPD_MODULE3, this path has no Level segment, so it is not the same directory as
     * MAACPD1_MODULE5. Neither has an _ENV form in this class, so an absolute path has to be built
     * by putting the storage root in front, the way the _ENV fields do.
     */
    public static final String MAACPD_MODULE5 = "/.MAACPD/Module5";
    /**
     * Parent of MAACPDLEVELTWOMODULEONE. On a device where neither exists yet, the child can only
     * be created together with its parents: File.mkdirs does that, while File.mkdir returns false
     * when a parent is absent.
     */
    public static final String MAACPDLEVELTWO = "/.MAACPD/Level2";
    public static final String MAACPDLEVELTWOMODULEONE = "/.MAACPD/Level2/Module1";
    /**
     * The Level1 group covers Modules 1, 2, 3, 4, 5 and 7. Each of these has a matching _ENV field
     * further down that holds the same path with the storage root in front.
     */
    public static final String MAACPD1_MODULE1 = "/.MAACPD/Level1/Module1";
    public static final String MAACPD1_MODULE2 = "/.MAACPD/Level1/Module2";
    public static final String MAACPD1_MODULE3 = "/.MAACPD/Level1/Module3";
    public static final String MAACPD1_MODULE4 = "/.MAACPD/Level1/Module4";
    public static final String MAACPD1_MODULE5 = "/.MAACPD/Level1/Module5";
    public static final String MAACPD1_MODULE7 = "/.MAACPD/Level1/Module7";
    /**
     * Extensions include their leading dot, so they are joined to a base name without adding one.
     * A base name cert plus PDFEXT gives cert.pdf, whereas adding another dot would give
     * cert..pdf.
     */
    public static final String JPGEXT = ".jpg";
    public static final String PDFEXT = ".pdf";
    /**
     * Has the same value, 100, as Config.NOTIFICATION_ID. Nothing in this class ties the two
     * together, so changing either one leaves the other as it is.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;
    /**
     * This value comes from a method call, unlike the literal fields above, so it is not a
     * compile-time constant and javac does not copy it into readers. The first read from another
     * class runs the static initializer of Constants, which asks Environment for the storage root
     * once. The string is then kept for the life of the process. For a root R the value is R/CPD.
     */
    public static final String CPD_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + CPD;
    /**
     * Built the same way from MAACPD1_MODULE1, so for a root R the value is
     * R/.MAACPD/Level1/Module1. The next five fields repeat this pattern for Modules 2, 3, 4, 5
     * and 7 of Level1.
     */
    public static final String MAACPD1_MODULE1_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE1;
    public static final String MAACPD1_MODULE2_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE2;
    public static final String MAACPD1_MODULE3_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE3;
    public static final String MAACPD1_MODULE4_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE4;
    public static final String MAACPD1_MODULE5_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE5;
    public static final String MAACPD1_MODULE7_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD1_MODULE7;
    /**
     * Unlike the other _ENV fields, this one names no subdirectory and ends in a slash. A file
     * name appended directly therefore lands in the storage root itself: for a root R, adding
     * file.pdf gives R/file.pdf.
     */
    public static final String MAACPD_CERTIFICATE_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String SQLITE_DB_NM = "cpdsqliteDB";
    /**
     * The ordinal word in each field name does not appear in its value. A received tag such as
     * opt4 is therefore matched against these fields by exact, case-sensitive string equality.
     * Opt4, or opt4 with a trailing space, matches none of them.
     */
    public static final String LAYOUT_TYPE_ONE = "opt4";
    /**
     * Contains LAYOUT_TYPE_ONE as a substring, and so do img1_opt4 and img1_opt4_2. A contains
     * check for opt4 is therefore true for four of the seven tags, and an endsWith check is true
     * for three, every one except img1_opt4_2.
     */
    public static final String LAYOUT_TYPE_TWO = "v_opt4";
    /**
     * img8 and opt8 share the digit but have different prefixes, so a check on the number alone
     * cannot tell LAYOUT_TYPE_THREE from LAYOUT_TYPE_FOUR.
     */
    public static final String LAYOUT_TYPE_THREE = "img8";
    public static final String LAYOUT_TYPE_FOUR = "opt8";
    public static final String LAYOUT_TYPE_FIVE = "img5";
    /**
     * LAYOUT_TYPE_SEVEN is this value followed by _2, so startsWith(LAYOUT_TYPE_SIX) is true for
     * both img1_opt4 and img1_opt4_2. Only equals, or testing SEVEN before SIX, keeps the two
     * apart.
     */
    public static final String LAYOUT_TYPE_SIX = "img1_opt4";
    public static final String LAYOUT_TYPE_SEVEN = "img1_opt4_2";
    public static final int APTITUDE_TIME = 1;


    /**
     * Declared without static, so this is an inner class, and creating an instance of it would
     * need an enclosing Constants object. Its members are constant variables, which an inner class
     * is allowed to declare. They are read as Constants.Config.NAME without any instance.
     */
    public class Config {
        /**
         * Holds the same text as the CPD path segment, minus the slash. The two are separate
         * fields, so renaming the directory does not change this value, and changing this value
         * does not rename the directory.
         */
        public static final String CPD_SETTINGS = "CPD";
        /**
         * If both this and CPD_SETTINGS are used as Android SharedPreferences names, each names
         * its own store. A value saved under one name is then not read back under the other.
         */
        public static final String SHARED_PREF = "ah_firebase";
        public static final String TOPIC_GENERAL_LEVEL_1 = "generallevelone";
        /**
         * REGISTRATION_COMPLETE and PUSH_NOTIFICATION are plain string keys. A sender and a
         * receiver match only when both use the same field, because a one-character difference
         * gives a different key.
         */
        public static final String REGISTRATION_COMPLETE = "registrationComplete";
        public static final String PUSH_NOTIFICATION = "pushNotification";
        /**
         * The two ids differ by one. Android's NotificationManager replaces an earlier
         * notification when notify is called again with the same id and tag. If these are posted
         * that way, a plain notification and a big-image one can show side by side, while repeated
         * posts with one id update a single entry.
         */
        public static final int NOTIFICATION_ID = 100;
        public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    }

    /**
     * Another non-static nested class used only to group constants. Every value here is a label
     * made of lowercase module, a space and a dotted number, except APP and the status keys.
     */
    public class SOURCE {

        /**
         * This value lacks the module prefix, like the status keys further down. A startsWith test
         * on that prefix is therefore false for it and true for every other label in this class.
         */
        public static final String APP = "APP";
        /**
         * Dotted numbers are stored as text, so they sort by character, not by number. Sorted as
         * strings, module 0.3.3 correctly comes before module 0.4, but module 1.10 comes before
         * module 1.2 because the character 1 sorts before 2.
         */
        public static final String MOD0_1 = "module 0.1";
        public static final String MOD0_2 = "module 0.2";
        public static final String MOD0_3 = "module 0.3";
        public static final String MOD0_3_1 = "module 0.3.1";
        public static final String MOD0_3_2 = "module 0.3.2";
        public static final String MOD0_3_3 = "module 0.3.3";

        public static final String MOD0_4 = "module 0.4";
        public static final String MOD0_4_1 = "module 0.4.1";
        public static final String MOD0_4_2 = "module 0.4.2";
        public static final String MOD0_4_3 = "module 0.4.3";


        /**
         * Each of these labels is a prefix of every section label of the same module, so
         * startsWith(MOD_1) is true for module 1.4.2. No label uses a two-digit module number, so
         * such a test never catches a label from another module.
         */
        public static final String MOD_0 = "module 0";
        public static final String MOD_1 = "module 1";
        public static final String MOD_2 = "module 2";
        public static final String MOD_3 = "module 3";
        public static final String MOD_4 = "module 4";
        public static final String MOD_5 = "module 5";
        public static final String MOD_6 = "module 6";
        public static final String MOD_7 = "module 7";

        /**
         * Status keys follow the pattern M, then the module digit, then COMPSTATUS, and exist for
         * modules 0 to 5 and 7. A key built in code as "M" + n + "COMPSTATUS" equals the field for
         * each of those values of n.
         */
        public static final String MOD_0COMPLETESTATUS = "M0COMPSTATUS";
        public static final String MOD_1COMPLETESTATUS = "M1COMPSTATUS";
        public static final String MOD_2COMPLETESTATUS = "M2COMPSTATUS";
        public static final String MOD_3COMPLETESTATUS = "M3COMPSTATUS";
        public static final String MOD_4COMPLETESTATUS = "M4COMPSTATUS";
        public static final String MOD_5COMPLETESTATUS = "M5COMPSTATUS";
        public static final String MOD_7COMPLETESTATUS = "M7COMPSTATUS";


        //Module 1

        public static final String MOD1_1 = "module 1.1";
        public static final String MOD1_1_1 = "module 1.1.1";
        public static final String MOD1_1_2 = "module 1.1.2";
        public static final String MOD1_1_2_1 = "module 1.1.2.1";
        public static final String MOD1_1_2_2 = "module 1.1.2.2";
        public static final String MOD1_2 = "module 1.2";
        public static final String MOD1_2_1 = "module 1.2.1";
        public static final String MOD1_2_2 = "module 1.2.2";
        public static final String MOD1_2_3 = "module 1.2.3";
        public static final String MOD1_2_4 = "module 1.2.4";
        public static final String MOD1_2_5 = "module 1.2.5";
        public static final String MOD1_3 = "module 1.3";
        public static final String MOD1_3_1 = "module 1.3.1";

        public static final String MOD1_4 = "module 1.4";
        public static final String MOD1_4_1 = "module 1.4.1";
        public static final String MOD1_4_1_1 = "module 1.4.1.1";
        public static final String MOD1_4_1_2 = "module 1.4.1.2";
        public static final String MOD1_4_1_3 = "module 1.4.1.3";
        public static final String MOD1_4_2 = "module 1.4.2";
        public static final String MOD1_4_2_1 = "module 1.4.2.1";
        public static final String MOD1_4_2_2 = "module 1.4.2.2";
        public static final String MOD1_4_3 = "module 1.4.3";
        public static final String MOD1_4_4 = "module 1.4.4";
        public static final String MOD1_4_5 = "module 1.4.5";
        public static final String MOD1_4_6 = "module 1.4.6";
        public static final String MOD1_4_7 = "module 1.4.7";
        public static final String MOD1_4_8 = "module 1.4.8";
        public static final String MOD1_4_9 = "module 1.4.9";
        /**
         * module 1.4.1 is a prefix of this label, of module 1.4.11 and module 1.4.12, and of the
         * 1.4.1.x labels. The two-digit case described at MOD1_1_1 therefore applies inside
         * sections too.
         */
        public static final String MOD1_4_10 = "module 1.4.10";
        public static final String MOD1_4_11 = "module 1.4.11";
        public static final String MOD1_4_12 = "module 1.4.12";

        public static final String MOD1_5 = "module 1.5";
        public static final String MOD1_5_1 = "module 1.5.1";
        public static final String MOD1_5_2 = "module 1.5.2";
        public static final String MOD1_5_2_1 = "module 1.5.2.1";
        public static final String MOD1_5_2_2 = "module 1.5.2.2";
        public static final String MOD1_5_3 = "module 1.5.3";
        public static final String MOD1_5_4 = "module 1.5.4";
        public static final String MOD1_5_5 = "module 1.5.5";
        public static final String MOD1_5_6 = "module 1.5.6";
        public static final String MOD1_5_7 = "module 1.5.7";
        public static final String MOD1_5_8 = "module 1.5.8";
        public static final String MOD1_5_9 = "module 1.5.9";
        public static final String MOD1_5_10 = "module 1.5.10";
        public static final String MOD1_5_11 = "module 1.5.11";
        public static final String MOD1_5_12 = "module 1.5.12";

        public static final String MOD1_6 = "module 1.6";
        public static final String MOD1_6_1 = "module 1.6.1";
        public static final String MOD1_6_2 = "module 1.6.2";
        public static final String MOD1_6_3 = "module 1.6.3";
        public static final String MOD1_6_4 = "module 1.6.4";
        public static final String MOD1_6_5 = "module 1.6.5";
        public static final String MOD1_6_6 = "module 1.6.6";
        public static final String MOD1_6_7 = "module 1.6.7";

        public static final String MOD1_7 = "module 1.7";
        public static final String MOD1_8 = "module 1.8";
        public static final String MOD1_8_1 = "module 1.8.1";
        public static final String MOD1_8_2 = "module 1.8.2";
        public static final String MOD1_8_3 = "module 1.8.3";
        public static final String MOD1_8_4 = "module 1.8.4";
        public static final String MOD1_8_5 = "module 1.8.5";
        public static final String MOD1_8_6 = "module 1.8.6";
        public static final String MOD1_8_7 = "module 1.8.7";

        public static final String MOD1_9 = "module 1.9";
        public static final String MOD1_9_1 = "module 1.9.1";
        /**
         * Holds the same text as L2MOD1_9_8 in the Level 2 group further down; the note at
         * L2MOD1_1 explains what shared values mean for comparisons.
         */
        public static final String MOD1_9_8 = "module 1.9.8";
        public static final String MOD1_10 = "module 1.10";
        public static final String MOD1_11 = "module 1.11";
        public static final String MOD1_11_1 = "module 1.11.1";
        public static final String MOD1_11_2 = "module 1.11.2";
        public static final String MOD1_11_3 = "module 1.11.3";
        public static final String MOD1_11_4 = "module 1.11.4";
        public static final String MOD1_11_5 = "module 1.11.5";

        public static final String MOD1_12 = "module 1.12";
        public static final String MOD1_14 = "module 1.14";
        //Module 2

        public static final String MOD2_1 = "module 2.1";
        public static final String MOD2_1_1 = "module 2.1.1";
        public static final String MOD2_1_2 = "module 2.1.2";
        public static final String MOD2_1_3 = "module 2.1.3";
        public static final String MOD2_1_4 = "module 2.1.4";
        public static final String MOD2_1_5 = "module 2.1.5";
        public static final String MOD2_1_6 = "module 2.1.6";
        public static final String MOD2_2 = "module 2.2";
        public static final String MOD2_3 = "module 2.3";
        public static final String MOD2_4 = "module 2.4";
        /**
         * Differs from MOD2_4 only by the trailing .0. As strings the two are not equal, although
         * MOD2_4 is a prefix of this one and so matches it in a startsWith test.
         */
        public static final String MOD2_4_0 = "module 2.4.0";
        public static final String MOD2_4_1 = "module 2.4.1";
        public static final String MOD2_4_2 = "module 2.4.2";
        public static final String MOD2_4_3 = "module 2.4.3";
        public static final String MOD2_4_4 = "module 2.4.4";
        public static final String MOD2_4_5 = "module 2.4.5";
        public static final String MOD2_4_6 = "module 2.4.6";
        public static final String MOD2_4_7 = "module 2.4.7";
        public static final String MOD2_4_8 = "module 2.4.8";
        public static final String MOD2_4_9 = "module 2.4.9";
        public static final String MOD2_4_10 = "module 2.4.10";
        public static final String MOD2_4_10_1 = "module 2.4.10.1";
        public static final String MOD2_4_10_2 = "module 2.4.10.2";
        /**
         * The sub-section labels of 2.4.2 onward are declared after MOD2_4_10_2 rather than beside
         * their parents. Declaration order has no effect on any value, so a label is found by its
         * name, not by where it sits.
         */
        public static final String MOD2_4_2_1 = "module 2.4.2.1";
        public static final String MOD2_4_2_2 = "module 2.4.2.2";
        public static final String MOD2_4_2_3 = "module 2.4.2.3";
        public static final String MOD2_4_3_1 = "module 2.4.3.1";
        public static final String MOD2_4_3_2 = "module 2.4.3.2";
        public static final String MOD2_4_3_3 = "module 2.4.3.3";
        public static final String MOD2_4_3_4 = "module 2.4.3.4";
        public static final String MOD2_4_3_5 = "module 2.4.3.5";
        public static final String MOD2_4_4_1 = "module 2.4.4.1";
        public static final String MOD2_4_4_2 = "module 2.4.4.2";
        public static final String MOD2_4_4_3 = "module 2.4.4.3";
        public static final String MOD2_4_5_1 = "module 2.4.5.1";
        public static final String MOD2_4_5_2 = "module 2.4.5.2";
        public static final String MOD2_4_5_3 = "module 2.4.5.3";
        public static final String MOD2_4_5_4 = "module 2.4.5.4";
        public static final String MOD2_4_5_5 = "module 2.4.5.5";
        public static final String MOD2_4_6_1 = "module 2.4.6.1";
        public static final String MOD2_4_6_2 = "module 2.4.6.2";
        public static final String MOD2_4_6_3 = "module 2.4.6.3";
        public static final String MOD2_4_8_1 = "module 2.4.8.1";
        public static final String MOD2_4_8_2 = "module 2.4.8.2";
        public static final String MOD2_4_8_3 = "module 2.4.8.3";
        public static final String MOD2_4_8_4 = "module 2.4.8.4";
        public static final String MOD2_5 = "module 2.5";
        public static final String MOD2_5_1 = "module 2.5.1";
        public static final String MOD2_5_2 = "module 2.5.2";
        public static final String MOD2_5_3 = "module 2.5.3";
        public static final String MOD2_6 = "module 2.6";
        public static final String MOD2_6_1 = "module 2.6.1";
        public static final String MOD2_6_2 = "module 2.6.2";
        public static final String MOD2_7 = "module 2.7";
        public static final String MOD2_7_1 = "module 2.7.1";
        public static final String MOD2_7_2 = "module 2.7.2";
        public static final String MOD2_7_3 = "module 2.7.3";
        public static final String MOD2_8 = "module 2.8";
        public static final String MOD2_8_1 = "module 2.8.1";
        public static final String MOD2_8_2 = "module 2.8.2";
        public static final String MOD2_8_3 = "module 2.8.3";
        public static final String MOD2_9 = "module 2.9";
        public static final String MOD2_9_1 = "module 2.9.1";
        public static final String MOD2_9_2 = "module 2.9.2";
        public static final String MOD2_9_3 = "module 2.9.3";
        public static final String MOD2_9_4 = "module 2.9.4";
        public static final String MOD2_9_5 = "module 2.9.5";
        public static final String MOD2_9_6 = "module 2.9.6";
        public static final String MOD2_9_7 = "module 2.9.7";
        public static final String MOD2_10 = "module 2.10";
        public static final String MOD2_10_1 = "module 2.10.1";
        public static final String MOD2_10_2 = "module 2.10.2";
        public static final String MOD2_10_3 = "module 2.10.3";
        public static final String MOD2_11 = "module 2.11";
        public static final String MOD2_11_1 = "module 2.11.1";
        public static final String MOD2_11_2 = "module 2.11.2";
        public static final String MOD2_11_3 = "module 2.11.3";
        public static final String MOD2_11_4 = "module 2.11.4";
        public static final String MOD2_11_5 = "module 2.11.5";
        public static final String MOD2_12 = "module 2.12";
        public static final String MOD2_12_1 = "module 2.12.1";
        public static final String MOD2_12_2 = "module 2.12.2";
        public static final String MOD2_12_3 = "module 2.12.3";
        public static final String MOD2_12_4 = "module 2.12.4";
        public static final String MOD2_12_5 = "module 2.12.5";
        public static final String MOD2_12_6 = "module 2.12.6";
        public static final String MOD2_12_7 = "module 2.12.7";
        public static final String MOD2_13 = "module 2.13";
        public static final String MOD2_13_1 = "module 2.13.1";
        public static final String MOD2_13_2 = "module 2.13.2";
        public static final String MOD2_13_2_1 = "module 2.13.2.1";
        public static final String MOD2_13_2_2 = "module 2.13.2.2";
        public static final String MOD2_13_3 = "module 2.13.3";
        public static final String MOD2_14 = "module 2.14";
        public static final String MOD2_14_1 = "module 2.14.1";
        public static final String MOD2_14_2 = "module 2.14.2";
        public static final String MOD2_14_3 = "module 2.14.3";
        public static final String MOD2_14_4 = "module 2.14.4";
        public static final String MOD2_14_5 = "module 2.14.5";
        public static final String MOD2_15 = "module 2.15";
        public static final String MOD2_15_1 = "module 2.15.1";
        public static final String MOD2_15_2 = "module 2.15.2";
        public static final String MOD2_15_3 = "module 2.15.3";
        public static final String MOD2_15_4 = "module 2.15.4";
        public static final String MOD2_15_5 = "module 2.15.5";
        public static final String MOD2_15_6 = "module 2.15.6";
        public static final String MOD2_16 = "module 2.16";
        public static final String MOD2_17 = "module 2.17";
        public static final String MOD2_17_1 = "module 2.17.1";
        public static final String MOD2_17_2 = "module 2.17.2";
        public static final String MOD2_18 = "module 2.18";
        public static final String MOD2_19_1 = "module 2.19.1";
        public static final String MOD2_19_2 = "module 2.19.2";
        public static final String MOD2_19_3 = "module 2.19.3";
        public static final String MOD2_19_4 = "module 2.19.4";
        public static final String MOD2_19_5 = "module 2.19.5";
        public static final String MOD2_19_6 = "module 2.19.6";
        public static final String MOD2_20 = "module 2.20";
        //Module 3

        public static final String MOD3_1 = "module 3.1";
        public static final String MOD3_1_1 = "module 3.1.1";
        public static final String MOD3_1_2 = "module 3.1.2";
        public static final String MOD3_1_2_1 = "module 3.1.2.1";
        public static final String MOD3_1_2_2 = "module 3.1.2.2";
        public static final String MOD3_1_2_3 = "module 3.1.2.3";
        public static final String MOD3_1_2_4 = "module 3.1.2.4";
        public static final String MOD3_1_2_5 = "module 3.1.2.5";
        public static final String MOD3_2 = "module 3.2";
        public static final String MOD3_2_1 = "module 3.2.1";
        public static final String MOD3_2_2 = "module 3.2.2";
        public static final String MOD3_2_3 = "module 3.2.3";
        public static final String MOD3_3 = "module 3.3";
        public static final String MOD3_3_1 = "module 3.3.1";
        public static final String MOD3_3_2 = "module 3.3.2";
        public static final String MOD3_3_3 = "module 3.3.3";
        public static final String MOD3_3_4 = "module 3.3.4";
        public static final String MOD3_4 = "module 3.4";
        public static final String MOD3_4_1 = "module 3.4.1";
        public static final String MOD3_4_2 = "module 3.4.2";
        public static final String MOD3_4_3 = "module 3.4.3";
        public static final String MOD3_4_4 = "module 3.4.4";
        public static final String MOD3_4_5 = "module 3.4.5";
        public static final String MOD3_4_6 = "module 3.4.6";
        public static final String MOD3_4_7 = "module 3.4.7";
        public static final String MOD3_4_8 = "module 3.4.8";
        public static final String MOD3_4_9 = "module 3.4.9";
        public static final String MOD3_4_10 = "module 3.4.10";
        public static final String MOD3_5 = "module 3.5";
        public static final String MOD3_5_1 = "module 3.5.1";
        public static final String MOD3_5_2 = "module 3.5.2";
        public static final String MOD3_6 = "module 3.6";
        public static final String MOD3_6_1 = "module 3.6.1";
        public static final String MOD3_6_2 = "module 3.6.2";
        public static final String MOD3_6_3 = "module 3.6.3";
        public static final String MOD3_7 = "module 3.7";
        public static final String MOD3_8 = "module 3.8";
        public static final String MOD3_8_1 = "module 3.8.1";
        public static final String MOD3_8_1_1 = "module 3.8.1.1";
        public static final String MOD3_8_1_2 = "module 3.8.1.2";
        public static final String MOD3_8_1_3 = "module 3.8.1.3";
        public static final String MOD3_8_2 = "module 3.8.2";
        public static final String MOD3_8_2_1 = "module 3.8.2.1";
        public static final String MOD3_8_2_2 = "module 3.8.2.2";
        public static final String MOD3_8_2_3 = "module 3.8.2.3";
        public static final String MOD3_8_3 = "module 3.8.3";
        public static final String MOD3_9 = "module 3.9";
        /**
         * module 3.1 is a prefix of this label and of module 3.11 through module 3.18. This is the
         * same two-digit case described for module 1.1.
         */
        public static final String MOD3_10 = "module 3.10";
        public static final String MOD3_10_1 = "module 3.10.1";
        public static final String MOD3_10_1_1 = "module 3.10.1.1";
        public static final String MOD3_10_1_2 = "module 3.10.1.2";
        public static final String MOD3_10_1_3 = "module 3.10.1.3";
        public static final String MOD3_10_2 = "module 3.10.2";
        public static final String MOD3_10_2_1 = "module 3.10.2.1";
        public static final String MOD3_10_2_2 = "module 3.10.2.2";
        public static final String MOD3_10_2_3 = "module 3.10.2.3";
        public static final String MOD3_10_3 = "module 3.10.3";
        public static final String MOD3_11 = "module 3.11";
        public static final String MOD3_12 = "module 3.12";
        public static final String MOD3_12_1 = "module 3.12.1";
        public static final String MOD3_12_2 = "module 3.12.2";
        public static final String MOD3_12_3 = "module 3.12.3";
        public static final String MOD3_13 = "module 3.13";
        public static final String MOD3_13_1 = "module 3.13.1";
        public static final String MOD3_13_2 = "module 3.13.2";
        public static final String MOD3_13_3 = "module 3.13.3";
        public static final String MOD3_14 = "module 3.14";
        public static final String MOD3_15 = "module 3.15";
        public static final String MOD3_16 = "module 3.16";
        public static final String MOD3_16_1 = "module 3.16.1";
        public static final String MOD3_16_2 = "module 3.16.2";
        public static final String MOD3_16_3 = "module 3.16.3";
        public static final String MOD3_16_4 = "module 3.16.4";
        public static final String MOD3_16_4_1 = "module 3.16.4.1";
        public static final String MOD3_16_4_2 = "module 3.16.4.2";
        public static final String MOD3_16_4_3 = "module 3.16.4.3";
        public static final String MOD3_16_5 = "module 3.16.5";
        public static final String MOD3_16_6 = "module 3.16.6";
        public static final String MOD3_17 = "module 3.17";
        public static final String MOD3_18 = "module 3.18";
        //Module 4

        public static final String MOD4_1 = "module 4.1";
        public static final String MOD4_1_1 = "module 4.1.1";
        public static final String MOD4_1_2 = "module 4.1.2";
        public static final String MOD4_2 = "module 4.2";
        public static final String MOD4_2_1 = "module 4.2.1";
        public static final String MOD4_2_2 = "module 4.2.2";
        public static final String MOD4_2_2_1 = "module 4.2.2.1";
        public static final String MOD4_2_2_2 = "module 4.2.2.2";
        public static final String MOD4_2_2_3 = "module 4.2.2.3";
        public static final String MOD4_2_3 = "module 4.2.3";
        public static final String MOD4_3 = "module 4.3";
        public static final String MOD4_3_1 = "module 4.3.1";
        public static final String MOD4_3_2 = "module 4.3.2";
        public static final String MOD4_3_3 = "module 4.3.3";
        public static final String MOD4_4 = "module 4.4";
        public static final String MOD4_4_1 = "module 4.4.1";
        public static final String MOD4_4_2 = "module 4.4.2";
        public static final String MOD4_4_3 = "module 4.4.3";
        public static final String MOD4_5 = "module 4.5";
        public static final String MOD4_5_1 = "module 4.5.1";
        public static final String MOD4_5_2 = "module 4.5.2";
        public static final String MOD4_5_3 = "module 4.5.3";
        public static final String MOD4_6 = "module 4.6";
        public static final String MOD4_6_1 = "module 4.6.1";
        public static final String MOD4_6_2 = "module 4.6.2";
        public static final String MOD4_6_2_1 = "module 4.6.2.1";
        public static final String MOD4_6_2_2 = "module 4.6.2.2";
        public static final String MOD4_6_2_3 = "module 4.6.2.3";
        public static final String MOD4_6_3 = "module 4.6.3";
        public static final String MOD4_6_4 = "module 4.6.4";
        public static final String MOD4_7 = "module 4.7";
        public static final String MOD4_8 = "module 4.8";
        public static final String MOD4_8_1 = "module 4.8.1";
        public static final String MOD4_8_1_1 = "module 4.8.1.1";
        public static final String MOD4_8_1_2 = "module 4.8.1.2";
        public static final String MOD4_8_1_3 = "module 4.8.1.3";
        public static final String MOD4_8_2 = "module 4.8.2";

        public static final String MOD4_9 = "module 4.9";
        public static final String MOD4_9_1 = "module 4.9.1";
        public static final String MOD4_9_2 = "module 4.9.2";
        public static final String MOD4_9_3 = "module 4.9.3";

        public static final String MOD4_10 = "module 4.10";
        public static final String MOD4_10_1 = "module 4.10.1";
        public static final String MOD4_10_2 = "module 4.10.2";
        public static final String MOD4_10_3 = "module 4.10.3";
        public static final String MOD4_11 = "module 4.11";
        public static final String MOD4_12 = "module 4.12";
        public static final String MOD4_12_1 = "module 4.12.1";
        public static final String MOD4_12_2 = "module 4.12.2";
        public static final String MOD4_12_3 = "module 4.12.3";
        public static final String MOD4_13 = "module 4.13";
        public static final String MOD4_13_1 = "module 4.13.1";
        public static final String MOD4_13_2 = "module 4.13.2";
        public static final String MOD4_13_3 = "module 4.13.3";
        public static final String MOD4_13_4 = "module 4.13.4";
        public static final String MOD4_13_4_1 = "module 4.13.4.1";
        public static final String MOD4_13_4_2 = "module 4.13.4.2";
        public static final String MOD4_13_4_3 = "module 4.13.4.3";
        public static final String MOD4_13_5 = "module 4.13.5";
        public static final String MOD4_13_6 = "module 4.13.6";
        public static final String MOD4_14 = "module 4.14";
        public static final String MOD4_14_1 = "module 4.14.1";
        public static final String MOD4_14_2 = "module 4.14.2";
        public static final String MOD4_15 = "module 4.15";
        //Module 5

        public static final String MOD5_1 = "module 5.1";
        public static final String MOD5_1_1 = "module 5.1.1";
        public static final String MOD5_1_2 = "module 5.1.2";
        public static final String MOD5_2 = "module 5.2";
        public static final String MOD5_2_1 = "module 5.2.1";
        public static final String MOD5_2_2 = "module 5.2.2";
        public static final String MOD5_2_3 = "module 5.2.3";
        public static final String MOD5_3 = "module 5.3";
        public static final String MOD5_3_1 = "module 5.3.1";
        public static final String MOD5_3_2 = "module 5.3.2";
        public static final String MOD5_3_3 = "module 5.3.3";
        public static final String MOD5_4 = "module 5.4";
        public static final String MOD5_5 = "module 5.5";
        public static final String MOD5_5_1 = "module 5.5.1";
        public static final String MOD5_5_2 = "module 5.5.2";
        public static final String MOD5_6 = "module 5.6";
        public static final String MOD5_6_1 = "module 5.6.1";
        public static final String MOD5_6_2 = "module 5.6.2";
        public static final String MOD5_6_3 = "module 5.6.3";
        public static final String MOD5_6_4 = "module 5.6.4";
        public static final String MOD5_6_5 = "module 5.6.5";
        public static final String MOD5_7 = "module 5.7";
        public static final String MOD5_7_1 = "module 5.7.1";
        public static final String MOD5_7_2 = "module 5.7.2";
        public static final String MOD5_7_3 = "module 5.7.3";
        public static final String MOD5_7_4 = "module 5.7.4";
        public static final String MOD5_8 = "module 5.8";
        public static final String MOD5_8_1 = "module 5.8.1";
        public static final String MOD5_8_2 = "module 5.8.2";
        public static final String MOD5_8_3 = "module 5.8.3";
        public static final String MOD5_8_4 = "module 5.8.4";
        public static final String MOD5_9 = "module 5.9";
        public static final String MOD5_9_1 = "module 5.9.1";
        public static final String MOD5_9_2 = "module 5.9.2";
        public static final String MOD5_9_3 = "module 5.9.3";
        public static final String MOD5_9_4 = "module 5.9.4";

        public static final String MOD5_10 = "module 5.10";
        public static final String MOD5_10_1 = "module 5.10.1";
        public static final String MOD5_10_2 = "module 5.10.2";
        public static final String MOD5_10_3 = "module 5.10.3";
        public static final String MOD5_10_4 = "module 5.10.4";
        public static final String MOD5_11 = "module 5.11";
        public static final String MOD5_11_1 = "module 5.11.1";
        public static final String MOD5_11_2 = "module 5.11.2";
        public static final String MOD5_11_3 = "module 5.11.3";
        public static final String MOD5_11_4 = "module 5.11.4";
        public static final String MOD5_12 = "module 5.12";
        public static final String MOD5_12_1 = "module 5.12.1";
        public static final String MOD5_12_2 = "module 5.12.2";
        public static final String MOD5_12_3 = "module 5.12.3";
        public static final String MOD5_12_4 = "module 5.12.4";
        public static final String MOD5_13 = "module 5.13";
        public static final String MOD5_14 = "module 5.14";
        public static final String MOD5_15 = "module 5.15";
        public static final String MOD5_15_1 = "module 5.15.1";
        public static final String MOD5_15_2 = "module 5.15.2";
        public static final String MOD5_16 = "module 5.16";
        public static final String MOD5_16_1 = "module 5.16.1";
        public static final String MOD5_16_2 = "module 5.16.2";
        public static final String MOD5_17 = "module 5.17";
        public static final String MOD5_17_1 = "module 5.17.1";
        public static final String MOD5_17_2 = "module 5.17.2";
        public static final String MOD5_18 = "module 5.18";
        public static final String MOD5_18_1 = "module 5.18.1";
        public static final String MOD5_18_2 = "module 5.18.2";
        public static final String MOD5_18_3 = "module 5.18.3";
        public static final String MOD5_18_4 = "module 5.18.4";
        public static final String MOD5_19 = "module 5.19";
        public static final String MOD5_20 = "module 5.20";
        public static final String MOD5_21 = "module 5.21";
        public static final String MOD5_22 = "module 5.22";
        public static final String MOD5_23 = "module 5.23";
        public static final String MOD5_23_1 = "module 5.23.1";
        public static final String MOD5_23_2 = "module 5.23.2";
        public static final String MOD5_23_3 = "module 5.23.3";
        public static final String MOD5_23_4 = "module 5.23.4";
        public static final String MOD5_23_5 = "module 5.23.5";
        public static final String MOD5_23_6 = "module 5.23.6";
        public static final String MOD5_23_6_1 = "module 5.23.6.1";
        public static final String MOD5_23_6_2 = "module 5.23.6.2";
        public static final String MOD5_23_6_3 = "module 5.23.6.3";
        //Module 6
        public static final String MOD6_1 = "module 6.1";
        public static final String MOD6_1_1 = "module 6.1.1";
        public static final String MOD6_1_2 = "module 6.1.2";
        public static final String MOD6_1_3 = "module 6.1.3";
        public static final String MOD6_1_4 = "module 6.1.4";

        public static final String MOD6_2 = "module 6.2";
        public static final String MOD6_2_1 = "module 6.2.1";
        public static final String MOD6_2_2 = "module 6.2.2";
        public static final String MOD6_2_3 = "module 6.2.3";
        public static final String MOD6_2_4 = "module 6.2.4";

        //Module 7

        public static final String MOD7_1 = "module 7.1";
        public static final String MOD7_1_1 = "module 7.1.1";

        public static final String MOD7_2 = "module 7.2";
        public static final String MOD7_3 = "module 7.3";
        public static final String MOD7_3_1 = "module 7.3.1";


        /**
         * Several Level 2 labels reuse the exact text of Level 1 labels, so L2MOD1_1 and MOD1_1
         * both hold module 1.1. Both are compile-time constant strings, so Java interns them to
         * the same object. Neither equals nor == can then tell which group a value came from; that
         * has to come from information kept outside the label.
         */
        public static final String L2MOD1_1 = "module 1.1";
        public static final String L2MOD1_1_1 = "module 1.1.1";
        public static final String L2MOD1_1_2 = "module 1.1.2";
        public static final String L2MOD1_3 = "module 1.3";
        public static final String L2MOD1_3_1 = "module 1.3.1";
        public static final String L2MOD1_3_2 = "module 1.3.2";
        public static final String L2MOD1_3_3 = "module 1.3.3";
        public static final String L2MOD1_4 = "module 1.4";
        public static final String L2MOD1_5 = "module 1.5";
        public static final String L2MOD1_5_1 = "module 1.5.1";
        public static final String L2MOD1_5_2 = "module 1.5.2";
        public static final String L2MOD1_5_3 = "module 1.5.3";
        public static final String L2MOD1_7 = "module 1.7";

        /**
         * L2MOD1_7_1 to L2MOD1_7_7 have no Level 1 field with the same text. For these values an
         * equality test cannot match a Level 1 field by accident, although L2MOD1_7 itself equals
         * MOD1_7.
         */
        public static final String L2MOD1_7_1 = "module 1.7.1";
        public static final String L2MOD1_7_2 = "module 1.7.2";
        public static final String L2MOD1_7_3 = "module 1.7.3";
        public static final String L2MOD1_7_4 = "module 1.7.4";
        public static final String L2MOD1_7_5 = "module 1.7.5";
        public static final String L2MOD1_7_6 = "module 1.7.6";
        public static final String L2MOD1_7_7 = "module 1.7.7";


        /**
         * Same text as MOD1_8, and L2MOD1_8_1 to L2MOD1_8_7 match MOD1_8_1 to MOD1_8_7 one for
         * one, so each pair is indistinguishable as a value.
         */
        public static final String L2MOD1_8 = "module 1.8";
        public static final String L2MOD1_8_1 = "module 1.8.1";
        public static final String L2MOD1_8_2 = "module 1.8.2";
        public static final String L2MOD1_8_3 = "module 1.8.3";
        public static final String L2MOD1_8_4 = "module 1.8.4";
        public static final String L2MOD1_8_5 = "module 1.8.5";
        public static final String L2MOD1_8_6 = "module 1.8.6";
        public static final String L2MOD1_8_7 = "module 1.8.7";

        public static final String L2MOD1_9 = "module 1.9";

        public static final String L2MOD1_9_1 = "module 1.9.1";
        public static final String L2MOD1_9_2 = "module 1.9.2";
        public static final String L2MOD1_9_3 = "module 1.9.3";
        public static final String L2MOD1_9_4 = "module 1.9.4";
        public static final String L2MOD1_9_5 = "module 1.9.5";
        public static final String L2MOD1_9_6 = "module 1.9.6";
        public static final String L2MOD1_9_7 = "module 1.9.7";
        public static final String L2MOD1_9_8 = "module 1.9.8";

        public static final String L2MOD1_10 = "module 1.10";

        public static final String L2MOD1_10_1 = "module 1.10.1";
        public static final String L2MOD1_10_2 = "module 1.10.2";
        public static final String L2MOD1_10_3 = "module 1.10.3";

        public static final String L2MOD1_11 = "module 1.11";
        public static final String L2MOD1_12 = "module 1.12";
        public static final String L2MOD1_13 = "module 1.13";
        public static final String L2MOD1_14 = "module 1.14";
        public static final String L2MOD1_15 = "module 1.15";

        /**
         * The Level 2 module 2 labels also share text with Level 1 fields; L2MOD2_1_1 and MOD2_1_1
         * both hold module 2.1.1, so the caution at L2MOD1_1 applies here too.
         */
        public static final String L2MOD2_1_1 = "module 2.1.1";
        public static final String L2MOD2_1_2 = "module 2.1.2";
        public static final String L2MOD2_2 = "module 2.2";
        public static final String L2MOD2_2_1 = "module 2.2.1";
        public static final String L2MOD2_2_2 = "module 2.2.2";
        public static final String L2MOD2_2_3 = "module 2.2.3";

        public static final String L2MOD2_3 = "module 2.3";
        public static final String L2MOD2_3_1 = "module 2.3.1";
        public static final String L2MOD2_3_2 = "module 2.3.2";
        public static final String L2MOD2_3_3 = "module 2.3.3";
        /**
         * Same text as MOD2_4_0, trailing .0 included.
         */
        public static final String L2MOD2_4_0 = "module 2.4.0";



    }

    /**
     * Base URLs for one API path, one field per server setup, and nothing in this class picks
     * among them. Each value ends in a slash, so a relative endpoint is appended without a leading
     * slash: base plus x/y is right, while base plus /x/y produces a double slash.
     */
    public class ENVIRONMENTL3 {
        /**
         * The development and test entries use plain http, and only the production entry uses
         * https. Recent Android releases refuse cleartext http by default unless the app's network
         * security configuration allows it.
         */
        public static final String DEV_ENV_L3 = "http://192.168.1.223:5112/l3api/";
        /**
         * TEST_LOCAL_1 to TEST_LOCAL_3 appear with identical values in all three ENVIRONMENT
         * classes, and each ends in the generic api path rather than this class's own path. Each
         * copy is a separate field, so changing one leaves the others unchanged.
         */
        public static final String TEST_LOCAL_1="http://192.168.1.105:8080/api/";
        public static final String TEST_LOCAL_2="http://192.168.1.104:8000/api/";
        public static final String TEST_LOCAL_3="http://192.168.1.106:8000/api/";
        public static final String PROD_ENV_L3 = "https://learning-portal.example/l3api/";
        public static final String TEST_ENV_L3 = "http://192.168.1.223:5113/l3api/";
        /**
         * Holds exactly the same value as ENVIRONMENT.TEST_ENV, generic api path included, even
         * though it sits in the L3 class.
         */
        public static final String NOTIFICATION = "http://192.168.1.223:5113/api/";
    }
    /**
     * Mirrors ENVIRONMENTL3 for the second API path; its DEV, PROD and TEST values differ from the
     * L3 ones only in the last path segment. The production field is named PROD_ENVL2, without the
     * underscore used in PROD_ENV_L3, so code written by analogy must use the exact name.
     */
    public class ENVIRONMENT2 {
        public static final String DEV_ENV_L2 = "http://192.168.1.223:5112/l2api/";
        public static final String TEST_LOCAL_1="http://192.168.1.105:8080/api/";
        public static final String TEST_LOCAL_2="http://192.168.1.104:8000/api/";
        public static final String TEST_LOCAL_3="http://192.168.1.106:8000/api/";
        public static final String PROD_ENVL2 = "https://learning-portal.example/l2api/";
        public static final String TEST_ENV_L2 = "http://192.168.1.223:5113/l2api/";
        /**
         * Not the same field as TEST_LOCAL_2 a few lines up: this name has no underscore. Its
         * value points at the same host and port as TEST_LOCAL_3, but with this class's own path
         * segment instead of the generic one.
         */
        public static final String TEST_LOCAL2 = "http://192.168.1.106:8000/l2api/";
    }
    /**
     * The base set, using the generic api path; ENVIRONMENT2 and ENVIRONMENTL3 vary its DEV, PROD
     * and TEST values by path segment alone.
     */
    public class ENVIRONMENT {
        /**
         * DEV_ENV and TEST_ENV share a host and differ only in port, and PROD_ENV uses https with
         * the same path. Switching servers is therefore a matter of which field a caller reads,
         * and endpoint paths appended to it stay the same.
         */
        public static final String DEV_ENV = "http://192.168.1.223:5112/api/";
        public static final String PROD_ENV = "https://learning-portal.example/api/";
        public static final String TEST_ENV = "http://192.168.1.223:5113/api/";
        public static final String TEST_LOCAL_1="http://192.168.1.105:8080/api/";
        public static final String TEST_LOCAL_2="http://192.168.1.104:8000/api/";
        public static final String TEST_LOCAL_3="http://192.168.1.106:8000/api/";

    }
}
