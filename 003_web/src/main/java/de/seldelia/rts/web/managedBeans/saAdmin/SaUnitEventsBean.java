package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.IDataSelectionPanel;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.event.EventCountDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

/**
 * Shows event history for transmitters in terms of event counts.
 */
public class SaUnitEventsBean extends SelectionBean implements IDataSelectionPanel {

	private UnitContainerListBase<EventCountDTO> dataList;
	private boolean selectionInitialized = false;

	/**
	 * All event types are selected by default. Arrays.asList gives a fixed-size list.
	 */
	private List<EventType> selectedValues = Arrays.asList(EventType.values());

	private ListDataModel dataModel = null;

	private Map<EventType, Long> footerMap;
	
	private Map<EventType, String> headerMap;
	
	private long totalEventCount;

	/**
	 * Default constructor initializes column header map.
	 */
	public SaUnitEventsBean() {
		// Headers are built once per bean, so they use the language active at construction.
		initHeaderMap();
	}

	/**
	 * Manual update method.
	 * Accesses backend and updates report data selection.
	 */
	@Override
	public void updateAction() {
		// The backend is queried only after Next was pressed and a unit is selected. Otherwise
		// dataList keeps its previous result and is shown again.
		if (isUnitSelected() && selectionInitialized) {
			ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true);
			EventType[] types = selectedValues.toArray(new EventType[0]);
			dataList = HistoryDataAccess.getEventCounts(selectionDTO, types);
		}

		if (checkData(dataList)) {
			initFooterMap();
			dataModel = new ListDataModel(dataList);
		} else {
			// With a null model the table has no rows and the footer map keeps its last totals.
			dataModel = null;
		}
	}
	/**
	 * Table model needs to be called "listDataModel", also in order to be able to have it sorted according
	 * to grouping disabled.
	 * 
	 * @return ListDataModel for dataTable
	 */
	public ListDataModel getListDataModel() {
		return dataModel;
	}

	/**
	 * Initializes the column header map.
	 */
	public void initHeaderMap() {
		headerMap = new HashMap<>();
		for (EventType t : EventType.values()) {
			// One bundle key per type, "common.event." followed by the enum name.
			headerMap.put(t, LanguageUtil.getBundleString("common.event." + t.name()));
		}
	}

	/**
	 * Generates a map with the column totals.
	 */
	public void initFooterMap() {
		// Totals are rebuilt from scratch on each update. Rows {A:2, B:1} and {A:3} give footer
		// A=5, B=1 and total 6.
		footerMap = new HashMap<>();
		totalEventCount = 0;

		for (EventCountDTO dto : dataList) {
			for (Map.Entry<EventType, Long> entry : dto.getCountMap().entrySet()) {
				// A type that appears in no row gets no footer entry.
				Long value = (footerMap.get(entry.getKey()) == null) ? 0L : footerMap.get(entry.getKey());
				footerMap.put(entry.getKey(), value + entry.getValue());
				totalEventCount += entry.getValue();
			}
		}
	}

	/**
	 * Returns the map with pretty-printed column headers.
	 * @return map for table header
	 */
	public Map<EventType, String> getColumnHeaderMap() {
		return headerMap;
	}

	/**
	 * Returns the map with the column totals.
	 * @return map with column total values for table footer
	 */
	public Map<EventType, Long> getColumnFooterMap() {
		return footerMap;
	}

	/**
	 * Returns the list of select items for selection panel.
	 * @return list with select items
	 */
	public List<SelectItem> getSelectItems() {
		// Options follow headerMap's HashMap iteration order, not enum declaration order.
		List<SelectItem> items = new ArrayList<>();

		for (Map.Entry<EventType, String> e : getColumnHeaderMap().entrySet()) {
			items.add(new SelectItem(e.getKey(), e.getValue()));
		}

		return items;
	}

	/**
	 * For multi-select component.
	 * @return list of selected types
	 */
	public List<EventType> getSelectedValues() {
		return selectedValues;
	}

	/**
	 * Sets the selected values for multi-select component.
	 * @param selectedValues to generate table from
	 */
	public void setSelectedValues(List<EventType> selectedValues) {
		this.selectedValues = selectedValues;
	}

	/**
	 * Triggers update method.
	 */
	@Override
	public String nextAction() {
		// The flag must be set before updateAction, which skips the query until it is true.
		selectionInitialized = true;
		updateAction();
		return null;
	}

	/**
	 * Returns if 'Next' Button needs to be shown.
	 * @return whether 'Next' button should be presented
	 */
	@Override
	public boolean isShowButton() {
		return isUnitSelected();
	}

	/**
	 * Returns whether the unit selection has been completed or not.
	 * @return whether the unit selection was initialized
	 */
	@Override
	public boolean isSelectionInitialized() {
		return selectionInitialized;
	}

	/**
	 * Returns the total sum of all relevant events. 
	 * @return total sum
	 */
	public long getTotalEventCount() {
		return totalEventCount;
	}
}
