package com.taobao.weex;

import android.content.Context;

/**
 * Part of the weex engine stand-in (see WXSDKEngine): a page's instance, over the Context it runs
 * in.
 */
public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
