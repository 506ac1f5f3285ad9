/*
 * Shows one wish list, picked by the id in the intent's "bundle" extra, with its name, description
 * and a list of space labels that each hold products. GetWishListDetailPresenter loads it, and
 * getWishListDetailSuccess refills spaceList, which the SpaceListAdapter shares. Edits start from
 * dialogs: mModType records which dialog is open, so the single onDataResult callback knows
 * whether to rename the list, change its description or add a label. The delete fields remember
 * the product a pending removal targets. Label changes reload the whole detail, while list edits
 * and product removals update the screen in place, and quantity changes arrive over EventBus.
 */
package com.obrinia.shengao.ui.wish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.request.AddNewWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModProductAmountRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishListRequest;
import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.dialog.IDialogResultListener;
import com.obrinia.shengao.dialog.IDialogSelectPositionListener;
import com.obrinia.shengao.dialog.IDialogSumbitListener;
import com.obrinia.shengao.event.AmountEvent;
import com.obrinia.shengao.ui.wish.adapter.ProductAdapter;
import com.obrinia.shengao.ui.wish.adapter.SpaceListAdapter;
import com.obrinia.shengao.ui.wish.listener.DeleteWishListListener;
import com.obrinia.shengao.ui.wish.listener.GetWishListDetailListener;
import com.obrinia.shengao.ui.wish.listener.ModWishListListener;
import com.obrinia.shengao.ui.wish.listener.WishLabelListener;
import com.obrinia.shengao.ui.wish.presenter.DeleteWishListPresenter;
import com.obrinia.shengao.ui.wish.presenter.GetWishListDetailPresenter;
import com.obrinia.shengao.ui.wish.presenter.ModWishListPresenter;
import com.obrinia.shengao.ui.wish.presenter.WishLabelPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishListActivity extends MutualBaseActivity implements ModWishListListener, IDialogResultListener,
        GetWishListDetailListener, IDialogSelectPositionListener
        , DeleteWishListListener, WishLabelListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add_wish)
    ImageView ivAddWish;
    @BindView(R.id.iv_edit_wish)
    ImageView ivEditWish;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dec)
    TextView tvDec;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Each presenter reports back through one of the listener interfaces this activity implements.
     */
    private ModWishListPresenter modWishListPresenter;
    private DeleteWishListPresenter deleteWishListPresenter;
    private GetWishListDetailPresenter getWishListDetailPresenter;
    private WishLabelPresenter wishLabelPresenter;

    private SpaceListAdapter mAdapter;
    /**
     * The adapter holds this same instance; it is cleared and refilled, never replaced, so the
     * adapter and the position-based click handlers always read the current rows.
     */
    private List<WishListDetailResponse.DataBean.WishLabelListBean> spaceList = new ArrayList<>();

    private String mWishName = "";
    /**
     * Stays 0 when the intent carries no bundle; every request below sends it as the wish list id.
     */
    private int mWishId = 0;
    private boolean isModName = false;
    /**
     * Last text returned by an edit dialog; modWishListSuccess shows it once the server accepts
     * the change.
     */
    private String mModResult;
    /**
     * Current name and remarks, used to prefill the rename and remark dialogs; set on load and
     * after each successful edit.
     */
    private String mSelectWishName = "";
    private String mSelectWishRemarks = "";
    private int mModType = 0;//1代表编辑名称，2代表编辑备注,3代表新增名称
    /**
     * Saved by onSpaceRemoveProduct so that deleteProduct can remove the same row once the server
     * confirms; only one pending removal is remembered, so a second tap before the reply
     * overwrites it.
     */
    private ProductAdapter delProductAdapter;
    private int delProductPosition;
    private String dec = "";
    private String mModName = "";
    private String mModDsc = "";

    private void getValueFromActivity() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        // getInt gives 0 when the key is missing.
        mWishId = bundle.getInt("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so AmountEvent posts reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        getValueFromActivity();
        // All four presenters share the user repository from Injection.
        getWishListDetailPresenter = new GetWishListDetailPresenter(this, Injection.provideUserRepository(this));
        modWishListPresenter = new ModWishListPresenter(this, Injection.provideUserRepository(this));
        deleteWishListPresenter = new DeleteWishListPresenter(this, Injection.provideUserRepository(this));
        wishLabelPresenter = new WishLabelPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    private void getData() {
        // Also called after every label add, rename or delete, so the shown labels match the
        // server.
        getWishListDetailPresenter.getWishListDetail(mWishId);
    }

    private void initRefreshLayout() {
    }

    private void initRecyclerView() {
        mAdapter = new SpaceListAdapter(spaceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Tapping a child view of a space row opens a two-choice dialog: choice 0 renames the
        // label, and choice 1 asks for confirmation, then deletes it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DialogFragmentHelper.showEditWishLabelDialog(WishListActivity.this, new IDialogSelectPositionListener() {
                    @Override
                    public void onSelectPosition(int index) {
                        if (index == 0) {
                            DialogFragmentHelper.editWishDialog(WishListActivity.this
                                    , spaceList.get(position).getName(), "编辑空间标签名称", "请输入空间标签名称", new IDialogResultListener() {
                                        @Override
                                        public void onDataResult(Object result) {
                                            ModWishLabelRequest request = new ModWishLabelRequest();
                                            request.setWishId(mWishId);
                                            // position is captured at the tap, but the label id is
                                            // read from spaceList only when the dialog returns.
                                            request.setId(spaceList.get(position).getId());
                                            request.setName(result.toString());
                                            wishLabelPresenter.modWishLabel(request);
                                        }
                                    });
                        } else if (index == 1) {
                            DialogFragmentHelper.showNormalDialog(WishListActivity.this, "是否删除该空间标签?"
                                    , new IDialogSumbitListener() {
                                        @Override
                                        public void onSubmitSuccess() {
                                            wishLabelPresenter.deleteWishLabel(mWishId
                                                    , spaceList.get(position).getId());
                                        }
                                    });
                        }
                    }
                });
            }
        });
        mAdapter.setOnSpaceRemoveListener(new SpaceListAdapter.OnSpaceRemoveListener() {
            @Override
            public void onSpaceRemoveProduct(int position, ProductAdapter adapter, int spacePosition) {
                delProductAdapter = adapter;
                delProductPosition = position;
                delWishPosition = spacePosition;
                // The server call comes first; the local lists change only in deleteProduct after
                // it succeeds.
                modWishListPresenter.deleteProduct(adapter.getItem(position).getId());
            }
        });
    }

    private int delWishPosition;

    @OnClick({R.id.iv_back, R.id.iv_edit_wish, R.id.iv_add_wish})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.iv_edit_wish:
                // The chosen menu position comes back to onSelectPosition.
                DialogFragmentHelper.showSelectEditWishListDialog(this, this);
                break;
            case R.id.iv_add_wish:
                // Set before the dialog opens, so onDataResult treats the entered text as a new
                // label.
                mModType = 3;
                DialogFragmentHelper.editWishDialog(this, "", "新增空间标签", "请输入空间标签名称", this);
                break;
        }
    }

    @Override
    public void onDataResult(Object result) {
        // Results that are not Strings are ignored. Example: the user picks remarks (mModType 2)
        // and enters "abc". The request then carries only the description "abc", and
        // modWishListSuccess later writes "abc" into tvDec.
        if (result instanceof String) {
            mModResult = result.toString();
            if (mModType == 1 || mModType == 2) {
                ModWishListRequest request = new ModWishListRequest();
                request.setId(mWishId);
                if (mModType == 1) {
                    mModName = mModResult;
                    request.setWishName(mModResult);
                } else if (mModType == 2) {
                    mModDsc = mModResult;
                    request.setDescription(mModResult);
                }
                modWishListPresenter.modWishList(request);
            } else if (mModType == 3) {
                AddNewWishLabelRequest request = new AddNewWishLabelRequest();
                // The new label is attached to this wish list by id, and getData reloads the list
                // on success.
                request.setId(mWishId);
                request.setWishLabel(mModResult);
                wishLabelPresenter.addNewWishLabel(request);
            }
        }
    }

    @Override
    public void getWishListDetailSuccess(WishListDetailResponse response) {
        // When data is null the screen keeps its previous content.
        if (response.getData() != null) {
            mSelectWishName = response.getData().getWishName();
            mSelectWishRemarks = response.getData().getWishDescription();
            tvName.setText(response.getData().getWishName());
            tvDec.setText(response.getData().getWishDescription());
            spaceList.clear();
            spaceList.addAll(response.getData().getWishLabelList());
            mAdapter.setNewData(spaceList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void basicFailure(String msg) {
        DtLog.showMessageShort(this, msg);
    }

    @Override
    public void onSelectPosition(int position) {
        // Menu positions: 0 renames the list, 1 edits its remarks, 2 deletes the whole list after
        // confirmation.
        switch (position) {
            case 0://重命名心愿单
                mModType = 1;
                DialogFragmentHelper.editWishDialog(this, mSelectWishName, "重命名心愿单", "请输入心愿单名称", this);
                break;
            case 1:
                mModType = 2;
                DialogFragmentHelper.editWishDialog(this, mSelectWishRemarks, "编辑心愿单备注", "请输入心愿单备注", this);
                break;
            case 2:
                // Nothing is sent until the user confirms; on success deleteWishListSuccess closes
                // the activity.
                DialogFragmentHelper.showNormalDialog(this, "是否要删除整个心愿单?", () -> {
                    deleteWishListPresenter.deleteWishList(mWishId);
                });
                break;
        }
    }

    @Override
    public void modWishListSuccess() {
        // mModType still holds the value set when the dialog opened; a value of 3 changes nothing
        // here.
        if (mModType == 1) {
            tvName.setText(mModResult);
            mSelectWishName = mModResult;
        } else if (mModType == 2) {
            tvDec.setText(mModResult);
            mSelectWishRemarks = mModResult;
        }
    }

    @Override
    public void deleteProduct() {
        DtLog.showMessage(this, "删除成功");
        // Removes the product at the saved positions from the inner adapter and from the matching
        // space's product list, then redraws all spaces.
        delProductAdapter.remove(delProductPosition);
        spaceList.get(delWishPosition).getWishProductList().remove(delProductPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteWishListSuccess() {
        DtLog.showMessage(this, "删除成功");
        // Returns RESULT_OK with an empty intent, the same result the back button sends.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void addNewWishLabelSuccess() {
        // Label changes are not patched in place; the whole detail is fetched again.
        getData();
    }

    @Override
    public void modWishLabelSuccess() {
        getData();
    }

    @Override
    public void deleteWishLabelSuccess() {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AmountEvent event) {
        // The event's id and count are forwarded as a product amount change; the screen is not
        // reloaded afterwards.
        ModProductAmountRequest request = new ModProductAmountRequest();
        request.setId(event.getId());
        request.setProductNum(event.getProductNum());
        modWishListPresenter.modProductAmount(request);
    }
}
