/*
 * Contract for a list that removes an item by position or moves one; onItemMove returns a boolean.
 */
package com.cyrolia.travelagency.impl.itemtouchhelp;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
