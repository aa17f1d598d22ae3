// Stand-in for the PDF library's document exception under the name the plugin imports; hands on to OpenPDF.
package c.c.b;

import com.lowagie.text.DocumentException;

public class l extends DocumentException {

    public l(Exception cause) {
        super(cause);
    }
}
