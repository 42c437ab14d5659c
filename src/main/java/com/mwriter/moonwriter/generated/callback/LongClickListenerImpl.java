package com.mwriter.moonwriter.generated.callback;

import android.view.View;

/**
 * A bound view's long click, handed to its binding with the id of the view's listener slot.
 */
public final class LongClickListenerImpl implements View.OnLongClickListener {
    final LongClickListener mListener;
    final int mSourceId;

    public LongClickListenerImpl(LongClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        return mListener.onLongClick(mSourceId, callbackArg_0);
    }

    public interface LongClickListener {
        boolean onLongClick(int sourceId, View callbackArg_0);
    }
}
