package com.tt.ug.luckycat.game;

/**
 * One-time migration of data kept by earlier SDK versions into ConfigPrefs; the caller runs it
 * once, guarded by key_had_upgrade_history_data.
 */
public final class HistoryUpgrader {

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, so every caller shares this one instance.
         */
        private static final HistoryUpgrader INSTANCE = new HistoryUpgrader();

        private InstanceHolder() {
        }

        public static HistoryUpgrader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so only the holder creates it.
     */
    private HistoryUpgrader() {
    }

    /**
     * This SDK has no older store to read from: everything already lives in ConfigPrefs.
     */
    public final void save() {
    }
}
