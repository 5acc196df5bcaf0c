package com.prirolix.common.base;

import android.databinding.BaseObservable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screen view models bound with data binding: it is the observable the binding
 * watches and it keeps the activity it drives.
 */
public class BaseActivityViewModel extends BaseObservable {

    private final AppCompatActivity context;

    public BaseActivityViewModel(AppCompatActivity context) {
        this.context = context;
    }

    public AppCompatActivity getContext() {
        return context;
    }
}
