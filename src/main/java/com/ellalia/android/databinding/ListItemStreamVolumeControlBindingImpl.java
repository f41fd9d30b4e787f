/*
 * Shows one VolumeType in a list row: its icon, its name as the title, and its volume as the seek
 * bar position. setVolumeType stores the value and sets dirty bit 0x1, and invalidateAll sets bit
 * 0x2. Both request a rebind. executeBindings takes and clears the flags under the lock, then
 * reads the three properties and pushes them into the icon, seek bar and title together. Only the
 * divider is looked up by id. The other bound views are found through their layout tags.
 */
package com.ellalia.android.databinding;

import com.ellalia.android.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ellalia.android.R;
import com.ellalia.android.adapters.VolumeType;
import com.ellalia.android.utils.BindingUtils;

public class ListItemStreamVolumeControlBindingImpl extends ListItemStreamVolumeControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the divider gets a slot by id (slot 4). Slots 1 to 3 (title, icon, seek bar) come
        // from the layout tags, which is why only those three views have their tags cleared below.
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemStreamVolumeControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, title, icon, seek bar and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemStreamVolumeControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the parent signature: the divider from slot 4 is passed first
        // and the title from slot 1 last.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ImageView) bindings[2]
            , (AppCompatSeekBar) bindings[3]
            , (TextView) bindings[1]
        );
        this.iconImageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBar.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. Together with 0x1 it is covered by the 0x3 mask
                // in executeBindings.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other id returns false so the caller knows this layout has no such variable. A value
        // of the wrong type throws ClassCastException at the cast.
        if (BR.volumeType == variableId) {
            setVolumeType((VolumeType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVolumeType(@Nullable VolumeType volumeType) {
        // The field is stored before the bit is set. Because the pass reads mVolumeType when it
        // runs, several calls before one pass show only the last stored value.
        this.mVolumeType = volumeType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.volumeType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out in one locked step keeps a change made during the pass, since
            // that change sets a new bit.
            mDirtyFlags = 0;
        }
        VolumeType volumeType = mVolumeType;

        // These defaults apply when no VolumeType is set: icon id 0, a null title and a progress
        // of 0.
        int volumeTypeIcon = 0;
        String volumeTypeTitle = null;
        int volumeTypeVolume = 0;

        // Either bit in 0x3 triggers the read, so a new value and a full invalidate both refresh
        // all three views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (volumeType != null) {
                    // read volumeType.iconId
                    volumeTypeIcon = volumeType.getIconId();
                    // read volumeType.name
                    volumeTypeTitle = volumeType.getName();
                    // read volumeType.volume
                    volumeTypeVolume = volumeType.getVolume();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are written in the same pass, so the icon, the seek bar position and
            // the title always come from one VolumeType snapshot.
            BindingUtils.setDrawable(this.iconImageView, volumeTypeIcon);
            SeekBarBindingAdapter.setProgress(this.seekBar, volumeTypeVolume);
            TextViewBindingAdapter.setText(this.titleTextView, volumeTypeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): volumeType
        flag 1 (0x2L): null
    flag mapping end*/
}
