/*
 * App bar that inflates view_center_title_actionbar into itself and keeps the toolbar, title text
 * view and inner AppBarLayout found in it. Both constructors end in the inflating one, so every
 * field is set once construction finishes. setTitle writes to the title view, and the getters hand
 * the three views to callers to configure.
 */
package cn.com.zenvifen.generalui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.zenvifen.generalui.R;

import com.google.android.material.appbar.AppBarLayout;

public class CenterTitleActionbar extends AppBarLayout {

    Toolbar toolbar;
    TextView tvTitle;
    AppBarLayout appBarLayout;

    /**
     * Inflates the same layout as the XML constructor, so toolbar and title are set.
     */
    public CenterTitleActionbar(Context context) {
        this(context, null);
    }

    public CenterTitleActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true adds the inflated views as children of this view, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_center_title_actionbar, this, true);
        toolbar = findViewById(R.id.toolbar_actionbar);
        tvTitle = findViewById(R.id.tv_title_actionbar);
        appBarLayout = findViewById(R.id.appBarLayout);
    }

    public Toolbar getToolbar(){
        return toolbar;
    }

    public AppBarLayout getAppBarLayout(){
        return appBarLayout;
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public TextView getTvTitle(){
        return tvTitle;
    }
}
