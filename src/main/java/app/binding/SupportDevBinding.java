/*
 * Declares the abstract binding base for a screen of 24 views, mostly image buttons and text
 * views, plus one protected SupportDevActivity variable. A subclass such as SupportDevBindingImpl
 * locates the views, hands them to the constructor in declaration order, and implements
 * setActivity. This class stores references only and runs no view logic of its own.
 */
package app.binding;

import activity.SupportDevActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Extending ViewDataBinding supplies the dirty tracking and rebind cycle that the subclass drives.
 */
public abstract class SupportDevBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageButton backButton;
    public final ImageButton helpButton;
    public final ConstraintLayout contentLayout;
    public final ImageButton menuButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView detailText;
    public final TextView footerText;
    public final TextView headerText;
    public final TextView noteText;
    public final TextView descriptionText;
    public final ImageView iconImage;
    public final ImageButton donateButton;
    public final ImageButton rateButton;
    public final ImageButton shareButton;
    public final ImageButton supportButton;
    public final ConstraintLayout rootLayout;
    public final TextView versionText;
    public final TextView copyrightText;
    public final ImageButton feedbackButton;
    /**
     * Null until setActivity runs; the subclass's click handling checks it for null before calling
     * it.
     */
    protected SupportDevActivity mActivity;

    /**
     * Each argument is stored as given. Many share a type, so a swapped pair compiles but binds a
     * field to the wrong view.
     */
    protected SupportDevBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , ImageButton backButton
        , ImageButton helpButton
        , ConstraintLayout contentLayout
        , ImageButton menuButton
        , TextView titleText
        , TextView subtitleText
        , TextView bodyText
        , TextView priceText
        , TextView statusText
        , TextView detailText
        , TextView footerText
        , TextView headerText
        , TextView noteText
        , TextView descriptionText
        , ImageView iconImage
        , ImageButton donateButton
        , ImageButton rateButton
        , ImageButton shareButton
        , ImageButton supportButton
        , ConstraintLayout rootLayout
        , TextView versionText
        , TextView copyrightText
        , ImageButton feedbackButton
    ) {
        // The observed local field count reaches the library before any field is set;
        // SupportDevBindingImpl passes 0, so no object is watched for property changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.contentLayout = contentLayout;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.headerText = headerText;
        this.noteText = noteText;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.donateButton = donateButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.supportButton = supportButton;
        this.rootLayout = rootLayout;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
        this.feedbackButton = feedbackButton;
    }
    /**
     * Reached from the subclass's setVariable when the library assigns the activity variable by
     * id.
     */
    public abstract void setActivity(SupportDevActivity Activity);
}
