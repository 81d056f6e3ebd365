// Stand-in for the ShareSDK library's ShareSDK entry point; written from this app's calls.
package cn.sharesdk.framework;

public class ShareSDK {
    private ShareSDK() {
    }

    /** A platform handle for the given name (such as Wechat.NAME). */
    public static Platform getPlatform(String name) { return new Platform(name); }
}
