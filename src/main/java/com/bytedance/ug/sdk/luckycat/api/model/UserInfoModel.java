/*
 * Holds a user's invite code and income entries, built from a JSON response by extract, which
 * turns each array element into an IncomeInfo carrying a RewardMoney.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import com.tt.ug.luckycat.game.SchemaOpener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoModel {
    private String mInviteCode;
    private List<IncomeInfo> mIncomeInfoList;

    public String getInviteCode() {
        return mInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.mInviteCode = inviteCode;
    }

    public List<IncomeInfo> getIncomeInfoList() {
        return mIncomeInfoList;
    }

    public void setIncomeInfoList(List<IncomeInfo> IncomeInfoList) {
        this.mIncomeInfoList = IncomeInfoList;
    }

    /**
     * Returns null for a null response; a missing income_info_list leaves the income list null
     * rather than empty.
     */
    public static UserInfoModel extract(JSONObject response) {
        if (response == null) {
            return null;
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        // optString yields an empty string when invite_code is absent.
        userInfoModel.setInviteCode(response.optString("invite_code"));
        JSONArray incomeArray = response.optJSONArray("income_info_list");
        if (incomeArray == null) {
            return userInfoModel;
        }
        List<IncomeInfo> incomeInfoList = new ArrayList<>();
        for (int i = 0; i < incomeArray.length(); i++) {

            // An element that is not a JSON object fails the cast and is skipped, so the list can
            // be shorter than the array.
            try {
                JSONObject object = (JSONObject) incomeArray.get(i);
                IncomeInfo incomeInfo = new IncomeInfo();
                RewardMoney rewardMoney = new RewardMoney();
                // A missing amount becomes 0, and the key string is mapped to a MoneyType by
                // SchemaOpener.parseMoneyType.
                rewardMoney.setAmount(object.optInt("amount"));
                MoneyType moneyType = SchemaOpener.parseMoneyType(object.optString("key"));
                rewardMoney.setMoneyType(moneyType);
                incomeInfo.setRewardMoney(rewardMoney);
                incomeInfo.setText(object.optString("text"));
                incomeInfo.setUrl(object.optString("url"));
                incomeInfoList.add(incomeInfo);
            } catch (Throwable e) {
                //ignore
            }
        }
        userInfoModel.setIncomeInfoList(incomeInfoList);
        return userInfoModel;
    }
}
