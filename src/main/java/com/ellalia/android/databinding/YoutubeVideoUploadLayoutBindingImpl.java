/*
 * Finds the six form views by id through mapBindings and passes them to
 * YoutubeVideoUploadLayoutBinding.
 */
package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class YoutubeVideoUploadLayoutBindingImpl extends YoutubeVideoUploadLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.privacy_group, 4);
    sViewsWithIds.put(R.id.channels_rg, 5);
    sViewsWithIds.put(R.id.start_upload, 6);
  }
  public YoutubeVideoUploadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots hold the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private YoutubeVideoUploadLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots follow the mapping above, but the parent takes its views in alphabetical order, so
    // the casts pick slots 1, 5, 3, 4, 6 and 2. Renumbering an id requires changing the matching
    // index here.
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RadioGroup) bindings[5]
        , (android.widget.EditText) bindings[3]
        , (android.widget.RadioGroup) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.EditText) bindings[2]
        );
  }
}
