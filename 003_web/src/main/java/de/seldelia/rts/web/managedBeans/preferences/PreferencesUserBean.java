/*
 * Backs the user preferences and password change pages. The constructor loads the account of the
 * remote user and records its initial password, username and email, then seeds the unit selection
 * from the account's default unit. Both actions call generatePasswordHash, then update the
 * account, and turn duplicate email, duplicate key and recently used password failures into page
 * messages. Changing units keeps the account's default unit in step with the first selected unit.
 */
package de.seldelia.rts.web.managedBeans.preferences;

import com.liferay.portal.DuplicateUserEmailAddressException;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.exception.RecentlyUsedPasswordException;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.admin.user.AdminUserBase;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.account.Account;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed bean user preferences
 *
 */
public class PreferencesUserBean extends AdminUserBase {

	/*
	 * logger
	 */
	private static final Log log = LogFactory.getLog(PreferencesUserBean.class);
	
	/**
	 * field to check for successful user update
	 */
	private boolean savedSuccessfully = false;
	
	/**
	 * Constructor
	 */
	public PreferencesUserBean() {
		String username = RtsUtil.getRemoteUser();
		this.account = UserDataAccess.getAccount(username);
		
		if (account != null) {
			// Captured only when not already set, so a value held earlier is kept.
			if(myInitialPassword == null) {
				myInitialPassword = account.getPassword();
			}
			
			oldUsername = account.getUsername();
			oldEmail = account.getEmail();
			// Built as a list of at most one id, since only the default unit is stored on the
			// account.
			List<Long> unitIds = new ArrayList<Long>();
			if (account.getDefaultUnitId()  != null) {
				unitIds.add(account.getDefaultUnitId());
			}
			// Runs only inside the null check, because the override below dereferences account.
			setSelectedUnitIds(unitIds);
		}
	}	
	
	/**
	 * retrieve the password makeup specified in configuration
	 * 
	 * @return password makeup regex
	 */
	@Override
	public String getPasswordMakeup() {
		return RtsConfig.configuration.security.requirements.password.makeup;
	}

	/**
	 * @return account the account
	 */
	public Account getAccountValue() {
		return account;
	}
	
	/**
	 * set account value
	 * @param accountValue account
	 */
	public void setAccountValue(Account accountValue) {
		this.account=accountValue;
	}

	/**
	 * Action to save the user preferences.
	 * 
	 * @return null
	 */
	public String saveAction() {
		try {
			generatePasswordHash();
			UserDataAccess.updateUser(this.account);
		} catch (DuplicateUserEmailAddressException e) {
				RtsUtil.addMessageFromBundle("adminUser.duplicateEmail", "");
				return null;
		} catch (DuplicateKeyException e) {
				// The exception message becomes part of the bundle key, so a message "username"
				// yields the key "adminUser.exception.username".
				String message = "adminUser.exception."+e.getMessage();
				RtsUtil
				.addMessageFromBundle(message, "");
				return null;
		} catch (RecentlyUsedPasswordException e) {
				// The bundle text is a format string filled with the configured number of blocked
				// recent passwords.
				RtsUtil
				.addMessage(
				String.format(
				LanguageUtil
				.getBundleString("adminUser.recentlyUsedPassword"),
				RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked), "");				
				return null;
		}

		// Set only when the update returns without any of the three caught exceptions; other
		// exceptions propagate and leave it false.
		savedSuccessfully=true;
		return null;
	}

	/**
	 * Action to change password.
	 * 
	 * @return null
	 */

	public String passwordChangeAction() {
		
		HttpServletResponse response = (HttpServletResponse) RtsUtil
				.getContext().getExternalContext().getResponse();	

		try {
			try {
				generatePasswordHash();
				UserDataAccess.updateUser(this.account);
			} catch (DuplicateUserEmailAddressException e) {
				RtsUtil.addMessageFromBundle("adminUser.duplicateEmail", "");
				return null;
			} catch (DuplicateKeyException e) {
				String message = "adminUser.exception."+e.getMessage();
				RtsUtil.addMessageFromBundle(message, "");
				return null;
			} catch (RecentlyUsedPasswordException e) {
				RtsUtil.addMessage(
				String.format(						
				LanguageUtil
				.getBundleString("adminUser.recentlyUsedPassword"),
				RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked), "");				
				return null;
			}
			// Reached only after a successful update; an IOException from the redirect is logged
			// and the action still returns null.
			response.sendRedirect("/c");
		} catch (IOException e) {
			log.error("runs into: ", e);
		}
		return null;
	}
	
	/**
	 * @return true if the user was saved successfully
	 */
	public boolean isSavedSuccessful(){
		return savedSuccessfully;
	}
	
	/**
	 * @return describing text for password change page
	 */
	public String getPWDChangeMsgText() {
		// Throws if the constructor found no account for the remote user.
		if (account.isPasswordReset()) {
			return LanguageUtil.getBundleString("preferences.passwordChange.initialPWDChange");
		} else {
		    return LanguageUtil.getBundleString("preferences.passwordChange.desc");
		}
	}
	
	@Override
	public void setSelectedUnitIds(List<Long> unitIds){
		super.setSelectedUnitIds(unitIds); 
		// set default unit id of account
		if (unitIds.size() > 0) {
			account.setDefaultUnitId(unitIds.get(0));
		} else {
			account.setDefaultUnitId(null);
		}
	}


}
