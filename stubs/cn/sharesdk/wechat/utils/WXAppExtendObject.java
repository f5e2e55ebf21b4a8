package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's WeChat app-extend object (not served here): the app's own data. */
public class WXAppExtendObject {
    public String extInfo;
}
