package de.seldelia.rts.web.managedBeans.common.dataTable;

/**
 * Backing bean for DataTable about unit groups.
 *
 */
public class UnitGroupDataTableBean extends UnitDataTableBean {

}
