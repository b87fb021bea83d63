/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): a pool of worker threads
 * for queued jobs.
 */
package de.seldelia.util.threadPool;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A fixed number of worker threads that run assigned jobs one after the other from a common queue. The threads
 * are named after the pool ("NAME-1", "NAME-2", ...).
 */
public class ThreadPool {

	private static final Log log = LogFactory.getLog(ThreadPool.class);

	/** how long {@link #shutdown()} waits for the running jobs to end */
	private static final long SHUTDOWN_WAIT_SECONDS = 10;

	private final String name;

	private final ExecutorService executor;

	/**
	 * Creates the pool and its worker threads.
	 *
	 * @param size the number of worker threads (at least one is started)
	 * @param name the name of the pool, used for the thread names
	 */
	public ThreadPool(int size, final String name) {
		this.name = name;
		int threads = Math.max(1, size);
		ThreadFactory factory = new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
				thread.setDaemon(true);
				return thread;
			}
		};
		this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), factory);
	}

	/**
	 * Queues a job; the next free worker thread runs it. A job that fails is logged and does not stop its
	 * worker. After {@link #shutdown()} jobs are no longer taken.
	 *
	 * @param job the job to run
	 */
	public void assign(final Runnable job) {
		try {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						job.run();
					} catch (RuntimeException e) {
						log.error("Job of thread pool " + name + " failed", e);
					} catch (Error e) {
						log.error("Job of thread pool " + name + " failed", e);
						throw e;
					}
				}
			});
		} catch (RejectedExecutionException e) {
			log.warn("Thread pool " + name + " is shut down; job not run: " + job);
		}
	}

	/**
	 * Stops the pool: jobs still waiting in the queue are dropped, running jobs are interrupted, and the call
	 * waits a few seconds for them to end.
	 */
	public void shutdown() {
		List<Runnable> dropped = executor.shutdownNow();
		if (!dropped.isEmpty()) {
			log.info("Thread pool " + name + " shut down, " + dropped.size() + " queued job(s) dropped");
		}
		try {
			if (!executor.awaitTermination(SHUTDOWN_WAIT_SECONDS, TimeUnit.SECONDS)) {
				log.warn("Thread pool " + name + ": jobs still running after shutdown");
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
