package com.bytedance.ug.sdk.luckycat.library.ui.redpacket;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ug.sdk.luckycat.api.callback.IRedPacketActivityDataCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.tt.ug.luckycat.game.LuckyCatManager;
import com.tt.ug.luckycat.game.LuckyCatSDKManager;
import com.tt.ug.luckycat.game.RedPacketData;

import java.text.DecimalFormat;

/**
 * The red packet page the big red packet leads to after login. It loads the packet (uploading a
 * cached invite code first), claims it through the packet's confirm url and shows the amount, or
 * the reason the claim failed. The views are built in code.
 */
public class RedPacketActivity extends Activity {
    private TextView amountText;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        amountText = new TextView(this);
        amountText.setTextSize(40);
        amountText.setGravity(Gravity.CENTER);
        statusText = new TextView(this);
        statusText.setTextSize(16);
        statusText.setGravity(Gravity.CENTER);
        // Stays until a confirm result or an error replaces it.
        statusText.setText("红包领取中");
        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(amountText);
        root.addView(statusText);
        root.addView(closeButton);
        setContentView(root);

        // Sent only after the views exist, because every callback writes to amountText or
        // statusText.
        LuckyCatSDKManager.getInstance().requestRedPacketActivityData(new IRedPacketActivityDataCallback() {
            @Override
            public void onRequestSuccess(RedPacketData data) {
                // A null packet leaves the amount empty and the status unchanged.
                if (data != null) {
                    amountText.setText(formatYuan(data.amount));
                }
            }

            @Override
            public void onRequestFiled(int errorCode, String msg) {
                showError(errorCode, msg);
            }

            @Override
            public void onConfirmSuccess(RewardMoney todayMoney, RewardMoney totalMoney) {
                // The server's amount wins; the packet's own amount stands in when it sent none.
                RewardMoney money = todayMoney != null && todayMoney.getAmount() > 0 ? todayMoney : totalMoney;
                // Gold shows as a plain count, e.g. 50 gives "50金币"; every other type is read as
                // fen, so 3200 gives "32.00元".
                if (money != null && money.getMoneyType() == MoneyType.GOLD) {
                    amountText.setText(money.getAmount() + "金币");
                } else if (money != null) {
                    amountText.setText(formatYuan(money.getAmount()));
                }
                // Set even when both amounts are null, so the text reports success with no amount
                // shown.
                statusText.setText("领取成功，已存入钱包");
            }

            @Override
            public void onConfirmFailed(int errorCode, String title, String msg) {
                // Passes the title as the message; msg itself is not shown.
                showError(errorCode, title);
            }
        });
    }

    // The host's text for the code (e.g. "already received") comes first, then the server's.
    private void showError(int errorCode, String msg) {
        // A text the host maps for this code wins over anything the server sent.
        String text = LuckyCatManager.getInstance().getHadReceivedRedPacketErrorMessage(errorCode);
        if (TextUtils.isEmpty(text)) {
            // With neither text, the code itself is shown, e.g. 1003 gives "领取失败(1003)".
            text = TextUtils.isEmpty(msg) ? "领取失败(" + errorCode + ")" : msg;
        }
        statusText.setText(text);
    }

    // Amounts are in fen: 3200 shows as "32.00元".
    private static String formatYuan(int fen) {
        // Dividing by 100.0 keeps the cents: 5 shows as "0.05元", 123456 as "1234.56元".
        return new DecimalFormat("0.00").format(fen / 100.0) + "元";
    }
}
