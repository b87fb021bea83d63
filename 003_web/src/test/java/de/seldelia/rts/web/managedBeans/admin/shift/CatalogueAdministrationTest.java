package de.seldelia.rts.web.managedBeans.admin.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The reference catalogues and the adjustment of unit positions: shift definitions, stands, maintenance types, safety
 * checklists with their questions, and the adjustment area a waiting unit is set to.
 * <p>
 * The seed data holds the shift definitions "Early shift" and "Late shift", the stands A10 and V101, the checklist
 * questions "Brakes", "Lights" and "Tyres", the checklists "Tractor daily check" (vehicle type Tractor) and
 * "Conveyor daily check" (Conveyor), the adjustment areas "Hangar 1" and "Workshop east", and unit 32 "Belt loader 2"
 * waiting for the adjustment of its position. The tests create their own shift, stand, question and checklist.
 */
public class CatalogueAdministrationTest extends WebTestBase {

	/**
	 * @return the text of the element with its white space runs made single spaces, trimmed
	 */
	private static String normalized(HtmlPage page, String id) {
		// Cells built from several outputs carry line breaks and indentation between their parts;
		// collapsing each run to one space lets the expected text be written on a single line.
		return text(page, id).replaceAll("\\s+", " ");
	}

	/**
	 * Checks a check box that sends an Ajax request and waits for the page to show its answer.
	 */
	private HtmlPage checkAndWait(HtmlPage page, String id) {
		((HtmlCheckBoxInput) page.getElementById(id)).setChecked(true);
		// The check box sends an Ajax request. Waiting up to 10000 ms for background JavaScript
		// lets the response finish before the next field is set.
		browser.waitForBackgroundJavaScript(10000);
		// The Ajax response changes this page object in place, so the same object is returned.
		return page;
	}

	@Test
	public void createdShiftIsListedWithItsShiftTimes() throws Exception {
		HtmlPage page = openAdministration("adminShiftOverview").getElementById("shifts:new").click();
		assertEquals("New shift definition", text(page, "heading"));
		set(page, "shift:name", "Weekend shift");
		((HtmlSelect) page.getElementById("shift:dayOfWeek")).setSelectedAttribute("7", true);
		set(page, "shift:beginHour", "8");
		set(page, "shift:beginMinute", "30");
		set(page, "shift:durationHours", "10");
		// The add step puts the entered times into the table of the form, where they are checked
		// before the definition is saved.
		page = select(page, "shift:add");
		// The day option with value 7 is shown as Saturday.
		assertEquals("Saturday", text(page, "shift:table:0:day"));
		// Hour 8 and minute 30 are shown zero padded and are joined here as 08:30.
		assertEquals("08:30", text(page, "shift:table:0:beginHour") + ":" + text(page, "shift:table:0:beginMinute"));
		page = page.getElementById("shift:save").click();
		int row = row(page, "shifts:table", "name", "Weekend shift");
		assertTrue(row >= 0);
		// A duration of 10 hours shows as 10:00 h.
		assertEquals("Saturday 08:30 (duration 10:00 h)", normalized(page, "shifts:table:" + row + ":times"));
	}

	@Test
	public void createdStandIsListedAndAStandWithoutNameIsRefused() throws Exception {
		HtmlPage page = openAdministration("adminStandOverview").getElementById("stands:new").click();
		// The first save is made with an empty name to check the refusal; the form stays open for
		// the name.
		page = page.getElementById("stand:save").click();
		assertTrue(text(page, "stand:messages").contains("Enter the name of the stand."));
		set(page, "stand:name", "C15");
		page = page.getElementById("stand:save").click();
		// The seeded stand A10 must still be listed next to the new one.
		assertTrue(row(page, "stands:table", "name", "A10") >= 0);
		assertTrue(row(page, "stands:table", "name", "C15") >= 0);
	}

	@Test
	public void maintenanceTypeWithoutAnIntervalIsRefused() throws Exception {
		HtmlPage page = openAdministration("adminMaintenanceTypeOverview").getElementById("maintenanceTypes:new").click();
		set(page, "maintenanceType:name", "Washing");
		page = page.getElementById("maintenanceType:save").click();
		// Only a name is entered, with no interval in operating hours and none in time, which is
		// what the message asks for.
		assertEquals("Enter an interval in operating hours or in time.", text(page, "maintenanceType:messages"));
	}

	@Test
	public void checklistAsksTheQuestionCreatedForIt() throws Exception {
		HtmlPage page = openAdministration("adminSclQuestionOverview").getElementById("questions:new").click();
		set(page, "question:name", "Mirrors");
		set(page, "question:text", "Are the mirrors clean and set?");
		page = checkAndWait(page, "question:responseActivation1");
		set(page, "question:response1", "Yes");
		page = checkAndWait(page, "question:responseActivation2");
		set(page, "question:response2", "No");
		page = checkAndWait(page, "question:yellowCheckbox2");
		page = page.getElementById("question:save").click();
		int question = row(page, "result:table", "name", "Mirrors");
		assertTrue(question >= 0);
		// Two responses were activated, so the responses column shows 2.
		assertEquals("2", text(page, "result:table:" + question + ":responses"));

		page = openAdministration("adminSclOverview").getElementById("checklists:new").click();
		set(page, "checklist:name", "Tractor night check");
		((HtmlSelect) page.getElementById("checklist:vehicleType")).getOptionByText("Tractor").setSelected(true);
		set(page, "checklist:opDurationHours", "4");
		set(page, "checklist:graceMinutes", "5");
		((HtmlSelect) page.getElementById("checklist:questions")).getOptionByText("Mirrors").setSelected(true);
		page = page.getElementById("checklist:save").click();
		int checklist = row(page, "result:table", "name", "Tractor night check");
		assertTrue(checklist >= 0);
		assertEquals("Tractor", text(page, "result:table:" + checklist + ":vehicleType"));
		// One question was selected, so the questions column shows 1.
		assertEquals("1", text(page, "result:table:" + checklist + ":questions"));

		page = openAdministration("adminSclQuestionOverview");
		page = page.getElementById("result:table:" + row(page, "result:table", "name", "Mirrors") + ":edit").click();
		assertEquals("Yes", page.getElementById("question:response1").getAttribute("value"));
		// The yellow flag of the second response must survive the save and the reopening of the
		// form.
		assertTrue(((HtmlCheckBoxInput) page.getElementById("question:yellowCheckbox2")).isChecked());
		assertEquals("Checklists asking it: 1 Tractor night check", normalized(page, "question:checklists"));
	}

	@Test
	public void waitingUnitIsSetToTheChosenAdjustmentArea() throws Exception {
		HtmlPage page = openAdministration("adminAdjustmentAreaAssignment");
		HtmlSelect units = (HtmlSelect) page.getElementById("adjustment:unit");
		// Unit 32 is the only seeded unit waiting; any other waiting unit would break this count.
		assertEquals(1, units.getOptionSize());
		assertEquals("Belt loader 2", units.getOption(0).getText());
		((HtmlSelect) page.getElementById("adjustment:area")).getOptionByText("Workshop east").setSelected(true);
		page = page.getElementById("adjustment:adjust").click();
		assertEquals("The position of the unit was set to the adjustment area.", text(page, "adjustment:adjusted"));
		page = openAdministration("adminAdjustmentAreaAssignment");
		// After the adjustment no unit waits any more, so the page shows the message instead of
		// the list.
		assertEquals("No unit waits for the adjustment of its position.", text(page, "adjustment:noUnits"));
		// With no unit waiting, the unit selection is not rendered at all.
		assertNull(page.getElementById("adjustment:unit"));
	}
}
