package de.seldelia.rts.web.managedBeans.admin.user;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.exception.RecentlyUsedPasswordException;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.portal.PortalUtil;
import de.seldelia.rts.web.util.ValidatorUtil;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.account.Account;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import org.apache.myfaces.component.html.ext.HtmlInputSecret;
import org.apache.myfaces.component.html.ext.HtmlInputText;

/**
 * Base class for beans that create or edit user accounts. <br>
 * This class is responsible for basic validation and functions/variables
 * common to those managedBeans. Some variables and functions related to password management
 * are also here.
 *
 */
public abstract class AdminUserBase extends SelectionBean {

	protected boolean passwordValidationFailed = false;
	protected String myInitialPassword;

	protected String oldUsername = null;
	protected String oldEmail = null;
	protected boolean passwordChanged = false;
	protected transient HtmlInputSecret firstPassword = new HtmlInputSecret();
	protected transient HtmlInputText usernameInput = new HtmlInputText();
	/** Account which undergoes the creation or update */
	protected Account account;
	/**
	 * The stored history is split on this separator, so a hash containing it would not read back
	 * as one entry.
	 */
	protected final String HASH_SEPARATOR = ",";

	/**
	 * An address the edited account already had is not a duplicate. With oldEmail null (a new
	 * account), any existing address counts.
	 */
	protected boolean emailExists(String email) {
		return PortalUtil.emailExists(email)
				&& (oldEmail == null || !oldEmail.equals(email));		
	}

	/**
	 * Same rule for usernames: when editing, the account's previous name is allowed. When creating
	 * (oldUsername null), any existing name is taken.
	 */
	protected boolean userExists(String user) {
		return (PortalUtil.userExists(user)
				&& oldUsername != null && !oldUsername.equals(user))
				||
				(oldUsername == null && PortalUtil.userExists(user));
	}
	
	/**
	 * The form setters may have written the placeholder into the account. So an unchanged password
	 * is replaced by myInitialPassword rather than hashed.
	 */
	protected void generatePasswordHash() throws RecentlyUsedPasswordException {

		if (passwordChanged) {
			String newPasswordHash = LoginUtil.createMessageDigest(account
					.getPassword().toCharArray(),
					RtsConfig.configuration.security.requirements.hash.algorithm);
			// lastPasswords holds comma-separated hashes, newest first. A new hash equal to any of
			// them throws before anything changes.
			String recentPasswords = account.getLastPasswords();
			if (recentPasswords != null
					&& !recentPasswords.equals("")
					&& RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked > 0) {

				// compare new password with recently used ones
				String[] recentHashes = recentPasswords.split(HASH_SEPARATOR);

				for (int i=0; i!=recentHashes.length; i++) {
					if (newPasswordHash.equals(recentHashes[i]))
						throw new RecentlyUsedPasswordException();

				}

				// Example with recentPasswordsBlocked 3 and stored "h2,h1,h0": new hash h3 gives
				// "h3,h2,h1". With a limit of 1 only the new hash is kept.
				ArrayList<String> newHashes = new ArrayList<String>(RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked);

				// push newPasswordHash
				newHashes.add(newPasswordHash);

				for (int i = 0; i!=RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked -1 &&
						i!= recentHashes.length; i++) {
					newHashes.add(recentHashes[i]);
				}
				account.setLastPasswords(buildHashesString(newHashes));

			} else if (RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked > 0){
				// Empty history: it starts with the new hash alone.
				account.setLastPasswords(newPasswordHash);
			} else {
				// Blocking is off (limit 0 or less), so the history is cleared.
				account.setLastPasswords(null);
			}

			// The history holds hashes either way. The account password becomes the hash only when
			// hashing is enabled.
			if (RtsConfig.configuration.security.requirements.hash.enabled)
				account.setPassword(newPasswordHash);
		}
		else
			// If the password is still the same as before, set the initial password to the account.
			account.setPassword(myInitialPassword);
	}

	/**
	 * Joins with the separator and no trailing one. An empty list gives an empty string.
	 */
	private String buildHashesString(List<String> hashes) {
		StringBuilder sb = new StringBuilder(2048);
		int lastElement = hashes.size() -1;
		for (int i=0; i != hashes.size(); i++) {
			sb.append(hashes.get(i));
			if (i != lastElement)
				sb.append(HASH_SEPARATOR);
		}
		return sb.toString();
	}

	/**
	 * Method to validate an email address.
	 * <br>The {@link} ValidatorUtil handles the email address<br>
	 * It validate if:<br>
	 * 1. The Email format is valid and<br>
	 * 2. Email address does not already exist in the database
	 * @param context Faces context
	 * @throws ValidatorException Returned if the email address is invalid!
	 */
	public void validateEmail(FacesContext context, UIComponent input, Object value)
			throws ValidatorException {

		// Null or non-string values pass without any check.
		if (value == null || !(value instanceof String))
			return;

		String email = (String) value;

		if (!ValidatorUtil.validateEmailAddress(email)) {
			throwValidatorException(LanguageUtil.getBundleString("adminUser.wrongEmail"),
					LanguageUtil
					.getBundleString("validation.error_detail"));
		}

		// throwValidatorException always throws, so the duplicate lookup only runs for well-formed
		// addresses.
		if (emailExists(email)) {
			throwValidatorException(LanguageUtil.getBundleString("adminUser.duplicateEmail"),
					LanguageUtil
					.getBundleString("validation.error_detail"));
		}
	}

	/**
	 * Method to validate the username.
	 * <br>The {@link} ValidatorUtil handles the username<br>
	 * validate if:<br>
	 * 1. The Username length is correct<br>
	 * 2. The Username refers to internal ones<br>
	 * 3. User name already exists in the database
	 * @param context Faces context
	 */
	public void validateUsername(FacesContext context, UIComponent input, Object value)
			throws ValidatorException {

		if (value == null || !(value instanceof String))
			return;

		String username = (String) value;

		// check username length
		if (!ValidatorUtil.validateUsernameLength(username)
				|| !ValidatorUtil.validateUsernamePattern(username)) {
			throwValidatorException(LanguageUtil.getBundleString("adminUser.userNameSyntaxError"),
					LanguageUtil
					.getBundleString("validation.error_detail"));
		}

		// user name is one of the internal names
		if (isInternalUsername(username)) {
			throwValidatorException(LanguageUtil.getBundleString("adminUser.exception.internalUsername"),
					LanguageUtil
					.getBundleString("validation.error_detail"));

		}

		// username already exists
		if (userExists(username)) {
			throwValidatorException(LanguageUtil.getBundleString("adminUser.databaseDuplicated"),
					LanguageUtil
					.getBundleString("validation.error_detail"));
		}
	}

	/**
	 * Method to validate the password
	 * <br>1. Length of the password is correct<br>
	 *
	 * @param context Faces context
	 */
	public void validatePassword(FacesContext context, UIComponent input, Object value)
			throws ValidatorException {
		// Reset on every call so an earlier failure does not suppress the confirmation check.
		// validatePasswordConfirmation reads this flag.
		passwordValidationFailed = false;

		if (value == null || !(value instanceof String))
			return;

		String strVal = (String) value;

		// user don't want to change the password
		if (strVal.equals(getPasswordMakeup()) && myInitialPassword != null)
			return;

		// check password length
		if (!ValidatorUtil.validatePasswordLength(strVal) || !ValidatorUtil.validatePasswordPattern(strVal)) {
			int minSigns = RtsConfig.configuration.security.requirements.password.length.minimum;
			String summaryMessage = String.format(LanguageUtil.getBundleString("validation.passwordError"), minSigns);
			passwordValidationFailed = true;

			throwValidatorException(summaryMessage, LanguageUtil
					.getBundleString("validation.error_detail"));
		}
	}

	/**
	 * Method to validate a password confirmation
	 * <br>1. Compares the confirmation
	 * <br>2. ...with the password
	 * @param context Faces context
	 * @throws ValidatorException Returned if the two passwords are different
	 */
	public void validatePasswordConfirmation(FacesContext context, UIComponent input,
			Object value) throws ValidatorException {

		if(passwordValidationFailed) {
			return;
		}

		if (value == null || !(value instanceof String))
			return;

		// Value of password input field
		String passwordHtml = (String) firstPassword.getValue();
		// If the first password field holds no value, there is nothing to compare against.
		if (passwordHtml == null) {
			return;
		}

		// compare both passwords
		String strVal = (String) value;
		if (!strVal.equals(passwordHtml)) {
			String summaryMessage = LanguageUtil.getBundleString("validation.passwordConfirmationError");
			throwValidatorException(summaryMessage,LanguageUtil
					.getBundleString("validation.error_detail"));
		}
	}

	/**
	 * Throws a {@link ValidatorException}
	 */
	public void throwValidatorException(String summaryMessage,String detailMessage) throws ValidatorException
	{
		FacesMessage message = new FacesMessage(summaryMessage, detailMessage);

		throw new ValidatorException(message);
	}

	/**
	 * Checks if a username is internal<br>
	 * @param username String representing a username
	 * @return true if username IS an internal username<br>
	 * false if username IS NOT an internal username
	 */
	protected boolean isInternalUsername(String username) {
		// Exact, case-sensitive match against the reserved names.
		return username.equals("superadmin") || username.equals("nobody");
	}

	/**
	 *  A listener set to every password component
	 * @param event ValueChangeEvent
	 */
	public void passwordChanged(ValueChangeEvent event) {
		// Any change to a password field makes generatePasswordHash hash the new value and
		// getPassword return it.
		passwordChanged = true;
	}

	/**
	 * Should return a placeholder password.
	 * Just for UI purpose
	 */
	protected abstract String getPasswordMakeup();

	public String getPassword() {
		return passwordChanged ? account.getPassword()
				: getPasswordMakeup();
	}

	public void setPassword(String password) {
		account.setPassword(password);
	}

	public String getPasswordConfirmation() {
		return getPassword();
	}

	public void setPasswordConfirmation(String passwordConfirmation) {
		// Both setters write the same field, so the last one applied wins.
		// validatePasswordConfirmation is what makes them equal.
		account.setPassword(passwordConfirmation);
	}

	public HtmlInputSecret getFirstPassword() {
		return firstPassword;
	}

	public void setFirstPassword(HtmlInputSecret firstPassword) {
		this.firstPassword = firstPassword;
	}

	public HtmlInputText getUsernameInput() {
		// the username of an already stored account is not editable
		if(this.account.getId() != 0){
			usernameInput.setReadonly(true);
			usernameInput.setDisplayValueOnly(true);
		}
		return usernameInput;
	}

	public void setUsernameInput(HtmlInputText usernameInput) {
		this.usernameInput = usernameInput;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public boolean isShowPassword() {
		//if auth-type is null, set it to LOCAL
		if(account.getAuthType() == null){
			account.setAuthType(Account.AuthType.LOCAL);
		}
		boolean result = Account.AuthType.LOCAL.equals(account.getAuthType());
		return result;
	}
}
