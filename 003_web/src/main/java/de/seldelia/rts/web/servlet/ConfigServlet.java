/*
 * Keeps the superadmin password in the portal database in step with a value set in the server's
 * login configuration. It asks the JBoss XMLLoginConfig MBean for the "rts" application
 * configuration and takes the superadmin_pwd option from it. It hashes that value with LoginUtil
 * and writes the hash into the superadmin row of User_, but only when the stored value differs.
 * The sync runs once when the servlet starts and again on every GET. Any failure is logged and
 * never thrown, so it never stops startup or a request.
 */
package de.seldelia.rts.web.servlet;

import de.seldelia.util.security.LoginUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

public class ConfigServlet extends HttpServlet {

	public int count;
	private static final long serialVersionUID = -7902578881370803080L;
	private static final Log log = LogFactory.getLog(ConfigServlet.class);

	/**
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		syncSAUserInPortalDB();
	}

	/**
	 * sync the superadriminPWD with an defined PWDin the xml-config of the
	 * server, in order to be able to use this PWD also in the portaldatabase to
	 * change the PWD of the superadadmin also via the Portal!
	 * 
	 */
	private static void syncSAUserInPortalDB() {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			MBeanServer server = MBeanServerLocator.locateJBoss();
			Object opParams[] = { "rts" };
			String opSig[] = { String.class.getName() };
			// The MBean operation takes the application name as its single String argument, which
			// is why opParams and opSig each hold one matching entry.
			String config = (String) server.invoke(new ObjectName("jboss.security:service=XMLLoginConfig"), "displayAppConfig", opParams, opSig);
			String superadminPWD = "";
			// Group 1 is everything between "value=" and the closing li tag on the same line; for
			// example "<li>name=superadmin_pwd, value= abc </li>" yields "abc" after trim.
			String pattern = "\\<li>name=superadmin_pwd,\\s*value=(.*)\\</li>";
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(config);
			if (m.find()) {
				superadminPWD = LoginUtil.createMessageDigest(m.group(1).trim().toCharArray());
			} else {
				// Throwing here skips all database work and ends in the catch below, which only
				// logs.
				throw new Exception("no superadmin pwd found");
			}
			String selectSAAdmin = "SELECT * FROM User_  where userid = 'superadmin'";
			String updateSAAdmin = "Update User_ SET password_ = ?  where userid = 'superadmin'";
			// get DB-Connection and user the value of the property java:jdbc/LiferayPool
			InitialContext ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("java:jdbc/LiferayPool");
			conn = ds.getConnection();
			ps = conn.prepareStatement(selectSAAdmin);
			rs = ps.executeQuery();
			if (rs.next()) {
				String pwd = rs.getString("password_");
				// An unchanged configuration causes no write, so repeated GET calls are harmless.
				if (!superadminPWD.equals(pwd)) {
					ps = conn.prepareStatement(updateSAAdmin);
					ps.setString(1, superadminPWD);
					ps.execute();
					log.info("superadmin pwd chaged!");
				}
			} else {
				log.error("no user with userId = 'superadmin found, pwd sync failed");
			}

		} catch (Exception ex) {
			// Catching Exception keeps init from failing the deployment when the MBean, JNDI name
			// or table is unavailable.
			log.error("runs into", ex);
		} finally {
			// cleanup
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
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The response body is left empty; the call only re-applies the configured password.
		syncSAUserInPortalDB();
	}

}
