// Stand-in for the PDF library's Phrase under the name the plugin imports; hands on to OpenPDF.
package c.c.b;

import com.lowagie.text.Phrase;

public class i0 extends Phrase {

    public i0(String text) {
        super(text);
    }
}
