package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for DataTable.
 *
 */
public class UseGroupDataTableBean extends DataTableBean {

    /** Logger for this class. */
    private static final Log log = LogFactory.getLog(UseGroupDataTableBean.class);
}
