// Stand-in for the PDF library's Document under the name the plugin imports; hands on to OpenPDF.
package c.c.b;

import c.c.b.z0.l2;

import com.lowagie.text.Document;
import com.lowagie.text.Element;

public class k extends Document {

    /** Opens the document. */
    public void b() {
        open();
    }

    /** Adds an element. */
    public boolean a(Element element) {
        return add(element);
    }

    /** An empty cell of the given fixed height. */
    public l2 d(float height) {
        l2 cell = new l2(new i0(""));
        cell.setFixedHeight(height);
        return cell;
    }
}
