package de.seldelia.rts.web.managedBeans.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Assume;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;
import standin.rts.Store;

/**
 * The maintenance section: overview, forecast, execution, run time and operating-hours offset,
 * status, service overview and notifications, each opened from the maintenance start page for all units.
 * <p>
 * The seed data holds unit 61 "Catering truck 1" with 240 engine hours (state model 2010, about 11 to 21 days before
 * the start) and its maintenance types 4 "Oil change" (every 250 operating hours, never executed), 5 "Safety
 * inspection" (every 30 days, last 28 days ago: due in 2 days) and 6 "Tyre check" (every 14 days, last 20 days ago:
 * overdue); its service state (state model 2) is Available since 2 days, that of unit 32 "Belt loader 2" In
 * maintenance since 3 hours. The tests that change unit 61 (an execution of the safety inspection, the offset, the
 * service state) touch only what the others do not read, or restore it. The application shows times in UTC.
 */
public class MaintenanceTest extends WebTestBase {

	/**
	 * Logs in as the user, selects all units on the maintenance start page and opens the report with the label.
	 */
	private HtmlPage openReport(String user, String label) throws Exception {
		// The user's password is the same as the user name.
		return selectAllUnits(user).getAnchorByText(label).click();
	}

	/**
	 * Logs in as the user (password as the name) and selects all units on the maintenance start page.
	 */
	private HtmlPage selectAllUnits(String user) throws Exception {
		login(user, user);
		HtmlPage page = open("maintenance.jsf");
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root:checked")).setChecked(true);
		return page.getElementById("unitSelection:apply").click();
	}

	/**
	 * @return the row of the table whose two columns show the texts, -1 if there is none
	 */
	private static int row(HtmlPage page, String table, String column1, String text1, String column2, String text2) {
		// The scan stops at the first row index that has no cell in column1, so rows must be
		// numbered from 0 without gaps.
		for (int row = 0; page.getElementById(table + ":" + row + ":" + column1) != null; row++) {
			// Both texts must match in the same row, because one unit has several maintenance
			// types.
			if (text(page, table + ":" + row + ":" + column1).equals(text1) && text(page, table + ":" + row + ":" + column2).equals(text2)) {
				return row;
			}
		}
		return -1;
	}

	/**
	 * @return the date (UTC) the days after the time, as the maintenance pages show dates
	 */
	private static String date(long time, int days) {
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The long factors keep the product from overflowing int. For example, 30 days is
		// 2,592,000,000 ms, more than the int maximum of 2,147,483,647.
		return format.format(time + days * 24L * 60L * 60L * 1000L);
	}

	@Test
	public void overviewShowsTheUnitsDue() throws Exception {
		HtmlPage page = openReport("admin", "Maintenance overview");
		page = page.getElementById("overview:show").click();
		int tyres = row(page, "overview:table", "unitName", "Catering truck 1", "type", "Tyre check");
		assertTrue(tyres >= 0);
		assertEquals("Due", text(page, "overview:table:" + tyres + ":status"));
		// 28800 min is 20 days, the last tyre check. Adding its 14-day interval puts the due date
		// 6 days in the past.
		assertEquals(date(Store.minutesAgo(28800), 14), text(page, "overview:table:" + tyres + ":dueDate"));
		// These are the 240 seeded engine hours, with no offset.
		assertEquals("240", text(page, "overview:table:" + tyres + ":hours"));
		assertEquals("Time interval", text(page, "overview:table:" + tyres + ":triggerReason"));
		// the safety inspection is not due yet, nor is anything of Tug 1 (its brake check is due tomorrow)
		assertEquals(-1, row(page, "overview:table", "unitName", "Catering truck 1", "type", "Safety inspection"));
		assertEquals(-1, row(page, "overview:table", "unitName", "Tug 1", "type", "Brake check"));
	}

	@Test
	public void overviewShowsTheMaintenancesExecutedInItsPeriod() throws Exception {
		HtmlPage page = openReport("admin", "Maintenance overview");
		set(page, "customPeriod:begin", minutesAgo(7 * 24 * 60));
		set(page, "customPeriod:end", minutesAgo(5 * 24 * 60));
		page = page.getElementById("customPeriod:apply").click();
		page = page.getElementById("overview:show").click();
		int brakes = row(page, "overview:table", "unitName", "Tug 1", "type", "Brake check");
		assertEquals("Executed", text(page, "overview:table:" + brakes + ":status"));
	}

	@Test
	public void executionMovesTheNextMaintenance() throws Exception {
		HtmlPage page = openReport("admin", "Maintenance forecast");
		int truck = row(page, "forecast:table", "unitName", "Catering truck 1");
		assertEquals("240", text(page, "forecast:table:" + truck + ":runtime"));
		String dueDates = "forecast:table:" + truck + ":dueDates";
		int inspection = row(page, dueDates, "type", "Safety inspection");
		// 40320 min is 28 days, the last safety inspection. Adding its 30-day interval puts the
		// due date 2 days from now.
		assertEquals(date(Store.minutesAgo(40320), 30), text(page, dueDates + ":" + inspection + ":date"));

		page = page.getElementById("forecast:table:" + truck + ":execute").click();
		assertEquals("Catering truck 1", text(page, "execution:unitName"));
		int row = row(page, "execution:grid", "type", "Safety inspection");
		check(page, "execution:grid:" + row + ":executed");
		page = page.getElementById("execution:save").click();
		// A type checked as executed is not saved without its date.
		assertEquals("Enter the date of each executed maintenance.", text(page, "execution:messages"));

		// Yesterday is used so the execution date lies in the past. The next inspection then
		// becomes due 30 days after it.
		long yesterday = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
		set(page, "execution:grid:" + row + ":date", date(yesterday, 0));
		set(page, "execution:grid:" + row + ":description", "Inspected by the test");
		page = page.getElementById("execution:save").click();
		truck = row(page, "forecast:table", "unitName", "Catering truck 1");
		dueDates = "forecast:table:" + truck + ":dueDates";
		inspection = row(page, dueDates, "type", "Safety inspection");
		assertEquals(date(yesterday, 30), text(page, dueDates + ":" + inspection + ":date"));
		// Executing one type leaves the other due types in the forecast.
		assertTrue(row(page, dueDates, "type", "Tyre check") >= 0);
	}

	@Test
	public void offsetChangesTheForecast() throws Exception {
		HtmlPage page = openReport("admin", "Run time");
		int truck = row(page, "runTime:table", "unitName", "Catering truck 1");
		assertEquals("240:00:00", text(page, "runTime:table:" + truck + ":runTime"));
		page = page.getElementById("runTime:table:" + truck + ":editOffset").click();
		assertEquals("Catering truck 1", text(page, "unitName"));
		set(page, "offset:hours", "20");
		page = page.getElementById("offset:save").click();
		truck = row(page, "runTime:table", "unitName", "Catering truck 1");
		assertEquals("20:00:00", text(page, "runTime:table:" + truck + ":offset"));
		assertEquals("260:00:00", text(page, "runTime:table:" + truck + ":runTimeWithOffset"));

		// 260 operating hours are past the oil change's interval of 250
		page = page.getAnchorByText("Maintenance forecast").click();
		truck = row(page, "forecast:table", "unitName", "Catering truck 1");
		assertEquals("260", text(page, "forecast:table:" + truck + ":runtime"));
		String dueDates = "forecast:table:" + truck + ":dueDates";
		int oil = row(page, dueDates, "type", "Oil change");
		assertTrue(oil >= 0);
		assertEquals("overdue", text(page, dueDates + ":" + oil + ":overdue"));

		// restore the offset: no oil change due
		page = page.getAnchorByText("Run time").click();
		truck = row(page, "runTime:table", "unitName", "Catering truck 1");
		page = page.getElementById("runTime:table:" + truck + ":editOffset").click();
		set(page, "offset:hours", "0");
		page = page.getElementById("offset:save").click();
		truck = row(page, "runTime:table", "unitName", "Catering truck 1");
		assertEquals("240:00:00", text(page, "runTime:table:" + truck + ":runTimeWithOffset"));
		// the forecast read before is read again
		page = page.getAnchorByText("Maintenance forecast").click();
		truck = row(page, "forecast:table", "unitName", "Catering truck 1");
		assertEquals(-1, row(page, "forecast:table:" + truck + ":dueDates", "type", "Oil change"));
	}

	@Test
	public void statusAndServiceOverviewShowTheServiceStates() throws Exception {
		// the report list links the status of each state model: Operation, Service, ...
		HtmlPage page = ((HtmlElement) selectAllUnits("admin").getElementById("reports:reports:1:children:1:report")).click();
		assertTrue(page.asNormalizedText().contains("Maintenance status: Service"));
		assertEquals("In maintenance", text(page, "result:table:" + row(page, "result:table", "unitName", "Belt loader 2") + ":stateName"));
		assertEquals("Available", text(page, "result:table:" + row(page, "result:table", "unitName", "Catering truck 1") + ":stateName"));
		// Only Belt loader 2 and Catering truck 1 have a service state. Tug 1 shows "-".
		assertEquals("2", text(page, "total"));
		assertNotNull(page.getElementById("pieChart"));

		// the service overview sets the state of Catering truck 1 (and back)
		page = ((HtmlElement) page.getElementById("reports:reports:2:children:1:report")).click();
		assertTrue(page.asNormalizedText().contains("Service overview: Service"));
		int truck = row(page, "service:table", "unitName", "Catering truck 1");
		assertEquals("Available", text(page, "service:table:" + truck + ":stateName"));
		assertEquals("-", text(page, "service:table:" + row(page, "service:table", "unitName", "Tug 1") + ":stateName"));
		page = page.getElementById("service:table:" + truck + ":change").click();
		((HtmlSelect) page.getElementById("service:table:" + truck + ":state")).setSelectedAttribute("23", true);
		page = page.getElementById("service:table:" + truck + ":save").click();
		assertEquals("Out of service", text(page, "service:table:" + truck + ":stateName"));
		page = page.getElementById("service:table:" + truck + ":change").click();
		((HtmlSelect) page.getElementById("service:table:" + truck + ":state")).setSelectedAttribute("21", true);
		page = page.getElementById("service:table:" + truck + ":save").click();
		assertEquals("Available", text(page, "service:table:" + truck + ":stateName"));
	}

	@Test
	public void notificationsShowTodaysNotifications() throws Exception {
		// The midnight is taken in UTC, because the application shows times in UTC.
		Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		// The seeded impact happened 1860 s (31 min) before the seed time. Until that moment falls
		// within today's UTC date, the test is skipped rather than failed.
		Assume.assumeTrue(Store.secondsAgo(1860) >= midnight.getTimeInMillis());
		HtmlPage page = openReport("admin", "Maintenance notifications");
		int impact = row(page, "result:table", "remarkText", "Loading door of the aircraft");
		assertEquals("Belt loader 1", text(page, "result:table:" + impact + ":unitName"));
		assertEquals("Impact", text(page, "result:table:" + impact + ":name"));
		assertEquals("Ben Cole", text(page, "result:table:" + impact + ":operatorName"));
		assertNotNull(page.getElementById("chart"));
	}

	@Test
	public void userReachesTheMaintenanceStatus() throws Exception {
		// user may open the maintenance status of state model 1 "Operation" only, for the units of "Apron East"
		HtmlPage page = ((HtmlElement) selectAllUnits("user").getElementById("reports:reports:0:children:0:report")).click();
		assertTrue(page.asNormalizedText().contains("Maintenance status: Operation"));
		assertTrue(row(page, "result:table", "unitName", "Tug 1") >= 0);
		// The user is limited to the units of "Apron East", so Catering truck 1 is not listed.
		assertEquals(-1, row(page, "result:table", "unitName", "Catering truck 1"));
		// The forecast is not offered to the user at all.
		assertFalse(page.asNormalizedText().contains("Maintenance forecast"));
	}
}
