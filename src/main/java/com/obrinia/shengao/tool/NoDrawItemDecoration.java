/*
 * Item decoration that draws nothing, leaving subclasses to supply only offsets.
 */
package com.obrinia.shengao.tool;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NoDrawItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // no-op
    }
}
