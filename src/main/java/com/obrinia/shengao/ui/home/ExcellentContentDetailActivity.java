/*
 * Shows one detail image, loaded from a fixed address into the bound image view, with a back image
 * that closes the screen. Views exist only after initView has inflated the layout and bound them.
 * The system back key goes through the same click handler as the back image.
 */
package com.obrinia.shengao.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

public class ExcellentContentDetailActivity extends MutualBaseActivity {

  @BindView(R.id.img_excellent_detail) ImageView imgExcellentDetail;
  @BindView(R.id.img_excellent_detail_back) ImageView imgExcellentDetailBack;

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_excellent_content_detail);
    ButterKnife.bind(this);

    // The address is fixed, so every launch shows the same picture no matter what started the
    // activity.
    String imgUrl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2471845590,913308006&fm=26&gp=0.jpg";
    Glide4Engine.loadRectImage(this,imgUrl,imgExcellentDetail);

  }

  @Override
  protected void initVariables() {
    super.initVariables();
  }

  @OnClick({R.id.img_excellent_detail_back})
  public void onClick(View view){
    if(view.getId() == R.id.img_excellent_detail_back){
      supportFinishAfterTransition();
    }
  }

  @Override
  public void onBackPressed() {
    // Delegating to onClick makes back use supportFinishAfterTransition rather than a plain
    // finish, so any activity transition is reversed on exit.
    onClick(imgExcellentDetailBack);
  }
}
