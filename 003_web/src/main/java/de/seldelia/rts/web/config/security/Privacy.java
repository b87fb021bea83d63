/*
 * Holds six required privacy flags that control which use-user, remark, area and operator details
 * are shown.
 */
package de.seldelia.rts.web.config.security;

import org.simpleframework.xml.Element;

public class Privacy {

    @Element
    public boolean showUseUserName;

    @Element
    public boolean showUseUserKey;

    @Element
    public boolean showUseUserKeyInWorkMode;

    @Element
    public boolean showRemark;

    @Element
    public boolean showAreaForStates;

    @Element
    public boolean showOperatorForStates;
}
