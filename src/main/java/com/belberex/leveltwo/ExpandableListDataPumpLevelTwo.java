/*
 * Builds the data for an expandable list menu. It maps each group heading to the child entries
 * shown under it, and all text comes from the string resources of the given activity. The one
 * static method fills one list per group and then inserts every list into a LinkedHashMap in a
 * fixed order, so walking the map yields the groups in the order they appear below. Several
 * headings are paired with empty lists, so they show as groups with no children. Every call
 * rebuilds all strings from resources, so the text follows the activity's current resource
 * configuration.
 */
package com.belberex.leveltwo;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.belberex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Has no fields or instance members, so callers use the static method directly and nothing is
 * shared between calls.
 */
class ExpandableListDataPumpLevelTwo {
    /**
     * Reads every heading and entry through av.getString, so av must be non-null. Each call
     * returns a new map that the caller owns and may change.
     */
    public static HashMap<String, List<String>> getData(FragmentActivity av) {
        // A LinkedHashMap keeps insertion order, which fixes the order of the groups. If two
        // heading resources resolved to the same text, the later put would replace that group's
        // children but keep the first position.
        HashMap<String, List<String>> expandableListDetail = new LinkedHashMap<>();

        // Gets no items, so the first heading it is paired with has no children.
        List<String> cricket = new ArrayList<>();

        List<String> football = new ArrayList<>();

        // These three lists also stay empty and become the children of the last three headings.
        List<String> mTemp = new ArrayList<String>();
        List<String> logout = new ArrayList<String>();
        List<String> faq = new ArrayList<String>();

        // Unlike the module lists below, these three entries use only a single resource each, with
        // no label prefix.
        List<String> baseModule = new ArrayList<String>();
        baseModule.add(av.getString(R.string.M0_1_1T));
        baseModule.add(av.getString(R.string.M0_1_3T));
        baseModule.add(av.getString(R.string.M0_1_4T));

        List<String> moduleOne = new ArrayList<String>();
        // Each entry joins a label resource and its matching T-suffixed title resource with
        // exactly one space, so label "A" and title "B" give "A B". This group has thirteen
        // entries.
        moduleOne.add(av.getString(R.string.M1_1_1)+" "+av.getString(R.string.M1_1_1T));
        moduleOne.add(av.getString(R.string.M1_1_2)+" "+av.getString(R.string.M1_1_2T));
        moduleOne.add(av.getString(R.string.M1_1_3)+" "+av.getString(R.string.M1_1_3T));
        moduleOne.add(av.getString(R.string.M1_1_4)+" "+av.getString(R.string.M1_1_4T));
        moduleOne.add(av.getString(R.string.M1_1_5)+" "+av.getString(R.string.M1_1_5T));
        moduleOne.add(av.getString(R.string.M1_1_6)+" "+av.getString(R.string.M1_1_6T));
        moduleOne.add(av.getString(R.string.M1_1_7)+" "+av.getString(R.string.M1_1_7T));
        moduleOne.add(av.getString(R.string.M1_1_8)+" "+av.getString(R.string.M1_1_8T));
        moduleOne.add(av.getString(R.string.M1_1_9)+" "+av.getString(R.string.M1_1_9T));
        moduleOne.add(av.getString(R.string.M1_1_10)+" "+av.getString(R.string.M1_1_10T));
        moduleOne.add(av.getString(R.string.M1_1_11)+" "+av.getString(R.string.M1_1_11T));
        moduleOne.add(av.getString(R.string.M1_1_12)+" "+av.getString(R.string.M1_1_12T));
        moduleOne.add(av.getString(R.string.M1_1_13)+" "+av.getString(R.string.M1_1_13T));

        List<String> moduleTwo = new ArrayList<String>();
        // Built the same way, with seven entries.
        moduleTwo.add(av.getString(R.string.M2_2_1)+" "+av.getString(R.string.M2_2_1T));
        moduleTwo.add(av.getString(R.string.M2_2_2)+" "+av.getString(R.string.M2_2_2T));
        moduleTwo.add(av.getString(R.string.M2_2_3)+" "+av.getString(R.string.M2_2_3T));
        moduleTwo.add(av.getString(R.string.M2_2_4)+" "+av.getString(R.string.M2_2_4T));
        moduleTwo.add(av.getString(R.string.M2_2_5)+" "+av.getString(R.string.M2_2_5T));
        moduleTwo.add(av.getString(R.string.M2_2_6)+" "+av.getString(R.string.M2_2_6T));
        moduleTwo.add(av.getString(R.string.M2_2_7)+" "+av.getString(R.string.M2_2_7T));

        List<String> moduleThree = new ArrayList<String>();
        // Same label, space and title pattern, with seventeen entries.
        moduleThree.add(av.getString(R.string.M3_1) + " " + av.getString(R.string.M3_1T));
        moduleThree.add(av.getString(R.string.M3_2) + " " + av.getString(R.string.M3_2T));
        moduleThree.add(av.getString(R.string.M3_3) + " " + av.getString(R.string.M3_3T));
        moduleThree.add(av.getString(R.string.M3_4) + " " + av.getString(R.string.M3_4T));
        moduleThree.add(av.getString(R.string.M3_5) + " " + av.getString(R.string.M3_5T));
        moduleThree.add(av.getString(R.string.M3_6) + " " + av.getString(R.string.M3_6T));
        moduleThree.add(av.getString(R.string.M3_7) + " " + av.getString(R.string.M3_7T));
        moduleThree.add(av.getString(R.string.M3_8) + " " + av.getString(R.string.M3_8T));
        moduleThree.add(av.getString(R.string.M3_9) + " " + av.getString(R.string.M3_9T));
        moduleThree.add(av.getString(R.string.M3_10) + " " + av.getString(R.string.M3_10T));
        moduleThree.add(av.getString(R.string.M3_11) + " " + av.getString(R.string.M3_11T));
        moduleThree.add(av.getString(R.string.M3_12) + " " + av.getString(R.string.M3_12T));
        moduleThree.add(av.getString(R.string.M3_13) + " " + av.getString(R.string.M3_13T));
        moduleThree.add(av.getString(R.string.M3_14) + " " + av.getString(R.string.M3_14T));
        moduleThree.add(av.getString(R.string.M3_15) + " " + av.getString(R.string.M3_15T));
        moduleThree.add(av.getString(R.string.M3_16) + " " + av.getString(R.string.M3_16T));
        moduleThree.add(av.getString(R.string.M3_17) + " " + av.getString(R.string.M3_17T));

        List<String> moduleFour = new ArrayList<String>();
        // Fifteen entries.
        moduleFour.add(av.getString(R.string.M4_1) + " " + av.getString(R.string.M4_1T));
        moduleFour.add(av.getString(R.string.M4_2) + " " + av.getString(R.string.M4_2T));
        moduleFour.add(av.getString(R.string.M4_3) + " " + av.getString(R.string.M4_3T));
        moduleFour.add(av.getString(R.string.M4_4) + " " + av.getString(R.string.M4_4T));
        moduleFour.add(av.getString(R.string.M4_5) + " " + av.getString(R.string.M4_5T));
        // The title for the sixth entry comes from the M4_6AT resource, not the M4_6T pattern the
        // other entries follow.
        moduleFour.add(av.getString(R.string.M4_6) + " " + av.getString(R.string.M4_6AT));
        moduleFour.add(av.getString(R.string.M4_7) + " " + av.getString(R.string.M4_7T));
        moduleFour.add(av.getString(R.string.M4_8) + " " + av.getString(R.string.M4_8T));
        moduleFour.add(av.getString(R.string.M4_9) + " " + av.getString(R.string.M4_9T));
        moduleFour.add(av.getString(R.string.M4_10) + " " + av.getString(R.string.M4_10T));
        moduleFour.add(av.getString(R.string.M4_11) + " " + av.getString(R.string.M4_11T));
        moduleFour.add(av.getString(R.string.M4_12) + " " + av.getString(R.string.M4_12T));
        moduleFour.add(av.getString(R.string.M4_13) + " " + av.getString(R.string.M4_13T));
        moduleFour.add(av.getString(R.string.M4_14) + " " + av.getString(R.string.M4_14T));
        moduleFour.add(av.getString(R.string.M4_15) + " " + av.getString(R.string.M4_15T));

        List<String> moduleFive = new ArrayList<String>();
        // Thirteen entries, built with the same pattern.
        moduleFive.add(av.getString(R.string.M5_1) + " " + av.getString(R.string.M5_1T));
        moduleFive.add(av.getString(R.string.M5_2) + " " + av.getString(R.string.M5_2T));
        moduleFive.add(av.getString(R.string.M5_3) + " " + av.getString(R.string.M5_3T));
        moduleFive.add(av.getString(R.string.M5_4) + " " + av.getString(R.string.M5_4T));
        moduleFive.add(av.getString(R.string.M5_5) + " " + av.getString(R.string.M5_5T));
        moduleFive.add(av.getString(R.string.M5_6) + " " + av.getString(R.string.M5_6T));
        moduleFive.add(av.getString(R.string.M5_7) + " " + av.getString(R.string.M5_7T));
        moduleFive.add(av.getString(R.string.M5_8) + " " + av.getString(R.string.M5_8T));
        moduleFive.add(av.getString(R.string.M5_9) + " " + av.getString(R.string.M5_9T));
        moduleFive.add(av.getString(R.string.M5_10) + " " + av.getString(R.string.M5_10T));
        moduleFive.add(av.getString(R.string.M5_11) + " " + av.getString(R.string.M5_11T));
        moduleFive.add(av.getString(R.string.M5_12) + " " + av.getString(R.string.M5_12T));
        moduleFive.add(av.getString(R.string.M5_13) + " " + av.getString(R.string.M5_13T));

        List<String> moduleSix = new ArrayList<String>();
        // Two entries. The second part of each comes from a resource whose name does not follow
        // the T-suffix pattern.
        moduleSix.add(av.getString(R.string.M6_1) + " " + av.getString(R.string.msgM6_1EndlineTestOne));
        moduleSix.add(av.getString(R.string.M6_2) + " " + av.getString(R.string.md_ModuleFeedBack));

        List<String> prakalp = new ArrayList<String>();
        // Three entries that follow the same label and title pattern.
        prakalp.add(av.getString(R.string.M7_1) + " " + av.getString(R.string.M7_1T));
        prakalp.add(av.getString(R.string.M7_2) + " " + av.getString(R.string.M7_2T));
        prakalp.add(av.getString(R.string.M7_3) + " " + av.getString(R.string.M7_3T));

        // Writes a fixed message at error level on every call, whatever the input.
        Log.e("Expandable List :", "Else PArt");

        // The order of these twelve puts is the order of the groups in the returned map.
        // Reordering them reorders the menu, and child positions inside each list stay as built
        // above.
        expandableListDetail.put(av.getString(R.string.mdSubMnuAbhyaskrum), cricket);
        expandableListDetail.put(av.getString(R.string.LevelTwoBaseModule), baseModule);
        expandableListDetail.put(av.getString(R.string.LevelTwoModuleOne), moduleOne);
        expandableListDetail.put(av.getString(R.string.LevelTwoModuleTwo), moduleTwo);
        expandableListDetail.put(av.getString(R.string.LevelTwoModuleThree), moduleThree);
        expandableListDetail.put(av.getString(R.string.LevelTwoModuleFour), moduleFour);
        expandableListDetail.put(av.getString(R.string.LevelTwoModuleFive), moduleFive);
        expandableListDetail.put(av.getString(R.string.LevelTwoModuleSix), moduleSix);
        expandableListDetail.put(av.getString(R.string.LevelTwoModulePrakalp), prakalp);
        // The last three headings are paired with empty lists, so these groups have no children to
        // expand.
        expandableListDetail.put(av.getString(R.string.settingProfile), mTemp);
        expandableListDetail.put(av.getString(R.string.msg_LogoutConfirmation), logout);
        expandableListDetail.put(av.getString(R.string.mdMnuFAQ), faq);

        // The declared type is HashMap, but the object is the LinkedHashMap built above. Callers
        // that rely on group order must iterate it directly, because copying it into a plain
        // HashMap would lose that order.
        return expandableListDetail;
    }


}
