package com.alvavan.xueba.download;

import java.util.ArrayList;

/**
 * Hands the indexed file paths to setItems; UnzipTask posts this to the UI thread.
 */
class UnzipSuccessRunnable implements Runnable {
    final ArrayList fileNames;
    final UnzipTask outer;

    UnzipSuccessRunnable(UnzipTask outer, ArrayList fileNames) {
        this.outer = outer;
        this.fileNames = fileNames;
    }

    @Override
    public void run() {
        outer.outer.manager.api.setItems(fileNames);
    }
}
