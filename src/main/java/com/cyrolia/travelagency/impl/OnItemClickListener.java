/*
 * Single-method callback that reports a clicked item only by its position.
 */
package com.cyrolia.travelagency.impl;

public interface OnItemClickListener {

    void onItemClick(int position);
}
