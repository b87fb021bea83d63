/*
 * Authenticates users against an account table reached through a JNDI datasource, as a JBoss
 * username/password login module. initialize reads the module options into static fields, which
 * every instance of this class shares, and hands the datasource name to an EFMAccountUtil. In the
 * inherited login flow, getUsersPassword supplies the expected password, validatePassword rejects
 * non-local accounts before the inherited check runs, and getRoleSets builds a single "Roles"
 * group. The fixed superadmin name and the configured JMX user get their passwords from the
 * options instead of the database.
 */
package de.seldelia.wwt.jboss.security;

import java.security.Principal;
import java.security.acl.Group;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.security.SimpleGroup;
import org.jboss.security.Util;
import org.jboss.security.auth.spi.UsernamePasswordLoginModule;

/**
 * A Database LoginModule that loads the principals and Roles from the account
 * tables of a database. Groups are used to represent Roles. The module extends
 * and uses the {@link UsernamePasswordLoginModule}.
 */
public class RTSLoginModule extends UsernamePasswordLoginModule {

    /**
     * The logging interface
     */
    private static final Log log = LogFactory.getLog(RTSLoginModule.class);

    /**
     * Query for all roles, used for superadmins (all roles go into the group "Roles")
     */
    protected static final String allRolesQuery
            = "SELECT role_name, \'Roles\' " + "FROM role r";

    /**
     * The datasource JNDI name
     */
    protected static String dsJndiName = null;
    /**
     * Query for the password of an active account
     */
    protected static final String principalsQuery = "SELECT password FROM account a where username = ? AND block_Out = 0 AND deleted = 0";

    /**
     * Reads the superadmin flag of an active account; getRoleSets uses its first column to decide
     * between the full role list and the per-account role query.
     */
    protected static final String isSuperamdinQuery = "SELECT superadmin FROM account a where username = ? AND block_Out = 0 AND deleted = 0";
    /**
     * Query for the roles of an active account: direct, via groups and via section roles
     */
    protected static final String rolesQuery = "SELECT DISTINCT "
            + "role_name AS Roles "
            + "FROM role r "
            + "WHERE  r.id IN "
            + "(SELECT id_role "
            + "FROM   account_x_role "
            + "WHERE  id_account IN "
            + "(SELECT id "
            + "FROM   account "
            + "WHERE  account.username = ? AND DELETED=0)) "
            + "OR r.id IN "
            + "(SELECT id_role "
            + "FROM   groupident_x_role "
            + "WHERE  id_groupident IN "
            + "(SELECT id_groupident "
            + "FROM   account_x_groupident "
            + "WHERE id_account IN "
            + "(SELECT id "
            + "FROM   account "
            + "WHERE account.username = ? AND DELETED=0))) "
            + "OR r.id IN "
            + "(SELECT id_sectionrole "
            + "FROM   role_x_role "
            + "WHERE  id_role IN "
            + "(SELECT id_role  "
            + "FROM   groupident_x_role  "
            + "WHERE  id_groupident IN "
            + "(SELECT  id_groupident "
            + "FROM  account_x_groupident "
            + "WHERE  id_account IN  "
            + "(SELECT id   "
            + "FROM   account   "
            + "WHERE  account.username = ? AND DELETED=0  "
            + ")))) "
            + "OR r.id IN "
            + "(SELECT id_sectionrole "
            + "FROM   role_x_role "
            + "WHERE  id_role IN "
            + "(SELECT id_role  "
            + "FROM   account_x_role  "
            + "WHERE  id_account IN "
            + "(SELECT id  "
            + "FROM   account  "
            + "WHERE  account.username = ? AND DELETED=0)))";

    /**
     * Serves both as a login name, compared case-sensitively in getUsersPassword and getRoleSets,
     * and as the role name granted to superadmins.
     */
    protected static final String SUPERADMIN = "superadmin";
    /**
     * Holds the SHA-1 hex hash of the superadmin_pwd option; it stays null when that option is
     * absent or empty, and getUsersPassword returns it for the superadmin name.
     */
    protected static String superadminPWD = null;
    /**
     * The option jmxUser replaces this default name; getUsersPassword compares it
     * case-sensitively.
     */
    protected static String jmxUser = "jmxuser";
    /**
     * Set in initialize only when the jmxUser_pwd option is present.
     */
    protected static String jmxUserPWD = null;

    /**
     * Filled from the comma-separated saUsers option with each entry trimmed, so " alice, Bob"
     * gives ["alice", "Bob"], and a login as "bob" matches case-insensitively.
     */
    protected static ArrayList<String> saUsers = null;

    /**
     * DB Account Util
     */
    protected final EFMAccountUtil accountUtil = new EFMAccountUtil();

    /**
     * Overriden.
     * We can read the options specific to this module here.
     *
     * @param subject
     * @param callbackHandler
     * @param sharedState
     * @param options
     */
    @Override
    public void initialize(Subject subject,
            CallbackHandler callbackHandler,
            Map sharedState,
            Map options) {

        // The base class parses its own options first; this method only adds the options specific
        // to this module.
        super.initialize(subject, callbackHandler, sharedState, options);

        /*
		 * Defines the Datasource for the DB queries
         */
        dsJndiName = (String) options.get("dsJndiName");
        // Without a dsJndiName option, both this class and the account util query the default
        // datasource.
        if (dsJndiName == null) {
            dsJndiName = "java:/DefaultDS";
        }

        Object tmp = options.get("customerId");

        // Only used to build the fallback value in the jmxUser_pwd branch below.
        String customerId = "TEST";

        if (tmp != null) {
            customerId = tmp.toString();
        }

        tmp = options.get("superadmin_pwd");

        // without a configured superadmin password the superadmin keeps no password (NULL)
        if (tmp != null && ((String) tmp).length() != 0) {
            // Hashes the raw option value to SHA-1 in hex, so the value that getUsersPassword
            // returns for the superadmin is the hash, not the plain text.
            superadminPWD = Util.createPasswordHash("SHA-1", "HEX", null, null, tmp.toString());
        }

        /*
         * jmxUser && JMX-Password
         */
        tmp = options.get("jmxUser");
        if (tmp != null) {
            jmxUser = tmp.toString();
        }

        // without a configured jmxUser password the jmxUser keeps no password (NULL)
        tmp = options.get("jmxUser_pwd");
        if (tmp == null) {
            tmp = "rts" + customerId + "x1a";
        } else {
            jmxUserPWD = tmp != null ? tmp.toString() : null;
        }

        tmp = options.get("saUsers");
        if (tmp != null) {
            String users = tmp.toString();
            // A value with no commas yields a single entry, and an empty string yields one empty
            // entry.
            String[] splittedUsers = users.split(",");
            saUsers = new ArrayList<String>();

            for (int i = 0; i < splittedUsers.length; i++) {
                saUsers.add(splittedUsers[i].trim());
            }

        }

        // Must run after dsJndiName is resolved so that the auth-type lookup in validatePassword
        // uses the same datasource as the password and role queries.
        accountUtil.setDsJndiName(dsJndiName);

    }

    /**
     * Identity by default; getUsersPassword passes every password read from the database through
     * this method, so subclasses can change the stored format.
     */
    protected String convertRawPassword(String rawPassword) {
        return rawPassword;
    }

    /**
     * The getRoleSets populates the roles of the user
     * that are active - isSuperAdmin gets a complete role list
     *
     * @return an array containing the role groups of the user
     * @exception LoginException thrown if another error occurs
     */
    protected Group[] getRoleSets() throws LoginException {
        String username = getUsername();
        Connection conn = null;
        HashMap<String, Group> setsMap = new HashMap<String, Group>();
        PreparedStatement ps = null;
        ResultSet rs = null;


        try {
            // Get a connection to the database
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(dsJndiName);
            conn = ds.getConnection();

            // Get the roles for the user from the database
            Group group = new SimpleGroup("Roles");
            setsMap.put("Roles", group);
            group = setsMap.get("Roles");

            boolean isSuperadmin = false;
            try {
                // Every user who reaches this point gets the "users" role, whatever the later
                // steps find.
                group.addMember(super.createIdentity("users"));
                log.debug("Assign user to role users");
                // The fixed superadmin name skips the database flag query and receives all roles.
                if (username.equals(SUPERADMIN)) {
                    isSuperadmin = true;
                    group.addMember(super.createIdentity(SUPERADMIN));
                    log.debug("Assign " + username + " to role superAdmin");

                } else {

                    ps = conn.prepareStatement(isSuperamdinQuery);
                    ps.setString(1, username);
                    rs = ps.executeQuery();

                    // An unknown or blocked/deleted account throws here; the catch below turns it
                    // into a debug log entry, and role loading goes on with isSuperadmin false.
                    if (!rs.next()) {
                        throw new FailedLoginException("No matching username found in Principals");
                    }

                    // A true flag in the database makes the user a full superadmin, including the
                    // complete role list below.
                    isSuperadmin = rs.getBoolean(1);
                    if (isSuperadmin) {
                        group.addMember(super.createIdentity(SUPERADMIN));
                        log.debug("Assign " + username + " to role superAdmin");
                    }

                    // Listed saUsers get the superadmin role, but isSuperadmin is not changed, so
                    // they still get only their own roles from rolesQuery.
                    if (saUsers != null) {
                        for (String saUser : saUsers) {
                            if (saUser.equalsIgnoreCase(username)) {
                                group.addMember(super.createIdentity(SUPERADMIN));
                                log.debug("Assign " + saUser + " to role superAdmin");

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the superadmin check, including the FailedLoginException above,
                // is logged at debug level only, and the roles already added are kept.
                log.debug("runs into", e);
            }

            // Superadmins get every role name in the table, and the second column of allRolesQuery
            // is not read.
            if (isSuperadmin) {
                ps = conn.prepareStatement(allRolesQuery);
            } else {
                ps = conn.prepareStatement(rolesQuery);
                // Binds the username to the four placeholders of rolesQuery, indices 1 to 4; the
                // loop stops when i reaches 5.
                for (int i = 1; i != 5; ++i) {
                    ps.setString(i, username);
                }
            }
            rs = ps.executeQuery();

            // The first row is already consumed by this next() call, so the do-while processes it
            // before advancing; an empty result leaves only "users" and any superadmin role.
            if (rs.next()) {
                StringBuilder sb = new StringBuilder("Assign user to role(s):");
                boolean isFirst = true;
                do {
                    String name = rs.getString(1);
                    String groupName = "Roles";
                    group = setsMap.get(groupName);
                    Principal p = null;

                    try {
                        // A role name that cannot become a principal is skipped with a debug log
                        // entry, and the remaining rows are still added.
                        p = super.createIdentity(name);
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            sb.append(",");
                        }
                        sb.append(" ");
                        sb.append(name);
                        group.addMember(p);
                    } catch (Exception e) {
                        log.debug("Failed to create principal: " + name, e);
                    }
                } while (rs.next());

                log.debug(sb.toString());
            }

        } catch (NamingException ex) {
            // Datasource lookup failures abort the login as a LoginException carrying the naming
            // details.
            throw new LoginException(ex.toString(true));
        } catch (SQLException ex) {
            log.error("SQL failure", ex);
            throw new LoginException(ex.toString());
        } finally {
            // Resources are closed in the order result set, statement, connection, and each close
            // failure is only logged so that the others still close.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    log.debug("runs into", e);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    log.debug("runs into", e);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                    log.debug("runs into", e);
                }
            }
        }

        // The group collection is copied into an array sized to the map.
        Group[] roleSets = new Group[setsMap.size()];
        setsMap.values().toArray(roleSets);
        return roleSets;
    }

    /**
     * Get the user's password from the database using an JBoss principal
     *
     * @return password
     * @throws LoginException if a non principal error occurs
     */
    @Override
    protected String getUsersPassword() throws LoginException {
        String username = getUsername();
        String password = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Fixed account names return their configured passwords without touching the database; for
        // the superadmin that is null if no password option was given.
        if (username.equals(SUPERADMIN)) {
            log.debug(username + " logged in as superAdmin");
            return superadminPWD;
        } else if (username.equals(jmxUser)) {
            log.debug(username + " logged in as jmxUser");
            return jmxUserPWD;
        }

        try {
            // Get a connection to the database
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(dsJndiName);
            conn = ds.getConnection();

            ps = conn.prepareStatement(principalsQuery);
            ps.setString(1, username);
            rs = ps.executeQuery();

            // A missing row means the account does not exist or is blocked or deleted, and both
            // cases fail the login the same way.
            if (rs.next() == false) {
                throw new FailedLoginException("No matching username found in Principals");
            }
            password = rs.getString(1);
            // The converted value becomes the expected password that validatePassword compares
            // against.
            password = convertRawPassword(password);

        } catch (NamingException ex) {
            throw new LoginException(ex.toString(true));

        } catch (SQLException ex) {
            // SQL errors are logged and rethrown as a LoginException, so the login fails instead
            // of treating the password as null.
            log.error("Query failed", ex);
            throw new LoginException(ex.toString());
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    log.debug("runs into", e);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    log.debug("runs into", e);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    log.debug("runs into", e);
                }
            }
        }
        return password;
    }

    /**
     * Overriden to reject accounts that are not local before the
     * password check of the super class.
     *
     * @param inputPassword
     * @param expectedPassword
     */
    @Override
    protected boolean validatePassword(String inputPassword, String expectedPassword) {
        String username = getUsername();
        try {
            // A null auth type, which getAuthType also returns when no row matches or when its
            // lookup throws, counts as local; an account whose type is neither null nor LOCAL,
            // such as LDAP, is refused here regardless of the password.
            if (accountUtil.isLocalAccount(username) == false) {
                /*
                 * this block is triggered for non-local accounts, e.g. LDAP Account Type
                 */
                return false;
            }
        } catch (SQLException ex) {
            if (log.isErrorEnabled()) {
                log.error("validatePassword runs for " + username + " into", ex);
            }
            // If the auth-type check throws, the password is refused.
            return false;
        }
        // Only local accounts reach the inherited comparison of the input against the expected
        // password.
        return super.validatePassword(inputPassword, expectedPassword);
    }
}
