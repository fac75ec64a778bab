/*
 * Reports the outcome of posting an invite code as a short toast on the application context. The
 * RewardMoney on success is not shown, and neither are the code and message on failure.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

final class PostInviteCodeCallback implements IPostInviteCodeCallback {
    final PostInviteCodeClickListener parent;

    PostInviteCodeCallback(PostInviteCodeClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(RewardMoney rewardMoney) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "上传邀请码成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "上传邀请码失败", Toast.LENGTH_SHORT).show();
    }
}
