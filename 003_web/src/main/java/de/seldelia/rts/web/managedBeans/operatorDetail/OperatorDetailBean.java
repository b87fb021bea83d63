package de.seldelia.rts.web.managedBeans.operatorDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;

/**
 * Bean manages the queried Operator Reports in the Operator Detail tab.
 */
public class OperatorDetailBean extends ReportSelectionBean {

    /**
     * initialize runs before requestType is set. It restricts the reports to the FACTS_OPERATOR
     * section.
     */
    public OperatorDetailBean() {
        initialize();
        requestType = RequestType.OPERATOR;
    }

    @Override
    protected void initialize() {
        operatorReports = filterSelection(RtsConfig.Sections.FACTS_OPERATOR);
    }
}
