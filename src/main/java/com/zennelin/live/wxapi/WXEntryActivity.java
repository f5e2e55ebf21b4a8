/*
 * Receives WeChat SDK callbacks for this app and turns them into toasts or an app launch. onCreate
 * and onNewIntent pass the incoming intent to the IWXAPI instance, which calls back onReq or
 * onResp on this object. onResp picks a payment-result message from the response type and error
 * code, shows it if one was chosen, and then always closes the screen. The two WXMediaMessage
 * hooks, one for getting and one for showing a message, handle content WeChat sends to the app.
 */
package com.zennelin.live.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.zennelin.live.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import happy.config.AppConfig;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no app ID set, the method stops before setting a layout or creating api, so api
        // stays null.
        if (AppConfig.WX_APP_ID == null)
            return;
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        // Triggers onReq or onResp synchronously for the intent that started this screen.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in line with the newest delivery.
        setIntent(intent);
        // Guards the case where onCreate returned early and api was never created.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Opens the app's own launcher screen. The incoming message content is not used.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            // Only app-extend payloads are shown. The toast displays their extInfo text, and any
            // other media type is ignored.
            if (wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
                WXAppExtendObject appData = (WXAppExtendObject) wxMediaMessage.mediaObject;
                Toast.makeText(this, appData.extInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Left empty for any unhandled type or error code, which suppresses the toast below.
        String result = "";
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only three codes map to messages. For example, ERR_USER_CANCEL gives the cancel
            // string, and any other code keeps result empty, so no toast is shown.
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
            // extMsg "TRUE" or "true" counts as success. Anything else, including null, shows the
            // cancel message.
            if ("true".equalsIgnoreCase(extraData))
                result = getString(R.string.pay_wechat_success);
            else
                result = getString(R.string.pay_wechat_cancel);
        }

        if (!TextUtils.isEmpty(result)) {
            // The application context is used because the activity finishes on the next line.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, so this screen closes after any response.
        finish();
    }

}
