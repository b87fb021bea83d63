package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the data for the group merge dialog
 * 
 */
public class AdminGroupHistoryMergeBean extends SelectionBean implements ILifeCycleAware {

	/** The variable serialVersionUID. */
    private static final long serialVersionUID = 1343821642286512554L;

    /** The log. */
    private static final Log log = LogFactory.getLog(AdminGroupHistoryMergeBean.class);
    
    /** The selected data list. */
    private ListDataModel selectedDataList;
    
    /** The selectedGrouphistoryDTOList. */
    private List<GrouphistoryDTO> selectedGrouphistoryDTOList = null;

	/**
	 * {@inheritDoc}
	 * 
	 * @see ILifeCycleAware#onPageLoad()
	 */
	@Override
	public void onPageLoad() {		
		// The table rows come straight from the list set through setSelectedGrouphistoryDTOList.
		// The model is rebuilt on every page load so that the dialog shows the current selection
		// and not an earlier one.
		selectedDataList = new ListDataModel(selectedGrouphistoryDTOList);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Updateable#updateAction()
	 */
	@Override
	public void updateAction() {
	}

	private long getGrouphistoryId(GrouphistoryDTO groupHistory) {
		
		return groupHistory.getGrouphistory().getGroupHistoryId();
	}

	/**
	 * executes the merge in the DB. Updates also the main list of the group history data
	 * 
	 * @return navigation outcome to group history view
	 */
	public String merge() {
		log.debug("move called");

		// The row the user picked in the dialog table becomes the merge target. getRowData only
		// works while the data model has a current row, so merge has to be invoked from within
		// that table.
		GrouphistoryDTO selectedGrouphistoryDTO = (GrouphistoryDTO) selectedDataList.getRowData();
		long targetId = getGrouphistoryId(selectedGrouphistoryDTO);

		// There is one id per selected entry, in list order, and the target id is included among
		// them.
		long[] entryIds = new long[selectedGrouphistoryDTOList.size()];
		for (int i = 0; i != entryIds.length; i++) {
			entryIds[i] = getGrouphistoryId(selectedGrouphistoryDTOList.get(i));
		}
		
		// The ids are collected before this call, which takes only the target id and the full id
		// array.
		UnitDataAccess.mergeGrouphistoryEntries(targetId, entryIds);
		
		// The main group history bean reloads its list here so the merged entries are gone when
		// navigation returns to that view.
		AdminGroupHistoryBean bean = (AdminGroupHistoryBean) RtsUtil.getManagedBean("adminGroupHistory");
		bean.updateAction();
		return "adminGroupHistory";
	}

	/**
	 * Gets the selected data list for listdatamodel.
	 * 
	 * @return the selectedDataList
	 */
	public ListDataModel getSelectedDataList() {
		return selectedDataList;
	}

	/**
	 * Sets the selected data list for listdatamodel.
	 * 
	 * @param selectedDataList the selectedDataList to set
	 */
	public void setSelectedDataList(ListDataModel selectedDataList) {
		this.selectedDataList = selectedDataList;
	}

	/**
	 * Gets the selected group history DTO list.
	 * 
	 * @return the selectedGrouphistoryDTOList
	 */
	public List<GrouphistoryDTO> getSelectedGrouphistoryDTOList() {
		return selectedGrouphistoryDTOList;
	}

	/**
	 * Sets the selected group history DTO list.
	 * 
	 * @param selectedGrouphistoryDTOList
	 *            the selectedGrouphistoryDTOList to set
	 */
	public void setSelectedGrouphistoryDTOList(List<GrouphistoryDTO> selectedGrouphistoryDTOList) {
		this.selectedGrouphistoryDTOList = selectedGrouphistoryDTOList;
	}

	/**
	 * Checks if merge link is rendered.
	 * 
	 * @return true, if merge link is rendered
	 */
	public boolean isMergeLinkRendered() {
		// The merge link is shown only when every selected entry has a non-zero end time; a single
		// entry with end time 0 hides it. An empty list leaves the link shown.
		for (GrouphistoryDTO dto : selectedGrouphistoryDTOList) {
			if (dto.getGrouphistory().getEndTime() == 0) {
				return false;
			}
		}

		return true;
	}
}
