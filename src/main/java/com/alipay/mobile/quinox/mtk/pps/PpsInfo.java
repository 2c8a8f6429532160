/*
 * Plain data for the PPS tooling: a current and a last CPU snapshot plus enabled, SDK-used and
 * level fields. The constructors are package-private, so instances are created inside this
 * package, for example as PpsCollector's info field.
 */
package com.alipay.mobile.quinox.mtk.pps;

import java.util.Arrays;
import java.util.Map;

public final class PpsInfo {
    public final CpuStatus cpuCurrent = new CpuStatus();
    public final CpuStatus cpuLast = new CpuStatus();
    public boolean enabled;
    public boolean sdkUsed;
    public int level;

    PpsInfo() {
    }

    public static final class CpuStatus {
        public int cpuCores;
        int[] freq;
        int totalFreq;
        int[] status;

        CpuStatus() {
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("cpuCores=").append(cpuCores)
                    .append(", freq=").append(Arrays.toString(freq))
                    .append(", totalFreq=").append(totalFreq)
                    .append(", status=").append(Arrays.toString(status));
            return sb.toString();
        }

        /**
         * Writes four string tags per snapshot. With prefix "last" and cpuCores 8, the key
         * "mtk_pps_last_cpuCore" maps to "8", and a null freq or status array is written as "null"
         * by Arrays.toString.
         */
        public final void writeTo(String prefix, Map<String, String> tags) {
            tags.put(prefixKey(prefix, "cpuCore"), String.valueOf(cpuCores));
            tags.put(prefixKey(prefix, "freq"), Arrays.toString(freq));
            tags.put(prefixKey(prefix, "totalFreq"), String.valueOf(totalFreq));
            tags.put(prefixKey(prefix, "status"), Arrays.toString(status));
        }

        private static String prefixKey(String prefix, String key) {
            return "mtk_pps_" + prefix + "_" + key;
        }
    }
}
