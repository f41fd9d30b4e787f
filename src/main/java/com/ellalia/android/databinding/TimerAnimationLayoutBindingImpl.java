/*
 * Finds the seven overlay views by id through mapBindings and passes them, cast to their widget
 * types, to TimerAnimationLayoutBinding. The slot numbers follow the ids in alphabetical order,
 * which here matches the constructor's parameters one for one.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class TimerAnimationLayoutBindingImpl extends TimerAnimationLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_group, 1);
    sViewsWithIds.put(R.id.live_now_text, 2);
    sViewsWithIds.put(R.id.noise_filter_text_view, 3);
    sViewsWithIds.put(R.id.noise_filter_title_text_view, 4);
    sViewsWithIds.put(R.id.speaker_animation_view, 5);
    sViewsWithIds.put(R.id.start_stream_button, 6);
    sViewsWithIds.put(R.id.start_without_noise_button, 7);
  }

  public TimerAnimationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots hold the root at index 0 plus the seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TimerAnimationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if the view's type in the layout differs from the type
    // the parent expects.
    super(bindingComponent, root
        , (androidx.constraintlayout.widget.Group) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
  }
}
