package de.seldelia.rts.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import standin.rts.StateChange;
import standin.rts.Store;

/**
 * The servlets: the superadmin password copied into the portal's database at start, the test servlet, the unit
 * symbols, which follow the state events the RTS server publishes, and the XSS
 * filter before the servlets that read request parameters.
 * <p>
 * The seed data: the JAAS policy "rts" gives RTSLoginModule the superadmin password rtsTESTx1a; unit 11 "Tug 1"
 * (image type "tug", whose symbol shows the state of state model 1 "Operation" in its layer ID1) is driving (colour
 * 30,144,255); the state "Working" (4) has the colour 50,205,50.
 */
public class ServletTest extends WebTestBase {

	/** the fill of the layer ID1 of a tug's symbol in zoom layer L2 */
	private static final Pattern STATE_FILL = Pattern.compile("<rect[^>]*id=\"tug_L2_ID1\"[^>]*fill: (rgb\\([^)]*\\))");

	@Test
	public void portalHoldsTheDigestOfTheConfiguredSuperadminPassword() throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest("rtsTESTx1a".getBytes(StandardCharsets.UTF_8));
		Connection connection = ((DataSource) new InitialContext().lookup("java:jdbc/LiferayPool")).getConnection();
		try {
			ResultSet row = connection.createStatement().executeQuery("SELECT password_ FROM User_ WHERE userId = 'superadmin'");
			assertTrue(row.next());
			assertEquals(String.format("%040x", new BigInteger(1, digest)), row.getString(1));
		} finally {
			connection.close();
		}
		HtmlPage page = login("superadmin", "rtsTESTx1a");
		assertEquals("superadmin", page.getElementById("topMenu:user").getTextContent());
	}

	@Test
	public void testServletCountsTheRequests() throws Exception {
		login("admin", "admin");
		String first = open("servlet/TestServlet").getWebResponse().getContentAsString();
		String second = open("servlet/TestServlet").getWebResponse().getContentAsString();
		assertEquals(count(first) + 1, count(second));
		assertTrue(second.contains(browser.getCookieManager().getCookie("JSESSIONID").getValue()));
	}

	private static int count(String content) {
		Matcher count = Pattern.compile("test:(\\d+)").matcher(content);
		assertTrue(content, count.find());
		return Integer.parseInt(count.group(1));
	}

	@Test
	public void symbolShowsTheStateOfTheLastStateEvent() throws Exception {
		login("admin", "admin");
		assertEquals("rgb(30, 144, 255)", awaitStateFill("rgb(30, 144, 255)"));
		browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
		assertEquals(404, open("servlet/symbols?l=L2&d=UD&uid=99").getWebResponse().getStatusCode());

		// the RTS server records that Tug 1 is working, then publishes the state event
		StateChange working = new StateChange();
		working.setUnitId(11);
		working.setStateModelId(1);
		working.setStateId(4);
		working.setBegin(System.currentTimeMillis());
		Store.add(working);
		try {
			publishStateEvent(11);
			assertEquals("rgb(50, 205, 50)", awaitStateFill("rgb(50, 205, 50)"));
		} finally {
			Store.remove(working);
			publishStateEvent(11);
			awaitStateFill("rgb(30, 144, 255)");
		}
	}

	@Test
	public void servletRequestWithABracketIsRefused() throws Exception {
		login("admin", "admin");
		browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
		Page refused = open("servlet/MapServlet?type=%3Carea%3E");
		assertEquals(500, refused.getWebResponse().getStatusCode());
		assertTrue(refused.getWebResponse().getContentAsString().contains("Possible XSS Attack detected"));
		// the portal's parameter sent along does not make it a request of the portal
		Page portal = browser.getPage(start + "servlet/MapServlet?type=%3Carea%3E&p_l_id=PRI.1");
		assertEquals(500, portal.getWebResponse().getStatusCode());
	}

	/**
	 * @return the fill of the state layer of the tug's symbol the page shows, null if it shows none
	 */
	private static String stateFill(Page symbol) {
		Matcher fill = STATE_FILL.matcher(symbol.getWebResponse().getContentAsString());
		return fill.find() ? fill.group(1) : null;
	}

	/**
	 * Reads Tug 1's symbol until its state layer has the fill, 30 s at most (the symbols are rendered in the
	 * background).
	 * 
	 * @return the last fill read
	 */
	private String awaitStateFill(String expected) throws Exception {
		String fill = stateFill(open("servlet/symbols?l=L2&d=UD&uid=11"));
		for (int i = 0; i < 60 && !expected.equals(fill); i++) {
			Thread.sleep(500);
			fill = stateFill(open("servlet/symbols?l=L2&d=UD&uid=11"));
		}
		return fill;
	}

	/**
	 * Publishes a state event of the unit on the RTS server's topic.
	 */
	private static void publishStateEvent(long unitId) throws Exception {
		StateCacheValue state = new StateCacheValue();
		state.setUnitId(Long.valueOf(unitId));
		SerializableEventWrapper event = new SerializableEventWrapper();
		event.set_typeOfEvent("StateEventHistoryAndCache");
		event.setStateCacheValue(state);
		InitialContext context = new InitialContext();
		TopicConnection connection = ((TopicConnectionFactory) context.lookup("java:/ConnectionFactory")).createTopicConnection();
		try {
			TopicSession session = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(event);
			out.close();
			// the text as the RTS server writes it: the wrapper serialised, Base64-encoded
			TextMessage message = session.createTextMessage(Base64.getEncoder().encodeToString(bytes.toByteArray()));
			message.setStringProperty("TypeOfInterest", "StateEventHistoryAndCache");
			session.createPublisher((Topic) context.lookup("topic/seldeliaDataProviderTopic")).publish(message);
		} finally {
			connection.close();
		}
	}
}
