package de.seldelia.rts.web.managedBeans.unitDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlImage;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextInput;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The measurement reports of the unit facts (measured values, their differences, measurement intervals, driven
 * distance, refuelling) and the key performance indicators, for units 11 "Tug 1" and 21 "Tug 2" and the period from
 * 30 hours to 90 minutes before the seed data was loaded.
 * <p>
 * The seed data holds in that period: fuel levels of Tug 1 from 45 % down to 30 %, refuelled to 82 % (+52), down to
 * 66 %, and of Tug 2 from 30 % down to 11 % (below the 15 % of the interval "Low fuel" for 80 minutes, from 14 % to
 * 11 %), refuelled to 90 % (+79), down to 86 %; odometer readings 15222 to 15229 km (Tug 1) and 8400 to 8403 km (Tug 2);
 * positions 0.06 degree (6.67 km) apart while Tug 1 drove or worked, 0.03 degree (3.34 km) while Tug 2 did, highest
 * speeds 30 and 22 km/h; engine and operation states (state models 2010, 2050) that give an efficiency of 46 %, an
 * availability of 90.9 %, a utilisation of 57 % and a fuel efficiency of 82.5 %.
 */
public class UnitMeasurementTest extends WebTestBase {

	/**
	 * Logs in as admin, selects units 11 and 21 and the period on the start page of the unit facts and opens the
	 * measured values from its report list.
	 */
	private HtmlPage openMeasurements(int beginMinutesAgo, int endMinutesAgo) throws Exception {
		login("admin", "admin");
		HtmlPage page = open("unitDetail.jsf");
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root.10.11:checked")).setChecked(true);
		((HtmlCheckBoxInput) page.getElementById("unitSelection:tree:root.20.21:checked")).setChecked(true);
		page = page.getElementById("unitSelection:apply").click();
		((HtmlTextInput) page.getElementById("customPeriod:begin")).setValue(minutesAgo(beginMinutesAgo));
		((HtmlTextInput) page.getElementById("customPeriod:end")).setValue(minutesAgo(endMinutesAgo));
		page = page.getElementById("customPeriod:apply").click();
		return page.getAnchorByText("Unit measurements").click();
	}

	@Test
	public void measurementsListTheValuesOfTheSelectedUnits() throws Exception {
		// The period runs from 30 hours to 90 minutes back, so it holds every fuel level and
		// odometer reading described for the class.
		HtmlPage page = openMeasurements(30 * 60, 90);
		assertEquals("Tug 1, Tug 2", text(page, "selectedUnits"));
		assertNotNull(page.getElementById("charts:1:chart"));
		assertEquals("45.0 %", text(page, "result:table:0:measuredValue"));

		((HtmlSelect) page.getElementById("filter:measurement")).setSelectedAttribute("2", true);
		page = page.getElementById("filter:apply").click();
		assertEquals(9, rows(page));
		assertEquals("Tug 1", text(page, "result:table:0:unitName"));
		assertEquals("Odometer", text(page, "result:table:0:measurementName"));
		// Values are shown with a thousands separator and the unit, so a change of locale or
		// format breaks these strings.
		assertEquals("15,222 km", text(page, "result:table:0:measuredValue"));
		assertEquals("15,229 km", text(page, "result:table:4:measuredValue"));
		assertEquals("Tug 2", text(page, "result:table:8:unitName"));
		assertEquals("8,403 km", text(page, "result:table:8:measuredValue"));
	}

	@Test
	public void differencesAndIntervalsFollowFromTheValues() throws Exception {
		// The report opened through the menu keeps the units and the period chosen in
		// openMeasurements.
		HtmlPage page = menu(openMeasurements(30 * 60, 90), "unitDetailMeasurementsDiff_measurement--2");
		assertTrue(page.asNormalizedText().contains("Unit measurement differences: Odometer"));
		// Differences are taken between consecutive readings of the same unit only. The 9 readings
		// of two units therefore give 9 - 2 = 7 rows.
		assertEquals(7, rows(page));
		assertEquals("15,225", text(page, "result:table:2:from"));
		assertEquals("15,228", text(page, "result:table:2:to"));
		assertEquals("3", text(page, "result:table:2:difference"));
		// The positive sum adds both units: (15,229 - 15,222) + (8,403 - 8,400) = 7 + 3 = 10.
		// Odometers never go down, so the negative sum is 0.
		assertEquals("10", text(page, "positiveSum"));
		assertEquals("0", text(page, "negativeSum"));

		page = menu(page, "unitDetailMeasurementsDiff_measurement--1");
		assertEquals(20, rows(page));
		// Row 16 is the refuelling of Tug 2, from 11 % to 90 %, which gives the difference of +79.
		assertEquals("79.0", text(page, "result:table:16:difference"));
		assertEquals("131.3", text(page, "positiveSum"));
		// The negative sum is close to the consumption of 31 + 23 = 54 shown in the refuelling
		// report.
		assertEquals("-54.3", text(page, "negativeSum"));

		page = menu(page, "unitDetailMeasurementInterval_measurementInterval--1");
		// Only Tug 2 drops below the 15 % limit. The interval covers its 80 minutes from 14 % to
		// 11 %, which appear as 01:20:00 and -3.0.
		assertEquals(1, rows(page));
		assertEquals("Tug 2", text(page, "result:table:0:unitName"));
		assertEquals("01:20:00", text(page, "result:table:0:durationValue"));
		assertEquals("14.0", text(page, "result:table:0:fromValue"));
		assertEquals("11.0", text(page, "result:table:0:toValue"));
		assertEquals("-3.0", text(page, "result:table:0:difference"));
		assertEquals("1", text(page, "units:0:count"));
		assertEquals("-3", text(page, "units:0:total"));

		page = menu(page, "unitDetailMeasurementInterval_measurementInterval--2");
		// No seeded value falls into the second interval, so the report shows the empty message
		// rather than an empty table.
		assertEquals("No data available.", text(page, "result:noData"));
	}

	@Test
	public void distanceAndRefuellingFollowFromPositionsAndFuelLevels() throws Exception {
		HtmlPage page = menu(openMeasurements(30 * 60, 90), "unitDetailUnitDistanceReport");
		// Rows are looked up by unit name, so the test does not depend on the sort order of the
		// distance report.
		assertEquals("6.67", text(page, "result:table:" + row(page, "result:table", "unitName", "Tug 1") + ":km"));
		assertEquals("3.34", text(page, "result:table:" + row(page, "result:table", "unitName", "Tug 2") + ":km"));
		set(page, "filter:minValue", "5");
		page = page.getElementById("filter:apply").click();
		assertEquals(1, rows(page));
		assertEquals("Tug 1", text(page, "result:table:0:unitName"));
		set(page, "filter:maxValue", "ten");
		page = page.getElementById("filter:apply").click();
		assertTrue(text(page, "filter:messages").contains("Enter a number."));

		page = menu(page, "unitDetailRefuelingReport");
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("45", text(page, "result:table:" + tug1 + ":initial"));
		assertEquals("66", text(page, "result:table:" + tug1 + ":final"));
		// Used fuel adds the drops before and after refuelling: (45 - 30) + (82 - 66) = 15 + 16 =
		// 31.
		assertEquals("31", text(page, "result:table:" + tug1 + ":used"));
		assertEquals("52", text(page, "result:table:" + tug1 + ":refuelled"));
		assertEquals("6.67", text(page, "result:table:" + tug1 + ":km"));
		assertEquals("30", text(page, "result:table:" + tug1 + ":speed"));
		assertEquals("13:00:00", text(page, "result:table:" + tug1 + ":necessarily"));
		assertEquals("02:30:00", text(page, "result:table:" + tug1 + ":unnecessarily"));
		int tug2 = row(page, "result:table", "unitName", "Tug 2");
		// For Tug 2: (30 - 11) + (90 - 86) = 19 + 4 = 23.
		assertEquals("23", text(page, "result:table:" + tug2 + ":used"));
		assertEquals("79", text(page, "result:table:" + tug2 + ":refuelled"));
		assertEquals("10:30:00", text(page, "result:table:" + tug2 + ":necessarily"));
		// The totals add up both units: consumption is 31 + 23 = 54, and fuel is 52 + 79 = 131.
		assertEquals("54", text(page, "consumption"));
		assertEquals("131", text(page, "fuelSum"));
		assertEquals("30", text(page, "maxSpeed"));
	}

	@Test
	public void refuellingUpToTheEndOfThePeriodIsCounted() throws Exception {
		// Tug 1 is refuelled from 30 % to 82 % with the last fuel level of the period
		HtmlPage page = menu(openMeasurements(30 * 60, 790), "unitDetailRefuelingReport");
		int tug1 = row(page, "result:table", "unitName", "Tug 1");
		assertEquals("82", text(page, "result:table:" + tug1 + ":final"));
		assertEquals("52", text(page, "result:table:" + tug1 + ":refuelled"));
		assertEquals("15", text(page, "result:table:" + tug1 + ":used"));
	}

	@Test
	public void keyPerformanceIndicatorsAreComputedFromTheStates() throws Exception {
		HtmlPage page = menu(openMeasurements(30 * 60, 90), "unitDetailKeyPerformanceIndicators");
		assertEquals("46", text(page, "result:table:0:efficiencyValue"));
		assertEquals("90.9", text(page, "result:table:0:availabilityValue"));
		assertEquals("57", text(page, "result:table:0:utilisationValue"));
		assertEquals("82.5", text(page, "result:table:0:fuelEfficiencyValue"));
		assertNotNull(page.getElementById("chart2"));
		// The image source is relative to the application path, so it is rebased onto the test
		// server before the chart is fetched.
		String chart = ((HtmlImage) page.getElementById("chart2")).getSrc().replaceFirst("^/portal/", start);
		assertEquals("image/png", browser.getPage(chart).getWebResponse().getContentType());
	}

	@Test
	public void periodWithoutDataShowsTheEmptyResultMessage() throws Exception {
		// The period from 10 to 9 days back is expected to hold no seed data.
		HtmlPage page = openMeasurements(10 * 24 * 60, 9 * 24 * 60);
		assertEquals("No data available.", text(page, "result:noData"));
		assertNull(page.getElementById("result:table"));
		page = menu(page, "unitDetailKeyPerformanceIndicators");
		// The indicator page reports the empty result under its own id, without the "result:"
		// prefix.
		assertEquals("No data available.", text(page, "noData"));
	}
}
