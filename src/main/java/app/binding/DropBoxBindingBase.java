/*
 * Declares the view references for a backup screen driven by a HeaderViewModel, plus the
 * dropBoxState variable that the screen shows. A subclass resolves the views and passes them to
 * the constructor in a fixed order, and the final fields keep them for the life of the binding.
 * Only setDropBoxState is left abstract, so the subclass decides how a new state is observed and
 * when the views are refreshed.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model.HeaderViewModel;

public abstract class DropBoxBindingBase extends ViewDataBinding {
  public final TextView dropBoxStatusText;
  public final MaterialButton authDropBoxButton;
  public final ConstraintLayout dropBoxLayout;
  public final MaterialButton createDropBoxBackupButton;
  public final TextView dropBoxInfoText;
  public final ProgressBar dropBoxProgress;
  public final ConstraintLayout backupLayout;
  public final TextView everydayBackupText;
  public final TextView weekBackupText;
  public final Switch everydaySwitch;
  public final MaterialButton restoreDropBoxButton;
  public final TextView threeDaysText;
  public final TextView dropBoxTitleText;
  public final TextView dropBoxNoteText;
  public final TextView dropBoxSubtitleText;
  public final TextView dropBoxHintText;
  public final Switch threeDaysSwitch;
  public final TextView threeDaysSwitchText;
  public final Switch weekSwitch;
  /**
   * Stays null until the subclass setter assigns it; while it is null, the subclass writes null
   * text and color 0.
   */
  protected HeaderViewModel dropBoxState;

  /**
   * The argument order matters. Several parameters share a view type, so swapping two of them
   * still compiles but binds the wrong view.
   */
  protected DropBoxBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dropBoxStatusText, MaterialButton authDropBoxButton, ConstraintLayout dropBoxLayout,
      MaterialButton createDropBoxBackupButton, TextView dropBoxInfoText, ProgressBar dropBoxProgress,
      ConstraintLayout backupLayout, TextView everydayBackupText, TextView weekBackupText,
      Switch everydaySwitch, MaterialButton restoreDropBoxButton, TextView threeDaysText,
      TextView dropBoxTitleText, TextView dropBoxNoteText, TextView dropBoxSubtitleText,
      TextView dropBoxHintText, Switch threeDaysSwitch, TextView threeDaysSwitchText,
      Switch weekSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropBoxStatusText = dropBoxStatusText;
    this.authDropBoxButton = authDropBoxButton;
    this.dropBoxLayout = dropBoxLayout;
    this.createDropBoxBackupButton = createDropBoxBackupButton;
    this.dropBoxInfoText = dropBoxInfoText;
    this.dropBoxProgress = dropBoxProgress;
    this.backupLayout = backupLayout;
    this.everydayBackupText = everydayBackupText;
    this.weekBackupText = weekBackupText;
    this.everydaySwitch = everydaySwitch;
    this.restoreDropBoxButton = restoreDropBoxButton;
    this.threeDaysText = threeDaysText;
    this.dropBoxTitleText = dropBoxTitleText;
    this.dropBoxNoteText = dropBoxNoteText;
    this.dropBoxSubtitleText = dropBoxSubtitleText;
    this.dropBoxHintText = dropBoxHintText;
    this.threeDaysSwitch = threeDaysSwitch;
    this.threeDaysSwitchText = threeDaysSwitchText;
    this.weekSwitch = weekSwitch;
  }

  /**
   * In the subclass this also registers the model for change notices and marks the views dirty.
   */
  public abstract void setDropBoxState(HeaderViewModel dropBoxState);
}
