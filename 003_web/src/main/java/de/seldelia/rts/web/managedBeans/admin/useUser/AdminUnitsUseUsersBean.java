package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.permission.AdminPermissionBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;

import javax.faces.model.ListDataModel;

/**
 * This ManagedBean is for the GUI "Units-UseUsers" sorted by "Units"
 */
public class AdminUnitsUseUsersBean
		extends DataBean
		implements ILifeCycleAware, Updateable, IAjaxTreeOnSelect, Filterable {
	/** Serial version UID. */
	private static final long serialVersionUID = 888760652991839286L;
	/**
	 * -1 means no unit is selected yet; updateFilterListener then skips reloading.
	 */
	private long selectedGroupId = -1; //this ID is used to identify the selected unit
	private String selectedUnitname;

	// this data model is used to present the UseUsers in the right table
	private transient ListDataModel userList;
	private UnitTreeBean unitTree; // this is the tree of the units to
									// select one.
	private boolean isFirstPageLoad = true;
	protected String filterString;
	private DTOListBase<UseUserDTO> useUserDtoList;

	@Override
	public void onPageLoad() {
		// The tree and the first selection are set up once per bean. Later page loads only reapply
		// the filter.
		if (isFirstPageLoad) {			
			initialize();
			groupSelected();
		}
		updateFilterListener();
	}

	/**
	 * Loads the unit-tree and sets a listener to the selection of
	 * the unit-tree.
	 */
	@Override
	public void initialize() {
		// Cleared here so that later onPageLoad calls do not rebuild the tree.
		isFirstPageLoad = false;
		// initialize tree with listener
		unitTree = new UnitTreeBean(true);
		unitTree.addOnSelectHandler(this);
		unitTree.setShowRootGroup(false);
		// Restores the path stored by ajaxTreeOnSelect, so the same unit is selected again after
		// navigating away and back.
		unitTree.setSelectedNodeByPath(SessionController.getSessionDataBean().getSelectedAdminUnitsUseUsersTreePath());
		unitTree.showSelectedNode();
		unitTree.expandFirstNode();
	}
	
	/**
	 * Stores the selected node path of the unit tree in the session cache (to keep the selected pathway in the next backing bean)
	 * and loads the use users of the selected unit.
	 */
	@Override
	public void ajaxTreeOnSelect(AjaxTreeBean currentTree, AjaxTreeNode currentNode) {
		// The path is stored in the session before loading, so a newly built tree can restore this
		// selection.
		SessionController.getSessionDataBean().setSelectedAdminUnitsUseUsersTreePath(unitTree.getSelectedNode());
		groupSelected();
	}

	@Override
	public void updateFilterListener() {
		if (dataAvailable) {
			if (filterString == null || filterString.equals("")) {
				// if the filter is an empty string, reload the users
				// of the selected unit
				if (selectedGroupId != -1) {
					// An empty filter queries the database again on every call, including each
					// page load, not just the cached list.
					loadUseUsers();
				}
			}
			else {				
				DTOListBase<UseUserDTO> filteredUsers = DTOListFactory.buildDTOListBase(null);
				// Shadows the field. Trimmed and lower-cased so matching ignores case and
				// surrounding blanks.
				String filterString = this.filterString.trim().toLowerCase();
				// The null check in the condition gives an empty result when no unit has been
				// loaded.
				for (int i = 0; useUserDtoList != null && i != useUserDtoList.size(); i++) {
					UseUserDTO dto = useUserDtoList.get(i);
					String dummy = dto.getName();
					// Fields are tried in order: name, personal number, key id, description. The
					// first match adds the user, so each appears once.
					if (dummy != null && dummy.toLowerCase().contains(filterString)) {
						filteredUsers.add(dto);
					} else {
						dummy = dto.getPersonalNumber();
						if (dummy != null && dummy.toLowerCase().contains(filterString)) {
							filteredUsers.add(dto);
						} else {
							dummy = dto.getKeyId();
							if (dummy != null && dummy.toLowerCase().contains(filterString)) {
								filteredUsers.add(dto);
							} else {
								dummy = dto.getDescription();
								if (dummy != null && dummy.toLowerCase().contains(filterString)) {
									filteredUsers.add(dto);
								}
							}
						}
					}
				}
				
				userList = new ListDataModel(filteredUsers);
			}
		} else {
			userList = new ListDataModel(DTOListFactory.buildDTOListBase(null));
		}

	}

	/**
	 * Stays on the current page.
	 *
	 * @return						String for navigation.
	 */
	public String backAction() {
		return null;
	}

	/**
	 * Returns the title of the selected unit prefixed with ": ",
	 * or an empty string if no unit is selected.
	 *
	 * @return 											title of the selected unit
	 * @see #unitTree
	 * @see AjaxTreeNode#getLabel()
	 */
	public String getSelectedUnitname() {
		// For example "Sales" gives ": Sales", while null or "" gives "".
		return selectedUnitname != null && selectedUnitname.length() != 0 ? ": " + selectedUnitname : "";
	}

	/**
	 * If a unit is selected, the use users assigned to this
	 * unit are loaded from the database. The data model of the user
	 * list is also updated.
	 *
	 */
	public String groupSelected() {
		// get selected Node
		AjaxTreeNode node = unitTree.getSelectedNode();

		// node can be null
		if (node != null) {
			// unit has been selected
			selectedGroupId = Long.parseLong(node.getIdentifier());
			selectedUnitname = node.getLabel();
			
			// With no node selected, the previous unit id, name and list stay as they were.
			loadUseUsers();
		}
		return null;
	}

	/**
	 * Loads the use users of the selected unit into the list; for an account that is no superadmin only those of its
	 * tenant.
	 */
	private void loadUseUsers() {
		useUserDtoList = UseUserDataAccess.getAllUseUserDTOByUnitId(selectedGroupId);
		if (!RtsUtil.isUserSuperAdmin()) {
			// keep only the users of the current account's tenant
			int tenantId = RtsUtil.getCurrentLoginAccount().getTenantId();
			// Filters into a new list; the list returned by the data access is left unchanged.
			DTOListBase<UseUserDTO> tmpList = new DTOListBase<UseUserDTO>();
			for(UseUserDTO dto : useUserDtoList) {
				if(dto.getTenantId() == tenantId) {
					tmpList.add(dto);
				}
			}
			useUserDtoList = tmpList;
		}
		// This shows all users of the unit regardless of filterString; onPageLoad applies the
		// filter afterwards.
		userList = new ListDataModel(useUserDtoList);
	}

	public String editPermissionsAction() {			
		// Refers to the row whose button was clicked.
		UseUserDTO dto = (UseUserDTO) userList.getRowData();
		// set user with rowData value to AdminPermissionBean
		AdminPermissionBean bean = (AdminPermissionBean) RtsUtil.getManagedBean("adminPermission");
		bean.setSelectedUseUser(dto.getUseUser());
		// tells AdminPermissionBean that it was opened from the units-use-users view
		bean.setBackToUnitsUseUser(true);
		// go to table
		return "adminPermission";
	}

	/*** JSF-getter-/setter-methods below ***/
	public ListDataModel getUserList() {
		return userList;
	}

	public void setUserList(ListDataModel userList) {
		this.userList = userList;
	}

	public UnitTreeBean getUnitTree() {
		return unitTree;
	}

	public void setUnitTree(UnitTreeBean unitsTree) {
		this.unitTree = unitsTree;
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
