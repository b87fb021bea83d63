package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailMeasurementIntervalBean;

/**
 * managed bean for MeasurementInterval on the unit detail page
 */
public class UnitDetailMeasurementIntervalBean extends DetailMeasurementIntervalBean
{
}
