/*
 * Connects ten clickable views of a 24-view layout to a SupportDevActivity. The constructor maps
 * the views, clears their tags, builds ten click handlers with source ids 1 to 10, and calls
 * invalidateAll. That call's 0x2 bit makes the next executeBindings attach every handler. Each
 * click comes back to onClick with its id, and all ten ids call the activity's purchaseClick with
 * the clicked view when an activity is set. Nothing is observed, so only invalidateAll and
 * setActivity request a rebind.
 */
package app.binding;

import activity.SupportDevActivity;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.R;
import com.mwriter.moonwriter.generated.callback.AboutAppClickHandler;

/**
 * Implementing AboutAppPresenter lets each AboutAppClickHandler call onClick on this binding with
 * its own source id.
 */
public class SupportDevBindingImpl extends SupportDevBinding implements AboutAppClickHandler.AboutAppPresenter {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id take slots 11 to 23 of the 24-slot array. Slots 0 to 10 are the tagged
     * views: the root at 0 and the ten clickable views at 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView7, 11);
        sViewsWithIds.put(R.id.fragment_minecraft_text_instruments, 12);
        sViewsWithIds.put(R.id.fragment_minecraft_food_text, 13);
        sViewsWithIds.put(R.id.fragment_minecraft_potions_text, 14);
        sViewsWithIds.put(R.id.fragment_minecraft_text_blocks, 15);
        sViewsWithIds.put(R.id.fragment_minecraft_mobs_text, 16);
        sViewsWithIds.put(R.id.fragment_minecraft_biomes_text, 17);
        sViewsWithIds.put(R.id.fragment_minecraft_weapon_text, 18);
        sViewsWithIds.put(R.id.fragment_minecraft_transport_text, 19);
        sViewsWithIds.put(R.id.fragment_minecraft_music_text, 20);
        sViewsWithIds.put(R.id.constraintLayout4, 21);
        sViewsWithIds.put(R.id.textView14, 22);
        sViewsWithIds.put(R.id.imageView4, 23);
    }
    // listeners
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    // dirty flags: 0x1 activity, 0x2 listener setup
    private  long dirtyFlags = 0xffffffffffffffffL;
    public SupportDevBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 is the slot count. The private constructor casts each slot to the type its base
        // parameter expects, for example slot 9 to closeButton and slot 0 to rootLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private SupportDevBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, so onFieldChange has
        // nothing to report.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[2]
            , (ConstraintLayout) bindings[21]
            , (ImageButton) bindings[7]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (TextView) bindings[10]
            , (ImageView) bindings[23]
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[22]
            , (TextView) bindings[11]
            , (ImageButton) bindings[6]
            );
        // Clears the binding tags on the eleven tagged views after mapping; the views in slots 11
        // to 23 are not touched.
        this.closeButton.setTag(null);
        this.backButton.setTag(null);
        this.helpButton.setTag(null);
        this.menuButton.setTag(null);
        this.descriptionText.setTag(null);
        this.donateButton.setTag(null);
        this.rateButton.setTag(null);
        this.shareButton.setTag(null);
        this.supportButton.setTag(null);
        this.rootLayout.setTag(null);
        this.feedbackButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new AboutAppClickHandler(this, 10);
        mCallback7 = new AboutAppClickHandler(this, 7);
        mCallback5 = new AboutAppClickHandler(this, 5);
        mCallback3 = new AboutAppClickHandler(this, 3);
        mCallback1 = new AboutAppClickHandler(this, 1);
        mCallback9 = new AboutAppClickHandler(this, 9);
        mCallback8 = new AboutAppClickHandler(this, 8);
        mCallback6 = new AboutAppClickHandler(this, 6);
        mCallback4 = new AboutAppClickHandler(this, 4);
        mCallback2 = new AboutAppClickHandler(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the one bit executeBindings tests, so a full invalidation
                // reinstalls all ten click listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // True between any setter or invalidateAll and the next executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(SupportDevActivity Activity) {
        // onClick reads mActivity when the tap happens, so a new activity takes effect on the next
        // click without waiting for a rebind.
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshots and zeroes the bits under the lock, so bits set during this pass lead to a
            // later pass instead of being dropped.
            this.dirtyFlags = 0;
        }
        // activity
        SupportDevActivity activity = mActivity;

        // After setActivity alone (0x1), this pass changes no view, since each handler reads the
        // activity itself at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            // Id routing: closeButton 9, backButton 3, helpButton 2, menuButton 7, descriptionText
            // 10, donateButton 1, rateButton 5, shareButton 4, supportButton 8, feedbackButton 6.
            this.closeButton.setOnClickListener(mCallback9);
            this.backButton.setOnClickListener(mCallback3);
            this.helpButton.setOnClickListener(mCallback2);
            this.menuButton.setOnClickListener(mCallback7);
            this.descriptionText.setOnClickListener(mCallback10);
            this.donateButton.setOnClickListener(mCallback1);
            this.rateButton.setOnClickListener(mCallback5);
            this.shareButton.setOnClickListener(mCallback4);
            this.supportButton.setOnClickListener(mCallback8);
            this.feedbackButton.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // All ten ids make the same call and only the view argument differs. For example, a tap on
        // donateButton arrives as sourceId 1 and calls purchaseClick with that button. Any id
        // outside 1 to 10 falls to default and does nothing.
        switch(sourceId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                // With no activity set, the click is dropped without an exception.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                SupportDevActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // The view passed here is descriptionText, the one TextView in this layout
                    // with a click listener.
                    activity.purchaseClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the activity id is accepted. Any other id returns false, and a value that is not a
        // SupportDevActivity throws ClassCastException at the cast.
        if (app.model.BR.activity == variableId) {
            setActivity((activity.SupportDevActivity) variable);
        } else {
            return false;
        }
        return true;
    }
}
