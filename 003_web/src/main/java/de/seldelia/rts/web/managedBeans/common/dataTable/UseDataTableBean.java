/*
 * Exposes two privacy flags from RtsConfig, read again on each call, that tell the table whether
 * to show user names and user keys.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.config.RtsConfig;

/**
 * Backing bean for DataTable.
 *
 */
public class UseDataTableBean extends UnitDataTableBean {

    private static final long serialVersionUID = -1385813179969207678L;

    public boolean getShowUseUserName() {
        return RtsConfig.configuration.security.privacy.showUseUserName;
    }

    public boolean getShowUseUserKey() {
        return RtsConfig.configuration.security.privacy.showUseUserKey;
    }

}
