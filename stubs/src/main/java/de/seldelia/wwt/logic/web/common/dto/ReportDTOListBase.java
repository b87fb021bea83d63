/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a list of report data with its averages and sums.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

/**
 * A list of report data ({@link ReportDTOBase}s). It computes the sums and averages shown in the footer of
 * the report tables from the elements it holds; elements without the value in question are left out.
 *
 * @param <T> the element type
 */
public class ReportDTOListBase<T> extends UnitContainerListBase<T> {

	private static final long serialVersionUID = 1L;

	/** The values the aggregates are computed of. */
	private enum Value {
		DURATION, DELAY, BEGIN_DELAY, END_DELAY
	}

	/**
	 * Creates a list that belongs to no selection.
	 */
	public ReportDTOListBase() {
	}

	/**
	 * @param reportSelectionDTO the selection the list is read for, may be null
	 */
	public ReportDTOListBase(ReportSelectionDTO reportSelectionDTO) {
		super(reportSelectionDTO);
	}

	/**
	 * @return the average delay between creation and receipt of the events, null if there is none
	 */
	public Long getDelayAvg() {
		return aggregate(Value.DELAY, true);
	}

	/**
	 * @return the average delay between begin and its receipt, null if there is none
	 */
	public Long getBeginDelayAvg() {
		return aggregate(Value.BEGIN_DELAY, true);
	}

	/**
	 * @return the average delay between end and its receipt, null if there is none
	 */
	public Long getEndDelayAvg() {
		return aggregate(Value.END_DELAY, true);
	}

	/**
	 * @return the average duration, null if there is none
	 */
	public Long getDurationAvg() {
		return aggregate(Value.DURATION, true);
	}

	/**
	 * @return the sum of the durations, null if there is none
	 */
	public Long getDurationSum() {
		return aggregate(Value.DURATION, false);
	}

	/**
	 * Sums up or averages one value over the elements that have it.
	 *
	 * @param value the value
	 * @param average true for the average, false for the sum
	 * @return the sum or average, null if no element has the value
	 */
	private Long aggregate(Value value, boolean average) {
		long sum = 0;
		int count = 0;
		for (T element : this) {
			Long elementValue = valueOf(element, value);
			if (elementValue != null) {
				sum += elementValue.longValue();
				count++;
			}
		}
		if (count == 0) {
			return null;
		}
		return Long.valueOf(average ? sum / count : sum);
	}

	/**
	 * @param element a list element
	 * @param value the value to read
	 * @return the value of the element, null if it has none
	 */
	private static Long valueOf(Object element, Value value) {
		if (!(element instanceof ReportDTOBase)) {
			return null;
		}
		ReportDTOBase dto = (ReportDTOBase) element;
		switch (value) {
		case DURATION:
			return dto.reportDuration();
		case DELAY:
			return dto.reportDelay();
		case BEGIN_DELAY:
			return dto.reportBeginDelay();
		default:
			return dto.reportEndDelay();
		}
	}
}
