/*
 * Checks form fields. Each check reads the field's text and decides whether it is acceptable. On
 * failure it usually puts an error message on the field through setError and returns false, so a
 * caller can run several checks and combine the booleans. In the checks that branch on a required
 * flag, an empty field fails with an "enter" message when the flag is set; when it is clear, an
 * empty field passes and only non-empty text is matched. Spinner checks mark the selected item's
 * view instead, and two instance methods walk a layout to disable its inputs or gray their text.
 */
package com.welrevia.common.utilities;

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

import com.welrevia.R;
import com.welrevia.common.widget.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation extends Activity {

    /**
     * Exactly ten ASCII digits and nothing else; the input is trimmed first, so outer spaces are
     * allowed but "98765 43210" fails on its inner space.
     */
    private static final String MONO_REGEX = "^[0-9]{10}$";

    public static boolean isValidMoNo(MaterialEditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim();
        if (required) {
            if (enteredData.length() == 0) {
                edtText.setError(context.getString(R.string.ent_mobNo));
                return false;
            } else
                // If Can't match Give me Error
                if (!Pattern.matches(MONO_REGEX, enteredData)) {
                    edtText.setError(context.getString(R.string.invld_MobNo));
                    return false;
                }
        } else if (enteredData.length() != 0) if (!Pattern.matches(MONO_REGEX, enteredData)) {
            edtText.setError(context.getString(R.string.invld_MobNo));
            return false;
        }
        return true;
    }

    /**
     * Accepts exactly 11 letters or digits after trimming, e.g. "ABCD0123456"; twelve characters
     * or a hyphen fail. The Log.e calls only trace which branch was taken and do not affect the
     * result.
     */
    public static boolean isValidIFSCode(EditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim();
        if (required) {
            if (enteredData.length() == 0) {
                Log.e("In Validation","0");
                edtText.setError(context.getString(R.string.msg_ifsc_code));
                return false;
            } else if (!Pattern.matches("^[A-Za-z0-9]{11}$", enteredData)) {
                Log.e("In Validation","1");
                edtText.setError(context.getString(R.string.invld_IFSCCode));
                return false;
            }
        } else{
            Log.e("In Validation","3");
            if (enteredData.length() != 0) {
                Log.e("In Validation","4");
                if (!Pattern.matches("^[A-Za-z0-9]{11}$", enteredData)) {
                    Log.e("In Validation","5");
                    edtText.setError(context.getString(R.string.invld_IFSCCode));
                    return false;
                }
            }
        }
        Log.e("In Validation","6");
        return true;
    }

    /**
     * Empty text passes; non-empty text must be exactly four digits, so "1234" passes and
     * "123456789012" fails with invld_aadhaarNo.
     */
    public static boolean isValidAadhaarNo(EditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim();
        if (enteredData.length() != 0) {
            if (!Pattern.matches("^[0-9]{4}$", enteredData)) {
                edtText.setError(context.getString(R.string.invld_aadhaarNo));
                return false;
            }
        }
        return true;
    }

    /**
     * Same shape as isValidAadhaarNo but needs exactly twelve digits, so "123456789012" passes and
     * "1234" fails.
     */
    public static boolean isValidAadhaarNoEditPrf(EditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim();
        if (enteredData.length() != 0) {
            if (!Pattern.matches("^[0-9]{12}$", enteredData)) {
                edtText.setError(context.getString(R.string.invld_aadhaarNo));
                return false;
            }
        }
        return true;
    }

    /**
     * The lookaheads need at least one uppercase letter, one lowercase letter and one digit
     * anywhere, and .{8,} needs eight or more characters overall: "Passw0rd" passes, "password1"
     * fails for lack of an uppercase letter, and "Pa1" fails on length. Matching runs on trimmed
     * text.
     */
    public static boolean isValidPassword(MaterialEditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim();
        if (required) {
            if (enteredData.length() == 0) {
                edtText.setError(context.getString(R.string.ent_pwd));
                return false;
            } else if (!Pattern.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$", enteredData)) {
                edtText.setError(context.getString(R.string.err_PwdMsg));
                return false;
            }
        } else {
            if (enteredData.length() != 0) {
                if (!Pattern.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$", enteredData)) {
                    edtText.setError(context.getString(R.string.err_PwdMsg));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Pattern.quote turns the first password into a literal, so matches() amounts to exact string
     * equality. Neither side is trimmed, so a trailing space makes them differ, and two empty
     * fields count as matching. Only the confirmation field gets the error.
     */
    public static boolean isPasswordMatching(MaterialEditText pwd, MaterialEditText cPwd, Context context) {
        Pattern pattern = Pattern.compile(Pattern.quote(pwd.getText().toString()));
        Matcher matcher = pattern.matcher(cPwd.getText().toString());

        if (!matcher.matches()) {
            cPwd.setError(context.getString(R.string.err_PwdNotMatch));
            return false;
        } else
            return true;
    }

    public static boolean isValidEmail(EditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim().toLowerCase();
        if (required) {
            if (enteredData.length() == 0) {
                edtText.setError(context.getString(R.string.ent_email));
                return false;
            } else if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", enteredData)) {
                edtText.setError(context.getString(R.string.msgWrongEmailId));
                return false;
            }
        } else {
            if (enteredData.length() != 0) {
                if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", enteredData)) {
                    edtText.setError(context.getString(R.string.msgWrongEmailId));
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isValidEmailWithDomain(MaterialEditText edtText, boolean required, Context context) {
        String enteredData = edtText.getText().toString().trim().toLowerCase();
        if (required) {
            if (enteredData.length() == 0) {
                edtText.setError(context.getString(R.string.ent_email));
                return false;
            } else {
                final String EMAIL_APPROVED_DOMAINS = "gmail|yahoo|hotmail|rediffmail|outlook|live|msn";
                final String TLD = "com|in|org|edu|net|co.in|edu.in|org.in";
                final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[" +
                        "._A-Za-z0-9-]+)*@(" + EMAIL_APPROVED_DOMAINS +
                        ")+(\\.(" + TLD + ")+)$";
                return Pattern.matches(EMAIL_PATTERN, enteredData);
            }
        } else {
            if (enteredData.length() != 0) {
                final String EMAIL_APPROVED_DOMAINS = "gmail|yahoo|hotmail|rediffmail|outlook|live|msn";
                final String TLD = "com|in|org|edu|net|co.in|edu.in|org.in";
                final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[" +
                        "._A-Za-z0-9-]+)*@(" + EMAIL_APPROVED_DOMAINS +
                        ")+(\\.(" + TLD + ")+)$";
                return Pattern.matches(EMAIL_PATTERN, enteredData);
            }
        }
        return true;
    }

    /**
     * Clearing the error first means a field that was flagged earlier loses its message once it
     * has text. Whitespace-only text counts as empty.
     */
    public static boolean hasText(MaterialEditText edtText, String err) {
        String enteredData = edtText.getText().toString().trim();
        edtText.setError(null);
        if (enteredData.length() == 0) {
            edtText.setError(err);
            return false;
        }
        return true;
    }

    public static boolean hasMarathiText(MaterialEditText edtText, String err) {
        String enteredData = edtText.getText().toString().trim();
        edtText.setError(null);
        if (enteredData.length() == 0) {
            edtText.setError(err);
            return false;
        }

        String str = edtText.getText().toString();
        // Each character outside the code range 2305 to 2406 must be a space or a code from 48 to
        // 57, the ASCII digits '0' to '9'. The first other character, e.g. 'a' (97), sets the
        // fixed message and returns false. The loop scans the untrimmed text, and the Log.e call
        // only prints each code.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            Log.e("char ascii", String.valueOf((int) ch));
            // Only Devanagari letters, spaces and digits are accepted
            if ((ch < 2305) || (ch > 2406)) {
                if (ch == ' ') {
                } else if ((ch <= 57) && (ch >= 48)) {
                } else {
                    edtText.setError("कृपया सर्व माहिती मराठी (देवनागरी) मधेच भरली आहे याची खात्री करा.");
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasText(EditText edtText, String err) {
        String enteredData = edtText.getText().toString().trim();
        edtText.setError(null);
        if (enteredData.length() == 0) {
            edtText.setError(err);
            return false;
        }
        return true;
    }

    /**
     * Same emptiness rule as hasText, applied to an AutoCompleteTextView; only the typed text is
     * checked, not whether a suggestion was picked.
     */
    public static boolean hasAutoCompleteText(AutoCompleteTextView edtText, String err) {
        String enteredData = edtText.getText().toString().trim();
        edtText.setError(null);
        if (enteredData.length() == 0) {
            edtText.setError(err);
            return false;
        }
        return true;
    }

    /**
     * Treats position 0 or the placeholder item text as no selection. The error goes on the
     * selected view, which turns red, and the spinner takes focus. If that view is null or not a
     * TextView, the method returns true even with nothing chosen.
     */
    public static boolean hasSpinner(MaterialSpinner s, String err) {
        if (s.getSelectedItemPosition() == 0 || s.getSelectedItem().toString().equals("Select year Of Joining")) {
            View selectedView = s.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                s.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(err);   // any name of the error will do
                selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as hasSpinner, but the placeholder text compared is "Select District".
     */
    public static boolean hasSpinnerDistrict(MaterialSpinner s, String err) {
        if (s.getSelectedItemPosition() == 0 || s.getSelectedItem().toString().equals("Select District")) {
            View selectedView = s.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                s.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(err);   // any name of the error will do
                selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                return false;
            }
        }
        return true;
    }

    /**
     * Overload for a plain Spinner, with the same position-0 and placeholder rule as the
     * MaterialSpinner one.
     */
    public static boolean hasSpinner(Spinner s, String err) {
        if (s.getSelectedItemPosition() == 0 || s.getSelectedItem().toString().equals("Select year Of Joining")) {
            View selectedView = s.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                s.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(err);   // any name of the error will do
                selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the view tree depth first. A nested ViewGroup is entered but, unless it is a spinner, not disabled itself. Leaf
     * views of types not listed stay enabled.
     */
    public void disableAll(ViewGroup layout) {
        int count = layout.getChildCount();

        for (int z = 0; z < count; z++) {
            View v = layout.getChildAt(z);

            // For leaves the order of tests does not change the outcome, since every branch just
            // disables. Any TextView subclass not named is still caught by the final TextView
            // test.
            if (v instanceof ViewGroup) {
                if (v instanceof Spinner || v instanceof MaterialSpinner)
                    v.setEnabled(false);
                disableAll((ViewGroup) v);
            }
            else if (v instanceof EditText)
                v.setEnabled(false);
            else if (v instanceof Spinner)
                v.setEnabled(false);
            else if (v instanceof RadioButton)
                v.setEnabled(false);
            else if (v instanceof MaterialSpinner)
                v.setEnabled(false);
            else if (v instanceof MaterialEditText)
                v.setEnabled(false);
            else if (v instanceof AutoCompleteTextView)
                v.setEnabled(false);
            else if (v instanceof ImageView)
                v.setEnabled(false);
            else if (v instanceof CheckBox)
                v.setEnabled(false);
            else if (v instanceof TextView)
                v.setEnabled(false);
        }
    }

    /**
     * Grays text without disabling anything. It recurses into every ViewGroup without changing the
     * group itself and sets gray text on leaves that are TextViews; other leaves such as ImageView
     * keep their look. Pair it with disableAll if the fields must also stop taking input.
     */
    public void disableAllColor(ViewGroup layout) {
        int count = layout.getChildCount();
        for (int z = 0; z < count; z++) {
            View v = layout.getChildAt(z);

            if (v instanceof ViewGroup)
                disableAllColor((ViewGroup) v);
            else if (v instanceof EditText)
                ((EditText) v).setTextColor(Color.GRAY);
            else if (v instanceof RadioButton)
                ((RadioButton) v).setTextColor(Color.GRAY);
            else if (v instanceof MaterialEditText)
                ((MaterialEditText) v).setTextColor(Color.GRAY);
            else if (v instanceof AutoCompleteTextView)
                ((AutoCompleteTextView) v).setTextColor(Color.GRAY);
            else if (v instanceof CheckBox)
                ((CheckBox) v).setTextColor(Color.GRAY);
            else if (v instanceof TextView)
                ((TextView) v).setTextColor(Color.GRAY);
        }
    }

}
