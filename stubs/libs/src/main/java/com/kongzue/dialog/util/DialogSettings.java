// Stand-in for the Kongzue DialogV3 library's DialogSettings; written from this app's calls.
package com.kongzue.dialog.util;

/**
 * Global dialog settings. The stand-in dialogs use the platform's look; only the themes are read
 * (LIGHT or DARK colours for message/menu/wait dialogs and for tips). The style is just kept.
 */
public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_IOS }
    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;

    private DialogSettings() {
    }
}
