/*
 * Adapter for a two-level expandable list whose group titles come from a list and whose child
 * texts come from a map from each title to its children. Eight counters, one for each group at
 * positions 1 to 8, mark progress inside that group. Children before the counter are drawn black,
 * the child at the counter in the accent color, and later children gray. Group title colors come
 * from a JSON list of completed ids kept in shared preferences, and row visibility comes from the
 * stored user type and profile flag. refresh replaces the counters and redraws the list.
 */
package com.belberex.leveltwo;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.FontManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ExpandableListAdapterLevelTwo extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Progress counters for the groups at positions 1 to 8, in that order; each holds the index of
     * the child to highlight and is set by the constructor and by refresh.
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
     * Group titles in display order; a title's index in this list is its group position.
     */
    private final List<String> expandableListTitle;
    /**
     * Children of each group, looked up by the title string rather than by position.
     */
    private final HashMap<String, List<String>> expandableListDetail;

    public static final int
            SUBITEM0_1 = 0,
            SUBITEM0_2 = 1,
            SUBITEM0_3 = 2,
            SUBITEM0_4 = 3;
    public static final int
            SUBITEM1_1 = 0,
            SUBITEM1_2 = 1,
            SUBITEM1_3 = 2,
            SUBITEM1_4 = 3,
            SUBITEM1_5 = 4,
            SUBITEM1_6 = 5,
            SUBITEM1_7 = 6,
            SUBITEM1_8 = 7,
            SUBITEM1_9 = 8,
            SUBITEM1_10 = 9,
            SUBITEM1_11 = 10,
            SUBITEM1_12 = 11,
            SUBITEM1_13 = 12;

    public static final int
            SUBITEM2_1 = 0,
            SUBITEM2_2 = 1,
            SUBITEM2_3 = 2,
            SUBITEM2_4 = 3,
            SUBITEM2_5 = 4,
            SUBITEM2_6 = 5,
            SUBITEM2_7 = 6;

    public static final int
            SUBITEM3_1 = 0,
            SUBITEM3_2 = 1,
            SUBITEM3_3 = 2,
            SUBITEM3_4 = 3,
            SUBITEM3_5 = 4,
            SUBITEM3_6 = 5,
            SUBITEM3_7 = 6,
            SUBITEM3_8 = 7,
            SUBITEM3_9 = 8,
            SUBITEM3_10 = 9,
            SUBITEM3_11 = 10,
            SUBITEM3_12 = 11,
            SUBITEM3_13 = 12,
            SUBITEM3_14 = 13,
            SUBITEM3_15 = 14,
            SUBITEM3_16 = 15,
            SUBITEM3_17 = 16;

    public static final int
            SUBITEM4_1 = 0,
            SUBITEM4_2 = 1,
            SUBITEM4_3 = 2,
            SUBITEM4_4 = 3,
            SUBITEM4_5 = 4,
            SUBITEM4_6 = 5,
            SUBITEM4_7 = 6,
            SUBITEM4_8 = 7,
            SUBITEM4_9 = 8,
            SUBITEM4_10 = 9,
            SUBITEM4_11 = 10,
            SUBITEM4_12 = 11,
            SUBITEM4_13 = 12,
            SUBITEM4_14 = 13,
            SUBITEM4_15 = 14;

    public static final int
            SUBITEM5_1 = 0,
            SUBITEM5_2 = 1,
            SUBITEM5_3 = 2,
            SUBITEM5_4 = 3,
            SUBITEM5_5 = 4,
            SUBITEM5_6 = 5,
            SUBITEM5_7 = 6,
            SUBITEM5_8 = 7,
            SUBITEM5_9 = 8,
            SUBITEM5_10 = 9,
            SUBITEM5_11 = 10,
            SUBITEM5_12 = 11,
            SUBITEM5_13 = 12;

    public static final int
            SUBITEM6_1 = 0,
            SUBITEM6_2 = 1;

    public static final int
            SUBITEM7_1 = 0,
            SUBITEM7_2 = 1,
            SUBITEM7_3 = 2;

    /**
     * Group positions here count from 1, so position 0 matches none of them and both switches
     * below treat it like positions 9 and up.
     */
    public static final int
            ITEM0 = 1,
            ITEM1 = 2,
            ITEM2 = 3,
            ITEM3 = 4,
            ITEM4 = 5,
            ITEM5 = 6,
            ITEM6 = 7,
            ITEM7 = 8,
            ITEM8 = 9,
            ITEM9 = 10,
            ITEM10 = 11;

    /**
     * The eight counters go, in order, to groups 1 to 8. The title list and map are kept by
     * reference, so changes made to them later show once notifyDataSetChanged is called.
     */
    public ExpandableListAdapterLevelTwo(Context context, List<String> expandableListTitle,
                                         HashMap<String, List<String>> expandableListDetail, List<String> expandableListTitle1, int cModule0List, int cModule1List,
                                         int cModule2List, int cModule3List, int cModule4List, int cModule5List, int cModule6List, int cModule7List) {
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
    public Object getChild(int lstPosn, int expanded_LstPosn) {
        // Finds the child list by the group's title; a title with no entry in the map makes get
        // return null, and the chained get then throws.
        return this.expandableListDetail.get(this.expandableListTitle.get(lstPosn))
                .get(expanded_LstPosn);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // A child id is just the child position, unique only within its group, which matches
        // hasStableIds returning false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);

        // A recycled row is reused as is; the text below is set on every call, but the color only
        // for groups 1 to 8.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, null);
        }
        TextView expandedListTextView = convertView
                .findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);


        Log.e("MODULE POSITION", " : " + expandedListPosition);
        // Colors by position relative to the group's counter. Example: with cModule2List at 3, the
        // group at position 3 shows children 0 to 2 black, child 3 in the accent color and
        // children 4 and up gray. Groups at other positions keep whatever text color the row
        // already had.
        switch (listPosition) {
            case ITEM0:
                showLogs();
                if (cModule0List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule0List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM1:
                showLogs();
                if (cModule1List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule1List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM2:
                if (cModule2List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule2List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM3:
                if (cModule3List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule3List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM4:
                if (cModule4List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule4List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM5:
                if (cModule5List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule5List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM6:
                if (cModule6List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule6List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
            case ITEM7:
                showLogs();
                if (cModule7List > expandedListPosition) {
                    expandedListTextView.setTextColor(Color.BLACK);
                } else if (cModule7List == expandedListPosition) {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                } else {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;
        }

        if (listPosition == ITEM7) {
            showLogs();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Uses the same title lookup as getChild, so a title missing from the map throws here as
        // well.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        // The group object is the title string, which getGroupView casts back.
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count follows the title list, not the map, so every title needs a map entry or
        // getChildrenCount throws.
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }


    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        // row starts as the recycled view and is inflated only when none is given.
        View row = convertView;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.list_group, null);
        }
        final TextView listTitleTextView = row
                .findViewById(R.id.listTitle);

        // Root layout of the row; only the branch for coordinator and admin user types changes its
        // visibility.
        final LinearLayout linearLayout = row.findViewById(R.id.llRoot);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);
        // Completed ids are stored as a JSON array of integers; an absent value defaults to the
        // empty string and leaves the list empty.
        String arrayListString = context.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).getString("IDLIST", "");
        List<Integer> mList_String = new ArrayList<>();

        if (!arrayListString.equals("")) {
            Gson gson = new Gson();
            mList_String = gson.fromJson(arrayListString, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }

        TextView listTitleTextViewWithIcon = row
                .findViewById(R.id.listTitleArrow);
        listTitleTextViewWithIcon.setTypeface(null, Typeface.BOLD);
        // The arrow view gets the typeface FontManager returns for the named font file, which
        // replaces the bold typeface set on the line before.
        listTitleTextViewWithIcon.setTypeface(FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf"));

        // Titles up to one past the completed count are black: with 2 stored ids, positions 0 to 3
        // are black and positions 4 and up gray.
        if (mList_String.size() + 1 >= listPosition) {
            listTitleTextView.setTextColor(Color.BLACK);
        } else {
            listTitleTextView.setTextColor(Color.GRAY);
        }

        // Position 9 is black whatever the stored list holds, as are positions 10 and 11 further
        // down.
        if (listPosition == 9) {
            listTitleTextView.setTextColor(Color.BLACK);
        }

        String userType;
        boolean isProfileVisible;
        // User type and profile flag come from the registration preferences; missing values read
        // as empty and false, which takes the else branch and hides position 7.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        userType = sharedPreferences.getString("USER_TYPE", "");
        isProfileVisible = sharedPreferences.getBoolean("is_profile_visible", false);
        // For these three user types the whole row at position 9, including its root layout, is
        // hidden, and every other row is made visible again.
        if (userType.equals("co_ordinator") || userType.equals("admin") || userType.equals("superadmin")) {
            if (listPosition == 9) {
                linearLayout.setVisibility(View.GONE);
                listTitleTextView.setVisibility(View.GONE);
                listTitleTextViewWithIcon.setVisibility(View.GONE);
            } else {
                listTitleTextView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                listTitleTextViewWithIcon.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e("In else", "In else");
            // For other users only position 7 changes visibility, following is_profile_visible.
            // Other rows are set visible again, since a recycled row may have been hidden.
            if (listPosition != 7) {
                listTitleTextView.setVisibility(View.VISIBLE);
                listTitleTextViewWithIcon.setVisibility(View.VISIBLE);
            }
            if (isProfileVisible) {
                if (listPosition == 7) {
                    listTitleTextView.setVisibility(View.VISIBLE);
                    listTitleTextViewWithIcon.setVisibility(View.VISIBLE);
                }
            } else if (!isProfileVisible) {
                if (listPosition == 7) {
                    listTitleTextView.setVisibility(View.GONE);
                    listTitleTextViewWithIcon.setVisibility(View.GONE);
                }
            }
        }

        if (listPosition == 10) {
            listTitleTextView.setTextColor(Color.BLACK);
        }

        if (listPosition == 11) {
            listTitleTextView.setTextColor(Color.BLACK);
        }


        // Positions outside 1 to 8 get no arrow: their arrow text is cleared here, while the next
        // switch sets a chevron for positions 1 to 8.
        switch (listPosition) {
            case ITEM0:
                break;
            case ITEM1:
                break;
            case ITEM2:
                break;
            case ITEM3:
                break;
            case ITEM4:
                break;
            case ITEM5:
                break;
            case ITEM6:
                break;
            case ITEM7:
                break;
            default:
                listTitleTextViewWithIcon.setText("");
                break;
        }

        switch (listPosition) {
            case ITEM0:
                // The chevron points right while the group is collapsed and down while it is
                // expanded, drawn in the font set on the arrow view above.
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM1:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM2:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM3:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM4:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM5:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM6:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
            case ITEM7:
                if (isExpanded == false) {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_right));
                } else {
                    listTitleTextViewWithIcon.setText(context.getResources().getString(R.string.fa_chevron_down));
                }
                break;
        }
        return row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child can be selected, gray ones included.
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    /**
     * Call this after progress changes. The counters are replaced in the same order as in the
     * constructor, and notifyDataSetChanged makes the list rebuild its rows with the new colors.
     */
    public void refresh(int cModule0List, int cModule1List, int cModule2List, int cModule3List, int cModule4List, int cModule5List, int cModule6List, int cModule7List) {
        Log.e("Call Call", "PERFECT" + this.expandableListDetail.size() + " : " + this.expandableListTitle.size());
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

    /**
     * Logs the eight counters under the labels 1 to 8, so cModule0List appears as MODULE 1.
     */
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
}
