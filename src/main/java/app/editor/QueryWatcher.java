/*
 * Re-runs the search on every change to the query field, searching the editor's full text for the
 * current query text.
 */
package app.editor;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

class QueryWatcher implements TextWatcher
{
	final EditorFragment owner;
	QueryWatcher(EditorFragment fragment)
	{
		this.owner = fragment;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// count is 0 when the change inserted no characters, as on a deletion, and only that case
		// passes true as the last search argument.
		if (count == 0)
		{
			this.owner.searchViewModel.search(Objects.requireNonNull(this.owner.editor.getText()).toString(),
					Objects.requireNonNull(this.owner.editText.getText()).toString(), true);
		}
		else
		{
			this.owner.searchViewModel.search(Objects.requireNonNull(this.owner.editor.getText()).toString(),
					Objects.requireNonNull(this.owner.editText.getText()).toString(), false);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
