package de.seldelia.rts.web.birt.report.common;

import de.seldelia.rts.web.birt.report.common.util.BirtUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import java.util.List;
import java.util.Map;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ScriptedDataSetEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;
import org.joda.time.Interval;

/**
 * Base class of the scripted data sets of the scheduled reports. The data set of a report sets {@link #report}
 * before it is opened, fills {@link #list} when it is opened and fetches the rows from it. After the data set is
 * closed, the number of rows and the error code are left in the application context of the task, where the
 * report processor reads them ("dataSize", "ErrorCode").
 */
public abstract class DataSetBase extends ScriptedDataSetEventAdapter {

	/** application context key of the number of rows of the report */
	private static final String DATA_SIZE = "dataSize";

	/** application context key of the error code of the report */
	private static final String ERROR_CODE = "ErrorCode";

	/** the report the data set belongs to */
	protected ScheduledReportDTO report;

	/** the context of the running report */
	protected IReportContext reportContext;

	/** the time interval the report covers, calculated when the data set is opened */
	protected Interval interval;

	/** the rows of the data set */
	protected List<?> list;

	/** index of the next row to fetch */
	protected int count;

	/** 0 if the data could be read, 1 if the transaction was rolled back, 2 on any other error */
	protected int errorCode;

	@Override
	public void beforeOpen(IDataSetInstance dataSet, IReportContext reportContext) throws ScriptException {
		this.reportContext = reportContext;
	}

	/**
	 * Calculates the interval of the report.
	 */
	@Override
	public void open(IDataSetInstance dataSet) {
		interval = BirtUtil.calculateReportInterval(report);
		errorCode = 0;
	}

	/**
	 * Leaves the number of rows and the error code in the application context of the task.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void afterClose(IReportContext reportContext) throws ScriptException {
		Map<String, Object> appContext = reportContext.getAppContext();
		int size = list == null ? 0 : list.size();
		Integer recordedSize = (Integer) appContext.get(DATA_SIZE);
		if (recordedSize == null || recordedSize.intValue() < size) {
			appContext.put(DATA_SIZE, Integer.valueOf(size));
		}
		if (errorCode != 0 && appContext.get(ERROR_CODE) == null) {
			appContext.put(ERROR_CODE, Short.valueOf((short) errorCode));
		}
	}
}
