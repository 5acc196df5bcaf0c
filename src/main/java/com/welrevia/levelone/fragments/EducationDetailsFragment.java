/*
 * One step of a stepper-style registration that collects education details: graduate,
 * post-graduate and professional qualification, each with a subject text. The spinner listeners
 * show the "other" text fields only when the "other" entry is chosen. They also enable the
 * post-graduate specialisation field only when a post-graduate entry is picked. On the validate
 * button, the tab position is always saved under STEPPER_TAB. Only if checkValidation passes are
 * the chosen values copied into the REGISTRATION preferences and the confirmation dialog from
 * AllDialogs shown.
 */
package com.welrevia.levelone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrevia.R;
import com.welrevia.common.AbstractStep;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.widget.MaterialSpinner;
import com.welrevia.levelone.interfaces.FragmentInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EducationDetailsFragment extends AbstractStep implements FragmentInitializer {

    // views
    public static MaterialSpinner spUnderGraduate, spPostGraduate, spProfessional;

    private MaterialEditText etUdrGtSpecialisation, etPstGtSpecialisation, etProfessionalSub, etOtherUg, etOtherPg, etOthers;

    private Button btnValidate;
    private LinearLayout llRegistration4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String name() {
        // Requires an arguments bundle; without one getArguments returns null and this throws.
        // With position 2 the label is "Tab 2".
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_education_details, container, false);

        // Must run before the listeners below, which use the fields that init assigns.
        init(view);

        // Disable edittext
        etPstGtSpecialisation.setEnabled(false);

        spUnderGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The match ignores case against the localized "other" string, so the free-text
                // field appears only for that entry and hides again for any other choice.
                if (parent.getSelectedItem().toString().equalsIgnoreCase(getActivity().getString(R.string.other))) {
                    etOtherUg.setVisibility(View.VISIBLE);
                } else {
                    etOtherUg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spPostGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedYear = parent.getSelectedItem().toString();

                // This hard-coded literal is the entry that counts as no post-graduate choice: the
                // specialisation is disabled and cleared, so no stale text is saved.
                if (selectedYear.equals("पदव्युत्तर पदवी निवडा")) {
                    etPstGtSpecialisation.setEnabled(false);
                    etPstGtSpecialisation.setText("");
                } else {
                    etPstGtSpecialisation.setEnabled(true);
                }

                if (selectedYear.equalsIgnoreCase(getActivity().getString(R.string.other))) {
                    etOtherPg.setVisibility(View.VISIBLE);
                } else {
                    etOtherPg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Step Validation
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //set all SharedPrefrence
                //set count of tab
                SharedPrefSingleton.initSharedPreferences(getActivity(), "STEPPER_TAB");
                // Written before validation, so the current tab is recorded even when the form is
                // rejected.
                SharedPrefSingleton.setSharedPreferencesValue("TAB", getArguments().getInt("position", 0));

                if (checkValidation()) {

                    // Re-initialising switches later writes from STEPPER_TAB to REGISTRATION, so
                    // the two calls must stay in this order.
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");

                    // With "other", the typed text replaces the spinner label; the hard-coded
                    // literal writes nothing, so any earlier UnderGraduate value is left
                    // unchanged.
                    if (spUnderGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))) {
                        SharedPrefSingleton.setSharedPreferencesValue("UnderGraduate", etOtherUg.getText().toString());
                    } else if (!spUnderGraduate.getSelectedItem().toString().equals("पदवी निवडा")) {
                        SharedPrefSingleton.setSharedPreferencesValue("UnderGraduate", spUnderGraduate.getSelectedItem().toString());
                    }

                    SharedPrefSingleton.setSharedPreferencesValue("USpecialisation", etUdrGtSpecialisation.getText().toString());

                    if (spPostGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))) {
                        SharedPrefSingleton.setSharedPreferencesValue("PostGraduate", etOtherPg.getText().toString());
                    } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")) {
                        SharedPrefSingleton.setSharedPreferencesValue("PostGraduate", spPostGraduate.getSelectedItem().toString());
                    } else {
                        // Unlike UnderGraduate, the no-choice entry here overwrites any earlier
                        // value with an empty string.
                        SharedPrefSingleton.setSharedPreferencesValue("PostGraduate", "");
                    }

                    SharedPrefSingleton.setSharedPreferencesValue("PSpecialisation", etPstGtSpecialisation.getText().toString());

                    // The professional spinner label is stored as-is, since checkValidation has
                    // already required a choice there.
                    SharedPrefSingleton.setSharedPreferencesValue("Professional", spProfessional.getSelectedItem().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("Professional_Sub", etProfessionalSub.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("Other", etOthers.getText().toString());

                    // The dialog receives the button and the section layout to work on once the
                    // data is saved.
                    new AllDialogs(getActivity()).displayEducationDetailDialog(btnValidate, llRegistration4);
                }
            }
        });

        return view;
    }// end of onCreateView

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static references drops the destroyed view's spinners; until onCreateView
        // runs again, other code sees them as null.
        spUnderGraduate = null;
        spPostGraduate = null;
        spProfessional = null;
    }

    /**
     * This initializers the view controls of this view
     */
    private void initViews(View view) {

        spUnderGraduate = view.findViewById(R.id.spUnderGraduate);
        spPostGraduate = view.findViewById(R.id.spPostGraduate);
        spProfessional = view.findViewById(R.id.spProfessional);

        etOtherUg = view.findViewById(R.id.etOtherUg);
        etOtherPg = view.findViewById(R.id.etOtherPg);
        etUdrGtSpecialisation = view.findViewById(R.id.etUdrGtSpecialisation);
        etPstGtSpecialisation = view.findViewById(R.id.etPstGtSpecialisation);
        etOthers = view.findViewById(R.id.etOthers);
        etProfessionalSub = view.findViewById(R.id.etProfessionalSub);

        btnValidate = view.findViewById(R.id.btnValidate);
        llRegistration4 = view.findViewById(R.id.llRegistration4);
    }

    public void initOther() {
        // Keeps the soft keyboard hidden when the step opens, instead of showing it for the first
        // text field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final AlertDialogManager alert = new AlertDialogManager();
    }// end of Local Initializer

    private void init(View view) {
        // View lookups come first, because initOther and the listeners need a live fragment and
        // assigned fields.
        initViews(view);// init the view controls
        initOther(); // init other requirements
    }

    /**************
     * Validation
     *************/

    private boolean checkValidation() {

        // Checks run in a fixed order and stop at the first failure, so only one field is flagged
        // per press; only the final else sets true.
        boolean isValid = false;
        View focusView = null;

        // -- UnderGraduate
        if (!Validation.hasSpinner(spUnderGraduate, getString(R.string.msg_SelectUnderGraduate))) {
            focusView = spUnderGraduate;
            isValid = false;

        } else if (spUnderGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other)) && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            focusView = etOtherUg;
            isValid = false;

        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            focusView = etUdrGtSpecialisation;
            isValid = false;

            // -- On selecting PostGraduate
        } else if (spPostGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other)) && !Validation.hasText(etOtherPg, getString(R.string.other_pg))) {
            focusView = etOtherPg;
            isValid = false;

        } else if (spPostGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other)) && !Validation.hasText(etPstGtSpecialisation, getString(R.string.pg_subject))) {
            focusView = etPstGtSpecialisation;
            isValid = false;

        } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.msg_enter_PostGraduate_sub))) {
            focusView = etPstGtSpecialisation;
            isValid = false;
        }
        // -- Professional
        else if (!Validation.hasSpinner(spProfessional, getString(R.string.msg_SelectProfessional))) {
            focusView = spProfessional;
            isValid = false;

        } else if (!Validation.hasText(etProfessionalSub, getString(R.string.val_profrssional_sub))) {
            focusView = etProfessionalSub;
            isValid = false;
        } else {
            isValid = true;
        }

        // Focus moves to the first failing field, so the user lands on the field that needs
        // fixing.
        if (focusView != null)
            focusView.requestFocus();

        return isValid;
    }// end checkValidation
}// end of EducationDetailsFragment class
