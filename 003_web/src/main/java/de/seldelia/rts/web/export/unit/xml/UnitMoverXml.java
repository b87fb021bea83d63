package de.seldelia.rts.web.export.unit.xml;

import de.seldelia.rts.web.export.unit.IUnitExport;
import de.seldelia.rts.web.export.unit.IUnitImport;
import de.seldelia.rts.web.export.unit.ImportedUnit;
import de.seldelia.rts.web.export.unit.ImportedUnits;
import de.seldelia.rts.web.export.unit.UnitImportBundle;
import de.seldelia.rts.web.export.unit.UnitImportError;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Class to export units to a XMl file and to import units from a XML file.
 *
 */
public class UnitMoverXml implements IUnitExport, IUnitImport {
    
    private static final Log log = LogFactory.getLog(UnitMoverXml.class);

    /** The XML header needed by the XML serializer. */
    private final static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    /** Content type, to be delivered to the client. */
    private final static String CONTENT_TYPE = "text/xml";
    /** XML file extension. */
    private final static String FILE_EXTENSION = "xml";
    
    /**
     * These files are loaded in this order from WEB-INF/xsd below the real path and combined into
     * one schema. Every file must exist, or every import fails.
     */
    private static String[] XML_SCHEMAS = {"globalTypes.xsd", "unitTypes.xsd", "unit.xsd"};
    
    /*
     * Interface methods.
     */

    @Override
    public byte[] doExport(List<UnitDTO> unitIds) throws Exception {
        // Each DTO is wrapped in an ImportedUnit, the same type the import deserializes, so that
        // exported files can be read back.
        ArrayList<ImportedUnit> unitList = new ArrayList<ImportedUnit>(unitIds.size());
        int numberUnits = unitIds.size();
        for(int i=0; i!=numberUnits; i++) {
            unitList.add(new ImportedUnit(unitIds.get(i)));
        }
        // write XML header so it looks the way we want
        Format format = new Format(XML_HEADER);
        // The Format carries the XML header so the output starts with that declaration.
        Serializer serializer = new Persister(format);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        serializer.write(new ImportedUnits(unitList), outputStream);
        return outputStream.toByteArray();
    }
    
    @Override
    public UnitImportBundle doImport(byte[] data) {
        // The same bytes are read twice. The first pass does a DOM parse and schema validation,
        // and the second deserializes with Simple XML. Deserializing is reached only if validation
        // passed or a ParserConfigurationException was logged.
        UnitImportBundle uib = null;
        try {
            // parse the XML document
            Document document = this.parseDocument(data);
            // get the schema
            Schema schema = this.getSchema();
            // validate the document against the schema
            Validator validator = schema.newValidator();
            validator.validate(new DOMSource(document));
        } catch (ParserConfigurationException e) {
            //shouldn't happen
            log.error("Runs into", e);
        } catch (SAXException e) {
            log.warn("Error parsing/validating imported units XML data: " + e.getMessage());
            // A missing schema file also ends here as ValidationFailed, because getSchema reports
            // it as a SAXException.
            return new UnitImportBundle(null, UnitImportError.ValidationFailed, e.getMessage());
        } catch (IOException e) {
            //shouldn't happen. Just throw away import data
            log.error("Error reading imported unit XML: " + e.getMessage());
            return new UnitImportBundle(null, UnitImportError.IOError, e.getMessage());
        }
        
        ImportedUnits units = null;
        // Now try to deserialize the data into the ImportedUnits object
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            Serializer serializer = new Persister();
            // A fresh stream is used because the first one was consumed by the DOM parse.
            units = serializer.read(ImportedUnits.class, bais);
        }
        catch (Exception e) {
            log.warn("Error deserializing imported unit XML: " + e.getMessage());
            return new UnitImportBundle(null, UnitImportError.DeserializationError, e.getMessage());
        }

        // The result is Success only when the root holds a non-null unit list. Otherwise it is
        // NothingToImport.
        if(units != null && units.units != null) {
            uib = new UnitImportBundle(units.units, UnitImportError.Success, null);
        } else {
            uib = new UnitImportBundle(null, UnitImportError.NothingToImport, null);
        }
        return uib;
    }
    /*
     * Import methods.
     */
    
    /**
     * Parse the byte array to return an XML DOM document.
     * @param data the XML data as byte array
     * @return the XML DOM document
     * @throws SAXException if there's a parse error
     * @throws ParserConfigurationException if there's a configuration error
     * @throws IOException if there's an I/O error
     */
    private Document parseDocument(byte[] data) throws SAXException, IOException, ParserConfigurationException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Schema validation of the DOM needs namespace-aware parsing so that elements match the
        // XSD namespaces.
        documentBuilderFactory.setNamespaceAware(true);
        // reject DOCTYPE declarations to prevent external entity resolution
        documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        return documentBuilder.parse(bis);
    }
    
    /**
     * Read in the schema from the given list of files.
     * @return the XML schema
     * @throws SAXException if a schema file can't be loaded or parsed
     */
    private Schema getSchema() throws SAXException {
        // The first missing file aborts with a SAXException before any SchemaFactory is created.
        Source[] sources = new StreamSource[XML_SCHEMAS.length];
        for(int i=0; i!=XML_SCHEMAS.length; i++) {
            Source source = this.getSchemaSource(XML_SCHEMAS[i]);
            if(source == null) {
                // error logged in there
                String msg = "Error loading XML schema " + XML_SCHEMAS[i];
                log.error(msg);
                throw new SAXException(msg);
            }
            sources[i] = source;
        }
        // create a WXS schema
        SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        return sf.newSchema(sources);
     }
     
     /**
      * Get a single XML schema file
      * @param file the file name
      * @return the XML schema file, or null if it wasn't found
      */
     private Source getSchemaSource(String file){
         // Returns null instead of throwing so that getSchema can name the missing file in its own
         // error.
         Source source = null;
         try {
             source = new StreamSource(new FileInputStream(
                           RtsUtil.getRealPath() + "/WEB-INF/xsd/" + file));
         } catch (FileNotFoundException e) {
             log.error("XML Schema file not found: "+file +" (" + e.getMessage() + ")");
         }
         return source;
     }
    
    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }
    
    @Override
    public String getFileExtension() {
        return FILE_EXTENSION;
    }
}
