/*
 * Wraps the stream player panel's root with no view fields; the constructor only forwards to
 * ViewsOnlyBinding.
 */
package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The stream player panel. No variables.
 */
public abstract class LayoutStreamingPlayerBinding extends ViewsOnlyBinding {
  protected LayoutStreamingPlayerBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }
}
