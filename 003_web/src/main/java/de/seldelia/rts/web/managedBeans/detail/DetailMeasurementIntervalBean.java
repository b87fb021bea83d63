/*
 * Builds a measurement interval report for the selected measurement and units: a row list of
 * interval differences, and a per-unit summary with total, daily average and row count. updateBean
 * fetches the rows, stores the length of the selected interval in whole days, and builds the
 * summary when checkData accepts the rows. The two footers read dataList, summarizedList and days,
 * so they hold values only after an update has run.
 */
package de.seldelia.rts.web.managedBeans.detail;

import com.ibm.icu.text.DecimalFormat;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Days;

public class DetailMeasurementIntervalBean extends UpdateableContent {

	protected final static Log log = LogFactory
			.getLog(DetailMeasurementIntervalBean.class);

	protected ReportDTOListBase<MeasurementIntervalDTO> dataList;

	protected List<SummarizedMeasurementIntervalDTO> summarizedList;

	protected double days;

	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update!");
		executionTimeStart();
		Integer measurementId = SessionController.getSelectedMeasurementIntervalId();
		dataList = MeasurementDataAccess.getMeasurementIntervalHistory(measurementId,
						ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
								SessionController.getSessionDataBean(), true));
		// Joda's daysIn counts whole days only, so a 36-hour interval gives 1; days is the divisor
		// for the summary averages and for the grouped footer.
		Days d = Days.daysIn(SessionController.getSelectedInterval());
		days = d.getDays();
		if (checkData(dataList)) {
			dataModel = new ListDataModel(dataList);
			buildSummarizedList();
		} else {
			dataModel = new ListDataModel();
			summarizedList = new ArrayList<SummarizedMeasurementIntervalDTO>();
		}

		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				selection);
	}

	private void buildSummarizedList() {
		if (dataList != null) {
			// Rows are grouped by unit id, and the first row seen for a unit supplies the unit
			// object for its summary entry.
			Map<Long, SummarizedMeasurementIntervalDTO> map = new HashMap<Long, SummarizedMeasurementIntervalDTO>();

			for (MeasurementIntervalDTO dto : dataList) {
				Long unitId = dto.getUnitId();
				SummarizedMeasurementIntervalDTO sDTO = map.get(unitId);
				if (sDTO == null) {
					sDTO = new SummarizedMeasurementIntervalDTO(dto.getUnit());
					map.put(unitId, sDTO);
				}

				// Example: with days = 7 and one unit whose rows have diffs 10 and 4, total goes
				// 10 then 14, avg goes 10/7 then 2, and count goes 1 then 2.
				double total = (double) (sDTO.getTotal()) + dto.getDiff();
				sDTO.setTotal(total);

				// avg is recomputed on every row, so only its last value, the unit's full total
				// divided by days, remains.
				double avg = total / days;
				sDTO.setAvg(avg);

				int count = sDTO.getCount() + 1;
				sDTO.setCount(count);
			}

			// The summary rows come from a HashMap, so their order does not follow the order of
			// dataList.
			summarizedList = new ArrayList<SummarizedMeasurementIntervalDTO>(map.values());
		}
	}

	public void update() {
		updateBean(ChangedSelection.FILTER);
	}

	public List<SummarizedMeasurementIntervalDTO> getSummarizedList() {
		return summarizedList;
	}

	public ListDataModel getSummarizedDataModel() {
		if (summarizedList == null) {

			// When no summary exists yet, it is built here, but this call still returns an empty
			// model; the built summary is returned from the next call onward.
			if (checkData(dataList)) {
				dataModel = new ListDataModel(dataList);
				buildSummarizedList();
			}

			return new ListDataModel();
		} else {
			return new ListDataModel(summarizedList);
		}
	}

	/**
	 * Get the footer values for a measurement
	 */
	public String[] getSingleFooter() {

		DecimalFormat decimalFormat = new DecimalFormat("0.##");
		float total = 0;
		float avg = 0;
		for (MeasurementIntervalDTO dto : dataList) {
			total += dto.getDiff();
			// The pattern is replaced for each row, so the last row's measurement unit decides the
			// format; "0.##" applies only when no row is read.
			decimalFormat = new DecimalFormat(dto.getMeasurementUnit().getFormatPattern());
		}
		// This is the average per row, unlike the grouped footer, which divides by days: diffs 3
		// and 5 give a total of 8 and an average of 4.
		avg = total / dataList.size();
		return new String[] {
				LanguageUtil.getBundleString("common.total") + ": "
						+ decimalFormat.format(total) + " ",
				LanguageUtil.getBundleString("common.average") + ": "
						+ decimalFormat.format(avg) + " " };
	}

	/**
	 * Get the total footer value for all grouped measurements
	 */
	public String[] getGroupedFooter() {

		DecimalFormat decimalFormat = SummarizedMeasurementIntervalDTO.DF;
		double total = 0;
		double avg = 0;
		for (SummarizedMeasurementIntervalDTO dto : summarizedList) {
			total += dto.getTotal();
		}
		// Daily average across all units: unit totals 14 and 7 with days = 7 give a total of 21
		// and an average of 3.
		avg = total / days;
		return new String[] { decimalFormat.format(total),
				decimalFormat.format(avg) };
	}

}
