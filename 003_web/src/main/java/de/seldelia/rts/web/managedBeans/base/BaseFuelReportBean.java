package de.seldelia.rts.web.managedBeans.base;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseFuelReportBean extends UpdateableContent {

	/** Static logger instance */
	private static final Log log = LogFactory.getLog(BaseFuelReportBean.class);

	protected StateDTOList stateDtoList;

	protected StateDTOList filteredStateDtoList;

	protected List<Integer> filteredFuelStates = new ArrayList<Integer>();

	protected SelectItem[] filterValues;

	/**
	 * The selected filter value. If it is null or -1, all states are used.
	 */
	protected Integer selectedFilterValueId = -1;

	/**
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts.web.config.common.enums.ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update");

		// The model id 2030 is used both here and for the state model lookup below, so the two
		// must stay in step.
		stateDtoList = CurrentDataAccess.getCurrentState(
				ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false),
				2030, null);

		filterStateDtoList();

		// If checkData fails, dataModel and filteredFuelStates keep their values from the previous
		// update.
		if (checkData(filteredStateDtoList)) {

			dataModel = new ListDataModel(filteredStateDtoList);

			/*
			 * Collect all filterValues
			 */
			filteredFuelStates = new ArrayList<Integer>();
			/*
			 * Build filterState List by pruning the unwanted states
			 */
			for (int i : StateManager.getStateModelMap().get(2030)) {
				// -1 is already offered as the "---" entry at index 0.
				if (i != -1 && i != 9999) {				// Don't add the -1 or 9999 state to filter list
					filteredFuelStates.add(i);
				}
			}
			Collections.sort(filteredFuelStates);
		}
	}

	/**
	 * Updates the content for every selection.
	 */
	public void update() {
		updateBean(ChangedSelection.ALL);
	}

	public SelectItem[] getFilterValues() {

		// One extra slot for the "---" entry at index 0, so 3 fuel states give 4 items.
		filterValues = new SelectItem[filteredFuelStates.size() + 1];

		filterValues[0] = new SelectItem(-1, "---");

		for (int i = 0; i != filteredFuelStates.size(); i++) {
			filterValues[i + 1] = new SelectItem(filteredFuelStates.get(i), LanguageUtil
					.getBundleString("operationFuelReport.filterValues." + filteredFuelStates.get(i)));
		}

		return filterValues;
	}

	/**
	 * Filter the stateDtoList by the filter value from GUI.
	 */
	private void filterStateDtoList() {
		log.debug("Filter with " + selectedFilterValueId);

		// Clone then clear gives an empty list of the same StateDTOList type to collect matches
		// into.
		filteredStateDtoList = (StateDTOList) stateDtoList.clone();
		filteredStateDtoList.clear();

		// A null selection is treated the same as -1, meaning all states.
		if (selectedFilterValueId == null) {
			selectedFilterValueId = -1;
		}

		if (selectedFilterValueId != -1) {

			// Build list for all states that are <= selectedFilterValueId
			for (int i = 0; i != stateDtoList.size(); i++) {
				Integer stateIteration = ((StateDTO) stateDtoList.get(i)).getStateId();
				// Keeps every state up to the chosen id, so choosing 3 keeps states 1, 2 and 3,
				// but never -1 or 9999.
				if ((stateIteration <= selectedFilterValueId) && (stateIteration != -1) && (stateIteration != 9999)) {
					filteredStateDtoList.add((IUnitContainer) stateDtoList.get(i));
				}
			}

		}
		else { // select all
			// With no filter the filtered list is the same object as stateDtoList, not a copy.
			filteredStateDtoList = stateDtoList;
		}
	}

	/**
	 * Update the filter list
	 *
	 * @param event the value change of the filter selection
	 */
	public void filterValueChanged(ValueChangeEvent event) {

		// Must be set before updateBean, because filterStateDtoList reads it.
		selectedFilterValueId = (Integer) event.getNewValue();
		updateBean(ChangedSelection.FILTER);
		RtsUtil.handleNavigation(RtsUtil.getViewName());

	}

	/**
	 * @return the selectedFilterValueId
	 */
	public Integer getSelectedFilterValueId() {
		return selectedFilterValueId;
	}

	/**
	 * @param selectedFilterValueId the selectedFilterValueId to set
	 */
	public void setSelectedFilterValueId(Integer selectedFilterValueId) {
		this.selectedFilterValueId = selectedFilterValueId;
	}

}
