/*
 * Holds a single compile-time flag, isDev, fixed at false.
 */
package com.mpaas.chezhu;

public interface Consts {

    public static final boolean isDev = false;

}
