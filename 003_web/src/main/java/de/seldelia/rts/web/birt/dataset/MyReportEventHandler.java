package de.seldelia.rts.web.birt.dataset;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ReportEventAdapter;

/**
 * Base class of the report event handlers of the scheduled reports. The handler of a report overrides
 * {@link #onPrepare(IReportContext)} to fetch its data and to complete its design before the report is run.
 */
public class MyReportEventHandler extends ReportEventAdapter {

	/**
	 * Called before the report is run; the reports have nothing to prepare in common.
	 */
	@Override
	public void onPrepare(IReportContext reportContext) throws ScriptException {
	}
}
