package com.prirolix.login;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.common.widget.LoadingProgressBar;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.prirolix.databinding.ActivityLoginBinding;
import com.welrevia.common.utilities.base.BaseActivity;

/**
 * The launcher. The login form is the activity_login binding, driven by LoginActivityViewModel.
 */
public class LoginActivity extends BaseActivity implements LoginActivityViewModel.LoginActivityListener {

    private static final int MULTIPLE_PERMISSIONS = 10;

    ActivityLoginBinding loginBinding;
    LoginActivityViewModel activityViewModel;
    private LoadingProgressBar loadingProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view model is built, because its constructor looks up
        // etUserName and etPassword with findViewById.
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        activityViewModel = new LoginActivityViewModel(this, this, this);
        loginBinding.setViewModel(activityViewModel);
        loadingProgressBar = new LoadingProgressBar(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 10 is the storage request made by the view model when it is built.
        if (requestCode == MULTIPLE_PERMISSIONS) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toasty.error(LoginActivity.this, getString(R.string.msg_UnabletogetPermission), Toast.LENGTH_SHORT, true).show();
                    break;
                }
            }
        }
    }

    @Override
    public void showToast(String message) {
        Toasty.warning(LoginActivity.this, message, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showDialog() {
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
    }

    @Override
    public void hideDialog() {
        loadingProgressBar.dismissProgressBar();
    }
}
