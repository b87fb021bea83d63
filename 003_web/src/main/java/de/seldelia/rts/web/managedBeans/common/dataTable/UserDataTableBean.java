package de.seldelia.rts.web.managedBeans.common.dataTable;

/**
 * Backing bean for DataTable about all users.
 *
 */
public class UserDataTableBean extends DataTableBean {

}
