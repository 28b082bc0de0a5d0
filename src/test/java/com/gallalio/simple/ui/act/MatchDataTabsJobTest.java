/*
 * Checks the H5 data tabs of two match pages and the native calls their pages make. web() opens a
 * tab by title and returns its WebView; js() finds the object registered under jsCallNative on
 * that WebView and calls its postMessage with a JSON string, as the page script would, then lets
 * time pass. The test first checks a basketball tab's address, then walks four football tabs and
 * sends every bridge call to the last WebView opened, so the calls' order matters: popWebView
 * finishes the page before logout is sent.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.ui.fragment.PSimWebFragment;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import ka.ee.srr.R;

/**
 * The match page's H5 data tabs: each loads its page address, and the page's JS calls do their work
 * (coupons, browser, chat, online customer service, QR code, the log upload to the storage,
 * closing the page, logout).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchDataTabsJobTest extends JobTest {
    private static WebView web(PSimMatchInfoActivity page, String tab) throws InterruptedException {
        PSimWebFragment fragment = (PSimWebFragment) MatchPageJobTest.openTab(page, tab);
        assertNotNull("tab " + tab + " did not open", fragment);
        return fragment.getView().findViewById(R.id.v_webview);
    }

    private static void js(WebView web, String message) throws Exception {
        // The bridge is looked up by its JavaScript name on the shadow WebView; postMessage is
        // reached by reflection because the bridge is only known here as an Object.
        Object bridge = shadowOf(web).getJavascriptInterface("jsCallNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
        // An await whose condition never holds just runs out its wait, giving the message's
        // asynchronous handling time to finish before the caller checks results.
        AccountJobTest.await(() -> false);
    }

    @Test
    public void dataTabsLoadTheirPagesAndThePageCallsDoTheirWork() throws Exception {
        Activity home = ScoreSearchJobTest.signedInHome("datafan1");
        PSimMatchInfoActivity basketball = MatchPageJobTest.matchPage(home, "湖人");
        // Basketball match 4201 is checked only for its 榜单 tab's address, then finished before the
        // football page opens.
        assertTrue(shadowOf(web(basketball, "榜单")).getLastLoadedUrl().contains("/mobile/basketball/rank/4201"));
        basketball.finish();

        PSimMatchInfoActivity page = MatchPageJobTest.matchPage(home, "利物浦");
        // Each pair is a tab title and the path its loaded address must contain; every football
        // tab's page sits under /mobile/ and ends with match id 3201.
        String[][] pages = {{"赛况", "/mobile/happening/3201"}, {"阵容", "/mobile/lineup/3201"}, {"分析", "/mobile/analysis/3201"}, {"指数", "/mobile/index/3201"}};
        WebView web = null;
        // After the loop web holds the 指数 tab's WebView, the last one opened, and every JS call
        // below goes through it.
        for (String[] tab : pages) {
            web = web(page, tab[0]);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.contains(tab[1]));
        }

        js(web, "{\"method\":\"couponList\"}");
        assertNotNull(AccountJobTest.started(EnquityCenterActivity.class));
        js(web, "{\"method\":\"openWithBrowser\",\"data\":{\"url\":\"www.example.com/guide\"}}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/guide", browser.getDataString());
        js(web, "{\"method\":\"chat\",\"data\":{\"uid\":\"30777\",\"nick_name\":\"球友\"}}");
        Intent chat = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the chat call did not open the chat", chat);
        assertEquals("30777", ((PsimChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        js(web, "{\"method\":\"chatWithOnlineCustomer\"}");
        Intent service = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the online customer service did not open", service);
        assertEquals("在线客服", ((PsimChatInfo) service.getSerializableExtra("chatInfo")).getChatName());
        // An empty content string is refused with a toast; the non-empty address that follows must
        // give a toast starting with 图片 once the code image is made and saved.
        js(web, "{\"method\":\"saveQrcodeImg\",\"data\":{\"content\":\"\"}}");
        assertEquals("二维码内容为空！", ShadowToast.getTextOfLatestToast());
        js(web, "{\"method\":\"saveQrcodeImg\",\"data\":{\"content\":\"https://example.com/invite\"}}");
        assertTrue("the QR code was not made and saved", ShadowToast.getTextOfLatestToast().startsWith("图片"));

        // Today's log file, named yyyyMMdd plus .xlog under the app's external log folder, is
        // written before uploadLog so the call has a log to send; the upload is found by a storage
        // key starting with err-log/, the user id and a hyphen.
        File log = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("log"), TimeUtils.date2String(new Date(), "yyyyMMdd") + ".xlog");
        Files.write(log.toPath(), "match tab log".getBytes(StandardCharsets.UTF_8));
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        js(web, "{\"method\":\"uploadLog\"}");
        assertNotNull("the tab's log did not reach the storage", AccountJobTest.await(() -> backend.logUploads.objects.keySet().stream()
                .filter(k -> k.startsWith("err-log/" + me + "-")).findFirst().orElse(null)));

        // popWebView only marks the page finishing; logout after it must empty USER_REGIST and
        // open the phone login screen.
        js(web, "{\"method\":\"popWebView\"}");
        assertTrue("popWebView did not close the page", page.isFinishing());
        js(web, "{\"method\":\"logout\"}");
        assertEquals("", SPUtils.getInstance().getString("USER_REGIST"));
        assertNotNull(AccountJobTest.started(PSimPhoneLoginActivity.class));
    }
}
