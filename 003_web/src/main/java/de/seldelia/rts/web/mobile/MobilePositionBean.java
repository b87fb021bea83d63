package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.richfaces.component.UIList;

/**
 * Display current Position 
 */
public class MobilePositionBean extends UpdateableContent {
	// Selected position area to filter the displayed positions
	private String selectedPosition = null;
	private ReportDTOListBase<PositionDTO> list;
	
	@Override
	public void updateBean(ChangedSelection selection) {
		this.executionTimeStart();
		// The report is fetched again on every update, from the current session selection.
		list = CurrentDataAccess.getCurrentPostionData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));
		// When checkData rejects the list, dataModel is left as it was, but the audit entry below
		// is still written.
		if (checkData(list)) {
			// Keeps only positions whose getArea value matches selectedPosition. Which values
			// match is decided by DTOUtil.filter.
			dataModel = new ListDataModel(DTOUtil.filter(list,"getArea",selectedPosition));
		}
		// Generate audit for mobile report generation
		AuditDataAccess.createMobileReportAudit(timeStamp, listDataSize, selection);
	}
	
	/**
	 * Hands the current area back to the select bean so its dropdown shows the same choice again.
	 */
	public String backButton() {
		((MobilePositionSelectBean) RtsUtil.getManagedBean("mobilePositionSelect")).setSelectedPosition(selectedPosition);
		return "mobilePositionSelect";
	}
	
	public void update() {
		updateBean(ChangedSelection.ALL);
	}
	
	/**
	 * Redirect to MobileMapDisplay to display the unit positions of this report
	 * @return redirect to mobile map page
	 */
	public String displayMap() {
		// Uses the list from the last updateBean call, so updateBean must have run before the map
		// link is used.
		List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>(this.list.getInvolvedUnitMap().values());
		
		// Put the units to show on the map
		ReportSelectionDTO selectionDTO = new UnitReportSelectionDTO(null, unitDTOs, false);
		// The map view picks up this selection from the session map by the key "selectionDTO".
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("selectionDTO", selectionDTO);

		// Use this page as parent view for map display
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		
		// Set id for target view
		((MobileMapDisplayBean) RtsUtil.getManagedBean("mobileMapDisplay")).setSelectedUnitIds(unitDTOs);

		return "mobileMapDisplay";
	}

	public String getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * The string "null" is stored as null, so both forms mean the same thing: no area selected.
	 */
	public void setSelectedPosition(String selectedPosition) {
		// List transfers null as "null" string? 
		if("null".equals(selectedPosition)) {
			selectedPosition = null;
		}				
		this.selectedPosition = selectedPosition;
	}
	
	/**
	 * Redirect to the MobilePositionDetail page for the detail view
	 * @return redirection outcome for the mobile position detail page
	 */
	public String navigateToDetail() {
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		return "mobilePositionDetail";
	}
	
	/**
	 * A detail image was clicked, search for the corresponding DTO and 
	 * prepare the next view
	 * @param e clicked an detail image/link
	 */
	public void openDetailListener(ActionEvent e) {
		// Get rowdata for actual row
    	UIList component = (UIList) e.getComponent().getParent();
    	// The parent UIList's row data is the row whose link was clicked. The cast assumes the
    	// list iterates PositionDTOs.
    	PositionDTO dto = (PositionDTO) component.getRowData();

    	// Hand over DTO for the detail view
    	MobilePositionDetailBean mobilePositionDetailBean = (MobilePositionDetailBean) RtsUtil.getManagedBean("mobilePositionDetail");
    	// The detail bean keeps this reference; it is not reloaded there.
    	mobilePositionDetailBean.setDto(dto);
	}

}
