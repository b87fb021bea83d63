/*
 * Builds a two-column detail view of one history record: a header, a list of localized labels, and
 * a matching list of formatted values. initData or setDataValue stores the record. Each getter
 * then tests its runtime type against eight DTO types and rebuilds its output on every call.
 * getLabelList and getDescriptionList must add entries in the same order and under the same
 * conditions (superadmin role, privacy flags), so that label i describes value i. For a null
 * record or an unmatched type, both lists come back empty and the header keeps its previous value.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.DurationConvert;
import de.seldelia.rts.web.util.time.DurationConvert.DurationDetail;
import de.seldelia.rts.web.util.time.DurationConvert.DurationOutputFormat;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import java.util.ArrayList;

/**
 * The Class UnitDetailAllDataDetailBean.
 */

public class UnitDetailAllDataDetailBean  {
	/**
	 * Record being displayed. It is null until initData or setDataValue is called, and while it is
	 * null every instanceof test below fails.
	 */
	private ReportDTOBase dataValue = null ; 
	/**
	 * Reused buffer rather than a fresh list per call: getDescriptionList clears and refills this
	 * same object and returns it, so a reference held from an earlier call changes on the next
	 * call.
	 */
	private ArrayList<String> descriptionList = new ArrayList<>() ;
	/**
	 * Same reuse as descriptionList: getLabelList clears and refills this object on every call.
	 */
	private ArrayList<String> labelList = new ArrayList<>() ;
	/**
	 * Cached header, overwritten only when getListHeader recognizes the record type.
	 */
	private String listHeader ; 
	
	/**
	 * Inits the data.
	 */
	public void initData( ReportDTOBase dataValue ) {
		// Has the same effect as setDataValue. The lists need no reset here because both getters
		// rebuild them from dataValue on each read.
		this.dataValue = dataValue ;	
	}	
	
	/**
	 * Gets the dataValue.
	 *
	 * @return the dataValue
	 */
	public ReportDTOBase getDataValue() {
		return dataValue;
	}
	
	/**
	 * Sets the dataValue.
	 *
	 * @param dataValue the new dataValue
	 */
	public void setDataValue(ReportDTOBase dataValue) {
		this.dataValue = dataValue;
	}
	
	/**
	 * Gets the label list to display.
	 *
	 * @return the label list String List
	 */
	public ArrayList<String> getLabelList() {
		// Clearing first keeps repeated getter calls from the view from appending the same labels
		// again.
		labelList.clear();
		if (dataValue instanceof PositionDTO) {		
			labelList.add(LanguageUtil.getBundleString("dataTable.position.area"));
			labelList.add(LanguageUtil.getBundleString("dataTable.position.areaDesc"));
			labelList.add(LanguageUtil.getBundleString("dataTable.position.trusted"));
			labelList.add(LanguageUtil.getBundleString("dataTable.beginShortDateTime"));
			labelList.add(LanguageUtil.getBundleString("dataTable.endShortDateTime"));
			labelList.add(LanguageUtil.getBundleString("dataTable.duration"));
			// These four extra columns must be guarded by the same role check as in
			// getDescriptionList, or every later label shifts against its value.
			if (RtsUtil.isUserInRole("superadmin")) {
				labelList.add("Begin Receive");
				labelList.add("End Receive");
				labelList.add(LanguageUtil.getBundleString("dataTable.status.beginDelay"));
				labelList.add(LanguageUtil.getBundleString("dataTable.status.endDelay"));
			}
			// One label covers both speed units, matching the single value cell written as "mph
			// ,kmh" in getDescriptionList.
			labelList.add(LanguageUtil.getBundleString("dataTable.position.speedMph")+" ,"+ LanguageUtil.getBundleString("dataTable.position.speedKmh"));
			labelList.add(LanguageUtil.getBundleString("dataTable.accidentReconstruction.direction"));
			labelList.add(LanguageUtil.getBundleString("dataTable.position.altitude"));
			labelList.add(LanguageUtil.getBundleString("dataTable.position.gpsPosition"));
			// These two labels head the raw GPRMC and GPGGA records, which getDescriptionList adds
			// in the same order.
			labelList.add("GPRMC "+LanguageUtil.getBundleString("dataTable.position.record"));
			labelList.add("GPGGA "+LanguageUtil.getBundleString("dataTable.position.record"));
			labelList.add(LanguageUtil.getBundleString("dataTable.position.reason"));
		}else if  (dataValue instanceof StateDTO) {										
			// State records use 5 columns, or 9 for a superadmin, matching the entries added in
			// getDescriptionList.
			labelList.add(LanguageUtil.getBundleString("dataTable.status.status"));
			labelList.add(LanguageUtil.getBundleString("dataTable.beginShortDateTime"));
			labelList.add(LanguageUtil.getBundleString("dataTable.endShortDateTime"));
			labelList.add(LanguageUtil.getBundleString("dataTable.duration"));
			if (RtsUtil.isUserInRole("superadmin")) {
				labelList.add("Begin Receive");
				labelList.add("End Receive");
				labelList.add(LanguageUtil.getBundleString("dataTable.status.beginDelay"));
				labelList.add(LanguageUtil.getBundleString("dataTable.status.endDelay"));
			}
			labelList.add(LanguageUtil.getBundleString("dataTable.status.remark"));
		}else if  (dataValue instanceof NotificationDTO ) {
			// Notification layout: text and time, then four superadmin-only columns, then area and
			// remark.
			labelList.add(LanguageUtil.getBundleString("dataTable.notification.text"));
			labelList.add(LanguageUtil.getBundleString("common.time"));
			if (RtsUtil.isUserInRole("superadmin")) {
				labelList.add("Received ");
				labelList.add("Delay");
				labelList.add(LanguageUtil.getBundleString("dataTable.accidentReconstruction.useUserName"));
				labelList.add(LanguageUtil.getBundleString("dataTable.accidentReconstruction.useUserKey"));
			}
			labelList.add(LanguageUtil.getBundleString("dataTable.position.area"));
			labelList.add(LanguageUtil.getBundleString("dataTable.status.remark"));
		}else if  (dataValue instanceof ScanmanMessageDTO ) {
			// The first label heads a cell that getDescriptionList fills with the numeric message
			// type.
			labelList.add(LanguageUtil.getBundleString("common.event.ScanmanMsgEvents"));
			labelList.add(LanguageUtil.getBundleString("dataTable.notification.text"));
			labelList.add(LanguageUtil.getBundleString("common.time"));
			if (RtsUtil.isUserInRole("superadmin")) {
			}
		}else if  (dataValue instanceof KeepAliveDTO ) {
			// Keep-alive records show only the create time, plus receive time and delay for a
			// superadmin.
			labelList.add(LanguageUtil.getBundleString("common.time"));
			if (RtsUtil.isUserInRole("superadmin")) {					
				labelList.add("Received ");
				labelList.add("Delay");
			}
		}else if  (dataValue instanceof InfomanSetupHistoryDTO ) {
			// Ten setup fields, all read from the nested value object in getDescriptionList.
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.createTime"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.infomanSn"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.softwareVersion"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.kernelVersion"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.powerManagementVersion"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.rootfsVersion"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.javaVmVersion"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.configurationName"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.hardware"));
			labelList.add(LanguageUtil.getBundleString("entity.infomanSetupHistory.hardwareSn"));									
		}else if (dataValue instanceof UseDTO ) {
			// Without braces, each privacy flag guards only the single add that follows it. The
			// same two flags are checked in getDescriptionList, so the columns stay aligned.
			if (RtsConfig.configuration.security.privacy.showUseUserName)
			labelList.add(LanguageUtil.getBundleString("entity.useUser"));
			if (RtsConfig.configuration.security.privacy.showUseUserKey)
			labelList.add(LanguageUtil.getBundleString("entity.useUser.key"));
			labelList.add(LanguageUtil.getBundleString("dataTable.unitDetailUse.signOn"));
			labelList.add(LanguageUtil.getBundleString("dataTable.unitDetailUse.signOff"));	
			labelList.add(LanguageUtil.getBundleString("dataTable.unitDetailUse.beginArea"));	
			labelList.add(LanguageUtil.getBundleString("dataTable.unitDetailUse.endArea"));	
			labelList.add(LanguageUtil.getBundleString("dataTable.duration"));
			if (RtsUtil.isUserInRole("superadmin")) {
			}									
		} else if (dataValue instanceof MeasurementDTO) {
			// Measurement layout: name, then value with its unit in one cell.
			labelList.add(LanguageUtil.getBundleString("entity.measurement.name"));
			labelList.add(LanguageUtil.getBundleString("entity.measurement.value"));									
		}
		return labelList;
	}

	/**
	 * Gets the data description list to display.
	 *
	 * @return the description list String List
	 */
	public ArrayList<String> getDescriptionList() {
		// Cleared for the same reason as labelList, so repeated calls do not accumulate entries.
		descriptionList.clear();
		
		if (dataValue instanceof PositionDTO) {
			PositionDTO dto = (PositionDTO)dataValue;			
			// A null text field becomes "-" so the cell is never empty and the list length stays
			// fixed.
			descriptionList.add(dto.getAreaName() == null ? "-" : dto.getAreaName());			
			descriptionList.add(dto.getAreaDescription() == null ? "-" : dto.getAreaDescription());
			// Written as the literal "true" or "false".
			descriptionList.add(Boolean.toString(dto.isTrusted()));
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getBeginTime()));
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getEndTime()));
			// The duration is formatted as hours down to seconds in the short output style, the
			// same as every duration and delay in this method.
			descriptionList.add(DurationConvert.convertDuration(dto.getDuration(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));
			if (RtsUtil.isUserInRole("superadmin")) {
				descriptionList.add(TimeConvert.convertToShortDateTime(dto.getBeginReceiveTime()));
				descriptionList.add(TimeConvert.convertToShortDateTime(dto.getEndReceiveTime()));
				descriptionList.add(DurationConvert.convertDuration(dto.getBeginDelay(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));
				descriptionList.add(DurationConvert.convertDuration(dto.getEndDelay(),DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));
			}
			// All six GPS cells are filled only when both raw records are present. Otherwise six
			// dashes keep the count equal to the six labels. For example, with the RMC record set
			// and the GGA record null, the speed is shown as "-" even if it has a value.
			if ((dto.getRmcRec() != null) && (dto.getGgaRec() != null)) {
				descriptionList.add(Integer.toString(dto.getSpeedMph())+" ,"+Integer.toString(dto.getSpeedKmh()));
				descriptionList.add(Integer.toString(dto.getCourse()));
				descriptionList.add(Float.toString(dto.getAltitude()));
				descriptionList.add(dto.getPositionString());
				descriptionList.add(dto.getRmcRec());
				descriptionList.add(dto.getGgaRec());
			} else {
				descriptionList.add("-");
				descriptionList.add("-");
				descriptionList.add("-");
				descriptionList.add("-");
				descriptionList.add("-");
				descriptionList.add("-");
			}
			// The reason comes after the GPS block, matching the last position label.
			descriptionList.add(dto.getReason() == null ? "-" : dto.getReason());								
		} else if (dataValue instanceof StateDTO) {
			StateDTO dto = (StateDTO)dataValue;
			// The numeric state id is turned into a localized name rather than shown raw.
			descriptionList.add(LanguageUtil.getStateName(dto.getStateId()));
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getBeginTime()));
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getEndTime()));
			descriptionList.add(DurationConvert.convertDuration(dto.getDuration(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));
			if (RtsUtil.isUserInRole("superadmin")) {
				descriptionList.add(TimeConvert.convertToShortDateTime(dto.getBeginReceiveTime()));
				descriptionList.add(TimeConvert.convertToShortDateTime(dto.getEndReceiveTime()));
				descriptionList.add(DurationConvert.convertDuration(dto.getBeginDelay(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));
				descriptionList.add(DurationConvert.convertDuration(dto.getEndDelay(),DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));
			}
			// Remark is the fifth or ninth cell, depending on the role check above.
			descriptionList.add(dto.getRemark() == null ? "-" : dto.getRemark());								
		} else if (dataValue instanceof NotificationDTO ) {
			NotificationDTO dto = (NotificationDTO)dataValue;
			// The message id is mapped to a notification name, which fills the text column.
			descriptionList.add(RtsUtil.getNotificationName(dto.getMessageId()));
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getCreateTime()));
			// Adds four cells, matching the four superadmin labels for notifications.
			if (RtsUtil.isUserInRole("superadmin")) {
				descriptionList.add(TimeConvert.convertToShortDateTime(dto.getReceiveTime()));
				descriptionList.add(DurationConvert.convertDuration(dto.getDelay(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));		
				descriptionList.add(dto.getUseUserName() == null ? "-" : dto.getUseUserName());
				descriptionList.add(dto.getUseUserKey() == null ? "-" : dto.getUseUserKey());
			}
			descriptionList.add(dto.getAreaName() == null ? "-" : dto.getAreaName());			
			descriptionList.add(dto.getRemark() == null ? "-" : dto.getRemark());							
		} else if (dataValue instanceof ScanmanMessageDTO ) {
			ScanmanMessageDTO dto = (ScanmanMessageDTO)dataValue;
			// The type is printed as a raw integer under the event-name label.
			descriptionList.add(Integer.toString(dto.getType()));
			descriptionList.add(dto.getMessage());	
			// The create time comes third, matching the time label.
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getCreateTime()));
		} else if (dataValue instanceof KeepAliveDTO ) {
			KeepAliveDTO dto = (KeepAliveDTO)dataValue;
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getCreateTime()));
			// Adds two cells, matching the two superadmin keep-alive labels.
			if (RtsUtil.isUserInRole("superadmin")) {					
				descriptionList.add(TimeConvert.convertToShortDateTime(dto.getReceiveTime()));
				descriptionList.add(DurationConvert.convertDuration(dto.getDelay(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));			
			}							
		} else if (dataValue instanceof InfomanSetupHistoryDTO) {
			InfomanSetupHistoryDTO dto = (InfomanSetupHistoryDTO)dataValue;		

			// Every setup field is read through getInfomanSetupHistoryValue, which is called again
			// for each null check and read.
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getInfomanSetupHistoryValue().getCreateTime()));
			descriptionList.add(dto.getInfomanSetupHistoryValue().getInfomanSn() == null ? "-" : dto.getInfomanSetupHistoryValue().getInfomanSn());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getSoftwareVersion() == null ? "-" : dto.getInfomanSetupHistoryValue().getSoftwareVersion());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getKernelVersion() == null ? "-" : dto.getInfomanSetupHistoryValue().getKernelVersion());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getPowerManagementVersion() == null ? "-" : dto.getInfomanSetupHistoryValue().getPowerManagementVersion());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getRootfsVersion() == null ? "-" : dto.getInfomanSetupHistoryValue().getRootfsVersion());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getJavaVmVersion() == null ? "-" : dto.getInfomanSetupHistoryValue().getJavaVmVersion());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getConfigurationName() == null ? "-" : dto.getInfomanSetupHistoryValue().getConfigurationName());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getHardware() == null ? "-" : dto.getInfomanSetupHistoryValue().getHardware());
			descriptionList.add(dto.getInfomanSetupHistoryValue().getHardwareSn() == null ? "-" : dto.getInfomanSetupHistoryValue().getHardwareSn());								
		} else if (dataValue instanceof UseDTO ) {
			UseDTO dto = (UseDTO)dataValue;
			// Same privacy flags as in getLabelList. Dropping one here but not there would shift
			// every later cell.
			if (RtsConfig.configuration.security.privacy.showUseUserName)
			descriptionList.add(dto.getUseUserName() == null ? "-" : dto.getUseUserName());
			if (RtsConfig.configuration.security.privacy.showUseUserKey)
			descriptionList.add(dto.getUseUserKey() == null ? "-" : dto.getUseUserKey());
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getBeginTime()));
			descriptionList.add(TimeConvert.convertToShortDateTime(dto.getEndTime()));
			// A blank area name also becomes "-": for "  ", trim gives "", so the cell shows "-".
			descriptionList.add((dto.getAreaName() != null  && !dto.getAreaName().trim().equals("")) ? dto.getAreaName() : "-"   ) ;
			// Checks the end-area object first, then its trimmed name, before reading that name.
			descriptionList.add((dto.getEndArea() != null  && !dto.getEndArea().getName().trim().equals("")) ? dto.getEndArea().getName() : "-"   ) ;
			
			// Duration is the last of the seven use cells, or five if both privacy flags are off.
			descriptionList.add(DurationConvert.convertDuration(dto.getDuration(), DurationDetail.HOURS_TO_SECONDS, DurationOutputFormat.SHORT));		
		} else if (dataValue instanceof MeasurementDTO) {
			MeasurementDTO dto = (MeasurementDTO)dataValue;			
			// Assumes the measurement definition is present.
			descriptionList.add(dto.getMeasurementDefinition().getName());
			// " ".concat(name) runs before the +, so a value of 12.5 with unit name "bar" gives
			// "12.5 bar".
			descriptionList.add(dto.getValue()+" ".concat(dto.getMeasurementUnit().getName()));									
		}
		
		return descriptionList;
	}

	/**
	 * Sets the description list.
	 *
	 * @param descriptionList the new description list
	 */
	public void setDescriptionList(ArrayList<String> descriptionList) {
		// The list set here is the one the next getDescriptionList call clears and refills, so its
		// contents are lost.
		this.descriptionList = descriptionList;
	}

	/**
	 * Sets the label list.
	 *
	 * @param labelList the new label list
	 */
	public void setLabelList(ArrayList<String> labelList) {
		// As with setDescriptionList, the next getLabelList call clears this list object and
		// refills it.
		this.labelList = labelList;
	}
	
	/**
	 * Gets the list header.
	 *
	 * @return the list header
	 */
	public String getListHeader() {
		// The header is chosen by the same type tests as the two lists.
		if (dataValue instanceof PositionDTO){
			listHeader = LanguageUtil.getBundleString("common.event.GdataEvents");
		} else if (dataValue instanceof StateDTO) {
			StateDTO dto = (StateDTO)dataValue;
			// State records take their header from the state model name, not from a fixed bundle
			// key.
			listHeader = LanguageUtil.getStateModelName(dto.getStateModelId());
		} else if (dataValue instanceof NotificationDTO) {
			listHeader = LanguageUtil.getBundleString("common.event.NotifyEvents");
		} else if (dataValue instanceof ScanmanMessageDTO) {
			listHeader = LanguageUtil.getBundleString("common.event.ScanmanMsgEvents");
		} else if (dataValue instanceof InfomanSetupHistoryDTO) {
			// This is the only header that is a fixed text rather than a bundle lookup.
			listHeader = "Infoman Setup"; 
		} else if (dataValue instanceof UseDTO) {
			listHeader = LanguageUtil.getBundleString("common.event.UseEvents"); 
		} else if (dataValue instanceof KeepAliveDTO) {
			listHeader = LanguageUtil.getBundleString("common.event.KeepaliveEvents");
		} else if (dataValue instanceof MeasurementDTO) {
			listHeader = LanguageUtil.getBundleString("common.event.MeasurementEvents");
		}		
		// For an unmatched type, the previous header is returned, or null if none was ever set.
		return listHeader;
	}

	/**
	 * Sets the list header.
	 *
	 * @param listHeader the new list header
	 */
	public void setListHeader(String listHeader) {
		// A value set here lasts only until getListHeader matches one of the eight record types.
		this.listHeader = listHeader;
	}
}
