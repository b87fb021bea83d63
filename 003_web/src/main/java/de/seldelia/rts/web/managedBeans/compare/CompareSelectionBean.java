package de.seldelia.rts.web.managedBeans.compare;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.ISelectionListener;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.unitSelection.UnitSelectionBean;

/**
 * This is a simple bean, responsible for one selection of a compare view. It handles the selection and the updating of the selection.
 * 
 * 
 */
public class CompareSelectionBean extends SelectionBean {
    // TODO:LOW: could be done with listeners and events to notify all listeners about external updates
    private boolean synchronizeWithSession = false;
    private boolean updated                = false;

    public CompareSelectionBean() {
        super();
        unitSelectionBean = new UnitSelectionBean();
    }

    public CompareSelectionBean(ISelectionListener listener) {
        this();
        addSelectionListener(listener);
    }

    @Override
    public void updateAction() {
        // Listeners are notified before the session is synced and before the updated flag is
        // cleared.
        notifyListeners();
        log.debug("update CompareSelectionBean " + this);
        if (synchronizeWithSession) {
            // Only the more recently changed part goes to the session. When both timestamps are
            // equal, the interval wins.
            if (lastTimeSelectionChange < lastUnitSelectionChange) {
                SessionController.setSelectedUnitIds(getSelectedUnitIds());
            } else {
                SessionController.setSelectedInterval(getSelectedInterval());
            }
        }
        // The link shows "label" until the charts are rebuilt and setUpdated(true) is called.
        updated = false;
    }

    public boolean isSynchronizeWithSession() {
        return synchronizeWithSession;
    }

    public void setSynchronizeWithSession(boolean synchronizeWithSession) {
        this.synchronizeWithSession = synchronizeWithSession;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }

    public String getLinkStyleClass() {
        return (updated == true) ? "text" : "label";
    }
}
