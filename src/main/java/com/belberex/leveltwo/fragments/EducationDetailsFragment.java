/*
 * Collects a user's education details on one step of a stepper form: under-graduate, post-graduate
 * and professional qualifications, their specialisations, and free text. onCreateView inflates the
 * layout and binds views through init. It then wires two spinner listeners, which show or hide the
 * "other" text fields and enable the post-graduate specialisation field, and a validate button. On
 * click the button records the tab position and runs checkValidation. Only when that passes does
 * it write each answer through SharedPrefSingleton and open the education detail dialog from
 * AllDialogs. The three spinners are static fields, assigned in initViews and cleared in
 * onDestroyView.
 */
package com.belberex.leveltwo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belberex.R;
import com.belberex.common.AbstractStep;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.MaterialSpinner;
import com.belberex.leveltwo.interfaces.FragmentInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EducationDetailsFragment extends AbstractStep implements FragmentInitializer {

    // Layout Views
    private MaterialEditText etUdrGtSpecialisation, etPstGtSpecialisation, etOtherUg, etOtherPg, etOthers, etProfessionalSub;

    /**
     * These are static, so they belong to the class rather than to one fragment instance, and any
     * class can reach them; onDestroyView sets them back to null when the layout goes away.
     */
    public static MaterialSpinner spUnderGraduate, spPostGraduate, spProfessional;
    private Button btnValidate;
    private LinearLayout llRegistration4;

    public EducationDetailsFragment() {
        //--Required empty public constructor--//
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String name() {
        // The label is built from the "position" argument, so position 3 gives "Tab 3"; a missing
        // key gives "Tab 0", but the fragment must have arguments set.
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_education_details, container, false);

        // init Views
        init(rootView);

        // The field starts disabled; the post-graduate listener enables it once any item other
        // than the fixed literal is picked.
        etPstGtSpecialisation.setEnabled(false); // set Enable Post Graduate Specialization false

        // Under Graduate
        spUnderGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String strUgOther = adapterView.getSelectedItem().toString();
                // This compares the item with the localized "other" string, ignoring case; only
                // that choice shows the free-text under-graduate field, and any other item hides
                // it again.
                if (strUgOther.equalsIgnoreCase(getActivity().getString(R.string.other))) {
                    etOtherUg.setVisibility(View.VISIBLE);
                } else {
                    etOtherUg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Post Graduate
        spPostGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String strPgOther = adapterView.getSelectedItem().toString();
                // The same fixed literal is checked in checkValidation and in the save step;
                // picking it disables and empties the specialisation, so an empty string is what
                // gets saved for it.
                if (strPgOther.equals("पदव्युत्तर पदवी निवडा")) {
                    etPstGtSpecialisation.setEnabled(false);
                    etPstGtSpecialisation.setText("");
                } else {
                    etPstGtSpecialisation.setEnabled(true);
                }
                // This works like the under-graduate case: only the "other" item shows etOtherPg.
                if (strPgOther.equalsIgnoreCase(getActivity().getString(R.string.other))) {
                    etOtherPg.setVisibility(View.VISIBLE);
                } else {
                    etOtherPg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // setOnClickListener on Button
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tab position is written before validation, so it is stored even when
                // checkValidation fails.
                SharedPrefSingleton.initSharedPreferences(getActivity(), "STEPPER_TAB");
                SharedPrefSingleton.setSharedPreferencesValue("TAB", getArguments().getInt("position", 0));

                if (checkValidation()) {
                    // The store is initialised with the "REGISTRATION" name after the
                    // "STEPPER_TAB" write above, and before any form key is set; keep the form
                    // writes below this line.
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");

                    // There are three outcomes: "other" saves the typed text, any other item
                    // except the fixed literal saves the item text, and the literal writes no
                    // UnderGraduate key at all.
                    if (spUnderGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))) {
                        SharedPrefSingleton.setSharedPreferencesValue("UnderGraduate", etOtherUg.getText().toString());
                    } else if (!spUnderGraduate.getSelectedItem().toString().equals("पदवी निवडा")) {
                        SharedPrefSingleton.setSharedPreferencesValue("UnderGraduate", spUnderGraduate.getSelectedItem().toString());
                    }
                    SharedPrefSingleton.setSharedPreferencesValue("USpecialisation", etUdrGtSpecialisation.getText().toString());
                    // Unlike the under-graduate case, choosing the fixed literal here still writes
                    // PostGraduate, as an empty string.
                    if (spPostGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))) {
                        SharedPrefSingleton.setSharedPreferencesValue("PostGraduate", etOtherPg.getText().toString());
                    } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")) {
                        SharedPrefSingleton.setSharedPreferencesValue("PostGraduate", spPostGraduate.getSelectedItem().toString());
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("PostGraduate", "");
                    }
                    SharedPrefSingleton.setSharedPreferencesValue("PSpecialisation", etPstGtSpecialisation.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("Professional", spProfessional.getSelectedItem().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("Professional_Sub", etProfessionalSub.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("Other", etOthers.getText().toString());

                    // The dialog opens only after every value above has been written, and only on
                    // a passing validation.
                    AllDialogs alldialogs = new AllDialogs(getActivity());
                    alldialogs.displayEducationDetailDialog(btnValidate, llRegistration4);

                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static spinners stops the class from holding views of a destroyed layout; a
        // new onCreateView assigns them again.
        spUnderGraduate = null;
        spPostGraduate = null;
        spProfessional = null;
    }

    // initViews
    private void initViews(View view) {
        // Every view used by the listeners in onCreateView is assigned here, so this must run
        // before those listeners are attached.
        spUnderGraduate = (MaterialSpinner) view.findViewById(R.id.spUnderGraduate);
        spPostGraduate = (MaterialSpinner) view.findViewById(R.id.spPostGraduate);
        spProfessional = (MaterialSpinner) view.findViewById(R.id.spProfessional);
        etOtherUg = (MaterialEditText) view.findViewById(R.id.etOtherUg);
        etOtherPg = (MaterialEditText) view.findViewById(R.id.etOtherPg);
        etUdrGtSpecialisation = (MaterialEditText) view.findViewById(R.id.etUdrGtSpecialisation);
        etPstGtSpecialisation = (MaterialEditText) view.findViewById(R.id.etPstGtSpecialisation);
        etOthers = (MaterialEditText) view.findViewById(R.id.etOthers);
        etProfessionalSub = (MaterialEditText) view.findViewById(R.id.etProfessionalSub);
        btnValidate = (Button) view.findViewById(R.id.btnValidate);
        llRegistration4 = (LinearLayout) view.findViewById(R.id.llRegistration4);


    }

    // initOtherStuff
    public void initOther() {
        // This keeps the soft keyboard hidden when the step's window gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Alert Dialog Manager
        AlertDialogManager alert = new AlertDialogManager();

    }

    // Init
    private void init(View rootView) {
        // initViews
        initViews(rootView);
        // initOtherStuff
        initOther();
    }

    /**
     * Checking all Validation
     *
     * @return boolean
     */

    private boolean checkValidation() {
        // The checks run in a fixed order and stop at the first failure; ret becomes true only in
        // the final else branch.
        boolean ret = false;
        View focusView = null;

        // Each failed check records the view to focus; hasSpinner and hasText are each passed the
        // message resource for their field.
        if (!Validation.hasSpinner(spUnderGraduate, getString(R.string.msg_SelectUnderGraduate))) {
            focusView = spUnderGraduate;

        } else if (spUnderGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))
                && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            focusView = etOtherUg;

        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            focusView = etUdrGtSpecialisation;

        } else if (spPostGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))
                && !Validation.hasText(etOtherPg, getString(R.string.other_pg))) {
            // For example, with post-graduate set to "other" and etOtherPg empty, validation stops
            // here; with etOtherPg filled but no specialisation, the next branch stops it with the
            // pg_subject message.
            focusView = etOtherPg;

        } else if (spPostGraduate.getSelectedItem().toString().equals(getActivity().getString(R.string.other))
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.pg_subject))) {
            focusView = etPstGtSpecialisation;

        } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.msg_enter_PostGraduate_sub))) {
            // Any post-graduate item other than the fixed literal needs a specialisation; with the
            // literal picked, both post-graduate text checks are skipped.
            focusView = etPstGtSpecialisation;

        } else if (!Validation.hasSpinner(spProfessional, getString(R.string.msg_SelectProfessional))) {
            focusView = spProfessional;

        } else if (!Validation.hasText(etProfessionalSub, getString(R.string.val_profrssional_sub))) {
            focusView = etProfessionalSub;

        } else {
            ret = true;
        }

        // Focus moves only when a check failed and set focusView.
        if (focusView != null) focusView.requestFocus();
        return ret;
    }

}
