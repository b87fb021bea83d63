/*
 * Static pass-throughs: failed-login counting goes to the user data access layer, and per-user
 * session counts come from the session listener.
 */
package de.seldelia.rts.web.portal;

import de.seldelia.rts.web.listener.RtsSessionListener;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;

public class LiferayRtsUserUtil {

    public static int incrementFailedLogins(String loginName) {

        int failedLogins = 0;
        // The zero set just above is always replaced by this result.
        failedLogins = UserDataAccess.incrementFailedLogins(loginName);
        
        return failedLogins;
    }
    
    public static int getSessionCountByUserName(String userName){
    	return RtsSessionListener.getSessionCountByUserName(userName);
    }
}
