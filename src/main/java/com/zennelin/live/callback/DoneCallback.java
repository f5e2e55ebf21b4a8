/*
 * Single callback run when an operation completes.
 */
package com.zennelin.live.callback;

public interface DoneCallback {
    void onDone();
}
