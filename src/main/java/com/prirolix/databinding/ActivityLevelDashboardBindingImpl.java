/*
 * Connects the level dashboard layout to a LevelDashboardActivityViewModel by watching the model
 * and four of its observable fields, recording each change as a bit in mDirtyFlags, and on rebind
 * recomputing only the views that depend on the changed bits. The three certificate booleans
 * control whether the three certificate images are visible, and the current-level integer picks a
 * green or gray background for each of the three level cards. Changes arrive through
 * onFieldChange, setViewModel or invalidateAll, each of which sets bits before a rebind is
 * requested. executeBindings then takes and clears those bits under the lock and applies them.
 * Clicks on the three cards return through _internalCallbackOnClick, which forwards the clicked
 * card to the model's onLevelClick.
 */
package com.prirolix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.prirolix.R;

/**
 * Implements the callback listener so the three click callbacks created in the constructor can
 * route back into _internalCallbackOnClick with their source id.
 */
public class ActivityLevelDashboardBindingImpl extends ActivityLevelDashboardBinding implements com.prirolix.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places views that have an id but no expressions at slots 7 to 15 of the bindings array,
        // so mapBindings can find them; slots 0 to 6 hold the root and the views that carry
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.ivCpdLogo, 8);
        sViewsWithIds.put(R.id.tvWelcome, 9);
        sViewsWithIds.put(R.id.rlMain, 10);
        sViewsWithIds.put(R.id.ivNotifications, 11);
        sViewsWithIds.put(R.id.tvMsgNote, 12);
        sViewsWithIds.put(R.id.floatLevelOne, 13);
        sViewsWithIds.put(R.id.floatLevelTwo, 14);
        sViewsWithIds.put(R.id.floatLevelThree, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click callback for card one; each callback pairs this binding with a fixed source id, 1 to
     * 3, that selects a case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Click callback for card three; like the others, it is final and is attached only when the
     * full-invalidate bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityLevelDashboardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the size of the bindings array, slots 0 through 15, which covers the highest
        // index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLevelDashboardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observable slots this binding tracks, matching cases 0 to 4 in
        // onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 5
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.support.v7.widget.CardView) bindings[3]
            , (android.support.design.widget.FloatingActionButton) bindings[13]
            , (android.support.design.widget.FloatingActionButton) bindings[15]
            , (android.support.design.widget.FloatingActionButton) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.support.v7.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        // Resets the tags of the views that carry expressions now that mapBindings has located
        // them.
        this.cvLevelOne.setTag(null);
        this.cvLevelThree.setTag(null);
        this.cvLevelTwo.setTag(null);
        this.ivLevelOneCertificate.setTag(null);
        this.ivLevelThreeCertificate.setTag(null);
        this.ivLevelTwoCertificate.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.prirolix.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.prirolix.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.prirolix.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 (flag 5) is part of every section mask (0x31, 0x32, 0x34, 0x38 and 0x3f),
                // so this single bit makes the next pass recompute every view and attach the click
                // listeners. Plain assignment is enough because the bit already covers everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout declares; any other id leaves the binding
        // untouched and returns false so the caller can tell it was not accepted.
        if (1 == variableId) {
            setViewModel((com.prirolix.leveldashboard.LevelDashboardActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.prirolix.leveldashboard.LevelDashboardActivityViewModel ViewModel) {
        // Moves observation in slot 4 from the previous model to the new one, so later
        // notifications from it reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 appears in all four section masks, so every field is reread from the new model
            // on the next pass.
            mDirtyFlags |= 0x10L;
        }
        // Tells anyone observing this binding that its viewModel property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 level2Certificate, 1
        // currnetLevel, 2 level3Certificate, 3 level1Certificate, 4 the model itself. Returning
        // true tells the base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLevel2Certificate((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrnetLevel((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelLevel3Certificate((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLevel1Certificate((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.prirolix.leveldashboard.LevelDashboardActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLevel2Certificate(android.databinding.ObservableField<java.lang.Boolean> ViewModelLevel2Certificate, int fieldId) {
        // A fieldId of 0 is the notification ObservableField sends when its value is set; it marks
        // bit 0x1 so only the level-two certificate section is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2 on a value change, which redoes only the three card colors.
     */
    private boolean onChangeViewModelCurrnetLevel(android.databinding.ObservableField<java.lang.Integer> ViewModelCurrnetLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4 on a value change, which redoes only the level-three certificate visibility.
     */
    private boolean onChangeViewModelLevel3Certificate(android.databinding.ObservableField<java.lang.Boolean> ViewModelLevel3Certificate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8 on a value change, which redoes only the level-one certificate visibility.
     */
    private boolean onChangeViewModelLevel1Certificate(android.databinding.ObservableField<java.lang.Boolean> ViewModelLevel1Certificate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification (fieldId 0) from the model marks 0x10; notifications for a
     * single property id are ignored, because the model's observable fields are watched through
     * their own slots.
     */
    private boolean onChangeViewModel(com.prirolix.leveldashboard.LevelDashboardActivityViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, so a change that arrives
        // mid-pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int levelOneCardColor = 0;
        android.databinding.ObservableField<java.lang.Integer> currnetLevel = null;
        boolean currnetLevelUnboxCurrnetLevel3 = false;
        java.lang.Boolean levelThreeCertificateGet = null;
        boolean levelTwoCertificateUnboxViewModelLevel2Certificate = false;
        android.databinding.ObservableField<java.lang.Boolean> viewModelLevel3Certificate = null;
        boolean currnetLevelUnboxCurrnetLevel = false;
        // The model is read once so the whole pass uses one instance even if setViewModel runs at
        // the same time.
        com.prirolix.leveldashboard.LevelDashboardActivityViewModel viewModel = mViewModel;
        int levelThreeCardColor = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelLevel1Certificate = null;
        boolean levelThreeCertificateUnboxViewModelLevel3Certificate = false;
        int levelTwoCardColor = 0;
        boolean currnetLevelUnboxCurrnetLevel1 = false;
        java.lang.Boolean levelOneCertificateGet = null;
        int levelTwoCertificateVisibility = 0;
        java.lang.Boolean levelTwoCertificateGet = null;
        int levelThreeCertificateVisibility = 0;
        boolean levelOneCertificateUnboxViewModelLevel1Certificate = false;
        android.databinding.ObservableField<java.lang.Boolean> viewModelLevel2Certificate = null;
        int levelOneCertificateVisibility = 0;
        int currnetLevelUnboxCurrnetLevel2 = 0;

        // 0x3f covers input flags 0 to 5; bits 6 to 17 are only added inside this method to record
        // which branch was chosen.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means level2Certificate changed (0x1), the model changed (0x10), or a full
            // invalidate happened (0x20).
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.level2Certificate
                        viewModelLevel2Certificate = viewModel.level2Certificate;
                    }
                    // Registering slot 0 again with the current field, or with null, moves the
                    // listener to whatever field the model now holds.
                    updateRegistration(0, viewModelLevel2Certificate);


                    if (viewModelLevel2Certificate != null) {
                        // read viewModel.level2Certificate.get()
                        levelTwoCertificateGet = viewModelLevel2Certificate.get();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing model or an unset
                    // field hides the level-two certificate image.
                    levelTwoCertificateUnboxViewModelLevel2Certificate = android.databinding.ViewDataBinding.safeUnbox(levelTwoCertificateGet);
                // Records the branch taken: bit 0x20000 when the value is true, 0x10000 when it is
                // false.
                if((dirtyFlags & 0x31L) != 0) {
                    if(levelTwoCertificateUnboxViewModelLevel2Certificate) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read viewModel.level2Certificate.get() ? View.VISIBLE : View.INVISIBLE
                levelTwoCertificateVisibility = levelTwoCertificateUnboxViewModelLevel2Certificate ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            // 0x32 means currnetLevel changed (0x2), the model changed, or a full invalidate
            // happened.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currnetLevel
                        currnetLevel = viewModel.currnetLevel;
                    }
                    updateRegistration(1, currnetLevel);


                    if (currnetLevel != null) {
                        // read viewModel.currnetLevel.get()
                        currnetLevelUnboxCurrnetLevel2 = android.databinding.ViewDataBinding.safeUnbox(currnetLevel.get());
                    }


                    // Each card turns green only when its number equals the current level; for
                    // example, a level of 2 makes card two green and cards one and three gray.
                    currnetLevelUnboxCurrnetLevel3 = (currnetLevelUnboxCurrnetLevel2) == (3);
                    currnetLevelUnboxCurrnetLevel = (currnetLevelUnboxCurrnetLevel2) == (2);
                    currnetLevelUnboxCurrnetLevel1 = (currnetLevelUnboxCurrnetLevel2) == (1);
                // Records the branch for each comparison in paired bits: 0x800 or 0x400 for level
                // 2, 0x8000 or 0x4000 for level 3, and 0x80 or 0x40 for level 1.
                if((dirtyFlags & 0x32L) != 0) {
                    if(currnetLevelUnboxCurrnetLevel) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(currnetLevelUnboxCurrnetLevel3) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(currnetLevelUnboxCurrnetLevel1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read currnetLevel == 2 ? R.color.green : R.color.gray_level3
                levelTwoCardColor = currnetLevelUnboxCurrnetLevel ? getColorFromResource(cvLevelTwo, R.color.green) : getColorFromResource(cvLevelTwo, R.color.gray_level3);


                // read currnetLevel == 3 ? R.color.green : R.color.gray_level3
                levelThreeCardColor = currnetLevelUnboxCurrnetLevel3 ? getColorFromResource(cvLevelThree, R.color.green) : getColorFromResource(cvLevelThree, R.color.gray_level3);


                // read currnetLevel == 1 ? R.color.green : R.color.gray_level3
                levelOneCardColor = currnetLevelUnboxCurrnetLevel1 ? getColorFromResource(cvLevelOne, R.color.green) : getColorFromResource(cvLevelOne, R.color.gray_level3);
            }

            // 0x34 means level3Certificate changed (0x4), the model changed, or a full invalidate
            // happened.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.level3Certificate
                        viewModelLevel3Certificate = viewModel.level3Certificate;
                    }
                    // Registering slot 2 again follows the model's current level3Certificate
                    // field; a null field unboxes to false and hides its image.
                    updateRegistration(2, viewModelLevel3Certificate);


                    if (viewModelLevel3Certificate != null) {
                        // read viewModel.level3Certificate.get()
                        levelThreeCertificateGet = viewModelLevel3Certificate.get();
                    }


                    levelThreeCertificateUnboxViewModelLevel3Certificate = android.databinding.ViewDataBinding.safeUnbox(levelThreeCertificateGet);
                // Records the branch in bit 0x200 when true and 0x100 when false.
                if((dirtyFlags & 0x34L) != 0) {
                    if(levelThreeCertificateUnboxViewModelLevel3Certificate) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.level3Certificate.get() ? View.VISIBLE : View.INVISIBLE
                levelThreeCertificateVisibility = levelThreeCertificateUnboxViewModelLevel3Certificate ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            // 0x38 means level1Certificate changed (0x8), the model changed, or a full invalidate
            // happened.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.level1Certificate
                        viewModelLevel1Certificate = viewModel.level1Certificate;
                    }
                    // Registering slot 3 again follows the model's current level1Certificate
                    // field, on the same pattern as the other certificate slots.
                    updateRegistration(3, viewModelLevel1Certificate);


                    if (viewModelLevel1Certificate != null) {
                        // read viewModel.level1Certificate.get()
                        levelOneCertificateGet = viewModelLevel1Certificate.get();
                    }


                    levelOneCertificateUnboxViewModelLevel1Certificate = android.databinding.ViewDataBinding.safeUnbox(levelOneCertificateGet);
                // Records the branch in bit 0x2000 when true and 0x1000 when false.
                if((dirtyFlags & 0x38L) != 0) {
                    if(levelOneCertificateUnboxViewModelLevel1Certificate) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.level1Certificate.get() ? View.VISIBLE : View.INVISIBLE
                levelOneCertificateVisibility = levelOneCertificateUnboxViewModelLevel1Certificate ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
        }
        // Each view is set under the same mask that computed its value, so only recomputed views
        // are touched; for example, a change to currnetLevel alone (0x2) updates only the card
        // colors.
        if ((dirtyFlags & 0x38L) != 0) {

            this.ivLevelOneCertificate.setVisibility(levelOneCertificateVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.ivLevelThreeCertificate.setVisibility(levelThreeCertificateVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.ivLevelTwoCertificate.setVisibility(levelTwoCertificateVisibility);
        }
        // The click listeners are fixed objects, so they are attached only on a full invalidate
        // (0x20), not on every model change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cvLevelOne.setOnClickListener(mCallback1);
            this.cvLevelThree.setOnClickListener(mCallback3);
            this.cvLevelTwo.setOnClickListener(mCallback2);
        }
        // The three card colors are applied together because the three values always come from the
        // same currnetLevel read.
        if ((dirtyFlags & 0x32L) != 0) {

            this.cvLevelOne.setCardBackgroundColor(levelOneCardColor);
            this.cvLevelThree.setCardBackgroundColor(levelThreeCardColor);
            this.cvLevelTwo.setCardBackgroundColor(levelTwoCardColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read once, so one click uses a single instance even if the model is
        // replaced meanwhile.
        com.prirolix.leveldashboard.LevelDashboardActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id given to each callback in the constructor, and each case passes its
        // own card to onLevelClick. With no model set, the click is dropped.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLevelClick(cvLevelTwo);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLevelClick(cvLevelOne);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLevelClick(cvLevelThree);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.level2Certificate
        flag 1 (0x2L): viewModel.currnetLevel
        flag 2 (0x4L): viewModel.level3Certificate
        flag 3 (0x8L): viewModel.level1Certificate
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.currnetLevel.get() == 1 ? R.color.green : R.color.gray_level3
        flag 7 (0x80L): viewModel.currnetLevel.get() == 1 ? R.color.green : R.color.gray_level3
        flag 8 (0x100L): viewModel.level3Certificate.get() ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): viewModel.level3Certificate.get() ? View.VISIBLE : View.INVISIBLE
        flag 10 (0x400L): viewModel.currnetLevel.get() == 2 ? R.color.green : R.color.gray_level3
        flag 11 (0x800L): viewModel.currnetLevel.get() == 2 ? R.color.green : R.color.gray_level3
        flag 12 (0x1000L): viewModel.level1Certificate.get() ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): viewModel.level1Certificate.get() ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): viewModel.currnetLevel.get() == 3 ? R.color.green : R.color.gray_level3
        flag 15 (0x8000L): viewModel.currnetLevel.get() == 3 ? R.color.green : R.color.gray_level3
        flag 16 (0x10000L): viewModel.level2Certificate.get() ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): viewModel.level2Certificate.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
