/*
 * Builds the AjaxTreeNode hierarchies that the web tree views display: states grouped by state
 * model, operators by use group, units by type or by their own hierarchy, access-rights roles,
 * roles with their groups and accounts, user groups with accounts, and unit permissions. Each
 * builder fetches master data through static data-access classes and wraps every item in a node
 * via the fluent TreeNodeBuilder. It then attaches leaves to group nodes and groups to a root,
 * which is usually taken from TreeRootGroups. Hierarchical sources (UnitTreeNode, SectionRoleNode)
 * are mirrored recursively, one AjaxTreeNode per source node. Two reader methods walk trees
 * already cached on the session's tree model bean and flatten them back into entity lists; apart
 * from the logger no state is kept between calls.
 */
package de.seldelia.rts.web.managedBeans.common.tree.model;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.HierarchicalDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.AccessRightsTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.OperatorTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.RoleTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.StateTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.UnitPermissionTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.UnitTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants.UnitTypeTreeItem;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeRootGroups;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil.CheckMode;
import de.seldelia.rts.web.managedBeans.common.tree.node.TreeNodeBuilder;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pure utility holder: every method is static and the only field is the logger, so callers use it
 * without creating an instance.
 */
public class TreeBuilder {
	private static final Log log = LogFactory.getLog(TreeBuilder.class);

	/**
	 * Produces three levels: the root, one group per active state model in the order StateManager
	 * returns its sorted ids, and one leaf per state of that model; group and leaf identifiers are
	 * both bare numeric ids, so only the node type tells a state model id from a state id with the
	 * same number.
	 */
	public static AjaxTreeNode getStateTreeModel() {
		log.debug("Building State Model");
		// create info objects for a state tree structure
		StateTreeModel all = TreeRootGroups.getAllStateModelGroup();
		// we use this as general tooltip, not specific
		String tooltip = "";
		// default images; leaves use the state color instead
		String leafImage = "/images/icons/16/state.png";
		String groupImage = "/images/icons/16/state.png";

		// build root node
		AjaxTreeNode root = new TreeNodeBuilder().data(all).type(StateTreeItem.ROOT.getValue()).label(all.getName())
		        .identifier(Integer.toString(all.getId())).tooltip(tooltip).image(groupImage).basic(false).build();

		AjaxTreeNode groupNode = null;
		AjaxTreeNode leafNode = null;

		// iterate all state models
		int[] stateModelIds = StateManager.getActiveStateModelIdsSorted();

		// Each primitive id is boxed once here because the model constructor and the LanguageUtil
		// name lookups take an Integer.
		for (int i : stateModelIds) {
			Integer smId = i;
			// last arg setting isRootGroup
			StateTreeModel group = new StateTreeModel(smId, LanguageUtil.getStateModelName(smId), true);
			String groupLabel = group.getName();
			String groupId = Integer.toString(group.getId());

			// create group node
			groupNode = new TreeNodeBuilder().data(group).type(StateTreeItem.GROUP.getValue()).label(groupLabel)
			        .identifier(groupId).tooltip(tooltip).image(groupImage).basic(false).build();

			// now add tree leaf items
			for (State state : StateManager.getStatesForStateModel(smId)) {
				Integer sId = state.getId();
				// Each leaf gets the state's color string in its image slot, reassigned for every
				// state, so the path set at the top never reaches a leaf.
				leafImage = state.getColor();
				StateTreeModel leaf = new StateTreeModel(sId, LanguageUtil.getStateName(sId), false);

				String leafLabel = leaf.getName();
				String leafId = Integer.toString(leaf.getId());

				// create leaf node
				leafNode = new TreeNodeBuilder().data(leaf).type(StateTreeItem.LEAF.getValue()).label(leafLabel)
				        .identifier(leafId).tooltip(tooltip).image(leafImage).basic(false).build();

				// and add it to the corresponding group node
				groupNode.addChild(leafNode);
			}

			// add group to root
			root.addChild(groupNode);
		}

		return root;
	}

	/**
	 * Produces root, one group node per use group in the order the data access returns them, and
	 * under each group its users; the group-to-users map is filled completely before any node is
	 * built, costing one data-access call per group.
	 */
	public static AjaxTreeNode getOperatorTreeModel() {
		log.debug("Building Operator Model");
		// create info objects for a use user tree structure
		UseGroup all = TreeRootGroups.getAllOperatorGroup();
		// we use this as general tooltip, not specific
		String tooltip = "";
		// we use this as general image, not specific
		String leafImage = "/images/icons/16/gse_user.png";
		String groupImage = "/images/icons/16/gse_user_group.png";

		// build root node
		AjaxTreeNode root = new TreeNodeBuilder().data(all).type(OperatorTreeItem.ROOT.getValue())
		        .label(all.getName()).identifier(Long.toString(all.getId())).tooltip(tooltip).image(groupImage)
		        .basic(false).build();

		AjaxTreeNode groupNode = null;
		AjaxTreeNode leafNode = null;

		// iterate all use groups
		List<UseGroup> groups = UseUserDataAccess.getAllUseGroups();

		// and group operators to them
		HashMap<UseGroup, List<UseUser>> treeMap = getOperatorTreeMap(groups);

		for (int i = 0; i < groups.size(); i++) {
			UseGroup group = groups.get(i);
			String groupLabel = group.getName();
			String groupId = Long.toString(group.getId());

			groupNode = new TreeNodeBuilder().data(group).type(OperatorTreeItem.GROUP.getValue()).label(groupLabel)
			        .identifier(groupId).tooltip(tooltip).image(groupImage).basic(false).build();

			// The keys of treeMap are the very objects held in groups, so this lookup finds each
			// group's entry even if UseGroup equality were identity-based.
			List<UseUser> list = treeMap.get(group);
			for (UseUser leaf : list) {
				String leafLabel = leaf.getName();
				String leafId = Long.toString(leaf.getId());

				leafNode = new TreeNodeBuilder().data(leaf).type(OperatorTreeItem.LEAF.getValue()).label(leafLabel)
				        .identifier(leafId).tooltip(tooltip).image(leafImage).basic(false).build();

				groupNode.addChild(leafNode);
			}

			root.addChild(groupNode);
		}

		return root;
	}

	/**
	 * Issues one user query per group; if the list holds two equal groups, the later query result
	 * replaces the earlier one in the map.
	 */
	public static HashMap<UseGroup, List<UseUser>> getOperatorTreeMap(List<UseGroup> groups) {
		HashMap<UseGroup, List<UseUser>> treeMap = new HashMap<UseGroup, List<UseUser>>();
		for (UseGroup group : groups) {
			List<UseUser> users = UseUserDataAccess.getUseUsersByUseGroupId(group.getId());
			treeMap.put(group, users);
		}
		return treeMap;
	}

	/**
	 * Reads straight from the data access rather than from any tree: all groups come first, then
	 * all users, with no removal of duplicates.
	 */
	public static List<EntityBase> getOperatorTreeList() {
		List<EntityBase> list = new ArrayList<EntityBase>();
		for (UseGroup useGroup : UseUserDataAccess.getAllUseGroups()) {
			list.add(useGroup);
		}
		for (UseUser useUser : UseUserDataAccess.getAllUseUsers()) {
			list.add(useUser);
		}

		return list;
	}

	/**
	 * Returns a list of EntityBase objects from the operator tree. EntityBase is
	 * inherited by UseUser or UseGroup. UseUser objects can be directly casted for
	 * further use.
	 * <p>
	 * E.g: if(instance of UseUser) UseUser use = (UseUser)yourObj;
	 * 
	 * @return the entities of all nodes in the operator tree
	 */
	public static List<EntityBase> getOperatorListFromTree() {
		List<EntityBase> result = new ArrayList<EntityBase>();

		// Uses the operator tree already cached on the session's tree model bean, so no new query
		// is made and the result mirrors what the user currently sees.
		AjaxTreeNode root = SessionController.getTreeModelBean().getOperatorTree();
		// The values come from a HashSet, so the returned list has no defined order and holds each
		// equal entity once.
		result.addAll(getOperatorListFromNode(root));

		return result;
	}

	/**
	 * Collects the node's own data plus everything below it by depth-first recursion; a null node
	 * yields an empty set, which also ends the walk.
	 */
	private static Set<EntityBase> getOperatorListFromNode(AjaxTreeNode node) {
		Set<EntityBase> result = new HashSet<EntityBase>();

		if (node == null) {
			return result;
		}

		// Every node's data is cast to EntityBase, including the root's, so the all-operators
		// group object is part of the result; a node with null data adds a null element, which
		// HashSet accepts.
		result.add((EntityBase) node.getData());

		for (AjaxTreeNode currNode : node.getChildren()) {
			AjaxTreeNode child = currNode;
			result.addAll(getOperatorListFromNode(child));
		}

		return result;
	}

	/**
	 * Groups units under their unit type: root, one group per type that has at least one unit, and
	 * the units as basic leaves; the admin flag decides whether the configured unit-tree
	 * restriction is applied to the unit query.
	 */
	public static AjaxTreeNode getUnitTypeTreeModel(boolean admin) {
		log.debug("Building UnitType Model (admin=" + admin + ")");
		// create info objects for a unit tree structure
		UnitTypeIdentity all = TreeRootGroups.getAllUnitTypeGroup();
		// we use this as general tooltip, not specific
		String tooltip = "";
		// icon
		String image = "/images/groups/16/Folder.gif";

		// build root node
		AjaxTreeNode root = new TreeNodeBuilder().data(all).type(UnitTypeTreeItem.ROOT.getValue())
		        .label(all.getName()).identifier(Long.toString(all.getId())).tooltip(tooltip).image(image).basic(false)
		        .build();

		AjaxTreeNode groupNode = null;
		AjaxTreeNode leafNode = null;

		List<UnitDTO> units;
		if (admin) {
			// admins get the units without filtering
			units = UnitDataAccess.getUnitModels(true, false);
		} else {
			// filtered if the filtering is enabled
			units = UnitDataAccess.getUnitModels(true, RtsConfig.configuration.security.restrictions.filterUnitTree);
		}
		// Types come only from the units returned, so a type without units never gets a group
		// node.
		HashMap<UnitTypeIdentity, List<UnitDTO>> map = getUnitTypeTreeMapByUnits(units);

		List<UnitTypeIdentity> types = new ArrayList<UnitTypeIdentity>(map.keySet());

		// String.compareTo orders by character code and is case-sensitive, so a type named "Zeta"
		// sorts before one named "alpha".
		Collections.sort(types, new Comparator<UnitTypeIdentity>() {
			@Override
			public int compare(UnitTypeIdentity o1, UnitTypeIdentity o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});

		for (UnitTypeIdentity unitType : types) {

			String groupLabel = unitType.getName();
			String groupId = Long.toString(unitType.getId());
			String groupImage = RtsUtil.getUnitImageUrl(unitType.getImageName(), false);

			groupNode = new TreeNodeBuilder().data(unitType).type(UnitTypeTreeItem.GROUP.getValue())
			        .label(groupLabel).identifier(groupId).tooltip(tooltip).image(groupImage).basic(false).build();

			// Leaves keep the order in which the unit query returned them, because the grouping
			// preserves input order inside each bucket.
			for (UnitDTO unit : map.get(unitType)) {

				String leafLabel = unit.getUnitName();
				String leafId = Long.toString(unit.getUnitId());

				String leafImage = RtsUtil.getUnitImageUrl(unit.getImage(), true);

				leafNode = new TreeNodeBuilder().data(unit).type(UnitTypeTreeItem.LEAF.getValue()).label(leafLabel)
				        .identifier(leafId).tooltip(tooltip).image(leafImage).basic(true).build();

				groupNode.addChild(leafNode);
			}

			root.addChild(groupNode);
		}

		return root;
	}

	/**
	 * Unlike the ByUnits variant, every given type gets a key, even one whose basic-unit query
	 * returns nothing.
	 */
	public static HashMap<UnitTypeIdentity, List<UnitDTO>> getUnitTypeTreeMapByTypes(List<UnitTypeIdentity> unitTypes) {
		HashMap<UnitTypeIdentity, List<UnitDTO>> treeMap = new HashMap<UnitTypeIdentity, List<UnitDTO>>();
		for (UnitTypeIdentity unitType : unitTypes) {
			// only basic units
			List<UnitDTO> units = UnitDataAccess.getBasicUnitsByType(unitType.getId(), false);
			treeMap.put(unitType, units);
		}
		return treeMap;
	}

	/**
	 * Buckets units by their type in input order; grouping relies on UnitTypeIdentity equality, so
	 * units whose type objects are not equal land in separate buckets.
	 */
	public static HashMap<UnitTypeIdentity, List<UnitDTO>> getUnitTypeTreeMapByUnits(List<UnitDTO> units) {
		HashMap<UnitTypeIdentity, List<UnitDTO>> treeMap = new HashMap<UnitTypeIdentity, List<UnitDTO>>();
		for (UnitDTO unit : units) {
			UnitTypeIdentity type = unit.getUnitTypeIdentity();
			List<UnitDTO> list = treeMap.get(type);
			if (list == null) {
				list = new ArrayList<UnitDTO>();
			}
			list.add(unit);
			// Putting the same list back on every iteration is harmless, because it is the list
			// already stored for that key.
			treeMap.put(type, list);
		}
		return treeMap;
	}

	/**
	 * Logs and delegates; the whole tree is converted in one recursive pass starting at the given
	 * node.
	 */
	public static AjaxTreeNode getUnitTreeModel(UnitTreeNode unitNode) {
		log.debug("Building Unit Model");
		return createNodesFromUnitTree(unitNode);
	}

	/**
	 * Creates a new {@link AjaxTreeNode} with data maped from a given
	 * {@link UnitTreeNode}.
	 * 
	 * @param unitNode The node whose data should be shown.
	 * @return The corresponding {@link AjaxTreeNode}.
	 */
	public static AjaxTreeNode createNodesFromUnitTree(UnitTreeNode unitNode) {
		// A null source yields an empty node instead of null, so callers can attach or render the
		// result without a check.
		if (unitNode == null) {
			return new AjaxTreeNode();
		}

		UnitDTO unitDTO = (UnitDTO) unitNode.getData();
		UnitModel unitModel = unitDTO.getUnitModel();
		UnitIdentity unitIdentity = unitDTO.getUnitIdentity();
		// unit id 0 marks the root
		boolean root = unitModel.getUnitId() == 0L;
		Object object = unitDTO;
		String image = RtsUtil.getUnitImageUrl(unitDTO);
		String identifier = root ? "root" : Long.toString(unitModel.getUnitId());
		// replace "all" with locale specific value
		String label = unitIdentity.getName().equals("all") ? LanguageUtil.getBundleString("unit.allUnits")
		        : unitIdentity.getName();
		String tooltip = "";
		boolean isBasic = unitModel.getBasic();
		boolean deleted = unitModel.getDeleted();
		// Precedence example: unit 0 is ROOT whatever its basic flag, a basic unit with id 5 is
		// LEAF, and a non-basic unit with id 5 is GROUP.
		String type = root ? UnitTreeItem.ROOT.getValue()
		        : isBasic ? UnitTreeItem.LEAF.getValue() : UnitTreeItem.GROUP.getValue();
		// mark deleted units
		if (deleted) {
			// The tooltip is the localized deleted text with the short date-time appended
			// directly, with no separator added here.
			StringBuilder toolTip = null;
			toolTip = new StringBuilder(LanguageUtil.getBundleString("unit.deleted"));
			toolTip.append(TimeConvert.convertToShortDateTime(unitModel.getDeletedTime()));
			tooltip = toolTip.toString();
		}
		AjaxTreeNode result = null;
		// the identifier is the unit id string, or "root" for the root unit
		result = new TreeNodeBuilder().data(object).type(type).label(label).identifier(identifier).tooltip(tooltip)
		        .image(image).basic(isBasic).checkboxChecked(unitDTO.isSelected()).checkboxReadonly(false)
		        .markAsDeleted(deleted).build();

		// Basic units are never expanded even if their source node has children; children are
		// converted recursively in source order, so recursion depth equals tree depth.
		if (!isBasic && unitNode.hasChildren()) {
			for (UnitTreeNode child : unitNode.getChildren()) {
				AjaxTreeNode c = createNodesFromUnitTree(child);
				result.addChild(c);
			}
		}

		return result;
	}

	/**
	 * Get a list of {@link UnitDTO}s for the permitted unit models.
	 * 
	 * @return A list of {@link UnitDTO}s for the permitted unit models.
	 */
	public static List<UnitDTO> getUnitTreeList() {

		// Passes the data-access result through unchanged; nothing is read from a cached tree.
		return UnitDataAccess.getPermittedUnitModels();

	}

	/**
	 * Returns a list of the {@link UnitDTO}s of all nodes in the unit tree.
	 * 
	 * @param admin true to get all units, false to get the units user has permitted
	 *              to.
	 * @return the unit DTOs of the tree, one per unit id
	 */
	public static List<UnitDTO> getUnitListFromTree(boolean admin) {
		List<UnitDTO> result = new ArrayList<UnitDTO>();

		// The admin flag chooses which cached unit tree of the session's tree model bean is read.
		AjaxTreeNode root = SessionController.getTreeModelBean().getUnitTree(admin);
		// Collecting into a map keyed by unit id keeps each unit once; the list order follows
		// HashMap iteration and is undefined.
		result.addAll(getUnitListFromNode(root).values());

		return result;
	}

	/**
	 * A null node or a node without a DTO yields an empty map, and in the second case its whole
	 * subtree is skipped.
	 */
	private static HashMap<Long, UnitDTO> getUnitListFromNode(AjaxTreeNode node) {
		HashMap<Long, UnitDTO> result = new HashMap<Long, UnitDTO>();
		if (node == null) {
			return result;
		}
		UnitDTO dto = (UnitDTO) node.getData();
		if (dto == null) {
			return result;
		}
		// Renames the DTO held by the node in place, so the cached tree's own data carries the
		// localized name afterwards and later calls no longer see "all".
		if (dto.getUnitIdentity().getName().equals("all")) {
			dto.getUnitIdentity().setName(LanguageUtil.getBundleString("unit.allUnits"));
		}
		result.put(dto.getUnitId(), dto);

		for (AjaxTreeNode currNode : node.getChildren()) {
			AjaxTreeNode child = currNode;
			// putAll lets an entry found lower in the tree overwrite an earlier one with the same
			// unit id.
			result.putAll(getUnitListFromNode(child));
		}
		return result;
	}

	/**
	 * Creates a new {@link AjaxTreeNode} with data maped from a given
	 * {@link SectionRoleNode}.
	 * 
	 * @param sectionNode The node whose data should be shown.
	 * @return The corresponding {@link AjaxTreeNode}.
	 */
	public static AjaxTreeNode getAccessRightsTreeModel(SectionRoleNode sectionNode) {
		// Mirrors a SectionRoleNode hierarchy with the role as each node's data; checkbox state
		// and read-only flag come from the section node, and every node starts expanded.
		log.debug("Building Access Rights Model");
		if (sectionNode == null) {
			return new AjaxTreeNode();
		}
		AjaxTreeNode treeRoot = new TreeNodeBuilder().data(sectionNode.getRole())
		        .type(AccessRightsTreeItem.ROOT.getValue()).label(sectionNode.getDisplayName())
		        .identifier(String.valueOf(sectionNode.getRole().getId())).tooltip("").image("").basic(true)
		        .expanded(true).checkboxChecked(sectionNode.isSelected()).checkboxReadonly(sectionNode.isReadOnly())
		        .markAsDeleted(false).build();

		// The same four check modes are set on the root and, in addAccessRightsChildren, on every
		// child, so checking and unchecking propagate by one rule across the whole tree.
		treeRoot.setParentCheck(CheckMode.SINGLE);
		treeRoot.setParentUncheck(CheckMode.ALL);
		treeRoot.setChildCheck(CheckMode.SINGLE);
		treeRoot.setChildUncheck(CheckMode.ALL);

		addAccessRightsChildren(treeRoot, sectionNode);
		return treeRoot;
	}

	public static AjaxTreeNode getAdminAccessRightsTreeModel() {

		// add a prefix to search roles related to the given section prefix
		RtsConfig.configuration.internal.getClass();
		// The returned tree passes through the same builder as per-user trees, so admin roles in
		// it are still hidden from users who are not super admins.
		SectionRoleNode node = RoleDataAccess.getSectionRolesTreeByUserId(0L, "section.");
		return getAccessRightsTreeModel(node);
	}

	/**
	 * Creates a set of {@link AjaxTreeNode}s with data maped from the {@link SectionRoleNode} children of the given
	 * {@link SectionRoleNode} and adds them as children of the given {@link AjaxTreeNode} recursive.
	 * 
	 * @param ajaxNode
	 * @param sectionNode
	 */
	private static void addAccessRightsChildren(AjaxTreeNode ajaxNode, SectionRoleNode sectionNode) {
		// These null and empty checks are what end the recursion at the leaves of the section
		// tree.
		if (ajaxNode == null || sectionNode == null)
			return;
		List<SectionRoleNode> sectionList = sectionNode.getChildren();
		if (sectionList == null || sectionList.size() == 0) {
			return;
		}
		// Children are processed in list order and each is fully expanded depth-first before its
		// next sibling is handled.
		for (int i = 0; i != sectionList.size(); i++) {
			SectionRoleNode currentSectionNode = sectionList.get(i);

			// admin roles are only shown to super admins
			if (currentSectionNode.getRole().isAdminRole() && !RtsUtil.isUserSuperAdmin())
				continue;

			// Reached only for roles that pass the admin check; a skipped role's descendants are
			// never visited, so they are left out together with it.
			String roleId = String.valueOf(currentSectionNode.getRole().getId());
			AjaxTreeNode newAjaxNode = new TreeNodeBuilder().data(currentSectionNode.getRole())
			        .type(AccessRightsTreeItem.LEAF.getValue()).label(currentSectionNode.getDisplayName())
			        .identifier(roleId).tooltip("").image("").basic(true).expanded(true)
			        .checkboxChecked(currentSectionNode.isSelected()).checkboxReadonly(currentSectionNode.isReadOnly())
			        .markAsDeleted(false).build();

			newAjaxNode.setParentCheck(CheckMode.SINGLE);
			newAjaxNode.setParentUncheck(CheckMode.ALL);
			newAjaxNode.setChildCheck(CheckMode.SINGLE);
			newAjaxNode.setChildUncheck(CheckMode.ALL);

			ajaxNode.addChild(newAjaxNode);
			addAccessRightsChildren(newAjaxNode, currentSectionNode);
		}
	}

	/**
	 * Produces the all-roles root with one node per role whose name does not start with the
	 * section prefix; under each role come the groups holding it, each with its accounts, followed
	 * by the accounts that hold the role directly. Role nodes use the same ROOT type value as the
	 * real root.
	 */
	public static AjaxTreeNode getRoleTreeModel() {
		log.debug("Building Role Model");
		AjaxTreeNode root = null;
		AjaxTreeNode parent = null, child = null, userChild = null;
		Role all = null;

		all = TreeRootGroups.getAllRoleGroup();

		root = new TreeNodeBuilder().data(all).type(RoleTreeItem.ROOT.getValue()).label(all.getName())
		        .identifier(Long.toString(all.getId())).tooltip("").image("").basic(false).build();

		List<Role> roles = RoleDataAccess.getAllRoles();
		// The role-to-groups and group-to-accounts maps are fetched once before the loop, while
		// the directly assigned accounts are queried inside it, once per role.
		HashMap<Role, List<GroupIdent>> treeMapRole = UserDataAccess.getRolememberTreeModel(roles);
		List<GroupIdent> groups = UserDataAccess.getAllUserGroups();
		HashMap<GroupIdent, List<Account>> treeMapGroup = UserDataAccess.getGroupmemberTreeModel(groups);

		for (int i = 0; i < roles.size(); i++) {
			Role role = roles.get(i);
			String roleName = role.getRoleName();
			RtsConfig.configuration.internal.getClass();
			// section roles are not part of this tree
			if (roleName.startsWith("section.")) {
				continue;
			}
			roleName = role.getRoleName();
			String roleId = Long.toString(role.getId());

			parent = new TreeNodeBuilder().data(role).type(RoleTreeItem.ROOT.getValue()).label(roleName)
			        .identifier(roleId).tooltip("").image("/images/icons/16/roles.png").basic(false).build();

			// The lookup uses the same Role objects that were passed to build the map, and the
			// loop below expects every listed role to have an entry.
			List<GroupIdent> groupList = treeMapRole.get(role);

			for (GroupIdent groupValue : groupList) {
				child = new TreeNodeBuilder().data(groupValue).type(RoleTreeItem.GROUP.getValue())
				        .label(groupValue.getGroupName()).identifier(Long.toString(groupValue.getId())).tooltip("")
				        .image("/images/icons/16/edit_group.png").basic(false).build();

				parent.addChild(child);

				List<Account> userList = treeMapGroup.get(groupValue);
				// A group missing from the membership map still appears, just without account
				// children.
				if (userList != null) {
					for (Account userValue : userList) {
						// Accounts are identified by username, so the same account shows up with
						// one identifier under every group and role it belongs to.
						userChild = new TreeNodeBuilder().data(userValue).type(RoleTreeItem.LEAF.getValue())
						        .label(userValue.getUsername()).identifier(userValue.getUsername()).tooltip("")
						        .image("/images/icons/16/personal.png").basic(true).build();

						child.addChild(userChild);
					}
				}
			}

			// Directly assigned accounts are appended after the group nodes, so an account can
			// appear both inside a group and directly under the role.
			List<Account> roleUserList = UserDataAccess.getUsernamesByRoleId(role.getId());
			for (Account account : roleUserList) {
				userChild = new TreeNodeBuilder().data(account).type(RoleTreeItem.LEAF.getValue())
				        .label(account.getUsername()).identifier(account.getUsername()).tooltip("")
				        .image("/images/icons/16/personal.png").basic(true).build();

				parent.addChild(userChild);
			}

			root.addChild(parent);
		}

		return root;
	}

	/**
	 * Produces root, one node per user group in data-access order, and that group's accounts as
	 * leaves identified by username; unlike the role tree, these account leaves are built with
	 * basic set to false.
	 */
	public static AjaxTreeNode getUserGroupTreeModel() {
		log.debug("Building UserGroup Model");
		GroupIdent all = TreeRootGroups.getAllUserGroup();

		AjaxTreeNode root = new TreeNodeBuilder().data(all).type(TreeConstants.UserGroupTreeItem.ROOT.getValue())
		        .label(all.getName()).identifier(Long.toString(all.getId())).tooltip("")
		        .image("/images/icons/16/edit_group.png").basic(false).build();

		AjaxTreeNode parent = null;
		AjaxTreeNode child = null;

		List<GroupIdent> groups = UserDataAccess.getAllUserGroups();
		// The membership map is fetched once for all groups and each group is then looked up in
		// it.
		HashMap<GroupIdent, List<Account>> treeMap = UserDataAccess.getGroupmemberTreeModel(groups);

		for (int i = 0; i < groups.size(); i++) {
			GroupIdent group = groups.get(i);
			String groupName = group.getGroupName();
			String groupId = Long.toString(group.getId());

			parent = new TreeNodeBuilder().data(group).type(TreeConstants.UserGroupTreeItem.GROUP.getValue())
			        .label(groupName).identifier(groupId).tooltip("").image("/images/icons/16/edit_group.png")
			        .basic(false).build();

			List<Account> list = treeMap.get(group);
			for (Account value : list) {
				child = new TreeNodeBuilder().data(value).type(TreeConstants.UserGroupTreeItem.LEAF.getValue())
				        .label(value.getUsername()).identifier(value.getUsername()).tooltip("")
				        .image("/images/icons/16/personal.png").basic(false).build();

				parent.addChild(child);
			}

			root.addChild(parent);
		}

		return root;
	}

	/**
	 * Convenience overload that takes the deleted-units choice from the view configuration.
	 */
	public static AjaxTreeNode getUnitPermissionTreeModel(HashMap<Long, UnitPermission> unitPermissionMap) {
		boolean showDeletedUnits = showDeletedUnits();
		return getUnitPermissionTreeModel(unitPermissionMap, showDeletedUnits);
	}

	/**
	 * Reads the "showDeletedUnits" parameter of the "adminUnitPermission" view
	 * config. If a caller needs (non-)special handling of this config variable it
	 * should be called with the appropriate variant of "getUnitPermissionTreeModel".
	 * 
	 * @return true if the parameter is set to "true", false otherwise
	 */
	private static boolean showDeletedUnits() {
		// Defaults to false when either the view config or the parameter is absent; only the
		// exact, case-sensitive value "true" enables it, so "TRUE" gives false.
		boolean showDeletedUnits = false;
		if (RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("adminUnitPermission") != null) {
			if (RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("adminUnitPermission").paramMap
			        .get("showDeletedUnits") != null) {
				showDeletedUnits = (RtsConfig.configuration.sections.viewConfigs.viewConfigMap
				        .get("adminUnitPermission").paramMap.get("showDeletedUnits").getSingleValue()
				        .equals("true"));
			}
		}
		return showDeletedUnits;
	}

	public static AjaxTreeNode getUnitPermissionTreeModel(HashMap<Long, UnitPermission> unitPermissionMap,
	        boolean showDeleted) {
		log.debug("Building Permission Model");
		UnitTreeNode unitTreeRoot;
		// The flag picks the source: the full unit tree including deleted units, or the tree with
		// deleted units removed.
		if (showDeleted) {
			unitTreeRoot = HierarchicalDataAccess.getUnitTree();
		} else {
			unitTreeRoot = HierarchicalDataAccess.getUnitTreeWithoutDeletedUnits(false);
		}
		AjaxTreeNode treeNode = null;

		// A null source tree skips conversion, and the fallback below then returns an empty node,
		// so the method never returns null.
		if (unitTreeRoot != null) {
			treeNode = createFromPermissionMap(unitTreeRoot, unitPermissionMap);
		}

		if (treeNode == null) {
			treeNode = new AjaxTreeNode();
		}

		return treeNode;
	}

	/**
	 * Creates a new {@link AjaxTreeNode} with data maped from a given {@link UnitTreeNode}.
	 * 
	 * @param unitNode The node whose data should be shown.
	 * @return The corresponding {@link AjaxTreeNode}.
	 */
	public static AjaxTreeNode createFromPermissionMap(UnitTreeNode unitNode,
	        HashMap<Long, UnitPermission> unitPermissionMap) {
		// Requires a non-null unitNode carrying a UnitDTO; node data is the matching
		// UnitPermission, or null where the unit has none, not the unit DTO.
		UnitDTO unitDTO = (UnitDTO) unitNode.getData();

		UnitModel unitModelValue = unitDTO.getUnitModel();
		UnitIdentity unitIdentityValue = unitDTO.getUnitIdentity();

		boolean markAsDeleted = false;
		StringBuilder toolTip = null;
		// Deleted units stay in the tree; they are only marked and given the localized deleted
		// text followed by their deletion time as tooltip.
		if (unitModelValue.getDeleted()) {
			markAsDeleted = true;
			toolTip = new StringBuilder(LanguageUtil.getBundleString("unit.deleted"));
			toolTip.append(TimeConvert.convertToShortDateTime(unitModelValue.getDeletedTime()));
		}
		String unitName = unitIdentityValue.getName();
		if (unitName.equals("all")) {
			unitName = LanguageUtil.getBundleString("unit.allUnits");
		}
		String imageIcon = RtsUtil.getUnitImageUrl(unitDTO);

		// Defaults for a unit without a permission: permission id "0" and an unchecked checkbox.
		String permissionId = "0";
		boolean checked = false;

		// look for a unit permission with given unitId
		UnitPermission unitPermissionValue = unitPermissionMap.get(unitModelValue.getUnitId());
		if (unitPermissionValue != null) {
			permissionId = String.valueOf(unitPermissionValue.getUnitpermissionId());
			checked = true;
		}

		long uid = unitModelValue.getUnitId();
		// Unit id 0 is the root and is identified by "root", for example unit 0 gives "root" and
		// unit 42 gives "42".
		String unitId = uid == 0 ? "root" : Long.toString(uid);

		StringBuilder identifier = new StringBuilder(unitId);

		identifier.append(";");
		identifier.append(permissionId);

		// The identifier passed on is the plain unit id text, so unit 42 with permission 7 gets
		// identifier "42".
		identifier = new StringBuilder(unitId);

		AjaxTreeNode parent = null;

		// Every checkbox in this tree is editable; nothing here sets it read-only.
		boolean readonly = false;

		// Non-basic units become GROUP nodes and recurse into their children in source order;
		// basic units become LEAF nodes and any children of theirs are ignored.
		if (!unitModelValue.getBasic()) {
			parent = new TreeNodeBuilder().data(unitPermissionValue).type(UnitPermissionTreeItem.GROUP.getValue())
			        .label(unitName).identifier(identifier.toString()).tooltip(toolTip != null ? toolTip.toString() : "")
			        .image(imageIcon).basic(unitModelValue.getBasic()).checkboxChecked(checked)
			        .checkboxReadonly(readonly).markAsDeleted(markAsDeleted).build();

			if (unitNode.hasChildren()) {
				List<UnitTreeNode> children = unitNode.getChildren();

				for (int i = 0; i != children.size(); i++) {
					UnitTreeNode currentNode = children.get(i);
					AjaxTreeNode childTreeNode = createFromPermissionMap(currentNode, unitPermissionMap);
					parent.addChild(childTreeNode);
				}
			}
		} else {
			parent = new TreeNodeBuilder().data(unitPermissionValue).type(UnitPermissionTreeItem.LEAF.getValue())
			        .label(unitName).identifier(identifier.toString()).tooltip(toolTip != null ? toolTip.toString() : "")
			        .image(imageIcon).basic(unitModelValue.getBasic()).checkboxChecked(checked)
			        .checkboxReadonly(readonly).markAsDeleted(markAsDeleted).build();
		}

		// The returned node is never null for a valid unitNode, so recursive callers add it
		// directly as a child.
		return parent;
	}

}
