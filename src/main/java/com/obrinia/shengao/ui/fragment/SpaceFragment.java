/*
 * Shows a paged, searchable list of space entries and opens a detail screen for the tapped entry.
 * initView binds the views and attaches the list, refresh and search-box listeners, and loadData
 * sends the first request. Every fetch goes through presenter.getSpace with the one shared
 * spaceRequest. The presenter answers through updateSpaceList or basicFailure. pageNum and
 * isRefresh record what the pending request was, so that the answer either replaces the list or is
 * appended to it. The presenter comes from initVariables and spaceRequest from loadData, and the
 * listeners need both before any user input arrives.
 */
package com.obrinia.shengao.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.com.zenvifen.generalui.fragment.BaseFragment;
import cn.com.zenvifen.httpclient.network.model.SpaceResponse;
import cn.com.zenvifen.httpclient.network.model.request.SpaceRequest;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.flutter.MyFlutterActivity;
import com.obrinia.shengao.ui.listener.SpaceFragmentListener;
import com.obrinia.shengao.ui.presenter.SpaceFragmentPresenter;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;
import com.obrinia.shengao.ui.space.adapter.SpaceFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpaceFragment extends BaseFragment implements SpaceFragmentListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_index_search)
    EditText mEtSearch;
    @BindView(R.id.img_go_user_space)
    ImageView imgGoUserSpace;
    @BindView(R.id.recyclerView_space)
    RecyclerView recyclerViewSpace;
    @BindView(R.id.view_empty)
    LinearLayout mLlEmpty;

    private SpaceFragmentPresenter presenter;
    private SpaceFragmentAdapter spaceFragmentAdapter;
    /**
     * Holds the rows currently shown. It is cleared on a replace load and extended on an append
     * load.
     */
    private List<SpaceResponse.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * The one request object reused for every fetch, with its keyword and page number changed in
     * place. It is created only in loadData.
     */
    private SpaceRequest spaceRequest;
    /**
     * The page number of the most recent request, starting at 1. A failed append moves it back by
     * one.
     */
    private int pageNum = 1;
    /**
     * True when the next response should replace the list (first load, search, clear or
     * pull-to-refresh). False when it should be appended (load-more).
     */
    private boolean isRefresh = true;
    /**
     * The page count from the last non-empty replace load. It is 0 after an empty one, which keeps
     * load-more off.
     */
    private int totalPage = 0;

    public static SpaceFragment newInstance() {
        SpaceFragment fragment = new SpaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space, container, false);
        ButterKnife.bind(this, view);
        initRecycleView();
        initRefreshLayout();
        // Only attaches the search-box listeners; no request is sent here.
        doSearch();

        return view;
    }

    public void initRecycleView() {
        spaceFragmentAdapter = new SpaceFragmentAdapter(data);
        recyclerViewSpace.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewSpace.setHasFixedSize(true);
        recyclerViewSpace.setNestedScrollingEnabled(false);
        recyclerViewSpace.setAdapter(spaceFragmentAdapter);

        spaceFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the adapter's own data, so the position matches what is on
                // screen. The id is passed as text under "seriesId".
                bundle.putString("title", spaceFragmentAdapter.getData().get(position).getName());
                bundle.putString("seriesId", spaceFragmentAdapter.getData().get(position).getId() + "");
                SpaceSecondActivity.open(getActivity(), bundle);
            }
        });
    }

    @OnClick({R.id.img_go_user_space})
    public void onClick(View v) {
        if (v.getId() == R.id.img_go_user_space) {
            MyFlutterActivity.openActivity(getActivity(), new Bundle());
        }
    }

    /**
     * 搜索操作
     */
    public void doSearch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!mEtSearch.getText().toString().isEmpty()) {
                        // A new keyword restarts at page 1 in replace mode, so rows from an
                        // earlier search are not mixed in.
                        pageNum = 1;
                        isRefresh = true;
                        spaceRequest.setKeyWord(mEtSearch.getText().toString());
                        spaceRequest.setPageNum(pageNum);
                        presenter.getSpace(spaceRequest);
                        hideKeyboard(mEtSearch);
                    } else {
                        // Blank input sends no request and shows a prompt instead.
                        DtLog.showMessage(getActivity(), "请输入搜索内容");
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
                // Clearing the box drops the keyword and reloads page 1 with replace semantics.
                if (mEtSearch.getText().toString().isEmpty()) {
                    isRefresh = true;
                    spaceRequest.setKeyWord("");
                    pageNum = 1;
                    spaceRequest.setPageNum(pageNum);
                    presenter.getSpace(spaceRequest);
                    hideKeyboard(mEtSearch);
                }
            }
        });
    }

    private void initRefreshLayout() {
        // Load-more starts off; updateSpaceList turns it on only while more pages remain.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh keeps the current keyword and reloads page 1, replacing the list.
            isRefresh = true;
            pageNum = 1;
            spaceRequest.setPageNum(pageNum);
            presenter.getSpace(spaceRequest);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // The page is advanced before the request is sent; basicFailure takes it back if the
            // request fails.
            pageNum++;
            spaceRequest.setPageNum(pageNum);
            presenter.getSpace(spaceRequest);
        });
    }

    @Override
    protected void loadData() {
        spaceRequest = new SpaceRequest();
        // Type 0 with 10 rows per page. Keyword and page are then changed in place by the
        // listeners.
        spaceRequest.setType(0);
        spaceRequest.setPageNum(pageNum);
        spaceRequest.setPageSize(10);
        presenter.getSpace(spaceRequest);
    }

    @Override
    public void refreshTabData() {
    }

    @Override
    protected void initVariables() {
        // The presenter gets the user repository and reports back to this fragment through the
        // SpaceFragmentListener callbacks.
        presenter = new SpaceFragmentPresenter(Injection.provideUserRepository(getActivity()), this);
    }

    @Override
    public void updateSpaceList(SpaceResponse spaceResponse) {
        // Stops both indicators whichever one started the request. The null check covers a view
        // that is not bound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (isRefresh) {
            // Null data and an empty page are both treated as no results.
            if (spaceResponse.getData() != null && spaceResponse.getData().getData().size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                recyclerViewSpace.setVisibility(View.VISIBLE);

                // totalPage is updated only by replace loads, since append loads do not reset the
                // paging.
                totalPage = spaceResponse.getData().getPages();
                data.clear();
                spaceFragmentAdapter.setPreLoadNumber(0);
                data.addAll(spaceResponse.getData().getData());
                spaceFragmentAdapter.setNewData(spaceResponse.getData().getData());
                spaceFragmentAdapter.notifyDataSetChanged();
            } else {
                // Setting totalPage to 0 makes the check below turn load-more off.
                totalPage = 0;
                spaceFragmentAdapter.setNewData(null);
                mLlEmpty.setVisibility(View.VISIBLE);
                recyclerViewSpace.setVisibility(View.GONE);
            }
        } else {
            // In append mode the new page goes below the existing rows.
            data.addAll(spaceResponse.getData().getData());
            spaceFragmentAdapter.addData(spaceResponse.getData().getData());
            spaceFragmentAdapter.notifyDataSetChanged();
        }
        // For example, with 3 pages: after page 1, 1 < 3 turns load-more on; after page 3, 3 < 3
        // turns it off. After an empty refresh, 1 < 0 also turns it off.
        if (pageNum < totalPage) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void basicFailure(String msg) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (!isRefresh) {
            pageNum--;
        }
        DtLog.showMessage(getActivity(), msg);
    }
}
