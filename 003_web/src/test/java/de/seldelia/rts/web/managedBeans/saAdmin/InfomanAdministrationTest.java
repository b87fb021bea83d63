package de.seldelia.rts.web.managedBeans.saAdmin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.IOUtils;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextArea;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The super administration of the InfoMan devices and of the areas: a software version registered (its archive
 * uploaded with its checksum file) and an update to it scheduled for a unit; the current setups and the setup
 * history of the seed; the areas and adjustment areas of the seed, an adjustment area saved, and a coordinate the
 * adjustment area page refuses.
 * <p>
 * The seed data holds the software versions 3.1.0 and 3.2.0, the current setups of units 11 (Tug 1, InfoMan
 * IM-4711) and 12 (Belt loader 1, whose device reported only its hardware serial number HW-0812), two setups each in
 * their history (3.1.0, then 3.2.0, unit 12's 2820 minutes ago), the areas "V apron" and "Cargo south" and the
 * adjustment areas "Hangar 1" and "Workshop east".
 */
public class InfomanAdministrationTest extends WebTestBase {

	/**
	 * Logs in as the superadmin and opens a page of the side menu.
	 */
	private HtmlPage openSuperAdministration(String page) throws Exception {
		login("superadmin", "rtsTESTx1a");
		return menu(open("admin.jsf"), page);
	}

	/**
	 * Chooses units in the unit tree of the page.
	 */
	private static HtmlPage chooseUnits(HtmlPage page, String... nodes) throws Exception {
		// Every node is checked first and the filter is applied once, so all the units end up in
		// the same selection.
		for (String node : nodes) {
			check(page, "unitFilter:tree:" + node + ":checked");
		}
		return page.getElementById("unitFilter:apply").click();
	}

	/**
	 * Writes the content into a file of exactly this name in the temporary directory, because the
	 * name reaches the server as the uploaded file name. A file already there is overwritten, and
	 * the file is deleted when the JVM exits.
	 */
	private static File file(String name, byte[] content) throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		OutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		file.deleteOnExit();
		return file;
	}

	@Test
	public void softwareIsRegisteredAndAnUpdateToItScheduledForAUnit() throws Exception {
		// The archive's bytes are fixed, so the MD5 worked out here is the same on every run and
		// matches what the server computes from the upload.
		byte[] archive = "InfoMan firmware 4.0.0".getBytes("UTF-8");
		// Lower-case hex, 32 digits. The checksum file below pairs it with the archive's name as
		// "hash, two spaces, name", the layout of md5sum output.
		String md5 = new String(Hex.encodeHex(MessageDigest.getInstance("MD5").digest(archive)));

		HtmlPage page = openSuperAdministration("saInfomanSoftwareOverview");
		// Precondition: the seeded version is listed before a new one is added.
		assertTrue(row(page, "software:table", "version", "3.2.0") >= 0);
		page = page.getElementById("software:new").click();
		assertEquals("New InfoMan software version", text(page, "heading"));
		set(page, "software:version", "4.0.0");
		((HtmlTextArea) page.getElementById("software:description")).setText("Pilot release");
		((HtmlFileInput) page.getElementById("software:file")).setFiles(file("infoman-4.0.0.bin", archive));
		((HtmlFileInput) page.getElementById("software:checksumFile"))
				.setFiles(file("infoman-4.0.0.md5", (md5 + "  infoman-4.0.0.bin\n").getBytes("UTF-8")));
		page = page.getElementById("software:save").click();
		int row = row(page, "software:table", "version", "4.0.0");
		assertTrue(row >= 0);
		assertEquals("infoman-4.0.0.bin", text(page, "software:table:" + row + ":filename"));
		// The download of the new row has to return exactly the uploaded bytes, not only a file of
		// the same name.
		InputStream download = page.getElementById("software:table:" + row + ":download").click().getWebResponse()
				.getContentAsStream();
		assertArrayEquals(archive, IOUtils.toByteArray(download));

		// an update of Tug 1 to it, at once
		page = chooseUnits(menu(open("admin.jsf"), "saInfomanUpdateOverview"), "root.10.11");
		// The form takes the unit chosen in the tree, Tug 1 alone.
		page = page.getElementById("updates:new").click();
		assertEquals("Tug 1", text(page, "update:unit"));
		HtmlSelect software = (HtmlSelect) page.getElementById("update:software");
		// Chosen by label, because the option value of the just registered version is not known to
		// the test.
		software.setSelectedAttribute(software.getOptionByText("4.0.0"), true);
		((HtmlTextArea) page.getElementById("update:description")).setText("Pilot on Tug 1");
		page = page.getElementById("update:save").click();
		row = row(page, "updates:table", "version", "4.0.0");
		assertTrue(row >= 0);
		assertEquals("Tug 1", text(page, "updates:table:" + row + ":unit"));
		assertEquals("Pilot on Tug 1", text(page, "updates:table:" + row + ":description"));
		// A new update starts as "scheduled" and is booked to the logged-in user.
		assertEquals("scheduled", text(page, "updates:table:" + row + ":state"));
		assertEquals("superadmin", text(page, "updates:table:" + row + ":user"));
		// sent with the configuration of Tug 1's current setup
		String configuration = page.getElementById("updates:table:" + row + ":download").click().getWebResponse()
				.getContentAsString();
		// Compared exactly, including the trailing newline, against Tug 1's seeded setup.
		assertEquals("gps.interval=5\nkeepalive.interval=300\n", configuration);
	}

	@Test
	public void currentSetupsAndTheirHistoryAreShown() throws Exception {
		HtmlPage page = chooseUnits(openSuperAdministration("saCurrentInfomanSetup"), "root.10.11", "root.10.12");
		int tug = row(page, "setups:table", "unit", "Tug 1");
		int loader = row(page, "setups:table", "unit", "Belt loader 1");
		assertEquals("IM-4711", text(page, "setups:table:" + tug + ":infomanSn"));
		assertEquals("3.2.0", text(page, "setups:table:" + tug + ":softwareVersion"));
		assertEquals("tug1.conf", text(page, "setups:table:" + tug + ":configuration"));
		// the device of the belt loader reported no InfoMan serial number: its hardware serial number stands there
		assertEquals("HW-0812", text(page, "setups:table:" + loader + ":infomanSn"));
		assertEquals("yes", text(page, "setups:table:" + loader + ":upToDate"));
		// The click reloads the table, so the row of Belt loader 1 is looked up again rather than
		// reusing the old index.
		page = page.getElementById("setups:table:" + loader + ":resetUpToDate").click();
		assertEquals("no", text(page, "setups:table:" + row(page, "setups:table", "unit", "Belt loader 1") + ":upToDate"));

		page = chooseUnits(menu(page, "saInfomanConfigurationHistoryOverview"), "root.10.12");
		// Only unit 12 is chosen, so both rows belong to it, newest first.
		assertEquals(2, page.getElementById("history:table:tbody_element").getChildElementCount());
		String time = minutesAgo(2820);
		// The history shows the time with the characters at index 6 and 7 of the minutesAgo text
		// left out, so a 16-character text becomes 14. 2820 minutes is 47 hours.
		assertEquals(time.substring(0, 6) + time.substring(8), text(page, "history:table:0:time"));
		assertEquals("Belt loader 1", text(page, "history:table:0:unit"));
		assertEquals("3.2.0", text(page, "history:table:0:softwareVersion"));
		assertEquals("3.1.0", text(page, "history:table:1:softwareVersion"));
		assertEquals("beltloader1.conf", text(page, "history:table:1:configuration"));
	}

	@Test
	public void areasAndAdjustmentAreasAreListed() throws Exception {
		HtmlPage page = openSuperAdministration("saAreaOverview");
		assertEquals("Apron of the V stands", text(page, "areas:table:" + row(page, "areas:table", "name", "V apron") + ":description"));
		assertTrue(row(page, "areas:table", "name", "Cargo south") >= 0);

		// The adjustment areas use the same table id, "areas:table", as the areas.
		page = menu(page, "saAdjustmentAreaOverview");
		assertEquals("GSE workshop", text(page, "areas:table:" + row(page, "areas:table", "name", "Workshop east") + ":description"));
		assertTrue(row(page, "areas:table", "name", "Hangar 1") >= 0);
	}

	@Test
	public void savedAdjustmentAreaIsListed() throws Exception {
		HtmlPage page = openSuperAdministration("saAdjustmentAreaOverview").getElementById("areas:new").click();
		set(page, "area:name", "Apron gate 8");
		set(page, "area:description", "De-icing pad");
		set(page, "area:longitude1", "8° 33' 0.0'' E");
		set(page, "area:latitude1", "50° 1' 30.0'' N");
		set(page, "area:longitude2", "8° 34' 0.0'' E");
		set(page, "area:latitude2", "50° 2' 0.0'' N");
		// A valid save goes back to the overview, where the new area is listed.
		page = page.getElementById("area:save").click();
		assertEquals("De-icing pad", text(page, "areas:table:" + row(page, "areas:table", "name", "Apron gate 8") + ":description"));
	}

	@Test
	public void adjustmentAreaWithAMistypedCoordinateIsRefused() throws Exception {
		HtmlPage page = openSuperAdministration("saAdjustmentAreaOverview").getElementById("areas:new").click();
		assertEquals("New adjustment area", text(page, "heading"));
		set(page, "area:name", "Apron gate 7");
		set(page, "area:longitude1", "8 33 E");
		// "8 33 E" has neither degree sign nor minute and second marks, so saving stays on the
		// form with a message.
		page = page.getElementById("area:save").click();
		assertNotNull(page.getElementById("area:messages"));
		// The message text is passed as the assertion message, so a failure shows what was
		// displayed.
		assertTrue(text(page, "area:messages"),
				text(page, "area:messages").contains("Not a coordinate in degrees, minutes and seconds: 8 33 E"));
		page = page.getElementById("area:back").click();
		// Going back does not save; -1 means no row of that name.
		assertEquals(-1, row(page, "areas:table", "name", "Apron gate 7"));
	}
}
