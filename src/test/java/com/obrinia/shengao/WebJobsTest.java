/*
 * Tests of WebsiteActivity, the share sheet and the RightToShow/UpToShow detail pages. website
 * builds a WebsiteActivity from a nested "bundle" extra with seriesId 42, type "0", ids "-1", and
 * the flag, title and link given. loaded reads the last URL handed to a WebView. bridge fetches
 * the object registered as "android", so a test calls its methods the way page script would. idle
 * runs queued main-looper work, which bridge calls need before their effects show. Share tests
 * install, or leave out, the QQ, Weibo and WeChat packages in Robolectric's package manager and
 * check the intent or toast each share entry gives.
 */
package com.obrinia.shengao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obrinia.shengao.ui.RightToShowDetailActivity;
import com.obrinia.shengao.ui.UpToShowDetailActivity;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * WebsiteActivity, the share sheet, the RightToShow/UpToShow detail pages. WebView fetches
 * nothing here: the tests read the URL a screen loads and call the page's window.android bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * The prefix that WebsiteActivity's own first page URLs are expected to start with; URLs
     * loaded later through the bridge are asserted in full, including their "//#/".
     */
    private static final String H5 = "http://h5.shop.example/#/";

    private static WebsiteActivity website(int flag, String title, String linkH5) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", "42");
        bundle.putString("type", "0");
        bundle.putString("title", title);
        bundle.putInt("flag", flag);
        bundle.putString("id", "-1");
        bundle.putString("previousSeriesId", "-1");
        bundle.putString("LINK_URL", linkH5);
        // Only flag 0 carries fromFlag "home"; every other flag passes null.
        bundle.putString("fromFlag", flag == 0 ? "home" : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebsiteActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WebsiteActivity.class, intent).setup().get();
    }

    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static Object bridge(WebView webView) {
        return shadowOf(webView).getJavascriptInterface("android");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void websiteLoadsThePagePerFlagAndLink() {
        WebsiteActivity fromHome = website(0, "系列", null);
        // Flag 0 builds seriesDetail from id -1, type 0 as isDesign, previousSeriesId -1 and
        // seriesId 42, which gives the URL asserted here; the rl01 bar stays hidden for this flag.
        assertEquals(H5 + "seriesDetail?id=-1&isDesign=0&previousSeriesId=-1&seriesId=42", loaded(fromHome.mWebView));
        assertFalse(fromHome.rl01.isShown());
        WebsiteActivity push = website(1, "资讯", null);
        // Flag 1 loads pushDetail for seriesId 42 and shows rl01.
        assertEquals(H5 + "pushDetail?id=42", loaded(push.mWebView));
        assertTrue(push.rl01.isShown());
        // Flag 2 loads itemDetail with type 0 and id 42.
        assertEquals(H5 + "itemDetail?type=0&id=42", loaded(website(2, "商品", null).mWebView));
        WebsiteActivity note = website(3, "一个超过十二个字的很长很长的笔记标题", null);
        assertEquals(H5 + "itemNote?id=42", loaded(note.mWebView));
        // A title this long is shown as its first eleven characters followed by "...".
        assertEquals("一个超过十二个字的很长...", note.tvTitle.getText().toString());
        WebsiteActivity link = website(5, "推送", "http://h5.shop.example/#/push/9");
        // With a link given, flag 5 loads the link unchanged and keeps the whole title.
        assertEquals("http://h5.shop.example/#/push/9", loaded(link.mWebView));
        assertEquals("推送", link.tvTitle.getText().toString());
        TestSupport.click(link.rlBack);
        assertTrue(link.isFinishing());
    }

    @Test
    public void websiteBridgeCalls() throws Exception {
        WebsiteActivity activity = website(2, "商品", null);
        // The page's bridge object is WebsiteActivity's own inner class, so its methods can be
        // called on it directly.
        WebsiteActivity.JsIntegration js = (WebsiteActivity.JsIntegration) bridge(activity.mWebView);

        // The JSON type picks the target: type 1 opens SpaceSecondActivity, passing id as seriesId
        // along with the title.
        js.getSeriesDetail("{\"id\":\"7\",\"title\":\"空间\",\"type\":1}");
        Intent second = TestSupport.started(activity, SpaceSecondActivity.class);
        assertEquals("7", second.getExtras().getString("seriesId"));
        assertEquals("空间", second.getExtras().getString("title"));
        // Type 4 reloads this WebView with seriesDetail and isDesign 4; the URL only changes after
        // the looper runs.
        js.getSeriesDetail("{\"id\":\"8\",\"title\":\"系列\",\"type\":4}");
        idle();
        assertEquals("http://h5.shop.example//#/seriesDetail?id=8&isDesign=4", loaded(activity.mWebView));
        // Type 5 loads itemDetail with that type and id.
        js.getSeriesDetail("{\"id\":\"9\",\"title\":\"商品\",\"type\":5}");
        idle();
        assertEquals("http://h5.shop.example//#/itemDetail?type=5&id=9", loaded(activity.mWebView));
        // Type 0 loads pushDetail after a delay: a plain idle still leaves the type 5 URL, and
        // only moving the looper clock on by one second shows pushDetail?id=10.
        js.getSeriesDetail("{\"id\":\"10\",\"title\":\"资讯\",\"type\":0}");
        idle();
        assertEquals("http://h5.shop.example//#/itemDetail?type=5&id=9", loaded(activity.mWebView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("http://h5.shop.example//#/pushDetail?id=10", loaded(activity.mWebView));

        // toItemDetail opens a dialog whose own web_view loads itemDetail with the bundle's type 0
        // and id 42.
        js.toItemDetail();
        idle();
        Dialog product = latestDialog();
        assertTrue(product.isShowing());
        assertEquals("http://h5.shop.example//#/itemDetail?type=0&id=42", loaded(product.findViewById(R.id.web_view)));
        // While the product dialog is open, quite closes only that dialog and the page stays.
        js.quite();
        idle();
        assertFalse(product.isShowing());
        assertFalse(activity.isFinishing());

        // toNote opens a note dialog for the given id, and backTo closes it.
        js.toNote("5");
        idle();
        Dialog note = latestDialog();
        assertTrue(note.isShowing());
        assertEquals("http://h5.shop.example//#/itemNote?id=5", loaded(note.findViewById(R.id.web_view)));
        js.backTo();
        idle();
        assertFalse(note.isShowing());

        // share shows the share sheet, recognised here by its WeChat entry.
        js.share();
        idle();
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.dialog_share_ll_wechat));
        js.quite();
        idle();
        assertTrue("with the product dialog closed, quit closes the page", activity.isFinishing());

        // A flag 1 page with no dialog open: quite finishes it directly.
        WebsiteActivity plain = website(1, "资讯", null);
        ((WebsiteActivity.JsIntegration) bridge(plain.mWebView)).quite();
        idle();
        assertTrue(plain.isFinishing());
    }

    /**
     * Opens the share sheet, taps one entry and checks that picking an entry closes the sheet.
     */
    private static void shareThrough(View shareButton, int entry) {
        TestSupport.click(shareButton);
        Dialog sheet = latestDialog();
        assertTrue(sheet.isShowing());
        TestSupport.click(sheet.findViewById(entry));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareSheetWithoutClientsAsksToInstall() {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", "3");
        bundle.putString("title", "空间");
        bundle.putInt("flag", 1);
        bundle.putString("LINK_URL", "http://h5.portal.example/#/space/3");
        // SpaceDetailWebActivity reads its values as plain extras, not from a nested "bundle" as
        // WebsiteActivity does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailWebActivity.class).putExtras(bundle);
        SpaceDetailWebActivity space = Robolectric.buildActivity(SpaceDetailWebActivity.class, intent).setup().get();
        View share = space.findViewById(R.id.rl_share);

        shareThrough(share, R.id.dialog_share_ll_copy_qq);
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        shareThrough(share, R.id.dialog_share_ll_weibo);
        assertEquals("请安装微博客户端", ShadowToast.getTextOfLatestToast());
        shareThrough(share, R.id.dialog_share_ll_wechat);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the friend-circle check cannot pass on the toast the WeChat
        // entry just left.
        ShadowToast.reset();
        shareThrough(share, R.id.dialog_share_ll_friend_circle);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without the clients installed, no entry starts any screen; each one only shows its
        // install toast.
        assertNull(shadowOf(space).getNextStartedActivity());
    }

    @Test
    public void shareSheetSharesThroughInstalledClients() {
        // With these packages installed, each entry takes the client path and starts an intent
        // instead of showing a toast.
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.sina.weibo", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        WebsiteActivity activity = website(1, "资讯", null);
        // The link every client is given is the flag 1 page URL that the activity loaded.
        String page = H5 + "pushDetail?id=42";

        shareThrough(activity.rlShare, R.id.dialog_share_ll_copy_qq);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Tencent.ACTION_SHARE, qq.getAction());
        assertEquals(page, qq.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        shareThrough(activity.rlShare, R.id.dialog_share_ll_weibo);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(WbShareHandler.ACTION_SHARE, weibo.getAction());
        assertEquals(page, weibo.getStringExtra("actionUrl"));
        shareThrough(activity.rlShare, R.id.dialog_share_ll_wechat);
        assertWeChatShare(shadowOf(activity).getNextStartedActivity(), page, SendMessageToWX.Req.WXSceneSession);
        shareThrough(activity.rlShare, R.id.dialog_share_ll_friend_circle);
        // The two WeChat entries differ only in scene: a chat session, then the timeline.
        assertWeChatShare(shadowOf(activity).getNextStartedActivity(), page, SendMessageToWX.Req.WXSceneTimeline);

        // a page opened with only its link, as the Flutter screen opens one, shares that link
        Bundle linkOnly = new Bundle();
        linkOnly.putString("LINK_URL", "http://h5.shop.example/#/push/9");
        linkOnly.putString("title", "推送");
        // A bundle holding only LINK_URL and title, with no flag or ids.
        WebsiteActivity link = Robolectric.buildActivity(WebsiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebsiteActivity.class).putExtra("bundle", linkOnly)).setup().get();
        shareThrough(link.rlShare, R.id.dialog_share_ll_copy_qq);
        assertEquals("http://h5.shop.example/#/push/9",
                shadowOf(link).getNextStartedActivity().getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
    }

    private static void assertWeChatShare(Intent sent, String page, int scene) {
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Rebuilds the request from the intent's extras so that its scene and web page URL can be
        // checked.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(scene, req.scene);
        assertEquals(page, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void detailPagesLoadAndAnswerTheBridge() {
        // UpToShowDetailActivity takes id and type as plain extras and loads itemDetail from them.
        Intent up = new Intent(RuntimeEnvironment.getApplication(), UpToShowDetailActivity.class)
                .putExtra("id", "12").putExtra("type", "0");
        UpToShowDetailActivity upActivity = Robolectric.buildActivity(UpToShowDetailActivity.class, up).setup().get();
        WebView upWeb = upActivity.findViewById(R.id.webview);
        assertEquals("http://h5.shop.example//#/itemDetail?type=0&id=12", loaded(upWeb));
        UpToShowDetailActivity.JsIntegration upJs = (UpToShowDetailActivity.JsIntegration) bridge(upWeb);
        upJs.share();
        idle();
        assertTrue(latestDialog().isShowing());
        upJs.toNote("5");
        // toNote opens the note as its own RightToShowDetailActivity, not as a dialog; the intent
        // that comes back is used to build that screen.
        Intent note = TestSupport.started(upActivity, RightToShowDetailActivity.class);

        RightToShowDetailActivity right = Robolectric.buildActivity(RightToShowDetailActivity.class, note).setup().get();
        WebView rightWeb = right.findViewById(R.id.webview);
        assertEquals("http://h5.shop.example//#/itemNote?id=5", loaded(rightWeb));
        ((RightToShowDetailActivity.JsIntegration) bridge(rightWeb)).backTo();
        idle();
        assertTrue(right.isFinishing());
        // quite finishes the detail page.
        upJs.quite();
        idle();
        assertTrue(upActivity.isFinishing());
    }
}
