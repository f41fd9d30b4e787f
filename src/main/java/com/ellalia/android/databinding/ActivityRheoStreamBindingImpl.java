/*
 * Keeps RheoStreamViewModel's four observable fields and the activity_rheo_stream views in step,
 * in both directions. A change to a field sets a bit in mDirtyFlags through onFieldChange, and the
 * base class then schedules a rebind. executeBindings takes and clears those bits under the lock,
 * rereads only the affected fields, moves its listeners onto them, and pushes text, checked state
 * and visibility to the views. In the other direction, two InverseBindingListener fields,
 * installed on a full invalidation, copy the edit text and the switch state back into
 * livePostTitle and takeGameRequest. Flag bits: 0x1 showCanTakeRequest, 0x2 livePostTitle, 0x4
 * takeGameRequest, 0x8 isLoading, 0x10 viewModel, 0x20 full invalidation.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class ActivityRheoStreamBindingImpl extends ActivityRheoStreamBinding  {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 17 of the bindings array; slots 0 to 4 are not listed, and
        // the constructor takes them from the array and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.primary_layout, 6);
        sViewsWithIds.put(R.id.guideline_left_content_start, 7);
        sViewsWithIds.put(R.id.guideline_end, 8);
        sViewsWithIds.put(R.id.game_spinner, 9);
        sViewsWithIds.put(R.id.barrier_thumbnail_top, 10);
        sViewsWithIds.put(R.id.upload_thumbnail_holder, 11);
        sViewsWithIds.put(R.id.thumbnail_image_view, 12);
        sViewsWithIds.put(R.id.thumbnail_text_view, 13);
        sViewsWithIds.put(R.id.game_thumbnail_image_view, 14);
        sViewsWithIds.put(R.id.barrier_thumbnail, 15);
        sViewsWithIds.put(R.id.submit_button, 16);
        sViewsWithIds.put(R.id.terms_check_box, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener gameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.livePostTitle.get()
            //         is viewModel.livePostTitle.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(gameEditText);
            // localize variables for thread safety
            // viewModel.livePostTitle != null
            boolean viewModelLivePostTitleJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.livePostTitle
            androidx.databinding.ObservableField<java.lang.String> viewModelLivePostTitle = null;
            // viewModel
            com.ellalia.android.viewModel.RheoStreamViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLivePostTitle = viewModel.livePostTitle;

                viewModelLivePostTitleJavaLangObjectNull = (viewModelLivePostTitle) != (null);
                if (viewModelLivePostTitleJavaLangObjectNull) {




                    // Setting the field fires its change callback, which sets bit 0x2 and later
                    // pushes the same text back to gameEditText through setText.
                    viewModelLivePostTitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Runs when the switch is toggled and writes isChecked into takeGameRequest; it does nothing
     * while the view model or that field is null.
     */
    private androidx.databinding.InverseBindingListener takeRequestCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.takeGameRequest.get()
            //         is viewModel.takeGameRequest.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = takeRequestCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel.takeGameRequest != null
            boolean viewModelTakeGameRequestJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.takeGameRequest
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelTakeGameRequest = null;
            // viewModel
            com.ellalia.android.viewModel.RheoStreamViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTakeGameRequest = viewModel.takeGameRequest;

                viewModelTakeGameRequestJavaLangObjectNull = (viewModelTakeGameRequest) != (null);
                if (viewModelTakeGameRequestJavaLangObjectNull) {




                    viewModelTakeGameRequest.set(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    // Field id mDirtyFlags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's hierarchy and fills an array of 18 entries, one per slot 0 to
     * 17, which the private constructor then casts.
     */
    public ActivityRheoStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRheoStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding tracks; it matches cases 0 to 3 in
        // onFieldChange and the updateRegistration ids.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (com.ellalia.android.ui.SearchableSpinner) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Button) bindings[16]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.view.View) bindings[11]
            );
        this.gameEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.takeRequestCheckBox.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first executeBindings with only bit 0x20 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x20 lies inside every mask that
                // executeBindings tests, so every field block and both listener installs run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and a value of the wrong type fails with a
        // ClassCastException at the cast.
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.ellalia.android.viewModel.RheoStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, which lies in all four field masks (0x31, 0x32, 0x34, 0x38), so every field
     * is reread from the new model. It does not set 0x20, so the inverse listeners are not
     * reinstalled.
     */
    public void setViewModel(@Nullable com.ellalia.android.viewModel.RheoStreamViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets observers of this binding's viewModel property hear of the change, then schedules a
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings; a true result is what
     * makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowCanTakeRequest((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLivePostTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTakeGameRequest((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowCanTakeRequest(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowCanTakeRequest, int fieldId) {
        // Only BR._all, which an ObservableField sends when its value is replaced, sets the bit;
        // any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLivePostTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelLivePostTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTakeGameRequest(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTakeGameRequest, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelIsLoading
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLoading = null;
        // viewModel.showCanTakeRequest
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowCanTakeRequest = null;
        // viewModelShowCanTakeRequestGetValue
        boolean viewModelShowCanTakeRequestGetValue = false;
        // viewModelShowCanTakeRequestViewVISIBLEViewGONE
        int viewModelShowCanTakeRequestViewVISIBLEViewGONE = 0;
        // viewModelIsLoadingGetValue
        boolean viewModelIsLoadingGetValue = false;
        // viewModelIsLoadingJavaLangBooleanFalse
        boolean viewModelIsLoadingJavaLangBooleanFalse = false;
        // viewModelLivePostTitleGet
        java.lang.String viewModelLivePostTitleGet = null;
        // viewModelLivePostTitle
        androidx.databinding.ObservableField<java.lang.String> viewModelLivePostTitle = null;
        // viewModelIsLoadingGetValueViewVISIBLEViewGONE
        int viewModelIsLoadingGetValueViewVISIBLEViewGONE = 0;
        // viewModelIsLoadingViewGONEViewVISIBLE
        int viewModelIsLoadingViewGONEViewVISIBLE = 0;
        // viewModel.takeGameRequest
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelTakeGameRequest = null;
        // viewModelTakeGameRequest.get()
        boolean viewModelTakeGameRequestGet = false;
        // viewModel
        com.ellalia.android.viewModel.RheoStreamViewModel viewModel = mViewModel;

        // 0x3f covers bits 0x1 through 0x20; if none are set, no field is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means showCanTakeRequest changed, the view model changed, or everything was
            // invalidated.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showCanTakeRequest
                        viewModelShowCanTakeRequest = viewModel.showCanTakeRequest;
                    }
                // Moves listener slot 0 onto the current field, or drops it when the field is
                // null, so a field from a replaced view model stops triggering rebinds.
                updateRegistration(0, viewModelShowCanTakeRequest);


                if (viewModelShowCanTakeRequest != null) {
                    // read viewModel.showCanTakeRequest.get()
                    viewModelShowCanTakeRequestGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCanTakeRequest.get());
                }
                // Bits 0x40 and 0x80 record which visibility branch was chosen; they go only into
                // the local copy, not into mDirtyFlags.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelShowCanTakeRequestGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.showCanTakeRequest.get() ? View.VISIBLE : View.GONE
                viewModelShowCanTakeRequestViewVISIBLEViewGONE = ((viewModelShowCanTakeRequestGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x38 covers isLoading, viewModel and full invalidation.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading;
                    }
                updateRegistration(3, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading.get());
                }


                // read viewModel.isLoading.get(), false when the field is missing
                viewModelIsLoadingJavaLangBooleanFalse = ((viewModelIsLoading != null) ? (viewModelIsLoadingGetValue) : false);
                // Bits 0x100 to 0x800 likewise note the chosen branches in the local copy only.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsLoadingJavaLangBooleanFalse) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsLoadingJavaLangBooleanFalse) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingGetValueViewVISIBLEViewGONE = ((viewModelIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isLoading.get() ? View.GONE : View.VISIBLE
                viewModelIsLoadingViewGONEViewVISIBLE = ((viewModelIsLoadingJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x32 covers livePostTitle, viewModel and full invalidation.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.livePostTitle
                        viewModelLivePostTitle = viewModel.livePostTitle;
                    }
                updateRegistration(1, viewModelLivePostTitle);


                // When the model or field is missing, the title stays null and null is passed to
                // setText.
                if (viewModelLivePostTitle != null) {
                    // read viewModel.livePostTitle.get()
                    viewModelLivePostTitleGet = viewModelLivePostTitle.get();
                }
            }
            // 0x34 covers takeGameRequest, viewModel and full invalidation.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.takeGameRequest
                        viewModelTakeGameRequest = viewModel.takeGameRequest;
                    }
                updateRegistration(2, viewModelTakeGameRequest);


                // safeUnbox turns a null Boolean into false, so an unset takeGameRequest leaves
                // the switch unchecked.
                if (viewModelTakeGameRequest != null) {
                    // read viewModel.takeGameRequest.get()
                    viewModelTakeGameRequestGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTakeGameRequest.get());
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Pushes the model value to the switch; toggling it by hand instead goes through
            // takeRequestCheckBoxandroidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.takeRequestCheckBox, viewModelTakeGameRequestGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameEditText, viewModelLivePostTitleGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only when bit 0x20 is set, which only invalidateAll does. It attaches a watcher
            // whose after-change step calls the inverse listener; the other three callbacks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.gameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, gameEditTextandroidTextAttrChanged);
            // Sets the switch's OnCheckedChangeListener to one that forwards only to the inverse
            // listener, because no other listener is passed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.takeRequestCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, takeRequestCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The two views always get opposite visibility, so the content and the progress bar
            // are never shown together.
            this.mboundView1.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelIsLoadingGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The switch is shown only while showCanTakeRequest holds true.
            this.takeRequestCheckBox.setVisibility(viewModelShowCanTakeRequestViewVISIBLEViewGONE);
        }
    }
}
