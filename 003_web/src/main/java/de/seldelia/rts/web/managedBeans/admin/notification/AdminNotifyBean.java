package de.seldelia.rts.web.managedBeans.admin.notification;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.NotificationDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.ejb.DuplicateKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Bean for Administrating the Desktop Notifications
 *
 */
public class AdminNotifyBean implements Serializable {
	
	// Logger
	private final static Log log = LogFactory.getLog(AdminNotifyBean.class);
	
	// Current notification entity
	private Notification notifyValue = new Notification();	
	
	/** Red-Value of the notification color */
	private String red = "0";
	
	/** Green-Value of the notification color */
	private String green = "0";
	
	/** Blue-Value of the notification color */
	private String blue = "0";
	
	/** Flag to distinguish between Updating or creating a new entity */
	public boolean isUpdate = false;
	
	/** List of locales */
	private List<Locale> localeList;
	
	/** Hashmap with resources for each locale */
	private HashMap<Integer, String> resourceMap = new HashMap<Integer, String>();
	
	
	/**
	 * Constructor
	 */
	public AdminNotifyBean() {
		updateColorValue();
		initializeResources();
	}
	
	/**
	 * Saves the notification 
	 */
	public String saveNotification() {
		try {
			updateColorValue();
			notifyValue.setDefaultName(resourceMap.get(0));
			if (checkId() && checkNotificationValue()) {
				if (isUpdate)
					NotificationDataAccess.updateNotification(notifyValue);
				else
					NotificationDataAccess.saveNotification(notifyValue);
				// update resource strings
				updateNameResources(notifyValue.getId(), resourceMap);
				CommonData.updateNotificationMap();
			} else {
				return null;
			}
		} catch (DuplicateKeyException e) {
			RtsUtil.addMessageFromBundle("adminNotify.exception.idDuplicated", ""); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		RtsUtil.handleNavigation(SessionController.getParentView());
		return "adminNotifyOverview"; //$NON-NLS-1$
	}
	

	/**
	 * Updates the resource strings for this notification
	 * @param notifyId ID of notification
	 * @param resourceMap Hashmap of locale IDs and notification names
	 */
	public void updateNameResources(long notifyId, HashMap<Integer, String> resourceMap) {
		// load notification resource strings
		HashMap<Integer, ResourceString> existingResources = new HashMap<Integer, ResourceString>();
		String prefix = "notification.";
		ResourceFacadeLocal resourceFacade = EJBAccess.getResourceFacade();
		List<ResourceString> resourceStrings = resourceFacade.getResourceStrings(ModuleType.WEB.getValue(), prefix + notifyId);
		for (ResourceString res : resourceStrings) {
			existingResources.put(res.getLocaleId(), res);
		}
		
		// create, delete or update notification resource strings 
		for (Integer localeId : resourceMap.keySet()) {
			String resourceValue = resourceMap.get(localeId);
			ResourceString res = existingResources.get(localeId);
			if (!resourceValue.isEmpty())  {
				if (res == null) {
					res = new ResourceString(prefix + notifyId, localeId, ModuleType.WEB.getValue(), resourceValue);
				} else {
					res.setResourceValue(resourceValue);
				}
				res.setCustomized(true);
				resourceFacade.updateResourceString(res);
			} else {
				if (res != null) {
					resourceFacade.removeResourceString(res);
				}
			}
		}
		ResourceManager.update();
	}

	
	
	/** 
	 * Returns a header String depending on whether the entity is updated
	 * or newly created
	 * @return header String
	 */
	public String getHeading() {
		String heading="";
		if (isUpdate) {
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminNotify.head.edit"));
			sb.append(": ");
			sb.append(notifyValue.getDefaultName());
			heading = sb.toString();
		} else {
			heading = LanguageUtil.getBundleString("adminNotify.head.new");
		}
		return heading;
	}
	

	/**
	 * Initializes the RGB color values from the current notification
	 */
	public void initColor() {
		String[] rgbArray = notifyValue.getRgbColor().split(",");
		red = rgbArray[0];
		green = rgbArray[1];
		blue = rgbArray[2];
	}
	
	
	/** 
	 * Function to update the color value of the notification
	 * in the notification entity
	 */
	public void updateColorValue() {
		String rgbColor = red.concat(",").concat(green).concat(",").concat(blue);
		notifyValue.setRgbColor(rgbColor);
	}
	
	
	/**
	 * Initializes all lists and maps for notification resources
	 */
	public void initializeResources() {		
		// Get list of available locales and initialize notification resources
		localeList = LocaleDataAccess.getLocales();
		if (isUpdate) {
			List<ResourceString> resourceList = ResourceDataAccess.getResourceStrings(ModuleType.WEB.getValue(), "notification." + this.getId());
			for (ResourceString resString : resourceList) {
				resourceMap.put(resString.getLocaleId(), resString.getResourceValue());	
			}
			if (resourceMap.get(0) == null || resourceMap.get(0).equals("")) {
				// reinitialize DefaultName if no valid table entry is available
				resourceMap.put(0, getNotification());
			}
		} else {
			for (Locale locale : localeList) {		
				resourceMap.put(locale.getId(), null);	
			}		
		}
	}
	
	
	/** 
	 * Function to check if an ID was specified by the user
	 * @return checkId true if everything is OK, false if there is a problem
	 */
	public boolean checkId() {
		long id = notifyValue.getId();
		if (id == 0) {
			RtsUtil.addMessageFromBundle("adminNotify.idMissing", ""); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	}
	
	/** 
	 * Function to check if a notification value was specified by the user
	 * @return true if everything is OK, false if there is a problem
	 */
	public boolean checkNotificationValue() {
		String notificationValue = notifyValue.getDefaultName();
		notificationValue = notificationValue.trim();
		if (notificationValue.equals("")) { //$NON-NLS-1$
			RtsUtil.addMessageFromBundle("adminNotify.notificationMissing", ""); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Accessor Methods
	 */
	public Long getId() {
		return notifyValue.getId();
	}
	public void setId(Long id) {
		notifyValue.setId(id);
	}
	
	public String getNotification() {
		return notifyValue.getDefaultName();
	}
	public void setNotification(String notification) {
		notifyValue.setDefaultName(notification);
	}

	public void setNotifyValue(Notification notifyValue) {
		isUpdate = true;
		this.notifyValue = notifyValue;
		initColor();
		initializeResources();
	}
	
	public String getColorValue() {
		return notifyValue.getRgbColor();
	}
	public void setColorValue(String colorValue) {
		notifyValue.setRgbColor(colorValue);
	}

	public String getRed() {
		return red;
	}
	public void setRed(String red) {
		this.red = red;
	}

	public String getGreen() {
		return green;
	}
	public void setGreen(String green) {
		this.green = green;
	}
	
	public String getBlue() {
		return blue;
	}
	public void setBlue(String blue) {
		this.blue = blue;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public List<Locale> getLocaleList() {
		return localeList;
	}
	public void setLocaleList(List<Locale> localeList) {
		this.localeList = localeList;
	}
	
	public HashMap<Integer, String> getResourceMap() {
		return resourceMap;
	}
	public void setResourceMap(HashMap<Integer, String> resourceMap) {
		this.resourceMap = resourceMap;
	}
}
