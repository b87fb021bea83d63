package de.seldelia.rts.web.managedBeans.compare;

import javax.faces.model.SelectItem;

public abstract class CompareStatusBean extends CompareBean {

    // available and selected user status model ids
    protected SelectItem[] availableStatusModels;
    /**
     * Starts empty, not null, so isStatusSelected works before any choice is made.
     */
    protected Integer[]    selectedStatusModels = new Integer[0];

    public CompareStatusBean() {
        super();
        // Runs inside the super constructor, before subclass field initializers run.
        // Implementations must not rely on subclass instance fields.
        initializeAvailableStatusModels();
    }

    protected abstract void initializeAvailableStatusModels();

    public void statusChanged() {
        // indicate the status change
        // TODO: NORMAL - realize the status update in the GUI
        firstSelectionBean.setUpdated(false);
        // Marks both selections stale so their links show "label".
        secondSelectionBean.setUpdated(false);
    }

    /*
     * getters & setters
     */

    public void setSelectedStatusModels(Integer[] selectedStatusModels) {
        // Must not be null, or isStatusSelected throws.
        this.selectedStatusModels = selectedStatusModels;
    }

    public SelectItem[] getAvailableStatusModels() {
        return availableStatusModels;
    }

    public boolean isStatusSelected() {
        return selectedStatusModels.length > 0;
    }

    public Integer[] getSelectedStatusModels() {
        return selectedStatusModels;
    }

}
