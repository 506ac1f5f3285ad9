/*
 * Runs the search entry screen. Hot terms come from the presenter after loadData, and history
 * comes from SearchHistoryPref; both are shown as FlowLayout tags. Tapping a tag and using the
 * keyboard search action both go through search. That method rewrites the stored history and
 * redraws it before opening the result page. Clearing empties the pref and redraws the same tag
 * view.
 */
package com.obrinia.shengao.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.SearchHotResponse;
import cn.com.zenvifen.httpclient.network.model.TopTalentApartResponse;
import cn.com.zenvifen.repository.Injection;

import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.pref.SearchHistoryPref;
import com.obrinia.shengao.ui.listener.SearchHistoryListener;
import com.obrinia.shengao.ui.presenter.SearchHistoryPresenter;
import com.obrinia.shengao.widget.FlowLayout;

import java.util.List;

/**
 * Description:搜索页，显示热门搜索和本地搜索历史；搜索词记入历史后打开搜索结果页
 */
public class SearchHistoryActivity extends MutualBaseActivity implements SearchHistoryListener {

    private EditText mEtIndexSearch;
    private FlowLayout mFlowLayoutHot;
    private FlowLayout mFlowLayoutHistory;

    private SearchHistoryPresenter presenter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, SearchHistoryActivity.class));
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The argument order here is repository first, then listener.
        presenter = new SearchHistoryPresenter(Injection.provideUserRepository(this), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        mEtIndexSearch = findViewById(R.id.et_index_search);
        mFlowLayoutHot = findViewById(R.id.flow_layout_hot);
        mFlowLayoutHistory = findViewById(R.id.search_history_flow_layout);
        findViewById(R.id.tv_main_search_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.img_search_delete).setOnClickListener(v -> mEtIndexSearch.setText(""));
        findViewById(R.id.tv_search_history_clear).setOnClickListener(v -> {
            SearchHistoryPref.clearAll(this);
            // Redraws from the emptied pref so the old tags disappear at once.
            showHistory();
        });
        mEtIndexSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only emptiness is checked, so input made only of spaces is still searched.
                if (!mEtIndexSearch.getText().toString().isEmpty()) {
                    search(mEtIndexSearch.getText().toString());
                } else {
                    DtLog.showMessage(this, "请输入搜索内容");
                }
            }
            // Returning false means the editor action is not reported as consumed.
            return false;
        });
        showHistory();
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.getSearchHot();
    }

    private void showHistory() {
        // A history tag searches its own title, which moves that entry back to the front.
        mFlowLayoutHistory.showTag(SearchHistoryPref.getAll(this), (data, position) -> search(data.getTitle()));
    }

    /**
     * 搜索词移到历史最前面，再打开搜索结果页
     */
    private void search(String keyWords) {
        List<TopTalentApartResponse> history = SearchHistoryPref.getAll(this);
        // Walks from the end so a removal never shifts an index still to be visited, and every
        // matching title is removed. Example: history ["a","b","a"] with "a" drops index 2, then
        // index 0, leaving ["b"]; the insert below then gives ["a","b"].
        for (int i = history.size() - 1; i >= 0; i--) {
            if (keyWords.equals(history.get(i).getTitle())) {
                history.remove(i);
            }
        }
        history.add(0, new TopTalentApartResponse("", keyWords, false));
        // The whole list is written back, then showHistory reads it again, so the tags show
        // exactly what was stored.
        SearchHistoryPref.saveAll(this, history);
        showHistory();
        // Hides the keyboard before the result page opens on top.
        hideKeyboard(mEtIndexSearch);
        Bundle bundle = new Bundle();
        bundle.putString(CommonConstant.Args.KEYWORDS, keyWords);
        SearchResultActivity.open(this, bundle);
    }

    @Override
    public void updateSearchHot(SearchHotResponse searchHotResponse) {
        // Hot tags use the same search path, so tapping one also adds it to history.
        mFlowLayoutHot.showTag(searchHotResponse.getData(), (data, position) -> search(data.getTitle()));
    }

    @Override
    public void basicFailure(String msg) {
        DtLog.showMessage(this, msg);
    }
}
