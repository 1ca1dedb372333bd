/*
 * Robolectric tests that start Main from the manifest's launcher intent and check its setup steps,
 * ads, dialogs and the activities it opens, as well as typing through SoftKeyboard. keyboard sets
 * the system's side before launch builds a fresh Main, and step reads which setup layout is shown.
 * The ad classes here load, show and close synchronously, so ad callbacks arrive during the call
 * that starts them. Some checks rest on static state: WebelinxAdManager's instance and
 * MainSettingsActivity.rateShown.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lantavel.template.Manager.WebelinxAdManager;
import com.lantavel.template.R;
import com.lantavel.template.services.MyIntentService;
import com.lantavel.template.services.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Main> controller;
    private Main main;
    private SoftKeyboard ime;

    /** Sets the system's side: this app's keyboard, resolved from the manifest, enabled and default or not. */
    private void keyboard(boolean enabled, boolean isDefault) throws Exception {
        // Takes the first service answering the input method action, so the manifest must declare
        // one.
        InputMethodInfo info = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).get(0));
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled ? List.of(info) : List.of());
        // When the keyboard is not the default, another id is stored rather than none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? info.getId() : "other/.Ime");
    }

    private void launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        // setup runs create through resume; each launch makes a new Main without destroying the
        // previous one.
        controller = Robolectric.buildActivity(Main.class, launch).setup();
        main = controller.get();
    }

    private int step() {
        // Layouts are checked in setup order; 0 means that none is visible.
        for (int id : new int[]{R.id.enable_kb_layout, R.id.default_kb_layout, R.id.customize_kb_layout}) {
            if (main.findViewById(id).getVisibility() == View.VISIBLE) return id;
        }
        return 0;
    }

    private String dialogText() {
        // Reads the most recent dialog shown anywhere, so call it right after the action that
        // opens one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
    }

    private Intent nextActivity() {
        // Each call takes the next started intent off the queue, so successive calls see
        // successive starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent opened(Class<?> activity) {
        Intent intent = nextActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launchShowsOneStepByInputMethodsWithShortcuts() throws Exception {
        keyboard(false, false);
        launch();
        assertEquals(R.id.enable_kb_layout, step());
        assertTrue(dialogText().contains("Template Keyboard"));
        assertNotEquals(Typeface.DEFAULT, ((TextView) main.findViewById(R.id.enable_kb_text)).getTypeface());
        // Launch also registers three dynamic shortcuts.
        assertEquals(3, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());

        // Enabled but not default moves Main to the default step; being the default as well moves
        // it to customize.
        keyboard(true, false);
        launch();
        assertEquals(R.id.default_kb_layout, step());
        keyboard(true, true);
        launch();
        assertEquals(R.id.customize_kb_layout, step());
    }

    @Test
    public void enableStartsServiceThatBringsMainBackWithInterstitialOnce() throws Exception {
        keyboard(false, false);
        launch();
        main.findViewById(R.id.enable_kb_layout).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        // Enabling both starts the watching service and opens the input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextActivity().getAction());

        keyboard(true, false);
        // With the keyboard already enabled, the service's first check succeeds, so it starts Main
        // without sleeping.
        Robolectric.buildIntentService(MyIntentService.class, service).create().handleIntent();
        opened(Main.class);

        List<String> calls = new ArrayList<>();
        // Records each listener call as its name followed by its first argument, for example
        // onInterstitialShow with the place EnableKbBack; a method with no arguments gets null
        // args here and would make the handler throw.
        WebelinxAdManager.AdManagerListener recorder = (WebelinxAdManager.AdManagerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebelinxAdManager.AdManagerListener.class},
                (proxy, method, args) -> calls.add(method.getName() + args[0]));
        controller.pause();
        WebelinxAdManager.getInstance().setAdManagerListener(recorder);
        // Resuming after the return from settings shows the interstitial, and because it closes as
        // soon as it is shown, both show and close arrive within this resume.
        controller.resume();
        assertEquals(R.id.default_kb_layout, step());
        assertEquals(List.of("onInterstitialShowEnableKbBack", "onInterstitialCloseEnableKbBack"), calls);
        controller.pause();
        WebelinxAdManager.getInstance().setAdManagerListener(recorder);
        // The interstitial was loaded again on close, so an unchanged count means this resume
        // shows nothing.
        controller.resume();
        assertEquals(2, calls.size());
    }

    @Test
    public void setDefaultFollowsThePickAfterFocusReturns() throws Exception {
        keyboard(true, false);
        launch();
        main.findViewById(R.id.default_kb_layout).performClick();
        // The pick is made while Main is out of focus; only regaining focus makes it look again.
        keyboard(true, true);
        main.onWindowFocusChanged(false);
        assertEquals(R.id.default_kb_layout, step());
        main.onWindowFocusChanged(true);
        assertEquals(R.id.customize_kb_layout, step());
    }

    @Test
    public void customizeOpensSettingsThatTheKeyboardObeysAndOffersRateOnce() throws Exception {
        keyboard(true, true);
        launch();
        main.findViewById(R.id.customize_kb_layout).performClick();
        Intent settings = opened(MainSettingsActivity.class);
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class, settings).setup().get();
        ((CheckBoxPreference) activity.findPreference("preview")).setChecked(false);
        KeyboardView view = typing(new EditText(app));
        // Unchecking preview above wrote it to the default preferences, which the keyboard reads
        // on this press.
        type(view, "q");
        assertFalse(view.isPreviewEnabled());

        // The first back press offers rating instead of leaving.
        activity.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through a message, so the main looper is idled
        // before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.lantavel.template", nextActivity().getDataString());
        assertTrue(activity.isFinishing());
        // A new settings screen still sees rateShown set, so back finishes at once and no new
        // dialog appears.
        activity = Robolectric.buildActivity(MainSettingsActivity.class, settings).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /** Starts the keyboard on the given field as the system does and returns its input view. */
    private KeyboardView typing(EditText field) {
        // The field's input connection is handed to the keyboard as the system would, so its
        // commits and deletes land in the field.
        ime = Robolectric.setupService(SoftKeyboard.class);
        EditorInfo info = new EditorInfo();
        ((InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface())
                .startInput(field.onCreateInputConnection(info), info);
        return (KeyboardView) ime.onCreateInputView();
    }

    /** Taps the key with this label: the keyboard view hands its codes to the keyboard. */
    private void type(KeyboardView view, String label) {
        // Every key must have a label, since each is converted with toString until one matches; an
        // unknown label taps nothing.
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(key.label.toString())) {
                ime.onPress(key.codes[0]);
                ime.onKey(key.codes[0], key.codes);
                return;
            }
        }
    }

    @Test
    public void keyboardTypesIntoTheField() {
        EditText field = new EditText(app);
        KeyboardView view = typing(field);
        // Shift then h gives "H", i and the comma follow, Space adds " ", y, o and u add "you",
        // and Del removes the "u", leaving "Hi, yo".
        for (String label : new String[]{"Shift", "h", "i", ",", "Space", "y", "o", "u", "Del"}) {
            type(view, label);
        }
        assertEquals("Hi, yo", field.getText().toString());
    }

    @Test
    public void instructionsShowTheTutorial() {
        launch();
        main.findViewById(R.id.instructions_layout).performClick();
        // The tutorial text is formatted with the keyboard's name in both places.
        assertEquals(app.getString(R.string.main_tutorial_text_1, "Template Keyboard", "Template Keyboard"), dialogText());
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        launch();
        main.findViewById(R.id.privacyPolicy).performClick();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened(PrivacyPolicyActivity.class)).setup().get();
        ViewGroup content = policy.findViewById(android.R.id.content);
        // The content's first child is the scroll view and its first child is the text, as
        // PrivacyPolicyActivity builds them.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.privacy_policy_text), text.getText().toString());
    }

    @Test
    public void moreKeyboardsOpensTheListOrTheChannel() {
        launch();
        main.findViewById(R.id.more_keyboards).performClick();
        MoreKeyboards list = Robolectric.buildActivity(MoreKeyboards.class, opened(MoreKeyboards.class)).setup().get();
        // Position 1 opens the second link.
        list.getListView().performItemClick(null, 1, 1);
        assertEquals("https://example.com/neon", nextActivity().getDataString());

        // With moreAppsMode 2, the same button opens the channel link instead of the list.
        main.moreAppsMode = 2;
        main.findViewById(R.id.more_keyboards).performClick();
        assertEquals(app.getString(R.string.link_to_channel), nextActivity().getDataString());
    }

    @Test
    public void bannerShowsHidesAndIsReplacedAfterAClick() {
        launch();
        ViewGroup banner = main.findViewById(R.id.adsdkContent);
        // Launch has loaded a native ad and the banner is hidden at that point, so the flag is
        // cleared before the banner load is reported.
        main.nativeLoaded = false;
        main.onBannerLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.onBannerFailedToLoad();
        assertEquals(View.GONE, banner.getVisibility());
        View ad = banner.getChildAt(0);
        // A tap reports a banner click; Main then swaps in a new banner, so the count stays 1.
        ad.performClick();
        assertEquals(1, banner.getChildCount());
        assertNotSame(ad, banner.getChildAt(0));
    }

    @Test
    public void nativeAdIsCutReplacesTheBannerAndIsRenewedAfterAClick() {
        launch();
        ViewGroup holder = main.findViewById(R.id.native_ad_holder);
        assertEquals(View.GONE, main.findViewById(R.id.adsdkContent).getVisibility());
        View ad = holder.getChildAt(0);
        // Tapping the call to action reports a native click, after which a new ad view replaces
        // the old one.
        ad.findViewById(R.id.contentad_call_to_action).performClick();
        assertNotSame(ad, holder.getChildAt(0));

        // Texts over a limit are cut and given "...": these lengths show a headline limit of 30, a
        // call to action limit of 15, and a 90-character body that fits.
        main.onNativeLoaded(new UnifiedNativeAd(null) {
            @Override
            public String getHeadline() {
                return "h".repeat(35);
            }

            @Override
            public String getBody() {
                return "b".repeat(90);
            }

            @Override
            public String getCallToAction() {
                return "c".repeat(16);
            }
        });
        assertEquals("h".repeat(30) + "...", text(holder, R.id.contentad_headline));
        assertEquals("b".repeat(90), text(holder, R.id.contentad_body));
        assertEquals("c".repeat(15) + "...", text(holder, R.id.contentad_call_to_action));
        // A null ad, as a failed load gives, hides the holder and lets a banner show again.
        main.onNativeLoaded(null);
        assertEquals(View.GONE, holder.getVisibility());
        main.onBannerLoaded();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsdkContent).getVisibility());
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void backShowsTheExitAdThenFinishesOrFinishesAtOnce() {
        launch();
        main.onBackPressed();
        // The first back press sets ExitAd in the Exit preferences and finishes.
        assertTrue(app.getSharedPreferences("com.lantavel.template.Exit", 0).getBoolean("ExitAd", false));
        assertTrue(main.isFinishing());

        launch();
        // This fresh manager becomes the instance without an exit ad loaded, so showUnityAd would
        // return false and back must finish without showing one.
        new WebelinxAdManager(app, true);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyClearsTheFlagsAndLetsTheAdManagerGo() {
        launch();
        main.onBackPressed();
        MainSettingsActivity.rateShown = true;
        // Destroy dismisses the open dialog, resets ExitAd and rateShown, sets FIRST_TIME_SP to
        // false and releases the ad manager.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app.getSharedPreferences("com.lantavel.template.Exit", 0).getBoolean("ExitAd", true));
        assertFalse(MainSettingsActivity.rateShown);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("FIRST_TIME_SP", true));
        assertNull(WebelinxAdManager.getInstance());
    }
}
