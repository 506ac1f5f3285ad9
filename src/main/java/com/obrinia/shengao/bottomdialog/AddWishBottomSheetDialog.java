/*
 * Shows a bottom sheet with the first page of wishes and a flow of recently used labels, and lets
 * the user add a new wish. initView finds the views and asks AddWishListFragmentPresenter for the
 * history and the wish list. The presenter answers through the AddWishListFragmentListener
 * callbacks, which refill the shown lists or reload data after an add. A wish tap stores the
 * chosen wish in fields and in ConstractValue, then opens or closes one reused
 * AddLabelBottomSheetDialog. initVariables must run before initView so the presenter exists, and
 * the base class calls them in that order.
 */
package com.obrinia.shengao.bottomdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zenvifen.httpclient.network.model.LabelListResponse;
import cn.com.zenvifen.httpclient.network.model.TopTalentApartResponse;
import cn.com.zenvifen.httpclient.network.model.WishHistoryResponse;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.LabelListRequest;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.dialog.IDialogResultListener;
import com.obrinia.shengao.event.AddFragmetDialogEvent;
import com.obrinia.shengao.tool.ConstractValue;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.ui.adapter.AddWishListDialogAdapter;
import com.obrinia.shengao.ui.listener.AddWishListFragmentListener;
import com.obrinia.shengao.ui.presenter.AddWishListFragmentPresenter;
import com.obrinia.shengao.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet that lists wishes and the user's recent labels. Tapping a wish toggles a label
 * sheet. Tapping a recent label posts an AddFragmetDialogEvent with that label and its own wish.
 */
public class AddWishBottomSheetDialog extends BaseBottomSheetFragNotDragDialog implements AddWishListFragmentListener {


    private RelativeLayout rlBack;
    private TextView tvWishTagTitle;
    private FlowLayout searchHistoryFlowLayout;
    /**
     * Tag models for the flow layout, rebuilt in order from each non-empty history response, so a
     * tag's position also indexes that response.
     */
    private List<TopTalentApartResponse> localDataLists = new ArrayList();
    private AddWishListFragmentPresenter presenter;
    private RecyclerView recyclerViewWish;
    private AddWishListDialogAdapter adapter;
    /**
     * Backing list for the wish adapter; it is cleared and refilled in place rather than replaced,
     * and the adapter built from it in initRecycleViewWish is then notified.
     */
    private List<WishIndexResponse.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    private ImageView imgAddWish;
    private LinearLayout llHistoryTag;

    /**
     * Last selected wish and label; wishId stays 0 until a wish row or history tag is tapped, and
     * addWishTagSuccess sends whatever value it holds.
     */
    private int wishId = 0;
    private int labelId = 0;
    private String wishName;
    private String labelName;

    /**
     * Created on the first wish tap and reused afterwards, so repeated taps toggle the same sheet
     * instead of stacking new ones.
     */
    private AddLabelBottomSheetDialog addLabelBottomSheetDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wish_dialog;
    }

    @Override
    public void initView() {
        rlBack = rootView.findViewById(R.id.rl_back);
        tvWishTagTitle = rootView.findViewById(R.id.tv_wish_tag_title);
        searchHistoryFlowLayout = rootView.findViewById(R.id.search_history_flow_layout);
        imgAddWish = rootView.findViewById(R.id.img_add_wish);
        llHistoryTag = rootView.findViewById(R.id.ll_history_tag);

        recyclerViewWish = rootView.findViewById(R.id.recyclerView_wish);
        initRecycleViewWish();
        // presenter is already set here because the base class calls initVariables before
        // initView.
        presenter.getHistory();

        // Requests page 1 with 20 items, so only the first 20 wishes are loaded; addWishSuccess
        // repeats the same request.
        PageRequest request = new PageRequest();
        request.setPageNum(1);
        request.setPageSize(20);
        presenter.getWishList(request);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });

        imgAddWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragmentHelper.buildNewWishDialog(getActivity(), new IDialogResultListener() {
                    @Override
                    public void onDataResult(Object data) {
                        // The new-wish dialog's result is used only when it is a list: element 0
                        // becomes the wish name and element 1 the label, and a list with fewer
                        // than two elements throws IndexOutOfBoundsException.
                        if (data instanceof List) {
                            AddWishListRequest wishListRequest = new AddWishListRequest();
                            List list = (List) data;
                            wishListRequest.setWishName(list.get(0).toString());
                            wishListRequest.setWishLabel(list.get(1).toString());
                            presenter.addWish(wishListRequest);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initVariables() {
        presenter = new AddWishListFragmentPresenter(Injection.provideUserRepository(getActivity()), this);
    }


    /**
     * Toggles the label sheet: if it is showing it is dismissed at once with no slide animation,
     * otherwise it is shown on the activity's fragment manager.
     */
    public void openWishDialogFragment() {
        if (addLabelBottomSheetDialog == null) {
            addLabelBottomSheetDialog = new AddLabelBottomSheetDialog();
        }
        if (addLabelBottomSheetDialog.isShowing()){
            addLabelBottomSheetDialog.close(false);
        } else {
            addLabelBottomSheetDialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    public void initRecycleViewWish() {
        adapter = new AddWishListDialogAdapter(dataBeans);
        recyclerViewWish.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewWish.setHasFixedSize(true);
        recyclerViewWish.setNestedScrollingEnabled(false);
        recyclerViewWish.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped wish is kept both in these fields and in ConstractValue's static
                // fields, where the id is stored as a string, so id 7 becomes "7".
                wishId = dataBeans.get(position).getId();
                wishName = dataBeans.get(position).getName();
                ConstractValue.ADD_DIALOG_WISH_ID = wishId + "";
                ConstractValue.ADD_DIALOG_WISH_NAME = wishName;
                openWishDialogFragment();
            }
        });
    }

    @Override
    public void updateWishHistory(WishHistoryResponse response) {
        // A null or empty history hides the whole history section; otherwise the tags are rebuilt
        // from scratch so entries from an earlier response do not remain.
        if (response.getData() != null && response.getData().size() > 0) {
            localDataLists.clear();
            for (int i = 0; i < response.getData().size(); i++) {
                localDataLists.add(new TopTalentApartResponse(response.getData().get(i).getRebelId(), response.getData().get(i).getRebelName(), false));
            }
            searchHistoryFlowLayout.showTag(localDataLists, new FlowLayout.ItemClickListener() {

                @Override
                public void onClick(TopTalentApartResponse data, int position) {
                    // A non-numeric tag id throws NumberFormatException.
                    labelId = Integer.parseInt(data.getId());
                    labelName = data.getTitle();
                    // position comes from localDataLists, which was built in the same order from
                    // this response, so it selects the matching history entry.
                    wishName = response.getData().get(position).getWishName();
                    wishId = Integer.valueOf(response.getData().get(position).getWishId());
                    EventBus.getDefault().post(new AddFragmetDialogEvent( labelId, labelName, wishId, wishName));

                }
            });
        } else {

            llHistoryTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateWishList(WishIndexResponse response) {
        // A null or empty page leaves the current list untouched, so the wishes already on screen
        // stay visible.
        if (response.getData().getData() != null && response.getData().getData().size() > 0) {
            dataBeans.clear();
            dataBeans.addAll(response.getData().getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLabelList(LabelListResponse response) {

    }

    @Override
    public void addWishSuccess(NormalResponse response) {
        // After an add, the first page is fetched again so the new wish can appear in the list.
        ToastTools.showToast("添加成功");
        PageRequest request = new PageRequest();
        request.setPageNum(1);
        request.setPageSize(20);
        presenter.getWishList(request);
    }

    @Override
    public void addWishTagSuccess(NormalResponse response) {
        ToastTools.showToast("添加成功");
        LabelListRequest request = new LabelListRequest();
        // Reloads labels for the wish held in wishId, which is the last one tapped, or 0 if none
        // has been tapped.
        request.setId(wishId);
        request.setPageNum(1);
        request.setPageSize(20);
        presenter.getLabelList(request);
    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void basicFailure(String msg) {
        // Presenter errors are shown through DtLog with the message text unchanged.
        DtLog.showMessage(getActivity(), msg);
    }

}
