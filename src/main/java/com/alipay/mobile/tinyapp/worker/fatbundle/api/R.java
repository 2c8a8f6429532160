package com.alipay.mobile.tinyapp.worker.fatbundle.api;

public final class R {
    private R() {
    }

    public static final class raw {
        public final static int worker = 2131492886;
        public final static int workerjs = 2131492887;
        public final static int workerjs_v8 = 2131492888;
        public final static int create_worker = 2131492866;

        private raw() {
        }
    }
}
