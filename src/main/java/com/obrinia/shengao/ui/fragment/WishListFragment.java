/*
 * Shows the signed-in user's wish lists in a two-column grid, headed by a tile for creating a new
 * list, and handles create, rename, note editing and delete through dialogs. Each of the four
 * presenters runs one operation and reports back through its listener callback. After a create,
 * modify or delete succeeds, or the detail screen returns RESULT_OK, the code resets to page 1 in
 * replace mode and calls getData. A tap on an item's child view records the chosen list in the
 * mSelect* fields, which later dialog callbacks read. Loading needs a stored token; without one,
 * the login screen opens.
 */
package com.obrinia.shengao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.generalui.fragment.BaseFragment;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.repository.Injection;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.R;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.dialog.IDialogResultListener;
import com.obrinia.shengao.dialog.IDialogSelectPositionListener;
import com.obrinia.shengao.dialog.IDialogSumbitListener;
import com.obrinia.shengao.ui.login.LoginActivity;
import com.obrinia.shengao.ui.wish.WishListActivity;
import com.obrinia.shengao.ui.wish.adapter.WishListAdapter;
import com.obrinia.shengao.ui.wish.adapter.WishListEntity;
import com.obrinia.shengao.ui.wish.listener.AddNewWishListener;
import com.obrinia.shengao.ui.wish.listener.DeleteWishListListener;
import com.obrinia.shengao.ui.wish.listener.GetWishListListener;
import com.obrinia.shengao.ui.wish.listener.ModWishListListener;
import com.obrinia.shengao.ui.wish.presenter.AddWishListPresenter;
import com.obrinia.shengao.ui.wish.presenter.DeleteWishListPresenter;
import com.obrinia.shengao.ui.wish.presenter.GetWishListPresenter;
import com.obrinia.shengao.ui.wish.presenter.ModWishListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishListFragment extends BaseFragment implements IDialogResultListener, AddNewWishListener, GetWishListListener,
        IDialogSelectPositionListener, IDialogSumbitListener, DeleteWishListListener, ModWishListListener {

    private AddWishListPresenter presenter;
    private GetWishListPresenter getWishListPresenter;
    private DeleteWishListPresenter deleteWishListPresenter;
    private ModWishListPresenter modWishListPresenter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    private WishListAdapter mAdapter;
    private List<WishListEntity> wishList = new ArrayList<>();
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * 1 means the next response replaces the grid, and 2 means it is appended; setData ignores any
     * other value.
     */
    private int refreshState = 1;
    /**
     * mSelectWishName, mSelectWishRemarks and mSelectId hold the list chosen by the last
     * child-view tap. They prefill the edit dialogs and target the modify and delete requests.
     */
    private String mSelectWishName = "";
    private String mSelectWishRemarks = "";
    private int mSelectId = 0;
    /**
     * Set by onSelectPosition. It decides whether the string from the edit dialog becomes the new
     * name or the new description.
     */
    private boolean isModName = true;

    public static WishListFragment newInstance() {
        WishListFragment fragment = new WishListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVariables() {
        presenter = new AddWishListPresenter(this, Injection.provideUserRepository(getContext()));
        getWishListPresenter = new GetWishListPresenter(this, Injection.provideUserRepository(getContext()));
        deleteWishListPresenter = new DeleteWishListPresenter(this, Injection.provideUserRepository(getContext()));
        modWishListPresenter = new ModWishListPresenter(this, Injection.provideUserRepository(getContext()));

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        initRecyclerView();
        initRefreshLayout();
        return view;
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            refreshState = 1;
            getData();
        });
        // Load-more is switched off here, so only pull-to-refresh reloads the grid. Its listener
        // advances the page and sets append mode.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPageNum++;
            refreshState = 2;
            getData();
        });
    }

    private void initRecyclerView() {
        mAdapter = new WishListAdapter(wishList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 0 is the create tile inserted by setData, so it opens the new-wish dialog.
            // Any other position opens that list's detail screen with its id and waits for a
            // result.
            if (position != 0) {
                Intent intent = new Intent(getActivity(), WishListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", wishList.get(position).getId());
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1000);
            } else {
                DialogFragmentHelper.buildNewWishDialog(getContext(), this);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Captures the tapped list's name, description and id before the option dialog
            // appears, because the later callbacks only see these fields.
            mSelectWishName = wishList.get(position).getName();
            mSelectWishRemarks = wishList.get(position).getDescription();
            mSelectId = wishList.get(position).getId();
            DialogFragmentHelper.showSelectEditWishListDialog(getContext(), this);
        });
    }

    @Override
    protected void loadData() {
        // An empty or missing token means no signed-in user, so the login screen opens tagged
        // "wishList" and nothing is fetched.
        if (!TextUtils.isEmpty(SpEditor.getInstance(getContext()).loadStringInfo("token"))) {
            getData();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("fromFlag", "wishList");
            LoginActivity.openActivity(getActivity(), bundle);
        }
    }

    private void getData() {
        // Builds a fresh request from the current page number and the fixed size of 10.
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageNum(mPageNum);
        pageRequest.setPageSize(mPageSize);
        getWishListPresenter.getWishList(pageRequest);
    }

    @Override
    public void refreshTabData() {
        if (!TextUtils.isEmpty(SpEditor.getInstance(getContext()).loadStringInfo("token"))) {
            getData();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("fromFlag", "wishList");
            LoginActivity.openActivity(getActivity(), bundle);
            // Unlike loadData, this path also posts an event tagged "wishList" after opening the
            // login screen.
            EventBus.getDefault().post(new Event(100, "wishList"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references when the view goes away, while the fragment itself
        // may live on.
        unbinder.unbind();
    }

    @Override
    public void basicFailure(String msg) {
        if (smartRefreshLayout != null) {
            // Stops both indicators whichever started the request. The page number and mode are
            // left unchanged.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        DtLog.showMessageShort(getContext(), msg);
    }

    @Override
    public void addNewWishSuccess() {
        DtLog.showMessageShort(getContext(), "添加心愿成功");
        refreshState = 1;
        mPageNum = 1;
        getData();
    }

    @Override
    public void onDataResult(Object data) {
        // A List comes from the new-wish dialog: element 0 is the name and element 1 the label, so
        // the list needs at least two entries. A String comes from an edit dialog and modifies the
        // list recorded in mSelectId.
        if (data instanceof List) {
            DtLog.showMessageShort(getContext(), ((List) data).get(0).toString());
            AddWishListRequest addWishListRequest = new AddWishListRequest();
            addWishListRequest.setWishName(((List) data).get(0).toString());
            addWishListRequest.setWishLabel(((List) data).get(1).toString());
            presenter.addNewWishList(addWishListRequest);
        } else if (data instanceof String) {
            ModWishListRequest request = new ModWishListRequest();
            request.setId(mSelectId);
            if (isModName) {
                request.setWishName(data.toString());
            } else {
                request.setDescription(data.toString());
            }
            modWishListPresenter.modWishList(request);
        }
    }

    @Override
    public void getWishListSuccess(WishIndexResponse response) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // With null data the grid is left as it was, apart from stopping the indicators.
        if (response.getData() != null) {
            List<WishListEntity> wishListEntities = new ArrayList<>();
            for (int i = 0; i < response.getData().getData().size(); i++) {
                WishListEntity entity = new WishListEntity();
                // The tile type follows the image count: 0 or 1 image gives type 1, 2 gives type
                // 2, and 3 or more gives type 3. For example, 4 images gives type 3.
                if (response.getData().getData().get(i).getImgs().size() == 0 || response.getData().getData().get(i).getImgs().size() == 1) {
                    entity.setType(1);
                } else if (response.getData().getData().get(i).getImgs().size() == 2) {
                    entity.setType(2);
                } else if (response.getData().getData().get(i).getImgs().size() >= 3) {
                    entity.setType(3);
                }
                entity.setId(response.getData().getData().get(i).getId());
                entity.setImgs(response.getData().getData().get(i).getImgs());
                entity.setWishProductCount(response.getData().getData().get(i).getWishProductCount());
                entity.setName(response.getData().getData().get(i).getName());
                entity.setDescription(response.getData().getData().get(i).getDescription());
                wishListEntities.add(entity);
            }
            setData(wishListEntities);
        }
    }

    private void setData(List<WishListEntity> lists) {
        switch (refreshState) {
            case 1:
                // The replace case rebuilds the grid from scratch: the create tile first, then the
                // server rows. A server row at index i therefore appears at grid position i + 1.
                wishList.clear();
                // the first item (type 0) is the entry for creating a new wish list
                WishListEntity wishListEntity = new WishListEntity();
                wishListEntity.setType(0);
                wishList.add(wishListEntity);
                wishList.addAll(lists);
                mAdapter.setNewData(wishList);
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The append case adds the rows after the existing ones, without another create
                // tile.
                wishList.addAll(lists);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSelectPosition(int position) {
        // 0 renames and 1 edits the note; both prefill the edit dialog from the selection. 2 asks
        // for delete confirmation, which comes back through onSubmitSuccess. Other positions do
        // nothing.
        switch (position) {
            case 0:
                isModName = true;
                DialogFragmentHelper.editWishDialog(getContext(), mSelectWishName, "重命名心愿单", "请输入心愿单名称", this);
                break;
            case 1:
                isModName = false;
                DialogFragmentHelper.editWishDialog(getContext(), mSelectWishRemarks, "编辑心愿单备注", "请输入心愿单备注", this);
                break;
            case 2:
                DialogFragmentHelper.showNormalDialog(getContext(), "是否要删除整个心愿单?", this);
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Deletes the list recorded by the last child-view tap.
        deleteWishListPresenter.deleteWishList(mSelectId);
    }

    @Override
    public void deleteWishListSuccess() {
        DtLog.showMessageShort(getContext(), "删除心愿成功");
        refreshState = 1;
        mPageNum = 1;
        getData();
    }

    @Override
    public void modWishListSuccess() {
        DtLog.showMessageShort(getContext(), "修改成功");
        refreshState = 1;
        mPageNum = 1;
        getData();
    }

    @Override
    public void deleteProduct() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child screen that returns RESULT_OK triggers a
        // full reload from page 1.
        if (resultCode == Activity.RESULT_OK) {
            refreshState = 1;
            mPageNum = 1;
            getData();
        }
    }
}
