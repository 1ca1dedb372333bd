/*
 * Runs the launcher screen of an input-method app. It checks whether this package's keyboard is
 * enabled and set as default, then shows only the matching setup row (enable, choose default, or
 * customize). Setup actions hand off to system settings, the input method picker, or other
 * activities, and window-focus changes are tracked to recheck once the picker closes. An ad
 * manager singleton, reached through getInstance() and null-checked at each use, calls back into
 * this activity to show a banner, swap in a native ad, and gate the back button behind an exit ad.
 * A private SharedPreferences flag carries the exit-ad state across those callbacks.
 */
package com.lantavel.template.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lantavel.template.Manager.WebelinxAdManager;
import com.lantavel.template.R;
import com.lantavel.template.SharedPreferencesCompat;
import com.lantavel.template.services.MyIntentService;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click handler for every setup row and the ad manager's listener, so ad
 * callbacks and user taps all update the same view fields.
 */
public class Main extends Activity implements View.OnClickListener, WebelinxAdManager.AdManagerListener {

    Typeface tf;
    /**
     * Parsed from the has_more_apps string resource: 0 hides the more-keyboards row, 1 opens
     * MoreKeyboards, 2 opens the channel link, and any other number shows the row but makes taps
     * do nothing.
     */
    int moreAppsMode = 0;
    String channelLink = "";

    RelativeLayout enableKB;
    RelativeLayout defaultKB;
    RelativeLayout settingsKB;
    RelativeLayout infoKB;
    RelativeLayout moreKB;
    TextView enableKBtext;
    TextView defaultKBtext;
    TextView settingsKBtext;
    TextView moreKbText;
    TextView instructionsText;

    RelativeLayout BannerHolder;

    /**
     * Recomputed from the system by checkIfEnabledAndDefaultKB; enableOrDisableOptions reads both
     * to decide which row is visible.
     */
    private boolean isEnabledKB, isDefaultKB;
    /**
     * Selectors for showAlertDialog; they choose only the caption and body text.
     */
    private static final int DIALOG_INTRO = 0, DIALOG_INFO = 1;
    RelativeLayout emptyView;

    ImageLoader imageLoader;

    RelativeLayout nativeAdHolder;
    UnifiedNativeAd nativeAd;

    /**
     * onResume resets this flag when it is true, and skips that one native-ad request.
     */
    private boolean nativeClicked = false;
    /**
     * Set by onNativeLoaded; while true, onBannerLoaded keeps the banner hidden so a banner and a
     * native ad are not both shown.
     */
    boolean nativeLoaded = false;

    /**
     * Picker states for mState: a tap on the default row sets PICKING, the next focus change sets
     * CHOSEN, and the one after that triggers a recheck and returns to NONE.
     */
    private static final int NONE = 0;
    private static final int PICKING = 1;
    private static final int CHOSEN = 2;
    /**
     * Static, so it is shared by every instance; set when the enable row is tapped and cleared by
     * the next onResume, which then shows the ad for the EnableKbBack place.
     */
    public static boolean EnableKeyboardRequest = false;
    private int mState;

    private TextView privacyTxt;
    /**
     * Holds only the most recently built dialog, so onDestroy can dismiss it and avoid leaking its
     * window; earlier dialogs are overwritten here.
     */
    private Dialog shownDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout failure is only logged; initializeViews then fails on the first null view,
        // shows a toast and finishes.
        try {
            setContentView(R.layout.main);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The new object is not kept; all later code reaches the manager through getInstance(),
        // which can still be null.
        new WebelinxAdManager(getApplicationContext(), true);

        initializeViews();

        initializeVariables();

        // Must run after initializeViews, because it ends by toggling the row views.
        checkIfEnabledAndDefaultKB();
        mState = NONE;

        createShortcuts();

        initImageLoader();

        // The listener is registered before the exit ad is loaded, so load callbacks reach this
        // activity.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            WebelinxAdManager.getInstance().loadUnityExitAd(this);
        }
        initBannerAM();

        // The intro warning appears only when the keyboard is not yet enabled at launch.
        if (!isEnabledKB) showAlertDialog(DIALOG_INTRO);

    }

    /**
     * When the holder was bound, the manager's banner view is added. Otherwise the holder is
     * looked up again and cleared, and a banner is added only if the manager now exists.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            } else {
                BannerHolder = findViewById(R.id.adsdkContent);
                BannerHolder.removeAllViews();
                if (WebelinxAdManager.getInstance() != null) {
                    BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
                }
            }
        }
    }

    /**
     * Sets up the global ImageLoader with disk caching, exact stretched scaling and RGB_565
     * bitmaps, which use 2 bytes per pixel instead of 4. A weak memory cache lets the system
     * reclaim decoded bitmaps under memory pressure.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderConfiguration loaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(loaderConfiguration);
    }

    /**
     * Publishes three dynamic launcher shortcuts on API 25 and up. Using fixed ids id0 to id2
     * means each run of onCreate updates the same shortcuts instead of adding more.
     * ShortcutManager throws IllegalStateException while the user is locked; that case is
     * swallowed and no shortcuts are set.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void createShortcuts() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutMgr = getSystemService(ShortcutManager.class);
                // The long label is a format string filled with the keyboard's display name.
                ShortcutInfo shortcut_openApp =
                        new ShortcutInfo.Builder(this, "id0")
                                .setShortLabel(getString(R.string.shortcut_text_open_app_short))
                                .setLongLabel(getString(
                                        R.string.shortcut_text_open_app, getString(R.string.english_ime_name)))
                                .setIcon(Icon.createWithResource(this, R.drawable.ic_open_app))
                                .setIntent(new Intent(Intent.ACTION_MAIN,
                                        Uri.EMPTY,
                                        getApplicationContext(),
                                        Main.class))
                                .build();

                ShortcutInfo shortcut_more_kb =
                        new ShortcutInfo.Builder(this, "id1")
                                .setShortLabel(getString(R.string.shortcut_text_more_kb_short))
                                .setLongLabel(getString(R.string.shortcut_text_more_kb))
                                .setIcon(Icon.createWithResource(this, R.drawable.ic_more_keyboards))
                                .setIntent(new Intent(Intent.ACTION_MAIN,
                                        Uri.EMPTY,
                                        getApplicationContext(),
                                        MoreKeyboards.class))
                                .build();

                // Unlike the other two shortcuts, this one opens the channel link through
                // ACTION_VIEW instead of an activity in this app.
                ShortcutInfo shortcut_channel =
                        new ShortcutInfo.Builder(this, "id2")
                                .setShortLabel(getString(R.string.shortcut_text_open_channel_short))
                                .setLongLabel(getString(R.string.shortcut_text_open_channel))
                                .setIcon(Icon.createWithResource(this, R.drawable.ic_channel_link))
                                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_channel))))
                                .build();

                List<ShortcutInfo> list = new ArrayList<>();
                list.add(shortcut_openApp);
                list.add(shortcut_more_kb);
                list.add(shortcut_channel);

                // Apply shortcuts to the application.
                shortcutMgr.setDynamicShortcuts(list);
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Any RuntimeException here ends the activity with a toast. Causes include a missing view
     * (NullPointerException on a listener call), a non-numeric has_more_apps
     * (NumberFormatException), or a missing font asset.
     */
    private void initializeViews() {
        try {
            tf = Typeface.createFromAsset(getAssets(), "arial.ttf");
            moreAppsMode = Integer.parseInt(getString(R.string.has_more_apps));
            channelLink = getString(R.string.link_to_channel);

            BannerHolder = findViewById(R.id.adsdkContent);
            nativeAdHolder = findViewById(R.id.native_ad_holder);

            emptyView = findViewById(R.id.empty);
            // The empty placeholder is shown from the start when the layout has one.
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);

            enableKB = findViewById(R.id.enable_kb_layout);
            enableKB.setOnClickListener(this);
            defaultKB = findViewById(R.id.default_kb_layout);
            defaultKB.setOnClickListener(this);
            settingsKB = findViewById(R.id.customize_kb_layout);
            settingsKB.setOnClickListener(this);
            infoKB = findViewById(R.id.instructions_layout);
            infoKB.setOnClickListener(this);

            enableKBtext = findViewById(R.id.enable_kb_text);
            enableKBtext.setTypeface(tf);
            defaultKBtext = findViewById(R.id.default_kb_text);
            defaultKBtext.setTypeface(tf);
            settingsKBtext = findViewById(R.id.customize_kb_text);
            settingsKBtext.setTypeface(tf);
            moreKbText = findViewById(R.id.more_keyboards_text);
            moreKbText.setTypeface(tf);
            instructionsText = findViewById(R.id.instructions_text);
            instructionsText.setTypeface(tf);

            moreKB = findViewById(R.id.more_keyboards);
            moreKB.setOnClickListener(this);
            // Hides the more-keyboards row only for mode 0; modes 1, 2 and any other number leave
            // it visible.
            if (moreAppsMode == 0) {
                findViewById(R.id.more_kb_holder).setVisibility(View.GONE);
            } else {
                findViewById(R.id.more_kb_holder).setVisibility(View.VISIBLE);
            }

            //Privacy Policy
            privacyTxt = findViewById(R.id.privacyPolicy);
            privacyTxt.setOnClickListener(this);

        } catch (RuntimeException e) {
            Toast.makeText(this, "Error occurred, please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initializeVariables() {
        isEnabledKB = false;
        isDefaultKB = false;

    }

    /**
     * Builds an untitled dialog with a transparent window background, so only the layout's own
     * drawable shows. A which value other than the two selectors keeps the layout's default texts.
     */
    private void showAlertDialog(int which) {
        final Dialog dialog = new Dialog(Main.this);
        shownDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);
        TextView caption = dialog.findViewById(R.id.dialog_text_caption);
        caption.setTypeface(tf);
        TextView text = dialog.findViewById(R.id.dialog_text);
        text.setTypeface(tf);

        if (which == DIALOG_INTRO) {
            caption.setText(getString(R.string.main_warning_caption));
            // The warning text takes the keyboard name as its format argument.
            text.setText(getString(R.string.main_warning_warning, getString(R.string.english_ime_name)));
        } else if (which == DIALOG_INFO) {
            caption.setText(getString(R.string.main_tutorial_caption));
            // The tutorial format string receives the keyboard name twice.
            text.setText(getString(R.string.main_tutorial_text_1, getString(R.string.english_ime_name), getString(R.string.english_ime_name)));
        }

        Button ok = dialog.findViewById(R.id.dialog_button);
        ok.setTypeface(tf);
        ok.setBackgroundResource(R.drawable.btn_empty);
        // The OK button only dismisses; the dialog stays referenced in shownDialog until replaced.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows exactly one row per state: not enabled shows enable; enabled but not default shows the
     * default row; enabled and default shows settings. It throws NullPointerException if the rows
     * were never bound, and every caller catches that.
     */
    private void enableOrDisableOptions() throws NullPointerException {
        if (isEnabledKB) {
            enableKB.setVisibility(View.GONE);
            if (isDefaultKB) {
                defaultKB.setVisibility(View.GONE);
                settingsKB.setVisibility(View.VISIBLE);
            } else {
                defaultKB.setVisibility(View.VISIBLE);
                settingsKB.setVisibility(View.GONE);
            }
        } else {
            enableKB.setVisibility(View.VISIBLE);
            defaultKB.setVisibility(View.GONE);
            settingsKB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacyPolicy:
                startActivity(new Intent(Main.this, PrivacyPolicyActivity.class));
                break;
            case R.id.enable_kb_layout:
                // Set before leaving for system settings, so the onResume after the user returns
                // shows the EnableKbBack ad.
                EnableKeyboardRequest = true;
                startService(new Intent(this, MyIntentService.class));

                try {
                    // Open the system input method settings
                    int requestCode = 2000;
                    Intent request = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(request, requestCode);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.default_kb_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showInputMethodPicker();
                    // The picker is a system dialog that does not pause this activity, so
                    // window-focus changes, not onResume, detect when it closes.
                    mState = PICKING;
                } else Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();

                // This check runs while the picker is still open, so it reflects the state before
                // the user chooses; the final recheck comes from onWindowFocusChanged.
                checkIfEnabledAndDefaultKB();
                break;

            case R.id.customize_kb_layout:
                startActivity(new Intent(this, MainSettingsActivity.class));
                break;

            case R.id.more_keyboards:
                // Mode 1 stays inside the app; mode 2 hands the channel link to whatever app
                // handles it.
                if (moreAppsMode == 1)
                    startActivity(new Intent(this, MoreKeyboards.class));
                else if (moreAppsMode == 2) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getString(R.string.link_to_channel)));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                break;

            case R.id.instructions_layout:
                showAlertDialog(DIALOG_INFO);
                break;

            default:
                break;

        }
    }

    /**
     * Example trace: tapping the default row sets PICKING; the picker takes focus, so this runs
     * and sets CHOSEN; the picker closes, focus returns, the state is rechecked and reset to NONE.
     * Any focus change advances the state, not only the picker's.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mState == PICKING) {
            mState = CHOSEN;
        } else if (mState == CHOSEN) {
            checkIfEnabledAndDefaultKB();
            mState = NONE;
        }
    }

    /**
     * Enabled means any enabled input method comes from this package. Default means the enabled
     * method whose id matches the secure DEFAULT_INPUT_METHOD setting belongs to this package. If
     * the default method is not in the enabled list, isDefaultKB stays false.
     */
    private void checkIfEnabledAndDefaultKB() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both flags are reset before the scan, so a keyboard disabled in settings is reflected on
        // the next check.
        List<InputMethodInfo> listKB = mgr.getEnabledInputMethodList();
        isEnabledKB = false;
        isDefaultKB = false;
        for (int i = 0, size = listKB.size(); i < size; i++) {
            InputMethodInfo imi = listKB.get(i);
            if (imi.getPackageName().equals(getPackageName())) isEnabledKB = true;
            if (imi.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (imi.getPackageName().equals(getPackageName())) isDefaultKB = true;
                else isDefaultKB = false;
            }

        }
        // A NullPointerException from unbound rows is ignored, leaving the views as they were.
        try {
            enableOrDisableOptions();
        } catch (NullPointerException e) {

        }

    }

    /**
     * The first back press asks the manager to show the exit ad and finishes only if none was
     * shown. When that ad closes, onInterstitialClose stores ExitAd=true and calls this again,
     * which now finishes.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sPref = getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE);
        if (sPref.getBoolean("ExitAd", false)) finish();
        else if (WebelinxAdManager.getInstance() != null) {
            if (!WebelinxAdManager.getInstance().showUnityAd())
                finish();
        }
    }

    /**
     * Cleared so the ad manager knows this screen is no longer in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.inApp = false;
    }

    /**
     * Rechecks keyboard state on every return, since the user may have changed input settings in
     * another app. It then re-registers this activity as the listener and, unless nativeClicked is
     * set, requests a new native ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        checkIfEnabledAndDefaultKB();
        if (EnableKeyboardRequest) {
            EnableKeyboardRequest = false;
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().showAd(getString(R.string.EnableKbBack));
            }

        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        }
        if (WebelinxAdManager.getInstance() != null && !nativeClicked) {
            WebelinxAdManager.getInstance().getNativeAd();
        } else if (nativeClicked) nativeClicked = false;

        // Rebinds the banner holder when it was never found during onCreate.
        if (BannerHolder == null) {
            BannerHolder = findViewById(R.id.adsdkContent);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            }
        }
    }

    /**
     * ExitAd is reset to false so the next launch goes through the exit-ad flow again.
     * FIRST_TIME_SP and the static rateShown flag are also reset before the banner and the ad
     * manager are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shownDialog != null) shownDialog.dismiss();
        MainSettingsActivity.rateShown = false;
        SharedPreferences sPref = getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE);
        sPref.edit().putBoolean("ExitAd", false).apply();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("FIRST_TIME_SP", false);
        SharedPreferencesCompat.apply(editor);
        Log.v("TEST_TEST_TEST", "ON DESTROY");
        // The first child of the holder is cast to a Google Mobile Ads AdView and destroyed so it
        // releases its resources.
        if (BannerHolder != null && BannerHolder.getChildCount() > 0) {
            ((AdView) BannerHolder.getChildAt(0)).destroy();
        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().exitApp();
        }

    }

    @Override
    public void onInterstitialLoaded(String place) {

    }

    @Override
    public void onInterstitialShow(String place) {

    }

    /**
     * Place names are compared case-insensitively with the ExitAd resource. Other interstitials
     * closing do nothing here.
     */
    @Override
    public void onInterstitialClose(String place) {
        if (place.equalsIgnoreCase(getString(R.string.ExitAd))) {
            SharedPreferences sPref = getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE);
            sPref.edit().putBoolean("ExitAd", true).apply();
            onBackPressed();
        }
    }

    /**
     * A click consumes the current native ad, so a fresh one is requested.
     */
    @Override
    public void onNativeClicked() {
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
        }
    }

    /**
     * A null ad, or no holder, hides the native holder and clears nativeLoaded so later banner
     * loads can show. A real ad hides the banner and replaces any previous native view.
     */
    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && nativeAdHolder != null) {
                nativeLoaded = true;
                BannerHolder.setVisibility(View.GONE);
                UnifiedNativeAdView nativeContentView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.advanced_native_ad, null);
                // Asset views are registered before setNativeAd, so the ad view can attach click
                // tracking to them.
                nativeContentView.setHeadlineView(nativeContentView
                        .findViewById(R.id.contentad_headline));
                nativeContentView
                        .setMediaView(nativeContentView.findViewById(R.id.contentad_image));
                nativeContentView.setBodyView(nativeContentView
                        .findViewById(R.id.contentad_body));
                nativeContentView
                        .setCallToActionView(nativeContentView.findViewById(R.id.contentad_call_to_action));

                ((TextView) nativeContentView.getHeadlineView()).setText(reformatText(nativeAd.getHeadline(), 30));
                ((TextView) nativeContentView.getBodyView()).setText(reformatText(nativeAd.getBody(), 90));
                ((TextView) nativeContentView.getCallToActionView()).setText(reformatText(nativeAd.getCallToAction(), 15));

                nativeContentView.setNativeAd(nativeAd);
                nativeAdHolder.removeAllViews();
                nativeAdHolder.setVisibility(View.VISIBLE);
                nativeAdHolder.addView(nativeContentView);
            Log.v("NATIVE_TEST", "object received");
        } else {
            nativeLoaded = false;
            if (nativeAdHolder != null) nativeAdHolder.setVisibility(View.GONE);
            Log.v("NATIVE_TEST", "object NOT received");
        }
    }

    /**
     * Returns an empty string for null, the input unchanged when it fits, and otherwise the first
     * maxlength characters plus "...", so at most maxlength + 3 characters. For example, "Download
     * now free" with 15 gives "Download now fr...". The concatenation produces a plain String, so
     * any styling spans are lost.
     */
    public CharSequence reformatText(CharSequence charSequence, int maxlength) {
        CharSequence text = "";
        if (charSequence != null) {
            if (charSequence.length() > maxlength) {
                text = charSequence.subSequence(0, maxlength) + "...";
            } else {
                text = charSequence;
            }
        }
        return text;
    }

    /**
     * After a click, the old AdView is destroyed and replaced with a fresh banner from the
     * manager.
     */
    @Override
    public void onBannerClicked() {
        if (BannerHolder.getChildCount() > 0) {
            ((AdView) BannerHolder.getChildAt(0)).destroy();
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            }

        }
    }

    /**
     * The banner is revealed only while no native ad is shown.
     */
    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null && !nativeLoaded) {
            BannerHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load hides the holder regardless of native state.
     */
    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null) {
            BannerHolder.setVisibility(View.GONE);
        }
    }
}
