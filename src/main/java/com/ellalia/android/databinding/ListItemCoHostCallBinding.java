/*
 * Holds one co-host call request row: five action and state views as fields, plus the bound
 * StreamEventResponse. The response is set through the abstract setEventResponse, which the
 * concrete class implements to record the value and schedule a rebind. getEventResponse returns
 * whatever was last set. inflate builds the concrete binding with the default component.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.model.StreamEventResponse;

/**
 * Holds the views of list_item_co_host_call, one co-host call request; the bound
 * StreamEventResponse gives the requester's name and picture.
 */
public abstract class ListItemCoHostCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acceptButton;

  @NonNull
  public final TextView inCallTextView;

  @NonNull
  public final TextView refundButton;

  @NonNull
  public final TextView refundedTextView;

  @NonNull
  public final ImageView rejectButton;

  @Bindable
  protected StreamEventResponse mEventResponse;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the concrete class
   * passes 0.
   */
  protected ListItemCoHostCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acceptButton, TextView inCallTextView, TextView refundButton,
      TextView refundedTextView, ImageView rejectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.inCallTextView = inCallTextView;
    this.refundButton = refundButton;
    this.refundedTextView = refundedTextView;
    this.rejectButton = rejectButton;
  }

  public abstract void setEventResponse(@Nullable StreamEventResponse eventResponse);

  @Nullable
  public StreamEventResponse getEventResponse() {
    // Returns null if no response has been set yet.
    return mEventResponse;
  }

  @NonNull
  public static ListItemCoHostCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row LayoutParams from that parent without
    // adding it.
    return ViewDataBinding.<ListItemCoHostCallBinding>inflateInternal(inflater, R.layout.list_item_co_host_call, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
