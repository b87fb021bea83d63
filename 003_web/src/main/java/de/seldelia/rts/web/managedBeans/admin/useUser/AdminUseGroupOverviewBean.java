package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.permission.AdminPermissionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Overview of all use groups, filtered by name or description, with the member names of each
 * group.
 */
public class AdminUseGroupOverviewBean
		extends DataBean
		implements ILifeCycleAware, Updateable, Filterable {

	private static final Log log = LogFactory.getLog(AdminUseGroupOverviewBean.class);

	// This is the DataModel of the List of UseGroups:
	private ListDataModel dataModel;

	// Names of the members of the current row's group
	private List<String> members = new ArrayList<String>();
	// Map, with key = group id and value = list of the group's use users
	private HashMap<Long, List<UseUser>> memberMap = new HashMap<Long, List<UseUser>>();
	private List<UseGroup> useGroups;
	protected String filterString;

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * This listener is called by the page.
	 * */
	@Override
	public void onPageLoad() {
		// Groups are loaded only on the first page load; later loads keep the list and the current
		// filter.
		if (useGroups == null) {
			initialize();
		}
	}

	public String deleteAction() {
		long id = ((UseGroup) dataModel.getRowData()).getId();
		UseUserDataAccess.deleteUseGroup(id);
		// Reloads groups, model and members; the model is rebuilt with the current filter.
		initialize();
		return null;
	}

	public String editAction() {
		UseGroup group = (UseGroup) dataModel.getRowData();

		AdminUseGroupBean bean = (AdminUseGroupBean) RtsUtil.getManagedBean("adminUseGroup");
		bean.setUpdateGroupIdentValue(group);
		return "useGroupEdit";
	}

	public String editMemberAction() {
		return null;
	}

	public void editMemberActionListener(ActionEvent e) {
	}

	public String editPermissionsAction() {

		UseGroup useGroup = (UseGroup) dataModel.getRowData();
		// set group with rowData value to AdminPermissionBean
		AdminPermissionBean bean = (AdminPermissionBean) RtsUtil.getManagedBean("adminPermission");
		bean.setSelectedUseGroup(useGroup);
		return "adminPermission";
	}

	/**
	 * Runs one query per group. Keys are group ids, as getMembers expects.
	 */
	private void getGroupsMember() {
		memberMap.clear();
		for (UseGroup useGroup : useGroups) {
			List<UseUser> listUseUser = UseUserDataAccess.getUseUsersByUseGroupId(useGroup.getId());
			memberMap.put(useGroup.getId(), listUseUser);
		}
	}

	/**
	 * Initializes the overview-element: loads the use groups, the list data model
	 * and the members of each group.
	 */
	@Override
	public void initialize() {
		useGroups = UseUserDataAccess.getAllUseGroups();
		checkData(useGroups);
		// This call is required for initial loading of the ListDataModel
		updateFilterListener();
		// Load the use groups' members from the database
		getGroupsMember();
	}

	public HashMap<Long, List<UseUser>> getMemberMap() {
		return memberMap;
	}

	public void setMemberMap(HashMap<Long, List<UseUser>> memberMap) {
		this.memberMap = memberMap;
	}

	public List<String> getMembers() {

		// Called for each rendered row, so the data model must be on the current row. Every shown
		// group id must be in memberMap, which initialize fills for all groups.
		long id = ((UseGroup) dataModel.getRowData()).getId();
		List<UseUser> useUsers = memberMap.get(id);
		// The same list is cleared and refilled on every call, so it holds only the names of the
		// last row asked for.
		members.clear();
		for (UseUser user : useUsers) {
			members.add(user.getName());
		}
		return members;
	}

	public void setMembers(List<String> members) {
		this.members = members;
	}

	@Override
	public void updateFilterListener() {
		if (useGroups != null && useGroups.size() != 0) {
			if (this.filterString == null || filterString.equals("")) {
				// if the filter is an empty string, set ListDataModel equal to
				// use groups
				this.dataModel = new ListDataModel(useGroups);
			} else {
				// Shadows the field. Trimmed and lower-cased so matching ignores case and
				// surrounding blanks.
				String filterString = this.filterString.trim().toLowerCase();
				List<UseGroup> filteredUserGroups = new ArrayList<UseGroup>();
				for (int i = 0; i < useGroups.size(); i++) {
					UseGroup currentUseGroup = useGroups.get(i);
					String dummy = currentUseGroup.getName();
					// Name is checked before description; continue keeps each group to one entry.
					if (dummy != null && dummy.toLowerCase().contains(filterString)) {
						filteredUserGroups.add(currentUseGroup);
						continue;
					} else {
						dummy = currentUseGroup.getDescription();
						if (dummy != null && dummy.toLowerCase().contains(filterString)) {
							filteredUserGroups.add(currentUseGroup);
							continue;
						}
					}
				}
				dataModel = new ListDataModel(filteredUserGroups);
			}
		} else {
			// An empty or missing list still gives a model rather than null.
			dataModel = new ListDataModel(new ArrayList<UseGroup>());
		}
	}

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}
}
