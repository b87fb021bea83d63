/*
 * Adds nothing of its own; behaves exactly like OperatorDataTableBean.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.operator;

public class OperatorMeasurementStatusDataTableBean extends OperatorDataTableBean {

}
