/*
 * Drives the search journey on Robolectric. A click on the main screen's search bar starts the
 * history screen, which shows hot terms and saved history as text children of two flow layouts,
 * read back by tags(). A submitted keyword starts the result screen; its list is paged through the
 * refresh layout, and its rows start detail screens. Robolectric records a started activity rather
 * than launching it, so each test builds the next screen itself from the intent the previous
 * screen recorded. submit() pairs the typed search with fetching that intent.
 */
package com.obrinia.shengao.ui.search;

import static com.obrinia.shengao.TestSupport.row;
import static com.obrinia.shengao.TestSupport.search;
import static com.obrinia.shengao.TestSupport.started;
import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Home search bar -> SearchHistoryActivity (hot terms from home/hot, saved history) -> SearchResultActivity
 * (POST home/hot; "式" matches 22 titles = 2 pages of 20) -> the detail screen of a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void searchShowsHotTermsHistoryResultsPagesAndDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records an intent. The next line builds the history screen from that
        // recorded intent, so it gets whatever extras the main screen put in.
        main.findViewById(R.id.rl_index_search).performClick();
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class,
                started(main, SearchHistoryActivity.class)).setup().get();
        // Hot terms arrive asynchronously, so the test polls until all 8 tags are laid out before
        // it reads the first one.
        waitFor(() -> tags(history, R.id.flow_layout_hot).size() == 8);
        assertEquals("沙发", tags(history, R.id.flow_layout_hot).get(0));

        // Submitting from the history screen must start the result screen, and the search term
        // travels in the keyWords extra.
        Intent search = submit(history, "式");
        assertEquals("式", search.getStringExtra("keyWords"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView_result);
        // "式" matches 22 titles, and the first page holds 20 of them.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = result.findViewById(R.id.smartRefreshLayout);
        // autoLoadMore returns true because it starts a load. The second page adds the remaining
        // 2, making 20 + 2 = 22.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Row 21 is the last row of the second page. Clicking it proves that rows loaded later
        // still carry their own title and seriesId into the detail intent.
        row(list, 21).performClick();
        Intent detail = started(result, SpaceSecondActivity.class);
        assertEquals("日式全屋定制", detail.getStringExtra("title"));
        assertEquals("51", detail.getStringExtra("seriesId"));

        // Row 0 opens a different screen from row 21. Its seriesId sits inside the nested "bundle"
        // extra rather than in a flat extra.
        row(list, 0).performClick();
        assertEquals("104", started(result, WebsiteActivity.class).getBundleExtra("bundle").getString("seriesId"));

        // Searching again from the result screen replaces the two loaded pages with the first
        // page, so the count drops back to 20 rather than growing.
        search(result.getWindow().getDecorView(), "式");
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        search(result.getWindow().getDecorView(), "没有这个词");
        // A term with no matches shows the empty view and hides the list. There is no page to load
        // after it.
        waitFor(() -> result.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse("an empty search has no next page", refresh.autoLoadMore());
    }

    @Test
    public void historyKeepsEachTermOnceNewestFirstAndClears() {
        // The history screen is built without the main screen, since this test needs only its own
        // behaviour.
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        waitFor(() -> tags(history, R.id.flow_layout_hot).size() == 8);
        // The next line taps the first hot tag, which runs a search for "沙发" just as typing it
        // would.
        submit(history, "北欧");
        ((ViewGroup) history.findViewById(R.id.flow_layout_hot)).getChildAt(0).performClick();
        assertEquals("沙发", started(history, SearchResultActivity.class).getStringExtra("keyWords"));
        // Submitting "北欧" again moves it to the front instead of adding a second copy. The order
        // of submits is 北欧, 沙发, 北欧, which gives [北欧, 沙发].
        submit(history, "北欧");
        assertEquals("[北欧, 沙发]", tags(history, R.id.search_history_flow_layout).toString());

        // An empty keyword only raises the toast. No result screen is started.
        search(history.getWindow().getDecorView(), "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());

        history.findViewById(R.id.tv_search_history_clear).performClick();
        assertTrue(tags(history, R.id.search_history_flow_layout).isEmpty());
        // A newly built history screen also shows no history, so clearing reaches the saved
        // history and not just the views.
        assertTrue(tags(Robolectric.buildActivity(SearchHistoryActivity.class).setup().get(), R.id.search_history_flow_layout).isEmpty());
    }

    private static Intent submit(Activity screen, String keyWord) {
        search(screen.getWindow().getDecorView(), keyWord);
        return started(screen, SearchResultActivity.class);
    }

    /**
     * Every child of the flow layout is cast to TextView, so a child of any other view type would
     * throw ClassCastException.
     */
    private static List<String> tags(Activity screen, int flowLayout) {
        ViewGroup flow = screen.findViewById(flowLayout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
