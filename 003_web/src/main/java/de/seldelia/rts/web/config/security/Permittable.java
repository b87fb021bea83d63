package de.seldelia.rts.web.config.security;

import de.seldelia.rts.web.util.RtsUtil;

import org.simpleframework.xml.Attribute;

/**
 * Base class for config elements that can be limited to roles through roleName.
 */
public abstract class Permittable {

    @Attribute(required = false)
    public String roleName = "";

    // permitted if the user has any of the comma-separated roles, or if no role is configured
    public boolean isPermitted() {
        // Parts are not trimmed, so "a, b" checks the role " b"; an empty roleName makes one check
        // with "".
        for (final String role : roleName.split(",")) {
            if (RtsUtil.isUserInRole(role)) {
                return true;
            }
        }
        return roleName.isEmpty();
    }

}
