/*
 * Supplies an ExpandableListView with menu groups and their items, and colours each row by
 * learning progress. Group titles come from a title list, and each group's items are looked up in
 * a map keyed by those titles, so every title must be a key there. Item colours come from
 * comparing a child's position with the size of that module's completed-items list given to the
 * constructor. Group title colours come from a JSON list of completed module IDs, which is read
 * from shared preferences each time a group row is drawn. Row views are reused through
 * convertView, so each draw sets the text again, and sets the colour again for module groups.
 */
package com.welrevia.levelone.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welrevia.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Custom adapter for the expandable list
 */
class ExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Group positions in the list. Module groups sit at positions 1 to 7, and those are the only
     * positions that getChildView colours and that getGroupView gives an arrow.
     */
    public static final int ITEM1 = 1;
    public static final int ITEM2 = 2;
    public static final int ITEM3 = 3;
    public static final int ITEM4 = 4;
    public static final int ITEM5 = 5;
    public static final int ITEM6 = 6;
    public static final int ITEM7 = 7;
    public static final int ITEM8 = 8;
    public static final int ITEM9 = 9;
    public static final int ITEM10 = 10;
    /**
     * Zero-based child positions inside module 1, each constant being its suffix minus one. Its
     * twelve entries run from 0 to 11 and line up with the twelve items that
     * ExpandableListDataPump adds to module one.
     */
    public static final int SUBITEM1_1 = 0;
    public static final int SUBITEM1_2 = 1;
    public static final int SUBITEM1_3 = 2;
    public static final int SUBITEM1_4 = 3;
    public static final int SUBITEM1_5 = 4;
    public static final int SUBITEM1_6 = 5;
    public static final int SUBITEM1_7 = 6;
    public static final int SUBITEM1_8 = 7;
    public static final int SUBITEM1_9 = 8;
    public static final int SUBITEM1_10 = 9;
    public static final int SUBITEM1_11 = 10;
    public static final int SUBITEM1_12 = 11;
    /**
     * Child positions inside module 2 follow the same suffix-minus-one rule, so SUBITEM2_15 is 14,
     * the last of fifteen items.
     */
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
    /**
     * Module 3 has seven child positions, 0 to 6.
     */
    public static final int SUBITEM3_1 = 0;
    public static final int SUBITEM3_2 = 1;
    public static final int SUBITEM3_3 = 2;
    public static final int SUBITEM3_4 = 3;
    public static final int SUBITEM3_5 = 4;
    public static final int SUBITEM3_6 = 5;
    public static final int SUBITEM3_7 = 6;
    /**
     * Module 4 has nine child positions, 0 to 8.
     */
    public static final int SUBITEM4_1 = 0;
    public static final int SUBITEM4_2 = 1;
    public static final int SUBITEM4_3 = 2;
    public static final int SUBITEM4_4 = 3;
    public static final int SUBITEM4_5 = 4;
    public static final int SUBITEM4_6 = 5;
    public static final int SUBITEM4_7 = 6;
    public static final int SUBITEM4_8 = 7;
    public static final int SUBITEM4_9 = 8;
    /**
     * Module 5 has fifteen child positions, 0 to 14.
     */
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
    /**
     * Module 6 has two child positions.
     */
    public static final int SUBITEM6_1 = 0;
    public static final int SUBITEM6_2 = 1;
    /**
     * Module 7 has three child positions.
     */
    public static final int SUBITEM7_1 = 0;
    public static final int SUBITEM7_2 = 1;
    public static final int SUBITEM7_3 = 2;
    /**
     * Used to inflate rows, resolve the accent colour, open shared preferences and load the font
     * asset.
     */
    private final Context context;
    /**
     * Group titles in display order: index n is group n, and each title is a key into
     * expandableListDetail.
     */
    private final List<String> expandableListTitle;
    /**
     * Maps each group title to the labels of its child rows, in child-position order.
     */
    private final HashMap<String, List<String>> expandableListDetail;
    /**
     * Completed items of module 1. Only its size is read, as the count of finished items, so the
     * order and contents of the list do not matter here.
     */
    private List<String> cModule1List = new ArrayList<>();
    private List<String> cModule2List = new ArrayList<>();
    private List<String> cModule3List = new ArrayList<>();
    private List<String> cModule4List = new ArrayList<>();
    private List<String> cModule5List = new ArrayList<>();
    private List<String> cModule6List = new ArrayList<>();
    private List<String> cModule7List = new ArrayList<>();

    /**
     * Constructor; the module lists hold the completed items of each module
     */
    public ExpandableListAdapter(Context context, List<String> expandableListTitle, HashMap<String, List<String>> expandableListDetail, List<String> abhyaskram, List<String> module1List, List<String> module2List, List<String> module3List, List<String> module4List, List<String> module5List, List<String> module6List, List<String> module7List)
    {
        // The constructor stores the lists by reference, so later changes the caller makes to them
        // show on the next redraw.
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.cModule1List = module1List;
        this.cModule2List = module2List;
        this.cModule3List = module3List;
        this.cModule4List = module4List;
        this.cModule5List = module5List;
        this.cModule6List = module6List;
        this.cModule7List = module7List;
    }

    /**
     * To get module
     */
    @Override
    public Object getChild(int listPosition, int expandedListPosition)
    {
        // Resolves the group's title by position and then the child list mapped to that title. A
        // title missing from the map gives null and a NullPointerException, and a child position
        // outside the list throws from the list.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    /**
     * To get child view; completed items are black, the next one is highlighted, the rest are gray
     */
    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // The text is set on every call, before colouring, so a reused row always shows the item
        // it is now bound to.
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);

        // Reuses a recycled row when one is passed in and inflates list_item only when there is
        // none. Inflating with a null parent leaves the layout root's params unresolved against
        // the list.
        if (convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, null);
        }

        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);
        // Holds how many items of this module are done. For example, with 3 done, positions 0 to 2
        // are black, position 3 gets the accent colour as the next item, and 4 onward are gray.
        int compareModuleSize = 0;
        // Only ITEM1 to ITEM7 are matched. For any other group no colour is set here, so the row
        // keeps whatever colour its view already had.
        switch (listPosition)
        {
            case ITEM1:
                compareModuleSize = cModule1List.size();
                // Greater-than means the position is below the done count, so the item is
                // finished. Equality picks the first unfinished item.
                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

            // Applies the same three-way rule as module 1, using module 2's completed list.
            case ITEM2:
                compareModuleSize = cModule2List.size();
                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

            case ITEM3:
                compareModuleSize = cModule3List.size();
                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

            case ITEM4:
                compareModuleSize = cModule4List.size();

                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

            case ITEM5:
                compareModuleSize = cModule5List.size();

                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

            case ITEM6:
                compareModuleSize = cModule6List.size();
                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

            // Each case picks its completed list only by group position, so the title order must
            // place each module at its ITEM position.
            case ITEM7:
                compareModuleSize = cModule7List.size();

                if (compareModuleSize > expandedListPosition)
                {
                    expandedListTextView.setTextColor(Color.BLACK);
                }
                else if (compareModuleSize == expandedListPosition)
                {
                    expandedListTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                else
                {
                    expandedListTextView.setTextColor(Color.GRAY);
                }
                break;

        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition)
    {
        // Uses the same title lookup as getChild, so groups mapped to empty lists report zero
        // children and show no rows when expanded.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition)
    {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount()
    {
        // The group count is the size of the title list, not of the map, so extra map keys stay
        // hidden.
        return this.expandableListTitle.size();
    }

    /**
     * To get group view
     */
    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {

        // The group object is the title string itself.
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        // The title is bold. The arrow view gets its own typeface below.
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);

        // Completed module IDs are stored as a JSON integer array under IDLIST. They are re-read
        // on every group draw, so a change there shows at the next redraw.
        SharedPreferences sharedPreference = context.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
        String compltLst = sharedPreference.getString("IDLIST", "");
        List<Integer> completedListdata = new ArrayList<>();
        Gson gson = new Gson();
        // A missing or empty value skips parsing and leaves the list empty, which counts as zero
        // completed modules.
        if (!compltLst.equals(""))
        {
            completedListdata = gson.fromJson(compltLst, new TypeToken<ArrayList<Integer>>()
            {
            }.getType());
        }

        TextView listTitleTextViewArrow = (TextView) convertView.findViewById(R.id.listTitleArrow);
        listTitleTextViewArrow.setTypeface(null, Typeface.BOLD);
        // This second setTypeface replaces the bold one with the FontAwesome asset, so the arrow
        // text draws as an icon glyph.
        listTitleTextViewArrow.setTypeface(FontManager.getTypeface(context, FontManager.FONTAWESOME));

        // Only the number of completed IDs is used, not which IDs they are. With 2 completed,
        // positions 0 to 3 are black (2 + 1 >= 3), position 3 being the next module to do, and
        // positions 4 to 7 are gray.
        if ((completedListdata.size() + 1) >= listPosition)
        {
            listTitleTextView.setTextColor(Color.BLACK);
        }
        else
        {
            listTitleTextView.setTextColor(Color.GRAY);
        }
        // Positions 8, 9 and 10 are always black, whatever the completed count, overriding the
        // result above.
        if (listPosition == 8)
        {
            listTitleTextView.setTextColor(Color.BLACK);
        }
        if (listPosition == 9)
        {
            listTitleTextView.setTextColor(Color.BLACK);
        }
        if (listPosition == 10)
        {
            listTitleTextView.setTextColor(Color.BLACK);
        }

        // Only module groups get a chevron. Other groups get empty arrow text, so a reused view
        // does not keep an old chevron.
        if (listPosition == ITEM1 || listPosition == ITEM2 || listPosition == ITEM3 || listPosition == ITEM4 || listPosition == ITEM5 || listPosition == ITEM6 || listPosition == ITEM7)
        {

            if (!isExpanded)
            {
                // Collapsed groups point right and expanded groups point down; this is set again
                // on each draw because isExpanded changes.
                listTitleTextViewArrow.setText(context.getResources().getString(R.string.fa_chevron_right));
            }
            else
            {
                listTitleTextViewArrow.setText(context.getResources().getString(R.string.fa_chevron_down));
            }
        }
        else
        {
            listTitleTextViewArrow.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        // IDs are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition)
    {
        return true;
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition)
    {
        // The child ID equals the child position, so it is unique only within one group.
        return expandedListPosition;
    }

    @Override
    public long getGroupId(int listPosition)
    {
        // The group ID equals the group position.
        return listPosition;
    }
}
