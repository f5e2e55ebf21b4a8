/*
 * Single callback run when an operation is cancelled.
 */
package com.zennelin.live.callback;

public interface CancelCallback {
    void onCancel();
}
