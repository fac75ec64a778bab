/*
 * Wraps the system ClipboardManager to write, extend and read text. appendToClipboard and
 * getClipboardText swallow their errors, while copyToClipboard lets any exception propagate to the
 * caller.
 */
package com.tt.ug.luckycat.game;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板读取工具类
 * Clipboard reading utility
 */
public final class ClipboardReader {

    /**
     * Replaces any current primary clip with a single plain-text item carrying label.
     */
    public static void copyToClipboard(Context context, CharSequence label, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        cm.setPrimaryClip(clipData);
    }

    /**
     * Adds text as another item of the existing primary clip instead of replacing it. When there
     * is no current clip the call fails, the failure is ignored, and the clipboard is left as it
     * was.
     */
    public static void appendToClipboard(Context context, CharSequence text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            clipData.addItem(new ClipData.Item(text));
            clipboard.setPrimaryClip(clipData);
        } catch (Throwable e) {
            // do nothing;
        }
    }

    /**
     * Returns "" rather than null whenever nothing readable is found.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return "";
        }
        try {
            // Only plain-text or HTML clips are read, and only their first item; other clip types
            // fall through to "". Errors such as a missing description are logged and also give
            // "".
            if (cm.hasPrimaryClip() && (cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    || cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {
                ClipData clipData = cm.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() == null) {
                    return "";
                }
                CharSequence charSequence = item.getText();
                if (null == charSequence) {
                    return "";
                }
                return charSequence.toString();
            }
        } catch (Throwable e) {
            PolarisLog.error(e.toString());
        }
        return "";
    }
}
