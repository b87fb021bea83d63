/*
 * Backs the admin form for creating or renaming a monitoring sensor group. setEditValue copies the
 * id and name of an existing group and switches to update mode. saveAction then builds a
 * MonitoringSensorGroupDefn from those two fields and hands it to AdminMonitoringAccess to create
 * or update. A successful save refreshes MonitoringSensorManager and returns to the group
 * overview, while a failure adds a localized message.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.manager.MonitoringSensorManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;

import java.io.Serializable;

/**
 * Holds and processes the data of MonitoringSensorsGroups for the admin group
 * 
 *
 */
public class AdminMonitoringSensorGroupBean extends DataBean implements Serializable, ILifeCycleAware {

	/**
	 * Chooses update over create in saveAction; only setEditValue sets it to true here.
	 */
	private boolean update = false;
	private int id;
	private String name;
	private MonitoringSensorGroupDefn monitoringSensorGroup;

	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
	 */
	@Override
	public void onPageLoad() 
	{
		initialize();
		
	}
	

	public void initialize()
	{
		
	}
	
	public String saveAction() 
	{
		// Stays null on failure, which keeps JSF on the current view with the added message.
		String navString = null;
		boolean success;
		String errorString = ""; 
		
		if(this.update)
		{
			setMonitoringSensorGroupValues();
			success = AdminMonitoringAccess.updateMonitoringSensorGroup(this.monitoringSensorGroup);
			errorString = LanguageUtil.getBundleString("adminMonitoringSensor.editFailed");
		}
		else
		{
			this.monitoringSensorGroup = new MonitoringSensorGroupDefn();
			setMonitoringSensorGroupValues();
			success = AdminMonitoringAccess.createMonitoringSensorGroup(this.monitoringSensorGroup);
			errorString = LanguageUtil.getBundleString("adminMonitoringSensor.createFailed");
		}
		if(success)
		{
			navString = getBackNavString();
			MonitoringSensorManager.update();
		}
		else
		{
			RtsUtil.addMessage(errorString, "");
		}
		return navString;
	}



	private void setMonitoringSensorGroupValues()
	{
		// A new object is built on every call from id and name alone, so only those two fields are
		// sent. In create mode id is whatever the field holds, 0 unless set.
		this.monitoringSensorGroup = new MonitoringSensorGroupDefn();
		this.monitoringSensorGroup.setId(id);
		this.monitoringSensorGroup.setName(name);
	}



	private String getBackNavString()
	{
		return "adminMonitoringSensorGroupOverview";
	}
	
	public String backAction()
	{
		return getBackNavString();
	}



	public String getHeading()
	{
		String heading = "";
		// In edit mode the heading ends with ": " and the group name.
		if(this.update)
		{
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminMonitoringSensorGroup.head.edit"));
			sb.append(": ");
			sb.append(this.name);
			heading = sb.toString();
		}
		else
		{
			heading = LanguageUtil.getBundleString("adminMonitoringSensorGroup.head.create");
		}
		return heading;
	}



	public void setEditValue(MonitoringSensorGroupDefn monitoringSensorGroup)
	{
		// Only id and name are kept, not the passed object; saveAction rebuilds a group from them.
		id = monitoringSensorGroup.getId();
		name = monitoringSensorGroup.getName();
		update = true;
		
	}

	public boolean isUpdate() 
	{
		return update;
	}

	public void setUpdate(boolean update)
	{
		this.update = update;
	}


	public int getId() 
	{
		return id;
	}


	public void setId(int id)
	{
		this.id = id;
	}


	public String getName() 
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public MonitoringSensorGroupDefn getMonitoringSensorGroup() 
	{
		return monitoringSensorGroup;
	}


	public void setMonitoringSensorGroup(MonitoringSensorGroupDefn monitoringSensorGroup)
	{
		this.monitoringSensorGroup = monitoringSensorGroup;
	}
}
