/*
 * Handles WeChat SDK payment responses and shows a short result message. The IWXAPI created in
 * onCreate dispatches both the starting intent and any later ones back to onResp. onResp turns a
 * pay or mini-program response into a toast, then closes the activity.
 */
package com.zennelin.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zennelin.live.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import happy.config.AppConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        // Unlike onCreate in WXEntryActivity, this does not check for a missing app ID, so api is
        // always assigned here.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Relies on onCreate having set api already, with no null check.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";
        // Only success, user cancel and general error produce text. For example, ERR_OK gives
        // pay_wechat_success, and other codes leave result empty and show no toast.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = getString(R.string.pay_wechat_success);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = getString(R.string.pay_wechat_cancel);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    result = getString(R.string.pay_wechat_exception);
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            // A case-insensitive "true" means success. Null or any other text is reported as
            // cancelled.
            if ("true".equalsIgnoreCase(extraData))
                result = getString(R.string.pay_wechat_success);
            else
                result = getString(R.string.pay_wechat_cancel);
        }

        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
        // Always called, whatever the response type, so the activity never stays open after a
        // response.
        finish();
    }
}
