package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.common.DataType;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean used for displaying all data for the unit detail page.
 * 
 */
public class UnitDetailAllDataBean extends UpdateableContent {

	private static final long serialVersionUID = 1L;
	
	/** Logger */
	private static final Log log = LogFactory
			.getLog(UnitDetailAllDataBean.class);

	/** The most important list containing all of the rows required by the report. */
	private ReportDTOListBase<ReportDTOBase> list;

	/** A smaller list containing filtered data */
	private ReportDTOListBase<ReportDTOBase> filteredList = null;
	
	/** Sets the selected events of which only data is shown */
	private List<DataType> selectedEvents = Arrays.asList(DataType
			.values());
	
	/** Determines if live data mode has been activated */
	private boolean currentDataSelected;
	
	/**
	 * Get the events that are allowed to be selected in a list form.
	 * 
	 * @return List of allowed event types;
	 */
	public List<SelectItem> getAvailableEvents() {
		List<SelectItem> ret = new ArrayList<SelectItem>();
		for (DataType event : DataType.getAllowedTypes()) {
			ret.add(new SelectItem(event, event.getResource()));
		}
		return ret;
	}

	/**
	 * Sets the events that are allowed to be displayed.
	 * 
	 * @param ret
	 *            array with DataTypes as target
	 */
	public void setSelectedEvents(DataType[] ret) {
		this.selectedEvents = Arrays.asList(ret);
	}

	/**
	 * Gets the events that are allowed to be displayed as an array.
	 * 
	 * @return Array of currently selected event types;
	 */
	public DataType[] getSelectedEvents() {
		return this.selectedEvents.toArray(new DataType[0]);
	}

	/**
	 * Filter data shown in data table. For that purpose every DTO in the data
	 * set gets compared to the selection and added to a new list if it is
	 * supposed to be shown.
	 */
	public void filterData() {
		// A new list is built on every call, so filteredList is never null afterwards and is empty
		// when no data is loaded.
		filteredList = DTOListFactory.buildReportDTOListBase(null);
		if (list != null) {
			for (ReportDTOBase dto : list) {
				for (DataType selectedEvent : selectedEvents) {
					// Matches the exact DTO class, so a subclass of a selected type's DTO is not
					// shown.
					if (selectedEvent.getDTOClass().equals(dto.getClass())) {
						filteredList.add(dto);
						// Stops at the first match so that a DTO is added only once, even if
						// several selected types share its class.
						break;
					}
				}
			}
		}

		// Rebuilds the model from the filtered list, so a changed event selection only takes
		// effect when this method runs.
		this.dataModel = new ListDataModel(filteredList);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("Updating... " +selectedEvents);
		
		this.executionTimeStart();

		try {
			// Reloads only on the first call or when the changed selection affects the queried
			// data. Any other change keeps the cached list and does not refilter it.
			if (list == null || selection == ChangedSelection.UNIT
					|| selection == ChangedSelection.TIME
					|| selection == ChangedSelection.FILTER
					|| selection == ChangedSelection.ALL || selection == ChangedSelection.UNIT_TYPE || selection == ChangedSelection.SHIFT) {
				list = HistoryDataAccess
						.getAllData(ReportSelectionDTOFactory
								.buildUnitReportSelectionDTO(
										SessionController.getSessionDataBean(),
										true));
				// Refilters only when checkData accepts the new list; otherwise the old data model
				// stays in place.
				if (checkData(list)) {
					filterData();
				}
			}
		} catch (Exception e) {
			errorOccured(e);
		}
		
		// Live mode means the selected end time is still in the future. This is evaluated even
		// when loading failed.
		if (System.currentTimeMillis() < SessionController.getSelectedEndTime()) {
			currentDataSelected = true;
		} else {
			currentDataSelected = false;
		}

		// Outside the try block, so an audit entry is written whether or not the reload succeeded.
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				selection);
	}
	
	/** Sets the detailed view of the item the user selected and initializes its content
	 * @return Name of the subpage
	 */
	public String showDetails() {
		// Uses the row JSF marked as current for the clicked action; without a current row,
		// ListDataModel throws.
		ReportDTOBase dtoBase = (ReportDTOBase) dataModel.getRowData();

		UnitDetailAllDataDetailBean bean = (UnitDetailAllDataDetailBean) RtsUtil.getManagedBean("unitDetailAllDataDetail");
		bean.initData(dtoBase);
		log.debug(bean);
		// Navigation outcome; it matches the managed bean name fetched above.
		return "unitDetailAllDataDetail";
	}
	
	/**
	 * Gets if the live data mode was chosen
	 * @return True if live data mode was chosen, else False
	 */
	public boolean isCurrentDataSelected() {
		return currentDataSelected;
	}
	
	/**
	 Sets the indicator if the live data mode was chosen
	 * @param currentDataSelected New state of chosen live data mode
	 */
	public void setCurrentDataSelected(boolean currentDataSelected) {
		this.currentDataSelected = currentDataSelected;
	}

}
