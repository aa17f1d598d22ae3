// Stand-in for the PDF library's PdfPCell under the name the plugin imports; hands on to OpenPDF.
package c.c.b.z0;

import c.c.b.i0;

import com.lowagie.text.pdf.PdfPCell;

public class l2 extends PdfPCell {

    public l2(i0 phrase) {
        super(phrase);
    }

    /** Sets the horizontal alignment. */
    public void e(int alignment) {
        setHorizontalAlignment(alignment);
    }

    /** Sets the padding. */
    public void m(float padding) {
        setPadding(padding);
    }

    /** Sets the border. */
    public void b(int border) {
        setBorder(border);
    }
}
