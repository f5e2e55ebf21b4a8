package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's WeChat message (not served here): the media object it carries. */
public class WXMediaMessage {
    public Object mediaObject;
}
