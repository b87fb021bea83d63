/*
 * Reuses the unit signal list for the user area, changing only the Back target and sending
 * descriptions to the user description bean and page.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;

/**
 * This bean extends a AdminMonitoringSensorUnitSignalBean, represents a unit signal overview for a user.
 */
public class AdminMonitoringSensorUnitSignalUserBean extends AdminMonitoringSensorUnitSignalBean {

    @Override
    public String backAction() {
        return "adminMonitoringSensorUserOverview";
    }

    @Override
    public String showDescription() {
        // get selected UnitSignalDTO
        UnitSignalDTO item = (UnitSignalDTO) dataModel.getRowData();

        // get UnitSignalMonitoring of corresponding UnitSignalDTO
        UnitSignalMonitoring signal = mapping.get(item);

        AdminMonitoringSensorDescriptionUserBean bean = (AdminMonitoringSensorDescriptionUserBean) RtsUtil
                .getManagedBean("adminMonitoringSensorDescriptionUser");
        bean.setSignal(signal);
        // Records the user unit signal page as parent, so the user description page returns here
        // rather than to the admin list.
        SessionController.setParentView("adminMonitoringSensorUnitSignalUser");

        return "adminMonitoringSensorDescriptionUser";
    }

}
