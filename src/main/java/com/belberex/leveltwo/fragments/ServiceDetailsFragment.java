/*
 * Collects a user's service details on a stepper step: the year of joining from a spinner, one or
 * more subjects from a multi-choice dialog, and which of classes 8, 9 and 10 are taught. The
 * subject dialog writes a comma-separated list into tvSubject and copies it to strSleSub.
 * onSaveInstanceState stores strSleSub under "SUBJECT", and onCreateView puts it back after the
 * fragment is recreated. The validate button records the tab position and runs checkValidation.
 * Only on success does it write the answers through SharedPrefSingleton and open the service
 * detail dialog from AllDialogs.
 */
package com.belberex.leveltwo.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.common.AbstractStep;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.MaterialSpinner;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.FragmentInitializer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ServiceDetailsFragment extends AbstractStep implements FragmentInitializer {

    // Layout Views
    public static MaterialSpinner spYearOfJoining;
    /**
     * When saved, each box maps to its class number, or to an empty string when it is unchecked.
     */
    private CheckBox chkClass8th, chkClass9th, chkClass10th;
    private TextView tvSubject;
    private ImageButton ibSubject;
    private Button btnValidate;
    /**
     * This holds the last subject text accepted with OK, and it is carried across recreation
     * through the saved state bundle.
     */
    private String strSleSub;
    private LinearLayout llRegistration3;

    public ServiceDetailsFragment() {
        //--Required empty public constructor--//
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String name() {
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_details, container, false);

        // init Views
        init(rootView);

        // Only a recreated fragment gets a non-null bundle; if the "SUBJECT" key is absent,
        // strSleSub becomes null.
        if (savedInstanceState != null) {
            strSleSub = savedInstanceState.getString("SUBJECT");
            tvSubject.setText(strSleSub);
        }

        ibSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSubjectDialog();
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
                    // The store is initialised with "REGISTRATION" after the "STEPPER_TAB" write
                    // and before any form key is set; keep the form writes after this call.
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");

                    // A selection equal to the date_of_joining string is saved as an empty year;
                    // any other item is saved as its text.
                    if (!spYearOfJoining.getSelectedItem().equals(getActivity().getString(R.string.date_of_joining))) {
                        SharedPrefSingleton.setSharedPreferencesValue("YearOfJoining", spYearOfJoining.getSelectedItem().toString());
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("YearOfJoining", "");
                    }
                    SharedPrefSingleton.setSharedPreferencesValue("Subject", tvSubject.getText().toString());

                    // For example, ticking only 9 and 10 saves 8thClass "", 9thClass "9" and
                    // 10thClass "10"; all three keys are written on every successful save.
                    if (chkClass8th.isChecked()) {
                        SharedPrefSingleton.setSharedPreferencesValue("8thClass", "8");
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("8thClass", "");
                    }
                    if (chkClass9th.isChecked()) {
                        SharedPrefSingleton.setSharedPreferencesValue("9thClass", "9");
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("9thClass", "");
                    }
                    if (chkClass10th.isChecked()) {
                        SharedPrefSingleton.setSharedPreferencesValue("10thClass", "10");
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("10thClass", "");
                    }

                    // The dialog opens only after all values above are written, and only on a
                    // passing validation.
                    AllDialogs alldialogs = new AllDialogs(getActivity());
                    alldialogs.displayServiceDetailDialog(btnValidate, llRegistration3);

                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static spinner stops the class from holding a view of the destroyed layout;
        // the next onCreateView assigns it again.
        spYearOfJoining = null;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    // initViews
    private void initViews(View view) {
        // Every view used by the listeners and by checkValidation is assigned here, so init must
        // run before they are used.
        spYearOfJoining = (MaterialSpinner) view.findViewById(R.id.spYearOfJoining);
        chkClass8th = (CheckBox) view.findViewById(R.id.chkClass8th);
        chkClass9th = (CheckBox) view.findViewById(R.id.chkClass9th);
        chkClass10th = (CheckBox) view.findViewById(R.id.chkClass10th);
        TextView tvGrades = (TextView) view.findViewById(R.id.tvGrades);
        ibSubject = (ImageButton) view.findViewById(R.id.btnSubject);
        tvSubject = (TextView) view.findViewById(R.id.tvSelectedSub);
        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        btnValidate = (Button) view.findViewById(R.id.btnValidate);
        llRegistration3 = (LinearLayout) view.findViewById(R.id.llRegistration3);

    }

    // initOtherStuff
    public void initOther() {
        // This keeps the soft keyboard hidden when the step's window gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Date() Parsing
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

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

    //--Select Subject Dialog--//
    private void getSubjectDialog() {
        // subjectName and checkedSubject must stay the same length and order, because dialog item
        // i is read through index i of both.
        final String[] subjectName = {"English", "Gujrathi", "Geography", "Hindi", "History", "ICT", "Kannada", "Marathi", "Mathematics", "Other", "Physical Education", "Sanskrit", "Sindhi", "Science", "Self Defence", "Self Development and Art Appreciation", "Telagu", "Uradu"};
        // This array is rebuilt on every call, so the dialog always opens with nothing ticked,
        // even when tvSubject already shows earlier choices.
        final boolean[] checkedSubject = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

        final List<String> subjectList = Arrays.asList(subjectName);

        //Alerat dialog Title
        TextView tv = new TextView(getActivity());
        tv.setPadding(20, 10, 0, 0);
        tv.setTextSize(20);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setText(getActivity().getString(R.string.sub_select));

        //Alret Dialog call
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(tv);
        // Because the dialog is not cancelable, it closes only through OK or Cancel, not through
        // Back or a touch outside it.
        builder.setCancelable(false);

        builder.setMultiChoiceItems(subjectName, checkedSubject, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialogInterface, int item, boolean b) {
                // Each tick or untick is recorded here, so OK can rebuild the list from the flags.
                checkedSubject[item] = b;
            }
        }).setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // For example, ticking English and Hindi builds ", English, Hindi"; deleting
                    // the first character leaves " English, Hindi", with the leading space kept.
                    StringBuffer result = new StringBuffer();
                    for (int i = 0; i < checkedSubject.length; i++) {
                        if (checkedSubject[i]) {
                            result.append(", " + subjectList.get(i));
                        }
                    }
                    // Fails on an empty selection, which clears the text below
                    result.deleteCharAt(0);
                    tvSubject.setText(result);
                    // strSleSub is updated only on this success path; the catch branch clears the
                    // text but leaves strSleSub at its previous value.
                    strSleSub = tvSubject.getText().toString();

                } catch (Exception e) {
                    tvSubject.setText("");
                }
            }
        }).setNegativeButton(getString(R.string.msgCancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves tvSubject and strSleSub unchanged.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore in onCreateView; a null strSleSub is stored as null.
        outState.putString("SUBJECT", strSleSub);// insert in bundle
    }

    private boolean checkValidation() {
        // The method returns true only from the final else branch; every failing branch reaches
        // the return false at the end.
        boolean ret = true;
        View focusView = null;

        // Only a spinner failure moves focus; the subject and class failures show an error toast
        // instead.
        if (!Validation.hasSpinner(spYearOfJoining, getString(R.string.date_of_joining))) {
            focusView = spYearOfJoining;
        } else if (tvSubject.getText().toString().equals("")) {
            Toasty.error(getActivity(), getString(R.string.selt_subject), Toast.LENGTH_SHORT, true).show();
        } else if (!chkClass8th.isChecked() && !chkClass9th.isChecked() && !chkClass10th.isChecked()) {
            Toasty.error(getActivity(), getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
        } else {
            ret = true;
            return ret;
        }
        if (focusView != null) focusView.requestFocus();
        return false;
    }
}
