/*
 * Declares the view references for a backup screen driven by an ItemViewModel, plus the driveState
 * variable. The constructor stores the views a subclass resolved in final public fields, in the
 * order of its parameters. setDriveState is abstract, so observing the model and refreshing the
 * views are left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model.ItemViewModel;

public abstract class GoogleDriveBindingBase extends ViewDataBinding {
  public final TextView gdriveStatusText;
  public final MaterialButton authGDriveButton;
  public final ProgressBar checkStatusProgress;
  public final ConstraintLayout gdriveLayout;
  public final MaterialButton createGDriveBackupButton;
  public final TextView gdriveDateText;
  public final TextView everydayBackupText;
  public final Switch everydaySwitch;
  public final ConstraintLayout settingsLayout;
  public final MaterialButton restoreGDriveButton;
  public final TextView everydayLabelText;
  public final TextView weekLabelText;
  public final TextView threeDaysLabelText;
  public final TextView gdriveNoteText;
  public final Switch threeDaysSwitch;
  public final Switch weekSwitch;
  public final TextView gdriveHintText;
  /**
   * Stays null until the subclass setter runs; while it is null, the subclass writes null text and
   * color 0.
   */
  protected ItemViewModel driveState;

  /**
   * Many parameters share a view class, so the order is easy to get wrong without a compile error.
   * For example, the three label text views are adjacent and can be swapped by type.
   */
  protected GoogleDriveBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gdriveStatusText, MaterialButton authGDriveButton, ProgressBar checkStatusProgress,
      ConstraintLayout gdriveLayout, MaterialButton createGDriveBackupButton,
      TextView gdriveDateText, TextView everydayBackupText, Switch everydaySwitch,
      ConstraintLayout settingsLayout, MaterialButton restoreGDriveButton,
      TextView everydayLabelText, TextView weekLabelText, TextView threeDaysLabelText,
      TextView gdriveNoteText, Switch threeDaysSwitch, Switch weekSwitch,
      TextView gdriveHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gdriveStatusText = gdriveStatusText;
    this.authGDriveButton = authGDriveButton;
    this.checkStatusProgress = checkStatusProgress;
    this.gdriveLayout = gdriveLayout;
    this.createGDriveBackupButton = createGDriveBackupButton;
    this.gdriveDateText = gdriveDateText;
    this.everydayBackupText = everydayBackupText;
    this.everydaySwitch = everydaySwitch;
    this.settingsLayout = settingsLayout;
    this.restoreGDriveButton = restoreGDriveButton;
    this.everydayLabelText = everydayLabelText;
    this.weekLabelText = weekLabelText;
    this.threeDaysLabelText = threeDaysLabelText;
    this.gdriveNoteText = gdriveNoteText;
    this.threeDaysSwitch = threeDaysSwitch;
    this.weekSwitch = weekSwitch;
    this.gdriveHintText = gdriveHintText;
  }

  /**
   * The subclass both stores the value and registers it for change notices in local slot 0.
   */
  public abstract void setDriveState(ItemViewModel driveState);
}
