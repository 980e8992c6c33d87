/*
 * Runs background work in the manner of AsyncTask. execute calls onPreExecute on the caller's
 * thread, runs doInBackground on a shared cached thread pool, then posts onPostExecute with the
 * result, or onCanceled, to the main looper.
 */
package com.utils.android.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Worker's doInBackground on a background thread, then hands its result to onPostExecute
 * on the main thread.
 */
public class AsyncExecutor {

    /**
     * Shared by every AsyncExecutor; idle threads are reused and new ones are made as needed.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public <T> void execute(final Worker<T> worker) {
        // Runs on the calling thread before the work is queued.
        worker.onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Handler main = new Handler(Looper.getMainLooper());
                try {
                    final T result = worker.doInBackground();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            worker.onPostExecute(result);
                        }
                    });
                } catch (RuntimeException e) {
                    // Only a RuntimeException reaches here; doInBackground declares no checked
                    // exceptions, and an Error is not caught.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            worker.onCanceled();
                        }
                    });
                }
            }
        });
    }

    public abstract static class Worker<T> {

        protected void onPreExecute() {
        }

        protected abstract T doInBackground();

        /**
         * Called on the main thread instead of onPostExecute when doInBackground throws.
         */
        protected void onCanceled() {
        }

        protected void onPostExecute(T result) {
        }
    }
}
