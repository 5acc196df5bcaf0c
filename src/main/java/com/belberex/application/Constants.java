/*
 * Holds the app-wide constants: folder paths under external storage, file extensions, layout
 * tokens, a database name, request and notification ids, and two nested holders of text keys. Most
 * values are compile-time constants, which the Java compiler copies into every class that reads
 * them. Editing one here therefore only reaches a caller after that caller is recompiled. The
 * exceptions are the fields built from Environment.getExternalStorageDirectory(). These are
 * computed once, when Constants is first initialized, and then stay fixed for the life of the
 * process. Relative paths such as MAACPD2_MODULE2 are joined to that storage root to form the
 * matching _ENV absolute paths.
 */
package com.belberex.application;

import android.os.Environment;

/**
 * Every top-level member is static, so it is read through the class name. The nested SOURCE and
 * Config holders are read the same way, for example Constants.SOURCE.MOD1_1, which needs no
 * instance of either class.
 */
public class Constants {

    /**
     * Relative folder segment with a leading slash, so it can be appended straight after an
     * absolute directory path that has no trailing slash.
     */
    public static final  String CPD = "/CPD";

    /**
     * A method call builds this value, so it is not a compile-time constant and is not inlined
     * into callers. It is evaluated when Constants is initialized, together with the other _ENV
     * fields in declaration order. That happens the first time some class reads one of these
     * non-constant fields, not when it reads an inlined constant such as CPD. For a storage root R
     * the value is R + "/CPD".
     */
    public static final  String CPD_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() +CPD;


    /**
     * Root of a second folder tree, separate from CPD. By Unix convention, a name starting with a
     * dot is hidden, so listings that skip dot-names do not show this folder. The paths below
     * built from it are relative and begin with this value.
     */
    public static final String MAACPD = "/.MAACPD";

    /**
     * Level-two base folder. MAACPDLEVELTWOMODULEONE extends it, while the MAACPD2_MODULEn
     * constants write out the "/Level2" segment themselves. Changing this value therefore moves
     * only MAACPDLEVELTWOMODULEONE and leaves the MAACPD2_MODULEn paths where they are.
     */
    public static final String MAACPDLEVELTWO = MAACPD+"/Level2";

    /**
     * Level-three folders follow the pattern "/.MAACPD/Level3/ModuleN". The level-three set here
     * covers modules 1 to 5 and 7, and none of them has an absolute _ENV counterpart in this
     * class.
     */
    public static final String MAACPD3_MODULE1 = MAACPD+"/Level3/Module1";

    /**
     * Level-two module paths resolve to "/.MAACPD/Level2/ModuleN"; this one is
     * "/.MAACPD/Level2/Module2". Together with MAACPD2_MODULE1 further down, the level-two set
     * covers modules 1 to 5 and 7.
     */
    public static final String MAACPD2_MODULE2 = MAACPD+"/Level2/Module2";

    /**
     * "final static" and "static final" mean the same in Java; the modifier order has no effect on
     * the field.
     */
    public final static String MAACPD2_MODULE3 = MAACPD+"/Level2/Module3";

    public static final String MAACPD2_MODULE4 = MAACPD+"/Level2/Module4";

    public static final String MAACPD2_MODULE5 = MAACPD+"/Level2/Module5";

    public static final String MAACPD2_MODULE7 = MAACPD+"/Level2/Module7";

    /**
     * Differs from the level-two path of the same module only in the level segment: this is
     * "/.MAACPD/Level3/Module2", while MAACPD2_MODULE2 is "/.MAACPD/Level2/Module2".
     */
    public static final String MAACPD3_MODULE2 = MAACPD+"/Level3/Module2";

    public final static String MAACPD3_MODULE3 = MAACPD+"/Level3/Module3";

    public static final String MAACPD3_MODULE4 = MAACPD+"/Level3/Module4";

    public static final String MAACPD3_MODULE5 = MAACPD+"/Level3/Module5";

    public static final String MAACPD3_MODULE7 = MAACPD+"/Level3/Module7";


        /**
         * Holds the same text as MAACPD2_MODULE1, "/.MAACPD/Level2/Module1", built through
         * MAACPDLEVELTWO instead. Both are compile-time constants with equal values, so they are
         * the same interned String and even == finds them equal. They only diverge if one of the
         * two ways of building the path is edited.
         */
        public static final String MAACPDLEVELTWOMODULEONE= MAACPDLEVELTWO+"/Module1";

        /**
         * Unlike MAACPD2_MODULE3 and MAACPD3_MODULE3, this path has no level segment. It resolves
         * to "/.MAACPD/Module3", a sibling of the Level2 and Level3 folders rather than a folder
         * inside them.
         */
        public static final String MAACPD_MODULE3= MAACPD+"/Module3";

        /**
         * Likewise resolves to "/.MAACPD/Module5", directly under the root and distinct from the
         * level-specific Module5 folders.
         */
        public static final String MAACPD_MODULE5= MAACPD+"/Module5";


        /**
         * Extensions include the leading dot, so a file name is formed as base + PDFEXT: "intro" +
         * ".pdf" gives "intro.pdf". Adding another dot by hand would produce "intro..pdf".
         */
        public static final String PDFEXT = ".pdf" ;

    /**
     * Same form as PDFEXT. A test with endsWith(JPGEXT) is case-sensitive, so a name ending in
     * ".JPG" does not match.
     */
    public static final String JPGEXT = ".jpg" ;

    /**
     * Declared after the other level-two paths but read by the _ENV field just below. Because it
     * is a compile-time constant, its position does not change the value those fields see.
     */
    public static final String MAACPD2_MODULE1 = MAACPD+"/Level2/Module1";


    /**
     * Absolute form of MAACPD2_MODULE1. Each _ENV field calls getExternalStorageDirectory() itself
     * rather than sharing one stored root. For a root R this one is R + "/.MAACPD/Level2/Module1".
     */
    public static final String MAACPD2_MODULE1_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD2_MODULE1;

    /**
     * Only level-two folders get absolute forms here: modules 1 to 5 and 7, one field each. Each
     * value is the storage root followed by the matching relative path.
     */
    public static final String MAACPD2_MODULE2_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD2_MODULE2;
    public static final String MAACPD2_MODULE3_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD2_MODULE3;
    public static final String MAACPD2_MODULE4_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD2_MODULE4;
    public static final String MAACPD2_MODULE5_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD2_MODULE5;
    /**
     * For a storage root R this is R + "/.MAACPD/Level2/Module7". The module number maps straight
     * to the folder name, so a new folder needs both a relative constant and an _ENV constant to
     * be reachable in both forms.
     */
    public static final String MAACPD2_MODULE7_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + MAACPD2_MODULE7;


    /**
     * Storage root plus a trailing slash, so a bare file name can be appended directly. For
     * example, R + "/" + "name" + PDFEXT gives R + "/name.pdf". Such a file sits at the top of
     * external storage, outside both the CPD and MAACPD trees.
     */
    public static final String MAACPD_CERTIFICATE_ENV = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";


    /**
     * Layout tokens are plain strings compared by value. All seven are distinct, but several
     * overlap as substrings: "opt4" occurs inside "v_opt4", "img1_opt4" and "img1_opt4_2". A
     * contains("opt4") test matches four tokens and endsWith("opt4") matches three, so picking one
     * layout needs equals.
     */
    public static final String LAYOUT_TYPE_ONE = "opt4";
    public static final String LAYOUT_TYPE_TWO = "v_opt4";
    /**
     * "img8" and "img5" differ only in their last character, so a test that drops or ignores that
     * digit cannot tell the two apart.
     */
    public static final String LAYOUT_TYPE_THREE = "img8";
    public static final String LAYOUT_TYPE_FOUR = "opt8";
    public static final String LAYOUT_TYPE_FIVE = "img5";
    /**
     * LAYOUT_TYPE_SEVEN begins with this whole value, so startsWith(LAYOUT_TYPE_SIX) is true for
     * both "img1_opt4" and "img1_opt4_2".
     */
    public static final String LAYOUT_TYPE_SIX = "img1_opt4";
    public static final String LAYOUT_TYPE_SEVEN = "img1_opt4_2";


        /**
         * Database name with no path or extension. If handed to SQLiteOpenHelper, Android stores
         * the database under this name in the app's private databases folder. Renaming it then
         * opens a new, empty database and leaves the old file behind.
         */
        public static final   String SQLITE_DB_NM = "cpdsqliteDB";

    /**
     * Plain int 1, copied into callers at compile time like the other primitive constants here.
     */
    public static final int APTITUDE_TIME = 1 ;


    /**
     * If used as the request code of an Android permission request, the same number is passed back
     * to the result callback, which is how that callback tells this request from others. 100 fits
     * within the lower 16 bits that support-library activities accept for request codes. The same
     * number is also Config.NOTIFICATION_ID, but the two are separate constants and editing one
     * leaves the other unchanged.
     */
    public static final  int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;

    /**
     * This follows the "package:type/" form accepted by Resources.getIdentifier. Appending an
     * entry name gives a full resource name such as "com.belberex:drawable/icon". The package
     * part must match the package the resources are built under, otherwise the lookup returns 0.
     */
    public static final String drawableFolderPath = "com.belberex:drawable/";



    /**
     * Non-static inner class holding only constants. Before Java 16, an inner class may declare a
     * static field only if it is a constant variable, meaning a static final field set from a
     * compile-time constant expression. Every member here must therefore stay a literal or
     * constant expression; a field set by a method call would not compile. Members are read as
     * Constants.SOURCE.NAME without any instance.
     */
    public class SOURCE {


        /**
         * Unlike the MOD and L2MOD keys, which spell out "module " plus the numbers in their
         * names, this value is a bare upper-case word.
         */
        public static final String APP = "APP";

        /**
         * Keys are compared as text, so the single space after "module" and the dots are part of
         * the value. "module 0.1" does not equal "module0.1" or "module 0_1".
         */
        public static final String MOD0_1 = "module 0.1" ;

        public static final String MOD0_2 = "module 0.2" ;

        public static final String MOD0_3 = "module 0.3" ;


        public static final String MOD0_3_1 = "module 0.3.1" ;


        public static final String MOD0_3_2 = "module 0.3.2" ;


        public static final String MOD0_3_3 = "module 0.3.3" ;

        public static final String MOD0_4 = "module 0.4" ;


        public static final String MOD0_4_1 = "module 0.4.1" ;

        public static final String MOD0_4_2 = "module 0.4.2" ;

        public static final String MOD0_4_3 = "module 0.4.3" ;


        /**
         * Hierarchy exists only in the text. "module 1.1" is a prefix of "module 1.10", "module
         * 1.11" and "module 1.12", as well as of "module 1.1.1". A startsWith(MOD1_1) test for
         * sub-items therefore also picks up MOD1_10 to MOD1_12. Testing startsWith(MOD1_1 + ".")
         * avoids that, because "module 1.10" does not begin with "module 1.1.".
         */
        public static final String MOD1_1 = "module 1.1" ;

        public static final String MOD1_2 = "module 1.2" ;


        public static final String MOD1_2_1 = "module 1.2.1" ;

        public static final String MOD1_2_2 = "module 1.2.2" ;

        public static final String MOD1_2_3 = "module 1.2.3" ;

        public static final String MOD1_2_4 = "module 1.2.4" ;

        public static final String MOD1_2_5 = "module 1.2.5" ;


        public static final String MOD1_3 = "module 1.3" ;


        public static final String MOD1_3_1 = "module 1.3.1" ;

        public static final String MOD1_3_2 = "module 1.3.2" ;

        public static final String MOD1_3_3 = "module 1.3.3" ;

        public static final String MOD1_3_4 = "module 1.3.4" ;


        public static final String MOD1_3_1_1= "module 1.3.1.1" ;

        public static final String MOD1_3_1_2 = "module 1.3.1.2" ;

        public static final String MOD1_3_1_3 = "module 1.3.1.3" ;

        public static final String MOD1_3_2_1 = "module 1.3.2.1" ;

        public static final String MOD1_3_2_2 = "module 1.3.2.2" ;


        public static final String MOD1_3_5 = "module 1.3.5" ;


        public static final String MOD1_4 = "module 1.4" ;

        public static final String MOD1_4_1 = "module 1.4.1" ;

        public static final String MOD1_4_1_1 = "module 1.4.1.1" ;

        public static final String MOD1_4_1_2 = "module 1.4.1.2" ;

        public static final String MOD1_4_2 = "module 1.4.2" ;
        public static final String MOD1_4_3 = "module 1.4.3" ;
        public static final String MOD1_4_4 = "module 1.4.4" ;
        public static final String MOD1_4_5 = "module 1.4.5" ;


        public static final String MOD1_5 = "module 1.5" ;



        public static final String MOD1_6 = "module 1.6" ;

        public static final String MOD1_6_1 = "module 1.6.1" ;
        public static final String MOD1_6_2 = "module 1.6.2" ;
        public static final String MOD1_6_3 = "module 1.6.3" ;
        public static final String MOD1_6_4 = "module 1.6.4" ;


        public static final String MOD1_7 = "module 1.7" ;



        public static final String MOD1_7_1 = "module 1.7.1" ;
        public static final String MOD1_7_2 = "module 1.7.2" ;
        public static final String MOD1_7_3 = "module 1.7.3" ;


        public static final String MOD1_8 = "module 1.8" ;


        public static final String MOD1_9 = "module 1.9" ;

        public static final String MOD1_9_1 = "module 1.9.1" ;

        public static final String MOD1_9_2 = "module 1.9.2" ;

        public static final String MOD1_9_3 = "module 1.9.3" ;

        public static final String MOD1_9_4 = "module 1.9.4" ;

        public static final String MOD1_9_5 = "module 1.9.5" ;

        public static final String MOD1_9_6 = "module 1.9.6" ;

        public static final String MOD1_9_7 = "module 1.9.7" ;

        public static final String MOD1_9_8 = "module 1.9.8" ;


        /**
         * Sorting these strings as text does not give numeric order. "module 1.10" sorts before
         * "module 1.2" because at the first differing character '1' is less than '2'. Numeric
         * order needs the part after "module " split on dots and each piece compared as an
         * integer.
         */
        public static final String MOD1_10 = "module 1.10" ;


        public static final String MOD1_11 = "module 1.11" ;



        public static final String MOD1_11_1 = "module 1.11.1" ;

        public static final String MOD1_11_2 = "module 1.11.2" ;

        public static final String MOD1_11_2_1 = "module 1.11.2.1" ;
        public static final String MOD1_11_2_2 = "module 1.11.2.2" ;

        public static final String MOD1_11_3 =  "module 1.11.3" ;


        public static final String MOD1_11_4 =  "module 1.11.4" ;


        public static final String MOD1_11_5 =  "module 1.11.5" ;


        public static final String MOD1_12 = "module 1.12" ;


        public static final String MOD2_1 = "module 2.1" ;


        public static final String MOD2_1_1 = "module 2.1.1" ;


        public static final String MOD2_1_2 = "module 2.1.2" ;


        public static final String MOD2_1_3 = "module 2.1.3" ;



        public static final String MOD2_1_4 = "module 2.1.4" ;


        public static final String MOD2_1_5 = "module 2.1.5" ;


        public static final String MOD2_1_6 = "module 2.1.6" ;


        public static final String MOD2_2 =  "module 2.2" ;


        public static final String MOD2_3 =  "module 2.3" ;

        public static final String MOD2_3_1 =  "module 2.3.1" ;

        public static final String MOD2_3_2 =  "module 2.3.2" ;

        public static final String MOD2_3_3 =  "module 2.3.3" ;

        public static final String MOD2_3_4 =  "module 2.3.4" ;

        public static final String MOD2_3_5 =  "module 2.3.5" ;





        public static final String MOD2_4 = "module 2.4" ;


        public static final String MOD2_4_0 = "module 2.4.0" ;

        public static final String MOD2_4_1 = "module 2.4.1" ;

        public static final String MOD2_4_2 = "module 2.4.2" ;
        public static final String MOD2_4_2_1 = "module 2.4.2.1" ;
        public static final String MOD2_4_2_2 = "module 2.4.2.2" ;
        public static final String MOD2_4_2_3 = "module 2.4.2.3" ;





        public static final String MOD2_4_3 = "module 2.4.3" ;

        public static final String MOD2_4_3_1 = "module 2.4.3.1" ;

        public static final String MOD2_4_3_2 = "module 2.4.3.2" ;

        public static final String MOD2_4_3_3 = "module 2.4.3.3" ;

        public static final String MOD2_4_3_4 = "module 2.4.3.4" ;

        public static final String MOD2_4_3_5 = "module 2.4.3.5" ;


        public static final String MOD2_4_4 = "module 2.4.4" ;


        public static final String MOD2_4_4_1 = "module 2.4.4.1" ;

        public static final String MOD2_4_4_2 = "module 2.4.4.2" ;

        public static final String MOD2_4_4_3 = "module 2.4.4.3" ;


        public static final String MOD2_4_5 = "module 2.4.5" ;

        public static final String MOD2_4_5_1 = "module 2.4.5.1" ;

        public static final String MOD2_4_5_2 = "module 2.4.5.2" ;

        public static final String MOD2_4_5_3 = "module 2.4.5.3" ;

        public static final String MOD2_4_5_4 = "module 2.4.5.4" ;

        public static final String MOD2_4_5_5 = "module 2.4.5.5" ;



        public static final String MOD2_4_6 = "module 2.4.6" ;

        public static final String MOD2_4_6_1 = "module 2.4.6.1" ;

        public static final String MOD2_4_6_2 = "module 2.4.6.2" ;


        public static final String MOD2_4_6_3 = "module 2.4.6.3" ;


        public static final String MOD2_4_7 = "module 2.4.7" ;

        public static final String MOD2_4_8 = "module 2.4.8" ;

        public static final String MOD2_4_8_1 = "module 2.4.8.1" ;

        public static final String MOD2_4_8_2 = "module 2.4.8.2" ;

        public static final String MOD2_4_8_3 = "module 2.4.8.3" ;

        public static final String MOD2_4_8_4  = "module 2.4.8.4" ;


        public static final String MOD2_4_9 = "module 2.4.9" ;

        public static final String MOD2_4_10 = "module 2.4.10" ;

        public static final String MOD2_4_10_1 = "module 2.4.10.1" ;

        public static final String MOD2_4_10_2 = "module 2.4.10.2" ;


        public static final String MOD2_5 = "module 2.5" ;

        public static final String MOD2_5_1 = "module 2.5.1" ;

        public static final String MOD2_5_2 = "module 2.5.2" ;

        public static final String MOD2_6 = "module 2.6" ;

        public static final String MOD2_6_1 = "module 2.6.1" ;

        public static final String MOD2_6_2 = "module 2.6.2" ;

        public static final String MOD2_7 = "module 2.7" ;

        public static final String MOD2_7_1 = "module 2.7.1" ;

        public static final String MOD2_7_2 = "module 2.7.2" ;

        public static final String MOD2_8 = "module 2.8" ;

        public static final String MOD2_9 = "module 2.9" ;

        public static final String MOD2_10 = "module 2.10" ;

        public static final String MOD2_11 = "module 2.11" ;

        public static final String MOD2_12  = "module 2.12" ;

        public static final String MOD2_13 = "module 2.13" ;

        public static final String MOD2_13_1 = "module 2.13.1" ;

        public static final String MOD2_14 = "module 2.14" ;

        public static final String MOD2_15 = "module 2.15" ;

        /**
         * Declared ahead of the MOD2_15_4_n keys, and holds the same text as L2MOD2_17 further
         * down.
         */
        public static final String MOD2_17 = "module 2.17" ;


        /**
         * A startsWith(MOD2_15 + ".") test matches these four "module 2.15.4.n" keys together with
         * any deeper entry under 2.15.
         */
        public static final String MOD2_15_4_1 = "module 2.15.4.1" ;



        public static final String MOD2_15_4_2 = "module 2.15.4.2" ;




        public static final String MOD2_15_4_3 = "module 2.15.4.3" ;


        public static final String MOD2_15_4_4 = "module 2.15.4.4";


        /**
         * The "module 2.19.n" keys sit in the MOD set, while their parent text "module 2.19" is
         * held by L2MOD2_19 further down.
         */
        public static final String MOD2_19_1 = "module 2.19.1";

        public static final String MOD2_19_2 = "module 2.19.2";

        public static final String MOD2_19_3 = "module 2.19.3";

        public static final String MOD2_19_4 = "module 2.19.4";

        public static final String MOD2_19_4_1 = "module 2.19.4.1";

        public static final String MOD2_19_4_2 = "module 2.19.4.2";

        public static final String MOD2_19_4_3 = "module 2.19.4.3";



        public static final String MOD2_19_5 = "module 2.19.5";

        public static final String MOD2_19_6 = "module 2.19.6";

        /**
         * The L2 prefix marks a second set of keys, yet its values use the same "module N..." text
         * as the MOD set. Where both name the same numbers the strings are equal: L2MOD2_3 and
         * MOD2_3 are both "module 2.3". Equal keys cannot be told apart at runtime. As map keys
         * they overwrite each other, and two of them used as case labels in one switch fail to
         * compile as duplicate labels.
         */
        public static final String L2MOD2_16 = "module 2.16" ;


        /**
         * Equal to MOD2_1_1, and the next key equals MOD2_1_2. The same holds for L2MOD2_3_1 with
         * MOD2_3_1, L2MOD2_3_2 with MOD2_3_2, and L2MOD2_4_0 with MOD2_4_0.
         */
        public static final String L2MOD2_1_1 = "module 2.1.1" ;

        public static final String L2MOD2_1_2 = "module 2.1.2" ;



        public static final String L2MOD2_2 =  "module 2.2" ;

        public static final String L2MOD2_2_1 =  "module 2.2.1"  ;

        public static final String L2MOD2_2_2 =  "module 2.2.2" ;

        public static final String L2MOD2_3 = "module 2.3" ;



        /**
         * Although it sits among the level-two module-2 keys, this holds "module 3.18", the same
         * text as MOD3_18.
         */
        public static final String L2MOD3_18 = "module 3.18" ;


        public static final String L2MOD2_3_1 = "module 2.3.1" ;

        public static final String L2MOD2_3_2 = "module 2.3.2" ;




        public static final String L2MOD2_17 = "module 2.17" ;
        public static final String L2MOD2_19 = "module 2.19" ;
        public static final String L2MOD2_21 = "module 2.21" ;



        public static final String L2MOD2_4_0 =  "module 2.4.0";



        /**
         * From here the L2MOD1 keys repeat many MOD1 values; L2MOD1_9_3 and MOD1_9_3 are both
         * "module 1.9.3". Others, such as "module 1.1.1", "module 1.8.1" or "module 1.13", occur
         * only in this set.
         */
        public static final String L2MOD1_1 = "module 1.1" ;


        public static final String L2MOD1_1_1 = "module 1.1.1" ;


        public static final String L2MOD1_1_2 = "module 1.1.2" ;


        public static final String L2MOD1_3 = "module 1.3" ;


        public static final String L2MOD1_3_1 = "module 1.3.1" ;


        public static final String L2MOD1_3_2 = "module 1.3.2" ;


        public static final String L2MOD1_3_3 = "module 1.3.3" ;

        public static final String L2MOD1_4 = "module 1.4" ;

        public static final String L2MOD1_4_1 = "module 1.4.1" ;

        public static final String L2MOD1_5 = "module 1.5" ;

        public static final String L2MOD1_5_1 = "module 1.5.1" ;
        public static final String L2MOD1_5_2 = "module 1.5.2" ;
        public static final String L2MOD1_5_3 = "module 1.5.3" ;



        public static final String L2MOD1_7 = "module 1.7" ;
        public static final String L2MOD1_7_1 = "module 1.7.1" ;

        public static final String L2MOD1_7_2 = "module 1.7.2" ;

        public static final String L2MOD1_7_3 = "module 1.7.3" ;

        public static final String L2MOD1_7_4 = "module 1.7.4" ;

        public static final String L2MOD1_7_5 = "module 1.7.5" ;


        public static final String L2MOD1_7_6 = "module 1.7.6" ;

        public static final String L2MOD1_7_7 = "module 1.7.7" ;


        public static final String L2MOD1_8 = "module 1.8" ;

        public static final String L2MOD1_8_1 = "module 1.8.1" ;

        public static final String L2MOD1_8_2 =  "module 1.8.2" ;

        public static final String L2MOD1_8_3 =  "module 1.8.3" ;


        public static final String L2MOD1_8_4 =  "module 1.8.4" ;


        public static final String L2MOD1_8_5 = "module 1.8.5" ;


        public static final String L2MOD1_8_6 =  "module 1.8.6" ;


        public static final String L2MOD1_8_7 =  "module 1.8.7" ;

        public static final String L2MOD1_9 = "module 1.9" ;

        public static final String L2MOD1_9_1 = "module 1.9.1" ;

        public static final String L2MOD1_9_2 = "module 1.9.2" ;

        public static final String L2MOD1_9_3 = "module 1.9.3" ;


        public static final String L2MOD1_9_4 = "module 1.9.4" ;


        public static final String L2MOD1_9_5 = "module 1.9.5" ;


        public static final String L2MOD1_9_6 = "module 1.9.6" ;



        public static final String L2MOD1_9_7 = "module 1.9.7" ;




        public static final String L2MOD1_9_8 = "module 1.9.8" ;



        public static final String L2MOD1_10 = "module 1.10" ;

        public static final String L2MOD1_10_1 = "module 1.10.1" ;

        public static final String L2MOD1_10_2 = "module 1.10.2" ;


        public static final String L2MOD1_10_3 = "module 1.10.3" ;



        public static final String L2MOD1_10_4 = "module 1.10.4" ;


        public static final String L2MOD1_10_5 = "module 1.10.5" ;


        public static final String L2MOD1_11 = "module 1.11" ;
        public static final String L2MOD1_11_1 = "module 1.11.1" ;
        public static final String L2MOD1_11_2 = "module 1.11.2" ;
        public static final String L2MOD1_12 = "module 1.12" ;




        public static final String L2MOD1_12_1 = "module 1.12.1" ;

        public static final String L2MOD1_12_2 = "module 1.12.2" ;


        public static final String L2MOD1_12_3 = "module 1.12.3" ;


        public static final String L2MOD1_12_4 = "module 1.12.4" ;


        public static final String L2MOD1_12_5 = "module 1.12.5" ;


        public static final String L2MOD1_13 = "module 1.13" ;

        public static final String L2MOD1_14_1 = "module 1.14.1" ;

        public static final String L2MOD1_14_2 = "module 1.14.2" ;


        public static final String L2MOD1_15 = "module 1.15" ;


        /**
         * Declared after its children L2MOD1_14_1 and L2MOD1_14_2; declaration order has no effect
         * on these literal constants.
         */
        public static final String L2MOD1_14 = "module 1.14" ;



        public static final String MOD3_1 = "module 3.1" ;



        public static final String MOD3_1_1 = "module 3.1.1" ;


        public static final String MOD3_1_2 = "module 3.1.2" ;


        public static final String MOD3_1_2_1 = "module 3.1.2.1" ;


        public static final String MOD3_1_2_2 = "module 3.1.2.2" ;


        public static final String MOD3_1_2_3 = "module 3.1.2.3" ;


        public static final String MOD3_1_2_4 = "module 3.1.2.4" ;


        public static final String MOD3_1_2_5 = "module 3.1.2.5" ;


        public static final String MOD3_1_2_6 = "module 3.1.2.6" ;


        public static final String MOD3_1_2_7 = "module 3.1.2.7" ;


        public static final String MOD3_1_2_8 = "module 3.1.2.8" ;


        public static final String MOD3_1_2_9 = "module 3.1.2.9" ;


        public static final String MOD3_1_2_10 = "module 3.1.2.10" ;


        public static final String MOD3_2 = "module 3.2" ;

        public static final String MOD3_2_1 = "module 3.2.1" ;

        public static final String MOD3_2_2 = "module 3.2.2" ;


        public static final String MOD3_2_3 = "module 3.2.3" ;


        public static final String MOD3_2_4 = "module 3.2.4" ;


        public static final String MOD3_2_5 = "module 3.2.5" ;


        public static final String MOD3_2_6 = "module 3.2.6" ;


        public static final String MOD3_2_7 = "module 3.2.7" ;


        public static final String MOD3_2_8 = "module 3.2.8" ;


        public static final String MOD3_2_9 = "module 3.2.9" ;


        public static final String MOD3_2_10 = "module 3.2.10" ;


        public static final String MOD3_3 = "module 3.3" ;


        public static final String MOD3_3_1 = "module 3.3.1" ;


        public static final String MOD3_3_2 = "module 3.3.2" ;


        public static final String MOD3_3_3 = "module 3.3.3" ;


        public static final String MOD3_3_4 = "module 3.3.4" ;



        public static final String MOD3_4 = "module 3.4" ;


        public static final String MOD3_4_1 = "module 3.4.1" ;


        public static final String MOD3_4_2 = "module 3.4.2" ;


        public static final String MOD3_4_2_1 = "module 3.4.2.1" ;


        public static final String MOD3_4_2_2 = "module 3.4.2.2" ;


        public static final String MOD3_4_2_3 = "module 3.4.2.3" ;


        public static final String MOD3_4_3 = "module 3.4.3" ;


        public static final String MOD3_4_4 = "module 3.4.4" ;


        public static final String MOD3_4_5 = "module 3.4.5" ;


        public static final String MOD3_4_6 = "module 3.4.6" ;


        public static final String MOD3_4_7 = "module 3.4.7" ;


        public static final String MOD3_4_8 = "module 3.4.8" ;


        public static final String MOD3_4_9 = "module 3.4.9" ;


        public static final String MOD3_4_10 = "module 3.4.10" ;



        public static final String MOD3_5 = "module 3.5" ;

        public static final String MOD3_5_1 = "module 3.5.1" ;

        public static final String MOD3_5_2 = "module 3.5.2" ;


        public static final String MOD3_5_3 = "module 3.5.3" ;



        public static final String MOD3_5_4 = "module 3.5.4" ;


        public static final String MOD3_5_5 = "module 3.5.5" ;


        public static final String MOD3_6 = "module 3.6" ;


        public static final String MOD3_6_1 = "module 3.6.1" ;


        public static final String MOD3_6_2 = "module 3.6.2" ;


        public static final String MOD3_6_3 = "module 3.6.3" ;


        public static final String MOD3_7 = "module 3.7" ;


        public static final String MOD3_7_1 = "module 3.7.1" ;


        public static final String MOD3_7_2 = "module 3.7.2" ;


        public static final String MOD3_7_3 = "module 3.7.3" ;


        public static final String MOD3_7_4 = "module 3.7.4" ;


        public static final String MOD3_7_5 = "module 3.7.5" ;


        public static final String MOD3_8 = "module 3.8" ;

        public static final String MOD3_8_1 = "module 3.8.1" ;



        public static final String MOD3_8_1_1 = "module 3.8.1.1" ;

        public static final String MOD3_8_1_2 = "module 3.8.1.2" ;

        public static final String MOD3_8_1_3 = "module 3.8.1.3" ;


        public static final String MOD3_8_2 = "module 3.8.2" ;

        public static final String MOD3_8_2_1 = "module 3.8.2.1" ;
        public static final String MOD3_8_2_2 = "module 3.8.2.2" ;

        public static final String MOD3_8_2_3 = "module 3.8.2.3" ;

        public static final String MOD3_9 = "module 3.9" ;
        public static final String MOD3_9_1 = "module 3.9.1" ;
        public static final String MOD3_9_2 = "module 3.9.2" ;
        public static final String MOD3_9_3 = "module 3.9.3" ;
        public static final String MOD3_9_4 = "module 3.9.4" ;
        public static final String MOD3_9_5 = "module 3.9.5" ;


        public static final String MOD3_10 = "module 3.10" ;
        public static final String MOD3_10_1 = "module 3.10.1" ;
        public static final String MOD3_10_1_1 = "module 3.10.1.1" ;
        public static final String MOD3_10_1_2 = "module 3.10.1.2" ;
        public static final String MOD3_10_1_3 = "module 3.10.1.3" ;
        public static final String MOD3_10_2 = "module 3.10.2" ;

        public static final String MOD3_10_2_1 =  "module 3.10.2.1" ;
        public static final String MOD3_10_2_2 = "module 3.10.2.2" ;
        public static final String MOD3_10_2_3 = "module 3.10.2.3" ;



        public static final String MOD3_11 = "module 3.11" ;
        public static final String MOD3_11_1 = "module 3.11.1" ;

        public static final String MOD3_11_2 = "module 3.11.2" ;

        public static final String MOD3_11_4 = "module 3.11.4" ;

        public static final String MOD3_11_3 = "module 3.11.3" ;


        public static final String MOD3_11_5 = "module 3.11.5" ;

        public static final String MOD3_12 = "module 3.12" ;


        public static final String MOD3_13 = "module 3.13"  ;


        public static final String MOD3_13_1 = "module 3.13.1"  ;

        public static final String MOD3_13_2 = "module 3.13.2"  ;
        public static final String MOD3_13_3 = "module 3.13.3"  ;

        public static final String MOD3_13_4 = "module 3.13.4"  ;
        public static final String MOD3_13_5 = "module 3.13.5" ;
        public static final String MOD3_13_2_1 = "module 3.13.2.1" ;
        public static final String MOD3_13_2_2 = "module 3.13.2.2" ;
        public static final String MOD3_13_2_3  = "module 3.13.2.3" ;
        public static final String MOD3_13_2_4 = "module 3.13.2.4" ;


        public static final String MOD3_13_2_5 = "module 3.13.2.5" ;


        public static final String MOD3_14 = "module 3.14" ;

        public static final String MOD3_14_1 = "module 3.14.1" ;

        public static final String MOD3_14_2 = "module 3.14.2" ;


        public static final String MOD3_14_3 = "module 3.14.3" ;

        public static final String MOD3_15 = "module 3.15" ;

        public static final String MOD3_16 = "module 3.16" ;


        public static final String MOD3_17 = "module 3.17" ;

        public static final String MOD3_18 = "module 3.18" ;


        public static final String MOD4_1 = "module 4.1"  ;


        public static final String MOD4_1_1 = "module 4.1.1"  ;

        public static final String MOD4_1_2 = "module 4.1.2"  ;

        public static final String MOD4_2 = "module 4.2"  ;

        public static final String MOD4_2_1 = "module 4.2.1"  ;

        public static final String MOD4_2_2 = "module 4.2.2"  ;

        public static final String MOD4_2_2_1 = "module 4.2.2.1"  ;

        public static final String MOD4_2_2_2 = "module 4.2.2.2"  ;

        public static final String MOD4_2_2_3 = "module 4.2.2.3"  ;


        public static final String MOD4_3 = "module 4.3"  ;



        public static final String MOD4_4 = "module 4.4"  ;
        public static final String MOD4_4_1 = "module 4.4.1"  ;

        public static final String MOD4_4_2  = "module 4.4.2"  ;

        public static final String MOD4_4_3 = "module 4.4.3"  ;


        public static final String MOD4_5 = "module 4.5"  ;

        public static final String MOD4_5_1 = "module 4.5.1"  ;

        public static final String MOD4_5_2 = "module 4.5.2"  ;

        public static final String MOD4_5_3 = "module 4.5.3"  ;

        public static final String MOD4_5_4 = "module 4.5.4"  ;


        public static final String MOD4_5_5 = "module 4.5.5"  ;


        public static final String MOD4_6 = "module 4.6"  ;


        public static final String MOD4_6_1 = "module 4.6.1"  ;

        public static final String MOD4_6_2 = "module 4.6.2"  ;
        public static final String MOD4_6_2_1 = "module 4.6.2.1"  ;


        public static final String MOD4_6_2_2 = "module 4.6.2.2"  ;


        public static final String MOD4_6_2_3 =  "module 4.6.2.3"  ;

        public static final String MOD4_6_3 =  "module 4.6.3"  ;

        public static final String MOD4_6_4 = "module 4.6.4"  ;

        public static final String MOD4_7 = "module 4.7"  ;

        public static final String MOD4_7_1 = "module 4.7.1"  ;

        public static final String MOD4_7_2 = "module 4.7.2"  ;

        public static final String MOD4_7_3 = "module 4.7.3"  ;

        public static final String MOD4_7_4 = "module 4.7.4"  ;

        public static final String MOD4_7_5 = "module 4.7.5"  ;

        public static final String MOD4_8 = "module 4.8"  ;

        public static final String MOD4_8_1 = "module 4.8.1"  ;

        public static final String MOD4_8_1_1 = "module 4.8.1.1"  ;


        public static final String MOD4_8_1_2 = "module 4.8.1.2"  ;
        public static final String MOD4_8_1_3 = "module 4.8.1.3"  ;


        public static final String MOD4_8_2 = "module 4.8.2"  ;



        public static final String MOD4_9 = "module 4.9"  ;




        public static final String MOD4_10 = "module 4.10"  ;
        public static final String MOD4_10_1 = "module 4.10.1"  ;

        public static final String MOD4_10_2 = "module 4.10.2"  ;

        public static final String MOD4_10_3 = "module 4.10.3"  ;


        public static final String MOD4_11 = "module 4.11"  ;


        public static final String MOD4_12 = "module 4.12"  ;


        public static final String MOD4_12_1 = "module 4.12.1"  ;


        public static final String MOD4_12_2  = "module 4.12.2"  ;



        public static final String MOD4_12_3 = "module 4.12.3"  ;




        public static final String MOD4_13 = "module 4.13"  ;



        public static final String MOD4_14 = "module 4.14"  ;

        public static final String MOD4_14_1 = "module 4.14.1"  ;

        public static final String MOD4_14_2 = "module 4.14.2"  ;

        public static final String MOD4_15 = "module 4.15"  ;



        public static final String MOD5_1 = "module 5.1" ;


        public static final String MOD5_1_1 = "module 5.1.1" ;


        public static final String MOD5_1_2 = "module 5.1.2" ;


        public static final String MOD5_1_2_1 = "module 5.1.2.1" ;


        public static final String MOD5_2 = "module 5.2" ;


        public static final String MOD5_2_1 = "module 5.2.1" ;


        public static final String MOD5_2_2 = "module 5.2.2" ;


        public static final String MOD5_2_3 = "module 5.2.3" ;


        public static final String MOD5_3 = "module 5.3" ;


        public static final String MOD5_3_1 = "module 5.3.1" ;


        public static final String MOD5_3_2 = "module 5.3.2" ;


        public static final String MOD5_3_3 = "module 5.3.3" ;


        public static final String MOD5_4 = "module 5.4" ;


        public static final String MOD5_4_1 = "module 5.4.1" ;


        public static final String MOD5_4_2 = "module 5.4.2" ;


        public static final String MOD5_4_3 = "module 5.4.3" ;


        public static final String MOD5_5 = "module 5.5" ;


        public static final String MOD5_5_1 = "module 5.5.1" ;


        public static final String MOD5_5_2 = "module 5.5.2" ;


        public static final String MOD5_5_3 = "module 5.5.3" ;


        public static final String MOD5_6 = "module 5.6" ;


        public static final String MOD5_6_1 = "module 5.6.1" ;


        public static final String MOD5_6_2 = "module 5.6.2" ;


        public static final String MOD5_6_3 = "module 5.6.3" ;


        public static final String MOD5_6_4 = "module 5.6.4" ;


        public static final String MOD5_6_5 = "module 5.6.5" ;


        public static final String MOD5_7 = "module 5.7" ;


        public static final String MOD5_7_1 = "module 5.7.1" ;


        public static final String MOD5_7_2 = "module 5.7.2" ;


        public static final String MOD5_7_3 = "module 5.7.3" ;


        public static final String MOD5_7_4 = "module 5.7.4" ;


        public static final String MOD5_8 = "module 5.8" ;


        public static final String MOD5_8_1 = "module 5.8.1" ;


        public static final String MOD5_8_2 = "module 5.8.2" ;


        public static final String MOD5_8_3 = "module 5.8.3" ;


        public static final String MOD5_8_4 = "module 5.8.4" ;


        public static final String MOD5_9 = "module 5.9" ;


        public static final String MOD5_9_1 = "module 5.9.1" ;


        public static final String MOD5_9_2 = "module 5.9.2" ;


        public static final String MOD5_9_3 = "module 5.9.3" ;


        public static final String MOD5_9_4 = "module 5.9.4" ;


        public static final String MOD5_10 = "module 5.10" ;


        public static final String MOD5_10_1 = "module 5.10.1" ;


        public static final String MOD5_10_2 = "module 5.10.2" ;


        public static final String MOD5_10_3 = "module 5.10.3" ;


        public static final String MOD5_10_4 = "module 5.10.4" ;


        public static final String MOD5_11 = "module 5.11" ;
        public static final String MOD5_11_1 = "module 5.11.1" ;
        public static final String MOD5_11_2 = "module 5.11.2" ;
        public static final String MOD5_11_3 = "module 5.11.3" ;
        public static final String MOD5_11_4 = "module 5.11.4" ;
        public static final String MOD5_12 = "module 5.12" ;
        public static final String MOD5_12_1 = "module 5.12.1" ;


        public static final String MOD5_12_2 = "module 5.12.2" ;
        public static final String MOD5_12_3 = "module 5.12.3" ;
        public static final String MOD5_12_4 = "module 5.12.4" ;
        public static final String MOD5_13 = "module 5.13" ;
        public static final String MOD5_14 = "module 5.14" ;


        public static final String MOD5_15 = "module 5.15" ;

        public static final String MOD5_16 = "module 5.16" ;


        public static final String MOD5_16_1 = "module 5.16.1" ;

        public static final String MOD5_16_2 = "module 5.16.2" ;

        public static final String MOD5_17 = "module 5.17" ;
        public static final String MOD5_17_1 = "module 5.17.1" ;
        public static final String MOD5_17_2 = "module 5.17.2" ;
        public static final String MOD5_18 = "module 5.18" ;
        public static final String MOD5_18_1 = "module 5.18.1" ;
        public static final String MOD5_18_2 = "module 5.18.2" ;
        public static final String MOD5_19 = "module 5.19" ;
        public static final String MOD5_20 = "module 5.20" ;



        public static final String MOD5_21 = "module 5.21" ;

        public static final String MOD5_21_1 = "module 5.21.1" ;


        public static final String MOD5_21_2 = "module 5.21.2" ;


        public static final String MOD5_21_3 = "module 5.21.3" ;


        public static final String MOD5_22 = "module 5.22" ;


        public static final String MOD5_23 = "module 5.23" ;

        public static final String MOD5_23_1 = "module 5.23.1" ;

        public static final String MOD5_23_2 = "module 5.23.2" ;

        public static final String MOD5_23_3 = "module 5.23.3" ;

        public static final String MOD5_23_4 = "module 5.23.4" ;

        public static final String MOD5_23_5 = "module 5.23.5" ;

        public static final String MOD5_23_6 = "module 5.23.6" ;


        public static final String MOD5_23_6_1 = "module 5.23.6.1" ;

        public static final String MOD5_23_6_2  = "module 5.23.6.2" ;


        public static final String MOD5_23_6_3 = "module 5.23.6.3" ;

        public static final String MOD5_24 = "module 5.24" ;



        public static final String MOD6_1 = "module 6.1"  ;
        public static final String MOD6_1_1 = "module 6.1.1"  ;


        public static final String MOD6_1_2 = "module 6.1.2"  ;


        public static final String MOD6_1_3 = "module 6.1.3"  ;


        public static final String MOD6_1_4 = "module 6.1.4"  ;


        public static final String MOD6_2  = "module 6.2"  ;

        public static final String MOD6_2_1 = "module 6.2.1"  ;

        public static final String MOD6_2_2 = "module 6.2.2"  ;

        public static final String MOD6_2_3  = "module 6.2.3"  ;

        public static final String MOD6_2_4 = "module 6.2.4"  ;



        public static final String MOD7_1 = "module 7.1"  ;

        public static final String MOD7_1_1 = "module 7.1.1"  ;

        public static final String MOD7_2 = "module 7.2"  ;


        public static final String MOD7_3 = "module 7.3"  ;


        public static final String MOD7_3_1 = "module 7.3.1"  ;

        public static final String MOD_0 = "module 0"  ;

        public static final String MOD_1 = "module 1"  ;



        public static final String MOD_2 = "module 2"  ;


        public static final String MOD_3 = "module 3"  ;
        public static final String MOD_4 = "module 4"  ;
        public static final String MOD_5 = "module 5"  ;

        public static final String MOD_6 = "module 6"  ;
        public static final String MOD_7 = "module 7"  ;




/**
 * Status keys follow the pattern "M" + module digit + "COMPSTATUS", so module 3 gives
 * "M3COMPSTATUS". Keys exist for modules 0 to 5 and 7. They share no text with the "module N"
 * keys, so a status key and a module key never compare equal.
 */
public static final String MOD_0COMPLETESTATUS  = "M0COMPSTATUS"  ;

    public static final String MOD_1COMPLETESTATUS  = "M1COMPSTATUS"  ;


    public static final String MOD_2COMPLETESTATUS  = "M2COMPSTATUS"  ;

    public static final String MOD_3COMPLETESTATUS  = "M3COMPSTATUS"  ;

    public static final String MOD_4COMPLETESTATUS  = "M4COMPSTATUS"  ;

    public static final String MOD_5COMPLETESTATUS  = "M5COMPSTATUS"  ;


    public static final String MOD_7COMPLETESTATUS  = "M7COMPSTATUS"  ;

    }


    /**
     * Also a non-static inner class, so the same rule applies: its fields must remain constant
     * variables, literals or constant expressions, to compile under Java versions before 16. None
     * of its string values equals a SOURCE key.
     */
    public class Config {

        /**
         * The two ids differ by one. If passed to NotificationManager.notify, a call with an id
         * already on screen replaces that notification. Distinct ids therefore let both kinds show
         * together, while reusing one id updates it in place.
         */
        public static final int NOTIFICATION_ID = 100;
        public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

        /**
         * Plain identifier strings. If used as an Intent action or extra key, the sender and
         * receiver match only when both use this exact, case-sensitive string, which reading it
         * from here guarantees.
         */
        public static final String PUSH_NOTIFICATION = "pushNotification";

        /**
         * Preferences file name. If passed to Context.getSharedPreferences, every call with this
         * name shares one backing file. Renaming it makes later reads start from an empty file,
         * while older values stay under the old name.
         */
        public static final String SHARED_PREF = "ah_firebase";
        public static final String REGISTRATION_COMPLETE = "registrationComplete";
        /**
         * Topic names use lower-case letters only, with no spaces or separators. The two general
         * topics differ only in the final word, "two" versus "three", and neither is a prefix of
         * the other.
         */
        public static final String TOPIC_GENERAL_LEVEL_2 = "generalleveltwo";
        public static final String TOPIC_GENERAL_LEVEL_3 = "generallevelthree";

        /**
         * Distinct from both general topics, and none of the three topic names is a prefix of
         * another.
         */
        public static final String TOPIC_LOCAL_MSG_TEST = "generallocalmsgtest";
        /**
         * Holds "CPD" without the slash of the top-level CPD path segment, so the two are not
         * interchangeable: "/CPD".equals("CPD") is false.
         */
        public static final String CPD_SETTINGS = "CPD";

    }

}
