/*
 * A fragment that shows one fixed content card. When its view is created, it binds its views,
 * fills the tag and title with fixed text, and loads a remote image into the image view through
 * Glide4Engine. Tapping the image opens ExcellentContentDetailActivity with a shared-element
 * transition that starts from that image. Its variable, refresh and load hooks are empty, so the
 * card never changes after creation.
 */
package com.obrinia.shengao.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.generalui.fragment.BaseFragment;

import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;
import com.obrinia.shengao.ui.home.ExcellentContentDetailActivity;

public class ExcellentContentFragment extends BaseFragment {
    /**
     * Arguments are an empty Bundle, so nothing configures an instance.
     */
    public static ExcellentContentFragment newInstance() {
        ExcellentContentFragment fragment = new ExcellentContentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_tag_excellent_content)
    TextView mTvTag;
    @BindView(R.id.tv_title_excellent_content)
    TextView mTvTitle;
    @BindView(R.id.img_excellent_content)
    ImageView imgExcellentContent;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_excellent_content, container, false);
        // Binding must happen before the setText and image calls below, because they use the bound
        // fields.
        ButterKnife.bind(this, view);
        mTvTag.setText("#产品讯息");
        mTvTitle.setText("最快乐的时光，是那个看着「唐老鸭米老鼠」、「灌篮高手」、「圣斗士星…");
        Glide4Engine.loadAllConnerRectImage(getActivity(), "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2471845590,913308006&fm=26&gp=0.jpg", imgExcellentContent, 12);
        return view;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void refreshTabData() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.img_excellent_content})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_excellent_content:
                // The clicked image and the named transition string form the shared element, so
                // the detail screen's matching view animates out of this image. This call needs
                // API 21, hence the RequiresApi annotation.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, getString(R.string.transitionName_img));
                startActivity(new Intent(getActivity(), ExcellentContentDetailActivity.class), options.toBundle());
                break;
        }
    }
}
