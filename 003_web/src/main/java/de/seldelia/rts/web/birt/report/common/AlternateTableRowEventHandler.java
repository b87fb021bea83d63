package de.seldelia.rts.web.birt.report.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.RowEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IRowInstance;

/**
 * Event handler of the detail rows of a report table: every second row gets a light background, so that long rows
 * are easier to follow.
 */
public class AlternateTableRowEventHandler extends RowEventAdapter {

	private static final Log log = LogFactory.getLog(AlternateTableRowEventHandler.class);

	/** background color of the alternate rows */
	private static final String ALTERNATE_BACKGROUND_COLOR = "#EEEEEE";

	/**
	 * Gives the row the light background if it is an alternate row (its data row number, counted from 0, is odd).
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(IRowInstance row, IReportContext reportContext) {
		try {
			// the row number is no column binding of the table, so it is read as an expression
			Object rowNumber = row.getRowData().getExpressionValue("row.__rownum");
			if (rowNumber instanceof Number && ((Number) rowNumber).intValue() % 2 == 1) {
				row.getStyle().setBackgroundColor(ALTERNATE_BACKGROUND_COLOR);
			}
		} catch (ScriptException e) {
			log.debug("Row number not available", e);
		}
	}
}
