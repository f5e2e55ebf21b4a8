/*
 * Drives WXEntryActivity and WXPayEntryActivity with intents the way the SDK delivers them, then
 * checks the resulting toast and whether the activity finishes. Pay codes 0, -2 and -1 toast
 * success, cancel and failure, while other codes toast nothing but still finish. A mini-program
 * reply succeeds only for true, in any case. A show-message request toasts its extInfo, and a
 * get-message request starts LiveShowActivity. With no app id nothing is set up. fromWeChat builds
 * every launch through the SDK's own sender, so the intent layout matches real traffic.
 */
package com.zennelin.live.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import happy.AppTest;
import happy.LiveShowActivity;
import happy.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTest {

    /** Launches the activity with the intent that WeChat sends, made by the SDK's own sender. */
    static <T extends Activity> T fromWeChat(Class<T> type, Bundle payload) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app and the activity under test, so the sender's intent resolves to it.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = type.getName();
        args.content = "weixin://test";
        args.bundle = payload;
        // A false result would leave no intent to start, so the test stops here with a clear
        // failure.
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records started activities instead of running them, and this retrieves the
        // intent send produced.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Cleared before launch, so the latest toast can only come from this activity.
        ShadowToast.reset();
        // setup runs create, start and resume, so the intent has been handled before this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Bundle pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response in the SDK's bundle form, which the activity reads back as
        // a pay response.
        resp.toBundle(bundle);
        return bundle;
    }

    static Bundle miniProgram(String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        Bundle bundle = new Bundle();
        // Only extMsg is set, and the activity turns it into a result.
        resp.toBundle(bundle);
        return bundle;
    }

    static void assertToastAndFinish(Activity activity, String toast) {
        // A null expectation means no toast was shown since the reset.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResultsToastTheirMessageAndFinish() {
        assertToastAndFinish(fromWeChat(WXEntryActivity.class, pay(0)), "Payment succeeded");
        assertToastAndFinish(fromWeChat(WXEntryActivity.class, pay(-2)), "Payment cancelled");
        assertToastAndFinish(fromWeChat(WXEntryActivity.class, pay(-1)), "Payment failed");
        // -5 is outside the three mapped codes, so no toast appears but the activity still
        // finishes.
        assertToastAndFinish(fromWeChat(WXEntryActivity.class, pay(-5)), null);
    }

    @Test
    public void miniProgramSucceedsOnlyOnTrue() {
        // Matching ignores case: TRUE succeeds here, and true succeeds in the pay-entry test.
        assertToastAndFinish(fromWeChat(WXEntryActivity.class, miniProgram("TRUE")), "Payment succeeded");
        // Any other value, here false, reads as cancelled rather than failed.
        assertToastAndFinish(fromWeChat(WXEntryActivity.class, miniProgram("false")), "Payment cancelled");
    }

    @Test
    public void weChatMessagesToastExtInfoOrBringUpTheApp() {
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        WXAppExtendObject extend = new WXAppExtendObject();
        // The activity toasts this extInfo back unchanged.
        extend.extInfo = "ext-data";
        show.message = new WXMediaMessage(extend);
        Bundle bundle = new Bundle();
        show.toBundle(bundle);
        fromWeChat(WXEntryActivity.class, bundle);
        assertEquals("ext-data", ShadowToast.getTextOfLatestToast());

        bundle = new Bundle();
        // A get-message request carries nothing to toast, so the activity opens the room instead.
        new GetMessageFromWX.Req().toBundle(bundle);
        Activity activity = fromWeChat(WXEntryActivity.class, bundle);
        assertEquals(LiveShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAppIdNothingIsSetUp() {
        String appId = AppConfig.WX_APP_ID;
        // The field is static and shared across tests, so finally restores it even when an
        // assertion fails.
        AppConfig.WX_APP_ID = null;
        try {
            Activity activity = fromWeChat(WXEntryActivity.class, pay(0));
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // An empty content view, with no toast and no finish, shows the activity stopped
            // before handling the intent or setting a layout.
            assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        } finally {
            AppConfig.WX_APP_ID = appId;
        }
    }

    @Test
    public void payEntryToastsTheResultAndFinishes() {
        // The pay entry maps results the same way, mini-program replies included.
        assertToastAndFinish(fromWeChat(WXPayEntryActivity.class, pay(-1)), "Payment failed");
        assertToastAndFinish(fromWeChat(WXPayEntryActivity.class, miniProgram("true")), "Payment succeeded");
    }
}
