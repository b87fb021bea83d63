package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.logicAccess.masterData.TenantDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.sql.BatchUpdateException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.model.ListDataModel;
import javax.persistence.EntityExistsException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tenant overview with edit and delete actions per row.
 */
public class SaTenantOverviewBean extends DataBean implements ILifeCycleAware, Updateable{

	private static final Log log = LogFactory.getLog(SaTenantOverviewBean.class);

	private ListDataModel dataModel;
	private boolean showDeleted = false;
	
	List<Tenant> dataList = new ArrayList<Tenant>();
	
	private void update(){
		
		dataList = new ArrayList<Tenant>();
		
		dataList.addAll(TenantDataAccess.getAllTenants());

			// If checkData rejects the list, the table gets an empty model instead of null, so
			// onPageLoad does not reload on every visit.
			if (checkData(dataList)) {
				dataModel = new ListDataModel(dataList);
			} else {
				dataModel = new ListDataModel(new ArrayList<Tenant>());
			}
	}

	@Override
	public void onPageLoad() {
		if (dataModel == null) { // first page load
			initialize();
		}
	}

	@Override
	public void initialize() {
		update();
	}

	/**
	 * This methods deletes the selected tenant.
	 * In order to update the operators we initilize the bean! so that we reload the data.
	 * 
	 * @return
	 */
	public String deleteTenant(){
		try {
			TenantDataAccess.deleteTenant((Tenant)dataModel.getRowData());
			initialize();
		}
		catch (RuntimeException e) {
			// Only failures with an EntityExistsException somewhere in the cause chain become a
			// page message; all others are rethrown.
			if (isCausedByEnityExistsException(e)) {
				log.error("deleteTenant runs into", e);
				// The message text is that of the first BatchUpdateException in the chain, or
				// empty if there is none.
				FacesMessage message = new FacesMessage(extractBatchUpdateExMsg(e), "");
				RtsUtil.getContext().addMessage("", message);
			} else {
				throw e;
			}
		}

		return null;
	}


private boolean isCausedByEnityExistsException(Exception e) {
	Throwable t = e;
	// The walk starts at the cause, so e itself is never tested; it stops at the first throwable
	// with no cause.
	while (t.getCause() != null) {
		t = t.getCause();
		if (t instanceof EntityExistsException) {
			return true;
		}
	}

	return false;
}

/**
 * not the best way to do it.
 * 
 * @param e exception whose cause chain is searched
 * @return message of the first BatchUpdateException found, or an empty string if there is none
 */
private String extractBatchUpdateExMsg(Exception e) {
	Throwable t = e;
	while (t.getCause() != null) {
	t = t.getCause();
		if (t instanceof BatchUpdateException) {
			return t.getMessage();
		}
	}

	return "";
}

/**
 * This method is triggered, when the user clicks on edit.
 * We forward to the next page and pass the entity.
 * @return
 */
public String editTenant(){
	Tenant entity = (Tenant)dataModel.getRowData();
	SaTenantBean bean = ((SaTenantBean)RtsUtil.getManagedBean("saTenant"));
	// Passing the row puts SaTenantBean into edit mode for that tenant.
	bean.setEditEntity(entity);
	return "saTenant";
}

/**
 * This methods is triggered, when the user clicks on "create new Tenant"
 * @return
 */
public String newTenant(){
	return "saTenant";
}

public ListDataModel getDataModel() {
	return dataModel;
}

public void setDataModel(ListDataModel dataModel) {
	this.dataModel = dataModel;
}

	/**
	 * Returns <code>true</code> if the data model's current record references the default tenant
	 * @return whether the currently considered tenant is the default tenant
	 */
	public boolean isDefaultTenant() {
		// The tenant with id 1 is treated as the default tenant.
		return ((Tenant) dataModel.getRowData()).getId() == 1;
	}

}
