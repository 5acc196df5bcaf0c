/*
 * Builds the data for a two-level expandable navigation menu out of Android string resources. Each
 * group header and each child entry is text looked up through the activity passed in, so every
 * label follows the current locale. Child lists are filled first, and then placed in a
 * LinkedHashMap whose insertion order is the order in which the groups are shown. The map is
 * returned typed as HashMap, but it is still a LinkedHashMap, so order holds only while callers
 * use this object and don't copy it into a plain HashMap.
 */
package com.solvirex.levelthree.navigation;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.solvirex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Has no fields or state; each call to getData builds a fresh map and fresh lists, so callers can
 * change what they receive without affecting later calls.
 */
class ExpandableListDataPumpLevelThree
{
    /**
     * Expects a non-null activity: every label comes from context.getString, which throws
     * Resources.NotFoundException for an id with no string. The result maps header text to child
     * texts, so keys are resolved strings, not resource ids, and code that looks groups up by key
     * must use text resolved in the same locale.
     */
    public static HashMap<String,List<String>> getData(FragmentActivity context)
    {
        /*LinkedHashMap To Maintain Insertion Order*/
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();

        // Put into the map with no children, so its header appears as a group that expands to
        // nothing; profile, logout and faq below are used the same way.
        List<String> cricket = new ArrayList<String>();

        List<String> football = new ArrayList<>();

        // These lists stay empty; their headers act as plain menu rows rather than folders.
        List<String> profile = new ArrayList<>();
        List<String> logout = new ArrayList<>();

        /*FAQ*/
        List<String> faq = new ArrayList<>();

        /*Start Module*/
        List<String> startModuleOfLevelThree = new ArrayList<>();

        // Start-module children are single resource strings with no numbering prefix, unlike the
        // module lists below, which join two strings.
        startModuleOfLevelThree.add(context.getString(R.string.M0_1_1L3));
        startModuleOfLevelThree.add(context.getString(R.string.M0_2_1L3));
        startModuleOfLevelThree.add(context.getString(R.string.M0_1_3T));
        startModuleOfLevelThree.add(context.getString(R.string.M0_1_4T));

        /*Module One*/
        List<String> moduleOneOfLevelThree = new ArrayList<>();

        // Each child is two resource strings joined by one space: a prefix id and a title id. For
        // example, if M1_1_1 resolved to "1.1" and M1_1_2TL3 to "Intro", the child text would be
        // "1.1 Intro". List order is display order, so a child's position in the group is the
        // order of these add calls.
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_1) + " " +context.getString(R.string.M1_1_2TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_2) + " " +context.getString(R.string.M1_1_3TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_3) + " " +context.getString(R.string.M1_1_4TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_4)+ " " +context.getString(R.string.M1_1_5TL3));
        // The title ids in this list do not follow the prefix ids one-for-one by suffix (here _5
        // goes with _7TL3, and later _11 goes with _14TL3). To add or move an entry, check both
        // ids on the line rather than deriving one from the other.
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_5)+ " " +context.getString(R.string.M1_1_7TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_6)+ " " +context.getString(R.string.M1_1_8TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_7)+ " " +context.getString(R.string.M1_1_9TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_8)+ " " +context.getString(R.string.M1_1_10TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_9)+ " " +context.getString(R.string.M1_1_11TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_10)+ " " +context.getString(R.string.M1_1_12TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_11)+ " " +context.getString(R.string.M1_1_14TL3));
        moduleOneOfLevelThree.add(context.getString(R.string.M1_1_12)+ " " +context.getString(R.string.M1_1_15TL3));

        /*Module Two*/
        List<String> moduleTwoOfLevelThree = new ArrayList<>();

        // Module two pairs prefix M2_2_n with title M2_2_nTL3 for n from 1 to 17, so its seventeen
        // children keep matching suffixes.
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_1)+ " " +context.getString(R.string.M2_2_1TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_2)+ " " +context.getString(R.string.M2_2_2TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_3)+ " " +context.getString(R.string.M2_2_3TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_4)+ " " +context.getString(R.string.M2_2_4TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_5)+ " " +context.getString(R.string.M2_2_5TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_6)+ " " +context.getString(R.string.M2_2_6TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_7)+ " " +context.getString(R.string.M2_2_7TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_8)+ " " +context.getString(R.string.M2_2_8TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_9)+ " " +context.getString(R.string.M2_2_9TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_10)+ " " +context.getString(R.string.M2_2_10TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_11)+ " " +context.getString(R.string.M2_2_11TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_12)+ " " +context.getString(R.string.M2_2_12TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_13)+ " " +context.getString(R.string.M2_2_13TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_14)+ " " +context.getString(R.string.M2_2_14TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_15)+ " " +context.getString(R.string.M2_2_15TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_16)+ " " +context.getString(R.string.M2_2_16TL3));
        moduleTwoOfLevelThree.add(context.getString(R.string.M2_2_17)+ " " +context.getString(R.string.M2_2_17TL3));

        /*Module Three*/
        List<String> moduleThreeOfLevelThree = new ArrayList<>();

        // Module three takes prefix M3_n and title M3_3_nTL3 for n from 1 to 18. The prefix and
        // title id patterns differ, so both must be written out when an entry is added.
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_1)+ " " +context.getString(R.string.M3_3_1TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_2)+ " " +context.getString(R.string.M3_3_2TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_3)+ " " +context.getString(R.string.M3_3_3TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_4)+ " " +context.getString(R.string.M3_3_4TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_5)+ " " +context.getString(R.string.M3_3_5TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_6)+ " " +context.getString(R.string.M3_3_6TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_7)+ " " +context.getString(R.string.M3_3_7TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_8)+ " " +context.getString(R.string.M3_3_8TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_9)+ " " +context.getString(R.string.M3_3_9TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_10)+ " " +context.getString(R.string.M3_3_10TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_11)+ " " +context.getString(R.string.M3_3_11TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_12)+ " " +context.getString(R.string.M3_3_12TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_13)+ " " +context.getString(R.string.M3_3_13TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_14)+ " " +context.getString(R.string.M3_3_14TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_15)+ " " +context.getString(R.string.M3_3_15TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_16)+ " " +context.getString(R.string.M3_3_16TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_17)+ " " +context.getString(R.string.M3_3_17TL3));
        moduleThreeOfLevelThree.add(context.getString(R.string.M3_18)+ " " +context.getString(R.string.M3_3_18TL3));

        /*Module Four*/
        List<String> moduleFourOfLevelThree = new ArrayList<>();

        // Module four follows the same scheme as module three, with M4_n and M4_4_nTL3 for n from
        // 1 to 14.
        moduleFourOfLevelThree.add(context.getString(R.string.M4_1)+ " " +context.getString(R.string.M4_4_1TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_2)+ " " +context.getString(R.string.M4_4_2TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_3)+ " " +context.getString(R.string.M4_4_3TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_4)+ " " +context.getString(R.string.M4_4_4TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_5)+ " " +context.getString(R.string.M4_4_5TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_6)+ " " +context.getString(R.string.M4_4_6TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_7)+ " " +context.getString(R.string.M4_4_7TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_8)+ " " +context.getString(R.string.M4_4_8TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_9)+ " " +context.getString(R.string.M4_4_9TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_10)+ " " +context.getString(R.string.M4_4_10TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_11)+ " " +context.getString(R.string.M4_4_11TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_12)+ " " +context.getString(R.string.M4_4_12TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_13)+ " " +context.getString(R.string.M4_4_13TL3));
        moduleFourOfLevelThree.add(context.getString(R.string.M4_14)+ " " +context.getString(R.string.M4_4_14TL3));

        /*Module Five*/
        List<String> moduleFiveOfLevelThree = new ArrayList<>();

        // Module five has twenty-four children, M5_n with M5_5_nTL3; it is the longest group in
        // the menu.
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_1)+ " " +context.getString(R.string.M5_5_1TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_2)+ " " +context.getString(R.string.M5_5_2TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_3)+ " " +context.getString(R.string.M5_5_3TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_4)+ " " +context.getString(R.string.M5_5_4TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_5)+ " " +context.getString(R.string.M5_5_5TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_6)+ " " +context.getString(R.string.M5_5_6TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_7)+ " " +context.getString(R.string.M5_5_7TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_8)+ " " +context.getString(R.string.M5_5_8TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_9)+ " " +context.getString(R.string.M5_5_9TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_10)+ " " +context.getString(R.string.M5_5_10TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_11)+ " " +context.getString(R.string.M5_5_11TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_12)+ " " +context.getString(R.string.M5_5_12TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_13)+ " " +context.getString(R.string.M5_5_13TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_14)+ " " +context.getString(R.string.M5_5_14TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_15)+ " " +context.getString(R.string.M5_5_15TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_16)+ " " +context.getString(R.string.M5_5_16TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_17)+ " " +context.getString(R.string.M5_5_17TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_18)+ " " +context.getString(R.string.M5_5_18TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_19)+ " " +context.getString(R.string.M5_5_19TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_20)+ " " +context.getString(R.string.M5_5_20TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_21)+ " " +context.getString(R.string.M5_5_21TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_22)+ " " +context.getString(R.string.M5_5_22TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_23)+ " " +context.getString(R.string.M5_5_23TL3));
        moduleFiveOfLevelThree.add(context.getString(R.string.M5_24)+ " " +context.getString(R.string.M5_5_24TL3));

        /*Module Six*/
        List<String> moduleSixOfLevelThree = new ArrayList<>();

        moduleSixOfLevelThree.add(context.getString(R.string.M6_1) + " " + context.getString(R.string.msgM6_1EndlineTestOne));
        moduleSixOfLevelThree.add(context.getString(R.string.M6_2) + " " + context.getString(R.string.md_ModuleFeedBack));

        /*Module Seven*/
        List<String> moduleSevenOfLevelThree = new ArrayList<>();

        moduleSevenOfLevelThree.add(context.getString(R.string.M7_1) + " " + context.getString(R.string.M7_1T));
        moduleSevenOfLevelThree.add(context.getString(R.string.M7_2) + " " + context.getString(R.string.M7_2T));
        moduleSevenOfLevelThree.add(context.getString(R.string.M7_3) + " " + context.getString(R.string.M7_3T));


        Log.e("Expandable List :", "Else PArt");
        // Order of these put calls sets group order: first the empty header group, then the start
        // module, then modules one to five, then the three header-only rows. If two header
        // resources resolve to the same text, the later put replaces that key's list.
        // LinkedHashMap keeps the key in its first position, so the menu would lose a group
        // without showing an error.
        expandableListDetail.put(context.getString(R.string.mdSubMnuAbhyaskrum), cricket);
        // The start module group is placed second, directly after the empty header group and
        // before the numbered modules.
        expandableListDetail.put(context.getString(R.string.startModule), startModuleOfLevelThree);
        expandableListDetail.put(context.getString(R.string.LevelThreeModuleOne), moduleOneOfLevelThree);
        expandableListDetail.put(context.getString(R.string.LevelThreeModuleTwo), moduleTwoOfLevelThree);
        expandableListDetail.put(context.getString(R.string.LevelThreeModuleThree), moduleThreeOfLevelThree);
        expandableListDetail.put(context.getString(R.string.LevelThreeModuleFour), moduleFourOfLevelThree);
        expandableListDetail.put(context.getString(R.string.LevelThreeModuleFive), moduleFiveOfLevelThree);

        // The profile, logout and FAQ rows go in last, so they sit after all module groups. Any
        // new module must be put before this line to keep the account rows at the bottom.
        expandableListDetail.put(context.getString(R.string.settingProfile), profile);
        expandableListDetail.put(context.getString(R.string.msg_LogoutConfirmation), logout);
        expandableListDetail.put(context.getString(R.string.mdMnuFAQ), faq);

        // The map is returned without copying. The child lists are the same objects built above,
        // so a change made through the map changes the list the map holds.
        return expandableListDetail;
    }
}
