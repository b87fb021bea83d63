package de.seldelia.rts.web.birt.report.common.util;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.model.api.CellHandle;
import org.eclipse.birt.report.model.api.DataItemHandle;
import org.eclipse.birt.report.model.api.DataSetHandle;
import org.eclipse.birt.report.model.api.ElementFactory;
import org.eclipse.birt.report.model.api.LabelHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.RowHandle;
import org.eclipse.birt.report.model.api.StructureFactory;
import org.eclipse.birt.report.model.api.TableHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.birt.report.model.api.elements.structures.ComputedColumn;
import org.eclipse.birt.report.model.api.elements.structures.ResultSetColumn;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Helper methods for the scheduled BIRT reports: the time interval a report covers, file names and dynamic
 * report tables.
 */
public class BirtUtil {

	private static final Log log = LogFactory.getLog(BirtUtil.class);

	/** format of the time stamps appended to report file names */
	private static final DateTimeFormatter FILENAME_TIMESTAMP = DateTimeFormat.forPattern("_yyyy-MM-dd_HH-mm");

	private BirtUtil() {
	}

	/**
	 * Calculates the interval a report run covers: the last whole interval of the report before its execution
	 * time, or before now if the report is run as scheduled.
	 * 
	 * @param report the report
	 * @return the interval covered by the report
	 */
	public static Interval calculateReportInterval(ScheduledReportDTO report) {
		Long executionTime = report.getExecutionTime();
		DateTime time = (executionTime == null || executionTime.longValue() <= 0) ? new DateTime()
				: new DateTime(executionTime.longValue());
		return calculateInterval(report.getInterval(), time);
	}

	/**
	 * Calculates the last whole interval ending at or before the passed time, e.g. for a daily report run at
	 * 06:00 the day before from midnight to midnight. Hours are counted from midnight, weeks start on Monday.
	 * 
	 * @param interval the report interval
	 * @param time the time the report is created for
	 * @return the interval, its end is the last interval boundary at or before the time
	 */
	public static Interval calculateInterval(TimeInterval interval, DateTime time) {
		DateTime end;
		DateTime begin;
		DateTime midnight = time.withTimeAtStartOfDay();
		switch (interval) {
			case MINUTELY:
				end = time.withSecondOfMinute(0).withMillisOfSecond(0);
				begin = end.minusMinutes(1);
				break;
			case HALFHOURLY:
				end = time.withMinuteOfHour(time.getMinuteOfHour() < 30 ? 0 : 30).withSecondOfMinute(0).withMillisOfSecond(0);
				begin = end.minusMinutes(30);
				break;
			case HOURLY:
				end = time.withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
				begin = end.minusHours(1);
				break;
			case FOURHOURLY:
				end = midnight.plusHours(time.getHourOfDay() / 4 * 4);
				begin = end.minusHours(4);
				break;
			case TWELVEHOURLY:
				end = midnight.plusHours(time.getHourOfDay() / 12 * 12);
				begin = end.minusHours(12);
				break;
			case WEEKLY:
				end = midnight.withDayOfWeek(1);
				begin = end.minusWeeks(1);
				break;
			case MONTHLY:
				end = midnight.withDayOfMonth(1);
				begin = end.minusMonths(1);
				break;
			case YEARLY:
				end = midnight.withDayOfYear(1);
				begin = end.minusYears(1);
				break;
			case DAILY:
			default:
				end = midnight;
				begin = end.minusDays(1);
				break;
		}
		return new Interval(begin, end);
	}

	/**
	 * @param time the time
	 * @return the time stamp appended to the name of a report file, e.g. "_2013-05-31_06-00"
	 */
	public static String createTimestampForFilename(DateTime time) {
		return FILENAME_TIMESTAMP.print(time);
	}

	/**
	 * Adds one column per state of the state model to a table of the report design: a header label with the state
	 * name, a data item in the detail row bound to the data set column named by the state id, and that column in
	 * the result set of the table's scripted data set. The states' columns follow the first columns of the table.
	 * Called while the report is prepared.
	 * 
	 * @param reportContext context of the report
	 * @param report the report, giving the locale of the state names
	 * @param tableName name of the table in the design
	 * @param stateModelId id of the state model
	 * @param firstStateColumn number of table columns before the state columns
	 */
	public static void buildDynamicStateDataTable(IReportContext reportContext, ScheduledReportDTO report,
			String tableName, Integer stateModelId, int firstStateColumn) {
		Integer[] stateIds = RtsUtil.getAvailableStateIds(stateModelId.intValue());
		if (stateIds == null) {
			log.warn("no states for state model " + stateModelId);
			return;
		}
		ReportDesignHandle designHandle = (ReportDesignHandle) reportContext.getReportRunnable().getDesignHandle();
		ElementFactory designFactory = designHandle.getElementFactory();
		TableHandle table = (TableHandle) designHandle.findElement(tableName);
		if (table == null) {
			log.warn("table " + tableName + " not found in report design");
			return;
		}
		DataSetHandle dataSet = table.getDataSet();
		RowHandle header = (RowHandle) table.getHeader().get(0);
		RowHandle detail = (RowHandle) table.getDetail().get(0);

		try {
			for (int i = 0; i < stateIds.length; i++) {
				int column = firstStateColumn + i;
				String columnName = String.valueOf(stateIds[i]);

				// a new column after the last one, unless the design holds one already
				if (table.getColumnCount() <= column) {
					table.insertColumn(table.getColumnCount(), 1);
				}

				if (dataSet != null) {
					ResultSetColumn resultSetColumn = StructureFactory.createResultSetColumn();
					resultSetColumn.setColumnName(columnName);
					resultSetColumn.setPosition(Integer.valueOf(column + 1));
					resultSetColumn.setDataType("string");
					dataSet.getPropertyHandle(DataSetHandle.RESULT_SET_HINTS_PROP).addItem(resultSetColumn);
				}

				ComputedColumn binding = StructureFactory.createComputedColumn();
				binding.setName(columnName);
				binding.setExpression("dataSetRow[\"" + columnName + "\"]");
				table.getColumnBindings().addItem(binding);

				LabelHandle label = designFactory.newLabel("label_" + tableName + "_" + columnName);
				label.setText(LanguageUtil.getStateName(columnName, report.getLocale()));
				((CellHandle) header.getCells().get(column)).getContent().add(label);

				DataItemHandle data = designFactory.newDataItem("data_" + tableName + "_" + columnName);
				data.setResultSetColumn(columnName);
				((CellHandle) detail.getCells().get(column)).getContent().add(data);
			}
		} catch (SemanticException e) {
			log.error("runs into", e);
		}
	}
}
