/*
 * Holds typed references to the about screen's views and two AboutAppActivity variables. A
 * subclass resolves the views and passes them to the constructor, which stores each once in a
 * final field. The two abstract setters record the variables that the subclass's click handling
 * later reads.
 */
package app.binding;

import activity.AboutAppActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AboutAppActivityBinding extends ViewDataBinding {
  public final ConstraintLayout aboutConstraintLayout;
  public final ImageButton menuButton;
  public final TextView telegramText;
  public final TextView versionText;
  public final TextView developerText;
  public final TextView creditsText;
  public final TextView contactText;
  public final ImageButton twitterButton;
  public final ImageButton vkButton;
  /**
   * These are two separate variables of the same type. The subclass sends link clicks to
   * aboutActivity and the feedback click to aboutActivityPresenter, so setting only one of them
   * leaves the other clicks doing nothing.
   */
  protected AboutAppActivity aboutActivity;
  protected AboutAppActivity aboutActivityPresenter;

  protected AboutAppActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aboutConstraintLayout, ImageButton menuButton, TextView telegramText,
      TextView versionText, TextView developerText, TextView creditsText, TextView contactText,
      ImageButton twitterButton, ImageButton vkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutConstraintLayout = aboutConstraintLayout;
    this.menuButton = menuButton;
    this.telegramText = telegramText;
    this.versionText = versionText;
    this.developerText = developerText;
    this.creditsText = creditsText;
    this.contactText = contactText;
    this.twitterButton = twitterButton;
    this.vkButton = vkButton;
  }

  public abstract void setPresenter(AboutAppActivity presenter);

  public abstract void setActivity(AboutAppActivity activity);
}
