/*
 * A full-screen translucent dialog that shows a red packet amount and routes its two buttons to an
 * IRedPacketDialogCallback. The constructor inflates the layout and wires open to onOkClick(false)
 * and close to onCloseClick. initDialog then stores the callback and fills the amount, so taps
 * before initDialog do nothing. dismiss() reports onDismiss after closing, which lets a controller
 * see every dismissal, including ones it triggered itself.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;

import java.text.DecimalFormat;

public final class BigRedPacketDialog extends Dialog implements IBigRedPacketDialog {

    /**
     * Set only by initDialog. It is null until then, and every use checks it.
     */
    IRedPacketDialogCallback callback;

    private TextView moneyText;
    private TextView titleText;
    private TextView highestRewardText;
    private View openButton;
    private View closeButton;

    private TextView bottomHintText;
    private View rootView;
    private View redPacketLayout;
    private View bgImage;

    public BigRedPacketDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        // These two flags let the layout extend under a translucent status bar. Together with the
        // fullscreen UI flag, the background covers the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.luckycat_dialog_big_red_packet);

        openButton = findViewById(R.id.dialog_redpacket_open);
        moneyText = findViewById(R.id.dialog_redpacket_money_text);
        titleText = findViewById(R.id.dialog_redpacket_title);
        closeButton = findViewById(R.id.dialog_redpacket_close);
        highestRewardText = findViewById(R.id.dialog_highest_reward);

        // The highest-reward text is forced visible whatever the layout's default is.
        highestRewardText.setVisibility(View.VISIBLE);

        bottomHintText = findViewById(R.id.bottom_hint);
        rootView = findViewById(R.id.root);
        redPacketLayout = findViewById(R.id.layout_red_packet);
        bgImage = findViewById(R.id.iv_bg);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onCloseClick();
                }
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    // Always passes false, so BigRedPacketController takes its login-and-open path
                    // on every open tap.
                    callback.onOkClick(false);
                }
            }
        });
    }

    private void initViews() {
        openButton = findViewById(R.id.dialog_redpacket_open);
        moneyText = findViewById(R.id.dialog_redpacket_money_text);
        titleText = findViewById(R.id.dialog_redpacket_title);
        closeButton = findViewById(R.id.dialog_redpacket_close);
        highestRewardText = findViewById(R.id.dialog_highest_reward);

        highestRewardText.setVisibility(View.VISIBLE);

        bottomHintText = findViewById(R.id.bottom_hint);
        rootView = findViewById(R.id.root);
        redPacketLayout = findViewById(R.id.layout_red_packet);
        bgImage = findViewById(R.id.iv_bg);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onCloseClick();
                }
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onOkClick(false);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Closes first and then notifies. When a controller calls dismiss() from its own click
        // handler, onDismiss runs nested inside that handler.
        super.dismiss();
        if(callback!=null){
            callback.onDismiss();
        }
    }

    public void initDialog(RedPacketData model, IRedPacketDialogCallback callback) {

        this.callback = callback;
        // 金额
        int amount = model.amount; // 单位 分
        String amountText = null;
        // The amount is formatted by how many decimals it needs. For example, 500 gives "5", 150
        // gives "1.5" and 123 gives "1.23". The first branch uses integer division, so whole
        // amounts are exact.
        if (amount % 100 == 0) {
            amountText = String.valueOf(amount / 100);
        } else if (amount % 10 == 0) {
            // DecimalFormat uses the default locale's symbols, so the decimal separator may be a
            // comma in some locales.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            amountText = decimalFormat.format(amount / 100f);//format 返回的是字符串
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            amountText = decimalFormat.format(amount / 100f);//format 返回的是字符串
        }
        // moneyText is null if the layout lacks the view. The amount is then computed but not
        // shown.
        if (moneyText != null) {
            moneyText.setText(amountText);
        }
    }
}
