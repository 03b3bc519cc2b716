/*
 * A process-wide thread pool, built once when the class loads, that sizes itself from the CPU core
 * count and records submitted Futures. The constructor counts cores through CpuCoreFilter, then
 * creates a ThreadPoolExecutor with 4 core threads, at most cores + 4 threads and a bounded queue
 * of cores * 4 tasks. When every thread is busy and the queue is full, CallerRunsPolicy runs the
 * task on the submitting thread instead of rejecting it.
 */
package com.selrevan.mylibrary.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    private final static TaskExecutor instance = new TaskExecutor();

    /**
     * Public, and submit locks on the list itself; any other reader must hold the same lock while
     * iterating.
     */
    public final ArrayList<Future<?>> futures = new ArrayList<Future<?>>();
    /**
     * 任务待处理队列
     */
    private final LinkedList<Runnable> mPendingTasks = new LinkedList<Runnable>();
    private ThreadPoolExecutor executor;
    AtomicInteger taskCount;

    private TaskExecutor() {
        taskCount = new AtomicInteger(0);
        int cpuNums = getCpuCount();
        // 核心线程数量
        int corePoolSize = 4;
        // cpu数量+4
        int maximumPoolSize = cpuNums + 4;
        // 线程活动保持时间
        long keepAliveTime = 10;
        TimeUnit unit = TimeUnit.SECONDS;
        // 任务队列
        BlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<Runnable>(cpuNums * 4);
        RejectedExecutionHandler handler = new ThreadPoolExecutor.CallerRunsPolicy();
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, taskQueue, handler);
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * 获取CPU数量
     */
    private int getCpuCount() {
        int coreNums = 1;
        try {
            // If listing fails, for example when listFiles returns null, the exception is caught
            // and coreNums stays 1.
            coreNums = new File("/sys/devices/system/cpu/").listFiles(new CpuCoreFilter(this)).length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coreNums;
    }

    public Future<?> submit(Runnable task) {
        // Under CallerRunsPolicy a saturated pool runs the task right here, before submit returns.
        Future<?> future = executor.submit(task);
        // Submitted futures are kept in this list until they are done.
        synchronized (futures) {
            // Pruning happens only on submit, so finished futures stay in the list until the next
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
}
