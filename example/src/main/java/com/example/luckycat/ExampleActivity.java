/*
 * Builds the host's single screen in code: a status line, five buttons that each call into
 * LuckyCatToBSDK, and a frame below them that holds the SDK's task-tab fragment. The status
 * TextView is the shared output: showWallet writes either the wallet or its error there, and both
 * the login success and the packet dialog's dismiss refresh it through showWallet. onResume and
 * onPause bracket the time on screen with paired start and stop calls to PendantManager's service.
 */
package com.example.luckycat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.tt.ug.luckycat.game.PendantManager;

import java.util.List;

/**
 * The example host's one screen: the wallet, buttons that open the SDK's screens, and the task
 * tab fragment below them.
 */
public class ExampleActivity extends AppCompatActivity {
    /**
     * One id is passed to both the start and the stop call, so each pause stops the play that the
     * last resume started.
     */
    static final String VIDEO_ID = "example_video";
    static final String TASK_PAGE = "https://ib.service.example/luckycat/open_task_fission/page/task/";

    /**
     * Package-private so the Robolectric test can read and clear it; the test waits for this line
     * to become non-empty again.
     */
    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that AppCompat finds an AppCompat theme when
        // the activity is created.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        root.addView(status);
        addButton(root, "登录", v -> LuckyCatToBSDK.login(this, LoginType.WECHAT, new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                showWallet();
            }

            @Override
            public void onFailed(LoginError loginError) {
                status.setText("登录失败: " + loginError.getApiErrMsg());
            }
        }));
        addButton(root, "新人红包", v -> LuckyCatToBSDK.tryShowBigRedPacket(this, new IDialogCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                showWallet();
            }

            @Override
            public void onOkClick() {
            }

            @Override
            public void onCloseClick() {
            }
        }));
        addButton(root, "任务页", v -> LuckyCatToBSDK.openSchema(this, TASK_PAGE));
        addButton(root, "信息", v -> LuckyCatToBSDK.showLuckyCatInfoDialog(this));
        addButton(root, "调试", v -> LuckyCatToBSDK.openLuckCatProjectMode(this));
        FrameLayout tab = new FrameLayout(this);
        // The fragment transaction targets the frame by id, so it needs one; generateViewId gives
        // an id that won't clash with generated ids.
        tab.setId(View.generateViewId());
        // Height 0 with weight 1 makes the frame take all the height that the status line and
        // buttons leave over.
        root.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // On recreation the fragment manager restores the task tab by itself; replacing it again
        // would build a second fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(tab.getId(), LuckyCatToBSDK.getTaskTabFragment().getFragment()).commit();
        }
        PendantManager.createPendant(this, "example");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means a reward earned on another screen shows up when this one
        // returns.
        showWallet();
        // The host's video player: playing while the screen is in front.
        PendantManager.getService().onStartPlayVideo(VIDEO_ID);
    }

    @Override
    protected void onPause() {
        // Stop is sent before super.onPause, mirroring the start that runs after super.onResume.
        PendantManager.getService().onStopPlayVideo(VIDEO_ID);
        super.onPause();
    }

    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    /**
     * Asks for all money types and overwrites the whole status line on either answer; an empty
     * list leaves just the prefix.
     */
    void showWallet() {
        LuckyCatToBSDK.getWalletInfo(MoneyType.ALL, new IGetWalletInfoCallback() {
            @Override
            public void onSuccess(List<MoneyInfo> moneyInfos) {
                StringBuilder text = new StringBuilder("钱包:");
                for (MoneyInfo info : moneyInfos) {
                    // Only RMB gets the cash label; every other type, GOLD included, gets the coin
                    // label, so a GOLD entry of 100 appends " 金币 100".
                    text.append(' ').append(info.getMoneyType() == MoneyType.RMB ? "现金(分)" : "金币")
                            .append(' ').append(info.getCurrentMoney());
                }
                status.setText(text);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                status.setText("钱包: 错误 " + errCode + " " + errMsg);
            }
        });
    }
}
