/*
 * Declares the typed binding for the activity_login layout: final references to its views, the
 * bound LoginActivityViewModel, and static helpers that inflate or bind that layout. A subclass
 * supplies the mapped views through the constructor and implements setViewModel. Each inflate or
 * bind overload without a component delegates to its counterpart, passing DataBindingUtil's
 * default component.
 */
package com.prirolix.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolix.login.LoginActivityViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected LoginActivityViewModel mViewModel;

    // views
    @NonNull
    public final Button btnNewReg;
    @NonNull
    public final CardView cvLogin;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final TextView tvHelplineNumber;
    @NonNull
    public final TextView tvMsgLevel3;
    @NonNull
    public final TextView tvMsgTitleInfo;
    @NonNull
    public final TextView tvNamaskar;
    @NonNull
    public final TextView tvPlsLogin;

    /**
     * The view references arrive already mapped from the layout, and _localFieldCount tells
     * ViewDataBinding how many observable slots to track.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNewReg
        , CardView cvLogin
        , EditText etPassword
        , EditText etUserName
        , LinearLayout llBottom
        , LinearLayout llHeader
        , TextView tvHelplineNumber
        , TextView tvMsgLevel3
        , TextView tvMsgTitleInfo
        , TextView tvNamaskar
        , TextView tvPlsLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNewReg = btnNewReg;
        this.cvLogin = cvLogin;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.llBottom = llBottom;
        this.llHeader = llHeader;
        this.tvHelplineNumber = tvHelplineNumber;
        this.tvMsgLevel3 = tvMsgLevel3;
        this.tvMsgTitleInfo = tvMsgTitleInfo;
        this.tvNamaskar = tvNamaskar;
        this.tvPlsLogin = tvPlsLogin;
    }
    /**
     * The implementing subclass is expected to store, observe and rebind the given model;
     * getViewModel simply returns the stored field.
     */
    public abstract void setViewModel(@Nullable LoginActivityViewModel viewModel);
    @Nullable
    public LoginActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for activity_login,
        // which extends this class.
        return (ActivityLoginBinding)ViewDataBinding.inflateInternal(inflater, com.prirolix.R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // container itself.
        return (ActivityLoginBinding)ViewDataBinding.inflateInternal(inflater, com.prirolix.R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated; the view must be the root of an activity_login
        // layout for the cast to succeed.
        return (ActivityLoginBinding)bind(component, view, com.prirolix.R.layout.activity_login);
    }
}
