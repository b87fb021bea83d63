/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the result of a performance counter query, with the tables and colours the statistics pages show.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counter values of a performance counter table over a time range, in rows of equal length.
 * <ul>
 * <li>{@link #timestampRows}: the start of each row's interval (ms);</li>
 * <li>{@link #statisticsMap}: per mapping constant, its value in each row;</li>
 * <li>{@link #sumRows}: per row, the sum over all constants;</li>
 * <li>{@link #eventSumTotal}: the sum over all rows;</li>
 * <li>{@link #interval}: the length of a row's interval (ms).</li>
 * </ul>
 *
 * @param <T> the mapping enum of the table
 */
public class PerformanceCounterResult<T extends Enum<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Key of the row start in the maps of {@link #generateStatisticsDto()}. */
	private static final String TIMESTAMP_KEY = "timestamp";

	/** Key of the row sum in the maps of {@link #generateStatisticsDto()}. */
	private static final String SUM_KEY = "sum";

	/** Colours for the first constants of a mapping; further ones are spread over the hue circle. */
	private static final Color[] PALETTE = { new Color(0x1f77b4), new Color(0xff7f0e), new Color(0x2ca02c),
			new Color(0xd62728), new Color(0x9467bd), new Color(0x8c564b), new Color(0xe377c2), new Color(0x7f7f7f),
			new Color(0xbcbd22), new Color(0x17becf) };

	/** Length of the interval of one row in milliseconds. */
	public long interval;

	/** Start of each row's interval in milliseconds. */
	public List<Long> timestampRows;

	/** The values of each mapping constant, one per row. */
	public HashMap<Enum<T>, List<Long>> statisticsMap;

	/** Sum over all constants, one per row. */
	public List<Long> sumRows;

	/** Sum over all rows and constants. */
	public int eventSumTotal;

	/**
	 * Creates a result and computes the row sums and the total from the values.
	 *
	 * @param interval the length of a row's interval in milliseconds
	 * @param timestampRows the start of each row
	 * @param statisticsMap the values of each constant, one per row, in the order the constants are to be shown
	 */
	public PerformanceCounterResult(long interval, List<Long> timestampRows, HashMap<Enum<T>, List<Long>> statisticsMap) {
		this.interval = interval;
		this.timestampRows = timestampRows != null ? timestampRows : new ArrayList<Long>();
		this.statisticsMap = statisticsMap != null ? statisticsMap : new LinkedHashMap<Enum<T>, List<Long>>();
		this.sumRows = new ArrayList<Long>(this.timestampRows.size());
		long total = 0;
		for (int row = 0; row != this.timestampRows.size(); row++) {
			long sum = 0;
			for (List<Long> values : this.statisticsMap.values()) {
				sum += value(values, row);
			}
			sumRows.add(sum);
			total += sum;
		}
		this.eventSumTotal = (int) Math.min(Integer.MAX_VALUE, total);
	}

	/**
	 * Builds the table of the statistics page: one map per row with the row start ({@code timestamp}), the row sum
	 * ({@code sum}) and the value of each constant under its counter column.
	 *
	 * @return the rows in time order
	 */
	public List<HashMap<String, Long>> generateStatisticsDto() {
		List<HashMap<String, Long>> rows = new ArrayList<HashMap<String, Long>>(timestampRows.size());
		for (int row = 0; row != timestampRows.size(); row++) {
			HashMap<String, Long> map = new LinkedHashMap<String, Long>();
			map.put(TIMESTAMP_KEY, timestampRows.get(row));
			map.put(SUM_KEY, row < sumRows.size() ? sumRows.get(row) : 0L);
			for (Map.Entry<Enum<T>, List<Long>> entry : statisticsMap.entrySet()) {
				map.put(PerformanceCounterAnnotationReader.getCounterColumn(entry.getKey()), value(entry.getValue(), row));
			}
			rows.add(map);
		}
		return rows;
	}

	/**
	 * Sums each constant over all rows.
	 *
	 * @return the totals under the counter columns of the constants
	 */
	public HashMap<String, Long> generateEventSumTotalDto() {
		HashMap<String, Long> totals = new LinkedHashMap<String, Long>();
		for (Map.Entry<Enum<T>, List<Long>> entry : statisticsMap.entrySet()) {
			long sum = 0;
			for (int row = 0; row != timestampRows.size(); row++) {
				sum += value(entry.getValue(), row);
			}
			totals.put(PerformanceCounterAnnotationReader.getCounterColumn(entry.getKey()), sum);
		}
		return totals;
	}

	/**
	 * Gives each constant a colour of its own, fixed by its position in the mapping enum, so that a constant keeps
	 * its colour in every chart.
	 *
	 * @return the colours under the names of the constants
	 */
	public HashMap<String, Color> generateColorMap() {
		HashMap<String, Color> colors = new HashMap<String, Color>();
		for (Enum<T> key : statisticsMap.keySet()) {
			int ordinal = key.ordinal();
			Color color;
			if (ordinal < PALETTE.length) {
				color = PALETTE[ordinal];
			} else {
				float hue = (float) ((ordinal * 0.618033988749895) % 1.0);
				color = Color.getHSBColor(hue, 0.7f, 0.85f);
			}
			colors.put(key.name(), color);
		}
		return colors;
	}

	private static long value(List<Long> values, int row) {
		if (values == null || row >= values.size() || values.get(row) == null) {
			return 0L;
		}
		return values.get(row);
	}
}
