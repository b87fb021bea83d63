package de.seldelia.rts.web.managedBeans.admin.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The unit administration: units created in a group, copied, moved to another group on the structure page and by
 * drag and drop (the group history) and deleted, and the duplicate check of names and serial numbers.
 * <p>
 * The seed data holds the groups 10 "Apron East" (units 11 "Tug 1", 12 "Belt loader 1"), 20 "Apron West" (unit 21
 * "Tug 2") and 30 "Cargo apron" with the subgroup 31 "Cargo north" (unit 32 "Belt loader 2"), and the unit types 1
 * "Tug", 2 "Belt loader" and 3 "Catering truck". Each test creates its own units in "Cargo north" and deletes them at
 * its end, so that the reports of other tests count the seeded units only.
 */
public class UnitAdministrationTest extends WebTestBase {

	/**
	 * Creates a tug in the group "Cargo north" from the unit structure page.
	 * 
	 * @return the unit structure page the save returns to
	 */
	private HtmlPage createTug(String unitId, String name, String serialNumber) throws Exception {
		// Tree node ids are paths of group ids; 30.31 is "Cargo north" inside "Cargo apron".
		HtmlPage page = select(openAdministration("adminUnitStructure"), "structure:source:30.31:label");
		assertEquals("Cargo north", text(page, "structure:selectedSource"));
		page = page.getElementById("structure:createUnit").click();
		set(page, "unit:unitId", unitId);
		set(page, "unit:name", name);
		((HtmlSelect) page.getElementById("unit:unitType")).setSelectedAttribute("1", true);
		set(page, "unit:serialNumber", serialNumber);
		set(page, "unit:registrationNumber", "GSE-" + unitId);
		return page.getElementById("unit:save").click();
	}

	/**
	 * @return the unit overview filtered by the text
	 */
	private HtmlPage unitOverview(String filter) throws Exception {
		HtmlPage page = openAdministration("adminUnitOverview");
		set(page, "units:filter", filter);
		return page.getElementById("units:applyFilter").click();
	}

	/**
	 * Deletes the unit, the only one the filter finds, on the unit overview.
	 */
	private HtmlPage deleteUnit(String name) throws Exception {
		HtmlPage page = unitOverview(name);
		// If the filter finds a different unit first, the test fails here before that unit can be
		// deleted.
		assertEquals(name, text(page, "result:table:0:name"));
		return page.getElementById("result:table:0:delete").click();
	}

	@Test
	public void unitCreatedInAGroupIsListedInTheOverviewAndAmongTheMembersOfTheGroup() throws Exception {
		HtmlPage structure = createTug("901", "Test tug 901", "SN-T901");
		// The new unit appears under its group path with its own id appended: 30.31.901.
		assertEquals("Test tug 901", text(structure, "structure:source:30.31.901:label"));
		// "T901" is not part of the name "Test tug 901", so this finds the unit through its serial
		// number "SN-T901".
		HtmlPage overview = unitOverview("T901");
		assertEquals("901", text(overview, "result:table:0:id"));
		assertEquals("Test tug 901", text(overview, "result:table:0:name"));
		assertEquals("Tug", text(overview, "result:table:0:type"));
		HtmlPage members = select(openAdministration("adminUnitGroupMembers"), "groups:tree:30.31:label");
		assertEquals("Cargo north", text(members, "members:groupName"));
		HtmlSelect assigned = (HtmlSelect) members.getElementById("members:assigned");
		// Option values are name:id, and the selected options are the members of "Cargo north".
		assertTrue(assigned.getOptionByValue("Test tug 901:901").isSelected());
		assertTrue(assigned.getOptionByValue("Belt loader 2:32").isSelected());
		// "Tug 1" belongs to "Apron East", so it is offered but not selected.
		assertFalse(assigned.getOptionByValue("Tug 1:11").isSelected());
		deleteUnit("Test tug 901");
	}

	@Test
	public void copiedUnitTakesTheValuesOfTheOriginal() throws Exception {
		createTug("902", "Test tug 902", "SN-T902");
		HtmlPage page = unitOverview("Test tug 902").getElementById("result:table:0:copy").click();
		// The copy form starts with all values of the original, its id included, so the id, name
		// and serial number are changed before saving.
		assertEquals("902", ((HtmlInput) page.getElementById("unit:unitId")).getValue());
		set(page, "unit:unitId", "903");
		set(page, "unit:name", "Test tug 903");
		set(page, "unit:serialNumber", "SN-T903");
		page.getElementById("unit:save").click();
		HtmlPage overview = unitOverview("Test tug 903");
		assertEquals("903", text(overview, "result:table:0:id"));
		assertEquals("Tug", text(overview, "result:table:0:type"));
		assertEquals("SN-T903", text(overview, "result:table:0:serial"));
		// The registration number was not changed, so the copy keeps "GSE-902" from the original.
		assertEquals("GSE-902", text(overview, "result:table:0:registration"));
		// Both the original and the copy are deleted, so other tests count the seeded units only.
		deleteUnit("Test tug 902");
		deleteUnit("Test tug 903");
	}

	@Test
	public void unitMovedToAnotherGroupShowsBothGroupsInItsGroupHistory() throws Exception {
		HtmlPage page = createTug("904", "Test tug 904", "SN-T904");
		select(page, "structure:source:30.31.904:label");
		select(page, "structure:target:20:label");
		assertEquals("Test tug 904", text(page, "structure:selectedSource"));
		assertEquals("Apron West", text(page, "structure:selectedTarget"));
		page = page.getElementById("structure:move").click();
		// After the move the unit's node path is the target group 20 with its id appended.
		assertNotNull(page.getElementById("structure:source:20.904:label"));
		assertNull(page.getElementById("structure:source:30.31.904:label"));
		page = openAdministration("adminGroupHistory");
		((HtmlSelect) page.getElementById("selection:unit")).setSelectedAttribute("904", true);
		page = page.getElementById("selection:show").click();
		assertEquals("Cargo north", text(page, "history:table:0:group"));
		// The move closes the entry for "Cargo north" with an end.
		assertTrue(text(page, "history:table:0:end").length() > 0);
		assertEquals("Apron West", text(page, "history:table:1:group"));
		// The current group has no end, so no end cell is rendered; with no row 2, there are
		// exactly two entries.
		assertNull(page.getElementById("history:table:1:end"));
		assertNull(page.getElementById("history:table:2:group"));
		deleteUnit("Test tug 904");
	}

	/**
	 * Drags the unit onto the group "Apron West" on the page for moving units: the drop sends the Ajax request of the
	 * drop target, as a browser's drop of the mouse does.
	 */
	@Test
	public void unitDroppedOnAGroupIsMovedThereWithItsHistory() throws Exception {
		createTug("907", "Test tug 907", "SN-T907");
		HtmlPage page = openAdministration("adminUnitDndGroupUnits");
		// The drop event is triggered with the ui argument a jQuery UI drop handler receives: the
		// dragged element as draggable, plus a helper element.
		page.executeJavaScript("jQuery(document.getElementById('dnd:tree:20:item')).trigger('drop', "
				+ "[{draggable: jQuery(document.getElementById('dnd:tree:30.31.907:item')), helper: jQuery('<div></div>')}])");
		// The drop sends an Ajax request that fills in the source and the target; this waits up to
		// 10000 ms for it.
		browser.waitForBackgroundJavaScript(10000);
		assertEquals("Test tug 907", text(page, "dnd:source"));
		assertEquals("Apron West", text(page, "dnd:target"));
		page.getElementById("dnd:moveWithHistory").click();
		browser.waitForBackgroundJavaScript(10000);
		assertNotNull(page.getElementById("dnd:tree:20.907:label"));
		assertNull(page.getElementById("dnd:tree:30.31.907:label"));
		page = openAdministration("adminGroupHistory");
		((HtmlSelect) page.getElementById("selection:unit")).setSelectedAttribute("907", true);
		page = page.getElementById("selection:show").click();
		// Here the history holds a single open entry for "Apron West", unlike the move on the
		// structure page, which keeps "Cargo north" as a closed entry.
		assertEquals("Apron West", text(page, "history:table:0:group"));
		assertNull(page.getElementById("history:table:0:end"));
		assertNull(page.getElementById("history:table:1:group"));
		deleteUnit("Test tug 907");
	}

	@Test
	public void deletedUnitIsListedAmongTheDeletedUnits() throws Exception {
		createTug("905", "Test tug 905", "SN-T905");
		// After the delete, the filter on the overview finds no unit.
		assertNotNull(deleteUnit("Test tug 905").getElementById("result:noData"));
		// the audit takes a unit's id from its field unitId
		HtmlPage audit = openAdministration("adminAuditdata");
		// The delete just made is expected in the first row of the audit data.
		assertEquals("DELETE", text(audit, "result:table:0:actionType"));
		assertEquals("905", text(audit, "result:table:0:objectId"));
		HtmlPage deleted = openAdministration("adminDeletedUnitsOverview");
		set(deleted, "deletedUnits:filter", "905");
		deleted = deleted.getElementById("deletedUnits:applyFilter").click();
		assertEquals("Test tug 905", text(deleted, "result:table:0:name"));
		assertEquals("SN-T905", text(deleted, "result:table:0:serial"));
		assertTrue(text(deleted, "result:table:0:deleted").length() > 0);
		// Exactly one deleted unit matches "905".
		assertNull(deleted.getElementById("result:table:1:name"));
	}

	@Test
	public void duplicateNameAndSerialNumberAreRefused() throws Exception {
		HtmlPage page = openAdministration("adminUnitOverview").getElementById("units:new").click();
		set(page, "unit:unitId", "906");
		set(page, "unit:name", "Tug 1");
		((HtmlSelect) page.getElementById("unit:unitType")).setSelectedAttribute("1", true);
		set(page, "unit:serialNumber", "SN-0021");
		page = page.getElementById("unit:save").click();
		String messages = text(page, "messages");
		assertTrue(messages, messages.contains("The name is taken already."));
		assertTrue(messages, messages.contains("A unit with this serial number exists already."));
		// The refused unit must not be stored under id 906.
		assertNotNull(unitOverview("906").getElementById("result:noData"));
	}
}
