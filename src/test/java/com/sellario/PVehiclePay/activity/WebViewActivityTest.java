/*
 * Opens WebViewActivity the way the Me screen does, logged in, and drives its page through the
 * JavaScript bridge. call injects a handler call with callback id "cb_" plus the handler name.
 * loaded then reads the last URL the app loaded back, which holds the answer for handlers that
 * reply. Asynchronous answers are awaited with idleUntil on loaded. The tests cover session
 * loading, URL routing, meta-tag settings, cached image sampling, and the camera-to-upload path.
 */
package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellario.PVehiclePay.AppTestSupport;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.bridge.X5WebViewJavascriptBridge;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.network.ImageAjax;
import com.sellario.PVehiclePay.utils.GlobalValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-app browser loads its page with the session and answers the page's bridge calls.
 * Robolectric runs no JavaScript: a call goes in as the bridge script makes it, through
 * _WebViewJavascriptBridge._handleMessageFromJs, and the answer is the javascript: URL the app
 * loads back into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Both fields are set in openHelpPage before each test and are shared by call and loaded.
     */
    private WebViewActivity activity;
    private WebView page;

    @Before
    public void openHelpPage() {
        // Logging in sets GlobalValue.token, which the header and the bridge answers are checked
        // against.
        MainJobsTest.login();
        // as the Me screen opens it: a relative url, the session, the page API on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "h5page/ccarpay/help.html").putExtra("title", "使用帮助")
                .putExtra("putSession", true).putExtra("unregisterWorkApp", true);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The X5 view wraps a platform WebView, and only the platform one has a Robolectric
        // shadow.
        page = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.x5webView)).getView();
        // The first load is asynchronous; waiting for it lets the tests read the loaded URL and
        // headers.
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
    }

    /** The page calls the handler as the bridge script does; returns what the app loaded last. */
    private String call(String handler, String data) {
        ((X5WebViewJavascriptBridge) shadowOf(page).getJavascriptInterface("_WebViewJavascriptBridge"))
                ._handleMessageFromJs(data, null, null, "cb_" + handler, handler);
        return loaded();
    }

    private String loaded() {
        // String.valueOf turns a missing URL into "null", so the contains checks fail instead of
        // throwing.
        return String.valueOf(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsWithTheSessionAndTheBridgeAnswersIt() {
        // The relative url is joined to ROOT_CONTEXT.
        assertEquals(GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/help.html", loaded());
        // The putSession extra makes the load carry the token as the Access-Token header.
        assertEquals(GlobalValue.token, shadowOf(page).getLastAdditionalHttpHeaders().get("Access-Token"));
        assertEquals("使用帮助", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());

        // an answer goes back to the callback the page gave
        String ticket = call("getTicketHandler", null);
        assertTrue(ticket.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromJava('"));
        // The answer must carry the page's callback id, the current token and 13800000000.
        assertTrue(ticket.contains("cb_getTicketHandler") && ticket.contains(GlobalValue.token) && ticket.contains("13800000000"));
        // changeTitleHandler is checked by its effect on the title view.
        call("changeTitleHandler", "帮助中心");
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        call("showToastHandler", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(call("showUserInfoHandler", null).contains("您的应用目前不能使用客户Api"));

        // tokenInvalidHandler sends the user to login and finishes the browser.
        call("tokenInvalidHandler", null);
        MainJobsTest.assertLogin(AppTestSupport.nextStartedActivity(5000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndThePageSettingsApply() {
        String share = GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/share.html";
        // A URL under ROOT_CONTEXT stays inside the app's WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share);
        assertEquals(share, loaded());
        // A URL on another host leaves the page on share.html and is sent out as an ACTION_VIEW
        // intent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/a.html");
        assertEquals(share, loaded());
        Intent browser = AppTestSupport.nextStartedActivity(5000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/a.html", browser.getDataString());

        ((X5WebViewJavascriptBridge) shadowOf(page).getJavascriptInterface("_WebViewJavascriptBridge"))
                .parseHTML("<meta name=\"useScroll\" content=\"false\"><meta name=\"startlogo\" content=\"start.png\">");
        // parseHTML reads the meta tags: startlogo is stored as the start_pic value
        // asynchronously, hence the poll. useScroll false turns off the vertical scroll bar.
        assertTrue(idleUntil(() -> "start.png".equals(new SysConfigDAO(activity).getValue("start_pic")), 5000));
        assertFalse(activity.findViewById(R.id.x5webView).isVerticalScrollBarEnabled());
    }

    @Test
    public void aSampledPictureIsAsSmallWhenLoadedAgain() {
        // as the page's navigation background loads, with caching on, at half size
        String url = GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/img/nav.png";
        // The callback may run off the test thread, so the list must be safe for concurrent adds.
        List<Integer> widths = new CopyOnWriteArrayList<>();
        // Two loads of the same URL with caching on: the second must keep the sampled size, not
        // come back at full size.
        for (int i = 1; i <= 2; i++) {
            ImageAjax.getInst().loadImage(url, true, 2, (bitmap, u) -> widths.add(bitmap.getWidth()));
            // The copy gives the lambda an effectively final count to wait for.
            int loads = i;
            assertTrue(idleUntil(() -> widths.size() == loads, 5000));
        }
        // Both loads must report width 375.
        assertEquals(Arrays.asList(375, 375), widths);
    }

    @Test
    public void photoOfThePageUploadsToTheBackendAndThePageCloses() throws Exception {
        // takePictureHandler starts the camera for a result, and that intent is read back here.
        call("takePictureHandler", null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs under Robolectric, so the test writes bytes to the EXTRA_OUTPUT file as a
        // camera would.
        Files.write(new File(photo.getPath()).toPath(), "jpeg".getBytes("UTF-8"));
        // Delivering RESULT_OK makes the app answer the page's callback with an imageCount.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(loaded().contains("cb_takePictureHandler") && loaded().contains("imageCount"));

        // The upload goes to a relative url with "car-7" as its data, and the answer is awaited.
        call("uploadImageHandler", "{\"url\":\"upload/image.do\",\"data\":\"car-7\"}");
        // the stand-in's answer: it got the photo and the page's "models"
        assertTrue(idleUntil(() -> loaded().contains("cb_uploadImageHandler") && loaded().contains("上传成功"), 5000));
        assertTrue(loaded().contains("car-7") && loaded().contains(".jpg"));

        call("closeHandler", null);
        assertTrue(activity.isFinishing());
    }
}
