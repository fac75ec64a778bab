/*
 * Runs the startup tasks that LuckyCatManager's switches enable, in a fixed order: fission check,
 * then profit reminder, then pop-up. Each task also checks login state, so the fission check
 * applies only to logged-out users and the other two only to logged-in users.
 */
package com.tt.ug.luckycat.game;

public final class SdkTaskRunner {

    static final class InstanceHolder {
        static SdkTaskRunner INSTANCE = new SdkTaskRunner();

        private InstanceHolder() {}
    }

    private SdkTaskRunner() {}

    public static SdkTaskRunner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The three switches are checked independently, so any combination of tasks, including none,
     * can run.
     */
    public final void runInitTasks() {
        if (LuckyCatManager.InstanceHolder.getInstance().isFissionEnabled()) {
            tryCheckFission();
        }

        if (LuckyCatManager.InstanceHolder.getInstance().isProfitRemindDialogEnabled()) {
            tryShowProfitRemind();
        }

        if (LuckyCatManager.InstanceHolder.getInstance().isPopUpDialogEnabled()) {
            tryShowPopUp();
        }
    }

    // Fission check only runs for users who are not logged in.
    private static void tryCheckFission() {
        if (LuckyCatManager.InstanceHolder.getInstance().isLogin()) {
            return;
        }
        InviteCodeManager.InstanceHolder.getInstance().checkFission();
    }

    private static void tryShowProfitRemind() {
        if (!LuckyCatManager.InstanceHolder.getInstance().isLogin()) {
            return;
        }
        ProfitRemindManager.getInstance().showProfitRemind();
    }

    private static void tryShowPopUp() {
        if (!LuckyCatManager.InstanceHolder.getInstance().isLogin()) {
            return;
        }
        PopUpInfoManager.getInstance().showPopUp();
    }
}
