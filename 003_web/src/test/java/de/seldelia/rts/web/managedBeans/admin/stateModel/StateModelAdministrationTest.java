package de.seldelia.rts.web.managedBeans.admin.stateModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import de.seldelia.rts.web.WebTestBase;

/**
 * The state model administration: a state added to a state model, shown in the state model and in the state
 * selection of the report pages, and the name a state needs.
 * <p>
 * The seed data holds the state models 1 "Operation" (states 1 Off, 2 Idle, 3 Driving, 4 Working; the state history
 * of the units) and 2 "Service" (states 21 Available, 22 In maintenance, 23 Out of service; no history). The tests
 * add their states to "Service" and delete them at their end, so that other tests see the seeded states only.
 */
public class StateModelAdministrationTest extends WebTestBase {

	/**
	 * Opens the state model "Service" from the overview.
	 */
	private HtmlPage openServiceStateModel() throws Exception {
		HtmlPage page = openAdministration("adminStateModelOverview");
		// Row 1 of the overview is expected to be "Service", the second seeded state model.
		assertEquals("Service", text(page, "stateModels:table:1:name"));
		page = page.getElementById("stateModels:table:1:edit").click();
		// The name is read from the input of name row 0, the default language.
		assertEquals("Service", ((HtmlInput) page.getElementById("stateModel:names:0:name")).getValue());
		return page;
	}

	@Test
	public void newStateShowsInItsStateModelAndInTheStateSelectionOfTheStatusReport() throws Exception {
		HtmlPage page = openServiceStateModel().getElementById("stateModel:newState").click();
		set(page, "state:id", "25");
		set(page, "state:names:0:name", "Parked");
		set(page, "state:sortOrder", "4");
		set(page, "state:color", "70,130,180");
		page = page.getElementById("state:save").click();
		// "Service" seeds three states, so the new state with sort order 4 is expected in row 3.
		assertEquals("25", text(page, "stateModel:states:3:id"));
		assertEquals("70,130,180", text(page, "stateModel:states:3:color"));

		page = openServiceStateModel();
		assertEquals("Parked", text(page, "stateModel:states:3:name"));

		login("admin", "admin");
		HtmlPage unitDetail = open("unitDetail.jsf");
		((HtmlCheckBoxInput) unitDetail.getElementById("unitSelection:tree:root.10.11:checked")).setChecked(true);
		unitDetail = unitDetail.getElementById("unitSelection:apply").click();
		HtmlPage status = unitDetail.getElementById("reports:reports:0:children:0:report").click();
		// The tree ids are paths: root.2 is state model 2 and root.2.25 is state 25 inside it.
		assertEquals("Service", text(status, "stateSelection:tree:root.2:label"));
		assertEquals("Parked", text(status, "stateSelection:tree:root.2.25:label"));

		// Deleting the state leaves "Service" with its three seeded states for the other tests.
		page = openServiceStateModel().getElementById("stateModel:states:3:delete").click();
		assertNull(page.getElementById("stateModel:states:3:id"));
	}

	@Test
	public void stateWithoutNameIsRefused() throws Exception {
		HtmlPage page = openServiceStateModel().getElementById("stateModel:newState").click();
		set(page, "state:id", "26");
		set(page, "state:sortOrder", "5");
		page = page.getElementById("state:save").click();
		assertTrue(text(page, "state:messages").contains("Enter the name in the default language."));
		// The refused state must not be stored, so "Service" still has no row 3.
		assertNull(openServiceStateModel().getElementById("stateModel:states:3:id"));
	}
}
