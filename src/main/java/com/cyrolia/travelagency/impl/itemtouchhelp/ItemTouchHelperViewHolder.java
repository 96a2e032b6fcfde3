/*
 * Row-level hooks: one call when a row becomes selected, one when that state clears.
 */
package com.cyrolia.travelagency.impl.itemtouchhelp;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();


    void onItemClear();
}
