/*
 * Binds the editor screen's views to a SizeViewModel item and an EditorFragment, and sends the
 * toolbar's clicks and long clicks to that fragment. Setters and observed item changes set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose bits are set: the character and word count text, the icon drawables on
 * fourteen toolbar views, and the size of those views. Click handlers built in the constructor
 * carry numeric source ids, and onClick and onLongClick switch on those ids to call the fragment,
 * which they read at click time.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.generated.callback.AboutAppClickHandler;
import com.mwriter.moonwriter.generated.callback.LongClickListenerImpl;
import app.editor.EditorFragment;
import app.model.ImageViewUtils;
import app.model.SizeViewModel;

import com.mwriter.moonwriter.R;

/**
 * Binding class generated automatically by DataBinding
 */
public class EditorToolbarBinding extends NoteEditBinding implements LongClickListenerImpl.LongClickListener, AboutAppClickHandler.AboutAppPresenter {
    /**
     * There are no included layouts, so mapBindings receives null here and every slot is filled
     * from views in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no bound expressions to slots 24 through 34 of the bindings
     * array; mapBindings fills slots 0 through 23 from the bound views, and the private
     * constructor casts each slot to its view type.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 0x1 means the item was replaced or field id 0 changed, 0x2 the fragment changed,
     * 0x4 and 0x8 fields 16 and 2, 0x10 field 8, 0x20 field 6, and 0x40 a full invalidation. It
     * starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * Listeners are created once in the constructor, each with a fixed source id, and are attached
     * to views only in the 0x40 block of executeBindings. The view each listener goes on is
     * decided there, not by its field name. The two long-click listeners use ids 10 and 12, which
     * only onLongClick handles.
     */
    private final View.OnLongClickListener italicLongClickListener;
    private final View.OnLongClickListener boldLongClickListener;
    private final View.OnClickListener strikethroughClickListener;
    private final View.OnClickListener undoClickListener;
    private final View.OnClickListener linkClickListener;
    private final View.OnClickListener headingClickListener;
    private final View.OnClickListener undoRedoClickListener;
    private final View.OnClickListener listOrderedClickListener;
    private final View.OnClickListener backupClickListener;
    private final View.OnClickListener redoStatsClickListener;
    private final View.OnClickListener italicClickListener;
    private final View.OnClickListener boldClickListener;
    private final View.OnClickListener searchClickListener;
    private final View.OnClickListener quoteClickListener;
    private final View.OnClickListener codeClickListener;
    private final View.OnClickListener previewClickListener;
    private final View.OnClickListener quoteRightClickListener;
    private final View.OnClickListener eyeClickListener;
    private final View.OnClickListener checkClickListener;
    private final View.OnClickListener redoClickListener;
    private final View.OnClickListener listClickListener;
    private final View.OnClickListener attachClickListener;
    private final View.OnClickListener underlineClickListener;
    private final View.OnClickListener underlineTextClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with the slot it fills. The slots run from 24 to 34 in the
        // order of these puts, and the private constructor reads them back by those same indexes.
        sViewsWithIds.put(R.id.read_only_text, 24);
        sViewsWithIds.put(R.id.edit_progress_bar, 25);
        sViewsWithIds.put(R.id.info_edit_panel, 26);
        sViewsWithIds.put(R.id.backup_save_image, 27);
        sViewsWithIds.put(R.id.editor_scroll_view, 28);
        sViewsWithIds.put(R.id.edit_sp_fr, 29);
        sViewsWithIds.put(R.id.variable_panel_bold_change, 30);
        sViewsWithIds.put(R.id.variable_panel_linear_layout, 31);
        sViewsWithIds.put(R.id.button_panel, 32);
        sViewsWithIds.put(R.id.search_linear_layout, 33);
        sViewsWithIds.put(R.id.search_edit_text, 34);
    }

    /**
     * Asks mapBindings for 35 slots, indexes 0 to 34, which covers the highest index the private
     * constructor reads (34, the search text field). The resulting array then goes to that
     * constructor.
     */
    public EditorToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    /**
     * Stores the fragment and sets bit 0x2. No mask in executeBindings tests 0x2, so no view is
     * redrawn for this change. The click handlers read this.editorState each time they fire, so a
     * new fragment takes effect on the next click. Passing null makes every click do nothing and
     * every long click return false.
     */
    @Override
    public void setEditorState(EditorFragment editorState) {
        this.editorState = editorState;
        // mDirtyFlags is shared with executeBindings, which reads and clears it under this same
        // lock; without the lock a bit set here could be lost between that read and the clear.
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Turns a change on the observed item into a dirty bit. Field id 0 sets 0x1, which every item
     * mask includes, so all item-based views refresh. Ids 16 and 2 set 0x4 and 0x8 for the count
     * text (mask 0x4d). Id 8 sets 0x10 for the icons (mask 0x51), and id 6 sets 0x20 for the icon
     * size (mask 0x61). Example: id 8 gives 0x10, and 0x10 & 0x51 is nonzero while 0x10 & 0x4d is
     * zero, so only the drawables are recomputed. Any other id returns false and leaves the flags
     * alone.
     */
    private boolean onStatsChanged(SizeViewModel stats, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Index 0 is the only observed local field: it is the item that setItem registers. Any other
     * index returns false, so that change triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0:
                return onStatsChanged((SizeViewModel) localFieldObject, fieldId);
        }
        return false;
    }

    /**
     * Ids 22, 23 and 24 go to onSearchButtonClick. Ids 1 to 9, 11 and 13 to 21 all go to
     * onFormatClick. Every format button shares one handler, so the fragment has to tell them
     * apart by the view it receives. An id with no case falls through and does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The field is read once into a local, so the null check and the call in each case use the
        // same fragment even if setEditorState runs in between.
        EditorFragment editorState = this.editorState;
        switch (sourceId) {
            case 1: {
                // A null fragment means no handler is set yet, so the click is dropped without
                // error.
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            // Id 23 belongs to the listener on nextSearch. It routes to the search handler, not to
            // the format handler.
            case 23: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onSearchButtonClick(callbackArg_0);
                }
                break;
            }
            // Id 24 belongs to the listener on closeSearch and also routes to the search handler.
            case 24: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onSearchButtonClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            // Id 22 belongs to the listener on previousSearch.
            case 22: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onSearchButtonClick(callbackArg_0);
                }
                break;
            }
            // Ids 10 and 12 have no case here because only the long-click listeners use them, and
            // those are handled in onLongClick.
            case 11: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 16: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 17: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 18: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 19: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 20: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
            case 21: {
                final boolean editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    editorState.onFormatClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * result starts false, so a null fragment or an id other than 10 or 12 returns false.
     * Otherwise the fragment's onPanelLongClick supplies the return value for the clicked view.
     */
    @Override
    public final boolean onLongClick(int sourceId, View callbackArg_0) {
        boolean result = false;
        final EditorFragment editorState;
        final boolean editorStateJavaLangObjectNull;
        switch (sourceId) {
            // Id 10 is the long-click listener on pasteTopic, and id 12 is the one on italic.
            case 10: {
                editorState = this.editorState;
                editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    result = editorState.onPanelLongClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                editorState = this.editorState;
                editorStateJavaLangObjectNull = (editorState != null);
                if (editorStateJavaLangObjectNull) {
                    result = editorState.onPanelLongClick(callbackArg_0);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Snapshots and clears the flags under the lock, then recomputes only the values whose masks
     * match the snapshot. Bits set by setters or item changes while this runs land in the cleared
     * mDirtyFlags, so they are picked up on the next pass rather than lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditorFragment editorState = this.editorState;
        // When the item is null, size, width and height stay 0 and enabled stays false, so the
        // icons get their solid drawables and the count text shows zeros.
        SizeViewModel stats = this.item;
        boolean statsEnabled = false;
        int statsWidth = 0;
        int statsHeight = 0;
        Drawable statsEnabledCheckQuoteMinQuoteRightSolid = null;
        String countTextJavaLangStringCharactersStatsWidthStatsWordsStatsHeight = null;
        Drawable statsEnabledLinkMinLinkSolid = null;
        Drawable statsEnabledUnderlineMinUnderlineSolid = null;
        Drawable statsEnabledBoldMinBoldSolid = null;
        Drawable statsEnabledUndoMinUndoSolid = null;
        Drawable statsEnabledListMinListOlSolid = null;
        Drawable statsEnabledHeaderMinHeadingSolid = null;
        Drawable statsEnabledItalicMinItalicSolid = null;
        Drawable statsEnabledCheckedMinCheckSquareSolid = null;
        Drawable statsEnabledSearchMinSearchSolid = null;
        Drawable statsEnabledCodeMinCodeSolid = null;
        Drawable statsEnabledRedoMinRedoSolid = null;
        Drawable statsEnabledStrikethroughMinStrikethroughSolid = null;
        Drawable statsEnabledPreviewEyeMinEyeSolid = null;
        int statsSize = 0;
        // 0x7d is the union of the three item masks 0x61, 0x4d and 0x51 (bits 0x1, 0x4, 0x8, 0x10,
        // 0x20 and 0x40). Item values are read only when at least one item-based view needs
        // updating.
        if ((dirtyFlags & 0x7dL) != 0) {

            // Mask 0x61 covers a new item, field id 6, or a full invalidation; the size read here
            // feeds applySize below.
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (stats != null) {
                        // read SizeViewModel.size
                        statsSize = stats.getSize();
                    }
            }
            // Mask 0x4d covers a new item, field ids 16 or 2, or a full invalidation. Example:
            // width 120 and height 20 give the characters string, then 120, a space, the words
            // string, then 20. The strings come from countText's resources, and the text is still
            // built with zeros when the item is null.
            if (((dirtyFlags & 0x4dL) != 0)) {

                    if (stats != null) {
                        // read SizeViewModel.width
                        statsWidth = stats.getWidth();
                        // read SizeViewModel.height
                        statsHeight = stats.getHeight();
                    }


                    // read @string/characters + SizeViewModel.width + " " + @string/words + SizeViewModel.height
                    countTextJavaLangStringCharactersStatsWidthStatsWordsStatsHeight = (countText.getResources().getString(R.string.characters)) + statsWidth + " " + (countText.getResources().getString(R.string.words)) + statsHeight;
            }
            // Mask 0x51 covers a new item, field id 8, or a full invalidation. When enabled is
            // true each icon gets its min drawable, and otherwise its solid one. Each drawable is
            // loaded through the view it will be placed on.
            if (((dirtyFlags & 0x51L) != 0)) {
                if (stats != null) {
                    // read SizeViewModel.enabled
                    statsEnabled = stats.isEnabled();
                }
                if (((dirtyFlags & 0x51L) != 0)) {
                    if(statsEnabled) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                }


                // read SizeViewModel.enabled ? @drawable/ic_code_min : @drawable/ic_code_solid
                statsEnabledCodeMinCodeSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.code, R.drawable.ic_code_min) : ViewDataBinding.getDrawableFromResource(this.code, R.drawable.ic_code_solid);
                // read SizeViewModel.enabled ? @drawable/ic_redo_min : @drawable/ic_redo_solid
                statsEnabledRedoMinRedoSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.redo, R.drawable.ic_redo_min) : ViewDataBinding.getDrawableFromResource(this.redo, R.drawable.ic_redo_solid);
                // read SizeViewModel.enabled ? @drawable/ic_bold_min : @drawable/ic_bold_solid
                statsEnabledBoldMinBoldSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.pasteTopic, R.drawable.ic_bold_min) : ViewDataBinding.getDrawableFromResource(this.pasteTopic, R.drawable.ic_bold_solid);
                // read SizeViewModel.enabled ? @drawable/ic_header_min : @drawable/ic_heading_solid
                statsEnabledHeaderMinHeadingSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.headers, R.drawable.ic_header_min) : ViewDataBinding.getDrawableFromResource(this.headers, R.drawable.ic_heading_solid);
                // read SizeViewModel.enabled ? @drawable/ic_quote_min : @drawable/ic_quote_right_solid
                statsEnabledCheckQuoteMinQuoteRightSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.quote, R.drawable.ic_quote_min) : ViewDataBinding.getDrawableFromResource(this.quote, R.drawable.ic_quote_right_solid);
                // read SizeViewModel.enabled ? @drawable/ic_italic_min : @drawable/ic_italic_solid
                statsEnabledItalicMinItalicSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.italic, R.drawable.ic_italic_min) : ViewDataBinding.getDrawableFromResource(this.italic, R.drawable.ic_italic_solid);
                // read SizeViewModel.enabled ? @drawable/ic_checked_min : @drawable/ic_check_square_solid
                statsEnabledCheckedMinCheckSquareSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.todo, R.drawable.ic_checked_min) : ViewDataBinding.getDrawableFromResource(this.todo, R.drawable.ic_check_square_solid);
                // read SizeViewModel.enabled ? @drawable/ic_search_min : @drawable/ic_search_solid
                statsEnabledSearchMinSearchSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.searchInEditor, R.drawable.ic_search_min) : ViewDataBinding.getDrawableFromResource(this.searchInEditor, R.drawable.ic_search_solid);
                // read SizeViewModel.enabled ? @drawable/ic_list_min : @drawable/ic_list_ol_solid
                statsEnabledListMinListOlSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.enumeratedList, R.drawable.ic_list_min) : ViewDataBinding.getDrawableFromResource(this.enumeratedList, R.drawable.ic_list_ol_solid);
                // read SizeViewModel.enabled ? @drawable/ic_link_min : @drawable/ic_link_solid
                statsEnabledLinkMinLinkSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.link, R.drawable.ic_link_min) : ViewDataBinding.getDrawableFromResource(this.link, R.drawable.ic_link_solid);
                // read SizeViewModel.enabled ? @drawable/ic_underline_min : @drawable/ic_underline_solid
                statsEnabledUnderlineMinUnderlineSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.underline, R.drawable.ic_underline_min) : ViewDataBinding.getDrawableFromResource(this.underline, R.drawable.ic_underline_solid);
                // read SizeViewModel.enabled ? @drawable/ic_strikethrough_min : @drawable/ic_strikethrough_solid
                statsEnabledStrikethroughMinStrikethroughSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.strikethrough, R.drawable.ic_strikethrough_min) : ViewDataBinding.getDrawableFromResource(this.strikethrough, R.drawable.ic_strikethrough_solid);
                // read SizeViewModel.enabled ? @drawable/ic_undo_min : @drawable/ic_undo_solid
                statsEnabledUndoMinUndoSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.undo, R.drawable.ic_undo_min) : ViewDataBinding.getDrawableFromResource(this.undo, R.drawable.ic_undo_solid);
                // read SizeViewModel.enabled ? @drawable/ic_preview_eye_min : @drawable/ic_eye_solid
                statsEnabledPreviewEyeMinEyeSolid = statsEnabled ? ViewDataBinding.getDrawableFromResource(this.preview, R.drawable.ic_preview_eye_min) : ViewDataBinding.getDrawableFromResource(this.preview, R.drawable.ic_eye_solid);
            }
        }
        // Uses the same 0x4d mask as the text computation, so the string is always freshly built
        // whenever it is applied.
        if ((dirtyFlags & 0x4dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(countText, countTextJavaLangStringCharactersStatsWidthStatsWordsStatsHeight);
        }
        // Listeners are attached only under 0x40, which only invalidateAll sets. Because the
        // listener fields are final, attaching them once after the constructor is enough, and
        // setting a new fragment needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            // closeSearch, previousSearch and nextSearch carry ids 24, 22 and 23, which onClick
            // sends to the search handler; every other click listener here carries a format id.
            this.closeSearch.setOnClickListener(checkClickListener);
            this.code.setOnClickListener(codeClickListener);
            this.whatsappBold.setOnClickListener(undoClickListener);
            this.whatsappItalic.setOnClickListener(redoClickListener);
            this.enumeratedList.setOnClickListener(listOrderedClickListener);
            this.headers.setOnClickListener(headingClickListener);
            this.italic.setOnClickListener(italicClickListener);
            // italic and pasteTopic are the only views that get both a click and a long-click
            // listener.
            this.italic.setOnLongClickListener(italicLongClickListener);
            this.link.setOnClickListener(linkClickListener);
            this.nextSearch.setOnClickListener(underlineClickListener);
            // pasteTopic gets click id 9, which goes to the format handler, and long-click id 10,
            // which goes to onPanelLongClick.
            this.pasteTopic.setOnClickListener(boldClickListener);
            this.pasteTopic.setOnLongClickListener(boldLongClickListener);
            this.preview.setOnClickListener(eyeClickListener);
            this.previousSearch.setOnClickListener(searchClickListener);
            this.quote.setOnClickListener(quoteRightClickListener);
            this.redo.setOnClickListener(redoStatsClickListener);
            this.strikethrough.setOnClickListener(strikethroughClickListener);
            this.searchInEditor.setOnClickListener(listClickListener);
            // defaultItalic, defaultBold, telegramItalic, whatsappBold and whatsappItalic carry
            // ids 3, 1, 4, 2 and 5. All of these reach onFormatClick, and none of these views
            // receives a drawable or a size from the item.
            this.defaultItalic.setOnClickListener(attachClickListener);
            this.todo.setOnClickListener(quoteClickListener);
            this.underline.setOnClickListener(underlineTextClickListener);
            this.undo.setOnClickListener(undoRedoClickListener);
            this.defaultBold.setOnClickListener(previewClickListener);
            this.telegramItalic.setOnClickListener(backupClickListener);
        }
        // The drawables were computed in the 0x51 block above. That block is nested inside the
        // 0x7d check, and 0x7d contains every bit of 0x51, so it always ran when this block runs.
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.code, statsEnabledCodeMinCodeSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.enumeratedList, statsEnabledListMinListOlSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.headers, statsEnabledHeaderMinHeadingSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.italic, statsEnabledItalicMinItalicSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.link, statsEnabledLinkMinLinkSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.pasteTopic, statsEnabledBoldMinBoldSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.preview, statsEnabledPreviewEyeMinEyeSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.quote, statsEnabledCheckQuoteMinQuoteRightSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.redo, statsEnabledRedoMinRedoSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.strikethrough, statsEnabledStrikethroughMinStrikethroughSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.searchInEditor, statsEnabledSearchMinSearchSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.todo, statsEnabledCheckedMinCheckSquareSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.underline, statsEnabledUnderlineMinUnderlineSolid);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.undo, statsEnabledUndoMinUndoSolid);
        }
        // The same size goes to all fourteen icon views. It is 0 when the item is null, because
        // statsSize keeps its default.
        if ((dirtyFlags & 0x61L) != 0) {

            ImageViewUtils.applySize(this.code, statsSize);
            ImageViewUtils.applySize(this.enumeratedList, statsSize);
            ImageViewUtils.applySize(this.headers, statsSize);
            ImageViewUtils.applySize(this.italic, statsSize);
            ImageViewUtils.applySize(this.link, statsSize);
            ImageViewUtils.applySize(this.pasteTopic, statsSize);
            ImageViewUtils.applySize(this.preview, statsSize);
            ImageViewUtils.applySize(this.quote, statsSize);
            ImageViewUtils.applySize(this.redo, statsSize);
            ImageViewUtils.applySize(this.strikethrough, statsSize);
            ImageViewUtils.applySize(this.searchInEditor, statsSize);
            ImageViewUtils.applySize(this.todo, statsSize);
            ImageViewUtils.applySize(this.underline, statsSize);
            ImageViewUtils.applySize(this.undo, statsSize);
        }
    }

    /**
     * Any set bit counts as pending, including 0x2 from setEditorState, even though
     * executeBindings updates no view for that bit alone.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs. 0x40 appears in every mask, so one pass with it recomputes
     * everything the replaced bits would have, and it also reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * The 1 passed to super is the number of observed local fields. It matches index 0 used by
     * setItem's updateRegistration and by onFieldChange. The remaining arguments are the bindings
     * slots cast to each view's type, in the order the base class expects.
     */
    private EditorToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageButton) bindings[23]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[25]
                , (utils.EditTextSelectable) bindings[29]
                , (android.widget.ScrollView) bindings[28]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageButton) bindings[22]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageButton) bindings[21]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[12]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[34]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        // Clears the tags on the bound views and the root layout once mapBindings has found them.
        // setRootTag then records this binding on the root view.
        this.countText.setTag(null);
        this.closeSearch.setTag(null);
        this.code.setTag(null);
        this.whatsappBold.setTag(null);
        this.whatsappItalic.setTag(null);
        this.rootLayout.setTag(null);
        this.enumeratedList.setTag(null);
        this.headers.setTag(null);
        this.italic.setTag(null);
        this.link.setTag(null);
        this.nextSearch.setTag(null);
        this.pasteTopic.setTag(null);
        this.preview.setTag(null);
        this.previousSearch.setTag(null);
        this.quote.setTag(null);
        this.redo.setTag(null);
        this.strikethrough.setTag(null);
        this.searchInEditor.setTag(null);
        this.defaultItalic.setTag(null);
        this.todo.setTag(null);
        this.underline.setTag(null);
        this.undo.setTag(null);
        this.defaultBold.setTag(null);
        this.telegramItalic.setTag(null);
        setRootTag(root);
        // Each handler is built with this binding and a source id. The ids must match a case in
        // onClick or onLongClick, or the click is dropped silently. There are 22 click ids (1 to
        // 9, 11 and 13 to 24) and 2 long-click ids (10 and 12), with no id shared.
        this.italicLongClickListener = new LongClickListenerImpl(this, 12);
        this.checkClickListener = new AboutAppClickHandler(this, 24);
        this.linkClickListener = new AboutAppClickHandler(this, 15);
        this.previewClickListener = new AboutAppClickHandler(this, 1);
        this.strikethroughClickListener = new AboutAppClickHandler(this, 13);
        this.headingClickListener = new AboutAppClickHandler(this, 17);
        this.codeClickListener = new AboutAppClickHandler(this, 16);
        this.boldLongClickListener = new LongClickListenerImpl(this, 10);
        this.searchClickListener = new AboutAppClickHandler(this, 22);
        this.underlineClickListener = new AboutAppClickHandler(this, 23);
        this.italicClickListener = new AboutAppClickHandler(this, 11);
        this.listClickListener = new AboutAppClickHandler(this, 8);
        this.quoteClickListener = new AboutAppClickHandler(this, 20);
        this.backupClickListener = new AboutAppClickHandler(this, 4);
        this.eyeClickListener = new AboutAppClickHandler(this, 21);
        this.boldClickListener = new AboutAppClickHandler(this, 9);
        this.undoClickListener = new AboutAppClickHandler(this, 2);
        this.undoRedoClickListener = new AboutAppClickHandler(this, 6);
        this.quoteRightClickListener = new AboutAppClickHandler(this, 18);
        this.underlineTextClickListener = new AboutAppClickHandler(this, 14);
        this.redoClickListener = new AboutAppClickHandler(this, 5);
        this.listOrderedClickListener = new AboutAppClickHandler(this, 19);
        this.redoStatsClickListener = new AboutAppClickHandler(this, 7);
        this.attachClickListener = new AboutAppClickHandler(this, 3);
        // Called last, after every listener field is assigned, because the 0x40 pass it triggers
        // reads those fields in executeBindings. It also replaces the initial -1 flags with 0x40.
        invalidateAll();
    }

    /**
     * updateRegistration makes the item observed local field 0, replacing any earlier one, so
     * later property changes reach onFieldChange. Bit 0x1 then refreshes every item-based view,
     * and a null item resets them to the default values.
     */
    @Override
    public void setItem(SizeViewModel item) {
        this.updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A matching id is cast and passed to its setter, and a value of the wrong type throws
        // ClassCastException there. Any other id returns false to show that this layout has no
        // such variable.
        if (app.model.BR.item == variableId) {
            setItem((app.model.SizeViewModel) variable);
        } else if (app.model.BR.editorState == variableId) {
            setEditorState((app.editor.EditorFragment) variable);
        } else {
            return false;
        }
        return true;
    }
}
