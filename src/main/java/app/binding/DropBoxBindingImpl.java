/*
 * Keeps five view properties of the backup screen in step with a HeaderViewModel: title, hint,
 * footer, subtitle and one text color. setDropBoxState registers the model in local slot 0, so its
 * property changes arrive in onFieldChange, which sets one dirty bit per property. executeBindings
 * takes the accumulated bits, calls only the getters whose mask is hit, and writes the matching
 * views. Bit 0x40 is the full-invalidate bit and is part of every mask, while bit 0x1 stands for a
 * new state object.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.R;

import app.model.HeaderViewModel;

public class DropBoxBindingImpl extends DropBoxBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 18 hold views found by id that executeBindings never writes. Slots 0 to 4 are the
     * root backupLayout and the four text views bound below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auth_drop_box, 5);
        sViewsWithIds.put(R.id.create_drop_box_backup, 6);
        sViewsWithIds.put(R.id.restore_drop_box, 7);
        sViewsWithIds.put(R.id.textView12, 8);
        sViewsWithIds.put(R.id.textView15, 9);
        sViewsWithIds.put(R.id.textView16, 10);
        sViewsWithIds.put(R.id.drop_box_progress, 11);
        sViewsWithIds.put(R.id.constraintLayout, 12);
        sViewsWithIds.put(R.id.everyday_backup, 13);
        sViewsWithIds.put(R.id.textView5, 14);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.everyday_switch_drop_box, 16);
        sViewsWithIds.put(R.id.week_switch_drop_box, 17);
        sViewsWithIds.put(R.id.three_days_switch_drop_box, 18);
    }

    private long mDirtyFlags = -1L;

    public DropBoxBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots cover indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DropBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed dropBoxState.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Switch) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Switch) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[17]
            );
        this.dropBoxStatusText.setTag(null);
        this.dropBoxInfoText.setTag(null);
        this.backupLayout.setTag(null);
        this.everydayBackupText.setTag(null);
        this.threeDaysSwitchText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 lies outside the property bits 0x1 to 0x20 but inside every mask, so one pass
            // rewrites all five view properties.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; a change reported for any other slot returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((HeaderViewModel) object, fieldId);
        }
        return false;
    }
    // Maps the changed property id of the state to its dirty bit.
    private boolean onStateChanged(HeaderViewModel State, int fieldId) {
        // Ids 0, 3, 10, 15, 20 and 1 map to bits 0x1 through 0x20 in that order; any other id
        // returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDropBoxState(HeaderViewModel DropBoxState) {
        // Registration comes before the field is stored, so the old model stops being observed and
        // the new one, if it is not null, feeds onFieldChange.
        updateRegistration(0, DropBoxState);
        this.dropBoxState = DropBoxState;
        synchronized(this) {
            // Bit 0x1 alone is enough because every getter mask includes it; for example, 0x1 &
            // 0x61 is nonzero, so the hint is read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes the bits and zeroes them inside the lock, so any notice that arrives
            // afterwards waits for the next pass.
            mDirtyFlags = 0;
        }
        // These defaults apply when dropBoxState is null: the text views get null text and the
        // color becomes 0, a fully transparent color int.
        int dropBoxStateColor = 0;
        java.lang.String dropBoxStateHint = null;
        java.lang.String dropBoxStateTitle = null;
        java.lang.String dropBoxStateSubtitle = null;
        java.lang.String dropBoxStateFooter = null;
        app.model.HeaderViewModel dropBoxState = this.dropBoxState;

        // Every inner mask lies inside 0x7f, so this outer test only skips the reads when no bit
        // is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (dropBoxState != null) {
                        // read dropBoxState.hint
                        dropBoxStateHint = dropBoxState.getHint();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (dropBoxState != null) {
                        // read dropBoxState.footer
                        dropBoxStateFooter = dropBoxState.getFooter();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                    if (dropBoxState != null) {
                        // read dropBoxState.color
                        dropBoxStateColor = dropBoxState.getColor();
                    }
            }
            // Example: a subtitle notice (field id 3) gives dirtyFlags 0x2. Only 0x2 & 0x43 is
            // nonzero, while 0x61, 0x49, 0x45 and 0x51 all give 0, so only the text of
            // threeDaysSwitchText is rewritten.
            if ((dirtyFlags & 0x43L) != 0) {
                    if (dropBoxState != null) {
                        // read dropBoxState.subtitle
                        dropBoxStateSubtitle = dropBoxState.getSubtitle();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (dropBoxState != null) {
                        // read dropBoxState.title
                        dropBoxStateTitle = dropBoxState.getTitle();
                    }
            }
        }
        // The write masks repeat the read masks, so each view is written only in a pass that
        // fetched its value.
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropBoxStatusText, dropBoxStateTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropBoxInfoText, dropBoxStateHint);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.everydayBackupText, dropBoxStateFooter);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.threeDaysSwitchText, dropBoxStateSubtitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // threeDaysSwitchText receives both the subtitle text and the color under separate
            // bits, so a color change leaves its text untouched.
            this.threeDaysSwitchText.setTextColor(dropBoxStateColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id other than dropBoxState returns false and leaves the state unchanged.
        if (app.model.BR.dropBoxState == variableId) {
            setDropBoxState((app.model.HeaderViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
