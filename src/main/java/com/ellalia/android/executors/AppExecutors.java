package com.ellalia.android.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared background executors. diskIO runs one task at a time, in order.
 */
public class AppExecutors {

    private static AppExecutors instance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
