/*
 * Turns LoginViewModel state into the login screen and typed usernames back into the view model. A
 * new view model, invalidateAll or a change in one of the five watched fields sets a bit in
 * mDirtyFlags and requests a rebind; executeBindings takes the bits, clears them, and runs only
 * the blocks whose masks match, re-registering each field it reads. The username watcher is
 * installed on full invalidation and reads mViewModel when it fires.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.BR;
import com.ellalia.android.R;
import com.ellalia.android.utils.BindingUtils;
import com.ellalia.android.viewModel.LoginViewModel;

/**
 * Binds the LoginViewModel's five observed fields: photoUrl on the avatar, name and helperText on
 * two texts, shouldAskUsername on the visibility of the username entry (and the opposite on the
 * sign-in button), and originalUserName both ways on the username field.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are the bound views, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // submit_button has no binding expression, so it alone is found by id, in slot 7; with the
        // root in slot 0 the array holds 8 slots, as the constructor asks.
        sViewsWithIds.put(R.id.submit_button, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final EditText mboundView5;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 6 is the sign-in button, found by tag because its visibility is bound; slot 7 is the
     * submit button found by id.
     */
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields: slot 0 photoUrl, 1 name, 2 helperText, 3 shouldAskUsername,
        // 4 originalUserName.
        super(bindingComponent, root, 5
            , (Button) bindings[6]
            , (Button) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(root);
        // Queues the first bind with full invalidation, bit 0x40, so every view is set and the
        // text watcher installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending single bits are dropped, but 0x40 is in every mask
                // executeBindings tests, so nothing is lost.
                mDirtyFlags = 0x40L;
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
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every field mask but not the 0x40 watcher mask, so a new view model, even
            // the same one, rereads all five fields and moves their registrations without
            // reinstalling the watcher.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed field marks its own flag: local field n is flag n.
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == BR._all) {
            synchronized(this) {
                    // Example: a helperText change arrives as local field 2 and sets 1 << 2 = 0x4,
                    // which only the 0x64 mask tests, so only the helper text is rewritten.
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
            // Copied and cleared under the lock, so a change that lands during the bind sets a new
            // bit and is applied by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every block uses the same view model even if setViewModel runs during the
        // bind.
        LoginViewModel viewModel = mViewModel;

        // Each mask is the field's own flag, a new view model (0x20) or a full invalidation (0x40).
        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<String> viewModelPhotoUrl = viewModel != null ? viewModel.photoUrl : null;
            // updateRegistration moves local field 0's listener onto this view model's photoUrl,
            // or drops it when there is none, so a replaced view model's field can no longer mark
            // flag 0.
            updateRegistration(0, viewModelPhotoUrl);
            BindingUtils.setImageUrlCircular(this.mboundView1, viewModelPhotoUrl != null ? viewModelPhotoUrl.get() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableField<String> viewModelName = viewModel != null ? viewModel.name : null;
            updateRegistration(1, viewModelName);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelName != null ? viewModelName.get() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableField<String> viewModelHelperText = viewModel != null ? viewModel.helperText : null;
            updateRegistration(2, viewModelHelperText);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelHelperText != null ? viewModelHelperText.get() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableField<Boolean> viewModelShouldAskUsername = viewModel != null ? viewModel.shouldAskUsername : null;
            updateRegistration(3, viewModelShouldAskUsername);
            // A missing field or value counts as false: the sign-in button shows.
            boolean askUsername = ViewDataBinding.safeUnbox(viewModelShouldAskUsername != null ? viewModelShouldAskUsername.get() : null);
            this.mboundView4.setVisibility(askUsername ? View.VISIBLE : View.GONE);
            this.signInButton.setVisibility(askUsername ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableField<String> viewModelOriginalUserName = viewModel != null ? viewModel.originalUserName : null;
            updateRegistration(4, viewModelOriginalUserName);
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a name just typed, echoed back through originalUserName, does not rewrite the field.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelOriginalUserName != null ? viewModelOriginalUserName.get() : null);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only the inverse listener is passed, so the watcher does nothing but report the new
            // text; it is installed on full invalidation alone.
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.originalUserName: typed text goes back into the field.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            LoginViewModel viewModel = mViewModel;
            // Read at each change, so the text goes to whichever view model is current; a null
            // view model or field drops it.
            if (viewModel != null && viewModel.originalUserName != null) {
                viewModel.originalUserName.set(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.photoUrl
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.helperText
        flag 3 (0x8L): viewModel.shouldAskUsername
        flag 4 (0x10L): viewModel.originalUserName
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
