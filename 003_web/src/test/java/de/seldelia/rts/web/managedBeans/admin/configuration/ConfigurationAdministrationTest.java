package de.seldelia.rts.web.managedBeans.admin.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;
import org.quartz.CronExpression;

import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceUtil;
import de.seldelia.rts.web.WebTestBase;

/**
 * The configuration parameters of the RTS server and its scheduled jobs (the pages of the packages
 * admin.configuration and admin.scheduledJob): the parameters set the configuration services of 002_configuration
 * at the start and on each change or removal (read here through their proxies, as the test runs in the server's
 * JVM); a scheduled job created for a custom script, a job run once.
 * <p>
 * The seed data holds the switches of the configuration services, among them de.seldelia.mi.active = true (the
 * maintenance interface) and the UDP event interface of Infoman (off, 4 threads), and the scheduled jobs
 * "LowFuelAlert check" (every 15 minutes) and "IdleTimeReport nightly" (disabled, never run).
 */
public class ConfigurationAdministrationTest extends WebTestBase {

	private static final String MI_ACTIVE = "de.seldelia.mi.active";

	/** the date and time format of the pages, in the users' time zone */
	private static SimpleDateFormat dateTimeFormat() {
		// The pages show minutes only. Comparisons with them must therefore round to whole
		// minutes.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/**
	 * Opens the configuration parameters filtered by the key.
	 */
	private HtmlPage openParameter(String key) throws Exception {
		HtmlPage page = openAdministration("adminConfigurationParameterOverview");
		set(page, "parameters:filter", key);
		return page.getElementById("parameters:applyFilter").click();
	}

	/**
	 * Sets the value of the parameter in its page and saves it.
	 * 
	 * @return the overview the page leads back to
	 */
	private HtmlPage editParameter(String key, String value) throws Exception {
		// The key filter leaves the parameter in row 0.
		HtmlPage page = openParameter(key).getElementById("parameters:table:0:edit").click();
		assertEquals("Configuration parameter: " + key, text(page, "heading"));
		set(page, "parameter:value", value);
		return page.getElementById("parameter:save").click();
	}

	@Test
	public void changedSwitchIsHandedToItsService() throws Exception {
		HtmlPage overview = editParameter(MI_ACTIVE, "false");
		// The saved parameter's row is looked up by key, as its position in the overview is not
		// fixed.
		int row = row(overview, "parameters:table", "key", MI_ACTIVE);
		assertEquals("false", text(overview, "parameters:table:" + row + ":value"));
		// The change reaches the service at once, without a restart.
		assertFalse(MIConfigurationServiceUtil.getMBean().isMaintenanceActive());
		// Set back to true, the seed value, because the tests share the server's state.
		editParameter(MI_ACTIVE, "true");
		assertTrue(MIConfigurationServiceUtil.getMBean().isMaintenanceActive());
	}

	@Test
	public void removedSwitchIsResetInItsServiceAndSetAgainWhenCreated() throws Exception {
		// Deleting removes the row, so row returns -1, and resets the service to false.
		HtmlPage page = openParameter(MI_ACTIVE).getElementById("parameters:table:0:delete").click();
		assertEquals(-1, row(page, "parameters:table", "key", MI_ACTIVE));
		assertFalse(MIConfigurationServiceUtil.getMBean().isMaintenanceActive());
		page = page.getElementById("parameters:new").click();
		assertEquals("New configuration parameter", text(page, "heading"));
		set(page, "parameter:key", MI_ACTIVE);
		set(page, "parameter:value", "true");
		// Creating the key again with true sets the service again and restores the seed state.
		page = page.getElementById("parameter:save").click();
		int row = row(page, "parameters:table", "key", MI_ACTIVE);
		assertEquals("true", text(page, "parameters:table:" + row + ":value"));
		assertTrue(MIConfigurationServiceUtil.getMBean().isMaintenanceActive());
	}

	@Test
	public void parameterWithoutKeyIsRefused() throws Exception {
		HtmlPage page = openAdministration("adminConfigurationParameterOverview").getElementById("parameters:new").click();
		set(page, "parameter:value", "5");
		// A parameter without a key is refused: the new parameter page stays open with a message.
		page = page.getElementById("parameter:save").click();
		assertEquals("New configuration parameter", text(page, "heading"));
		assertTrue(text(page, "parameter:messages").contains("The key must not be empty."));
	}

	@Test
	public void jobCreatedForACustomScriptIsScheduledByItsCronExpression() throws Exception {
		HtmlPage scripts = openAdministration("adminCustomScriptOverview");
		int script = row(scripts, "scripts:table", "name", "LowFuelAlert");
		// The script row's scheduledJob link opens a new job with the script's entry point already
		// filled in.
		HtmlPage page = scripts.getElementById("scripts:table:" + script + ":scheduledJob").click();
		assertEquals("New scheduled job", text(page, "heading"));
		assertEquals("LowFuelAlert.check", ((HtmlInput) page.getElementById("job:entryPoint")).getValue());
		set(page, "job:name", "LowFuelAlert morning");
		set(page, "job:cronexpr", "0 0 6 * * ?");
		HtmlPage overview = page.getElementById("job:save").click();
		int row = row(overview, "jobs:table", "name", "LowFuelAlert morning");
		assertEquals("LowFuelAlert.check", text(overview, "jobs:table:" + row + ":entryPoint"));
		assertEquals("yes", text(overview, "jobs:table:" + row + ":enabled"));
		// The next run is computed from now with the same cron, once a day at 06:00. For example,
		// at 07:00 UTC the next run is 06:00 the following day. It is formatted in UTC like the
		// page.
		Date nextRun = new CronExpression("0 0 6 * * ?").getNextValidTimeAfter(new Date());
		assertEquals(dateTimeFormat().format(nextRun), text(overview, "jobs:table:" + row + ":nextRun"));
		// A new job has never run, so its last run is empty.
		assertEquals("", text(overview, "jobs:table:" + row + ":lastRun"));
	}

	@Test
	public void jobRunOnceShowsItsLastRun() throws Exception {
		HtmlPage page = openAdministration("adminScheduledJobOverview");
		int row = row(page, "jobs:table", "name", "IdleTimeReport nightly");
		assertEquals("no", text(page, "jobs:table:" + row + ":enabled"));
		assertEquals("", text(page, "jobs:table:" + row + ":nextRun"));
		assertEquals("", text(page, "jobs:table:" + row + ":lastRun"));
		// Rounded down to the minute, e.g. 10:42:37 to 10:42:00. The page shows no seconds, so a
		// run in the same minute would otherwise parse as earlier.
		long before = System.currentTimeMillis() / 60000 * 60000;
		page = page.getElementById("jobs:table:" + row + ":run").click();
		long lastRun = dateTimeFormat().parse(text(page, "jobs:table:" + row + ":lastRun")).getTime();
		assertTrue(lastRun >= before && lastRun <= System.currentTimeMillis());
		// Running the job once does not enable it: the next run stays empty.
		assertEquals("", text(page, "jobs:table:" + row + ":nextRun"));
	}
}
