/*
 * Loads the position history of the selected unit group, sorts it by begin time and keeps two
 * views. One is the full list, the other a compressed list in which consecutive positions of one
 * unit in the same area are merged. Both views are exposed as data models and narrowed by a shared
 * case-insensitive prefix filter. updateBean resets that filter to empty, while
 * updateFilterListener rebuilds both models from list and compressedList after the filter string
 * changes.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBaseComparator;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for the group detail position page
 * 
 * 
 */
public class GroupDetailPositionBean extends UpdateableContent implements Filterable {
	private static final long serialVersionUID = 7938479899977240996L;
	private static final Log log = LogFactory.getLog(GroupDetailPositionBean.class);

	/**
	 * Sorted full result of the last accepted load; the unfiltered source for dataModel.
	 */
	private ReportDTOListBase<PositionDTO> list;
	/**
	 * Merged result derived from list; the unfiltered source for compressedPositionsDataModel.
	 */
	private ReportDTOListBase<PositionDTO> compressedList;
	private transient ListDataModel compressedPositionsDataModel;
	/**
	 * Empty means no filter; updateFilterListener also treats null that way.
	 */
	private String filterString = "";

	public void update() {
		// Passes null as the changed selection, which also reaches the audit call.
		updateBean(null);
	}
	
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts.web.config.common.enums.ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection changedSelection) {

		executionTimeStart();
		try {
			list = HistoryDataAccess.getPostionHistoryData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(),true));

			if(checkData(list)){
				// Makes dataModel chronological; getCompressedPositions sorts the same list again
				// before merging.
				Collections.sort(list, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[]{ReportDTOBaseComparator.CompareType.BEGIN_TIME}));
				dataModel = new ListDataModel(list);
				compressedList = getCompressedPositions(list);
				compressedPositionsDataModel = new ListDataModel(compressedList);
				// A new load drops any earlier filter, then both models are rebuilt unfiltered.
				setFilterString("");
				updateFilterListener();
			}
		} catch (Exception e) {
			errorOccured(e);
		}
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);		
	}
	
	
	/**
	 * Compresses the given position list
	 * 
	 * @param positionDTOList
	 * @return
	 */
	public ReportDTOListBase<PositionDTO> getCompressedPositions(ReportDTOListBase<PositionDTO> positionDTOList){
		log.debug("Generating compressed List");
		
		// Merging relies on begin-time order so each unit's positions are visited chronologically;
		// the argument list is sorted in place.
		Collections.sort(positionDTOList, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[]{ReportDTOBaseComparator.CompareType.BEGIN_TIME}));

		ReportDTOListBase<PositionDTO> compressedList = DTOListFactory.buildReportDTOListBase(positionDTOList.getReportSelectionDTO());
		
		// Per unit id, the currently open run of positions that is still being extended.
		HashMap<Long, PositionDTO> map = new HashMap<Long, PositionDTO>(); 
		// reduce list with consideration of trusted information
		for(int i=0; i<positionDTOList.size(); i++){
			PositionDTO dto = (PositionDTO)positionDTOList.get(i);
			Long unitId = dto.getUnitId();
			
			PositionDTO firstDTO = map.get(unitId);
			if(firstDTO == null) {
				map.put(unitId, dto);
			} else {
				// Merges into the result of copy() instead of the stored DTO, which may still be
				// an element of the full list.
				firstDTO = firstDTO.copy();
				// The same non-null area name extends the run, which becomes trusted if any member
				// is and takes the newer end time; for example, area A from 100 to 105 untrusted,
				// then A from 105 to 120 trusted, gives one trusted A row from 100 to 120.
				if(firstDTO.getAreaName() != null && firstDTO.getAreaName().equals(dto.getAreaName())) {
					firstDTO.setTrusted(firstDTO.isTrusted() || dto.isTrusted());
					
					// update end time
					firstDTO.setEndTime(dto.getEndTime());
					map.put(unitId, firstDTO);
				} else {
					// The area changed or the run has no area name, so the run is closed into the
					// result and this position starts a new one.
					compressedList.add(firstDTO);
					map.put(unitId, dto);
				}
			}
		}
		// Runs still open at the end are added here; HashMap order is arbitrary, hence the final
		// sort.
		for(PositionDTO dto : map.values()) { compressedList.add(dto); }
		Collections.sort(compressedList, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[]{ReportDTOBaseComparator.CompareType.BEGIN_TIME}));
		
		return compressedList;
	}
	
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.Filterable#getFilterString()
	 */
	@Override
	public String getFilterString(){
		return filterString;
	}
	
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.Filterable#setFilterString(java.lang.String)
	 */
	@Override
	public void setFilterString(String filterString){
		this.filterString = filterString;
	}
	
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.Filterable#updateFilterListener()
	 */
	@Override
	public void updateFilterListener(){
		log.debug("updateFilterListener called!");
		// Without data both models become empty models, not null.
		if(dataAvailable){
			// No filter restores both full lists unfiltered.
			if(filterString == null || filterString.length() == 0){
				dataModel = new ListDataModel(list);
				compressedPositionsDataModel = new ListDataModel(compressedList);
				
				return;
			}
		
			dataModel = filterPositionTables(list);
			compressedPositionsDataModel = filterPositionTables(compressedList);
		}else{
			dataModel = new ListDataModel();
			compressedPositionsDataModel = new ListDataModel();
		}
	}
	
	
	/**
	 * Filters the position dto list 
	 * 
	 * @param list position dto list
	 * @return filtered list
	 */
	public ListDataModel filterPositionTables(ArrayList<PositionDTO> list){
		ArrayList<PositionDTO> filteredList = new ArrayList<PositionDTO>();
		String lowerFilterString = filterString.toLowerCase(); 
		
		for(int i=0; i<list.size(); i++){
			PositionDTO pd = list.get(i);
			
			// Matches when the area name, area description, unit name, or the unit model's
			// registration number, body number or brand starts with the filter, ignoring case; for
			// example, the filter "nor" matches the area "North Gate". Null fields are skipped.
			if(	(pd.getAreaName() != null && pd.getAreaName().toLowerCase().startsWith(lowerFilterString)) ||
				(pd.getAreaDescription() != null && pd.getAreaDescription().toLowerCase().startsWith(lowerFilterString)) ||
				(pd.getUnitName() != null && pd.getUnitName().toLowerCase().startsWith(lowerFilterString)) ||
				(pd.getUnitModel() != null && pd.getUnitModel().getRegistrationNumber()!= null && pd.getUnitModel().getRegistrationNumber().toLowerCase().startsWith(lowerFilterString)) ||
				(pd.getUnitModel() != null &&  pd.getUnitModel().getBodyNumber() != null && pd.getUnitModel().getBodyNumber().toLowerCase().startsWith(lowerFilterString)) ||
				(pd.getUnitModel() != null && pd.getUnitModel().getBrand()!= null && pd.getUnitModel().getBrand().toLowerCase().startsWith(lowerFilterString))){
					filteredList.add(pd);
			}
		}
		
		// A new model over a new list, so the stored lists stay unfiltered.
		return new ListDataModel(filteredList);
	}

	
	public ListDataModel getCompressedPositionsDataModel() {
		return compressedPositionsDataModel;
	}

	
	public void setCompressedPositionsDataModel(ListDataModel compressedPositionsDataModel) {
		this.compressedPositionsDataModel = compressedPositionsDataModel;
	}

}
