/*
 * Dialog callback handed to the big red packet display; all four hooks (show, dismiss, OK and
 * close) have empty bodies, so no dialog event triggers any action here.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;

final class BigRedPacketCallback implements IDialogCallback {
    final BigRedPacketClickListener parent;

    BigRedPacketCallback(BigRedPacketClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onOkClick() {
    }

    @Override
    public final void onCloseClick() {
    }
}
