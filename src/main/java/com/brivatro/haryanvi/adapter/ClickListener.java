package com.brivatro.haryanvi.adapter;

import android.view.View;

/**
 * Told of taps and long presses on a row, with the row's view and adapter position.
 */
public interface ClickListener {
    /**
     * position is RecyclerView.NO_POSITION while adapter updates are pending.
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
