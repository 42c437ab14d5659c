/*
 * Declares the abstract data-binding base for a note editing screen. It keeps final references to
 * 35 views of that screen and two protected bound variables. A concrete subclass finds the views,
 * passes them to the constructor in one fixed order, and implements the two abstract setters for
 * the SizeViewModel and EditorFragment variables. The class itself neither reads nor changes any
 * view; it fixes the public field set that editor code reaches the screen through.
 */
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
 * Extends ViewDataBinding, so dirty tracking, rebinding and observer bookkeeping come from the
 * library and the subclass; this type adds only view fields and variable setters.
 */
public abstract class NoteEditBinding extends ViewDataBinding {
    public final ImageView backupSaveImage;
    public final LinearLayout toolbarLayout;
    public final TextView countText;
    public final ImageButton closeSearch;
    public final ImageView code;
    public final TextView whatsappBold;
    public final TextView whatsappItalic;
    public final LinearLayout rootLayout;
    public final ProgressBar loadingBar;
    public final EditTextSelectable editor;
    public final ScrollView editorScroll;
    public final ImageView enumeratedList;
    public final ImageView headers;
    public final ConstraintLayout infoEditPanel;
    public final ImageView italic;
    public final ImageView link;
    public final ImageButton nextSearch;
    public final ImageView pasteTopic;
    public final ImageView preview;
    public final ImageButton previousSearch;
    public final ImageView quote;
    public final TextView hintText;
    public final ImageView redo;
    public final ImageView strikethrough;
    public final AppCompatEditText searchField;
    public final ImageView searchInEditor;
    public final LinearLayout searchLinearLayout;
    public final TextView defaultItalic;
    public final ImageView todo;
    public final ImageView underline;
    public final ImageView undo;
    public final LinearLayout variablePanelBoldChange;
    public final LinearLayout variablePanelLinearLayout;
    public final TextView defaultBold;
    public final TextView telegramItalic;
    /**
     * Protected bound variable, null until a subclass assigns it, since no code in this class
     * writes it.
     */
    protected SizeViewModel item;
    /**
     * Same rule as item: it starts null and only subclass code can set it.
     */
    protected EditorFragment editorState;

    /**
     * Each parameter is stored unchanged in the field of the same name, in declaration order. Many
     * parameters share a type, such as the ImageView ones, so swapping two arguments still
     * compiles but wires the wrong view to a field.
     */
    protected NoteEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backupSaveImage
        , LinearLayout toolbarLayout
        , TextView countText
        , ImageButton closeSearch
        , ImageView code
        , TextView whatsappBold
        , TextView whatsappItalic
        , LinearLayout rootLayout
        , ProgressBar loadingBar
        , EditTextSelectable editor
        , ScrollView editorScroll
        , ImageView enumeratedList
        , ImageView headers
        , ConstraintLayout infoEditPanel
        , ImageView italic
        , ImageView link
        , ImageButton nextSearch
        , ImageView pasteTopic
        , ImageView preview
        , ImageButton previousSearch
        , ImageView quote
        , TextView hintText
        , ImageView redo
        , ImageView strikethrough
        , AppCompatEditText searchField
        , ImageView searchInEditor
        , LinearLayout searchLinearLayout
        , TextView defaultItalic
        , ImageView todo
        , ImageView underline
        , ImageView undo
        , LinearLayout variablePanelBoldChange
        , LinearLayout variablePanelLinearLayout
        , TextView defaultBold
        , TextView telegramItalic
    ) {
        // The binding component, root view and count of observed local fields go to
        // ViewDataBinding before any field is assigned; that count sizes the library's per-slot
        // observer table.
        super(_bindingComponent, _root, _localFieldCount);
        this.backupSaveImage = backupSaveImage;
        this.toolbarLayout = toolbarLayout;
        this.countText = countText;
        this.closeSearch = closeSearch;
        this.code = code;
        this.whatsappBold = whatsappBold;
        this.whatsappItalic = whatsappItalic;
        this.rootLayout = rootLayout;
        this.loadingBar = loadingBar;
        this.editor = editor;
        this.editorScroll = editorScroll;
        this.enumeratedList = enumeratedList;
        this.headers = headers;
        this.infoEditPanel = infoEditPanel;
        this.italic = italic;
        this.link = link;
        this.nextSearch = nextSearch;
        this.pasteTopic = pasteTopic;
        this.preview = preview;
        this.previousSearch = previousSearch;
        this.quote = quote;
        this.hintText = hintText;
        this.redo = redo;
        this.strikethrough = strikethrough;
        this.searchField = searchField;
        this.searchInEditor = searchInEditor;
        this.searchLinearLayout = searchLinearLayout;
        this.defaultItalic = defaultItalic;
        this.todo = todo;
        this.underline = underline;
        this.undo = undo;
        this.variablePanelBoldChange = variablePanelBoldChange;
        this.variablePanelLinearLayout = variablePanelLinearLayout;
        this.defaultBold = defaultBold;
        this.telegramItalic = telegramItalic;
    }
    /**
     * Abstract so each concrete binding decides how storing the model marks its bindings dirty and
     * requests a rebind.
     */
    public abstract void setItem(SizeViewModel Item);
    /**
     * Same contract for the EditorFragment variable; this signature does no null check and leaves
     * that to the implementation.
     */
    public abstract void setEditorState(EditorFragment EditorState);
}
