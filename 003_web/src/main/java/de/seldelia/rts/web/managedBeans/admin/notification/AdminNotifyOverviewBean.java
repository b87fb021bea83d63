package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.NotificationDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Overview Bean of the RTS administration module for notifications
 *
 */
public class AdminNotifyOverviewBean extends DataBean implements ILifeCycleAware, Updateable {
	
	/** The logger */
	private final static Log log = LogFactory.getLog(AdminNotifyOverviewBean.class);
	
	private ListDataModel dataModel;
	
	private List<Notification> notifyValues;
	
	/**
	 * Constructor
	 */
	public AdminNotifyOverviewBean() {
	}
	
	@Override
	public void onPageLoad() {
		// The table is loaded only on the first page load; later loads keep the existing model
		// until delete calls initialize() again.
		if (dataModel == null)
			initialize();
	}
	
	/**
	 * Initializes the table model with all Notification objects
	 *  + creates missing resource strings
	 */
	@Override
	public void initialize() {
		notifyValues = NotificationDataAccess.getAllNotifys();
		// Missing strings are created before the table model is built.
		createMissingResourceStrings();
		if(checkData(notifyValues))
			dataModel = new ListDataModel(notifyValues);
	}
	
	private void createMissingResourceStrings() {
		String prefix = "notification.";
		for (Notification n : notifyValues) {
			// create missing resource strings for default locale
			if (!LanguageUtil.bundleStringExist(prefix + n.getId()) && n.getDefaultName() != null && !n.getDefaultName().isEmpty()) {
				ResourceFacadeLocal resourceFacade = EJBAccess.getResourceFacade();
				// Locale id 0 receives the default name, matching the locale-0 entry that
				// AdminNotifyBean uses as the default name.
				ResourceString res = new ResourceString(prefix + n.getId(), 0, ModuleType.WEB.getValue(), n.getDefaultName());
				res.setCustomized(true);
				resourceFacade.updateResourceString(res);
			}
		}
		// Resources are reloaded once after the loop so the new strings are visible.
		ResourceManager.update();
	}
	
	/**
	 * Takes the Action to edit the current notification
	 * @return The String which decides the redirection 
	 */
	public String editNotification() {
		Notification notifyValue = (Notification) dataModel.getRowData();
		AdminNotifyBean bean = (AdminNotifyBean) RtsUtil.getManagedBean("adminNotify"); //$NON-NLS-1$
		// Puts the edit bean into update mode and loads its colour and resource values.
		bean.setNotifyValue(notifyValue);
		// Makes AdminNotifyBean return to this overview after a save.
		SessionController.setParentView("adminNotifyOverview");
		return "adminNotify"; //$NON-NLS-1$
	}
	
	
	/**
	 * Menu action to create a new notification
	 * @return The string which decides the redirection
	 */
	public String newNotification() {
		SessionController.setParentView("adminNotifyOverview");
		return "adminNotify"; //$NON-NLS-1$
	}
	
	
	/**
	 * Deletes the notification and reloads the table model
	 * @return null to stay on the current view
	 */
	public String deleteNotification() {
		Notification notifyValue = (Notification) dataModel.getRowData();
		// delete notification
		NotificationDataAccess.deleteNotification(notifyValue.getId());
		// Refreshes the notification cache before the table is rebuilt.
		CommonData.updateNotificationMap();
		initialize();
		return null;
	}
	
	public ListDataModel getDataModel() {
		return dataModel;
	}
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}
	
	public List<Notification> getNotifyValues() {
		return notifyValues;
	}

}
