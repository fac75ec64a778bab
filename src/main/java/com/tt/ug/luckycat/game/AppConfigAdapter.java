package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;

import org.json.JSONObject;

/**
 * Forwards identity and navigation calls to the config manager. Builds fallback extra config when
 * the manager has none.
 */
public final class AppConfigAdapter implements ILuckyCatAppConfig {

    private static final String TASK_TAB_URL =
            "https://ib.service.example/luckycat/open_task_fission/page/task/?hide_bar=1&hide_back_btn=1";

    @Override
    public int getAppId() {
        return LuckyCatToBConfigManager.getInstance().getAppId();
    }

    @Override
    public String getDeviceId() {
        return LuckyCatToBConfigManager.getInstance().getDeviceId();
    }

    @Override
    public String getInstallId() {
        return LuckyCatToBConfigManager.getInstance().getInstallId();
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        return LuckyCatToBConfigManager.getInstance().openSchema(context, schema);
    }

    @Override
    public void goToTaskTab(Activity activity, String params) {
        LuckyCatToBConfigManager.getInstance().goToTaskTab(activity, params);
    }

    @Nullable
    @Override
    public JSONObject getExtraConfig() {
        // Manager config, when present, replaces these defaults entirely; there is no key-by-key
        // merge.
        JSONObject config = LuckyCatToBConfigManager.getInstance().getExtraConfig();
        if (config != null) {
            return config;
        }

        // 未配置时使用缺省值
        JSONObject extra = new JSONObject();
        try {
            extra.put("enable_fission", true);
            extra.put("enable_pop_up_dialog", false);
            extra.put("enable_profit_remind_dialog", false);
            // 是否自动检查界面变更
            extra.put("auto_check_foreground", false);
            extra.put("enable_pedometer", false);
            // 红包弹框中默认数据
            extra.put("red_packet_dialog_default_data",
                LuckyCatToBConfigManager.getInstance().getDefaultRedPacketData());
            extra.put("enable_webview_time_out", true);
            extra.put("enable_red_dot", true);
            // 设置任务页url
            extra.put("task_tab_url", LuckyCatUrlUtils.toBoeUrl(TASK_TAB_URL));
            extra.put("send_event_big_red_packet_data", false);
            extra.put("enable_init_settings", false);
            extra.put("show_red_packet_detail_from_task_done", true);

            // 已领取红包的错误码与提示文案映射
            JSONObject redPacketErrCodeMap = new JSONObject();
            try {
                redPacketErrCodeMap.put("10011", "奖励已过期，试试先玩其他任务吧～");
                redPacketErrCodeMap.put("11003", "服务器开小差了，试试先玩其他任务吧～");
                redPacketErrCodeMap.put("10012", "您已经领取过红包了哦");
                redPacketErrCodeMap.put("10013", "您已经领取过红包了哦");
            } catch (Throwable t) {
            }
            extra.put("had_received_red_packet_error_codes", redPacketErrCodeMap);
        } catch (Throwable t) {
            PolarisLog.debugWithThrowable("polaris", t.getMessage(), t);
        }
        return extra;
    }
}
