/*
 * Opens in-app web pages from the My tab and makes the page's script calls by finding the bridge
 * registered as jsCallNative on the shadowed WebView and invoking its postMessage with JSON. Each
 * screen is opened through open, which records its controller so closeScreens can end it after the
 * test. myTabLink goes from splash to home to the My tab, then to the tapped link's web page.
 * writeLog puts today's log where the app reads it, and uploadedLog unzips what the backend's
 * storage received. PicturesProvider, installed under the media store's authority, records the
 * files that saving a QR code writes.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.smtt.sdk.WebView;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ka.ee.srr.R;

/**
 * In-app web pages: a link of the My tab opens its page with the parameters the code adds (links of its
 * own site open in it, outside pages in the browser), and the
 * page's JS calls (made here as the page's script makes them) do their work: bills, chat, benefits,
 * customer service, browser, saving a QR code, uploading the logs to the storage the backend hands
 * keys for, closing the page and logging out. Without a login the calls that need one do nothing,
 * and the logs go up with the keys a visitor gets.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest extends JobTest {
    /** The device's picture collection (the media store, which Robolectric leaves out): keeps the files written to it. */
    public static class PicturesProvider extends ContentProvider {
        /**
         * Maps each handed-out item URI to its file, kept in insertion order; the test reads this
         * map to see what was written.
         */
        final Map<Uri, File> saved = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new id is the count plus one, so the first insert gets 1; because delete removes
            // nothing, ids never repeat.
            Uri item = ContentUris.withAppendedId(uri, saved.size() + 1);
            // The file is named by the DISPLAY_NAME value, so two inserts with the same name share
            // one file. Without that value, the null child name makes the File constructor throw.
            saved.put(item, new File(getContext().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)));
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE is added to the caller's mode, so the first write creates the file
            // behind the URI.
            return ParcelFileDescriptor.open(saved.get(uri), ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Serves no rows; callers get null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the JPEG type.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Controllers of every screen opened in this test, ended by closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Takes each screen through pause, stop and destroy, the order Android ends an activity
        // in, so none stays running into the next test.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the My tab on home and taps one of its links to a web page. */
    private Activity myTabLink(int link) throws Exception {
        // Starting from splash makes home open with the intent the app builds itself.
        Intent start = StartJobTest.waitForStart(Robolectric.buildActivity(PSimSplashActivity.class).setup().get(), PSimHomeActivity.class);
        PSimHomeActivity home = open(PSimHomeActivity.class, start);
        home.findViewById(R.id.my_tab).performClick();
        // Waits until the My fragment has a view, so the link can be found in it.
        PSimMyFragment my = AccountJobTest.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof PSimMyFragment && f.getView() != null) return (PSimMyFragment) f;
            }
            return null;
        });
        assertNotNull(my);
        Thread.sleep(900);
        my.getView().findViewById(link).performClick();
        // The intent for the next web page started; null if the tap started none.
        Intent page = HomeNoticesJobTest.startedNext(PSimWebShopActivity.class);
        assertNotNull("the link did not open a web page", page);
        return open(PSimWebShopActivity.class, page);
    }

    /** A call of the page's script to the app's bridge. */
    private static void js(Activity page, String json) throws Exception {
        // getView of the SDK WebView gives the platform WebView beneath it, which Robolectric
        // shadows and which holds the JS bridges.
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) page.findViewById(R.id.forum_context)).getView();
        Object bridge = shadowOf(view).getJavascriptInterface("jsCallNative");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets reflection call the method even when the bridge class is not public;
        // the call goes through the same method the page's script uses.
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, json);
        // Runs main-thread work posted within 300 ms, so the call's effects are in place when the
        // next assertion runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String loaded(Activity page) {
        return shadowOf((android.webkit.WebView) ((WebView) page.findViewById(R.id.forum_context)).getView()).getLastLoadedUrl();
    }

    /** Today's log file, as the app's logging writes it. */
    private static void writeLog(String text) throws Exception {
        // The name is today's date in yyyyMMdd form plus .xlog, in the app's external "log"
        // folder; writing replaces any file for the same day.
        File log = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("log"), TimeUtils.date2String(new Date(), "yyyyMMdd") + ".xlog");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The text of the one log in the zip the storage keeps under err-log/, named for the uploader. */
    private static String uploadedLog(String uploader) throws Exception {
        // Picks the first stored object whose key starts with err-log/, the uploader and a dash.
        Map.Entry<String, byte[]> zip = AccountJobTest.await(() -> backend.logUploads.objects.entrySet().stream()
                .filter(e -> e.getKey().startsWith("err-log/" + uploader + "-")).findFirst().orElse(null));
        assertNotNull("no log was uploaded for " + uploader, zip);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.getValue()))) {
            ZipEntry entry = in.getNextEntry();
            assertTrue(entry.getName(), entry.getName().endsWith(".xlog"));
            // With \A as delimiter, the whole of the first entry is read as one token; an empty
            // entry makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void pageOpensWithItsParametersAndItsScriptCallsDoTheirWork() throws Exception {
        // These config entries switch on the customer entry and give the customer id that the
        // service chat must open with.
        backend.config.getAsJsonObject("config").addProperty("switch_customer_entry", "1");
        backend.config.getAsJsonObject("config").addProperty("customer_id", "cs9001");
        HomeNoticesJobTest.logIn("webber1");
        String id = PsimUserInstance.getInstance().getUserinfo().getId();
        String token = PsimUserInstance.getInstance().getUserinfo().getToken();
        // Registering under the media store's authority routes the QR picture saved below into
        // this provider.
        PicturesProvider pictures = Robolectric.setupContentProvider(PicturesProvider.class, MediaStore.AUTHORITY);
        Activity page = myTabLink(R.id.ll_offline_customer);
        assertEquals("留言反馈", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = page.getIntent().getStringExtra("jump_url");
        // A logged-in user's page URL starts with fixed parameters in this order and carries the
        // uid, token and app version.
        assertTrue(url, url.startsWith(backend.url() + "/mobile/c2c-feedback/suggest?android=1&new_customer_service=1&sp_source=11&platform=2&channel_code=")
                && url.contains("&uid=" + id + "&token=" + token + "&app_ver="));
        assertEquals(url, loaded(page));
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) page.findViewById(R.id.forum_context)).getView();
        // The client is called directly, the way a link tapped in the page would reach it.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, backend.url() + "/mobile/c2c-feedback/list");
        assertEquals("a link of the page's own site opens in the page", backend.url() + "/mobile/c2c-feedback/list", loaded(page));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example.com/page");
        assertEquals("an outside page was loaded beside the app's bridge", backend.url() + "/mobile/c2c-feedback/list", loaded(page));
        // The outside page went to a VIEW intent for the browser instead of the page.
        assertEquals("https://other.example.com/page", shadowOf(page).getNextStartedActivity().getDataString());

        js(page, "{\"method\":\"transLogBean\"}");
        assertNotNull("bills did not open", HomeNoticesJobTest.startedNext(PSimAccountBillsActivity.class));
        js(page, "{\"method\":\"couponList\"}");
        assertNotNull("the benefits centre did not open", HomeNoticesJobTest.startedNext(EnquityCenterActivity.class));
        js(page, "{\"method\":\"chat\",\"data\":{\"uid\":\"30077\",\"nick_name\":\"小王\"}}");
        assertNotNull("the chat did not open", HomeNoticesJobTest.startedNext(PSimChatActivity.class));
        js(page, "{\"method\":\"chatWithOnlineCustomer\"}");
        Intent service = HomeNoticesJobTest.startedNext(PSimChatActivity.class);
        assertNotNull("customer service did not open", service);
        PsimChatInfo serviceChat = (PsimChatInfo) service.getSerializableExtra("chatInfo");
        // The service chat uses the customer_id from config and is marked as online customer
        // service.
        assertEquals("cs9001", serviceChat.getId());
        assertTrue(serviceChat.isOnlineCustomer());
        js(page, "{\"method\":\"openWithBrowser\",\"data\":{\"url\":\"https://h5.example.com/rules\"}}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://h5.example.com/rules", browser.getDataString());

        js(page, "{\"method\":\"saveQrcodeImg\",\"data\":{\"content\":\"https://h5.example.com/invite?code=30077\"}}");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Exactly one picture was inserted, and its file holds data.
        assertEquals(1, pictures.saved.size());
        assertTrue(pictures.saved.values().iterator().next().length() > 0);
        // An empty QR content gives a toast.
        js(page, "{\"method\":\"saveQrcodeImg\",\"data\":{\"content\":\"\"}}");
        assertEquals("二维码内容为空！", ShadowToast.getTextOfLatestToast());

        writeLog("user log line");
        js(page, "{\"method\":\"uploadLog\"}");
        // A logged-in user's logs go up under the user's id.
        assertEquals("user log line", uploadedLog(id));

        js(page, "{\"method\":\"popWebView\"}");
        assertTrue("popWebView did not close the page", page.isFinishing());

        // A second page is opened because the first one has finished.
        Activity second = myTabLink(R.id.ll_offline_customer);
        js(second, "{\"method\":\"logout\"}");
        assertNotNull("logout did not open the login screen", HomeNoticesJobTest.startedNext(PSimPhoneLoginActivity.class));
        // Logout clears the visitor login and the stored USER_REGIST entry.
        assertFalse(PsimUserInstance.getInstance().visitorIsLogin());
        assertFalse(SPUtils.getInstance().contains("USER_REGIST"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void withoutLoginScriptCallsNeedingOneDoNothingAndLogsGoUpWithVisitorKeys() throws Exception {
        // Points the API line at the backend and marks the app as past first run, without logging
        // anyone in.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        Activity page = myTabLink(R.id.ll_bean);
        // Without a login, the page URL has no token.
        assertFalse(page.getIntent().getStringExtra("jump_url").contains("&token="));
        assertTrue(page.getIntent().getStringExtra("jump_url").startsWith(backend.url() + "/mobile/withdraw?"));

        js(page, "{\"method\":\"transLogBean\"}");
        js(page, "{\"method\":\"couponList\"}");
        // Drains every activity the app started; neither bills nor the benefits centre may be
        // among them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            String screen = next.getComponent().getClassName();
            assertFalse(screen, screen.equals(PSimAccountBillsActivity.class.getName()) || screen.equals(EnquityCenterActivity.class.getName()));
        }

        writeLog("visitor log line");
        js(page, "{\"method\":\"uploadLog\"}");
        // The uploader is the id in the current user info, which is the visitor's after a visitor
        // start.
        assertEquals("visitor log line", uploadedLog(PsimUserInstance.getInstance().getUserinfo().getId()));
    }

    @Test
    public void pageWithDataShowsItsTitleAndContent() {
        Activity page = open(PSimWebWithDataActivity.class, new Intent().putExtra("title", "AI模型说明").putExtra("content", "第一行\n第二行"));
        assertEquals("AI模型说明", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) page.findViewById(R.id.forum_context)).getView();
        // Line breaks in the content become <br> in the HTML the page loads.
        assertEquals("第一行<br>第二行", shadowOf(view).getLastLoadDataWithBaseURL().data);
    }
}
