/*
 * Adds drag and drop to the unit tree. dropListener stores the incoming event, validateDropTargets
 * checks the stored event, and only a drop that passes every check is forwarded to each registered
 * IAjaxTreeDropListener. Each rejected drop adds a localized message through RtsUtil.addMessage
 * and logs the reason.
 */
package de.seldelia.rts.web.managedBeans.common.tree.dnd;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeDropListener;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.util.RtsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.event.DropEvent;

/**
 * Class to encapsulate drag and drop for the unit tree.
 */
public class DndUnitTreeBean extends UnitTreeBean {

    private static final Log log = LogFactory.getLog(DndUnitTreeBean.class);

    /*
     * Listen to drop events and validate them
     */

    private List<IAjaxTreeDropListener> dropListeners = new ArrayList<IAjaxTreeDropListener>();
    /**
     * Holds the most recent drop event and stays null until the first drop. validateDropTargets
     * reads this field, so calling it before any drop returns false with an error message.
     */
    private DropEvent dropEvent = null;

    public DndUnitTreeBean() {
        super();
    }

    public DndUnitTreeBean(boolean useAdminModel) {
        super(useAdminModel);
    }

    public DndUnitTreeBean(IAjaxTreeOnSelect handler, boolean useAdminModel) {
        super(handler, useAdminModel);
    }

    public DndUnitTreeBean(IAjaxTreeOnSelect handler) {
        super(handler);
    }

    /**
     * @param handler
     *            Drop handler.
     */
    public void addDropListener(IAjaxTreeDropListener handler) {
        // Null handlers are skipped, so the forwarding loop never has to check for them.
        // Duplicates are kept, and a handler added twice is called twice.
        if (handler != null) {
            this.dropListeners.add(handler);
        }
    }

    /**
     * @param handler
     *            Drop handler.
     */
    public void removeDropListener(IAjaxTreeDropListener handler) {
        if (handler != null) {
            // ArrayList.remove matches by equals and removes only the first occurrence.
            this.dropListeners.remove(handler);
        }
    }

    /**
     * Remove all drop listeners.
     */
    public void removeDropListeners() {
        this.dropListeners.clear();
    }

    @Override
    public void dropListener(DropEvent event) {
        log.debug("Drop Listened");
        // The event must be stored before validation, because validateDropTargets works on the
        // field, not on the parameter.
        this.dropEvent = event;
        if (validateDropTargets()) {
            // Handlers run in the order they were added. If validation fails, none of them is
            // called.
            for (IAjaxTreeDropListener handler : dropListeners) {
                handler.ajaxTreeDropListened(event);
            }
        }

    }

    /**
     * @return True, if drop is valid, otherwise false.
     */
    public boolean validateDropTargets() {
        if (dropEvent == null) {
            String error = LanguageUtil.getBundleString("tree.dragAndDrop.dropError");
            RtsUtil.addMessage(error, "");
            log.debug("DROP ERROR: no drop event!");
            return false;
        }

        // Both values are cast to AjaxTreeNode, so a drag or drop value of another type throws
        // ClassCastException.
        AjaxTreeNode dragNode = (AjaxTreeNode) dropEvent.getDragValue();
        AjaxTreeNode dropNode = (AjaxTreeNode) dropEvent.getDropValue();
        // The null checks come first so that the equals and parent checks below can dereference
        // both nodes.
        if ((dragNode == null) || (dropNode == null)) {
            String error = LanguageUtil.getBundleString("tree.dragAndDrop.dropError");
            RtsUtil.addMessage(error, "");
            log.debug("DROP ERROR: no drop/drag node!");
            return false;
        } else if (dragNode.equals(dropNode)) {
            String error = LanguageUtil.getBundleString("tree.dragAndDrop.sourceEqualsDestination");
            RtsUtil.addMessage(error, "");
            log.debug("DROP ERROR: source = destination!");
            return false;
        } else if (dropNode.hasParentNode(dragNode)) {
            String error = LanguageUtil.getBundleString("tree.dragAndDrop.moveIntoItself");
            RtsUtil.addMessage(error, "");
            log.debug("DROP ERROR: move into itself!");
            return false;
        } else if (dragNode.getParent().equals(dropNode)) {
            String error = LanguageUtil.getBundleString("tree.dragAndDrop.moveToSamePosition");
            RtsUtil.addMessage(error, "");
            log.debug("DROP ERROR: same Position!");
            return false;
        }

        // Reached only when all four checks pass.
        return true;
    }
}
