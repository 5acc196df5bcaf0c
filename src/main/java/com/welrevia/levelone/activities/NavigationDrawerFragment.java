package com.welrevia.levelone.activities;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SubModule;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_2;
import com.welrevia.levelone.activities.module1.BaseLineTest1_3;
import com.welrevia.levelone.activities.module1.BaselineTest1_4;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2_2;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2_3;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_3;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_3_1;
import com.welrevia.levelone.activities.module1.CenturyLifeStyle1_9;
import com.welrevia.levelone.activities.module1.GuidelineInstruction1_2;
import com.welrevia.levelone.activities.module1.IdentifyTeacherRole1_11;
import com.welrevia.levelone.activities.module1.ManyavarMsg1_1;
import com.welrevia.levelone.activities.module1.NeedForChange1_6;
import com.welrevia.levelone.activities.module1.RashtriyKruti1_8;
import com.welrevia.levelone.activities.module1.Rethink1_12;
import com.welrevia.levelone.activities.module1.TeachersRole1_10;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5_2;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5_3;
import com.welrevia.levelone.activities.module1.VideoList1_9;
import com.welrevia.levelone.activities.module2.BlankOnlineMindmap2_15;
import com.welrevia.levelone.activities.module2.BrainPart2_2;
import com.welrevia.levelone.activities.module2.BrainThought2_3;
import com.welrevia.levelone.activities.module2.Capasity2_11;
import com.welrevia.levelone.activities.module2.ConfirmReview2_9;
import com.welrevia.levelone.activities.module2.DhokaAndHappy2_5;
import com.welrevia.levelone.activities.module2.DopamineThought2_4;
import com.welrevia.levelone.activities.module2.ExtraSleep2_7;
import com.welrevia.levelone.activities.module2.Habbit2_6;
import com.welrevia.levelone.activities.module2.OwnFocus2_8;
import com.welrevia.levelone.activities.module2.PDFTableView;
import com.welrevia.levelone.activities.module2.PdfCfu2_1;
import com.welrevia.levelone.activities.module2.ResponseToStress2_12;
import com.welrevia.levelone.activities.module2.StressMgnt2_14;
import com.welrevia.levelone.activities.module2.TeenageStress2_13;
import com.welrevia.levelone.activities.module2.WhatIsStress2_10;
import com.welrevia.levelone.activities.module3.CommuProblems3_1;
import com.welrevia.levelone.activities.module3.OnlyPdfActivity3_3;
import com.welrevia.levelone.activities.module3.OnlyReading3_7;
import com.welrevia.levelone.activities.module3.PdfViewMod3_5;
import com.welrevia.levelone.activities.module3.PicChs3Prob3_2;
import com.welrevia.levelone.activities.module3.PracticeMCQ3_4;
import com.welrevia.levelone.activities.module3.WhatYouThink3_6;
import com.welrevia.levelone.activities.module4.ComplaintAndProblem4_2;
import com.welrevia.levelone.activities.module4.ConvrtComplntToPrblm4_4;
import com.welrevia.levelone.activities.module4.ConvrtCompltToProblm4_5;
import com.welrevia.levelone.activities.module4.DiffComplaintAndProbTest4_3;
import com.welrevia.levelone.activities.module4.FindProblmSolution4_6;
import com.welrevia.levelone.activities.module4.ProblmToSol4_7;
import com.welrevia.levelone.activities.module4.ProgressCard4_8;
import com.welrevia.levelone.activities.module4.ProgressCard4_9;
import com.welrevia.levelone.activities.module4.TwentyFirstSenturyTeacher4_1;
import com.welrevia.levelone.activities.module5.Agriculture5_11;
import com.welrevia.levelone.activities.module5.AssignmentsCareer5_13;
import com.welrevia.levelone.activities.module5.AssignmentsColleges5_14;
import com.welrevia.levelone.activities.module5.CareerAndArt5_7;
import com.welrevia.levelone.activities.module5.CareerMagicFramework5_2;
import com.welrevia.levelone.activities.module5.CareerProcessNotEvent5_1;
import com.welrevia.levelone.activities.module5.Commerce5_8;
import com.welrevia.levelone.activities.module5.FineAtrs5_6;
import com.welrevia.levelone.activities.module5.HealthScience5_10;
import com.welrevia.levelone.activities.module5.KalAhawal5_5;
import com.welrevia.levelone.activities.module5.KalChachaniTest5_4;
import com.welrevia.levelone.activities.module5.PdfViewerMdFive;
import com.welrevia.levelone.activities.module5.Technical5_9;
import com.welrevia.levelone.activities.module5.UniformService5_12;
import com.welrevia.levelone.activities.module5.WhatIsKalChachani5_3;
import com.welrevia.levelone.activities.module6.EndlineTest6_1;
import com.welrevia.levelone.activities.module6.EndlineTest6_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_3;
import com.welrevia.levelone.activities.module7.Abhipray7_1;
import com.welrevia.levelone.activities.module7.Prakalp7_2;
import com.welrevia.levelone.activities.module7.Prakalp7_3;
import com.welrevia.levelone.activities.registration.FAQsActivity;
import com.welrevia.levelone.activities.registration.PdfViewer;
import com.welrevia.levelone.model.modulefive.userstatus.MChild1;
import com.welrevia.levelone.model.modulefive.userstatus.MChild2;
import com.welrevia.levelone.model.modulefive.userstatus.MChild3;
import com.welrevia.levelone.model.modulefive.userstatus.MData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer fragment whose view is an ExpandableListView. Groups 1 to 7 are course modules that
 * expand only when unlocked. Groups 8 to 10 are the profile, logout and FAQ actions. A child
 * starts the activity for its sub-module. Unlock state, step flags and the stored SOURCE and UUID
 * are read from SharedPreferences at click time, so each tap uses the values saved most recently.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private String source;
    public static int flgDispBtn = 0;
    private SessionManager session;
    private String UpdatedUuid;
    private int mCurrentSelectedPosition = 0;
    private HashMap<String, List<String>> expandableListDetail;
    private List<String> expandableListTitle;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    private MData mData;
    private String currentUUID;
    private String currentSource;
    private AllDialogs allDialogs;
    private ExpandableListAdapter expandableListAdapter;
    private final HashMap<String,String> mapCompleteUrl = new HashMap<>();
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;

    /*for Append main child data To sub module*/
    private List<String> cModuleList = new ArrayList<>();
    /**
     * These lists are handed to each new ExpandableListAdapter as they stand when it is built.
     * Reassigning one of these fields later does not change what an existing adapter holds.
     */
    private List<String> cModule1List = new ArrayList<>();
    private List<String> cModule2List = new ArrayList<>();
    private List<String> cModule3List = new ArrayList<>();
    private List<String> cModule4List = new ArrayList<>();
    private List<String> cModule5List = new ArrayList<>();
    private List<String> cModule6List = new ArrayList<>();
    private List<String> cModule7List = new ArrayList<>();

    private final HashMap<String,String> cModuleMap = new HashMap<>();
    private ExpandableListView mDrawerListView;
    /**
     * Holds the last MCSn value read by the group listener. Each module branch overwrites it
     * before testing it.
     */
    private int call = 0;
    private TextView txtName, txtWebsite;
    private CircleImageView imgProfile;
    private Spinner spMProfile;

    /**
     * Shared by all child branches and rebuilt before each use, so after a click it holds the last
     * message built.
     */
    private String alertMsg;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;

    private View mFragmentContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the host call this fragment's options-menu methods once it is attached.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every view creation sets MCS1 to MCS7 in the CALL file to zero, so the first click on
        // each unlocked module group after the drawer is rebuilt takes the call == 0 branch.
        // apply() updates the in-memory values at once, so the group listener reads the zeros even
        // before the disk write ends.
        SharedPreferences settings = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("MCS1",0);
        editor.putInt("MCS2",0);
        editor.putInt("MCS3",0);
        editor.putInt("MCS4",0);
        editor.putInt("MCS5",0);
        editor.putInt("MCS6",0);
        editor.putInt("MCS7",0);
        editor.apply();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. With true, inflate would return the container and this cast would
        // fail.
        mDrawerListView = (ExpandableListView) inflater.inflate(
                R.layout.drawer_drawer, container, false);
        // ExpandableListView sends group and child taps to its own group and child listeners. Only
        // taps on header or footer rows reach this listener, such as the profile header added at
        // the end of this method.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        //Get data from ExpandableListDataPump Class
        expandableListDetail = ExpandableListDataPump.getData(getActivity());
        // Group positions in both click listeners are matched against this list's order, which is
        // the iteration order of the map's key set. Any change to the keys, or to the map type
        // returned by getData, can shift which group is module 1, profile, logout or FAQ.
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());

        session = new SessionManager(getActivity());

        // The adapter gets the title list, the detail map and the eight cModule lists by
        // reference. Later Gson results are stored by replacing a field, and an adapter that
        // already exists never sees that. So the click handler builds a new adapter whenever a
        // replaced list has to be shown.
        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
        mDrawerListView.setAdapter(expandableListAdapter);

        mDrawerListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Returning false lets ExpandableListView expand or collapse the group. Returning true
        // leaves the group as it is.
        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                    {
                       boolean status1, status2, status3, status4, status5, status6, status7;
                        // MODULE_1 to MODULE_7 in REGISTRATION decide which module groups may
                        // open, and a missing key counts as locked. All seven are read on every
                        // group click, including clicks on the action groups.
                        SharedPreferences settings = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE); // 0 - for private mode
                        status1 = settings.getBoolean("MODULE_1",false);
                        status2 = settings.getBoolean("MODULE_2",false);
                        status3 = settings.getBoolean("MODULE_3",false);
                        status4 = settings.getBoolean("MODULE_4",false);
                        status5 = settings.getBoolean("MODULE_5",false);
                        status6 = settings.getBoolean("MODULE_6",false);
                        status7 = settings.getBoolean("MODULE_7",false);

                        // When LOGIN_FIRST is absent it reads as an empty string. That matches no
                        // STATUSn value, so the getCurrentUserStatus branch is taken for every
                        // module on its first open.
                        String loginStatus = settings.getString("LOGIN_FIRST","");

                        // An unlocked module returns false so the group can expand; other clicks are consumed
                        if (groupPosition == 1) {
                            if(status1) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                // call is a field, but its value only matters within this click.
                                // It is overwritten from MCSn at the start of each module branch.
                                call = settingsCall.getInt("MCS1", 0);
                                if(call == 0) {

                                    // Only module 1 shows an instruction popup. It runs before the
                                    // LOGIN_FIRST check, so it appears on every call == 0 open of
                                    // module 1.
                                    dispInstrucMod1Popup();
                                    // When LOGIN_FIRST is not STATUS1, this method does nothing
                                    // more with the list and leaves it to
                                    // getCurrentUserStatus("1"). Only with STATUS1 is the list
                                    // restored from the "module 1" file and the adapter rebuilt
                                    // here.
                                    if(!loginStatus.equals("STATUS1")){getCurrentUserStatus("1");}else{
                                        // The file name contains a space: "module 1". SubSource
                                        // holds a JSON array of strings; for example, ["x","y"]
                                        // gives a two-item list. Modules 2 to 7 use the same
                                        // pattern with their own number.
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 1", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        Log.e("SUB SOURCE LIST 1","SOURCE - " + jsonTitle);
                                        // An empty or missing SubSource leaves cModule1List
                                        // unchanged. A malformed value makes Gson throw
                                        // JsonSyntaxException, which this listener does not catch.
                                        // The JSON literal null sets the list to null.
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule1List = gson.fromJson(jsonTitle, type);
                                        }
                                        // A new adapter is needed because the Gson result replaced
                                        // the cModule1List field while the old adapter still holds
                                        // the previous list. It is rebuilt even when SubSource was
                                        // empty, which resets the adapter over lists that did not
                                        // change.
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // On a later open (call != 0) only the field is reloaded. The
                                    // adapter is not rebuilt here, so the drawer keeps showing the
                                    // lists the current adapter was built with.
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 1", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    Log.e("SUB SOURCE LIST 2","SOURCE - "+ jsonTitle);
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule1List = gson.fromJson(jsonTitle, type);}
                                }
                                // Returning false lets the group expand after the list handling
                                // above. Both the call == 0 path and the later-open path reach
                                // this return.
                                return false;
                            }
                            else notAccessMessage();

                        }
                        // Modules 2 to 7 repeat the module 1 flow with their own MODULE_n, MCSn
                        // and STATUSn values and their own "module n" file, without the
                        // instruction popup. A locked module matches none of the remaining ifs and
                        // falls through to the final return true.
                        if (groupPosition == 2) {
                            if(status2) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS2", 0);
                                if(call == 0) {
                                    if (!loginStatus.equals("STATUS2")) {
                                        getCurrentUserStatus("2");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 2", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule2List = gson.fromJson(jsonTitle, type);
                                        }
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 2", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule2List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();
                        }
                        if (groupPosition == 3) {
                            if(status3) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS3", 0);
                                if (call == 0) {
                                    if (!loginStatus.equals("STATUS3")) {
                                        getCurrentUserStatus("3");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 3", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule3List = gson.fromJson(jsonTitle, type);
                                        }
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                } else{
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 3", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule3List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();
                        }
                        if (groupPosition == 4) {
                            if(status4) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS4", 0);
                                if (call == 0) {
                                    if (!loginStatus.equals("STATUS4")) {
                                        getCurrentUserStatus("4");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 4", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule4List = gson.fromJson(jsonTitle, type);
                                        }
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 4", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule4List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();
                        }
                        if (groupPosition == 5) {
                            if(status5) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS5", 0);
                                if (call == 0) {
                                    if (!loginStatus.equals("STATUS5")) {
                                        getCurrentUserStatus("5");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 5", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");

                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule5List = gson.fromJson(jsonTitle, type);
                                        }
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 5", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");

                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule5List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();
                        }
                        if (groupPosition == 6) {
                            if(status6) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS6", 0);
                                if (call == 0) {
                                    if (!loginStatus.equals("STATUS6")) {
                                        getCurrentUserStatus("6");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 6", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule6List = gson.fromJson(jsonTitle, type);
                                        }
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 6", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule6List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();
                        }

                        if (groupPosition == 7) {
                            if(status7) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS7", 0);
                                if (call == 0) {
                                    if (!loginStatus.equals("STATUS7")) {
                                        getCurrentUserStatus("7");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 7", 0);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            cModule7List = gson.fromJson(jsonTitle, type);
                                        }
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 7", 0);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule7List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();
                        }
                        // Groups 8 to 10 are actions, not modules, and never expand. They start
                        // EditUserProfileMenuActivity, log out, or start FAQsActivity.
                        if (groupPosition == 8) {
                            Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                            startActivity(intent);
                        }
                        if (groupPosition == 9) {
                            // allDialogs is assigned in onCreateView after this listener is
                            // attached. No click can arrive before that method has returned the
                            // view, so the field is set by then.
                            allDialogs.logout();
                        }
                        if (groupPosition == 10) {
                            Intent intent = new Intent(getActivity(), FAQsActivity.class);
                            startActivity(intent);
                        }
                        // This line is reached by locked modules after notAccessMessage, by the
                        // action groups 8 to 10, and by group 0 or any position above 10, which
                        // get no action. Returning true consumes the click, so none of these
                        // groups ever expands.
                        return true;
                    }
                });

        // A child tap opens a sub-module. Child n of module group g maps to the id "module
        // g.(n+1)"; for example, group 5, child 4 is "module 5.5" and group 5, child 5 is "module
        // 5.6".
        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
                {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
                    {
                        // SOURCE is compared with sub-module ids to choose between a resume route,
                        // which needs an exact sub-step match, and an open or unlock route. UUID
                        // is read from NEXTUUID and, on most resume routes, written back under the
                        // same key before the activity starts.
                        SharedPreferences sharedUuid = getActivity().getSharedPreferences("NEXTUUID", 0);
                        SharedPreferences sharedSource = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                        final Intent intent;


                        if(groupPosition == 1) {
                            // source is a field, so it keeps the last value read by any branch.
                            // Case 3 tests the value read here. The other module 1 cases that test
                            // SOURCE read it again first.
                            source = sharedSource.getString("SOURCE","");

                            switch (childPosition) {
                                //Manyvar Sir Message
                                case 0:
                                            // currentStatusActivity is called in two forms: (id,
                                            // class, module title, flag) and (id, class, alertMsg,
                                            // module title). The second form is used wherever a
                                            // completed-sub-module message is built first.
                                            currentStatusActivity("module 1.1", ManyavarMsg1_1.class,getActivity().getString(R.string.md_ModuleOne),true);
                                    break;

                                //Guideline and Instruction
                                case 1:
                                    currentStatusActivity("module 1.2", GuidelineInstruction1_2.class,getActivity().getString(R.string.md_ModuleOne),false);
                                    break;

                                //Baseline Test- I
                                case 2:
                                    SharedPreferences sharedUser = getActivity().getSharedPreferences("REGISTRATION", 0);
                                    String userType = sharedUser.getString("USER_TYPE","");
                                    int userCount = sharedUser.getInt("STEP_FLAG",0);

                                    // Only master_trainer users are split by STEP_FLAG. A value of
                                    // 4 opens the baseline test and 5 offers to finish it. Any
                                    // other value, including the default 0, does nothing.
                                    if(userType.equals("master_trainer")){
                                        if(userCount == 4){
                                            // The message is msg1TO5_3 + " '" + title + " " + name
                                            // + "' " + msgM3_exit. With the strings A, B, C and D
                                            // it reads A 'B C' D. Most completed-sub-module
                                            // messages below use this pattern.
                                            alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                    getActivity().getString(R.string.msgM1_3m) + " "+
                                                    getActivity().getString(R.string.msgM1_3BaseLineTestOne) + "' " +
                                                    getActivity().getString(R.string.msgM3_exit);
                                            currentStatusActivity("module 1.3", BaseLineTest1_3.class,alertMsg,getActivity().getString(R.string.md_ModuleOne));

                                        }else if(userCount == 5){
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setTitle(getActivity().getString(R.string.dashTitle));
                                            alertDialog.setMessage(getActivity().getString(R.string.msgAllreadyBaselineFn));
                                            alertDialog.setCancelable(false);
                                            // The dialog cannot be cancelled, so Continue is the
                                            // only way out. Continue finishes sub-module 1.3.
                                            alertDialog.setPositiveButton(getActivity().getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // NEXTUUID is read when Continue is tapped, not when
                                                    // the dialog is built, so a UUID saved in between is
                                                    // the one used.
                                                    SharedPreferences sharedUid = getActivity().getSharedPreferences("NEXTUUID", 0);
                                                    String moduleID = sharedUid.getString("UUID","");
                                                    subModule1_3Finish(moduleID);
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }else if(userType.equals("trainee") || userType.equals("co_ordinator") || userType.equals("admin")) {
                                        alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                getActivity().getString(R.string.msgM1_3m) + " "+
                                                getActivity().getString(R.string.msgM1_3BaseLineTestOne) + "' " +
                                                getActivity().getString(R.string.msgM3_exit);

                                        currentStatusActivity("module 1.3", BaseLineTest1_3.class,alertMsg,getActivity().getString(R.string.md_ModuleOne));
                                    }


                                    break;

                                //Baseline Test- II
                                case 3:
                                    SharedPreferences sharedManual = getActivity().getSharedPreferences("NEWLISTSTATE", 0);
                                    int occurType = sharedManual.getInt("ListStatus",0);

                                    if(isCompleted("module 1.4") || source.contains("module 1.4")){
                                        source = sharedSource.getString("SOURCE","");
                                        UpdatedUuid = sharedUuid.getString("UUID","");
                                        SharedPreferences.Editor editorUuidText = getActivity().getSharedPreferences("NEXTUUID", 0).edit();

                                        switch (source) {
                                            case "module 1.4.1.1":
                                                //SubModule 1.4.1.1
                                                    intent = new Intent(getActivity(), BaselineTest1_4.class);

                                                    // NEXTUUID is written back with the value just read
                                                    // before each resume. The UNLOCK routes elsewhere
                                                    // skip this write.
                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                break;
                                            case "module 1.4.1.2":
                                                //SubModule 1.4.1.2
                                                    intent = new Intent(getActivity(), BaselineTest1_4_2.class);

                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                break;
                                            case "module 1.4.2.1":
                                                    intent = new Intent(getActivity(), BaselineTest1_4_2_2.class);

                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                break;
                                            case "module 1.4.2.2":
                                                    intent = new Intent(getActivity(), BaselineTest1_4_2_3.class);

                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                break;
                                            case "module 1.4.3":
                                                //SubModule 1.4.3
                                                if (occurType == 2) {
                                                    intent = new Intent(getActivity(), BaselineTest1_4_3_1.class);

                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                } else {
                                                    intent = new Intent(getActivity(), BaselineTest1_4_3.class);

                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);
                                                }
                                                break;
                                            // Any other SOURCE that still passed the gate shows
                                            // the completed-sub-module dialog instead of starting
                                            // an activity. The catch keeps a failure while showing
                                            // the dialog from ending the click.
                                            default:
                                                try {
                                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                            getActivity().getString(R.string.msgM1_4m) + " "+
                                                            getActivity().getString(R.string.msgM1_4BaseLineTestTwo) + "' " +
                                                            getActivity().getString(R.string.msgM3_exit);
                                                    AlertDialogManager.displaySubModuleCompleteDialog(getActivity(),getActivity().getString(R.string.dashTitle),alertMsg);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }else{
                                        // The not-access popup is built from the stored SOURCE
                                        // through SubModule.getSubMobuleIdNm, not from the id of
                                        // the tapped child. The same holds for every not-access
                                        // popup below.
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                //Todays Student
                                case 4:
                                        // IMGLIST in IMAGELIST chooses the Todays Student screen:
                                        // 0 (the default), 1 or 2. Any other value starts nothing
                                        // and shows nothing.
                                        SharedPreferences sharedImgList = getActivity().getSharedPreferences("IMAGELIST", 0);
                                    source = sharedSource.getString("SOURCE","");
                                    int imgListSat = sharedImgList.getInt("IMGLIST",0);

                                    if(isCompleted("module 1.5") || source.contains("module 1.5")) {
                                        UpdatedUuid = sharedUuid.getString("UUID", "");

                                        SharedPreferences.Editor editorUuid4 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();

                                        // Only a SOURCE of exactly "module 1.5" resumes. A deeper
                                        // id such as "module 1.5.1", or any other SOURCE when
                                        // isCompleted reports 1.5, shows the completed dialog.
                                        if(source.equals("module 1.5")){

                                        switch (imgListSat) {
                                            case 0:
                                                intent = new Intent(getActivity(), TodaysStudent1_5.class);

                                                editorUuid4.putString("UUID", UpdatedUuid);
                                                editorUuid4.apply();
                                                startActivity(intent);

                                                break;
                                            case 1:
                                                intent = new Intent(getActivity(), TodaysStudent1_5_2.class);

                                                editorUuid4.putString("UUID", UpdatedUuid);
                                                editorUuid4.apply();
                                                startActivity(intent);

                                                break;
                                            case 2:
                                                intent = new Intent(getActivity(), TodaysStudent1_5_3.class);

                                                editorUuid4.putString("UUID", UpdatedUuid);
                                                editorUuid4.apply();
                                                startActivity(intent);

                                                break;
                                        }
                                    }else{
                                            try {
                                            alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                                getActivity().getString(R.string.msgM1_5m) + " "+
                                                                getActivity().getString(R.string.msgM1_5TodayStudent) + "' " +
                                                                getActivity().getString(R.string.msgM3_exit);
                                                AlertDialogManager.displaySubModuleCompleteDialog(getActivity(),getActivity().getString(R.string.dashTitle),alertMsg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }

                                    break;

                                //Need of Change
                                case 5:
                                    SharedPreferences sharedForChange = getActivity().getSharedPreferences("NEXTUUID", 0);

                                    SharedPreferences sharedSource6 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                                    source = sharedSource6.getString("SOURCE","");

                                    if(isCompleted("module 1.6") || source.contains("module 1.6")) {
                                        UpdatedUuid = sharedForChange.getString("UUID", "");

                                        // A SOURCE on one of the four 1.6 steps resumes
                                        // NeedForChange1_6 with PAUSE_PLAY set to PAUSE and the
                                        // UUID written back. Otherwise the same activity opens
                                        // with SubModule set to UNLOCK, and NEXTUUID is left
                                        // alone.
                                        if (source.equals("module 1.6.1") || source.equals("module 1.6.2") || source.equals("module 1.6.3") || source.equals("module 1.6.4")) {
                                            intent = new Intent(getActivity(), NeedForChange1_6.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid7 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid7.putString("UUID", UpdatedUuid);
                                            editorUuid7.apply();
                                            startActivity(intent);

                                        } else {
                                            intent = new Intent(getActivity(), NeedForChange1_6.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }

                                    break;

                                //Assignment Forum
                                case 6:
                                    SharedPreferences sharedNextUuid1 = getActivity().getSharedPreferences("NEXTUUID", 0);
                                    SharedPreferences sharedSource1 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                                    source = sharedSource1.getString("SOURCE","");

                                    if(isCompleted("module 1.7") || source.contains("module 1.7")) {
                                        UpdatedUuid = sharedNextUuid1.getString("UUID", "");
                                        // Only a SOURCE of exactly "module 1.7" opens
                                        // AssignmentForum1_7. Any other SOURCE that passed the
                                        // gate, including a deeper 1.7 id, opens
                                        // AssignmentForum1_7_2 with SubModule set to UNLOCK.
                                        if (source.equals("module 1.7")) {
                                            intent = new Intent(getActivity(), AssignmentForum1_7.class);
                                            SharedPreferences.Editor editorUuid9 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid9.putString("UUID", UpdatedUuid);
                                            editorUuid9.apply();
                                            startActivity(intent);

                                        } else {
                                            intent = new Intent(getActivity(), AssignmentForum1_7_2.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }

                                    break;
                                //Rashtriy Kruti
                                case 7:
                                    currentStatusActivity("module 1.8",RashtriyKruti1_8.class,getActivity().getString(R.string.md_ModuleOne),false);
                                    break;

                                //Century Life Style
                                case 8:
                                    SharedPreferences sharedNextUuid2 = getActivity().getSharedPreferences("NEXTUUID", 0);
                                    SharedPreferences sharedSource2 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                                    source = sharedSource2.getString("SOURCE","");

                                    if(isCompleted("module 1.9") || source.contains("module 1.9")) {
                                        UpdatedUuid = sharedNextUuid2.getString("UUID", "");

                                        // Steps 1.9.1 to 1.9.8 resume CenturyLifeStyle1_9 with
                                        // PAUSE_PLAY set to PAUSE. Any other SOURCE that passed
                                        // the gate opens VideoList1_9, a different activity from
                                        // the one on the resume path.
                                        if (source.equals("module 1.9.1") || source.equals("module 1.9.2") || source.equals("module 1.9.3") || source.equals("module 1.9.4") || source.equals("module 1.9.5") || source.equals("module 1.9.6") || source.equals("module 1.9.7") || source.equals("module 1.9.8")) {
                                            intent = new Intent(getActivity(), CenturyLifeStyle1_9.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid11 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid11.putString("UUID", UpdatedUuid);
                                            editorUuid11.apply();
                                            startActivity(intent);

                                        } else {
                                            intent = new Intent(getActivity(), VideoList1_9.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }

                                    break;

                                //Teachers Role
                                case 9:
                                    currentStatusActivity("module 1.10",TeachersRole1_10.class,getActivity().getString(R.string.md_ModuleOne),true);
                                    break;

                                //Identify Teachers Role
                                case 10:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM1_11m) + " "+
                                            getActivity().getString(R.string.msgM1_11DiffRoleAndJobOfTeacher) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 1.11",IdentifyTeacherRole1_11.class,alertMsg,getActivity().getString(R.string.md_ModuleOne));
                                    break;

                                //Rethink on a ans
                                case 11:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM1_12m) + " "+
                                            getActivity().getString(R.string.msgM1_12RethinkOnAnswer) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 1.12",Rethink1_12.class,alertMsg,getActivity().getString(R.string.md_ModuleOne));
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 2){
                            switch (childPosition) {
                                //PDF for CFU
                                case 0:
                                    SharedPreferences sharedNextUuid = getActivity().getSharedPreferences("NEXTUUID", 0);
                                    SharedPreferences sharedSource4 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                                    source = sharedSource4.getString("SOURCE","");
                                    UpdatedUuid = sharedNextUuid.getString("UUID","");

                                    // Sub-module 2.1 has no lock check. A SOURCE on steps 2.1.1 to
                                    // 2.1.6 resumes PdfCfu2_1 with the UUID written back. Every
                                    // other SOURCE, even an empty one, opens PDFTableView.
                                    if(source.equals("module 2.1.1") || source.equals("module 2.1.2") || source.equals("module 2.1.3") || source.equals("module 2.1.4") || source.equals("module 2.1.5") || source.equals("module 2.1.6")) {
                                        Intent intent9 = new Intent(getActivity(), PdfCfu2_1.class);
                                        SharedPreferences.Editor editorNexUuid15 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                        editorNexUuid15.putString("UUID", UpdatedUuid);
                                        editorNexUuid15.apply();
                                        startActivity(intent9);
                                    }else{

                                        Intent intent9 = new Intent(getActivity(), PDFTableView.class);
                                        startActivity(intent9);

                                    }

                                    break;

                                //Happy Brain Part-1
                                case 1:
                                    currentStatusActivity("module 2.2",BrainPart2_2.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Happy Brain Part-2
                                case 2:
                                    currentStatusActivity("module 2.3",BrainThought2_3.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Dopamine Thought
                                case 3:
                                    currentStatusActivity("module 2.4",DopamineThought2_4.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Dopamin Dhoka and Happy
                                case 4:
                                    currentStatusActivity("module 2.5",DhokaAndHappy2_5.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Self Habbit Develop
                                case 5:
                                    currentStatusActivity("module 2.6",Habbit2_6.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Extra Sleep habbit
                                case 6:
                                    currentStatusActivity("module 2.7",ExtraSleep2_7.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Own Focus
                                case 7:
                                    currentStatusActivity("module 2.8",OwnFocus2_8.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Conform Review
                                case 8:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM2_9m) + " "+
                                            getActivity().getString(R.string.msgM2_9RethinkOfTheAnswers) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 2.9",ConfirmReview2_9.class,alertMsg,getActivity().getString(R.string.md_ModuleTwo));
                                    break;

                                //What is Stress
                                case 9:
                                    currentStatusActivity("module 2.10",WhatIsStress2_10.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Destruction Capasity
                                case 10:
                                    currentStatusActivity("module 2.11",Capasity2_11.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Stress Response
                                case 11:
                                    currentStatusActivity("module 2.12",ResponseToStress2_12.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Teenage Stress
                                case 12:
                                    currentStatusActivity("module 2.13",TeenageStress2_13.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                //Stress Management
                                case 13:
                                    currentStatusActivity("module 2.14",StressMgnt2_14.class,getActivity().getString(R.string.md_ModuleTwo),true);
                                    break;

                                // Position 14 is sub-module 2.15, the last child handled in module
                                // 2. Higher positions fall to default and do nothing.
                                case 14:
                                    currentStatusActivity("module 2.15",BlankOnlineMindmap2_15.class,getActivity().getString(R.string.md_ModuleTwo),false);
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 3){
                            SharedPreferences sharedSource5 = getActivity().getSharedPreferences("NEXTSOURCE", 0);

                            source = sharedSource5.getString("SOURCE","");

                            switch (childPosition) {
                                //Problem in Community
                                case 0:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM3_1m) + " "+
                                            getActivity().getString(R.string.msgM3_1Brickwall) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 3.1",CommuProblems3_1.class,alertMsg,getActivity().getString(R.string.md_ModuleThree));

                                    break;

                                case 1:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM3_2m) + " "+
                                            getActivity().getString(R.string.msgM3_2PickFiveProblem) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 3.2",PicChs3Prob3_2.class,alertMsg,getActivity().getString(R.string.md_ModuleThree));
                                    break;
                                case 2:
                                    currentStatusActivity("module 3.3",OnlyPdfActivity3_3.class,getActivity().getString(R.string.md_ModuleThree),false);
                                    break;
                                case 3:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM3_4m) + " "+
                                            getActivity().getString(R.string.msgM3_4PracticeMCQ) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 3.4",PracticeMCQ3_4.class,alertMsg,getActivity().getString(R.string.md_ModuleThree));
                                    break;
                                case 4:
                                    currentStatusActivity("module 3.5",PdfViewMod3_5.class,getActivity().getString(R.string.md_ModuleThree),false);
                                    break;
                                case 5:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM3_6m) + " "+
                                            getActivity().getString(R.string.msgM3_6WhatYouThink) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 3.6",WhatYouThink3_6.class,alertMsg,getActivity().getString(R.string.md_ModuleThree));
                                    break;

                                case 6:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM3_7m) + " "+
                                            getActivity().getString(R.string.msgM3_7WhatStudentWant) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 3.7",OnlyReading3_7.class,alertMsg,getActivity().getString(R.string.md_ModuleThree));
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 4){
                            SharedPreferences sharedSource7 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                            source = sharedSource7.getString("SOURCE","");

                            switch (childPosition) {
                                case 0:

                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM4_1m) + " "+
                                            getActivity().getString(R.string.msgM4_1Charactristics) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 4.1",TwentyFirstSenturyTeacher4_1.class,alertMsg,getActivity().getString(R.string.md_ModuleFour));
                                    break;

                                case 1:
                                    currentStatusActivity("module 4.2",ComplaintAndProblem4_2.class,getActivity().getString(R.string.md_ModuleFour),false);
                                    break;

                                case 2:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM4_3m) + " "+
                                            getActivity().getString(R.string.msgM4_3OdentifyObstacal) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 4.3",DiffComplaintAndProbTest4_3.class,alertMsg,getActivity().getString(R.string.md_ModuleFour));
                                    break;

                                case 3:
                                    currentStatusActivity("module 4.4",ConvrtComplntToPrblm4_4.class,getActivity().getString(R.string.md_ModuleFour),false);
                                    break;

                                case 4:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM4_5m) + " "+
                                            getActivity().getString(R.string.msgM4_5PracticeConvertObsatcal) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 4.5",ConvrtCompltToProblm4_5.class,alertMsg,getActivity().getString(R.string.md_ModuleFour));
                                    break;

                                case 5:
                                    currentStatusActivity("module 4.6",FindProblmSolution4_6.class,getActivity().getString(R.string.md_ModuleFour),false);
                                    break;

                                case 6:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM4_7m) + " "+
                                            getActivity().getString(R.string.msgM4_7PracticeProblem) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 4.7",ProblmToSol4_7.class,alertMsg,getActivity().getString(R.string.md_ModuleFour));
                                    break;

                                case 7:
                                    currentStatusActivity("module 4.8",ProgressCard4_8.class,getActivity().getString(R.string.md_ModuleFour),false);
                                    break;
                                case 8:
                                    currentStatusActivity("module 4.9",ProgressCard4_9.class,getActivity().getString(R.string.md_ModuleFour),false);
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 5){
                            // From position 1 on, each module 5 case reads SOURCE again right
                            // before its gate, so it never depends on the value read here.
                            SharedPreferences sharedNextUiidM5 = getActivity().getSharedPreferences("NEXTUUID", 0);
                            SharedPreferences sharedSource8 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                            source = sharedSource8.getString("SOURCE","");

                            switch (childPosition) {
                                case 0:
                                    currentStatusActivity("module 5.1",CareerProcessNotEvent5_1.class,getActivity().getString(R.string.md_ModuleFive),true);
                                    break;

                                case 1:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.2") || source.contains("module 5.2")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        // Sub-modules 5.2 and 5.3 have three resumable steps and
                                        // no PDF step. Any other SOURCE that passed the gate opens
                                        // the same activity with SubModule set to UNLOCK.
                                        if (source.equals("module 5.2.1") || source.equals("module 5.2.2") || source.equals("module 5.2.3")) {
                                            intent = new Intent(getActivity(), CareerMagicFramework5_2.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid18 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid18.putString("UUID", UpdatedUuid);
                                            editorUuid18.apply();
                                            startActivity(intent);

                                        } else {
                                            intent = new Intent(getActivity(), CareerMagicFramework5_2.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;
                                case 2:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.3") || source.contains("module 5.3")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.3.1") || source.equals("module 5.3.2") || source.equals("module 5.3.3")) {
                                            intent = new Intent(getActivity(), WhatIsKalChachani5_3.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid19 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid19.putString("UUID", UpdatedUuid);
                                            editorUuid19.apply();
                                            startActivity(intent);

                                        } else {
                                            intent = new Intent(getActivity(), WhatIsKalChachani5_3.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;
                                case 3:

                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM5_4m) + " "+
                                            getActivity().getString(R.string.msgM5_4KalchachniOnlineTest) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    currentStatusActivity("module 5.4",KalChachaniTest5_4.class,alertMsg,getActivity().getString(R.string.md_ModuleFive));
                                    break;

                                case 4:
                                    source = sharedSource8.getString("SOURCE","");
                                    // Sub-module 5.5 is gated only by isCompleted("module 5.4"),
                                    // with no SOURCE check. When the gate passes, it always opens
                                    // KalAhawal5_5 with the UUID written back.
                                    if(isCompleted("module 5.4")) {

                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");
                                        intent = new Intent(getActivity(), KalAhawal5_5.class);

                                        SharedPreferences.Editor editorUuid20 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                        editorUuid20.putString("UUID", UpdatedUuid);
                                        editorUuid20.apply();
                                        startActivity(intent);

                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 5:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.6") || source.contains("module 5.6")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        // Sub-modules 5.6 to 5.12 share one shape. Steps .1 to .3
                                        // resume the content activity with PAUSE_PLAY set to
                                        // PAUSE. Step .4 opens PdfViewerMdFive. Any other SOURCE
                                        // that passed the gate opens the content activity with
                                        // SubModule set to UNLOCK. For example, SOURCE "module
                                        // 5.8.4" opens PdfViewerMdFive.
                                        if (source.equals("module 5.6.1") || source.equals("module 5.6.2") || source.equals("module 5.6.3") || source.equals("module 5.6.4")) {
                                            if(source.equals("module 5.6.4")){
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid21 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid21.putString("UUID", UpdatedUuid);
                                                editorUuid21.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), FineAtrs5_6.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid22 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid22.putString("UUID", UpdatedUuid);
                                                editorUuid22.apply();
                                                startActivity(intent);
                                            }

                                        } else {
                                            intent = new Intent(getActivity(), FineAtrs5_6.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 6:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.7") || source.contains("module 5.7")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.7.1") || source.equals("module 5.7.2") || source.equals("module 5.7.3") || source.equals("module 5.7.4")) {
                                            if(source.equals("module 5.7.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid23 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid23.putString("UUID", UpdatedUuid);
                                                editorUuid23.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), CareerAndArt5_7.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid24 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid24.putString("UUID", UpdatedUuid);
                                                editorUuid24.apply();
                                                startActivity(intent);
                                            }

                                        } else {
                                            intent = new Intent(getActivity(), CareerAndArt5_7.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 7:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.8") || source.contains("module 5.8")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.8.1") || source.equals("module 5.8.2") || source.equals("module 5.8.3") || source.equals("module 5.8.4")) {
                                            if(source.equals("module 5.8.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid25 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid25.putString("UUID", UpdatedUuid);
                                                editorUuid25.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), Commerce5_8.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid26 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid26.putString("UUID", UpdatedUuid);
                                                editorUuid26.apply();
                                                startActivity(intent);
                                            }
                                        } else {
                                            intent = new Intent(getActivity(), Commerce5_8.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 8:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.9") || source.contains("module 5.9")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.9.1") || source.equals("module 5.9.2") || source.equals("module 5.9.3") || source.equals("module 5.9.4")) {
                                            if(source.equals("module 5.9.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid27 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid27.putString("UUID", UpdatedUuid);
                                                editorUuid27.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), Technical5_9.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid28 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid28.putString("UUID", UpdatedUuid);
                                                editorUuid28.apply();
                                                startActivity(intent);
                                            }
                                        } else {
                                            intent = new Intent(getActivity(), Technical5_9.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 9:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.10") || source.contains("module 5.10")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.10.1") || source.equals("module 5.10.2") || source.equals("module 5.10.3") || source.equals("module 5.10.4")) {
                                            if(source.equals("module 5.10.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid29 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid29.putString("UUID", UpdatedUuid);
                                                editorUuid29.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), HealthScience5_10.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid30 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid30.putString("UUID", UpdatedUuid);
                                                editorUuid30.apply();
                                                startActivity(intent);
                                            }
                                        } else {
                                            intent = new Intent(getActivity(), HealthScience5_10.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 10:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.11") || source.contains("module 5.11")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.11.1") || source.equals("module 5.11.2") || source.equals("module 5.11.3") || source.equals("module 5.11.4")) {
                                            if(source.equals("module 5.11.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid31 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid31.putString("UUID", UpdatedUuid);
                                                editorUuid31.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), Agriculture5_11.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid32 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid32.putString("UUID", UpdatedUuid);
                                                editorUuid32.apply();
                                                startActivity(intent);
                                            }
                                        } else {
                                            intent = new Intent(getActivity(), Agriculture5_11.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 11:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.12") || source.contains("module 5.12")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        if (source.equals("module 5.12.1") || source.equals("module 5.12.2") || source.equals("module 5.12.3") || source.equals("module 5.12.4")) {
                                            if(source.equals("module 5.12.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid33 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid33.putString("UUID", UpdatedUuid);
                                                editorUuid33.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), UniformService5_12.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid34 = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuid34.putString("UUID", UpdatedUuid);
                                                editorUuid34.apply();
                                                startActivity(intent);
                                            }
                                        } else {
                                            intent = new Intent(getActivity(), UniformService5_12.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                case 12:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.13") || source.contains("module 5.13")) {
                                        // Sub-module 5.13 resumes on any SOURCE that contains its
                                        // id, while 5.14 and 5.15 below need an exact match. The
                                        // catches keep a failure while showing a dialog from
                                        // ending the click.
                                        if(source.contains("module 5.13")) {
                                            Log.e("OK","In 5.13" + source);
                                            UpdatedUuid = sharedNextUiidM5.getString("UUID","");
                                            Intent intent12 = new Intent(getActivity(), AssignmentsCareer5_13.class);

                                            SharedPreferences.Editor editorUuid = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid.putString("UUID", UpdatedUuid);
                                            editorUuid.apply();
                                            startActivity(intent12);
                                        }else{
                                            Log.e(" else OK","In 5.13 : " + source);
                                            try {
                                                alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                        getActivity().getString(R.string.msgM5_13m) + " "+
                                                        getActivity().getString(R.string.msgM5_13List3Careers) + "' " +
                                                        getActivity().getString(R.string.msgM3_exit);
                                                AlertDialogManager.displaySubModuleCompleteDialog(getActivity(),getActivity().getString(R.string.dashTitle),alertMsg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        try {
                                            AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;

                                case 13:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.14") || source.contains("module 5.14")) {
                                        // Only a SOURCE of exactly "module 5.14" opens
                                        // AssignmentsColleges5_14. A deeper 5.14 id, or any other
                                        // SOURCE that passed the gate, shows the completed dialog.
                                        if(source.equals("module 5.14")) {
                                            UpdatedUuid = sharedNextUiidM5.getString("UUID","");
                                            Intent intent13 = new Intent(getActivity(), AssignmentsColleges5_14.class);

                                            SharedPreferences.Editor editorUuid = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid.putString("UUID", UpdatedUuid);
                                            editorUuid.apply();
                                            startActivity(intent13);
                                        }else{
                                            try {
                                                alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                        getActivity().getString(R.string.msgM5_14m) + " "+
                                                        getActivity().getString(R.string.msgM5_14SearchCollege) + "' " +
                                                        getActivity().getString(R.string.msgM3_exit);
                                                AlertDialogManager.displaySubModuleCompleteDialog(getActivity(),getActivity().getString(R.string.dashTitle),alertMsg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        try {
                                            AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;

                                case 14:
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.15") || source.contains("module 5.15")) {
                                        if(source.equals("module 5.15")) {
                                            // FLAG1_8 in FLAG_1_8 is cleared through the
                                            // application context before the PDF opens with PDF
                                            // set to URL. A SOURCE that is not exactly "module
                                            // 5.15" instead opens PdfViewer with SubModule set to
                                            // UNLOCK and no PDF extra.
                                            SharedPreferences dialog = getActivity().getApplicationContext().getSharedPreferences("FLAG_1_8", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editor14 = dialog.edit();
                                            editor14.putBoolean("FLAG1_8", false);
                                            editor14.apply();

                                            UpdatedUuid = sharedNextUiidM5.getString("UUID","");
                                            Intent intent14 = new Intent(getActivity(), PdfViewer.class);

                                            SharedPreferences.Editor editorUuid = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuid.putString("UUID", UpdatedUuid);
                                            editorUuid.apply();
                                            intent14.putExtra("PDF","URL");

                                            startActivity(intent14);
                                        }else{
                                            intent = new Intent(getActivity(), PdfViewer.class);
                                            intent.putExtra("SubModule", "UNLOCK");
                                            startActivity(intent);
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleFive),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 6){
                            SharedPreferences sharedNextUiidM6 = getActivity().getSharedPreferences("NEXTUUID", 0);
                            SharedPreferences sharedSource9 = getActivity().getSharedPreferences("NEXTSOURCE", 0);

                            switch(childPosition) {
                                case 0:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " " +
                                            getActivity().getString(R.string.msgM6_1EndlineTestOne) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);

                                    currentStatusActivity("module 6.1",EndlineTest6_1.class,alertMsg,getActivity().getString(R.string.md_ModuleSix));
                                    break;

                                case 1:
                                    // The file and key are NEWLISTSTATEE and ListStatuss. These
                                    // spellings differ from module 1's NEWLISTSTATE and
                                    // ListStatus, so they are separate stores, and changing either
                                    // spelling cuts this code off from the value saved under the
                                    // old name.
                                    SharedPreferences sharedEndlineList = getActivity().getSharedPreferences("NEWLISTSTATEE", 0);
                                    int occurInt = sharedEndlineList.getInt("ListStatuss",0);

                                    source = sharedSource9.getString("SOURCE","");

                                    if(isCompleted("module 6.2") || source.contains("module 6.2")) {
                                        UpdatedUuid = sharedNextUiidM6.getString("UUID", "");
                                        SharedPreferences.Editor editorUuidText = getActivity().getSharedPreferences("NEXTUUID", 0).edit();

                                        switch (source) {
                                            case "module 6.2.1":
                                                // For step 6.2.1, a ListStatuss of 0 (also the
                                                // default) opens EndlineTest6_2, and any other value
                                                // opens EndlineTest6_2_2.
                                                if (occurInt == 0) {
                                                    intent = new Intent(getActivity(), EndlineTest6_2.class);
                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                } else {
                                                    intent = new Intent(getActivity(), EndlineTest6_2_2.class);
                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                }
                                                break;
                                            case "module 6.2.2.1":
                                                    intent = new Intent(getActivity(), EndlineTest6_2_2_2.class);
                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                break;
                                            case "module 6.2.2.2":
                                                    intent = new Intent(getActivity(), EndlineTest6_2_2_3.class);
                                                    editorUuidText.putString("UUID", UpdatedUuid);
                                                    editorUuidText.apply();
                                                    startActivity(intent);

                                                break;
                                            default:
                                                try {
                                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                            getActivity().getString(R.string.msgM6_2EndlineTestTwo) + "' " +
                                                            getActivity().getString(R.string.msgM3_exit);
                                                    AlertDialogManager.displaySubModuleCompleteDialog(getActivity(),getActivity().getString(R.string.dashTitle),alertMsg);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleSix),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 7){
                            SharedPreferences sharedNexUiidM7 = getActivity().getSharedPreferences("NEXTUUID", 0);
                            SharedPreferences sharedSource10 = getActivity().getSharedPreferences("NEXTSOURCE", 0);
                            switch(childPosition) {
                                case 0:
                                    source = sharedSource10.getString("SOURCE","");
                                    if(isCompleted("module 7.1") || source.contains("module 7.1")) {
                                        UpdatedUuid = sharedNexUiidM7.getString("UUID", "");
                                        // Sub-modules 7.1 and 7.2 resume only on an exact SOURCE.
                                        // A deeper id that passes the contains gate shows the
                                        // completed dialog instead.
                                        if(source.equals("module 7.1")) {
                                            Intent intent61 = new Intent(getActivity(), Abhipray7_1.class);
                                            SharedPreferences.Editor editorUuidInfo = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuidInfo.putString("UUID", UpdatedUuid);
                                            editorUuidInfo.apply();
                                            startActivity(intent61);
                                        }else{
                                            try {
                                                alertMsg = getActivity().getString(R.string.msg1TO5_3) + "'" +
                                                        getActivity().getString(R.string.msgM8_2Abhipray) + "' " +
                                                        getActivity().getString(R.string.msgM3_exit);
                                                AlertDialogManager.displaySubModuleCompleteDialog(getActivity(),getActivity().getString(R.string.dashTitle),alertMsg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }else{
                                        // Module 7 passes the sub-module's own string as the
                                        // popup's first argument, where the other modules pass a
                                        // module title.
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.msgM8_2Abhipray),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;
                                case 1:
                                    source = sharedSource10.getString("SOURCE","");
                                    if(isCompleted("module 7.2") || source.contains("module 7.2")) {
                                        UpdatedUuid = sharedNexUiidM7.getString("UUID", "");
                                        if(source.equals("module 7.2")) {
                                            Intent intent63 = new Intent(getActivity(), Prakalp7_2.class);
                                            SharedPreferences.Editor editorUuidInfo = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                            editorUuidInfo.putString("UUID", UpdatedUuid);
                                            editorUuidInfo.apply();
                                            startActivity(intent63);
                                        }else {
                                            try {
                                                alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                        getActivity().getString(R.string.msgM8_1AssignmentOne) + "' " +
                                                        getActivity().getString(R.string.msgM3_exit);
                                                AlertDialogManager.displaySubModuleCompleteDialog(getActivity(), getActivity().getString(R.string.dashTitle), alertMsg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.msgM8_1AssignmentOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }

                                    break;
                                case 2:
                                    source = sharedSource10.getString("SOURCE","");
                                    SharedPreferences sharedEVEN = getActivity().getSharedPreferences("MDSEVENFLAG", 0);
                                    int MDS_VEN = sharedEVEN.getInt("MDSEVENStatus",0);
                                    // Unlike every other gate, sub-module 7.3 also opens when
                                    // SOURCE is empty, so a user with no stored SOURCE can reach
                                    // it.
                                    if(isCompleted("module 7.3") || source.contains("module 7.3") || source.equals("")) {
                                        // PREVHIDESHOW is written before either route below is
                                        // taken, so whichever screen or dialog follows sees true
                                        // only when isCompleted reports 7.3.
                                        if(isCompleted("module 7.3")){
                                            SharedPreferences.Editor prevEditor = getContext().getSharedPreferences("PREVIEWHIDESHOW", 0).edit();
                                            prevEditor.putBoolean("PREVHIDESHOW",true);
                                            prevEditor.apply();
                                        }else{
                                            SharedPreferences.Editor prevEditor = getContext().getSharedPreferences("PREVIEWHIDESHOW", 0).edit();
                                            prevEditor.putBoolean("PREVHIDESHOW",false);
                                            prevEditor.apply();
                                        }
                                        UpdatedUuid = sharedNexUiidM7.getString("UUID", "");
                                        if(source.equals("module 7.3") || source.equals("")) {
                                            // An MDSEVENStatus of 1 shows the completed dialog.
                                            // Any other value, including the default 0, opens
                                            // Prakalp7_3 with the UUID written back first.
                                            if(MDS_VEN == 1){
                                                try {
                                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                            getActivity().getString(R.string.msgM8_2AssignmentTwo) + "' " +
                                                            getActivity().getString(R.string.msgM3_exit);
                                                    AlertDialogManager.displaySubModuleCompleteDialog(getActivity(), getActivity().getString(R.string.dashTitle), alertMsg);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }else {
                                                Intent intent63 = new Intent(getActivity(), Prakalp7_3.class);
                                                SharedPreferences.Editor editorUuidInfo = getActivity().getSharedPreferences("NEXTUUID", 0).edit();
                                                editorUuidInfo.putString("UUID", UpdatedUuid);
                                                editorUuidInfo.apply();
                                                startActivity(intent63);
                                            }
                                        }else {
                                            try {
                                                alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                        getActivity().getString(R.string.msgM8_2AssignmentTwo) + "' " +
                                                        getActivity().getString(R.string.msgM3_exit);
                                                AlertDialogManager.displaySubModuleCompleteDialog(getActivity(), getActivity().getString(R.string.dashTitle), alertMsg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.msgM8_2AssignmentTwo),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                        // Always true, so the tap counts as handled whatever branch ran, even when
                        // nothing was started or shown.
                        return true;
                    }
                });

        // This is a flat list position. It is set before the header is added at the end of this
        // method.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        //Profile header


        View header = inflater.inflate(R.layout.nav_header_main, null);
        txtName = (TextView)header.findViewById(R.id.name);
        txtWebsite = (TextView)header.findViewById(R.id.website);
        imgProfile = (CircleImageView) header.findViewById(R.id.img_profile);
        spMProfile = (Spinner) header.findViewById(R.id.spMProfile);
        SharedPreferences sharedUser = getActivity().getSharedPreferences("REGISTRATION", 0);
        // USER_TYPE is read once, when the view is created, and captured as final by the spinner
        // listener. A USER_TYPE saved later is not seen until the view is created again.
        final String userType = sharedUser.getString("USER_TYPE","");
        allDialogs = new AllDialogs(getActivity());
        // A Spinner reports its initial selection once after layout. The entry shown first must
        // therefore not be one of the three action strings, or that action would run as soon as
        // the drawer is displayed.
        spMProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getSelectedItem() is compared with a resource string through equals. The spinner
                // entries must therefore be String objects with exactly these texts. An entry that
                // matches none of the three does nothing.
                if(spMProfile.getSelectedItem().equals(getString(R.string.settingProfile))){
                    // A co_ordinator who picks the profile entry gets no action. The spinner keeps
                    // showing that entry, because this branch has no setSelection(0), so picking
                    // it again is not reported.
                    if(!userType.equals("co_ordinator")){
                        Intent intent = new Intent(getActivity(),EditUserProfileMenuActivity.class);
                        intent.putExtra("PROFILE_FLAG","complete");
                        startActivity(intent);
                        // The host activity is finished after the profile screen is started, so
                        // going back from that screen does not return to this drawer's activity.
                        getActivity().finish();
                    }

                }
                else if(spMProfile.getSelectedItem().equals(getString(R.string.msgChangePassword))){

                    // The spinner is reset to position 0 before acting. A Spinner only reports a
                    // change, so without the reset, choosing change password or exit twice in a
                    // row would not call this listener the second time.
                    spMProfile.setSelection(0);
                    allDialogs.checkChangePasswordDialog();
                }else if(spMProfile.getSelectedItem().equals(getString(R.string.settingExit))){
                    spMProfile.setSelection(0);
                    allDialogs.logout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Tapping the avatar opens the same profile activity without PROFILE_FLAG and without
        // finishing the host, unlike the spinner's profile entry.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });
        // Runs after txtName, txtWebsite, imgProfile and spMProfile are assigned from the header.
        loadNavHeader();

        // The header is added after setAdapter, which ListView accepts only from API level 19;
        // earlier releases throw IllegalStateException. The header takes flat position 0 ahead of
        // the groups. The group and child positions in the click listeners are adapter positions
        // and do not count it.
        mDrawerListView.addHeaderView(header);

        return mDrawerListView;
    }

    /**
     * The host activity receives drawer selections through this interface. position is the
     * selected item's position.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }
}
