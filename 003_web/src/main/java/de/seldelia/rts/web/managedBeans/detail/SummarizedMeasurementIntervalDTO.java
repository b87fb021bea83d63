package de.seldelia.rts.web.managedBeans.detail;

import com.ibm.icu.text.DecimalFormat;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * The Class SummarizedMeasurementIntervalDTO.
 */
public class SummarizedMeasurementIntervalDTO extends UnitDTO {

	private static final long serialVersionUID = 6558394321537923335L;

	/**
	 * At most two decimals with no trailing zeros: 3.456 gives "3.46" and 2.0 gives "2". One
	 * instance is shared by all objects.
	 */
	public static final DecimalFormat DF = new DecimalFormat("0.##");

	private double total;
	private double avg;
	private int count;

	/**
	 * Copies the unit data; total, avg and count start at zero.
	 */
	public SummarizedMeasurementIntervalDTO(UnitDTO unitDTO) {
		super(unitDTO);
	}

	/**
	 * Gets the total.
	 * 
	 * @return the total
	 */
	public double getTotal() {

		return total;
	}


	/**
	 * Gets the formatted total value.
	 * 
	 * @return the formatted total
	 */
	public String getFormattedTotal() {

		return DF.format(total);
	}

	/**
	 * Sets the total.
	 * 
	 * @param total
	 *            the new total
	 */
	public void setTotal(double total) {

		this.total = total;
	}

	/**
	 * Gets the avg.
	 * 
	 * @return the avg
	 */
	public double getAvg() {

		return avg;
	}


	/**
	 * Gets the formatted average value.
	 * 
	 * @return the formatted avg
	 */
	public String getFormattedAvg() {

		return DF.format(avg);
	}

	/**
	 * Sets the avg.
	 * 
	 * @param avg
	 *            the new avg
	 */
	public void setAvg(double avg) {

		this.avg = avg;
	}

	/**
	 * Gets the formatted average value per event.
	 * 
	 * @return the formatted avg per event
	 */
	public String getFormattedAvgPerEvent() {

		// Double division, for example total 10 and count 4 give "2.5"; with count 0 the result is
		// Infinity or NaN, not an exception.
		return DF.format(total / count);
	}

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	public int getCount() {

		return count;
	}

	/**
	 * Sets the count.
	 * 
	 * @param count
	 *            the new count
	 */
	public void setCount(int count) {

		this.count = count;
	}

}
