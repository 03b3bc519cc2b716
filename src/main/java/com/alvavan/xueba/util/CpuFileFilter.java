package com.alvavan.xueba.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class CpuFileFilter implements FilenameFilter {
    final TaskExecutor owner;

    CpuFileFilter(TaskExecutor owner) {
        this.owner = owner;
    }

    /**
     * Names cpu0, cpu1, … cpuN match; cpufreq or cpuidle are skipped.
     */
    public boolean accept(File dir, String name) {
        return Pattern.matches("cpu[0-9]+", name);
    }
}
