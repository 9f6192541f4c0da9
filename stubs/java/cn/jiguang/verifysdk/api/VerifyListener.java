// Stand-in for JiGuang JVerification: the one-tap login result (6000 = token, 6002 = cancelled, others = failure).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
