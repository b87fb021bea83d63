/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): what a report is asked for.
 */
package de.seldelia.wwt.logic.web.common.dataSelection;

import de.seldelia.wwt.logic.web.common.dataSelection.filter.ShiftTimeFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.StateFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.StateModelFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * The selection a report is built for: the time interval (none for current data), time filters (shifts) and
 * data filters (states, state models). The subclasses add who is reported on: units or operators.
 */
public abstract class ReportSelectionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The reported interval, null for current data. */
	private Interval interval;

	/** Time filters: only data inside these shifts is reported. */
	private List<ShiftTimeFilter> timeFilters = new ArrayList<ShiftTimeFilter>();

	/** Data filters ({@link StateFilter}, {@link StateModelFilter}). */
	private List<Serializable> dataFilters = new ArrayList<Serializable>();

	/**
	 * @param interval the reported interval, null for current data
	 */
	protected ReportSelectionDTO(Interval interval) {
		this.interval = interval;
	}

	/**
	 * Copies the interval and the filters of the given selection into this one.
	 *
	 * @param source the selection to copy from
	 */
	protected void copyFrom(ReportSelectionDTO source) {
		this.interval = source.interval;
		this.timeFilters = new ArrayList<ShiftTimeFilter>(source.timeFilters);
		this.dataFilters = new ArrayList<Serializable>(source.dataFilters);
	}

	/**
	 * @return a copy of this selection that can be changed without changing this one
	 */
	public abstract ReportSelectionDTO copy();

	/**
	 * @return true if the selection holds the "all" entry (all units or all operators)
	 */
	public abstract boolean isAllSelected();

	/**
	 * @return true if exactly one single unit or operator (no group) is selected
	 */
	public abstract boolean isBasic();

	/**
	 * @return true if the report covers an interval (facts report), false for current data
	 */
	public boolean isFactsReport() {
		return interval != null;
	}

	/**
	 * @return the begin of the interval in milliseconds, null without interval
	 */
	public Long getBeginTime() {
		return interval == null ? null : Long.valueOf(interval.getStartMillis());
	}

	/**
	 * @return the end of the interval in milliseconds, null without interval
	 */
	public Long getEndTime() {
		return interval == null ? null : Long.valueOf(interval.getEndMillis());
	}

	/**
	 * @return the reported interval, null for current data
	 */
	public Interval getInterval() {
		return interval;
	}

	public void setInterval(Interval interval) {
		this.interval = interval;
	}

	/**
	 * Adds a shift filter: only data inside the shifts is reported.
	 *
	 * @param filter the filter
	 */
	public void addTimeFilter(ShiftTimeFilter filter) {
		timeFilters.add(filter);
	}

	/**
	 * @return the time filters: only data inside their shifts is reported
	 */
	public List<ShiftTimeFilter> getTimeFilters() {
		return timeFilters;
	}

	/**
	 * @return the data filters ({@link StateFilter}, {@link StateModelFilter})
	 */
	public List<Serializable> getDataFilters() {
		return dataFilters;
	}

	/**
	 * Removes all time filters.
	 */
	public void removeAllTimeFilters() {
		timeFilters.clear();
	}

	/**
	 * Adds a filter on single states.
	 *
	 * @param filter the filter
	 */
	public void addDataFilter(StateFilter filter) {
		dataFilters.add(filter);
	}

	/**
	 * Adds a filter on state models.
	 *
	 * @param filter the filter
	 */
	public void addDataFilter(StateModelFilter filter) {
		dataFilters.add(filter);
	}

}
