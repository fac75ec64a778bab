package com.bytedance.ug.sdk.luckycat.api.model;

import android.net.Uri;
import android.text.TextUtils;

import com.tt.ug.luckycat.game.LuckyCatManager;
import com.tt.ug.luckycat.game.LuckyCatUrlUtils;

import java.net.URLEncoder;

/**
 * Describes a page to open and turns it into a schema string; instances are created only through
 * Builder.
 */
public class SchemaModel {
    private String mUrl;
    private int mPageType;
    private boolean mNeedEncode;
    private boolean mHideStatusBar;
    private boolean mHideBar;
    private String mEnterFrom;

    private SchemaModel() {
    }

    /**
     * 生成对应的schema
     */
    public String toSchema() {
        Uri.Builder finalUri;
        String urlStr;
        // A positive page type selects a fixed page under the page prefix; zero or negative uses
        // mUrl as given.
        if (mPageType > 0) {
            LuckyCatManager luckyCatManager = LuckyCatManager.getInstance();
            String pagePrefix = "";
            // Without a network config the prefix stays empty, so the fixed page path is used
            // without a host.
            if (luckyCatManager.networkConfig != null) {
                // For example, host "h" and page prefix "p" give "h/p/", and type 2 then gives
                // "h/p/page/task".
                pagePrefix = luckyCatManager.networkConfig.getHost() + "/" + luckyCatManager.networkConfig.getPageUrlPrefix() + "/";
            }
            pagePrefix = LuckyCatUrlUtils.toBoeUrl(pagePrefix);
            switch (mPageType) {
                case 1:
                    urlStr = pagePrefix + "page/invitation_code";
                    break;
                case 2:
                    urlStr = pagePrefix + "page/task";
                    break;
                case 3:
                    urlStr = pagePrefix + "page/profits";
                    break;
                case 4:
                    urlStr = pagePrefix + "page/profits?profit_type=score";
                    break;
                case 5:
                    urlStr = pagePrefix + "page/profits?profit_type=cash";
                    break;
                // Types 6 and 10 open the same page.
                case 6:
                case 10:
                    urlStr = pagePrefix + "page/apprentices";
                    break;
                case 7:
                    urlStr = pagePrefix + "page/feedback";
                    break;
                case 8:
                    urlStr = pagePrefix + "page/questions";
                    break;
                case 9:
                    urlStr = pagePrefix + "page/withdraw";
                    break;
                // An unknown type yields an empty URL instead of failing.
                default:
                    urlStr = "";
                    break;
            }
        } else {
            urlStr = mUrl;
        }
        if (mNeedEncode) {
            finalUri = Uri.parse("sslocal://polaris").buildUpon();
            Uri.Builder webUrl = Uri.parse(urlStr).buildUpon();
            if (!TextUtils.isEmpty(mEnterFrom)) {
                webUrl.appendQueryParameter("enter_from", mEnterFrom);
            }
            // This uses the one-argument URLEncoder.encode, which encodes with the platform
            // default charset.
            finalUri.appendQueryParameter("url", URLEncoder.encode(webUrl.toString()));
        } else {
            // Without encoding, enter_from is appended straight to the page URL.
            finalUri = Uri.parse(urlStr).buildUpon();
            if (!TextUtils.isEmpty(mEnterFrom)) {
                finalUri.appendQueryParameter("enter_from", mEnterFrom);
            }
        }
        if (finalUri == null) {
            return "";
        }

        // These flags are added to the outer URI, so in encoded mode they sit on the schema and
        // not on the inner page URL.
        if (mHideBar) {
            finalUri.appendQueryParameter("hide_bar", "1");
        }
        if (mHideStatusBar) {
            finalUri.appendQueryParameter("hide_status_bar", "1");
        }
        return finalUri.toString();
    }


    /**
     * Each setter writes into the single instance, and build returns that same object, so later
     * setter calls still change it.
     */
    public static class Builder {
        private SchemaModel schemaModel;

        public Builder() {
            schemaModel = new SchemaModel();
        }

        /**
         * 需要打开的H5(非固定页面)的url地址
         */
        public Builder setUrl(String url) {
            schemaModel.mUrl = url;
            return this;
        }


        public Builder setHideBar(boolean hide) {
            schemaModel.mHideBar = hide;
            return this;
        }

        /**
         * 设置需要跳转的页面类型
         */
        public Builder setPageType(int type) {
            schemaModel.mPageType = type;
            return this;
        }

        /**
         * 设置url是否需要转码
         *
         * @param needEncode true代表需要转码
         */
        public Builder setNeedEncode(boolean needEncode) {
            schemaModel.mNeedEncode = needEncode;
            return this;
        }

        /**
         * 设置enter_from参数
         */
        public Builder setEnterFrom(String from) {
            schemaModel.mEnterFrom = from;
            return this;
        }

        /**
         * 设置是否需要隐藏状态栏
         */
        public Builder setHideStatusBar(boolean hide) {
            schemaModel.mHideStatusBar = hide;
            return this;
        }

        public SchemaModel build() {
            return schemaModel;
        }
    }
}
