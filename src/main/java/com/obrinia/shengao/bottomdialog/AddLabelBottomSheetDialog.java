/*
 * Bottom sheet that lets the user pick one label for a wish, or create a new one, and then
 * announce the choice. Each time resetView runs, it reads the wish id and name from ConstractValue
 * and asks the presenter for that wish's labels. Presenter results come back through the listener
 * methods below, and updateLabelList refills the dataBeanList shared with the adapter. Tapping a
 * row makes it the only selected label, the add icon sends typed text as a new label, and the
 * confirm area posts an AddFragmetDialogEvent on the EventBus.
 */
package com.obrinia.shengao.bottomdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zenvifen.httpclient.network.model.LabelListResponse;
import cn.com.zenvifen.httpclient.network.model.WishHistoryResponse;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.AddNewWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.LabelListRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrinia.shengao.R;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.dialog.IDialogResultListener;
import com.obrinia.shengao.event.AddFragmetDialogEvent;
import com.obrinia.shengao.tool.ConstractValue;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.ui.adapter.AddWishLabelListAdapter;
import com.obrinia.shengao.ui.listener.AddWishListFragmentListener;
import com.obrinia.shengao.ui.presenter.AddWishListFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择或新增愿望标签
 */

public class AddLabelBottomSheetDialog extends BaseBottomSheetFragNotDragDialog implements AddWishListFragmentListener {
    private ImageView imgAddLabel;
    private RecyclerView recyclerViewLabel;
    private RelativeLayout rlAddWishDialog;
    private AddWishListFragmentPresenter presenter;
    /**
     * The adapter is built on this same list instance, so it must be cleared and refilled in
     * place, never reassigned.
     */
    private List<LabelListResponse.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    private AddWishLabelListAdapter addWishLabelListAdapter;
    /**
     * labelId and labelName hold the current pick; the confirm click posts only when labelName is
     * set and not empty.
     */
    private int labelId = 0;
    private int wishId = 0;
    private String wishName;
    private RelativeLayout rlBack;
    private TextView mTvTitle;
    private String labelName;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_add_tag_dialog;
    }

    @Override
    public void initView() {
        imgAddLabel = rootView.findViewById(R.id.img_add_tag);
        recyclerViewLabel = rootView.findViewById(R.id.recyclerView_tag);
        rlAddWishDialog = rootView.findViewById(R.id.rl_add_wish_dialog);
        rlBack = rootView.findViewById(R.id.rl_back);
        mTvTitle = rootView.findViewById(R.id.tv_wish_tag_title);
        // Builds the adapter before the label request in resetView, so the response has a list
        // to fill.
        initRecycleViewLabel();

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });
        imgAddLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entered text is sent as a new label for the current wishId, and success goes
                // to addWishTagSuccess, which reloads the list.
                DialogFragmentHelper.editWishDialog(getActivity(), "", "新增空间标签", "请输入空间标签名称", new IDialogResultListener() {
                    @Override
                    public void onDataResult(Object result) {
                        // A result that is not a String is ignored, and no request is sent.
                        if (result instanceof String) {
                            AddNewWishLabelRequest addNewWishLabelRequest = new AddNewWishLabelRequest();
                            addNewWishLabelRequest.setId(wishId);
                            addNewWishLabelRequest.setWishLabel(result.toString());
                            presenter.addWishTag(addNewWishLabelRequest);
                        }
                    }
                });
            }
        });

        rlAddWishDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // resetView sets labelName to null, so a pick made in an earlier showing does not
                // count; the sheet does not dismiss itself here.
                if (labelName != null && !labelName.isEmpty()) {
                    EventBus.getDefault().post(new AddFragmetDialogEvent(labelId, labelName, wishId, wishName));
                } else {
                    ToastTools.showToast("请选择标签");
                }
            }
        });
    }

    /**
     * Runs on every show, so the reused sheet reads the wish chosen last and loads its labels.
     */
    @Override
    public void resetView() {
        // parseInt throws NumberFormatException unless ADD_DIALOG_WISH_ID holds a decimal integer,
        // so it must be set before the sheet is shown.
        wishId = Integer.parseInt(ConstractValue.ADD_DIALOG_WISH_ID);
        wishName = ConstractValue.ADD_DIALOG_WISH_NAME;
        labelName = null;
        // Clearing and notifying before the request removes the previous wish's rows at once
        // instead of leaving them until the response arrives.
        dataBeanList.clear();
        addWishLabelListAdapter.notifyDataSetChanged();
        LabelListRequest labelListRequest = new LabelListRequest();
        labelListRequest.setId(wishId);
        // Only the first page of up to 20 labels is requested; this sheet asks for no other page.
        labelListRequest.setPageNum(1);
        labelListRequest.setPageSize(20);
        presenter.getLabelList(labelListRequest);
    }

    public void initRecycleViewLabel() {
        addWishLabelListAdapter = new AddWishLabelListAdapter(dataBeanList);
        recyclerViewLabel.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewLabel.setHasFixedSize(true);
        recyclerViewLabel.setNestedScrollingEnabled(false);
        recyclerViewLabel.setAdapter(addWishLabelListAdapter);
        addWishLabelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared first so at most one row stays selected; for example,
                // tapping row 2 after row 0 leaves only row 2 marked.
                for (LabelListResponse.DataBeanX.DataBean bean : dataBeanList) {
                    bean.setSelected(false);
                }
                dataBeanList.get(position).setSelected(true);
                addWishLabelListAdapter.notifyDataSetChanged();
                labelId = dataBeanList.get(position).getId();
                labelName = dataBeanList.get(position).getName();
            }
        });
    }

    @Override
    public void initVariables() {
        // The presenter gets this sheet as its listener, so its results come back through the
        // callbacks below; resetView and the add dialog both need it to exist.
        presenter = new AddWishListFragmentPresenter(Injection.provideUserRepository(getActivity()), this);

    }

    /**
     * No loading indicator is shown; this callback and the wish-related ones below are required by
     * the listener but do nothing in this sheet.
     */
    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void basicFailure(String msg) {
        // Failures from both the list and the add request end up here as a toast with the message
        // passed in.
        ToastTools.showToast(msg);
    }

    @Override
    public void updateWishList(WishIndexResponse wishIndexResponse) {

    }

    @Override
    public void updateWishHistory(WishHistoryResponse wishHistoryResponse) {

    }

    @Override
    public void addWishSuccess(NormalResponse normalResponse) {

    }

    /**
     * Fetches the first page again with the same id and size as resetView so the new label
     * appears; the current selection is left as it was.
     */
    @Override
    public void addWishTagSuccess(NormalResponse normalResponse) {
        ToastTools.showToast("添加成功");
        LabelListRequest labelListRequest = new LabelListRequest();
        labelListRequest.setId(wishId);
        labelListRequest.setPageNum(1);
        labelListRequest.setPageSize(20);
        presenter.getLabelList(labelListRequest);
    }

    @Override
    public void updateLabelList(LabelListResponse labelListResponse) {
        // A null or empty list leaves dataBeanList unchanged: right after resetView the sheet
        // stays empty, and after an add the old rows remain.
        if (labelListResponse.getData().getData() != null && labelListResponse.getData().getData().size() > 0) {
            dataBeanList.clear();
            dataBeanList.addAll(labelListResponse.getData().getData());
            addWishLabelListAdapter.notifyDataSetChanged();
        }
    }
}
