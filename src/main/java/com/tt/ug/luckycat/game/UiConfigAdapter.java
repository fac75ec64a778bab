/*
 * Gives the SDK its dialogs, red packet activity and toasts. Each dialog getter builds a new
 * instance bound to the given activity and returns null for a null activity. The reward toast
 * builds its text from the reward, string resources and the coin alias from the config manager,
 * then shows it in a custom centered layout.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;
import com.bytedance.ug.sdk.luckycat.library.ui.redpacket.RedPacketActivity;

public final class UiConfigAdapter implements ILuckyCatUIConfig {

	private static final String TAG = "LuckyCatUiConfig";

	@Nullable
	@Override
	public IBigRedPacketDialog getRedPacketDialog(Activity activity) {
		if (activity == null) {
			return null;
		}

		// A fresh dialog is built per call; nothing is cached, so each request gets its own
		// instance.
		return new BigRedPacketDialog(activity);
	}

	@Nullable
	@Override
	public Class<?> getRedPacketActivity() {
		return RedPacketActivity.class;
	}

	@Nullable
	@Override
	public IInviteCodeDialog getInviteCodeDialog(Activity activity) {
		if (activity == null) {
			return null;
		}

		return new InviteCodeDialog(activity);
	}

	@Nullable
	@Override
	public IProfitRemindDialog getProfitRemindDialog(Activity activity) {
		if (activity == null) {
			return null;
		}

		return new ProfitRemindDialog(activity);
	}

	@Nullable
	@Override
	public IPopUpInfoDialog getPopUpDialog(Activity activity) {
		if (activity == null) {
			return null;
		}

		return new PopUpInfoDialog(activity);
	}

	@Nullable
	@Override
	public void showToast(Context context, String text) {
		// A null context or empty text returns quietly, so no blank toast appears.
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}

		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@Nullable
	@Override
	public void showRewardToast(Context context, RewardMoney reward) {
		PolarisLog.debugWithTag(TAG, "showRewardToast");
		if (context == null) {
			PolarisLog.debugWithTag(TAG, "context is null");
			return;
		}

		if (reward == null) {
			PolarisLog.debugWithTag(TAG, "reward is null");
			return;
		}

		// An empty reward content, and likewise an empty coin alias, falls back to a string
		// resource, so the tip always has all three parts.
		String content = reward.getContent();
		if (TextUtils.isEmpty(content)) {
			content = context.getString(R.string.luckycat_award_toast_content);
		}

		int count = reward.getAmount();

		String coinAlias = LuckyCatToBConfigManager.getInstance().getCoinAlias();
		if (TextUtils.isEmpty(coinAlias)) {
			coinAlias = context.getString(R.string.luckycat_award_coin);
		}

		// Arguments go in the order content, amount, alias, so the format resource's placeholders
		// must accept a string, an integer and a string in that order, or String.format throws.
		String tip = String.format(context.getString(R.string.luckycat_award_toast_string), content, count, coinAlias);

		Toast toast = null;
		// The layout is inflated with no parent, so its root layout parameters are ignored. The
		// view is then given to a Toast built directly rather than through makeText.
		View view = LayoutInflater.from(context).inflate(R.layout.luckycat_reward_toast, null);
		TextView textView = view.findViewById(R.id.luckycat_reward_toast_tv);
		textView.setText(tip);
		toast = new Toast(context);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);

		PolarisLog.debugWithTag(TAG, "award toast : " + tip);
		toast.show();
	}
}
