/*
 * Maps activity_profile into eight slots, keeps the three tag-bound views privately and links
 * ProfileViewModel's three ObservableFields to them. setViewModel sets flag 0x8 and requests a
 * rebind. executeBindings then reads the model, re-registers a listener on each field it reaches
 * through updateRegistration, and pushes the current values through BindingUtils and
 * TextViewBindingAdapter. Later field changes arrive at onFieldChange, which sets only that
 * field's flag so the next pass touches a single view.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.BR;
import com.ellalia.android.R;
import com.ellalia.android.utils.BindingUtils;
import com.ellalia.android.viewModel.ProfileViewModel;

/**
 * Binds viewModel.coverUrl, profileUrl and userName, each an observed field, onto the cover, the
 * avatar and the name. A change of one field rebinds only its own view.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are the bound views, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.terms_text, 5);
        sViewsWithIds.put(R.id.google_security_settings_btn, 6);
        sViewsWithIds.put(R.id.logout_button, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots: the root at 0, the tag-bound views at 1 to 3 and the id views
        // at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: slot 0 coverUrl, 1 profileUrl, 2 userName.
        super(bindingComponent, root, 3
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (Button) bindings[7]
            , (TextView) bindings[5]
            );
        // Clearing the binding tags after mapping leaves these as ordinary views; setRootTag then
        // marks the root as owned by this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first full pass; with no view model yet, all three views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x10 appears in all three masks.
                mDirtyFlags = 0x10L;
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
            setViewModel((ProfileViewModel) variable);
        }
        else {
            // Any other variable id does not belong to this layout, and returning false reports
            // that it was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask of executeBindings, so a new model rebinds all three views and
            // moves the field registrations onto its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed field marks its own flag: local field n is flag n.
        if (localFieldId >= 0 && localFieldId <= 2 && fieldId == BR._all) {
            synchronized(this) {
                    // For example, a userName change arrives as local field 2 and sets 0x4, which
                    // only the 0x1c mask tests.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means that a change landing during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileViewModel viewModel = mViewModel;
        ObservableField<String> viewModelCoverUrl = null;
        ObservableField<String> viewModelProfileUrl = null;
        ObservableField<String> viewModelUserName = null;

        // Each mask is the field's own flag, a new view model (0x8) or a full invalidation (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                viewModelCoverUrl = viewModel.coverUrl;
            }
            // Registering null when the model or the field is missing drops any listener left on a
            // previous model's field, so stale fields stop triggering rebinds.
            updateRegistration(0, viewModelCoverUrl);
            // Mask 0x19 is flag 0 plus 0x8 and 0x10; BindingUtils.setImageUrl receives null when
            // there is no model or no field.
            BindingUtils.setImageUrl(this.mboundView1, viewModelCoverUrl != null ? viewModelCoverUrl.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                viewModelProfileUrl = viewModel.profileUrl;
            }
            updateRegistration(1, viewModelProfileUrl);
            // Mask 0x1a is flag 1 plus 0x8 and 0x10; the avatar goes through
            // BindingUtils.setImageUrlCircular instead.
            BindingUtils.setImageUrlCircular(this.mboundView2, viewModelProfileUrl != null ? viewModelProfileUrl.get() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                viewModelUserName = viewModel.userName;
            }
            updateRegistration(2, viewModelUserName);
            // Mask 0x1c is flag 2 plus 0x8 and 0x10; a missing name reaches
            // TextViewBindingAdapter.setText as null.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelUserName != null ? viewModelUserName.get() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.coverUrl
        flag 1 (0x2L): viewModel.profileUrl
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
