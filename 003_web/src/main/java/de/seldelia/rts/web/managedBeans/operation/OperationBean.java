package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;

/**
 * Gives the access to Bean to generate the UnitReportSelectionSpec
 * 
 */
public class OperationBean extends ReportSelectionBean
{

    /**
     * constructor
     */
    public OperationBean()
    {
        // Order matters: the default time selection first, then initialize, then the UNIT request
        // type.
        SessionController.setDefaultTimeSelectionNonPointNow();
        initialize();
        requestType = RequestType.UNIT;
    }

    /**
     * This method is called in the constructor
     */
    @Override
    protected void initialize()
    {
        // Offers only the reports enabled for OPERATIONS.
        unitReports = filterSelection(RtsConfig.Sections.OPERATIONS);
    }
}
