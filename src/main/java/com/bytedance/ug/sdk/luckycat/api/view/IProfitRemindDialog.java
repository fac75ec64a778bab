/*
 * Contract for a profit reminder dialog, initialized with ProfitRemindInfo and a callback that
 * reports ok clicks with the login result, close clicks and dismissal.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.tt.ug.luckycat.game.ProfitRemindInfo;

public interface IProfitRemindDialog {

    void initDialog(ProfitRemindInfo profitRemindInfo, IProfitRemindDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IProfitRemindDialogCallback {
        /**
         * @param isLoginSuccess 登录是否成功
         */
        void onOkClick(boolean isLoginSuccess);

        /**
         * 关闭弹窗
         */
        void onCloseClick();

        void onDismiss();
    }
}
