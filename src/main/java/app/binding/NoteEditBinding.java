package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.editor.EditorFragment;
import app.model.SizeViewModel;

import utils.EditTextSelectable;

/**
 * Holds the views of the note editor layout plus two bound inputs: an item and the editor
 * fragment. The fields are final and set once in the constructor, so a subclass must find every
 * view before calling it.
 */
public abstract class NoteEditBinding extends ViewDataBinding {
    public final ImageView previewImage;
    public final LinearLayout toolbarLayout;
    public final TextView titleView;
    public final ImageButton saveButton;
    public final ImageView logoImage;
    public final TextView wordCountText;
    public final TextView charCountText;
    public final LinearLayout footerLayout;
    public final ProgressBar loadingBar;
    public final EditTextSelectable editor;
    public final ScrollView editorScroll;
    public final ImageView boldIcon;
    public final ImageView italicIcon;
    public final ConstraintLayout formatLayout;
    public final ImageView underlineIcon;
    public final ImageView strikeIcon;
    public final ImageButton undoButton;
    public final ImageView redoIcon;
    public final ImageView eyeIcon;
    public final ImageButton clearButton;
    public final ImageView listIcon;
    public final TextView hintText;
    public final ImageView linkIcon;
    public final ImageView imageIcon;
    public final AppCompatEditText searchField;
    public final ImageView micIcon;
    public final LinearLayout previewLayout;
    public final TextView previewText;
    public final ImageView tagIcon;
    public final ImageView colorIcon;
    public final ImageView fontIcon;
    public final LinearLayout tableLayout;
    public final LinearLayout listLayout;
    public final TextView pageText;
    public final TextView dateText;
    /**
     * Protected so a subclass can read them while binding. Both are null until their setters run.
     */
    protected SizeViewModel item;
    protected EditorFragment editorState;

    /**
     * Many parameters share a type, such as ImageView, TextView and LinearLayout. Swapping two of
     * them would still compile and bind the wrong views, so the order must match what the subclass
     * passes.
     */
    protected NoteEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView previewImage
        , LinearLayout toolbarLayout
        , TextView titleView
        , ImageButton saveButton
        , ImageView logoImage
        , TextView wordCountText
        , TextView charCountText
        , LinearLayout footerLayout
        , ProgressBar loadingBar
        , EditTextSelectable editor
        , ScrollView editorScroll
        , ImageView boldIcon
        , ImageView italicIcon
        , ConstraintLayout formatLayout
        , ImageView underlineIcon
        , ImageView strikeIcon
        , ImageButton undoButton
        , ImageView redoIcon
        , ImageView eyeIcon
        , ImageButton clearButton
        , ImageView listIcon
        , TextView hintText
        , ImageView linkIcon
        , ImageView imageIcon
        , AppCompatEditText searchField
        , ImageView micIcon
        , LinearLayout previewLayout
        , TextView previewText
        , ImageView tagIcon
        , ImageView colorIcon
        , ImageView fontIcon
        , LinearLayout tableLayout
        , LinearLayout listLayout
        , TextView pageText
        , TextView dateText
    ) {
        // _localFieldCount tells the base class how many slots to reserve for objects observed
        // through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.toolbarLayout = toolbarLayout;
        this.titleView = titleView;
        this.saveButton = saveButton;
        this.logoImage = logoImage;
        this.wordCountText = wordCountText;
        this.charCountText = charCountText;
        this.footerLayout = footerLayout;
        this.loadingBar = loadingBar;
        this.editor = editor;
        this.editorScroll = editorScroll;
        this.boldIcon = boldIcon;
        this.italicIcon = italicIcon;
        this.formatLayout = formatLayout;
        this.underlineIcon = underlineIcon;
        this.strikeIcon = strikeIcon;
        this.undoButton = undoButton;
        this.redoIcon = redoIcon;
        this.eyeIcon = eyeIcon;
        this.clearButton = clearButton;
        this.listIcon = listIcon;
        this.hintText = hintText;
        this.linkIcon = linkIcon;
        this.imageIcon = imageIcon;
        this.searchField = searchField;
        this.micIcon = micIcon;
        this.previewLayout = previewLayout;
        this.previewText = previewText;
        this.tagIcon = tagIcon;
        this.colorIcon = colorIcon;
        this.fontIcon = fontIcon;
        this.tableLayout = tableLayout;
        this.listLayout = listLayout;
        this.pageText = pageText;
        this.dateText = dateText;
    }
    /**
     * A subclass decides which views these inputs drive and when those views are redrawn.
     */
    public abstract void setItem(SizeViewModel Item);
    public abstract void setEditorState(EditorFragment EditorState);
}
