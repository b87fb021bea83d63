/*
 * Backs an admin page where a tree of groups and users drives a two-list picklist. Selecting a
 * group lists its member accounts against the accounts of the group's tenant, and selecting a user
 * lists that user's groups against the groups of the user's tenant. A tree selection reaches
 * ajaxTreeOnSelect, which calls refreshPicklist, and that dispatches to groupAction or userAction
 * to refill sourceList and targetList. saveAction writes targetList back through UserDataAccess
 * and then re-initializes. The allGroups and allUsers maps are loaded in initialize, and both
 * actions and saveAction read them.
 */
package de.seldelia.rts.web.managedBeans.admin.user;

import com.liferay.portal.DuplicateUserEmailAddressException;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.tree.UserGroupTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.AdminUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminGroupMemberOverviewBean extends DataBean implements ILifeCycleAware, Updateable, IAjaxTreeOnSelect {

	/**
	 * Logging
	 */
	private static final Log log = LogFactory.getLog(AdminGroupMemberOverviewBean.class);

	/**
	 * List of all available user passed to picklist
	 */
	private ArrayList<PicklistItem> sourceList = new ArrayList<>();

	/**
	 * List of all current users of a given group passed to picklist
	 */
	private ArrayList<PicklistItem> targetList = new ArrayList<>();

	/**
	 * Groups keyed by id; saveAction turns the string ids in targetList back into group objects
	 * through this map.
	 */
	private HashMap<Long, GroupIdent> allGroups = new HashMap<>();

	/**
	 * true if a group is selected in the tree, false if a user is selected
	 */
	private boolean groupSelected = true; // default: group is shown first

	/**
	 * Stays -1 until refreshPicklist copies a group node's identifier here; groupAction then
	 * queries members by it.
	 */
	private long selectedGroupId = -1L;

	/**
	 * Taken from a user node's identifier; userAction loads that user's assigned groups by it.
	 */
	private String selectedUsername = "";

	/**
	 * Rebuilt in every initialize call, which passes this bean into the constructor.
	 */
	private UserGroupTreeBean userGroupTree;

	/**
	 * Store the selected node during the life, for rerender the tree
	 */
	private AjaxTreeNode selectedNode;

	/**
	 * remember first page load
	 */
	private boolean isFirstPageLoad = true;

	/**
	 * Header for the source list: plural of accounts when a group is selected, plural of groups
	 * when a user is selected.
	 */
	private String pickListLeft;

	/**
	 * Default label, replaced by the group or user variant once refreshPicklist runs.
	 */
	private String pickListLabel = LanguageUtil.getBundleString("adminGroupMemberOverview.pickListLabel");

	/**
	 * savebutton on UI is disabled on false
	 */
	private boolean saveButtonEnabled = false;

	/**
	 * Set from the selected user node; saveAction stores the chosen groups on it when
	 * groupSelected is false.
	 */
	private Account selectedUser;

	private GroupIdent selectedGroup;

	/**
	 * Holds accounts of every tenant; groupAction filters them by the group's tenant, and
	 * saveAction resolves account ids through it.
	 */
	private HashMap<Long, Account> allUsers;

	/**
	 * Triggered on every navigation to the {@link AdminGroupMemberOverviewBean}; decides if the bean needs to be initialized.
	 */
	@Override
	public void onPageLoad() {
		// Only the first navigation initializes, because initialize clears this flag; saveAction
		// calls initialize directly instead.
		if (isFirstPageLoad) {
			initialize();
		}
	}

	/**
	 * Fulfills all tasks needed to initialize {@link AdminGroupMemberOverviewBean}
	 */
	@Override
	public void initialize() {
		// Cleared before any loading work.
		isFirstPageLoad = false;
		userGroupTree = new UserGroupTreeBean(this);
		// Reapplies the node stored by ajaxTreeOnSelect so the new tree keeps the selection; on
		// first load that field is still null.
		userGroupTree.setSelectedNodeByPath(selectedNode);
		userGroupTree.showSelectedNode();

		// Super admins get groups of every tenant; any other user gets only the groups of their
		// own tenant.
		if (RtsUtil.isUserSuperAdmin()) {
			allGroups = AdminUtil.getAllAvailableGroupIdtensAsHashMap();
		} else {
			int userTenantId = RtsUtil.getCurrentLoginAccount().getTenantId();
			allGroups = new HashMap<>();
			List<GroupIdent> groupForTenant = EJBAccess.getUserGroupAdminFacade().getGroupsByTenantId(userTenantId);
			for (GroupIdent g : groupForTenant) {
				allGroups.put(g.getId(), g);
			}
			userGroupTree.removeGroups(userTenantId);
		}
		allUsers = AdminUtil.getAllAvailableAccountsHashMap();
		log.debug("initialized ");
		log.debug(Integer.valueOf(allGroups.size()));
		// Fills both lists for whatever node the new tree reports as selected.
		refreshPicklist();
	}

	/**
	 * called by button to perform action of the current logged in user on the object
	 */
	public String saveAction() {
		log.debug("saveAction() called");
		// The direction depends on the selection: a user node means targetList holds group ids; a
		// group node means it holds account ids.
		if (!groupSelected) {
			// save this user's group assignments
			List<GroupIdent> groups = new ArrayList<>();
			for (int i = 0; i < targetList.size(); i++) {
				// Values are the ids written by groupAction or userAction, e.g. the value "42"
				// parses to 42L and selects group 42.
				groups.add(allGroups.get(Long.parseLong(targetList.get(i).getValue())));
			}
			selectedUser.setGroups(groups);

			// Duplicate-key failures are only logged, so the method goes on to reload the page as
			// it does after a success.
			try {
				UserDataAccess.updateUser(selectedUser);
			} catch (DuplicateUserEmailAddressException e) {
				log.error("runs into: " + e);
			} catch (DuplicateKeyException e) {
				log.error("runs into: " + e);
			}
		} else {
			// save this group's account assignments
			List<Account> accounts = new ArrayList<>();
			for (int i = 0; i != targetList.size(); i++) {
				accounts.add(allUsers.get(Long.parseLong(targetList.get(i).getValue())));
			}

			selectedGroup.setAccounts(accounts);

			try {
				UserDataAccess.updateUserGroup(selectedGroup);
			} catch (FinderException e) {
				log.error("runs into: " + e);
			}
		}
		// The expansion state is captured before initializeTree and restored afterwards, so opened
		// branches stay open.
		String expansionState = userGroupTree.getTreeExpansionState();
		userGroupTree.initializeTree();
		userGroupTree.setSelectedNodeByPath(selectedNode);
		userGroupTree.setTreeExpansionState(expansionState);
		userGroupTree.showSelectedNode();
		// Reloads both maps and the picklist so the lists show the assignments just saved.
		initialize();
		return SessionController.getCurrentView();
	}

	/**
	 * ValueChangeListener in tree, chenge picklist
	 */
	public void refreshPicklist()
	{
		// If no node is selected, dispatch is skipped, but the lists are still sorted and labelled
		// using the previous groupSelected value (true by default).
		AjaxTreeNode node = userGroupTree.getSelectedNode();

		if(node != null){
			// is the selected node a roup?
			if (node.getType().equals(TreeConstants.UserGroupTreeItem.GROUP.getValue()))
			{
				groupSelected = true;
				// A group node's identifier is its numeric group id.
				selectedGroupId = Long.parseLong(node.getIdentifier());
				selectedGroup = (GroupIdent) node.getData();
				groupAction();

			} else if (node.getType().equals(TreeConstants.UserGroupTreeItem.LEAF.getValue())) {
				// or a user
				groupSelected = false;
				selectedUsername = node.getIdentifier();
				selectedUser = (Account) node.getData();
				userAction();
			} else
				return;
		}

		// Sorts by the natural ordering of PicklistItem.
		Collections.sort(sourceList);
		Collections.sort(targetList);

		if (groupSelected) {
			pickListLeft = LanguageUtil.getBundleString("entity.account.plural");
			pickListLabel = LanguageUtil.getBundleString("adminGroupMemberOverview.pickListLabelGroup");
		} else {
			pickListLeft = LanguageUtil.getBundleString("entity.groupIdent.plural");
			pickListLabel = LanguageUtil.getBundleString("adminGroupMemberOverview.pickListLabelUser");
		}
	}

	public String groupAction() {
		// targetList gets the current members; sourceList gets every account of the group's
		// tenant, current members included.
		targetList.clear();
		sourceList.clear();
		List<Account> groupMembers = UserDataAccess.getAccountsByGroupId(selectedGroupId);
		for (Account account : groupMembers) {
			targetList.add(new PicklistItem(String.valueOf(account.getId()), account.getUsername()));
		}
		// This local variable hides the field; the group is reloaded through the facade to read
		// its tenant id.
		GroupIdent selectedGroup = EJBAccess.getUserGroupAdminFacade().getGroupIdent(selectedGroupId);
		int tenantOfGroup = selectedGroup.getTenantId();
		for (Map.Entry<Long, Account> entry : allUsers.entrySet()) {
			if (entry.getValue().getTenantId() == tenantOfGroup) {
				sourceList.add(new PicklistItem(String.valueOf(entry.getValue().getId()), entry.getValue().getUsername()));
			}
		}
		return null;
	}

	public String userAction() {

		// clear lists
		targetList.clear();
		sourceList.clear();

		// list of Groups, which are assigned to the current user
		List<GroupIdent> assignedGroups = UserDataAccess.getGroupsByUsername(selectedUsername);
		// Replaces the cleared list with a new one sized to the number of assigned groups.
		targetList = new ArrayList<>(assignedGroups.size());
		// fill targetList with the current assigned groups
		for (GroupIdent giv : assignedGroups) {
			targetList.add(new PicklistItem(String.valueOf(giv.getId()), giv.getGroupName()));
		}
		// The tenant is read from selectedNode, which ajaxTreeOnSelect sets before it calls
		// refreshPicklist.
		int tenantId = ((Account) selectedNode.getData()).getTenantId();
		for (Map.Entry<Long, GroupIdent> entry : allGroups.entrySet()) {
			String id = String.valueOf(entry.getValue().getId());
			if (entry.getValue().getTenantId() == tenantId) {
				sourceList.add(new PicklistItem(id, entry.getValue().getGroupName()));
			}
		}
		return null;
	}

	/**
	 * Despite its name, this returns sourceList, which holds groups when a user is selected.
	 */
	public ArrayList<PicklistItem> getUsernames() {
		return sourceList;
	}

	public void setUsernames(ArrayList<PicklistItem> usernames) {
		this.sourceList = usernames;
	}

	public ArrayList<PicklistItem> getCurrentNames() {
		return targetList;
	}

	/**
	 * Lets the picklist write back the chosen entries, which saveAction then persists.
	 */
	public void setCurrentNames(ArrayList<PicklistItem> currentName) {
		this.targetList = currentName;
	}

	public String getPickListLeft() {
		return pickListLeft;
	}

	public void setPickListLeft(String pickListLeft) {
		this.pickListLeft = pickListLeft;
	}

	public String getPickListLabel() {
		return pickListLabel;
	}

	public void setPickListLabel(String pickListLabel) {
		this.pickListLabel = pickListLabel;
	}

	@Override
	public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
		// The save button stays disabled until the first tree selection.
		saveButtonEnabled = true;
		// Stored so that a later initialize can reselect this node in the rebuilt tree.
		selectedNode = userGroupTree.getSelectedNode();
		refreshPicklist();
	}

	public boolean isSaveButtonEnabled() {
		return saveButtonEnabled;
	}

	public void setUserGroupTree(UserGroupTreeBean userGroupTree)
	{
		this.userGroupTree = userGroupTree;
	}

	public UserGroupTreeBean getUserGroupTree()
	{
		return userGroupTree;
	}

}
