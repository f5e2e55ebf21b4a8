/*
 * Holds the app ids passed to the SDKs as mutable statics. One test nulls WX_APP_ID and then
 * restores it.
 */
package happy.config;

public class AppConfig {
    /** The app's WeChat app id: a placeholder until the real one is known. */
    public static String WX_APP_ID = "wx0000000000000000";
    /** The app's Agora app id: a placeholder until the real one is known. */
    public static String AGORA_APP_ID = "00000000000000000000000000000000";
}
