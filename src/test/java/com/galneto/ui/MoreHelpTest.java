/*
 * Checks the More screen's rows, the help page and the share web page. `click` taps a view and
 * returns the next intent the screen started, `openHelp` builds the help page from such an intent,
 * and `section` asks the help page, through the object registered on its web view as "javatojs",
 * which section it is to show. The share tests build the share page with a target URL and play
 * finished page loads through its web view client.
 */
package com.galneto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.clean.cooler.R;
import com.df.cooler.view.ObservableWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreHelpTest {

    private static Intent click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null if the click started nothing, which the callers then fail on.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static HelpWebView openHelp(Intent intent) {
        assertEquals(HelpWebView.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HelpWebView.class, intent).setup().get();
    }

    private static String section(HelpWebView help) {
        WebView web = (WebView) help.findViewById(R.id.help_webview);
        // The help page registers itself as the "javatojs" interface; `getWebContent` returns the
        // section with a leading '#'.
        return ((HelpWebView) shadowOf(web).getJavascriptInterface("javatojs")).getWebContent();
    }

    @Test
    public void moreRowsOpenTheirScreensAndHelpOpensAtTheSectionAsked() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(SettingActivity.class.getName(), click(more, R.id.more_layout_setting).getComponent().getClassName());
        assertEquals(DailyActivity.class.getName(), click(more, R.id.more_layout_log).getComponent().getClassName());
        assertEquals(WhiteListActivity.class.getName(), click(more, R.id.more_layout_whitelist).getComponent().getClassName());
        HelpWebView help = openHelp(click(more, R.id.more_layout_help));
        ObservableWebView web = (ObservableWebView) help.findViewById(R.id.help_webview);
        assertEquals("file:///android_asset/web_en.html", shadowOf(web).getLastLoadedUrl());
        // The More screen's help row asks for the "which" section.
        assertEquals("#which", section(help));

        // Scrolling reaches the callbacks: scrolling up slides the page up over the bar.
        web.scrollTo(0, 200);
        // 400 ms of looper time let the slide that follows the scroll settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(web.getTranslationY() < 0);

        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        help = openHelp(click(cooling, R.id.main_layout_btright));
        // Help opened from the cooling screen carries no section extra.
        assertFalse(help.getIntent().hasExtra("WebContent"));

        // The "in" qualifier makes the help page load its Indonesian asset, and the "harm" extra
        // becomes the "#harm" section.
        RuntimeEnvironment.setQualifiers("in");
        help = openHelp(new Intent(RuntimeEnvironment.getApplication(), HelpWebView.class).putExtra("WebContent", "harm"));
        assertEquals("file:///android_asset/web_in.html",
                shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
        assertEquals("#harm", section(help));
    }

    @Test
    public void shareWebviewLoadsTheWebUrlWithProgressAndCloses() {
        ShareWebviewActivity share = openShare();
        WebView web = (WebView) share.findViewById(R.id.disclaimer_webview);
        assertEquals("https://example.com/share", shadowOf(web).getLastLoadedUrl());
        // The progress bar shows while the first page is loading.
        assertEquals(View.VISIBLE, share.progressBar.getVisibility());
        share.findViewById(R.id.close_button).performClick();
        assertTrue(share.isFinishing());
        // Closing by the button finishes with RESULT_CANCELED and no verifier.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());
    }

    /** The page returns the verifier to its caller once a page carries one. */
    @Test
    public void shareWebviewReturnsTheVerifierOfThePageThatCarriesOne() {
        ShareWebviewActivity share = openShare();
        WebView web = (WebView) share.findViewById(R.id.disclaimer_webview);
        // The test calls the client's `onPageFinished` itself to play a finished load; a page
        // without a verifier hides the progress bar but leaves the screen open.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/share");
        assertEquals(View.INVISIBLE, share.progressBar.getVisibility());
        assertFalse(share.isFinishing());
        // A finished page whose URL carries `oauth_verifier` ends the screen with RESULT_OK and
        // that value, here "v42".
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/done?oauth_verifier=v42");
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals("v42", shadowOf(share).getResultIntent().getStringExtra("oauth_verifier"));
    }

    /**
     * Builds the share page with `targetAuthURL` set, the URL it is expected to load.
     */
    private static ShareWebviewActivity openShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWebviewActivity.class)
                .putExtra("targetAuthURL", "https://example.com/share");
        return Robolectric.buildActivity(ShareWebviewActivity.class, intent).setup().get();
    }
}
