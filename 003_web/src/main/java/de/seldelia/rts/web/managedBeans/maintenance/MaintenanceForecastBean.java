/*
 * Loads the maintenance forecasts for the session's current unit selection into dataList and
 * writes an audit entry on every update. A clicked row can then be passed either to the
 * next-maintenance edit bean or to the execution bean.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.rmi.RemoteException;
import java.util.List;

import javax.faces.model.ListDataModel;

public class MaintenanceForecastBean extends UpdateableContent {

	private static final long serialVersionUID = -7437388047277558692L;

	private ListDataModel dataList;

	@Override
	public void updateBean(ChangedSelection changedSelection) {
		// The timer starts before the query, and timeStamp is then passed to the audit call below.
		executionTimeStart();
		try {
			List<MaintenanceForecastDTO> list = MaintenanceDataAccess
					.getMaintenanceForecastDTO(ReportSelectionDTOFactory
							.buildUnitReportSelectionDTO(
									SessionController.getSessionDataBean(),
									false));

			// When checkData rejects the list, dataList becomes null instead of an empty model.
			if (checkData(list)) {
				this.dataList = new ListDataModel(list);
			} else {
				this.dataList = null;
			}
		} catch (RemoteException e) {
			// On a RemoteException, dataList keeps whatever it held before this call.
			errorOccured(e);
		}
		// The audit entry is written whether or not the query succeeded.
		AuditDataAccess.createMaintenanceReportAudit(timeStamp, listDataSize,
				changedSelection);
	}

	/**
	 * Action to set the next maintenance of a unit
	 * 
	 * @return navigation link
	 */
	public String editNextMaintenance() {
		// The row whose action was clicked; dataList must be non-null for this to work.
		MaintenanceForecastDTO dto = (MaintenanceForecastDTO) dataList
				.getRowData();

		MaintenanceNextMaintenanceBean bean = (MaintenanceNextMaintenanceBean) RtsUtil
				.getManagedBean("maintenanceNextMaintenance");
		bean.setDto(dto);
		return "maintenanceNextMaintenance";
	}

	/**
	 * Action to apply all maintenance executions of a unit.
	 * 
	 * @return null
	 */
	public String executeMaintenance() {
		MaintenanceForecastDTO dto = (MaintenanceForecastDTO) dataList
				.getRowData();
		MaintenanceExecutionBean bean = (MaintenanceExecutionBean) RtsUtil
				.getManagedBean("maintenanceExecution");
		// Setting the DTO rebuilds the execution bean's grid at once, and the null return keeps
		// the user on the current page.
		bean.setMaintenanceForecastDTO(dto);
		return null;
	}

	public ListDataModel getDataList() {
		return dataList;
	}

	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}
	/**
	 * Returns the description of the page, including dynamic configuration values
	 * @return page description
	 */
	public String getDescription() {             
        // The bundle text is a format string: the first placeholder gets forecastLimit and the
        // second gets forecastFlashback.
        return String.format(LanguageUtil.getBundleString("maintenanceForecast.description"),
                                    RtsConfig.configuration.sections.maintenance.forecastLimit,
                                    RtsConfig.configuration.sections.maintenance.forecastFlashback);
    }

}
