/*
 * Builds the admin quick-config view of access rights, with one checkbox tree per top-level node
 * of the admin access-rights model; a checked role is one that is not an admin role. saveAction
 * reads the cached trees, flips the admin flag of each role whose checkbox disagrees with it and
 * writes those roles back through RoleDataAccess.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.managedBeans.common.tree.AccessRightsTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Bean to handle accessRight quick config
 */
public class SaQuickConfigBean {

	private static final Log log = LogFactory.getLog(SaQuickConfigBean.class);

	private List<AccessRightsTreeBean> trees = new ArrayList<AccessRightsTreeBean>();
	private List<Role> changedRoles = new ArrayList<Role>();

	/**
	 * gets the number of trees to display
	 * 
	 * @return the number of trees
	 */
	public int getCount() {
		return trees.size();
	}

	/**
	 * get all trees with the right configuration
	 * 
	 * @return List<AccessRightsTreeBean>
	 */
	public List<AccessRightsTreeBean> getTrees() {
		// Built once and then cached. saveAction only sees trees created here, so nothing is saved
		// if the trees were never requested.
		if (trees.isEmpty()) {
			final AjaxTreeNode model = TreeBuilder.getAdminAccessRightsTreeModel();
			for (final AjaxTreeNode node : model.getChildren()) {
				final AccessRightsTreeBean tree = new AccessRightsTreeBean();
				tree.setShowCheckboxes(true);
				final AjaxTreeNode root = new AjaxTreeNode();
				// The wrapper root gets an identifier starting with root so that saveAction can
				// skip it; its label copies the wrapped node's label.
				root.setIdentifier("root%" + node.getIdentifier());
				root.setLabel(node.getLabel());
				root.addChild(node);
				tree.setRootNode(root);
				tree.sort(true);
				for (final AjaxTreeNode child : root.getAllChildren()) {
					child.setCheckboxChecked(!((Role) child.getData()).isAdminRole());
				}
				trees.add(tree);
			}
		}
		return trees;
	}

	/**
	 * write changes to db
	 * 
	 * @return null
	 */
	public String saveAction() {
		log.debug("Saving config");
		changedRoles.clear();
		for (final AccessRightsTreeBean tree : trees) {
			for (final AjaxTreeNode node : tree.getRootNode().getAllChildren()) {
				if (node.getIdentifier().startsWith("root")) {
					continue;
				} // root node
				final Role role = (Role) node.getData();
				// Because a checked box means non-admin, a box whose checked state equals
				// isAdminRole marks a change. Checked and admin becomes non-admin; unchecked and
				// non-admin becomes admin.
				if (node.isCheckboxChecked() != role.isAdminRole()) {
					continue;
				} // has not changed
				role.setAdminRole(!node.isCheckboxChecked());
				log.debug("Adding " + role.getName());
				changedRoles.add(role);
			}
		}

		for (final Role role : changedRoles) {
			RoleDataAccess.updateRole(role);
			// Roles that have just become admin roles also lose their section-role relations.
			if (role.isAdminRole()) {
				RoleDataAccess.removeSectionRoleRelations(role.getId());
			}
		}

		changedRoles.clear();
		return null;
	}
}
