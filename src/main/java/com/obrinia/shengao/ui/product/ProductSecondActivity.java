/*
 * Shows a second-level product listing in a four-column grid, fetched page by page through the
 * presenter and reshaped into full-width and half-width cells. Launch extras supply the title, id
 * and type; loadData builds one request object whose cursor (previousSeriesId) and keyword are
 * changed by pull-to-refresh, load-more and the search box before each presenter call. Results
 * come back through updateProductSecond or basicFailure, where isRefresh decides whether a
 * response replaces the list or is appended to it, and the last item's id becomes the cursor for
 * the next page, mirrored into CommonConstant. An EventBus subscription, registered in initView
 * and removed in onDestroy, lets a BackEvent close the screen.
 */
package com.obrinia.shengao.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.SpaceMultipleResponse;
import cn.com.zenvifen.httpclient.network.model.SpaceSecondResponse;
import cn.com.zenvifen.httpclient.network.model.request.SpaceSecondRequest;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.event.BackEvent;
import com.obrinia.shengao.ui.listener.ProductSecondListener;
import com.obrinia.shengao.ui.presenter.ProductSecondPresenter;
import com.obrinia.shengao.ui.product.adapter.ProductSecondMultiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级 页面
 *
 */
@EnableDragToClose()
public class ProductSecondActivity extends MutualBaseActivity implements ProductSecondListener {
    //调用第三方刷新
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_index_search)
    EditText mEtSearch;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView_space_second)
    RecyclerView mRvSpaceSecond;
    @BindView(R.id.view_empty)
    LinearLayout mLlViewEmpty;
    /**
     * One request object is reused for every fetch, so a keyword set by a search stays in effect
     * for later refreshes and load-more calls until the search box is cleared.
     */
    private SpaceSecondRequest secondRequest;

    private String title;
    private String type;
    private boolean isDesigner = false;
    private String id;
    private List<SpaceMultipleResponse> spaceMultipleResponseLists;
    private ProductSecondMultiAdapter spaceSecondMultiAdapter;

    //判断是刷新还是加载
    private boolean isRefresh = true;
    // 上一次的SeriesId 分页
    private int previousSeriesId = 0;

    private ProductSecondPresenter presenter;

    /**
     * The bundle should carry the "title", "id" and "type" strings that getBundleData reads; the
     * id must be numeric, because loadData parses it with Integer.parseInt.
     */
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ProductSecondActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_space_second);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initRecycleView();
        getBundleData();
        initRefreshLayout();
        doSearch();
        // Titles longer than 12 characters are cut to their first 11 plus "...", so a 15-character
        // title shows as 11 characters and an ellipsis, while a title of exactly 12 is shown
        // whole.
        if (title.length() > 12) {
            tvTitle.setText(title.substring(0, 11) + "...");
        } else {
            tvTitle.setText(title);
        }
        // The back icon and the back text both just close this screen.
        ivBack.setOnClickListener(view -> finish());
        tvBack.setOnClickListener(view -> finish());
    }

    /**
     * 获取上个页面传过来的数据
     */
    public void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            id = bundle.getString("id");
            type = bundle.getString("type");
            // The id is also stored in a shared static constant, where code outside this activity
            // can read it.
            CommonConstant.ID = id;
            // Type "1" marks the items as designer entries; the flag is copied into every cell
            // that makeDataList builds, and any other value leaves it at its default of false.
            if ("1".equals(type)) {
                isDesigner = true;
            } else if ("0".equals(type)) {
                isDesigner = false;
            }
        } else {
            // Without extras the screen falls back to a default title, non-designer mode and the
            // id "-1".
            title = "设计";
            isDesigner = false;
            id = "-1";
            CommonConstant.ID = id;
        }
    }

    public void initRecycleView() {
        spaceMultipleResponseLists = new ArrayList<>();
        spaceSecondMultiAdapter = new ProductSecondMultiAdapter(spaceMultipleResponseLists);
        // Four columns, so a span of 4 fills a whole row and a span of 2 fills half of one.
        mRvSpaceSecond.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSpaceSecond.setAdapter(spaceSecondMultiAdapter);
        spaceSecondMultiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Cell type 2 takes half a row and every other type takes the full row, which
                // gives the one-wide-then-two-narrow pattern built by makeDataList.
                int type = spaceSecondMultiAdapter.getData().get(position).getType();
                if (type == 1) {
                    return 4;
                } else if (type == 2) {
                    return 2;
                } else {
                    return 4;
                }
            }
        });
    }

    public void doSearch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a query; the typed text becomes the
                // keyword and the cursor is reset to 0, so the result replaces the list as a first
                // page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!mEtSearch.getText().toString().isEmpty()) {
                        isRefresh = true;
                        secondRequest.setKeyWord(mEtSearch.getText().toString());
                        previousSeriesId = 0;
                        CommonConstant.PREVIOUSSERIESID = "" + previousSeriesId;
                        secondRequest.setPreviousSeriesId(previousSeriesId);
                        presenter.getProductSecond(secondRequest);
                        hideKeyboard(mEtSearch);
                    } else {
                        DtLog.showMessage(ProductSecondActivity.this, "请输入搜索内容");
                    }
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box drops the keyword and reloads the first page without a filter;
                // edits that leave text in the box do nothing until search is pressed.
                if (mEtSearch.getText().toString().isEmpty()) {
                    isRefresh = true;
                    secondRequest.setKeyWord("");
                    previousSeriesId = 0;
                    CommonConstant.PREVIOUSSERIESID = "" + previousSeriesId;
                    secondRequest.setPreviousSeriesId(previousSeriesId);
                    presenter.getProductSecond(secondRequest);
                    hideKeyboard(mEtSearch);
                }
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both the search listeners and the refresh listeners call this presenter, so it must
        // exist before any of them fires.
        presenter = new ProductSecondPresenter(Injection.provideUserRepository(this), this);
    }

    //刷新图标
    private void initRefreshLayout() {
        // Load-more starts disabled and is only enabled at the end of updateProductSecond, so
        // paging cannot start before a first response has arrived.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            previousSeriesId = 0;
            CommonConstant.PREVIOUSSERIESID = "" + previousSeriesId;
            secondRequest.setPreviousSeriesId(previousSeriesId);
            presenter.getProductSecond(secondRequest);
        });
        // Load-more keeps the current cursor, the id of the last item received, so the presenter
        // fetches the page after it and the response is appended.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            secondRequest.setPreviousSeriesId(previousSeriesId);
            presenter.getProductSecond(secondRequest);
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The request, the cursor and the presenter must all be set before the listeners in
        // doSearch and initRefreshLayout run, since they use secondRequest directly.
        secondRequest = new SpaceSecondRequest();
        // With an empty id the request is sent without an id.
        if (!TextUtils.isEmpty(id)) {
            secondRequest.setId(Integer.parseInt(id));
        }
        previousSeriesId = 0;
        CommonConstant.PREVIOUSSERIESID = "" + previousSeriesId;
        secondRequest.setPreviousSeriesId(previousSeriesId);
        presenter.getProductSecond(secondRequest);
    }

    /**
     * 更新二级
     *
     * @param spaceSecondResponse
     */
    @Override
    public void updateProductSecond(SpaceSecondResponse spaceSecondResponse) {
        // Both spinners are stopped whichever one started the call.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }

        //如果是刷新处理
        if (isRefresh) {
            // A refresh with data replaces the list and shows the grid; a refresh with a null or
            // empty list clears the adapter and shows the empty view instead.
            if ((null != spaceSecondResponse.getData()) && (spaceSecondResponse.getData().size() > 0)) {
                mLlViewEmpty.setVisibility(View.GONE);
                mRvSpaceSecond.setVisibility(View.VISIBLE);
                spaceMultipleResponseLists.clear();
                spaceSecondMultiAdapter.setPreLoadNumber(0);
                // The last received item's id becomes the cursor; with items whose ids are 7, 9
                // and 12, the next load-more asks for entries after 12.
                previousSeriesId = spaceSecondResponse.getData().get(spaceSecondResponse.getData().size() - 1).getId();
                CommonConstant.PREVIOUSSERIESID = "" + previousSeriesId;
                spaceMultipleResponseLists.addAll(makeDataList(spaceSecondResponse.getData()));
                // The adapter is given its own newly built list, separate from
                // spaceMultipleResponseLists, so later addData calls grow the adapter's list only.
                spaceSecondMultiAdapter.setNewData(makeDataList(spaceSecondResponse.getData()));
                spaceSecondMultiAdapter.notifyDataSetChanged();
            } else {
                spaceSecondMultiAdapter.setNewData(null);
                mLlViewEmpty.setVisibility(View.VISIBLE);
                mRvSpaceSecond.setVisibility(View.GONE);
            }
        } else {

            // Paging is driven by the refresh layout, so the adapter's own load-more is kept off.
            spaceSecondMultiAdapter.setEnableLoadMore(false);
            // An empty page leaves the cursor unchanged and adds nothing.
            if ((null != spaceSecondResponse.getData()) && (spaceSecondResponse.getData().size() > 0)) {
                previousSeriesId = spaceSecondResponse.getData().get(spaceSecondResponse.getData().size() - 1).getId();
                CommonConstant.PREVIOUSSERIESID = "" + previousSeriesId;
                spaceSecondMultiAdapter.addData(makeDataList(spaceSecondResponse.getData()));
            }
            spaceSecondMultiAdapter.notifyDataSetChanged();
        }
        // Turned on after every response, including an empty refresh.
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void basicFailure(String message) {
        // A failed call only stops the spinners and shows the message; the list, the cursor and
        // isRefresh stay as they were.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        DtLog.showMessage(this, message);
    }

    /**
     * Turns server items into grid cells: for three or more items each group of three becomes one
     * full-width cell (type 1) followed by two half-width cells (type 2), and the one or two items
     * left after the last full group become full-width cells. For 5 items, 5 % 3 = 2, so items 0,
     * 1, 2 become types 1, 2, 2 and items 3 and 4 become type 1 each. An empty list returns an
     * empty list.
     */
    public List<SpaceMultipleResponse> makeDataList(List<SpaceSecondResponse.DataBean> list) {
        List<SpaceMultipleResponse> spaceMultipleResponseList = new ArrayList<>();

        if (list.size() >= 3) {
            switch (list.size() % 3) {
                case 0:
                    // Within each group of three, position i + 1 with remainder 1 is the wide cell
                    // and remainders 2 and 0 are the two narrow ones.
                    for (int i = 0; i < list.size(); i++) {
                        if ((i + 1) % 3 == 0) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(2, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        } else if ((i + 1) % 3 == 2) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(2, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        } else if ((i + 1) % 3 == 1) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        }
                    }
                    break;
                case 1:
                    // With one item left over, the loop stops before it and the last item is added
                    // below as a full-width cell; for 4 items the types are 1, 2, 2, 1.
                    for (int i = 0; i < list.size() - 1; i++) {
                        if ((i + 1) % 3 == 0) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(2, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        } else if ((i + 1) % 3 == 2) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(2, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        } else if ((i + 1) % 3 == 1) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        }
                    }
                    spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(list.size() - 1).getName(), "" + list.get(list.size() - 1).getId(),
                            "" + list.get(list.size() - 1).getCoverUrl(), list.get(list.size() - 1).getDesigner(), isDesigner));
                    break;
                case 2:
                    // With two left over, the loop stops two short and the last two items are
                    // added as full-width cells rather than a half-width pair.
                    for (int i = 0; i < list.size() - 2; i++) {
                        if ((i + 1) % 3 == 0) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(2, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        } else if ((i + 1) % 3 == 2) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(2, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        } else if ((i + 1) % 3 == 1) {
                            spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(i).getName(), "" + list.get(i).getId(),
                                    "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));

                        }
                    }
                    spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(list.size() - 2).getName(), "" + list.get(list.size() - 2).getId(),
                            "" + list.get(list.size() - 2).getCoverUrl(), list.get(list.size() - 2).getDesigner(), isDesigner));
                    spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(list.size() - 1).getName(), "" + list.get(list.size() - 1).getId(),
                            "" + list.get(list.size() - 1).getCoverUrl(), list.get(list.size() - 1).getDesigner(), isDesigner));
                    break;
            }
        } else {
            // Fewer than three items never form a group, so each becomes a full-width cell.
            for (int i = 0; i < list.size(); i++) {
                spaceMultipleResponseList.add(new SpaceMultipleResponse(1, list.get(i).getName(), "" + list.get(i).getId(),
                        "" + list.get(i).getCoverUrl(), list.get(i).getDesigner(), isDesigner));
            }
        }
        return spaceMultipleResponseList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent backEvent) {
        // Only a back value of "1" closes the screen, with no transition animation.
        if ("1".equals(backEvent.getBack())) {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
