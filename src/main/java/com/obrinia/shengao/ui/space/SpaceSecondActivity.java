/*
 * Shows a searchable, pull-to-refresh grid of series items for one parent id passed in the launch
 * bundle. initVariables reads the bundle and builds the presenter. initView binds the views and
 * wires the grid, search box, refresh layout and close buttons. loadData builds the shared
 * SpaceSecondRequest and asks for the first page. Every request path resets or reuses one cursor,
 * previousSeriesId, which updateSpaceSecondList moves to the last received item's id and copies
 * into CommonConstant.PREVIOUSSERIESID; the listeners rely on secondRequest and presenter already
 * existing, and a BackEvent carrying "1" closes every registered instance of this screen.
 */
package com.obrinia.shengao.ui.space;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.event.BackEvent;
import com.obrinia.shengao.ui.listener.SpaceSecondListener;
import com.obrinia.shengao.ui.presenter.SpaceSecondPresenter;
import com.obrinia.shengao.ui.space.adapter.SpaceSecondMultiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EnableDragToClose()
public class SpaceSecondActivity extends MutualBaseActivity implements SpaceSecondListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_index_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView_space_second)
    RecyclerView mRvSpaceSecond;
    @BindView(R.id.view_empty)
    LinearLayout mLlViewEmpty;

    /**
     * Parent series id kept as text; loadData parses it with Integer.parseInt, so a non-empty
     * value must be numeric or that call throws.
     */
    private String id;
    private String title;
    /**
     * Read from the bundle but not used anywhere else in this class.
     */
    private String type;
    /**
     * Only the value "2" shows the close button; it is also handed to the adapter, and it stays
     * null when there is no bundle.
     */
    private String openNum;
    private SpaceSecondPresenter presenter;
    /**
     * Starting backing list for the adapter; later pages arrive through setNewData and addData
     * rather than through this field.
     */
    private List<SpaceMultipleResponse> spaceMultipleResponseLists;
    private SpaceSecondMultiAdapter spaceSecondMultiAdapter;
    private SpaceSecondRequest secondRequest;

    /**
     * Chooses what updateSpaceSecondList does with the next response: true replaces the whole
     * grid, false appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the id of the last item already
     * shown.
     */
    private int previousSeriesId = 0;
    private boolean isCurrent = false;

    /**
     * Starts this screen; the bundle is expected to carry the string keys "seriesId", "title",
     * "type" and "open_num" that getBundleData reads.
     */
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SpaceSecondActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_space_second);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The grid, refresh layout and search wiring all touch bound views, so they have to come
        // after ButterKnife.bind.
        initRecycleView();
        initRefreshLayout();
        doSearch();
        // title must be set by getBundleData beforehand, since a bundle without "title" leaves it
        // null and length() would throw; a 15-character title shows its first 11 characters plus
        // "...", while a 12-character title is shown whole.
        if (title.length() > 12) {
            tvTitle.setText(title.substring(0, 11) + "...");
        } else {
            tvTitle.setText(title);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // TextUtils.equals also accepts null, so a missing "open_num" simply leaves the close
        // button in its layout state.
        if (TextUtils.equals(openNum, "2")) {
            tvClose.setVisibility(View.VISIBLE);
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting BackEvent("1") makes every registered instance of this screen, this one
                // included, finish through onEventMainThread.
                isCurrent = true;
                EventBus.getDefault().post(new BackEvent("1"));
                finish();
            }
        });
    }

    public void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("seriesId");
            // The id is also written to the static CommonConstant.ID, so other code reading it
            // sees the series opened most recently.
            CommonConstant.ID = id;
            title = bundle.getString("title");
            type = bundle.getString("type");
            openNum = bundle.getString("open_num");
            DtLog.e("open_num", openNum + id);
        } else {
            // With no bundle the screen falls back to id "-1" and a default title, and the static
            // constants are reset to "-1"; openNum stays null.
            id = "-1";
            title = "空间";
            type = "1";
            CommonConstant.ID = "-1";
            CommonConstant.PREVIOUSSERIESID = "-1";
        }
    }

    public void initRecycleView() {
        spaceMultipleResponseLists = new ArrayList<>();
        spaceSecondMultiAdapter = new SpaceSecondMultiAdapter(spaceMultipleResponseLists, openNum);
        // The grid has four spans, so a span size of 4 fills a row and 2 fills half of it.
        mRvSpaceSecond.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSpaceSecond.setAdapter(spaceSecondMultiAdapter);
        spaceSecondMultiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Type 1 items take the full row (4), type 2 items take half (2), and any other
                // type falls back to the full row.
                int type = spaceSecondMultiAdapter.getData().get(position).getType();
                if (type == 1)
                    return 4;
                else if (type == 2)
                    return 2;
                else
                    return 4;
            }
        });
    }

    public void doSearch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A non-empty query starts a new search from the first page by setting isRefresh
                // and resetting the cursor to 0; returning false leaves the key event to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!mEtSearch.getText().toString().isEmpty()) {
                        isRefresh = true;
                        secondRequest.setKeyWord(mEtSearch.getText().toString());
                        previousSeriesId = 0;
                        CommonConstant.PREVIOUSSERIESID = previousSeriesId + "";
                        secondRequest.setPreviousSeriesId(previousSeriesId);
                        presenter.getSpaceSecond(secondRequest);
                        hideKeyboard(mEtSearch);
                    } else {
                        DtLog.showMessage(SpaceSecondActivity.this, "请输入搜索内容");
                    }
                }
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
                // Runs after every edit but acts only when the box becomes empty, reloading the
                // first page with an empty keyword so the unfiltered list comes back.
                if (mEtSearch.getText().toString().isEmpty()) {
                    isRefresh = true;
                    secondRequest.setKeyWord("");
                    previousSeriesId = 0;
                    CommonConstant.PREVIOUSSERIESID = previousSeriesId + "";
                    secondRequest.setPreviousSeriesId(previousSeriesId);
                    presenter.getSpaceSecond(secondRequest);
                    hideKeyboard(mEtSearch);
                }
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        getBundleData();
        // presenter and the bundle fields are needed by initView and loadData, which read them
        // without null checks.
        presenter = new SpaceSecondPresenter(Injection.provideUserRepository(this), this);
    }

    private void initRefreshLayout() {
        // Load-more stays off until updateSpaceSecondList turns it on, so paging can only start
        // after a first page has arrived.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh keeps any keyword already set on secondRequest and only resets the
            // cursor, so the current search is reloaded from the first page.
            isRefresh = true;
            previousSeriesId = 0;
            CommonConstant.PREVIOUSSERIESID = previousSeriesId + "";
            secondRequest.setPreviousSeriesId(previousSeriesId);
            presenter.getSpaceSecond(secondRequest);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more sends the current cursor, so the server is asked for items after the id of
            // the last item shown.
            isRefresh = false;
            secondRequest.setPreviousSeriesId(previousSeriesId);
            presenter.getSpaceSecond(secondRequest);
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        secondRequest = new SpaceSecondRequest();
        // A null or empty id leaves the request's id unset; the fallback "-1" is sent as -1.
        if (!TextUtils.isEmpty(id)) {
            secondRequest.setId(Integer.parseInt(id));
        }
        previousSeriesId = 0;
        CommonConstant.PREVIOUSSERIESID = previousSeriesId + "";
        secondRequest.setPreviousSeriesId(previousSeriesId);
        presenter.getSpaceSecond(secondRequest);
    }

    @Override
    public void updateSpaceSecondList(SpaceSecondResponse response) {

        // Both animations are stopped whatever request produced this response, so neither spinner
        // is left running.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (isRefresh) {
            if (response.getData() != null && response.getData().size() > 0) {
                mLlViewEmpty.setVisibility(View.GONE);
                mRvSpaceSecond.setVisibility(View.VISIBLE);
                spaceSecondMultiAdapter.setPreLoadNumber(0);
                // The cursor takes the id of the last raw item before regrouping: a page ending in
                // an item with id 57 makes the next load-more send 57.
                previousSeriesId = response.getData().get(response.getData().size() - 1).getId();
                CommonConstant.PREVIOUSSERIESID = previousSeriesId + "";
                spaceSecondMultiAdapter.setNewData(makeDataList(response.getData()));
                spaceSecondMultiAdapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the grid and swaps it for the empty view, and the
                // cursor keeps its previous value.
                spaceSecondMultiAdapter.setNewData(null);
                mLlViewEmpty.setVisibility(View.VISIBLE);
                mRvSpaceSecond.setVisibility(View.GONE);
            }
        } else {
            // The adapter's own load-more is turned off; further pages only come through the
            // refresh layout's load-more listener.
            spaceSecondMultiAdapter.setEnableLoadMore(false);
            // An empty appended page adds nothing and leaves the cursor where it was, so another
            // load-more repeats the same request.
            if (response.getData() != null && response.getData().size() > 0) {
                previousSeriesId = response.getData().get(response.getData().size() - 1).getId();
                CommonConstant.PREVIOUSSERIESID = previousSeriesId + "";
                spaceSecondMultiAdapter.addData(makeDataList(response.getData()));
            }
            spaceSecondMultiAdapter.notifyDataSetChanged();
        }
        smartRefreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void basicFailure(String msg) {
        //网络请求发生异常
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        DtLog.showMessage(SpaceSecondActivity.this, msg);
    }

    // Items are laid out in groups of three: one full-width item then two half-width ones;
    // the one or two items left over at the end are shown full-width.
    public List<SpaceMultipleResponse> makeDataList(List<SpaceSecondResponse.DataBean> responseList) {


        // Traced for 7 items (remainder 1): positions 1 to 6 give full, half, half, full, half,
        // half, and item 7 is full; for 5 items (remainder 2): full, half, half, then items 4 and
        // 5 full; fewer than 3 items are all full, and an empty input gives an empty list.
        List<SpaceMultipleResponse> list = new ArrayList<>();
        int position = 0;
        if (responseList.size() < 3) {
            for (int i = 0; i < responseList.size(); i++) {
                list.add(new SpaceMultipleResponse(1, responseList.get(i).getName(), "" + responseList.get(i).getId(), "" + responseList.get(i).getCoverUrl(), responseList.get(i).getDesigner(), false));
            }
        } else {
            // Each loop stops before the leftover items, so that the part it walks always splits
            // into whole groups of three.
            int remainder = responseList.size() % 3;
            switch (remainder) {
                case 0:
                    while (position < responseList.size()) {
                        ++position;
                        if (position % 3 == 1) {
                            list.add(new SpaceMultipleResponse(1, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        } else if (position % 3 == 2) {
                            list.add(new SpaceMultipleResponse(2, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        } else if (position % 3 == 0) {
                            list.add(new SpaceMultipleResponse(2, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        }
                    }
                    break;
                case 1:
                    while (position < responseList.size() - 1) {
                        ++position;
                        if (position % 3 == 1) {
                            list.add(new SpaceMultipleResponse(1, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        } else if (position % 3 == 2) {
                            list.add(new SpaceMultipleResponse(2, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        } else if (position % 3 == 0) {
                            list.add(new SpaceMultipleResponse(2, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        }
                    }
                    list.add(new SpaceMultipleResponse(1, responseList.get(responseList.size() - 1).getName(), "" + responseList.get(responseList.size() - 1).getId(), "" + responseList.get(responseList.size() - 1).getCoverUrl(), responseList.get(responseList.size() - 1).getDesigner(), false));

                    break;
                case 2:
                    while (position < responseList.size() - 2) {
                        ++position;
                        if (position % 3 == 1) {
                            list.add(new SpaceMultipleResponse(1, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        } else if (position % 3 == 2) {
                            list.add(new SpaceMultipleResponse(2, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        } else if (position % 3 == 0) {
                            list.add(new SpaceMultipleResponse(2, responseList.get(position - 1).getName(), "" + responseList.get(position - 1).getId(), "" + responseList.get(position - 1).getCoverUrl(), responseList.get(position - 1).getDesigner(), false));
                        }
                    }
                    list.add(new SpaceMultipleResponse(1, responseList.get(responseList.size() - 2).getName(), "" + responseList.get(responseList.size() - 2).getId(), "" + responseList.get(responseList.size() - 2).getCoverUrl(), responseList.get(responseList.size() - 2).getDesigner(), false));
                    list.add(new SpaceMultipleResponse(1, responseList.get(responseList.size() - 1).getName(), "" + responseList.get(responseList.size() - 1).getId(), "" + responseList.get(responseList.size() - 1).getCoverUrl(), responseList.get(responseList.size() - 1).getDesigner(), false));

                    break;

            }
        }
        return list;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {

        // Any other value is ignored.
        if ("1".equals(event.getBack())) {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep this finished
        // activity and keep delivering BackEvents to it.
        EventBus.getDefault().unregister(this);
    }

}
