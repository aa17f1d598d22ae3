// Stand-in for the PDF library's Font under the name the plugin imports; hands on to OpenPDF.
package c.c.b;

import com.lowagie.text.Font;

public class p extends Font {

    /** Font families. */
    public enum b_2 {
        HELVETICA(Font.HELVETICA);

        final int family;

        b_2(int family) {
            this.family = family;
        }
    }

    public p(b_2 family, float size) {
        super(family.family, size);
    }
}
