/*
 * Reads license rows from the sheet named "Sheet1" of an Excel (HSSF) workbook and turns each one
 * into a License bean. Each row first goes into an inner holder, filled by one of two licenseParse
 * overloads chosen by whether a fourth column with a web site is present. The holder's fields are
 * then copied onto a new License. Row 0 is never read, and reading stops at the first missing row.
 */
package de.seldelia.rts.web.license;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * This class provides a method for reading data from excel file.
 */
public class LicenseParser {
	/**
	 * Holder for one parsed row; checkWS records whether a web site value was given, and the row
	 * is later copied field by field into a License.
	 */
	class LicenseClass {
		String	project;
		String	version;
		String	license;
		String	webSite;
		boolean	checkWS;
	}

	/**Create license data without web site*/
	public LicenseClass licenseParse(final String project, final String version, final String licenseVer) {
		final LicenseClass license = new LicenseClass();
		license.project = project;
		license.version = version;
		license.license = licenseVer;

		// Without a web site the site is the empty string and checkWS is false, so callers can
		// tell the two cases apart.
		license.webSite = "";
		license.checkWS = false;
		return license;
	}

	/**Create license data with web site*/
	public LicenseClass licenseParse(final String project, final String version, final String licenseVer,
			final String webSite) {
		// Reuses the three-argument overload for the common fields, then replaces the empty site
		// and sets checkWS to true.
		final LicenseClass license = licenseParse(project, version, licenseVer);
		license.webSite = webSite;
		license.checkWS = true;
		return license;
	}

	/**take out the data and save in list*/
	public List<License> parseExcel(final File source) throws FileNotFoundException, IOException {
		// create the list
		final List<License> licenses = new ArrayList<License>();
		String line = "";
		final FileReader fr = new FileReader(source);
		final BufferedReader br = new BufferedReader(fr);
		// The same file is opened again as a byte stream for HSSFWorkbook, which needs the binary
		// content; the character reader above only drives the loop.
		final FileInputStream fip = new FileInputStream(source);

		final Workbook wb = new HSSFWorkbook(fip);
		// getSheet returns null when no sheet has this name, and the first getRow call then
		// throws.
		final Sheet sp = wb.getSheet("Sheet1");
		Row row1 = sp.getRow(1);
		// Reading starts at index 1, e.g. with rows 0 to 3 filled the list gets three entries,
		// from rows 1, 2 and 3.
		int i = 1;

		// Each pass consumes one text line as well as one sheet row, so the loop ends at whichever
		// runs out first.
		while ((line = br.readLine()) != null) {
			row1 = sp.getRow(i);
			if (row1 == null) {
				break;
			}
			LicenseClass licenseClass = null;
			// A null fourth cell (index 3) picks the overload without web site; cells 0 to 2 are
			// expected to exist and are turned into text with toString.
			if (row1.getCell(3) != null) {
				licenseClass = licenseParse(row1.getCell(0).toString(), row1.getCell(1).toString(), row1.getCell(2).toString(), row1.getCell(3).toString());
		    } else {
		    		licenseClass = licenseParse(row1.getCell(0).toString(), row1.getCell(1).toString(), row1.getCell(2).toString());
		    }

			final License license = new License();
			license.setProject(licenseClass.project);
			license.setVersion(licenseClass.version);
			license.setLicenseVersion(licenseClass.license);
			license.setWebSite(licenseClass.webSite);
			license.setCheckWeb(licenseClass.checkWS);
			licenses.add(license);
			i++;
		}
		i = 1;
		return licenses;
	}
}
