/*
 * Reacts to each editor text change by saving, taking periodic backups, grouping edits into undo
 * commits and refreshing counts, reading and writing the owning fragment's counters and flags
 * directly.
 */
package app.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Objects;

import utils.WordCounter;

class EditorWatcher implements TextWatcher
{
	final EditorFragment owner;
	EditorWatcher(EditorFragment fragment)
	{
		this.owner = fragment;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Non-editable content skips all saving, backup and undo work; while loading, only saving
		// and backups are skipped.
		if (this.owner.editable)
		{
			if (!this.owner.loading)
			{
				this.owner.saveFile();

				// Every few edits, briefly show the icon and write the text out.
				if (this.owner.editsSinceBackup >= this.owner.previewLength)
				{
					// With previewLength 5 the counter climbs from 0 to 5, so the sixth edit
					// triggers a backup and restarts the count.
					this.owner.editsSinceBackup = 0;
					this.owner.icon.setVisibility(View.VISIBLE);
					this.owner.backupManager.saveBackup(this.owner.file, Objects.requireNonNull(this.owner.editor.getText()).toString());
					this.owner.icon.postDelayed(() -> this.owner.icon.setVisibility(View.GONE), 1000L);
				}
				else
				{
					this.owner.editsSinceBackup++;
				}
			}
			// The changed flag marks a change to leave out of undo tracking; afterTextChanged
			// clears it again.
			if (!this.owner.changed)
			{
				// editsSinceCommit runs 0 through undoStepSize + 1 before committing, so with
				// undoStepSize 3 every fifth edit commits.
				if (this.owner.editsSinceCommit <= this.owner.undoStepSize)
				{
					this.owner.editsSinceCommit++;
				}
				else
				{
					this.owner.editsSinceCommit = 0;
					this.owner.undoManager.commit();
				}
			}
		}
	}
	@Override
	public void afterTextChanged(Editable s)
	{
		try
		{
			// Width receives the character count and height the word count; an
			// IllegalStateException here is only logged.
			this.owner.sizeViewModel.setWidth(this.owner.editor.length());
			this.owner.sizeViewModel.setHeight(new WordCounter().countWords(Objects.requireNonNull(this.owner.editor.getText()).toString()));
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		if (this.owner.editable)
		{
			if (!this.owner.changed)
			{
				// Text that is blank after trimming is never pushed as an undo state.
				String state = s.toString().trim();
				if (!state.isEmpty() || !state.equals(""))
				{
					this.owner.undoManager.push("Editor_KEY", state);
				}
			}
			this.owner.changed = false;
		}
	}
}
