/*
 * Binds the game-selection screen to an optional GameSelectionViewModel, whose isLoading field
 * switches between the games list and the loading indicators. setViewModel, or a change to the
 * observed isLoading field, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * takes and clears those bits under the lock, reads isLoading, and sets three visibilities. All
 * work happens under a single guard, so every change recomputes all three views.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellalia.android.R;

public class ActivityGameSelectionLayoutBindingImpl extends ActivityGameSelectionLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 12 are reached by view id. Slots 0 to 3 are the tagged views the constructor
     * reads directly.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.back_btn, 5);
        sViewsWithIds.put(R.id.search_autocomplete, 6);
        sViewsWithIds.put(R.id.user_icon, 7);
        sViewsWithIds.put(R.id.button_guideline, 8);
        sViewsWithIds.put(R.id.start_game_btn, 9);
        sViewsWithIds.put(R.id.settings_layout, 10);
        sViewsWithIds.put(R.id.settings_text, 11);
        sViewsWithIds.put(R.id.settings_value_text_view, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityGameSelectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 entries, indexes 0 to 12, matching the highest slot put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGameSelectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: slot 0 holds viewModel.isLoading.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        // Clears the tags that located the bound views once each view is held in a field.
        this.gamesRv.setTag(null);
        this.loadingGamesProgress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first pass to run even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and lies inside the 0x7 guard, which is the only guard
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including one set by setViewModel after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.ellalia.android.viewModel.GameSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ellalia.android.viewModel.GameSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes the 0x7 guard, so a new model re-reads isLoading and moves the
            // observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with viewModel.isLoading.
                return onChangeViewModelIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only a whole-field notification (BR._all, which ObservableField.set sends) marks bit
        // 0x1. Other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsLoadingBooleanViewGONEViewVISIBLE = 0;
        boolean viewModelIsLoadingBoolean = false;
        com.ellalia.android.viewModel.GameSelectionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingGet = null;
        int viewModelIsLoadingBooleanViewVISIBLEViewGONE = 0;

        // 0x7 is isLoading (0x1), viewModel (0x2) and a full rebind (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                // isLoading is read as a field, not through a getter.
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
            // Registering null when there is no model drops any observer left on slot 0.
            updateRegistration(0, viewModelIsLoading);


            if (viewModelIsLoading != null) {
                // read viewModel.isLoading.get()
                viewModelIsLoadingGet = viewModelIsLoading.get();
            }


            // read ViewDataBinding.safeUnbox(viewModel.isLoading.get())
            viewModelIsLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGet);
        // safeUnbox above turns a null Boolean into false, so with no model or an unset field the
        // list is shown. True sets bits 0x10 and 0x40 in the local copy, and false sets 0x8 and
        // 0x20.
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelIsLoadingBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelIsLoadingBoolean) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
            // read viewModelIsLoadingBoolean ? View.VISIBLE : View.GONE
            viewModelIsLoadingBooleanViewVISIBLEViewGONE = ((viewModelIsLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModelIsLoadingBoolean ? View.GONE : View.VISIBLE
            viewModelIsLoadingBooleanViewGONEViewVISIBLE = ((viewModelIsLoadingBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // When loading is true, gamesRv is GONE and loadingGamesProgress and mboundView3 are
        // VISIBLE. When it is false, the reverse holds.
        if ((dirtyFlags & 0x7L) != 0) {

            this.gamesRv.setVisibility(viewModelIsLoadingBooleanViewGONEViewVISIBLE);
            this.loadingGamesProgress.setVisibility(viewModelIsLoadingBooleanViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelIsLoadingBooleanViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isLoading ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isLoading ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isLoading ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.isLoading ? View.GONE : View.VISIBLE
    flag mapping end*/
}
