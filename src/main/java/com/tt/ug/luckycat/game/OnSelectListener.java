/*
 * Callback that receives the index of a selected item as an int.
 */
package com.tt.ug.luckycat.game;

public interface OnSelectListener {
    void onSelect(int position);
}
