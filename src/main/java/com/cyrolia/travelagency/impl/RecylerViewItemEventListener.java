/*
 * Abstract click callback that receives both the clicked view and its position.
 */
package com.cyrolia.travelagency.impl;

import android.view.View;

public abstract class RecylerViewItemEventListener {

    public abstract void onClickListener(View view, int position);

}
