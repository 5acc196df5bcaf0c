/*
 * Builds the menu data as an insertion-ordered map from each group title, read from string
 * resources, to the labels shown under that group. Most item labels are a prefix resource and a
 * title resource joined by one space, while the items of the last two modules use the title
 * resource alone. Groups without items map to empty lists. The put order places the seven module
 * groups at positions 1 to 7, which is where ExpandableListAdapter expects them when its title
 * list follows this key order.
 */
package com.welrevia.levelone.activities;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.welrevia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Expandable list
 */
class ExpandableListDataPump
{
    /*To get expandable list items details*/
    public static HashMap<String, List<String>> getData(FragmentActivity fragmentActivity)
    {

        // A LinkedHashMap keeps keys in insertion order, so the put calls below fix the group
        // order. The declared HashMap type still yields that order when its keys are iterated.
        HashMap<String, List<String>> expandableListDetailList = new LinkedHashMap<>();

        // This list is left empty, so the first group, at position 0, has no children.
        List<String> subMnuAbhyaskrum = new ArrayList<>();
        // One list per module group, filled below. Their final sizes are 12, 15, 7, 9, 15, 2 and
        // 3, which match the counts of the adapter's SUBITEM constants for modules 1 to 7.
        List<String> moduleOne = new ArrayList<>();
        List<String> moduleTwo = new ArrayList<>();
        List<String> moduleThree = new ArrayList<>();
        List<String> moduleFour = new ArrayList<>();
        List<String> moduleFive = new ArrayList<>();
        List<String> moduleSix = new ArrayList<>();
        List<String> moduleSeven = new ArrayList<>();
        // The last three groups get lists that stay empty, so they have no children.
        List<String> settingProfile = new ArrayList<>();
        List<String> mnuAppTutorial = new ArrayList<>();
        List<String> mnuFAQ = new ArrayList<>();


        // Each label is a prefix resource plus a space plus a title resource. Add order sets the
        // child position, so this first item is child 0, the index the adapter compares with
        // module 1's completed count.
        String m1 = fragmentActivity.getString(R.string.msgM1_1m) + " " + fragmentActivity.getString(R.string.msgM1_1WelcomeVideo);
        moduleOne.add(m1);
        String m12 = fragmentActivity.getString(R.string.msgM1_2m) + " " + fragmentActivity.getString(R.string.msgM1_2HowToUsePortal);
        moduleOne.add(m12);
        String m134 = fragmentActivity.getString(R.string.msgM1_3m) + " " + fragmentActivity.getString(R.string.msgM1_3BaseLineTestOne);
        moduleOne.add(m134);
        String m1345 = fragmentActivity.getString(R.string.msgM1_4m) + " " + fragmentActivity.getString(R.string.msgM1_4BaseLineTestTwo);
        moduleOne.add(m1345);
        String m13456 = fragmentActivity.getString(R.string.msgM1_5m) + " " + fragmentActivity.getString(R.string.msgM1_5TodayStudent);
        moduleOne.add(m13456);
        String m134567 = fragmentActivity.getString(R.string.msgM1_6m) + " " + fragmentActivity.getString(R.string.msgM1_6NeedForChange);
        moduleOne.add(m134567);
        String m1345678 = fragmentActivity.getString(R.string.msgM1_7m) + " " + fragmentActivity.getString(R.string.msgM1_7DiscussRoleOfTeacher);
        moduleOne.add(m1345678);
        String m13456789 = fragmentActivity.getString(R.string.msgM1_8m) + " " + fragmentActivity.getString(R.string.msgM1_8NCFandCABE);
        moduleOne.add(m13456789);
        String m134567891 = fragmentActivity.getString(R.string.msgM1_9m) + " " + fragmentActivity.getString(R.string.msgM1_9WorkplaceDcenario);
        moduleOne.add(m134567891);
        String m1345678912 = fragmentActivity.getString(R.string.msgM1_10m) + " " + fragmentActivity.getString(R.string.msgM1_10RoleAndJobOfTeacher);
        moduleOne.add(m1345678912);
        String m13456789123 = fragmentActivity.getString(R.string.msgM1_11m) + " " + fragmentActivity.getString(R.string.msgM1_11DiffRoleAndJobOfTeacher);
        moduleOne.add(m13456789123);
        // The twelfth and last item of module one is child position 11. Inserting an item earlier
        // would shift every later position and change which items the adapter colours as done.
        String m134567891234 = fragmentActivity.getString(R.string.msgM1_12m) + " " + fragmentActivity.getString(R.string.msgM1_12RethinkOnAnswer);
        moduleOne.add(m134567891234);

        // Module two gets fifteen items at positions 0 to 14. The variables named module1 to
        // module15 hold items of this group, not groups.
        String module1 = fragmentActivity.getString(R.string.msgM2_1m) + " " + fragmentActivity.getString(R.string.msgM2_1AdolescentsBehave);
        moduleTwo.add(module1);
        String module2 = fragmentActivity.getString(R.string.msgM2_2m) + " " + fragmentActivity.getString(R.string.msgM2_2BasicFunctioning);
        moduleTwo.add(module2);
        String module3 = fragmentActivity.getString(R.string.msgM2_3m) + " " + fragmentActivity.getString(R.string.msgM2_3BrainFunction);
        moduleTwo.add(module3);
        String module4 = fragmentActivity.getString(R.string.msgM2_4m) + " " + fragmentActivity.getString(R.string.msgM2_4Dopamine);
        moduleTwo.add(module4);
        String module5 = fragmentActivity.getString(R.string.msgM2_5m) + " " + fragmentActivity.getString(R.string.msgM2_5RiskToReward);
        moduleTwo.add(module5);
        String module6 = fragmentActivity.getString(R.string.msgM2_6m) + " " + fragmentActivity.getString(R.string.msgM2_6Addiction);
        moduleTwo.add(module6);
        String module7 = fragmentActivity.getString(R.string.msgM2_7m) + " " + fragmentActivity.getString(R.string.msgM2_7MelatoninAndSleep);
        moduleTwo.add(module7);
        String module8 = fragmentActivity.getString(R.string.msgM2_8m) + " " + fragmentActivity.getString(R.string.msgM2_8SelfRegulation);
        moduleTwo.add(module8);
        // The ninth item, at position 8, sits in the middle of the group, so the adapter's
        // completed count decides its colour like any other.
        String module9 = fragmentActivity.getString(R.string.msgM2_9m) + " " + fragmentActivity.getString(R.string.msgM2_9RethinkOfTheAnswers);
        moduleTwo.add(module9);
        String module10 = fragmentActivity.getString(R.string.msgM2_10m) + " " + fragmentActivity.getString(R.string.msgM2_10WhatIsStress);
        moduleTwo.add(module10);
        String module11 = fragmentActivity.getString(R.string.msgM2_11m) + " " + fragmentActivity.getString(R.string.msgM2_11Capabilities);
        moduleTwo.add(module11);
        String module12 = fragmentActivity.getString(R.string.msgM2_12m) + " " + fragmentActivity.getString(R.string.msgM2_12FlightFright);
        moduleTwo.add(module12);
        String module13 = fragmentActivity.getString(R.string.msgM2_13m) + " " + fragmentActivity.getString(R.string.msgM2_13RelateToAdolecence);
        moduleTwo.add(module13);
        String module14 = fragmentActivity.getString(R.string.msgM2_14m) + " " + fragmentActivity.getString(R.string.msgM2_14DealingWithStress);
        moduleTwo.add(module14);
        String module15 = fragmentActivity.getString(R.string.msgM2_15m) + " " + fragmentActivity.getString(R.string.msgM2_15BlankOnlineMindmap);
        moduleTwo.add(module15);

        // Module three gets seven items at positions 0 to 6, using the same prefix-plus-title
        // pattern.
        String course3_1 = fragmentActivity.getString(R.string.msgM3_1m) + " " + fragmentActivity.getString(R.string.msgM3_1Brickwall);
        moduleThree.add(course3_1);
        String course3_2 = fragmentActivity.getString(R.string.msgM3_2m) + " " + fragmentActivity.getString(R.string.msgM3_2PickFiveProblem);
        moduleThree.add(course3_2);
        String course3_3 = fragmentActivity.getString(R.string.msgM3_3m) + " " + fragmentActivity.getString(R.string.msgM3_3AnimatedScenarios);
        moduleThree.add(course3_3);
        String course3_4 = fragmentActivity.getString(R.string.msgM3_4m) + " " + fragmentActivity.getString(R.string.msgM3_4PracticeMCQ);
        moduleThree.add(course3_4);
        String course3_5 = fragmentActivity.getString(R.string.msgM3_5m) + " " + fragmentActivity.getString(R.string.msgM3_5DosAndDonts);
        moduleThree.add(course3_5);
        String course3_6 = fragmentActivity.getString(R.string.msgM3_6m) + " " + fragmentActivity.getString(R.string.msgM3_6WhatYouThink);
        moduleThree.add(course3_6);
        String course3_7 = fragmentActivity.getString(R.string.msgM3_7m) + " " + fragmentActivity.getString(R.string.msgM3_7WhatStudentWant);
        moduleThree.add(course3_7);

        // Module four gets nine items at positions 0 to 8.
        String course4_1 = fragmentActivity.getString(R.string.msgM4_1m) + " " + fragmentActivity.getString(R.string.msgM4_1Charactristics);
        moduleFour.add(course4_1);
        String course4_2 = fragmentActivity.getString(R.string.msgM4_2m) + " " + fragmentActivity.getString(R.string.msgM4_2ComplaintAndSol);
        moduleFour.add(course4_2);
        String course4_3 = fragmentActivity.getString(R.string.msgM4_3m) + " " + fragmentActivity.getString(R.string.msgM4_3OdentifyObstacal);
        moduleFour.add(course4_3);
        String course4_4 = fragmentActivity.getString(R.string.msgM4_4m) + " " + fragmentActivity.getString(R.string.msgM4_4ConvertObsatcal);
        moduleFour.add(course4_4);
        String course4_5 = fragmentActivity.getString(R.string.msgM4_5m) + " " + fragmentActivity.getString(R.string.msgM4_5PracticeConvertObsatcal);
        moduleFour.add(course4_5);
        String course4_6 = fragmentActivity.getString(R.string.msgM4_6m) + " " + fragmentActivity.getString(R.string.msgM4_6ProblemStatement);
        moduleFour.add(course4_6);
        String course4_7 = fragmentActivity.getString(R.string.msgM4_7m) + " " + fragmentActivity.getString(R.string.msgM4_7PracticeProblem);
        moduleFour.add(course4_7);
        String course4_8 = fragmentActivity.getString(R.string.msgM4_8m) + " " + fragmentActivity.getString(R.string.msgM4_8WhatIsProgress);
        moduleFour.add(course4_8);
        String course4_9 = fragmentActivity.getString(R.string.msgM4_9m) + " " + fragmentActivity.getString(R.string.msgM4_9ProgressCard);
        moduleFour.add(course4_9);


        // Module five gets fifteen items at positions 0 to 14, the same count as module two.
        String course5_1 = fragmentActivity.getString(R.string.msgM5_1m) + " " + fragmentActivity.getString(R.string.msgM5_1CareerProcessNotEvent);
        moduleFive.add(course5_1);
        String course5_2 = fragmentActivity.getString(R.string.msgM5_2m) + " " + fragmentActivity.getString(R.string.msgM5_2CareerMagicFramework);
        moduleFive.add(course5_2);
        String course5_3 = fragmentActivity.getString(R.string.msgM5_3m) + " " + fragmentActivity.getString(R.string.msgM5_3CaseStudy);
        moduleFive.add(course5_3);
        String course5_4 = fragmentActivity.getString(R.string.msgM5_4m) + " " + fragmentActivity.getString(R.string.msgM5_4KalchachniOnlineTest);
        moduleFive.add(course5_4);
        String course5_5 = fragmentActivity.getString(R.string.msgM5_5m) + " " + fragmentActivity.getString(R.string.msgM5_5KalchachniReport);
        moduleFive.add(course5_5);
        String course5_6 = fragmentActivity.getString(R.string.msgM5_6m) + " " + fragmentActivity.getString(R.string.msgM5_6FineArts);
        moduleFive.add(course5_6);
        String course5_7 = fragmentActivity.getString(R.string.msgM5_7m) + " " + fragmentActivity.getString(R.string.msgM5_7ArstHumanities);
        moduleFive.add(course5_7);
        String course5_8 = fragmentActivity.getString(R.string.msgM5_8m) + " " + fragmentActivity.getString(R.string.msgM5_8Commerce);
        moduleFive.add(course5_8);
        String course5_9 = fragmentActivity.getString(R.string.msgM5_9m) + " " + fragmentActivity.getString(R.string.msgM5_9Technical);
        moduleFive.add(course5_9);
        String course5_10 = fragmentActivity.getString(R.string.msgM5_10m) + " " + fragmentActivity.getString(R.string.msgM5_10HealthScience);
        moduleFive.add(course5_10);
        String course5_11 = fragmentActivity.getString(R.string.msgM5_11m) + " " + fragmentActivity.getString(R.string.msgM5_11Agriculture);
        moduleFive.add(course5_11);
        String course5_12 = fragmentActivity.getString(R.string.msgM5_12m) + " " + fragmentActivity.getString(R.string.msgM5_12UniformedServices);
        moduleFive.add(course5_12);
        String course5_13 = fragmentActivity.getString(R.string.msgM5_13m) + " " + fragmentActivity.getString(R.string.msgM5_13List3Careers);
        moduleFive.add(course5_13);
        String course5_14 = fragmentActivity.getString(R.string.msgM5_14m) + " " + fragmentActivity.getString(R.string.msgM5_14SearchCollege);
        moduleFive.add(course5_14);
        String course5_15 = fragmentActivity.getString(R.string.msgM5_15m) + " " + fragmentActivity.getString(R.string.msgM5_15HelpStudentToThinkAbtCareer);
        moduleFive.add(course5_15);

        // Module six's two items have no prefix. Concatenating with the empty string leaves the
        // title resource text unchanged.
        String course6_1 = "" + fragmentActivity.getString(R.string.msgM6_1EndlineTestOne);
        moduleSix.add(course6_1);
        String course6_2 = "" + fragmentActivity.getString(R.string.msgM6_2EndlineTestTwo);
        moduleSix.add(course6_2);

        // The course8 variables fill the seventh module list with three items: md_ModuleFeedBack
        // first at position 0, then the two msgM8 resources at positions 1 and 2.
        String course8_1 = "" + fragmentActivity.getString(R.string.md_ModuleFeedBack);
        moduleSeven.add(course8_1);
        String course8_2 = "" + fragmentActivity.getString(R.string.msgM8_1AssignmentOne);
        moduleSeven.add(course8_2);
        String course8_3 = "" + fragmentActivity.getString(R.string.msgM8_2AssignmentTwo);
        moduleSeven.add(course8_3);

        Log.e("Expandable List :", "Else PArt");

        // Put order gives group positions: 0 for this entry, 1 to 7 for the modules, then 8, 9 and
        // 10, matching the adapter's ITEM constants and its always-black positions 8 to 10.
        expandableListDetailList.put(fragmentActivity.getString(R.string.mdSubMnuAbhyaskrum), subMnuAbhyaskrum);
        // Keys are resolved strings. If two resources had the same text, the later put would
        // replace the earlier list while keeping the first slot, leaving one group fewer and
        // moving every later group up by one.
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleOne), moduleOne);
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleTwo), moduleTwo);
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleThree), moduleThree);
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleFour), moduleFour);
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleFive), moduleFive);
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleSix), moduleSix);
        // The seventh module group is keyed by md_ModuleAssignment and sits at position 7.
        expandableListDetailList.put(fragmentActivity.getString(R.string.md_ModuleAssignment), moduleSeven);
        // Position 8 has an empty list and no children.
        expandableListDetailList.put(fragmentActivity.getString(R.string.settingProfile), settingProfile);
        // The list named mnuAppTutorial is stored under msg_LogoutConfirmation. It is empty, so
        // position 9 has no children, as does position 10 below.
        expandableListDetailList.put(fragmentActivity.getString(R.string.msg_LogoutConfirmation), mnuAppTutorial);
        expandableListDetailList.put(fragmentActivity.getString(R.string.mdMnuFAQ), mnuFAQ);

        // A fresh map is built and returned on each call, and nothing is cached, so every call
        // reads all resources again.
        return expandableListDetailList;
    }
}
