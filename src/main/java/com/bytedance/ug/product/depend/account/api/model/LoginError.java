/*
 * Records a failed login as two code-and-message pairs, one from the account server's API and one
 * from the authorization step. All four values are set in the constructor, and since the class has
 * no setters they can only be read after that.
 */
package com.bytedance.ug.product.depend.account.api.model;

/**
 * A failed login: the account server's error and the third-party authorization's error.
 */
public class LoginError {
    private int mApiErrCode;
    private String mApiErrMsg;
    private int mAuthErrCode;
    private String mAuthErrMsg;

    public LoginError(int apiErrCode, String apiErrMsg, int authErrCode, String authErrMsg) {
        this.mApiErrCode = apiErrCode;
        this.mApiErrMsg = apiErrMsg;
        this.mAuthErrCode = authErrCode;
        this.mAuthErrMsg = authErrMsg;
    }

    public int getApiErrCode() {
        return mApiErrCode;
    }

    public String getApiErrMsg() {
        return mApiErrMsg;
    }

    public int getAuthErrCode() {
        return mAuthErrCode;
    }

    public String getAuthErrMsg() {
        return mAuthErrMsg;
    }
}
