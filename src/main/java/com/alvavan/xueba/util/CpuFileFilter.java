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
     * Only names cpu0 through cpu9 match, so cpu10 or cpufreq are skipped.
     */
    public boolean accept(File dir, String name) {
        return Pattern.matches("cpu[0-9]", name);
    }
}
