/*
 * Shows a district coordinator report, filtered by taluka, role and level, with a countdown to
 * when the server's cached data refreshes. onCreate reads the district id from REGISTRATION
 * preferences and starts loading the district's talukas into the first spinner. It then wires
 * three spinners whose listeners share the selection fields strSelectedTalukaId, strSelectedRole,
 * strLevel, objMTaluka and the static valCheckHit. When a connection is present and a level is
 * set, a change posts a report request through getAllDistrictNotStartedCount. A successful
 * response replaces the recycler contents via refreshAdapter, and while no countdown is running it
 * starts one from the response's cache time.
 */
package com.prirolix.adminreport.adminreport.coordinatorreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.coordinatoradapter.CoordinatorReportAdapter;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Examplee;
import com.prirolix.adminreport.adminreport.mastertrainerreport.MReportData;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Result;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.registration.MDistrict;
import com.belberex.leveltwo.registration.MTaluka;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class CoordinatorReport extends BaseActivity implements ActivityInitializer {

  Toolbar toolbar;

  private String strCurrentLevel;
  private SessionManager session;
  private CoordinatorReportAdapter allDistrictNotStartedCountAdapter;
  /**
   * Holds the rows of the latest successful report; each successful response replaces it with a
   * new list rather than appending to it.
   */
  private List<Result> allDistrictNotStartedCount = new ArrayList<>();
  private MTaluka objMTaluka;
  private MDistrict objDist;
  private RecyclerView rvMain;
  /**
   * Backing list of the taluka spinner: index 0 is the plain string "All", and MTaluka objects are
   * appended after it when the taluka request returns.
   */
  private  List<Object> talList;
  Spinner spnSelectTaluka, spnSelectRole, spnSelectLevel;
  List<Object> objTalukaList = new ArrayList<>();
  List<String> allCategory = new ArrayList<>();
  List<String> allLevel = new ArrayList<>();
  String strSelectedRole;
  /**
   * Static, so it keeps its value across activity instances; the role and level listeners both
   * store the selected position here.
   */
  static int strSelectedRolePos;
  String strSelectedTalukaId;
  String strLevel;
  /**
   * Static so onDestroy can cancel the running countdown; each startTimer call overwrites it with
   * a new timer.
   */
  private static CountDownTimer countDownTimer = null;
  private int hours = 0, minutes = 0, seconds = 0;
  /**
   * True while no countdown runs; startTimer clears it and onFinish sets it again, so report
   * responses that arrive during a countdown do not start a second one.
   */
  boolean timeflag = true;
  TextView tvTimer,tvNotice,tvDistrictName;
  ImageView ivTimer;

  /**
   * Gates the path for taluka "All" with role "all"; as a static int it starts at 0 when the class
   * loads.
   */
  static int valCheckHit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.coordinator_report);
    // Defaults before any listener fires: role "all" and an empty level. An empty level means the
    // taluka and role listeners send no request.
    strSelectedRole="all";
    strLevel="";

    // init must run before getTaluka. initOther creates the SessionManager that getTaluka reads
    // the token from, and initViews binds the spinners that receive adapters below.
    init();
    LocaleHelper.setLocale(getApplicationContext(),"en");

    Log.e("dsjckhskvdf"," Check Val 1111 "+valCheckHit);

    SharedPreferences regPref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
    String strCurrentDistId = regPref.getString("DIST_ID", "");
    // getTaluka returns at once with only "All" in the list. The MTaluka entries arrive later and
    // its callback notifies this same adapter, so the spinner grows in place.
    objTalukaList = getTaluka(Integer.parseInt(strCurrentDistId));
    ArrayAdapter adapter = new ArrayAdapter(CoordinatorReport.this, android.R.layout.simple_spinner_item, objTalukaList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spnSelectTaluka.setAdapter(adapter);
    spnSelectTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Resolves the taluka choice to an id: "all" for the sentinel entry, otherwise the MTaluka
      // id. It requests the report only once a level has been chosen.
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (isConnected()) {
          Log.e("dsjckhskvdf"," Selected Item  "+spnSelectTaluka.getSelectedItem());
          Log.e("dsjckhskvdf"," Check Val 22222 "+valCheckHit);
          // The sentinel is matched as the string "All" and every other item is cast to MTaluka,
          // so the list must hold only that string and MTaluka objects.
          if (spnSelectTaluka.getSelectedItem().equals("All")) {
            strSelectedTalukaId = "all";
            if (!strLevel.equals("")) {
              getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
            }
            // valCheckHit is static, so it outlives this activity instance. It is reset to 0 only
            // while no level is selected, which stops the role "all" branch from requesting until
            // a role or level selection sets it back to 2.
            if (strLevel.equals("")) {
              valCheckHit=0;
            }
          }else {
            // The role and level listeners also read objMTaluka whenever the taluka spinner shows
            // a non-"All" item, so it has to be set here first.
            objMTaluka = (MTaluka) parent.getItemAtPosition(position);
            strSelectedTalukaId = objMTaluka.getTaluka_id().toString();
            if (!strLevel.equals("")) {
              getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(), strSelectedRole,strLevel);
            }
          }
        } else {
          // Without a connection nothing is requested and a dialog is shown, but the new selection
          // stays on the spinner.
          AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });


    // The role labels at positions 0, 1 and 2 map to "all", "master_trainer" and "trainee";
    // onResume relies on this order.
    allCategory.add(getString(R.string.SelectRoleAll));
    allCategory.add(getString(R.string.RoleMasterTrainer));
    allCategory.add(getString(R.string.RoleTrainee));

    ArrayAdapter adapter1 = new ArrayAdapter(CoordinatorReport.this, android.R.layout.simple_spinner_item, allCategory);
    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spnSelectRole.setAdapter(adapter1);
    spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Maps the role label to the API role string by comparing the localized label text, then
      // reuses the current taluka and level. Any exception while doing so is printed and the
      // selection is otherwise ignored.
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (isConnected()) {
          try {
            Log.e("dsjckhskvdf"," Check Val 33333  "+valCheckHit);
            if (spnSelectRole.getSelectedItem().equals(getString(R.string.SelectRoleAll))) {
              strSelectedRole = "all";
              strSelectedRolePos=position;
              if (!spnSelectTaluka.getSelectedItem().equals("All")) {
                strSelectedTalukaId=objMTaluka.getTaluka_id().toString();
                if (!strLevel.equals("")) {
                  getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(),strSelectedRole,strLevel);
                }
              }else{
                Log.e("dsjckhskvdf"," Check Val 44444 "+valCheckHit);
                // With taluka "All" and role "all", a request goes out only after another role or
                // a level has been selected (valCheckHit 2). Selecting taluka "All" before any level
                // sets it to 0, which suppresses this branch.
                if(valCheckHit==2){
                  strSelectedTalukaId=("all");
                  if (!strLevel.equals("")) {
                    getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
                  }
                }
              }
            } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
              strSelectedRole = "master_trainer";
              valCheckHit=2;
              strSelectedRolePos=position;
              if (!spnSelectTaluka.getSelectedItem().equals("All")) {
                strSelectedTalukaId=objMTaluka.getTaluka_id().toString();
                if (!strLevel.equals("")) {
                  getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(),strSelectedRole,strLevel);
                }
              }else{
                strSelectedTalukaId=("all");
                if (!strLevel.equals("")) {
                  getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
                }
              }
            } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee))) {
              strSelectedRole = "trainee";
              valCheckHit=2;
              strSelectedRolePos=position;
              if (!spnSelectTaluka.getSelectedItem().equals("All")) {
                strSelectedTalukaId=objMTaluka.getTaluka_id().toString();
                if (!strLevel.equals("")) {
                  getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(),strSelectedRole,strLevel);
                }
              }else{
                strSelectedTalukaId=("all");
                if (!strLevel.equals("")) {
                  getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });


    // Level labels l1, l2 and l3 map to the API levels "1", "2" and "3".
    allLevel.add(getString(R.string.l1));
    allLevel.add(getString(R.string.l2));
    allLevel.add(getString(R.string.l3));

    ArrayAdapter adapter2= new ArrayAdapter(CoordinatorReport.this, android.R.layout.simple_spinner_dropdown_item, allLevel);
    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spnSelectLevel.setAdapter(adapter2);
    spnSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Unlike the other two listeners, a level choice always sends a request because it has just
      // set strLevel. It also sets valCheckHit to 2, which re-enables the taluka "All" plus role
      // "all" path.
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (isConnected()) {
          try {
            if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l1))) {
              strLevel = "1";
              valCheckHit=2;
              strSelectedRolePos=position;
              // The taluka id is read again from objMTaluka and stored in strSelectedTalukaId,
              // which refreshAdapter later passes to the adapter.
              if (!spnSelectTaluka.getSelectedItem().equals("All")) {
                strSelectedTalukaId=objMTaluka.getTaluka_id().toString();
                getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(),strSelectedRole,strLevel);
              }else{
                strSelectedTalukaId=("all");
                getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
              }
            } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l2))) {
              strLevel = "2";
              valCheckHit=2;
              strSelectedRolePos=position;
              if (!spnSelectTaluka.getSelectedItem().equals("All")) {
                strSelectedTalukaId=objMTaluka.getTaluka_id().toString();
                getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(),strSelectedRole,strLevel);
              }else{
                strSelectedTalukaId=("all");
                getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
              }
            } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l3))) {
              strLevel = "3";
              valCheckHit=2;
              strSelectedRolePos=position;
              if (!spnSelectTaluka.getSelectedItem().equals("All")) {
                strSelectedTalukaId=objMTaluka.getTaluka_id().toString();
                getAllDistrictNotStartedCount(objMTaluka.getTaluka_id().toString(),strSelectedRole,strLevel);
              }else{
                strSelectedTalukaId=("all");
                getAllDistrictNotStartedCount("all",strSelectedRole,strLevel);
              }
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    // The role value sent with the next request is taken from what the role spinner is showing.
    int rolePos = spnSelectRole.getSelectedItemPosition();
    strSelectedRole = rolePos == 1 ? "master_trainer" : rolePos == 2 ? "trainee" : "all";
  }

  @Override
  protected void onDestroy() {
    // Cancels the static countdown so its ticks stop writing to this activity's tvTimer once it is
    // destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  //############################ Get Taluka Data From API ############################################

  private  List<Object> getTaluka(int districtId) {

    // Sends the district's taluka request as an asynchronous call and returns talList immediately,
    // holding only "All"; callers must treat the list as filled in later.
    String tokenNo = session.getUserDetails();
    talList=new ArrayList<>();
    talList.add("All");
    try {
      // The dialog is cancelable, so the user may dismiss it early; both callbacks dismiss it only
      // if it is still showing.
      final ProgressDialog Dialog = new ProgressDialog(this);
      Dialog.setMessage("Please Wait...");
      Dialog.setIndeterminate(true);
      Dialog.setCancelable(true);
      Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
      Dialog.show();
      RegistrationAPI api = RetroFitClient.getClient().create(RegistrationAPI.class);
      Call<MTaluka> call = api.getTalukaList(tokenNo, "APP", districtId);
      call.enqueue(new Callback<MTaluka>() {
        @Override
        public void onResponse(Call<MTaluka> call, Response<MTaluka> response) {
          if(Dialog.isShowing()){
            Dialog.dismiss();
          }
          // A missing body gives a null list, which leaves the spinner with only "All" and shows
          // no message.
          List<MTaluka> resultList = response.body() != null ? response.body().getResults() : null;
          if (resultList != null) {
            try {
              for (int j = 0; j < resultList.size(); j++) {
                // Each server entry is copied into a new MTaluka carrying only the id and name.
                MTaluka ttObj = new MTaluka();
                ttObj.setTaluka_id(resultList.get(j).getTaluka_id());
                ttObj.setTaluka_name(resultList.get(j).getTaluka_name());
                talList.add(ttObj);
                // The full response list is stored as JSON under TALLISTREPORT in the
                // TALUKALISTREPORT preferences. The same value is written once per entry, so the
                // stored result is the whole list.
                SharedPreferences planPref = getApplicationContext().getSharedPreferences("TALUKALISTREPORT", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = planPref.edit();
                Gson gson = new Gson();
                edit.putString("TALLISTREPORT", gson.toJson(resultList)).apply();
              }
              ((ArrayAdapter) spnSelectTaluka.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
              AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
            }
          }
        }

        @Override
        public void onFailure(Call<MTaluka> call, Throwable t) {
          if(Dialog.isShowing()){
            Dialog.dismiss();
          }
          // On a network failure the spinner keeps only "All" and a short error toast is shown.
          Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
      });
    } catch (Exception e) {
      AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
    }
    return talList;
  }
  //##################################################################################################


  public void getAllDistrictNotStartedCount(String talukaId,String et_role,String level) {
    // Builds the request body: the taluka id or "all" goes into the taluka_name field, together
    // with the level and role strings. The body is wrapped in MResult and posted with the session
    // token and source "APP" through the level-two client.
    try {
      MBody body = new MBody();
      body.setTaluka_name(talukaId);
      body.setLevel(level);
      body.setRole(et_role);
      MResult result = new MResult();
      result.setBody(body);
      String token = session.getUserDetails();
      Log.e("dvsiuninjclmoiuvsiv","****0000****0000");
      // Each call creates its own progress bar and dismisses it on response or failure. When
      // requests overlap, whichever successful response arrives last fills the list.
      final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
      loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
      AdminReport adminReport = RetroFitClient.getClientLevel2().create(AdminReport.class);
      Call<Examplee> call = adminReport.getCoordinatorReport(token, "APP", result);
      call.enqueue(new Callback<Examplee>() {
        @Override
        public void onResponse(Call<Examplee> call, Response<Examplee> response) {
          loadingProgressBar.dismissProgressBar();
          if (response.isSuccessful()) {
            try {
              // Only a body with status true and message "ok" is rendered; any other successful
              // body leaves the current list unchanged.
              if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                MReportData mReportData = new MReportData();
                mReportData = response.body().getData();
                //for set TimerCount Api
                String cachetimer = mReportData.getCachetime();
                String arrayTimer[]=cachetimer.split(Pattern.quote(":"));
                int hrs = Integer.parseInt(arrayTimer[0]);
                int minutes = Integer.parseInt(arrayTimer[1]);
                int second = Integer.parseInt(arrayTimer[2]);
                // The countdown starts only on the first response since the previous countdown
                // finished; while one runs, new responses update the list but not the timer.
                if(timeflag){
                  startTimer(hrs,minutes,second);
                }
                // The result is copied into a new list before display, so the adapter does not
                // hold the list object from the response model.
                ArrayList<Result> allDistrictNotStartedCountTemp = new ArrayList<>();
                allDistrictNotStartedCountTemp = (ArrayList<Result>) mReportData.getResult();
                allDistrictNotStartedCount = new ArrayList<>();
                allDistrictNotStartedCount.addAll(allDistrictNotStartedCountTemp);
                refreshAdapter(allDistrictNotStartedCount);
              }
            } catch (Exception e) {
              e.printStackTrace();
              AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
            }

          } else {
            if (response != null) {
              if (!response.isSuccessful()) {
                if (response.errorBody() != null) {
                  // Non-2xx responses are parsed as Examplee using the main client's converter,
                  // not the level-two client that sent the request.
                  Converter<ResponseBody, Examplee> converter = RetroFitClient.getClient().responseBodyConverter(
                          Examplee.class, new Annotation[0]);
                  Examplee errorResponse = null;
                  try {
                    errorResponse = converter.convert(response.errorBody());
                    // Token errors send the user to re-login, and access denied or district not
                    // found show a dialog. Source and activity-key errors are only logged, and any
                    // other message is ignored.
                    if (errorResponse.getMessage().equals("token not found")) {
                      AlertDialogManager.sessionExpireRelogin(CoordinatorReport.this, getString(R.string.msgTokenNotFound));
                    } else if (errorResponse.getMessage().equals("source required")) {
                      Log.e("NEGATIVE_RESPONSE", "Source Required");
                    } else if (errorResponse.getMessage().equals("access denied")) {
                      AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                    } else if (errorResponse.getMessage().equals("unknown source")) {
                      Log.e("NEGATIVE_RESPONSE", "Unknown Source");
                    } else if (errorResponse.getMessage().equals("token not matches")) {
                      AlertDialogManager.sessionExpireRelogin(CoordinatorReport.this, getString(R.string.msgTokenNotMatch));
                    } else if (errorResponse.getMessage().equals("activity key required")) {
                      Log.e("NEGATIVE_RESPONSE", "activity key required");
                    } else if (errorResponse.getMessage().equals("Wrong activity")) {
                      Log.e("NEGATIVE_RESPONSE", "wrong activity");
                    } else if (errorResponse.getMessage().equals("district not found")) {
                      AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                  } catch (IOException e) {
                    AlertDialogManager.showDialog(CoordinatorReport.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                  }
                }
              }
            }
          }
        }

        @Override
        public void onFailure(Call<Examplee> call, Throwable t) {
          // A transport failure shows a toast and dismisses the progress bar without touching the
          // current list.
          Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
          loadingProgressBar.dismissProgressBar();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initToolbar() {
    // Chooses the toolbar logo from CURRENTLEVELL: "1", "2" and "3" each set a different logo, and
    // any other value leaves none.
    SharedPreferences regPref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
    strCurrentLevel = regPref.getString("CURRENTLEVELL", "");
    Log.e("strCurrentLevel==>", strCurrentLevel);
    toolbar = findViewById(R.id.toolbar);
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
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Home-as-up shows the navigation button whose android.R.id.home click onOptionsItemSelected
    // handles.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void initViews() {
    rvMain = findViewById(R.id.rvMain);
    spnSelectTaluka = findViewById(R.id.spnSelectTaluka);
    spnSelectRole = findViewById(R.id.spnSelectRole);
    spnSelectLevel = findViewById(R.id.spnSelectLevel);
    tvDistrictName= findViewById(R.id.tvDistrictName);
    // The header reads the district name from the same REGISTRATION preferences that supply
    // DIST_ID in onCreate.
    SharedPreferences regPref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
    String strCurrentDist = regPref.getString("DIST_NAME", "");
    tvDistrictName.setText(getText(R.string.msgTraineeReport)+" "+(String) getText(R.string.districtt)+": "+strCurrentDist);

    tvNotice= findViewById(R.id.tvNotice);
    tvNotice.setText(getText(R.string.MsgTimer));
    ivTimer= findViewById(R.id.ivTimer);
    tvTimer= findViewById(R.id.tvTimer);

    rvMain.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
    rvMain.setLayoutManager(layoutManager);
    rvMain.setItemAnimator(new DefaultItemAnimator());
  }

  @Override
  public void initOther() {
    // getTaluka and getAllDistrictNotStartedCount both read the token from this session through
    // getUserDetails.
    session = new SessionManager(this);


  }

  @Override
  public void init() {
    initToolbar();
    initViews();
    initOther();
  }

  @Override
  public boolean checkValidation() {
    return false;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_report_sort, menu);
    // Hides the batch details item, which is the menu entry that opens sortBatchDialog.
    menu.findItem(R.id.menu_batch_details).setVisible(false);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Home opens the dashboard class loaded by name and finishes this screen; if the class is not
    // found, the error is printed and the screen stays. The locale is then set to "mr" in either
    // case, replacing the "en" set in onCreate and startTimer.
    if (id == android.R.id.home) {
      try {
        Intent intent2 = new Intent(this, Class.forName("com.prirolix.leveldashboard.LevelDashboardActivity"));
        startActivity(intent2);
        finish();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }

      LocaleHelper.setLocale(getApplicationContext(), "mr");
      return true;
    }
    if (id == R.id.menu_batch_details) {
      sortBatchDialog(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Because super is not called, the system back action does nothing here; the toolbar home item
   * is the way out of this screen.
   */
  @Override
  public void onBackPressed() {


  }

  //######################## Refresh Adapter  ##############################

  private void refreshAdapter(List<Result> batchPrgDataTemp1) {
    // Builds a new adapter on each refresh and passes it the role label shown in the spinner, the
    // taluka id and the level, so rows can use the current filters. The view cache size equals the
    // row count, so every row stays cached.
    rvMain.setHasFixedSize(true);
    rvMain.setItemViewCacheSize(batchPrgDataTemp1.size());
    Log.e("sdhbchjyvuydhfiuv"," ****11111**** "+strSelectedTalukaId);
    allDistrictNotStartedCountAdapter = new CoordinatorReportAdapter(batchPrgDataTemp1, this,spnSelectRole.getSelectedItem().toString(),strSelectedTalukaId,strLevel);
    rvMain.setAdapter(allDistrictNotStartedCountAdapter);
    allDistrictNotStartedCountAdapter.notifyDataSetChanged();
  }
  //########################################################################

  //################## sortBatchDialog ###################################


  public void sortBatchDialog(Context context) {
    // Shows a non-cancelable sort dialog that starts with descending selected and no batch option
    // chosen; only ibClose closes it.
    View view = View.inflate(context, R.layout.sort_all_district_not_started_count, null);
    RadioGroup rgSort = view.findViewById(R.id.rgSort);
    rgSort.clearCheck();
    RadioButton rdoAscending = view.findViewById(R.id.rdoAscending);
    RadioButton rdoDescending = view.findViewById(R.id.rdoDescending);
    RadioGroup rgBatch = view.findViewById(R.id.rgBatch);
    rgBatch.clearCheck();
    // setChecked runs before the listener below is attached, so this initial choice does not
    // trigger the clearing.
    rdoDescending.setChecked(true);
    ImageButton ibClose = view.findViewById(R.id.ibClose);
    AlertDialog alert = new AlertDialog.Builder(context).create();
    alert.setView(view);
    alert.setCancelable(false);
    // Checking a sort option clears the batch group. The clearing is one-way: choosing a batch
    // option does not clear the sort group.
    rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup rgSort, int checkedId) {
        Log.e("Event", "Occured");
        RadioButton rb = rgSort.findViewById(checkedId);
        if (rb != null) {
          Log.e("Event", "Occured 11111");
          rgBatch.clearCheck();
        }
      }
    });

    ibClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alert.dismiss();
      }
    });
    alert.show();
  }



  /**
   * Converts the cache time to milliseconds and counts down in one-second ticks. For 1 h 30 min 15
   * s the total is 3,600,000 + 1,800,000 + 15,000 = 5,415,000 ms.
   */
  private void startTimer( int hours,int minutes,int seconds) {
    // Set first, so report responses that arrive while this timer runs skip startTimer.
    timeflag=false;
    LocaleHelper.setLocale(getApplicationContext(),"en");
    int myseconds = (seconds * 1000) ;
    int myminutes = (minutes * 1000) * 60;
    int myhours = ((hours * 1000) * 60) * 60;

    countDownTimer = new CountDownTimer(myseconds+myminutes+myhours, 1000) {

      // Splits the remaining milliseconds into fields. At 5,414,000 ms: 5414 s mod 60 gives 14, 90
      // min mod 60 gives 30, and 1 h, shown as "01:30:14"; hours wrap modulo 24.
      public void onTick(long millisUntilFinished) {
        CoordinatorReport.this.seconds = (int) (millisUntilFinished / 1000) % 60;
        CoordinatorReport.this.minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
        CoordinatorReport.this.hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

        String strTimer=String.format("%02d:%02d:%02d",
                CoordinatorReport.this.hours,CoordinatorReport.this.minutes,CoordinatorReport.this. seconds);
        tvTimer.setText(strTimer);

      }

      // Re-arms timeflag so the next report response starts a new countdown, and shows zero on the
      // timer.
      public void onFinish() {
        timeflag=true;
        Log.e("In onFinish", "onFinish...");
        tvTimer.setText("00:00:00");
      }
    }.start();
  }

}
