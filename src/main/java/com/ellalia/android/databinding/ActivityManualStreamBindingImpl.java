/*
 * Keeps the two text fields of the manual stream screen and the view model's rtmUrl and rtmKey in
 * step in both directions. setViewModel, invalidateAll and changes to either watched field set
 * bits in mDirtyFlags and request a rebind; executeBindings takes and clears them under the lock
 * and refreshes only the fields whose masks match, re-registering each one. Typed text flows back
 * through two inverse listeners that read mViewModel when they fire.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.R;
import com.ellalia.android.viewModel.ManualStreamViewModel;

/**
 * Binds the two EditTexts both ways: viewModel.rtmUrl (slot 1) and viewModel.rtmKey (slot 2).
 */
public class ActivityManualStreamBindingImpl extends ActivityManualStreamBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Both buttons have no binding expressions, so they are found by id, in slots 3 and 4.
    sViewsWithIds.put(R.id.back_button, 3);
    sViewsWithIds.put(R.id.continue_button, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.EditText mboundView1;
  @NonNull
  private final android.widget.EditText mboundView2;
  // A null view model or field drops the typed text.
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // mViewModel is read when the text changes, so typing feeds whichever view model is current.
      ManualStreamViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.rtmUrl != null) {
        viewModel.rtmUrl.set(TextViewBindingAdapter.getTextString(mboundView1));
      }
    }
  };
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      ManualStreamViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.rtmKey != null) {
        viewModel.rtmKey.set(TextViewBindingAdapter.getTextString(mboundView2));
      }
    }
  };

  public ActivityManualStreamBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: root 0, the bound EditTexts 1 and 2, and the buttons 3 and 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityManualStreamBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Button) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The first bind runs with full invalidation, 0x8, which sets both texts and installs the
    // watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: 0x8 is in every mask executeBindings tests, so dropped single bits
        // lose nothing.
        mDirtyFlags = 0x8L;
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
        setViewModel((ManualStreamViewModel) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ManualStreamViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 is in masks 0xd and 0xe but not 0x8, so a new view model rereads and re-registers
        // both fields without reinstalling the watchers.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is rtmUrl and 1 is rtmKey; ObservableField.set notifies BR._all.
    if (fieldId != BR._all) {
        return false;
    }
    synchronized(this) {
        // Any local field but 0 is treated as rtmKey; only 0 and 1 are ever registered. Example:
        // an rtmKey change sets 0x2, which only the 0xe mask tests.
        mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copied and cleared under the lock so a change during the bind sets a new bit for the
        // next pass.
        mDirtyFlags = 0;
    }
    ObservableField<String> viewModelRtmUrl = null;
    ObservableField<String> viewModelRtmKey = null;
    String viewModelRtmUrlGet = null;
    String viewModelRtmKeyGet = null;
    ManualStreamViewModel viewModel = mViewModel;

    // 0xd joins rtmUrl (0x1), a new view model (0x4) and full invalidation (0x8); 0xe below does
    // the same with rtmKey (0x2).
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
            // read viewModel.rtmUrl
            viewModelRtmUrl = viewModel.rtmUrl;
        }
        // Registering even null detaches local field 0 from a previous view model's rtmUrl, so it
        // can no longer mark flag 0.
        updateRegistration(0, viewModelRtmUrl);
        if (viewModelRtmUrl != null) {
            viewModelRtmUrlGet = viewModelRtmUrl.get();
        }
        // setText skips text equal to what is shown, so typed text echoed back through rtmUrl does
        // not rewrite the field.
        TextViewBindingAdapter.setText(this.mboundView1, viewModelRtmUrlGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
            // read viewModel.rtmKey
            viewModelRtmKey = viewModel.rtmKey;
        }
        updateRegistration(1, viewModelRtmKey);
        if (viewModelRtmKey != null) {
            viewModelRtmKeyGet = viewModelRtmKey.get();
        }
        TextViewBindingAdapter.setText(this.mboundView2, viewModelRtmKeyGet);
    }
    // Only full invalidation installs the watchers; they read mViewModel when they fire.
    if ((dirtyFlags & 0x8L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.rtmUrl
      flag 1 (0x2L): viewModel.rtmKey
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
