/*
 * Keeps a list row's icon and title in step with a Platform object. Setting the platform marks
 * dirty bit 0x1 and invalidateAll marks bit 0x2, and both ask for a rebind. executeBindings later
 * takes and clears the bits under the object lock, reads the platform's image URL and name, and
 * pushes them into the two views. The constructor finishes mapping the views and clearing their
 * tags before it calls invalidateAll, so the first rebind finds every view in place.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.model.nps.Platform;
import com.ellalia.android.utils.BindingUtils;

public class ListItemPlatformBindingImpl extends ListItemPlatformBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemPlatformBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: slot 0 is the root layout, slot 1 the icon and slot 2 the
        // title. No id table is given, so views are found only through the tags the layout puts on
        // bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemPlatformBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // Clearing the tag that was used for mapping leaves each view's tag free for other code.
        this.iconImageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.platformTitleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the flags rather than ORing them, so during construction it replaces
            // the all-ones starting value of mDirtyFlags with just the invalidate bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // value of another type throws ClassCastException at the cast.
        if (BR.platform == variableId) {
            setPlatform((Platform) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlatform(@Nullable Platform platform) {
        this.mPlatform = platform;
        synchronized(this) {
            // The lock keeps this OR from racing with executeBindings, which swaps the flags out.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.platform);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step means a change made while the pass
            // runs sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        String platformName = null;
        String platformImageUrl = null;
        Platform platform = mPlatform;

        // Mask 0x3 covers both bits, so either a new platform (0x1) or a full invalidate (0x2)
        // rereads the fields. With a null platform, both views receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (platform != null) {
                    // read platform.imageUrl
                    platformImageUrl = platform.getImageUrl();
                    // read platform.name
                    platformName = platform.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setImageUrl(this.iconImageView, platformImageUrl, 0);
            TextViewBindingAdapter.setText(this.platformTitleTextView, platformName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): platform
        flag 1 (0x2L): null
    flag mapping end*/
}
