/*
 * Reuses the system signal list for the user area, changing only where Back leads and which
 * description bean and page open, so the user flow stays within the user pages.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;

/**
 * This bean extends a AdminMonitoringSensorSignalBean, represents a system signal overview for a user.
 */
public class AdminMonitoringSensorSignalUserBean extends AdminMonitoringSensorSignalBean {

    @Override
    public String backAction() {
        return "adminMonitoringSensorUserOverview";
    }

    /**
     * Same lookup through the inherited mapping as the parent, but the signal goes to the user
     * description bean and this user list is recorded as parent view.
     */
    @Override
    public String showDescription() {
        // get selected SignalDTO
        SignalDTO item = (SignalDTO) dataModel.getRowData();

        // get SystemSignalMonitoring of corresponding SignalDTO
        SystemSignalMonitoring signal = mapping.get(item);

        AdminMonitoringSensorDescriptionUserBean bean = (AdminMonitoringSensorDescriptionUserBean) RtsUtil
                .getManagedBean("adminMonitoringSensorDescriptionUser");
        bean.setSignal(signal);
        SessionController.setParentView("adminMonitoringSensorSignalUser");

        return "adminMonitoringSensorDescriptionUser";
    }

}
