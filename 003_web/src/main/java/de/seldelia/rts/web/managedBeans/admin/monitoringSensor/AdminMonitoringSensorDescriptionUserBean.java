package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

/**
 * Shows the description of a {@link de.seldelia.wwt.datamodel.monitoring.SignalMonitoringBase}. To use, the member signal has to be set.
 * @see AdminMonitoringSensorDescriptionBean
 * 
 */
public class AdminMonitoringSensorDescriptionUserBean extends AdminMonitoringSensorDescriptionBean 
{

}
