/*
 * Maps the new stream setup layout into 13 slots and wires RheoStreamViewModel's four
 * ObservableFields to the title field, the request switch, the scroll content and the progress
 * bar. setViewModel sets flag 0x10 and requests a rebind. executeBindings snapshots the flags,
 * reads all four fields at once, re-registers each field it refreshes and writes only the views
 * whose mask matches. User edits travel back through the two InverseBindingListeners into the
 * fields, which then report through onFieldChange like any other change.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.R;
import com.ellalia.android.viewModel.RheoStreamViewModel;

/**
 * Binds RheoStreamViewModel as the old layout's binding does: livePostTitle both ways to the title
 * field, takeGameRequest both ways to the switch, showCanTakeRequest to the switch's visibility,
 * and isLoading to the content (GONE) and the progress bar (VISIBLE).
 */
public class ActivityRheoStreamNewBindingImpl extends ActivityRheoStreamNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 4 are the root and the bound views; the views with ids follow.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor; for example, the
        // toolbar at slot 5 becomes the Toolbar argument.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.primary_layout, 6);
        sViewsWithIds.put(R.id.game_spinner, 7);
        sViewsWithIds.put(R.id.upload_thumbnail_holder, 8);
        sViewsWithIds.put(R.id.game_thumbnail_image_view, 9);
        sViewsWithIds.put(R.id.thumbnail_text_view, 10);
        sViewsWithIds.put(R.id.submit_button, 11);
        sViewsWithIds.put(R.id.terms_check_box, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    /**
     * Runs on each text change once the watcher is installed, writing the text into livePostTitle.
     * That sets flag 1 and queues a pass that writes the same text back, and
     * TextViewBindingAdapter.setText skips unchanged text, so the round trip stops there.
     */
    private InverseBindingListener gameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            RheoStreamViewModel viewModel = mViewModel;
            // With no model or no field the edit is dropped rather than stored.
            if (viewModel != null && viewModel.livePostTitle != null) {
                viewModel.livePostTitle.set(TextViewBindingAdapter.getTextString(gameEditText));
            }
        }
    };
    private InverseBindingListener takeRequestCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            RheoStreamViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.takeGameRequest != null) {
                // The switch follows the same path: a toggle stores isChecked into
                // takeGameRequest.
                viewModel.takeGameRequest.set(takeRequestCheckBox.isChecked());
            }
        }
    };

    public ActivityRheoStreamNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityRheoStreamNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observed local fields, numbered as in the onFieldChange comment. The view
        // arguments are taken from the slots by id, so their order follows the base constructor
        // rather than the slot numbers.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (com.ellalia.android.ui.SearchableSpinner) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find the bound views.
        this.gameEditText.setTag(null);
        this.takeRequestCheckBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The first pass carries 0x20, which matches all four masks and also installs the two
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RheoStreamViewModel) variable);
        }
        else {
            // Ids other than viewModel are ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RheoStreamViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in the four field masks but not in the 0x20 listener check, so swapping the
            // model rebinds values and registrations without reinstalling the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local fields: 0 showCanTakeRequest, 1 livePostTitle, 2 takeGameRequest, 3 isLoading; each
     * marks its own flag (1 << localFieldId) on a whole-value change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Notifications about sub-properties are ignored; only a whole-value set on a field
        // triggers a rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a field change made during this pass set bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        RheoStreamViewModel viewModel = mViewModel;
        ObservableField<Boolean> viewModelShowCanTakeRequest = null;
        ObservableField<String> viewModelLivePostTitle = null;
        ObservableField<Boolean> viewModelTakeGameRequest = null;
        ObservableField<Boolean> viewModelIsLoading = null;
        // Fields are read from the model even when their bits are clear; only the masked blocks
        // below use them.
        if (viewModel != null) {
            viewModelShowCanTakeRequest = viewModel.showCanTakeRequest;
            viewModelLivePostTitle = viewModel.livePostTitle;
            viewModelTakeGameRequest = viewModel.takeGameRequest;
            viewModelIsLoading = viewModel.isLoading;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // Mask 0x31 is flag 0 plus 0x10 and 0x20; passing null for a missing field removes the
            // old registration.
            updateRegistration(0, viewModelShowCanTakeRequest);
            // A null field and a null value both count as false, so the switch is hidden with GONE
            // by default.
            boolean show = viewModelShowCanTakeRequest != null && safeUnbox(viewModelShowCanTakeRequest.get());
            this.takeRequestCheckBox.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            updateRegistration(1, viewModelLivePostTitle);
            // Mask 0x32 covers flag 1; a missing title clears the text.
            TextViewBindingAdapter.setText(this.gameEditText, viewModelLivePostTitle != null ? viewModelLivePostTitle.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            updateRegistration(2, viewModelTakeGameRequest);
            // Mask 0x34 covers flag 2; an unset request leaves the switch unchecked.
            CompoundButtonBindingAdapter.setChecked(this.takeRequestCheckBox,
                    viewModelTakeGameRequest != null && safeUnbox(viewModelTakeGameRequest.get()));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            updateRegistration(3, viewModelIsLoading);
            boolean loading = viewModelIsLoading != null && safeUnbox(viewModelIsLoading.get());
            // Mask 0x38 covers flag 3; the two visibilities are opposite, so exactly one of the
            // scroll content and the progress bar shows.
            this.mboundView1.setVisibility(loading ? View.GONE : View.VISIBLE);
            this.mboundView4.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        // Only full invalidation installs the listeners; they read mViewModel when they fire.
        if ((dirtyFlags & 0x20L) != 0) {
            // The null callbacks mean that only the inverse listener reacts to text changes.
            TextViewBindingAdapter.setTextWatcher(this.gameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, gameEditTextandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.takeRequestCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, takeRequestCheckBoxandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showCanTakeRequest
        flag 1 (0x2L): viewModel.livePostTitle
        flag 2 (0x4L): viewModel.takeGameRequest
        flag 3 (0x8L): viewModel.isLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
