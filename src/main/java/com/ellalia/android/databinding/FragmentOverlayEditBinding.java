/*
 * Gives typed access to the views of the fragment_overlay_edit layout. There are four numbered
 * option rows, each an AppCompatSpinner paired with a TextInputLayout that wraps a
 * TextInputEditText, plus a save button, a FrameLayout loader, a center guideline and an included
 * overlay layout. The included layout is exposed as its own LayoutOverlayBinding rather than as a
 * plain view. The static inflate and bind methods pass R.layout.fragment_overlay_edit to
 * ViewDataBinding, and the concrete subclass calls the protected constructor with the views it
 * found. No bindable variables are declared, so the class holds view references only.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellalia.android.R;

public abstract class FragmentOverlayEditBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideline;

  /**
   * Child binding for the included overlay layout; the subclass passes invalidation, pending
   * checks, the lifecycle owner and execution on to it.
   */
  @NonNull
  public final LayoutOverlayBinding editOverlayLayout;

  @NonNull
  public final FrameLayout loader;

  /**
   * The option fields come in numbered sets of EditText, InputLayout and Spinner. The constructor
   * takes them in that order for each number, so a change to one set must keep the arguments
   * aligned.
   */
  @NonNull
  public final TextInputEditText overlayOption1EditText;

  @NonNull
  public final TextInputLayout overlayOption1InputLayout;

  @NonNull
  public final AppCompatSpinner overlayOption1Spinner;

  @NonNull
  public final TextInputEditText overlayOption2EditText;

  @NonNull
  public final TextInputLayout overlayOption2InputLayout;

  @NonNull
  public final AppCompatSpinner overlayOption2Spinner;

  @NonNull
  public final TextInputEditText overlayOption3EditText;

  @NonNull
  public final TextInputLayout overlayOption3InputLayout;

  @NonNull
  public final AppCompatSpinner overlayOption3Spinner;

  @NonNull
  public final TextInputEditText overlayOption4EditText;

  @NonNull
  public final TextInputLayout overlayOption4InputLayout;

  @NonNull
  public final AppCompatSpinner overlayOption4Spinner;

  @NonNull
  public final Button saveButton;

  /**
   * The subclass passes 1 as _localFieldCount, which counts the included binding as the one
   * observed local field.
   */
  protected FragmentOverlayEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centerGuideline, LayoutOverlayBinding editOverlayLayout, FrameLayout loader,
      TextInputEditText overlayOption1EditText, TextInputLayout overlayOption1InputLayout,
      AppCompatSpinner overlayOption1Spinner, TextInputEditText overlayOption2EditText,
      TextInputLayout overlayOption2InputLayout, AppCompatSpinner overlayOption2Spinner,
      TextInputEditText overlayOption3EditText, TextInputLayout overlayOption3InputLayout,
      AppCompatSpinner overlayOption3Spinner, TextInputEditText overlayOption4EditText,
      TextInputLayout overlayOption4InputLayout, AppCompatSpinner overlayOption4Spinner,
      Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.editOverlayLayout = editOverlayLayout;
    this.loader = loader;
    this.overlayOption1EditText = overlayOption1EditText;
    this.overlayOption1InputLayout = overlayOption1InputLayout;
    this.overlayOption1Spinner = overlayOption1Spinner;
    this.overlayOption2EditText = overlayOption2EditText;
    this.overlayOption2InputLayout = overlayOption2InputLayout;
    this.overlayOption2Spinner = overlayOption2Spinner;
    this.overlayOption3EditText = overlayOption3EditText;
    this.overlayOption3InputLayout = overlayOption3InputLayout;
    this.overlayOption3Spinner = overlayOption3Spinner;
    this.overlayOption4EditText = overlayOption4EditText;
    this.overlayOption4InputLayout = overlayOption4InputLayout;
    this.overlayOption4Spinner = overlayOption4Spinner;
    this.saveButton = saveButton;
  }

  @NonNull
  public static FragmentOverlayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverlayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_overlay_edit under root and returns the binding
    // built for it; attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<FragmentOverlayEditBinding>inflateInternal(inflater, R.layout.fragment_overlay_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOverlayEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverlayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must place
    // itself.
    return ViewDataBinding.<FragmentOverlayEditBinding>inflateInternal(inflater, R.layout.fragment_overlay_edit, null, false, component);
  }

  public static FragmentOverlayEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOverlayEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding the library returns for this layout to FragmentOverlayEditBinding.
    return (FragmentOverlayEditBinding)bind(component, view, R.layout.fragment_overlay_edit);
  }
}
