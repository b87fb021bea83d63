/*
 * Creates custom scripts and unit configuration parameters through the administration pages and
 * checks the results: a script saved with an uploaded Groovy source and one ticked unit, a script
 * whose source fails to compile, and a parameter added to one unit while the others keep their
 * inherited values. Element texts are read by component id and trimmed.
 */
package de.seldelia.rts.web.managedBeans.admin.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The custom scripts of the transmitters and the unit configuration (the pages of the packages admin.custom and
 * admin.unitConfig): a script created with its source and units, a script that does not compile, a configuration
 * parameter created for a unit.
 * <p>
 * The seed data holds the scripts "IdleTimeReport" (unit 12) and "LowFuelAlert" (units 11 "Tug 1" and 21 "Tug 2"),
 * and the unit configuration parameters positionInterval (30 for all units, 15 for group 10 "Apron East") and
 * keepAliveInterval (300 for all units).
 */
public class CustomScriptAdministrationTest extends WebTestBase {

	/**
	 * Chooses a file with the text as the file of an upload field.
	 */
	private static void upload(HtmlPage page, String id, String filename, String text) throws Exception {
		// Writes the text in UTF-8 to a file of the given name in the temporary directory,
		// overwriting one of the same name; that name is what the server sees, as the compiler
		// message of the broken script shows.
		File file = new File(System.getProperty("java.io.tmpdir"), filename);
		OutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		// Removed only when the JVM ends, because the file is read later, when the form is saved.
		file.deleteOnExit();
		((HtmlFileInput) page.getElementById(id)).setFiles(file);
	}

	@Test
	public void createdScriptRunsForTheUnitsAssignedToIt() throws Exception {
		HtmlPage page = openAdministration("adminCustomScriptOverview").getElementById("scripts:new").click();
		assertEquals("New custom script", page.getElementById("heading").getTextContent().trim());
		set(page, "script:name", "TowBarCheck");
		set(page, "script:entryPoint", "TowBarCheck.check");
		upload(page, "script:source", "TowBarCheck.groovy",
				"class TowBarCheck {\n\tboolean check(String unit, int pulls) { pulls < 3 }\n}\n");
		// Only Tug 2 (unit 21 under group 20) is ticked, so the script must not be assigned to Tug
		// 1.
		check(page, "script:units:root.20.21:checked");
		HtmlPage overview = page.getElementById("script:save").click();
		int row = row(overview, "scripts:table", "name", "TowBarCheck");
		// row gives -1 when no row holds the name.
		assertTrue(row >= 0);
		assertEquals("TowBarCheck.check", overview.getElementById("scripts:table:" + row + ":entryPoint").getTextContent().trim());
		HtmlPage details = overview.getElementById("scripts:table:" + row + ":details").click();
		assertEquals("TowBarCheck", details.getElementById("heading").getTextContent().trim());
		assertEquals("Tug 2", details.getElementById("details:units:0:name").getTextContent().trim());
		assertEquals("Tug", details.getElementById("details:units:0:type").getTextContent().trim());
		// Tug 1 must be missing from the assigned units.
		assertEquals(-1, row(details, "details:units", "name", "Tug 1"));
	}

	@Test
	public void scriptThatDoesNotCompileIsRefusedWithTheCompilerMessage() throws Exception {
		HtmlPage page = openAdministration("adminCustomScriptOverview").getElementById("scripts:new").click();
		set(page, "script:name", "BrokenScript");
		upload(page, "script:source", "BrokenScript.groovy", "class BrokenScript {\n\tint count( {\n}\n");
		page = page.getElementById("script:save").click();
		String messages = page.getElementById("script:messages").getTextContent();
		assertTrue(messages, messages.contains("The script does not compile."));
		// The compiler message names the uploaded file and the line.
		assertTrue(messages, messages.contains("BrokenScript.groovy: 2: unexpected token"));
		HtmlPage overview = page.getElementById("script:back").click();
		assertNotNull(overview.getElementById("scripts:table"));
		// The refused script is not stored.
		assertEquals(-1, row(overview, "scripts:table", "name", "BrokenScript"));
	}

	@Test
	public void parameterCreatedForAUnitIsInEffectForThatUnitOnly() throws Exception {
		HtmlPage page = select(openAdministration("adminUnitConfigOverview"), "unitConfig:units:root.10.11:label");
		assertEquals("Tug 1", page.getElementById("unitConfig:unit").getTextContent().trim());
		int inherited = row(page, "unitConfig:table", "key", "positionInterval");
		// Tug 1 sits in group 10 and inherits 15 from it.
		assertEquals("15", page.getElementById("unitConfig:table:" + inherited + ":value").getTextContent().trim());
		page = select(page, "unitConfig:units:root.20.21:label");
		inherited = row(page, "unitConfig:table", "key", "positionInterval");
		// Tug 2 is not in group 10 and falls back to the value 30 for all units.
		assertEquals("30", page.getElementById("unitConfig:table:" + inherited + ":value").getTextContent().trim());
		// The new parameter is created for the unit selected last, Tug 2.
		page = page.getElementById("unitConfig:new").click();
		assertEquals("Tug 2", page.getElementById("parameter:unit").getTextContent().trim());
		set(page, "parameter:key", "towBarSensor");
		set(page, "parameter:value", "on");
		page = page.getElementById("parameter:save").click();
		int created = row(page, "unitConfig:table", "key", "towBarSensor");
		assertEquals("on", page.getElementById("unitConfig:table:" + created + ":value").getTextContent().trim());
		// The stored-for cell names unit 21 itself, not a group.
		assertEquals("21", page.getElementById("unitConfig:table:" + created + ":storedFor").getTextContent().trim());
		page = select(page, "unitConfig:units:root.10.11:label");
		// The parameter stays with Tug 2; Tug 1 does not show it.
		assertFalse(page.getElementById("unitConfig:table").getTextContent().contains("towBarSensor"));
	}
}
