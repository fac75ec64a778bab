/*
 * A full-screen dialog that tells the user about earned money in one of two forms, chosen by
 * ProfitRemindInfo.type. INVITE_BONUS shows a card with a large formatted amount and an invite
 * button; APPRENTICE shows a message with the amount highlighted inside it. initDialog must run
 * before the dialog is shown: it picks the layout, finds the views, binds the text from the info
 * and stores the callback. Clicks pass through onClick to the callback, and dismiss reports
 * onDismiss. bindContent, bindInviteBonus and bindApprentice read the same fields that initDialog
 * binds.
 */
package com.tt.ug.luckycat.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

import java.text.DecimalFormat;

public final class ProfitRemindDialog extends Dialog implements View.OnClickListener, IProfitRemindDialog {
    public static final String TAG = "ProfitRemindDialog";
    private ProfitRemindInfo info;
    private IProfitRemindDialog.IProfitRemindDialogCallback callback;
    private RelativeLayout rootLayout;
    private TextView hintText;
    private TextView profitText;
    private TextView todayProfitView;
    private Button inviteButton;
    private ImageView closeButton;
    private Context context;

    public ProfitRemindDialog(@NonNull Context context) {
        // Full-screen dialog style; the content layout is picked from the reminder type in
        // initDialog, once the info is known.
        super(context, R.style.PolarisDialog_Fullscreen);
        this.context = context;
    }

    /**
     * Reads info.type outside any try block, so info must be set and non-null. INVITE_BONUS
     * inflates polaris_dialog_reward_profit; every other type, APPRENTICE included, inflates
     * polaris_dialog_invite_friend_reward.
     */
    private void initViews() {
        if (info.type == ProfitRemindInfo.ProfitRemindType.INVITE_BONUS) {
            setContentView(R.layout.polaris_dialog_reward_profit);
        } else {
            setContentView(R.layout.polaris_dialog_invite_friend_reward);
        }

        // The today-profit and close views are used right away, so both layouts must contain them.
        hintText = findViewById(R.id.tv_hint);
        profitText = findViewById(R.id.tv_profit);
        todayProfitView = findViewById(R.id.tv_view_today_profit);
        todayProfitView.setOnClickListener(this);

        if (info.type == ProfitRemindInfo.ProfitRemindType.INVITE_BONUS) {
            // Only the INVITE_BONUS layout is searched for the invite button; for other types
            // inviteButton stays null, and the binding code checks for that.
            inviteButton = findViewById(R.id.btn_invite_friend);
            inviteButton.setOnClickListener(this);
        }


        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        rootLayout = findViewById(R.id.root);
    }

    private static void initData() {}

    /**
     * Binds by type; any exception stops binding partway and leaves the views partly filled. A
     * type other than INVITE_BONUS or APPRENTICE binds nothing.
     */
    private void bindContent() {
        try {
            if (info.type == ProfitRemindInfo.ProfitRemindType.INVITE_BONUS) {
                hintText.setText(info.title + "\n" + info.content);
                DecimalFormat df = new DecimalFormat("0.00");

                // The amount is in hundredths: 1234 formats as "12.34", and appending the unit
                // gives "12.34元".
                SpannableString spannableString = new SpannableString(df.format(info.amount / 100.0) + "元");
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) ViewUtils.dpToPx(getContext(), 52));
                // The span runs from 0 to length - 1, so the digits get the 52 dp size and the
                // trailing unit character keeps the view's own size.
                spannableString.setSpan(sizeSpan, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                profitText.setText(spannableString);
                if (inviteButton != null && !TextUtils.isEmpty(info.actionText)) {
                    inviteButton.setText(info.actionText);
                }
                // The today-profit link is hidden for invite bonuses, and the invite button is
                // used instead.
                todayProfitView.setVisibility(View.GONE);
            } else if (info.type == ProfitRemindInfo.ProfitRemindType.APPRENTICE) {
                hintText.setText(info.title);
                SpannableString spannableString = new SpannableString(info.content);
                // A whole amount is searched as an integer: 500 gives 5, and the first "5" in the
                // content is the match.
                if (info.amount % 100.0 == 0) {
                    int profitInt = (int) (info.amount / 100.0);
                    int index = info.content.indexOf(String.valueOf(profitInt));
                    if (index < 0) {
                        profitText.setText(spannableString);
                    } else {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF00"));
                        // The highlight covers the number plus the one character after it, such as
                        // a unit, when one follows.
                        spannableString.setSpan(span, index, Math.min(index + String.valueOf(profitInt).length() + 1, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        profitText.setText(spannableString);
                    }
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Other amounts are searched with two decimals, so 250 gives "2.50"; if the
                    // content writes the number another way, no highlight is added.
                    int index = info.content.indexOf(String.valueOf(df.format(info.amount / 100.0)));
                    if (index < 0) {
                        profitText.setText(spannableString);
                    } else {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF00"));
                        // For example, content "got 2.50元" with 250 matches at index 4, and the
                        // end is 4 + 4 + 1 = 9, which takes in "元". Math.min keeps the end inside
                        // the string when the number is last.
                        spannableString.setSpan(span, index, Math.min(index + String.valueOf(df.format(info.amount / 100.0)).length() + 1, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        profitText.setText(spannableString);
                    }
                }
                // For APPRENTICE the today-profit link shows actionText.
                todayProfitView.setText(info.actionText);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Binds the INVITE_BONUS form with no exception handling, so a failure reaches the caller. It
     * expects the views of the INVITE_BONUS layout to have been found.
     */
    private void bindInviteBonus() {
        hintText.setText(info.title + "\n" + info.content);
        DecimalFormat df = new DecimalFormat("0.00");

        SpannableString spannableString = new SpannableString(df.format(info.amount / 100.0) + "元");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) ViewUtils.dpToPx(getContext(), 52));
        spannableString.setSpan(sizeSpan, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        profitText.setText(spannableString);
        if (inviteButton != null && !TextUtils.isEmpty(info.actionText)) {
            inviteButton.setText(info.actionText);
        }
        todayProfitView.setVisibility(View.GONE);
    }

    /**
     * Binds the APPRENTICE form without catching anything; a null info.content throws, because it
     * is wrapped and then searched.
     */
    private void bindApprentice() {
        hintText.setText(info.title);
        SpannableString spannableString = new SpannableString(info.content);
        // The test is exact: 500 takes the integer path and 550 takes the two-decimal path.
        if (info.amount % 100.0 == 0) {
            int profitInt = (int) (info.amount / 100.0);
            int index = info.content.indexOf(String.valueOf(profitInt));
            if (index < 0) {
                profitText.setText(spannableString);
            } else {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF00"));
                spannableString.setSpan(span, index, Math.min(index + String.valueOf(profitInt).length() + 1, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                profitText.setText(spannableString);
            }
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            int index = info.content.indexOf(String.valueOf(df.format(info.amount / 100.0)));
            if (index < 0) {
                profitText.setText(spannableString);
            } else {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF00"));
                spannableString.setSpan(span, index, Math.min(index + String.valueOf(df.format(info.amount / 100.0)).length() + 1, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                profitText.setText(spannableString);
            }
        }
        todayProfitView.setText(info.actionText);
    }

    /**
     * Dispatches by view id. The today-profit link reports onOkClick(false) and then dismisses;
     * the invite button only reports onOkClick(false); the close icon only reports onCloseClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_view_today_profit) {
            if (callback != null) {
                callback.onOkClick(false);
            }
            dismiss();
        } else if (v.getId() == R.id.btn_invite_friend) {
            if (callback != null) {
                callback.onOkClick(false);
            }
        } else if (v.getId() == R.id.iv_close) {
            if (callback != null) {
                callback.onCloseClick();
            }
        }
    }

    /**
     * Picks the layout and finds the views, then binds the content; the callback is stored
     * last, so nothing is reported during binding.
     */
    @Override
    public void initDialog(ProfitRemindInfo info, IProfitRemindDialogCallback callback) {
        this.info = info;
        initViews();
        // Exceptions from binding are swallowed, so a malformed info shows a partly bound dialog.
        try {
            if (info.type == ProfitRemindInfo.ProfitRemindType.INVITE_BONUS) {
                hintText.setText(info.title + "\n" + info.content);
                DecimalFormat df = new DecimalFormat("0.00");

                SpannableString spannableString = new SpannableString(df.format(info.amount / 100.0) + "元");
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) ViewUtils.dpToPx(getContext(), 52));
                spannableString.setSpan(sizeSpan, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                profitText.setText(spannableString);
                if (inviteButton != null && !TextUtils.isEmpty(info.actionText)) {
                    inviteButton.setText(info.actionText);
                }
                todayProfitView.setVisibility(View.GONE);
            } else if (info.type == ProfitRemindInfo.ProfitRemindType.APPRENTICE) {
                hintText.setText(info.title);
                SpannableString spannableString = new SpannableString(info.content);
                if (info.amount % 100.0 == 0) {
                    int profitInt = (int) (info.amount / 100.0);
                    int index = info.content.indexOf(String.valueOf(profitInt));
                    if (index < 0) {
                        profitText.setText(spannableString);
                    } else {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF00"));
                        spannableString.setSpan(span, index, Math.min(index + String.valueOf(profitInt).length() + 1, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        profitText.setText(spannableString);
                    }
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    int index = info.content.indexOf(String.valueOf(df.format(info.amount / 100.0)));
                    if (index < 0) {
                        profitText.setText(spannableString);
                    } else {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF00"));
                        spannableString.setSpan(span, index, Math.min(index + String.valueOf(df.format(info.amount / 100.0)).length() + 1, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        profitText.setText(spannableString);
                    }
                }
                todayProfitView.setText(info.actionText);
            }
        } catch (Exception e) {
        }
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // onDismiss fires on every dismissal, the one after the today-profit click included, so
        // that click reports onOkClick before onDismiss.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
