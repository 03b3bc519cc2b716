/*
 * Accepts only entry names made of cpu followed by one or more digits, so TaskExecutor can count
 * CPU core directories.
 */
package com.selrevan.mylibrary.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * 过滤CPU核心目录，用来获取CPU核心数量
 */
class CpuCoreFilter implements FilenameFilter {
    final TaskExecutor owner;
    CpuCoreFilter(TaskExecutor taskExecutor) {
        owner = taskExecutor;
    }

    @Override
    public boolean accept(File pathname, String s) {
        // The whole name must match, so cpu0 and cpu12 pass while cpufreq is rejected.
        return Pattern.matches("cpu[0-9]+", s);
    }
}
