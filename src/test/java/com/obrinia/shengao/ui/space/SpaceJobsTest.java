/*
 * Exercises the space tab, the space second-level grid, its H5 detail page with the JavaScript
 * bridge, and the product tab with its grid, all driven through real views on Robolectric.
 * openTab() reaches a tab's fragment view by the tag it was added under. open() builds a screen
 * from flat key/value extras, and bridge() pulls the object registered on the WebView as
 * "android", so tests can call bridge methods as the page would. Lists are read with count() and
 * name(). Started screens are checked through the intents that Robolectric recorded.
 */
package com.obrinia.shengao.ui.space;

import static com.obrinia.shengao.TestSupport.click;
import static com.obrinia.shengao.TestSupport.row;
import static com.obrinia.shengao.TestSupport.search;
import static com.obrinia.shengao.TestSupport.started;
import static com.obrinia.shengao.TestSupport.text;
import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.TestSupport;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.ui.product.ProductSecondActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.connect.share.QQShare;

import backend.CatalogueFault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Space tab, space second level and its H5 detail page, product tab and product grid,
 * against the backend replacement (type 0: 12 spaces, type 1: 11, type 2: 5; space 11 has 8 series,
 * space 51 has 7, 6 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceJobsTest {

    @Test
    public void spaceTabListsSearchesPagesAndOpensSecondLevel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The space tab's fragment is found under the tag "SceneLinkage". The product tab further
        // down uses "MyCenter".
        View tab = openTab(main, R.id.rb_my_space, "SceneLinkage");
        RecyclerView list = tab.findViewById(R.id.recyclerView_space);
        // Type 0 has 12 spaces, and the first page shows 10 of them.
        waitFor(() -> count(list) == 10);
        assertEquals("客厅", name(list, 0));

        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        // The second load adds the last 2 spaces (10 + 2 = 12). A third request returns false
        // because no page is left.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count(list) == 12);
        assertEquals("办公室", name(list, 11));
        assertFalse("no page after the last", refresh.autoLoadMore());
        EditText box = tab.findViewById(R.id.et_index_search);
        // Typing and then clearing the box, with no search action, is enough to reload page 1.
        box.setText("卧");
        box.setText("");
        waitFor(() -> count(list) == 10);
        assertEquals("cleared box shows page 1", "客厅", name(list, 0));

        // Only "卧室" matches. Its row starts SpaceSecondActivity with the row's name as title and
        // its id, 12, as seriesId.
        search(tab, "卧室");
        waitFor(() -> count(list) == 1);
        row(list, 0).performClick();
        Bundle extras = started(main, SpaceSecondActivity.class).getExtras();
        assertEquals("卧室", extras.getString("title"));
        assertEquals("12", extras.getString("seriesId"));
    }

    @Test
    public void spaceSearchRejectsEmptyKeywordShowsEmptyStateAndClearingReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(main, R.id.rb_my_space, "SceneLinkage");
        RecyclerView list = tab.findViewById(R.id.recyclerView_space);
        waitFor(() -> count(list) == 10);

        ((EditText) tab.findViewById(R.id.et_index_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty editor action is rejected with a toast before any request is made.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // A search with no hits swaps the list for the empty view.
        search(tab, "无此空间");
        View empty = tab.findViewById(R.id.view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        ((EditText) tab.findViewById(R.id.et_index_search)).setText("");
        // Clearing the box after an empty result must show the list again and hide the empty view.
        waitFor(() -> list.getVisibility() == View.VISIBLE && count(list) == 10);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void spaceSecondLevelPagesOpensDetailWhoseBridgeSharesAndCloseFinishesAll() {
        // Space 11 has 8 series and the grid pages 6 at a time.
        SpaceSecondActivity second = open(SpaceSecondActivity.class, "title", "客厅", "seriesId", "11");
        RecyclerView grid = second.findViewById(R.id.recyclerView_space_second);
        waitFor(() -> count(grid) == 6);
        assertEquals("北欧原木客厅", name(grid, 0));
        // The first row spans the full width and the next rows are half width, so the width ratio
        // of row 0 to row 1 is 2.
        assertEquals("full width, then two half-width rows", 2, row(grid, 0).getWidth() / row(grid, 1).getWidth());
        assertTrue(((SmartRefreshLayout) second.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
        // The second page brings the grid to 6 + 2 = 8.
        waitFor(() -> count(grid) == 8);
        assertEquals("工业风客厅", name(grid, 7));
        search(second.getWindow().getDecorView(), "北欧");
        waitFor(() -> count(grid) == 1);

        row(grid, 0).performClick();
        // The detail intent carries the series id (1101) as seriesId and the space id (11) as id.
        Intent detail = started(second, SpaceDetailWebActivity.class);
        assertEquals("1101", detail.getStringExtra("seriesId"));
        assertEquals("11", detail.getStringExtra("id"));
        SpaceDetailWebActivity web = Robolectric.buildActivity(SpaceDetailWebActivity.class, detail).setup().get();
        WebView page = web.findViewById(R.id.webview);
        // The loaded URL holds the space id, and holds the series id twice: as previousSeriesId
        // and as seriesId.
        assertEquals("http://h5.portal.example/#/seriesDetail?id=11&isDesign=0&previousSeriesId=1101&seriesId=1101",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("北欧原木客厅", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // The bridge methods are called directly on the Java object, in place of script running in
        // the page.
        SpaceDetailWebActivity.JsIntegration bridge = bridge(web);
        bridge.getSeriesId("{\"id\":\"1101\",\"name\":\"北欧原木客厅\"}");
        // waitFor with an always-true condition is used as a settle step before the started intent
        // is read.
        waitFor(() -> true);
        Intent note = started(web, WebsiteActivity.class);
        // getSeriesId opens WebsiteActivity with flag 3 and the id taken from the JSON argument.
        assertEquals(3, note.getBundleExtra("bundle").getInt("flag"));
        assertEquals("1101", note.getBundleExtra("bundle").getString("seriesId"));
        // WebsiteActivity is built here so that the close button later can be shown to finish it.
        WebsiteActivity website = Robolectric.buildActivity(WebsiteActivity.class, note).setup().get();
        // getSpaceId opens a further SpaceSecondActivity for space 12, with open_num "2".
        bridge.getSpaceId("{\"id\":\"12\",\"name\":\"卧室\"}");
        waitFor(() -> true);
        Intent nested = started(web, SpaceSecondActivity.class);
        assertEquals("12", nested.getStringExtra("seriesId"));
        assertEquals("2", nested.getStringExtra("open_num"));

        // A package under the QQ client's name is installed on the shadow package manager before
        // the share sheet is asked for.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        bridge.share();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.dialog_share_ll_wechat) != null);
        // Tapping the QQ entry starts an intent whose target URL is the URL this page loaded last,
        // not that of a series it opened.
        click(sheet.findViewById(R.id.dialog_share_ll_copy_qq));
        assertEquals("the page shares itself, not the series it opened", shadowOf(page).getLastLoadedUrl(),
                shadowOf(web).getNextStartedActivity().getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        // The title bar's share button leads to the same target URL as the bridge's share().
        click(web.findViewById(R.id.rl_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_ll_copy_qq));
        assertEquals(shadowOf(page).getLastLoadedUrl(),
                shadowOf(web).getNextStartedActivity().getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));

        // A product screen is opened as well, so the close button can be shown to finish screens
        // of another type too.
        ProductSecondActivity product = open(ProductSecondActivity.class, "title", "全屋定制", "id", "51");
        TextView close = web.findViewById(R.id.tv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // One tap finishes the detail page and every screen opened above: the second level, the
        // website page and the product grid.
        close.performClick();
        waitFor(() -> web.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(website.isFinishing());
        assertTrue(product.isFinishing());
    }

    @Test
    public void detailPageUrlFollowsFlagAndHomeEntryHidesTitleBar() {
        // The int flag 1 together with fromFlag "home" selects the push-detail URL and the home
        // layout.
        SpaceDetailWebActivity fromHome = open(SpaceDetailWebActivity.class,
                "seriesId", "101", "type", "0", "flag", 1, "title", "春日", "fromFlag", "home");
        assertEquals("http://h5.portal.example/#/pushDetail?id=101",
                shadowOf((WebView) fromHome.findViewById(R.id.webview)).getLastLoadedUrl());
        // Coming from home hides both the title bar and the text close button. The icon close
        // button still finishes the screen.
        assertEquals(View.GONE, fromHome.findViewById(R.id.rl_01).getVisibility());
        assertEquals(View.GONE, fromHome.findViewById(R.id.tv_close).getVisibility());
        fromHome.findViewById(R.id.iv_close).performClick();
        assertTrue(fromHome.isFinishing());

        // With flag 2, the LINK_URL extra is the URL loaded last, and the title bar stays visible.
        SpaceDetailWebActivity item = open(SpaceDetailWebActivity.class, "seriesId", "5", "type", "1", "flag", 2,
                "title", "推送", "LINK_URL", "http://h5.portal.example/#/news");
        assertEquals(View.VISIBLE, item.findViewById(R.id.rl_01).getVisibility());
        assertEquals("LINK_URL is loaded last", "http://h5.portal.example/#/news",
                shadowOf((WebView) item.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bridgeSeriesDetailOpensScreenByTypeAndIgnoresEmptyArgument() {
        SpaceDetailWebActivity web = open(SpaceDetailWebActivity.class, "seriesId", "1101", "title", "系列", "flag", 1);
        SpaceDetailWebActivity.JsIntegration bridge = bridge(web);
        // Types 0 to 2 each open SpaceSecondActivity with the JSON id as seriesId; type 1, for
        // example, sends id "11".
        for (int type = 0; type <= 2; type++) {
            bridge.getSeriesDetail("{\"id\":\"1" + type + "\",\"title\":\"t\",\"type\":" + type + "}");
            waitFor(() -> true);
            assertEquals("1" + type, started(web, SpaceSecondActivity.class).getStringExtra("seriesId"));
        }
        // Type 3 opens WebsiteActivity with previousSeriesId "-1".
        bridge.getSeriesDetail("{\"id\":\"7\",\"title\":\"t\",\"type\":3}");
        waitFor(() -> true);
        Bundle series = started(web, WebsiteActivity.class).getBundleExtra("bundle");
        assertEquals("-1", series.getString("previousSeriesId"));
        bridge.getSeriesDetail("{\"id\":\"7\",\"title\":\"t\",\"type\":4}");
        waitFor(() -> true);
        // Type 4 opens WebsiteActivity with a LINK_URL made of the itemNote page and the JSON id.
        assertEquals("http://h5.portal.example//#/itemNote?id=7",
                started(web, WebsiteActivity.class).getBundleExtra("bundle").getString("LINK_URL"));
        bridge.getSeriesDetail("{\"id\":\"7\",\"title\":\"t\",\"type\":5}");
        waitFor(() -> true);
        // Type 5 passes its type on as the flag, 5.
        assertEquals(5, started(web, WebsiteActivity.class).getBundleExtra("bundle").getInt("flag"));

        // An empty argument to getSpaceId starts nothing.
        bridge.getSpaceId("");
        waitFor(() -> true);
        assertNull(shadowOf(web).getNextStartedActivity());
        // quite() ends the detail screen.
        bridge.quite();
        waitFor(() -> web.isFinishing());
    }

    @Test
    public void productTabsSearchPageAndGridPagesPastFirstPageIntoWebPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(main, R.id.rb_home_security, "MyCenter");
        RecyclerView list = tab.findViewById(R.id.recyclerView_space);
        // The product tab's first page shows 10 entries, starting with "沙发".
        waitFor(() -> count(list) == 10);
        assertEquals("沙发", name(list, 0));
        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        // While the fault is open, the "spaces" call fails and the load shows the busy toast.
        // try-with-resources closes the fault before the retry.
        try (CatalogueFault fault = new CatalogueFault(TestSupport.startBackend(), "spaces")) {
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The retry asks for the same page that failed, so the list grows from 10 to 11 rather
        // than skipping it.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> count(list) == 11);
        assertEquals("the failed page is asked again", "装饰摆件", name(list, 10));
        // The single hit for "收纳" opens ProductSecondActivity with type "0" and id "40".
        search(tab, "收纳");
        waitFor(() -> count(list) == 1);
        row(list, 0).performClick();
        Intent spaceProduct = started(main, ProductSecondActivity.class);
        assertEquals("0", spaceProduct.getStringExtra("type"));
        assertEquals("40", spaceProduct.getStringExtra("id"));

        ((EditText) tab.findViewById(R.id.et_index_search)).setText("");
        waitFor(() -> count(list) == 10);
        // A search with no hits shows the empty view and offers no further page.
        search(tab, "无此产品");
        waitFor(() -> tab.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertFalse("an empty search has no next page", refresh.autoLoadMore());
        ((EditText) tab.findViewById(R.id.et_index_search)).setText("");
        waitFor(() -> count(list) == 10);
        // The right-hand switch reloads the list with 5 entries. Their rows open
        // ProductSecondActivity with type "1".
        tab.findViewById(R.id.tv_product_right).performClick();
        waitFor(() -> count(list) == 5);
        row(list, 0).performClick();
        Intent custom = started(main, ProductSecondActivity.class);
        assertEquals("1", custom.getStringExtra("type"));
        assertEquals("全屋定制", custom.getStringExtra("title"));
        assertEquals("51", custom.getStringExtra("id"));

        ProductSecondActivity second = Robolectric.buildActivity(ProductSecondActivity.class, custom).setup().get();
        RecyclerView grid = second.findViewById(R.id.recyclerView_space_second);
        // Product 51 has 7 series, shown 6 at a time.
        waitFor(() -> count(grid) == 6);
        assertTrue(((SmartRefreshLayout) second.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
        waitFor(() -> count(grid) == 7);
        assertEquals("工业风全屋定制", name(grid, 6));
        // Row 6, the only row of page 2, opens WebsiteActivity with flag 0 and the product's type,
        // id and series id in the "bundle" extra.
        row(grid, 6).performClick();
        Bundle page = started(second, WebsiteActivity.class).getBundleExtra("bundle");
        assertEquals("1", page.getString("type"));
        assertEquals(0, page.getInt("flag"));
        assertEquals("51", page.getString("id"));
        assertEquals("5107", page.getString("seriesId"));
    }

    private static View openTab(MainActivity main, int button, String tag) {
        // The click makes MainActivity show the tab's fragment. A tag with no fragment behind it
        // would make getView throw NullPointerException.
        click(main.findViewById(button));
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Opens a screen with flat extras given as key, value pairs (String or int values). */
    private static <T extends Activity> T open(Class<T> screen, Object... pairs) {
        // Pairs are read two at a time. An odd count throws ArrayIndexOutOfBoundsException, and a
        // value that is neither Integer nor String throws ClassCastException.
        Bundle extras = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                extras.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                extras.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        Intent intent = new Intent().putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SpaceDetailWebActivity.JsIntegration bridge(SpaceDetailWebActivity web) {
        // This returns the object the activity registered on its WebView under the name "android",
        // cast to the bridge type.
        return (SpaceDetailWebActivity.JsIntegration) shadowOf((WebView) web.findViewById(R.id.webview))
                .getJavascriptInterface("android");
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String name(RecyclerView list, int position) {
        // Rows of these lists hold their name in the view with id tv_item_search_history.
        return text(row(list, position), R.id.tv_item_search_history);
    }
}
