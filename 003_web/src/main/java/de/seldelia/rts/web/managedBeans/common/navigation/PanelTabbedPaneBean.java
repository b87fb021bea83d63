/*
 * Holds bound tab components for a page: a MyFaces tabbed pane, a RichFaces tab panel and a string
 * value. The pane is created on first read and emptied on every read.
 */
package de.seldelia.rts.web.managedBeans.common.navigation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;
import org.richfaces.component.UITabPanel;

public class PanelTabbedPaneBean {

	// general fields
	private static final Log log = LogFactory.getLog(PanelTabbedPaneBean.class);
	private HtmlPanelTabbedPane panelTabbedPane;
	private UITabPanel htmlTabPanel = new UITabPanel();

	private String value;

	// methods

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public UITabPanel getHtmlTabPanel() {
		return htmlTabPanel;
	}

	public void setHtmlTabPanel(UITabPanel htmlTabPanel) {
		this.htmlTabPanel = htmlTabPanel;
	}

	public HtmlPanelTabbedPane getPanelTabbedPane() {
		if (panelTabbedPane == null) {
			panelTabbedPane = new HtmlPanelTabbedPane();
		}
		// An index past the last tab falls back to 0; this check runs before the clear, so it
		// compares with the previous tab count, and the page must add the tabs again after each
		// read.
		if (panelTabbedPane.getSelectedIndex() >= panelTabbedPane
				.getChildCount()) {
			panelTabbedPane.setSelectedIndex(0);
		}
		panelTabbedPane.getChildren().clear();

		return panelTabbedPane;
	}

	public void setPanelTabbedPane(HtmlPanelTabbedPane panelTabbedPane) {
		this.panelTabbedPane = panelTabbedPane;
	}

}
