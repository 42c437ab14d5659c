/*
 * Binds an IconViewModel and a RestDriveActivity to a layout with four image buttons, a status
 * text and a switch. Setters and model property changes only set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose bits are set. The model's icon becomes the background of the four buttons, its text
 * the status text, and its visible flag the switch's checked state. Switch toggles travel back to
 * the activity through onCheckedChanged.
 */
package app.binding;

import activity.RestDriveActivity;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.R;
import com.mwriter.moonwriter.generated.callback.CheckChangeHandler;

import app.model.IconViewModel;

/**
 * Implements CheckedListener so the CheckChangeHandler built in the constructor, which gets this
 * binding as its listener, can route toggles into onCheckedChanged.
 */
public class RestDriveAltBinding extends RestDriveBindingBase implements CheckChangeHandler.CheckedListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag go to slots 7 to 10 of the array mapBindings
     * fills; slots 0 to 6 hold the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.history_scroll, 7);
        sViewsWithIds.put(R.id.constraintLayout1, 8);
        sViewsWithIds.put(R.id.constraintLayout5, 9);
        sViewsWithIds.put(R.id.textView18, 10);
    }
    /**
     * Built once in the constructor and attached to the switch only in a pass where the listener
     * bit 0x20 is set.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback4auto_switch;
    // dirty flags: 0x1 restDriveState, 0x2 activity, 0x4 state text, 0x8 state icon,
    // 0x10 state visible, 0x20 listener setup
    private  long dirtyFlags = 0xffffffffffffffffL;
    public RestDriveAltBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns an 11-slot array; the private constructor then
        // casts each slot to the view type the base constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RestDriveAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[2]
            , (TextView) bindings[1]
            , (ScrollView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[5]
            , (Switch) bindings[6]
            , (TextView) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find these views; setRootTag then ties
        // the root view to this binding.
        this.backButton.setTag(null);
        this.addButton.setTag(null);
        this.refreshButton.setTag(null);
        this.restStatusText.setTag(null);
        this.restContentLayout.setTag(null);
        this.restToggleButton.setTag(null);
        this.restAutoSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4auto_switch = new CheckChangeHandler(this,1);
        // The handler must already exist here, because the pass that invalidateAll schedules hands
        // mCallback4auto_switch to the switch.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, and sets only 0x20. Every mask in executeBindings
                // (0x31, 0x29, 0x25) contains 0x20, so the next pass still rereads visible, icon
                // and text and reattaches the listener.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRestDriveState(IconViewModel RestDriveState) {
        // Observes the model in local slot 0 and replaces any earlier registration, so its
        // property changes reach onFieldChange with localFieldId 0; a null model just unregisters.
        updateRegistration(0, RestDriveState);
        this.restDriveState = RestDriveState;
        synchronized(this) {
            // 0x1 is part of every read mask, so swapping in a new model refreshes the
            // backgrounds, the text and the switch together.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setActivity(RestDriveActivity Activity) {
        // No observer is registered for the activity. onCheckedChanged reads this field at toggle
        // time, so a new activity applies to the next toggle even before any rebind.
        this.restDriveActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is in use, matching the local field count of 1 given to the base
        // constructor; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRestDriveState((IconViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRestDriveState(IconViewModel RestDriveState, int fieldId) {
        // fieldId 0 means the whole model changed and sets the bit that every read mask contains.
        // Ids 7, 23 and 18 set only the text, icon or visible bit. Any other id returns false, so
        // the library schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step. A change that arrives during
            // this pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // activity
        RestDriveActivity restDriveActivity = this.restDriveActivity;
        // restDriveState
        IconViewModel RestDriveState = restDriveState;
        // These defaults stand when the model is null: the switch ends up unchecked, and the text
        // and button backgrounds are set to null.
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        // restDriveState.getIcon()
        Drawable RestDriveStateIcon = null;
        // restDriveState.getText()
        String RestDriveStateText = null;

        // 0x3d is the union of the three read masks. For example, a visible-only change leaves
        // 0x10, which passes 0x3d and 0x31 but not 0x29 or 0x25, so only the switch is updated.
        if ((dirtyFlags & 0x3dL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        if (RestDriveState != null) {
                            // read restDriveState.visible
                            androidxDatabindingViewDataBindingSafeUnboxVisible = RestDriveState.isVisible();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                        if (RestDriveState != null) {
                            // read restDriveState.getIcon()
                            RestDriveStateIcon = RestDriveState.getIcon();
                        }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                        if (RestDriveState != null) {
                            // read restDriveState.getText()
                            RestDriveStateText = RestDriveState.getText();
                        }
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // One drawable from the model serves as the background of all four buttons.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backButton, RestDriveStateIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.addButton, RestDriveStateIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.refreshButton, RestDriveStateIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.restToggleButton, RestDriveStateIcon);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.restStatusText, RestDriveStateText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.restAutoSwitch, androidxDatabindingViewDataBindingSafeUnboxVisible);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The null argument means no attribute-change listener is installed; the check
            // listener is attached only on full invalidation, not on every model change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.restAutoSwitch, mCallback4auto_switch, null);
        }
    }

    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        RestDriveActivity restDriveActivity = this.restDriveActivity;

        activityJavaLangObjectNull = (restDriveActivity) != (null);
        if (activityJavaLangObjectNull) {
            // Passes on the new checked state. When no activity is set, the toggle is ignored,
            // although the switch still shows its new position.
            restDriveActivity.onEncryptToggled(callbackArg_1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the two known variable ids and false for any other, so the caller can
        // tell the variable was not handled; a value of the wrong type fails at the cast with
        // ClassCastException.
        if (app.model.BR.restDriveState == variableId) {
            setRestDriveState((app.model.IconViewModel) variable);
        } else if (app.model.BR.activity == variableId) {
            setActivity((activity.RestDriveActivity) variable);
        } else {
            return false;
        }
        return true;
    }
}
