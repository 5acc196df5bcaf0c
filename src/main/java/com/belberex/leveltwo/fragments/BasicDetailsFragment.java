/*
 * Runs one step of a registration flow, where the user picks a district, then a taluka/block, then
 * a school, and the choice is saved to shared preferences. onCreateView inflates the layout, wires
 * the views and session, and starts the district request. Its listeners form a chain: a district
 * loads talukas, a taluka loads school names and index numbers into two auto-complete fields, and
 * picking a suggestion fills the companion field etSchoolIndexName. Each loader returns its list
 * at once, and the Retrofit callback appends results to that same list later, behind a progress
 * dialog. The validate button runs checkValidation and, when it passes, writes district, taluka,
 * school and designation under "REGISTRATION" before AllDialogs shows its basic-detail dialog.
 */
package com.belberex.leveltwo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.AbstractStep;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.MaterialSpinner;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.FragmentInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MDistrict;
import com.belberex.leveltwo.registration.MScholIndex;
import com.belberex.leveltwo.registration.MScholName;
import com.belberex.leveltwo.registration.MTaluka;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Provides name() for AbstractStep and the FragmentInitializer hooks, and keeps the current
 * selections in fields that the listeners set in onCreateView read.
 */
public class BasicDetailsFragment extends AbstractStep implements FragmentInitializer {

    private AutoCompleteTextView atvSchoolName, atvSchoolIndexNo;
    /**
     * Static, so every instance shares the same pair; initViews assigns them on each view creation
     * and onDestroyView sets them back to null.
     */
    public static MaterialSpinner spDistrict, spTaluka;
    private TextView tvTalukaWiseMt;
    private Button btnValidate;
    private MaterialEditText etSchoolIndexName;
    private SessionManager session;
    /**
     * Each loader assigns a fresh list here before its request; the ArrayAdapter built from the
     * returned list holds that same object, so items the callback appends go into the list the
     * adapter was given.
     */
    private List<Object> distList, talList, schoolIndexName, schoolIndex;
    /**
     * Current district and taluka; the taluka request and the validate handler read their ids and
     * names.
     */
    private MDistrict objDist;
    private MTaluka objMTaluka;
    /**
     * Last school suggestion picked in each auto-complete field.
     */
    private MScholName objMScholName;
    private MScholIndex objMScholIndex;
    private LinearLayout llRegistration1;
    private RadioGroup rgDesignation;
    private RadioButton rdoDesignation;
    private RadioButton rbSchooIndex, rbSchoolName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        final View rootview = lf.inflate(R.layout.fragment_basic_details, container, false);
        // init must run before getAllDistrict, because initOther creates the session whose token
        // the district request sends.
        init(rootview);
        List<Object> districtList;
        // At this point the list holds only the placeholder prompt; districts are appended when
        // the response arrives.
        districtList = getAllDistrict();
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_spinner_item, districtList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDistrict.setAdapter(adapter);

        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Without a connection only an alert is shown, and the taluka spinner and school
                // fields keep their state.
                if (isConnected(getContext())) {
                    // The placeholder added first by getAllDistrict is matched by its text, so
                    // selecting it loads nothing; every other item is cast to MDistrict.
                    if (!parent.getItemAtPosition(position).toString().equals("जिल्हा निवडा")) {
                        // If the cast throws, the exception is ignored and objDist keeps whatever
                        // value it had before, which the taluka request below then uses.
                        try {
                            objDist = (MDistrict) parent.getItemAtPosition(position);
                            // Resets the school mode and empties the school fields, so no school
                            // found under the previous district stays filled in.
                            clearDependents();
                        } catch (Exception e) {

                        }
                        List<Object> talukaList;
                        // A new adapter replaces the taluka spinner's adapter on every district
                        // choice, so any earlier taluka selection is dropped.
                        talukaList = getTaluka(objDist.getDistrictid());
                        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_spinner_item, talukaList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spTaluka.setAdapter(adapter);
                    }
                } else
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same connectivity gate as the district spinner: offline, only the alert appears.
                if (isConnected(getContext())) {
                    // The taluka placeholder from getTaluka is matched by text; choosing it
                    // disables both school fields in the else branch.
                    if (!parent.getItemAtPosition(position).toString().equals("तालुका/ब्लॉक निवडा")) {
                        try {

                            // The school fields are enabled before the cast, so they stay enabled
                            // even if the cast fails and the error alert is shown.
                            atvSchoolIndexNo.setEnabled(true);
                            atvSchoolName.setEnabled(true);
                            objMTaluka = (MTaluka) parent.getItemAtPosition(position);
                            clearDependents();
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                        // USER_TYPE is read from the "REGISTRATION" preferences with an empty
                        // default; the label is visible only when the value is exactly "Trainee".
                        SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");
                        String strUserType = SharedPrefSingleton.getSharedPreferencesValue("USER_TYPE", "");
                        if (strUserType.equals("Trainee")) {
                            tvTalukaWiseMt.setVisibility(View.VISIBLE);
                        } else {
                            tvTalukaWiseMt.setVisibility(View.GONE);
                        }

                        //school name auto complete
                        List<Object> lstSchoolName;
                        // Both school requests start on every real taluka choice, each showing its
                        // own progress dialog, and both use the taluka id as a string.
                        lstSchoolName = getSchoolNameLst(objMTaluka.getTaluka_id());
                        ArrayAdapter<Object> autoAdapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, lstSchoolName);
                        atvSchoolName.setAdapter(autoAdapter);
                        // A threshold of 1 makes suggestions appear after the first typed
                        // character.
                        atvSchoolName.setThreshold(1);
                        atvSchoolName.setAdapter(autoAdapter);

                        //school index auto complete
                        List<Object> lstSchoolIndex;
                        lstSchoolIndex = getSchoolIndexLst(objMTaluka.getTaluka_id());
                        ArrayAdapter<Object> autoAdapterIndex = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, lstSchoolIndex);
                        atvSchoolIndexNo.setAdapter(autoAdapterIndex);
                        atvSchoolIndexNo.setThreshold(1);
                        atvSchoolIndexNo.setAdapter(autoAdapterIndex);
                    } else {
                        atvSchoolIndexNo.setEnabled(false);
                        atvSchoolName.setEnabled(false);
                    }
                } else
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // isChecked is not read, so the same steps run both when this button becomes checked and
        // when it becomes unchecked: hide the index field, show the name field, label the
        // companion for an index number and clear it.
        rbSchooIndex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                atvSchoolIndexNo.setVisibility(View.GONE);
                atvSchoolName.setVisibility(View.VISIBLE);
                atvSchoolName.setText("");
                etSchoolIndexName.setHint(getString(R.string.school_index_no));
                etSchoolIndexName.setText("");
            }
        });
        // Mirror of the listener above, also run on both check and uncheck: hide the name field,
        // show the index field, label the companion for a school name and clear the texts.
        rbSchoolName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                atvSchoolName.setVisibility(View.GONE);
                atvSchoolIndexNo.setVisibility(View.VISIBLE);
                etSchoolIndexName.setHint(getString(R.string.school_name));
                atvSchoolIndexNo.setText("");
                etSchoolIndexName.setText("");
            }
        });

        //school name Autoselect
        atvSchoolName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a school-name suggestion puts that school's index, converted with
                // String.valueOf, into the companion field; a failed cast is ignored and leaves
                // the companion empty.
                if (isConnected(getContext())) {
                    try {
                        objMScholName = (MScholName) parent.getItemAtPosition(position);
                        etSchoolIndexName.setText(String.valueOf(objMScholName.getIndex()));
                    } catch (Exception e) {

                    }
                } else
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }
        });

        //school index Autoselect
        atvSchoolIndexNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an index suggestion puts the matching school name into the companion
                // field; a failed cast shows the generic exception alert.
                if (isConnected(getContext())) {
                    try {
                        objMScholIndex = (MScholIndex) parent.getItemAtPosition(position);
                        etSchoolIndexName.setText(objMScholIndex.getSchool_name());

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                } else
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }
        });

        // Any edit to the search text clears the companion, so the companion only holds a value
        // that came from a suggestion picked after the last edit.
        atvSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // When a suggestion is picked, AutoCompleteTextView replaces the text before calling
            // the item-click listener, so this clear runs first and the click handler then refills
            // the companion.
            @Override
            public void afterTextChanged(Editable s) {
                etSchoolIndexName.setText("");
            }
        });

        // Same rule for the index field: typing invalidates the name that was filled in from an
        // earlier pick.
        atvSchoolIndexNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etSchoolIndexName.setText("");
            }
        });

        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step position is written to "STEPPER_TAB" before validation, so it is stored
                // even when validation fails; a missing "position" argument defaults to 0.
                SharedPrefSingleton.initSharedPreferences(getActivity(), "STEPPER_TAB");
                SharedPrefSingleton.setSharedPreferencesValue("TAB", getArguments().getInt("position", 0));

                if (checkValidation()) {
                    // Called again with "REGISTRATION" before the writes below, because the
                    // previous call named "STEPPER_TAB".
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");
                    SharedPrefSingleton.setSharedPreferencesValue("District_Id", objDist.getDistrictid());
                    SharedPrefSingleton.setSharedPreferencesValue("Taluka_Id", objMTaluka.getTaluka_id());
                    SharedPrefSingleton.setSharedPreferencesValue("District", objDist.getName());
                    SharedPrefSingleton.setSharedPreferencesValue("Taluka", objMTaluka.getTaluka_name());
                    // In index mode the typed index comes from atvSchoolIndexNo and the name from
                    // the companion; in name mode the roles swap, matching what each item-click
                    // listener puts into the companion.
                    if (rbSchooIndex.isChecked()) {
                        SharedPrefSingleton.setSharedPreferencesValue("SchlNm", etSchoolIndexName.getText().toString());
                        SharedPrefSingleton.setSharedPreferencesValue("SchlIndxNo", atvSchoolIndexNo.getText().toString());
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("SchlNm", atvSchoolName.getText().toString());
                        SharedPrefSingleton.setSharedPreferencesValue("SchlIndxNo", etSchoolIndexName.getText().toString());
                    }

                    // The checked designation button is looked up in the root view captured by
                    // this listener, and its label is stored as "Designation".
                    int selectedId = rgDesignation.getCheckedRadioButtonId();
                    rdoDesignation = (RadioButton) rootview.findViewById(selectedId);

                    SharedPrefSingleton.setSharedPreferencesValue("Designation", rdoDesignation.getText().toString());
                    AllDialogs allDialogs = new AllDialogs(getActivity());
                    // The dialog receives the validate button and the llRegistration1 layout, both
                    // taken from this fragment's view.
                    allDialogs.displayBasicDetailDialog(btnValidate,llRegistration1);
                }
            }
        });

        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Clearing the static spinners keeps them from holding views of a layout that has been
        // destroyed.
        super.onDestroyView();
        spDistrict = null;
        spTaluka = null;
    }

    @Override
    public String name() {
        // Built from the "position" argument, for example position 2 gives "Tab 2"; a missing key
        // gives "Tab 0".
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Returns at once with the taluka placeholder as the only item; talukas from the response are
     * appended to that same list object later on the callback thread.
     */
    private List<Object> getTaluka(int districtid) {

        // The session token is read before the try block, so a failure here is not turned into the
        // exception alert.
        String token = session.getUserDetails();
        talList = new ArrayList<Object>();
        talList.add("तालुका/ब्लॉक निवडा");

        try {
            // The dialog is cancelable, so the user can dismiss it early; each callback checks
            // isShowing before dismissing it.
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // The request sends the session token, the fixed client tag "APP" and the district id.
            Call<MTaluka> loginReq = RetroFitClient.getClient().create(RegistrationAPI.class).getTalukaList(token, "APP", districtid);
            loginReq.enqueue(new Callback<MTaluka>() {
                @Override
                public void onResponse(Call<MTaluka> call, Response<MTaluka> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    // If the fragment is no longer added, the callback stops here, before
                    // getString or getActivity need a host.
                    if (!isAdded()) {
                        return;
                    }

                    // A null body or null results appends nothing, so the list keeps only the
                    // placeholder and no message is shown.
                    List<MTaluka> mResult = response.body() != null ? response.body().getResults() : null;
                    //If response data is not null then add values from list to spinner arrayadapter
                    if (mResult != null) {
                        MTaluka obj;
                        try {
                            // Only id and name are copied into new MTaluka objects; an exception
                            // partway through keeps the items already appended and shows the
                            // exception alert.
                            for (int i = 0; i < mResult.size(); i++) {
                                obj = new MTaluka();
                                obj.setTaluka_id(mResult.get(i).getTaluka_id());
                                obj.setTaluka_name(mResult.get(i).getTaluka_name());
                                talList.add(obj);
                            }
                        } catch (Exception ex) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MTaluka> call, Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return talList;
    }

    /**
     * Same pattern as getTaluka, with the district placeholder first; this one also reports
     * session errors read from the response body.
     */
    private List<Object> getAllDistrict() {
        distList = new ArrayList<Object>();
        distList.add("जिल्हा निवडा");
        try {
            String token = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            Call<MDistrict> loginReq = RetroFitClient.getClient().create(RegistrationAPI.class).getAllDistrict(token, "APP");
            loginReq.enqueue(new Callback<MDistrict>() {
                @Override
                public void onResponse(Call<MDistrict> call, Response<MDistrict> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // When results are present, each district is copied with only its id and name.
                    List<MDistrict> mResult = response.body() != null ? response.body().getResults() : null;
                    //If response data is not null then add values from list to spinner arrayadapter
                    try {
                        if (mResult != null) {
                            MDistrict obj;
                            for (int i = 0; i < mResult.size(); i++) {
                                obj = new MDistrict();
                                obj.setDistrictid(mResult.get(i).getDistrictid());
                                obj.setName(mResult.get(i).getName());
                                distList.add(obj);
                            }
                        } else if (response.body().getResponse().equals("token not matches")) {
                            // Two distinct server messages lead to the same re-login alert; any
                            // other text gives the "something went wrong" alert.
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                        } else if (response.body().getResponse().equals("session not matches please re-login")) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                        } else {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }

                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MDistrict> call, Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // A transport failure shows a short error toast, and the list keeps only the
                    // placeholder.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return distList;
    }

    /**
     * Unlike the spinner loaders, this list has no placeholder, and the request sends only the
     * taluka id with no session token.
     */
    private List<Object> getSchoolNameLst(String id) {
        schoolIndexName = new ArrayList<Object>();
        try {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            Call<MScholName> loginReq = RetroFitClient.getClient().create(RegistrationAPI.class).getSchlNameList(id);
            loginReq.enqueue(new Callback<MScholName>() {
                @Override
                public void onResponse(Call<MScholName> call, Response<MScholName> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    List<MScholName> mResult = response.body() != null ? response.body().getResults() : null;
                    //If response data is not null then add values from list to autocomplete arrayadapter
                    if (mResult != null) {
                        MScholName obj;
                        try {
                            // Each school is copied with its name and index; the item-click
                            // listener on atvSchoolName later reads the index back from these
                            // objects.
                            for (int i = 0; i < mResult.size(); i++) {
                                obj = new MScholName();
                                obj.setSchool_name(mResult.get(i).getSchool_name());
                                obj.setIndex(mResult.get(i).getIndex());
                                schoolIndexName.add(obj);
                            }
                        } catch (Exception ex) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MScholName> call, Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return schoolIndexName;
    }

    /**
     * Loads the same name/index pairs as getSchoolNameLst but through the index endpoint, for the
     * index auto-complete field.
     */
    private List<Object> getSchoolIndexLst(String id) {
        schoolIndex = new ArrayList<Object>();
        try {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            Call<MScholIndex> loginReq = RetroFitClient.getClient().create(RegistrationAPI.class).getSchlIndexList(id);
            loginReq.enqueue(new Callback<MScholIndex>() {
                @Override
                public void onResponse(Call<MScholIndex> call, Response<MScholIndex> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // Null results here give a "data not found" toast, while getSchoolNameLst
                    // stays silent in the same case.
                    List<MScholIndex> mResult = response.body() != null ? response.body().getResults() : null;
                    try {
                        //If response data is not null then add values from list to autocomplete arrayadapter
                        if (mResult != null) {
                            MScholIndex obj;
                            for (int i = 0; i < mResult.size(); i++) {
                                obj = new MScholIndex();
                                obj.setSchool_name(mResult.get(i).getSchool_name());
                                obj.setIndex(mResult.get(i).getIndex());
                                schoolIndex.add(obj);
                            }
                        } else {
                            Toasty.error(getActivity(), getString(R.string.msg_DataNotFound), Toast.LENGTH_SHORT, true).show();
                        }
                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MScholIndex> call, Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return schoolIndex;
    }

    /**
     * Checks fields in order and stops at the first failure: district, taluka, then the
     * auto-complete field and companion of whichever school mode is checked. For example, with a
     * district chosen but the taluka spinner rejected by hasSpinner, it returns false and focuses
     * spTaluka. With neither radio button checked, only the two spinners are checked.
     */
    private boolean checkValidation() {
        boolean ret = true;
        View focusView = null;
        if (!Validation.hasSpinner(spDistrict, getString(R.string.sel_dist))) {
            ret = false;
            focusView = spDistrict;
        } else if (!Validation.hasSpinner(spTaluka, getString(R.string.sel_tal))) {
            ret = false;
            focusView = spTaluka;
        } else if (rbSchoolName.isChecked()) {
            if (!Validation.hasAutoCompleteText(atvSchoolName, getString(R.string.msg_SearchSchoolName))) {
                ret = false;
                focusView = atvSchoolName;
            } else if (!Validation.hasText(etSchoolIndexName, getString(R.string.msg_SelectSchoolNameForIndex))) {
                ret = false;
                focusView = etSchoolIndexName;
            }
        } else if (rbSchooIndex.isChecked()) {
            if (!Validation.hasAutoCompleteText(atvSchoolIndexNo, getString(R.string.search_school_index_no))) {
                ret = false;
                focusView = atvSchoolIndexNo;
            } else if (!Validation.hasText(etSchoolIndexName, getString(R.string.msg_SelectSchoolNameForIndex))) {
                ret = false;
                focusView = etSchoolIndexName;
            }
        }
        // Only the first failing field gets focus, because each branch is an else-if.
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;

    }

    /**
     * Binds the views from the inflated layout; it must run before any listener in onCreateView is
     * attached, since those calls use these fields.
     */
    private void initViews(View view) {
        spDistrict = view.findViewById(R.id.spDistrict);
        spTaluka = view.findViewById(R.id.spTaluka);
        atvSchoolName = view.findViewById(R.id.atvSchoolName);
        atvSchoolIndexNo = view.findViewById(R.id.atvSchoolIndexNo);
        tvTalukaWiseMt = view.findViewById(R.id.tvTalukaWiseMt);
        rbSchooIndex = view.findViewById(R.id.rbSchooIndex);
        rbSchoolName = view.findViewById(R.id.rbSchoolName);
        etSchoolIndexName = view.findViewById(R.id.etSchoolIndexName);
        LinearLayout llRegistration = view.findViewById(R.id.llRegistration);
        btnValidate = view.findViewById(R.id.btnValidate);
        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        llRegistration1 = view.findViewById(R.id.llRegistration1);
        rgDesignation = view.findViewById(R.id.rgDesignation);
        // Reads the designation that is checked when the view is created; the validate handler
        // looks it up again at click time.
        rdoDesignation = view.findViewById(rgDesignation.getCheckedRadioButtonId());
    }

    /**
     * Hides the soft keyboard when the window first shows, and creates the session whose token the
     * taluka and district loaders read.
     */
    public void initOther() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(getActivity());
    }

    private void init(View view) {
        initViews(view);
        initOther();
        // Applies the "mr" locale after the views and session are set up.
        LocaleHelper.setLocale(getActivity(), "mr");
    }

    /**
     * Checking rbSchooIndex fires its listener when the state changes, which also resets field
     * visibility; the text clears then trigger the watchers, which clear the companion again.
     */
    private void clearDependents() {
        rbSchooIndex.setChecked(true);
        atvSchoolIndexNo.setText("");
        atvSchoolName.setText("");
        etSchoolIndexName.setText("");
    }

}
