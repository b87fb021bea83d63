/*
 * Lets an administrator assign a unit to an adjustment area. onPageLoad fills, once per bean
 * instance, the area choices sorted by AdjustmentAreaComparator and the unit choices taken from a
 * current-state query, sorted by unit name. adjustUnit sends the chosen ids to
 * AreaDataAccess.adjust, keeps the result for the page and adds a bundle message on failure.
 * restoreSuccess clears that result.
 */
package de.seldelia.rts.web.managedBeans.admin.areaAdjustment;

import de.seldelia.rts.web.comparator.AdjustmentAreaComparator;
import de.seldelia.rts.web.logicAccess.masterData.AreaDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminAdjustmentAreaAssignmentBean implements ILifeCycleAware
{
	private static final Log log = LogFactory.getLog(AdminAdjustmentAreaAssignmentBean.class);
	
	private Long selectedUnitId;
	private int selectedAdjustmentAreaId;
	private SelectItem[] units;
	private SelectItem[] areas;
	private boolean adjustmentSuccessful = false;
	private boolean areasAvailable = false;

	
	public void onPageLoad()
	{
		if(areas == null)
		{
			fillAreas();
		}
		
		if(units == null)
		{
			fillUnits();
		}
		// areasAvailable is only ever set to true. Since areas load once, it reflects the first
		// load.
		if(getAreas().length != 0)
		{
		    log.debug("areasAvailable will be set to TRUE!");
		    areasAvailable = true;
		}
	}
	
	public String adjustUnit()
	{		
	    log.debug("INFO: adjustUnit called!");
	    adjustmentSuccessful = AreaDataAccess.adjust(selectedUnitId, selectedAdjustmentAreaId);	    
	    if(!adjustmentSuccessful)
	    {
	    	RtsUtil.addMessageFromBundle("adminAdjustmentAreaAssignment.adjustmentFailed", "");
	    }
	    // A null outcome makes JSF redisplay the current view.
	    return null;	
	}

	private void fillUnits()
	{
		List<UnitDTO> filteredUnits = new ArrayList<UnitDTO>();
	

		ConfigurationDataAccess.getConfigurationParameter("adjustment.checkState");
		
		ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(0L, null, null, false); 

		// Units come only from the returned states. A null result gives an empty unit list, and a
		// unit in several states is listed several times.
		StateDTOList stateList = CurrentDataAccess.getCurrentState(selectionDTO, 2050, 2051);
		if(stateList != null) 
		{
			for (StateDTO dto : stateList)
			{
				filteredUnits.add(dto.getUnit());
			}
		}
		
		// An empty list still produces a zero-length array, not null, so onPageLoad does not query
		// again.
		units = new SelectItem[filteredUnits.size()];
		if(filteredUnits.size() != 0)
		{
			Collections.sort(filteredUnits, new UnitContainerComparator(new UnitContainerComparator.CompareType[]{UnitContainerComparator.CompareType.UNIT_NAME}));
			int j = 0;
			for(UnitDTO dto : filteredUnits)
			{
				units[j] = new SelectItem(dto.getUnitId(), dto.getUnitName());
				j++;
			}
		}
		
	}
	
	private void fillAreas()
	{
		List<AdjustmentArea> list = AreaDataAccess.getAdjustmentAreas();
		// Sorts the returned list in place, so the list must be mutable.
		Collections.sort(list, new AdjustmentAreaComparator());
		areas = new SelectItem[list.size()];
		int i = 0;
		for (AdjustmentArea area : list)
		{
			areas[i] = new SelectItem(area.getId(), area.getName());
			i++;
		}
	}
	
	public SelectItem[] getUnits()
	{
		return this.units;
	}
	
	public SelectItem[] getAreas()
	{
		return this.areas;
	}
	
	/**
	 * Resets the flag so a later render no longer reports the earlier adjustment as successful.
	 */
	public void restoreSuccess()
	{
		adjustmentSuccessful = false;
	}

	
	public Long getSelectedUnitId() {
		return selectedUnitId;
	}

	public void setSelectedUnitId(Long selectedUnitId) {
		this.selectedUnitId = selectedUnitId;
	}

	public int getSelectedAdjustmentAreaId() {
		return selectedAdjustmentAreaId;
	}

	public void setSelectedAdjustmentAreaId(int selectedAdjustmentAreaId) {
		this.selectedAdjustmentAreaId = selectedAdjustmentAreaId;
	}
	
	public boolean isAdjustmentSuccessful()
	{
		return adjustmentSuccessful;
	}
	
	public boolean isAreasAvailable()
	{
		return areasAvailable;
	}
}
