/*
 * Abstract View.OnClickListener that adds no members, so each subclass must still implement
 * onClick.
 */
package com.cyrolia.travelagency.impl;

import android.view.View;

public abstract class OnBottomMenuClickLinstener implements View.OnClickListener {
}
