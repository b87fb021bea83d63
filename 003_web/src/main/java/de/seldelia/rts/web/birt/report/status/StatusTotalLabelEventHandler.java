/*
 * Fills the Status report's total-time label when the label instance is created, reading a Long
 * stored under "TotalTime" in the report's global variables and showing it as short duration text.
 * The render, page-break and prepare callbacks have empty bodies, so only onCreate changes the
 * label.
 */
package de.seldelia.rts.web.birt.report.status;

import de.seldelia.rts.web.util.time.DurationConvert;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.element.ILabel;
import org.eclipse.birt.report.engine.api.script.eventadapter.LabelEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.ILabelInstance;

/**
 * Event handler for the total time label of the Status report
 */
public class StatusTotalLabelEventHandler extends LabelEventAdapter {

	/**
	 * @see org.eclipse.birt.report.engine.api.script.eventadapter.LabelEventAdapter#onCreate(org.eclipse.birt.report.engine.api.script.instance.ILabelInstance,
	 *      org.eclipse.birt.report.engine.api.script.IReportContext)
	 */
	@Override
	public void onCreate(ILabelInstance label, IReportContext reportContext) {
		
		// The global variable must hold a Long, or the cast throws ClassCastException before any
		// text is set. The value is formatted with detail from hours down to seconds in the SHORT
		// output, which is the same formatting the summarized status datasets use for their
		// per-state durations.
		label.setText(DurationConvert.convertDuration((Long) reportContext.getGlobalVariable("TotalTime"), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
	}

	/**
	 * @see org.eclipse.birt.report.engine.api.script.eventadapter.LabelEventAdapter#onRender(org.eclipse.birt.report.engine.api.script.instance.ILabelInstance,
	 *      org.eclipse.birt.report.engine.api.script.IReportContext)
	 */
	public void onRender(ILabelInstance label, IReportContext reportContext) {

	}

	/**
	 * @see org.eclipse.birt.report.engine.api.script.eventadapter.LabelEventAdapter#onPageBreak(org.eclipse.birt.report.engine.api.script.instance.ILabelInstance,
	 *      org.eclipse.birt.report.engine.api.script.IReportContext)
	 */
	public void onPageBreak(ILabelInstance label, IReportContext reportContext) {
	}

	/**
	 * @see org.eclipse.birt.report.engine.api.script.eventadapter.LabelEventAdapter#onPrepare(org.eclipse.birt.report.engine.api.script.element.ILabel,
	 *      org.eclipse.birt.report.engine.api.script.IReportContext)
	 */
	public void onPrepare(ILabel labelHandle, IReportContext reportContext) {

	}
}
