/*
 * Hosts a browser fragment for the http URL in the launching intent, and styles the status bar,
 * title bar and back button from intent extras. onCreate reads the status-bar extras and applies a
 * StatusBarHelper before super.onCreate, then inflates the layout and calls initBrowser.
 * initBrowser reads the remaining extras, sets the back button's icon, colour and position, then
 * either finishes or loads the fragment under a fixed tag. onBackPressed finds the fragment by
 * that same tag to step back through page history, unless disableHistory has been set by an extra
 * or by the "close" or "down_arrow" icon.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.tt.ug.luckycat.game.LuckyCatBrowserFragment;
import com.tt.ug.luckycat.game.LuckyCatManager;
import com.tt.ug.luckycat.game.StatusBarHelper;
import com.tt.ug.luckycat.game.StringUtils;
import com.tt.ug.luckycat.game.ViewUtils;

public class LuckyCatBrowserActivity extends AppCompatActivity {
    /**
     * onCreate plays enterAnim for this activity while keepAnim holds the one beneath; finish
     * plays keepAnim with exitAnim.
     */
    private static int          enterAnim        = R.anim.polaris_activity_slide_left_enter;
    private static int          exitAnim         = R.anim.polaris_activity_slide_left_exit;
    private static int          keepAnim         = R.anim.polaris_transition_keep;
    /**
     * Shared by the back button, the close-all button and the right text, and told apart by view
     * id.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // the right text button has no action here
            if (id != R.id.right_text) {
                // The back button goes through onBackPressed so the history rules apply, while
                // close-all skips history and closes the activity at once.
                if (id == R.id.browser_back_btn) {
                    onBackPressed();
                    return;
                }
                if (id == R.id.close_all_webpage) {
                    closeActivity();
                }
            }
        }
    };

    /**
     * Stays null if the StatusBarHelper constructor throws in onCreate, which is why
     * onContentChanged checks it.
     */
    private StatusBarHelper statusBarHelper;
    /**
     * True only when the "hide_status_bar" extra is set and the device runs API 23 or later.
     */
    private boolean hideStatusBar;
    private String  statusBarTextColor;
    private String  statusBarBgColor;
    private ImageView closeAllButton;
    private TextView  backButton;
    private boolean   hideMore;
    private boolean   hideBackButton;
    /**
     * When true, back closes the activity instead of stepping through page history.
     */
    private boolean   disableHistory;
    private String    backButtonColor;
    private String    backButtonIcon;
    protected View        rootView;
    protected ViewGroup   titleBar;
    protected TextView    backView;
    protected TextView    rightText;
    protected TextView    titleView;
    protected ProgressBar rightProgress;

    /**
     * Skipping an activity that is already finishing avoids a second finish call and its
     * transition override.
     */
    protected final void closeActivity() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate because buildStatusBarConfig and the
        // helper's apply step need them first.
        hideStatusBar = getIntent().getBooleanExtra("hide_status_bar", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        statusBarTextColor = getIntent().getStringExtra("status_bar_text_color");
        statusBarBgColor = getIntent().getStringExtra("status_bar_bg_color");
        // A window feature has to be requested before setContentView, so this comes ahead of the
        // layout.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        // A failure here is printed and ignored, so the page still opens with the default status
        // bar.
        try {
            statusBarHelper = new StatusBarHelper(this, buildStatusBarConfig());
            statusBarHelper.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        overridePendingTransition(enterAnim, keepAnim);
        setContentView(R.layout.polaris_browser_activity);
        initBrowser();
        // With ADJUST_NOTHING the soft keyboard neither resizes nor pans the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Dark icons unless the page asked for white ones.
        StatusBarHelper.setLightStatusBar(getWindow(), !"white".equals(statusBarTextColor));
    }


    /**
     * For example, with hide_status_bar on API 23 and text colour "white", the config fits the
     * system window, uses the transparent colour and light icons. Without hiding it uses the white
     * colour. A text colour such as "red" leaves the icon setting untouched.
     */
    private StatusBarHelper.StatusBarConfig buildStatusBarConfig() {
        StatusBarHelper.StatusBarConfig statusBarConfig = new StatusBarHelper.StatusBarConfig();
        if (hideStatusBar) {
            statusBarConfig.setFitsSystem(true).setColorRes(R.color.polaris_status_bar_color_transparent);
        }
        if (!TextUtils.isEmpty(statusBarTextColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("black".equals(statusBarTextColor)) {
                statusBarConfig.setDarkIcon(true);
            } else if ("white".equals(statusBarTextColor)) {
                statusBarConfig.setDarkIcon(false);
            }
        }
        // Exactly one of the two colour resources is chosen, because this test is the inverse of
        // the first one.
        if (!hideStatusBar) {
            statusBarConfig.setColorRes(R.color.polaris_status_bar_color_white);
        }
        return statusBarConfig;
    }


    /**
     * The icon is applied before the colour because applyBackButtonColor tints whatever left
     * drawable the back button holds at that moment. In the reverse order, the tint would land on
     * the layout's drawable, which the icon step then replaces.
     */
    private void initBrowser() {
        backButton = findViewById(R.id.browser_back_btn);
        backButton.setOnClickListener(backClickListener);
        closeAllButton = findViewById(R.id.close_all_webpage);
        closeAllButton.setOnClickListener(backClickListener);
        String url = null;
        String backButtonPosition = null;
        String title = null;
        boolean hideBar = false;

        String webBgColor = null;

        boolean useWebviewTitle = false;
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getDataString();
            backButtonColor = intent.getStringExtra("back_button_color");
            // Empty extras fall back to "black" and "back_arrow". With a null intent both stay
            // null, and the apply methods return early.
            if (TextUtils.isEmpty(backButtonColor)) {
                backButtonColor = "black";
            }
            backButtonIcon = intent.getStringExtra("back_button_icon");
            if (TextUtils.isEmpty(backButtonIcon)) {
                backButtonIcon = "back_arrow";
            }
            backButtonPosition = intent.getStringExtra("back_button_position");
            useWebviewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            hideMore = intent.getBooleanExtra("hide_more", false);
            hideBackButton = intent.getBooleanExtra("hide_back_button", false);
            disableHistory = intent.getBooleanExtra("disableHistory", false);
            hideBar = intent.getBooleanExtra("hide_bar", false);
        }
        rootView = findViewById(R.id.root_view);
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            backView = titleBar.findViewById(R.id.back);
            rightText = titleBar.findViewById(R.id.right_text);
            titleView = titleBar.findViewById(R.id.title);
            rightProgress = titleBar.findViewById(R.id.right_progress);
        }
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        applyBackButtonIcon(backButtonIcon);
        applyBackButtonColor(backButtonColor);
        applyBackButtonPosition(backButtonPosition);
        // With the status bar hidden, the back button is pushed down by the status bar height so
        // it sits below it, and the title bar is forced hidden. The cast expects the button's
        // parent to give margin layout parameters.
        if (hideStatusBar) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) backButton
                    .getLayoutParams();
            marginLayoutParams.topMargin = ViewUtils.getStatusBarHeight(this);
            backButton.requestLayout();
            hideBar = true;
        }
        if (hideBar) {
            ViewUtils.setVisibility(titleBar, View.GONE);
        }
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        // A missing or empty title falls back to the browser title string resource.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.polaris_ss_title_browser);
        }
        titleView.setText(title);
        rightText.setOnClickListener(backClickListener);

        // When StringUtils.isHttpUrl rejects the URL, the activity finishes without loading a
        // fragment. The hide-more, hide-back and status-colour steps below are then skipped.
        if (!StringUtils.isHttpUrl(url)) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_url", url);
            bundle.putBoolean("bundle_user_webview_title", useWebviewTitle);
            // Optional extras are copied only when non-empty, so the fragment sees them absent
            // rather than empty.
            if(!TextUtils.isEmpty(webBgColor = intent.getStringExtra("webview_bg_color"))){
                bundle.putString("webview_bg_color", webBgColor);
            }
            String webviewTextZoom;
            if(!TextUtils.isEmpty(webviewTextZoom = intent.getStringExtra("webview_text_zoom"))){
                bundle.putString("webview_text_zoom", webviewTextZoom);
            }
            loadFragment(bundle);

            if (hideMore) {
                // INVISIBLE keeps the right text's space in the title bar, so the title does not
                // shift.
                rightText.setVisibility(View.INVISIBLE);
            }

            if (hideBackButton) {
                backButton.setVisibility(View.GONE);
            }

            // An unrecognised colour string leaves the status bar colour as it is.
            if (!hideStatusBar && !TextUtils.isEmpty(statusBarBgColor)) {
                try {
                    StatusBarHelper.setStatusBarColor(this, Color.parseColor(statusBarBgColor));
                } catch (Throwable t) {
                    //ignore
                }
            }
        }

    }

    /**
     * The fragment is added when no fragment carries the tag. If one already exists, such as one
     * restored by super.onCreate, a fresh fragment replaces it. The tag must match the lookup in
     * onBackPressed.
     */
    private void loadFragment(Bundle arguments) {
        Fragment fragment = createFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(arguments);

        String tag = "browser_fragment_tag";
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentByTag == null) {
            transaction.add(R.id.browser_fragment, fragment, tag);
        } else {
            transaction.replace(R.id.browser_fragment, fragment, tag);
        }
        transaction.commit();
    }


    private void setHistoryDisabled(boolean disable) {
        this.disableHistory = disable;
    }

    /**
     * "close" and "down_arrow" also turn off history and hide close-all, so back always closes. An
     * unknown value keeps the layout's drawable and leaves history on.
     */
    private void applyBackButtonIcon(String backButtonIcon) {
        if (TextUtils.isEmpty(backButtonIcon)) {
            return;
        }
        if ("back_arrow".equals(backButtonIcon)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.polaris_leftbackicon_selector, 0, 0, 0);
        } else if ("close".equals(backButtonIcon)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.polaris_title_bar_close_selector, 0, 0, 0);
            setHistoryDisabled(true);
            ViewUtils.setVisibility(closeAllButton, View.GONE);
        } else if ("down_arrow".equals(backButtonIcon)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.polaris_black_down_arrow_selector, 0, 0, 0);
            setHistoryDisabled(true);
            ViewUtils.setVisibility(closeAllButton, View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Once history is disabled, back never reaches the fragment.
        if (disableHistory) {
            closeActivity();
            return;
        }
        // Back steps through the page's history first; with none left it closes the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("browser_fragment_tag");
        // Back closes the activity when the tagged fragment is missing, is not a
        // LuckyCatBrowserFragment, or its goBack returns false.
        if (!(fragment instanceof LuckyCatBrowserFragment) || !((LuckyCatBrowserFragment) fragment).goBack()) {
            closeActivity();
            return;
        }
        // After a step back, the close-all button is revealed after 300 ms, and only when the icon
        // is "back_arrow".
        if (closeAllButton.getVisibility() != View.VISIBLE) {
            // backButtonIcon is checked when the runnable runs, not when it is posted.
            closeAllButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("back_arrow".equals(backButtonIcon)) {
                        closeAllButton.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);

        }
    }

    /**
     * Each branch clears the opposite anchors by setting them to 0, so a layout rule such as
     * ALIGN_PARENT_LEFT cannot survive alongside ALIGN_PARENT_RIGHT and stretch the button. The
     * cast expects a RelativeLayout parent. An unknown value re-applies the params unchanged.
     */
    private void applyBackButtonPosition(String backButtonPosition) {
        if (TextUtils.isEmpty(backButtonPosition)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton
                .getLayoutParams();
        if ("top_left".equals(backButtonPosition)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(backButtonPosition)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(backButtonPosition)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if ("bottom_right".equals(backButtonPosition)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        backButton.setLayoutParams(layoutParams);
    }

    /**
     * SRC_IN keeps each drawable's shape and alpha but paints it in the chosen colour. Colour
     * names other than "white" and "black" leave both drawables untinted, though they are still
     * set back and the name is stored.
     */
    private void applyBackButtonColor(String backButtonColor) {
        if (TextUtils.isEmpty(backButtonColor)) {
            return;
        }
        Drawable drawable = null;
        Drawable[] drawables = backButton.getCompoundDrawables();
        // Index 0 is the left compound drawable, where applyBackButtonIcon puts the icon.
        drawable = drawables[0];
        if (drawable != null) {
            if ("white".equals(backButtonColor)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_white),
                        PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(backButtonColor)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_black),
                        PorterDuff.Mode.SRC_IN);
            }
            backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        drawable = closeAllButton.getDrawable();
        if (drawable != null) {
            if ("white".equals(backButtonColor)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_white),
                        PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(backButtonColor)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_black),
                        PorterDuff.Mode.SRC_IN);
            }
            closeAllButton.setImageDrawable(drawable);
        }
        this.backButtonColor = backButtonColor;
    }


    private static Fragment createFragment() {
        return new LuckyCatBrowserFragment();
    }

    /**
     * setContentView triggers this, so the helper adds its padding view once the layout is in
     * place.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (statusBarHelper != null) {
            statusBarHelper.addPaddingView();
        }
    }

    @Override
    public void finish() {
        // The transition override is made right after super.finish so the exit animation replaces
        // the default one.
        super.finish();
        overridePendingTransition(keepAnim, exitAnim);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the title bar view rather than the window title. The null check covers
        // calls made before initBrowser has found the view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is also forwarded to the LuckyCatManager singleton with this
        // activity.
        LuckyCatManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults, true);
    }

    /**
     * Hides a title-bar element by name with GONE. Unknown names do nothing.
     */
    public final void hideElement(String ele) {
        if (TextUtils.equals("back_btn", ele)) {
            ViewUtils.setVisibility(backButton, View.GONE);
        } else if (TextUtils.equals("title", ele)) {
            ViewUtils.setVisibility(titleView, View.GONE);
        } else if (TextUtils.equals("title_bar", ele)) {
            ViewUtils.setVisibility(titleBar, View.GONE);
        } else if (TextUtils.equals("right_text", ele)) {
            ViewUtils.setVisibility(rightText, View.GONE);
        }
    }
}
