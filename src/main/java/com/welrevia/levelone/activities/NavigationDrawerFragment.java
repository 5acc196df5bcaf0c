/*
 * Builds the navigation drawer for a staged course: an expandable list whose groups are numbered
 * modules and whose children are their sub-modules, with a profile header on top. A group click
 * lets a module expand only when its REGISTRATION flag is set, and the first expansion after each
 * view creation may ask the server for that module's progress. getCurrentUserStatus writes that
 * progress into SharedPreferences: completed ids in CMODULE, the current id in NEXTSOURCE and its
 * UUID in NEXTUUID. Child clicks read those preferences back to open or resume a screen, or to
 * show a completed or no-access dialog. The host activity must implement NavigationDrawerCallbacks
 * and call setUp before the drawer toggle is used.
 */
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
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.CompleteVideoUrl;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MFIle;
import com.welrevia.levelone.model.registration.MResult;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class NavigationDrawerFragment extends Fragment {
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private String source;
    public static int flgDispBtn = 0;
    /**
     * Supplies, through getUserDetails, the token sent with the status request and with the finish
     * request for sub-module 1.3.
     */
    private SessionManager session;
    /**
     * Holds the UUID read from NEXTUUID just before a screen is launched. It is written back under
     * the same key, so NEXTUUID keeps the value it already had when the screen starts.
     */
    private String UpdatedUuid;
    /**
     * Holds the position last passed to selectItem. It starts at 0, is used for the initial
     * setItemChecked, and is saved in onSaveInstanceState.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Maps each group title to its child titles, as returned by ExpandableListDataPump. The click
     * listeners identify groups purely by position: 1 to 7 are modules gated by MODULE_1 to
     * MODULE_7, 8 opens the profile editor, 9 logs out and 10 opens the FAQ screen.
     */
    private HashMap<String, List<String>> expandableListDetail;
    private List<String> expandableListTitle;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Holds the top-level progress node of the module most recently fetched by
     * getCurrentUserStatus. It is replaced on every 'ok' reply and read only inside that reply's
     * handler.
     */
    private MData mData;
    /**
     * Holds the UUID and source id of the deepest node the server marks as current and not
     * completed. Both are copied into NEXTUUID and NEXTSOURCE as soon as such a node is found
     * during the tree walk.
     */
    private String currentUUID;
    private String currentSource;
    /**
     * Created in onCreateView before the view is returned, so it is already set when any click
     * arrives. It is used for logout, from group 9 and from the spinner, and for the
     * change-password dialog.
     */
    private AllDialogs allDialogs;
    /**
     * Rebuilt inside a module's group-click branch when LOGIN_FIRST already names that module.
     * getCurrentUserStatus only calls notifyDataSetChanged on it and never replaces it.
     */
    private ExpandableListAdapter expandableListAdapter;
    /**
     * Maps the source id of each completed entry that carries a URL to that URL. The whole map is
     * handed to CompleteVideoUrl.setCompleteModUrl after updates. Nothing here clears it, so
     * entries from earlier fetches stay for the life of this fragment instance.
     */
    private final HashMap<String,String> mapCompleteUrl = new HashMap<>();
    /**
     * Hold the children of mData one, two and three levels deep while getCurrentUserStatus walks
     * the tree. Each is overwritten when the walk reaches a node with children.
     */
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;

    /*for Append main child data To sub module*/
    private List<String> cModuleList = new ArrayList<>();
    /**
     * cModule1List to cModule7List hold the completed sub-module ids of one module each. Each list
     * is saved as JSON under key SubSource, in a preferences file named after its module such as
     * "module 1", and the group-click listener reads it back. Ids are appended without a duplicate
     * check, so a repeated fetch repeats them.
     */
    private List<String> cModule1List = new ArrayList<>();
    private List<String> cModule2List = new ArrayList<>();
    private List<String> cModule3List = new ArrayList<>();
    private List<String> cModule4List = new ArrayList<>();
    private List<String> cModule5List = new ArrayList<>();
    private List<String> cModule6List = new ArrayList<>();
    private List<String> cModule7List = new ArrayList<>();

    /**
     * Maps completed third-level source ids to their UUIDs. getCurrentUserStatus fills it during
     * the deepest level of its walk.
     */
    private final HashMap<String,String> cModuleMap = new HashMap<>();
    /**
     * Holds the drawer_drawer layout root, which onCreateView returns as this fragment's view.
     * selectItem marks clicked items checked on it.
     */
    private ExpandableListView mDrawerListView;
    /**
     * Holds the MCSn value read on a group click. onCreateView sets every MCS key to 0 and
     * updateCallStatus sets one to 1 after an 'ok' reply, so 0 means no successful fetch for that
     * module since the view was created.
     */
    private int call = 0;
    /**
     * Header views bound in onCreateView. loadNavHeader writes the stored first name and login id
     * into them and puts the profile picture into imgProfile.
     */
    private TextView txtName, txtWebsite;
    private CircleImageView imgProfile;
    /**
     * The profile menu spinner in the header. Its selections are told apart by comparing the
     * selected item with localized strings, not by position.
     */
    private Spinner spMProfile;

    /**
     * Scratch text for the completed-item dialog, rebuilt before each use. Its usual pattern is
     * msg1TO5_3, a quoted sub-module number and title, then msgM3_exit.
     */
    private String alertMsg;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Set only by setUp. selectItem checks it for null, so a click that arrives before setUp
     * simply skips closing the drawer.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * The view in the host layout that carries this fragment's id. selectItem passes it to
     * closeDrawer so that this drawer is the one closed.
     */
    private View mFragmentContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * setHasOptionsMenu(true) makes the host route menu events to this fragment. That is how
     * onOptionsItemSelected receives the home button and hands it to the drawer toggle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Builds the whole drawer: it resets the per-module fetch markers, fills the adapter, installs
     * the item, group and child listeners, and attaches the profile header. The listeners read
     * SharedPreferences at click time rather than caching them, so progress saved by
     * getCurrentUserStatus or subModule1_3Finish counts from the next click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // All seven MCS keys go back to 0 each time the view is created, so the next click on any
        // unlocked module may call getCurrentUserStatus again, still subject to the LOGIN_FIRST
        // check. apply writes to disk asynchronously but updates the in-memory preferences at
        // once, so reads in the same process see 0 immediately.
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
        // The inflated root is the ExpandableListView itself. It is kept in mDrawerListView and is
        // also what onCreateView returns.
        mDrawerListView = (ExpandableListView) inflater.inflate(
                R.layout.drawer_drawer, container, false);
        // Plain item clicks go to selectItem, which records the position, closes the drawer once
        // setUp has run, and forwards the position to the host through NavigationDrawerCallbacks.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        //Get data from ExpandableListDataPump Class
        expandableListDetail = ExpandableListDataPump.getData(getActivity());
        // The group titles come from the map's key set, so the group order follows the map's
        // iteration order, and every groupPosition test below depends on that order.
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());

        session = new SessionManager(getActivity());

        // The adapter receives the very list objects currently held in the fields. Later code
        // either appends to those lists and calls notifyDataSetChanged, or builds a new adapter
        // from whatever the fields then hold.
        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
        mDrawerListView.setAdapter(expandableListAdapter);

        // Expanding does nothing extra. The gating happens in onGroupClick, which runs before the
        // group opens and can stop it.
        mDrawerListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Decides per group position. For positions 1 to 7, when REGISTRATION has MODULE_n true
        // the click returns false so the list expands the group, after possibly loading progress;
        // when the flag is false, notAccessMessage runs and control falls through to return true.
        // Positions 8, 9 and 10 open the profile editor, log out, or open FAQs. Every other
        // position does nothing. All of those paths return true, so those groups never expand.
        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                    {
                       // The flags are read on every click, so a module unlocked in REGISTRATION
                       // takes effect without rebuilding the drawer. A missing key counts as
                       // locked.
                       boolean status1, status2, status3, status4, status5, status6, status7;
                        SharedPreferences settings = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE); // 0 - for private mode
                        status1 = settings.getBoolean("MODULE_1",false);
                        status2 = settings.getBoolean("MODULE_2",false);
                        status3 = settings.getBoolean("MODULE_3",false);
                        status4 = settings.getBoolean("MODULE_4",false);
                        status5 = settings.getBoolean("MODULE_5",false);
                        status6 = settings.getBoolean("MODULE_6",false);
                        status7 = settings.getBoolean("MODULE_7",false);

                        // LOGIN_FIRST names the module whose status was last fetched successfully,
                        // as STATUS1 to STATUS7 written by updateCurStatus. It holds only one
                        // value, and a missing key reads as empty, which matches none of them.
                        String loginStatus = settings.getString("LOGIN_FIRST","");

                        // An unlocked module returns false so the group can expand; other clicks are consumed
                        if (groupPosition == 1) {
                            // Trace for module 1. The first click after the view is created reads
                            // MCS1 as 0 and shows the instruction popup. If LOGIN_FIRST is not
                            // STATUS1 the status is fetched; otherwise the saved list is loaded
                            // and a new adapter is built. After an 'ok' reply MCS1 is 1, so later
                            // clicks only reload the saved list. If no fetch succeeds, MCS1 stays
                            // 0 and the popup appears on every click.
                            if(status1) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS1", 0);
                                if(call == 0) {

                                    dispInstrucMod1Popup();
                                    // The fetch is asynchronous. Because this branch returns
                                    // false, the group expands at once, before the reply appends
                                    // to the lists, saves them, and calls notifyDataSetChanged.
                                    if(!loginStatus.equals("STATUS1")){getCurrentUserStatus("1");}else{
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 1", Context.MODE_PRIVATE);
                                        String jsonTitle = sharedSubSource.getString("SubSource","");
                                        Log.e("SUB SOURCE LIST 1","SOURCE - " + jsonTitle);
                                        // An empty SubSource means nothing has been saved for
                                        // module 1 yet. cModule1List then keeps its current
                                        // contents, and the adapter below is still rebuilt from
                                        // it.
                                        if(!jsonTitle.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ArrayList<String>>() {
                                            }.getType();

                                            // The TypeToken supplies the generic ArrayList<String>
                                            // type that Gson needs, because a plain class literal
                                            // would lose the element type.
                                            cModule1List = gson.fromJson(jsonTitle, type);
                                        }
                                        // The new adapter takes the list object just assigned, so
                                        // the drawer gets the saved contents rather than the list
                                        // created with the field. notifyDataSetChanged then asks
                                        // the view to redraw.
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail,cModuleList,cModule1List,cModule2List,cModule3List,cModule4List,cModule5List,cModule6List,cModule7List);
                                        mDrawerListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // MCS1 is already 1, so a fetch succeeded earlier in this
                                    // view's life. Only the field is refreshed from the saved
                                    // JSON; no new adapter is built in this branch.
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 1", Context.MODE_PRIVATE);
                                    String jsonTitle = sharedSubSource.getString("SubSource","");
                                    Log.e("SUB SOURCE LIST 2","SOURCE - "+ jsonTitle);
                                    if(!jsonTitle.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<String>>() {
                                        }.getType();

                                        cModule1List = gson.fromJson(jsonTitle, type);}
                                }
                                return false;
                            }
                            else notAccessMessage();

                        }
                        // Modules 2 to 7 follow module 1's flow with their own MCSn, STATUSn and
                        // "module n" preference keys, but none of them shows the instruction
                        // popup.
                        if (groupPosition == 2) {
                            if(status2) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS2", 0);
                                if(call == 0) {
                                    if (!loginStatus.equals("STATUS2")) {
                                        getCurrentUserStatus("2");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 2", Context.MODE_PRIVATE);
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
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 2", Context.MODE_PRIVATE);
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
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 3", Context.MODE_PRIVATE);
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
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 3", Context.MODE_PRIVATE);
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
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 4", Context.MODE_PRIVATE);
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
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 4", Context.MODE_PRIVATE);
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
                        // Module 5's saved list can also contain "module 5.5", which
                        // getCurrentUserStatus adds whenever it sees 5.4 completed.
                        if (groupPosition == 5) {
                            if(status5) {
                                SharedPreferences settingsCall = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE); // 0 - for private mode
                                call = settingsCall.getInt("MCS5", 0);
                                if (call == 0) {
                                    if (!loginStatus.equals("STATUS5")) {
                                        getCurrentUserStatus("5");
                                    }else {
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 5", Context.MODE_PRIVATE);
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
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 5", Context.MODE_PRIVATE);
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
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 6", Context.MODE_PRIVATE);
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
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 6", Context.MODE_PRIVATE);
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
                                        SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 7", Context.MODE_PRIVATE);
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
                                    SharedPreferences sharedSubSource = getActivity().getSharedPreferences("module 7", Context.MODE_PRIVATE);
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
                        // Positions 8 to 10 act without checking any module flag, and they fall
                        // through to return true like locked modules.
                        if (groupPosition == 8) {
                            Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                            startActivity(intent);
                        }
                        if (groupPosition == 9) {
                            // allDialogs is assigned further down in onCreateView, but before the
                            // view is returned, so it is set by the time this click can happen.
                            allDialogs.logout();
                        }
                        if (groupPosition == 10) {
                            Intent intent = new Intent(getActivity(), FAQsActivity.class);
                            startActivity(intent);
                        }
                        // Reached by locked modules after notAccessMessage and by every position
                        // that is not a module. Returning true consumes the click, so those groups
                        // stay collapsed.
                        return true;
                    }
                });

        // Routes a sub-module tap. The shared rule, applied directly or through
        // currentStatusActivity, is that an item is open if CMODULE lists it as completed or if
        // the stored current source contains its id. An exact match resumes the screen with the
        // stored UUID; a completed item that is not current shows a completed dialog or opens the
        // screen with SubModule=UNLOCK; anything else shows the no-access popup.
        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
                {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
                    {
                        // Read fresh on every click, because getCurrentUserStatus and
                        // subModule1_3Finish rewrite these files as progress moves.
                        SharedPreferences sharedUuid = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        SharedPreferences sharedSource = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                        final Intent intent;


                        if(groupPosition == 1) {
                            // Read once for all module 1 children. Cases that use it read it again
                            // where needed, and currentStatusActivity reads it for itself.
                            source = sharedSource.getString("SOURCE","");

                            switch (childPosition) {
                                //Manyvar Sir Message
                                case 0:
                                            // With the boolean overload, true adds
                                            // PAUSE_PLAY=PAUSE both when the item is resumed as
                                            // current and when it is reopened as already
                                            // completed.
                                            currentStatusActivity("module 1.1", ManyavarMsg1_1.class,getActivity().getString(R.string.md_ModuleOne),true);
                                    break;

                                //Guideline and Instruction
                                case 1:
                                    // Passing false opens the screen without PAUSE_PLAY, but the
                                    // access rules are the same.
                                    currentStatusActivity("module 1.2", GuidelineInstruction1_2.class,getActivity().getString(R.string.md_ModuleOne),false);
                                    break;

                                //Baseline Test- I
                                case 2:
                                    SharedPreferences sharedUser = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                    String userType = sharedUser.getString("USER_TYPE","");
                                    int userCount = sharedUser.getInt("STEP_FLAG",0);

                                    if(userType.equals("master_trainer")){
                                        if(userCount == 4){
                                            alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                                    getActivity().getString(R.string.msgM1_3m) + " "+
                                                    getActivity().getString(R.string.msgM1_3BaseLineTestOne) + "' " +
                                                    getActivity().getString(R.string.msgM3_exit);
                                            // With the String overload, alertMsg is shown in the
                                            // completed dialog when 1.3 is completed but not
                                            // current, instead of reopening the test.
                                            currentStatusActivity("module 1.3", BaseLineTest1_3.class,alertMsg,getActivity().getString(R.string.md_ModuleOne));

                                        }else if(userCount == 5){
                                            // setCancelable(false) leaves Continue as the only way
                                            // to close the dialog, so closing it always leads to
                                            // subModule1_3Finish.
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setTitle(getActivity().getString(R.string.dashTitle));
                                            alertDialog.setMessage(getActivity().getString(R.string.msgAllreadyBaselineFn));
                                            alertDialog.setCancelable(false);
                                            alertDialog.setPositiveButton(getActivity().getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // The UUID is read when Continue is pressed, not
                                                    // when the dialog opens. It is sent as the id of the
                                                    // sub-module to finish.
                                                    SharedPreferences sharedUid = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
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
                                    // ListStatus in NEWLISTSTATE only matters for source "module
                                    // 1.4.3". A value of 2 selects BaselineTest1_4_3_1, and any
                                    // other value, including the default 0, selects
                                    // BaselineTest1_4_3.
                                    SharedPreferences sharedManual = getActivity().getSharedPreferences("NEWLISTSTATE", Context.MODE_PRIVATE);
                                    int occurType = sharedManual.getInt("ListStatus",0);

                                    if(isCompleted("module 1.4") || source.contains("module 1.4")){
                                        source = sharedSource.getString("SOURCE","");
                                        UpdatedUuid = sharedUuid.getString("UUID","");
                                        // One editor is opened before the switch and applied only
                                        // in the cases that launch a screen. The default case
                                        // leaves it unused.
                                        SharedPreferences.Editor editorUuidText = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();

                                        // A switch on a String compares with equals, so only the
                                        // five exact ids launch a screen. A source of "module 1.4"
                                        // itself, or any other allowed value, falls to the default
                                        // case.
                                        switch (source) {
                                            case "module 1.4.1.1":
                                                //SubModule 1.4.1.1
                                                    intent = new Intent(getActivity(), BaselineTest1_4.class);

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
                                            default:
                                                // Any exception while building or showing the dialog
                                                // is printed and swallowed, so the click still
                                                // returns normally.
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
                                        // The popup gets the module title and whatever
                                        // SubModule.getSubMobuleIdNm returns for the current
                                        // source.
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.md_ModuleOne),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;

                                //Todays Student
                                case 4:
                                        // IMGLIST in IMAGELIST selects one of three screens: 0, 1
                                        // and 2 map to TodaysStudent1_5, TodaysStudent1_5_2 and
                                        // TodaysStudent1_5_3. Any other value launches nothing,
                                        // and the click is still consumed.
                                        SharedPreferences sharedImgList = getActivity().getSharedPreferences("IMAGELIST", Context.MODE_PRIVATE);
                                    source = sharedSource.getString("SOURCE","");
                                    int imgListSat = sharedImgList.getInt("IMGLIST",0);

                                    if(isCompleted("module 1.5") || source.contains("module 1.5")) {
                                        UpdatedUuid = sharedUuid.getString("UUID", "");

                                        SharedPreferences.Editor editorUuid4 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();

                                        // Only the exact id "module 1.5" resumes one of these
                                        // screens. A deeper id such as "module 1.5.1" passes the
                                        // access test above but ends in the completed dialog.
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
                                    // The same two preference files are opened again under new
                                    // local names, so the reads return the same values as
                                    // sharedUuid and sharedSource would.
                                    SharedPreferences sharedForChange = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);

                                    SharedPreferences sharedSource6 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    source = sharedSource6.getString("SOURCE","");

                                    if(isCompleted("module 1.6") || source.contains("module 1.6")) {
                                        UpdatedUuid = sharedForChange.getString("UUID", "");

                                        // Sources "module 1.6.1" to "module 1.6.4" resume
                                        // NeedForChange1_6, paused, with the stored UUID. Any
                                        // other allowed state, such as "module 1.6" itself or 1.6
                                        // completed while the user is elsewhere, opens the same
                                        // screen with SubModule=UNLOCK and writes no UUID.
                                        if (source.equals("module 1.6.1") || source.equals("module 1.6.2") || source.equals("module 1.6.3") || source.equals("module 1.6.4")) {
                                            intent = new Intent(getActivity(), NeedForChange1_6.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid7 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                    SharedPreferences sharedNextUuid1 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences sharedSource1 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    source = sharedSource1.getString("SOURCE","");

                                    if(isCompleted("module 1.7") || source.contains("module 1.7")) {
                                        UpdatedUuid = sharedNextUuid1.getString("UUID", "");
                                        // Only the exact id "module 1.7" resumes
                                        // AssignmentForum1_7. Otherwise the second forum screen
                                        // opens unlocked, for example when 1.7 is completed and
                                        // the current source is "module 1.8".
                                        if (source.equals("module 1.7")) {
                                            intent = new Intent(getActivity(), AssignmentForum1_7.class);
                                            SharedPreferences.Editor editorUuid9 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                    SharedPreferences sharedNextUuid2 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences sharedSource2 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    source = sharedSource2.getString("SOURCE","");

                                    if(isCompleted("module 1.9") || source.contains("module 1.9")) {
                                        UpdatedUuid = sharedNextUuid2.getString("UUID", "");

                                        // The eight ids "module 1.9.1" to "module 1.9.8" resume
                                        // CenturyLifeStyle1_9 paused. Other allowed states open
                                        // VideoList1_9 unlocked instead.
                                        if (source.equals("module 1.9.1") || source.equals("module 1.9.2") || source.equals("module 1.9.3") || source.equals("module 1.9.4") || source.equals("module 1.9.5") || source.equals("module 1.9.6") || source.equals("module 1.9.7") || source.equals("module 1.9.8")) {
                                            intent = new Intent(getActivity(), CenturyLifeStyle1_9.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid11 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                    // This item skips the access test. Sources "module 2.1.1" to
                                    // "module 2.1.6" resume PdfCfu2_1 with the stored UUID, and
                                    // any other source, including one from another module or an
                                    // empty one, opens PDFTableView.
                                    SharedPreferences sharedNextUuid = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences sharedSource4 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    source = sharedSource4.getString("SOURCE","");
                                    UpdatedUuid = sharedNextUuid.getString("UUID","");

                                    if(source.equals("module 2.1.1") || source.equals("module 2.1.2") || source.equals("module 2.1.3") || source.equals("module 2.1.4") || source.equals("module 2.1.5") || source.equals("module 2.1.6")) {
                                        Intent intent9 = new Intent(getActivity(), PdfCfu2_1.class);
                                        SharedPreferences.Editor editorNexUuid15 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                    // Items 2.2 to 2.8 and 2.10 to 2.14 use the boolean overload
                                    // with PAUSE_PLAY. Item 2.9 uses the String overload, so once
                                    // done it shows the completed dialog instead of reopening.
                                    // Item 2.15 reopens without PAUSE_PLAY.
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

                                case 14:
                                    currentStatusActivity("module 2.15",BlankOnlineMindmap2_15.class,getActivity().getString(R.string.md_ModuleTwo),false);
                                    break;

                                default:
                                    break;
                            }
                        }else if(groupPosition == 3){
                            SharedPreferences sharedSource5 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                            // Read here but not needed by the cases below, since each one calls
                            // currentStatusActivity, which reads SOURCE again.
                            source = sharedSource5.getString("SOURCE","");

                            switch (childPosition) {
                                //Problem in Community
                                case 0:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" +
                                            getActivity().getString(R.string.msgM3_1m) + " "+
                                            getActivity().getString(R.string.msgM3_1Brickwall) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);
                                    // Items 3.1, 3.2, 3.4, 3.6 and 3.7 use the String overload, so
                                    // once completed they show the completed dialog instead of
                                    // reopening. Items 3.3 and 3.5 use the boolean overload with
                                    // false, so they reopen unlocked and without PAUSE_PLAY.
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
                            SharedPreferences sharedSource7 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                            // Module 4 uses the same split: 4.1, 4.3, 4.5 and 4.7 show the
                            // completed dialog once done, while 4.2, 4.4, 4.6, 4.8 and 4.9 reopen
                            // unlocked without PAUSE_PLAY.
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
                            SharedPreferences sharedNextUiidM5 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            SharedPreferences sharedSource8 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                            // Items 5.6 to 5.12 have four stages. Stages .1 to .3 resume the
                            // item's own screen with PAUSE_PLAY, stage .4 resumes PdfViewerMdFive
                            // without it, and any other allowed state opens the item's own screen
                            // unlocked.
                            source = sharedSource8.getString("SOURCE","");

                            switch (childPosition) {
                                case 0:
                                    currentStatusActivity("module 5.1",CareerProcessNotEvent5_1.class,getActivity().getString(R.string.md_ModuleFive),true);
                                    break;

                                case 1:
                                    // Read again although it was read for the group. Within one
                                    // click the value is the same.
                                    source = sharedSource8.getString("SOURCE","");
                                    if(isCompleted("module 5.2") || source.contains("module 5.2")) {
                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");

                                        // Items 5.2 and 5.3 have three stages and no PDF stage, so
                                        // all three resume the same screen, paused.
                                        if (source.equals("module 5.2.1") || source.equals("module 5.2.2") || source.equals("module 5.2.3")) {
                                            intent = new Intent(getActivity(), CareerMagicFramework5_2.class);
                                            intent.putExtra("PAUSE_PLAY", "PAUSE");

                                            SharedPreferences.Editor editorUuid18 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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

                                            SharedPreferences.Editor editorUuid19 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                    // Item 5.4 uses the String overload, so once completed it
                                    // shows the completed dialog rather than reopening.
                                    currentStatusActivity("module 5.4",KalChachaniTest5_4.class,alertMsg,getActivity().getString(R.string.md_ModuleFive));
                                    break;

                                case 4:
                                    source = sharedSource8.getString("SOURCE","");
                                    // Item 5.5 opens KalAhawal5_5 with the stored UUID whenever
                                    // 5.4 is completed, whatever the current source. The source is
                                    // used only to name the current sub-module in the no-access
                                    // popup.
                                    if(isCompleted("module 5.4")) {

                                        UpdatedUuid = sharedNextUiidM5.getString("UUID", "");
                                        intent = new Intent(getActivity(), KalAhawal5_5.class);

                                        SharedPreferences.Editor editorUuid20 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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

                                        if (source.equals("module 5.6.1") || source.equals("module 5.6.2") || source.equals("module 5.6.3") || source.equals("module 5.6.4")) {
                                            // Example: source "module 5.6.4" opens
                                            // PdfViewerMdFive; "module 5.6.2" resumes FineAtrs5_6
                                            // paused; 5.6 completed while the source is "module
                                            // 5.7.1" opens FineAtrs5_6 unlocked.
                                            if(source.equals("module 5.6.4")){
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid21 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid21.putString("UUID", UpdatedUuid);
                                                editorUuid21.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), FineAtrs5_6.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid22 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                                SharedPreferences.Editor editorUuid23 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid23.putString("UUID", UpdatedUuid);
                                                editorUuid23.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), CareerAndArt5_7.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid24 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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

                                        // Routed the same way as 5.6, with Commerce5_8 as the
                                        // item's own screen.
                                        if (source.equals("module 5.8.1") || source.equals("module 5.8.2") || source.equals("module 5.8.3") || source.equals("module 5.8.4")) {
                                            if(source.equals("module 5.8.4")) {
                                                intent = new Intent(getActivity(), PdfViewerMdFive.class);
                                                SharedPreferences.Editor editorUuid25 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid25.putString("UUID", UpdatedUuid);
                                                editorUuid25.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), Commerce5_8.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid26 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                                SharedPreferences.Editor editorUuid27 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid27.putString("UUID", UpdatedUuid);
                                                editorUuid27.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), Technical5_9.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid28 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                                SharedPreferences.Editor editorUuid29 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid29.putString("UUID", UpdatedUuid);
                                                editorUuid29.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), HealthScience5_10.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid30 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                                SharedPreferences.Editor editorUuid31 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid31.putString("UUID", UpdatedUuid);
                                                editorUuid31.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), Agriculture5_11.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid32 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                                SharedPreferences.Editor editorUuid33 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorUuid33.putString("UUID", UpdatedUuid);
                                                editorUuid33.apply();
                                                startActivity(intent);
                                            }else {
                                                intent = new Intent(getActivity(), UniformService5_12.class);
                                                intent.putExtra("PAUSE_PLAY", "PAUSE");

                                                SharedPreferences.Editor editorUuid34 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                        // Item 5.13 resumes on a substring match while 5.14 needs
                                        // an exact one. So source "module 5.13.1" resumes
                                        // AssignmentsCareer5_13 here, but the same depth under
                                        // 5.14 would show the completed dialog.
                                        if(source.contains("module 5.13")) {
                                            Log.e("OK","In 5.13" + source);
                                            UpdatedUuid = sharedNextUiidM5.getString("UUID","");
                                            Intent intent12 = new Intent(getActivity(), AssignmentsCareer5_13.class);

                                            SharedPreferences.Editor editorUuid = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                        // Here the no-access popup is wrapped in a try, so an
                                        // exception from it is printed and swallowed.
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
                                        if(source.equals("module 5.14")) {
                                            UpdatedUuid = sharedNextUiidM5.getString("UUID","");
                                            Intent intent13 = new Intent(getActivity(), AssignmentsColleges5_14.class);

                                            SharedPreferences.Editor editorUuid = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                            // Resuming 5.15 first sets FLAG1_8 to false in the
                                            // preferences of the application context.
                                            // getCurrentUserStatus clears the same flag when it
                                            // sees 1.8 completed.
                                            SharedPreferences dialog = getActivity().getApplicationContext().getSharedPreferences("FLAG_1_8", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editor14 = dialog.edit();
                                            editor14.putBoolean("FLAG1_8", false);
                                            editor14.apply();

                                            UpdatedUuid = sharedNextUiidM5.getString("UUID","");
                                            Intent intent14 = new Intent(getActivity(), PdfViewer.class);

                                            SharedPreferences.Editor editorUuid = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editorUuid.putString("UUID", UpdatedUuid);
                                            editorUuid.apply();
                                            // PDF=URL is sent only when 5.15 is resumed as
                                            // current. The unlocked path sends SubModule=UNLOCK
                                            // instead.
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
                            SharedPreferences sharedNextUiidM6 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            SharedPreferences sharedSource9 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                            switch(childPosition) {
                                case 0:
                                    alertMsg = getActivity().getString(R.string.msg1TO5_3) + " " +
                                            getActivity().getString(R.string.msgM6_1EndlineTestOne) + "' " +
                                            getActivity().getString(R.string.msgM3_exit);

                                    // Item 6.1 uses the String overload, so a completed 6.1 shows
                                    // the completed dialog.
                                    currentStatusActivity("module 6.1",EndlineTest6_1.class,alertMsg,getActivity().getString(R.string.md_ModuleSix));
                                    break;

                                case 1:
                                    SharedPreferences sharedEndlineList = getActivity().getSharedPreferences("NEWLISTSTATEE", Context.MODE_PRIVATE);
                                    int occurInt = sharedEndlineList.getInt("ListStatuss",0);

                                    source = sharedSource9.getString("SOURCE","");

                                    if(isCompleted("module 6.2") || source.contains("module 6.2")) {
                                        UpdatedUuid = sharedNextUiidM6.getString("UUID", "");
                                        SharedPreferences.Editor editorUuidText = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();

                                        switch (source) {
                                            case "module 6.2.1":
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
                            // Module 7 items resume only on an exact source match, and a completed
                            // item that is not current shows the completed dialog. The no-access
                            // popup takes the item's own title string as its first argument, not a
                            // module title.
                            SharedPreferences sharedNexUiidM7 = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            SharedPreferences sharedSource10 = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                            switch(childPosition) {
                                case 0:
                                    source = sharedSource10.getString("SOURCE","");
                                    if(isCompleted("module 7.1") || source.contains("module 7.1")) {
                                        UpdatedUuid = sharedNexUiidM7.getString("UUID", "");
                                        if(source.equals("module 7.1")) {
                                            Intent intent61 = new Intent(getActivity(), Abhipray7_1.class);
                                            SharedPreferences.Editor editorUuidInfo = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                        AlertDialogManager.displayNotAccessPopup(getActivity(),getActivity().getString(R.string.msgM8_2Abhipray),SubModule.getSubMobuleIdNm(getActivity(),source));
                                    }
                                    break;
                                case 1:
                                    source = sharedSource10.getString("SOURCE","");
                                    if(isCompleted("module 7.2") || source.contains("module 7.2")) {
                                        UpdatedUuid = sharedNexUiidM7.getString("UUID", "");
                                        if(source.equals("module 7.2")) {
                                            Intent intent63 = new Intent(getActivity(), Prakalp7_2.class);
                                            SharedPreferences.Editor editorUuidInfo = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                                    // MDSEVENStatus in MDSEVENFLAG equal to 1 turns what would be
                                    // a launch of Prakalp7_3 into the completed dialog.
                                    SharedPreferences sharedEVEN = getActivity().getSharedPreferences("MDSEVENFLAG", Context.MODE_PRIVATE);
                                    int MDS_VEN = sharedEVEN.getInt("MDSEVENStatus",0);
                                    // This item also opens when the stored source is empty, which
                                    // is what getString returns when NEXTSOURCE has no SOURCE
                                    // entry. Example: with no SOURCE saved and MDSEVENStatus at 0,
                                    // Prakalp7_3 launches with whatever UUID is stored.
                                    if(isCompleted("module 7.3") || source.contains("module 7.3") || source.equals("")) {
                                        // PREVHIDESHOW is written before any launch or dialog. It
                                        // is true when 7.3 is in the completed list and false when
                                        // access came only from the current or empty source.
                                        if(isCompleted("module 7.3")){
                                            SharedPreferences.Editor prevEditor = getContext().getSharedPreferences("PREVIEWHIDESHOW", Context.MODE_PRIVATE).edit();
                                            prevEditor.putBoolean("PREVHIDESHOW",true);
                                            prevEditor.apply();
                                        }else{
                                            SharedPreferences.Editor prevEditor = getContext().getSharedPreferences("PREVIEWHIDESHOW", Context.MODE_PRIVATE).edit();
                                            prevEditor.putBoolean("PREVHIDESHOW",false);
                                            prevEditor.apply();
                                        }
                                        UpdatedUuid = sharedNexUiidM7.getString("UUID", "");
                                        if(source.equals("module 7.3") || source.equals("")) {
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
                                                SharedPreferences.Editor editorUuidInfo = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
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
                        // Every child click is reported as handled, whether a screen opened, a
                        // dialog appeared, or nothing happened.
                        return true;
                    }
                });

        // Marks the remembered position as checked. mCurrentSelectedPosition starts at 0 and only
        // selectItem changes it.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        //Profile header


        View header = inflater.inflate(R.layout.nav_header_main, null);
        // The header views are bound before loadNavHeader runs, because it writes into txtName,
        // txtWebsite and imgProfile.
        txtName = (TextView)header.findViewById(R.id.name);
        txtWebsite = (TextView)header.findViewById(R.id.website);
        imgProfile = (CircleImageView) header.findViewById(R.id.img_profile);
        spMProfile = (Spinner) header.findViewById(R.id.spMProfile);
        SharedPreferences sharedUser = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // The role is read once here, and the spinner listener keeps this copy. A role stored
        // later is seen only after the view is created again.
        final String userType = sharedUser.getString("USER_TYPE","");
        allDialogs = new AllDialogs(getActivity());
        // The profile entry opens the profile editor with PROFILE_FLAG=complete and finishes the
        // host activity, except for co_ordinator, where nothing happens. The change-password and
        // exit entries first reset the spinner to position 0. Choosing the same entry again then
        // counts as a new selection and fires this listener again.
        spMProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(spMProfile.getSelectedItem().equals(getString(R.string.settingProfile))){
                    if(!userType.equals("co_ordinator")){
                        Intent intent = new Intent(getActivity(),EditUserProfileMenuActivity.class);
                        intent.putExtra("PROFILE_FLAG","complete");
                        startActivity(intent);
                        // finish ends the activity that hosts this drawer, so leaving the editor
                        // does not return to it.
                        getActivity().finish();
                    }

                }
                else if(spMProfile.getSelectedItem().equals(getString(R.string.msgChangePassword))){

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
        // Tapping the picture opens the profile editor without PROFILE_FLAG and without finishing
        // the host.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });
        // The header is filled before it is attached. onResume calls loadNavHeader again, so the
        // header is refreshed every time the fragment resumes.
        loadNavHeader();

        mDrawerListView.addHeaderView(header);

        return mDrawerListView;
    }

    /**
     * Implemented by the host activity. onAttach casts the activity to it, and selectItem reports
     * the chosen position through it.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Checks the stored list of completed modules
     *
     * @param item id of the module to check
     * @return true if the user has completed that module
     */
    private boolean isCompleted(String item) {
        SharedPreferences sp = getActivity().getApplicationContext().
                getSharedPreferences("CMODULE",
                        Context.MODE_PRIVATE);
        String cSource = sp.getString("CSource", "");
        if (!cSource.equals("")) {
            cModuleList = new Gson().fromJson(cSource,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        }
        try {
            // Gson returns null for the JSON text null, and contains would then throw. The catch
            // turns that case, and any other exception, into false.
            if (cModuleList.contains(item))
                return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Load user Details: the drawer header shows the stored first name and login id, plus a
     * profile picture kept on external storage under .CPD/.Profile and fetched from the server
     * only when that file is missing.
     */
    private void loadNavHeader() {
        SharedPreferences prefs = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        prefs.getString("USER_TYPE", "");
        String userFirstName = prefs.getString("FIRST_NAME", "");
        String userLId = prefs.getString("UserLId", "");
        // Both texts default to empty when REGISTRATION lacks FIRST_NAME or UserLId.
        txtName.setText(userFirstName);
        txtWebsite.setText(userLId);
        // Tapping the name opens the profile editor, just as tapping the picture does.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });
        try {
            // Clear_GlideCaches calls getContext(), so this method needs the fragment to be
            // attached, as it is during onCreateView and onResume.
            Clear_GlideCaches();
            SharedPreferences prefs2 = getActivity().getSharedPreferences("PIC", Context.MODE_PRIVATE);
            String picName = prefs2.getString("URIPIC", "");
            // Example: a picName of "me.jpg" gives <external storage>/.CPD/.Profile/me.jpg. With
            // an empty name the File would be the directory itself, but the isEmpty test sends
            // that case to getUserPic first.
            File destination = new File(Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile", picName);
            if (picName.isEmpty() || !destination.exists()) {
                getUserPic();
            } else {
                Clear_GlideCaches();
                Log.e("chjdscbhsuvh", "dscvnsdvjsdvdsmvdsnvdsjnvois");
                GlideImageLoad.withFile(getActivity(), destination, imgProfile, true, DiskCacheStrategy.ALL);
            }
        } catch (Exception e) {
            // Any exception here is printed, and the name and id set above stay in place.
            e.printStackTrace();
        }
    }

    /**
     * get the User profile Pic
     */
    private void getUserPic() {
        // Asks the server for the user's picture and, when PIC holds a file name, saves it as a
        // JPEG under .CPD/.Profile. An empty or non-numeric USER_ID makes parseInt throw
        // NumberFormatException before any request is made, and the outer catch reports it with
        // the try-again dialog.
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String user_id = prefs.getString("USER_ID", "");
            prefs.getString("USER_ID", "");
            SharedPreferences prefs2 = getActivity().getSharedPreferences("PIC", Context.MODE_PRIVATE);
            // Captured now and made final so the Glide callback can use it. A name stored in PIC
            // later is not used by this request.
            final String picName = prefs2.getString("URIPIC", "");
            final Call<MFIle> call = RetroFitClient.getClient()
                    .create(RegistrationAPI.class).getUserProfilePic(Integer.parseInt(user_id));
            call.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call,
                                       @NonNull Response<MFIle> response) {
                    // The reply can arrive after the fragment is detached, when getActivity()
                    // returns null. Returning early keeps the callback from touching a missing
                    // activity.
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        // Only the first result's file is used. An empty list sets the bundled
                        // profile_picc image, and a null body or results list throws inside the
                        // try and ends in the same image.
                        if (response.body().getResults().size() != 0) {
                            String key = response.body().getResults().get(0).getFile();
                            // asBitmap decodes the download into a Bitmap handed to the
                            // SimpleTarget, so the code can both show it and write it to storage.
                            Glide.with(getActivity())
                                    .load(key).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // This is a second check, because the image load can
                                            // also finish after the fragment is detached.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            String path = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
                                            File direct = new File(path);
                                            // mkdirs creates .CPD and .Profile together when they
                                            // are missing.
                                            if (!direct.exists()) {
                                                direct.mkdirs();
                                            }
                                            Clear_GlideCaches();
                                            File file = new File(path, picName);
                                            // With no stored name the bitmap is only shown, never
                                            // saved. With a name and no existing file the JPEG is
                                            // written at quality 100 and the view gets the bundled
                                            // profile_picc image. The next loadNavHeader, such as
                                            // on resume, finds that file and loads it. If the file
                                            // already exists, nothing changes.
                                            if (picName.isEmpty()) {
                                                imgProfile.setImageBitmap(bitmap);
                                            } else if (!file.exists()) {
                                                try {
                                                    file.createNewFile();
                                                    OutputStream fOutputStream = new FileOutputStream(file);
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                                                    // The stream is flushed and then closed. An
                                                    // exception anywhere in creating or writing the file
                                                    // is swallowed.
                                                    fOutputStream.flush();
                                                    fOutputStream.close();
                                                    GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, false, DiskCacheStrategy.ALL);
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    });
                        } else {
                            GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, false, DiskCacheStrategy.ALL);
                        }
                    } catch (
                            Exception e) {
                        GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, false, DiskCacheStrategy.ALL);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call,
                                      Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // A transport failure shows an error toast with msg_sel_sub, and the header
                    // keeps whatever image it had.
                    Toasty.error(getActivity(), getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for failures before the request is queued, such as a bad USER_ID.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    /**
     * Loads the current user status for the given module, stores the module
     * progress and the current source and UUID, and shows dialogs for error responses.
     */
    private void getCurrentUserStatus(String mod) {
        try {
            // The request carries the session token, the literal "APP", and an MResult wrapping an
            // MExtra whose module is mod. For example, mod "3" asks for module 3.
            String token = session.getUserDetails();
            MExtra objMExtra = new MExtra();
            objMExtra.setModule(mod);
            MResult objMResult = new MResult();
            objMResult.setBody(objMExtra);
            // The progress indicator stays up until one of the two callbacks dismisses it.
            final LoadingProgressBar lp = new LoadingProgressBar(getActivity());
            lp.showProgressBar(getString(R.string.progress_msg));
            com.welrevia.application.RetroFitClient.getClient().create(Module5API.class).userCurrentStatus(token, "APP", objMResult).enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    lp.dismissProgressBar();
                    try {
                        if (response.isSuccessful()) {
                            // Only the message "ok" is processed. A successful reply with any
                            // other message changes nothing beyond dismissing the progress.
                            if (response.body().getMessage().equals("ok")) {
                                // These two run before the tree is read: LOGIN_FIRST becomes
                                // STATUSn and MCSn becomes 1. Later clicks on this module
                                // therefore skip the fetch even if parsing below throws.
                                updateCurStatus(mod);
                                mData = response.body().getData();
                                updateCallStatus(mod);
                                // Both editors stay open for the whole walk. Each time a current
                                // node is found, its UUID and source are put and applied, so if
                                // several are found the last one written wins.
                                SharedPreferences.Editor editor = getActivity().
                                        getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                SharedPreferences.Editor sourceEditor = getActivity().
                                        getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Replies take one of two shapes. For an in-progress module the
                                // tree is walked to collect completed ids and find the current
                                // node. For a completed module only its completed children are
                                // collected. A module that is neither skips both, yet still saves
                                // CMODULE and notifies the adapter.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {
                                    if (mData.getChildren().size() > 0) {
                                        mChild1Lst = mData.getChildren();
                                        // At level one, completed children go into their module's
                                        // list and into cModuleList, the current child is searched
                                        // further, and children that are neither are skipped.
                                        for (int i = 0; i < mChild1Lst.size(); i++) {
                                            if (mChild1Lst.get(i).isCompletedstatus()) {
                                                // The module list is chosen by which "module n" text
                                                // the child's source contains, tested from 1 to 7. A
                                                // source that matches none is still added to
                                                // cModuleList below.
                                                if (mChild1Lst.get(i).getSource().contains("module 1")) {
                                                    cModule1List.add(mChild1Lst.get(i).getSource());

                                                    // Seeing 1.8 completed clears FLAG1_8, the same flag
                                                    // that resuming 5.15 clears.
                                                    if (mChild1Lst.get(i).getSource().equals("module 1.8")) {
                                                        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("FLAG_1_8", Activity.MODE_PRIVATE).edit();
                                                        editor1.putBoolean("FLAG1_8", false);
                                                        editor1.apply();
                                                    }

                                                    if (mChild1Lst.get(i).getSource().equals("module 5.4")) {
                                                        cModule5List.add("module 5.5");
                                                    }

                                                    // The whole list is serialized and saved after each
                                                    // append, so the saved JSON always equals the
                                                    // in-memory list, duplicates included.
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule1List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 1",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 2")) {
                                                    cModule2List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule2List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 2",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 3")) {
                                                    cModule3List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule3List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 3",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 4")) {
                                                    cModule4List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule4List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 4",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 5")) {
                                                    cModule5List.add(mChild1Lst.get(i).getSource());
                                                    if (mChild1Lst.get(i).getSource().equals("module 5.4")) {
                                                        cModule5List.add("module 5.5");
                                                    }
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule5List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 5",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 6")) {
                                                    cModule6List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule6List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 6",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 7")) {
                                                    cModule7List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule7List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 7",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                }
                                                // Every completed level-one child, whatever its
                                                // module, also goes into the list that becomes
                                                // CMODULE/CSource, which isCompleted reads.
                                                cModuleList.add(mChild1Lst.get(i).getSource());
                                                if (mChild1Lst.get(i).getUrl() != null) {
                                                    mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());
                                                }

                                                // The whole map, not just the new entry, is handed
                                                // to CompleteVideoUrl each time.
                                                if (mapCompleteUrl != null) {
                                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                }
                                            } else if (mChild1Lst.get(i).isCurrentstatus() && !mChild1Lst.get(i).isCompletedstatus()) {
                                                // At level two, completed entries go only into
                                                // cModuleList, not into a module's list. A current
                                                // entry with children leads to level three, and a
                                                // current entry without children becomes the stored
                                                // current node.
                                                if (mChild1Lst.get(i).getChildren().size() > 0) {
                                                    mChild2Lst = mChild1Lst.get(i).getChildren();
                                                    for (int j = 0; j < mChild2Lst.size(); j++) {
                                                        if (mChild2Lst.get(j).isCompletedstatus()) {
                                                            cModuleList.add(mChild2Lst.get(j).getSource());
                                                        } else if (mChild2Lst.get(j).isCurrentstatus() && !mChild2Lst.get(j).isCompletedstatus()) {
                                                            if (mChild2Lst.get(j).getChildren().size() > 0) {
                                                                mChild3Lst = mChild2Lst.get(j).getChildren();
                                                                for (int k = 0; k < mChild3Lst.size(); k++) {
                                                                    if (mChild3Lst.get(k).isCompletedstatus()) {
                                                                        cModuleMap.put(mChild3Lst.get(k).getSource(), mChild3Lst.get(k).getUuid());
                                                                    } else if (mChild3Lst.get(k).isCurrentstatus() && !mChild3Lst.get(k).isCompletedstatus()) {
                                                                        currentUUID = mChild3Lst.get(k).getUuid();
                                                                        currentSource = mChild3Lst.get(k).getSource();
                                                                        editor.putString("UUID", currentUUID);
                                                                        editor.apply();
                                                                        sourceEditor.putString("SOURCE", currentSource);
                                                                        sourceEditor.apply();

                                                                        if (mapCompleteUrl != null) {
                                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                                        }

                                                                    }
                                                                }
                                                            } else {
                                                                currentUUID = mChild2Lst.get(j).getUuid();
                                                                currentSource = mChild2Lst.get(j).getSource();
                                                                editor.putString("UUID", currentUUID);
                                                                editor.apply();

                                                                sourceEditor.putString("SOURCE", currentSource);
                                                                sourceEditor.apply();
                                                            }

                                                        }

                                                    }
                                                    Log.e("URLS1", " parent :" + mChild1Lst.get(i).getUrl());
                                                    // The current child's own URL is mapped after its
                                                    // subtree has been walked, under its own source id.
                                                    if (mChild1Lst.get(i).getUrl() != null) {
                                                        mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());
                                                    }
                                                    if (mapCompleteUrl != null) {
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                    }
                                                } else {
                                                    // A current child with no children is itself the
                                                    // resume point. For example, "module 2.5" is stored
                                                    // as SOURCE, so the 2.5 item then matches exactly.
                                                    currentUUID = mChild1Lst.get(i).getUuid();
                                                    currentSource = mChild1Lst.get(i).getSource();
                                                    editor.putString("UUID", currentUUID);
                                                    editor.apply();
                                                    sourceEditor.putString("SOURCE", currentSource);
                                                    sourceEditor.apply();

                                                    Log.e("URLS2", " parent :" + mChild1Lst.get(i).getUrl());
                                                    if (mapCompleteUrl != null) {
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (mData.isCompletedstatus()) {
                                    // For a completed module, the module's list is chosen by the
                                    // top-level source, which must equal "module 1" to "module 7"
                                    // exactly; any other value adds to cModuleList only.
                                    // NEXTSOURCE and NEXTUUID are left unchanged in this branch.
                                    mChild1Lst = mData.getChildren();
                                    int historySize = cModuleList.size();
                                    for (int i = 0; i < mChild1Lst.size(); i++) {
                                        if (mChild1Lst.get(i).isCompletedstatus()) {
                                            cModuleList.add(mChild1Lst.get(i).getSource());

                                            Log.e("URLS3", " parent :" + mChild1Lst.get(i).getUrl());
                                            if (mChild1Lst.get(i).getUrl() != null) {
                                                Log.e("In", " In1 :" + mChild1Lst.get(i).getUrl());
                                                mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());

                                            }

                                            Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");

                                            switch (mData.getSource()) {
                                                case "module 1":
                                                    cModule1List.add(mChild1Lst.get(i).getSource());

                                                    if (mChild1Lst.get(i).getSource().equals("module 1.8")) {
                                                        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("FLAG_1_8", Activity.MODE_PRIVATE).edit();
                                                        editor1.putBoolean("FLAG1_8", false);
                                                        editor1.apply();
                                                    }

                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule1List);
                                                    Log.e("JSON", cModuleJSON);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 1",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 2":
                                                    cModule2List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule2List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 2",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 3":
                                                    cModule3List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule3List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 3",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 4":
                                                    cModule4List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule4List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 4",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 5":
                                                    cModule5List.add(mChild1Lst.get(i).getSource());
                                                    // Completing 5.4 also records "module 5.5", so the
                                                    // saved module 5 list carries both ids.
                                                    if (mChild1Lst.get(i).getSource().equals("module 5.4")) {
                                                        cModule5List.add("module 5.5");
                                                    }
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule5List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 5",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 6":
                                                    cModule6List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule6List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 6",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 7":
                                                    cModule7List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule7List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 7",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                            }
                                        }
                                    }
                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());
                                    // In this branch the map is handed over once, after the loop,
                                    // rather than once per child.
                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                }
                                // Saved for every 'ok' reply, even when no child was added.
                                // isCompleted reads this list back on every child click.
                                SharedPreferences.Editor editor1 = getActivity().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
                                Gson gson = new Gson();
                                editor1.putString("CSource", gson.toJson(cModuleList));
                                editor1.apply();

                                // The adapter is only notified here, not rebuilt.
                                expandableListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // The error body is parsed as MUserStutus with Retrofit's converter
                            // for that class. Each known message maps to a dialog or a log line,
                            // and any other message does nothing.
                            if (response != null && !response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(
                                            MUserStutus.class, new Annotation[0]);
                                    MUserStutus responseMessage = null;
                                    try {
                                        responseMessage = converter.convert(response.errorBody());
                                        String errorMsg = responseMessage.getMessage();
                                        switch (errorMsg) {
                                            case "user not in date":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgUserNotInDate));
                                                break;
                                            case "session not matches please re-login":
                                                // The session-mismatch case uses
                                                // sessionExpireRelogin rather than a plain dialog.
                                                AlertDialogManager.sessionExpireRelogin(getActivity(), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case "worng module number":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                                break;
                                            case "json key error":
                                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                                break;
                                            case "current status not available":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                                break;
                                            case "unknown source":
                                                Log.e("NEGATIVE_RESPONSE", "unknown source");
                                                break;
                                            case "authorization failed":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgAuthorisationFailed));
                                                break;
                                            case "coordinator not aprroved for this user":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgCoordinatorNotApprovedThisUser));
                                                break;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception while handling the reply, such as a null body or
                        // message, shows the generic exception dialog.
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    // A transport failure leaves LOGIN_FIRST and MCSn untouched, so the next click
                    // on the module fetches again.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    lp.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or queueing the request show the exception dialog.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer
     * interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // findViewById looks in the activity's content view, so setUp must run after the host has
        // set its layout.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // mDrawerToggle is assigned only here. onConfigurationChanged and onOptionsItemSelected
        // use it without a null check, so both require setUp to have run.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer can finish closing after the fragment is detached, when getActivity()
                // returns null.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Same guard as in onDrawerClosed, for a drawer that finishes opening after
                // detach.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registering the toggle as the drawer listener is what makes its open and close callbacks
        // run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Called from the list's item-click listener. Each step checks for null, so it is harmless
     * before setUp: the drawer is closed only once setUp has set mDrawerLayout, and the host is
     * notified only once onAttach has set mCallbacks.
     */
    private void selectItem(int position) {

        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with a clear
            // message, instead of later inside selectItem.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same literal as STATE_SELECTED_POSITION.
        outState.putInt("selected_navigation_drawer_position", mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes the home button to open or close the drawer. Other items go to the
        // default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public interface FragmentDrawerListener {
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
    }

    /**
     * Called after a click on a locked module. It warns only when all seven MODULE flags are
     * false, that is when no module at all is unlocked. The warning text depends on USER_TYPE, and
     * admin or any other type gets none.
     */
    private void notAccessMessage() {
        SharedPreferences mSharedPreferencesRegistration = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        boolean module1 = mSharedPreferencesRegistration.getBoolean("MODULE_1", false);
        boolean module2 = mSharedPreferencesRegistration.getBoolean("MODULE_2", false);
        boolean module3 = mSharedPreferencesRegistration.getBoolean("MODULE_3", false);
        boolean module4 = mSharedPreferencesRegistration.getBoolean("MODULE_4", false);
        boolean module5 = mSharedPreferencesRegistration.getBoolean("MODULE_5", false);
        boolean module6 = mSharedPreferencesRegistration.getBoolean("MODULE_6", false);
        boolean module7 = mSharedPreferencesRegistration.getBoolean("MODULE_7", false);
        // Example: with MODULE_1 true and MODULE_2 false, clicking module 2 shows nothing at all.
        if (!module1 && !module2 && !module3 && !module4 && !module5 && !module6 && !module7) {
            SharedPreferences settings = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String USER_TYPE = settings.getString("USER_TYPE", "");
            if (USER_TYPE.equals("master_trainer")) {
                Toasty.warning(getActivity(), R.string.msgNavMenuNotAccess, Toast.LENGTH_LONG, true).show();
            } else if (USER_TYPE.equals("trainee")) {
                Toasty.warning(getActivity(), R.string.msgNavMenuNotAccessTrainee, Toast.LENGTH_LONG, true).show();
            } else if (USER_TYPE.equals("co_ordinator")) {
                Toasty.warning(getActivity(), R.string.msgNavMenuNotAccessCo_or, Toast.LENGTH_LONG, true).show();
            }
        }
    }

    /**
     * Variant for items that are not reopened after completion. An exact current match launches
     * Act with the stored UUID, and a completed item that is not current shows popMsg in the
     * completed dialog. A locked item shows the no-access popup headed by AttProgress. Example:
     * for "module 3.4", source "module 3.4" launches; source "module 3.5" with 3.4 in CMODULE
     * shows the dialog; otherwise the popup appears.
     */
    private void currentStatusActivity(String SubModID, Class<?> Act, String popMsg, String AttProgress) {
        //NavigationDrawer Current Status
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_completed_Sp = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // Any exception is caught, and the click ends with nothing shown.
        try {
            source = source_completed_Sp.getString("SOURCE", "");

            if (isCompleted(SubModID) || source.contains(SubModID)) {
                if (source.equals(SubModID)) {
                    UpdatedUuid = sharedPreferences.getString("UUID", "");

                    Intent intent = new Intent(getActivity(),Act);
                    SharedPreferences sharedPreferenceSucess = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorSucess = sharedPreferenceSucess.edit();
                    editorSucess.putString("UUID", UpdatedUuid);
                    editorSucess.apply();
                    startActivity(intent);
                } else {
                    AlertDialogManager.displaySubModuleCompleteDialog(getActivity(), getActivity().getString(R.string.dashTitle), popMsg);

                }

            } else {
                String sourceNm=SubModule.getSubMobuleIdNm(getActivity(), source);

                AlertDialogManager.displayNotAccessPopup(getActivity(), AttProgress, sourceNm);

            }
        } catch (Exception ex) {

        }
    }
    /**
     * Variant for items that can be reopened. An exact current match launches Act with the stored
     * UUID. A completed item, or a deeper current id, launches it with SubModule=UNLOCK and writes
     * no UUID. var adds PAUSE_PLAY=PAUSE in both cases. When the item is locked, popMsg, which
     * callers pass as the module title, heads the no-access popup. Exceptions are not caught in
     * this variant.
     */
    private void currentStatusActivity(String SubModID, Class<?> Act, String popMsg, boolean var) {
        //NavigationDrawer Current Status
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_completed_Sp = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = source_completed_Sp.getString("SOURCE", "");

        if (isCompleted(SubModID) || source.contains(SubModID)) {
            if (source.equals(SubModID)) {
                UpdatedUuid = sharedPreferences.getString("UUID", "");

                Intent intent = new Intent(getActivity(),Act);

                SharedPreferences sharedPreferenceSucess = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSucess = sharedPreferenceSucess.edit();
                editorSucess.putString("UUID", UpdatedUuid);
                editorSucess.apply();
                if (var) {
                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(),Act);
                intent.putExtra("SubModule", "UNLOCK");
                if (var) {
                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                }
                startActivity(intent);
            }
        } else {
            String sourceNm=SubModule.getSubMobuleIdNm(getActivity(), source);
            AlertDialogManager.displayNotAccessPopup(getActivity(), popMsg, sourceNm);
        }
    }

    /**
     * Marks module curStat, "1" to "7", as fetched in this view by setting MCSn to 1; onCreateView
     * resets it to 0. Any other value writes nothing.
     */
    private void updateCallStatus(String curStat) {
        SharedPreferences savsharedPreferenceCall_Sucess = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCallSucess = savsharedPreferenceCall_Sucess.edit();
        switch (curStat) {

            case "1":
                editorCallSucess.putInt("MCS1", 1);
                editorCallSucess.apply();
                break;
            case "2":
                editorCallSucess.putInt("MCS2", 1);
                editorCallSucess.apply();
                break;
            case "3":
                editorCallSucess.putInt("MCS3", 1);
                editorCallSucess.apply();
                break;
            case "4":
                editorCallSucess.putInt("MCS4", 1);
                editorCallSucess.apply();
                break;
            case "5":
                editorCallSucess.putInt("MCS5", 1);
                editorCallSucess.apply();
                break;
            case "6":
                editorCallSucess.putInt("MCS6", 1);
                editorCallSucess.apply();
                break;
            case "7":
                editorCallSucess.putInt("MCS7", 1);
                editorCallSucess.apply();
                break;

        }
    }

    /**
     * Stores STATUSn as LOGIN_FIRST. There is only one key, so fetching module 3 after module 1
     * leaves "STATUS3", and module 1 is fetched again on its first click in a new view. Any other
     * value of curStat writes nothing.
     */
    private void updateCurStatus(String curStat) {
        SharedPreferences savsharedPreferences = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = savsharedPreferences.edit();
        switch (curStat) {

            case "1":
                editor2.putString("LOGIN_FIRST", "STATUS1");
                editor2.apply();
                break;
            case "2":
                editor2.putString("LOGIN_FIRST", "STATUS2");
                editor2.apply();
                break;
            case "3":
                editor2.putString("LOGIN_FIRST", "STATUS3");
                editor2.apply();
                break;
            case "4":
                editor2.putString("LOGIN_FIRST", "STATUS4");
                editor2.apply();
                break;
            case "5":
                editor2.putString("LOGIN_FIRST", "STATUS5");
                editor2.apply();
                break;
            case "6":
                editor2.putString("LOGIN_FIRST", "STATUS6");
                editor2.apply();
                break;
            case "7":
                editor2.putString("LOGIN_FIRST", "STATUS7");
                editor2.apply();
                break;


        }

    }

    /**
     * Reports the finish event for sub-module 1.3 to the server, using subModuleId, which the
     * dialog reads from NEXTUUID. On "submodule finish" it moves the stored progress on to
     * Baseline Test II and shows the completion dialog that leads to BaselineTest1_4.
     */
    private void subModule1_3Finish(final String subModuleId) {
        try {
            MOnlyUrl mOnlyUrl = new MOnlyUrl();
            mOnlyUrl.setSubmoduleid(subModuleId);
            mOnlyUrl.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mOnlyUrl);

            final String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(getActivity());
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API getResult = RetroFitClient.getClient().create(Module1API.class);
            Call<MOnlyUrl> call = getResult.getOnlyUrlModOne(token, "APP", mResult);
            call.enqueue(new Callback<MOnlyUrl>() {
                @Override
                public void onResponse(Call<MOnlyUrl> call, Response<MOnlyUrl> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // The body fields are read inside the try, so a null body ends in the
                            // try-again dialog. A false status, or a message other than "submodule
                            // finish", does nothing beyond dismissing the progress.
                            boolean status = response.body().isStatus();
                            if (status) {
                                String message = response.body().getMessage();
                                if (message.equals("submodule finish")) {
                                    String nextId = response.body().getData().getNextuuid();
                                    SharedPreferences curStat = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = curStat.edit();
                                    SharedPreferences source_completed_Sp = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = source_completed_Sp.edit();
                                    editor.putString("UUID", nextId);
                                    editor.apply();
                                    editor1.putString("SOURCE", "module 1.4.1.1");
                                    editor1.apply();
                                    // Hands "module 1.3" to
                                    // SharedPrefSingleton.getCompleteModuleList. This method does
                                    // not write CMODULE itself.
                                    SharedPrefSingleton.getCompleteModuleList(getActivity(), "module 1.3");

                                    // The dialog text combines the names of the finished and the
                                    // next sub-module with the success strings.
                                    String instructions1 = "'" + getString(R.string.msgM1_3m) + " " + getString(R.string.msgM1_3BaseLineTestOne) + "' " + getString(R.string.msg1TO5_1Success);
                                    String instructions2 = getString(R.string.msg1TO5_2Success) + " '"
                                            + getString(R.string.msgM1_4m) + " " + getString(R.string.msgM1_4BaseLineTestTwo) + "' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(getActivity(), instructions1, instructions2, BaselineTest1_4.class, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            // Error messages are matched exactly. Some show dialogs, others only
                            // log, and unknown ones do nothing.
                            Converter<ResponseBody, MOnlyUrl> errorConverter = RetroFitClient.getClient().responseBodyConverter(MOnlyUrl.class, new Annotation[0]);
                            try {
                                MOnlyUrl responseMessage = errorConverter.convert(response.errorBody());
                                String negativeMsg = responseMessage.getMessage();
                                switch (negativeMsg) {
                                    case "token not matches please re-login":
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "token not found":
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "required useroption key":
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "wrong nextsubmodule id":
                                        Log.e("NEGATIVE_RESPONSE", "required nextsubmodule id");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "qusetion not found":
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                        break;
                                    case "invalid option":
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "invalid request":
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                        break;
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MOnlyUrl> call, Throwable t) {
                    // A transport failure leaves NEXTUUID and NEXTSOURCE unchanged, so the test
                    // can be finished again from the same dialog path.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Also reached when building the request or reading the session throws.
            Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Shows the module 1 instruction text in the instruction_popup layout. The dialog is
     * cancelable and its button only dismisses it, so closing it has no other effect.
     */
    private void dispInstrucMod1Popup() {
        View v = View.inflate(getActivity(), R.layout.instruction_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(getActivity()).create();
        alert.setView(v);
        alert.setCancelable(true);

        LinearLayout llModulePopupTitle = (LinearLayout) v.findViewById(R.id.llModulePopupTitle);
        llModulePopupTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent));

        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        TextView tvAnsTitle = (TextView) v.findViewById(R.id.tvAnsTitle);
        tvAnsTitle.setText(getString(R.string.msg_suchana));
        // The one-argument Html.fromHtml is used below API 24 (N), where the flag-taking form does
        // not exist. On newer versions FROM_HTML_MODE_LEGACY selects the same legacy parsing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1)));
        } else {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1), Html.FROM_HTML_MODE_LEGACY));
        }

        Button btnContinue = (Button) v.findViewById(R.id.btnContinue);
        btnContinue.setText(getActivity().getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The animation style is set on the window before show, so it applies to the dialog's
        // opening transition.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on the main thread
     * for clearMemory to run there. Glide rejects clearDiskCache on the main thread, which is why
     * that half goes through AsyncTask. Both runnables use the application context taken when
     * they are posted, so they still work after the fragment is detached.
     */
    private void Clear_GlideCaches() {
        // getContext() is null once the fragment is detached, so callers must still be attached.
        // getUserPic's image callback checks isAdded before it calls this method.
        final Context appContext = getContext().getApplicationContext();
        // Memory cache is cleared on the main thread, disk cache in the background
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearMemory();
            }
        }, 0);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        });
    }

    /**
     * Refreshes the header on every resume, so changes to FIRST_NAME, UserLId or PIC made while
     * the fragment was paused appear. Each call also clears Glide's caches and may request the
     * picture from the server again.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadNavHeader();
    }
}
