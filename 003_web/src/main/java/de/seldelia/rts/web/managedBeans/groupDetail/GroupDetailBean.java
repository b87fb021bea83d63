/*
 * Report selection for the group detail section. It offers only the reports configured for
 * FACTS_GROUP and requests data at unit level.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;

public class GroupDetailBean extends ReportSelectionBean {

  public GroupDetailBean() {
    initialize();
    requestType = RequestType.UNIT;
  }

  @Override
  protected void initialize() {
    unitReports = filterSelection(RtsConfig.Sections.FACTS_GROUP);
  }
}
