/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a user account of
 * the web front end.
 */
package de.seldelia.wwt.datamodel.account;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;

import java.util.List;

/**
 * A user account of the web front end: the login name, the password hash and the last password hashes, personal
 * data, the lock state, the tenant and how the user is authenticated. The account owns roles, user groups and unit
 * permissions.
 */
public class Account extends EntityBase implements IRoleOwner {
	/**
	 * How a user is authenticated: against the account table or against the LDAP server.
	 */
	public enum AuthType {
		/** the password is checked against the stored hash */
		LOCAL,
		/** the password is checked by the LDAP server */
		LDAP
	}

	private static final long serialVersionUID = 1L;

	private long id;
	private String username;
	private String password;
	private String lastPasswords;
	private String email;
	private String firstname;
	private String lastname;
	private String timezone;
	private Long defaultUnitId;
	private int failedLogins;
	private boolean blockOut;
	private boolean deleted;
	private boolean superadmin;
	private boolean passwordReset;
	private Integer tenantId;
	private Tenant tenant;
	private AuthType authType;
	private List<Role> roles;
	private List<GroupIdent> groups;
	private List<UnitPermission> unitPermissions;

	/**
	 * @return the id, 0 as long as the account is not stored (the web front end tests <code>getId() != 0</code>)
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLastPasswords() {
		return lastPasswords;
	}

	public void setLastPasswords(String lastPasswords) {
		this.lastPasswords = lastPasswords;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	/**
	 * The name the account is shown and picked by: its user name (the web front end labels accounts with it and
	 * finds them again by it).
	 * 
	 * @return the user name
	 */
	public String getName() {
		return username;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public Long getDefaultUnitId() {
		return defaultUnitId;
	}

	public void setDefaultUnitId(Long defaultUnitId) {
		this.defaultUnitId = defaultUnitId;
	}

	public int getFailedLogins() {
		return failedLogins;
	}

	public void setFailedLogins(int failedLogins) {
		this.failedLogins = failedLogins;
	}

	public boolean getBlockOut() {
		return blockOut;
	}

	public void setBlockOut(boolean blockOut) {
		this.blockOut = blockOut;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean getSuperadmin() {
		return superadmin;
	}

	public void setSuperadmin(boolean superadmin) {
		this.superadmin = superadmin;
	}

	public boolean isPasswordReset() {
		return passwordReset;
	}

	public void setPasswordReset(boolean passwordReset) {
		this.passwordReset = passwordReset;
	}

	public Integer getTenantId() {
		return tenantId;
	}

	public void setTenantId(Integer tenantId) {
		this.tenantId = tenantId;
	}

	public Tenant getTenant() {
		return tenant;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	public AuthType getAuthType() {
		return authType;
	}

	public void setAuthType(AuthType authType) {
		this.authType = authType;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public List<GroupIdent> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupIdent> groups) {
		this.groups = groups;
	}

	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}

	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		this.unitPermissions = unitPermissions;
	}

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Long.valueOf(id);
	}
}
