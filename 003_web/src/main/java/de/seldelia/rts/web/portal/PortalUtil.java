package de.seldelia.rts.web.portal;

import com.liferay.portal.DuplicateUserEmailAddressException;
import com.liferay.portal.NoSuchUserException;
import com.liferay.portal.PortalException;
import com.liferay.portal.SystemException;
import com.liferay.portal.kernel.bean.BeanLocatorException;
import com.liferay.portal.model.User;
import com.liferay.portal.service.RoleLocalServiceUtil;
import com.liferay.portal.service.UserServiceUtil;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.datamodel.account.Account;

import java.rmi.RemoteException;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PortalUtil
 * This class has been implemented because the usage of portal classes can
 * throw errors like class not found exceptions (e.g. if rts modules have been
 * deployed without a portal)
 *
 */
public class PortalUtil {
	
    /**
     * get logger for this class
     * Initialize the logger for this class
     */
    private static final Log log = LogFactory.getLog(PortalUtil.class);
    
	/**
	 * check if the specific agent id is allocated to an agent
	 * @param agentId
	 * @return true if allocated
	 */
	public static boolean userExists(String agentId){
		// A null id is logged and reported as allocated (true) without a lookup.
		if(agentId == null){
			log.error("userExists(): username must not be null!");
			return true;
		}

		// Error catches portal classes missing at runtime. Any other exception, including user not
		// found, reports the id as free.
		try{
			
			User user = UserServiceUtil.getUserById(agentId);

			if(user == null)
				return false;
			
			return true;
			
		}catch(Error e){
			log.warn("Portal not deployed!");

			return false;
			
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * check if the given email address is already in use
	 * @param email to check
	 * @return true if exists 
	 */
	public static boolean emailExists(String email) {
	    
	    // Every exception, including a missing user, reports the address as unused.
	    try{
            User user = UserServiceUtil.getUserByEmailAddress("seldelia.de", email);

            if(user == null)
                return false;
            
            return true;
            
        }catch(Error e){
            log.warn("Portal not deployed!");

            return false;
            
        }catch(Exception e){
            log.debug("User email doesn't exist or running rts-web without portal.");

            return false;
        }
	}
	
	/**
	 * Adds a user to the database and adds privileges for the default User role.
	 * @param username
	 * @param pwd
	 * @param emailAdress
	 * @param firstName
	 * @param lastname
	 * @throws DuplicateUserEmailAddressException When email address is not unique.
	 * @throws Exception
	 */
	public static void addUser(String username, String pwd, String emailAdress, String firstName, String lastname) throws DuplicateUserEmailAddressException, Exception {
		User u;
		// Without an address, a fixed placeholder address is stored.
		if(emailAdress == null){
		    emailAdress = "test@test.de";
		}
		log.debug("addUser called");
		// Error (no portal) is only logged and the user is not created. A duplicate address is
		// logged and rethrown. Other exceptions propagate.
		try{
		    Locale locale = LanguageUtil.getLocale();
			u = UserServiceUtil.addUser("seldelia.de", false,  username, false, pwd,pwd, false, emailAdress, locale , firstName, "" , lastname , "",  "",  "", true, 1, 1,
					1970, "", "",  ""); 
			// Every new user is added to group "100".
			UserServiceUtil.addGroupUsers("100", new String[]{u.getUserId()});
		}catch(Error e){
			log.warn("Portal not deployed!");
		} catch (DuplicateUserEmailAddressException e) {
			log.error("Duplicate eMail address when adding user.");
			throw e;
		}
	}
	/**
	 * Updates a User in the Liferay Database. The User has to be in the database.
	 * @param username
	 * @param pwd
	 * @param emailAdress
	 * @param firstName
	 * @param lastname
	 * @throws Exception
	 */
	public static void updateUser(String username, String pwd, String emailAdress,String firstName, String lastname) throws Exception{
		User u;
		log.debug("updateUser called");
		// The password is also set through updatePassword after the profile update.
		try{
		    String locale = LanguageUtil.getLocaleString();
			u = UserServiceUtil.updateUser(username, pwd, emailAdress, locale, "", "", "100%", "", firstName, "", lastname, "", "", "", true, 1, 1,
					1970, "", "", "", "", "", "", "", "", "", "");
			UserServiceUtil.updatePassword(u.getUserId(), pwd,pwd, false);
			log.debug("user updated");
		}catch(Error e){
			log.warn("Portal not deployed!");
		}catch(NoSuchUserException e){
			// A user missing from the portal is created instead, and addUser's exceptions reach
			// the caller.
			log.debug("user not exists, insert user");
			try {
				addUser(username, pwd, emailAdress, firstName, lastname);
			} catch (Exception ex) {
				throw ex;
			}
		} catch(BeanLocatorException e){
			// Other exceptions from the update propagate to the caller.
			log.error("Cannot update portal user settings. Portal deployed?");
		}
	}
	
	/**
	 * Synchronize roles with portal.
	 * The portal roles of the user are set to <code>roles</code>
	 * plus the default roles 1004 and 1003.
	 * @param accountValue
	 * @param roles
	 */
	public static void synchronizeRoles(Account accountValue, long[] roles){
	    String[] roleNames;
	    
		try{
		    // Two extra slots hold the fixed roles, e.g. roles {7, 9} give {"7", "9", "1004",
		    // "1003"}. Order is given roles first, then 1004, then 1003.
		    roleNames = new String[roles.length + 2];
		    
		    for(int i = 0; i != roles.length; i++){
		        roleNames[i] = String.valueOf(roles[i]);
		    }
		    // allways add 1004, 1003
		    roleNames[roles.length] = "1004";
		    roleNames[roles.length+1] = "1003";
			// Replaces the user's portal roles with exactly this list.
			RoleLocalServiceUtil.setUserRoles(accountValue.getUsername(), roleNames);
		}catch(Error e){
			log.warn("Portal not deployed!");
		}catch(BeanLocatorException e){
			log.error("Cannot synchronize section roles with portal. Portal deployed?");
		}catch (PortalException e) {
			log.error("runs into ",e);
		}catch (SystemException e) {
			log.error("runs into ",e);
		}

	}
	
	/**
	 * Delete a given user from the database.
	 * @param username
	 */
	public static void remove(String username){
		log.debug("remove called");
			// BeanLocatorException is ignored without logging. Other failures are only logged, so
			// callers are not told whether the delete happened.
			try {
				UserServiceUtil.deleteUser(username);
			}catch(Error e){
				log.warn("Portal not deployed!");
			}catch(BeanLocatorException e){
			} catch (PortalException e) {
				log.error("runs into ",e);
			} catch (SystemException e) {
				log.error("runs into ",e);
			} catch (RemoteException e) {
				log.error("runs into ",e);
			}
	}
	
	/**
	 * Activates or deactivates the given portal user.
	 * @param username
	 * @param active
	 */
	public static void setUserActive(String username, boolean active) {
	    
	    // Failures are logged, not thrown, so the portal user's state may stay unchanged.
	    try{
             UserServiceUtil.updateActive(username, active );
        }catch(Error e){
            log.warn("Portal not deployed!");
        }catch (PortalException e) {
            log.error("runs into ",e);
        } catch (SystemException e) {
            log.error("runs into ",e);
        } catch (RemoteException e) {
            log.error("runs into ",e);

        }
	}
	
}
