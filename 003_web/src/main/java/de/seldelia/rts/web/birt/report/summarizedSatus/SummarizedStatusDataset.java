/*
 * Scripted BIRT dataset that emits one row per unit for the summarized status report. open takes
 * the second list from the "dataList" array that SummarizedStatusEventHandler stores in the report
 * context, sorts it by unit name and caches it in the inherited list field. fetch then walks that
 * list with the inherited count cursor, writing the unit name, type, image URL and one formatted
 * duration column per state id.
 */
package de.seldelia.rts.web.birt.report.summarizedSatus;

import de.seldelia.rts.web.birt.report.common.DataSetBase;
import de.seldelia.rts.web.util.IconImageSize;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.DurationConvert;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

/**
 * Custom dataset for SummarizedStatus Report units
 */
public class SummarizedStatusDataset extends DataSetBase {

	private static final Log log = LogFactory.getLog(SummarizedStatusDataset.class);

	/**
	 * The superclass's ScriptException is only logged, so a failing close never aborts the report
	 * run.
	 */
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
		// The list is loaded only on the first open. Later opens keep the cached, already sorted
		// list and just reset count to 0, so the rows are replayed.
		if (list == null) {
			super.open(dataSet);
			try {
				DTOListBase<?>[] dataLists = (DTOListBase<?>[]) reportContext.getGlobalVariable("dataList");
				// Index 1 of the shared array holds the per-unit state durations, and the group
				// dataset reads the same element. If the variable is missing or of the wrong type,
				// an exception is thrown here and errorCode is set to 2. Because list is then
				// still null, fetch returns false at once.
				list = (DTOListBase<StateDurationsDTO>) (StatusDurationsDTOList) dataLists[1];
				Collections.sort((StatusDurationsDTOList) list, new UnitContainerComparator(new UnitContainerComparator.CompareType[] { UnitContainerComparator.CompareType.UNIT_NAME }));
				
				if (list != null) {
					log.debug("Size " + list.size());
				}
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

		if (list != null && count < list.size()) {
			try {
				StateDurationsDTO dto = (StateDurationsDTO) list.get(count);
				row.setColumnValue("unitName", dto.getUnit().getUnitName());
				HashMap<Integer, Long> stateDurationMap = dto.getStateDurations();
				
				// Each state id becomes its own column named by its decimal string, so state 4
				// fills column "4". States absent from a unit's map are not set in that row.
				for (Integer stateId : stateDurationMap.keySet()) {
					String value = DurationConvert.convertDuration(stateDurationMap.get(stateId), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT);
					row.setColumnValue(String.valueOf(stateId), value);
				}

				row.setColumnValue("image", RtsUtil.getUnitImageUrl(dto.getUnit().getImage(), true, IconImageSize.BIG));
				row.setColumnValue("uType", dto.getUnit().getUnitTypeName());
			} catch (Exception e) {
				// A failure mid-row is only logged. count still advances and true is returned, so
				// the row is emitted with the columns set so far.
				log.error("Processing Scheduled Report failed", e);
			}
			count++;
			return true;
		}
		return false;
	}
}
