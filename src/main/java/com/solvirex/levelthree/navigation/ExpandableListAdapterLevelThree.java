/*
 * Binds a two-level navigation list in which each group row shows a title, a rating badge and a
 * chevron, and each child row shows text colored by how far the user has progressed in that group.
 * Group titles come from expandableListTitle, and child texts come from expandableListDetail,
 * looked up by title. The progress indices passed to the constructor or to refresh decide the
 * child colors. Group rows instead read the MODULEPERCENTAGE, COMPLETEDMODULELIST and REGISTRATION
 * SharedPreferences files and the LevelStatusObject singleton on every bind. getGroupView stores
 * the row's rating image in a field that setStart and setCup then draw into, so those helpers act
 * on the row being bound only while that call runs.
 */
package com.solvirex.levelthree.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirex.R;
import com.solvirex.common.model.MLevelStatus;
import com.solvirex.common.utility.LevelStatusObject;
import com.solvirex.common.utility.RewardPopups;
import com.belberex.leveltwo.activities.FontManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Group positions and child indices are plain ints, and the ITEM constants here are the values
 * that the switch in getChildView and the chevron check in getGroupView compare against.
 */
public class ExpandableListAdapterLevelThree extends BaseExpandableListAdapter {

    /**
     * ITEM constants are group positions starting at 1, so position 0 has no constant, while
     * SUBITEM constants are zero-based child indices within the group named by their first digit.
     */
    public static final int ITEM0 = 1;
    public static final int SUBITEM0_1 = 0;
    public static final int SUBITEM0_2 = 1;
    public static final int SUBITEM0_3 = 2;
    public static final int SUBITEM0_4 = 3;

    public static final int ITEM1 = 2;
    public static final int SUBITEM1_1 = 0;
    public static final int SUBITEM1_2 = 1;
    public static final int SUBITEM1_3 = 2;
    public static final int SUBITEM1_4 = 3;
    public static final int SUBITEM1_5 = 4;
    public static final int SUBITEM1_6 = 5;
    public static final int SUBITEM1_7 = 6;
    public static final int SUBITEM1_8 = 7;

    public static final int ITEM2 = 3;
    public static final int SUBITEM2_1 = 0;
    public static final int SUBITEM2_2 = 1;
    public static final int SUBITEM2_3 = 2;
    public static final int SUBITEM2_4 = 3;
    public static final int SUBITEM2_5 = 4;
    public static final int SUBITEM2_6 = 5;
    public static final int SUBITEM2_7 = 6;
    public static final int SUBITEM2_8 = 7;
    public static final int SUBITEM2_9 = 8;
    public static final int SUBITEM2_10 = 9;
    public static final int SUBITEM2_11 = 10;
    public static final int SUBITEM2_12 = 11;
    public static final int SUBITEM2_13 = 12;
    public static final int SUBITEM2_14 = 13;
    public static final int SUBITEM2_15 = 14;
    public static final int SUBITEM2_16 = 15;
    public static final int SUBITEM2_17 = 16;
    public static final int SUBITEM2_18 = 17;
    public static final int SUBITEM2_19 = 18;
    public static final int SUBITEM2_20 = 19;
    public static final int SUBITEM2_21 = 20;

    public static final int ITEM3 = 4;
    public static final int SUBITEM3_1 = 0;
    public static final int SUBITEM3_2 = 1;
    public static final int SUBITEM3_3 = 2;
    public static final int SUBITEM3_4 = 3;
    public static final int SUBITEM3_5 = 4;
    public static final int SUBITEM3_6 = 5;
    public static final int SUBITEM3_7 = 6;
    public static final int SUBITEM3_8 = 7;
    public static final int SUBITEM3_9 = 8;
    public static final int SUBITEM3_10 = 9;
    public static final int SUBITEM3_11 = 10;
    public static final int SUBITEM3_12 = 11;
    public static final int SUBITEM3_13 = 12;
    public static final int SUBITEM3_14 = 13;
    public static final int SUBITEM3_15 = 14;
    public static final int SUBITEM3_16 = 15;
    public static final int SUBITEM3_17 = 16;
    public static final int SUBITEM3_18 = 17;

    public static final int ITEM4 = 5;
    public static final int SUBITEM4_1 = 0;
    public static final int SUBITEM4_2 = 1;
    public static final int SUBITEM4_3 = 2;
    public static final int SUBITEM4_4 = 3;
    public static final int SUBITEM4_5 = 4;
    public static final int SUBITEM4_6 = 5;
    public static final int SUBITEM4_7 = 6;
    public static final int SUBITEM4_8 = 7;
    public static final int SUBITEM4_9 = 8;
    public static final int SUBITEM4_10 = 9;
    public static final int SUBITEM4_11 = 10;
    public static final int SUBITEM4_12 = 11;
    public static final int SUBITEM4_13 = 12;
    public static final int SUBITEM4_14 = 13;
    public static final int SUBITEM4_15 = 14;

    public static final int ITEM5 = 6;
    public static final int SUBITEM5_1 = 0;
    public static final int SUBITEM5_2 = 1;
    public static final int SUBITEM5_3 = 2;
    public static final int SUBITEM5_4 = 3;
    public static final int SUBITEM5_5 = 4;
    public static final int SUBITEM5_6 = 5;
    public static final int SUBITEM5_7 = 6;
    public static final int SUBITEM5_8 = 7;
    public static final int SUBITEM5_9 = 8;
    public static final int SUBITEM5_10 = 9;
    public static final int SUBITEM5_11 = 10;
    public static final int SUBITEM5_12 = 11;
    public static final int SUBITEM5_13 = 12;
    public static final int SUBITEM5_14 = 13;
    public static final int SUBITEM5_15 = 14;
    public static final int SUBITEM5_16 = 15;
    public static final int SUBITEM5_17 = 16;
    public static final int SUBITEM5_18 = 17;
    public static final int SUBITEM5_19 = 18;
    public static final int SUBITEM5_20 = 19;
    public static final int SUBITEM5_21 = 20;
    public static final int SUBITEM5_22 = 21;
    public static final int SUBITEM5_23 = 22;
    public static final int SUBITEM5_24 = 23;

    public static final int ITEM6 = 7;
    public static final int SUBITEM6_1 = 0;
    public static final int SUBITEM6_2 = 1;

    public static final int ITEM7 = 8;
    public static final int SUBITEM7_1 = 0;
    public static final int SUBITEM7_2 = 1;
    public static final int SUBITEM7_3 = 2;

    /**
     * ITEM8 (position 9) and ITEM10 (position 11) have no child index constants of their own.
     */
    public static final int ITEM8 = 9;

    public static final int ITEM9 = 10;
    /**
     * These continue the child indices of the ITEM1 group after SUBITEM1_8 = 7, although they are
     * declared after ITEM9.
     */
    public static final int SUBITEM1_9 = 8;
    public static final int SUBITEM1_10 = 9;
    public static final int SUBITEM1_11 = 10;
    public static final int SUBITEM1_12 = 11;
    public static final int SUBITEM1_13 = 12;
    public static final int SUBITEM1_14 = 13;
    public static final int SUBITEM1_15 = 14;

    public static final int ITEM10 = 11;

    /**
     * Holds the rating image of the group row bound most recently; getGroupView reassigns it on
     * each call, and setStart and setCup draw into whatever it holds at that moment.
     */
    private ImageView ivlistModuleRatings;

    private Context context;
    /**
     * Group titles in display order; a group position is the index into this list.
     */
    private final List<String> expandableListTitle;
    /**
     * Maps each title to its child texts; every title in the list needs an entry, because getChild
     * and getChildrenCount call methods on the result of get without a null check.
     */
    private final HashMap<String, List<String>> expandableListDetail;

    /**
     * Progress index per module group: cModule0List belongs to ITEM0 (position 1), cModule1List to
     * ITEM1 (position 2), and so on up to cModule7List for ITEM7 (position 8).
     */
    private int cModule0List = 0;
    private int cModule1List = 0;
    private int cModule2List = 0;
    private int cModule3List = 0;
    private int cModule4List = 0;
    private int cModule5List = 0;
    private int cModule6List = 0;
    private int cModule7List = 0;

    /**
     * Stores the given title list and detail map by reference, not as copies, so later changes the
     * caller makes to them appear once the list is redrawn.
     */
    public ExpandableListAdapterLevelThree(Context context, List<String> expandableListTitle,
                                           HashMap<String, List<String>> expandableListDetail,
                                           List<String> freeList,
                                           int cModule0List,
                                           int cModule1List,
                                           int cModule2List,
                                           int cModule3List,
                                           int cModule4List,
                                           int cModule5List,
                                           int cModule6List,
                                           int cModule7List) {

        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.cModule0List = cModule0List;
        this.cModule1List = cModule1List;
        this.cModule2List = cModule2List;
        this.cModule3List = cModule3List;
        this.cModule4List = cModule4List;
        this.cModule5List = cModule5List;
        this.cModule6List = cModule6List;
        this.cModule7List = cModule7List;

    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Resolves the group's title first and then that title's child list; an index outside
        // either list makes List.get throw IndexOutOfBoundsException.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The id is only the child index, so ids repeat across groups; for example, the first
        // child of every group has id 0.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        // A recycled row is reused as is, and list_item_l3 is inflated only when none is given;
        // the text is set again below on every bind.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item_l3, null);
        }

        TextView expandedListTextView = (TextView) convertView
                .findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);

        Log.e("cModule0List", "cModule0List: " + cModule0List);

        // Colors the child by comparing its index with that group's progress index: below it is
        // black, equal is the accent color, above is gray. For example, with cModule2List = 3 in
        // group ITEM2 (position 3), children 0 to 2 are black, child 3 is accent and children 4
        // onward are gray.
        switch (listPosition) {
            case ExpandableListAdapterLevelThree.ITEM0: {
                if (cModule0List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule0List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM1: {
                if (cModule1List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule1List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM2: {
                if (cModule2List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule2List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM3: {
                if (cModule3List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule3List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM4: {
                if (cModule4List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule4List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM5: {
                // Logs all eight progress indices each time a child of position 6 is bound.
                showLogs();
                if (cModule5List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule5List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM6: {
                if (cModule6List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule6List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
            case ExpandableListAdapterLevelThree.ITEM7: {
                if (cModule7List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule7List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            }
        }
        // Position 8 is also ITEM7, so its children were colored above before the progress fields
        // are logged here; positions 0 and 9 or higher match no case, so no text color is assigned
        // to their children.
        if (listPosition == 8) {
            showLogs();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Uses the same title lookup as getChild, so the count is the size of that title's child
        // list, and an empty list yields 0.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        // The group id is simply the position.
        return listPosition;
    }

    @Override
    public View getGroupView(final int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String listTitle = (String) getGroup(listPosition);

        if (convertView == null) {
            // Inflates list_group_l3 only when no recycled row is supplied.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group_l3, null);
        }

        TextView listTitleTextView = (TextView) convertView.
                findViewById(R.id.listTitle);

        LinearLayout llRoot = (LinearLayout) convertView
                .findViewById(R.id.llRoot);

        // Bold style and title text are set on every bind, so a recycled row always shows the
        // current title.
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);

        // Reads the rating view from this row and overwrites the shared field before anything
        // below uses it.
        ivlistModuleRatings = (ImageView) convertView.findViewById(R.id.ivlistModuleRatings);
        // Starts a pulse animation on the badge at each bind, 900 ms per pulse repeated 1000
        // times, even when the code below ends up hiding the badge.
        YoYo.with(Techniques.Pulse)
                .duration(900)
                .repeat(1000)
                .playOn(ivlistModuleRatings);

        // Status entries are indexed from 0 while module groups start at position 1, so group p
        // reads entry p - 1.
        List<MLevelStatus> levelStatusLists = LevelStatusObject.getInstance(context).getMLevelStatusList();

        // Only positions 1 through the list size qualify; for example, with five status entries,
        // groups 1 to 5 enter this block while position 0 and 6 onward skip it.
        if (listPosition > 0 && listPosition < levelStatusLists.size() + 1) {
            // A non-null percent makes the badge visible, then draws it while the group is
            // collapsed and hides it while expanded; a null percent calls setStart(-1), which
            // reaches setStart's final else and hides the badge.
            if (levelStatusLists.get(listPosition - 1).getPercent() != null) {
                ivlistModuleRatings.setVisibility(View.VISIBLE);
                Log.e("Start Position", "Star Position: " + listPosition);
                Log.e("Position Percentage", "Percent Position: " + levelStatusLists.get(listPosition - 1).getPercent());

                // Collapsed: show the rating
                if (!isExpanded) {
                    // The percent must be a decimal integer string, otherwise Integer.parseInt
                    // throws NumberFormatException.
                    setStart(Integer.parseInt(levelStatusLists.get(listPosition - 1).getPercent()), listPosition);

                } else {
                    // removing ratings
                    ivlistModuleRatings.setVisibility(View.GONE);
                }
            } else {
                // Not completed module
                setStart(-1, listPosition);
                Log.e("In Position Else", "In position Else");
            }
        }

        // A new listener is attached on each bind and captures the current listPosition. Positions
        // 2 to 6 open a RewardPopups dialog with M1Percentage to M5Percentage in turn (position 2
        // reads M1, position 6 reads M5) and that module's title string. A missing key passes the
        // empty default, and other positions do nothing on click.
        ivlistModuleRatings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listPosition == 2) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                    String percentage = sharedPreferences.getString("M1Percentage", "");
                    RewardPopups rewardPopups = new RewardPopups(context);
                    rewardPopups.showDialog(percentage, 1, context.getString(R.string.LevelThreeModuleOne));

                } else if (listPosition == 3) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                    String percentage = sharedPreferences.getString("M2Percentage", "");
                    RewardPopups rewardPopups = new RewardPopups(context);
                    rewardPopups.showDialog(percentage, 1, context.getString(R.string.LevelThreeModuleTwo));

                } else if (listPosition == 4) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                    String percentage = sharedPreferences.getString("M3Percentage", "");
                    RewardPopups rewardPopups = new RewardPopups(context);
                    rewardPopups.showDialog(percentage, 1, context.getString(R.string.LevelThreeModuleThree));

                } else if (listPosition == 5) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                    String percentage = sharedPreferences.getString("M4Percentage", "");
                    RewardPopups rewardPopups = new RewardPopups(context);
                    rewardPopups.showDialog(percentage, 1, context.getString(R.string.LevelThreeModuleFour));

                } else if (listPosition == 6) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                    String percentage = sharedPreferences.getString("M5Percentage", "");
                    RewardPopups rewardPopups = new RewardPopups(context);
                    rewardPopups.showDialog(percentage, 1, context.getString(R.string.LevelThreeModuleFive));
                }
            }
        });

        // IDLIST holds a JSON array of integers; an empty or missing value leaves arrFreeList as
        // the empty list, and Gson is not called.
        SharedPreferences sharedPreferences = context.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);

        String completedList = sharedPreferences.getString("IDLIST", "");

        List<Integer> arrFreeList = new ArrayList<Integer>();

        if (!completedList.equals("")) {
            arrFreeList = new Gson().fromJson(completedList, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }

        TextView listTitleUnderTextView = (TextView) convertView.
                findViewById(R.id.listTitleArrow);
        listTitleUnderTextView.setTypeface(null, Typeface.BOLD);
        // The FontAwesome typeface set here replaces the bold one set on the line before, and the
        // chevron glyphs below depend on this font.
        listTitleUnderTextView.setTypeface(FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf"));

        // A title is black when its position is at most the number of stored ids plus one,
        // otherwise gray; with two ids, positions 0 to 3 are black and 4 onward gray, and with
        // none only positions 0 and 1 are black.
        if (arrFreeList.size() + 1 >= (listPosition)) {
            listTitleTextView.setTextColor(Color.BLACK);

        } else {
            listTitleTextView.setTextColor(Color.GRAY);
        }

        // Position 9 is black whatever the stored count.
        if (listPosition == 9) {
            listTitleTextView.setTextColor(Color.BLACK);
        }

        // A missing role defaults to the empty string, which takes the non-admin branch below, and
        // a missing profile flag defaults to false.
        SharedPreferences prefs = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String userType = prefs.getString("USER_TYPE", "");
        boolean isProfileVisible = prefs.getBoolean("is_profile_visible", false);

        // For the co_ordinator, admin and superadmin roles, group 7's whole row, including llRoot,
        // is hidden, and every other position is made visible again, which also restores a
        // recycled row that last showed group 7.
        if (userType.equals("co_ordinator") || userType.equals("admin") || userType.equals("superadmin")) {
            Log.e("User Type", "User Type" + userType);
            Log.e("Position", "Position" + listPosition);
            if (listPosition == 7) {
                Log.e("Position Matched", "Position Matched");
                llRoot.setVisibility(View.GONE);
                listTitleTextView.setVisibility(View.GONE);
                listTitleUnderTextView.setVisibility(View.GONE);
            } else {
                Log.e("Position Not Matched", "Position Not Matched");
                llRoot.setVisibility(View.VISIBLE);
                listTitleTextView.setVisibility(View.VISIBLE);
                listTitleUnderTextView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e("In else", "In else");
            // For other users, only the title and arrow of group 7 are toggled by
            // is_profile_visible. llRoot is not touched on this path. Other rows are set visible
            // again, since a recycled row may have been hidden.
            if (listPosition != 7) {
                listTitleTextView.setVisibility(View.VISIBLE);
                listTitleUnderTextView.setVisibility(View.VISIBLE);
            }
            // Since the flag defaults to false, group 7's title and arrow stay hidden on this path
            // until is_profile_visible is stored as true.
            if (isProfileVisible) {
                if (listPosition == 7) {
                    listTitleTextView.setVisibility(View.VISIBLE);
                    listTitleUnderTextView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isProfileVisible) {
                    if (listPosition == 7) {
                        listTitleTextView.setVisibility(View.GONE);
                        listTitleUnderTextView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Positions 7 and 8 are always black, overriding the color chosen from the stored count.
        if (listPosition == 7) {
            listTitleTextView.setTextColor(Color.BLACK);
        }

        if (listPosition == 8) {
            listTitleTextView.setTextColor(Color.BLACK);
        }

        // ITEM0 to ITEM5 are positions 1 to 6, and only these get a chevron that points right when
        // collapsed and down when expanded. Every other position gets empty arrow text and a
        // hidden badge, so the badge can only appear on positions 1 to 6.
        if (listPosition == ITEM0 || listPosition == ITEM1 || listPosition == ITEM2 || listPosition == ITEM3 || listPosition == ITEM4 || listPosition == ITEM5) {
            if (!isExpanded) {
                listTitleUnderTextView.setText(context.getResources().getString(R.string.fa_chevron_right));
            } else {
                listTitleUnderTextView.setText(context.getResources().getString(R.string.fa_chevron_down));
            }
        } else {
            listTitleUnderTextView.setText("");
            ivlistModuleRatings.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared unstable, in line with getChildId reusing indices across groups.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child can be selected, gray ones included.
        return true;
    }

    /**
     * Picks the badge from a percent: above 80 gives a gold star, 51 to 80 silver and 10 to 50
     * bronze. From 0 to 9 the badge is hidden, except at position 6, where a cup based on the
     * module average is shown instead. Negative values such as the -1 for unscored modules hide
     * it, and this method never sets the badge visible itself.
     */
    private void setStart(int tmpCnt, final int listPosition) {
        if (tmpCnt > 80) {
            ivlistModuleRatings.setImageDrawable(context.getResources().getDrawable(R.drawable.gold_star_nav));

        } else if (tmpCnt > 50 && tmpCnt <= 80) {
            ivlistModuleRatings.setImageDrawable(context.getResources().getDrawable(R.drawable.silver_star_nav));

        } else if (tmpCnt >= 10 && tmpCnt <= 50) {
            ivlistModuleRatings.setImageDrawable(context.getResources().getDrawable(R.drawable.bronze_star_nav));

        } else {
            if (tmpCnt >= 0 && tmpCnt < 10) {
                // Position 6 replaces its own low score with the average of the five stored module
                // percentages.
                if (listPosition == 6) {
                    // Cup based on the average of the five module percentages
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                    // Each of the five keys must hold an integer string, since a missing key
                    // yields the empty default and Integer.parseInt then throws
                    // NumberFormatException.
                    int m1 = Integer.parseInt(sharedPreferences.getString("M1Percentage", ""));
                    int m2 = Integer.parseInt(sharedPreferences.getString("M2Percentage", ""));
                    int m3 = Integer.parseInt(sharedPreferences.getString("M3Percentage", ""));
                    int m4 = Integer.parseInt(sharedPreferences.getString("M4Percentage", ""));
                    int m5 = Integer.parseInt(sharedPreferences.getString("M5Percentage", ""));

                    int mm = m1 + m2 + m3 + m4 + m5;
                    // Integer division truncates: 45, 60, 90, 70 and 80 sum to 345, and 345 / 5 =
                    // 69, which setCup shows as a silver cup.
                    int mmm = mm / 5;

                    setCup(mmm);
                } else {
                    ivlistModuleRatings.setVisibility(View.GONE);
                }

            } else {
                ivlistModuleRatings.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Passes the observer to the base class without any extra handling.
        super.registerDataSetObserver(observer);
    }

    /**
     * Replaces all eight progress indices and calls notifyDataSetChanged so that visible rows are
     * bound again with the new child colors, while the title list and detail map stay unchanged.
     */
    public void refresh(int cModule0List,
                        int cModule1List,
                        int cModule2List,
                        int cModule3List,
                        int cModule4List,
                        int cModule5List,
                        int cModule6List,
                        int cModule7List) {

        Log.e("Call Call", "PERFECT" + expandableListDetail.size() + " : " + expandableListTitle.size());

        this.cModule0List = cModule0List;
        this.cModule1List = cModule1List;
        this.cModule2List = cModule2List;
        this.cModule3List = cModule3List;
        this.cModule4List = cModule4List;
        this.cModule5List = cModule5List;
        this.cModule6List = cModule6List;
        this.cModule7List = cModule7List;

        notifyDataSetChanged();
    }

    private void showLogs() {
        Log.e("MODULE 1", " : " + cModule0List);
        Log.e("MODULE 2", " : " + cModule1List);
        Log.e("MODULE 3", " : " + cModule2List);
        Log.e("MODULE 4", " : " + cModule3List);
        Log.e("MODULE 5", " : " + cModule4List);
        Log.e("MODULE 6", " : " + cModule5List);
        Log.e("MODULE 7", " : " + cModule6List);
        Log.e("MODULE 8", " : " + cModule7List);
    }

    /**
     * Uses the same bands as setStart but with cup drawables: above 80 gold, 51 to 80 silver and
     * 10 to 50 bronze, while 0 to 9 hides the badge and a negative average matches no branch,
     * leaving the image as it was.
     */
    private void setCup(int mmm) {
        Log.e("Percentage", "Percentage" + mmm);

        if (mmm > 80) {
            ivlistModuleRatings.setImageDrawable(context.getResources().getDrawable(R.drawable.gold_cup));

        } else if (mmm > 50 && mmm <= 80) {
            ivlistModuleRatings.setImageDrawable(context.getResources().getDrawable(R.drawable.silver_cup));

        } else if (mmm >= 10 && mmm <= 50) {
            ivlistModuleRatings.setImageDrawable(context.getResources().getDrawable(R.drawable.bronze_cup));

        } else if (mmm >= 0 && mmm < 10) {
            ivlistModuleRatings.setVisibility(View.GONE);
        }
    }
}
