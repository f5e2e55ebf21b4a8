/*
 * Routes WeChat intent requests: a get-message request calls onGetMessageFromWXReq with null, and
 * a show-message request passes a new message that copies only an app-extend object's extInfo;
 * responses are ignored.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for ShareSDK's WeChat handler activity (not served here): reads a WeChat request in
 * its intent through the WeChat open SDK and hands its message to the two callbacks.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                if (req instanceof GetMessageFromWX.Req) {
                    onGetMessageFromWXReq(null);
                } else if (req instanceof ShowMessageFromWX.Req) {
                    onShowMessageFromWXReq(toMessage(((ShowMessageFromWX.Req) req).message));
                }
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        });
    }

    private static WXMediaMessage toMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage from) {
        WXMediaMessage message = new WXMediaMessage();
        if (from != null && from.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) from.mediaObject).extInfo;
            message.mediaObject = object;
        }
        return message;
    }

    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
    }
}
