package de.seldelia.rts.web.managedBeans.common.dataTable;

/**
 * This is the base class for data tables whose rows belong to units (states, positions, measurements, usage, ...).
 * The unit columns shown are configured in <code>presentation.dataTables.unitDataTable</code>.
 */
public class UnitDataTableBean extends DataTableBean {
	private static final long serialVersionUID = 1895062460519113413L;
}
