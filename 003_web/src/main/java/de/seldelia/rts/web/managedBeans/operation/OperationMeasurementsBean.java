/*
 * Loads the measurement rows for the session's unit selection and shows them two ways: as a flat
 * table, and as a grouped table with one row per unit and one column per measurement definition.
 * On each call, updateBean fetches the data, runs generateGroupedList to build the grouped rows
 * and the column set, and then runs filterList to narrow the flat list to the chosen measurement
 * definition. It then wraps both lists in data models and writes an audit entry. The range filter
 * returned by getRangeFilter reads the min/max fields when it is applied, so new bounds take
 * effect without reloading the data.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.common.dataTable.filter.RangeFilterable;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.model.Filter;

public class OperationMeasurementsBean extends UpdateableContent implements RangeFilterable {

	/** Measurement data list */
	private ReportDTOListBase<MeasurementDTO> dataList;
	/** Grouped measurement data model */
	private ListDataModel groupedDataModel;
    /**
     * One entry per unit id, rebuilt on every update; the grouped data model wraps this list.
     */
    private List<GroupedMeasurementDTO> groupedDataList;
	/**
	 * Distinct measurement definitions found in the loaded rows, sorted by ascending id, which
	 * gives the column set of the grouped table.
	 */
	private List<MeasurementDefinition> columnDataList;
	
	/**
	 * Loaded once on first access and then reused for as long as this bean instance lives.
	 */
	private SelectItem[] filterItems;
    /**
     * -1 disables the measurement filter; any other value is matched against each row's
     * measurement definition id.
     */
    private int selectedMeasurement = -1;
    /**
     * A null or zero bound is ignored by the range filter, so zero can't serve as an actual limit.
     */
    protected Double minFilterValue = null;
	protected Double maxFilterValue = null;

	@Override
	public void updateBean(ChangedSelection changedSelection) {
		log.debug("update!");
		executionTimeStart();
		
		// load data
		dataList = MeasurementDataAccess.getMeasurementOperationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));

		// Grouping runs before filterList, so the grouped table always holds every definition even
		// when one measurement is selected; swapping the two calls would cut its columns down to
		// the selected one.
		generateGroupedList();
		
		filterList(dataList);

		// check list content and fill data model
		if (checkData(dataList)) {
			dataModel = new ListDataModel(dataList);
			groupedDataModel = new ListDataModel(groupedDataList);
		} else {
			dataModel = new ListDataModel(new ArrayList<MeasurementDTO>());
			groupedDataModel = new ListDataModel(new ArrayList<GroupedMeasurementDTO>());
		}
		
		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, changedSelection);
	}

    @Override
    public void resetRangeFilter() {
    	minFilterValue = null;
    	maxFilterValue = null;
    }
	
	private void generateGroupedList() {
		
		columnDataList = new ArrayList<MeasurementDefinition>();
		
		HashMap<Long, GroupedMeasurementDTO> summaryMap = new HashMap<Long, GroupedMeasurementDTO>();
		
		// Each row goes into its unit's group, keyed by its definition. If a unit has two rows
		// with the same definition, the later row replaces the earlier one. Example: rows (unit 5,
		// A, 1.0), (unit 5, B, 2.0), (unit 7, A, 3.0) give two groups, unit 5 holding {A, B} and
		// unit 7 holding {A}, with columns [A, B].
		for (MeasurementDTO mdto : dataList) {
			
			Long unitId = mdto.getUnitId();
			
			GroupedMeasurementDTO dto = summaryMap.get(unitId);
			
			// The first row seen for a unit creates the group, so the group's unit and create time
			// come from that row.
			if (dto == null) {
				dto = new GroupedMeasurementDTO(mdto);
			}
		    
			MeasurementDefinition md = mdto.getMeasurementDefinition();
			MeasurementObject mObj = new MeasurementObject(mdto.getValue(), mdto.getMeasurementUnit(), mdto.getReceiveTime());
			dto.measurementMap.put(md, mObj);
			// This is a linear scan that relies on MeasurementDefinition.equals to keep columns
			// distinct.
			if (!columnDataList.contains(md)) {
				columnDataList.add(md);
			}
		    
			summaryMap.put(unitId, dto);
			
		}
		
		Collections.sort(columnDataList,new Comparator<MeasurementDefinition>() {
			@Override
			public int compare(MeasurementDefinition o1, MeasurementDefinition o2) {
				if (o1.getId() == o2.getId()) {
					return 0;
				} else if (o1.getId() > o2.getId()) {
					return 1;
				} else {
					return -1;
				}
			}
		});
				
		// The group order follows HashMap iteration, not unit id or row order.
		groupedDataList = new ArrayList<GroupedMeasurementDTO>(summaryMap.values());
	}
	
	private void filterList(ReportDTOListBase<MeasurementDTO> list) {
		
		if (selectedMeasurement == -1)
			return;
		
        List<MeasurementDTO> filteredList = new ArrayList<MeasurementDTO>();
        
        for (MeasurementDTO dto : list) {
        	if (dto.getMeasurementDefinitionId() == selectedMeasurement) {
        		filteredList.add(dto);
        	}
        }
        
        // The list passed in is changed in place, so dataList itself ends up holding only the
        // matching rows, and the flat data model wraps that same object.
        list.clear();
        list.addAll(filteredList);
	}
	
	public SelectItem[] getFilterItems() {
		if (filterItems == null) {
			filterItems = CommonData.getMeasurementDefnSelectItems(true);
		}
		return filterItems;
	}
	
	public Filter<?> getRangeFilter() {
		return new Filter<MeasurementDTO>() {
			@Override
            public boolean accept(MeasurementDTO m) {
                // A non-null row is rejected when its value is below a set minimum or above a set
                // maximum, and a null row is accepted. Example: with min 10 and max 0, a value of
                // 5 is rejected and 15 is accepted, because the zero max counts as unset.
                if (m != null 
                		&& (minFilterValue != null && minFilterValue != 0 && !(minFilterValue <= new Double(m.getValue())) 
                		|| maxFilterValue != null && maxFilterValue != 0 && !(maxFilterValue >= new Double(m.getValue())))) {
                    return false;
                }
                return true;
            }
		};
	}
	
	public void setSelectedMeasurement(int selectedMeasurement) {
		this.selectedMeasurement = selectedMeasurement;
	}

	public int getSelectedMeasurement() {
		return selectedMeasurement;
	}

	public void setGroupedDataList(List<GroupedMeasurementDTO> groupedDataList) {
		this.groupedDataList = groupedDataList;
	}

	public List<GroupedMeasurementDTO> getGroupedDataList() {
		return groupedDataList;
	}

	public void setGroupedDataModel(ListDataModel groupedDataModel) {
		this.groupedDataModel = groupedDataModel;
	}

	public ListDataModel getGroupedDataModel() {
		return groupedDataModel;
	}

	public void setColumnDataList(List<MeasurementDefinition> columnDataList) {
		this.columnDataList = columnDataList;
	}

	public List<MeasurementDefinition> getColumnDataList() {
		return columnDataList;
	}
	
    public Double getMinFilterValue() {
		return minFilterValue;
	}

	public void setMinFilterValue(Double minFilterValue) {
		this.minFilterValue = minFilterValue;
	}

	public Double getMaxFilterValue() {
		return maxFilterValue;
	}

	public void setMaxFilterValue(Double maxFilterValue) {
		this.maxFilterValue = maxFilterValue;
	}

	/**
	 * One grouped-table row: the unit data from its first row, plus that unit's latest value for
	 * each definition.
	 */
	public class GroupedMeasurementDTO extends UnitDTO {
		
		/** map containing measurement objects */
		private HashMap<MeasurementDefinition, MeasurementObject> measurementMap = new HashMap<MeasurementDefinition, MeasurementObject>();
		
		/** Create Time */
		private long createTime;
		
		public GroupedMeasurementDTO(MeasurementDTO dto) {
			super(dto.getUnit());
			createTime = dto.getCreateTime();
		}

		/**
		 * Setter for map containing measurement objects
		 */
		public void setMeasurementMap(HashMap<MeasurementDefinition, MeasurementObject> measurementMap) {
			this.measurementMap = measurementMap;
		}

		/**
		 * Getter for map containing measurement objects
		 */
		public HashMap<MeasurementDefinition, MeasurementObject> getMeasurementMap() {
			return measurementMap;
		}

		/**
		 * Getter for  createTime
		 * @return createTime
		 */
		public long getCreateTime() {
			return createTime;
		}

	}
	
	/**
	 * One cell of the grouped table: a value, its unit and the time it was received.
	 */
	public class MeasurementObject {
		
		/** value */
		private Double value;
		/** unit */
		private MeasurementUnit measurementUnit;
		/** receive time */
		private long receiveTime;
		
		public MeasurementObject(Double value, MeasurementUnit measurementUnit, long receiveTime) {
			this.value = value;
			this.measurementUnit = measurementUnit;
			this.receiveTime = receiveTime;
		}

		/**
		 * Getter for  value
		 * @return value
		 */
		public Double getValue() {
			return value;
		}

		/**
		 * Getter for  measurementUnit
		 * @return measurementUnit
		 */
		public MeasurementUnit getMeasurementUnit() {
			return measurementUnit;
		}

		
		/**
		 * Getter for the labelled receive time
		 * @return receiveTimeString
		 */
	    public String getReceiveTimeString() {
	        // Joins the localized label to receiveTime in short date-time format, for example
	        // "<label>: <short date-time>".
	        return LanguageUtil.getBundleString("entity.measurementDefinition.receiveTime") + ": " + TimeConvert.convertToShortDateTime(receiveTime);
	    }

	    public long getReceiveTime() {
	    	return receiveTime;
	    }
	}
	
	private static final Log log = LogFactory.getLog(OperationMeasurementsBean.class);
}
