/*
 * Uploads, refuses and downloads files of the download centre through the administration pages,
 * and checks that a user with only the reading role sees the files and can download them but gets
 * no control to upload, edit or delete, nor the data synchronisation entry of the menu.
 */
package de.seldelia.rts.web.managedBeans.admin.downloadCenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.htmlunit.html.HtmlTextArea;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The download centre: a file uploaded and downloaded again, an upload without a file, and what a user who may read
 * the download centre but not change it sees.
 * <p>
 * The seed data holds the files "Terminal quick guide" (terminal-guide.txt) and "Unit status codes"
 * (status-codes.csv), and the user dora (password dora) with the section role admin.downloadCenter only (not
 * admin.downloadWritable).
 */
public class DownloadCenterTest extends WebTestBase {

	/**
	 * @return the bytes of the answer to a click (a download)
	 */
	private static byte[] download(HtmlPage page, String id) throws Exception {
		// Returns the whole body of the answer to the click, whatever its content type; the stream
		// is closed in the finally block even when reading fails.
		Page download = page.getElementById(id).click();
		InputStream in = download.getWebResponse().getContentAsStream();
		try {
			return IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
	}

	@Test
	public void uploadedFileIsDownloadedWithTheSameBytes() throws Exception {
		byte[] content = new byte[300];
		for (int i = 0; i < content.length; i++) {
			// The cast keeps the low eight bits, so i = 37 gives 259 and then 3; since 7 and 256
			// share no factor, the first 256 values already cover every byte value.
			content[i] = (byte) (i * 7);
		}
		File file = new File(System.getProperty("java.io.tmpdir"), "tow-bar-manual.bin");
		OutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		// Removed only when the JVM ends, because the upload reads the file when the form is
		// saved.
		file.deleteOnExit();

		HtmlPage page = openAdministration("downloadCenterOverview").getElementById("files:upload").click();
		assertEquals("Upload a file", text(page, "heading"));
		set(page, "upload:name", "Tow bar manual");
		((HtmlTextArea) page.getElementById("upload:description")).setText("Coupling the tow bar");
		((HtmlFileInput) page.getElementById("upload:file")).setFiles(file);
		HtmlPage overview = page.getElementById("upload:save").click();
		int row = row(overview, "files:table", "name", "Tow bar manual");
		assertTrue(row >= 0);
		assertEquals("tow-bar-manual.bin", text(overview, "files:table:" + row + ":filename"));
		assertEquals("Coupling the tow bar", text(overview, "files:table:" + row + ":description"));
		// The size cell gives the length in bytes.
		assertEquals("300", text(overview, "files:table:" + row + ":size"));
		assertArrayEquals(content, download(overview, "files:table:" + row + ":download"));
	}

	@Test
	public void uploadWithoutFileIsRefused() throws Exception {
		HtmlPage page = openAdministration("downloadCenterOverview").getElementById("files:upload").click();
		set(page, "upload:name", "Nothing to upload");
		page = page.getElementById("upload:save").click();
		// The refused upload stays on the form with this message; cancel leads back to the
		// overview.
		assertEquals("Choose the file to upload.", text(page, "upload:messages"));
		HtmlPage overview = page.getElementById("upload:cancel").click();
		assertEquals(-1, row(overview, "files:table", "name", "Nothing to upload"));
	}

	@Test
	public void readerDownloadsButCannotChangeTheFiles() throws Exception {
		login("dora", "dora");
		HtmlPage admin = open("admin.jsf");
		// dora has no role for the data synchronisation, so its menu entry is missing.
		assertNull(admin.getElementById("nav:menu_section--dataSyncTaskOverview"));
		HtmlPage overview = admin.getElementById("nav:menu_section--downloadCenterOverview").click();
		assertNotNull(overview.getElementById("files:table"));
		// Without admin.downloadWritable the upload, edit and delete controls are not rendered at
		// all.
		assertNull(overview.getElementById("files:upload"));
		int row = row(overview, "files:table", "name", "Terminal quick guide");
		assertNull(overview.getElementById("files:table:" + row + ":edit"));
		assertNull(overview.getElementById("files:table:" + row + ":delete"));
		String text = new String(download(overview, "files:table:" + row + ":download"), "UTF-8");
		// The seeded file is decoded as UTF-8 and checked by its first lines.
		assertTrue(text, text.startsWith("Terminal quick guide\n1. Switch on the ignition."));
	}
}
