/*
 * Copies text to the system clipboard. The implementation is chosen once, by API level, when the
 * class loads. Every call goes through the static copyText guard, which ignores null input and
 * swallows any failure.
 */
package com.tt.ug.luckycat.game;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 *
 * 复制文本到剪贴板
 *
 */
public final class ClipboardHelper {

    interface ClipboardImpl {
        void copyText(Context context, CharSequence label, CharSequence text);
    }

    /**
     * Set only by the static initializer below and never replaced afterwards.
     */
    static ClipboardImpl impl;


    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new ModernClipboard();
        } else {
            impl = new LegacyClipboard();
        }
    }

    /**
     * 复制文本到剪切板
     */
    public static void copyText(Context context, CharSequence label, CharSequence text) {
        // A null label is allowed through, but a null context or null text makes the call a no-op.
        if (context == null || text == null) {
            return;
        }
        try {
            // Any Throwable, including a missing clipboard service, is swallowed, so callers get
            // no signal that the copy failed.
            impl.copyText(context, label, text);
        } catch (Throwable ignored) {
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static final class ModernClipboard implements ClipboardImpl {
        @Override
        public void copyText(Context context, CharSequence label, CharSequence text) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // The label is a user-visible description of the clip, not its content.
            ClipData clip = ClipData.newPlainText(label, text);

            cm.setPrimaryClip(clip);

        }
    }

    static final class LegacyClipboard implements ClipboardImpl {

        @Override
        @SuppressWarnings("deprecation")
        public void copyText(Context context, CharSequence label, CharSequence text) {
            android.text.ClipboardManager cm = (android.text.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The old text clipboard API has no label, so the label argument is dropped on this
            // path.
            cm.setText(text);
        }
    }

}
