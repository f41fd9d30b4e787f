/*
 * Holds the drawing overlay's eight views as final fields, filled once by the Impl's constructor,
 * plus a factory that inflates drawing_view_layout with no parent. The pencil, eraser and colour
 * views are plain ImageViews, and this binding attaches no listeners to them.
 */
package com.ellalia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;
import com.ellalia.android.ui.DrawingView;

/**
 * The draw-on-screen overlay: the canvas, the pencil and eraser, and five colours. No variables.
 */
public abstract class DrawingViewLayoutBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView colorBtn1;

  @NonNull
  public final ImageView colorBtn2;

  @NonNull
  public final ImageView colorBtn3;

  @NonNull
  public final ImageView colorBtn4;

  @NonNull
  public final ImageView colorBtn5;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final ImageView eraserBtn;

  @NonNull
  public final ImageView pencilBtn;

  /**
   * The parameter order here must match the order in which the Impl casts and passes its slots.
   */
  protected DrawingViewLayoutBinding(Object _bindingComponent, View _root, ImageView colorBtn1, ImageView colorBtn2, ImageView colorBtn3, ImageView colorBtn4, ImageView colorBtn5, DrawingView drawingView, ImageView eraserBtn, ImageView pencilBtn) {
    super(_bindingComponent, _root);
    this.colorBtn1 = colorBtn1;
    this.colorBtn2 = colorBtn2;
    this.colorBtn3 = colorBtn3;
    this.colorBtn4 = colorBtn4;
    this.colorBtn5 = colorBtn5;
    this.drawingView = drawingView;
    this.eraserBtn = eraserBtn;
    this.pencilBtn = pencilBtn;
  }

  /**
   * With no parent and attachToRoot false, the overlay root comes back unattached and without
   * layout params, so the caller must add it with its own params.
   */
  @NonNull
  public static DrawingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DrawingViewLayoutBinding>inflateInternal(inflater, R.layout.drawing_view_layout, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
