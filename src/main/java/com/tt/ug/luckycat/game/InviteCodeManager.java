package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Invite codes: recognises a code the user copied (the clipboard matched against the settings'
 * inv_code_patterns), caches it and offers it in the invite code dialog, whose confirm posts it.
 * The cached code is also posted once after login and by the red packet page.
 */
public final class InviteCodeManager {
    /**
     * Turned off by a login that posts the code itself (the big red packet's, whose red packet page
     * posts it, and the dialog's confirm), so the account refresh does not post it too.
     */
    public volatile boolean enabled = true;
    // Posts again even though a code was already posted.
    public boolean enableForQA;

    public static final class InstanceHolder {
        private static final InviteCodeManager INSTANCE = new InviteCodeManager();

        private InstanceHolder() {}

        public static InviteCodeManager getInstance() {
            return INSTANCE;
        }
    }

    private InviteCodeManager() {}

    public static InviteCodeManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Runs when the app comes to the front for a logged-out user. A code already recognised is not
     * offered again.
     */
    public void checkFission() {
        // Off while a login that posts the code itself is running, so no new code is recognised
        // then.
        if (!enabled) {
            return;
        }
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        String code = matchInviteCode(ClipboardReader.getClipboardText(activity));
        // A code equal to the cached one was already offered, so returning to the front does not
        // show the dialog again.
        if (TextUtils.isEmpty(code) || code.equals(SettingsManager.getInviteCodeCache())) {
            return;
        }
        // Cached before the dialog shows, so the code is kept for a later post even if the dialog
        // is dismissed.
        ConfigPrefs.getInstance().putString(ConfigPrefs.KEY_INVITE_CODE_CACHE, code);
        LuckyCatEventTracker.reportInviteCodeRecognize();

        InviteCodeModel model = new InviteCodeModel();
        model.setTitle("识别到好友邀请码：" + code);
        IInviteCodeDialog dialog = LuckyCatManager.getInstance().getInviteCodeDialog(activity);
        new InviteCodeController(activity, model, dialog).show();
    }

    // The first pattern that matches wins; a pattern with a group names the code inside the match.
    private static String matchInviteCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String regex : SettingsManager.getInstance().getInviteCodePatterns()) {
            try {
                Matcher matcher = Pattern.compile(regex).matcher(text);
                if (matcher.find()) {
                    // When a pattern has groups, only group 1 is used. If that group took no part
                    // in the match, the result is null and nothing is recognised.
                    return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
                }
            } catch (Throwable e) {
                PolarisLog.error(e.toString());
            }
        }
        return null;
    }

    /**
     * The dialog's confirm: posts the recognised code, after a login when the user has none.
     */
    public void confirmInviteCode(Activity activity) {
        if (LuckyCatManager.getInstance().isLogin()) {
            uploadInviteCode(null);
            return;
        }
        // Turned off before login starts, so an account refresh that arrives during the login does
        // not post the code as well.
        enabled = false;
        LuckyCatManager.getInstance().login(activity, "", "invite_code", new ILoginCallback() {
            @Override
            public void loginSuccess() {
                uploadInviteCode(null);
            }

            @Override
            public void loginFailed(int code, String message) {
                // Only failure turns it back on. After a successful login it stays off, so
                // checkFission and refresh-driven posts are skipped from then on.
                enabled = true;
            }
        });
    }

    public void uploadInviteCode(RedPacketActivityListener listener) {
        uploadInviteCode(listener, false);
    }

    /**
     * Posts the cached code once. The listener (may be null) hears onSuccess when a code is posted
     * now or was posted before, and onFailure when there is none or the post fails.
     */
    public void uploadInviteCode(final RedPacketActivityListener listener, boolean fromAccountRefresh) {
        // Only refresh-driven calls look at enabled; direct calls post regardless.
        if (fromAccountRefresh && !enabled) {
            return;
        }
        String code = SettingsManager.getInviteCodeCache();
        if (TextUtils.isEmpty(code)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // A code posted before counts as success, so callers carry on as if it were posted now.
        // enableForQA posts it again.
        if (SettingsManager.hadUploadedInviteCode() && !enableForQA) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        TaskExecutor.execute(new PostInviteCodeTask(code, new IPostInviteCodeCallback() {
            @Override
            public void onSuccess(RewardMoney rewardMoney) {
                // The flag is written only on success, so after a failure the next call tries
                // again.
                ConfigPrefs.getInstance().putBoolean(ConfigPrefs.KEY_HAD_UPLOAD_INVITE_CODE, true);
                LuckyCatEventTracker.reportInviteCodeSubmit(true, 0);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LuckyCatEventTracker.reportInviteCodeSubmit(false, errCode);
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }));
    }
}
