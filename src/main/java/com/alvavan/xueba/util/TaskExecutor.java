/*
 * Process-wide singleton with two executors: a bounded pool sized from the CPU core count, and a
 * single thread that runs tasks one at a time in submission order. Pool submissions are also
 * recorded in a shared futures list.
 */
package com.alvavan.xueba.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private ExecutorService serialExecutor;
    private ThreadPoolExecutor pool;
    public final ArrayList<Future<?>> futures = new ArrayList<>();

    private TaskExecutor() {
        int cpuCount = countCpuCores();
        // The pool has 4 core threads and at most cores plus 4, and extra idle threads end after
        // 10 seconds; for example 8 cores give 12 threads and a 32-slot queue. When both are full,
        // CallerRunsPolicy runs the task on the submitting thread, so submit may not return until
        // that task finishes.
        pool = new ThreadPoolExecutor(4, cpuCount + 4, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(cpuCount * 4), new ThreadPoolExecutor.CallerRunsPolicy());
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    private int countCpuCores() {
        int cpuCount = 1;
        try {
            File file = new File("/sys/devices/system/cpu/");
            File[] cpuArray = file.listFiles(new CpuFileFilter(this));
            // If the listing returns null, reading its length throws, the exception is caught, and
            // the count stays 1.
            cpuCount = cpuArray.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuCount;
    }

    public Future<?> submit(Runnable task) {
        Future<?> future = pool.submit(task);
        // Submitted futures are kept in this list until they are done.
        synchronized (futures) {
            // Finished futures are pruned only here, so they stay in the list until the next
            // submission.
            Iterator<Future<?>> it = futures.iterator();
            while (it.hasNext()) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            futures.add(future);
        }
        return future;
    }

    public void submitSerial(Runnable task) {
        // The returned future is dropped, so serial tasks never appear in futures.
        serialExecutor.submit(task);
    }
}
