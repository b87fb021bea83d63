package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DTOUtil;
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
 * The Class AdminAuditdataLoginLogoutBean.
 */
public class AdminAuditdataLoginLogoutBean extends SelectionBean implements Updateable, ILifeCycleAware {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 7885908476977999873L;
	
	/**
	 * The class logger.
	 */
	private static final Log log = LogFactory.getLog(AdminAuditdataLoginLogoutBean.class);

	/**
	 * The data list model.
	 */
	private ListDataModel dataList;
	
	/**
	 * The entities list.
	 */
	private Collection<SelectItem> entityList = new ArrayList<SelectItem>();
	
	/**
	 * The user list.
	 */
	private Collection<SelectItem> userList = new ArrayList<SelectItem>();
	
	/**
	 * The string for all entities filter.
	 */
	private String allEntries = LanguageUtil.getBundleString("dataTable.unitDetailGSEUsage.all");
	
	/**
	 * The selected entity.
	 */
	private String selectedEntity = allEntries;
	
	/**
	 * The selected user.
	 */
	private String selectedUser = allEntries;
	
	/**
	 * The audit data list.
	 */
	private List<Auditdata> list = new ArrayList<Auditdata>();
    
    /*
	 * (non-Javadoc)
	 * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
	 */
    @Override
    public void onPageLoad() {
		// The log is loaded only on the first page load. After that, reloads happen through
		// updateAction.
		if (dataList == null) {
			initialize();
		}		
	}

	/*
     * (non-Javadoc)
     * @see de.seldelia.rts.web.managedBeans.Updateable#updateAction()
     */
    @Override
    public void updateAction() {		
		selectionChanged();		
	}	

	/**
	 * Initializes the data list.
	 */
	@Override
	public void initialize() {
	    updateAction();
	}
	
	/**
	 * Loads the system access log for the current interval and rebuilds the user and entity selections.
	 *
	 * @return Null
	 */
	public String selectionChanged() {		
		log.debug("Interval: " + interval);			
		// This reads the system access log rather than the audit log. The "entity" selection is
		// built from its action types.
		list = AuditDataAccess.getSystemAccessLog(interval.getStartMillis(), interval.getEndMillis());
		// If the check fails, the table and both selections keep their previous contents.
		if (checkData(list)) {
			dataList = new ListDataModel(list);		
			userList.clear();
			userList = DTOUtil.createSelectItemsFromList(list, "getUsername", allEntries);
			entityList.clear();
			// Unlike the audit bean, action type labels are shown untranslated.
			entityList = DTOUtil.createSelectItemsFromList(list, "getActionType", allEntries);		
			boolean userFound = false;
			// A previous selection is kept only if it still occurs in the newly loaded list.
			// Otherwise it returns to allEntries, which is resolved per bean instance in the
			// language active when the bean was created.
			for(SelectItem item : userList) {
				if(item.getValue().equals(selectedUser)) {
					userFound = true;
					break;
				}
			}
			boolean entityFound = false;
			for(SelectItem item : entityList) {
				if(item.getValue().equals(selectedEntity)) {
					entityFound = true;
					break;
				}
			}
			if(!userFound) {
				selectedUser = allEntries;
			}
			if(!entityFound) {
				selectedEntity = allEntries;
			}
			filterDataList();
		} else {
			return null;
		}
		return null;
	}		
	
	/**
	 * Filters the data list by the selected entities and users.
	 *
	 * @return Null
	 */
	public String filterDataList() {
		List<Auditdata> filteredList = list;
		// The user filter works on the full list. The action type filter then narrows that result,
		// so both must match.
		if(!selectedUser.equals(allEntries)) {
			filteredList = DTOUtil.filterList(list, "getUsername", selectedUser);
		}
		if(!selectedEntity.equals(allEntries)){
			filteredList =  DTOUtil.filterList(filteredList, "getActionType", selectedEntity);
		}		
		// A null result from filterList falls back to the complete list.
		if(filteredList != null) {
			dataList = new ListDataModel(filteredList);
		} else {
			dataList = new ListDataModel(list);
		}
		return null;
	}
	
	/**
	 * Listener for entity changes.
	 *
	 * @param event the event
	 */
	public void entityChanged(ValueChangeEvent event) {    	
    	selectedEntity = (String)event.getNewValue();
    	// A selection change reloads the access log from the server before filtering.
    	updateAction();
    }

	/**
	 * Listener for user changes.
	 *
	 * @param event the event
	 */
	public void userChanged(ValueChangeEvent event) {    	
    	selectedUser = (String)event.getNewValue();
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
		return entityList;
	}

	/**
	 * Sets a list of entities.
	 *
	 * @param entityList The entity list.
	 */
	public void setEntityList(Collection<SelectItem> entityList) {
		this.entityList = entityList;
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
		return userList;
	}

	/**
	 * Sets a list of user.
	 *
	 * @param userList the user list.
	 */
	public void setUserList(Collection<SelectItem> userList) {
		this.userList = userList;
	}
}
