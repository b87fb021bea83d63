package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.audit.Auditdata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class AdminAuditdataBean.
 */
public class AdminAuditdataBean extends SelectionBean implements Updateable, ILifeCycleAware {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 8086646914587317216L;

	/**
	 * The class logger.
	 */
	private static final Log log = LogFactory.getLog(AdminAuditdataBean.class);

	/**
	 * The data list model.
	 */
	private transient ListDataModel dataList;
	
	/**
	 * The userIDs list.
	 */
	private Collection<SelectItem> userItems = new ArrayList<SelectItem>();
	
	/**
	 * The modified entities list.
	 */
	private Collection<SelectItem> entityItems = new ArrayList<SelectItem>();	
	
	/**
	 * The string for all types filter.
	 */
	private static final String ALL_ENTRIES = LanguageUtil.getBundleString("dataTable.unitDetailGSEUsage.all");
	
	/**
	 * The selected user.
	 */
	private String selectedUser = ALL_ENTRIES;
	
	/**
	 * The selected modified entity.
	 */
	private String selectedEntity = ALL_ENTRIES;
	
	/**
	 * The audit data list.
	 */
	private List<Auditdata> auditdataList = new ArrayList<Auditdata>();	
	    
    /**
	 * Initialize page.
	 */
	@Override
	public void onPageLoad() {
		// dataList is transient, so after deserialization it is null and the data is reloaded.
		// Otherwise the page keeps the list it has.
		if (dataList == null) {
			initialize();
		}
	}
	
	/**
	 * Initializes the data list.
	 */
	@Override
	public void initialize() {
	    updateAction();
	}	
	
	/**
	 * The update action.
	 */
	@Override
	public void updateAction() {
		selectionChanged();	
	}
	
	/**
	 * Filters the datalist for the currently selected user and entity.
	 */
	public void filter() {
		filterDataList();
	}
	
	/**
	 * Loads the audit data for the current interval and rebuilds the user and entity selections.
	 *
	 * @return Null
	 */
	public String selectionChanged() {		
		log.debug("Interval: " + interval);
		// The query is bounded by the start and end milliseconds of the interval held by this
		// bean.
		auditdataList = AuditDataAccess.getLog(interval.getStartMillis(), interval.getEndMillis());
		// If the check fails, the table and both selections keep their previous contents.
		if (checkData(auditdataList)) {
			dataList = new ListDataModel(auditdataList);			
			userItems.clear();
			userItems = DTOUtil.createSelectItemsFromList(auditdataList, "getUsername", ALL_ENTRIES);		
			boolean userFound = false;
			for(SelectItem item : userItems) {
				// A previous user selection survives only if that user still occurs in the new
				// interval. Otherwise it falls back to all entries, so the filter never targets an
				// absent user.
				if(item.getValue().equals(selectedUser)) {
					userFound = true;
					break;
				}
			}
			if(!userFound) {
				selectedUser = ALL_ENTRIES;
			}			
			entityItems.clear();
			entityItems = DTOUtil.createSelectItemsFromList(auditdataList, "getModifiedEntity", ALL_ENTRIES);
			for(SelectItem item : entityItems) {
				// Only the labels are translated. Item values stay as the raw entity names, which
				// the selection comparison and filterList work with.
				item.setLabel(LanguageUtil.getModifiedEntityName(item.getLabel()));
			}
			boolean entityFound = false;
			for(SelectItem item : entityItems) {
				if(item.getValue().equals(selectedEntity)) {
					entityFound = true;
					break;
				}
			}
			if(!entityFound) {
				selectedEntity = ALL_ENTRIES;
			}
			// This replaces the unfiltered model set above with one that applies the current
			// selections.
			filterDataList();
		} else {
			return null;
		}
		return null;
	}
	
	/**
	 * Filters the datalist for the currently selected user and entity.
	 *
	 * @return Null
	 */
	public String filterDataList() {
		List<Auditdata> filteredList = auditdataList;
		// ALL_ENTRIES is static, so its text is resolved once, when the class is initialized. The
		// selected values are compared against that same text.
		if(!selectedUser.equals(ALL_ENTRIES)) {
			filteredList = DTOUtil.filterList(auditdataList, "getUsername", selectedUser);
		}
		if(!selectedEntity.equals(ALL_ENTRIES)){
			// The entity filter works on the result of the user filter, so both selections must
			// match.
			filteredList =  DTOUtil.filterList(filteredList, "getModifiedEntity", selectedEntity);
		}		
		// A null result from filterList falls back to the complete list.
		if(filteredList != null) {
			dataList = new ListDataModel(filteredList);
		} else {
			dataList = new ListDataModel(auditdataList);
		}
		return null;
	}
	
	/**
	 * The show details action.
	 *
	 * @return the showDetails navigation case
	 */
	public String showDetails() {
		Auditdata auditData = (Auditdata)dataList.getRowData();	
		// Navigation happens even for a null row. In that case the detail bean keeps whatever
		// entry it held before.
		if (auditData != null) {		
			AdminAuditdataDetailBean bean = (AdminAuditdataDetailBean) RtsUtil.getManagedBean("adminAuditdataDetail");
			bean.setAuditdataValue(auditData); 
		}
		return "adminAuditdataDetail";
	}
	
	/**
	 * The user changed action.
	 *
	 * @param event The event.
	 */
	public void userChanged(ValueChangeEvent event) {    	
    	selectedUser = (String)event.getNewValue();
    	// Changing a selection reloads the log from the server for the interval. filter() only
    	// refilters the list already loaded.
    	updateAction();
    } 
	
	/**
	 * The entity changed action.
	 *
	 * @param event the event
	 */
	public void entityChanged(ValueChangeEvent event) {    	
    	selectedEntity = (String)event.getNewValue();
    	updateAction();
    }	
	
	/**
	 * Gets the data list model.
	 *
	 * @return the data list model
	 */
	public ListDataModel getDataList() {
		return dataList;
	}

	/**
	 * Sets the data list model.
	 *
	 * @param dataList the data list model
	 */
	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}
	
	/**
	 * Gets the selected entity.
	 *
	 * @return the selected entity.
	 */
	public String getSelectedEntity() {
		return selectedEntity;
	}

	/**
	 * Sets the selected entity.
	 *
	 * @param selectedEntity the selected entity 
	 */
	public void setSelectedEntity(String selectedEntity) {
		this.selectedEntity = selectedEntity;
	}
	
	/**
	 * Gets a list of entities.
	 *
	 * @return The entity list. 
	 */
	public Collection<SelectItem> getEntityList() {
		return entityItems;
	}

	/**
	 * Sets a list of entities.
	 *
	 * @param entityList The entity list.
	 */
	public void setEntityList(Collection<SelectItem> entityList) {
		this.entityItems = entityList;
	}
	
	/**
	 * Gets the selected user.
	 *
	 * @return The user 
	 */
	public String getSelectedUser() {
		return selectedUser;
	}

	/**
	 * Sets the selected user.
	 *
	 * @param user the user
	 */
	public void setSelectedUser(String user) {
		this.selectedUser = user;
	}
	
	/**
	 * Gets a list of users.
	 *
	 * @return The users
	 */
	public Collection<SelectItem> getUserList() {
		return userItems;
	}

	/**
	 * Sets a list of user.
	 *
	 * @param userList the user list.
	 */
	public void setUserList(Collection<SelectItem> userList) {
		this.userItems = userList;
	}
}
