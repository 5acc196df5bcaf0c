/*
 * Maps a module label such as "module 1.4.7" to display text built from the app's string
 * resources, resolved through the supplied Android Context. A single static method holds no state:
 * each call runs one string switch, reads one or two resources and returns the result. Three
 * labels in the 0.x group resolve to one resource each. Every other label resolves to two
 * resources joined by a single space, and each deeper numbered label under a second-level label
 * repeats that label's pair. A label that matches no case comes back as the empty string,
 * including one that differs only in letter case, spacing or punctuation.
 */
package com.solvirex.common.utility;

import android.content.Context;

import com.solvirex.R;

/**
 * Holds only a static lookup, so callers use it without creating an instance. It has no fields,
 * and every input arrives as an argument on each call, so concurrent calls share nothing but the
 * Context each caller passes in.
 */
public class SubModule {
    /**
     * Returns the text for moduleName, or the empty string when no case matches. A null moduleName
     * throws NullPointerException, because a Java string switch calls hashCode on its selector
     * before comparing. The context is read only after a match, so a null context with an unknown
     * label still returns the empty string, while a null context with a known label throws.
     * Resources are resolved through the context's current configuration, so the same label can
     * give different text under different locales.
     */
    public static String getSubMobuleIdNml3(Context context, String moduleName) {
        // Starts empty so that an unmatched label falls through the switch without changing it.
        // The switch has no default branch, so this initial value is the only fallback.
        String moduleNameL3 ="";
        // Matching is exact and case-sensitive, using the string's hash and then String.equals
        // against each label. "Module 1.1", "module 1.1 " and "module 01.1" all miss and give the
        // empty string. Java rejects duplicate case labels at compile time, so a new entry must
        // not repeat an existing label.
        switch (moduleName) {
            // The 0.x labels are the only ones that read a single resource and add no space. For
            // "module 0.1" the result is exactly the text of M0_1_1L3, with nothing appended.
            case "module 0.1":
                moduleNameL3 = context.getString(R.string.M0_1_1L3);
                break;
            // Like 0.1, this label returns one resource unchanged. The key is M0_2_1L3, and its
            // name ends in L3 rather than the TL3 ending used by the second resource of the pairs
            // further down.
            case "module 0.2":
                moduleNameL3 = context.getString(R.string.M0_2_1L3);
                break;
            // "module 0.3" reads msgM1_3BaseLineTestOne, while its three sub-labels below all read
            // msgM1_4BaseLineTestTwo. This is the one group in the switch where a parent label and
            // its sub-labels give different text.
            case "module 0.3":
                moduleNameL3 = context.getString(R.string.msgM1_3BaseLineTestOne);
                break;
            // The first of three sub-labels under 0.3 that share one resource. Any of 0.3.1, 0.3.2
            // or 0.3.3 returns the same single string, with no separator added.
            case "module 0.3.1":
                moduleNameL3 = context.getString(R.string.msgM1_4BaseLineTestTwo);
                break;
            // Same resource as 0.3.1. Only an exact match on the label matters here, so "module
            // 0.3.4" is not covered and returns the empty string.
            case "module 0.3.2":
                moduleNameL3 = context.getString(R.string.msgM1_4BaseLineTestTwo);
                break;
            // The last 0.x entry. After this point every label builds a two-part value.
            case "module 0.3.3":
                moduleNameL3 = context.getString(R.string.msgM1_4BaseLineTestTwo);
                break;
            // From group 1 onward each value is a first resource, one space, then a resource whose
            // key ends in TL3. Worked case for "module 1.1": getString(M1_1_1) + " " +
            // getString(M1_1_2TL3). If those resolved to "A" and "B", the result would be "A B".
            // Because the space is always inserted, a matched two-part label never yields the
            // empty string.
            case "module 1.1":
                moduleNameL3 = context.getString(R.string.M1_1_1) + " " + context.getString(R.string.M1_1_2TL3);
                break;
            case "module 1.1.1":
                moduleNameL3 = context.getString(R.string.M1_1_1) + " " + context.getString(R.string.M1_1_2TL3);
                break;
            // This label has its own fourth-level children below. Those children still resolve to
            // the same pair as "module 1.1", not to anything keyed on 1.1.2.
            case "module 1.1.2":
                moduleNameL3 = context.getString(R.string.M1_1_1) + " " + context.getString(R.string.M1_1_2TL3);
                break;
            // Fourth-level label under 1.1.2. It returns the same text as "module 1.1", because
            // only the second number selects the resources in group 1.
            case "module 1.1.2.1":
                moduleNameL3 = context.getString(R.string.M1_1_1) + " " + context.getString(R.string.M1_1_2TL3);
                break;
            case "module 1.1.2.2":
                moduleNameL3 = context.getString(R.string.M1_1_1) + " " + context.getString(R.string.M1_1_2TL3);
                break;
            // In group 1 the TL3 index is not the same as the label's second number. For 1.1
            // through 1.4 it is one higher. Worked case: label 1.2 pairs M1_1_2 with M1_1_3TL3, so
            // 2 maps to 3.
            case "module 1.2":
                moduleNameL3 = context.getString(R.string.M1_1_2) + " " + context.getString(R.string.M1_1_3TL3);
                break;
            // Sub-labels 1.2.1 through 1.2.5 all repeat the 1.2 pair. Group 1.2 has six labels in
            // all.
            case "module 1.2.1":
                moduleNameL3 = context.getString(R.string.M1_1_2) + " " + context.getString(R.string.M1_1_3TL3);
                break;
            case "module 1.2.2":
                moduleNameL3 = context.getString(R.string.M1_1_2) + " " + context.getString(R.string.M1_1_3TL3);
                break;
            case "module 1.2.3":
                moduleNameL3 = context.getString(R.string.M1_1_2) + " " + context.getString(R.string.M1_1_3TL3);
                break;
            // One of the five sub-labels of 1.2. A sixth, "module 1.2.6", is not listed and
            // returns the empty string.
            case "module 1.2.4":
                moduleNameL3 = context.getString(R.string.M1_1_2) + " " + context.getString(R.string.M1_1_3TL3);
                break;
            case "module 1.2.5":
                moduleNameL3 = context.getString(R.string.M1_1_2) + " " + context.getString(R.string.M1_1_3TL3);
                break;
            // Group 1.3 has eight labels: 1.3, 1.3.1 with three children and 1.3.2 with two. Every
            // one of them yields M1_1_3 plus a space plus M1_1_4TL3, following the plus-one offset
            // (3 maps to 4).
            case "module 1.3":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            case "module 1.3.1":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            // Fourth-level children of 1.3.1 return the same pair as "module 1.3". Nothing in the
            // switch depends on the extra digit.
            case "module 1.3.1.1":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            case "module 1.3.1.2":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            case "module 1.3.1.3":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            case "module 1.3.2":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            // Children of 1.3.2 follow the same rule. The group ends at 1.3.2.2.
            case "module 1.3.2.1":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            case "module 1.3.2.2":
                moduleNameL3 = context.getString(R.string.M1_1_3) + " " + context.getString(R.string.M1_1_4TL3);
                break;
            // Group 1.4 has the most sibling labels in group 1: 1.4 plus 1.4.1 through 1.4.12,
            // thirteen in all. Each yields M1_1_4, a space, then M1_1_5TL3, the last pair that
            // uses the plus-one offset.
            case "module 1.4":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.1":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.2":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.3":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.4":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.5":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.6":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.7":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.8":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.9":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            // "module 1.4.10" is a separate label from "module 1.4.1", because the comparison
            // covers the whole string and never matches on a prefix. Both still produce the same
            // text.
            case "module 1.4.10":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            case "module 1.4.11":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            // The highest sub-label of 1.4. "module 1.4.13" has no case and returns the empty
            // string.
            case "module 1.4.12":
                moduleNameL3 = context.getString(R.string.M1_1_4) + " " + context.getString(R.string.M1_1_5TL3);
                break;
            // From 1.5 the TL3 index is two above the label's number instead of one. Label 1.5
            // pairs M1_1_5 with M1_1_7TL3, so 5 maps to 7. The same shift runs through 1.10.
            case "module 1.5":
                moduleNameL3 = context.getString(R.string.M1_1_5) + " " + context.getString(R.string.M1_1_7TL3);
                break;
            // Group 1.5 has five labels: 1.5, 1.5.1, 1.5.2 and the two fourth-level children of
            // 1.5.2. All of them share the M1_1_5 / M1_1_7TL3 pair.
            case "module 1.5.1":
                moduleNameL3 = context.getString(R.string.M1_1_5) + " " + context.getString(R.string.M1_1_7TL3);
                break;
            case "module 1.5.2":
                moduleNameL3 = context.getString(R.string.M1_1_5) + " " + context.getString(R.string.M1_1_7TL3);
                break;
            // Fourth-level children of 1.5.2 give the same text as "module 1.5".
            case "module 1.5.2.1":
                moduleNameL3 = context.getString(R.string.M1_1_5) + " " + context.getString(R.string.M1_1_7TL3);
                break;
            case "module 1.5.2.2":
                moduleNameL3 = context.getString(R.string.M1_1_5) + " " + context.getString(R.string.M1_1_7TL3);
                break;
            // Group 1.6 has eight labels, 1.6 and 1.6.1 through 1.6.7. With the plus-two offset, 6
            // maps to M1_1_8TL3.
            case "module 1.6":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            case "module 1.6.1":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            case "module 1.6.2":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            case "module 1.6.3":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            case "module 1.6.4":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            case "module 1.6.5":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            case "module 1.6.6":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            // The highest sub-label in 1.6. Its value matches the seven entries above it.
            case "module 1.6.7":
                moduleNameL3 = context.getString(R.string.M1_1_6) + " " + context.getString(R.string.M1_1_8TL3);
                break;
            // Group 1.7 has four labels, 1.7 to 1.7.3. With the plus-two offset, 7 maps to
            // M1_1_9TL3.
            case "module 1.7":
                moduleNameL3 = context.getString(R.string.M1_1_7) + " " + context.getString(R.string.M1_1_9TL3);
                break;
            case "module 1.7.1":
                moduleNameL3 = context.getString(R.string.M1_1_7) + " " + context.getString(R.string.M1_1_9TL3);
                break;
            case "module 1.7.2":
                moduleNameL3 = context.getString(R.string.M1_1_7) + " " + context.getString(R.string.M1_1_9TL3);
                break;
            case "module 1.7.3":
                moduleNameL3 = context.getString(R.string.M1_1_7) + " " + context.getString(R.string.M1_1_9TL3);
                break;
            // Group 1.8 has six labels, 1.8 to 1.8.5. Worked case: "module 1.8.3" gives
            // getString(M1_1_8) + " " + getString(M1_1_10TL3).
            case "module 1.8":
                moduleNameL3 = context.getString(R.string.M1_1_8) + " " + context.getString(R.string.M1_1_10TL3);
                break;
            case "module 1.8.1":
                moduleNameL3 = context.getString(R.string.M1_1_8) + " " + context.getString(R.string.M1_1_10TL3);
                break;
            case "module 1.8.2":
                moduleNameL3 = context.getString(R.string.M1_1_8) + " " + context.getString(R.string.M1_1_10TL3);
                break;
            case "module 1.8.3":
                moduleNameL3 = context.getString(R.string.M1_1_8) + " " + context.getString(R.string.M1_1_10TL3);
                break;
            case "module 1.8.4":
                moduleNameL3 = context.getString(R.string.M1_1_8) + " " + context.getString(R.string.M1_1_10TL3);
                break;
            case "module 1.8.5":
                moduleNameL3 = context.getString(R.string.M1_1_8) + " " + context.getString(R.string.M1_1_10TL3);
                break;
            // Group 1.9 has three labels, 1.9 to 1.9.2. The offset gives 9 + 2 = 11, which selects
            // M1_1_11TL3.
            case "module 1.9":
                moduleNameL3 = context.getString(R.string.M1_1_9) + " " + context.getString(R.string.M1_1_11TL3);
                break;
            case "module 1.9.1":
                moduleNameL3 = context.getString(R.string.M1_1_9) + " " + context.getString(R.string.M1_1_11TL3);
                break;
            case "module 1.9.2":
                moduleNameL3 = context.getString(R.string.M1_1_9) + " " + context.getString(R.string.M1_1_11TL3);
                break;
            // "module 1.10" and "module 1.1" are different labels, because a Java string switch
            // compares whole strings. So "module 1.10.1" never falls into the 1.1 group. Group
            // 1.10 has six labels and pairs M1_1_10 with M1_1_12TL3, still using the plus-two
            // offset.
            case "module 1.10":
                moduleNameL3 = context.getString(R.string.M1_1_10) + " " + context.getString(R.string.M1_1_12TL3);
                break;
            case "module 1.10.1":
                moduleNameL3 = context.getString(R.string.M1_1_10) + " " + context.getString(R.string.M1_1_12TL3);
                break;
            case "module 1.10.2":
                moduleNameL3 = context.getString(R.string.M1_1_10) + " " + context.getString(R.string.M1_1_12TL3);
                break;
            case "module 1.10.3":
                moduleNameL3 = context.getString(R.string.M1_1_10) + " " + context.getString(R.string.M1_1_12TL3);
                break;
            case "module 1.10.4":
                moduleNameL3 = context.getString(R.string.M1_1_10) + " " + context.getString(R.string.M1_1_12TL3);
                break;
            // The highest sub-label of 1.10.
            case "module 1.10.5":
                moduleNameL3 = context.getString(R.string.M1_1_10) + " " + context.getString(R.string.M1_1_12TL3);
                break;
            // From 1.11 the offset becomes three: 11 maps to M1_1_14TL3. Group 1.11 has five
            // labels, with two fourth-level children under 1.11.2.
            case "module 1.11":
                moduleNameL3 = context.getString(R.string.M1_1_11) + " " + context.getString(R.string.M1_1_14TL3);
                break;
            case "module 1.11.1":
                moduleNameL3 = context.getString(R.string.M1_1_11) + " " + context.getString(R.string.M1_1_14TL3);
                break;
            case "module 1.11.2":
                moduleNameL3 = context.getString(R.string.M1_1_11) + " " + context.getString(R.string.M1_1_14TL3);
                break;
            // Children of 1.11.2 return the same text as "module 1.11".
            case "module 1.11.2.1":
                moduleNameL3 = context.getString(R.string.M1_1_11) + " " + context.getString(R.string.M1_1_14TL3);
                break;
            case "module 1.11.2.2":
                moduleNameL3 = context.getString(R.string.M1_1_11) + " " + context.getString(R.string.M1_1_14TL3);
                break;
            // The only label for 1.12, so any "module 1.12.x" returns the empty string. With the
            // plus-three offset, 12 maps to M1_1_15TL3. This is the last entry in group 1.
            case "module 1.12":
                moduleNameL3 = context.getString(R.string.M1_1_12) + " " + context.getString(R.string.M1_1_15TL3);
                break;
            // In group 2 the second resource's index equals the label's number: label 2.n pairs
            // M2_2_n with M2_2_nTL3. Worked case: "module 2.1" gives getString(M2_2_1) + " " +
            // getString(M2_2_1TL3). Group 2.1 has three labels.
            case "module 2.1":
                moduleNameL3 = context.getString(R.string.M2_2_1) + " " + context.getString(R.string.M2_2_1TL3);
                break;
            case "module 2.1.1":
                moduleNameL3 = context.getString(R.string.M2_2_1) + " " + context.getString(R.string.M2_2_1TL3);
                break;
            case "module 2.1.2":
                moduleNameL3 = context.getString(R.string.M2_2_1) + " " + context.getString(R.string.M2_2_1TL3);
                break;
            // Group 2.2 has four labels, 2.2 to 2.2.3, all sharing the M2_2_2 pair.
            case "module 2.2":
                moduleNameL3 = context.getString(R.string.M2_2_2) + " " + context.getString(R.string.M2_2_2TL3);
                break;
            case "module 2.2.1":
                moduleNameL3 = context.getString(R.string.M2_2_2) + " " + context.getString(R.string.M2_2_2TL3);
                break;
            case "module 2.2.2":
                moduleNameL3 = context.getString(R.string.M2_2_2) + " " + context.getString(R.string.M2_2_2TL3);
                break;
            case "module 2.2.3":
                moduleNameL3 = context.getString(R.string.M2_2_2) + " " + context.getString(R.string.M2_2_2TL3);
                break;
            // Java accepts the missing space after case. The label text itself must still contain
            // exactly one space between "module" and "2.3" to match. Group 2.3 has six labels, 2.3
            // to 2.3.5.
            case"module 2.3":
                moduleNameL3 = context.getString(R.string.M2_2_3) + " " + context.getString(R.string.M2_2_3TL3);
                break;
            case "module 2.3.1":
                moduleNameL3 = context.getString(R.string.M2_2_3) + " " + context.getString(R.string.M2_2_3TL3);
                break;
            case "module 2.3.2":
                moduleNameL3 = context.getString(R.string.M2_2_3) + " " + context.getString(R.string.M2_2_3TL3);
                break;
            case "module 2.3.3":
                moduleNameL3 = context.getString(R.string.M2_2_3) + " " + context.getString(R.string.M2_2_3TL3);
                break;
            // One of the five children of 2.3. They are identical in value, so adding or removing
            // one changes only which inputs are recognised.
            case "module 2.3.4":
                moduleNameL3 = context.getString(R.string.M2_2_3) + " " + context.getString(R.string.M2_2_3TL3);
                break;
            case "module 2.3.5":
                moduleNameL3 = context.getString(R.string.M2_2_3) + " " + context.getString(R.string.M2_2_3TL3);
                break;
            // Group 2.4 has three labels: 2.4, 2.4.1 and 2.4.2.
            case "module 2.4":
                moduleNameL3 = context.getString(R.string.M2_2_4) + " " + context.getString(R.string.M2_2_4TL3);
                break;
            case "module 2.4.1":
                moduleNameL3 = context.getString(R.string.M2_2_4) + " " + context.getString(R.string.M2_2_4TL3);
                break;
            case "module 2.4.2":
                moduleNameL3 = context.getString(R.string.M2_2_4) + " " + context.getString(R.string.M2_2_4TL3);
                break;
            // Group 2.5 has four labels, 2.5 to 2.5.3.
            case "module 2.5":
                moduleNameL3 = context.getString(R.string.M2_2_5) + " " + context.getString(R.string.M2_2_5TL3);
                break;
            case "module 2.5.1":
                moduleNameL3 = context.getString(R.string.M2_2_5) + " " + context.getString(R.string.M2_2_5TL3);
                break;
            case "module 2.5.2":
                moduleNameL3 = context.getString(R.string.M2_2_5) + " " + context.getString(R.string.M2_2_5TL3);
                break;
            case "module 2.5.3":
                moduleNameL3 = context.getString(R.string.M2_2_5) + " " + context.getString(R.string.M2_2_5TL3);
                break;
            // 2.6 has no sub-labels, so "module 2.6.1" returns the empty string. The deeper
            // indentation of the next two lines has no effect on behaviour.
            case "module 2.6":
               moduleNameL3 = context.getString(R.string.M2_2_6) + " " + context.getString(R.string.M2_2_6TL3);
               break;
            // Group 2.7 has three labels, 2.7 to 2.7.2.
            case "module 2.7":
                moduleNameL3 = context.getString(R.string.M2_2_7) + " " + context.getString(R.string.M2_2_7TL3);
                break;
            case "module 2.7.1":
                moduleNameL3 = context.getString(R.string.M2_2_7) + " " + context.getString(R.string.M2_2_7TL3);
                break;
            case "module 2.7.2":
                moduleNameL3 = context.getString(R.string.M2_2_7) + " " + context.getString(R.string.M2_2_7TL3);
                break;
            // Group 2.8 has four labels, 2.8 to 2.8.3.
            case "module 2.8":
                moduleNameL3 = context.getString(R.string.M2_2_8) + " " + context.getString(R.string.M2_2_8TL3);
                break;
            case "module 2.8.1":
                moduleNameL3 = context.getString(R.string.M2_2_8) + " " + context.getString(R.string.M2_2_8TL3);
                break;
            case "module 2.8.2":
                moduleNameL3 = context.getString(R.string.M2_2_8) + " " + context.getString(R.string.M2_2_8TL3);
                break;
            case "module 2.8.3":
                moduleNameL3 = context.getString(R.string.M2_2_8) + " " + context.getString(R.string.M2_2_8TL3);
                break;
            // Group 2.9 has eight labels, 2.9 and 2.9.1 through 2.9.7. Every one of them yields
            // the M2_2_9 / M2_2_9TL3 pair.
            case "module 2.9":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            case "module 2.9.1":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            case "module 2.9.2":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            case "module 2.9.3":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            case "module 2.9.4":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            case "module 2.9.5":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            case "module 2.9.6":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            // The highest sub-label of 2.9. "module 2.9.8" is not listed.
            case "module 2.9.7":
                moduleNameL3 = context.getString(R.string.M2_2_9) + " " + context.getString(R.string.M2_2_9TL3);
                break;
            // Group 2.10 has four labels. Like "module 1.10", it is matched as a whole string and
            // never as an extension of "module 2.1".
            case "module 2.10":
                moduleNameL3 = context.getString(R.string.M2_2_10) + " " + context.getString(R.string.M2_2_10TL3);
                break;
            case "module 2.10.1":
                moduleNameL3 = context.getString(R.string.M2_2_10) + " " + context.getString(R.string.M2_2_10TL3);
                break;
            case "module 2.10.2":
                moduleNameL3 = context.getString(R.string.M2_2_10) + " " + context.getString(R.string.M2_2_10TL3);
                break;
            case "module 2.10.3":
                moduleNameL3 = context.getString(R.string.M2_2_10) + " " + context.getString(R.string.M2_2_10TL3);
                break;
            // Group 2.11 has six labels, 2.11 to 2.11.5.
            case "module 2.11":
                moduleNameL3 = context.getString(R.string.M2_2_11) + " " + context.getString(R.string.M2_2_11TL3);
                break;
            case "module 2.11.1":
                moduleNameL3 = context.getString(R.string.M2_2_11) + " " + context.getString(R.string.M2_2_11TL3);
                break;
            case "module 2.11.2":
                moduleNameL3 = context.getString(R.string.M2_2_11) + " " + context.getString(R.string.M2_2_11TL3);
                break;
            case "module 2.11.3":
                moduleNameL3 = context.getString(R.string.M2_2_11) + " " + context.getString(R.string.M2_2_11TL3);
                break;
            case "module 2.11.4":
                moduleNameL3 = context.getString(R.string.M2_2_11) + " " + context.getString(R.string.M2_2_11TL3);
                break;
            case "module 2.11.5":
                moduleNameL3 = context.getString(R.string.M2_2_11) + " " + context.getString(R.string.M2_2_11TL3);
                break;
            // Group 2.12 has five labels, 2.12 to 2.12.4.
            case "module 2.12":
                moduleNameL3 = context.getString(R.string.M2_2_12) + " " + context.getString(R.string.M2_2_12TL3);
                break;
            case "module 2.12.1":
                moduleNameL3 = context.getString(R.string.M2_2_12) + " " + context.getString(R.string.M2_2_12TL3);
                break;
            case "module 2.12.2":
                moduleNameL3 = context.getString(R.string.M2_2_12) + " " + context.getString(R.string.M2_2_12TL3);
                break;
            case "module 2.12.3":
                moduleNameL3 = context.getString(R.string.M2_2_12) + " " + context.getString(R.string.M2_2_12TL3);
                break;
            case "module 2.12.4":
                moduleNameL3 = context.getString(R.string.M2_2_12) + " " + context.getString(R.string.M2_2_12TL3);
                break;
            // Group 2.13 has five labels: 2.13, 2.13.1, 2.13.2 and two fourth-level children of
            // 2.13.2, all sharing one pair.
            case "module 2.13":
                moduleNameL3 = context.getString(R.string.M2_2_13) + " " + context.getString(R.string.M2_2_13TL3);
                break;
            case "module 2.13.1":
                moduleNameL3 = context.getString(R.string.M2_2_13) + " " + context.getString(R.string.M2_2_13TL3);
                break;
            case "module 2.13.2":
                moduleNameL3 = context.getString(R.string.M2_2_13) + " " + context.getString(R.string.M2_2_13TL3);
                break;
            // Children of 2.13.2 give the same text as "module 2.13".
            case "module 2.13.2.1":
                moduleNameL3 = context.getString(R.string.M2_2_13) + " " + context.getString(R.string.M2_2_13TL3);
                break;
            case "module 2.13.2.2":
                moduleNameL3 = context.getString(R.string.M2_2_13) + " " + context.getString(R.string.M2_2_13TL3);
                break;
            // 2.14 has no sub-labels, so only this exact string matches.
            case "module 2.14":
                moduleNameL3 = context.getString(R.string.M2_2_14) + " " + context.getString(R.string.M2_2_14TL3);
                break;
            case "module 2.15":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.1":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.2":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.3":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.4":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            // The four fourth-level children of 2.15.4 sit between 2.15.4 and 2.15.5. Case order
            // has no effect on the result, because each label can match only itself.
            case "module 2.15.4.1":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.4.2":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.4.3":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.4.4":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            // The remaining third-level children of 2.15 follow the same pair.
            case "module 2.15.5":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            case "module 2.15.6":
                moduleNameL3 = context.getString(R.string.M2_2_15) + " " + context.getString(R.string.M2_2_15TL3);
                break;
            // 2.16 and 2.17 each have a single label with no children.
            case "module 2.16":
                moduleNameL3 = context.getString(R.string.M2_2_16) + " " + context.getString(R.string.M2_2_16TL3);
                break;
            // The last label in group 2. "module 2.18" returns the empty string.
            case "module 2.17":
                moduleNameL3 = context.getString(R.string.M2_2_17) + " " + context.getString(R.string.M2_2_17TL3);
                break;
            // In group 3 the second resource is M3_3_nTL3 for label 3.n. For 3.1 through 3.7 the
            // first resource uses the msgM3_nm keys. Worked case: "module 3.1" gives
            // getString(msgM3_1m) + " " + getString(M3_3_1TL3). Group 3.1 has eleven labels.
            case "module 3.1":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.1":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.1":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.2":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.3":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.4":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.5":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.6":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.7":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            case "module 3.1.2.8":
                moduleNameL3 = context.getString(R.string.msgM3_1m) + " " + context.getString(R.string.M3_3_1TL3);
                break;
            // Group 3.2 has three labels and pairs msgM3_2m with M3_3_2TL3.
            case "module 3.2":
                moduleNameL3 = context.getString(R.string.msgM3_2m) + " " + context.getString(R.string.M3_3_2TL3);
                break;
            case "module 3.2.1":
                moduleNameL3 = context.getString(R.string.msgM3_2m) + " " + context.getString(R.string.M3_3_2TL3);
                break;
            case "module 3.2.2":
                moduleNameL3 = context.getString(R.string.msgM3_2m) + " " + context.getString(R.string.M3_3_2TL3);
                break;
            // Group 3.3 has four labels, 3.3 to 3.3.3.
            case "module 3.3":
                moduleNameL3 = context.getString(R.string.msgM3_3m) + " " + context.getString(R.string.M3_3_3TL3);
                break;
            case "module 3.3.1":
                moduleNameL3 = context.getString(R.string.msgM3_3m) + " " + context.getString(R.string.M3_3_3TL3);
                break;
            case "module 3.3.2":
                moduleNameL3 = context.getString(R.string.msgM3_3m) + " " + context.getString(R.string.M3_3_3TL3);
                break;
            case "module 3.3.3":
                moduleNameL3 = context.getString(R.string.msgM3_3m) + " " + context.getString(R.string.M3_3_3TL3);
                break;
            // Group 3.4 has six labels, including three fourth-level children of 3.4.2.
            case "module 3.4":
                moduleNameL3 = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.M3_3_4TL3);
                break;
            case "module 3.4.1":
                moduleNameL3 = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.M3_3_4TL3);
                break;
            case "module 3.4.2":
                moduleNameL3 = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.M3_3_4TL3);
                break;
            case "module 3.4.2.1":
                moduleNameL3 = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.M3_3_4TL3);
                break;
            case "module 3.4.2.2":
                moduleNameL3 = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.M3_3_4TL3);
                break;
            case "module 3.4.2.3":
                moduleNameL3 = context.getString(R.string.msgM3_4m) + " " + context.getString(R.string.M3_3_4TL3);
                break;
            // Group 3.5 has six labels, 3.5 to 3.5.5.
            case "module 3.5":
                moduleNameL3 = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.M3_3_5TL3);
                break;
            case "module 3.5.1":
                moduleNameL3 = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.M3_3_5TL3);
                break;
            case "module 3.5.2":
                moduleNameL3 = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.M3_3_5TL3);
                break;
            case "module 3.5.3":
                moduleNameL3 = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.M3_3_5TL3);
                break;
            case "module 3.5.4":
                moduleNameL3 = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.M3_3_5TL3);
                break;
            case "module 3.5.5":
                moduleNameL3 = context.getString(R.string.msgM3_5m) + " " + context.getString(R.string.M3_3_5TL3);
                break;
            // Group 3.6 has four labels, 3.6 to 3.6.3.
            case "module 3.6":
                moduleNameL3 = context.getString(R.string.msgM3_6m) + " " + context.getString(R.string.M3_3_6TL3);
                break;
            case "module 3.6.1":
                moduleNameL3 = context.getString(R.string.msgM3_6m) + " " + context.getString(R.string.M3_3_6TL3);
                break;
            case "module 3.6.2":
                moduleNameL3 = context.getString(R.string.msgM3_6m) + " " + context.getString(R.string.M3_3_6TL3);
                break;
            case "module 3.6.3":
                moduleNameL3 = context.getString(R.string.msgM3_6m) + " " + context.getString(R.string.M3_3_6TL3);
                break;
            // 3.7 has no children. It is the last label whose first resource uses a msgM3_nm key.
            case "module 3.7":
                moduleNameL3 = context.getString(R.string.msgM3_7m) + " " + context.getString(R.string.M3_3_7TL3);
                break;
            // From 3.8 onward the first resource uses M3_n keys, while the second keeps the
            // M3_3_nTL3 form. Worked case: "module 3.8.2" gives getString(M3_8) + " " +
            // getString(M3_3_8TL3). Group 3.8 has four labels.
            case "module 3.8":
                moduleNameL3 = context.getString(R.string.M3_8) + " " + context.getString(R.string.M3_3_8TL3);
                break;
            case "module 3.8.1":
                moduleNameL3 = context.getString(R.string.M3_8) + " " + context.getString(R.string.M3_3_8TL3);
                break;
            case "module 3.8.2":
                moduleNameL3 = context.getString(R.string.M3_8) + " " + context.getString(R.string.M3_3_8TL3);
                break;
            case "module 3.8.3":
                moduleNameL3 = context.getString(R.string.M3_8) + " " + context.getString(R.string.M3_3_8TL3);
                break;
            // Group 3.9 has six labels, 3.9 to 3.9.5.
            case "module 3.9":
                moduleNameL3 = context.getString(R.string.M3_9) + " " + context.getString(R.string.M3_3_9TL3);
                break;
            case "module 3.9.1":
                moduleNameL3 = context.getString(R.string.M3_9) + " " + context.getString(R.string.M3_3_9TL3);
                break;
            case "module 3.9.2":
                moduleNameL3 = context.getString(R.string.M3_9) + " " + context.getString(R.string.M3_3_9TL3);
                break;
            case "module 3.9.3":
                moduleNameL3 = context.getString(R.string.M3_9) + " " + context.getString(R.string.M3_3_9TL3);
                break;
            case "module 3.9.4":
                moduleNameL3 = context.getString(R.string.M3_9) + " " + context.getString(R.string.M3_3_9TL3);
                break;
            case "module 3.9.5":
                moduleNameL3 = context.getString(R.string.M3_9) + " " + context.getString(R.string.M3_3_9TL3);
                break;
            // Group 3.10 has four labels, 3.10 to 3.10.3.
            case "module 3.10":
                moduleNameL3 = context.getString(R.string.M3_10) + " " + context.getString(R.string.M3_3_10TL3);
                break;
            case "module 3.10.1":
                moduleNameL3 = context.getString(R.string.M3_10) + " " + context.getString(R.string.M3_3_10TL3);
                break;
            case "module 3.10.2":
                moduleNameL3 = context.getString(R.string.M3_10) + " " + context.getString(R.string.M3_3_10TL3);
                break;
            case "module 3.10.3":
                moduleNameL3 = context.getString(R.string.M3_10) + " " + context.getString(R.string.M3_3_10TL3);
                break;
            // Group 3.11 has six labels, 3.11 to 3.11.5.
            case "module 3.11":
                moduleNameL3 = context.getString(R.string.M3_11) + " " + context.getString(R.string.M3_3_11TL3);
                break;
            case "module 3.11.1":
                moduleNameL3 = context.getString(R.string.M3_11) + " " + context.getString(R.string.M3_3_11TL3);
                break;
            case "module 3.11.2":
                moduleNameL3 = context.getString(R.string.M3_11) + " " + context.getString(R.string.M3_3_11TL3);
                break;
            case "module 3.11.3":
                moduleNameL3 = context.getString(R.string.M3_11) + " " + context.getString(R.string.M3_3_11TL3);
                break;
            case "module 3.11.4":
                moduleNameL3 = context.getString(R.string.M3_11) + " " + context.getString(R.string.M3_3_11TL3);
                break;
            case "module 3.11.5":
                moduleNameL3 = context.getString(R.string.M3_11) + " " + context.getString(R.string.M3_3_11TL3);
                break;
            // Group 3.12 has four labels, 3.12 to 3.12.3.
            case "module 3.12":
                moduleNameL3 = context.getString(R.string.M3_12) + " " + context.getString(R.string.M3_3_12TL3);
                break;
            case "module 3.12.1":
                moduleNameL3 = context.getString(R.string.M3_12) + " " + context.getString(R.string.M3_3_12TL3);
                break;
            case "module 3.12.2":
                moduleNameL3 = context.getString(R.string.M3_12) + " " + context.getString(R.string.M3_3_12TL3);
                break;
            case "module 3.12.3":
                moduleNameL3 = context.getString(R.string.M3_12) + " " + context.getString(R.string.M3_3_12TL3);
                break;
            // Group 3.13 has six labels: 3.13, 3.13.1, 3.13.2 and three fourth-level children of
            // 3.13.2.
            case "module 3.13":
                moduleNameL3 = context.getString(R.string.M3_13) + " " + context.getString(R.string.M3_3_13TL3);
                break;
            case "module 3.13.1":
                moduleNameL3 = context.getString(R.string.M3_13) + " " + context.getString(R.string.M3_3_13TL3);
                break;
            case "module 3.13.2":
                moduleNameL3 = context.getString(R.string.M3_13) + " " + context.getString(R.string.M3_3_13TL3);
                break;
            case "module 3.13.2.1":
                moduleNameL3 = context.getString(R.string.M3_13) + " " + context.getString(R.string.M3_3_13TL3);
                break;
            case "module 3.13.2.2":
                moduleNameL3 = context.getString(R.string.M3_13) + " " + context.getString(R.string.M3_3_13TL3);
                break;
            case "module 3.13.2.3":
                moduleNameL3 = context.getString(R.string.M3_13) + " " + context.getString(R.string.M3_3_13TL3);
                break;
            // 3.14 and 3.15 each have a single label with no children.
            case "module 3.14":
                moduleNameL3 = context.getString(R.string.M3_14) + " " + context.getString(R.string.M3_3_14TL3);
                break;
            case "module 3.15":
                moduleNameL3 = context.getString(R.string.M3_15) + " " + context.getString(R.string.M3_3_15TL3);
                break;
            case "module 3.16":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.1":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.2":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.3":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.4":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            // Children of 3.16.4 return the same text as "module 3.16".
            case "module 3.16.4.1":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.4.2":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.4.3":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            // The remaining children of 3.16, placed after the fourth-level entries.
            case "module 3.16.5":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            case "module 3.16.6":
                moduleNameL3 = context.getString(R.string.M3_16) + " " + context.getString(R.string.M3_3_16TL3);
                break;
            // 3.17 and 3.18 each have a single label. "module 3.18" is the last entry in group 3.
            case "module 3.17":
                moduleNameL3 = context.getString(R.string.M3_17) + " " + context.getString(R.string.M3_3_17TL3);
                break;
            case "module 3.18":
                moduleNameL3 = context.getString(R.string.M3_18) + " " + context.getString(R.string.M3_3_18TL3);
                break;
            // Group 4 pairs M4_n with M4_4_nTL3 for label 4.n. Worked case: "module 4.1.2" gives
            // getString(M4_1) + " " + getString(M4_4_1TL3). Group 4.1 has three labels.
            case "module 4.1":
                moduleNameL3 = context.getString(R.string.M4_1) + " " + context.getString(R.string.M4_4_1TL3);
                break;
            case "module 4.1.1":
                moduleNameL3 = context.getString(R.string.M4_1) + " " + context.getString(R.string.M4_4_1TL3);
                break;
            case "module 4.1.2":
                moduleNameL3 = context.getString(R.string.M4_1) + " " + context.getString(R.string.M4_4_1TL3);
                break;
            // 4.2 has no children, so "module 4.2.1" returns the empty string.
            case "module 4.2":
                moduleNameL3 = context.getString(R.string.M4_2) + " " + context.getString(R.string.M4_4_2TL3);
                break;
            // Group 4.3 has four labels, 4.3 to 4.3.3.
            case "module 4.3":
                moduleNameL3 = context.getString(R.string.M4_3) + " " + context.getString(R.string.M4_4_3TL3);
                break;
            case "module 4.3.1":
                moduleNameL3 = context.getString(R.string.M4_3) + " " + context.getString(R.string.M4_4_3TL3);
                break;
            case "module 4.3.2":
                moduleNameL3 = context.getString(R.string.M4_3) + " " + context.getString(R.string.M4_4_3TL3);
                break;
            case "module 4.3.3":
                moduleNameL3 = context.getString(R.string.M4_3) + " " + context.getString(R.string.M4_4_3TL3);
                break;
            // Group 4.4 has four labels, 4.4 to 4.4.3.
            case "module 4.4":
                moduleNameL3 = context.getString(R.string.M4_4) + " " + context.getString(R.string.M4_4_4TL3);
                break;
            case "module 4.4.1":
                moduleNameL3 = context.getString(R.string.M4_4) + " " + context.getString(R.string.M4_4_4TL3);
                break;
            case "module 4.4.2":
                moduleNameL3 = context.getString(R.string.M4_4) + " " + context.getString(R.string.M4_4_4TL3);
                break;
            case "module 4.4.3":
                moduleNameL3 = context.getString(R.string.M4_4) + " " + context.getString(R.string.M4_4_4TL3);
                break;
            // Group 4.5 has six labels, 4.5 to 4.5.5.
            case "module 4.5":
                moduleNameL3 = context.getString(R.string.M4_5) + " " + context.getString(R.string.M4_4_5TL3);
                break;
            case "module 4.5.1":
                moduleNameL3 = context.getString(R.string.M4_5) + " " + context.getString(R.string.M4_4_5TL3);
                break;
            case "module 4.5.2":
                moduleNameL3 = context.getString(R.string.M4_5) + " " + context.getString(R.string.M4_4_5TL3);
                break;
            case "module 4.5.3":
                moduleNameL3 = context.getString(R.string.M4_5) + " " + context.getString(R.string.M4_4_5TL3);
                break;
            case "module 4.5.4":
                moduleNameL3 = context.getString(R.string.M4_5) + " " + context.getString(R.string.M4_4_5TL3);
                break;
            case "module 4.5.5":
                moduleNameL3 = context.getString(R.string.M4_5) + " " + context.getString(R.string.M4_4_5TL3);
                break;
            // Group 4.6 has six labels, including three fourth-level children of 4.6.2.
            case "module 4.6":
                moduleNameL3 = context.getString(R.string.M4_6) + " " + context.getString(R.string.M4_4_6TL3);
                break;
            case "module 4.6.1":
                moduleNameL3 = context.getString(R.string.M4_6) + " " + context.getString(R.string.M4_4_6TL3);
                break;
            case "module 4.6.2":
                moduleNameL3 = context.getString(R.string.M4_6) + " " + context.getString(R.string.M4_4_6TL3);
                break;
            case "module 4.6.2.1":
                moduleNameL3 = context.getString(R.string.M4_6) + " " + context.getString(R.string.M4_4_6TL3);
                break;
            case "module 4.6.2.2":
                moduleNameL3 = context.getString(R.string.M4_6) + " " + context.getString(R.string.M4_4_6TL3);
                break;
            case "module 4.6.2.3":
                moduleNameL3 = context.getString(R.string.M4_6) + " " + context.getString(R.string.M4_4_6TL3);
                break;
            // Group 4.7 has six labels, 4.7 to 4.7.5.
            case "module 4.7":
                moduleNameL3 = context.getString(R.string.M4_7) + " " + context.getString(R.string.M4_4_7TL3);
                break;
            case "module 4.7.1":
                moduleNameL3 = context.getString(R.string.M4_7) + " " + context.getString(R.string.M4_4_7TL3);
                break;
            case "module 4.7.2":
                moduleNameL3 = context.getString(R.string.M4_7) + " " + context.getString(R.string.M4_4_7TL3);
                break;
            case "module 4.7.3":
                moduleNameL3 = context.getString(R.string.M4_7) + " " + context.getString(R.string.M4_4_7TL3);
                break;
            case "module 4.7.4":
                moduleNameL3 = context.getString(R.string.M4_7) + " " + context.getString(R.string.M4_4_7TL3);
                break;
            case "module 4.7.5":
                moduleNameL3 = context.getString(R.string.M4_7) + " " + context.getString(R.string.M4_4_7TL3);
                break;
            // 4.8 has a single label with no children.
            case "module 4.8":
                moduleNameL3 = context.getString(R.string.M4_8) + " " + context.getString(R.string.M4_4_8TL3);
                break;
            // Group 4.9 has four labels, 4.9 to 4.9.3.
            case "module 4.9":
                moduleNameL3 = context.getString(R.string.M4_9) + " " + context.getString(R.string.M4_4_9TL3);
                break;
            case "module 4.9.1":
                moduleNameL3 = context.getString(R.string.M4_9) + " " + context.getString(R.string.M4_4_9TL3);
                break;
            case "module 4.9.2":
                moduleNameL3 = context.getString(R.string.M4_9) + " " + context.getString(R.string.M4_4_9TL3);
                break;
            case "module 4.9.3":
                moduleNameL3 = context.getString(R.string.M4_9) + " " + context.getString(R.string.M4_4_9TL3);
                break;
            // Group 4.10 has three labels and, being matched as a whole string, is separate from
            // 4.1.
            case "module 4.10":
                moduleNameL3 = context.getString(R.string.M4_10) + " " + context.getString(R.string.M4_4_10TL3);
                break;
            case "module 4.10.1":
                moduleNameL3 = context.getString(R.string.M4_10) + " " + context.getString(R.string.M4_4_10TL3);
                break;
            case "module 4.10.2":
                moduleNameL3 = context.getString(R.string.M4_10) + " " + context.getString(R.string.M4_4_10TL3);
                break;
            // 4.11 and 4.12 each have a single label.
            case "module 4.11":
                moduleNameL3 = context.getString(R.string.M4_11) + " " + context.getString(R.string.M4_4_11TL3);
                break;
            case "module 4.12":
                moduleNameL3 = context.getString(R.string.M4_12) + " " + context.getString(R.string.M4_4_12TL3);
                break;
            case "module 4.13":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.1":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.2":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.3":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.4":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            // Children of 4.13.4 give the same text as "module 4.13".
            case "module 4.13.4.1":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.4.2":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.4.3":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.5":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            case "module 4.13.6":
                moduleNameL3 = context.getString(R.string.M4_13) + " " + context.getString(R.string.M4_4_13TL3);
                break;
            // The last label in group 4. "module 4.14.1" and "module 4.15" both return the empty
            // string.
            case "module 4.14":
                moduleNameL3 = context.getString(R.string.M4_14) + " " + context.getString(R.string.M4_4_14TL3);
                break;
            // Group 5 pairs M5_n with M5_5_nTL3 for label 5.n. Worked case: "module 5.1.1" gives
            // getString(M5_1) + " " + getString(M5_5_1TL3). Group 5.1 has three labels.
            case "module 5.1":
                moduleNameL3 = context.getString(R.string.M5_1) + " " + context.getString(R.string.M5_5_1TL3);
                break;
            case "module 5.1.1":
                moduleNameL3 = context.getString(R.string.M5_1) + " " + context.getString(R.string.M5_5_1TL3);
                break;
            case "module 5.1.2":
                moduleNameL3 = context.getString(R.string.M5_1) + " " + context.getString(R.string.M5_5_1TL3);
                break;
            // Group 5.2 has four labels, 5.2 to 5.2.3.
            case "module 5.2":
                moduleNameL3 = context.getString(R.string.M5_2) + " " + context.getString(R.string.M5_5_2TL3);
                break;
            case "module 5.2.1":
                moduleNameL3 = context.getString(R.string.M5_2) + " " + context.getString(R.string.M5_5_2TL3);
                break;
            case "module 5.2.2":
                moduleNameL3 = context.getString(R.string.M5_2) + " " + context.getString(R.string.M5_5_2TL3);
                break;
            case "module 5.2.3":
                moduleNameL3 = context.getString(R.string.M5_2) + " " + context.getString(R.string.M5_5_2TL3);
                break;
            // Group 5.3 has four labels, 5.3 to 5.3.3.
            case "module 5.3":
                moduleNameL3 = context.getString(R.string.M5_3) + " " + context.getString(R.string.M5_5_3TL3);
                break;
            case "module 5.3.1":
                moduleNameL3 = context.getString(R.string.M5_3) + " " + context.getString(R.string.M5_5_3TL3);
                break;
            case "module 5.3.2":
                moduleNameL3 = context.getString(R.string.M5_3) + " " + context.getString(R.string.M5_5_3TL3);
                break;
            case "module 5.3.3":
                moduleNameL3 = context.getString(R.string.M5_3) + " " + context.getString(R.string.M5_5_3TL3);
                break;
            // Group 5.4 has four labels, 5.4 to 5.4.3.
            case "module 5.4":
                moduleNameL3 = context.getString(R.string.M5_4) + " " + context.getString(R.string.M5_5_4TL3);
                break;
            case "module 5.4.1":
                moduleNameL3 = context.getString(R.string.M5_4) + " " + context.getString(R.string.M5_5_4TL3);
                break;
            case "module 5.4.2":
                moduleNameL3 = context.getString(R.string.M5_4) + " " + context.getString(R.string.M5_5_4TL3);
                break;
            case "module 5.4.3":
                moduleNameL3 = context.getString(R.string.M5_4) + " " + context.getString(R.string.M5_5_4TL3);
                break;
            // Here the label number gives keys M5_5 and M5_5_5TL3. These are two distinct
            // resources, even though M5_5 also looks like the start of every second key in group
            // 5. Group 5.5 has four labels.
            case "module 5.5":
                moduleNameL3 = context.getString(R.string.M5_5) + " " + context.getString(R.string.M5_5_5TL3);
                break;
            case "module 5.5.1":
                moduleNameL3 = context.getString(R.string.M5_5) + " " + context.getString(R.string.M5_5_5TL3);
                break;
            case "module 5.5.2":
                moduleNameL3 = context.getString(R.string.M5_5) + " " + context.getString(R.string.M5_5_5TL3);
                break;
            case "module 5.5.3":
                moduleNameL3 = context.getString(R.string.M5_5) + " " + context.getString(R.string.M5_5_5TL3);
                break;
            // Group 5.6 has three labels, 5.6 to 5.6.2.
            case "module 5.6":
                moduleNameL3 = context.getString(R.string.M5_6) + " " + context.getString(R.string.M5_5_6TL3);
                break;
            case "module 5.6.1":
                moduleNameL3 = context.getString(R.string.M5_6) + " " + context.getString(R.string.M5_5_6TL3);
                break;
            case "module 5.6.2":
                moduleNameL3 = context.getString(R.string.M5_6) + " " + context.getString(R.string.M5_5_6TL3);
                break;
            // Labels 5.7 through 5.14 each stand alone with no children, so any deeper label under
            // them returns the empty string.
            case "module 5.7":
                moduleNameL3 = context.getString(R.string.M5_7) + " " + context.getString(R.string.M5_5_7TL3);
                break;
            case "module 5.8":
                moduleNameL3 = context.getString(R.string.M5_8) + " " + context.getString(R.string.M5_5_8TL3);
                break;
            case "module 5.9":
                moduleNameL3 = context.getString(R.string.M5_9) + " " + context.getString(R.string.M5_5_9TL3);
                break;
            case "module 5.10":
                moduleNameL3 = context.getString(R.string.M5_10) + " " + context.getString(R.string.M5_5_10TL3);
                break;
            case "module 5.11":
                moduleNameL3 = context.getString(R.string.M5_11) + " " + context.getString(R.string.M5_5_11TL3);
                break;
            case "module 5.12":
                moduleNameL3 = context.getString(R.string.M5_12) + " " + context.getString(R.string.M5_5_12TL3);
                break;
            case "module 5.13":
                moduleNameL3 = context.getString(R.string.M5_13) + " " + context.getString(R.string.M5_5_13TL3);
                break;
            case "module 5.14":
                moduleNameL3 = context.getString(R.string.M5_14) + " " + context.getString(R.string.M5_5_14TL3);
                break;
            // Group 5.15 has three labels, 5.15 to 5.15.2.
            case "module 5.15":
                moduleNameL3 = context.getString(R.string.M5_15) + " " + context.getString(R.string.M5_5_15TL3);
                break;
            case "module 5.15.1":
                moduleNameL3 = context.getString(R.string.M5_15) + " " + context.getString(R.string.M5_5_15TL3);
                break;
            case "module 5.15.2":
                moduleNameL3 = context.getString(R.string.M5_15) + " " + context.getString(R.string.M5_5_15TL3);
                break;
            // 5.16 has a single label.
            case "module 5.16":
                moduleNameL3 = context.getString(R.string.M5_16) + " " + context.getString(R.string.M5_5_16TL3);
                break;
            // Group 5.17 has three labels, 5.17 to 5.17.2.
            case "module 5.17":
                moduleNameL3 = context.getString(R.string.M5_17) + " " + context.getString(R.string.M5_5_17TL3);
                break;
            case "module 5.17.1":
                moduleNameL3 = context.getString(R.string.M5_17) + " " + context.getString(R.string.M5_5_17TL3);
                break;
            case "module 5.17.2":
                moduleNameL3 = context.getString(R.string.M5_17) + " " + context.getString(R.string.M5_5_17TL3);
                break;
            // Group 5.18 has five labels, 5.18 to 5.18.4.
            case "module 5.18":
                moduleNameL3 = context.getString(R.string.M5_18) + " " + context.getString(R.string.M5_5_18TL3);
                break;
            case "module 5.18.1":
                moduleNameL3 = context.getString(R.string.M5_18) + " " + context.getString(R.string.M5_5_18TL3);
                break;
            case "module 5.18.2":
                moduleNameL3 = context.getString(R.string.M5_18) + " " + context.getString(R.string.M5_5_18TL3);
                break;
            case "module 5.18.3":
                moduleNameL3 = context.getString(R.string.M5_18) + " " + context.getString(R.string.M5_5_18TL3);
                break;
            case "module 5.18.4":
                moduleNameL3 = context.getString(R.string.M5_18) + " " + context.getString(R.string.M5_5_18TL3);
                break;
            // 5.19 and 5.20 each have a single label.
            case "module 5.19":
                moduleNameL3 = context.getString(R.string.M5_19) + " " + context.getString(R.string.M5_5_19TL3);
                break;
            case "module 5.20":
                moduleNameL3 = context.getString(R.string.M5_20) + " " + context.getString(R.string.M5_5_20TL3);
                break;
            // Group 5.21 has three labels, 5.21 to 5.21.2.
            case "module 5.21":
                moduleNameL3 = context.getString(R.string.M5_21) + " " + context.getString(R.string.M5_5_21TL3);
                break;
            case "module 5.21.1":
                moduleNameL3 = context.getString(R.string.M5_21) + " " + context.getString(R.string.M5_5_21TL3);
                break;
            case "module 5.21.2":
                moduleNameL3 = context.getString(R.string.M5_21) + " " + context.getString(R.string.M5_5_21TL3);
                break;
            // 5.22 has a single label.
            case "module 5.22":
                moduleNameL3 = context.getString(R.string.M5_22) + " " + context.getString(R.string.M5_5_22TL3);
                break;
            // Group 5.23 has seven labels, 5.23 to 5.23.6, all yielding the M5_23 / M5_5_23TL3
            // pair.
            case "module 5.23":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            case "module 5.23.1":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            case "module 5.23.2":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            case "module 5.23.3":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            case "module 5.23.4":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            case "module 5.23.5":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            case "module 5.23.6":
                moduleNameL3 = context.getString(R.string.M5_23) + " " + context.getString(R.string.M5_5_23TL3);
                break;
            // The last case in the switch. "module 5.25" and any other label not listed above
            // leave the result empty.
            case "module 5.24":
                moduleNameL3 = context.getString(R.string.M5_24) + " " + context.getString(R.string.M5_5_24TL3);
                break;
        }
        // Every break lands here, and so does a miss. A miss returns the empty string; any
        // two-part match holds at least the space. So an empty result can come only from an
        // unknown label or from a 0.x resource that itself resolves to empty text.
        return moduleNameL3;
    }
}
