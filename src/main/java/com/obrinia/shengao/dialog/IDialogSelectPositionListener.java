/*
 * Reports which bottom-sheet row was tapped as a zero-based index.
 */
package com.obrinia.shengao.dialog;

public interface IDialogSelectPositionListener {
    void onSelectPosition(int position);
}
