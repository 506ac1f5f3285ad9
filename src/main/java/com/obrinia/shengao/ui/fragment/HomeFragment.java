/*
 * Drives the home screen, which has a pull-to-refresh layout, a banner carousel with its own dot
 * indicator, a horizontal list of recommended products and a paged vertical list of news hotspots.
 * loadData and every pull-to-refresh ask GetHomeDataPresenter for three things: the banner, the
 * recommendations (type 2, page 1, size 20) and a news page (type 3). The presenter answers
 * through the GetHomeDataListener callbacks at the bottom. mPageNum, refreshState and totalPage
 * are shared between the refresh listeners and those callbacks. refreshState tells the news
 * callback whether to replace or append, and totalPage decides whether load-more stays on.
 */
package com.obrinia.shengao.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.generalui.fragment.BaseFragment;
import cn.com.zenvifen.httpclient.network.model.request.HomeDataRequest;
import cn.com.zenvifen.httpclient.network.model.response.HomeBannerResponse;
import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.common.util.DensityUtil;
import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.HttpsToHttpUtil;
import com.obrinia.shengao.R;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.flutter.MyFlutterActivity;
import com.obrinia.shengao.tool.Glide4Engine;
import com.obrinia.shengao.ui.adapter.InformationHotspotsAdapter;
import com.obrinia.shengao.ui.adapter.RecommendationProductsAdapter;
import com.obrinia.shengao.ui.listener.GetHomeDataListener;
import com.obrinia.shengao.ui.model.CustomViewsInfo;
import com.obrinia.shengao.ui.presenter.GetHomeDataPresenter;
import com.obrinia.shengao.ui.product.ProductSecondActivity;
import com.obrinia.shengao.ui.search.SearchHistoryActivity;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;
import com.obrinia.shengao.viewpage.XBanner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements GetHomeDataListener {

    /**
     * Arguments are an empty Bundle, and nothing here reads them.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rl_index_search)
    RelativeLayout mRlIndexSearch;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.indicator_excellent_content)
    LinearLayout mLlIndicator;
    @BindView(R.id.iv_go_to_user)
    ImageView ivGoToUser;
    @BindView(R.id.recyclerView_recommendation_products)
    RecyclerView recyclerViewRecommendationProducts;
    @BindView(R.id.recyclerView_information_hotspots)
    RecyclerView recyclerViewInformationHotspots;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    /**
     * Rebuilt from each banner response. The carousel loader, the indicator and the click handler
     * all index into this list by page position.
     */
    private List<CustomViewsInfo> bannerList = new ArrayList<>();
    private List<HomeDataResponse.DataBeanX.DataBean> recommendationProductsResponseLists;//推荐产品
    private RecommendationProductsAdapter recommendationProductsAdapter;
    private List<HomeDataResponse.DataBeanX.DataBean> informationHotspotsResponseLists;///信息热点
    private InformationHotspotsAdapter informationHotspotsAdapter;
    private GetHomeDataPresenter mPresenter;

    /**
     * Next news page to request. It starts at 1, is reset to 1 on refresh, goes up on load-more
     * and goes back down when a load-more fails.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;
    /**
     * 1 means the last news request was a refresh, so the list is replaced; 2 means a load-more,
     * so data is appended. The value stays until the other listener sets it again.
     */
    private int refreshState = 1;
    /**
     * Page count taken from the last non-empty first page. Load-more is enabled only while
     * mPageNum is below it.
     */
    private int totalPage = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding comes first because initRefreshLayout and initRecycleView use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initRefreshLayout();
        initRecycleView();
        return view;
    }

    /**
     * 初始化列表刷新
     */
    private void initRefreshLayout() {
        // Load-more starts off and is turned on only after a news response shows that more pages
        // exist.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh resets paging to page 1 and also re-requests the banner and
            // recommendations. With refreshState 1, getHomeNewsDataSuccess replaces the news list
            // instead of appending to it.
            refreshState = 1;
            mPageNum = 1;
            //推荐产品
            mPresenter.getHomeBanner();
            HomeDataRequest recommendRequest = new HomeDataRequest();
            recommendRequest.setPageNum(1);
            recommendRequest.setPageSize(20);
            recommendRequest.setType(2);
            mPresenter.getHomeRecommendData(recommendRequest);
            //新闻热点
            getData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshState = 2;
            // The page number goes up before the request is sent; basicFailure takes it back if
            // the request fails.
            mPageNum++;
            getData();
        });

    }

    @Override
    protected void initVariables() {
        recommendationProductsResponseLists = new ArrayList<>();
        informationHotspotsResponseLists = new ArrayList<>();
        // The presenter gets this fragment as its listener, so results come back through the
        // success methods and basicFailure.
        mPresenter = new GetHomeDataPresenter(this, Injection.provideUserRepository(getContext()));
    }

    @Override
    public void refreshTabData() {
        // Starts a refresh as if the user had pulled down, which runs the listener set in
        // initRefreshLayout.
        smartRefreshLayout.autoRefresh();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initRecycleView() {
        //推荐产品
        recommendationProductsAdapter = new RecommendationProductsAdapter(recommendationProductsResponseLists);
        // A horizontal layout manager makes the recommendations scroll sideways, while the news
        // list below uses the default vertical one.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommendationProducts.setLayoutManager(manager);
        recyclerViewRecommendationProducts.setHasFixedSize(true);      //固定item的大小
        recyclerViewRecommendationProducts.setNestedScrollingEnabled(false);//关闭嵌套滑动
        recyclerViewRecommendationProducts.setAdapter(recommendationProductsAdapter);
        // A tapped product opens SpaceDetailWebActivity with its id as seriesId, type "0", flag 1
        // and fromFlag "home". The news list below sends the same keys.
        recommendationProductsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", "" + recommendationProductsAdapter.getItem(position).getId());
                bundle.putString("type", "0");
                bundle.putInt("flag", 1);
                bundle.putString("title", recommendationProductsAdapter.getItem(position).getTitle());
                bundle.putString("fromFlag", "home");
                SpaceDetailWebActivity.open(getActivity(), bundle);
            }
        });
        //新闻热点
        informationHotspotsAdapter = new InformationHotspotsAdapter(informationHotspotsResponseLists);
        LinearLayoutManager hotspotsManager = new LinearLayoutManager(getActivity());
        recyclerViewInformationHotspots.setLayoutManager(hotspotsManager);
        recyclerViewInformationHotspots.setHasFixedSize(true);      //固定item的大小
        recyclerViewInformationHotspots.setNestedScrollingEnabled(false);//关闭嵌套滑动
        // News paging is handled by the SmartRefreshLayout listeners, not by the adapter.
        informationHotspotsAdapter.setEnableLoadMore(false); //关闭加载更多
        recyclerViewInformationHotspots.setAdapter(informationHotspotsAdapter);
        informationHotspotsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", "" + informationHotspotsAdapter.getItem(position).getId());
                bundle.putString("type", "0");
                bundle.putInt("flag", 1);
                bundle.putString("title", informationHotspotsAdapter.getItem(position).getTitle());
                bundle.putString("fromFlag", "home");
                SpaceDetailWebActivity.open(getActivity(), bundle);
            }
        });
    }


    /**
     * Called from getBannerSuccess every time bannerList is refilled. It rebuilds the dot
     * indicator for the new size, hides XBanner's own dots, and installs the page loader, the
     * page-change handler and the click handler again.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initViewPageTop() {
        //设置底部圆点数量
        initPointIndicator(bannerList.size());
        //不显示默认圆点
        banner.setPointsIsVisible(false);
        // Each banner page inflates the same card layout as ExcellentContentFragment, so the
        // loader below can find the image and title ids in it.
        banner.setBannerData(R.layout.fragment_index_excellent_content, bannerList);
        banner.loadImage((banner, model, view, position) -> {
            ImageView img = view.findViewById(R.id.img_excellent_content);
            TextView title = view.findViewById(R.id.tv_title_excellent_content);
            // Titles are parsed as HTML, and image URLs pass through HttpsToHttpUtil.covert before
            // Glide loads them.
            title.setText(Html.fromHtml(bannerList.get(position).getTitle()));
            Glide4Engine.loadBannerImage(getActivity(), HttpsToHttpUtil.covert(bannerList.get(position).getImgUrl()), img, 8);
        });

        // Only page selection is handled: it moves the highlighted dot to the selected position.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                //切换指示器背景颜色
                switchToPoint(position, bannerList.size());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 条目的点击监听事件
        banner.setOnItemClickListener((banner, model, view, position) -> {
            // The item's content type picks the target screen. Type 0 opens
            // SpaceDetailWebActivity, 1 opens SpaceSecondActivity, 2 and 3 open
            // ProductSecondActivity with the id under "id", and 4 and 5 open WebsiteActivity with
            // flag 0 or 2. Any other value opens nothing.
            Bundle bundle = new Bundle();
            CustomViewsInfo customViewsInfo = bannerList.get(position);
            switch (customViewsInfo.getContentType()) {
                //0热点页
                case 0:
                    bundle.putString("seriesId", "" + customViewsInfo.getId());
                    bundle.putString("type", "0");
                    bundle.putInt("flag", 1);
                    bundle.putString("title", bannerList.get(position).getTitle());
                    bundle.putString("fromFlag", "home");
                    SpaceDetailWebActivity.open(getActivity(), bundle);
                    break;
                //1系列空间
                case 1:
                    bundle.putString("title", bannerList.get(position).getTitle());
                    bundle.putString("seriesId", "" + customViewsInfo.getId());
                    SpaceSecondActivity.open(getActivity(), bundle);
                    break;
                //2系列产品
                case 2:
                    bundle.putString("title", bannerList.get(position).getTitle());
                    bundle.putString("id", "" + customViewsInfo.getId());
                    ProductSecondActivity.open(getActivity(), bundle);
                    break;
                //3产品
                case 3:
                    bundle.putString("title", bannerList.get(position).getTitle());
                    bundle.putString("id", "" + customViewsInfo.getId());
                    ProductSecondActivity.open(getActivity(), bundle);
                    break;
                //4产品条目
                case 4:
                    //清空Id
                    CommonConstant.PREVIOUSSERIESID = "-1";
                    // These are shared static values, so resetting both to "-1" also changes them
                    // for anything else that reads them. The bundle then carries "-1" for
                    // previousSeriesId and id.
                    CommonConstant.ID = "-1";
                    bundle.putString("seriesId", "" + customViewsInfo.getId());
                    bundle.putString("type", "0");
                    bundle.putInt("flag", 0);
                    bundle.putString("previousSeriesId", CommonConstant.PREVIOUSSERIESID);
                    bundle.putString("id", CommonConstant.ID);
                    bundle.putString("title", bannerList.get(position).getTitle());
                    bundle.putString("fromFlag", "home");
                    WebsiteActivity.open(getActivity(), bundle);
                    break;
                //5文件
                case 5:
                    bundle.putString("seriesId", "" + customViewsInfo.getId());
                    bundle.putString("type", "0");
                    bundle.putInt("flag", 2);
                    bundle.putString("title", bannerList.get(position).getTitle());
                    bundle.putString("fromFlag", "home");
                    WebsiteActivity.open(getActivity(), bundle);
                    break;
            }
        });
    }


    /**
     * The first load sends the same three requests as a pull-to-refresh but leaves refreshState
     * and mPageNum as they are; both start at 1.
     */
    @Override
    protected void loadData() {
        //中央Banner
        mPresenter.getHomeBanner();
        //推荐产品
        HomeDataRequest homeDataRequest = new HomeDataRequest();
        homeDataRequest.setPageNum(1);
        homeDataRequest.setPageSize(20);
        homeDataRequest.setType(2);
        mPresenter.getHomeRecommendData(homeDataRequest);
        //信息热点
        getData();
    }

    /**
     * Requests news (type 3) for the current mPageNum with a page size of 20. Whether the result
     * replaces or appends depends on refreshState when the response arrives.
     */
    private void getData() {
        HomeDataRequest homeDataRequest = new HomeDataRequest();
        homeDataRequest.setPageNum(mPageNum);
        homeDataRequest.setPageSize(mPageSize);
        homeDataRequest.setType(3);
        mPresenter.getHomeNewsData(homeDataRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets every @BindView field to null, while mPresenter and the list fields
        // remain.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_index_search, R.id.iv_go_to_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_index_search:
                SearchHistoryActivity.open(getActivity());
                break;
            case R.id.iv_go_to_user:
                MyFlutterActivity.openActivity(getActivity(), new Bundle());
                break;
        }
    }

    /**
     * 初始化indicator
     */
    public void initPointIndicator(int count) {
        // The null check covers calls made after unbinding. A count of 0 just leaves the indicator
        // empty.
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            if (count > 0) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                // Each dot gets 3 dp horizontal and 6 dp vertical margins, converted to pixels.
                // All dots share this one params object.
                params.setMargins(DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 6), DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 6));
                // For 4 banner items this adds 4 dots, and only index 0 is drawn as selected until
                // the page changes.
                for (int i = 0; i < count; i++) {
                    ImageView point = new ImageView(getContext());
                    point.setLayoutParams(params);
                    if (i == 0) {//默认选中第一个位置
                        point.setImageResource(R.drawable.shape_point_select);
                    } else {
                        point.setImageResource(R.drawable.shape_point_normal);
                    }
                    mLlIndicator.addView(point);
                }
            }
        }
    }

    /**
     * 切换底部指示图片
     */
    private void switchToPoint(int currentPosition, int total) {
        // With 0 or 1 items nothing is switched, so a single dot stays selected. For 3 dots and
        // position 2, dots 0 and 1 get the normal shape and dot 2 gets the selected one.
        if (mLlIndicator != null & total > 1) {
            for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
                if (i == currentPosition) {
                    ((ImageView) mLlIndicator.getChildAt(i)).setImageResource(R.drawable.shape_point_select);
                } else {
                    ((ImageView) mLlIndicator.getChildAt(i)).setImageResource(R.drawable.shape_point_normal);
                }
                mLlIndicator.getChildAt(i).requestLayout();
            }
        }
    }

    /**
     * 设置图片轮播
     */
    @Override
    public void getBannerSuccess(HomeBannerResponse data) {
        // The list is cleared before refilling, so a null or empty data list leaves no banner
        // items and no dots.
        bannerList.clear();
        if (data.getData() != null && data.getData().size() > 0) {
            // Each response item is copied field by field into a CustomViewsInfo, keeping the
            // server's order.
            for (int i = 0; i < data.getData().size(); i++) {
                CustomViewsInfo info = new CustomViewsInfo();
                info.setContent(data.getData().get(i).getContent());
                info.setId(data.getData().get(i).getId());
                info.setImgUrl(data.getData().get(i).getImgUrl());
                info.setLink(data.getData().get(i).getLink());
                info.setTitle(data.getData().get(i).getTitle());
                info.setContentType(data.getData().get(i).getContentType());
                bannerList.add(info);
            }
        }
        // The banner view is null once onDestroy has unbound the views.
        if (banner != null) {
            initViewPageTop();
        }
    }

    @Override
    public void getHomeRecommendDataSuccess(HomeDataResponse data) {
        // Recommendations are not paged: each response replaces the whole list, which is then
        // handed back to the adapter.
        recommendationProductsResponseLists.clear();
        recommendationProductsResponseLists.addAll(data.getData().getData());
        recommendationProductsAdapter.setNewData(recommendationProductsResponseLists);
        recommendationProductsAdapter.notifyDataSetChanged();

    }

    @Override
    public void getHomeNewsDataSuccess(HomeDataResponse data) {
        // Both finish calls run whichever request was pending, so the spinner stops for either a
        // refresh or a load-more.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }

        switch (refreshState) {
            case 1:
                // totalPage is taken from a non-empty first page. An empty one clears the adapter
                // and sets totalPage to 0, so load-more turns off. The adapter receives the
                // response list itself, not informationHotspotsResponseLists.
                if (null != data.getData() && data.getData().getData().size() > 0) {
                    totalPage = data.getData().getPages();
                    informationHotspotsResponseLists.clear();
                    informationHotspotsAdapter.setPreLoadNumber(0);
                    informationHotspotsResponseLists.addAll(data.getData().getData());
                    informationHotspotsAdapter.setNewData(data.getData().getData());
                } else {
                    totalPage = 0;
                    informationHotspotsAdapter.setNewData(null);
                }
                break;
            case 2:
                //追加数据
                informationHotspotsAdapter.addData(data.getData().getData());
                informationHotspotsAdapter.notifyDataSetChanged();
                break;

        }
        // The views are unbound after onDestroy; the lists above still took the data.
        if (smartRefreshLayout == null) {
            return;
        }
        // Example with totalPage 3: after the refresh mPageNum is 1 and load-more is on; after
        // page 2 it stays on; after page 3 the check 3 < 3 fails and load-more turns off.
        if (mPageNum < totalPage) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void basicFailure(String errorMsg) {
        // This is the shared failure callback, so both spinners are stopped whatever was loading.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (refreshState == 2) {
            mPageNum--;
        }
        // The message needs an attached activity, because getActivity returns null once the
        // fragment is detached. In that case the error is dropped.
        if (getActivity() != null) {
            DtLog.showMessageShort(getActivity(), errorMsg);
        }
    }
}
