// Stand-in for the ShareSDK library's friends platform; written from this app's calls.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
