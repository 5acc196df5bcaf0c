package com.solvirex.levelthree.navigation;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.bumptech.glide.Glide;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModule;

public class NavigationDrawerFragmentLevelThree extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private View mFragmentContainerView;

    private int mCurrentSelectedPosition = 0;
    private int cModule0List = 0, cModule1List = 0, cModule2List = 0, cModule3List = 0, cModule4List = 0, cModule5List = 0, cModule6List = 0, cModule7List = 0;
    private String source, UpdatedUuid;

    /*keep call status for drawer*/
    private void updateCallStatus(String uuid) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).edit();

        switch (uuid) {
            case "0":
                Log.e("00000000", "0000000002");
                editor.putInt("MCS0", 1);
                break;
            case "1":
                editor.putInt("MCS1", 1);
                break;
            case "2":
                editor.putInt("MCS2", 1);
                break;
            case "3":
                editor.putInt("MCS3", 1);
                break;
            case "4":
                editor.putInt("MCS4", 1);
                break;
            case "5":
                editor.putInt("MCS5", 1);
                break;
            case "6":
                editor.putInt("MCS6", 1);
                break;
            case "7":
                editor.putInt("MCS7", 1);
                break;
        }
        editor.apply();
    }

    /*keep registration status for drawer*/
    private void updateCurStatus(String uuid) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();

        switch (uuid) {
            case "0":
                Log.e("00000000", "0000000000001");
                editor.putString("LOGIN_FIRST", "STATUS0");
                editor.apply();
                break;
            case "1":
                editor.putString("LOGIN_FIRST", "STATUS1");
                editor.apply();
                break;
            case "2":
                editor.putString("LOGIN_FIRST", "STATUS2");
                editor.apply();
                break;
            case "3":
                editor.putString("LOGIN_FIRST", "STATUS3");
                editor.apply();
                break;
            case "4":
                editor.putString("LOGIN_FIRST", "STATUS4");
                editor.apply();
                break;
            case "5":
                editor.putString("LOGIN_FIRST", "STATUS5");
                editor.apply();
                break;
            case "6":
                editor.putString("LOGIN_FIRST", "STATUS6");
                editor.apply();
                break;
            case "7":
                editor.putString("LOGIN_FIRST", "STATUS7");
                editor.apply();
                break;
        }
    }

    /**
     * Opens openActivity only when the stored SOURCE equals nextModule exactly. The third argument
     * is shown in the already-done dialog and the fourth in the not-accessible popup, whatever
     * their names say.
     */
    private void currentStatusActivity(String nextModule, Class<?> openActivity, String nonAccessTxt, String accessTxt) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences sPreferences = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        try {
            // SOURCE defaults to "" when never stored. "".contains(nextModule) is then true only
            // for an empty nextModule, so only isCompleted decides reachability.
            source = sPreferences.getString("SOURCE", "");
            // The else further down pairs with this outer condition, because the inner if below
            // already has its own else. A module that is not yet reachable gets the not-accessible
            // popup, and a reachable one that is not current gets the already-done dialog.
            if (isCompleted(nextModule) || source.contains(nextModule))
                if (source.equals(nextModule)) {
                    UpdatedUuid = sharedPreferences.getString("UUID", "");
                    Intent mainIntent = new Intent(getActivity(), openActivity);
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    editor.putString("UUID", UpdatedUuid);
                    editor.apply();
                    startActivity(mainIntent);
                } else {
                    MitraDialogsL3.subModuleAlreadyDoneDialog(getActivity(), getActivity().getString(R.string.dashTitle), nonAccessTxt, getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                            , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
            else
                MitraDialogsL3.nonAccessSubModulePopup(getActivity(), getActivity().getString(R.string.msgSuchana), accessTxt,
                        SubModule.getSubMobuleIdNml3(getActivity(), source)
                        , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                        , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

        } catch (Exception e) {

        }
    }

    // Variant that can ask the opened activity to pause playback
    private void currentStatusActivity(String videoSubModule, Class<?> openActivity, String accessTxt, boolean videoPause) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences sPreferences = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = sPreferences.getString("SOURCE", "");
        if (isCompleted(videoSubModule) || source.contains(videoSubModule))

            if (source.equals(videoSubModule)) {
                UpdatedUuid = sharedPreferences.getString("UUID", "");
                Intent mainIntent = new Intent(getActivity(), openActivity);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                editor.putString("UUID", UpdatedUuid);
                editor.apply();
                // PAUSE_PLAY is added in both branches, so the pause request does not depend on
                // whether the module is the current one.
                if (videoPause) {
                    mainIntent.putExtra("PAUSE_PLAY", "PAUSE");
                }
                startActivity(mainIntent);
            } else {
                Intent mainIntent2 = new Intent(getActivity(), openActivity);
                mainIntent2.putExtra("SubModule", "UNLOCK");

                if (videoPause) {
                    mainIntent2.putExtra("PAUSE_PLAY", "PAUSE");
                }
                startActivity(mainIntent2);
            }

        else
            MitraDialogsL3.nonAccessSubModulePopup(getActivity(), getActivity().getString(R.string.msgSuchana), accessTxt,
                    SubModule.getSubMobuleIdNml3(getActivity(), source)
                    , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                    , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
    }

    /**
     * Labels are offset by one, so "MODULE 1" prints cModule0List and "MODULE 8" prints
     * cModule7List.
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

    // Checks the user type; no message is shown for any of them
    private void notAccessMessage() {
        SharedPreferences registerdAs = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String as = registerdAs.getString("USER_TYPE", "");
        if (as.equals("trainee")) {
        } else if (as.equals("co_ordinator")) {
        } else if (as.equals("master_trainer")) {
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is detached, when getActivity()
                // would return null.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();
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
        // syncState is posted so it runs after the current setup and any restored drawer state,
        // letting the indicator match whether the drawer is open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Each step is null-guarded so selection can be recorded even before setUp or onAttach has
     * supplied the views and callbacks.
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
        // Fails fast with a clearer message when the host activity does not implement
        // NavigationDrawerCallbacks.
        try {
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
        // Whatever restores the position must read this exact key.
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
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setDrawerListener(FragmentDrawerListener drawerListener) {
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


    private void dispInstrucMod1Popup() {
        final View view = View.inflate(getActivity(), R.layout.instruction_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setView(view);
        alert.setCancelable(true);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llModulePopupTitle);
        linearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent));
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvAnsTitle);
        tvTitle.setText(getString(R.string.msg_suchana));
        // The two-argument Html.fromHtml with a mode flag exists only from API 24, so older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT < 24) {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1)));
        } else {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1), Html.FROM_HTML_MODE_LEGACY));
        }

        Button btnAction = (Button) view.findViewById(R.id.btnContinue);
        btnAction.setText(getActivity().getString(R.string.msg_Ok));
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The animation style must be set before show() to apply to the opening transition.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    private void Clear_GlideCaches() {
        //glide caches clear
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This method must be called on the main thread
                Glide.get(getContext()).clearMemory();

            }
        }, 0);

        // Glide requires clearDiskCache off the main thread, so it runs on AsyncTask's background
        // executor while clearMemory runs on the main thread. Both call getContext() later, when
        // the fragment may already be detached.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(getContext()).clearDiskCache();
            }
        });
    }

    public interface FragmentDrawerListener {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        loadNavHeader();
    }
}
