// Stand-in for the PDF library's Paragraph under the name the plugin imports; hands on to OpenPDF.
package c.c.b;

import com.lowagie.text.Paragraph;

public class h0 extends Paragraph {

    public h0(String text, p font) {
        super(text, font);
    }

    /** Sets the alignment. */
    public void m(int alignment) {
        setAlignment(alignment);
    }
}
