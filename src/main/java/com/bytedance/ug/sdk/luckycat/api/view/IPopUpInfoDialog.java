/*
 * Contract for a dialog showing PopUpInfo; initDialog supplies the data and a callback for ok,
 * close and dismiss events, while the other methods control visibility.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.tt.ug.luckycat.game.PopUpInfo;

public interface IPopUpInfoDialog {
    void initDialog(PopUpInfo popUpInfo, IPopUpInfoDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IPopUpInfoDialogCallback {
        /**
         * @param isLoginSuccess 登录是否成功
         */
        void onOkClick(boolean isLoginSuccess);

        void onCloseClick();

        void onDismiss();
    }
}
