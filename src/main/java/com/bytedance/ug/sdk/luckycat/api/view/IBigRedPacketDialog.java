/*
 * Contract for a big red packet dialog; initDialog supplies packet data and a callback for ok,
 * close and dismiss events, while show, isShowing and dismiss control visibility.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.tt.ug.luckycat.game.RedPacketData;

public interface IBigRedPacketDialog {

    void initDialog(RedPacketData redPacketData, IRedPacketDialogCallback callback);

    void show();

    boolean isShowing();


    void dismiss();

    interface IRedPacketDialogCallback {
        /**
         * @param isLoginSuccess 登录是否成功
         */
        void onOkClick(boolean isLoginSuccess);

        void onCloseClick();

        void onDismiss();

    }

}
