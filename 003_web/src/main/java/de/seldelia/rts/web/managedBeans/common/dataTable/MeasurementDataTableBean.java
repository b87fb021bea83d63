/*
 * Data table bean adding nothing to UnitDataTableBean's behaviour.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

public class MeasurementDataTableBean extends UnitDataTableBean {

}
