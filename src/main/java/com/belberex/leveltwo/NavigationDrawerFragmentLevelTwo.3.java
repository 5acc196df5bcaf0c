package com.belberex.leveltwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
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
import com.belberex.R;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SubModule;
import com.belberex.common.widget.smarttoast.Toasty;

public class NavigationDrawerFragmentLevelTwo extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private ActionBarDrawerToggle mDrawerToggle;
    private View mFragmentContainerView;
    private int mCurrentSelectedPosition = 0;

    private String source;

    private int cModule0List =0, cModule1List =0, cModule2List =0, cModule3List =0, cModule4List =0, cModule5List =0, cModule6List =0, cModule7List =0;
    private String UpdatedUuid;

    private void currentStatusActivity(String subModuleId, Class<?> anActivity, String title, String subModule) {
        SharedPreferences registration = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_new = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

        try {
            source = source_new.getString("SOURCE", "");
            // A sub-module passes this gate if it is completed or its id occurs anywhere in the
            // stored SOURCE. contains() is a substring test, so an id that is part of a longer
            // SOURCE value also passes.
            if (isCompleted(subModuleId) || source.contains(subModuleId)) {
                // Only an exact match with SOURCE counts as the current step and opens the
                // activity. Any other id that passed the gate gets the already-done dialog
                // instead.
                if (source.equals(subModuleId)) {
                    // The UUID read from NEXTUUID is written back unchanged to the same file and
                    // key before the activity starts.
                    UpdatedUuid = registration.getString("UUID", "");
                    Intent intent = new Intent(getActivity(), anActivity);
                    SharedPreferences.Editor pauseEditor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    pauseEditor.putString("UUID", UpdatedUuid);
                    pauseEditor.apply();
                    startActivity(intent);
                }
                //Already Done
                else {
                    MitraDialogs.subModuleAlreadyDoneDialog(getActivity(),
                            getActivity().getString(R.string.dashTitle),
                            title);
                }
            } else {
                // The hint is built from the stored SOURCE, not from the requested sub-module id.
                String hintMessage = SubModule.getSubMobuleIdNml2(getActivity(), source);
                MitraDialogs.nonAccessSubModulePopup(getActivity(),
                        getActivity().getString(R.string.msgSuchana),
                        subModule,
                        hintMessage
                );
            }
        } catch (Exception ingnored) {
        }
    }

    /**
     * This overload treats a passing but non-current id differently from the one above. It opens
     * the activity flagged with SubModule=UNLOCK instead of showing a dialog. When sTest is true,
     * both launch paths add PAUSE_PLAY=PAUSE. There is no try/catch here, so exceptions reach the
     * caller.
     */
    private void currentStatusActivity(String subModuleId, Class<?> anActivity, String title, boolean sTest) {
        SharedPreferences registration = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_new = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = source_new.getString("SOURCE", "");

        if (isCompleted(subModuleId) || source.contains(subModuleId)) {
            if (source.equals(subModuleId)) {
                UpdatedUuid = registration.getString("UUID", "");
                Intent intent = new Intent(getActivity(), anActivity);
                SharedPreferences.Editor pauseEditor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                pauseEditor.putString("UUID", UpdatedUuid);
                pauseEditor.apply();
                if (sTest)
                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                startActivity(intent);
            } else {
                //Already Done
                Intent intent = new Intent(getActivity(), anActivity);
                intent.putExtra("SubModule", "UNLOCK");

                if (sTest)
                    intent.putExtra("PAUSE_PLAY", "PAUSE");

                startActivity(intent);
            }
        } else {

            String hintMessage = SubModule.getSubMobuleIdNml2(getActivity(), source);
            MitraDialogs.nonAccessSubModulePopup(getActivity(),
                    getActivity().getString(R.string.msgSuchana),
                    title,
                    hintMessage
            );
        }
    }

    /**
     * Sets the flag MCSn to 1 in the CALL preferences for a status string "0" to "7". For example,
     * "3" writes MCS3=1. Any other string leaves -1, which matches no case, so apply() commits an
     * empty edit. A null statusCode throws NullPointerException at the String switch.
     */
    private void updateCallStatus(String statusCode) {
        SharedPreferences.Editor callEditor = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).edit();
        int statusCode_new = -1;
        switch (statusCode){
            case "0" : statusCode_new = 0; break;
            case "1" : statusCode_new = 1; break;
            case "2" : statusCode_new = 2; break;
            case "3" : statusCode_new = 3; break;
            case "4" : statusCode_new = 4; break;
            case "5" : statusCode_new = 5; break;
            case "6" : statusCode_new = 6; break;
            case "7" : statusCode_new = 7; break;
        }

        switch (statusCode_new) {
            case 0:
                callEditor.putInt("MCS0", 1);
                break;
            case 1:
                callEditor.putInt("MCS1", 1);
                break;
            case 2:
                callEditor.putInt("MCS2", 1);
                break;
            case 3:
                callEditor.putInt("MCS3", 1);
                break;
            case 4:
                callEditor.putInt("MCS4", 1);
                break;
            case 5:
                callEditor.putInt("MCS5", 1);
                break;
            case 6:
                callEditor.putInt("MCS6", 1);
                break;
            case 7:
                callEditor.putInt("MCS7", 1);
                break;
        }
        callEditor.apply();
    }

    /**
     * Uses the same "0" to "7" mapping to write LOGIN_FIRST as "STATUSn" in REGISTRATION. For
     * example, "5" writes STATUS5. An unrecognized code writes and applies nothing. A null code
     * throws at the switch.
     */
    private void updateCurStatus(String statusCode) {
        SharedPreferences.Editor userCurStatEditor = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
        int statusCode_new = -1;
        switch (statusCode){
            case "0" : statusCode_new = 0; break;
            case "1" : statusCode_new = 1; break;
            case "2" : statusCode_new = 2; break;
            case "3" : statusCode_new = 3; break;
            case "4" : statusCode_new = 4; break;
            case "5" : statusCode_new = 5; break;
            case "6" : statusCode_new = 6; break;
            case "7" : statusCode_new = 7; break;
        }

        switch (statusCode_new) {
            case 0:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS0");
                userCurStatEditor.apply();
                break;
            case 1:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS1");
                userCurStatEditor.apply();
                break;
            case 2:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS2");
                userCurStatEditor.apply();
                break;
            case 3:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS3");
                userCurStatEditor.apply();
                break;
            case 4:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS4");
                userCurStatEditor.apply();
                break;
            case 5:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS5");
                userCurStatEditor.apply();
                break;
            case 6:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS6");
                userCurStatEditor.apply();
                break;

            case 7:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS7");
                userCurStatEditor.apply();
                break;
        }
    }

   /**
    * Users of this fragment must call this method to set up the navigation
    * drawer interactions.
    *
    * @param fragmentId
    * The android:id of this fragment in its activity's layout.
    * @param drawerLayout
    * The DrawerLayout containing this fragment's UI.
    */
   public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
      // This must run after the activity has its layout, because the container view is looked up
      // by id here. selectItem() later closes the drawer using this view.
      mFragmentContainerView = getActivity().findViewById(fragmentId);
      mDrawerLayout = drawerLayout;

      mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

      // ActionBarDrawerToggle ties together the the proper interactions between the navigation drawer and the action bar app icon.
      mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open,R.string.drawer_close) {
            /**
             * Called when a drawer has finished closing.
             */
         @Override
         public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // Drawer callbacks can arrive after the fragment is detached, when getActivity() would
            // be null.
            if (!isAdded()) {
               return;
            }
            getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
         }

         /**
          * Called when a drawer has finished opening.
          */
         @Override
         public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (!isAdded()) {
               return;
            }
            getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
         }
        };

        // syncState() is posted to the layout's queue so that the indicator reflects the drawer's
        // state after pending layout and state restoration. Calling it inline would use the state
        // as it is during setup.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * The position is recorded first so onSaveInstanceState keeps it even when the list, layout or
     * callbacks are not set. Each later step is skipped when its target is null.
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
            // The host activity must implement NavigationDrawerCallbacks. A failed cast is
            // rethrown with a message that says so.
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
        // Remember the position of the selected item.
        outState.putInt("selected_navigation_drawer_position", mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forward the new configuration the drawer toggle component.
        super.onConfigurationChanged(newConfig);
        // mDrawerToggle is assigned only in setUp(). A configuration change that arrives before
        // setUp() throws NullPointerException here.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
    }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // If the toggle consumes the item (the home/drawer icon), the event stops here. This relies
      // on setUp() having run first.
      if (mDrawerToggle.onOptionsItemSelected(item)) {
         return true;
      }
      return super.onOptionsItemSelected(item);
   }


    /*
    * Callbacks interface that all activities using this fragment must implement.
    */
    public static interface NavigationDrawerCallbacks {
        /** Called when an item in the navigation drawer is selected.*/
        void onNavigationDrawerItemSelected(int position);
    }

    public interface FragmentDrawerListener {

    }

    public void setDrawerListener(FragmentDrawerListener listener) {

    }

    private void dispInstrucMod1Popup() {

        final View dialogView = View.inflate(getActivity(), R.layout.instruction_popup, null);
        final AlertDialog alert = (new AlertDialog.Builder(getActivity())).create();
        alert.setView(dialogView);
        alert.setCancelable(true);
        LinearLayout llModulePopupTitle = (LinearLayout) dialogView.findViewById(R.id.llModulePopupTitle);
        llModulePopupTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent));

        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
        TextView tvAnsTitle = (TextView) dialogView.findViewById(R.id.tvAnsTitle);
        tvAnsTitle.setText(getString(R.string.msg_suchana));

        // The single-argument Html.fromHtml is deprecated from API 24 (N), and the flags overload
        // exists only from there. LEGACY mode keeps the older rendering.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1)));
        } else {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1), Html.FROM_HTML_MODE_LEGACY));
        }


        Button okBtn = (Button) dialogView.findViewById(R.id.btnContinue);
        okBtn.setText(getActivity().getString(R.string.msg_Ok));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The animation style is set on the window attributes before show(), so it also covers the
        // opening animation.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.show();
    }

    private void Clear_GlideCaches() {

        // Glide requires clearMemory() on the main thread and clearDiskCache() on a background
        // thread. The Handler posts to the thread that created it, and AsyncTask.execute runs on a
        // worker thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getContext() is read when the task runs. By then the fragment may no longer be
                // attached.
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

        // The nav header is reloaded every time the fragment resumes, not only when it is created.
        loadNavHeader();
    }

    private void showLogs() {
        // Log labels are 1-based while the fields are 0-based. For example, cModule0List is logged
        // as "MODULE 1".
        Log.e("MODULE 1", " : "+cModule0List);
        Log.e("MODULE 2", " : "+cModule1List);
        Log.e("MODULE 3", " : "+cModule2List);
        Log.e("MODULE 4", " : "+cModule3List);
        Log.e("MODULE 5", " : "+cModule4List);
        Log.e("MODULE 6", " : "+cModule5List);
        Log.e("MODULE 7", " : "+cModule6List);
        Log.e("MODULE 8", " : "+cModule7List);
    }

    private void notAccessMessage() {
        // Each of the three user types gets its own message. An unknown or absent USER_TYPE shows
        // no toast.
        SharedPreferences registration = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String user_type = registration.getString("USER_TYPE", "");
        if (user_type.equals("master_trainer")) {
            Toasty.warning(getActivity(), R.string.msgNavMenuNotAccess, Toast.LENGTH_LONG, true).show();
        }
        else if (user_type.equals("trainee")) {
            Toasty.warning(getActivity(), R.string.msgNavMenuNotAccessTrainee, Toast.LENGTH_LONG, true).show();
        }
        else if (user_type.equals("co_ordinator")) {
            Toasty.warning(getActivity(), R.string.msgNavMenuNotAccessCo_or, Toast.LENGTH_LONG, true).show();
        }
    }

}
