/*
 * Callback base class with two error overloads, with or without a payload, and one success
 * callback taking a result and a flag.
 */
package com.cyrolia.travelagency.impl;

public abstract class HandleListener {

    public abstract void handlerResultErrorListener();

    public abstract void handlerResultErrorListener(Object object);

    public abstract void handlerResultOkListener(Object object, Object flag);

}
