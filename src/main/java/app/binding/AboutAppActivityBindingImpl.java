/*
 * Binds the about screen: it finds the views by index, attaches four click listeners once, and
 * routes each click by id either to the activity variable or to the presenter variable.
 * Construction resolves the view array with mapBindings, stores the views through the base
 * constructor, then calls invalidateAll so that the first executeBindings pass attaches the
 * listeners. Each AboutAppClickHandler is built with this binding and an id from 1 to 4, matching
 * the cases in onClick, which reads the current variable when the click happens. mDirtyFlags,
 * guarded by synchronized(this), records pending work between the setters and executeBindings.
 */
package app.binding;

import activity.AboutAppActivity;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.R;

import com.mwriter.moonwriter.generated.callback.AboutAppClickHandler;

public class AboutAppActivityBindingImpl extends AboutAppActivityBinding implements AboutAppClickHandler.AboutAppPresenter {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 5 to 9 come from this table; slots 0 to
     * 4 are the root and the four clickable views, which the constructor also reads.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_constr, 5);
        sViewsWithIds.put(R.id.textView9, 6);
        sViewsWithIds.put(R.id.textView10, 7);
        sViewsWithIds.put(R.id.textView13, 8);
        sViewsWithIds.put(R.id.textView11, 9);
    }
    // views
    private final ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    /**
     * Starting at -1L sets every bit, so the binding never looks clean before the constructor's
     * invalidateAll replaces the value with 4L.
     */
    private long mDirtyFlags = -1L;

    public AboutAppActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 10 slots, which covers the highest index used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AboutAppActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            );
        // After mapBindings has found these views, their tags are reset to null; setRootTag then
        // attaches this binding to the root view.
        this.menuButton.setTag(null);
        this.telegramText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.twitterButton.setTag(null);
        this.vkButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new AboutAppClickHandler(this, 3);
        mCallback4 = new AboutAppClickHandler(this, 4);
        mCallback1 = new AboutAppClickHandler(this, 1);
        mCallback2 = new AboutAppClickHandler(this, 2);
        // Sets the flags to 4L and requests a rebind, and that rebind is what attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including right after construction and before the
            // first executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 is the only bit executeBindings tests.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change is
        // ever handled.
        return false;
    }

    @Override
    public void setPresenter(AboutAppActivity Presenter) {
        this.aboutActivityPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 has no effect in executeBindings. onClick reads the field at click time,
            // so a new presenter works without reattaching listeners.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setActivity(AboutAppActivity Activity) {
        this.aboutActivity = Activity;
        synchronized(this) {
            // Like 0x2, bit 0x1 is not tested in executeBindings; link clicks read aboutActivity
            // at the moment they fire.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs meanwhile sets
            // fresh bits for the next pass and none of them are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutAppActivity aboutActivity = this.aboutActivity;
        AboutAppActivity aboutActivityPresenter = this.aboutActivityPresenter;
        // Only a full invalidation attaches the listeners. For example, after setActivity alone
        // dirtyFlags is 0x1, and 0x1 & 0x4 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.menuButton.setOnClickListener(mCallback4);
            this.telegramText.setOnClickListener(mCallback1);
            this.twitterButton.setOnClickListener(mCallback3);
            this.vkButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int onClickId, View callbackArg_0) {
        switch(onClickId) {
            case 1: {
                // Copies the field to a local so the null check and the call use the same value;
                // with no activity set, the click does nothing.
                AboutAppActivity activity = aboutActivity;
                if (activity != null) {
                    activity.openUrl("https://t.example/app_channel");
                }
                break;
            }
            case 2: {
                AboutAppActivity activity = aboutActivity;
                if (activity != null) {
                    activity.openUrl("https://vk.example/app_developer");
                }
                break;
            }
            case 3: {
                AboutAppActivity activity = aboutActivity;
                if (activity != null) {
                    activity.openUrl("https://twitter.example/app_developer");
                }
                break;
            }
            case 4: {
                // The feedback action uses the presenter variable rather than aboutActivity.
                AboutAppActivity presenter = aboutActivityPresenter;
                if (presenter != null) {
                    presenter.sendFeedbackEmail();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the presenter and activity ids. Passing an object of another type
        // throws ClassCastException at the cast.
        if (app.model.BR.presenter == variableId) {
            setPresenter((activity.AboutAppActivity) variable);
        } else if (app.model.BR.activity == variableId) {
            setActivity((activity.AboutAppActivity) variable);
        } else {
            return false;
        }
        return true;
    }
}
