/*
 * Binds a login screen layout to a LoginActivityViewModel: two-way text for the user name and
 * password fields, visibility of the registration button from a Boolean observable, and three
 * click targets that call back into the view model. Changes to watched observables arrive through
 * onFieldChange, which sets bits in mDirtyFlags. A later executeBindings takes and clears those
 * bits under the object lock and refreshes only the views whose mask matches. Typed text flows
 * back through two InverseBindingListeners into the view model's fields. Clicks pass through
 * OnClickListener instances tagged with a source id to _internalCallbackOnClick.
 */
package com.prirolix.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.prirolix.R;

/**
 * Implementing the click Listener lets the three OnClickListener instances built in the
 * constructor all report to _internalCallbackOnClick, each with its own source id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.prirolix.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views listed here are found by resource id and stored in slots 6–13 of the array mapBindings
     * returns; slots 0–5 hold the root and the five views the bindings touch.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llHeader, 6);
        sViewsWithIds.put(R.id.tvMsgTitleInfo, 7);
        sViewsWithIds.put(R.id.tvMsgLevel3, 8);
        sViewsWithIds.put(R.id.cvLogin, 9);
        sViewsWithIds.put(R.id.tvNamaskar, 10);
        sViewsWithIds.put(R.id.tvPlsLogin, 11);
        sViewsWithIds.put(R.id.llBottom, 12);
        sViewsWithIds.put(R.id.tvHelplineNumber, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives mCallback4 (source id 1), so a tap reaches onForgotPasswordClick.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Receives mCallback5 (source id 2), so a tap reaches onLoginClick.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the view tree under root into a 14-slot array; the private constructor
     * reads slots 0–13 by fixed index, so the count and indices must stay in step with the layout.
     */
    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, ids 0–3, used by updateRegistration and
        // onFieldChange; the views after it fill the parent's fields in a fixed order.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (android.support.v7.widget.CardView) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Each view's tag is cleared once the view is held in a field.
        this.btnNewReg.setTag(null);
        this.etPassword.setTag(null);
        this.etUserName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.prirolix.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.prirolix.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.prirolix.generated.callback.OnClickListener(this, 2);
        // Runs last so the callbacks and inverse listeners already exist when the 0x10 pass
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough: 0x10 appears in each of the masks 0x15, 0x16 and
                // 0x1c, so it forces every view to refresh and also triggers listener setup. It
                // replaces the all-ones start value of the field.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x10 that invalidateAll leaves before the first
            // bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            // A variable of another type throws ClassCastException here; null passes the cast and
            // clears the model.
            setViewModel((com.prirolix.login.LoginActivityViewModel) variable);
        }
        else {
            // Any other id returns false and leaves the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.prirolix.login.LoginActivityViewModel ViewModel) {
        // Local id 2 is the slot onFieldChange routes to onChangeViewModel, so change events
        // raised by the model itself set flag 0x4.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in all three masks, so every model-driven view is refreshed; 0x10 is not set,
            // so listeners are not attached again.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id that setVariable treats as the viewModel variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 username, 1
        // isRegistrationCheck, 2 the view model, 3 password; true means a dirty bit was set, and
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsRegistrationCheck((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.prirolix.login.LoginActivityViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(android.databinding.ObservableField<java.lang.String> ViewModelUsername, int fieldId) {
        // Only a fieldId of 0 sets the bit; any other id returns false, and no flag is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRegistrationCheck(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsRegistrationCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 only matches mask 0x16, so only the registration button's visibility is
                    // redone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.prirolix.login.LoginActivityViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 only matches mask 0x1c, so only the password text is redone.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving while views are
        // being updated sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsernameGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGetViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGet = false;
        // mViewModel is read once so every block below works on the same instance, even if
        // setViewModel runs meanwhile.
        com.prirolix.login.LoginActivityViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsRegistrationCheckGet = null;
        java.lang.String viewModelPasswordGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelUsername = null;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsRegistrationCheck = null;

        // 0x1f is flags 0–4 combined, the union of the three masks below; when none of them is
        // set, no observable is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is username 0x1, view model 0x4 and full refresh 0x10. Example: after a
            // username change dirtyFlags is 0x1, so this block runs while 0x1 & 0x16 and 0x1 &
            // 0x1c are both 0, and only etUserName gets new text.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.username;
                }
                // Called even when viewModelUsername is null, so the watch on slot 0 always
                // follows the field object currently held by the model.
                updateRegistration(0, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.username.get()
                    viewModelUsernameGet = viewModelUsername.get();
                }
            }
            // 0x16 is isRegistrationCheck 0x2, view model 0x4 and full refresh 0x10.
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRegistrationCheck
                    viewModelIsRegistrationCheck = viewModel.isRegistrationCheck;
                }
                updateRegistration(1, viewModelIsRegistrationCheck);


                if (viewModelIsRegistrationCheck != null) {
                    // read viewModel.isRegistrationCheck.get()
                    viewModelIsRegistrationCheckGet = viewModelIsRegistrationCheck.get();
                }
                // read ViewDataBinding.safeUnbox(viewModel.isRegistrationCheck.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGet = ViewDataBinding.safeUnbox(viewModelIsRegistrationCheckGet);
                if ((dirtyFlags & 0x16L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // A null model, a null field or a null value all unbox to false, so the button is
                // GONE; only a stored true gives VISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1c is password 0x8, view model 0x4 and full refresh 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
                updateRegistration(3, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
        }
        // Only the full refresh from invalidateAll attaches the listeners; they read mViewModel
        // when an event fires, so a new model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnNewReg.setOnClickListener(mCallback6);
            // Only the after-change callback is passed, so each edit of the password text calls
            // etPasswordandroidTextAttrChanged.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.btnNewReg.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRegistrationCheckGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Without a model or field viewModelPasswordGet stays null, and that null is what gets
            // passed to setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, viewModelUsernameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.prirolix.login.LoginActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;



        // A click with no view model set is ignored, and a source id other than 1, 2 or 3 does
        // nothing.
        switch(sourceId) {
            case 3: {
                // viewModel.onRegistrationClick()
                androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {


                    viewModel.onRegistrationClick();
                }
                break;
            }
            case 1: {
                // viewModel.onForgotPasswordClick()
                androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {


                    viewModel.onForgotPasswordClick();
                }
                break;
            }
            case 2: {
                // viewModel.onLoginClick()
                androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {


                    viewModel.onLoginClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the current text of etPassword into viewModel.password; with no model or no field
        // the typed text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.prirolix.login.LoginActivityViewModel viewModel = mViewModel;



            // Both null checks must pass before anything is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // Setting the field raises its change event, which onFieldChange slot 3 turns
                    // into flag 0x8, so a later pass writes this value back to etPassword.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the password listener for etUserName and viewModel.username, whose change lands in
     * slot 0 and flag 0x1.
     */
    private android.databinding.InverseBindingListener etUserNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.get()
            //         is viewModel.username.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.username
            android.databinding.ObservableField<java.lang.String> viewModelUsername = null;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            com.prirolix.login.LoginActivityViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.username;

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    // The set leads to onChangeViewModelUsername and mask 0x15, which refreshes
                    // only etUserName.
                    viewModelUsername.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.isRegistrationCheck
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isRegistrationCheck.get() ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): viewModel.isRegistrationCheck.get() ? View.VISIBLE : View.GONE (true)
      flag mapping end*/
}
