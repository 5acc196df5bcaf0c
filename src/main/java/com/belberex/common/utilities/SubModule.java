package com.belberex.common.utilities;

import android.content.Context;

import com.belberex.R;

/**
 * Holds only static methods and no fields, so callers use the class name directly and nothing has
 * to be created, shared or kept between calls.
 */
public class SubModule {

    /*Maps a sub-module id to its display title; unknown ids give an empty string*/
    public static String getSubMobuleIdNm(Context context, String strSubModuleId) {
        // Starting from the empty string is what produces the empty result for unmatched ids: no
        // case runs and this value is returned unchanged. The switch has no default branch, so
        // this initial value is the sole fallback.
        String strSubMbduleNm = "";
        // A switch on a String hashes the key and then compares it with equals, so the match is
        // exact and case-sensitive. "Module 1.1", "module 1.1 " with a trailing space, or
        // "module1.1" match no case and give the empty string. A null key throws
        // NullPointerException here, before any case is tried.
        switch (strSubModuleId) {
            // This is the typical two-part case. If the number resource resolves to some text A
            // and the title resource to B, the result is A, one space, then B. The space is added
            // here, so neither resource needs to carry its own separator.
            case "module 1.1":
                // Both getString calls run before concatenation. If either resource id does not
                // resolve in this Context, getString throws Resources.NotFoundException and no
                // partial title is returned.
                strSubMbduleNm = context.getString(R.string.msgM1_1m) + " "
                        + context.getString(R.string.msgM1_1WelcomeVideo);
                // Every case in this switch ends with break. Without it, control would fall into
                // the next case and overwrite the value just built, so the id would come back with
                // the following entry's title.
                break;
            case "module 1.2":
                strSubMbduleNm = context.getString(R.string.msgM1_2m) + " "
                        + context.getString(R.string.msgM1_2HowToUsePortal);
                break;
            // Sections 1.3 and 1.4 each read their own number and title resources, so changing one
            // section's wording touches only its own pair and leaves its neighbours alone.
            case "module 1.3":
                strSubMbduleNm = context.getString(R.string.msgM1_3m) + " "
                        + context.getString(R.string.msgM1_3BaseLineTestOne);
                break;
            case "module 1.4":
                strSubMbduleNm = context.getString(R.string.msgM1_4m) + " "
                        + context.getString(R.string.msgM1_4BaseLineTestTwo);
                break;
            case "module 1.5":
                strSubMbduleNm = context.getString(R.string.msgM1_5m) + " "
                        + context.getString(R.string.msgM1_5TodayStudent);
                break;
            // "module 1.6" and the next case, "module 1.6.1", read the same two resources, so the
            // child id and its parent show identical text.
            case "module 1.6":
                strSubMbduleNm = context.getString(R.string.msgM1_6m) + " "
                        + context.getString(R.string.msgM1_6NeedForChange);
                break;
            // This child case repeats the 1.6 pair. There is no shared helper, so a change to the
            // 1.6 title has to be made in both cases to keep the two ids showing the same words.
            case "module 1.6.1":
                strSubMbduleNm = context.getString(R.string.msgM1_6m) + " "
                        + context.getString(R.string.msgM1_6NeedForChange);
                break;
            case "module 1.7":
                strSubMbduleNm = context.getString(R.string.msgM1_7m) + " "
                        + context.getString(R.string.msgM1_7DiscussRoleOfTeacher);
                break;
            case "module 1.8":
                strSubMbduleNm = context.getString(R.string.msgM1_8m) + " "
                        + context.getString(R.string.msgM1_8NCFandCABE);
                break;
            case "module 1.9":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;
            // "module 1.9.1" likewise repeats the 1.9 pair, so the two ids are interchangeable for
            // display in this method.
            case "module 1.9.1":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;
            case "module 1.10":
                strSubMbduleNm = context.getString(R.string.msgM1_10m) + " "
                        + context.getString(R.string.msgM1_10RoleAndJobOfTeacher);
                break;
            // Ids are compared as whole strings, not as numbers. "module 1.11" and "module 1.1"
            // are unrelated keys, and neither numeric order nor nearness plays any part in the
            // lookup.
            case "module 1.11":
                strSubMbduleNm = context.getString(R.string.msgM1_11m) + " "
                        + context.getString(R.string.msgM1_11DiffRoleAndJobOfTeacher);
                break;
            case "module 1.12":
                strSubMbduleNm = context.getString(R.string.msgM1_12m) + " "
                        + context.getString(R.string.msgM1_12RethinkOnAnswer);
                break;
            // This switch lists only the child id for section 2.1. A bare "module 2.1" matches no
            // case here and comes back as the empty string, while getSubMobuleIdNml2 lists both.
            case "module 2.1.1":
                strSubMbduleNm = context.getString(R.string.msgM2_1m) + " "
                        + context.getString(R.string.msgM2_1AdolescentsBehave);
                break;
            // From 2.2 through 5.2, each listed id has its own pair of resources and no child ids
            // appear. For example, "module 2.2.1" is not a key here and gives the empty string.
            case "module 2.2":
                strSubMbduleNm = context.getString(R.string.msgM2_2m) + " "
                        + context.getString(R.string.msgM2_2BasicFunctioning);
                break;
            case "module 2.3":
                strSubMbduleNm = context.getString(R.string.msgM2_3m) + " "
                        + context.getString(R.string.msgM2_3BrainFunction);
                break;
            // Worked case: "module 2.4" reads msgM2_4m and msgM2_4Dopamine. If these resolve to A
            // and B, the method returns "A B" with exactly one space between them.
            case "module 2.4":
                strSubMbduleNm = context.getString(R.string.msgM2_4m) + " "
                        + context.getString(R.string.msgM2_4Dopamine);
                break;
            case "module 2.5":
                strSubMbduleNm = context.getString(R.string.msgM2_5m) + " "
                        + context.getString(R.string.msgM2_5RiskToReward);
                break;
            case "module 2.6":
                strSubMbduleNm = context.getString(R.string.msgM2_6m) + " "
                        + context.getString(R.string.msgM2_6Addiction);
                break;
            case "module 2.7":
                strSubMbduleNm = context.getString(R.string.msgM2_7m) + " "
                        + context.getString(R.string.msgM2_7MelatoninAndSleep);
                break;
            case "module 2.8":
                strSubMbduleNm = context.getString(R.string.msgM2_8m) + " "
                        + context.getString(R.string.msgM2_8SelfRegulation);
                break;
            case "module 2.9":
                strSubMbduleNm = context.getString(R.string.msgM2_9m) + " "
                        + context.getString(R.string.msgM2_9RethinkOfTheAnswers);
                break;
            // "module 2.10" is distinct from "module 2.1" even though one is a prefix of the
            // other. The String switch never does prefix matching, so every id needs its own case.
            case "module 2.10":
                strSubMbduleNm = context.getString(R.string.msgM2_10m) + " "
                        + context.getString(R.string.msgM2_10WhatIsStress);
                break;
            case "module 2.11":
                strSubMbduleNm = context.getString(R.string.msgM2_11m) + " "
                        + context.getString(R.string.msgM2_11Capabilities);
                break;
            case "module 2.12":
                strSubMbduleNm = context.getString(R.string.msgM2_12m) + " "
                        + context.getString(R.string.msgM2_12FlightFright);
                break;
            case "module 2.13":
                strSubMbduleNm = context.getString(R.string.msgM2_13m) + " "
                        + context.getString(R.string.msgM2_13RelateToAdolecence);
                break;
            case "module 2.14":
                strSubMbduleNm = context.getString(R.string.msgM2_14m) + " "
                        + context.getString(R.string.msgM2_14DealingWithStress);
                break;
            // Section 2 here runs up to 2.15. Any later number, such as "module 2.16", falls
            // through every case and returns the empty string.
            case "module 2.15":
                strSubMbduleNm = context.getString(R.string.msgM2_15m) + " "
                        + context.getString(R.string.msgM2_15BlankOnlineMindmap);
                break;
            // Section 3 starts a new group of resources named msgM3_n. As in the sections before,
            // the number and title resources are read in that order, so the number always leads
            // the joined text.
            case "module 3.1":
                strSubMbduleNm = context.getString(R.string.msgM3_1m) + " "
                        + context.getString(R.string.msgM3_1Brickwall);
                break;
            case "module 3.2":
                strSubMbduleNm = context.getString(R.string.msgM3_2m) + " "
                        + context.getString(R.string.msgM3_2PickFiveProblem);
                break;
            case "module 3.3":
                strSubMbduleNm = context.getString(R.string.msgM3_3m) + " "
                        + context.getString(R.string.msgM3_3AnimatedScenarios);
                break;
            // The result is only as long as the two resources plus one space. If the title
            // resource were empty, the returned string would end with a trailing space, because
            // the space is appended unconditionally.
            case "module 3.4":
                strSubMbduleNm = context.getString(R.string.msgM3_4m) + " "
                        + context.getString(R.string.msgM3_4PracticeMCQ);
                break;
            case "module 3.5":
                strSubMbduleNm = context.getString(R.string.msgM3_5m) + " "
                        + context.getString(R.string.msgM3_5DosAndDonts);
                break;
            case "module 3.6":
                strSubMbduleNm = context.getString(R.string.msgM3_6m) + " "
                        + context.getString(R.string.msgM3_6WhatYouThink);
                break;
            // "module 3.7" is the last section-3 key in this method. Section 3 here has seven ids,
            // none of them child ids.
            case "module 3.7":
                strSubMbduleNm = context.getString(R.string.msgM3_7m) + " "
                        + context.getString(R.string.msgM3_7WhatStudentWant);
                break;
            // Section 4 reads msgM4_n pairs for 4.1 to 4.9. Like section 3, none of its ids have
            // children, so "module 4.1.1" returns the empty string here.
            case "module 4.1":
                strSubMbduleNm = context.getString(R.string.msgM4_1m) + " "
                        + context.getString(R.string.msgM4_1Charactristics);
                break;
            case "module 4.2":
                strSubMbduleNm = context.getString(R.string.msgM4_2m) + " "
                        + context.getString(R.string.msgM4_2ComplaintAndSol);
                break;
            case "module 4.3":
                strSubMbduleNm = context.getString(R.string.msgM4_3m) + " "
                        + context.getString(R.string.msgM4_3OdentifyObstacal);
                break;
            case "module 4.4":
                strSubMbduleNm = context.getString(R.string.msgM4_4m) + " "
                        + context.getString(R.string.msgM4_4ConvertObsatcal);
                break;
            case "module 4.5":
                strSubMbduleNm = context.getString(R.string.msgM4_5m) + " "
                        + context.getString(R.string.msgM4_5PracticeConvertObsatcal);
                break;
            case "module 4.6":
                strSubMbduleNm = context.getString(R.string.msgM4_6m) + " "
                        + context.getString(R.string.msgM4_6ProblemStatement);
                break;
            case "module 4.7":
                strSubMbduleNm = context.getString(R.string.msgM4_7m) + " "
                        + context.getString(R.string.msgM4_7PracticeProblem);
                break;
            // Each case builds a new String from fresh getString calls on every invocation.
            // Nothing is cached, so the result reflects the Context's resources at the moment of
            // the call.
            case "module 4.8":
                strSubMbduleNm = context.getString(R.string.msgM4_8m) + " "
                        + context.getString(R.string.msgM4_8WhatIsProgress);
                break;
            case "module 4.9":
                strSubMbduleNm = context.getString(R.string.msgM4_9m) + " "
                        + context.getString(R.string.msgM4_9ProgressCard);
                break;
            // Section 5 begins here. It is the first section since section 1 to repeat parent
            // pairs under child ids.
            case "module 5.1":
                strSubMbduleNm = context.getString(R.string.msgM5_1m) + " "
                        + context.getString(R.string.msgM5_1CareerProcessNotEvent);
                break;
            // "module 5.2" reads the same pair as the three cases after it, so four ids in a row
            // yield identical text.
            case "module 5.2":
                strSubMbduleNm = context.getString(R.string.msgM5_2m) + " "
                        + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            // The three children 5.2.1, 5.2.2 and 5.2.3 copy the 5.2 pair exactly. They share no
            // common code, so editing the 5.2 title means editing all four cases.
            case "module 5.2.1":
                strSubMbduleNm = context.getString(R.string.msgM5_2m) + " "
                        + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2.2":
                strSubMbduleNm = context.getString(R.string.msgM5_2m) + " "
                        + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2.3":
                strSubMbduleNm = context.getString(R.string.msgM5_2m) + " "
                        + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.3":
                strSubMbduleNm = context.getString(R.string.msgM5_3m) + " "
                        + context.getString(R.string.msgM5_3CaseStudy);
                break;
            // Section 5.3 follows the same pattern as 5.2: the parent and its three children read
            // msgM5_3m and msgM5_3CaseStudy, so any change to that pair must be made in four
            // places.
            case "module 5.3.1":
                strSubMbduleNm = context.getString(R.string.msgM5_3m) + " "
                        + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.3.2":
                strSubMbduleNm = context.getString(R.string.msgM5_3m) + " "
                        + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.3.3":
                strSubMbduleNm = context.getString(R.string.msgM5_3m) + " "
                        + context.getString(R.string.msgM5_3CaseStudy);
                break;
            // 5.4 and 5.5 each have a pair of their own and no listed children, so "module 5.4.1"
            // or "module 5.5.1" returns the empty string.
            case "module 5.4":
                strSubMbduleNm = context.getString(R.string.msgM5_4m) + " "
                        + context.getString(R.string.msgM5_4KalchachniOnlineTest);
                break;
            case "module 5.5":
                strSubMbduleNm = context.getString(R.string.msgM5_5m) + " "
                        + context.getString(R.string.msgM5_5KalchachniReport);
                break;
            case "module 5.6":
                strSubMbduleNm = context.getString(R.string.msgM5_6m) + " "
                        + context.getString(R.string.msgM5_6FineArts);
                break;
            // From 5.6 to 5.12, each section has a single child id ending in .1 that repeats the
            // parent's pair. Deeper or other children, such as "module 5.6.2", are not keys in
            // this method.
            case "module 5.6.1":
                strSubMbduleNm = context.getString(R.string.msgM5_6m) + " "
                        + context.getString(R.string.msgM5_6FineArts);
                break;
            case "module 5.7":
                strSubMbduleNm = context.getString(R.string.msgM5_7m) + " "
                        + context.getString(R.string.msgM5_7ArstHumanities);
                break;
            case "module 5.7.1":
                strSubMbduleNm = context.getString(R.string.msgM5_7m) + " "
                        + context.getString(R.string.msgM5_7ArstHumanities);
                break;
            case "module 5.8":
                strSubMbduleNm = context.getString(R.string.msgM5_8m) + " "
                        + context.getString(R.string.msgM5_8Commerce);
                break;
            case "module 5.8.1":
                strSubMbduleNm = context.getString(R.string.msgM5_8m) + " "
                        + context.getString(R.string.msgM5_8Commerce);
                break;
            case "module 5.9":
                strSubMbduleNm = context.getString(R.string.msgM5_9m) + " "
                        + context.getString(R.string.msgM5_9Technical);
                break;
            case "module 5.9.1":
                strSubMbduleNm = context.getString(R.string.msgM5_9m) + " "
                        + context.getString(R.string.msgM5_9Technical);
                break;
            // Worked case: "module 5.10.1" does not match "module 5.10" as a string, but its own
            // case reads the same msgM5_10m and msgM5_10HealthScience. Both ids therefore return
            // the same text.
            case "module 5.10":
                strSubMbduleNm = context.getString(R.string.msgM5_10m) + " "
                        + context.getString(R.string.msgM5_10HealthScience);
                break;
            case "module 5.10.1":
                strSubMbduleNm = context.getString(R.string.msgM5_10m) + " "
                        + context.getString(R.string.msgM5_10HealthScience);
                break;
            case "module 5.11":
                strSubMbduleNm = context.getString(R.string.msgM5_11m) + " "
                        + context.getString(R.string.msgM5_11Agriculture);
                break;
            case "module 5.11.1":
                strSubMbduleNm = context.getString(R.string.msgM5_11m) + " "
                        + context.getString(R.string.msgM5_11Agriculture);
                break;
            case "module 5.12":
                strSubMbduleNm = context.getString(R.string.msgM5_12m) + " "
                        + context.getString(R.string.msgM5_12UniformedServices);
                break;
            case "module 5.12.1":
                strSubMbduleNm = context.getString(R.string.msgM5_12m) + " "
                        + context.getString(R.string.msgM5_12UniformedServices);
                break;
            // 5.13, 5.14 and 5.15 each have a unique pair and no children. "module 5.15" is the
            // last section-5 key, so "module 5.16" gives the empty string.
            case "module 5.13":
                strSubMbduleNm = context.getString(R.string.msgM5_13m) + " "
                        + context.getString(R.string.msgM5_13List3Careers);
                break;
            case "module 5.14":
                strSubMbduleNm = context.getString(R.string.msgM5_14m) + " "
                        + context.getString(R.string.msgM5_14SearchCollege);
                break;
            case "module 5.15":
                strSubMbduleNm = context.getString(R.string.msgM5_15m) + " "
                        + context.getString(R.string.msgM5_15HelpStudentToThinkAbtCareer);
                break;
            // From here on, cases read a single resource and add no separator, so the result is
            // exactly that resource's text. If the resource is empty, so is the result, and it
            // cannot be told apart from an unknown id.
            case "module 6.1":
                strSubMbduleNm = context.getString(R.string.msgM6_1EndlineTestOne);
                break;
            // The 6.x ids here have no children. A caller passing "module 6.1.1" to this method
            // gets the empty string, while getSubMobuleIdNml2 does list that id.
            case "module 6.2":
                strSubMbduleNm = context.getString(R.string.msgM6_2EndlineTestTwo);
                break;
            // Like 6.1 and 6.2, the three 7.x ids each read one resource and join nothing in front
            // of it. The key alone decides which resource is read, so the resource names need not
            // follow the id numbering.
            case "module 7.1":
                strSubMbduleNm = context.getString(R.string.msgM8_2Abhipray);
                break;
            case "module 7.2":
                // This case also reads a single resource. Its output is the resource text
                // unchanged, with no leading number and no space.
                strSubMbduleNm = context.getString(R.string.msgM8_1AssignmentOne);
                break;
            case "module 7.3":
                strSubMbduleNm = context.getString(R.string.msgM8_2AssignmentTwo);
                // The last case still needs its break. Any case added below it would otherwise run
                // too and replace this value.
                break;
        }
        // Returns either the built title or the empty string left from initialisation. It never
        // returns null for a non-null id, so callers can use the result directly as display text.
        return strSubMbduleNm;

    }

    /**
     * Second lookup over the same id format but with a different resource set. For example,
     * "module 2.4" reads msgM2_4m and msgM2_4Dopamine in the first method but M2_2_4 and M2_2_4T
     * here, so a caller must pick the method that matches the titles it wants. Like the first
     * method, it needs a non-null Context and id, matches exact strings, and returns the empty
     * string for any id it does not list.
     */
    public static String getSubMobuleIdNml2(Context context, String strSubModuleId) {
        // Same empty fallback as the first method. There is no default branch, so unlisted ids
        // leave this value untouched.
        String strSubMbduleNm = "";
        switch (strSubModuleId) {
            // The 0.x ids read a single resource each, with no separator, unlike the two-part
            // cases from module 1.1 onward. "module 0.1" reads M0_1_1T_New rather than a plain
            // M0_1_1T.
            case "module 0.1":
                strSubMbduleNm = context.getString(R.string.M0_1_1T_New);
                break;
            case "module 0.2":
                strSubMbduleNm = context.getString(R.string.M0_1_2T);
                break;
            case "module 0.3":
                strSubMbduleNm = context.getString(R.string.M0_1_3T);
                break;

            // "module 0.4" reads M0_1_4T, and the three cases after it read the same resource. All
            // four ids therefore return identical text.
            case "module 0.4":
                strSubMbduleNm = context.getString(R.string.M0_1_4T);
                break;

            case "module 0.4.1":
                strSubMbduleNm = context.getString(R.string.M0_1_4T);
                break;

            case "module 0.4.2":
                strSubMbduleNm = context.getString(R.string.M0_1_4T);
                break;

            case "module 0.4.3":
                strSubMbduleNm = context.getString(R.string.M0_1_4T);
                break;

            // Worked case: "module 1.1" hashes to this case, reads M1_1_1 and M1_1_1T, and returns
            // them joined by one space. "module 1.1.1" and "module 1.1.2" run the same two reads
            // and so return the same string.
            case "module 1.1":
                strSubMbduleNm = context.getString(R.string.M1_1_1) + " "
                        + context.getString(R.string.M1_1_1T);
                break;

            case "module 1.1.1":
                strSubMbduleNm = context.getString(R.string.M1_1_1) + " "
                        + context.getString(R.string.M1_1_1T);
                break;

            case "module 1.1.2":
                strSubMbduleNm = context.getString(R.string.M1_1_1) + " "
                        + context.getString(R.string.M1_1_1T);
                break;

            // Section 1.2 has the widest fan-out in section 1 apart from 1.9. The parent and its
            // five children, 1.2.1 to 1.2.5, all read M1_1_2 and M1_1_2T, so six cases must change
            // together if that title changes.
            case "module 1.2":
                strSubMbduleNm = context.getString(R.string.M1_1_2) + " "
                        + context.getString(R.string.M1_1_2T);
                break;

            case "module 1.2.1":
                strSubMbduleNm = context.getString(R.string.M1_1_2) + " "
                        + context.getString(R.string.M1_1_2T);
                break;

            case "module 1.2.2":
                strSubMbduleNm = context.getString(R.string.M1_1_2) + " "
                        + context.getString(R.string.M1_1_2T);
                break;

            case "module 1.2.3":
                strSubMbduleNm = context.getString(R.string.M1_1_2) + " "
                        + context.getString(R.string.M1_1_2T);
                break;

            case "module 1.2.4":
                strSubMbduleNm = context.getString(R.string.M1_1_2) + " "
                        + context.getString(R.string.M1_1_2T);
                break;

            case "module 1.2.5":
                strSubMbduleNm = context.getString(R.string.M1_1_2) + " "
                        + context.getString(R.string.M1_1_2T);
                break;

            // 1.3 and its three children read M1_1_3 and M1_1_3T. "module 1.3.4" is not a key, so
            // it returns the empty string rather than falling back to the parent.
            case "module 1.3":
                strSubMbduleNm = context.getString(R.string.M1_1_3) + " "
                        + context.getString(R.string.M1_1_3T);
                break;

            case "module 1.3.1":
                strSubMbduleNm = context.getString(R.string.M1_1_3) + " "
                        + context.getString(R.string.M1_1_3T);
                break;

            case "module 1.3.2":
                strSubMbduleNm = context.getString(R.string.M1_1_3) + " "
                        + context.getString(R.string.M1_1_3T);
                break;

            case "module 1.3.3":
                strSubMbduleNm = context.getString(R.string.M1_1_3) + " "
                        + context.getString(R.string.M1_1_3T);
                break;

            // 1.4 has five children, 1.4.1 to 1.4.5, each repeating the parent pair. Lookup never
            // strips trailing parts of an id, so each child has to be listed explicitly.
            case "module 1.4":
                strSubMbduleNm = context.getString(R.string.M1_1_4) + " "
                        + context.getString(R.string.M1_1_4T);
                break;

            case "module 1.4.1":
                strSubMbduleNm = context.getString(R.string.M1_1_4) + " "
                        + context.getString(R.string.M1_1_4T);
                break;

            case "module 1.4.2":
                strSubMbduleNm = context.getString(R.string.M1_1_4) + " "
                        + context.getString(R.string.M1_1_4T);
                break;

            case "module 1.4.3":
                strSubMbduleNm = context.getString(R.string.M1_1_4) + " "
                        + context.getString(R.string.M1_1_4T);
                break;

            case "module 1.4.4":
                strSubMbduleNm = context.getString(R.string.M1_1_4) + " "
                        + context.getString(R.string.M1_1_4T);
                break;

            case "module 1.4.5":
                strSubMbduleNm = context.getString(R.string.M1_1_4) + " "
                        + context.getString(R.string.M1_1_4T);
                break;

            // 1.5 and its children 1.5.1 to 1.5.3 share M1_1_5 and M1_1_5T, giving four ids with
            // the same text.
            case "module 1.5":
                strSubMbduleNm = context.getString(R.string.M1_1_5) + " "
                        + context.getString(R.string.M1_1_5T);
                break;

            case "module 1.5.1":
                strSubMbduleNm = context.getString(R.string.M1_1_5) + " "
                        + context.getString(R.string.M1_1_5T);
                break;

            case "module 1.5.2":
                strSubMbduleNm = context.getString(R.string.M1_1_5) + " "
                        + context.getString(R.string.M1_1_5T);
                break;

            case "module 1.5.3":
                strSubMbduleNm = context.getString(R.string.M1_1_5) + " "
                        + context.getString(R.string.M1_1_5T);
                break;

            // 1.6 has only the child 1.6.1 here. Both read M1_1_6 and M1_1_6T, so they display the
            // same title.
            case "module 1.6":
                strSubMbduleNm = context.getString(R.string.M1_1_6) + " "
                        + context.getString(R.string.M1_1_6T);
                break;

            case "module 1.6.1":
                strSubMbduleNm = context.getString(R.string.M1_1_6) + " "
                        + context.getString(R.string.M1_1_6T);
                break;

            // 1.7 and its three children share one pair. 1.8 below has no children, so "module
            // 1.8.1" returns the empty string.
            case "module 1.7":
                strSubMbduleNm = context.getString(R.string.M1_1_7) + " "
                        + context.getString(R.string.M1_1_7T);
                break;

            case "module 1.7.1":
                strSubMbduleNm = context.getString(R.string.M1_1_7) + " "
                        + context.getString(R.string.M1_1_7T);
                break;

            case "module 1.7.2":
                strSubMbduleNm = context.getString(R.string.M1_1_7) + " "
                        + context.getString(R.string.M1_1_7T);
                break;

            case "module 1.7.3":
                strSubMbduleNm = context.getString(R.string.M1_1_7) + " "
                        + context.getString(R.string.M1_1_7T);
                break;

            case "module 1.8":
                strSubMbduleNm = context.getString(R.string.M1_1_8) + " "
                        + context.getString(R.string.M1_1_8T);
                break;

            // "module 1.9" reads M1_1_9 and M1_1_9T, while its children 1.9.1 to 1.9.8 below read
            // msgM1_9m and msgM1_9WorkplaceDcenario, the pair the first method uses. Here the
            // parent and its children therefore draw on different resources, and their text
            // matches only if those resources hold the same words.
            case "module 1.9":
                strSubMbduleNm = context.getString(R.string.M1_1_9) + " "
                        + context.getString(R.string.M1_1_9T);
                break;

            // The eight children 1.9.1 through 1.9.8 all repeat this same pair. Changing their
            // title means editing eight cases, and leaves "module 1.9" unaffected because it reads
            // other resources.
            case "module 1.9.1":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.2":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.3":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.4":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.5":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.6":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.7":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            case "module 1.9.8":
                strSubMbduleNm = context.getString(R.string.msgM1_9m) + " "
                        + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;

            // 1.10 and its children 1.10.1 to 1.10.3 read M1_1_10 and M1_1_10T. As a string key,
            // "module 1.10" does not collide with "module 1.1".
            case "module 1.10":
                strSubMbduleNm = context.getString(R.string.M1_1_10) + " "
                        + context.getString(R.string.M1_1_10T);
                break;

            case "module 1.10.1":
                strSubMbduleNm = context.getString(R.string.M1_1_10) + " "
                        + context.getString(R.string.M1_1_10T);
                break;

            case "module 1.10.2":
                strSubMbduleNm = context.getString(R.string.M1_1_10) + " "
                        + context.getString(R.string.M1_1_10T);
                break;

            case "module 1.10.3":
                strSubMbduleNm = context.getString(R.string.M1_1_10) + " "
                        + context.getString(R.string.M1_1_10T);
                break;

            // 1.11 has five children, 1.11.1 to 1.11.5, all sharing M1_1_11 and M1_1_11T, for six
            // ids with identical output.
            case "module 1.11":
                strSubMbduleNm = context.getString(R.string.M1_1_11) + " "
                        + context.getString(R.string.M1_1_11T);
                break;

            case "module 1.11.1":
                strSubMbduleNm = context.getString(R.string.M1_1_11) + " "
                        + context.getString(R.string.M1_1_11T);
                break;

            case "module 1.11.2":
                strSubMbduleNm = context.getString(R.string.M1_1_11) + " "
                        + context.getString(R.string.M1_1_11T);
                break;

            case "module 1.11.3":
                strSubMbduleNm = context.getString(R.string.M1_1_11) + " "
                        + context.getString(R.string.M1_1_11T);
                break;

            case "module 1.11.4":
                strSubMbduleNm = context.getString(R.string.M1_1_11) + " "
                        + context.getString(R.string.M1_1_11T);
                break;

            case "module 1.11.5":
                strSubMbduleNm = context.getString(R.string.M1_1_11) + " "
                        + context.getString(R.string.M1_1_11T);
                break;

            // 1.12 and 1.13 have no child ids here, so "module 1.12.1" or "module 1.13.1" returns
            // the empty string.
            case "module 1.12":
                strSubMbduleNm = context.getString(R.string.M1_1_12) + " "
                        + context.getString(R.string.M1_1_12T);
                break;

            case "module 1.13":
                strSubMbduleNm = context.getString(R.string.M1_1_13) + " "
                        + context.getString(R.string.M1_1_13T);
                break;

            // Section 2 reads resources named M2_2_n plus a T-suffixed title, with n taken from
            // the id's second part. For example, "module 2.3" reads M2_2_3 and M2_2_3T.
            case "module 2.1":
                strSubMbduleNm = context.getString(R.string.M2_2_1) + " "
                        + context.getString(R.string.M2_2_1T);
                break;

            case "module 2.1.1":
                strSubMbduleNm = context.getString(R.string.M2_2_1) + " "
                        + context.getString(R.string.M2_2_1T);
                break;

            case "module 2.1.2":
                strSubMbduleNm = context.getString(R.string.M2_2_1) + " "
                        + context.getString(R.string.M2_2_1T);
                break;

            // 2.2 and its children 2.2.1 and 2.2.2 share one pair. The same parent-plus-two layout
            // repeats for 2.1, 2.3, 2.5 and 2.6.
            case "module 2.2":
                strSubMbduleNm = context.getString(R.string.M2_2_2) + " "
                        + context.getString(R.string.M2_2_2T);
                break;

            case "module 2.2.1":
                strSubMbduleNm = context.getString(R.string.M2_2_2) + " "
                        + context.getString(R.string.M2_2_2T);
                break;

            case "module 2.2.2":
                strSubMbduleNm = context.getString(R.string.M2_2_2) + " "
                        + context.getString(R.string.M2_2_2T);
                break;

            case "module 2.3":
                strSubMbduleNm = context.getString(R.string.M2_2_3) + " "
                        + context.getString(R.string.M2_2_3T);
                break;

            case "module 2.3.1":
                strSubMbduleNm = context.getString(R.string.M2_2_3) + " "
                        + context.getString(R.string.M2_2_3T);
                break;

            case "module 2.3.2":
                strSubMbduleNm = context.getString(R.string.M2_2_3) + " "
                        + context.getString(R.string.M2_2_3T);
                break;

            // 2.4 has no children in this method, so only the exact id "module 2.4" reaches this
            // pair.
            case "module 2.4":
                strSubMbduleNm = context.getString(R.string.M2_2_4) + " "
                        + context.getString(R.string.M2_2_4T);
                break;

            case "module 2.5":
                strSubMbduleNm = context.getString(R.string.M2_2_5) + " "
                        + context.getString(R.string.M2_2_5T);
                break;

            case "module 2.5.1":
                strSubMbduleNm = context.getString(R.string.M2_2_5) + " "
                        + context.getString(R.string.M2_2_5T);
                break;

            case "module 2.5.2":
                strSubMbduleNm = context.getString(R.string.M2_2_5) + " "
                        + context.getString(R.string.M2_2_5T);
                break;

            case "module 2.6":
                strSubMbduleNm = context.getString(R.string.M2_2_6) + " "
                        + context.getString(R.string.M2_2_6T);
                break;

            case "module 2.6.1":
                strSubMbduleNm = context.getString(R.string.M2_2_6) + " "
                        + context.getString(R.string.M2_2_6T);
                break;

            case "module 2.6.2":
                strSubMbduleNm = context.getString(R.string.M2_2_6) + " "
                        + context.getString(R.string.M2_2_6T);
                break;

            // 2.7 is the last section-2 key here. "module 2.8" and later return the empty string
            // in this method, although the first method lists them up to 2.15.
            case "module 2.7":
                strSubMbduleNm = context.getString(R.string.M2_2_7) + " "
                        + context.getString(R.string.M2_2_7T);
                break;

            // Section 3 resources are named M3_n and M3_nT, without the repeated section digit
            // used in sections 1 and 2. "module 3.1" reads M3_1 and M3_1T.
            case "module 3.1":
                strSubMbduleNm = context.getString(R.string.M3_1) + " "
                        + context.getString(R.string.M3_1T);
                break;

            case "module 3.1.1":
                strSubMbduleNm = context.getString(R.string.M3_1) + " "
                        + context.getString(R.string.M3_1T);
                break;

            case "module 3.1.2":
                strSubMbduleNm = context.getString(R.string.M3_1) + " "
                        + context.getString(R.string.M3_1T);
                break;

            case "module 3.2":
                strSubMbduleNm = context.getString(R.string.M3_2) + " "
                        + context.getString(R.string.M3_2T);
                break;

            case "module 3.2.1":
                strSubMbduleNm = context.getString(R.string.M3_2) + " "
                        + context.getString(R.string.M3_2T);
                break;

            case "module 3.2.2":
                strSubMbduleNm = context.getString(R.string.M3_2) + " "
                        + context.getString(R.string.M3_2T);
                break;

            case "module 3.2.3":
                strSubMbduleNm = context.getString(R.string.M3_2) + " "
                        + context.getString(R.string.M3_2T);
                break;

            // 3.3 has four children, 3.3.1 to 3.3.4, all joining M3_3 and M3_3T, so five ids give
            // one title.
            case "module 3.3":
                strSubMbduleNm = context.getString(R.string.M3_3) + " "
                        + context.getString(R.string.M3_3T);
                break;

            case "module 3.3.1":
                strSubMbduleNm = context.getString(R.string.M3_3) + " "
                        + context.getString(R.string.M3_3T);
                break;

            case "module 3.3.2":
                strSubMbduleNm = context.getString(R.string.M3_3) + " "
                        + context.getString(R.string.M3_3T);
                break;

            case "module 3.3.3":
                strSubMbduleNm = context.getString(R.string.M3_3) + " "
                        + context.getString(R.string.M3_3T);
                break;

            case "module 3.3.4":
                strSubMbduleNm = context.getString(R.string.M3_3) + " "
                        + context.getString(R.string.M3_3T);
                break;

            case "module 3.4":
                strSubMbduleNm = context.getString(R.string.M3_4) + " "
                        + context.getString(R.string.M3_4T);
                break;

            case "module 3.5":
                strSubMbduleNm = context.getString(R.string.M3_5) + " "
                        + context.getString(R.string.M3_5T);
                break;

            case "module 3.5.1":
                strSubMbduleNm = context.getString(R.string.M3_5) + " "
                        + context.getString(R.string.M3_5T);
                break;

            case "module 3.5.2":
                strSubMbduleNm = context.getString(R.string.M3_5) + " "
                        + context.getString(R.string.M3_5T);
                break;

            case "module 3.6":
                strSubMbduleNm = context.getString(R.string.M3_6) + " "
                        + context.getString(R.string.M3_6T);
                break;

            case "module 3.6.1":
                strSubMbduleNm = context.getString(R.string.M3_6) + " "
                        + context.getString(R.string.M3_6T);
                break;

            case "module 3.6.2":
                strSubMbduleNm = context.getString(R.string.M3_6) + " "
                        + context.getString(R.string.M3_6T);
                break;

            case "module 3.6.3":
                strSubMbduleNm = context.getString(R.string.M3_6) + " "
                        + context.getString(R.string.M3_6T);
                break;

            case "module 3.7":
                strSubMbduleNm = context.getString(R.string.M3_7) + " "
                        + context.getString(R.string.M3_7T);
                break;

            // 3.8 and everything beneath it read M3_8 and M3_8T: the ids 3.8.1, 3.8.2 and the
            // three grandchildren under 3.8.2.
            case "module 3.8":
                strSubMbduleNm = context.getString(R.string.M3_8) + " "
                        + context.getString(R.string.M3_8T);
                break;

            case "module 3.8.1":
                strSubMbduleNm = context.getString(R.string.M3_8) + " "
                        + context.getString(R.string.M3_8T);
                break;

            case "module 3.8.2":
                strSubMbduleNm = context.getString(R.string.M3_8) + " "
                        + context.getString(R.string.M3_8T);
                break;

            case "module 3.8.2.1":
                strSubMbduleNm = context.getString(R.string.M3_8) + " "
                        + context.getString(R.string.M3_8T);
                break;

            case "module 3.8.2.2":
                strSubMbduleNm = context.getString(R.string.M3_8) + " "
                        + context.getString(R.string.M3_8T);
                break;

            case "module 3.8.2.3":
                strSubMbduleNm = context.getString(R.string.M3_8) + " "
                        + context.getString(R.string.M3_8T);
                break;

            case "module 3.9":
                strSubMbduleNm = context.getString(R.string.M3_9) + " "
                        + context.getString(R.string.M3_9T);
                break;

            case "module 3.10":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.1":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.1.1":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.1.2":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.1.3":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.2":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.2.1":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.2.2":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            case "module 3.10.2.3":
                strSubMbduleNm = context.getString(R.string.M3_10) + " "
                        + context.getString(R.string.M3_10T);
                break;

            // 3.11 and 3.12 have no children. "module 3.11.1" matches nothing and returns the
            // empty string.
            case "module 3.11":
                strSubMbduleNm = context.getString(R.string.M3_11) + " "
                        + context.getString(R.string.M3_11T);
                break;

            case "module 3.12":
                strSubMbduleNm = context.getString(R.string.M3_12) + " "
                        + context.getString(R.string.M3_12T);
                break;

            case "module 3.13":
                strSubMbduleNm = context.getString(R.string.M3_13) + " "
                        + context.getString(R.string.M3_13T);
                break;

            case "module 3.13.1":
                strSubMbduleNm = context.getString(R.string.M3_13) + " "
                        + context.getString(R.string.M3_13T);
                break;

            case "module 3.13.2":
                strSubMbduleNm = context.getString(R.string.M3_13) + " "
                        + context.getString(R.string.M3_13T);
                break;

            case "module 3.13.3":
                strSubMbduleNm = context.getString(R.string.M3_13) + " "
                        + context.getString(R.string.M3_13T);
                break;

            // 3.14 to 3.17 each read a unique pair with no children. "module 3.17" is the last
            // section-3 key, so "module 3.18" gives the empty string.
            case "module 3.14":
                strSubMbduleNm = context.getString(R.string.M3_14) + " "
                        + context.getString(R.string.M3_14T);
                break;

            case "module 3.15":
                strSubMbduleNm = context.getString(R.string.M3_15) + " "
                        + context.getString(R.string.M3_15T);
                break;

            case "module 3.16":
                strSubMbduleNm = context.getString(R.string.M3_16) + " "
                        + context.getString(R.string.M3_16T);
                break;

            case "module 3.17":
                strSubMbduleNm = context.getString(R.string.M3_17) + " "
                        + context.getString(R.string.M3_17T);
                break;

            // Section 4 reads M4_n and M4_nT, following section 3's naming. 4.1 has two children
            // that share its pair.
            case "module 4.1":
                strSubMbduleNm = context.getString(R.string.M4_1) + " "
                        + context.getString(R.string.M4_1T);
                break;

            case "module 4.1.1":
                strSubMbduleNm = context.getString(R.string.M4_1) + " "
                        + context.getString(R.string.M4_1T);
                break;

            case "module 4.1.2":
                strSubMbduleNm = context.getString(R.string.M4_1) + " "
                        + context.getString(R.string.M4_1T);
                break;

            case "module 4.2":
                strSubMbduleNm = context.getString(R.string.M4_2) + " "
                        + context.getString(R.string.M4_2T);
                break;

            case "module 4.2.1":
                strSubMbduleNm = context.getString(R.string.M4_2) + " "
                        + context.getString(R.string.M4_2T);
                break;

            case "module 4.2.2":
                strSubMbduleNm = context.getString(R.string.M4_2) + " "
                        + context.getString(R.string.M4_2T);
                break;

            case "module 4.2.2.1":
                strSubMbduleNm = context.getString(R.string.M4_2) + " "
                        + context.getString(R.string.M4_2T);
                break;

            case "module 4.2.2.2":
                strSubMbduleNm = context.getString(R.string.M4_2) + " "
                        + context.getString(R.string.M4_2T);
                break;

            case "module 4.2.2.3":
                strSubMbduleNm = context.getString(R.string.M4_2) + " "
                        + context.getString(R.string.M4_2T);
                break;

            case "module 4.3":
                strSubMbduleNm = context.getString(R.string.M4_3) + " "
                        + context.getString(R.string.M4_3T);
                break;

            case "module 4.4":
                strSubMbduleNm = context.getString(R.string.M4_4) + " "
                        + context.getString(R.string.M4_4T);
                break;

            case "module 4.4.1":
                strSubMbduleNm = context.getString(R.string.M4_4) + " "
                        + context.getString(R.string.M4_4T);
                break;

            case "module 4.4.2":
                strSubMbduleNm = context.getString(R.string.M4_4) + " "
                        + context.getString(R.string.M4_4T);
                break;

            case "module 4.4.3":
                strSubMbduleNm = context.getString(R.string.M4_4) + " "
                        + context.getString(R.string.M4_4T);
                break;

            case "module 4.5":
                strSubMbduleNm = context.getString(R.string.M4_5) + " "
                        + context.getString(R.string.M4_5T);
                break;

            case "module 4.5.1":
                strSubMbduleNm = context.getString(R.string.M4_5) + " "
                        + context.getString(R.string.M4_5T);
                break;

            case "module 4.5.2":
                strSubMbduleNm = context.getString(R.string.M4_5) + " "
                        + context.getString(R.string.M4_5T);
                break;

            case "module 4.5.3":
                strSubMbduleNm = context.getString(R.string.M4_5) + " "
                        + context.getString(R.string.M4_5T);
                break;

            case "module 4.6":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.1":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.2":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.2.1":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.2.2":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.2.3":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.3":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.6.4":
                strSubMbduleNm = context.getString(R.string.M4_6) + " "
                        + context.getString(R.string.M4_6AT);
                break;

            case "module 4.7":
                strSubMbduleNm = context.getString(R.string.M4_7) + " "
                        + context.getString(R.string.M4_7T);
                break;

            case "module 4.8":
                strSubMbduleNm = context.getString(R.string.M4_8) + " "
                        + context.getString(R.string.M4_8T);
                break;

            case "module 4.8.1":
                strSubMbduleNm = context.getString(R.string.M4_8) + " "
                        + context.getString(R.string.M4_8T);
                break;

            case "module 4.8.1.1":
                strSubMbduleNm = context.getString(R.string.M4_8) + " "
                        + context.getString(R.string.M4_8T);
                break;

            case "module 4.8.1.2":
                strSubMbduleNm = context.getString(R.string.M4_8) + " "
                        + context.getString(R.string.M4_8T);
                break;

            case "module 4.8.1.3":
                strSubMbduleNm = context.getString(R.string.M4_8) + " "
                        + context.getString(R.string.M4_8T);
                break;

            case "module 4.8.2":
                strSubMbduleNm = context.getString(R.string.M4_8) + " "
                        + context.getString(R.string.M4_8T);
                break;

            case "module 4.9":
                strSubMbduleNm = context.getString(R.string.M4_9) + " "
                        + context.getString(R.string.M4_9T);
                break;

            // 4.10 and 4.12 each have three children, and 4.14 has two. Every one of these
            // children repeats its parent's pair exactly.
            case "module 4.10":
                strSubMbduleNm = context.getString(R.string.M4_10) + " "
                        + context.getString(R.string.M4_10T);
                break;

            case "module 4.10.1":
                strSubMbduleNm = context.getString(R.string.M4_10) + " "
                        + context.getString(R.string.M4_10T);
                break;

            case "module 4.10.2":
                strSubMbduleNm = context.getString(R.string.M4_10) + " "
                        + context.getString(R.string.M4_10T);
                break;

            case "module 4.10.3":
                strSubMbduleNm = context.getString(R.string.M4_10) + " "
                        + context.getString(R.string.M4_10T);
                break;

            case "module 4.11":
                strSubMbduleNm = context.getString(R.string.M4_11) + " "
                        + context.getString(R.string.M4_11T);
                break;

            case "module 4.12":
                strSubMbduleNm = context.getString(R.string.M4_12) + " "
                        + context.getString(R.string.M4_12T);
                break;

            case "module 4.12.1":
                strSubMbduleNm = context.getString(R.string.M4_12) + " "
                        + context.getString(R.string.M4_12T);
                break;

            case "module 4.12.2":
                strSubMbduleNm = context.getString(R.string.M4_12) + " "
                        + context.getString(R.string.M4_12T);
                break;

            case "module 4.12.3":
                strSubMbduleNm = context.getString(R.string.M4_12) + " "
                        + context.getString(R.string.M4_12T);
                break;

            case "module 4.13":
                strSubMbduleNm = context.getString(R.string.M4_13) + " "
                        + context.getString(R.string.M4_13T);
                break;

            case "module 4.14":
                strSubMbduleNm = context.getString(R.string.M4_14) + " "
                        + context.getString(R.string.M4_14T);
                break;

            case "module 4.14.1":
                strSubMbduleNm = context.getString(R.string.M4_14) + " "
                        + context.getString(R.string.M4_14T);
                break;

            case "module 4.14.2":
                strSubMbduleNm = context.getString(R.string.M4_14) + " "
                        + context.getString(R.string.M4_14T);
                break;

            // 4.15 is the last section-4 key. Section 4 here has fifteen parent ids, against nine
            // in the first method, and "module 4.16" returns the empty string.
            case "module 4.15":
                strSubMbduleNm = context.getString(R.string.M4_15) + " "
                        + context.getString(R.string.M4_15T);
                break;

            // Section 5 reads M5_n and M5_nT. Worked case: "module 5.1.2" reads M5_1 and M5_1T and
            // returns the same text as "module 5.1".
            case "module 5.1":
                strSubMbduleNm = context.getString(R.string.M5_1) + " "
                        + context.getString(R.string.M5_1T);
                break;

            case "module 5.1.1":
                strSubMbduleNm = context.getString(R.string.M5_1) + " "
                        + context.getString(R.string.M5_1T);
                break;

            case "module 5.1.2":
                strSubMbduleNm = context.getString(R.string.M5_1) + " "
                        + context.getString(R.string.M5_1T);
                break;

            case "module 5.2":
                strSubMbduleNm = context.getString(R.string.M5_2) + " "
                        + context.getString(R.string.M5_2T);
                break;

            case "module 5.2.1":
                strSubMbduleNm = context.getString(R.string.M5_2) + " "
                        + context.getString(R.string.M5_2T);
                break;

            case "module 5.2.2":
                strSubMbduleNm = context.getString(R.string.M5_2) + " "
                        + context.getString(R.string.M5_2T);
                break;

            case "module 5.2.3":
                strSubMbduleNm = context.getString(R.string.M5_2) + " "
                        + context.getString(R.string.M5_2T);
                break;

            case "module 5.3":
                strSubMbduleNm = context.getString(R.string.M5_3) + " "
                        + context.getString(R.string.M5_3T);
                break;

            case "module 5.3.1":
                strSubMbduleNm = context.getString(R.string.M5_3) + " "
                        + context.getString(R.string.M5_3T);
                break;

            case "module 5.3.2":
                strSubMbduleNm = context.getString(R.string.M5_3) + " "
                        + context.getString(R.string.M5_3T);
                break;

            case "module 5.3.3":
                strSubMbduleNm = context.getString(R.string.M5_3) + " "
                        + context.getString(R.string.M5_3T);
                break;

            case "module 5.4":
                strSubMbduleNm = context.getString(R.string.M5_4) + " "
                        + context.getString(R.string.M5_4T);
                break;

            // 5.4 has no children, while 5.5 has two. Each listed child maps to its parent's pair,
            // as in the other sections.
            case "module 5.5":
                strSubMbduleNm = context.getString(R.string.M5_5) + " "
                        + context.getString(R.string.M5_5T);
                break;

            case "module 5.5.1":
                strSubMbduleNm = context.getString(R.string.M5_5) + " "
                        + context.getString(R.string.M5_5T);
                break;

            case "module 5.5.2":
                strSubMbduleNm = context.getString(R.string.M5_5) + " "
                        + context.getString(R.string.M5_5T);
                break;

            case "module 5.6":
                strSubMbduleNm = context.getString(R.string.M5_6) + " "
                        + context.getString(R.string.M5_6T);
                break;

            case "module 5.6.1":
                strSubMbduleNm = context.getString(R.string.M5_6) + " "
                        + context.getString(R.string.M5_6T);
                break;

            case "module 5.6.2":
                strSubMbduleNm = context.getString(R.string.M5_6) + " "
                        + context.getString(R.string.M5_6T);
                break;

            // The 5.6 children listed are 5.6.1, 5.6.2, 5.6.4 and 5.6.5. "module 5.6.3" has no
            // case and so returns the empty string.
            case "module 5.6.4":
                strSubMbduleNm = context.getString(R.string.M5_6) + " "
                        + context.getString(R.string.M5_6T);
                break;

            case "module 5.6.5":
                strSubMbduleNm = context.getString(R.string.M5_6) + " "
                        + context.getString(R.string.M5_6T);
                break;

            case "module 5.7":
                strSubMbduleNm = context.getString(R.string.M5_7) + " "
                        + context.getString(R.string.M5_7T);
                break;

            case "module 5.7.1":
                strSubMbduleNm = context.getString(R.string.M5_7) + " "
                        + context.getString(R.string.M5_7T);
                break;

            case "module 5.7.2":
                strSubMbduleNm = context.getString(R.string.M5_7) + " "
                        + context.getString(R.string.M5_7T);
                break;

            case "module 5.8":
                strSubMbduleNm = context.getString(R.string.M5_8) + " "
                        + context.getString(R.string.M5_8T);
                break;

            case "module 5.8.1":
                strSubMbduleNm = context.getString(R.string.M5_8) + " "
                        + context.getString(R.string.M5_8T);
                break;

            case "module 5.8.2":
                strSubMbduleNm = context.getString(R.string.M5_8) + " "
                        + context.getString(R.string.M5_8T);
                break;

            // 5.8 has three children, and 5.9 to 5.11 have two each. All of them fold onto their
            // parent's pair.
            case "module 5.8.3":
                strSubMbduleNm = context.getString(R.string.M5_8) + " "
                        + context.getString(R.string.M5_8T);
                break;

            case "module 5.9":
                strSubMbduleNm = context.getString(R.string.M5_9) + " "
                        + context.getString(R.string.M5_9T);
                break;

            case "module 5.9.1":
                strSubMbduleNm = context.getString(R.string.M5_9) + " "
                        + context.getString(R.string.M5_9T);
                break;

            case "module 5.9.2":
                strSubMbduleNm = context.getString(R.string.M5_9) + " "
                        + context.getString(R.string.M5_9T);
                break;

            case "module 5.10":
                strSubMbduleNm = context.getString(R.string.M5_10) + " "
                        + context.getString(R.string.M5_10T);
                break;

            case "module 5.10.1":
                strSubMbduleNm = context.getString(R.string.M5_10) + " "
                        + context.getString(R.string.M5_10T);
                break;

            case "module 5.10.2":
                strSubMbduleNm = context.getString(R.string.M5_10) + " "
                        + context.getString(R.string.M5_10T);
                break;

            case "module 5.11":
                strSubMbduleNm = context.getString(R.string.M5_11) + " "
                        + context.getString(R.string.M5_11T);
                break;

            case "module 5.11.1":
                strSubMbduleNm = context.getString(R.string.M5_11) + " "
                        + context.getString(R.string.M5_11T);
                break;

            case "module 5.11.2":
                strSubMbduleNm = context.getString(R.string.M5_11) + " "
                        + context.getString(R.string.M5_11T);
                break;

            case "module 5.12":
                strSubMbduleNm = context.getString(R.string.M5_12) + " "
                        + context.getString(R.string.M5_12T);
                break;

            case "module 5.12.1":
                strSubMbduleNm = context.getString(R.string.M5_12) + " "
                        + context.getString(R.string.M5_12T);
                break;

            // 5.13 is the last section-5 key. "module 5.14" and "module 5.15", which the first
            // method lists, return the empty string here.
            case "module 5.13":
                strSubMbduleNm = context.getString(R.string.M5_13) + " "
                        + context.getString(R.string.M5_13T);
                break;

            // Unlike the first method, where 6.1 and 6.2 read a single resource, here they join an
            // M6_n number resource with an M6_nT title. Each of them has four children, 6.n.1 to
            // 6.n.4.
            case "module 6.1":
                strSubMbduleNm = context.getString(R.string.M6_1) + " "
                        + context.getString(R.string.M6_1T);
                break;

            case "module 6.1.1":
                strSubMbduleNm = context.getString(R.string.M6_1) + " "
                        + context.getString(R.string.M6_1T);
                break;

            case "module 6.1.2":
                strSubMbduleNm = context.getString(R.string.M6_1) + " "
                        + context.getString(R.string.M6_1T);
                break;

            case "module 6.1.3":
                strSubMbduleNm = context.getString(R.string.M6_1) + " "
                        + context.getString(R.string.M6_1T);
                break;

            case "module 6.1.4":
                strSubMbduleNm = context.getString(R.string.M6_1) + " "
                        + context.getString(R.string.M6_1T);
                break;

            // 6.2 and its four children share M6_2 and M6_2T, so five ids return the same text.
            case "module 6.2":
                strSubMbduleNm = context.getString(R.string.M6_2) + " "
                        + context.getString(R.string.M6_2T);
                break;

            case "module 6.2.1":
                strSubMbduleNm = context.getString(R.string.M6_2) + " "
                        + context.getString(R.string.M6_2T);
                break;

            case "module 6.2.2":
                strSubMbduleNm = context.getString(R.string.M6_2) + " "
                        + context.getString(R.string.M6_2T);
                break;

            case "module 6.2.3":
                strSubMbduleNm = context.getString(R.string.M6_2) + " "
                        + context.getString(R.string.M6_2T);
                break;

            case "module 6.2.4":
                strSubMbduleNm = context.getString(R.string.M6_2) + " "
                        + context.getString(R.string.M6_2T);
                break;

            // Section 7 reads M7_n and M7_nT. Among its ids, only 7.1 and 7.3 have a child: 7.1.1
            // and 7.3.1.
            case "module 7.1":
                strSubMbduleNm = context.getString(R.string.M7_1) + " "
                        + context.getString(R.string.M7_1T);
                break;

            case "module 7.1.1":
                strSubMbduleNm = context.getString(R.string.M7_1) + " "
                        + context.getString(R.string.M7_1T);
                break;

            // 7.2 has no child id, so "module 7.2.1" returns the empty string.
            case "module 7.2":
                strSubMbduleNm = context.getString(R.string.M7_2) + " "
                        + context.getString(R.string.M7_2T);
                break;

            case "module 7.3":
                strSubMbduleNm = context.getString(R.string.M7_3) + " "
                        + context.getString(R.string.M7_3T);
                break;

            // The final case mirrors 7.3. As in the first method, its break keeps any case added
            // after it from overwriting this value.
            case "module 7.3.1":
                strSubMbduleNm = context.getString(R.string.M7_3) + " "
                        + context.getString(R.string.M7_3T);
                break;
        }

        // Returns the joined title for a listed id, a single-resource title for the 0.x ids, or
        // the empty string for anything unlisted. It never returns null for a non-null id.
        return strSubMbduleNm;
    }

}
