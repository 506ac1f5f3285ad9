/*
 * Builds a row of three TextViews in code: decrement, count and increment. The count lives in the
 * amount field. A click changes it by one within the bounds and notifies the listener. setAmount
 * and setGoods_storage change state without any callback and do not check each other.
 */
package com.obrinia.shengao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：减号、数量、加号。数量限制在 1..goods_storage 之间，只有点击加减才通知监听。
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    /**
     * Defaults to 1, so increment does nothing until a larger limit is set.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    private TextView btnDecrease;
    private TextView tvAmount;
    private TextView btnIncrease;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        btnDecrease = addCell(context, "-");
        tvAmount = addCell(context, String.valueOf(amount));
        btnIncrease = addCell(context, "+");
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    private TextView addCell(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels; for example, density 2.0 gives 64 px.
        textView.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        addView(textView);
        return textView;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setAmount(int amount) {
        // Not clamped to 1..goods_storage and does not notify the listener.
        this.amount = amount;
        tvAmount.setText(String.valueOf(amount));
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        } else {
            // A click at a bound changes nothing and sends no callback; for example, amount 3 with
            // goods_storage 3 ignores "+".
            return;
        }
        tvAmount.setText(String.valueOf(amount));
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
