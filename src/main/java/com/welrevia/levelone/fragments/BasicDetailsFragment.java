/*
 * Collects the first registration step (district, taluka, school and designation) and stores the
 * choices in shared preferences. District, taluka and school lists come from the registration API
 * through asynchronous Retrofit calls. Each fetch method returns its list at once, holding only a
 * placeholder or nothing, and its callback later appends results to the list in the matching
 * field. Choosing a district fetches its talukas, and choosing a taluka fetches the school name
 * and index lists for the two autocomplete fields. The validate button checks inputs in a fixed
 * order, saves the chosen values and hands off to AllDialogs.
 */
package com.welrevia.levelone.fragments;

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

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.AbstractStep;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.widget.MaterialSpinner;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.FragmentInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MDistrict;
import com.welrevia.levelone.model.registration.MScholIndex;
import com.welrevia.levelone.model.registration.MScholName;
import com.welrevia.levelone.model.registration.MTaluka;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A stepper step, so name() is required by AbstractStep; the step position comes from the
 * "position" argument, which must be set before name() or the validate click run.
 */
public class BasicDetailsFragment extends AbstractStep implements FragmentInitializer {
    /**
     * Static and public, so these spinners outlive a single view; onDestroyView sets them back to
     * null so a destroyed view is not kept alive through the class.
     */
    public static MaterialSpinner spDistrict, spTaluka;
    private AutoCompleteTextView atvSchoolName, atvSchoolIndexNo;
    private MaterialEditText etSchoolIndexName;
    private RadioButton rbSchooIndex, rbSchoolName, rdoDesignation;
    private RadioGroup rgDesignation;
    private Button btnValidate;
    private LinearLayout llRegistration1;
    private TextView tvTalukaWiseMt;
    private SessionManager session;
    /**
     * Current selections, shared between the listeners that set them and the validate click that
     * reads them; each stays null until its first successful pick.
     */
    private MDistrict objDist;
    private MScholName objMScholName;
    private MScholIndex objMScholIndex;
    private MTaluka objMTaluka;
    /**
     * Backing lists of the adapters; each fetch method replaces its field with a new list and its
     * callback appends to that field.
     */
    private List<Object> schoolIndexName, schoolIndex, distList, talList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * init must run before getAllDistrict, because the fetch reads the user details from the
     * session that initOther creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout resource that'll be returned
        View rootView = inflater.inflate(R.layout.fragment_basic_details, container, false);
        // Save a reference to the various widgets of the layout
        init(rootView);

        // At this point the list holds only the placeholder entry; district objects are appended
        // once the request returns.
        List<Object> objForDist = getAllDistrict();

        ArrayAdapter<Object> allDistrictAdapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_spinner_item, objForDist);

        // The closed spinner and its open drop-down use different framework layouts.
        allDistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDistrict.setAdapter(allDistrictAdapter);

        // Selecting a district loads its talukas into spTaluka; selecting the placeholder does
        // nothing, so the previous taluka list stays in place.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The connectivity check comes first, so while offline no selection, even the
                // placeholder, gets past the disconnect dialog.
                if (isConnected(getContext())) {
                    // Compares against the placeholder text that getAllDistrict puts at index 0.
                    if (!parent.getItemAtPosition(position).toString().equals("जिल्हा निवडा")) {
                        try {
                            // If the cast throws, the exception is swallowed and objDist keeps its
                            // earlier value.
                            objDist = (MDistrict) parent.getItemAtPosition(position);
                            // A new district invalidates any school already chosen, so the school
                            // inputs are reset before the new talukas load.
                            clearDependents();
                        } catch (Exception e) {

                        }
                        // The new adapter wraps the list object returned here, which the response
                        // callback fills later.
                        List<Object> objMTalukaList = getTaluka(objDist.getDistrictid());
                        ArrayAdapter<Object> talukaAdapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_spinner_item, objMTalukaList);
                        talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spTaluka.setAdapter(talukaAdapter);
                    }
                } else {
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting a taluka enables both school autocomplete fields and loads their suggestion
        // lists; selecting the placeholder disables them again.
        spTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected(getContext())) {
                    if (!parent.getItemAtPosition(position).toString().equals("तालुका/ब्लॉक निवडा")) {
                        try {
                            // Enabled before the cast, so the fields stay enabled even when the
                            // cast fails and the error dialog shows.
                            atvSchoolIndexNo.setEnabled(true);
                            atvSchoolName.setEnabled(true);
                            objMTaluka = (MTaluka) parent.getItemAtPosition(position);
                            clearDependents();
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

                        }
                        // Points the preference helper at the REGISTRATION file before reading
                        // USER_TYPE from it.
                        SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");
                        // Only a stored user type equal to "Trainee" shows tvTalukaWiseMt; a
                        // missing value reads as the empty default and hides it.
                        if (SharedPrefSingleton.getSharedPreferencesValue("USER_TYPE", "").equals("Trainee")) {
                            tvTalukaWiseMt.setVisibility(View.VISIBLE);
                        } else {
                            tvTalukaWiseMt.setVisibility(View.GONE);
                        }
                        // Both lists are fetched with the same taluka id, so one taluka choice
                        // triggers two separate requests, each with its own progress dialog.
                        List<Object> objListforSchlName = getSchoolNameLst(objMTaluka.getTaluka_id());
                        ArrayAdapter<Object> schlNameAdapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, objListforSchlName);

                        atvSchoolName.setAdapter(schlNameAdapter);
                        // A threshold of 1 makes suggestions appear after the first typed
                        // character.
                        atvSchoolName.setThreshold(1);
                        atvSchoolName.setAdapter(schlNameAdapter);


                        List<Object> objListforSchlIndex = getSchoolIndexLst(objMTaluka.getTaluka_id());
                        ArrayAdapter<Object> schlIndexAdapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, objListforSchlIndex);

                        atvSchoolIndexNo.setAdapter(schlIndexAdapter);
                        atvSchoolIndexNo.setThreshold(1);
                        atvSchoolIndexNo.setAdapter(schlIndexAdapter);

                    } else {
                        // With no real taluka chosen, the school fields cannot be filled, which
                        // keeps objMTaluka in step with the school lists.
                        atvSchoolIndexNo.setEnabled(false);
                        atvSchoolName.setEnabled(false);
                    }
                } else {
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The listener ignores isChecked, so it runs both when this button is checked and when it
        // is unchecked.
        rbSchooIndex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In this mode the name field is searched and etSchoolIndexName takes the hint for
                // the index number; both inputs are emptied so no value from the other mode
                // remains.
                atvSchoolIndexNo.setVisibility(View.GONE);
                atvSchoolName.setVisibility(View.VISIBLE);
                atvSchoolName.setText("");
                etSchoolIndexName.setHint(getString(R.string.school_index_no));
                etSchoolIndexName.setText("");
            }
        });
        // Like the listener above, this runs on both checking and unchecking, and it shows the
        // index field while etSchoolIndexName takes the school-name hint.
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

        // Picking a suggested school name fills etSchoolIndexName with that school's index number.
        atvSchoolName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected(getContext())) {
                    try {
                        // The adapter holds MScholName objects, so the picked item is cast back to
                        // read its index.
                        objMScholName = (MScholName) parent.getItemAtPosition(position);

                        // String.valueOf turns the index into text, whatever its type, before it
                        // is shown.
                        etSchoolIndexName.setText(String.valueOf(objMScholName.getIndex()));
                    } catch (Exception e) {

                    }
                } else {
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // Picking a suggested index number fills etSchoolIndexName with that school's name.
        atvSchoolIndexNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected(getContext())) {
                    try {
                        objMScholIndex = (MScholIndex) parent.getItemAtPosition(position);
                        etSchoolIndexName.setText(objMScholIndex.getSchool_name());
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                } else {
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // Any edit to the searched text clears the paired field, so a value left from an earlier
        // pick cannot stand beside changed text. On a pick, AutoCompleteTextView writes the chosen
        // text before calling the item-click listener, so this clearing runs first and the
        // listener's fill remains.
        atvSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                etSchoolIndexName.setText("");
            }
        });
        // Same clearing rule as for the name field, applied to the index field.
        atvSchoolIndexNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                etSchoolIndexName.setText("");
            }
        });


        // Saves the step only when checkValidation passes; nothing under REGISTRATION is written
        // otherwise.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab position is stored under STEPPER_TAB before validation, so it is saved
                // even when validation fails.
                SharedPrefSingleton.initSharedPreferences(getActivity(), "STEPPER_TAB");
                SharedPrefSingleton.setSharedPreferencesValue("TAB", getArguments().getInt("position", 0));
                if (checkValidation()) {
                    // Switches the helper back to the REGISTRATION file; the writes that follow go
                    // to that file.
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");
                    // Ids and names come from the objects stored by the spinner listeners, not
                    // from the spinners' current text.
                    SharedPrefSingleton.setSharedPreferencesValue("District_Id", objDist.getDistrictid());
                    SharedPrefSingleton.setSharedPreferencesValue("Taluka_Id", objMTaluka.getTaluka_id());
                    SharedPrefSingleton.setSharedPreferencesValue("District", objDist.getName());
                    SharedPrefSingleton.setSharedPreferencesValue("Taluka", objMTaluka.getTaluka_name());
                    // Which widget supplies the saved name and which supplies the saved index
                    // depends on the radio button checked.
                    if (rbSchooIndex.isChecked()) {
                        SharedPrefSingleton.setSharedPreferencesValue("SchlNm", etSchoolIndexName.getText().toString());
                        SharedPrefSingleton.setSharedPreferencesValue("SchlIndxNo", atvSchoolIndexNo.getText().toString());
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("SchlNm", atvSchoolName.getText().toString());
                        SharedPrefSingleton.setSharedPreferencesValue("SchlIndxNo", etSchoolIndexName.getText().toString());
                    }
                    // The designation is read at click time from whichever radio button in
                    // rgDesignation is checked, replacing the value looked up in initViews.
                    int selectedId = rgDesignation.getCheckedRadioButtonId();
                    rdoDesignation = rootView.findViewById(selectedId);
                    SharedPrefSingleton.setSharedPreferencesValue("Designation", rdoDesignation.getText().toString());

                    // Runs only after every preference write above has been made.
                    new AllDialogs(getActivity()).displayBasicDetailDialog(btnValidate, llRegistration1);
                }
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static view references so the destroyed layout is not held by the class.
        spDistrict = null;
        spTaluka = null;
    }

    @Override
    public String name() {
        // Builds the step label from the position argument, for example position 2 gives "Tab 2"
        // and a missing argument gives "Tab 0".
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Starts the taluka request for one district and returns at once; the caller gets a list
     * holding only the placeholder, and the callback appends the talukas later.
     */
    private List<Object> getTaluka(final int distid) {
        String email = session.getUserDetails();
        talList = new ArrayList<>();
        // This placeholder must match the text the taluka listener compares against.
        talList.add("तालुका/ब्लॉक निवडा");
        try {
            // Cancelable, so the user can close it while the request is still running.
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // Sends the logged-in user's details, the fixed client tag "APP" and the district id.
            Call<MTaluka> call = RetroFitClient.getClient().create(RegistrationAPI.class).getTalukaList(email, "APP", distid);
            call.enqueue(new Callback<MTaluka>() {
                @Override
                public void onResponse(Call<MTaluka> call, Response<MTaluka> response) {
                    // Dismissed before the attachment check, so the dialog closes even when the
                    // fragment has gone.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    // A detached fragment cannot call getString or getActivity usefully, so the
                    // response is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // A null body and a body without results are treated alike: nothing is added.
                    List<MTaluka> dataResult = response.body() != null ? response.body().getResults() : null;
                    if (dataResult != null) {
                        try {
                            // Each result is copied into a new MTaluka holding only id and name;
                            // the spinner shows these objects.
                            for (int i = 0; i < dataResult.size(); i++) {
                                MTaluka objTal = new MTaluka();
                                objTal.setTaluka_id(dataResult.get(i).getTaluka_id());
                                objTal.setTaluka_name(dataResult.get(i).getTaluka_name());
                                talList.add(objTal);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

                        }
                    }
                }

                @Override
                public void onFailure(Call<MTaluka> call, Throwable t) {
                    // The failure toast is skipped when the fragment is no longer attached.
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return talList;
    }

    /**
     * Starts the district request and returns the list at once with only the placeholder;
     * districts are appended when the response arrives.
     */
    private List<Object> getAllDistrict() {
        distList = new ArrayList<>();
        distList.add("जिल्हा निवडा");
        try {
            // Read inside the try, so a failure here shows the exception dialog instead of
            // crashing onCreateView.
            String email = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // Unlike the school calls, this request carries the user details and the "APP" tag.
            Call<MDistrict> call = RetroFitClient.getClient().create(RegistrationAPI.class).getAllDistrict(email, "APP");
            call.enqueue(new Callback<MDistrict>() {
                @Override
                public void onResponse(Call<MDistrict> call, Response<MDistrict> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // Results are null either when the body is null or when the server sends no
                    // result list.
                    List<MDistrict> dataResult = response.body() != null ? response.body().getResults() : null;
                    try {
                        if (dataResult != null) {
                            for (int i = 0; i < dataResult.size(); i++) {
                                MDistrict objdist = new MDistrict();
                                objdist.setDistrictid(dataResult.get(i).getDistrictid());
                                objdist.setName(dataResult.get(i).getName());
                                distList.add(objdist);
                            }

                        } else {
                            // When results are null the body's response text picks the message:
                            // two session texts both map to the relogin message, any other text to
                            // a generic error. A null body makes this call throw, which the catch
                            // below turns into the exception dialog.
                            if (response.body().getResponse().equals("token not matches")) {
                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else if (response.body().getResponse().equals("session not matches please re-login")) {
                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else {
                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }

                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

                    }
                }

                @Override
                public void onFailure(Call<MDistrict> call, Throwable t) {
                    // Unlike the other failure handlers, this one also closes its progress dialog.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return distList;
    }

    /**
     * Starts the school-name request for a taluka and returns an empty list that the callback
     * fills; no placeholder is added, because the autocomplete field needs none.
     */
    private List<Object> getSchoolNameLst(String talukaId) {
        schoolIndexName = new ArrayList<>();

        try {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // Only the taluka id is sent; no session details go with this request.
            Call<MScholName> call = RetroFitClient.getClient().create(RegistrationAPI.class).getSchlNameList(talukaId);
            call.enqueue(new Callback<MScholName>() {
                @Override
                public void onResponse(Call<MScholName> call, Response<MScholName> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // When no results come back this method stays silent, while getSchoolIndexLst
                    // shows a data-not-found toast.
                    List<MScholName> dataResult = response.body() != null ? response.body().getResults() : null;
                    if (dataResult != null) {
                        try {
                            for (int i = 0; i < dataResult.size(); i++) {
                                MScholName objMScholName = new MScholName();
                                objMScholName.setSchool_name(dataResult.get(i).getSchool_name());
                                objMScholName.setIndex(dataResult.get(i).getIndex());
                                schoolIndexName.add(objMScholName);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

                        }
                    }
                }

                @Override
                public void onFailure(Call<MScholName> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return schoolIndexName;
    }

    /**
     * Starts the school-index request for a taluka and returns an empty list that the callback
     * fills with MScholIndex objects.
     */
    private List<Object> getSchoolIndexLst(String talukaId) {
        schoolIndex = new ArrayList<>();
        try {
            final ProgressDialog Dialog = new ProgressDialog(getActivity());
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            Call<MScholIndex> call = RetroFitClient.getClient().create(RegistrationAPI.class).getSchlIndexList(talukaId);
            call.enqueue(new Callback<MScholIndex>() {
                @Override
                public void onResponse(Call<MScholIndex> call, Response<MScholIndex> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // Body and result checks run inside the try, so any exception from reading the
                    // response shows the exception dialog.
                    List<MScholIndex> dataResult = response.body() != null ? response.body().getResults() : null;
                    try {
                        if (dataResult != null) {
                            for (int i = 0; i < dataResult.size(); i++) {
                                MScholIndex objMScholIndex = new MScholIndex();
                                objMScholIndex.setSchool_name(dataResult.get(i).getSchool_name());
                                objMScholIndex.setIndex(dataResult.get(i).getIndex());
                                schoolIndex.add(objMScholIndex);
                            }
                        } else {
                            // Only this school request tells the user when the server returned no
                            // list.
                            Toasty.error(getActivity(), getString(R.string.msg_DataNotFound), Toast.LENGTH_SHORT, true).show();
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MScholIndex> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return schoolIndex;
    }

    /**
     * Checks the inputs in order and stops at the first failure: district, then taluka, then the
     * school fields for the checked mode. Each Validation call is given the message for its field.
     * If neither school radio button is checked, only the two spinners are checked. Returns false
     * on failure and moves focus to the field that failed.
     */
    private boolean checkValidation() {

        boolean valid = true;
        View focusView = null;

        // An else-if chain, so once one check fails no later field is checked.
        if (!Validation.hasSpinner(spDistrict, getString(R.string.sel_dist))) {
            focusView = spDistrict;
            valid = false;
        } else if (!Validation.hasSpinner(spTaluka, getString(R.string.sel_tal))) {
            focusView = spTaluka;
            valid = false;
        } else if (rbSchoolName.isChecked()) {
            if (!Validation.hasAutoCompleteText(atvSchoolName, getString(R.string.msg_SearchSchoolName))) {
                focusView = atvSchoolName;
                valid = false;
            } else {
                if (!Validation.hasText(etSchoolIndexName, getString(R.string.msg_SelectSchoolNameForIndex))) {
                    focusView = etSchoolIndexName;
                    valid = false;
                }
            }
        } else if (rbSchooIndex.isChecked()) {
            if (!Validation.hasAutoCompleteText(atvSchoolIndexNo, getString(R.string.search_school_index_no))) {
                focusView = atvSchoolIndexNo;
                valid = false;
            } else {
                if (!Validation.hasText(etSchoolIndexName, getString(R.string.msg_SelectSchoolNameForIndex))) {
                    focusView = etSchoolIndexName;
                    valid = false;
                }
            }
        }
        // Focus goes to the failed field so the user lands on the input to fix.
        if (focusView != null) focusView.requestFocus();
        return valid;
    }

    /**
     * Binds every widget field from the inflated layout; it must run before any listener is set in
     * onCreateView.
     */
    private void initViews(View rootView) {
        spDistrict = rootView.findViewById(R.id.spDistrict);
        spTaluka = rootView.findViewById(R.id.spTaluka);
        atvSchoolName = rootView.findViewById(R.id.atvSchoolName);
        atvSchoolIndexNo = rootView.findViewById(R.id.atvSchoolIndexNo);
        tvTalukaWiseMt = rootView.findViewById(R.id.tvTalukaWiseMt);
        rbSchooIndex = rootView.findViewById(R.id.rbSchooIndex);
        rbSchoolName = rootView.findViewById(R.id.rbSchoolName);
        etSchoolIndexName = rootView.findViewById(R.id.etSchoolIndexName);
        LinearLayout llRegistration = rootView.findViewById(R.id.llRegistration);
        btnValidate = rootView.findViewById(R.id.btnValidate);
        Button btnNext = rootView.findViewById(R.id.btnNext);
        // The container passed to AllDialogs along with btnValidate.
        llRegistration1 = rootView.findViewById(R.id.llRegistration1);
        //Group of Radiobuttons for the designation
        rgDesignation = rootView.findViewById(R.id.rgDesignation);
        // Get the selected Radiobutton from RadioGroup
        rdoDesignation = (RadioButton) rootView.findViewById(rgDesignation.getCheckedRadioButtonId());
    }


    /**
     * Hides the soft keyboard on entry and creates the session that the fetch methods read user
     * details from.
     */
    public void initOther() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager manager = new AlertDialogManager();
        // Must exist before getAllDistrict or getTaluka runs, since both call
        // session.getUserDetails.
        session = new SessionManager(getActivity());
    }

    /**
     * Order matters: views first, then the session, then the locale call with "mr", all before
     * onCreateView sets listeners and starts the first fetch.
     */
    private void init(View rootView) {
        initViews(rootView);
        initOther();
        LocaleHelper.setLocale(getActivity(), "mr");
    }

    /**
     * Resets the school inputs after a new district or taluka is chosen, so a school from the
     * previous area cannot be saved.
     */
    private void clearDependents() {
        // Checking this button fires its listener when the state changes, which switches the
        // visible autocomplete field; the text clears below then empty all three inputs.
        rbSchooIndex.setChecked(true);
        atvSchoolIndexNo.setText("");
        atvSchoolName.setText("");
        etSchoolIndexName.setText("");
    }


}
