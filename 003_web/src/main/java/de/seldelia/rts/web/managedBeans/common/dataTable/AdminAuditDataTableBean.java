/*
 * Data table bean that adds nothing to DataTableBean's inherited behaviour.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

public class AdminAuditDataTableBean extends DataTableBean {

}
