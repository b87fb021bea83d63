/*
 * Adds no behaviour of its own; all table handling comes from UnitDataTableBean.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

/**
 * Backing bean for DataTable.
 *
 */
public class UnitOperationOverviewDataTableBean extends UnitDataTableBean {

    private static final long serialVersionUID = 4396002403839400446L;
}
