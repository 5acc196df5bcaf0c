/*
 * Turns a sub-module key such as "module 1.1" into the label shown for it, reading the text from
 * the app's string resources through the supplied Context. The one static method switches on the
 * exact key text. Most keys join two resources, a prefix and a title, with a single space. The
 * module 6 and module 7 keys return one resource on its own. Keys with no matching case give an
 * empty string, and the class keeps no state, so calls share nothing and need no particular order.
 */
package com.welrevia.common.utilities;

import android.content.Context;

import com.welrevia.R;

/**
 * Has no fields and only a static lookup, so callers use it without creating an instance.
 */
public class SubModule {

    /**
     * The Context must not be null, because every matching case calls getString on it. The text
     * comes from that Context's resources, so the same key can give different wording under
     * different locales. Switching on a null key throws NullPointerException before any case is
     * tried.
     */
    public static String getSubMobuleIdNm(Context context, String subMobuleName) {
        // The switch has no default branch, so any key without a case leaves this empty string as
        // the result.
        String subModuleNm = "";
        // A String switch compares with equals, so matching is exact and case-sensitive. "Module
        // 1.1", or "module 1.1 " with a trailing space, matches nothing and falls through to the
        // empty default.
        switch (subMobuleName) {

            case "module 1.1":
                // This is the shape of every two-part case. If the prefix resource read "A" and
                // the title resource read "B", the result would be "A B": one space is added
                // between them and nothing is trimmed.
                subModuleNm = context.getString(R.string.msgM1_1m) + " " + context.getString(R.string.msgM1_1WelcomeVideo);
                break;
            case "module 1.2":
                subModuleNm = context.getString(R.string.msgM1_2m) + " " + context.getString(R.string.msgM1_2HowToUsePortal);
                break;
            case "module 1.3":
                subModuleNm = context.getString(R.string.msgM1_3m) + " " + context.getString(R.string.msgM1_3BaseLineTestOne);
                break;
            case "module 1.4":
                subModuleNm = context.getString(R.string.msgM1_4m) + " " + context.getString(R.string.msgM1_4BaseLineTestTwo);
                break;
            case "module 1.5":
                subModuleNm = context.getString(R.string.msgM1_5m) + " " + context.getString(R.string.msgM1_5TodayStudent);
                break;
            case "module 1.6":
                subModuleNm = context.getString(R.string.msgM1_6m) + " " + context.getString(R.string.msgM1_6NeedForChange);
                break;
            // Sub-key 1.6.1 builds the same two resources as 1.6, so both keys give identical
            // labels. The same pairing of a dotted sub-key with its parent holds for 1.9.1, and
            // for 5.6.1 through 5.12.1 further down.
            case "module 1.6.1":
                subModuleNm = context.getString(R.string.msgM1_6m) + " " + context.getString(R.string.msgM1_6NeedForChange);
                break;
            case "module 1.7":
                subModuleNm = context.getString(R.string.msgM1_7m) + " " + context.getString(R.string.msgM1_7DiscussRoleOfTeacher);
                break;
            case "module 1.8":
                subModuleNm = context.getString(R.string.msgM1_8m) + " " + context.getString(R.string.msgM1_8NCFandCABE);
                break;
            case "module 1.9":
                subModuleNm = context.getString(R.string.msgM1_9m) + " " + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;
            // As with 1.6.1, this key only reuses the 1.9 prefix and title. A caller that needs to
            // tell 1.9 from 1.9.1 must keep the key itself, not the label.
            case "module 1.9.1":
                subModuleNm = context.getString(R.string.msgM1_9m) + " " + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;
            case "module 1.10":
                subModuleNm = context.getString(R.string.msgM1_10m) + " " + context.getString(R.string.msgM1_10RoleAndJobOfTeacher);
                break;
            case "module 1.11":
                subModuleNm = context.getString(R.string.msgM1_11m) + " " + context.getString(R.string.msgM1_11DiffRoleAndJobOfTeacher);
                break;
            case "module 1.12":
                subModuleNm = context.getString(R.string.msgM1_12m) + " " + context.getString(R.string.msgM1_12RethinkOnAnswer);
                break;
            //**************************Module 2************************
            case "module 2.1.1":
                subModuleNm = context.getString(R.string.msgM2_1m) + " " + context.getString(R.string.msgM2_1AdolescentsBehave);
                break;
            case "module 2.2":
                subModuleNm = context.getString(R.string.msgM2_2m) + " " + context.getString(R.string.msgM2_2BasicFunctioning);
                break;
            case "module 2.3":
                subModuleNm = context.getString(R.string.msgM2_3m) + " " + context.getString(R.string.msgM2_3BrainFunction);
                break;
            case "module 2.4":
                subModuleNm = context.getString(R.string.msgM2_4m) + " " + context.getString(R.string.msgM2_4Dopamine);
                break;
            case "module 2.5":
                subModuleNm = context.getString(R.string.msgM2_5m) + " " + context.getString(R.string.msgM2_5RiskToReward);
                break;
            case "module 2.6":
                subModuleNm = context.getString(R.string.msgM2_6m) + " " + context.getString(R.string.msgM2_6Addiction);
                break;
            case "module 2.7":
                subModuleNm = context.getString(R.string.msgM2_7m) + " " + context.getString(R.string.msgM2_7MelatoninAndSleep);
                break;
            case "module 2.8":
                subModuleNm = context.getString(R.string.msgM2_8m) + " " + context.getString(R.string.msgM2_8SelfRegulation);
                break;
            case "module 2.9":
                subModuleNm = context.getString(R.string.msgM2_9m) + " " + context.getString(R.string.msgM2_9RethinkOfTheAnswers);
                break;
            case "module 2.10":
                subModuleNm = context.getString(R.string.msgM2_10m) + " " + context.getString(R.string.msgM2_10WhatIsStress);
                break;
            case "module 2.11":
                subModuleNm = context.getString(R.string.msgM2_11m) + " " + context.getString(R.string.msgM2_11Capabilities);
                break;
            case "module 2.12":
                subModuleNm = context.getString(R.string.msgM2_12m) + " " + context.getString(R.string.msgM2_12FlightFright);
                break;
            case "module 2.13":
                subModuleNm = context.getString(R.string.msgM2_13m) + " " + context.getString(R.string.msgM2_13RelateToAdolecence);
                break;
            case "module 2.14":
                subModuleNm = context.getString(R.string.msgM2_14m) + " " + context.getString(R.string.msgM2_14DealingWithStress);
                break;
            // Module 2 ends at 2.15 here. Any higher module 2 number falls through to the empty
            // default.
            case "module 2.15":
                subModuleNm = context.getString(R.string.msgM2_15m) + " " + context.getString(R.string.msgM2_15BlankOnlineMindmap);
                break;
            //**************************Module 3************************
            case "module 3.1":
                // Module 3 has one case per key with no dotted sub-keys, so each of its keys maps
                // to a label of its own.
                subModuleNm = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.msgM3_1Brickwall);
                break;
            case "module 3.2":
                subModuleNm = context.getString(R.string.msgM3_2m) + " " + context.getString(R.string.msgM3_2PickFiveProblem);
                break;
            case "module 3.3":
                subModuleNm = context.getString(R.string.msgM3_3m) + " " + context.getString(R.string.msgM3_3AnimatedScenarios);
                break;
            case "module 3.4":
                subModuleNm = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.msgM3_4PracticeMCQ);
                break;
            case "module 3.5":
                subModuleNm = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.msgM3_5DosAndDonts);
                break;
            case "module 3.6":
                subModuleNm = context.getString(R.string.msgM3_6m) + " " + context.getString(R.string.msgM3_6WhatYouThink);
                break;
            case "module 3.7":
                subModuleNm = context.getString(R.string.msgM3_7m) + " " + context.getString(R.string.msgM3_7WhatStudentWant);
                break;
            //**************************Module 4************************
            case "module 4.1":
                // Module 4 follows the same one-key, one-label rule as module 3, with each case
                // pairing its own prefix and title resources.
                subModuleNm = context.getString(R.string.msgM4_1m) + " " + context.getString(R.string.msgM4_1Charactristics);
                break;
            case "module 4.2":
                subModuleNm = context.getString(R.string.msgM4_2m) + " " + context.getString(R.string.msgM4_2ComplaintAndSol);
                break;
            case "module 4.3":
                subModuleNm = context.getString(R.string.msgM4_3m) + " " + context.getString(R.string.msgM4_3OdentifyObstacal);
                break;
            case "module 4.4":
                subModuleNm = context.getString(R.string.msgM4_4m) + " " + context.getString(R.string.msgM4_4ConvertObsatcal);
                break;
            case "module 4.5":
                subModuleNm = context.getString(R.string.msgM4_5m) + " " + context.getString(R.string.msgM4_5PracticeConvertObsatcal);
                break;
            case "module 4.6":
                subModuleNm = context.getString(R.string.msgM4_6m) + " " + context.getString(R.string.msgM4_6ProblemStatement);
                break;
            case "module 4.7":
                subModuleNm = context.getString(R.string.msgM4_7m) + " " + context.getString(R.string.msgM4_7PracticeProblem);
                break;
            case "module 4.8":
                subModuleNm = context.getString(R.string.msgM4_8m) + " " + context.getString(R.string.msgM4_8WhatIsProgress);
                break;
            case "module 4.9":
                subModuleNm = context.getString(R.string.msgM4_9m) + " " + context.getString(R.string.msgM4_9ProgressCard);
                break;
            //**************************Module 5************************
            case "module 5.1":
                subModuleNm = context.getString(R.string.msgM5_1m) + " " + context.getString(R.string.msgM5_1CareerProcessNotEvent);
                break;
            // Keys 5.2.1, 5.2.2, 5.2.3 and 5.2 all build the same prefix and title, so the label
            // does not show which part was opened. Their order among the cases has no effect,
            // since a String switch jumps straight to the equal label.
            case "module 5.2.1":
                subModuleNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2.2":
                subModuleNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2.3":
                subModuleNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2":
                subModuleNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.3":
                subModuleNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            // Keys 5.3.1 to 5.3.3 repeat the 5.3 label in the same way, so four keys share one
            // text.
            case "module 5.3.1":
                subModuleNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.3.2":
                subModuleNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.3.3":
                subModuleNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.4":
                subModuleNm = context.getString(R.string.msgM5_4m) + " " + context.getString(R.string.msgM5_4KalchachniOnlineTest);
                break;
            case "module 5.5":
                subModuleNm = context.getString(R.string.msgM5_5m) + " " + context.getString(R.string.msgM5_5KalchachniReport);
                break;
            case "module 5.6":
                subModuleNm = context.getString(R.string.msgM5_6m) + " " + context.getString(R.string.msgM5_6FineArts);
                break;
            // From 5.6 through 5.12, each key and its ".1" sub-key form a pair that resolves to
            // the same two resources.
            case "module 5.6.1":
                subModuleNm = context.getString(R.string.msgM5_6m) + " " + context.getString(R.string.msgM5_6FineArts);
                break;
            case "module 5.7":
                subModuleNm = context.getString(R.string.msgM5_7m) + " " + context.getString(R.string.msgM5_7ArstHumanities);
                break;
            case "module 5.7.1":
                subModuleNm = context.getString(R.string.msgM5_7m) + " " + context.getString(R.string.msgM5_7ArstHumanities);
                break;
            case "module 5.8":
                subModuleNm = context.getString(R.string.msgM5_8m) + " " + context.getString(R.string.msgM5_8Commerce);
                break;
            case "module 5.8.1":
                subModuleNm = context.getString(R.string.msgM5_8m) + " " + context.getString(R.string.msgM5_8Commerce);
                break;
            case "module 5.9":
                subModuleNm = context.getString(R.string.msgM5_9m) + " " + context.getString(R.string.msgM5_9Technical);
                break;
            case "module 5.9.1":
                subModuleNm = context.getString(R.string.msgM5_9m) + " " + context.getString(R.string.msgM5_9Technical);
                break;
            case "module 5.10":
                subModuleNm = context.getString(R.string.msgM5_10m) + " " + context.getString(R.string.msgM5_10HealthScience);
                break;
            case "module 5.10.1":
                subModuleNm = context.getString(R.string.msgM5_10m) + " " + context.getString(R.string.msgM5_10HealthScience);
                break;
            case "module 5.11":
                subModuleNm = context.getString(R.string.msgM5_11m) + " " + context.getString(R.string.msgM5_11Agriculture);
                break;
            case "module 5.11.1":
                subModuleNm = context.getString(R.string.msgM5_11m) + " " + context.getString(R.string.msgM5_11Agriculture);
                break;
            case "module 5.12":
                subModuleNm = context.getString(R.string.msgM5_12m) + " " + context.getString(R.string.msgM5_12UniformedServices);
                break;
            case "module 5.12.1":
                subModuleNm = context.getString(R.string.msgM5_12m) + " " + context.getString(R.string.msgM5_12UniformedServices);
                break;
            case "module 5.13":
                // Keys 5.13 to 5.15 have no sub-keys. Each gives its own label, and any other
                // module 5 number returns the empty string.
                subModuleNm = context.getString(R.string.msgM5_13m) + " " + context.getString(R.string.msgM5_13List3Careers);
                break;
            case "module 5.14":
                subModuleNm = context.getString(R.string.msgM5_14m) + " " + context.getString(R.string.msgM5_14SearchCollege);
                break;
            case "module 5.15":
                subModuleNm = context.getString(R.string.msgM5_15m) + " " + context.getString(R.string.msgM5_15HelpStudentToThinkAbtCareer);
                break;
            //**************************Module 6************************
            case "module 6.1":
                // Module 6 entries return a single resource with no prefix and no joining space,
                // so their labels are shaped differently from those in modules 1 to 5.
                subModuleNm = context.getString(R.string.msgM6_1EndlineTestOne);
                break;
            case "module 6.2":
                subModuleNm = context.getString(R.string.msgM6_2EndlineTestTwo);
                break;
            //**************************Module 7************************
            case "module 7.1":
                // Each module 7 key also returns one resource as it is, with nothing joined to it.
                // The three keys use three different resources, so their labels stay distinct.
                subModuleNm = context.getString(R.string.msgM8_2Abhipray);
                break;
            case "module 7.2":
                subModuleNm = context.getString(R.string.msgM8_1AssignmentOne);
                break;
            case "module 7.3":
                subModuleNm = context.getString(R.string.msgM8_2AssignmentTwo);
                break;

        }
        // The result is either the text from the one matched case or the initial empty string.
        // Each case assigns once and breaks, so no case can add to another's text.
        return subModuleNm;
    }
}
