/*
 * Drives the plugin end to end through PdfViewExample.Host, which registers it and forwards each
 * call to the "pdfview" channel's handler. send turns a JSON string into the Map arguments Flutter
 * would deliver, dispatches it, finds the written PDF from the latest Toast and returns its
 * extracted text. Each test then checks the file name, the reply and the printed labels and
 * figures together.
 */
package app.pdfreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

/** Each job through registerWith and the "pdfview" channel, as the host joins them. */
@RunWith(RobolectricTestRunner.class)
public class PdfReportPluginTest {

    /**
     * JUnit builds a new test object per test method, so each test gets a freshly registered
     * plugin with reply and notImplemented unset.
     */
    private final PdfViewExample.Host host = new PdfViewExample.Host();

    private String send(String json) throws Exception {
        host.send("pdfview", PdfViewExample.arguments(json));
        File pdf = PdfViewExample.Host.pdf();
        // No Toast means no PDF was written, as in the failing-report test, so there is no text to
        // read.
        if (pdf == null) {
            return null;
        }
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, and each page's text ends with a newline.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        // Spacing from the extractor varies, so whitespace around a newline collapses to one
        // newline and runs of spaces or tabs to one space; "Due  :  8800 \n  Page 1" becomes "Due
        // : 8800\nPage 1".
        return text.toString().replaceAll("\\s*\n\\s*", "\n").replaceAll("[ \t]+", " ");
    }

    /**
     * Payments are keyed '10' and '2', which arguments turns into Integer keys; their yyyyMMdd
     * dates are expected back as dd/MM/yyyy.
     */
    private static String payment(String loanMode) {
        return "{name: 'Sunrise', id: '7', dueAmount: '8800', details: {amountTaken: '10000',"
                + " interest: '2', issuedOn: '05/01/2026', amountPaidTillDate: '2400',"
                + " loanMode: '" + loanMode + "', nextDueDate: '05/04/2026', totalInterest: '600',"
                + " expectedEndDate: '30/06/2026'}, payments: {"
                + "'10': {date: '20260210', amount: '1100', interestPaid: '210'},"
                + "'2': {date: '20260310', amount: '1200', interestPaid: '220'}}}";
    }

    private static String row(String mode, String paid, String due) {
        return "{name: 'Asha', collectedDate: '20260310', loanMode: '" + mode + "', amountTaken: '5000',"
                + " paidAmount: '" + paid + "', dueAmount: '" + due + "'}";
    }

    /** A report call whose rows are keyed '1', '2', ... in the order given. */
    private static String report(String reportType, String... rows) {
        // Keys run '1', '2', ... and become Integer keys; totalCollections is set to the row
        // count.
        StringBuilder reports = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            reports.append(i == 0 ? "'" : ", '").append(i + 1).append("': ").append(rows[i]);
        }
        return "{isReports: true, name: 'g', totalCollections: '" + rows.length + "', totalDue: '0',"
                + " reportType: '" + reportType + "', reports: {" + reports + "}}";
    }

    @Test
    public void monthlyPaymentStatement() throws Exception {
        String text = send(payment("Monthly"));
        File pdf = PdfViewExample.Host.pdf();
        assertEquals("Sunrise_7_Monthly.pdf", pdf.getName());
        assertEquals("Payments", pdf.getParentFile().getName());
        // A payment statement is expected to leave reply unset, unlike a report, which replies
        // "success".
        assertNull(host.reply);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(pdf.getAbsolutePath()));
        assertTrue(text.contains("Next Due Date : 05/04/2026"));
        assertTrue(text.contains("Total Due Amount : 8800"));
        assertTrue(text.contains("Total Interest Due : 600"));
        assertTrue(text.contains("Interest Paid"));
        // The March payment, keyed 2, is expected above the February one, keyed 10.
        assertTrue(text.contains("10/03/2026 1200 220 -----\n10/02/2026 1100 210"));
        assertTrue(text.contains("Page 1"));

        // A row without interestPaid keeps its Interest Paid cell, empty, so later cells stay put.
        text = send(payment("Monthly").replace(", interestPaid: '220'", ""));
        assertTrue(text.contains("10/03/2026 1200 -----\n10/02/2026 1100 210 -----"));
    }

    @Test
    public void emptyLoanModeIsDaily() throws Exception {
        // An empty loanMode names the file Daily, shows an End Date and drops the Interest Paid
        // column.
        String text = send(payment(""));
        assertEquals("Sunrise_7_Daily.pdf", PdfViewExample.Host.pdf().getName());
        assertTrue(text.contains("End Date : 30/06/2026"));
        assertFalse(text.contains("Interest Paid"));
    }

    @Test
    public void reportWithType() throws Exception {
        String text = send(report("collections",
                row("DAILY", "500", "10.456"), row("weekly", "300", "20"), row("Monthly", "200", "30")));
        assertEquals("success", host.reply);
        // The row rounds the due amount 10.456 to two places, while the DailyLoans line keeps
        // 10.456.
        assertTrue(text.contains("DAILY 5000 10.46 500"));
        // DAILY and weekly are expected to count toward DailyLoans and WeeklyLoans, so mode
        // grouping ignores case.
        assertTrue(text.contains("DailyLoans Paid Amount : 500.0"));
        assertTrue(text.contains("WeeklyLoans Paid Amount : 300.0"));
        assertTrue(text.contains("MonthlyLoans Paid Amount : 200.0"));
        assertTrue(text.contains("DailyLoans Due Amount : 10.456"));
        assertTrue(text.contains("WeeklyLoans Due Amount : 20.0"));
        assertTrue(text.contains("MonthlyLoans Due Amount : 30.0"));
        assertTrue(text.contains("Total Paid Amount : 1000.0"));
        // 10.456 + 20 + 30 = 60.456, shown as 60.46; paid amounts give 500 + 300 + 200 = 1000.0.
        assertTrue(text.contains("Total Excepted Amount: 60.46"));

        // A locale with a decimal comma shows 10,46 and still sums it as 10.46.
        Locale previous = Locale.getDefault();
        // The default locale is restored in finally, so a failing send cannot leave later tests
        // formatting with decimal commas.
        Locale.setDefault(Locale.GERMANY);
        try {
            text = send(report("collections", row("Monthly", "200", "10.456")));
        } finally {
            Locale.setDefault(previous);
        }
        assertEquals("success", host.reply);
        assertTrue(text.contains("Monthly 5000 10,46 200"));
        // Under this locale the group line reads 10.46, not 10.456 as in the default-locale call
        // above.
        assertTrue(text.contains("MonthlyLoans Due Amount : 10.46"));
        assertTrue(text.contains("Total Excepted Amount: 10.46"));
    }

    @Test
    public void reportWithoutType() throws Exception {
        // With an empty reportType, no Due or Excepted lines appear, and the Weekly row, paid 0,
        // gets no WeeklyLoans line at all.
        String text = send(report("", row("Daily", "500", "10"), row("Weekly", "0", "20")));
        assertEquals("success", host.reply);
        assertFalse(text.contains("Excepted"));
        assertFalse(text.contains("Due Amount"));
        assertTrue(text.contains("DailyLoans Paid Amount : 500.0"));
        assertFalse(text.contains("WeeklyLoans"));
    }

    @Test
    public void reportRowLackingKeyFails() throws Exception {
        // The row has no amountTaken, paidAmount or dueAmount, and the plugin is expected to reply
        // "failed".
        send(report("x", "{name: 'Asha', collectedDate: '20260310', loanMode: 'Daily'}"));
        assertEquals("failed", host.reply);
    }

    @Test
    public void otherMethodIsNotImplemented() throws Exception {
        // Any method other than "pdfview" is expected to end in notImplemented.
        host.send("print", PdfViewExample.arguments("{}"));
        assertTrue(host.notImplemented);
    }
}
