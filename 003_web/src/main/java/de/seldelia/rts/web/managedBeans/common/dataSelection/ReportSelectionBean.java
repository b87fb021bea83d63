package de.seldelia.rts.web.managedBeans.common.dataSelection;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlCommandLink;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.richfaces.event.ItemChangeEvent;

/**
 * <p>
 * Base method to handle the choice of the report in different panels
 * <p>
 * 
 *
 */
public abstract class ReportSelectionBean extends ComponentBaseBean{
	
	private static final Log log = LogFactory.getLog(ReportSelectionBean.class);
	
	protected List<DataSelectionDTO> unitReports;
	protected List<DataSelectionDTO> nonUnitReports;
	protected List<DataSelectionDTO> operatorReports;
	protected String selectedView = new String();
	protected RequestType requestType = RequestType.UNIT;
	private boolean showOperatorPanel;
	
	
	/**
	 * Check whether any of the three types of the selectable reports are available in the current context.
	 * @return Whether any of reports are available
	 */
	public boolean isReportsAvailable(){
		// A null list and an empty list both count as having no reports of that kind.
		return (unitReports != null && !unitReports.isEmpty()) || 
			(nonUnitReports != null && !nonUnitReports.isEmpty()) || 
			(operatorReports != null && !operatorReports.isEmpty());
	}
	
	
	
	/**
	 * Default listener to initiate and navigate an action for the referenced bean
	 * @return the name of the next page.
	 */
	public String nextAction(){
		log.debug("nextAction called");
		log.debug(this.requestType+"/"+this.selectedView);
		// Each optional key is written to SessionController only when present. State model,
		// measurement and measurement interval otherwise keep their earlier session values.
		Properties properties = PanelNavBase.createPropertiesFromString(this.selectedView);
		String navString = properties.getProperty(PanelNavBase.SectionPropertyKey.SECTION.value);
		String stateModelId = properties.getProperty(PanelNavBase.SectionPropertyKey.STATE_MODEL.value);
		if(stateModelId != null){
			// Present numeric values must parse as int, or parseInt throws NumberFormatException.
			SessionController.setSelectedStateModelId(Integer.parseInt(stateModelId));
		}
		String measurementId = properties.getProperty(PanelNavBase.SectionPropertyKey.MEASUREMENT.value);
		if(measurementId != null){
			SessionController.setSelectedMeasurementId(Integer.parseInt(measurementId));
		}
		String measurementIntervalId = properties.getProperty(PanelNavBase.SectionPropertyKey.MEASUREMENT_INTERVAL.value);
		if(measurementIntervalId != null){
			SessionController.setSelectedMeasurementIntervalId(Integer.parseInt(measurementIntervalId));
		}

		String statusType = properties.getProperty(PanelNavBase.SectionPropertyKey.STATUS_TYPE.value);
		if (statusType != null) {
			// valueOf needs the exact constant name. Unlike the time selection, this value is not
			// upper-cased first.
			SessionController.setStatusType(MenuSection.StatusType.valueOf(statusType));
		} else {
			// Reset explicitly so a status type from an earlier report does not carry over.
			SessionController.setStatusType(MenuSection.StatusType.none);
		}
		String timeSelection = properties.getProperty(PanelNavBase.SectionPropertyKey.TIME_SELECTION.value);
		if (timeSelection != null) {
			// Upper-cased before valueOf, so lower-case property values still match the enum
			// constants.
			SessionController.TimeSelectionMode timeSelectionMode = SessionController.TimeSelectionMode.valueOf(timeSelection.toUpperCase());
			// Whenever a time selection is present, an "offset" property must be there as well;
			// parseInt throws if it is missing or not numeric.
			int selectedOffset = Integer.parseInt(properties.getProperty("offset"));
			Interval interval = TimeIntervalFactory.getIntervalWithOffset(timeSelectionMode, selectedOffset);
			SessionController.setTimeSelection(interval, timeSelectionMode);
		}
		log.debug("NavString " + navString);
		// A null navString (no section key) is a null JSF outcome, which redisplays the current
		// view.
		return navString;
	}

	
	/**
	 * The listener, that reacts on a link selection in the menu view.
	 * @param e The action event of the selected link
	 */
	public void nextActionListener(ActionEvent e){
		// Assumes the listener is bound to a MyFaces HtmlCommandLink carrying a "selectionId"
		// attribute and optionally a numeric "type".
		HtmlCommandLink c = (HtmlCommandLink) e.getComponent();
		Map<String,Object> map = c.getAttributes();
		this.selectedView = (String) map.get("selectionId");
		// A missing or empty type keeps the previous requestType. A number other than 1, 2 or 3
		// sets it to null, and non-numeric text throws.
		if(map.get("type") != null && !map.get("type").equals("")){
			this.requestType = RequestType.getRequestType(Integer.valueOf((String)map.get("type")));
		}
	}


	/**
	 * This method provides the role-dependent availability of the dashboards for the currently logged in RTS user.
	 * @param section the section whose selection items are filtered
	 * @return the selection items the user has the section role for
	 */
	public List<DataSelectionDTO> filterSelection(RtsConfig.Sections section) {
		List<DataSelectionDTO> result = new ArrayList<DataSelectionDTO>();
		// Returns a new list in source order and leaves the source list as it is.
		ArrayList<DataSelectionDTO> list = CommonData.getDataKindsSelectItems(section);
		for (DataSelectionDTO dto : list) {
			if (RtsUtil.isUserInSectionRole(dto.getSectionRole())) {
				result.add(dto);
			}
		}
		return result;
	}
	
	/**
	 * Method to initialize all attributes of this class.
	 */
	protected abstract void initialize();
	
	
	
	/**
	 * Enum that is maintained in this class, consisting of the three different report species,
	 *  which are displayed available depending on user role and selection.
	 * <p>
	 * 
	 *
	 */
	public enum RequestType{
		/**
		 * These numbers are the codes expected in the link "type" attribute read by
		 * nextActionListener.
		 */
		UNIT(1),
		NON_UNIT(2),
		OPERATOR(3);
		
		public Integer value;
		
		private RequestType(int value){
			this.value = value;
		}
		
		public static RequestType getRequestType(Integer value) {
			// equals is called on the constant's value, so a null argument returns null rather
			// than throwing.
			if (UNIT.value.equals(value)) {
				return UNIT;
			}
			if (NON_UNIT.value.equals(value)) {
				return NON_UNIT;
			}
			if (OPERATOR.value.equals(value)) {
				return OPERATOR;
			}
			return null;
		}
		
		/**
		 * Instance getters return the constants' codes so the view can reach them through any
		 * RequestType.
		 */
		public Integer getUnit(){
			return UNIT.value;
		}
		
		public Integer getNonUnit(){
			return NON_UNIT.value;
		}
		
		public Integer getOperator(){
			return OPERATOR.value;
		}
	}
	
	
	/**
	 * Setter for the unitReports.
	 * @param unitReports the unitReports to set
	 */
	public void setUnitReports(List<DataSelectionDTO> unitReports) {
		this.unitReports = unitReports;
	}

	
	/**
	 * Getter for the unitReports.
	 * @return the unitReports
	 */
	public List<DataSelectionDTO> getUnitReports() {
		return unitReports;
	}
	
	
	/**
	 * Setter for the nonUnitReports.
	 * @param nonUnitReports the nonUnitReports to set
	 */
	public void setNonUnitReports(List<DataSelectionDTO> nonUnitReports) {
		this.nonUnitReports = nonUnitReports;
	}

	
	/**
	 * Getter for the nonUnitReports.
	 * @return the nonUnitReports
	 */
	public List<DataSelectionDTO> getNonUnitReports() {
		return nonUnitReports;
	}
	
	
	/**
	 * Setter for the operatorReports.
	 * @param operatorReports the operatorReports to set
	 */
	public void setOperatorReports(List<DataSelectionDTO> operatorReports) {
		this.operatorReports = operatorReports;
	}

	
	/**
	 * Getter for the operatorReports.
	 * @return the operatorReports
	 */
	public List<DataSelectionDTO> getOperatorReports() {
		return operatorReports;
	}

	
	/**
	 * Getter for the requestType.
	 * @return the requestType
	 */
	public RequestType getRequestType() {
		return requestType;
	}

	
	/**
	 * Setter for the requestType.
	 * @param requestType the requestType to set
	 */
	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	
	/**
	 * Getter for the selectedView.
	 * @return the selectedView
	 */
	public String getSelectedView() {
		return selectedView;
	}

	
	/**
	 * Setter for the selectedView.
	 * @param selectedView the selectedView to set
	 */
	public void setSelectedView(String selectedView) {
		this.selectedView = selectedView;
	}
	
	public boolean getShiftSelected() {
		return SessionController.isShiftSelected();
	}
	
	/**
	 * Determine the state of the summarized report button for the current time selection.
	 * @return boolean
	 */
	public boolean isSummarizedReportEnabled(){
		// Disabled only when both begin and end are at or before today's midnight in the default
		// time zone. With midnight at 1000, begin 500 and end 900 give false; end 1500 gives true.
		long midnightMillis = new DateMidnight().getMillis();
		if((midnightMillis >= SessionController.getSelectedEndTime())
				&& (midnightMillis  >= SessionController.getSelectedBeginTime())){
			return false;
		} else {
			return true;
		}
	}
	
	
	
	/**
	 * This method is called if any tab changed is performed.
	 */
	public void tabChanged() {
	}
	
	/**
	 * Is true if the operator panel should be shown
	 * @return boolean
	 */
	public boolean isShowOperatorPanel() {
		return showOperatorPanel;
	}

	/**
	 * Is called after tab change.
	 * Sets a flag to show the correct panel
	 * @param event ItemChangeEvent
	 */
	public void changeTabActiveItem(ItemChangeEvent event) {
		// The flag is only ever set to true. Switching to another tab leaves it unchanged.
		if (event.getNewItemName().equals("operator")) {
			this.showOperatorPanel = true;
		}
	}
}
