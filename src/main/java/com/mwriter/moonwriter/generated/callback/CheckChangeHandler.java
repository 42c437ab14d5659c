package com.mwriter.moonwriter.generated.callback;

import android.widget.CompoundButton;

/**
 * A bound switch's change, handed to its binding with the id of the switch's listener slot.
 */
public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    final CheckedListener mListener;
    final int mSourceId;

    public CheckChangeHandler(CheckedListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.onCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface CheckedListener {
        void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
