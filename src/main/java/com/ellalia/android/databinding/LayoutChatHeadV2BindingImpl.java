package com.ellalia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;

/**
 * No variables are declared; every view is reached through its id slot.
 */
public class LayoutChatHeadV2BindingImpl extends LayoutChatHeadV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_utility_button, 1);
        sViewsWithIds.put(R.id.call_recycler_view, 11);
        sViewsWithIds.put(R.id.chat_container, 6);
        sViewsWithIds.put(R.id.chat_recycler_view, 7);
        sViewsWithIds.put(R.id.controller_container, 5);
        sViewsWithIds.put(R.id.empty_call_list_text_view, 12);
        sViewsWithIds.put(R.id.loader, 13);
        sViewsWithIds.put(R.id.sound_control_group, 14);
        sViewsWithIds.put(R.id.sound_recycler_view, 15);
        sViewsWithIds.put(R.id.stream_status_text_view, 2);
        sViewsWithIds.put(R.id.unread_comment_count_closed_chat_head, 3);
        sViewsWithIds.put(R.id.unread_comment_count_text_view, 9);
        sViewsWithIds.put(R.id.unread_comment_group, 8);
        sViewsWithIds.put(R.id.utility_icon_recyclerview, 4);
        sViewsWithIds.put(R.id.video_call_group, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutChatHeadV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutChatHeadV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[11]
            , (FrameLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[12]
            , (ProgressBar) bindings[13]
            , (FrameLayout) bindings[14]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[4]
            , (FrameLayout) bindings[10]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
