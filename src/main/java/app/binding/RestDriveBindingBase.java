/*
 * Declares the view references for the screen bound to restDriveState, together with two
 * variables: an IconViewModel state and the RestDriveActivity. The constructor stores the views a
 * subclass resolved in final fields. The two abstract setters leave it to the subclass to decide
 * how each variable is stored, observed and applied.
 */
package app.binding;

import activity.RestDriveActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.IconViewModel;

public abstract class RestDriveBindingBase extends ViewDataBinding {
  public final ConstraintLayout restRootLayout;
  public final ConstraintLayout restSettingsLayout;
  public final ImageButton backButton;
  public final ImageButton addButton;
  public final ImageButton refreshButton;
  public final TextView restStatusText;
  public final ScrollView restScrollView;
  public final ConstraintLayout restContentLayout;
  public final ImageButton restToggleButton;
  public final Switch restAutoSwitch;
  public final TextView restTitleText;
  /**
   * Both variables start null until the subclass setters assign them.
   */
  protected IconViewModel restDriveState;
  protected RestDriveActivity restDriveActivity;

  /**
   * There are three ConstraintLayout and four ImageButton parameters, so swapping two of the same
   * type still compiles but wires the wrong view.
   */
  protected RestDriveBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout restRootLayout, ConstraintLayout restSettingsLayout, ImageButton backButton,
      ImageButton addButton, ImageButton refreshButton, TextView restStatusText,
      ScrollView restScrollView, ConstraintLayout restContentLayout, ImageButton restToggleButton,
      Switch restAutoSwitch, TextView restTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restRootLayout = restRootLayout;
    this.restSettingsLayout = restSettingsLayout;
    this.backButton = backButton;
    this.addButton = addButton;
    this.refreshButton = refreshButton;
    this.restStatusText = restStatusText;
    this.restScrollView = restScrollView;
    this.restContentLayout = restContentLayout;
    this.restToggleButton = restToggleButton;
    this.restAutoSwitch = restAutoSwitch;
    this.restTitleText = restTitleText;
  }

  public abstract void setActivity(RestDriveActivity activity);

  public abstract void setRestDriveState(IconViewModel restDriveState);
}
