package de.seldelia.rts.web.managedBeans.saAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The tools of the super administrator for units and data: units exported as XML, removed and imported again, the
 * history of a unit deleted up to a date, and the user report.
 * <p>
 * The export, removal and import act on a unit the test creates ("Import tug 931") and removes at its end, so that
 * the other tests count the seeded units only. The seed data holds for "Belt loader 3" (53, group "Apron South" 50)
 * eleven days before it was loaded one hour off and one hour working (state model 1 "Operation"), which no other test
 * reads; the accounts "tom" (blocked, role "reporter"), "dora" (role "section.admin.downloadCenter") and "user"
 * (role "operator" through the group "operators").
 */
public class UnitMaintenanceToolsTest extends WebTestBase {

	/**
	 * The export, the import and the overview filter all find the test's own unit by this name.
	 */
	private static final String UNIT_NAME = "Import tug 931";

	/** the first report of the unit facts, unit status, for state model 1 */
	private static final String STATUS_REPORT = "reports:reports:0:children:0:report";

	private HtmlPage openSuperAdministration(String page) throws Exception {
		login("superadmin", "rtsTESTx1a");
		return menu(open("admin.jsf"), page);
	}

	/**
	 * Removes the unit completely on saUnitRemove.
	 * 
	 * @return the page after the removal
	 */
	private static HtmlPage removeUnit(HtmlPage page, String node) throws Exception {
		// The tree node must be checked and applied before the removal form shows a unit.
		page = menu(page, "saUnitRemove");
		check(page, "unitSelection:tree:" + node + ":checked");
		page = page.getElementById("unitSelection:apply").click();
		// Stops the test before deleting if the selection is not the test's own unit.
		assertEquals(UNIT_NAME, text(page, "remove:selectedUnit"));
		set(page, "remove:authCode", "AUTH_CODE_PLACEHOLDER");
		page = page.getElementById("remove:delete").click();
		assertEquals("The unit was removed.", text(page, "remove:notification"));
		return page;
	}

	/**
	 * Uploads the file on saUnitImport.
	 */
	private static HtmlPage upload(HtmlPage page, String fileName, byte[] data) throws Exception {
		// The file keeps the given name, which the upload passes to the server.
		File file = new File(System.getProperty("java.io.tmpdir"), fileName);
		Files.write(file.toPath(), data);
		file.deleteOnExit();
		page = menu(page, "saUnitImport");
		((HtmlFileInput) page.getElementById("upload:file")).setFiles(file);
		return page.getElementById("upload:upload").click();
	}

	/**
	 * @return the unit export page filtered by the unit's name
	 */
	private static HtmlPage unitOverview(HtmlPage page) throws Exception {
		// Filtering by the name makes row 0 of the grid the test's unit, or leaves the grid empty.
		page = menu(page, "saUnitOverview");
		set(page, "units:filter", UNIT_NAME);
		return page.getElementById("units:applyFilter").click();
	}

	@Test
	public void exportedUnitIsRemovedAndImportedAgain() throws Exception {
		HtmlPage page = openAdministration("adminUnitOverview").getElementById("units:new").click();
		set(page, "unit:unitId", "931");
		set(page, "unit:name", UNIT_NAME);
		((HtmlSelect) page.getElementById("unit:unitType")).setSelectedAttribute("1", true);
		set(page, "unit:serialNumber", "SN-T931");
		// The page returned by the save is not needed; the next step opens the overview anew.
		page.getElementById("unit:save").click();

		// exported alone
		page = unitOverview(openSuperAdministration("saUnitOverview"));
		assertEquals(UNIT_NAME, text(page, "units:grid:0:unitName"));
		// Only this row is selected, so the export holds exactly one unit.
		check(page, "units:grid:0:selected");
		Page file = page.getElementById("units:xmlExport").click();
		String xml = file.getWebResponse().getContentAsString(StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<unit id=\"931\">") && xml.contains("<name>" + UNIT_NAME + "</name>")
				&& xml.contains("<infomanSerialNumber>SN-T931</infomanSerialNumber>"));
		// Counts "<unit " with its space, which leaves out a "<units" element. One unit splits the
		// text into 2 pieces, so 2 - 1 = 1.
		assertEquals(1, xml.split("<unit ").length - 1);

		// removed
		page = removeUnit(open("admin.jsf"), "root.931");
		page = unitOverview(page);
		// Once the unit is removed, the filter matches nothing and row 0 is absent.
		assertNull(page.getElementById("units:grid:0:unitName"));

		// imported from the file
		page = upload(page, "unit_export.xml", xml.getBytes(StandardCharsets.UTF_8));
		assertEquals("931", text(page, "import:units:0:id"));
		assertEquals(UNIT_NAME, text(page, "import:units:0:name"));
		assertEquals("SN-T931", text(page, "import:units:0:serialNumber"));
		page = page.getElementById("import:import").click();
		page = unitOverview(page);
		assertEquals(UNIT_NAME, text(page, "units:grid:0:unitName"));
		assertEquals("931", text(page, "units:grid:0:unitId"));
		assertEquals("SN-T931", text(page, "units:grid:0:serialNumber"));

		// the same file again: the unit exists
		page = upload(page, "unit_export.xml", xml.getBytes(StandardCharsets.UTF_8));
		// marked as error by the project's converter importedUnit2StyleConverter
		assertEquals("color:red;font-weight:bold;", page.getElementById("import:units:0:id").getAttribute("style"));
		// If the file holds a unit that already exists, the list offers no import button.
		assertNull(page.getElementById("import:import"));

		// removed again: the unit tree of the session holds the imported unit
		removeUnit(page, "root.931");
	}

	@Test
	public void fileThatIsNoUnitXmlIsRefused() throws Exception {
		// A text file that is no unit XML goes through the same check and is marked as refused.
		HtmlPage page = upload(openSuperAdministration("saUnitImport"), "notes.txt",
				"Tug 1, Belt loader 1".getBytes(StandardCharsets.UTF_8));
		assertTrue(text(page, "messages"), text(page, "messages").contains("The file was checked: see the marks in the list."));
		assertNull(page.getElementById("import:import"));
	}

	/**
	 * Opens the unit status of "Belt loader 3" from two hours before to two hours after eleven days before the seed
	 * data was loaded.
	 */
	private HtmlPage unitStatusElevenDaysAgo() throws Exception {
		// Opens the report from 11 * 1440 + 120 = 15960 to 11 * 1440 - 120 = 15720 minutes before,
		// two hours on each side of eleven days ago.
		login("superadmin", "rtsTESTx1a");
		HtmlPage page = open("unitDetail.jsf");
		check(page, "unitSelection:tree:root.50.53:checked");
		page = page.getElementById("unitSelection:apply").click();
		set(page, "customPeriod:begin", minutesAgo(11 * 1440 + 120));
		set(page, "customPeriod:end", minutesAgo(11 * 1440 - 120));
		page = page.getElementById("customPeriod:apply").click();
		// The first report of the list, as STATUS_REPORT holds.
		return page.getElementById(STATUS_REPORT).click();
	}

	@Test
	public void deletedHistoryLeavesTheUnitReportOfThePeriodEmpty() throws Exception {
		HtmlPage page = unitStatusElevenDaysAgo();
		assertEquals("01:00:00", text(page, "durationTable:0:value"));
		// One hour working out of a total of two hours, the other hour off.
		assertEquals("02:00:00", text(page, "total"));

		page = menu(open("admin.jsf"), "saDataMaintenance");
		check(page, "unitSelection:tree:root.50.53:checked");
		page = page.getElementById("unitSelection:apply").click();
		assertEquals("Belt loader 3", text(page, "maintenance:selectedUnit"));
		set(page, "maintenance:deleteTo", minutesAgo(15000));
		// Counting comes before deleting. 15000 minutes ago is later than the 15840 minutes of
		// eleven days ago, so the two seeded rows fall before the deletion date.
		page = page.getElementById("maintenance:count").click();
		HtmlElement stateHistory = page.getFirstByXPath("//label[@for='maintenance:tables:0']");
		// The label text holds non-breaking spaces, which are turned into plain spaces and trimmed
		// before comparing.
		assertEquals("STATE_HISTORY (2)", stateHistory.getTextContent().replace('\u00a0', ' ').trim());
		check(page, "maintenance:tables:0");
		set(page, "maintenance:authCode", "<AUTHENTICATION_CODE>");
		page = page.getElementById("maintenance:delete").click();
		assertEquals("2 rows deleted from STATE_HISTORY", text(page, "maintenance:deleted:0:text"));

		// The same period after the deletion has no states left.
		page = unitStatusElevenDaysAgo();
		assertEquals("No data available.", text(page, "result:noData"));
	}

	@Test
	public void userReportListsTheUsersWithTheirRoles() throws Exception {
		HtmlPage page = openSuperAdministration("saUserReport");
		assertTrue(row(page, "users", "username", "admin") >= 0);
		int tom = row(page, "users", "username", "tom");
		assertEquals("Tom Blocked", text(page, "users:" + tom + ":name"));
		assertEquals("yes", text(page, "users:" + tom + ":blocked"));
		assertEquals("reporter", text(page, "users:" + tom + ":roles:0:role"));
		int dora = row(page, "users", "username", "dora");
		assertEquals("section.admin.downloadCenter", text(page, "users:" + dora + ":roles:0:role"));
		int user = row(page, "users", "username", "user");
		// A role the account gets through its group sits under groups, not directly under roles.
		assertEquals("operator", text(page, "users:" + user + ":groups:0:roles:0:role"));
	}
}
