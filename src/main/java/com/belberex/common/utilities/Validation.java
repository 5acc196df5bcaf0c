/*
 * Provides static checks for form fields. Each reads the field's trimmed text or a spinner's
 * selection, tests it against a regular expression or a placeholder, and on failure usually sets
 * an error on the widget and returns false. Five of the text checks share one shape: an empty
 * value fails only when required is true, while a non-empty value must always match the pattern.
 * The two instance methods walk a view tree to disable controls or grey their text.
 */
package com.belberex.common.utilities;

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

import com.belberex.R;
import com.belberex.common.widget.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.regex.Pattern;

/**
 * In this class we add all validations for EditView's Data.
 * Also we added validation for spinners.
 */

public class Validation extends Activity {
    /**
     * Exactly ten ASCII digits and nothing else; Pattern.matches already requires the whole string
     * to match. Example: 1234567890 passes, while 12345 and +911234567890 fail.
     */
    private static final String MONO_REGEX = "^[0-9]{10}$";

    // for mobileNo validation
    public static boolean isValidMoNo(MaterialEditText editText, boolean required, Context context) {
        // Only surrounding whitespace is trimmed, so any inner space makes the pattern fail.
        String trimmedInput = editText.getText().toString().trim();
        // The empty check comes first, so a required empty field gets the enter message rather
        // than the invalid-format message.
        if (required) {
            if (trimmedInput.length() == 0) {
                editText.setError(context.getString(R.string.ent_mobNo));
                return false;
            } else if (!Pattern.matches(MONO_REGEX, trimmedInput)) {
                editText.setError(context.getString(R.string.invld_MobNo));
                return false;
            }
        } else {
            if (trimmedInput.length() != 0) {
                if (!Pattern.matches(MONO_REGEX, trimmedInput)) {
                    editText.setError(context.getString(R.string.invld_MobNo));
                    return false;
                }
            }
        }
        return true;
    }

    // for  IFSCode validation
    public static boolean isValidIFSCode(EditText editText, boolean required, Context context) {
        String trimmedInput = editText.getText().toString().trim();

        if (required) {
            if (trimmedInput.length() == 0) {
                // Each branch logs a distinct number under the tag In Validation to show which
                // path ran; the input text itself is not logged.
                Log.e("In Validation", "0");
                editText.setError(context.getString(R.string.msg_ifsc_code));
                return false;
            } else if (!Pattern.matches("^[A-Za-z0-9]{11}$", trimmedInput)) {
                Log.e("In Validation", "1");
                editText.setError(context.getString(R.string.invld_IFSCCode));
                return false;
            }
        } else {
            Log.e("In Validation", "3");
            if (trimmedInput.length() != 0) {
                Log.e("In Validation", "4");
                if (!Pattern.matches("^[A-Za-z0-9]{11}$", trimmedInput)) {
                    Log.e("In Validation", "5");
                    editText.setError(context.getString(R.string.invld_IFSCCode));
                    return false;
                }
            }
        }
        Log.e("In Validation", "6");
        return true;
    }


    // for  aadhar validation
    public static boolean isValidAadhaarNo(EditText editText, boolean required, Context context) {
        String trimmedInput = editText.getText().toString().trim();

        if (required) {
            if (trimmedInput.length() == 0) {
                editText.setError(context.getString(R.string.required_adhar_no));
                return false;
            } else if (!Pattern.matches("^[0-9]{4}$", trimmedInput)) {
                editText.setError(context.getString(R.string.invld_aadhaarNo));
                return false;
            }
        } else {
            if (trimmedInput.length() != 0) {
                if (!Pattern.matches("^[0-9]{4}$", trimmedInput)) {
                    editText.setError(context.getString(R.string.invld_aadhaarNo));
                    return false;
                }
            }
        }
        return true;
    }
	
    public static boolean isValidAadhaarNoEditPrf(EditText editText, boolean required, Context context) {
        String trimmedInput = editText.getText().toString().trim();

       // An empty field always passes here, and any text must be exactly twelve digits.
       if (trimmedInput.length() > 0) {
            if (!Pattern.matches("^[0-9]{12}$", trimmedInput)) {
                editText.setError(context.getString(R.string.invld_aadhaarNo));
                return false;
            }
        }
        return true;
    }

    // for  Password validation
    public static boolean isValidPassword(MaterialEditText pwdEditText, boolean required, Context context) {
        String trimmedInput = pwdEditText.getText().toString().trim();

        if (required) {
            if (trimmedInput.length() == 0) {
                pwdEditText.setError(context.getString(R.string.ent_pwd));
                return false;
            } else if (!Pattern.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$", trimmedInput)) {
                pwdEditText.setError(context.getString(R.string.err_PwdMsg));
                return false;
            }
        } else {
            if (trimmedInput.length() != 0) {
                if (!Pattern.matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$", trimmedInput)) {
                    pwdEditText.setError(context.getString(R.string.err_PwdMsg));
                    return false;
                }
            }
        }
        return true;
    }

    // compare password and confirm password
    public static boolean isPasswordMatching(MaterialEditText pwdEditText, MaterialEditText confirmPwdEditText, Context context) {
        // The raw text is compared without trimming, so a trailing space in only one field counts
        // as a mismatch, while two empty fields match. The error goes on the confirm field only.
        String password = pwdEditText.getText().toString();
        String confirmPassword = confirmPwdEditText.getText().toString();

        if (!password.equals(confirmPassword)) {
            confirmPwdEditText.setError(context.getString(R.string.err_PwdNotMatch));
            return false;
        }
        return true;
    }

    // for email validation
    public static boolean isValidEmail(EditText editText, boolean required, Context context) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // Lowercasing only changes the value being tested, so uppercase input is accepted while
        // the field keeps its text as typed.
        String email = editText.getText().toString().trim().toLowerCase();

        if (required) {
            if (email.length() == 0) {
                editText.setError(context.getString(R.string.ent_email));
                return false;
            } else if (!Pattern.matches(emailPattern, email)) {
                editText.setError(context.getString(R.string.msgWrongEmailId));
                return false;
            }
        } else {
            if (email.length() != 0) {
                if (!Pattern.matches(emailPattern, email)) {
                    editText.setError(context.getString(R.string.msgWrongEmailId));
                    return false;
                }
            }
        }

        return true;
    }

    //Added for Email-Id Validation
    public static boolean isValidEmailWithDomain(MaterialEditText Emailid, boolean required, Context context) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[._A-Za-z0-9-]+)*@(gmail|yahoo|hotmail|rediffmail|outlook|live|msn)+(\\.(com|in|org|edu|net|co.in|edu.in|org.in)+)$";
        String email = Emailid.getText().toString().trim().toLowerCase();
        if (required) {
            if (email.length() == 0) {
                Emailid.setError(context.getString(R.string.ent_email));
                return false;
            } else {
                // A mismatch returns false without setting an error on the field; only an empty
                // required field gets a message.
                return Pattern.matches(emailPattern, email);
            }
        } else {
            if (email.length() != 0) {
                return Pattern.matches(emailPattern, email);
            }
        }

        return true;
    }

    // for EditText validation
    public static boolean hasText(MaterialEditText editText, String message) {
        String str = editText.getText().toString().trim();
        // The old error is cleared first, so a field that now has text loses its previous message.
        // Text made only of whitespace still counts as empty.
        editText.setError(null);
        if (str.length() == 0) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    /**
     * Checks that the text is not empty and is written in Marathi (Devanagari),
     * allowing spaces and digits.
     */
    public static boolean hasMarathiText(MaterialEditText editText, String message) {
        String str = editText.getText().toString().trim();
        editText.setError(null);
        if (str.length() == 0) {
            editText.setError(message);
            return false;
        }
        // The loop walks the untrimmed text, so leading or trailing spaces pass as code 32, while
        // tabs or line breaks anywhere fail.
        for (int i = 0; i < editText.getText().toString().length(); i++) {
            char ch = editText.getText().toString().charAt(i);
            int character = (int) ch;
            // This logs each character's code at error level, once per character, on every call.
            Log.e("char ascii", String.valueOf(character));
            // 2305 to 2406 are 0x0901 to 0x0966, inside the Unicode Devanagari block. 32 is a
            // space, and 48 to 57 are the ASCII digits 0 to 9. Each char is one UTF-16 unit, which
            // covers a whole character in this block.
            if (character >= 2305 && character <= 2406  || character == 32 ||(character >= 48 && character <= 57)) {
                // allowed character
            } else {
                // The first character outside the allowed ranges stops the scan with this fixed
                // message, not the caller's message argument.
                editText.setError("कृपया सर्व माहिती मराठी (देवनागरी) मधेच भरली आहे याची खात्री करा.");
                return false;
            }
        }
        return true;
    }

    /**
     * This overload has the same clear-then-check rule as the MaterialEditText version, for a
     * plain EditText.
     */
    public static boolean hasText(EditText editText, String message) {
        String str = editText.getText().toString().trim();
        editText.setError(null);
        if (str.length() == 0) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    public static boolean hasAutoCompleteText(AutoCompleteTextView editText, String message) {
        String str = editText.getText().toString().trim();
        editText.setError(null);
        if (str.length() == 0) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    public static boolean hasSpinner(final MaterialSpinner spinner, String message) {
        boolean isPositionChanged = true;
        // Position 0 is treated as the unselected placeholder, and the text comparison also
        // catches that placeholder string at any other position. The error is shown on the
        // selected item's TextView. If the selected view is null or not a TextView, the method
        // returns true even at position 0.
        if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItem().toString().equals("Select year Of Joining")) {
            View selectedView = spinner.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                isPositionChanged = false;
                spinner.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(message);
                selectedTextView.setTextColor(Color.RED);
            }
        }
        return isPositionChanged;
    }


    public static boolean hasSpinnerDistrict(final MaterialSpinner spinner, String message) {
        boolean isPositionChanged1 = true;
        try {
            // This applies the same check as hasSpinner to the district placeholder. Any
            // exception, such as from a null selected item, is printed, and the method then
            // returns true.
            if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItem().toString().equals("Select District")) {
                View selectedView = spinner.getSelectedView();
                if (selectedView != null && selectedView instanceof TextView) {
                    isPositionChanged1 = false;
                    spinner.requestFocus();
                    TextView selectedTextView = (TextView) selectedView;
                    selectedTextView.setError(message);
                    selectedTextView.setTextColor(Color.RED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPositionChanged1;
    }


    /**
     * This overload uses the same placeholder logic as the MaterialSpinner version, for a plain
     * Spinner.
     */
    public static boolean hasSpinner(final Spinner spinner, String message) {
        boolean isPositionChanged = true;
        if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItem().toString().equals("Select year Of Joining")) {
            View selectedView = spinner.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                isPositionChanged = false;
                spinner.requestFocus();
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setError(message);
                selectedTextView.setTextColor(Color.RED);
            }
        }
        return isPositionChanged;
    }

    // Used to disable all Fields.
    public void disableAll(ViewGroup parent) {
        // Recurses into nested groups and disables their leaf controls; of the groups themselves
        // only spinners are disabled. Buttons are disabled too, since Button extends TextView.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (child instanceof Spinner || child instanceof MaterialSpinner)
                    child.setEnabled(false);
                disableAll((ViewGroup) child);
            } else if (child instanceof EditText) {
                child.setEnabled(false);
            } else if (child instanceof Spinner) {
                child.setEnabled(false);
            } else if (child instanceof RadioButton) {
                child.setEnabled(false);
            } else if (child instanceof MaterialSpinner) {
                child.setEnabled(false);
            } else if (child instanceof MaterialEditText) {
                child.setEnabled(false);
            } else if (child instanceof AutoCompleteTextView) {
                child.setEnabled(false);
            } else if (child instanceof ImageView) {
                child.setEnabled(false);
            } else if (child instanceof CheckBox) {
                child.setEnabled(false);
            } else if (child instanceof TextView) {
                child.setEnabled(false);
            }
        }
    }

    /**
     * Greys the text of every TextView leaf at any depth, including the subclasses matched by
     * earlier branches. Enabled state, images and the groups themselves are left as they were, so
     * graying and disabling take separate calls.
     */
    public void disableAllColor(ViewGroup parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableAllColor((ViewGroup) child);
            } else if (child instanceof EditText) {
                ((EditText) child).setTextColor(Color.GRAY);
            } else if (child instanceof RadioButton) {
                ((RadioButton) child).setTextColor(Color.GRAY);
            } else if (child instanceof MaterialEditText) {
                ((MaterialEditText) child).setTextColor(Color.GRAY);
            } else if (child instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) child).setTextColor(Color.GRAY);
            } else if (child instanceof CheckBox) {
                ((CheckBox) child).setTextColor(Color.GRAY);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.GRAY);
            }
        }
    }
}
