package de.seldelia.rts.web.managedBeans.common.dataTable;

/**
 * Backing bean for DataTable. Displays list of UnitSclOperationsDto.
 *
 */
public class UnitSclOperationsDataTable extends DataTableBean {}
