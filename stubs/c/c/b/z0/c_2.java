// Stand-in for the PDF library's BaseFont factory under the name the plugin imports; hands on to OpenPDF.
package c.c.b.z0;

import c.c.b.l;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public final class c_2 {

    private c_2() {
    }

    /** Creates a base font, as BaseFont.createFont. */
    public static BaseFont a(String name, String encoding, boolean embedded) throws l, IOException {
        try {
            return BaseFont.createFont(name, encoding, embedded);
        } catch (DocumentException e) {
            throw new l(e);
        }
    }
}
