package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.managedBeans.unitDetail.UnitDetailNavBean;

/**
 * The side menu of the group detail reports, built as the one of the unit detail reports.
 */
public class GroupDetailNavBean extends UnitDetailNavBean {

	@Override
	protected RtsConfig.Sections getSection() {
		return RtsConfig.Sections.FACTS_GROUP;
	}

	@Override
	protected String getSectionBeanName() {
		return "groupDetail";
	}
}
