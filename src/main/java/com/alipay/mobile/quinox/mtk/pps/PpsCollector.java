/*
 * Holds a PpsInfo and, on refresh, fills its cpuLast snapshot from CpuStatusReader, then marks
 * collection as done. The snapshot holds the core count, per-core status, per-core frequencies and
 * their sum. putEntry writes keys under the same "mtk_pps_" prefix that PpsInfo uses.
 */
package com.alipay.mobile.quinox.mtk.pps;

import java.util.Map;

public final class PpsCollector {

    public String model = null;
    public String brand = null;
    public String hardware = null;
    public boolean collected;

    public final PpsInfo info = new PpsInfo();

    public final void refresh() {
        fillCpuStatus(info.cpuLast);
        collected = true;
    }

    public static void fillCpuStatus(PpsInfo.CpuStatus status) {
        status.cpuCores = CpuStatusReader.getCoreCount();
        status.status = CpuStatusReader.getCoreStatus();
        status.freq = CpuStatusReader.getCoreFrequencies();
        // totalFreq is summed from the freq array just read, so it always matches that same
        // snapshot.
        status.totalFreq = CpuStatusReader.sumFrequencies(status.freq);
    }

    public static void putEntry(Map<String, String> map, String key, String value) {
        map.put("mtk_pps_" + key, value);
    }
}
