/*
 * A set of action names; adding one twice keeps one.
 */
package com.alipay.mobile.h5container.api;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the Nebula H5 container stand-in (see MPNebula): the actions a plug-in takes.
 */
public class H5EventFilter {

    private final Set<String> actions = new HashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
