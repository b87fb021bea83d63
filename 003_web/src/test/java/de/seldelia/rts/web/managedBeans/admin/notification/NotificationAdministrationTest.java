package de.seldelia.rts.web.managedBeans.admin.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTableRow;
import org.htmlunit.html.HtmlTextArea;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The administration of notifications: the notification definitions, the users' notification rules made from rule
 * templates, and the short messages to the units.
 * <p>
 * The seed data holds the notifications 1 "Impact" and 2 "Non-authorised usage", the rule template
 * "unitNotification" (unit, notification, e-mail recipients; short text "Notification of a unit") with an English
 * e-mail template, a rule of admin and one of rita made from it, the system rule "Keep-alive watchdog" and the short
 * messages 1 and 2.
 */
public class NotificationAdministrationTest extends WebTestBase {

	private static void select(HtmlPage page, String id, String value) {
		((HtmlSelect) page.getElementById(id)).setSelectedAttribute(value, true);
	}

	/**
	 * @return the text of the row of the table that holds the text, null if none does
	 */
	private static String row(HtmlPage page, String tableId, String text) {
		for (HtmlTableRow row : page.getHtmlElementById(tableId).getElementsByTagName("tr").toArray(new HtmlTableRow[0])) {
			if (row.asNormalizedText().contains(text)) {
				return row.asNormalizedText();
			}
		}
		return null;
	}

	@Test
	public void notificationRuleFromATemplateWithAnEmailTemplateIsAmongTheOwnRules() throws Exception {
		HtmlPage page = openAdministration("adminUserNotificationRuleOverview").getElementById("rules:new").click();
		assertEquals("Notification of a unit", ((HtmlSelect) page.getElementById("rule:template")).getSelectedOptions().get(0).getText());
		select(page, "rule:notification", "2");
		select(page, "rule:unit", "21");
		set(page, "rule:email", "ramp-control@airport.example");
		check(page, "rule:active");
		page = page.getElementById("rule:save").click();
		String rule = row(page, "rules:table", "ramp-control@airport.example");
		assertEquals("Notification of a unit E-mail to ramp-control@airport.example when Tug 2 reports Non-authorised usage admin yes Edit Delete",
				rule.replaceAll("\\s+", " "));
		// rita's rule is not among admin's own rules
		assertEquals(null, row(page, "rules:table", "rita"));
	}

	@Test
	public void seedRuleSavedUnchangedKeepsItsText() throws Exception {
		HtmlPage page = openAdministration("adminRuleOverview");
		page = page.getElementById("rules:table:" + row(page, "rules:table", "name", "Keep-alive watchdog") + ":edit").click();
		page = page.getElementById("rule:save").click();
		page = page.getElementById("rules:table:" + row(page, "rules:table", "name", "Keep-alive watchdog") + ":edit").click();
		String text = ((HtmlTextArea) page.getElementById("rule:text")).getText();
		assertTrue(text, text.startsWith("package de.seldelia.rules;") && text.contains("(minutesSinceKeepAlive > 30)"));
	}

	@Test
	public void createdNotificationIsListed() throws Exception {
		HtmlPage page = openAdministration("adminNotifyOverview").getElementById("notifications:new").click();
		set(page, "notification:id", "7");
		set(page, "notification:red", "0");
		set(page, "notification:green", "128");
		set(page, "notification:blue", "0");
		set(page, "notification:name", "Tow bar missing");
		page = page.getElementById("notification:save").click();
		assertEquals("7 Tow bar missing 0,128,0 Edit Delete", row(page, "notifications:table", "Tow bar").replaceAll("\\s+", " "));
		assertTrue(row(page, "notifications:table", "Impact").contains("255,0,0"));
	}

	@Test
	public void emptyNotificationNameIsRefused() throws Exception {
		HtmlPage page = openAdministration("adminNotifyOverview").getElementById("notifications:new").click();
		set(page, "notification:id", "8");
		page = page.getElementById("notification:save").click();
		assertEquals("Please enter the name of the notification.", text(page, "notification:messages"));
		assertEquals("New notification", text(page, "heading"));
	}

	@Test
	public void notificationWithTheIdOfAnExistingOneIsRefusedAndKeepsItsName() throws Exception {
		HtmlPage page = openAdministration("adminNotifyOverview").getElementById("notifications:new").click();
		set(page, "notification:id", "1");
		set(page, "notification:name", "Tow bar missing");
		// its name in the first language, English
		set(page, "notification:names:0:name", "Tow bar missing");
		page = page.getElementById("notification:save").click();
		assertEquals("A notification with this id exists already.", text(page, "notification:messages"));
		// the name of notification 1 in the rule of admin
		page = openAdministration("adminUserNotificationRuleOverview");
		assertTrue(row(page, "rules:table", "rts-admin@localhost").contains("reports Impact"));
	}

	@Test
	public void createdSmsTextIsListed() throws Exception {
		HtmlPage page = openAdministration("adminSMSOverview").getElementById("smsTexts:new").click();
		set(page, "sms:deviceId", "DEV-0032");
		set(page, "sms:sourceId", "RTS");
		set(page, "sms:destinationId", "+491700000032");
		((HtmlTextArea) page.getElementById("sms:messageData")).setText("Refuel at gate 4");
		select(page, "sms:type", "OUTGOING");
		page = page.getElementById("sms:save").click();
		assertTrue(row(page, "smsTexts:table", "Return to depot").contains("DEV-0011"));
		set(page, "smsTexts:filter", "0032");
		page = page.getElementById("smsTexts:applyFilter").click();
		assertEquals(2, page.getHtmlElementById("smsTexts:table").getElementsByTagName("tr").size());
		assertTrue(row(page, "smsTexts:table", "DEV-0032").replaceAll("\\s+", " ")
				.contains("DEV-0032 RTS +491700000032 Refuel at gate 4 OUTGOING NEW"));
	}
}
