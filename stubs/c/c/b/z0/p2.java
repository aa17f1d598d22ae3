// Stand-in for the PDF library's PdfPTable under the name the plugin imports; hands on to OpenPDF.
package c.c.b.z0;

import com.lowagie.text.pdf.PdfPTable;

public class p2 extends PdfPTable {

    public p2(int columns) {
        super(columns);
    }

    /** Adds a cell. */
    public void a(l2 cell) {
        addCell(cell);
    }

    /** Sets the width percentage. */
    public void e(float percentage) {
        setWidthPercentage(percentage);
    }

    /** Sets the total width. */
    public void d(float width) {
        setTotalWidth(width);
    }

    /** Sets the number of header rows. */
    public void e(int rows) {
        setHeaderRows(rows);
    }
}
