// Stand-in for LRecyclerView's OnItemClickListener: a tap on a data row, by inner adapter position.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
