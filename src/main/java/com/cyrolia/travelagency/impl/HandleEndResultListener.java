/*
 * Callback contract with two methods: one receives a result string, the other a Ticket object.
 */
package com.cyrolia.travelagency.impl;

import com.cyrolia.travelagency.model.Ticket;

public interface HandleEndResultListener {

    void handlerResultListener(String result);

    void handlerResultListeners(Ticket ticket);

}
