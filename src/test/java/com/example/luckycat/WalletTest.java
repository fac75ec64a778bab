package com.example.luckycat;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends HostTest {

    @Test
    public void walletOfANewUserIsEmpty() {
        login();
        AtomicReference<Object> answer = new AtomicReference<>();
        LuckyCatToBSDK.getWalletInfo(MoneyType.ALL, new IGetWalletInfoCallback() {
            @Override
            public void onSuccess(List<MoneyInfo> list) {
                answer.set(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        Object result = await(answer);
        assertTrue(String.valueOf(result), result instanceof List);
        assertEquals(2, ((List<?>) result).size());
    }
}
