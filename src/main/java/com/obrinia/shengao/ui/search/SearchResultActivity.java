/*
 * Runs a keyword search, shows the results as a list the user can filter by content type and page
 * through, and opens the tapped result. Views are bound in initView, the presenter is built in
 * initVariables and one shared HomeSearchRequest is built in loadData. The search-key handler, the
 * refresh and load-more listeners and the filter tabs then each change that request and call
 * presenter.homeSearch again. Results come back through updateSearchResult, which either replaces
 * the list or appends to it depending on isRefresh, and keeps load-more on while pageNum is below
 * totalPage. basicFailure only stops the spinners and shows the message.
 */
package com.obrinia.shengao.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.HomeSearchResponse;
import cn.com.zenvifen.httpclient.network.model.request.HomeSearchRequest;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.ui.listener.SearchResultListener;
import com.obrinia.shengao.ui.presenter.SearchResultPresenter;
import com.obrinia.shengao.ui.search.adapter.SearchResultAdapter;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索结果页
 */
@EnableDragToClose
public class SearchResultActivity extends MutualBaseActivity implements SearchResultListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_index_search)
    EditText mEtIndexSearch;
    @BindView(R.id.tv_main_search_cancel)
    TextView mTvMainSearchCancel;
    @BindView(R.id.img_search_delete)
    ImageView imgDelete;
    @BindView(R.id.tv_search_result_comprehensive)
    TextView mTvSearchResultComprehensive;
    @BindView(R.id.tv_search_result_series)
    TextView mTvSearchResultSeries;
    @BindView(R.id.tv_search_result_product)
    TextView mTvSearchResultProduct;
    @BindView(R.id.tv_search_result_consultation)
    TextView mTvSearchResultConsultation;
    @BindView(R.id.recyclerView_result)
    RecyclerView mRecycleViewResult;
    @BindView(R.id.view_empty)
    LinearLayout mLlEmpty;

    /**
     * Built in initVariables with this activity as its listener, so its answers arrive in
     * updateSearchResult or basicFailure.
     */
    private SearchResultPresenter presenter;

    /**
     * Search text taken from the launching extras; loadData copies it into the request.
     */
    private String keyWords;
    /**
     * One-based page sent with each request. Every new search, refresh or tab change resets it to
     * 1, and load-more raises it by one.
     */
    private int pageNum = 1;
    /**
     * Read by updateSearchResult to choose between replacing the list (true) and appending to it
     * (false), so it has to be set before each homeSearch call.
     */
    private boolean isRefresh = true;
    /**
     * Page count from the last non-empty first page; compared with pageNum to decide whether
     * load-more stays on.
     */
    private int totalPage = 0;

    private SearchResultAdapter searchResultAdapter;
    /**
     * The same list object backs the adapter, so clearing or appending to it and then notifying
     * the adapter updates the screen. Click positions also index into it.
     */
    private List<HomeSearchResponse.DataBeanX.DataBean> searchResultResponseLists;

    /**
     * One request is reused by every search, so a field a caller does not set, such as the type
     * filter or the keyword, carries over from the previous search.
     */
    private HomeSearchRequest request;

    /**
     * The bundle should carry the search text under "keyWords", which getBundle reads.
     */
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(R.layout.activity_main_search_result);
        ButterKnife.bind(this);

        // Puts all four tabs in the unselected style, then marks the comprehensive tab as selected
        // to match the type -1 that loadData sets.
        initSelectView();
        mTvSearchResultComprehensive.setTextColor(getResources().getColor(R.color.white));
        mTvSearchResultComprehensive.setBackgroundResource(R.drawable.shape_left_search_select_bg);
        getBundle();
        initRecycleView();
        initRefreshLayout();
        doSearch();
    }

    /**
     * Copies the "keyWords" extra into keyWords and the search box. With no extras, both are left
     * untouched and keyWords stays null.
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyWords = bundle.getString("keyWords");
            mEtIndexSearch.setText(keyWords);
        }
    }

    //初始化搜索结果recycleView
    public void initRecycleView() {
        searchResultResponseLists = new ArrayList<>();
        searchResultAdapter = new SearchResultAdapter(searchResultResponseLists);
        mRecycleViewResult.setLayoutManager(new LinearLayoutManager(this));
        mRecycleViewResult.setAdapter(searchResultAdapter);

        // Opens a detail screen chosen by the tapped item's content type, passing its link id as
        // "seriesId" and its title. Types other than 0 to 5 do nothing.
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                HomeSearchResponse.DataBeanX.DataBean dataBean = searchResultResponseLists.get(position);
                int type = dataBean.getContentType();
                switch (type) {
                    case 0:
                        bundle.putString("seriesId", "" + dataBean.getLinkId());
                        bundle.putString("type", "0");
                        bundle.putInt("flag", 1);
                        bundle.putString("title", dataBean.getTitle());
                        WebsiteActivity.open(SearchResultActivity.this, bundle);
                        break;
                    case 1:
                    case 2:
                        bundle.putString("title", dataBean.getTitle());
                        bundle.putString("seriesId", "" + dataBean.getLinkId());
                        SpaceSecondActivity.open(SearchResultActivity.this, bundle);
                        break;
                    case 3:
                        bundle.putString("title", dataBean.getTitle());
                        bundle.putString("seriesId", "" + dataBean.getLinkId());
                        SpaceSecondActivity.open(SearchResultActivity.this, bundle);
                        break;
                    case 4:
                        // Type 4 sets both shared constants to "-1" and also puts those same
                        // values in the bundle, so the opened screen and later readers of
                        // CommonConstant agree.
                        CommonConstant.PREVIOUSSERIESID = "-1";
                        CommonConstant.ID = "-1";
                        bundle.putString("seriesId", "" + dataBean.getLinkId());
                        bundle.putString("type", "0");
                        bundle.putInt("flag", 3);
                        bundle.putString("previousSeriesId", CommonConstant.PREVIOUSSERIESID);
                        bundle.putString("id", CommonConstant.ID);
                        bundle.putString("title", dataBean.getTitle());
                        WebsiteActivity.open(SearchResultActivity.this, bundle);
                        break;
                    case 5:
                        bundle.putString("seriesId", "" + dataBean.getLinkId());
                        bundle.putString("type", "0");
                        bundle.putInt("flag", 1);
                        bundle.putString("title", dataBean.getTitle());
                        bundle.putString("fromFlag", "home");
                        SpaceDetailWebActivity.open(SearchResultActivity.this, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Does not search by itself; it only installs the handler for the keyboard's search action.
     */
    public void doSearch() {
        mEtIndexSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text shows a prompt instead of searching. Non-empty text becomes the
                    // new keyword and restarts from page 1, keeping the current type filter.
                    if (!mEtIndexSearch.getText().toString().isEmpty()) {
                        pageNum = 1;
                        isRefresh = true;
                        request.setKeyWord(mEtIndexSearch.getText().toString());
                        request.setPageNum(pageNum);
                        presenter.homeSearch(request);
                        hideKeyboard(mEtIndexSearch);
                    } else {
                        DtLog.showMessage(SearchResultActivity.this, "请输入搜索内容");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 刷新控件
     */
    private void initRefreshLayout() {
        //是否启用上拉加载功能
        smartRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads page 1 with the keyword and filter already in the request.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            pageNum = 1;
            request.setPageNum(pageNum);
            presenter.homeSearch(request);
        });

        // Asks for the next page, which is then appended. It can only fire after
        // updateSearchResult has enabled load-more.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            pageNum++;
            request.setPageNum(pageNum);
            presenter.homeSearch(request);
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new SearchResultPresenter(Injection.provideUserRepository(this), this);
    }

    /**
     * Each tab resets the page to 1 and sends the request with its type filter: -1 for
     * comprehensive, then 3, 4 and 5. The keyword already in the request is reused.
     */
    @OnClick({R.id.tv_main_search_cancel, R.id.img_search_delete, R.id.tv_search_result_comprehensive, R.id.tv_search_result_series, R.id.tv_search_result_product, R.id.tv_search_result_consultation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_search_cancel:
                finish();
                break;
            case R.id.img_search_delete:
                // Clears only the field and the box. The request keeps its old keyword until the
                // next search action sets a new one.
                keyWords = "";
                mEtIndexSearch.setText("");
                break;
            case R.id.tv_search_result_comprehensive:
                initSelectView();
                mTvSearchResultComprehensive.setTextColor(getResources().getColor(R.color.white));
                mTvSearchResultComprehensive.setBackgroundResource(R.drawable.shape_left_search_select_bg);
                isRefresh = true;
                pageNum = 1;
                request.setType(-1);
                request.setPageNum(pageNum);
                presenter.homeSearch(request);
                break;
            case R.id.tv_search_result_series:
                initSelectView();
                mTvSearchResultSeries.setTextColor(getResources().getColor(R.color.white));
                mTvSearchResultSeries.setBackgroundResource(R.color.color_6EB62A);
                isRefresh = true;
                pageNum = 1;
                request.setType(3);
                request.setPageNum(pageNum);
                presenter.homeSearch(request);

                break;
            case R.id.tv_search_result_product:
                initSelectView();
                mTvSearchResultProduct.setTextColor(getResources().getColor(R.color.white));
                mTvSearchResultProduct.setBackgroundResource(R.color.color_6EB62A);
                isRefresh = true;
                pageNum = 1;
                request.setType(4);
                request.setPageNum(pageNum);
                presenter.homeSearch(request);
                break;
            case R.id.tv_search_result_consultation:
                initSelectView();
                mTvSearchResultConsultation.setTextColor(getResources().getColor(R.color.white));
                mTvSearchResultConsultation.setBackgroundResource(R.drawable.shape_right_search_select_bg);
                isRefresh = true;
                pageNum = 1;
                request.setType(5);
                request.setPageNum(pageNum);
                presenter.homeSearch(request);
                break;
        }
    }


    /**
     * Callers restyle the chosen tab after this runs. The outer tabs use left and right rounded
     * shapes, while the middle two use plain colours.
     */
    public void initSelectView() {
        mTvSearchResultComprehensive.setTextColor(getResources().getColor(R.color.color_6EB62A));
        mTvSearchResultComprehensive.setBackgroundResource(R.drawable.shape_left_search_normal_bg);
        mTvSearchResultSeries.setTextColor(getResources().getColor(R.color.color_6EB62A));
        mTvSearchResultSeries.setBackgroundResource(R.color.white);
        mTvSearchResultProduct.setTextColor(getResources().getColor(R.color.color_6EB62A));
        mTvSearchResultProduct.setBackgroundResource(R.color.white);
        mTvSearchResultConsultation.setTextColor(getResources().getColor(R.color.color_6EB62A));
        mTvSearchResultConsultation.setBackgroundResource(R.drawable.shape_right_search_normal_bg);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The request is created here, so the editor, refresh and tab handlers depend on this
        // having run before they fire. The page size is fixed at 20.
        request = new HomeSearchRequest();
        request.setType(-1);
        request.setKeyWord(keyWords);
        request.setPageNum(pageNum);
        request.setPageSize(20);
        presenter.homeSearch(request);
    }

    @Override
    public void updateSearchResult(HomeSearchResponse response) {
        // Stops both the refresh and load-more animations, whichever one started this call.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }

        if (isRefresh) {
            if (response.getData() != null && response.getData().getData().size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                mRecycleViewResult.setVisibility(View.VISIBLE);
                // totalPage is taken from a non-empty first page; an empty one sets it to 0.
                totalPage = response.getData().getPages();
                searchResultResponseLists.clear();
                searchResultAdapter.setPreLoadNumber(0);
                searchResultResponseLists.addAll(response.getData().getData());
                searchResultAdapter.setNewData(searchResultResponseLists);
                searchResultAdapter.notifyDataSetChanged();
            } else {
                // An empty or missing first page clears the adapter and shows the empty view
                // instead of the list. Load-more turns off.
                totalPage = 0;
                searchResultAdapter.setNewData(null);
                mLlEmpty.setVisibility(View.VISIBLE);
                mRecycleViewResult.setVisibility(View.GONE);
            }

        } else {
            // Appends the next page to the shared list. totalPage keeps the value from the first
            // page.
            searchResultResponseLists.addAll(response.getData().getData());
            searchResultAdapter.notifyDataSetChanged();
        }

        // Example: with totalPage 3, load-more stays on after pages 1 and 2 and turns off after
        // page 3. An empty first page sets totalPage to 0, so load-more is off.
        if (pageNum < totalPage) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void basicFailure(String failure) {
        // pageNum is left as it was set before the call, including after a failed load-more.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        DtLog.showMessage(this, failure);
    }
}
