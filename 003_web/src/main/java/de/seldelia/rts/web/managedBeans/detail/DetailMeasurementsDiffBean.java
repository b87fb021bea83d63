/*
 * Shows measurement difference rows for the measurement selected in the session and the session's
 * unit selection, and tells the view whether to show the negative and positive sums. updateBean
 * fetches the rows and writes an audit entry. Each sum is hidden when the selected measurement id
 * appears in the matching id list of the rtsData bean.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DetailMeasurementsDiffBean extends UpdateableContent {

	protected final static Log log = LogFactory
			.getLog(DetailMeasurementsDiffBean.class);

	protected ReportDTOListBase<MeasurementDiffDTO> dataList;

	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update!");
		executionTimeStart();
		// The value from getSelectedMeasurementId is unboxed into an int, so a null session value
		// throws NullPointerException here before any fetch.
		int selectedMeasurementIntervalId = SessionController
				.getSelectedMeasurementId();
		log.debug("Get Measurement Diff with " + selectedMeasurementIntervalId);
		dataList = MeasurementDataAccess
				.getMeasurementDiff(
						selectedMeasurementIntervalId,
						ReportSelectionDTOFactory
								.buildUnitReportSelectionDTO(
										SessionController
												.getSessionDataBean(), true));

		// Without data the model is null rather than empty, so the view's table source is null in
		// that case.
		if (checkData(dataList)) {
			dataModel = new ListDataModel(dataList);
		} else {
			dataModel = null;
		}
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				selection);
	}

	public void update() {
		updateBean(ChangedSelection.FILTER);
	}

	public boolean isShowNegativeSum() {
		// Ids are kept as strings and parsed on every check, so an entry that is not numeric
		// throws NumberFormatException. Example: with the list "5","12" and measurement 12
		// selected, the result is false.
		for (String id : ((RtsDataBean) RtsUtil.getManagedBean("rtsData"))
				.getDetailMeasurementsDiffNoNegativeSumIds()) {
			if (Integer.parseInt(id) == SessionController
					.getSelectedMeasurementId().intValue())
				return false;
		}
		return true;
	}

	/**
	 * Same check against the no-positive-sum list; an empty list means the sum is shown.
	 */
	public boolean isShowPositiveSum() {
		for (String id : ((RtsDataBean) RtsUtil.getManagedBean("rtsData"))
				.getDetailMeasurementsDiffNoPositiveSumIds()) {
			if (Integer.parseInt(id) == SessionController
					.getSelectedMeasurementId().intValue())
				return false;
		}
		return true;
	}
}
