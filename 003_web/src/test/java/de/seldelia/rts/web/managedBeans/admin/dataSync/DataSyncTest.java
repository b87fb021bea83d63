/*
 * Creates and changes data synchronisation tasks and resources through the administration pages: a
 * new task with a client and one meta information, the seeded finished task 2 announced again, and
 * a resource refused without a file, then saved with one, downloaded back byte for byte and
 * offered in the task form.
 */
package de.seldelia.rts.web.managedBeans.admin.dataSync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.htmlunit.Page;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The data synchronisation: a task created with its meta information, a finished task announced again, and a
 * resource created with its file (first without one), offered to the tasks and downloaded again.
 * <p>
 * The seed data holds the resources 1 "tug-config.properties" and 2 "beltloader-firmware.txt", the task 1 for unit
 * 11 (initial, open end, resource 1) and the task 2 for unit 21 (finished, resources 1 and 2).
 */
public class DataSyncTest extends WebTestBase {

	@Test
	public void createdTaskIsListedWithItsUnitAndMetaInformation() throws Exception {
		HtmlPage page = openAdministration("dataSyncTaskOverview").getElementById("tasks:new").click();
		assertEquals("New synchronisation task", text(page, "heading"));
		set(page, "task:client", "12");
		set(page, "task:metaKey", "window");
		set(page, "task:value", "night");
		// Adds the key and value to the meta informations of the task and stays on the form.
		page = page.getElementById("task:addMetaInfo").click();
		String id = text(page, "task:id");
		// The id is shown before the save and must lie above the seeded tasks 1 and 2.
		assertTrue(id, Long.parseLong(id) > 2);
		assertEquals("window", text(page, "task:metainfos:0:key"));
		HtmlPage overview = page.getElementById("task:save").click();
		// The new task is found in the overview by that id.
		int row = row(overview, "tasks:table", "id", id);
		assertTrue(row >= 0);
		assertEquals("12", text(overview, "tasks:table:" + row + ":client"));
		assertEquals("INITIAL", text(overview, "tasks:table:" + row + ":status"));
		assertEquals("open end", text(overview, "tasks:table:" + row + ":openEnd"));
		// A meta information is listed as key=value.
		assertEquals("window=night", text(overview, "tasks:table:" + row + ":metainfos:0:metainfo"));
	}

	@Test
	public void reannouncedTaskIsToBeDeliveredAgain() throws Exception {
		HtmlPage overview = openAdministration("dataSyncTaskOverview");
		int row = row(overview, "tasks:table", "id", "2");
		assertEquals("FINISHED", text(overview, "tasks:table:" + row + ":status"));
		overview = overview.getElementById("tasks:table:" + row + ":reannounce").click();
		// Reannouncing sets the finished task back to INITIAL in the same row; only the key of the
		// added meta information is checked, not its value.
		assertEquals("INITIAL", text(overview, "tasks:table:" + row + ":status"));
		assertTrue(text(overview, "tasks:table:" + row + ":metainfos:0:metainfo").startsWith("reannounced="));
	}

	@Test
	public void createdResourceNeedsItsFileAndIsOfferedToTheTasks() throws Exception {
		HtmlPage page = openAdministration("dataSyncResourceOverview").getElementById("resources:new").click();
		set(page, "resource:name", "stand-list.csv");
		set(page, "resource:checksum", "42");
		page = page.getElementById("resource:save").click();
		// The save without a file stays on the form with this message.
		assertEquals("Choose the file of the resource.", text(page, "resource:messages"));

		byte[] content = "stand;area\nA1;Apron East\n".getBytes("UTF-8");
		File file = new File(System.getProperty("java.io.tmpdir"), "stand-list.csv");
		OutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		file.deleteOnExit();
		((HtmlFileInput) page.getElementById("resource:file")).setFiles(file);
		// The name and checksum typed before the refused save are not set again, so the form must
		// have kept them.
		HtmlPage overview = page.getElementById("resource:save").click();
		int row = row(overview, "resources:table", "name", "stand-list.csv");
		assertTrue(row >= 0);
		// The checksum is stored as typed.
		assertEquals("42", text(overview, "resources:table:" + row + ":checksum"));
		String id = text(overview, "resources:table:" + row + ":id");

		HtmlPage details = overview.getElementById("resources:table:" + row + ":details").click();
		assertEquals("Synchronisation resource", text(details, "heading"));
		Page download = details.getElementById("resource:download").click();
		InputStream in = download.getWebResponse().getContentAsStream();
		// The download answers with the same bytes as the uploaded file.
		assertArrayEquals(content, IOUtils.toByteArray(in));
		in.close();

		HtmlPage task = openAdministration("dataSyncTaskOverview").getElementById("tasks:new").click();
		// The new task form offers the resource by a label of its name followed by its id in
		// parentheses.
		assertNotNull(task.getFirstByXPath("//label[contains(., 'stand-list.csv (" + id + ")')]"));
	}
}
