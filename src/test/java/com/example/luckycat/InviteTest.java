/*
 * Checks the invite flow between two users on one server. The mentor's code, read through
 * StartUpDialogsTest.inviteCode, is posted by a second user, who is rewarded in gold, and the
 * mentor's friend list then names that user. Users are switched by setting the user id property
 * and signing in again. The property is cleared in finally.
 */
package com.example.luckycat;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.FriendInfo;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class InviteTest extends HostTest {

    @Test
    public void anInviteCodePostedByASecondUserMakesHimAFriend() {
        try {
            System.setProperty("luckycat.user_id", "mentor");
            login();
            // Read while the mentor is signed in, so the code belongs to the mentor.
            String inviteCode = StartUpDialogsTest.inviteCode();

            System.setProperty("luckycat.user_id", "friend");
            login();
            AtomicReference<Object> post = new AtomicReference<>();
            LuckyCatToBSDK.postInviteCode(inviteCode, new IPostInviteCodeCallback() {
                @Override
                public void onSuccess(RewardMoney money) {
                    post.set(money.getMoneyType() + " " + money.getAmount());
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    post.set(errCode + " " + msg);
                }
            });
            // Posting another user's valid code rewards the poster with 1000 gold.
            assertEquals("GOLD 1000", await(post));

            System.setProperty("luckycat.user_id", "mentor");
            login();
            AtomicReference<Object> friends = new AtomicReference<>();
            // Signed in again as the mentor, asks for up to 10 friends from the start of the list.
            LuckyCatToBSDK.getFriendList(10, null, new IGetFriendListCallback() {
                @Override
                public void onSuccess(int num, int totalProfit, List<FriendInfo> list, boolean hasMore, String offset) {
                    // Checks both the friend count and the user id in the first entry's raw data,
                    // which must be the second user.
                    friends.set(num + " " + list.get(0).getRawData().optString("user_id"));
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    friends.set(errCode + " " + msg);
                }
            });
            assertEquals("1 friend", await(friends));
        } finally {
            System.clearProperty("luckycat.user_id");
        }
    }
}
