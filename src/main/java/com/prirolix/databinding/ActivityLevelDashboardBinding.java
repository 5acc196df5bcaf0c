/*
 * Holds references to the views of the activity_level_dashboard layout and a dashboard view model,
 * and offers static inflate and bind factories that return an instance of this abstract type. The
 * non-deprecated factories pass DataBindingUtil's default binding component on to their deprecated
 * overloads. Those overloads call ViewDataBinding's inflateInternal or bind, and a concrete
 * subclass comes back. That subclass implements setViewModel, while getViewModel only reads the
 * shared protected field.
 */
package com.prirolix.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.leveldashboard.LevelDashboardActivityViewModel;

public abstract class ActivityLevelDashboardBinding extends ViewDataBinding {
    /**
     * Each view field is final, is assigned once in the constructor and is marked non-null, so
     * callers can use it without checks.
     */
    @NonNull
    public final CardView cvLevelOne;
    @NonNull
    public final CardView cvLevelThree;
    @NonNull
    public final CardView cvLevelTwo;
    @NonNull
    public final FloatingActionButton floatLevelOne;
    @NonNull
    public final FloatingActionButton floatLevelThree;
    @NonNull
    public final FloatingActionButton floatLevelTwo;
    @NonNull
    public final ImageView ivCpdLogo;
    @NonNull
    public final ImageView ivLevelOneCertificate;
    @NonNull
    public final ImageView ivLevelThreeCertificate;
    @NonNull
    public final ImageView ivLevelTwoCertificate;
    @NonNull
    public final ImageView ivNotifications;
    @NonNull
    public final RelativeLayout rlMain;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvMsgNote;
    @NonNull
    public final TextView tvWelcome;
    @Bindable
    protected LevelDashboardActivityViewModel mViewModel;

    protected ActivityLevelDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvLevelOne, CardView cvLevelThree, CardView cvLevelTwo, FloatingActionButton floatLevelOne,
            FloatingActionButton floatLevelThree, FloatingActionButton floatLevelTwo, ImageView ivCpdLogo,
            ImageView ivLevelOneCertificate, ImageView ivLevelThreeCertificate, ImageView ivLevelTwoCertificate,
            ImageView ivNotifications, RelativeLayout rlMain, Toolbar toolbar, TextView tvMsgNote, TextView tvWelcome) {
        // The binding component, root view and local field count go to ViewDataBinding; the
        // remaining arguments are views already found in the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvLevelOne = cvLevelOne;
        this.cvLevelThree = cvLevelThree;
        this.cvLevelTwo = cvLevelTwo;
        this.floatLevelOne = floatLevelOne;
        this.floatLevelThree = floatLevelThree;
        this.floatLevelTwo = floatLevelTwo;
        this.ivCpdLogo = ivCpdLogo;
        this.ivLevelOneCertificate = ivLevelOneCertificate;
        this.ivLevelThreeCertificate = ivLevelThreeCertificate;
        this.ivLevelTwoCertificate = ivLevelTwoCertificate;
        this.ivNotifications = ivNotifications;
        this.rlMain = rlMain;
        this.toolbar = toolbar;
        this.tvMsgNote = tvMsgNote;
        this.tvWelcome = tvWelcome;
    }

    @Nullable
    public LevelDashboardActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract here; the concrete binding returned by the factories supplies it.
     */
    public abstract void setViewModel(@Nullable LevelDashboardActivityViewModel viewModel);

    @NonNull
    public static ActivityLevelDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, the root only supplies layout parameters, and the caller adds
        // the returned binding's root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLevelDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast is needed because inflateInternal returns the general binding type; the layout
        // resource decides which binding is built.
        return (ActivityLevelDashboardBinding) ViewDataBinding
                .<ActivityLevelDashboardBinding>inflateInternal(inflater, R.layout.activity_level_dashboard, root,
                        attachToRoot, component);
    }

    @NonNull
    public static ActivityLevelDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, matching the null root and false attach flag passed below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLevelDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityLevelDashboardBinding) ViewDataBinding
                .<ActivityLevelDashboardBinding>inflateInternal(inflater, R.layout.activity_level_dashboard, null,
                        false, component);
    }

    /**
     * For a view hierarchy that already exists, such as one set with setContentView; the view
     * passed in should be the root of activity_level_dashboard.
     */
    public static ActivityLevelDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLevelDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // This resolves to ViewDataBinding's static bind, which takes the component first and then
        // a layout id, not to this class's two-argument bind, so it does not recurse.
        return (ActivityLevelDashboardBinding) bind(component, view, R.layout.activity_level_dashboard);
    }
}
