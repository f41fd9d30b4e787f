/*
 * Gives typed access to the views of the fragment_language_selection layout and to one bindable
 * ViewState value, updatingLanguage. The static inflate and bind methods hand the layout resource
 * to ViewDataBinding, which builds a concrete subclass. That subclass's constructor passes the
 * views it looked up into this class's constructor, which stores them in final fields. The setter
 * is abstract, so the subclass decides how a new ViewState is stored and shown, while the getter
 * reads the shared protected field.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.data.ViewState;

public abstract class FragmentLanguageSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RecyclerView languageRecyclerView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView retryButton;

  @NonNull
  public final TextView selectLanguageText;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected ViewState mUpdatingLanguage;

  protected FragmentLanguageSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group errorGroup, TextView errorText, RecyclerView languageRecyclerView, ProgressBar loader,
      ImageView retryButton, TextView selectLanguageText, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorGroup = errorGroup;
    this.errorText = errorText;
    this.languageRecyclerView = languageRecyclerView;
    this.loader = loader;
    this.retryButton = retryButton;
    this.selectLanguageText = selectLanguageText;
    this.titleTextView = titleTextView;
  }

  public abstract void setUpdatingLanguage(@Nullable ViewState updatingLanguage);

  @Nullable
  public ViewState getUpdatingLanguage() {
    return mUpdatingLanguage;
  }

  @NonNull
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers that need no custom component use
    // this form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLanguageSelectionBinding>inflateInternal(inflater, R.layout.fragment_language_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentLanguageSelectionBinding>inflateInternal(inflater, R.layout.fragment_language_selection, null, false, component);
  }

  public static FragmentLanguageSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLanguageSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding for R.layout.fragment_language_selection, and this cast
    // narrows it to this type.
    return (FragmentLanguageSelectionBinding)bind(component, view, R.layout.fragment_language_selection);
  }
}
