package de.seldelia.rts.web.util.charting.plot;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.ui.RectangleEdge;

/**
 * This class represents a time axis in a chart.
 *
 */
public class CustomDateAxis extends DateAxis {
	private static final long serialVersionUID = -262446191016253209L;
	
	// Begin time of time line.
	private long beginTime;
	
	// End time of time line.
	private long endTime;
	
	// Date format of this axis.
	private DateFormat dateFormat;

	
	/**
	 * Creates a simple date axis with the {@code beginTime} and {@code endTime}.
	 * @param label - label of this axis;
	 * @param beginTime - begin time of TX line;
	 * @param endTime - end time of TX line.
	 */
	public CustomDateAxis(String label, long beginTime, long endTime) {
		super(label);
		
		this.beginTime = beginTime;
		this.endTime = endTime;
		
		// Auto range is off so the axis spans exactly beginTime to endTime, whatever values the
		// data holds.
		setAutoRange(false);
		setRange(new Date(beginTime), new Date(endTime));
		
		// With null the default "dd.MM.yyyy HH:mm" format applies until a tick unit has been
		// chosen.
		createDateFormat(null);
	}
	
	/**
	 * Creates chart date format.
	 * @param tickUnit - chart time units.
	 */
	private void createDateFormat(DateTickUnit tickUnit) {
		if (tickUnit == null) {
			dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		} else {
			// whole days (in milliseconds) need no time part
			if (tickUnit.getSize() % 8.64E07 == 0)
				dateFormat = new SimpleDateFormat("dd.MM.yyyy");
			else
				dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			
			// The third argument turns automatic tick selection off, so the unit chosen here stays
			// fixed for later draws.
			setTickUnit(tickUnit, false, true);
		}
		
		setDateFormatOverride(dateFormat);
	}

	/**
	 * The highest tick is always endTime, whatever the unit, so the last label sits at the end of
	 * the axis.
	 */
	public Date calculateHighestVisibleTickValue(DateTickUnit unit) {
		return new Date(endTime);
	}

	@Override
	protected void selectAutoTickUnit(Graphics2D g2, Rectangle2D dataArea,
			RectangleEdge edge) {
		super.selectAutoTickUnit(g2, dataArea, edge);
		
		// The format is rebuilt after the library picks a unit; a unit of 86,400,000 ms or any
		// multiple of it drops the time part.
		createDateFormat(getTickUnit());
	}

	/**
	 * The lowest tick is always beginTime, whatever the unit.
	 */
	public Date calculateLowestVisibleTickValue(DateTickUnit unit) {
		return new Date(beginTime);
	}
}
