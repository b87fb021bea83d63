/*
 * Holds the password rules: a regex, a length, a makeup string and the count of recent passwords
 * that may not be reused. The commit step clamps that count into the range 0 to 40.
 */
package de.seldelia.rts.web.config.security;

import de.seldelia.rts.web.config.common.Length;
import de.seldelia.rts.web.config.common.Regex;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Commit;

public class Password {

    private static final Log log = LogFactory.getLog(Password.class);

    @Element
    public Regex regex;

    @Element
    public Length length;

    @Element
    public String makeup;

    @Element
    public int recentPasswordsBlocked;

    /**
     * Runs after binding and keeps recentPasswordsBlocked within 0 to 40, logging a warning
     * whenever it changes the value. For example, -3 becomes 0, 55 becomes 40, and 12 stays as it
     * is.
     */
    @Commit
    private void XmlCommit() {
        if (recentPasswordsBlocked < 0) {
            log.warn("rts-web.properties.xml: recentPasswordsBlocked cannot be less than 0. Value set to 0.");
            recentPasswordsBlocked = 0;
        } else if (recentPasswordsBlocked > 40) {
            log.warn("rts-web.properties.xml: recentPasswordsBlocked cannot be greater than 40. Value set to 40.");
            recentPasswordsBlocked = 40;
        }
    }

}
