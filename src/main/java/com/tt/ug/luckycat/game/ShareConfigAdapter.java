/*
 * Hands share requests to the config manager with the activity and share info unchanged, and
 * returns the manager's boolean as the SDK's answer.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public final class ShareConfigAdapter implements ILuckyCatShareConfig {
    @Override
    public boolean share(Activity activity, ShareInfo shareInfo) {
        return LuckyCatToBConfigManager.getInstance().share(activity, shareInfo);
    }
}
