package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.jfree.chart.JFreeChart;
import org.richfaces.component.UIList;

/**
 * Display most applicable unit for given state.
 */
public class MobileStatusBean extends UpdateableContent {
	// stateId to filter list to a single state 
	// (null -> All states)
	private Integer stateId;
	
	// Holds current status as chart
	private ImagemapChart imagePieChart;

	// maintain the dto list for creating the map
	private StateDTOList dtoList;
	
	/**
	 * Update content of mobile status page
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		// Timing starts before the data access.
		this.executionTimeStart();
		
		// Get current state according to unit/state/stateId selection and put it into the dataModel
		dtoList = CurrentDataAccess.getCurrentState(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false), SessionController.getSelectedStateModelId(), stateId);
		// The data model and the chart are only replaced when checkData accepts the list.
		// Otherwise the previous chart stays, but the audit below is still written.
		if (this.checkData(dtoList)) {
			this.dataModel = new ListDataModel(dtoList);
			// Render pie chart to show current grouped operational activity
			JFreeChart chart = Charting.createOperationsPieChart(dtoList);
			// The configuration must hold an entry for PIE with orientation NONE. Only its height
			// is used.
			final ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
			// The width is fixed at 320 while the height comes from the configuration, e.g. 320 x
			// cd.height.
			this.setImagePieChart(Charting.createChartUrlWithImageMap(chart, 320, cd.height));
		}
		// Generate audit for mobile status report generation 
		AuditDataAccess.createMobileStatusReportAudit(timeStamp, listDataSize, selection);
	}
	
	/**
	 * Get the actual status model
	 * @return Name of the actual statusmodel
	 */
	public String getHeadLine() {
		// Read from the rtsData bean on every call.
		return ((RtsDataBean) RtsUtil.getManagedBean("rtsData")).getSelectedStatusModel();
	}
	
	/**
	 * Navigate back to the status selection, keeping the selected state
	 * @return Redirect to status selection view
	 */
	public String backButton() {
		((MobileStatusSelectBean) 
			RtsUtil.getManagedBean("mobileStatusSelect")).setSelectedState(this.stateId);		
		// setSelectedState turns WebConstants.SELECT_ALL_STATES_VALUE into null, and null also
		// means all states here, so the choice survives the round trip.
		return "mobileStatusSelect";
	}
	
	/**
	 * Switch to mobile page with chart report
	 * @return redirection outcome for going to the pie chart report
	 */
	public String goToChart() {
		return "mobileStatusChart";
	}

	/**
	 * Switch to mobile page with textual state reports
	 * @return redirection outcome for going to the tabulated state report
	 */
	public String goToTable() {
		return "mobileStatus";
	}
	
	/**
	 * Redirect to MobileMapDisplay to display the unit positions of this report
	 * @return redirect to mobile map page
	 */
	public String displayMap() {
		// Uses dtoList from the last updateBean call, so an update must have run before the map
		// link is used.
		List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>(this.dtoList.getInvolvedUnitMap().values());
		
		// Put the units to show on the map
		ReportSelectionDTO selectionDTO = new UnitReportSelectionDTO(null, unitDTOs, false);
		// The map view reads this selection from the session map by the key "selectionDTO".
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("selectionDTO", selectionDTO);

		// Use this page as parent view for map display
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		
		// Set id for target view
		((MobileMapDisplayBean) RtsUtil.getManagedBean("mobileMapDisplay")).setSelectedUnitIds(unitDTOs);

		return "mobileMapDisplay";
	}
	
	/**
	 * Update the currently displayed values and chart 
	 */
	public void update() {
    	// Update current report/chart
		updateBean(ChangedSelection.ALL);
    }

	public Integer getStateId() {
		return stateId;
	}

	/**
	 * null means all states. Set by MobileStatusSelectBean.submit before navigating here.
	 */
	public void setStateId(Integer stateId) {
		this.stateId = stateId;
	}

	public ImagemapChart getImagePieChart() {
		return imagePieChart;
	}

	public void setImagePieChart(ImagemapChart imagePieChart) {
		this.imagePieChart = imagePieChart;
	}
	
	/**
	 * Redirect to the MobileStatusDetail page for the detail view
	 * @return redirection outcome for the mobile status detail page
	 */
	public String navigateToDetail() {
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		return "mobileStatusDetail";
	}
	
	/**
	 * A detail image was clicked, search for the corresponding DTO and 
	 * prepare the next view
	 * @param e clicked an detail image/link
	 */
	public void openDetailListener(ActionEvent e) {
		// Get rowdata for actual row
    	UIList component = (UIList) e.getComponent().getParent();
    	// The cast assumes the parent UIList iterates StateDTOs.
    	StateDTO dto = (StateDTO) component.getRowData();

    	// Hand over DTO for the detail view
    	MobileStatusDetailBean mobileStatusDetailBean = (MobileStatusDetailBean) RtsUtil.getManagedBean("mobileStatusDetail");
    	mobileStatusDetailBean.setDto(dto);
    	// The unit id is handed over separately, because the detail page's map link reads
    	// selectedUnitId, not the DTO.
    	mobileStatusDetailBean.setSelectedUnitId(dto.getUnitId());
	}
}
