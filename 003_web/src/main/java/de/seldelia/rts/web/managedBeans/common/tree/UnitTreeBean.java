/*
 * Builds the unit tree from the admin or the non-admin unit model of the session tree model and
 * ticks checkboxes from a list of identifiers. initializeTree fetches the chosen model, can wrap
 * it under a new root, clones the result, installs it and then reapplies the identifiers through
 * recheck. Changing useAdminModel rebuilds the tree, whereas a new identifier list takes effect
 * only on the next recheck.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeModelBean;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.event.DropEvent;

public class UnitTreeBean extends AjaxTreeBean {
	private static final Log log = LogFactory.getLog(UnitTreeBean.class);

	private boolean useAdminModel = true;

	private List<String> identifiers = new ArrayList<String>();

	public UnitTreeBean() {
		// The constructors build the tree at once with the default admin model. The boolean
		// variants then rebuild it only when the requested model differs.
		initializeTree();
	}

	public UnitTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
		initializeTree();
	}

	public UnitTreeBean(boolean useAdminModel) {
		this();
		setUseAdminModel(useAdminModel);
	}

	public UnitTreeBean(IAjaxTreeOnSelect handler, boolean useAdminModel) {
		this(handler);
		setUseAdminModel(useAdminModel);
	}

	@Override
	public void initializeTree() {
		log.debug("Initializing Tree (admin=" + useAdminModel + ")");
		TreeModelBean treeModelBean = SessionController.getTreeModelBean();
		AjaxTreeNode treeNode = treeModelBean.getUnitTree(useAdminModel);
		AjaxTreeNode root;
		// Wrapping is skipped when the fetched node's identifier is empty, so an unnamed top node
		// is used directly as the root.
		if ((showRootGroup != null && showRootGroup && !treeNode.getIdentifier().isEmpty())) {
			root = new AjaxTreeNode();
			treeNode.setIdentifier("root");
			root.addChild(treeNode);
			root.setExpanded(true);
		} else {
			root = treeNode;
			root.setExpanded(true);
		}
		root = root.clone();
		setRootNode(root);
		setSelectedNode(null);
		if (showRootGroup != null && showRootGroup) {
			expandFirstNode();
		}
		// Runs after the new root is installed, so checkbox state is applied to the fresh tree
		// rather than a discarded one.
		recheck();
	}

	public void recheck() {
		AjaxTreeNode root = getRootNode();
		checkNodesByIdentifiers(root, false);
	}

	// A child is checked when its parent is checked, its identifier is listed,
	// or the list holds only "root".
	private void checkNodesByIdentifiers(AjaxTreeNode node, boolean parentChecked) {
		for (AjaxTreeNode child : node.getChildren()) {
			String identifier = child.getIdentifier();
			// Example: with identifiers ["root"], every node is checked. With ["5"], node "5" and
			// all its descendants are checked and every other node is cleared. With a null list,
			// every checkbox below the root is cleared. The root node itself is never changed.
			if (parentChecked || (identifiers != null && (identifiers.contains(identifier) || (identifiers.size() == 1 && identifiers.get(0).equals("root"))))) {
				child.setCheckboxChecked(true);
				checkNodesByIdentifiers(child, true);
			} else {
				child.setCheckboxChecked(false);
				checkNodesByIdentifiers(child, false);
			}
		}
	}

	@Override
	public void dropListener(DropEvent dropEvent) {
		
	}

	@Override
	public String getRoot() {
		return TreeConstants.UnitTreeItem.ROOT.getValue();
	}

	@Override
	public String getGroup() {
		return TreeConstants.UnitTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.UnitTreeItem.LEAF.getValue();
	}

	public boolean getUseAdminModel() {
		return useAdminModel;
	}

	public void setUseAdminModel(boolean useAdminModel) {
		// Setting the same value returns early, so there is no rebuild and the current checkbox
		// state is kept.
		if (this.useAdminModel == useAdminModel) {
			return;
		}
		this.useAdminModel = useAdminModel;
		initializeTree();
	}

	public List<String> getIdentifiers() {
		return identifiers;
	}

	/**
	 * The list is stored as given, with no recheck, so call recheck to apply it to the current
	 * tree.
	 */
	public void setIdentifiers(List<String> identifiers) {
		this.identifiers = identifiers;
	}

}
