/*
 * Backs the admin form for creating or editing a monitoring sensor. setEditValue fills the form
 * fields from an existing sensor, and saveAction copies them into a MonitoringSensorDefn that
 * AdminMonitoringAccess then creates or updates. Value-change listeners react to the chosen
 * monitoring group and chart type and set flags that the getters expose. A duration is entered as
 * a count plus a DateUtil.DurationType and converted to milliseconds before saving. Loading a
 * sensor splits the stored milliseconds back into the largest fitting unit, and the choice lists
 * for groups, sensor groups and chart types are built lazily and cached.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.admin.monitoringCharts.MonitoringChartTypes;
import de.seldelia.rts.web.manager.MonitoringSensorManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupTypes;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.SignalState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

/**
 * Holds and processes the data of MonitoringSensors for the admin group
 * 
 *
 */
public class AdminMonitoringSensorBean extends SelectionBean implements Serializable, ILifeCycleAware
{
	/**
	 * Switches saveAction between update and create. Only setEditValue sets it to true here, so a
	 * fresh bean creates a new sensor.
	 */
	private boolean update = false;
	private int id;
	private String name;
	private SignalState value;
	private long duration;
	private String chartType;
	private int groupId;
	private MonitoringSensorDefn monitoringSensor;
	private Map<String,Object> groups;
	/**
	 * Id of the chosen monitoring group as a string, taken from the values of getGroups. Null
	 * stands for the "none" entry and leaves the sensor's group id untouched on save.
	 */
	String groupIdString;
	/**
	 * True only while the chosen group is of type system_monitoring; doSomething and setEditValue
	 * set it.
	 */
	boolean chartSelected = false;
    boolean unitSelected = false;
	private Map<String, Object> chartTypes;
	private Map<String, Object> sensorGroups;
	/**
	 * Id of the chosen sensor group as a string from getSensorGroups. Saving parses it, so it must
	 * be numeric by then.
	 */
	private String sensorGroup;

	/**
	 * Unit and count of the duration as entered. checkDuration turns the pair into milliseconds in
	 * duration, and setDurationParts splits duration back into them.
	 */
	private DateUtil.DurationType durationType;
	private int durationBuffer;
	private boolean durationEanabled = false;
	private boolean unitMonitoring;

	/**
	 * Type name of the currently chosen monitoring group, not the sensor's signal value;
	 * isDurationEanabled tests it.
	 */
	private String valueString;
    private boolean onlyForSA = false;

	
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
	
	public void doSomething(ValueChangeEvent vce)
	{
		// A null value comes from the "none" entry of getGroups. In that case chartSelected is
		// cleared, while unitMonitoring and valueString keep their previous values.
		if(vce.getNewValue() != null)
		{
			// Looks the group up by the posted id to get its type, and the checks below set the
			// flags from it. A type that matches none of them leaves chartSelected as it was.
			valueString = AdminMonitoringAccess.getMonitoringGroupById(Integer.parseInt(vce.getNewValue().toString())).getType();
			if(MonitoringGroupTypes.system_monitoring.name().equals(valueString))
			{
				chartSelected = true;
			}
			if(MonitoringGroupTypes.system_signal.name().equals(valueString))
			{
				chartSelected = false;
			}
            // unitMonitoring is recomputed on every non-null selection, so picking any other type
            // clears it.
            if(MonitoringGroupTypes.unit_monitoring.name().equals(valueString))
            {
                chartSelected = false;
                unitMonitoring = true;
            } 
            else
            {
                unitMonitoring = false;
            }
            if(MonitoringGroupTypes.unit_signal.name().equals(valueString))
            {
                chartSelected = false;
            }
		}
		else
		{
			chartSelected = false;
		}
	}
	
	public void checkChart(ValueChangeEvent vce)
	{
		// Stores the posted chart type directly, without the duration flag and unit-selection
		// handling that setChartType performs.
		chartType = vce.getNewValue().toString();
	}
	
	
	public String saveAction() 
	{
		String navString = "";
		boolean success;
		String errorString = ""; 
		
		// Edits reuse the MonitoringSensorDefn passed to setEditValue, so fields the form does not
		// cover keep their stored values. Creation starts from a new object.
		if(this.update)
		{
			setMonitoringSensorValues();
			success = AdminMonitoringAccess.updateMonitoringSensor(this.monitoringSensor);
			errorString = LanguageUtil.getBundleString("adminMonitoringSensor.editFailed");
		}
		else
		{
			this.monitoringSensor = new MonitoringSensorDefn();
			setMonitoringSensorValues();
			success = AdminMonitoringAccess.createMonitoringSensor(this.monitoringSensor);
			errorString = LanguageUtil.getBundleString("adminMonitoringSensor.createFailed");
		}
		// MonitoringSensorManager.update is called only after a successful write. On failure the
		// localized message is added and the empty outcome is returned.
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



	private void setMonitoringSensorValues()
	{
		monitoringSensor.setName(name);
		monitoringSensor.setChartType(chartType);
        // Must run before setDuration, because it converts durationBuffer and durationType into
        // milliseconds. With no type chosen, duration keeps its current value.
        checkDuration();
		monitoringSensor.setDuration(duration);
		// A null string, from the "none" group, leaves the sensor's group id as it already was.
		if(this.groupIdString != null)
		{
			monitoringSensor.setGroupId(Integer.parseInt(this.groupIdString));
		}
		monitoringSensor.setValue(value);
		// Integer.parseInt throws if no sensor group was chosen, so sensorGroup has to be set
		// before saving.
		monitoringSensor.setMonitoringSensorGroupDefn(AdminMonitoringAccess.getMonitoringSensorGroupDefnById(Integer.parseInt(this.sensorGroup)));
        monitoringSensor.setOnlyForSA(this.onlyForSA);
	}



	private String getBackNavString()
	{
		return "adminMonitoringSensorOverview";
	}
	
	public String backAction()
	{
		return getBackNavString();
	}



	public String getHeading()
	{
		String heading = "";
		if(this.update)
		{
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminMonitoringSensor.head.edit"));
			sb.append(": ");
			sb.append(this.name);
			heading = sb.toString();
		}
		else
		{
			heading = LanguageUtil.getBundleString("adminMonitoringSensor.head.create");
		}
		return heading;
	}



	public void setEditValue(MonitoringSensorDefn monitoringSensor)
	{
		id = monitoringSensor.getId();
		name = monitoringSensor.getName();
		chartType = monitoringSensor.getChartType();
		// The null check matters because valueOf throws on null. A name that is not in
		// MonitoringChartTypes still throws IllegalArgumentException.
		if(chartType != null && MonitoringChartTypes.timeSeries.equals(MonitoringChartTypes.valueOf(chartType)))
		{
			this.durationEanabled = true;
		}
		else
		{
			this.durationEanabled = false;
		}
		duration = monitoringSensor.getDuration();
		value = monitoringSensor.getValue();
		groupIdString = monitoringSensor.getGroupId() != null ? Integer.toString(monitoringSensor.getGroupId()) : null;
		this.monitoringSensor = monitoringSensor;
		// Both flags are reset first. A sensor without a group, or with a group that has no type,
		// therefore ends with both flags false.
		chartSelected = false;
		unitMonitoring = false;
		if(monitoringSensor.getGroupId() != null)
		{
			// groupId is read from the attached MonitoringGroup, so a sensor with a group id must
			// also have its group loaded.
			this.groupId = monitoringSensor.getMonitoringGroup().getId();
			if(monitoringSensor.getMonitoringGroup().getType() != null)
			{
				if(monitoringSensor.getMonitoringGroup().getType().equals(MonitoringGroupTypes.system_monitoring.name()))
				{
					chartSelected = true;
				}
				unitMonitoring = monitoringSensor.getMonitoringGroup().getType().equals(MonitoringGroupTypes.unit_monitoring.name());
			}
		}
		// The sensor must have a sensor group, because getId is called on it without a null check.
		this.sensorGroup = Integer.toString(monitoringSensor.getMonitoringSensorGroupDefn().getId());
		update = true;
        valueString = monitoringSensor.getMonitoringGroup() != null ? monitoringSensor.getMonitoringGroup().getType() : null;
        this.onlyForSA = monitoringSensor.isOnlyForSA();
	    // Called last because it reads the duration loaded above.
	    setDurationParts();	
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


	public SignalState getValue()
	{
		return value;
	}


	public void setValue(SignalState value) 
	{
		this.value = value;
	}


	public long getDuration() 
	{
		return duration;
	}


	public void setDuration(long duration) 
	{
		this.duration = duration;
	}


	public String getChartType() 
	{
		return chartType;
	}


	public void setChartType(String chartType) 
	{
		// valueOf throws for null or unknown names, so only names offered by getChartTypes are
		// expected here.
		if(MonitoringChartTypes.timeSeries.equals(MonitoringChartTypes.valueOf(chartType)))
		{
			this.durationEanabled = true;
		}
		else
		{
			this.durationEanabled = false;
		}
		
		// The comparison uses the old field value before it is overwritten. A real change of chart
		// type while several units are selected empties the unit selection held by SelectionBean.
		if(!chartType.equals(this.chartType) && super.isMultiUnitSelected())
		{
			super.getSelectedUnitDTOs().clear();
		}
		this.chartType = chartType;
	}


	public int getGroupId() 
	{
		return groupId;
	}


	public void setGroupId(int groupId) 
	{
		this.groupId = groupId;
	}


	public MonitoringSensorDefn getMonitoringSensor() 
	{
		return monitoringSensor;
	}


	public void setMonitoringSensor(MonitoringSensorDefn monitoringSensor)
	{
		this.monitoringSensor = monitoringSensor;
	}


	public Map<String, Object> getGroups() 
	{
		String idBuffer;
		
		// Built once per bean and then cached. The LinkedHashMap keeps the "none" entry first and
		// the groups in the order AdminMonitoringAccess returns them. Keys are group names, so two
		// groups with the same name leave only the later id.
		if(groups == null)
		{
			groups = new LinkedHashMap<String, Object>();
			List<MonitoringGroupDefn> allGroups = AdminMonitoringAccess.allMonitoringGroups();
			// The "none" label maps to null, which reaches doSomething and groupIdString as null.
			groups.put(LanguageUtil.getBundleString("adminMonitoringSensor.none"), null);
			for(MonitoringGroupDefn group : allGroups)
			{
				idBuffer = Integer.toString(group.getId());
				groups.put(group.getName(), idBuffer);
			}
		}
		
		return groups;
	}


	public String getGroupIdString()
	{
		return groupIdString;
	}


	public void setGroupIdString(String groupIdString)
	{
		this.groupIdString = groupIdString;
	}


	public boolean isChartSelected() 
	{
		return chartSelected;
	}


	public void setChartSelected(boolean chartSelected)
	{
		this.chartSelected = chartSelected;
	}


	public Map<String, Object> getChartTypes()
	{
		if(this.chartTypes == null)
		{
			this.chartTypes = new LinkedHashMap<String, Object>();
			for(MonitoringChartTypes type : MonitoringChartTypes.values())
			{
				// Labels come from bundle keys such as "monitoringChartTypes.timeSeries". The
				// submitted value is the enum name that setChartType parses.
				chartTypes.put(LanguageUtil.getBundleString("monitoringChartTypes." + type.name()), type.name());
			}
		}
		return chartTypes;
	}


	public Map<String, Object> getSensorGroups()
	{
		String idBuffer;
		// Cached like getGroups and keyed by name with the id string as value, but it has no
		// "none" entry.
		if(this.sensorGroups == null)
		{
			this.sensorGroups = new LinkedHashMap<String, Object>();
			List<MonitoringSensorGroupDefn> bufferGroups = AdminMonitoringAccess.allMonitoringSensorsGroups();
			for(MonitoringSensorGroupDefn group: bufferGroups)
			{
				idBuffer = Integer.toString(group.getId());
				sensorGroups.put(group.getName(), idBuffer);
			}
		}
		return sensorGroups;
	}


	public String getSensorGroup()
	{
		return sensorGroup;
	}


	public void setSensorGroup(String sensorGroup)
	{
		this.sensorGroup = sensorGroup;
	}
	
	
	/**
	 * @return the durationTypes
	 */
	public List<SelectItem> getDurationTypes() 
	{
		List<SelectItem> items = new ArrayList<SelectItem>();
		for(DateUtil.DurationType type : DateUtil.DurationType.values())
		{
			// The bundle key is the lowercased name plus "s", so DAY gives "timeConstants.days".
			// The list is rebuilt on every call.
			String label = LanguageUtil.getBundleString("timeConstants." + type.toString().toLowerCase() +  "s");
			items.add(new SelectItem(type,  label));
		}
		return items;
	}

	/**
	 * @return the durationType
	 */
	public DateUtil.DurationType getDurationType() 
	{
		return durationType;
	}

	/**
	 * @param durationType the durationType to set
	 */
	public void setDurationType(DateUtil.DurationType durationType)
	{
		this.durationType = durationType;
	}




	/**
	 * @return the durationBuffer
	 */
	public int getDurationBuffer() 
	{
		return durationBuffer;
	}




	/**
	 * @param durationBuffer the durationBuffer to set
	 */
	public void setDurationBuffer(int durationBuffer) 
	{
		this.durationBuffer = durationBuffer;
	}
	
	
	public void checkDuration()
	{
		// Months count as 30 days and years as 365. Each first factor is a long literal, so the
		// product is computed in long. For example, 2 HOUR gives 2 * 3,600,000 = 7,200,000 ms.
		if(durationType != null)
		{
			if(durationType.name().equals(DateUtil.DurationType.DAY.name()))
			{
				duration = durationBuffer * 24L * 60 * 60 * 1000;
			}
			if(durationType.name().equals(DateUtil.DurationType.HOUR.name()))
			{
				duration = durationBuffer * 60L * 60 * 1000;
			}
			if(durationType.name().equals(DateUtil.DurationType.MONTH.name()))
			{
				duration = durationBuffer * 24L * 60 * 60 * 1000 * 30;
			}
			if(durationType.name().equals(DateUtil.DurationType.WEEK.name()))
			{
				duration = durationBuffer * 7L * 24 * 60 * 60 * 1000;
			}
			if(durationType.name().equals(DateUtil.DurationType.YEAR.name()))
			{
				duration = durationBuffer * 24L * 60 * 60 * 1000 * 365;
			}
		}
	}
	
	public boolean isDurationEanabled()
	{
		// Computed on each call: true only when the chosen group is system_monitoring and the
		// chart type is timeSeries.
		if(this.valueString != null)
		{
			if(this.chartType != null)
			{
				if(this.valueString.equals(MonitoringGroupTypes.system_monitoring.name()) && this.chartType.equals(MonitoringChartTypes.timeSeries.name()))
				{
					return true;
				}
			}
		}
		
		return false;
	}


	/**
	 * @return whether the time series chart type is selected
	 */
	public boolean isMultipleUnits()
	{
        // Depends on the chart type alone, regardless of the group type.
        if(this.chartType != null)
        {
            if(this.chartType.equals(MonitoringChartTypes.timeSeries.name()))
            {
                return true;
            }
        }
        return false;
	}

	/*
	 * Is the selected group type unit specific?
	 */
	public boolean isUnitSelectionEnabled()
	{
	    return this.unitMonitoring;
	}
	
	private void setDurationParts()
	{
        // Picks the largest unit that divides duration exactly, testing year (365 days), month (30
        // days), week and day in that order. For example, 1,209,600,000 ms is less than a month
        // but divides by a week, giving WEEK and 2.
        if((duration / (365 * 24 * 60 * 60 * 1000L)) >= 1 && duration % (365 * 24 * 60 * 60 * 1000L) == 0)
        {
            durationType = DateUtil.DurationType.YEAR;
            durationBuffer = (int) (duration / (365 * 24 * 60 * 60 * 1000L));
        }
        else if((duration / (30 * 24 * 60 * 60 * 1000L)) >= 1 && duration % (30 * 24 * 60 * 60 * 1000L) == 0)
        {
            durationType = DateUtil.DurationType.MONTH;
            durationBuffer = (int) (duration / (30 * 24 * 60 * 60 * 1000L));
        }
        else if((duration / (7 * 24 * 60 * 60 * 1000L)) >= 1 && duration % (7 * 24 * 60 * 60 * 1000L) == 0)
        {
            durationType = DateUtil.DurationType.WEEK;
            durationBuffer = (int) (duration / (7 * 24 * 60 * 60 * 1000L));
        }
        
        else if((duration / (24 * 60 * 60 * 1000L)) >= 1 && duration % (24 * 60 * 60 * 1000L) == 0)
        {
            durationType = DateUtil.DurationType.DAY;
            durationBuffer = (int) (duration / (24 * 60 * 60 * 1000L));
        }
        else if((duration / (60 * 60 * 1000L)) >= 1)
        {
            durationType = DateUtil.DurationType.HOUR;
            durationBuffer = (int) (duration / (60 * 60 * 1000L));
        }
	}


	public boolean isOnlyForSA() 
	{
		return onlyForSA;
	}


	public void setOnlyForSA(boolean onlyForSA) 
	{
		this.onlyForSA = onlyForSA;
	}
}
