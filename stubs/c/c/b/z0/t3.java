// Stand-in for the PDF library's PdfWriter under the name the plugin imports; hands on to OpenPDF.
package c.c.b.z0;

import c.c.b.k;

import com.lowagie.text.pdf.PdfPageEvent;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

public class t3 {

    private final PdfWriter writer;

    private t3(PdfWriter writer) {
        this.writer = writer;
    }

    /** The writer of the document to the stream. */
    public static t3 a(k document, OutputStream out) {
        return new t3(PdfWriter.getInstance(document, out));
    }

    /** Sets the page event. */
    public void a(PdfPageEvent event) {
        writer.setPageEvent(event);
    }
}
