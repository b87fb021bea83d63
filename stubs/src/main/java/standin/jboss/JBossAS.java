/*
 * JBoss AS stand-in (the host, not rebuilt): the naming service with the default DataSource (and the database of the
 * Liferay portal beside it), the deployment of the configuration services and the JAAS policy service as MBeans, and
 * the web container (an embedded Tomcat 7 in place of JBoss Web 2.0).
 */
package standin.jboss;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.sql.Connection;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.catalina.Realm;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.catalina.Valve;
import org.apache.catalina.authenticator.FormAuthenticator;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.servlets.DefaultServlet;
import org.apache.catalina.startup.Tomcat;
import org.h2.jdbcx.JdbcDataSource;
import org.jboss.annotation.ejb.Service;
import org.jboss.mx.util.MBeanServerLocator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import standin.jboss.naming.MapContextFactory;
import standin.rts.RtsServer;

/**
 * Starts the parts of the JBoss AS that the RTS web front end runs in.
 */
public final class JBossAS {

	/** the context path the web application is served at */
	public static final String CONTEXT_PATH = "/portal";

	private static BrokerService broker;

	/** the IMAP port of the mail server, to read the mails back (system property <code>imapPort</code>) */
	public static final int IMAP_PORT = Integer.getInteger("imapPort", 3143).intValue();

	private static GreenMail mail;

	private static final Log log = LogFactory.getLog(JBossAS.class);

	/** the configuration services of 002_configuration, as the EJB3 deployer finds them */
	static final String[] SERVICES = { "de.seldelia.rts.configuration.web.WebUI",
			"de.seldelia.rts.configuration.infoman.InfomanEventService",
			"de.seldelia.rts.configuration.infoman.InfomanEventInterface",
			"de.seldelia.rts.configuration.infoman.InfomanConfigurationService",
			"de.seldelia.rts.configuration.interfaces.event.EventInterface",
			"de.seldelia.rts.configuration.interfaces.mi.MIConfigurationService",
			"de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationService",
			"de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationService",
			"de.seldelia.rts.configuration.interfaces.ai.AIConfigurationService",
			"de.seldelia.rts.configuration.map.AirportMap", "de.seldelia.rts.configuration.map.AirportMapGenerator",
			"de.seldelia.rts.configuration.monitor.Monitoring",
			"de.seldelia.rts.configuration.script.CustomScriptCache",
			"de.seldelia.rts.configuration.UnitConfiguration" };

	private JBossAS() {
	}

	/**
	 * Starts the server with the web application of the folder given as the first argument (default
	 * <code>src/main/webapp</code>) on the port of the system property <code>port</code> (default 8080), and waits
	 * until it is stopped.
	 * 
	 * @param args
	 *            the folder of the web application
	 * @throws Exception
	 *             if a part cannot be started
	 */
	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("port", 8080), args.length > 0 ? args[0] : "src/main/webapp").getServer().await();
	}

	/**
	 * Starts the naming service, the messaging, the configuration services, the RTS server stand-in (which sets them
	 * from its configuration parameters), the security and the web container with the web application.
	 * 
	 * @param port
	 *            the HTTP port, 0 for a free one
	 * @param docBase
	 *            the folder of the web application
	 * @return the started web container
	 * @throws Exception
	 *             if a part cannot be started
	 */
	public static Tomcat start(int port, String docBase) throws Exception {
		startNaming();
		startPortalDatabase();
		startMessaging();
		startMail(docBase);
		deployServices();
		RtsServer.start();
		startSecurity();
		deployLoginConfig();
		JBossRealm realm = new JBossRealm();
		realm.setAppName("rts");
		Tomcat tomcat = createWeb(port, docBase, realm);
		tomcat.start();
		return tomcat;
	}

	/**
	 * Makes the map-backed naming service the JVM's initial context and binds the default DataSource (an in-memory
	 * H2 database) at <code>java:/DefaultDS</code> and <code>java:/wwt</code>.
	 * 
	 * @throws NamingException
	 *             if a name cannot be bound
	 */
	public static void startNaming() throws NamingException {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MapContextFactory.class.getName());
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:DefaultDS;DB_CLOSE_DELAY=-1");
		InitialContext context = new InitialContext();
		context.rebind("java:/DefaultDS", dataSource);
		context.rebind("java:/wwt", dataSource);
	}

	/**
	 * Creates the database of the Liferay portal beside the web application (an in-memory H2 database in place of
	 * the portal's) with the portal's user table <code>User_</code> and its <code>superadmin</code> row, and binds it
	 * at <code>java:jdbc/LiferayPool</code>.
	 * 
	 * @throws Exception
	 *             if the database cannot be created or bound
	 */
	public static void startPortalDatabase() throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:LiferayPool;DB_CLOSE_DELAY=-1");
		Connection connection = dataSource.getConnection();
		try {
			connection.createStatement().execute("CREATE TABLE IF NOT EXISTS User_ (userId VARCHAR(75) PRIMARY KEY, "
					+ "emailAddress VARCHAR(75), password_ VARCHAR(75))");
			connection.createStatement().execute("MERGE INTO User_ VALUES ('superadmin', 'superadmin@localhost', 'test')");
		} finally {
			connection.close();
		}
		new InitialContext().rebind("java:jdbc/LiferayPool", dataSource);
	}

	/**
	 * Starts the message broker (an embedded ActiveMQ broker in place of JBoss Messaging) and binds its connection
	 * factory at <code>java:/ConnectionFactory</code> and the RTS server's topic at
	 * <code>topic/seldeliaDataProviderTopic</code>.
	 * 
	 * @throws Exception
	 *             if the broker cannot be started
	 */
	public static void startMessaging() throws Exception {
		if (broker == null) {
			broker = new BrokerService();
			broker.setBrokerName("jboss");
			broker.setPersistent(false);
			broker.setUseJmx(false);
			broker.start();
		}
		InitialContext context = new InitialContext();
		context.rebind("java:/ConnectionFactory", new ActiveMQConnectionFactory("vm://jboss?create=false"));
		context.rebind("topic/seldeliaDataProviderTopic", new ActiveMQTopic("seldeliaDataProviderTopic"));
	}

	/**
	 * Starts the site's mail server (GreenMail) on the SMTP host and port the scheduled reports are mailed through
	 * (<code>export/scheduledReports/email</code> of the configuration file of the web application), with an IMAP
	 * server on {@link #IMAP_PORT} to read the mails back; any address is accepted, and a user logs in to IMAP with
	 * his e-mail address as name and password. If the ports are taken, the server runs without mail.
	 * 
	 * @param docBase
	 *            the folder of the web application
	 */
	public static void startMail(String docBase) {
		if (mail != null) {
			return;
		}
		String host = "localhost";
		int port = 25;
		try {
			Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(docBase, "WEB-INF/classes/rts-web.properties.xml"));
			NodeList reports = config.getElementsByTagName("scheduledReports");
			if (reports.getLength() > 0) {
				Element email = (Element) ((Element) reports.item(0)).getElementsByTagName("email").item(0);
				host = email.getElementsByTagName("smtpServer").item(0).getTextContent().trim();
				port = Integer.parseInt(email.getElementsByTagName("port").item(0).getTextContent().trim());
			}
			GreenMail server = new GreenMail(new ServerSetup[] { new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTP),
					new ServerSetup(IMAP_PORT, host, ServerSetup.PROTOCOL_IMAP) });
			server.start();
			mail = server;
			log.info("mail server: SMTP " + host + ":" + port + ", IMAP " + host + ":" + IMAP_PORT);
		} catch (Exception ex) {
			log.warn("mail server not started (SMTP " + host + ":" + port + ", IMAP " + IMAP_PORT + "): " + ex);
		}
	}

	/**
	 * @return the site's mail server, null if it is not running
	 */
	public static GreenMail getMailServer() {
		return mail;
	}

	/**
	 * Makes the server's JAAS application policies (<code>login-config.conf</code> beside this class) those of the
	 * JVM.
	 */
	public static void startSecurity() {
		System.setProperty("java.security.auth.login.config", JBossAS.class.getResource("login-config.conf").toString());
	}

	/**
	 * Registers the JAAS policy service ({@link XMLLoginConfig}) in the platform MBeanServer.
	 * 
	 * @throws Exception
	 *             if it cannot be registered
	 */
	public static void deployLoginConfig() throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName(XMLLoginConfig.OBJECT_NAME);
		if (!server.isRegistered(name)) {
			server.registerMBean(new XMLLoginConfig(), name);
		}
	}

	/**
	 * Registers the configuration services in the platform MBeanServer under the object name of their
	 * <code>@Service</code> annotation, or else under their <code>JNDI_NAME</code>, and makes that server the
	 * one <code>MBeanServerLocator.locateJBoss()</code> answers.
	 * 
	 * @return the MBeanServer
	 * @throws Exception
	 *             if a service cannot be created or registered
	 */
	public static MBeanServer deployServices() throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		for (String className : SERVICES) {
			Class<?> type = Class.forName(className);
			Service service = type.getAnnotation(Service.class);
			ObjectName name = new ObjectName(service != null ? service.objectName()
					: (String) type.getField("JNDI_NAME").get(null));
			if (!server.isRegistered(name)) {
				server.registerMBean(type.newInstance(), name);
			}
		}
		MBeanServerLocator.setJBoss(server);
		return server;
	}

	/**
	 * Creates the web container with the web application of <code>docBase</code> at {@link #CONTEXT_PATH}: the
	 * <code>RenewSessionValve</code> in its pipeline before the FORM authenticator, whose own change of the session
	 * id on login is off, as in JBoss Web 2.0, and which leads a login without a saved request to the start page;
	 * after it the {@link SecurityAssociation}; no naming of its own; the classes of the server's class loader
	 * ({@link ServerLoader}).
	 * 
	 * @param port
	 *            the HTTP port, 0 for a free one
	 * @param docBase
	 *            the folder of the web application
	 * @param realm
	 *            the realm users log in to, or <code>null</code> for Tomcat's own user map
	 * @return the container, not yet started
	 * @throws Exception
	 *             if the valve cannot be created
	 */
	public static Tomcat createWeb(int port, String docBase, Realm realm) throws Exception {
		// the expression language leaves an empty value posted for a number null (no choice), as the beans expect
		System.setProperty("org.apache.el.parser.COERCE_TO_ZERO", "false");
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("jboss-web").toString());
		tomcat.setPort(port);
		if (realm != null) {
			tomcat.setDefaultRealm(realm);
		}
		tomcat.setAddDefaultWebXmlToWebapp(false);
		StandardContext context = (StandardContext) tomcat.addWebapp(CONTEXT_PATH, new File(docBase).getAbsolutePath());
		context.setUseNaming(false);
		// ... and sets it as "" where the property is a String
		context.addParameter("org.apache.myfaces.EXPRESSION_FACTORY", EmptyValueExpressionFactory.class.getName());
		// the classes of the server's class path, which holds the jars of WEB-INF/lib too
		context.setLoader(new ServerLoader());
		// the server's default web.xml, less the JSP servlet: no page here is a JSP
		Tomcat.addServlet(context, "default", DefaultServlet.class.getName()).setLoadOnStartup(1);
		context.addServletMapping("/", "default");
		Tomcat.addDefaultMimeTypeMappings(context);
		context.getPipeline().addValve(
				(Valve) Class.forName("com.seldelia.web.authenticator.RenewSessionValve").newInstance());
		FormAuthenticator authenticator = new LandingPageAuthenticator();
		authenticator.setChangeSessionIdOnAuthentication(false);
		authenticator.setLandingPage("/");
		context.getPipeline().addValve(authenticator);
		context.getPipeline().addValve(new SecurityAssociation());
		return tomcat;
	}
}
