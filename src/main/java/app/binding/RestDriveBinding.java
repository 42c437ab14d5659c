/*
 * Keeps an IconViewModel and a RestDriveActivity in step with a layout of four image buttons, a
 * status text and a switch. Setters and model callbacks only OR bits into dirtyFlags and ask for a
 * rebind. executeBindings then swaps those bits out under the lock and updates only the views they
 * cover. The icon is set as background on the buttons, the text on the status view and the visible
 * flag on the switch, and switch toggles go back to the activity via onCheckedChanged.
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
 * Implementing CheckedListener lets the CheckChangeHandler made in the constructor call
 * onCheckedChanged on this binding.
 */
public class RestDriveBinding extends RestDriveBindingBase implements CheckChangeHandler.CheckedListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding tag to slots 7 to 10; mapBindings puts the tagged
     * views in slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.history_scroll, 7);
        sViewsWithIds.put(R.id.constraintLayout1, 8);
        sViewsWithIds.put(R.id.constraintLayout5, 9);
        sViewsWithIds.put(R.id.textView18, 10);
    }
    /**
     * Made once and attached to the switch only in a pass that carries the 0x20 bit.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback1auto_switch;
    // dirty flags: 0x1 restDriveState, 0x2 activity, 0x4 state text, 0x8 state icon,
    // 0x10 state visible, 0x20 listener setup
    private  long dirtyFlags = 0xffffffffffffffffL;
    public RestDriveBinding(DataBindingComponent bindingComponent, View root) {
        // The 11-slot array from mapBindings is passed to the private constructor, which casts
        // each slot to the type its base parameter expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RestDriveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Removes the binding tags mapBindings relied on to locate these views, then setRootTag
        // links the root to this binding.
        this.backButton.setTag(null);
        this.addButton.setTag(null);
        this.refreshButton.setTag(null);
        this.restStatusText.setTag(null);
        this.restContentLayout.setTag(null);
        this.restToggleButton.setTag(null);
        this.restAutoSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1auto_switch = new CheckChangeHandler(this,1);
        // Creating the handler first matters: the pass scheduled here is the one that installs
        // mCallback1auto_switch on the switch.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with just 0x20. Because 0x20 lies inside 0x31, 0x29 and
                // 0x25, the next pass rereads all three model values and reinstalls the listener.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Stays true from a setter or model change until executeBindings zeroes the bits; with
        // sIncludes null, no child bindings need checking.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRestDriveState(IconViewModel RestDriveState) {
        // Registers the model as observed slot 0, dropping any previous one, so its changes come
        // back through onFieldChange with localFieldId 0; null only unregisters.
        updateRegistration(0, RestDriveState);
        this.restDriveState = RestDriveState;
        synchronized(this) {
            // Every read mask includes 0x1, so a new model updates backgrounds, text and switch in
            // one pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setActivity(RestDriveActivity Activity) {
        // The activity is not observed. onCheckedChanged reads this field when the switch moves,
        // so the new value is used on the next toggle without waiting for a rebind.
        this.restDriveActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, consistent with the local field count of 1 passed to the base;
        // other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRestDriveState((IconViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRestDriveState(IconViewModel RestDriveState, int fieldId) {
        // fieldId 0 stands for the whole model and sets the bit in every mask, while 7, 23 and 18
        // set only the text, icon or visible bit. Unknown ids return false and cause no rebind.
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
            // Copying and zeroing the bits inside one lock means an update arriving mid-pass sets
            // new bits and triggers a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // activity
        RestDriveActivity restDriveActivity = this.restDriveActivity;
        // restDriveState
        IconViewModel RestDriveState = restDriveState;
        // With a null model these defaults apply: the switch is unchecked, and the text and the
        // four backgrounds become null.
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        // restDriveState.getIcon()
        Drawable RestDriveStateIcon = null;
        // restDriveState.getText()
        String RestDriveStateText = null;

        // 0x3d combines the three read masks. A text-only change leaves 0x4, which passes 0x3d and
        // 0x25 but not 0x31 or 0x29, so only the status text is rewritten.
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
            // The same drawable is applied as background to each of the four buttons.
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
            // The listener is installed only on full invalidation; the null argument means no
            // attribute-change listener for two-way binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.restAutoSwitch, mCallback1auto_switch, null);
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
            // Forwards the checked state only when an activity is set; otherwise the toggle
            // changes just the switch itself.
            restDriveActivity.onEncryptToggled(callbackArg_1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Known ids return true and any other returns false, so the caller learns the variable was
        // not handled; a mistyped value throws ClassCastException at the cast.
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
