/*
 * Turns a horizontal swipe in either direction into a toggle of the fragment's toolbars, so left
 * and right swipes behave the same.
 */
package app.editor;

import android.content.Context;

import utils.SwipeTouchListener;

class ToolbarSwipeListener extends SwipeTouchListener
{
	final EditorFragment owner;
	ToolbarSwipeListener(EditorFragment fragment, Context context)
	{
		super(context);
		this.owner = fragment;
	}
	@Override
	public void onSwipeLeft()
	{
		this.owner.toggleToolbars();
	}
	@Override
	public void onSwipeRight()
	{
		this.owner.toggleToolbars();
	}
}
