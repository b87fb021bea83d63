package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for Group History for units.
 * 
 */

public class AdminGroupHistoryBean extends SelectionBean {
	
	private static final long serialVersionUID = 1343821642286512554L;
	private static final Log log = LogFactory.getLog(AdminGroupHistoryBean.class);	
	private transient ListDataModel dataList;
	/**
	 * Set true by the first updateAction and never reset in this class.
	 */
	private boolean groupHistoryRendered = false;  // for page rendering
	// whether or not more than one checkbox is selected in the UI
	private boolean isMoreThanOneSelected = false;
	// checkbox map  <GrouphistoryDTO object, <checkBox value>>
	private HashMap<GrouphistoryDTO, Boolean> checkboxMap = new HashMap<GrouphistoryDTO, Boolean>();
	private List<GrouphistoryDTO> listGrouphistoryDTO = null;
	// list to hold group history Ids
	private List<Long> groupHistoryIds;
	

	@Override
	public void updateAction()  {
		groupHistoryRendered = true;
		// fetch Group History DTO list
		listGrouphistoryDTO = UnitDataAccess.getGrouphistoryDTOList(getSelectedUnitId());
		dataList = new ListDataModel(listGrouphistoryDTO);
		deselectAll(); // To ensure all checkboxes are left unticked on "update" click
		checkboxMap = new HashMap<GrouphistoryDTO, Boolean>();
		// The ids are collected and sorted ascending so isCheckBoxDisabled can compare positions.
		// Every freshly loaded DTO starts unchecked.
		if (listGrouphistoryDTO.size() >0) {
			// fetch GroupHistoryIds for all entries. Used to check various conditions on the UI
			groupHistoryIds = new ArrayList<Long>();
			for (GrouphistoryDTO dto: listGrouphistoryDTO) {
				groupHistoryIds.add(dto.getGrouphistory().getGroupHistoryId());
				checkboxMap.put(dto, false);
			}
			Collections.sort(groupHistoryIds);
		}
	}
	

	public void setCheckboxEntry(boolean enable) {
		for (Map.Entry<GrouphistoryDTO, Boolean> e: checkboxMap.entrySet()) {
			// Replacing the value of an existing key is not a structural change, so this put does
			// not break the entrySet iteration.
			if (e.getValue() != enable) {
				// set checkbox to the requested value
				checkboxMap.put(e.getKey(),enable);
			}
		}
	}
	
	/**
	 * The order follows HashMap iteration, not id order. The list is empty when nothing is
	 * checked.
	 */
	public List<GrouphistoryDTO> getSelectedDTOList(){
		HashMap<GrouphistoryDTO, Boolean> map= checkboxMap;
		List<GrouphistoryDTO> selectedDTOList = new ArrayList<GrouphistoryDTO>();
		if (map.containsValue(true)) {
			for (Map.Entry<GrouphistoryDTO, Boolean>e: map.entrySet())
				if (e.getValue()) {
					selectedDTOList.add(e.getKey());
				}
		}
		return selectedDTOList;
	}

	
	
	/**
	 * Evaluated once per table row, and also updates isMoreThanOneSelected. With nothing checked,
	 * every box is enabled. Otherwise only the lowest and highest checked entries and their direct
	 * neighbours in the sorted id list stay enabled. For ids 10 to 50 with 20, 30 and 40 checked,
	 * boxes 10, 20, 40 and 50 are enabled and 30 is disabled.
	 */
	public boolean isCheckBoxDisabled() {
		// Whether or not to disable a given checkbox (entry) in the UI
		List<GrouphistoryDTO> selectedDTOList = getSelectedDTOList();
		// remember whether more than one entry is checked
		if (selectedDTOList.size() > 1) isMoreThanOneSelected = true;
		else isMoreThanOneSelected = false;
		if (selectedDTOList.size() > 0) {
			// if atleast one checkbox is selected, check if the current checkbox is disabled or not
			Vector<Long> selectedGroupHistoryIds = new Vector<Long>();
			for (GrouphistoryDTO dto : selectedDTOList) {
				selectedGroupHistoryIds.add(dto.getGrouphistory().getGroupHistoryId());
			}	
			Collections.sort(selectedGroupHistoryIds);
			GrouphistoryDTO currentDTO = (GrouphistoryDTO) dataList.getRowData();
			Long currentId = currentDTO.getGrouphistory().getGroupHistoryId();
			// group History ids that are before and after entries that are checked
			// find position of the first and last elements in the sorted list of selected items
			int firstPosition = groupHistoryIds.indexOf(selectedGroupHistoryIds.elementAt(0));
			int lastPosition = groupHistoryIds.indexOf(selectedGroupHistoryIds.elementAt(selectedGroupHistoryIds.size()-1));
			int positionBefore = firstPosition;
			// At the first or last id, the neighbour position stays on the checked entry itself.
			if (positionBefore > 0) positionBefore--; // bound the lower limit to zero
			int positionAfter = lastPosition;
			if (positionAfter < (groupHistoryIds.size()-1)) positionAfter++;
			if (currentId.equals(groupHistoryIds.get(firstPosition)) ||
					currentId.equals(groupHistoryIds.get(lastPosition))) {
				return false; // disabled attribute is false for the current entry
			}
			if (currentId.equals(groupHistoryIds.get(positionBefore)) ||
					currentId.equals(groupHistoryIds.get(positionAfter))) {
				return false; // disabled attribute is false for the current entry
			}
		} else {
			return false;
		}
		return true;
	}
	

	public String delete() {
		List<GrouphistoryDTO> tempList = getSelectedDTOList();
		if (tempList.size()>0) {
			// Entries are removed one id at a time. The reload afterwards also discards all
			// checks.
			for (GrouphistoryDTO grouphistoryDTO : tempList) {
				// logic access to delete
				UnitDataAccess.removeGroupHistoryEntity(grouphistoryDTO.getGrouphistory().getGroupHistoryId());
			}
			updateAction(); // update
		}
		return null;
	}

	/**
	 * Hands the checked entries, in map iteration order, to the merge bean and navigates to its
	 * page.
	 */
	public String merge() {
		log.debug("Move called");
		// retrieve the group history merge bean
		AdminGroupHistoryMergeBean bean = (AdminGroupHistoryMergeBean) RtsUtil.getManagedBean("adminGroupHistoryMerge");
		// pass along the selected DTO list
		bean.setSelectedGrouphistoryDTOList(getSelectedGrouphistoryDTOList());
		
		return "adminGroupHistoryMerge";
	}

	public void selectAll() {
		setCheckboxEntry(true);
	}
	
	public void deselectAll() {
		setCheckboxEntry(false);
	}
	
	public boolean isGroupHistoryRendered() {
		return groupHistoryRendered;
	}

	public ListDataModel getDataList() {
		return dataList;
	}

	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}
	
	public HashMap<GrouphistoryDTO, Boolean> getCheckboxMap() {
		return checkboxMap;
	}

	public void setCheckboxMap(HashMap<GrouphistoryDTO, Boolean> checkboxMap) {
		this.checkboxMap = checkboxMap;
	}

	public List<GrouphistoryDTO> getSelectedGrouphistoryDTOList() {
		return getSelectedDTOList();
	}

	public boolean isMoreThanOneSelected() {
		return isMoreThanOneSelected;
	}

	public void setMoreThanOneSelected(boolean isMoreThanOneSelected) {
		this.isMoreThanOneSelected = isMoreThanOneSelected;
	}
	
}
