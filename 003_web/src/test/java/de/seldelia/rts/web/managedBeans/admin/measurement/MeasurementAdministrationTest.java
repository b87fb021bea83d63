package de.seldelia.rts.web.managedBeans.admin.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The measurement administration: a measurement of a chosen type and unit, and a measurement type with its unit.
 * <p>
 * The seed data holds the measurement types 1 "Fill level" (units 1 "%", 2 "l") and 2 "Distance" (units 3 "km", 4
 * "mi"), the measurements 1 "Fuel level" (%) and 2 "Odometer" (km) and two intervals of the fuel level. The tests
 * delete what they create at their end, so that other tests see the seeded measurements only.
 */
public class MeasurementAdministrationTest extends WebTestBase {

	@Test
	public void createdMeasurementIsListedWithItsTypeAndUnit() throws Exception {
		HtmlPage page = openAdministration("adminMeasurementOverview").getElementById("measurements:new").click();
		set(page, "measurement:id", "5");
		set(page, "measurement:name", "Trip meter");
		((HtmlSelect) page.getElementById("measurement:type")).setSelectedAttribute("2", true);
		// The chosen type takes effect only after the applyType round trip, which fills the format
		// pattern and the units of type 2.
		page = select(page, "measurement:applyType");
		assertEquals("#,##0.0", ((HtmlInput) page.getElementById("measurement:formatPattern")).getValue());
		((HtmlSelect) page.getElementById("measurement:unit")).setSelectedAttribute("4", true);
		set(page, "measurement:minValue", "0");
		set(page, "measurement:maxValue", "99999");
		page = page.getElementById("measurement:save").click();
		// Row 2 follows the seeded measurements 1 and 2; this holds only while every test deletes
		// what it creates.
		assertEquals("5", text(page, "measurements:table:2:id"));
		assertEquals("Trip meter", text(page, "measurements:table:2:name"));
		assertEquals("Distance", text(page, "measurements:table:2:type"));
		assertEquals("mi", text(page, "measurements:table:2:unit"));
		assertEquals("#,##0.0", text(page, "measurements:table:2:formatPattern"));

		page = page.getElementById("measurements:table:2:delete").click();
		assertNull(page.getElementById("measurements:table:2:id"));
	}

	@Test
	public void createdTypeIsListedWithItsUnit() throws Exception {
		HtmlPage page = openAdministration("adminMeasurementTypeOverview").getElementById("measurementTypes:new").click();
		set(page, "measurementType:name", "Pressure");
		// The unit is entered on its own form and listed on the type form before the type itself
		// is saved.
		page = page.getElementById("measurementType:newUnit").click();
		set(page, "measurementUnit:name", "bar");
		set(page, "measurementUnit:formatPattern", "0.00");
		page = page.getElementById("measurementUnit:save").click();
		assertEquals("bar", text(page, "measurementType:units:0:name"));
		page = page.getElementById("measurementType:save").click();
		// Row 2 follows the two seeded types, as long as the created type is deleted again below.
		assertEquals("Pressure", text(page, "measurementTypes:table:2:name"));
		assertEquals("bar", text(page, "measurementTypes:table:2:units:0:unit"));

		page = page.getElementById("measurementTypes:table:2:delete").click();
		assertNull(page.getElementById("measurementTypes:table:2:name"));
	}
}
