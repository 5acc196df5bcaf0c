/*
 * Shows one district's module-progress counts as a list, with a spinner to switch district and an
 * optional countdown shown in a text view. onCreate runs init first, so the spinner, the
 * RecyclerView and the ten label rows exist before the intent bundle is read. The bundle supplies
 * every district's status records, the district names, ten starting counts, a role, a level and a
 * remaining-time string. Counts are always packed in one fixed order (modules 0 to 7, not started,
 * all complete), matching the labels built in initViews. Each district change rebuilds that count
 * list and installs a fresh adapter.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.AllParticipantsModuleStatusCountAdapterPage2;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ResultAllParticipent;
import com.prirolix.adminreport.adminreport.AllParticiapntsModuleStatusModel;
import com.prirolix.common.utilities.LocaleHelper;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

import java.util.ArrayList;
import java.util.List;

public class AllParticipantsModuleStatusActivity2 extends BaseActivity implements ActivityInitializer {


    List<ResultAllParticipent> allParticipents;
    AllParticipantsModuleStatusCountAdapterPage2 allParticipantsModuleStatusCountAdapterPage2;
    private RecyclerView rvAllParticipantsModuleStatusCount;
    private SessionManager session;
    Spinner spnDistrictList;
    Toolbar toolbar;
    List<String> allDistrictList;
    /**
     * Current counts for the shown district, first filled from the bundle and then overwritten by
     * the spinner listener for each newly selected district.
     */
    int m0, m1, m2, m3, m4, m5, m6, m7, notStarted, allComplete;
    /**
     * listOne is filled in count order and then copied into listTwo, which is the list handed to
     * the adapter.
     */
    List<Integer> listOne = new ArrayList<>();
    List<Integer> listTwo = new ArrayList<>();
    String strSelecetedDistrictName;
    List<ResultAllParticipent> allParticipentsList = new ArrayList<>();
    String districtName, strSelectedRolee, strLevel, time;
    /**
     * Static, so it is shared by every instance of this activity; ownTimer is the timer this
     * instance started, and onDestroy clears the static only while it still points to that timer.
     */
    private static CountDownTimer countDownTimer;
    private CountDownTimer ownTimer;
    TextView tvTimer;
    private int hours = 0, minutes = 0, seconds = 0;
    /**
     * True when no countdown from this instance is running; startTimer sets it false and onFinish
     * sets it back to true.
     */
    boolean flag = true;
    /**
     * Ten label rows built by initViews, each with a zero count; the real counts travel separately
     * in listTwo.
     */
    List<AllParticiapntsModuleStatusModel> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_all_participants_module_status2);
        // Must run before the bundle is read, because the spinner, the RecyclerView and the label
        // list used below are created here.
        init();
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            allParticipentsList = (List<ResultAllParticipent>) bundle.getSerializable("DISTRICTWISESTATUSLIST");
            allDistrictList = bundle.getStringArrayList("DISTRILIST");
            m0 = bundle.getInt("m0");
            m1 = bundle.getInt("m1");
            m2 = bundle.getInt("m2");
            m3 = bundle.getInt("m3");
            m4 = bundle.getInt("m4");
            m5 = bundle.getInt("m5");
            m6 = bundle.getInt("m6");
            m7 = bundle.getInt("m7");
            notStarted = bundle.getInt("NOTSTARTED");
            allComplete = bundle.getInt("ALLCOMPLETE");
            districtName = bundle.getString("DISTRICTNAME");
            strSelectedRolee = bundle.getString("SELECTEDROLEE");
            strLevel = bundle.getString("LEVEL");
            time = bundle.getString("Time");
            Log.e("strSelectedRolecdsc", "strSelectedRole*3*===>" + strSelectedRolee + "     " + strLevel + "  : " + time);
            // An empty time string means no countdown. Otherwise it is split on colons as
            // hours:minutes:seconds; for "01:30:05" the parts become 1, 30 and 5.
            if (!time.equals("")) {
                String[] parts = time.split(":");
                // A fresh instance starts with flag true, so the first timer string always starts
                // a countdown.
                if (flag) {
                    startTimer(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));

                }
            }
        }
        // Index order must match the labels in initViews: 0 is Base Module, 1 to 7 are Modules 1
        // to 7, 8 is Not Started and 9 is All Completed.
        listOne.add(m0);
        listOne.add(m1);
        listOne.add(m2);
        listOne.add(m3);
        listOne.add(m4);
        listOne.add(m5);
        listOne.add(m6);
        listOne.add(m7);
        listOne.add(notStarted);
        listOne.add(allComplete);
        listTwo.addAll(listOne);

        ArrayAdapter<String> dataAdapterNew = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allDistrictList);
        dataAdapterNew.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDistrictList.setAdapter(dataAdapterNew);
        // With an empty district name no adapter is set here, and the list stays empty until the
        // selection listener builds one.
        if (!districtName.equals("")) {
            // Moves the spinner to the passed district, so the adapter is built with that same
            // name as the selected district.
            int spinnerPosition = dataAdapterNew.getPosition(districtName);
            spnDistrictList.setSelection(spinnerPosition);
            String strSelecetedDistric = String.valueOf(spnDistrictList.getSelectedItem());
            allParticipantsModuleStatusCountAdapterPage2 = new AllParticipantsModuleStatusCountAdapterPage2(list, allDistrictList, allParticipentsList, strSelecetedDistric, listTwo, this, strSelectedRolee, strLevel);
            rvAllParticipantsModuleStatusCount.setAdapter(allParticipantsModuleStatusCountAdapterPage2);
            allParticipantsModuleStatusCountAdapterPage2.notifyDataSetChanged();
        }
        spnDistrictList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // When offline, the dialog is shown and the current adapter and counts stay as
                // they were.
                if (isConnected()) {
                    try {
                        strSelecetedDistrictName = (String) parent.getItemAtPosition(pos);
                        // New list objects are created so the adapter already installed keeps its
                        // own list untouched while the new counts are gathered.
                        listOne = new ArrayList<>();
                        listTwo = new ArrayList<>();
                        // Scans every record. If several share the district name, the last one
                        // wins; if none match, the counts keep their previous values.
                        for (int i = 0; i < allParticipentsList.size(); i++) {
                            if (allParticipentsList.get(i).getDistrict_name().equals(strSelecetedDistrictName)) {
                                m0 = allParticipentsList.get(i).getModule0();
                                m1 = allParticipentsList.get(i).getModule1();
                                m2 = allParticipentsList.get(i).getModule2();
                                m3 = allParticipentsList.get(i).getModule3();
                                m4 = allParticipentsList.get(i).getModule4();
                                m5 = allParticipentsList.get(i).getModule5();
                                m6 = allParticipentsList.get(i).getModule6();
                                m7 = allParticipentsList.get(i).getModule7();
                                notStarted = allParticipentsList.get(i).getNot_started();
                                allComplete = allParticipentsList.get(i).getAll_complete();
                            }
                        }

                        listOne.add(m0);
                        listOne.add(m1);
                        listOne.add(m2);
                        listOne.add(m3);
                        listOne.add(m4);
                        listOne.add(m5);
                        listOne.add(m6);
                        listOne.add(m7);
                        listOne.add(notStarted);
                        listOne.add(allComplete);
                        listTwo.addAll(listOne);
                        // Any exception raised in the lookup or the rebuild is caught below, which
                        // leaves the previous adapter on screen.
                        refreshAdapter(strSelecetedDistrictName, listTwo);
                    } catch (Exception ex) {
                    }
                } else {
                    AlertDialogManager.showDialog(AllParticipantsModuleStatusActivity2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    @Override
    public boolean checkValidation() {
        // Nothing on this screen is validated, so the check always reports false.
        return false;
    }

    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar logo depends on the level string stored in the REGISTRATION preferences.
        // Only "1", "2" and "3" set a logo; any other value leaves the toolbar's default.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String strCurrentLevel = preferences.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow is shown; taps on it reach onSupportNavigateUp or
        // the home case in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        spnDistrictList = (Spinner) findViewById(R.id.spnSelectRole);
        tvTimer = (TextView) findViewById(R.id.tvTimer);
        rvAllParticipantsModuleStatusCount = (RecyclerView) findViewById(R.id.rvAllParticipantsModuleStatusCount);
        rvAllParticipantsModuleStatusCount.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAllParticipantsModuleStatusCount.setLayoutManager(layoutManager);
        rvAllParticipantsModuleStatusCount.setItemAnimator(new DefaultItemAnimator());
        // Loop index x runs from 1 to 10 and maps to the ten count positions, so x equal to 9
        // gives Not Started and the final else gives All Completed.
        list = new ArrayList<AllParticiapntsModuleStatusModel>();
        for (int x = 1; x <= 10; x++) {
            if (x == 1) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Base Module");
                list.add(model);
            } else if (x == 2) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 1");
                list.add(model);
            } else if (x == 3) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 2");
                list.add(model);
            } else if (x == 4) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 3");
                list.add(model);
            } else if (x == 5) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 4");
                list.add(model);
            } else if (x == 6) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 5");
                list.add(model);
            } else if (x == 7) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 6");
                list.add(model);
            } else if (x == 8) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Module 7");
                list.add(model);
            } else if (x == 9) {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("Not Started");
                list.add(model);
            } else {
                AllParticiapntsModuleStatusModel model = new AllParticiapntsModuleStatusModel();
                model.setModuleCount(0);
                model.setModuleName("All Completed");
                list.add(model);
            }

        }
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // initOther and initViews run before initToolbar. The views and the label list must exist
        // before onCreate reads the bundle.
        initOther();
        initViews();
        initToolbar();


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls writing to this activity's text view after it is
        // destroyed.
        if (ownTimer != null) {
            ownTimer.cancel();
            // The static reference is cleared only when it still holds this instance's timer, so a
            // timer started by another instance stays referenced.
            if (countDownTimer == ownTimer) {
                countDownTimer = null;
            }
            ownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshAdapter(String strSelecetedDistric, List<Integer> listTwo) {
        Log.e("strSelectedRolecdsc", " strSelectedRole*4* " + strSelectedRolee);
        // A new adapter is built on every change instead of updating the old one, so the selected
        // district name and counts always reach the adapter together.
        allParticipantsModuleStatusCountAdapterPage2 = new AllParticipantsModuleStatusCountAdapterPage2(list, allDistrictList, allParticipentsList, strSelecetedDistric, listTwo, this, strSelectedRolee, strLevel);
        rvAllParticipantsModuleStatusCount.setAdapter(allParticipantsModuleStatusCountAdapterPage2);
        allParticipantsModuleStatusCountAdapterPage2.notifyDataSetChanged();

    }
    private void startTimer(final int h, final int m, final int s) {
        flag = false;
        // Sets the application locale to English before the countdown text starts being written.
        LocaleHelper.setLocale(getApplicationContext(), "en");
        // Worked example: 1, 30 and 5 give 1000*5 + 60000*30 + 3600000*1 = 5405000 ms. The sum is
        // computed in int before being widened to long, so h must stay below 597 to avoid
        // overflow.
        long millisInFuture = 1000 * s + 1000 * 60 * m + 1000 * 60 * 60 * h;
        // Ticks once per second; the same timer is stored both in the shared static field and in
        // this instance's field.
        countDownTimer = ownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {

                // Splits the remaining milliseconds into clock fields. For 5405000 ms, 5405 s % 60
                // gives 5 seconds, 90 min % 60 gives 30 minutes and 1 hour, shown as "01:30:05".
                // Hours wrap at 24, so the display restarts after a day.
                seconds = (int) (millisUntilFinished / 1000) % 60;
                minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                String timerText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                tvTimer.setText(timerText);


            }

            public void onFinish() {
                // Clears the running state so a later call could start a new countdown, and shows
                // an explicit zero in case the last tick showed a later value.
                flag = true;
                Log.e("In onFinish", "onFinish...");
                tvTimer.setText("00:00:00");
            }
        }.start();
    }


}
