/*
 * A singleton that can hold an optional StatusListener and forwards a login result to
 * LuckyCatToBConfigManager.updateLuckyCatStatues. Its accessor, listener setter and status updater
 * are all private, so outside code can reach only the instance returned by Holder.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

public final class LoginStatusManager {
	private StatusListener listener;

	public static final class Holder {

		private static LoginStatusManager INSTANCE = new LoginStatusManager();

		private Holder() {
		}

		public static LoginStatusManager getInstance() {
			return INSTANCE;
		}
	}

	private static LoginStatusManager getInstance() {
		return Holder.getInstance();
	}

	private LoginStatusManager() {
	}

	public interface StatusListener {

		void onStatusChanged();
	}

	private void setListener(StatusListener listener) {
		this.listener = listener;
	}

	/**
	 * 更新状态
	 */
	private static void updateStatus(boolean isSuccess) {
		LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(isSuccess);
	}
}
