/*
 * Scripted BIRT dataset for the use-user report, with one row per use record. beforeOpen stores
 * the report parameter. open builds a unit selection from the report's unit ids over the inherited
 * interval and loads the use history once. fetch walks the cached list with count and turns each
 * record into text columns: unit, user, staff number, begin and end times and areas, duration and
 * image.
 */
package de.seldelia.rts.web.birt.report.useuser;

import de.seldelia.rts.web.birt.report.common.DataSetBase;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.IconImageSize;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.DurationConvert;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.UseUserReportDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import javax.transaction.TransactionRolledbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

/**
 * Custom dataset for UseUser Report
 */
public class UseUserDataset extends DataSetBase {

	private static final Log log = LogFactory.getLog(UseUserDataset.class);

	public UseUserDataset() {
		log.debug("Constructor");
	}

	@Override
	public void close(IDataSetInstance dataSet) {

		try {
			super.close(dataSet);
		} catch (ScriptException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * Unlike the summarized datasets, this does not call super.beforeOpen. It only stores the
	 * "report" parameter, which must be a UseUserReportDTO for the cast in open to succeed.
	 */
	@Override
	public void beforeOpen(IDataSetInstance dataSet, IReportContext reportContext) {
		// get the parameters

		report = (UseUserReportDTO) reportContext.getParameterValue("report");
	}

	public void open(IDataSetInstance dataSet) {

		try {
			if (list == null) {
				super.open(dataSet);
				// fetch the data
				ReportSelectionDTO dto = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(((UseUserReportDTO) report).getUnitIds(), interval.getStartMillis(),
						interval.getEndMillis(), true);
				list = HistoryDataAccess.getUseHistoryData(dto);

				if (list != null) {
					log.debug("Size " + list.size());
				}
			}
		} catch (TransactionRolledbackException e) {
			errorCode = 1;
			log.error("runs into: ", e);
		} catch (Exception e) {
			errorCode = 2;
			log.error("runs into: ", e);
		}
		count = 0;
	}

	public boolean describe(IDataSetInstance dataSet, IScriptedDataSetMetaData metaData) {

		try {
			return super.describe(dataSet, metaData);

		} catch (ScriptException e) {

			log.error("runs into", e);
		}
		return false;
	}

	public boolean fetch(IDataSetInstance dataSet, IUpdatableDataSetRow row) {

		if (list != null && count < list.size()) {
			try {
				UseDTO dto = (UseDTO) list.get(count);
				row.setColumnValue("unitName", dto.getUnit().getUnitName());
				row.setColumnValue("unitType", dto.getUnit().getUnitTypeName());
				// A use record without a user gets empty strings for both user name and staff
				// number instead of failing on null.
				row.setColumnValue("user", dto.getUseUser() == null ? "" : dto.getUseUser().getName());
				// beginTimeLong keeps the raw begin time as a decimal string, next to the
				// formatted beginTime column.
				row.setColumnValue("beginTimeLong", String.valueOf(dto.getBeginTime()));
				row.setColumnValue("beginTime", TimeConvert.convertToShortDateTimeFullYear(dto.getBeginTime()));
				row.setColumnValue("endTime", TimeConvert.convertToShortDateTimeFullYear(dto.getEndTime()));
				row.setColumnValue("duration",
						DurationConvert.convertDuration(dto.getDuration(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
				String perNumber = "";
				if (dto.getUseUser() != null) {
					perNumber = dto.getUseUser().getPersonalNumber();
				}
				row.setColumnValue("staffIdNo", perNumber);
				row.setColumnValue("startArea", dto.getBeginArea() == null ? "" : dto.getBeginArea().getArea());
				row.setColumnValue("endArea", dto.getEndArea() == null ? "" : dto.getEndArea().getArea());
				row.setColumnValue("image", RtsUtil.getUnitImageUrl(dto.getUnit().getImage(), true, IconImageSize.BIG));
			} catch (Exception se) {
				se.printStackTrace();
			}
			count++;
			return true;
		}
		return false;
	}
}
