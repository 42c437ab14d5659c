/*
 * When the fade animation ends, hides the fragment's main panel and moves focus to editText so
 * typing can continue there; start and repeat events are ignored.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;

class FadeListener implements Animation.AnimationListener
{
	final EditorFragment owner;
	FadeListener(EditorFragment fragment)
	{
		this.owner = fragment;
	}
	@Override
	public void onAnimationStart(Animation animation)
	{
	}
	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.owner.mainPanel.setVisibility(View.GONE);
		this.owner.editText.requestFocus();
	}
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
