// Stand-in for the PDF library's Chunk constants under the name the plugin imports; hands on to OpenPDF.
package c.c.b;

import com.lowagie.text.Chunk;

public final class h_2 {

    /** The newline chunk. */
    public static final Chunk j = Chunk.NEWLINE;

    private h_2() {
    }
}
