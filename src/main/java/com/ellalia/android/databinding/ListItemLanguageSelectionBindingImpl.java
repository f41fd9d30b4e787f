/*
 * Turns a LanguageObject into an image load on the item's ImageView. setLanguage stores the
 * object, sets dirty bit 0x1 and requests a rebind. invalidateAll replaces the bits with 0x2 and
 * also requests one. executeBindings later takes and clears the bits in one locked step. If the
 * object is non-null, it reads languageImage and passes that URL to BindingUtils.setImageUrl.
 * mDirtyFlags is the state these methods share, and every access to it is synchronized on the
 * binding.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.utils.BindingUtils;

public class ListItemLanguageSelectionBindingImpl extends ListItemLanguageSelectionBinding {

  /**
   * Both tables are null: the layout has no included layouts and no views found by id alone, so
   * mapBindings finds both views by their binding tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.ImageView mboundView1;

  public ListItemLanguageSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a two-slot array: slot 0 holds the root ConstraintLayout and slot 1 holds
    // the ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ListItemLanguageSelectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0, so no observable fields are tracked and onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    // Clears the binding tags that mapBindings used to find these views.
    this.mboundView1.setTag(null);
    this.parent.setTag(null);
    setRootTag(root);
    // Forces a first full pass, so the image binding runs even if setLanguage is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the full-refresh bit replaces any earlier bits.
        mDirtyFlags = 0x2L;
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
    // Any other id returns false without touching the binding. A value for language that is not a
    // LanguageObject fails the cast with ClassCastException.
    if (BR.language == variableId) {
      setLanguage((com.ellalia.android.model.nps.LanguageObject) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setLanguage(@Nullable com.ellalia.android.model.nps.LanguageObject Language) {
    this.mLanguage = Language;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners first, then schedules the view update.
    notifyPropertyChanged(BR.language);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags in one locked step. A setLanguage arriving during the pass
      // therefore sets its bit afresh and causes another pass, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ellalia.android.model.nps.LanguageObject language = mLanguage;
    java.lang.String languageLanguageImage = null;

    // The 0x3 mask covers both bits, so a new language or a full invalidation both refresh the
    // image. With a null language the URL stays null and is still passed on.
    if ((dirtyFlags & 0x3L) != 0) {



        if (language != null) {
          // read language.languageImage
          languageLanguageImage = language.getLanguageImage();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        BindingUtils.setImageUrl(this.mboundView1, languageLanguageImage, 0);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): language
    flag 1 (0x2L): null
    flag mapping end*/
}
