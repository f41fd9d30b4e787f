/*
 * Declares the rate-us screen binding, with final references to the eleven views of
 * fragment_rate_us and static inflate and bind entry points. Each inflate overload funnels into
 * inflateInternal with that layout, and each bind overload into ViewDataBinding.bind. Overloads
 * without a component parameter fill in DataBindingUtil's default component. The binding declares
 * no variables, so callers only read the view fields.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ellalia.android.R;
import com.ellalia.android.utils.smileRating.SmileRating;

public abstract class FragmentRateUsBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrierActionButtonBottom;

    @NonNull
    public final Barrier barrierActionButtonStart;

    @NonNull
    public final Barrier barrierActionButtonTop;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final EditText feedbackEditText;

    @NonNull
    public final MaterialButton playStoreButton;

    @NonNull
    public final TextView rateQuestionTextView;

    @NonNull
    public final SmileRating smileRating;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView titleTextView;

    /**
     * Only subclasses call this, passing views already found in the inflated layout. The fields
     * are final, so the references cannot be replaced later.
     */
    protected FragmentRateUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrierActionButtonBottom, Barrier barrierActionButtonStart,
        Barrier barrierActionButtonTop, MaterialButton cancelButton,
        ConstraintLayout containerLayout, EditText feedbackEditText,
        MaterialButton playStoreButton, TextView rateQuestionTextView, SmileRating smileRating,
        MaterialButton submitButton, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierActionButtonBottom = barrierActionButtonBottom;
        this.barrierActionButtonStart = barrierActionButtonStart;
        this.barrierActionButtonTop = barrierActionButtonTop;
        this.cancelButton = cancelButton;
        this.containerLayout = containerLayout;
        this.feedbackEditText = feedbackEditText;
        this.playStoreButton = playStoreButton;
        this.rateQuestionTextView = rateQuestionTextView;
        this.smileRating = smileRating;
        this.submitButton = submitButton;
        this.titleTextView = titleTextView;
    }

    /**
     * attachToRoot behaves as in LayoutInflater: when true the new views are added to root, and
     * when false root only supplies layout parameters.
     */
    @NonNull
    public static FragmentRateUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRateUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRateUsBinding>inflateInternal(inflater, R.layout.fragment_rate_us, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the views are inflated detached; the overload below passes null and
     * false.
     */
    @NonNull
    public static FragmentRateUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRateUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Deprecated in favour of the default-component overloads, and behaves the same apart from
        // taking the component explicitly.
        return ViewDataBinding.<FragmentRateUsBinding>inflateInternal(inflater, R.layout.fragment_rate_us, null, false, component);
    }

    /**
     * Binds to views already inflated, by looking the view up as fragment_rate_us with the default
     * component.
     */
    public static FragmentRateUsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRateUsBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the base bind call is cast to this type.
        return (FragmentRateUsBinding)bind(component, view, R.layout.fragment_rate_us);
    }
}
