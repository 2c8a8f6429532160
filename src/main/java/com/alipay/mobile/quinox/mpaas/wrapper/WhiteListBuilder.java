/*
 * Merges a built-in list and a user list for mode 0 or 1 into the caller's set, and creates that
 * set only when there is something to add. Any other mode adds nothing and returns whiteList
 * unchanged, which may be null.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 构建Bundle白名单
 */

public final class WhiteListBuilder {

    public static Set<String> buildWhiteList(Context context, int mode, Set<String> whiteList) {
        List<String> builtInWhiteList;
        List<String> userWhiteList;

        switch (mode) {
            case 0:
                builtInWhiteList = BuiltInWhiteList.listForModeZero();
                userWhiteList = UserWhiteList.listForModeZero(context);
                break;
            case 1:
                builtInWhiteList = BuiltInWhiteList.listForModeOne();
                userWhiteList = UserWhiteList.listForModeOne(context);
                break;
            default:
                builtInWhiteList = null;
                userWhiteList = null;
                break;
        }

        // User entries are appended onto the built-in list returned above, so that list object is
        // modified; a new list is made only when no built-in list came back.
        if (userWhiteList != null && !userWhiteList.isEmpty()) {
            if (builtInWhiteList == null) {
                builtInWhiteList = new ArrayList<>();
            }
            builtInWhiteList.addAll(userWhiteList);
        }

        if (builtInWhiteList != null) {
            // A null input set is replaced with a HashSet, and duplicates collapse there; built-in
            // [a, b] plus user [b, c] into a null set gives {a, b, c}.
            if (whiteList == null) {
                whiteList = new HashSet<>();
            }

            whiteList.addAll(builtInWhiteList);
        }
        return whiteList;
    }
}
