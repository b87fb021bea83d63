/*
 * Stand-in for the RTS server's application layer (de.seldelia.wwt.logic.app, not part of this project):
 * a set of named timers that log how long parts of a task take.
 */
package de.seldelia.wwt.logic.app.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Measures the duration of named sections of a task. A section is started and stopped by its name; starting it
 * again after a stop measures a further run, and the log line of each stop gives the last run and the total of
 * all runs. Log output goes to the log of the class that owns the stopwatch.
 */
public class Stopwatch {

	private final Log log;

	private final String name;

	private final Map<String, Timer> timers = new HashMap<String, Timer>();

	/**
	 * @param owner the class whose log receives the measurements
	 * @param name the name of the stopwatch, put in front of every log line
	 */
	public Stopwatch(Class<?> owner, String name) {
		this.log = LogFactory.getLog(owner != null ? owner : Stopwatch.class);
		this.name = name;
	}

	/**
	 * Starts (or, after a stop, restarts) the timer of a section. Starting a running timer restarts its run.
	 *
	 * @param section the name of the section
	 */
	public synchronized void start(String section) {
		Timer timer = timers.get(section);
		if (timer == null) {
			timer = new Timer();
			timers.put(section, timer);
		}
		timer.startedAt = System.nanoTime();
	}

	/**
	 * Stops the timer of a section and adds the run to its total.
	 *
	 * @param section the name of the section
	 * @param logResult whether the run and the total are to be logged
	 */
	public synchronized void stop(String section, boolean logResult) {
		Timer timer = timers.get(section);
		if (timer == null || timer.startedAt < 0) {
			log.warn(name + ": stopwatch '" + section + "' stopped without being started");
			return;
		}
		long run = System.nanoTime() - timer.startedAt;
		timer.startedAt = -1;
		timer.total += run;
		timer.runs++;
		if (logResult && log.isInfoEnabled()) {
			StringBuilder line = new StringBuilder();
			line.append(name).append(": ").append(section).append(" took ").append(millis(run)).append(" ms");
			if (timer.runs > 1) {
				line.append(" (").append(timer.runs).append(" runs, total ").append(millis(timer.total)).append(" ms)");
			}
			log.info(line.toString());
		}
	}

	/**
	 * Forgets the timer of a section.
	 *
	 * @param section the name of the section
	 */
	public synchronized void remove(String section) {
		timers.remove(section);
	}

	private static String millis(long nanos) {
		return String.format(Locale.ROOT, "%.3f", nanos / 1000000.0);
	}

	/** Running state and sums of one section. */
	private static final class Timer {
		long startedAt = -1;
		long total;
		int runs;
	}
}
