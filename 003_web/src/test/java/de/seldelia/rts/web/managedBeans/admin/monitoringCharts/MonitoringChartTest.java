/*
 * Drives the administration's chart and report selection pages through HtmlUnit and checks the
 * generated output against sums, averages and class counts worked out from the seeded values. Each
 * test opens a selection page, picks a group or units, applies the selection, sets a period with
 * selectPeriod and then generates the chart or shows the report. The page returned by each click
 * replaces the previous one, so later lookups must use it.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringCharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The monitoring charts and reports of the administration, on the seeded monitoring data: the server's values of
 * group 2 "Server messages" (keys 4 "Messages received": 1000, 1100, ... 1800 msg; 6 "Mails sent": 5, 6, ... 13
 * mail; every 6 hours over the last two days), the battery voltage of unit 11 (24.5, 24.4, ... 23.7 V) and the
 * messages of unit 11 with their transmission delays (2, 3, 4, 8, 20, 45, 120 and 400 seconds; classes up to 5, 10,
 * 30, 60, 300 seconds and beyond).
 */
public class MonitoringChartTest extends WebTestBase {

	/**
	 * Sets the custom period from three days ago to tomorrow, which holds all seeded values.
	 */
	private static HtmlPage selectPeriod(HtmlPage page) throws Exception {
		set(page, "customPeriod:begin", minutesAgo(3 * 1440));
		set(page, "customPeriod:end", minutesAgo(-1440));
		// The begin is 3 × 1440 minutes (three days) back, and the negative offset of -1440 puts
		// the end one day ahead. Clicking apply returns the re-rendered page, which the caller
		// must keep using.
		return page.getElementById("customPeriod:apply").click();
	}

	/**
	 * Picks the option by its value attribute, such as a group id or a chart type key, not by its
	 * visible label.
	 */
	private static void choose(HtmlPage page, String selectId, String value) {
		((HtmlSelect) page.getElementById(selectId)).setSelectedAttribute(value, true);
	}

	@Test
	public void summarisedChartOfChosenKeysShowsTheSumsOfTheirValues() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringChartSelection");
		choose(page, "chartSelection:group", "2");
		choose(page, "chartSelection:chartType", "summarized");
		((HtmlCheckBoxInput) page.getElementById("chartSelection:wholeGroup")).setChecked(false);
		// Applying the group and chart type renders the checkboxes of the group's keys; they do
		// not exist before this click.
		page = page.getElementById("chartSelection:apply").click();
		// the keys of the group by id: 4 Messages received, 5 Messages sent, 6 Mails sent
		assertEquals("4", ((HtmlCheckBoxInput) page.getElementById("chartSelection:keys:0")).getValueAttribute());
		assertEquals("6", ((HtmlCheckBoxInput) page.getElementById("chartSelection:keys:2")).getValueAttribute());
		check(page, "chartSelection:keys:0");
		check(page, "chartSelection:keys:2");
		// The checked keys are applied first; the period is then set on the page that apply
		// returns.
		page = selectPeriod(page.getElementById("chartSelection:apply").click());
		page = page.getElementById("chartSelection:generate").click();

		assertEquals("Monitoring chart: Server messages", text(page, "heading"));
		assertTrue(page.getElementById("chart:chartImage") != null);
		assertEquals("Messages received", text(page, "chart:values:0:name"));
		// There are nine values, one every 6 hours over two days, so 1000 + 1100 + … + 1800 =
		// 12600; for mails sent, 5 + 6 + … + 13 = 81.
		assertEquals("12600.0 msg", text(page, "chart:values:0:value"));
		assertEquals("Mails sent", text(page, "chart:values:1:name"));
		assertEquals("81.0 mail", text(page, "chart:values:1:value"));
		// Only the two checked keys are summed; key 5 is left out.
		assertNull(page.getElementById("chart:values:2:name"));
		assertEquals("Messages received", text(page, "chart:maxName"));
		// The average is taken over the two sums: (12600 + 81) / 2 = 6340.5.
		assertEquals("6340.5 mail", text(page, "chart:avg"));
	}

	@Test
	public void timeSeriesOfAUnitListsItsValues() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringChartSelection");
		choose(page, "chartSelection:group", "4");
		page = page.getElementById("chartSelection:apply").click();
		check(page, "unitSelection:tree:10.11:checked");
		page = selectPeriod(page.getElementById("unitSelection:apply").click());
		choose(page, "chartSelection:chartType", "timeSeries");
		page = page.getElementById("chartSelection:generate").click();

		assertEquals("Battery voltage(11)", text(page, "chart:series:0:name"));
		// The nine voltages from 24.5 down to 23.7 in steps of 0.1 average (24.5 + 23.7) / 2 =
		// 24.1.
		assertEquals("24.1 V", text(page, "chart:series:0:avg"));
		assertEquals("24.5 V", text(page, "chart:series:0:max"));
		assertEquals("GSM signal(11)", text(page, "chart:series:1:name"));
		// Group 4 gives unit 11 exactly two series, each named by its key with the unit id in
		// brackets.
		assertNull(page.getElementById("chart:series:2:name"));
	}

	@Test
	public void transmissionDelayDistributionCountsTheMessagesOfTheUnitPerClass() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringReportSelection");
		check(page, "unitSelection:tree:10.11:checked");
		page = selectPeriod(page.getElementById("unitSelection:apply").click());
		choose(page, "reportSelection:reportType", "transmission_delay_distribution");
		page = page.getElementById("reportSelection:show").click();

		assertEquals("Transmission delay distribution", page.getElementsByTagName("h1").get(0).getTextContent().trim());
		// Of the 8 delays, 2, 3 and 4 fall into "up to 5", so that class holds the maximum of 3.
		// Each of 8, 20, 45, 120 and 400 lands alone in one of the other five classes, giving the
		// minimum of 1.
		assertEquals("8", text(page, "report:total"));
		assertEquals("3", text(page, "report:max"));
		assertEquals("[up to 5s]", text(page, "report:maxClasses"));
		assertEquals("1", text(page, "report:min"));
		assertEquals("[up to 10s, up to 30s, up to 60s, up to 300s, over 300s]", text(page, "report:minClasses"));
	}

	@Test
	public void reportWithoutUnitsShowsNoData() throws Exception {
		HtmlPage page = openAdministration("adminMonitoringReportSelection");
		// With no unit checked, the report has nothing to count.
		assertEquals("No unit selected", text(page, "selectedUnits"));
		choose(page, "reportSelection:reportType", "traffic_summerized");
		page = page.getElementById("reportSelection:show").click();

		assertEquals("No data available.", text(page, "report:noData"));
		assertNull(page.getElementById("report:total"));
		page = page.getElementById("report:back").click();
		// The back button returns to the selection page without the no-data notice.
		assertFalse(page.asNormalizedText().contains("No data available."));
		assertTrue(page.getElementById("reportSelection:show") != null);
	}
}
