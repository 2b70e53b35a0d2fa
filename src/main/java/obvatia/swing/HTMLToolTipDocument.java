/*
 * Loads an HTML file once into a Swing HTMLDocument and serves pieces of it as tooltip text.
 * getToolTip finds an element by its id attribute, and parseElement rebuilds markup for that
 * element and everything below it from the document's element tree. The result is wrapped in html
 * tags, as Swing tooltips accept. loadDocument builds the document through the HTML editor kit,
 * and after that it is only read.
 */
package obvatia.swing;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class HTMLToolTipDocument {
    
    /**
     * Set once by the constructor; loading failures propagate out of it, so a constructed instance
     * holds a loaded document.
     */
    private HTMLDocument hdoc = null;
    
    public HTMLToolTipDocument(File file) throws Exception {
        this.hdoc = loadDocument(file);
    }

    public static void createToolTips(File file, Container container) {
        
    }
    
    /**
     * Gets tooltip using the identifier text
     * @param identifier id used to bind tooltip to some component.
     * @return <html><table ID=identifier>.. body of html</table></html>, or null if no such element
     */
    public String getToolTip(String identifier) {
        // HTMLDocument.getElement matches the ID attribute, such as the table ids that
        // ABSTooltipPrinter.getTooltip writes; an unknown id gives null rather than a string.
        Element e = this.hdoc.getElement(identifier);
        String text = null;
        if (e != null) {
            text = "<html>" + parseElement(e) + "</html>";
        }
        return text;
    }
    
    /**
     * Sorts the keys of the attribute set into three groups. HTML attributes become name="value"
     * pairs in the opening tag, and HTML.Tag keys are character-level tags wrapped around the
     * content. Any other key whose value is an HTML.Tag names the element itself. Example: a table
     * with id X opens as <table id="X">.
     */
    private String parseElement(Element e) {
        HTML.Tag htag = null;
        String htmlStr = "";
        String strStart = "";
        String strEnd = "";
        AttributeSet as = e.getAttributes();
        Enumeration attrNames = as.getAttributeNames();
        while (attrNames.hasMoreElements()) {
            Object o = attrNames.nextElement();
            if (o instanceof HTML.Attribute) {
                HTML.Attribute hattr = (HTML.Attribute)o;
                htmlStr += " " + o + "=\"" + as.getAttribute(o) + "\"";
            } else if (o instanceof HTML.Tag) {
                HTML.Tag tag = (HTML.Tag)o;
                strStart += "<" + tag.toString() + ">";
                strEnd += "</" + tag.toString() + ">";
            } else {
                Object attrValue = as.getAttribute(o);
                if (attrValue instanceof HTML.Tag) {
                    htag = (HTML.Tag)attrValue;
                }
            }
        }

        // A leaf yields only its text, wrapped in any character tags, without an element tag of
        // its own.
        if (e.isLeaf()) {
            try {
                return strStart + e.getDocument().getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset()) + strEnd;
            } catch (Exception ex) {
                ex.printStackTrace();
                
            }
        }
        
        htmlStr = "<" + htag + htmlStr + ">" + strStart; 
        // Child indexes run up to the element's character span; getElement returns null past the
        // last child and those nulls are skipped, so the span only bounds the loop.
        for(int i = 0; i < e.getEndOffset() - e.getStartOffset(); i++) {
            Element eChild = e.getElement(i);
            if (eChild != null) {
                htmlStr += parseElement(eChild);
            }
        }
        return htmlStr + "</" + htag.toString() + ">" + strEnd;
    }
    
    /**
     * Creates a text/html editor kit and its default document, then copies content-type, the File
     * under stream, and content-encoding into the document's properties. It then parses the file
     * into the document from offset 0 and closes the input stream even when parsing fails.
     */
    private HTMLDocument loadDocument(File page) throws Exception {
        // Create a Hashtable of page properties and provide any reasonable
        // defaults.
        Hashtable pageProperties = new Hashtable();
        String type = "text/html";
        EditorKit kit = null;

        if (type != null) {
            kit = JEditorPane.createEditorKitForContentType(type);
            pageProperties.put("content-type", type);
        }

        // Puts the stream in to the properties map just in case the kit
        // wants to get it from there.
        pageProperties.put("stream", page);

        String enc = "UTF-8";
        if (enc != null) {
          pageProperties.put("content-encoding", enc);
        }
        InputStream in = new FileInputStream(page);
        
        Document doc = kit.createDefaultDocument();

        // Copies properties from pageProperties to the document
        // that the kit will hand us.
        if (pageProperties != null) {
          Enumeration e = pageProperties.keys();
          while (e.hasMoreElements()) {
            Object key = e.nextElement();
            doc.putProperty(key, pageProperties.get(key));
          }
          pageProperties.clear();
        }

        // If the stream is missing, add it back into the new document
        if (doc.getProperty("stream") == null) {
          doc.putProperty("stream", page);
        }

        try {
            kit.read(in, doc, 0);
        } finally {
            in.close();
        }
        
        return (HTMLDocument) doc;
    }
        
    private void parse(int no, Element el) {
        String head = "";
        for(int i = 0; i < no; i++) {
            head += "\t";
        }
        for(int i = 0; i < el.getEndOffset() - el.getStartOffset(); i++) {
            Element ec = el.getElement(i);
            if (ec != null) {
                parse(no + 1, ec);
            }
        }
    }
}
