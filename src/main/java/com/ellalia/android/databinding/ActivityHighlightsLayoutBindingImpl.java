/*
 * Binds the highlights screen layout to typed view references, with no data expressions. The
 * constructor lets mapBindings walk the inflated hierarchy into an 18-slot array, using
 * sViewsWithIds to place each view that has an id. It then hands those slots to the superclass in
 * that class's parameter order. The layout has no variables or observed fields, so the dirty-flag
 * cycle only records that a rebind was requested, and executeBindings just clears that record.
 */
package com.ellalia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ellalia.android.R;

public class ActivityHighlightsLayoutBindingImpl extends ActivityHighlightsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is held by the
        // root FrameLayout, so ids take slots 1 through 17, and the array size of 18 passed below
        // must cover all of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.video_thumbnail, 4);
        sViewsWithIds.put(R.id.exoplayer_progress, 5);
        sViewsWithIds.put(R.id.play_video, 6);
        sViewsWithIds.put(R.id.buttons_container, 7);
        sViewsWithIds.put(R.id.upload_header, 8);
        sViewsWithIds.put(R.id.share_to_yt, 9);
        sViewsWithIds.put(R.id.connected_account, 10);
        sViewsWithIds.put(R.id.download_btn, 11);
        sViewsWithIds.put(R.id.process_started_title, 12);
        sViewsWithIds.put(R.id.download_progress, 13);
        sViewsWithIds.put(R.id.progress_percentage, 14);
        sViewsWithIds.put(R.id.size_text, 15);
        sViewsWithIds.put(R.id.cancel_button, 16);
        sViewsWithIds.put(R.id.page_loading, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityHighlightsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must sit in the position of the matching superclass constructor parameter, using
     * the slot numbers from sViewsWithIds. For example, slot 7 (buttons_container) goes first as a
     * ConstraintLayout. A wrong index throws ClassCastException or assigns the wrong view. The
     * local field count is 0 because nothing is observed.
     */
    private ActivityHighlightsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root FrameLayout now that mapBindings has located it.
        this.mboundView0.setTag(null);

        // Links this binding to root, and invalidateAll then schedules the first bind pass, which
        // has nothing to set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit, 0x1, only marks that a full refresh is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. The field starts at all ones, so this stays
     * true until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing bindings only resets the flags, which makes
        // hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
