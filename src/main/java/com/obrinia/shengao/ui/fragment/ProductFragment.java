/*
 * Shows a paged product list with two tabs, a keyword search box and pull-to-refresh, asking
 * ProductPresenter for pages and receiving them through the ProductListener callbacks. One
 * SpaceRequest, built in loadData, carries type, keyword, page size and page number; tab switches,
 * searches, clearing the box, refresh and load-more all edit it and resend it. pageNum, isRefresh
 * and totalPage are shared between the request side and the callbacks: isRefresh picks whether
 * updateProduct replaces or appends, and totalPage decides whether load-more stays on. The
 * listeners expect presenter (initVariables) and spaceRequest (loadData) to exist before they
 * fire.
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
import com.obrinia.shengao.ui.listener.ProductListener;
import com.obrinia.shengao.ui.presenter.ProductPresenter;
import com.obrinia.shengao.ui.product.ProductSecondActivity;
import com.obrinia.shengao.ui.product.adapter.ProductFirstAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment implements ProductListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_index_search)
    EditText mEtSearch;
    @BindView(R.id.tv_product_left)
    TextView mTvProductLeft;
    @BindView(R.id.img_go_user_product)
    ImageView imgGoUserProduct;
    @BindView(R.id.tv_product_right)
    TextView mTvProductRight;
    @BindView(R.id.recyclerView_space)
    RecyclerView recyclerViewProduct;
    @BindView(R.id.view_empty)
    LinearLayout mLlEmpty;

    private ProductPresenter presenter;
    private ProductFirstAdapter productFirstAdapter;
    private List<SpaceResponse.DataBeanX.DataBean> spaceResponseLists = new ArrayList<>();
    /**
     * Page last requested, starting at 1; load-more raises it before the call and basicFailure
     * lowers it again if that call fails.
     */
    private int pageNum = 1;
    /**
     * True when the pending response should replace the list, false when it should be appended.
     */
    private boolean isRefresh = true;
    private int totalPage = 0;//总页数

    private SpaceRequest spaceRequest;  //产品列表Model
    /**
     * 1 selects the left tab and 2 the right; it is copied into spaceRequest and mapped to the
     * string extra sent to the detail screen.
     */
    private int type = 1;//空间产品标识

    public static ProductFragment newInstance() {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_product_first, container, false);
        // Fields annotated with BindView are null until this bind call, so every setup step that
        // touches them comes after it.
        ButterKnife.bind(this, v);

        //初始化RecycleView
        initRecycleView();
        //初始化状态
        mTvProductLeft.setBackgroundResource(R.drawable.shape_product_left_selected);
        mTvProductLeft.setTextColor(getResources().getColor(R.color.white));
        mTvProductRight.setBackgroundResource(R.drawable.shape_product_right_normal);
        mTvProductRight.setTextColor(getResources().getColor(R.color.color_6EB62A));

        //初始化RefreshLayout
        initRefreshLayout();

        // doSearch only attaches listeners to the search box; it sends no request itself.
        doSearch();
        return v;

    }

    public void initRecycleView() {
        // A fresh list replaces the field's initial one, and the adapter starts out holding this
        // same list.
        spaceResponseLists = new ArrayList<>();
        productFirstAdapter = new ProductFirstAdapter(spaceResponseLists);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewProduct.setAdapter(productFirstAdapter);
        productFirstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tab is mapped to the detail screen's own code: type 1 sends "0" and type 2
                // sends "1"; any other value sends no type.
                if (type == 1) {//空间产品
                    bundle.putString("type", "0");
                } else if (type == 2) {//私人定制
                    bundle.putString("type", "1");
                }
                bundle.putString("title", productFirstAdapter.getData().get(position).getName());
                // The id is turned into a string by concatenation so it fits the string-only
                // bundle entry.
                bundle.putString("id", "" + productFirstAdapter.getData().get(position).getId());
                ProductSecondActivity.open(getActivity(), bundle);
            }
        });


    }

    //搜索
    public void doSearch() {
        //设置软键盘搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断事件类型
                    // An empty box shows a prompt instead of searching; a non-empty one restarts
                    // from page 1 so the result replaces the list.
                    if (!mEtSearch.getText().toString().isEmpty()) {
                        pageNum = 1;
                        isRefresh = true;
                        spaceRequest.setKeyWord(mEtSearch.getText().toString());
                        spaceRequest.setPageNum(pageNum);
                        presenter.productList(spaceRequest);
                        hideKeyboard(mEtSearch);
                    } else {
                        DtLog.showMessage(getActivity(), "请输入搜索内容");
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });

        //输入框
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves the box empty reloads page 1 with no keyword, so the list
                // returns to unfiltered results without pressing search.
                if (mEtSearch.getText().toString().isEmpty()) {
                    spaceRequest.setKeyWord("");
                    pageNum = 1;
                    isRefresh = true;
                    spaceRequest.setPageNum(pageNum);
                    presenter.productList(spaceRequest);
                    hideKeyboard(mEtSearch);
                }
            }
        });

    }

    @Override
    protected void initVariables() {
        // The presenter gets this fragment as its listener, so its results come back through
        // updateProduct and basicFailure.
        presenter = new ProductPresenter(this, Injection.provideUserRepository(getActivity()));
    }

    @Override
    protected void loadData() {
        //初始化产品列表model
        spaceRequest = new SpaceRequest();
        spaceRequest.setType(type);
        // Ten items per page; the page count in the response decides whether more pages are
        // offered.
        spaceRequest.setPageSize(10);
        spaceRequest.setPageNum(pageNum);
        presenter.productList(spaceRequest);
    }


    @OnClick({R.id.tv_product_left, R.id.img_go_user_product, R.id.tv_product_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_product_left:
                mTvProductLeft.setBackgroundResource(R.drawable.shape_product_left_selected);
                mTvProductLeft.setTextColor(getResources().getColor(R.color.white));
                mTvProductRight.setBackgroundResource(R.drawable.shape_product_right_normal);
                mTvProductRight.setTextColor(getResources().getColor(R.color.color_6EB62A));
                type = 1;
                pageNum = 1;
                isRefresh = true;
                // Both tabs reset to page 1 in refresh mode, so the first response for the new
                // type replaces the old list rather than appending to it.
                spaceResponseLists.clear();
                spaceRequest.setType(type);
                spaceRequest.setPageNum(pageNum);
                presenter.productList(spaceRequest);
                break;
            case R.id.tv_product_right:
                mTvProductLeft.setBackgroundResource(R.drawable.shape_product_left_normal);
                mTvProductLeft.setTextColor(getResources().getColor(R.color.color_6EB62A));
                mTvProductRight.setBackgroundResource(R.drawable.shape_product_right_selecte);
                mTvProductRight.setTextColor(getResources().getColor(R.color.white));
                type = 2;
                pageNum = 1;
                isRefresh = true;
                spaceResponseLists.clear();
                spaceRequest.setType(type);
                spaceRequest.setPageNum(pageNum);
                presenter.productList(spaceRequest);
                break;
            case R.id.img_go_user_product:

                // The user icon opens a separate screen with an empty bundle and sends no request.
                MyFlutterActivity.openActivity(getActivity(), new Bundle());
                break;
        }
    }


    private void initRefreshLayout() {
        // Load-more stays off until updateProduct learns there is more than one page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            pageNum = 1;
            spaceRequest.setPageNum(pageNum);
            presenter.productList(spaceRequest);
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // pageNum moves ahead before the request, so updateProduct compares the page just
            // loaded with totalPage.
            pageNum++;
            spaceRequest.setPageNum(pageNum);
            presenter.productList(spaceRequest);
        });
    }


    @Override
    public void refreshTabData() {

    }

    @Override
    public void updateProduct(SpaceResponse response) {
        if (smartRefreshLayout != null) {
            // Both finish calls run whichever gesture started the request, so the refresh or
            // load-more spinner stops either way.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (isRefresh) {
            // A null or empty first page shows the empty view and sets totalPage to 0, so
            // load-more turns off.
            if (response.getData() != null && response.getData().getData().size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                recyclerViewProduct.setVisibility(View.VISIBLE);
                totalPage = response.getData().getPages();//总页数
                spaceResponseLists.clear();
                productFirstAdapter.setPreLoadNumber(0);
                spaceResponseLists.addAll(response.getData().getData());
                // The adapter is handed the response's list directly, while spaceResponseLists
                // keeps its own copy of the same items.
                productFirstAdapter.setNewData(response.getData().getData());
                productFirstAdapter.notifyDataSetChanged();
            } else {
                //空数据
                totalPage = 0;
                productFirstAdapter.setNewData(null);
                mLlEmpty.setVisibility(View.VISIBLE);
                recyclerViewProduct.setVisibility(View.GONE);

            }

        } else {//底部加载更多
            // Appended rows go through addData on the adapter; spaceResponseLists is not extended
            // on this path.
            productFirstAdapter.setEnableLoadMore(false);
            productFirstAdapter.addData(response.getData().getData());
            productFirstAdapter.notifyDataSetChanged();
        }

        // For example, with 3 pages: after page 1 or 2 load-more is on, after page 3 it is off; an
        // empty first page gives 0 pages and turns it off.
        if (pageNum < totalPage) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void basicFailure(String message) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (!isRefresh) {
            pageNum--;
        }
        // The message is shown for both refresh and load-more failures.
        DtLog.showMessage(getActivity(), message);
    }
}
