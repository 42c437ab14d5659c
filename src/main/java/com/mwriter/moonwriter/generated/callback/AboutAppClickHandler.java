package com.mwriter.moonwriter.generated.callback;

import android.view.View;

/**
 * A bound view's click, handed to its binding with the id of the view's listener slot.
 */
public final class AboutAppClickHandler implements View.OnClickListener {
    final AboutAppPresenter mListener;
    final int mSourceId;

    public AboutAppClickHandler(AboutAppPresenter listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface AboutAppPresenter {
        void onClick(int sourceId, View callbackArg_0);
    }
}
