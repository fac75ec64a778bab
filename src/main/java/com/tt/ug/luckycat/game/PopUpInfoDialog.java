/*
 * A dialog that shows one remote image from a PopUpInfo and reports close clicks, image clicks and
 * dismissal to an IPopUpInfoDialogCallback. The constructor inflates the layout and finds the
 * close view and the content area. initDialog must be called next: it stores the info and
 * callback, attaches the click listeners, sizes the content area to the image and starts the
 * download.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;

import java.io.InputStream;
import java.net.URL;

public final class PopUpInfoDialog extends Dialog implements IPopUpInfoDialog {
    private PopUpInfo info;
    private Context context;
    private RelativeLayout contentLayout;
    private IPopUpInfoDialogCallback callback;
    private View closeView;
    /**
     * Back presses and touches outside are turned off, so closing is left to the callback's
     * handling of the clicks or to a direct dismiss call.
     */
    public PopUpInfoDialog(Activity activity) {
        super(activity, R.style.PolarisTranslucent_NoTitle);
        context = activity;
        setContentView(R.layout.polaris_dialog_redpacket_activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        closeView = findViewById(R.id.dialog_close);
        contentLayout = findViewById(R.id.dialog_content);
    }

    private void initViews() {
        closeView = findViewById(R.id.dialog_close);
        contentLayout =  findViewById(R.id.dialog_content);
    }

    @Override
    public void initDialog(PopUpInfo info, IPopUpInfoDialogCallback callback) {
        this.info = info;
        this.callback = callback;
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PopUpInfoDialog.this.callback != null) {
                        // Reports the click only; the dialog is not dismissed here.
                        callback.onCloseClick();
                    }
                }
            });
        }
        // The server's image fills the content area, sized to its aspect ratio; a click on it
        // leads to the pop-up's action.
        if (contentLayout != null && info != null) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            if (params != null && params.width > 0 && info.imageWidth > 0 && info.imageHeight > 0) {
                // Uses integer math: a 600 px wide area and a 750x1000 image give 600 * 1000 / 750
                // = 800 px of height. Skipped when the width is not a fixed positive size, such as
                // MATCH_PARENT (-1).
                params.height = params.width * info.imageHeight / info.imageWidth;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            contentLayout.addView(imageView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PopUpInfoDialog.this.callback != null) {
                        PopUpInfoDialog.this.callback.onOkClick(false);
                    }
                }
            });
            loadImage(imageView, info.imageUrl);
        }
    }

    // Downloads on a worker thread and sets the bitmap on the main thread; a failure leaves the
    // area empty.
    private static void loadImage(final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream; data that doesn't decode makes
                // decodeStream return null, and the view then shows no image.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // setImageBitmap has to run on the thread that owns the view, so the update
                    // goes through post.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Throwable e) {
                    PolarisLog.error(e.toString());
                }
            }
        });
    }


    @Override
    public void dismiss() {
        // onDismiss runs after the window is gone, whatever caused the dismissal.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
