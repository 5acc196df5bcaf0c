/*
 * Turns a module key such as "module 1.3" into a display label built from the app's localized
 * string resources. For most keys the label is a numbered heading resource and a title resource
 * joined by one space. Keys for modules 6 and 7 use a single resource with no heading. The one
 * static method reads only the given Context's resources and keeps no state between calls, so
 * callers need nothing set up beyond a Context. A key that matches no case gives back an empty
 * string rather than null.
 */
package com.prirolix.common.utilities;

import android.content.Context;

import com.prirolix.R;

/**
 * Holds no fields and no instance methods. All lookup goes through the static method, so callers
 * use the class name and never construct it.
 */
public class SubModule {
    /**
     * Builds the label by matching modNm against exact literal keys. The match is case-sensitive
     * and whitespace-sensitive, so "Module 1.3" or "module 1.3 " fall through to the empty result.
     * Strings come from context.getString, so the text follows the locale of that Context's
     * resources. Worked example: "module 1.3" hits its case, which reads msgM1_3m, appends one
     * space and then msgM1_3BaseLineTestOne. A heading of "A" and a title of "B" would return "A
     * B".
     */
    public static String getSubMobuleIdNm(Context context, String modNm) {
        // This starting value is what the method returns for any unmatched key, because the switch
        // has no default branch. Callers can test for an empty result to detect an unknown key. A
        // null result never comes out of this method.
        String subMobNm = "";
        // A switch on a String calls modNm.hashCode() and equals(), so passing a null modNm throws
        // a NullPointerException here instead of yielding the empty string.
        switch (modNm) {
            // Each case in the module 1 group concatenates the module's numbered heading resource,
            // one space and its title resource, then breaks out of the switch.
            case "module 1.1":
                subMobNm = context.getString(R.string.msgM1_1m) + " " + context.getString(R.string.msgM1_1WelcomeVideo);
                break;
            case "module 1.2":
                subMobNm = context.getString(R.string.msgM1_2m) + " " + context.getString(R.string.msgM1_2HowToUsePortal);
                break;
            case "module 1.3":
                subMobNm = context.getString(R.string.msgM1_3m) + " " + context.getString(R.string.msgM1_3BaseLineTestOne);
                break;
            case "module 1.4":
                subMobNm = context.getString(R.string.msgM1_4m) + " " + context.getString(R.string.msgM1_4BaseLineTestTwo);
                break;
            case "module 1.5":
                subMobNm = context.getString(R.string.msgM1_5m) + " " + context.getString(R.string.msgM1_5TodayStudent);
                break;
            case "module 1.6":
                subMobNm = context.getString(R.string.msgM1_6m) + " " + context.getString(R.string.msgM1_6NeedForChange);
                break;
            // The dotted sub-key "module 1.6.1" reuses exactly the same two resources as "module
            // 1.6", so a sub-step shows its parent module's label unchanged.
            case "module 1.6.1":
                subMobNm = context.getString(R.string.msgM1_6m) + " " + context.getString(R.string.msgM1_6NeedForChange);
                break;
            case "module 1.7":
                subMobNm = context.getString(R.string.msgM1_7m) + " " + context.getString(R.string.msgM1_7DiscussRoleOfTeacher);
                break;
            case "module 1.8":
                subMobNm = context.getString(R.string.msgM1_8m) + " " + context.getString(R.string.msgM1_8NCFandCABE);
                break;
            case "module 1.9":
                subMobNm = context.getString(R.string.msgM1_9m) + " " + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;
            // "module 1.9.1" is likewise a sub-key that produces the same label as "module 1.9".
            case "module 1.9.1":
                subMobNm = context.getString(R.string.msgM1_9m) + " " + context.getString(R.string.msgM1_9WorkplaceDcenario);
                break;
            case "module 1.10":
                subMobNm = context.getString(R.string.msgM1_10m) + " " + context.getString(R.string.msgM1_10RoleAndJobOfTeacher);
                break;
            case "module 1.11":
                subMobNm = context.getString(R.string.msgM1_11m) + " " + context.getString(R.string.msgM1_11DiffRoleAndJobOfTeacher);
                break;
            case "module 1.12":
                subMobNm = context.getString(R.string.msgM1_12m) + " " + context.getString(R.string.msgM1_12RethinkOnAnswer);
                break;

            // The only module 2.1 key handled is "module 2.1.1", which reads the M2_1 resources.
            // The plain key "module 2.1" has no case and therefore returns the empty string.
            case "module 2.1.1":
                subMobNm = context.getString(R.string.msgM2_1m) + " " + context.getString(R.string.msgM2_1AdolescentsBehave);
                break;
            // The remaining module 2 keys from 2.2 to 2.15 follow the heading, space and title
            // pattern, each with its own matching resource pair.
            case "module 2.2":
                subMobNm = context.getString(R.string.msgM2_2m) + " " + context.getString(R.string.msgM2_2BasicFunctioning);
                break;
            case "module 2.3":
                subMobNm = context.getString(R.string.msgM2_3m) + " " + context.getString(R.string.msgM2_3BrainFunction);
                break;
            case "module 2.4":
                subMobNm = context.getString(R.string.msgM2_4m) + " " + context.getString(R.string.msgM2_4Dopamine);
                break;
            case "module 2.5":
                subMobNm = context.getString(R.string.msgM2_5m) + " " + context.getString(R.string.msgM2_5RiskToReward);
                break;
            case "module 2.6":
                subMobNm = context.getString(R.string.msgM2_6m) + " " + context.getString(R.string.msgM2_6Addiction);
                break;
            case "module 2.7":
                subMobNm = context.getString(R.string.msgM2_7m) + " " + context.getString(R.string.msgM2_7MelatoninAndSleep);
                break;
            case "module 2.8":
                subMobNm = context.getString(R.string.msgM2_8m) + " " + context.getString(R.string.msgM2_8SelfRegulation);
                break;
            case "module 2.9":
                subMobNm = context.getString(R.string.msgM2_9m) + " " + context.getString(R.string.msgM2_9RethinkOfTheAnswers);
                break;
            case "module 2.10":
                subMobNm = context.getString(R.string.msgM2_10m) + " " + context.getString(R.string.msgM2_10WhatIsStress);
                break;
            case "module 2.11":
                subMobNm = context.getString(R.string.msgM2_11m) + " " + context.getString(R.string.msgM2_11Capabilities);
                break;
            case "module 2.12":
                subMobNm = context.getString(R.string.msgM2_12m) + " " + context.getString(R.string.msgM2_12FlightFright);
                break;
            case "module 2.13":
                subMobNm = context.getString(R.string.msgM2_13m) + " " + context.getString(R.string.msgM2_13RelateToAdolecence);
                break;
            case "module 2.14":
                subMobNm = context.getString(R.string.msgM2_14m) + " " + context.getString(R.string.msgM2_14DealingWithStress);
                break;
            case "module 2.15":
                subMobNm = context.getString(R.string.msgM2_15m) + " " + context.getString(R.string.msgM2_15BlankOnlineMindmap);
                break;

            // Module 3 keys 3.1 to 3.7 each map one-to-one to their own heading and title
            // resources, and none of them has a dotted sub-key.
            case "module 3.1":
                subMobNm = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.msgM3_1Brickwall);
                break;
            case "module 3.2":
                subMobNm = context.getString(R.string.msgM3_2m) + " " + context.getString(R.string.msgM3_2PickFiveProblem);
                break;
            case "module 3.3":
                subMobNm = context.getString(R.string.msgM3_3m) + " " + context.getString(R.string.msgM3_3AnimatedScenarios);
                break;
            case "module 3.4":
                subMobNm = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.msgM3_4PracticeMCQ);
                break;
            case "module 3.5":
                subMobNm = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.msgM3_5DosAndDonts);
                break;
            case "module 3.6":
                subMobNm = context.getString(R.string.msgM3_6m) + " " + context.getString(R.string.msgM3_6WhatYouThink);
                break;
            case "module 3.7":
                subMobNm = context.getString(R.string.msgM3_7m) + " " + context.getString(R.string.msgM3_7WhatStudentWant);
                break;

            // Module 4 keys 4.1 to 4.9 follow the same one-to-one heading, space and title pattern
            // as module 3.
            case "module 4.1":
                subMobNm = context.getString(R.string.msgM4_1m) + " " + context.getString(R.string.msgM4_1Charactristics);
                break;
            case "module 4.2":
                subMobNm = context.getString(R.string.msgM4_2m) + " " + context.getString(R.string.msgM4_2ComplaintAndSol);
                break;
            case "module 4.3":
                subMobNm = context.getString(R.string.msgM4_3m) + " " + context.getString(R.string.msgM4_3OdentifyObstacal);
                break;
            case "module 4.4":
                subMobNm = context.getString(R.string.msgM4_4m) + " " + context.getString(R.string.msgM4_4ConvertObsatcal);
                break;
            case "module 4.5":
                subMobNm = context.getString(R.string.msgM4_5m) + " " + context.getString(R.string.msgM4_5PracticeConvertObsatcal);
                break;
            case "module 4.6":
                subMobNm = context.getString(R.string.msgM4_6m) + " " + context.getString(R.string.msgM4_6ProblemStatement);
                break;
            case "module 4.7":
                subMobNm = context.getString(R.string.msgM4_7m) + " " + context.getString(R.string.msgM4_7PracticeProblem);
                break;
            case "module 4.8":
                subMobNm = context.getString(R.string.msgM4_8m) + " " + context.getString(R.string.msgM4_8WhatIsProgress);
                break;
            case "module 4.9":
                subMobNm = context.getString(R.string.msgM4_9m) + " " + context.getString(R.string.msgM4_9ProgressCard);
                break;

            case "module 5.1":
                subMobNm = context.getString(R.string.msgM5_1m) + " " + context.getString(R.string.msgM5_1CareerProcessNotEvent);
                break;
            case "module 5.2":
                subMobNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            // The sub-keys "module 5.2.1", "5.2.2" and "5.2.3" each repeat the "module 5.2" label.
            // A change to that label must be made in all four cases to keep them consistent.
            case "module 5.2.1":
                subMobNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2.2":
                subMobNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.2.3":
                subMobNm = context.getString(R.string.msgM5_2m) + " " + context.getString(R.string.msgM5_2CareerMagicFramework);
                break;
            case "module 5.3":
                subMobNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            // The sub-keys "module 5.3.1" to "5.3.3" likewise repeat the "module 5.3" label, built
            // from msgM5_3m and msgM5_3CaseStudy.
            case "module 5.3.1":
                subMobNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.3.2":
                subMobNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.3.3":
                subMobNm = context.getString(R.string.msgM5_3m) + " " + context.getString(R.string.msgM5_3CaseStudy);
                break;
            case "module 5.4":
                subMobNm = context.getString(R.string.msgM5_4m) + " " + context.getString(R.string.msgM5_4KalchachniOnlineTest);
                break;
            case "module 5.5":
                subMobNm = context.getString(R.string.msgM5_5m) + " " + context.getString(R.string.msgM5_5KalchachniReport);
                break;
            case "module 5.6":
                subMobNm = context.getString(R.string.msgM5_6m) + " " + context.getString(R.string.msgM5_6FineArts);
                break;
            // From 5.6 through 5.12, each parent key has one ".1" sub-key that returns the
            // identical heading and title pair. For example, "module 5.8.1" gives the same text as
            // "module 5.8".
            case "module 5.6.1":
                subMobNm = context.getString(R.string.msgM5_6m) + " " + context.getString(R.string.msgM5_6FineArts);
                break;
            case "module 5.7":
                subMobNm = context.getString(R.string.msgM5_7m) + " " + context.getString(R.string.msgM5_7ArstHumanities);
                break;
            case "module 5.7.1":
                subMobNm = context.getString(R.string.msgM5_7m) + " " + context.getString(R.string.msgM5_7ArstHumanities);
                break;
            case "module 5.8":
                subMobNm = context.getString(R.string.msgM5_8m) + " " + context.getString(R.string.msgM5_8Commerce);
                break;
            case "module 5.8.1":
                subMobNm = context.getString(R.string.msgM5_8m) + " " + context.getString(R.string.msgM5_8Commerce);
                break;
            case "module 5.9":
                subMobNm = context.getString(R.string.msgM5_9m) + " " + context.getString(R.string.msgM5_9Technical);
                break;
            case "module 5.9.1":
                subMobNm = context.getString(R.string.msgM5_9m) + " " + context.getString(R.string.msgM5_9Technical);
                break;
            case "module 5.10":
                subMobNm = context.getString(R.string.msgM5_10m) + " " + context.getString(R.string.msgM5_10HealthScience);
                break;
            case "module 5.10.1":
                subMobNm = context.getString(R.string.msgM5_10m) + " " + context.getString(R.string.msgM5_10HealthScience);
                break;
            case "module 5.11":
                subMobNm = context.getString(R.string.msgM5_11m) + " " + context.getString(R.string.msgM5_11Agriculture);
                break;
            case "module 5.11.1":
                subMobNm = context.getString(R.string.msgM5_11m) + " " + context.getString(R.string.msgM5_11Agriculture);
                break;
            case "module 5.12":
                subMobNm = context.getString(R.string.msgM5_12m) + " " + context.getString(R.string.msgM5_12UniformedServices);
                break;
            case "module 5.12.1":
                subMobNm = context.getString(R.string.msgM5_12m) + " " + context.getString(R.string.msgM5_12UniformedServices);
                break;
            // Keys 5.13 to 5.15 have no sub-keys. Each reads only its own heading and title
            // resources.
            case "module 5.13":
                subMobNm = context.getString(R.string.msgM5_13m) + " " + context.getString(R.string.msgM5_13List3Careers);
                break;
            case "module 5.14":
                subMobNm = context.getString(R.string.msgM5_14m) + " " + context.getString(R.string.msgM5_14SearchCollege);
                break;
            case "module 5.15":
                subMobNm = context.getString(R.string.msgM5_15m) + " " + context.getString(R.string.msgM5_15HelpStudentToThinkAbtCareer);
                break;

            // Module 6 labels are a single title resource with no heading and no joining space.
            // Their text is the resource text alone.
            case "module 6.1":
                subMobNm = context.getString(R.string.msgM6_1EndlineTestOne);
                break;
            case "module 6.2":
                subMobNm = context.getString(R.string.msgM6_2EndlineTestTwo);
                break;

            // Module 7 keys each read one resource whose name carries an M8 prefix. "module 7.1"
            // reads msgM8_2Abhipray, "module 7.2" reads msgM8_1AssignmentOne and "module 7.3"
            // reads msgM8_2AssignmentTwo. A resource name here cannot be derived from the key's
            // number, so any edit must follow this mapping.
            case "module 7.1":
                subMobNm = context.getString(R.string.msgM8_2Abhipray);
                break;
            case "module 7.2":
                subMobNm = context.getString(R.string.msgM8_1AssignmentOne);
                break;
            case "module 7.3":
                subMobNm = context.getString(R.string.msgM8_2AssignmentTwo);
                break;
        }

        // Returns the label from whichever case matched, or the initial empty string when no case
        // did.
        return subMobNm;
    }
}
