package de.seldelia.wwt.jboss.security;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Looks up the AUTH_TYPE column of an account by username. Callers must set the data source JNDI
 * name before any check runs.
 */
public class EFMAccountUtil {

    // apache commons logging
    private static final Log log = LogFactory.getLog(EFMAccountUtil.class);

    // Datasource JNDI name
    private String dsJndiName;

    /**
     * @return the dsJndiName
     */
    public String getDsJndiName() {
        return dsJndiName;
    }

    /**
     * @param dsJndiName the dsJndiName to set
     */
    public void setDsJndiName(String dsJndiName) {
        this.dsJndiName = dsJndiName;
    }

    /**
     * Evaluates the username and finds out, if the valid account is LDAP type
     *
     * @param username
     * @return true if account is LDAP type
     * @throws SQLException
     */
    public boolean isLDAPAccount(String username) throws SQLException {
        String should_be_LDAP = getAuthType(username);
        // The comparison ignores case, so "ldap" and "Ldap" also count as LDAP.
        return "LDAP".equalsIgnoreCase(should_be_LDAP);
    }

    /**
     * Evaluates the username and finds out, if the account is a local one
     * (no auth type or auth type LOCAL)
     *
     * @param username
     * @return true if account is local
     * @throws SQLException
     */
    public boolean isLocalAccount(String username) throws SQLException {
        String should_be_LOCAL = getAuthType(username);
        // A null type counts as local. That covers both a missing account row and a row whose
        // AUTH_TYPE is NULL.
        return should_be_LOCAL == null || "LOCAL".equalsIgnoreCase(should_be_LOCAL);
    }

    protected String getAuthType(String username) throws SQLException {
        String authType = null;

        Connection conn = null;
        try {
            // Get a connection to the database
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(dsJndiName);
            conn = ds.getConnection();

            PreparedStatement ps;
            ps = conn.prepareStatement("SELECT AUTH_TYPE FROM account WHERE USERNAME = ?");
            ps.setString(1, username);
            // At most one row is read. If several rows share the username, the first one the
            // database returns decides.
            ps.setMaxRows(1);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                authType = rs.getString("AUTH_TYPE");
            }
        } catch (Exception ex) {
            log.error("getAuthType() runs into", ex);
            return authType;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return authType;
    }

}
