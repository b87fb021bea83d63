/*
 * Scripted BIRT dataset that produces a single totals row for the summarized status report. open
 * takes the same second list from the "dataList" context variable that the per-unit dataset uses
 * and caches it once. fetch reads that list's total duration and percentage maps and writes one
 * column per state id holding both values.
 */
package de.seldelia.rts.web.birt.report.summarizedSatus;

import de.seldelia.rts.web.birt.report.common.DataSetBase;
import de.seldelia.rts.web.util.time.DurationConvert;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

/**
 * Custom dataset for SummarizedStatus Report groups
 */
public class SummarizedStatusGroupDataset extends DataSetBase {

	private static final Log log = LogFactory.getLog(SummarizedStatusGroupDataset.class);

	@Override
	public void close(IDataSetInstance dataSet) {

		try {
			super.close(dataSet);
		} catch (ScriptException e) {
			log.error("runs into", e);
		}
	}

	@Override
	public void beforeOpen(IDataSetInstance dataSet, IReportContext reportContext) throws ScriptException {
		// get parameter
		super.beforeOpen(dataSet, reportContext);
		report = (StatusReportDTO) reportContext.getParameterValue("report");
	}

	@SuppressWarnings("unchecked")
	public void open(IDataSetInstance dataSet) {

		log.debug("OPEN in StatusDataset called");
		if (list == null) {
			super.open(dataSet);
			try {
				DTOListBase<?>[] dataLists = (DTOListBase<?>[]) reportContext.getGlobalVariable("dataList");
				list = (StatusDurationsDTOList) dataLists[1];
			} catch (Exception e) {
				errorCode = 2;
				log.error("runs into: ", e);
			}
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

	@SuppressWarnings("unchecked")
	public boolean fetch(IDataSetInstance dataSet, IUpdatableDataSetRow row) {

		// build only one row
		if (list != null && count < 1) {
			StatusDurationsDTOList l = (StatusDurationsDTOList) list;
			HashMap<Integer, Long> map = l.getTotalDurationMap();
			try {
				for (Integer stateId : map.keySet()) {
					String value = DurationConvert.convertDuration(map.get(stateId), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT);
					// add percentage
					NumberFormat format = new DecimalFormat("##0.00");
					// Three spaces separate the duration from the percentage. With "##0.00" a
					// percentage of 7.5 becomes "7.50", so the cell ends in "   7.50%". A state id
					// missing from the percentage map makes format throw, and then the remaining
					// columns stay unset.
					value = value + "   ".concat(format.format(l.getTotalStatePercentages().get(stateId)).concat("%"));
					row.setColumnValue(String.valueOf(stateId), value);
				}
			} catch (Exception e) {
				// Failures are only logged, and the row is still returned as fetched.
				log.error("Processing Scheduled Report failed", e);
			}
			count++;
			return true;
		}
		return false;
	}
}
