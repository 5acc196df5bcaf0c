/*
 * Shared string constants for storage folders, file extensions, thumbnail URLs and source labels,
 * read directly by other classes with no methods. Most values are compile-time constants, which
 * the Java compiler copies into each caller, so changing one needs those callers rebuilt. The
 * values that call Environment are instead computed once, when this class is first initialised.
 * The two nested classes only group further constants.
 */
package com.solvirex.application;

import android.os.Environment;

public class Constants {
    /**
     * Built by a runtime call, so it is not a compile-time constant: reading it triggers class
     * initialisation, and the external storage path is fixed at that moment for the life of the
     * process.
     */
    public static final String CPD_ENV = Environment.getExternalStorageDirectory().getAbsolutePath()+"/CPD";
    public static final String CPD="/CPD";
    /**
     * The relative paths below all begin with a slash so they can be appended straight to a
     * storage root, e.g. root "/sdcard" plus "/.MAACPD/Module3" gives "/sdcard/.MAACPD/Module3";
     * the leading dot in the folder name marks it hidden on Unix-style listings.
     */
    public static final String MAACPD="/.MAACPD";
    public static final String MAACPDLEVELTHREE = "/.MAACPD/Level3";
    /**
     * Holds the same string as MAACPD3_MODULE1, so either name resolves to the same folder.
     */
    public static final String MAACPDLEVELTHREEMODULEONE="/.MAACPD/Level3/Module1";
    public static final String MAACPD_MODULE3 ="/.MAACPD/Module3";
    public static final String MAACPD_MODULE5 ="/.MAACPD/Module5";
    public static final String MAACPD3_MODULE1= "/.MAACPD/Level3/Module1";
    public static final String MAACPD3_MODULE2= "/.MAACPD/Level3/Module2";
    public static final String MAACPD3_MODULE3= "/.MAACPD/Level3/Module3";
    public static final String MAACPD3_MODULE5= "/.MAACPD/Level3/Module5";
    public static final String MAACPD3_MODULE4= "/.MAACPD/Level3/Module4";
    public static final String MAACPD3_MODULE7= "/.MAACPD/Level3/Module7";

    /**
     * Extensions include the dot, so a base name plus PDFEXT gives "name.pdf" without adding a
     * separator.
     */
    public static final String PDFEXT=".pdf";
    public static final String JPGEXT=".jpg";


    public static final String REWARD_IMAGES="/AVIRATA_REWARD";

    /**
     * Plain lowercase key text, matching the "answer" column name used by the answer entity.
     */
    public static final String ANSWER="answer";









    /****************************************************************************
     * Environment specific
     ***************************************************************************/

     public static final String MAACPD3_MODULE1_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MAACPD/Level3/Module1";
     /**
      * Each of these joins the absolute external storage path to the matching relative Level3 path
      * above, once, at class initialisation, so the relative and absolute forms must be kept in
      * step by hand.
      */
     public static final String MAACPD3_MODULE2_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MAACPD/Level3/Module2";
     public static final String MAACPD3_MODULE3_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MAACPD/Level3/Module3";
     public static final String MAACPD3_MODULE4_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MAACPD/Level3/Module4";
     public static final String MAACPD3_MODULE5_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MAACPD/Level3/Module5";
     public static final String MAACPD3_MODULE7_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MAACPD/Level3/Module7";

     /**
      * Only the storage root with a trailing slash, so a certificate file name can be appended
      * directly, e.g. root plus "cert.pdf".
      */
     public static final String MAACPD3_CERTIFICATE_ENV=Environment.getExternalStorageDirectory().getAbsolutePath()+"/";


    /**
     * Lowercase marker strings; the module values carry a space and a dotted number, e.g. "module
     * 1.15", and are compared as whole strings, so spacing and case must match exactly.
     */
    public static  final  String FINISH = "finish";
    public static  final  String START = "start";
    public static  final  String MOD1_15 = "module 1.15";
    public static  final  String MOD2_21 = "module 2.21";
    /**
     * Same dotted form as PDFEXT and JPGEXT.
     */
    public static final String PNG = ".png";




    /**
     * An inner class without static is still allowed to hold these fields, because each one is a
     * compile-time constant string.
     */
    public class ThumbnailUrlL3 {
        public static final String THUMB_BASE_URL = "https://media-cdn.example/L3_mr/thumbnails/";
        /**
         * Each thumbnail URL is the base plus a section number and "-video.png", e.g.
         * THUMB_MOD_1_1 becomes ".../L3_mr/thumbnails/1.1-video.png"; sub-items add another dotted
         * level, as in "2.15.2-video.png".
         */
        public static final String THUMB_MOD_1_1 = THUMB_BASE_URL+"1.1-video.png";
        public static final String THUMB_MOD_1_3_A = THUMB_BASE_URL+"1.3-A-video.png";
        public static final String THUMB_MOD_1_3_B = THUMB_BASE_URL+"1.3-B-video.png";
        public static final String THUMB_MOD_1_5 = THUMB_BASE_URL+"1.5-video.png";
        public static final String THUMB_MOD_1_7 = THUMB_BASE_URL+"1.7-video.png";

        public static final String THUMB_MOD_2_2 = THUMB_BASE_URL+"2.2-video.png";
        public static final String THUMB_MOD_2_5 = THUMB_BASE_URL+"2.5-video.png";
        public static final String THUMB_MOD_2_8 = THUMB_BASE_URL+"2.8-video.png";

        public static final String THUMB_MOD_2_10 = THUMB_BASE_URL+"2.10-video.png";
        public static final String THUMB_MOD_2_12 = THUMB_BASE_URL+"2.12-video.png";
        public static final String THUMB_MOD_2_13 = THUMB_BASE_URL+"2.13-video.png";

        /**
         * Unlike its neighbours, this URL is not built from THUMB_BASE_URL; it points into a
         * module folder and is already percent-encoded with plus signs for spaces, so it must be
         * used as given, not encoded again.
         */
        public static final String THUMB_MOD_2_15_1 = "https://media-cdn.example/L3_mr/Module+2/2.15/%E0%A4%B5%E0%A4%BF%E0%A4%A6%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%B0%E0%A5%8D%E0%A4%A5%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%82%E0%A4%A8%E0%A4%BE+%E0%A4%B6%E0%A4%BF%E0%A4%95%E0%A4%A3%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%A4+%E0%A4%B0%E0%A4%B8+%E0%A4%A8%E0%A4%BE%E0%A4%B9%E0%A5%80.png";
        public static final String THUMB_MOD_2_15_2 = THUMB_BASE_URL+"2.15.2-video.png";
        public static final String THUMB_MOD_2_15_3 = THUMB_BASE_URL+"2.15.3-video.png";
        public static final String THUMB_MOD_2_15_5 = THUMB_BASE_URL+"2.15.5-video.png";

        public static final String THUMB_MOD_3_2 = THUMB_BASE_URL+"3.2-video.png";
        public static final String THUMB_MOD_3_4 = THUMB_BASE_URL+"3.4-video.png";
        public static final String THUMB_MOD_3_6 = THUMB_BASE_URL+"3.6-video.png";
        public static final String THUMB_MOD_3_8 = THUMB_BASE_URL+"3.8-video.png";
        public static final String THUMB_MOD_3_10 = THUMB_BASE_URL+"3.10-video.png";
        public static final String THUMB_MOD_3_13 = THUMB_BASE_URL+"3.13-video.png";
        public static final String THUMB_MOD_3_16_2 = THUMB_BASE_URL+"3.16.2-video.png";
        public static final String THUMB_MOD_3_16_3 = THUMB_BASE_URL+"3.16.3-video.png";
        public static final String THUMB_MOD_3_16_5 = THUMB_BASE_URL+"3.16.5-video.png";

        public static final String THUMB_MOD_4_2 = THUMB_BASE_URL+"4.2-video.png";
        public static final String THUMB_MOD_4_5 = THUMB_BASE_URL+"4.5-video.png";
        public static final String THUMB_MOD_4_6 = THUMB_BASE_URL+"4.6-video.png";
        public static final String THUMB_MOD_4_9 = THUMB_BASE_URL+"4.9-video.png";
        public static final String THUMB_MOD_4_13_2 = THUMB_BASE_URL+"4.13.2-video.png";
        public static final String THUMB_MOD_4_13_3 = THUMB_BASE_URL+"4.13.3-video.png";
        public static final String THUMB_MOD_4_13_5 = THUMB_BASE_URL+"4.13.5-video.png";

        public static final String THUMB_MOD_5_1 = THUMB_BASE_URL+"5.1-video.png";
        public static final String THUMB_MOD_5_6 = THUMB_BASE_URL+"5.6-video.png";
        public static final String THUMB_MOD_5_8 = THUMB_BASE_URL+"5.8-video.png";
        public static final String THUMB_MOD_5_10 = THUMB_BASE_URL+"5.10-video.png";
        public static final String THUMB_MOD_5_12 = THUMB_BASE_URL+"5.12-video.png";
        public static final String THUMB_MOD_5_14 = THUMB_BASE_URL+"5.14-video.png";
        public static final String THUMB_MOD_5_15 = THUMB_BASE_URL+"5.15-video.png";
        public static final String THUMB_MOD_5_17 = THUMB_BASE_URL+"5.17-video.png";
        public static final String THUMB_MOD_5_19 = THUMB_BASE_URL+"5.19-video.png";
    }

    /**
     * Source labels; APP is uppercase while the module labels follow the lowercase "module N"
     * pattern used by MOD1_15 and MOD2_21.
     */
    public class SOURCE {
        public static final String APP = "APP";
        public static final String MOD_1 = "module 1";
        public static final String MOD_2 = "module 2";
        public static final String MOD_3 = "module 3";
        public static final String MOD_4 = "module 4";
        public static final String MOD_5 = "module 5";
        public static final String MOD_6 = "module 6";
        public static final String MOD_7 = "module 7";
    }
}
