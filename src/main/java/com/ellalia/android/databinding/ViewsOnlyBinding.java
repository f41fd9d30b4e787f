package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose layout binds no variable and no expression: there is nothing to set
 * or observe, and a binding pass only clears the pending flag.
 */
public abstract class ViewsOnlyBinding extends ViewDataBinding {
  private boolean mDirty = true;

  protected ViewsOnlyBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
    // mapBindings has read the root's "layout/<name>_0" tag; the binding takes its place.
    _root.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirty = false;
    }
  }
}
