/*
 * Checks form fields and spinners and can disable or gray out the inputs in a layout. A failing
 * check marks the field with an error message and returns false. Several format checks trim the
 * text and take a flag b: when true an empty field is an error, and when false an empty field
 * passes and only non-empty text must match the pattern. Most messages come from the given
 * Context's string resources, but the presence and spinner checks take the message text directly.
 * The static checks do not depend on each other, so a form calls each one and combines the
 * results; disableAll and disableAllColor are instance methods that walk a view tree recursively.
 */
package com.prirolix.common.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.common.widget.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation extends Activity {
    /**
     * Accepts exactly ten ASCII digits: "9876543210" passes, while "+919876543210" and "98765
     * 43210" fail.
     */
    private static final String MONO_REGEX = "^[0-9]{10}$";

    /**
     * With b true an empty field gets the ent_mobNo message. In both modes, non-empty text must
     * match MONO_REGEX or it gets invld_MobNo. A passing call leaves the field's error as it was.
     */
    public static boolean isValidMoNo(MaterialEditText ptnAccCreatnMobile, boolean b, Context context) {
        String mobile = ptnAccCreatnMobile.getText().toString().trim();
        if (b) {
            if (mobile.length() == 0) {
                ptnAccCreatnMobile.setError(context.getString(R.string.ent_mobNo));
                return false;
            } else if (!Pattern.matches(MONO_REGEX, mobile)) {
                ptnAccCreatnMobile.setError(context.getString(R.string.invld_MobNo));
                return false;
            }
        } else {
            if (mobile.length() != 0) {
                if (!Pattern.matches(MONO_REGEX, mobile)) {
                    ptnAccCreatnMobile.setError(context.getString(R.string.invld_MobNo));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses the same required/optional logic as isValidMoNo, but the pattern takes exactly 11
     * letters or digits in either case, so "ABCD0123456" passes and a 10-character code fails. The
     * Log.e calls only trace which branch ran.
     */
    public static boolean isValidIFSCode(EditText accountIFSCCode, boolean b, Context context) {
        String ifsc_code = accountIFSCCode.getText().toString().trim();
        if (b) {
            if (ifsc_code.length() == 0) {
                Log.e("In Validation", "0");
                accountIFSCCode.setError(context.getString(R.string.msg_ifsc_code));
                return false;
            } else if (!Pattern.matches("^[A-Za-z0-9]{11}$", ifsc_code)) {
                Log.e("In Validation", "1");
                accountIFSCCode.setError(context.getString(R.string.invld_IFSCCode));
                return false;
            }
        } else {
            Log.e("In Validation", "3");
            if (ifsc_code.length() != 0) {
                Log.e("In Validation", "4");
                if (!Pattern.matches("^[A-Za-z0-9]{11}$", ifsc_code)) {
                    Log.e("In Validation", "5");
                    accountIFSCCode.setError(context.getString(R.string.invld_IFSCCode));
                    return false;
                }
            }
        }
        Log.e("In Validation", "6");
        return true;
    }

    /**
     * The flag b is not read, so an empty field always passes. Non-empty text must be exactly four
     * digits, so "1234" passes and "123456789012" fails.
     */
    public static boolean isValidAadhaarNo(EditText edittext, boolean b, Context context) {
        String aadhaarNo = edittext.getText().toString().trim();
        if (aadhaarNo.length() != 0) {
            if (!Pattern.matches("^[0-9]{4}$", aadhaarNo)) {
                edittext.setError(context.getString(R.string.invld_aadhaarNo));
                return false;
            }
        }
        return true;
    }

    /**
     * Works like isValidAadhaarNo, but non-empty text must be exactly twelve digits, so
     * "123456789012" passes; b is not read here either.
     */
    public static boolean isValidAadhaarNoEditPrf(EditText edittext, boolean b, Context context) {
        String aadhaarNo = edittext.getText().toString().trim();
        if (aadhaarNo.length() != 0) {
            if (!Pattern.matches("^[0-9]{12}$", aadhaarNo)) {
                edittext.setError(context.getString(R.string.invld_aadhaarNo));
                return false;
            }
        }
        return true;
    }

    /**
     * The pattern needs at least eight characters, including an uppercase letter, a lowercase
     * letter and a digit in any order. "Passw0rd" passes; "password1" fails because it has no
     * uppercase letter. Surrounding spaces are trimmed first, so they do not count toward the
     * eight.
     */
    public static boolean isValidPassword(MaterialEditText accPassword, boolean b, Context context) {
        String password = accPassword.getText().toString().trim();
        if (b) {
            if (password.length() == 0) {
                accPassword.setError(context.getString(R.string.ent_pwd));
                return false;
            } else if (!Pattern.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$", password)) {
                accPassword.setError(context.getString(R.string.err_PwdMsg));
                return false;
            }
        } else {
            if (password.length() != 0) {
                if (!Pattern.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$", password)) {
                    accPassword.setError(context.getString(R.string.err_PwdMsg));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The comparison keeps case and uses both texts untrimmed, so "Abc" matches neither "aBC" nor
     * "Abc ". Two empty fields match.
     */
    public static boolean isPasswordMatching(MaterialEditText accPassword, MaterialEditText accrecConPas, Context context) {
        // Quote the password so that it is compared literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(accPassword.getText().toString()));
        Matcher matcher = pattern.matcher(accrecConPas.getText().toString());
        // matches() needs the whole confirmation text to equal the password, not just contain it.
        // Only the confirmation field receives the error.
        if (!matcher.matches()) {
            accrecConPas.setError(context.getString(R.string.err_PwdNotMatch));
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(EditText accEmailId, boolean b, Context context) {
        String email = accEmailId.getText().toString().trim().toLowerCase();
        if (b) {
            if (email.length() == 0) {
                accEmailId.setError(context.getString(R.string.ent_email));
                return false;
            } else if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", email)) {
                accEmailId.setError(context.getString(R.string.msgWrongEmailId));
                return false;
            }
        } else {
            if (email.length() != 0) {
                if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", email)) {
                    accEmailId.setError(context.getString(R.string.msgWrongEmailId));
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isValidEmailWithDomain(MaterialEditText accEmailId, boolean b, Context context) {
        String email = accEmailId.getText().toString().trim().toLowerCase();
        String pattern1 = "@(gmail|yahoo|hotmail|rediffmail|outlook|live|msn)+(\\.(com|in|org|edu|net|co.in|edu.in|org.in)+)$";
        if (b) {
            if (email.length() == 0) {
                accEmailId.setError(context.getString(R.string.ent_email));
                return false;
            } else
                return Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[._A-Za-z0-9-]+)*" + pattern1, email);
        } else {
            if (email.length() != 0) {
                return Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[._A-Za-z0-9-]+)*" + pattern1, email);
            }
        }
        return true;
    }

    /**
     * Any old error is cleared first, so a passing call leaves the field without an error. Text
     * made only of whitespace counts as empty.
     */
    public static boolean hasText(MaterialEditText accppUniqCode, String msg) {
        String uniqCode = accppUniqCode.getText().toString().trim();
        // Reset errors.
        accppUniqCode.setError(null);
        if (uniqCode.length() == 0) {
            accppUniqCode.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * After the same emptiness check as hasText, each character of the untrimmed text is tested,
     * so leading or trailing spaces pass as spaces. A Latin letter fails: 'A' is 65, which is
     * outside 2304–2431, is not 32 and is not within 48–57, so the fixed Marathi message is set.
     */
    public static boolean hasMarathiText(MaterialEditText accppUniqCode, String msg) {
        String uniqCode = accppUniqCode.getText().toString().trim();
        // Reset errors.
        accppUniqCode.setError(null);
        if (uniqCode.length() == 0) {
            accppUniqCode.setError(msg);
            return false;
        }
        String input = accppUniqCode.getText().toString();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            Log.e("char ascii", String.valueOf(((int) c)));
            // Allow Devanagari characters, spaces and digits only
            if (((c < 2304 || c > 2431) && c != 32) && (c < 48 || c > 57)) {
                accppUniqCode.setError("कृपया सर्व माहिती मराठी (देवनागरी) मधेच भरली आहे याची खात्री करा.");
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as the MaterialEditText overload, for a plain EditText.
     */
    public static boolean hasText(EditText accppUniqCode, String msg) {
        String uniqCode = accppUniqCode.getText().toString().trim();
        // Reset errors.
        accppUniqCode.setError(null);
        if (uniqCode.length() == 0) {
            accppUniqCode.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * Same check as hasText, for an AutoCompleteTextView.
     */
    public static boolean hasAutoCompleteText(AutoCompleteTextView accppUniqCode, String msg) {
        String uniqCode = accppUniqCode.getText().toString().trim();
        // Reset errors.
        accppUniqCode.setError(null);
        if (uniqCode.length() == 0) {
            accppUniqCode.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * Fails when the first item is selected or when the selected item's text equals the
     * year-of-joining placeholder. When there is no selected view, or it is not a TextView,
     * nothing is marked and true is returned.
     */
    public static boolean hasSpinner(MaterialSpinner ptnAccCreatnYOJ, String s) {
        if (ptnAccCreatnYOJ.getSelectedItemPosition() == 0 || ptnAccCreatnYOJ.getSelectedItem().toString().equals("Select year Of Joining")) {
            View selectedView = ptnAccCreatnYOJ.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                ptnAccCreatnYOJ.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                // The error and the red text go on the visible selected item, not on the spinner
                // itself; requestFocus above moves focus to the spinner.
                selectedTextView.setError(s);
                selectedTextView.setTextColor(Color.RED);
                return false;
            }
        }
        return true;
    }

    /**
     * Same as hasSpinner for a MaterialSpinner, but it compares against "Select District" instead.
     */
    public static boolean hasSpinnerDistrict(MaterialSpinner ptnAccCreatnYOJ, String s) {
        if (ptnAccCreatnYOJ.getSelectedItemPosition() == 0 || ptnAccCreatnYOJ.getSelectedItem().toString().equals("Select District")) {
            View selectedView = ptnAccCreatnYOJ.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                ptnAccCreatnYOJ.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(s);
                selectedTextView.setTextColor(Color.RED);
                return false;
            }
        }
        return true;
    }

    /**
     * Same check for a plain Spinner, using the year-of-joining placeholder.
     */
    public static boolean hasSpinner(Spinner ptnAccCreatnYOJ, String s) {
        if (ptnAccCreatnYOJ.getSelectedItemPosition() == 0 || ptnAccCreatnYOJ.getSelectedItem().toString().equals("Select year Of Joining")) {
            View selectedView = ptnAccCreatnYOJ.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                ptnAccCreatnYOJ.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(s);
                selectedTextView.setTextColor(Color.RED);
                return false;
            }
        }
        return true;
    }

    /**
     * Nested ViewGroups are recursed into; among them only spinners are disabled themselves.
     * Leaves of other types stay enabled.
     */
    public void disableAll(ViewGroup layout) {

        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View view = layout.getChildAt(i);

            // The ViewGroup test runs first, so a Spinner, which is an AdapterView and so a
            // ViewGroup, is disabled here and its children are visited as well.
            if (view instanceof ViewGroup) {
                if (view instanceof Spinner || view instanceof MaterialSpinner)
                    view.setEnabled(false);
                disableAll((ViewGroup) view);
            } else if (view instanceof EditText) {
                view.setEnabled(false);
            } else if (view instanceof Spinner) {
                view.setEnabled(false);
            } else if (view instanceof RadioButton) {
                view.setEnabled(false);
            } else if (view instanceof MaterialSpinner) {
                view.setEnabled(false);
            } else if (view instanceof MaterialEditText) {
                view.setEnabled(false);
            } else if (view instanceof AutoCompleteTextView) {
                view.setEnabled(false);
            } else if (view instanceof ImageView) {
                view.setEnabled(false);
            } else if (view instanceof CheckBox) {
                view.setEnabled(false);
            } else if (view instanceof TextView) {
                view.setEnabled(false);
            }
        }
    }

    /**
     * Walks the tree like disableAll but only grays the text of TextView-based leaves. Nested
     * groups are recursed into without being changed, and image views keep their look. The enabled
     * state is untouched, so disableAll must also be called to block input.
     */
    public void disableAllColor(ViewGroup layout) {

        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View view = layout.getChildAt(i);

            if (view instanceof ViewGroup) {
                disableAllColor((ViewGroup) view);
            } else if (view instanceof EditText) {

                ((EditText) view).setTextColor(Color.GRAY);
            } else if (view instanceof RadioButton) {

                ((RadioButton) view).setTextColor(Color.GRAY);
            } else if (view instanceof MaterialEditText) {

                ((MaterialEditText) view).setTextColor(Color.GRAY);
            } else if (view instanceof AutoCompleteTextView) {

                ((AutoCompleteTextView) view).setTextColor(Color.GRAY);
            } else if (view instanceof CheckBox) {

                ((CheckBox) view).setTextColor(Color.GRAY);
            } else if (view instanceof TextView) {

                ((TextView) view).setTextColor(Color.GRAY);
            }
        }
    }
}
