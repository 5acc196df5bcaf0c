/*
 * One step of a stepper-style registration that collects service details: year of joining, taught
 * subjects and which of classes 8, 9 and 10 are taught. Subjects are picked in a multi-choice
 * dialog whose result is shown as a comma-separated label. That label is kept in strSleSub so that
 * it can be restored through the saved instance state. On the validate button, the tab position is
 * always saved under STEPPER_TAB. Only if checkValidation passes are the year, subjects and class
 * flags written to REGISTRATION and the confirmation dialog from AllDialogs shown.
 */
package com.welrevia.levelone.fragments;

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

import com.welrevia.R;
import com.welrevia.common.AbstractStep;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.widget.MaterialSpinner;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.FragmentInitializer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ServiceDetailsFragment extends AbstractStep implements FragmentInitializer {

    // views
    public static MaterialSpinner spYearOfJoining;

    /**
     * One checkbox per class; each is saved as a separate key holding the class number or an empty
     * string.
     */
    private CheckBox chkClass8th, chkClass9th, chkClass10th;

    private ImageButton ibSubject;
    private TextView tvSubject;
    /**
     * Mirror of the subject label, written only when the dialog produces a non-empty result;
     * onSaveInstanceState stores it under "SUBJECT".
     */
    private String strSleSub;

    private Button btnValidate;
    private LinearLayout llRegistration3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String name() {
        // Requires an arguments bundle; with position 1 the label is "Tab 1".
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service_details, container, false);

        // Must run first: the restore and the listeners below use fields that init assigns.
        init(view);

        // Restore saved state if we have one
        if (savedInstanceState != null) {
            // Restores the subject label after recreation; views rebuilt by the system do not
            // bring back this text.
            strSleSub = savedInstanceState.getString("SUBJECT");
            tvSubject.setText(strSleSub);
        }

        ibSubject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSubjectDialog();
            }
        });


        // Step Validation
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //set all SharedPrefrence
                //set count of tab
                SharedPrefSingleton.initSharedPreferences(getActivity(), "STEPPER_TAB");
                // Written before validation, so the tab is recorded even when the form is
                // rejected.
                SharedPrefSingleton.setSharedPreferencesValue("TAB", getArguments().getInt("position", 0));

                if (checkValidation()) {

                    // Switches the later writes to the REGISTRATION preferences; this must follow
                    // the TAB write above.
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");

                    // YearOfJoining
                    if (!spYearOfJoining.getSelectedItem().equals(getActivity().getString(R.string.date_of_joining))) {
                        SharedPrefSingleton.setSharedPreferencesValue("YearOfJoining", spYearOfJoining.getSelectedItem().toString());
                    } else {
                        SharedPrefSingleton.setSharedPreferencesValue("YearOfJoining", "");
                    }

                    // Saved exactly as shown, including the leading space left by the dialog's
                    // join.
                    SharedPrefSingleton.setSharedPreferencesValue("Subject", tvSubject.getText().toString());
                    // Each class key gets its number when ticked and an empty string otherwise, so
                    // unticking overwrites an earlier save.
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

                    // The dialog receives the button and this section's layout to work on after
                    // saving.
                    new AllDialogs(getActivity()).displayServiceDetailDialog(btnValidate, llRegistration3);
                }
            }
        });
        return view;
    }// end of onCreateView

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference to the destroyed view's spinner; it stays null until
        // onCreateView runs again.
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

    /**
     * This initializers the view controls of this view
     */
    private void initViews(View view) {

        // views with find view by id
        spYearOfJoining = view.findViewById(R.id.spYearOfJoining);
        chkClass8th = view.findViewById(R.id.chkClass8th);
        chkClass9th = view.findViewById(R.id.chkClass9th);
        chkClass10th = view.findViewById(R.id.chkClass10th);
        final TextView tvGrades = view.findViewById(R.id.tvGrades);
        ibSubject = view.findViewById(R.id.btnSubject);
        tvSubject = view.findViewById(R.id.tvSelectedSub);

        Button btnNext = view.findViewById(R.id.btnNext);

        btnValidate = view.findViewById(R.id.btnValidate);
        llRegistration3 = view.findViewById(R.id.llRegistration3);

    }

    public void initOther() {
        // Keeps the soft keyboard hidden when this step opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Date format
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        final AlertDialogManager alert = new AlertDialogManager();
    }// end of Local Initializer

    private void init(View view) {
        initViews(view);// init the view controls
        initOther(); // init other requirements
    }

    // on select subject icon
    private void getSubjectDialog() {

        // Invoke when click Select subject icon
        String[] str = {"English", "Gujrathi", "Geography", "Hindi", "History", "ICT", "Kannada", "Marathi",
                "Mathematics", "Other", "Physical Education", "Sanskrit", "Sindhi", "Science", "Self Defence", "Self Development and Art Appreciation",
                "Telagu", "Uradu"};

        // Rebuilt on every call, so the dialog always opens with nothing ticked, whatever the
        // label currently shows.
        boolean[] checkedSubject = {false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false};

        final List<String> subjectList = Arrays.asList(str);

        //Title
        TextView textView = new TextView(getActivity());
        textView.setPadding(20, 10, 0, 0);
        textView.setTextSize(20);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(getActivity().getString(R.string.sub_select));

        //Subject  Dilog set
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(textView);
        // Not cancelable, so the dialog closes only through OK or Cancel.
        builder.setCancelable(false);

        builder.setMultiChoiceItems(str, checkedSubject, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The same array was passed to setMultiChoiceItems, so it holds the live tick
                // state that the OK handler reads.
                checkedSubject[which] = isChecked;
            }
        });

        builder.setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // Each ticked subject is appended with a leading comma and space. For indexes
                    // 0 and 8 this gives ", English, Mathematics", and deleting the first
                    // character leaves " English, Mathematics".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < checkedSubject.length; i++) {
                        if (checkedSubject[i]) {
                            stringBuffer.append(", " + subjectList.get(i));
                        }
                    }
                    // With nothing ticked the buffer is empty and this throws
                    // StringIndexOutOfBoundsException; the catch then clears the label and leaves
                    // strSleSub unchanged.
                    stringBuffer.deleteCharAt(0);
                    tvSubject.setText(stringBuffer);
                    strSleSub = tvSubject.getText().toString();

                } catch (Exception e) {
                    tvSubject.setText("");
                }
            }
        });

        builder.setNegativeButton(getString(R.string.msgCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel keeps the current label, because only the OK handler writes tvSubject.
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }// end of getSubjectDialog()

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keeps the subject label across recreation; onCreateView reads it back under the same
        // key.
        bundle.putString("SUBJECT", strSleSub);
    }

    /**************
     * Validation
     *************/

    private boolean checkValidation() {

        // Stays false unless every check passes; only the spinner failure moves focus, and the
        // other two report through a toast.
        boolean isValid = false;
        View focusView = null;

        // -- Joining year spinner
        if (!Validation.hasSpinner(spYearOfJoining, getString(R.string.date_of_joining))) {
            focusView = spYearOfJoining;

        } else if (tvSubject.getText().toString().equals("")) {
            Toasty.error(getActivity(), getString(R.string.selt_subject), Toast.LENGTH_SHORT, true).show();

        } else if (!chkClass8th.isChecked() && !chkClass9th.isChecked() && !chkClass10th.isChecked()) {
            Toasty.error(getActivity(), getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
        } else {
            isValid = true;

        }

        if (focusView != null)
            focusView.requestFocus();

        return isValid;

    }// end checkValidation

}// end of ServiceDetailsFragment class
