package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.StateModelDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase.HistoryTable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaDataMaintenanceBean extends SelectionBean implements ILifeCycleAware{

// ##################################################### ATTRIBUTES ####################################################
	
	/** The {@link Log} used for this class */
	private static final Log log = LogFactory.getLog(SaDataMaintenanceBean.class);
	
	private static final long serialVersionUID = -7860692435084414316L;
	
	/** the selected historyTables for the selected unit which are displayed in selectBox */
	private HistoryTable[] selectedDatabaseTables = new HistoryTable[]{};
	
	/** the selected unitId */
	Long unitId = null;
	
	/** the date to delete up */
	Date deleteUntilDate = new Date();
	
	/** contains the different databasetables id and the coresbonding number of rows */
	private HashMap<HistoryTable,Integer> rowCountMap = null;
	
	/** if true the history tables and delete until date will be rendered */
	private boolean historyTablesRendered = false;
	
	/** for formating the Numbers in selectBox and result message */ 
	DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(LanguageUtil.getLocale());
	
	/** The authentication Code for deleteAction */
	private String authenticationCode = "<AUTHENTICATION_CODE>";
	
	/** The authentication that user has typed */
	private String enteredAuthenticationCode = null;
	
	/** true until the first page load has been handled */
	private boolean firstPageLoad = true;
	
	/** is set true if the return notification should be displayed */
	private boolean returnNotificationRendered = false;
	
	/** messages displayed after the last delete action */
	private List<String> notificationList = new ArrayList<String>();
	
	private ListDataModel dataModel;
	
	/** id of the selected statemodel */
	private int selectedStateModelId;
	
	/** selectItems that displays the state models */
	private SelectItem[] stateModels = new SelectItem[0];

// ###################################################### METHODS ######################################################
	
	/**
	 * Gets the row count of all history tables for the selected unitId  
	 */
	@Override
	public void updateAction() {
		if (isUnitSelected()) {
			// Counts rows for every HistoryTable value of the selected unit up to the delete date.
			// Without a selected unit, nothing changes.
			rowCountMap = AdminDataAccess.getCountHistoryData(HistoryTable.values(), getSelectedUnitId(), getDeleteToDate().getTime());
			historyTablesRendered = true;
			returnNotificationRendered = false;
		}
	}
	
	@Override
	public void onPageLoad(){
		// State models are loaded once per bean instance.
		if (firstPageLoad){
			firstPageLoad = false;
			initStateModels();
		}
		if (notificationList != null){
			// Rebuilt on every page load so the table reflects the latest notificationList.
			dataModel = new ListDataModel(notificationList);
		}
	}

	@Override
	public void setSelectedUnitIds(List<Long> unitIds) {
		// set that the infomation of the last deletion is not displayed anymore
		returnNotificationRendered = false;
		// set that the history tables are not rendered anymore 
		historyTablesRendered = false;
		super.setSelectedUnitIds(unitIds);
	}
	
	/**
	 * Gets all databaseTables and put it into a SelectItem list
	 * @return the selectItems with the databasetable name and the number of rows for the selected unitId
	 */
	public List<SelectItem> getDatabaseTableItems (){
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		StringBuilder sb;
		HistoryTable[] historyTables = HistoryTable.values();
		for (int i = 0; i != historyTables.length; i++){
			Integer rowCount = rowCountMap.get(historyTables[i]);
			sb = new StringBuilder(historyTables[i].name());
			sb.append(" (");
			sb.append(decimalFormat.format(rowCount));
			sb.append(")");
			SelectItem item = new SelectItem(historyTables[i], sb.toString());
			// Tables with no rows are disabled so they cannot be chosen for deletion.
			if (rowCount == 0){
				item.setDisabled(true);
			}
			
			list.add(item);
		} 
		
		return list;
	}
	
	/**
	 * Sums the whole row count of all database tables for the selected unitId 
	 * @return the formatted sum of rows
	 */	
	public String getTotalRowCount(){
		// Gives 0 before updateAction has run. Counts 3 and 1200 give "1,203" with an English
		// locale.
		int countSum = 0;
		if (rowCountMap != null){
			Collection<Integer> col = rowCountMap.values();
			Iterator<Integer> it = col.iterator();
			while(it.hasNext()){
				countSum += it.next();
			}
		}
		return decimalFormat.format(countSum);
	}
	
	/** 
	 * Tries to delete the data of the selected database tables for the selected unitId up to the selected deleteUntilDate
	 * @param e the triggering action event
	 */
	public void delete(ActionEvent e){
		int deletedDataCount;
		HistoryTable[] selectedDatabaseTables = getSelectedDatabaseTables();		
		if (selectedDatabaseTables.length == 0){
			RtsUtil.addMessageFromBundle("saDataMaintenance.databaseTableRequired", "");
		}
		// Calling equals on the stored code means a null entered code simply fails the check.
		if (authenticationCode.equals(enteredAuthenticationCode)){
			deletedDataCount = AdminDataAccess.deleteHistoryData(selectedDatabaseTables, getSelectedUnitId(),getDeleteToDate().getTime());
			if (deletedDataCount > 0){
				notificationList = new ArrayList<String>();
				for (int i = 0; i < selectedDatabaseTables.length; i++){			
					// The message uses the count from the last updateAction, not the number
					// returned by the delete.
					notificationList.add(rowCountMap.get(selectedDatabaseTables[i])+ " " +LanguageUtil.getBundleString("saDataMaintenance.deletedMessage")+" "+selectedDatabaseTables[i]);
					// Zeroing the count disables the table in the select box until counts are
					// fetched again.
					rowCountMap.put(selectedDatabaseTables[i], 0);
				}
			}else{
				RtsUtil.addMessageFromBundle("common.error.2", "");
			}

			// Set after every accepted code, including the branch that only adds an error message.
			returnNotificationRendered = true;
			log.info("Authentication accepted");
		}else{
			log.error("Authentication failed");
			RtsUtil.addMessageFromBundle("saDataMaintenance.authenticationFailed", "");
		}
	}
	
	public void deleteStateModelData() {
		if (!StateModelDataAccess.deleteStateModelData(selectedStateModelId)) {
			RtsUtil.addMessageFromBundle("saDataMaintenance.deleteStateDataFailed", "");
		}
	}
	
	private void initStateModels() {
		List<StateModel> list = StateManager.getStateModels();
		if (list != null) {
			stateModels = new SelectItem[list.size()];
			for (int i = 0; i != list.size(); i++) {
				stateModels[i] = new SelectItem(list.get(i).getId(),LanguageUtil.getStateModelName(list.get(i).getId()));
			}
			// The first state model is preselected. When the list is null, stateModels stays an
			// empty array.
			selectedStateModelId = list.get(0).getId();
		}
	}
	
	
// ###################################################### BEAN ACCESSORS ######################################################
	
	/** the selected databaseTable names which should be dropped */
	public void setSelectedDatabaseTables(HistoryTable[] selectedDataTables) {
		this.selectedDatabaseTables = selectedDataTables;
	}

	/** the selected databaseTable names which should be dropped */
	public HistoryTable[] getSelectedDatabaseTables() {
		return selectedDatabaseTables;
	}

	/** the selected unitId */
	public void setUnitId(Long unitId){
		this.unitId = unitId;
	}
	
	/** the selected unitId*/
	public Long getUnitId(){
		return unitId;
	}
	
	/** the date to delete up to */
	public Date getDeleteToDate() {
		return deleteUntilDate;
	}
	
	/** the date to delete up to */
	public void setDeleteToDate(Date deleteUntilDate) {
		// A new date hides the previous result. Row counts are not refetched until updateAction
		// runs.
		returnNotificationRendered = false;
		this.deleteUntilDate = deleteUntilDate;
	}

	/** if true the history tables and delete until date will be rendered */
	public boolean isHistoryTablesRendered() {
		return historyTablesRendered;
	}
	
	/** returns the authentication code that user has typed */
	public String getAuthCode() {
		return enteredAuthenticationCode;
	}
	
	/** Sets the authentication code that user has typed */
	public void setAuthCode(String enteredAuthenticationCode) {
		this.enteredAuthenticationCode = enteredAuthenticationCode;
	}
	
	/** true if the return notification should be displayed */
	public boolean isReturnNotificationRendered() {
		return returnNotificationRendered;
	}
	
	/** Returns the message displayed at the end of delete action */
	public List<String> getNotification() {
		return notificationList;
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public int getSelectedStateModelId() {
		return selectedStateModelId;
	}

	public void setSelectedStateModelId(int selectedStateModelId) {
		this.selectedStateModelId = selectedStateModelId;
	}

	public SelectItem[] getStateModels() {
		return stateModels;
	}
}
