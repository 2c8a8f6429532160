package com.taobao.weex;

/**
 * Stand-in for the weex engine that uni-app runs on, which is not rebuilt here: the base of a
 * module that the page calls.
 */
public class WXSDKEngine {

    /**
     * In weex this class extends WXModule, which holds mWXSDKInstance; here it extends nothing and
     * declares the field itself.
     */
    public abstract static class DestroyableModule {

        /**
         * The instance of the page that calls the module; the engine sets it.
         */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
