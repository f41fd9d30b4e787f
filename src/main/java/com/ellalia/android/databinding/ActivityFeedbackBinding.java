/*
 * Typed, non-null references to the eleven views of activity_feedback, each set once by the
 * constructor from views a subclass passes in, plus the stored question and view model that the
 * abstract setters write and the getters read back.
 */
package com.ellalia.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.viewModel.FeedbackViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of activity_feedback with two bindable variables: the question text and the
 * FeedbackViewModel.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * Guideline and Barrier only position other views in the ConstraintLayout and draw nothing.
   */
  @NonNull
  public final Guideline centerVerticalGuideline;

  @NonNull
  public final TextView connectUs;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ScrollView optionListView;

  @NonNull
  public final RecyclerView platformRecyclerView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView reactionImageView;

  /**
   * submitButton is a MaterialButton, the only Material component among these views.
   */
  @NonNull
  public final MaterialButton submitButton;

  /**
   * Both bindable values are null until their setters run, so getQuestion and getViewModel return
   * null until then.
   */
  @Bindable
  protected String mQuestion;

  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * _localFieldCount, the number of observable fields the subclass watches, passes straight to
   * ViewDataBinding.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Guideline centerVerticalGuideline, TextView connectUs,
      EditText feedbackEditText, Barrier headerBarrier, ScrollView optionListView,
      RecyclerView platformRecyclerView, TextView questionTextView, RadioGroup radioGroup,
      ImageView reactionImageView, MaterialButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.centerVerticalGuideline = centerVerticalGuideline;
    this.connectUs = connectUs;
    this.feedbackEditText = feedbackEditText;
    this.headerBarrier = headerBarrier;
    this.optionListView = optionListView;
    this.platformRecyclerView = platformRecyclerView;
    this.questionTextView = questionTextView;
    this.radioGroup = radioGroup;
    this.reactionImageView = reactionImageView;
    this.submitButton = submitButton;
  }

  /**
   * Declared abstract, so each concrete binding supplies how the question is stored and applied.
   */
  public abstract void setQuestion(@Nullable String question);

  @Nullable
  public String getQuestion() {
    return mQuestion;
  }

  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }
}
