/*
 * Exercises MainActivity's home tab against the backend. openHome waits until the news list has
 * its first page of 20, recommendations have 6 and the banner pager has 6 pages. The tests then
 * check texts and indicator dots, load-more paging and refresh, a server error injected on the
 * items catalogue, and responses delivered after the fragment is removed. They also check the
 * screen and extras each tap opens, and the excellent-content card. pageView forces a measure and
 * layout of the banner pager so it can find the child at the current scroll position, which
 * clickBanner taps.
 */
package com.obrinia.shengao.ui.fragment;

import static com.obrinia.shengao.TestSupport.click;
import static com.obrinia.shengao.TestSupport.row;
import static com.obrinia.shengao.TestSupport.started;
import static com.obrinia.shengao.TestSupport.text;
import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.TestSupport;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.ui.home.ExcellentContentDetailActivity;
import com.obrinia.shengao.ui.product.ProductSecondActivity;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;
import com.obrinia.shengao.viewpage.XBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.CatalogueFault;
import cn.com.zenvifen.httpclient.network.model.response.HomeBannerResponse;
import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab of MainActivity and the ExcellentContent card, against the backend
 * replacement (6 banners, one per contentType; 6 recommendations; 24 news = 2 pages of 20).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Built fresh before each test by openHome.
     */
    private MainActivity main;
    private RecyclerView news;
    private RecyclerView recommendations;
    /**
     * The ViewPager inside the XBanner that holds the banner pages.
     */
    private ViewPager pager;

    @Before
    public void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        news = main.findViewById(R.id.recyclerView_information_hotspots);
        recommendations = main.findViewById(R.id.recyclerView_recommendation_products);
        // The XBanner's first child is cast to ViewPager and used as the pager the banner pages
        // through.
        pager = (ViewPager) ((XBanner) main.findViewById(R.id.banner)).getChildAt(0);
        // Banners, recommendations and news load on their own, so setup waits for all three counts
        // before any test runs.
        waitFor(() -> news.getAdapter().getItemCount() == 20 && recommendations.getAdapter().getItemCount() == 6
                && pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
    }

    @Test
    public void homeFeedShowsSeededItemsRefreshesAndPages() {
        assertEquals("春日家居焕新季", text(pageView(0), R.id.tv_title_excellent_content));
        LinearLayout dots = main.findViewById(R.id.indicator_excellent_content);
        // Selecting page 3 without animation must mark dot 3 with the select drawable and the
        // other five with the normal one.
        pager.setCurrentItem(3, false);
        for (int i = 0; i < 6; i++) {
            int expected = i == 3 ? R.drawable.shape_point_select : R.drawable.shape_point_normal;
            assertEquals(expected, shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("小户型客厅的收纳魔法", text(row(recommendations, 0), R.id.tv_title_recommendation_products));
        assertEquals("空间", text(row(recommendations, 0), R.id.tv_title_recommendation_tag));
        assertEquals("十平米卧室也能住得宽敞", text(row(news, 0), R.id.tv_information_hotspots_title));

        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        // autoLoadMore returns true when it starts a load; the second page brings the list to 24,
        // after which no page is left and it returns false.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> news.getAdapter().getItemCount() == 24);
        assertEquals("轻奢金属茶几上新", text(row(news, 23), R.id.tv_information_hotspots_title));
        assertFalse("no page after the last", refresh.autoLoadMore());

        // Refresh reloads page one, so the list drops back to 20 and load-more works again.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> news.getAdapter().getItemCount() == 20);
        assertTrue("refresh finished and paging is on again", refresh.autoLoadMore());
    }

    @Test
    public void aServerErrorShowsItsMessageAndStopsTheSpinner() {
        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        // While the CatalogueFault on "items" is open the backend fails that request;
        // try-with-resources closes it before the retry.
        try (CatalogueFault fault = new CatalogueFault(TestSupport.startBackend(), "items")) {
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The failed page adds nothing, the spinner is stopped, and the next load-more asks for
        // the same page again.
        assertEquals(20, news.getAdapter().getItemCount());
        assertTrue("the load-more spinner stopped", refresh.autoLoadMore());
        waitFor(() -> news.getAdapter().getItemCount() == 24);
        assertEquals("the failed page is asked again", "轻奢金属茶几上新", text(row(news, 23), R.id.tv_information_hotspots_title));
    }

    @Test
    public void responsesArrivingAfterHomeClosedAreDropped() {
        // The fragment found by tag "MyHome" is removed, and its success callbacks are then called
        // directly; the test passes if they return without throwing.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("MyHome");
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        home.getBannerSuccess(new Gson().fromJson("{\"data\":[{\"id\":1,\"title\":\"晚到\"}]}", HomeBannerResponse.class));
        home.getHomeNewsDataSuccess(new Gson().fromJson("{\"data\":{\"pages\":1,\"data\":[]}}", HomeDataResponse.class));
    }

    @Test
    public void homeTapsOpenTheScreenTheTypeNames() {
        // banner contentType 0..5 -> SpaceDetailWeb, SpaceSecond, ProductSecond x2, Website (flag 0, 2)
        assertEquals("101", clickBanner(0, SpaceDetailWebActivity.class).getStringExtra("seriesId"));
        assertEquals("11", clickBanner(1, SpaceSecondActivity.class).getStringExtra("seriesId"));
        assertEquals("31", clickBanner(2, ProductSecondActivity.class).getStringExtra("id"));
        assertEquals("51", clickBanner(3, ProductSecondActivity.class).getStringExtra("id"));
        // Banner 4 nests seriesId and an int flag of 0 in "bundle"; banner 5 opens the same screen
        // with flag 2.
        Bundle item = clickBanner(4, WebsiteActivity.class).getBundleExtra("bundle");
        assertEquals("121", item.getString("seriesId"));
        assertEquals(0, item.getInt("flag"));
        assertEquals(2, clickBanner(5, WebsiteActivity.class).getBundleExtra("bundle").getInt("flag"));

        // The second recommendation opens SpaceDetailWebActivity with seriesId "102"; the first
        // news row opens it with "111" and an int flag of 1.
        row(recommendations, 1).performClick();
        assertEquals("102", started(main, SpaceDetailWebActivity.class).getStringExtra("seriesId"));
        row(news, 0).performClick();
        Intent hotSpot = started(main, SpaceDetailWebActivity.class);
        assertEquals("111", hotSpot.getStringExtra("seriesId"));
        assertEquals(1, hotSpot.getIntExtra("flag", -1));
    }

    @Test
    public void excellentContentOpensItsDetailAndBackCloses() {
        ExcellentContentFragment card = ExcellentContentFragment.newInstance();
        // The card is added straight into frame_content, and tapping its image starts the detail
        // screen, which is then built from that intent.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame_content, card).commitNow();
        card.getView().findViewById(R.id.img_excellent_content).performClick();
        Intent intent = started(main, ExcellentContentDetailActivity.class);
        ExcellentContentDetailActivity detail = Robolectric.buildActivity(ExcellentContentDetailActivity.class, intent).setup().get();
        click(detail.findViewById(R.id.img_excellent_detail_back));
        assertTrue(detail.isFinishing());
    }

    /**
     * Pages are found by position: after setCurrentItem, a measure and layout at the current size
     * place the children, and the shown page is the child whose left edge equals scrollX.
     */
    private View pageView(int position) {
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Thrown when no child sits at the scroll position, for example when the layout placed
        // nothing.
        throw new AssertionError("page " + position + " not shown");
    }

    private Intent clickBanner(int position, Class<?> screen) {
        // started checks that the tap opened the given screen and returns that intent.
        pageView(position).performClick();
        return started(main, screen);
    }
}
