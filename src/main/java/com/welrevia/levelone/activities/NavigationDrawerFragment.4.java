package com.welrevia.levelone.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.SubModule;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.module1.BaselineTest1_4;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.registration.MResult;
import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private View mFragmentContainerView;
    private SessionManager session;

    /**
     * Saved in onSaveInstanceState under "selected_navigation_drawer_position".
     */
    private int mCurrentSelectedPosition = 0;
    private int call = 0;
    /**
     * source keeps the last SOURCE value read and is overwritten by each currentStatusActivity
     * call.
     */
    private String UpdatedUuid,source;

    /**
     * Users of this fragment must call this method to set up the navigation drawer
     * interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // setUp needs the fragment attached, because getActivity() must be non-null. selectItem
        // later closes the drawer through this view.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is detached. getActivity() would
                // then return null, so the menu refresh is skipped.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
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
                // syncState matches the toggle icon to the drawer's actual open or closed state.
                // Posting it runs it after the current layout pass, once the drawer has restored
                // its state.
                mDrawerToggle.syncState();
            }
        });

        // Without this registration the toggle gets no open or close events, and its icon never
        // animates.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Order: record the position, check the row, close the drawer, then tell the activity. Each
     * step is skipped when its field is null, so calling this before setUp only records the
     * position.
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
            // Turns a bare cast failure into a message naming the interface the host activity must
            // implement.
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
        // The position is saved under this key, so any restore must read the same key.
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

        // The toggle consumes the home or up tap to open or close the drawer. Returning true stops
        // further handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    public interface FragmentDrawerListener {
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
    }

    /**
     * The warning appears only when all seven MODULE_n flags are false; missing keys count as
     * false. The text depends on USER_TYPE. Any other value, including the empty default, shows
     * nothing.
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
     * Access rule: a submodule opens if it is completed or if the stored SOURCE contains its id.
     * Contains is a substring test, so an id that is a prefix of SOURCE also passes. Only an exact
     * match launches the activity; a completed submodule that is not the current one gets the
     * completion dialog instead. Otherwise the popup names the submodule SOURCE points at.
     */
    private void currentStatusActivity(String SubModID, Class<?> Act, String popMsg, String AttProgress) {
        //NavigationDrawer Current Status
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_completed_Sp = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // Every exception here is swallowed, so a failure ends with no navigation and no dialog.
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
     * Same access rule as the String overload, with three differences. A completed submodule that
     * is not current opens with SubModule=UNLOCK rather than a dialog. When var is true,
     * PAUSE_PLAY=PAUSE is added on both launch paths. Exceptions are not caught here.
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
            // Here popMsg is the message for the not-access popup, unlike the other overload,
            // which uses AttProgress.
            AlertDialogManager.displayNotAccessPopup(getActivity(), popMsg, sourceNm);
        }
    }

    /**
     * Sets MCSn to 1 in "CALL" for "1" to "7". Any other value writes nothing, because apply()
     * runs only inside a matched case.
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
     * Stores "STATUS" plus the digit in LOGIN_FIRST for "1" to "7". For example, "3" gives
     * "STATUS3". Any other value leaves LOGIN_FIRST unchanged.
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

    private void subModule1_3Finish(final String subModuleId) {
        try {
            MOnlyUrl mOnlyUrl = new MOnlyUrl();
            mOnlyUrl.setSubmoduleid(subModuleId);
            mOnlyUrl.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mOnlyUrl);

            final String token = session.getUserDetails();

            // The progress bar is created before the call and dismissed in both onResponse and
            // onFailure, so every outcome removes it.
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
                            boolean status = response.body().isStatus();
                            if (status) {
                                String message = response.body().getMessage();
                                // Only this exact message acts. A false status, or any other
                                // success message, closes the progress bar and does nothing else.
                                if (message.equals("submodule finish")) {
                                    String nextId = response.body().getData().getNextuuid();
                                    SharedPreferences curStat = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = curStat.edit();
                                    SharedPreferences source_completed_Sp = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = source_completed_Sp.edit();
                                    // Both preference files are written before the dialog opens.
                                    // apply() updates the in-memory values at once, so the next
                                    // screen already reads the new UUID and SOURCE.
                                    editor.putString("UUID", nextId);
                                    editor.apply();
                                    editor1.putString("SOURCE", "module 1.4.1.1");
                                    editor1.apply();
                                    SharedPrefSingleton.getCompleteModuleList(getActivity(), "module 1.3");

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
                            // The error body is parsed with the same MOnlyUrl converter as a
                            // success body. An error body can be read only once.
                            Converter<ResponseBody, MOnlyUrl> errorConverter = RetroFitClient.getClient().responseBodyConverter(MOnlyUrl.class, new Annotation[0]);
                            try {
                                MOnlyUrl responseMessage = errorConverter.convert(response.errorBody());
                                String negativeMsg = responseMessage.getMessage();
                                // Messages not listed here produce neither a dialog nor a log
                                // entry.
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
                    // Reached on network or parsing failures, not on HTTP error codes, which come
                    // through onResponse.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    private void dispInstrucMod1Popup() {
        View v = View.inflate(getActivity(), R.layout.instruction_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(getActivity()).create();
        alert.setView(v);
        // Cancelable, so back and outside taps dismiss the popup as well as the button.
        alert.setCancelable(true);

        LinearLayout llModulePopupTitle = (LinearLayout) v.findViewById(R.id.llModulePopupTitle);
        llModulePopupTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent));

        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        TextView tvAnsTitle = (TextView) v.findViewById(R.id.tvAnsTitle);
        tvAnsTitle.setText(getString(R.string.msg_suchana));
        // The single-argument Html.fromHtml is deprecated from API 24. FROM_HTML_MODE_LEGACY keeps
        // the same parsing on newer devices.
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
        // Set before show() so the animation applies when the dialog first appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on the main thread
     * for clearMemory to run there. Glide rejects clearDiskCache on the main thread, which is why
     * that half goes through AsyncTask. Both runnables call getContext() when they run, not when
     * posted.
     */
    private void Clear_GlideCaches() {
        // Memory cache is cleared on the main thread, disk cache in the background
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.get(getContext()).clearMemory();
            }
        }, 0);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(getContext()).clearDiskCache();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on first creation.
        loadNavHeader();
    }


}
