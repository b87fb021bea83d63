package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeDropListener;
import de.seldelia.rts.web.managedBeans.common.tree.dnd.DndUnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitAlreadyExistsInGroupException;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.event.DropEvent;

/**
 * Bean for drag and drop unit to different group
 *
 */
public class AdminUnitDndGroupUnitsBean extends DataBean implements ILifeCycleAware, IAjaxTreeDropListener, Updateable {

	/**
	 * Logger
	 */
	protected static final Log log = LogFactory.getLog(AdminUnitDndGroupUnitsBean.class);

	/**
	 * WARNING: UPDATE WHEN CLASS STRUCTURE CHANGES
	 */
	private static final long serialVersionUID = 8617379858766677877L;

	/**
	 * Carries the tree components for the DnD page
	 * 
	 */
	private DndUnitTreeBean unitTree;

	/**
	 * Carries the source data of an AjaxTreeNode node
	 * 
	 */
	private AjaxTreeNode source;

	/**
	 * Carries the target data of an AjaxTreeNode node
	 * 
	 */
	private AjaxTreeNode target;

	/**
	 * True if the history should be moved when moving the unit (default for superadmins)
	 *
	 */
	private boolean moveHistory = isAdminModal();

	/**
	 * Constructor
	 * 
	 */
	public AdminUnitDndGroupUnitsBean() {
	}

	/**
	 * Page pre-rendering specific Initialization
	 * 
	 */
	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		if (unitTree == null) {
			initialize();
		}
	}

	/**
	 * Creates the DnD unit tree and registers this bean as drop listener
	 * 
	 */
	@Override
	public void initialize() {
		log.debug("initialize");

		unitTree = new DndUnitTreeBean(true);
		unitTree.setShowRootGroup(false);
		unitTree.addDropListener(this);
	}

	/**
	 * Getter for DnD tree
	 * 
	 */
	public DndUnitTreeBean getUnitTree() {
		return unitTree;
	}

	/**
	 * Setter for DnD tree
	 * 
	 */
	public void setUnitTree(DndUnitTreeBean unitTree) {
		this.unitTree = unitTree;
	}

	/**
	 * Checks if user has superadmin role
	 *
	 * @return true if user is superadmin
	 */
	public boolean isAdminModal() {
		return RtsUtil.isUserInRole("superadmin");
	}

	/**
	 * Method called by RichFaces framework to report drag and drop
	 * 
	 */
	@Override
	public void ajaxTreeDropListened(DropEvent event) {
		log.debug("onDrop");
		source = (AjaxTreeNode) event.getDragValue();
		target = (AjaxTreeNode) event.getDropValue();
		log.debug("Drop Listened: " + source.getLabel() + " -> " + target.getLabel());
	}

	/**
	 * Label of the drop target, or "---" if none
	 * 
	 */
	public String getTarget() {
		if (target == null) {
			return "---";
		}

		return target.getLabel();
	}

	/**
	 * Label of the dragged source, or "---" if none
	 * 
	 */
	public String getSource() {
		if (source == null) {
			return "---";
		}

		return source.getLabel();
	}

	/**
	 * Event listener for yes button of the confirming modal: moves the unit including its history
	 *
	 * @param event AjaxBehaviorEvent from confirming modal
	 */
	public void modalYes(AjaxBehaviorEvent event) {
		log.debug("Yes");
		moveHistory = true;
		doDrop();
	}

	/**
	 * Event listener for no button of the confirming modal: moves the unit without its history
	 *
	 * @param event AjaxBehaviorEvent from confirming modal
	 */
	public void modalNo(AjaxBehaviorEvent event) {
		log.debug("No");
		moveHistory = false;
		doDrop();
	}

	/**
	 * Start Drop
	 * 
	 */
	public boolean doDrop() {

		// If one of the Nodes (src, dest) has no identifier or is null
		if (target == null || target.getIdentifier() == null || source == null || source.getIdentifier() == null) {

			String error = LanguageUtil.getBundleString("tree.dragAndDrop.dropError");
			RtsUtil.addMessage(error, "");
			return false;
		}

		Long unitId = Long.parseLong(source.getIdentifier());
		Long fromParent = null;
		Long toParent = null;

		AjaxTreeNode fromNode = source.getParent();

		if (fromNode != null && !fromNode.getIdentifier().equals("root")) {
			fromParent = Long.parseLong(fromNode.getIdentifier());
		}

		AjaxTreeNode toNode = target;

		if (toNode != null && !toNode.getIdentifier().equals("root")) {
			toParent = Long.parseLong(toNode.getIdentifier());
		}

		/*
		 * DND GUI constraints:
		 */

		// If the target's children contain the source
		// or the source's parent equals the target, we have the target units element - element contraint
		if (target.getChildren().contains(source) || target.equals(source.getParent())) {

			String error = LanguageUtil.getBundleString("tree.dragAndDrop.moveToSamePosition");
			RtsUtil.addMessage(error, "");
			return false;
		}

		// If target's parents contain source, also we have a constraint
		if (NodeUtil.getParentByIdentifier(target, source.getIdentifier()) != null) {
			String error = LanguageUtil.getBundleString("tree.dragAndDrop.moveIntoItself");
			RtsUtil.addMessage(error, "");
			return false;
		}

		/*
		 * No exception or illegal move happened at this point
		 */
		if (source.equals(target)) {
			String error = LanguageUtil.getBundleString("tree.dragAndDrop.sourceEqualsDestination");
			RtsUtil.addMessage(error, "");
			return false;
		}
		boolean success;
		try {
			success = UnitDataAccess.moveUnit(unitId, fromParent, toParent, moveHistory);
			
		} catch (UnitAlreadyExistsInGroupException e) {
			String error = LanguageUtil.getBundleString("tree.dragAndDrop.unitAlreadyExistsInDestination");
			RtsUtil.addMessage(error, "");
			log.debug("Unit already exists in Destination.");
			return false;
		}

		ChangeDispatcher.fireUnitChangedEvent(null);

		unitTree.initializeTree();
		AjaxTreeNode node = NodeUtil.getChildrenByIdentifier(unitTree.getRootNode(), source.getIdentifier());
		if (node != null && node.getParent() != null) {
			node.getParent().expand(true);
			unitTree.setSelectedNode(node);
		}

		log.debug("Drop was " + (success ? "successful" : "not successful"));
		return success;
	}
}
