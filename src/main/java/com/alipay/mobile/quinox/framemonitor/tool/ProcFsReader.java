/*
 * Reads the first line of /proc stat files for a process or for one of its threads and wraps it in
 * a ProcessStat or ThreadStat object. Only the process name is pulled out of the raw line. Both
 * readers build their path through pidOrSelf, which swaps the caller's own pid for "self", and
 * then read through readFirstLine, which returns null instead of throwing. Any failure is logged
 * and becomes a null result. ProcessIdFilter is used during a directory listing to collect numeric
 * entry names into a CircularIntArray while rejecting every entry.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.text.TextUtils;

import androidx.collection.CircularIntArray;

import com.alipay.mobile.quinox.framemonitor.cpu.ProcessStat;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadStat;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;

/**
 * 读取/proc下目录
 */

public final class ProcFsReader {

    /**
     * Pid of the running process, fixed at construction; pidOrSelf compares against it.
     */
    public final int selfPid;

    public ProcFsReader() {
        selfPid = android.os.Process.myPid();
    }

    public final ProcessStat readProcessStat(int pid) {
        String path = "/proc/" + pidOrSelf(pid) + "/stat";
        try {
            String statLine = readFirstLine(path);
            if (TextUtils.isEmpty(statLine)) {
                TraceLogger.i("ProcFsReader", "fail read " + path);
                return null;
            }

            // The name field of a stat line sits in parentheses and may itself contain ")", so the
            // last closing parenthesis marks its end; for "123 (a)b) S ..." the name comes out as
            // "a)b".
            int closeParenIndex = statLine.lastIndexOf(")");
            if (closeParenIndex == -1) {
                TraceLogger.e("ProcFsReader", "invalid " + path + ": " + statLine);
                return null;
            }
            int openParenIndex = statLine.indexOf(" (");
            // A line with no " (" is rejected here, and so is one where " (" sits two or more
            // characters past the last ")".
            if (openParenIndex == -1 || openParenIndex - 2 >= closeParenIndex) {
                TraceLogger.e("ProcFsReader", "invalid header, " + path + ": " + statLine);
                return null;
            }
            ProcessStat stat = new ProcessStat();
            stat.pid = pid;
            // The name starts two characters after the index of " (", which skips the space and
            // the opening parenthesis.
            stat.name = statLine.substring(openParenIndex + 2, closeParenIndex);
            stat.rawLine = statLine;
            return stat;
        } catch (Throwable t) {
            TraceLogger.e("ProcFsReader", "parse " + path + " fail", t);
            return null;
        }
    }

    /**
     * Only the tid and the raw line are stored; unlike readProcessStat, no name is extracted.
     */
    public final ThreadStat readTaskStat(int pid, int tid) {
        String path = "/proc/" + pidOrSelf(pid) + "/task/" + tid + "/stat";
        try {
            String statLine = readFirstLine(path);
            if (TextUtils.isEmpty(statLine)) {
                TraceLogger.i("ProcFsReader", "fail read " + path);
                return null;
            }
            ThreadStat stat = new ThreadStat();
            stat.tid = tid;
            stat.rawLine = statLine;
            return stat;
        } catch (Throwable t) {
            TraceLogger.e("ProcFsReader", "parse " + path + " fail", t);
            return null;
        }
    }

    /**
     * With selfPid 1234, pidOrSelf(1234) gives "self" and pidOrSelf(99) gives "99", so the paths
     * become /proc/self/stat and /proc/99/stat.
     */
    public final String pidOrSelf(int pid) {
        return selfPid == pid ? "self" : String.valueOf(pid);
    }

    /**
     * Returns null for a missing file, an empty file (readLine gives null at end of stream) or any
     * read error; only errors other than FileNotFoundException are logged. The finally block
     * closes the reader on every path, including the early return where r is still null.
     */
    public static String readFirstLine(String fileName) {
        BufferedReader r = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return null;
            }
            r = new BufferedReader(new FileReader(file), 256);
            return r.readLine();
        } catch (FileNotFoundException e) {
            return null;
        } catch (Throwable expt) {
            TraceLogger.w("ProcFsReader", "fail read " + fileName);
            return null;
        } finally {
            StreamUtil.closeSafely(r);
        }
    }

    /**
     * Used as a listing filter purely for its side effect: each name that parses as an int is
     * appended to pids, and accept always returns false, so the listing itself comes back empty.
     * For example, the names "42", "self" and "7" add 42 and 7.
     */
    public static final class ProcessIdFilter implements FilenameFilter {
        private final CircularIntArray pids;

        public ProcessIdFilter(CircularIntArray pids) {
            this.pids = pids;
        }

        @Override
        public final boolean accept(File dir, String filename) {
            if (TextUtils.isEmpty(filename)) {
                return false;
            }
            try {
                final int pid = Integer.parseInt(filename);
                pids.addLast(pid);
            } catch (NumberFormatException ignore) {
            }
            return false;
        }
    }
}
