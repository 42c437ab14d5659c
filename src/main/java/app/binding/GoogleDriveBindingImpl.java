/*
 * Keeps four view properties of the backup screen in step with an ItemViewModel: the status title,
 * the date text and its color, and the hint footer. setDriveState observes the model in local slot
 * 0, onDriveStateChanged turns each property notice into a dirty bit, and executeBindings calls
 * only the getters whose mask matches before writing the views. Bit 0x20 from invalidateAll is
 * part of every mask and forces a full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.R;

import app.model.ItemViewModel;

public class GoogleDriveBindingImpl extends GoogleDriveBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 16 hold views found by id that are never written. Slots 0 to 3 are the root
     * settingsLayout and the three text views bound below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_gdrive_backup, 4);
        sViewsWithIds.put(R.id.auth_gdrive, 5);
        sViewsWithIds.put(R.id.restore_gdrive, 6);
        sViewsWithIds.put(R.id.textView15, 7);
        sViewsWithIds.put(R.id.textView16, 8);
        sViewsWithIds.put(R.id.check_status_gdrive_pb, 9);
        sViewsWithIds.put(R.id.constraintLayout, 10);
        sViewsWithIds.put(R.id.everyday_backup, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.textView6, 13);
        sViewsWithIds.put(R.id.everyday_switch, 14);
        sViewsWithIds.put(R.id.week_switch, 15);
        sViewsWithIds.put(R.id.three_days_switch, 16);
    }

    private long mDirtyFlags = -1L;

    public GoogleDriveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots cover indices 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GoogleDriveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: slot 0 holds the observed driveState.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Switch) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        this.gdriveStatusText.setTag(null);
        this.gdriveDateText.setTag(null);
        this.settingsLayout.setTag(null);
        this.gdriveHintText.setTag(null);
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
            // 0x20 is the one bit that property notices never set, yet it matches every mask
            // (0x31, 0x23, 0x29 and 0x25).
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onDriveStateChanged((ItemViewModel) object, fieldId);
        }
        return false;
    }
    // Maps the changed property id of the drive state to its dirty bit.
    private boolean onDriveStateChanged(ItemViewModel DriveState, int fieldId) {
        // Field id 0 means the whole object changed and sets bit 0x1, which every mask includes.
        // The other ids map as 13 description, 10 color, 20 title, 15 footer. These bits are local
        // to this class, so masks cannot be copied from the other binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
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
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other id returns false and leaves mDirtyFlags as it is.
        return false;
    }

    @Override
    public void setDriveState(ItemViewModel DriveState) {
        // Registering before storing moves observation from the old model to the new one; a null
        // model is still stored and simply blanks the views on the next pass.
        updateRegistration(0, DriveState);
        this.driveState = DriveState;
        synchronized(this) {
            // Bit 0x1 is in every getter mask, so a new object causes all four values to be read
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and resets them inside the lock; bits set after this
            // point wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when driveState is null: null text and color 0.
        java.lang.String driveStateDescription = null;
        int driveStateColor = 0;
        java.lang.String driveStateTitle = null;
        java.lang.String driveStateFooter = null;
        app.model.ItemViewModel driveState = this.driveState;

        // 0x3f covers every bit, so this test only skips the reads when the flags are zero.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (driveState != null) {
                        // read driveState.footer
                        driveStateFooter = driveState.getFooter();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (driveState != null) {
                        // read driveState.description
                        driveStateDescription = driveState.getDescription();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (driveState != null) {
                        // read driveState.title
                        driveStateTitle = driveState.getTitle();
                    }
            }
            // Example: a color notice (field id 10) sets 0x4. Only 0x25 & 0x4 is nonzero, so only
            // the color is read and only the text color of gdriveDateText is rewritten.
            if ((dirtyFlags & 0x25L) != 0) {
                    if (driveState != null) {
                        // read driveState.color
                        driveStateColor = driveState.getColor();
                    }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gdriveStatusText, driveStateTitle);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // gdriveDateText takes both the description text and the color under separate masks,
            // so a description change does not reset the color.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gdriveDateText, driveStateDescription);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.gdriveDateText.setTextColor(driveStateColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gdriveHintText, driveStateFooter);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the driveState id is accepted; a value that is not an ItemViewModel fails at the
        // cast.
        if (app.model.BR.driveState == variableId) {
            setDriveState((app.model.ItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
