/*
 * Converts maps sent from Dart over a Flutter method channel into PDF files on Android, using the
 * com.lowagie iText classes. Each "pdfview" call is routed by whether it carries an isReports
 * argument. Without it, one loan's summary and payment history go to a file in the app's
 * "Payments" external files directory. With it, a sorted table of collection rows, followed by
 * per-loan-mode totals, goes to "Total Reports". Both writers share the activity field, which
 * onMethodCall refreshes before every call, and the reportFile field, which their catch blocks use
 * to delete a partly written file.
 */
package app.pdfreport;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.pdf.report.writer.page.event.handler.PageEventHandler;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * One instance, created by registerWith, handles every call on the channel, so the fields below
 * are reused from call to call.
 */
public class PdfReportPlugin implements MethodChannel.MethodCallHandler {
     /**
      * Reassigned at the start of each onMethodCall; the writers use its base context to find the
      * output directory and to show the toast.
      */
     Activity activity;
     private final PluginRegistry.Registrar registrar;
    /**
     * Holds the file of the latest export. Each writer overwrites it before opening the stream, so
     * a failure deletes that call's own file.
     */
    private File reportFile;


    /**
     * Private so that only registerWith creates instances, each bound to the registrar whose
     * activity is read later.
     */
    private PdfReportPlugin(PluginRegistry.Registrar registrar) {

        this.registrar = registrar;
    }




    /**
     * Builds the report table row by row while keeping running totals, then prints the totals
     * under the table. It answers the Flutter call itself: success("success") after the document
     * closes, or success("failed") for any exception, such as a missing key, a bad date or a
     * non-numeric amount. An empty typeOfReport gives five columns and no due figures; any other
     * value adds the Excepted column and the due totals.
     */
    private void writeReportPdf(Map<Integer, Object> dataSet,String totalCollections,String totalDue,String groupName,MethodChannel.Result result,String typeOfReport){
        FileOutputStream pdfStream = null;
        try{
            // The daily, weekly and monthly sums are kept apart by loanMode. A row with any other
            // mode still counts toward totalPaidAmount and totalAmountExp.
            Double totalPaidAmount = 0.00;
            Double totalDailyAmountPaid = 0.00;
            Double totalWeeklyAmountPaid = 0.00;
            Double totalMonthlyAmountPaid = 0.00;
            Double totalAmountExp = 0.00;
            Double totalDailyDueAmount = 0.00;
            Double totalWeeklyDueAmount = 0.00;
            Double totalMonthlyDueAmount = 0.00;
            // The name has second resolution, so two reports in the same second share one name,
            // and FileOutputStream truncates the earlier file.
            String ts = new SimpleDateFormat("dd_MM_yyyy HH:mm:ss").format(new Date());
            reportFile = new File(activity.getBaseContext().getExternalFilesDir("Total Reports"),ts+".pdf");
            final Document document = new Document();
            // pdfStream is assigned inline so that the catch block can tell whether the file was
            // opened and must be removed.
            final PdfWriter pdfWriter = PdfWriter.getInstance(document, pdfStream = new FileOutputStream(reportFile));
            // Set before document.open() so that the handler is in place from the first page.
            pdfWriter.setPageEvent(new PageEventHandler());
            document.open();
            PdfReportPlugin.loadBaseFont();
            // A null group name throws here and is answered with "failed".
            Paragraph groupLabel = new Paragraph(groupName.toUpperCase(),
                    new Font(Font.HELVETICA, 16f));
            groupLabel.setAlignment(Element.ALIGN_CENTER);
            document.add(groupLabel);
            Paragraph reportLabel = new Paragraph("REPORTS",
                    new Font(Font.HELVETICA, 10f));
            reportLabel.setAlignment(Element.ALIGN_CENTER);
            document.add(reportLabel);
            document.add(Chunk.NEWLINE);

            final PdfPTable table;

            // The column count must match the cells added per row: four fixed cells, the optional
            // Excepted cell, then Received. Otherwise cells shift into the next row.
            if (typeOfReport.isEmpty()) {
                table = new PdfPTable(5);
            }
            else{
                table = new PdfPTable(6);
            }
            PdfPCell nameHeader = new PdfPCell(new Phrase("Name"));
            nameHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(nameHeader);

            PdfPCell dateHeader = new PdfPCell(new Phrase("Date"));
            dateHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(dateHeader);

            PdfPCell loanTypeHeader = new PdfPCell(new Phrase("Loan Type"));
            loanTypeHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(loanTypeHeader);

            PdfPCell amtTakenHeader = new PdfPCell(new Phrase("Loan"));
            amtTakenHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(amtTakenHeader);

            // Added only for a non-empty typeOfReport, matching the sixth column chosen above.
            if (!typeOfReport.isEmpty())
            {PdfPCell excepted = new PdfPCell(new Phrase("Excepted"));

                excepted.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(excepted);}

            PdfPCell received = new PdfPCell(new Phrase("Received"));
            received.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(received);

            // The TreeMap orders rows by ascending key, so keys 2, 0, 1 print as 0, 1, 2. The keys
            // must be mutually comparable. If they arrive as strings, the order is lexicographic,
            // so "10" comes before "2".
            SortedMap sortedMap = new TreeMap(dataSet);
            Iterator itSort = sortedMap.keySet().iterator();
            while (itSort.hasNext()) {
                // Each value must be a Map with name, collectedDate, loanMode, amountTaken,
                // paidAmount and dueAmount. Any missing key throws a NullPointerException, which
                // ends the export with "failed".
                Map row = (Map) sortedMap.get(itSort.next());

                String name = row.get("name").toString();
                String date = row.get("collectedDate").toString();
                // "#.##" keeps at most two decimals and drops trailing zeros, so 12.0 prints as
                // "12" and 7.456 as "7.46".
                final DecimalFormat df = new DecimalFormat("#.##");

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                // collectedDate must be yyyyMMdd text; it is reprinted as dd/MM/yyyy. Text that
                // doesn't parse throws ParseException.
                Date parsedDate = format.parse(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = dateFormat.format(parsedDate);

                String loanType = row.get("loanMode").toString();
                String amtTaken = row.get("amountTaken").toString();
                String amtPaid = row.get("paidAmount").toString();
                String amtDue = row.get("dueAmount").toString();

                Double amtDueD =Double.parseDouble(amtDue);

                Double amtPaidD =Double.parseDouble(amtPaid);

                // The mode is compared in lower case, so "Daily" and "DAILY" both count as daily,
                // while the table cell keeps the text as sent.
                if(loanType.toLowerCase().equals("daily")){
                    totalDailyAmountPaid = amtPaidD + totalDailyAmountPaid;
                    totalDailyDueAmount = amtDueD + totalDailyDueAmount;
                }else if(loanType.toLowerCase().equals("weekly")){
                    totalWeeklyAmountPaid = amtPaidD + totalWeeklyAmountPaid;
                    totalWeeklyDueAmount = amtDueD + totalWeeklyDueAmount;
                }else if(loanType.toLowerCase().equals("monthly")){
                    totalMonthlyAmountPaid = amtPaidD + totalMonthlyAmountPaid;
                    // Only monthly dues are rounded to two decimals before summing (33.333 is
                    // added as 33.33); daily and weekly dues are added unrounded.
                    Double amtDueRounded =df.parse(df.format(amtDueD)).doubleValue();
                    totalMonthlyDueAmount = amtDueRounded + totalMonthlyDueAmount;
                }

                // The rounded text goes into the Excepted cell and, parsed back, into
                // totalAmountExp. That total therefore adds two-decimal values from every row.
                String amountDue = df.format(amtDueD);



                String amountPaid = df.format(amtPaidD);

                PdfPCell nameCell = new PdfPCell(new Phrase(name));
                nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(nameCell);

                PdfPCell transactionCell = new PdfPCell(new Phrase(formattedDate));
                transactionCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(transactionCell);

                PdfPCell loanModeCell = new PdfPCell(new Phrase(loanType));
                loanModeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(loanModeCell);

                PdfPCell loanAmountCell = new PdfPCell(new Phrase(amtTaken));
                loanAmountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(loanAmountCell);

                if(!typeOfReport.isEmpty())
                {PdfPCell dueAmountCell = new PdfPCell(new Phrase(amountDue));
                    dueAmountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(dueAmountCell);  }

                // Received is always the last cell of a row, whichever column layout is in use.
                PdfPCell amountPaidCell = new PdfPCell(new Phrase(amountPaid));
                amountPaidCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(amountPaidCell);



                // The overall paid total adds the unrounded paid amount of every row, whatever its
                // loan mode.
                totalPaidAmount = amtPaidD+totalPaidAmount;
                totalAmountExp = df.parse(amountDue).doubleValue()+totalAmountExp;
            }
            Log.i("totalvalue", String.valueOf(totalPaidAmount));


            // Totals are printed by concatenating Doubles, so they show unrounded binary sums: 0.1
            // + 0.2 prints as 0.30000000000000004.
            document.add(Chunk.NEWLINE);
            document.add(Chunk.NEWLINE);
            document.add(table);
            document.add(Chunk.NEWLINE);
            document.add(Chunk.NEWLINE);
            // Each subtotal line appears only when its sum is above zero. A mode with no rows, or
            // with sums of zero or less, prints nothing.
            if(totalDailyAmountPaid>0.00) {
                Paragraph totalLabel = new Paragraph("DailyLoans Paid Amount :  " + totalDailyAmountPaid,
                        new Font(Font.HELVETICA, 16f));
                totalLabel.setAlignment(Element.ALIGN_CENTER);
                document.add(totalLabel);
            }
            if(totalWeeklyAmountPaid>0.00) {
                Paragraph totalLabel = new Paragraph("WeeklyLoans Paid Amount :  " + totalWeeklyAmountPaid,
                        new Font(Font.HELVETICA, 16f));
                totalLabel.setAlignment(Element.ALIGN_CENTER);
                document.add(totalLabel);
            }
            if(totalMonthlyAmountPaid>0.00) {
                Paragraph totalLabel = new Paragraph("MonthlyLoans Paid Amount :  " + totalMonthlyAmountPaid,
                        new Font(Font.HELVETICA, 16f));
                totalLabel.setAlignment(Element.ALIGN_CENTER);
                document.add(totalLabel);
            }
                // Due subtotals belong to the typed report only, like the Excepted column.
                if(!typeOfReport.isEmpty()){
                    if(totalDailyDueAmount>0.00) {
                        Paragraph totalLabel = new Paragraph("DailyLoans Due Amount :  " + totalDailyDueAmount,
                                new Font(Font.HELVETICA, 16f));
                        totalLabel.setAlignment(Element.ALIGN_CENTER);
                        document.add(totalLabel);
                    }
                    if(totalWeeklyDueAmount>0.00) {
                        Paragraph totalLabel = new Paragraph("WeeklyLoans Due Amount :  " + totalWeeklyDueAmount,
                                new Font(Font.HELVETICA, 16f));
                        totalLabel.setAlignment(Element.ALIGN_CENTER);
                        document.add(totalLabel);
                    }
                    if(totalMonthlyDueAmount>0.00) {
                        Paragraph totalLabel = new Paragraph("MonthlyLoans Due Amount :  " + totalMonthlyDueAmount,
                                new Font(Font.HELVETICA, 16f));
                        totalLabel.setAlignment(Element.ALIGN_CENTER);
                        document.add(totalLabel);
                    }

            }
            if(totalPaidAmount>0.00) {
                Paragraph totalLabel = new Paragraph("Total Paid Amount :  " + totalPaidAmount,
                        new Font(Font.HELVETICA, 16f));
                totalLabel.setAlignment(Element.ALIGN_CENTER);
                document.add(totalLabel);
            }
            if(!typeOfReport.isEmpty()){
            if(totalAmountExp>0.00) {
                Paragraph totalLabel = new Paragraph("Total Excepted Amount:  " + totalAmountExp,
                        new Font(Font.HELVETICA, 16f));
                totalLabel.setAlignment(Element.ALIGN_CENTER);
                document.add(totalLabel);
            }}

            // Closing the document finishes the PDF. The toast and the "success" reply come only
            // after it has closed without throwing.
            document.close();
            Toast.makeText(activity.getBaseContext(), "Pdf generated.\n" + reportFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            result.success("success");

        }catch (Exception e){
            // pdfStream is non-null only if the file was opened, so the partial PDF is closed and
            // deleted. Failure is sent as a normal "failed" result, not as a channel error.
            if (pdfStream != null) {
                try { pdfStream.close(); } catch (IOException ignored) { }
                reportFile.delete();
            }
            result.success("failed");
        }
    }
    /**
     * Makes a borderless cell with no padding. The payment summary uses these cells so that its
     * label-and-value pairs read as plain text lines, not as a grid.
     */
    public static PdfPCell createCell(String content, int align) {
        final PdfPCell cell = new PdfPCell(new Phrase(content));
        cell.setPadding(0f);
        cell.setHorizontalAlignment(align);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }
    /**
     * Creates the Helvetica-Bold base font in Cp1252 without embedding it. Errors are printed and
     * swallowed, so the writers go on either way.
     */
    public static void loadBaseFont(){
        try {
            BaseFont.createFont(
                    "Helvetica-Bold",
                    "Cp1252", false);
        } catch (DocumentException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one loan's summary lines and its payment table. It returns true once the document has
     * closed and false for any exception, and onMethodCall turns that into the reply.
     */
    private boolean writePaymentPdf(Map<String ,Object> data,Map<Object,Object> payments,String groupName,String dueAmount,String refNo) {
        FileOutputStream pdfStream = null;

        try {
            // data must hold amountTaken, interest, issuedOn, amountPaidTillDate and loanMode. A
            // missing key throws and the method returns false.
            String amountTaken = data.get("amountTaken").toString();
            String interestAmount = data.get("interest").toString();
            String issuedOnDate = data.get("issuedOn").toString();
            String amountPaidTillDate = data.get("amountPaidTillDate").toString();
            String loanMode = data.get("loanMode").toString();
            String endDate = "";
            String endDateStr = "";
            String totalInterest = "";
            // An empty loanMode is treated as Daily, both in the file name and in the printed Loan
            // Type.
            if(loanMode == null || loanMode.isEmpty()){
                loanMode = "Daily";
            }

            // Daily and weekly loans need expectedEndDate. Every other mode, monthly included,
            // shows "Next Due Date" and totalInterest only when they are present, and otherwise
            // leaves both blank.
            if(loanMode.toLowerCase().equals("daily")){
                endDate = data.get("expectedEndDate").toString();
                endDateStr = "End Date";
            }else if(loanMode.toLowerCase().equals("weekly")){
                endDate = data.get("expectedEndDate").toString();
                endDateStr = "End Date";
            }else{
                if (data.get("nextDueDate") != null) {
                    endDate = data.get("nextDueDate").toString();
                    endDateStr = "Next Due Date";
                }
                if (data.get("totalInterest") != null) {
                    totalInterest = data.get("totalInterest").toString();
                }
            }

            // The name is groupName_refNo_loanMode.pdf, so exporting the same loan again replaces
            // its earlier file.
            reportFile = new File(activity.getBaseContext().getExternalFilesDir("Payments"),groupName+"_"+refNo+"_"+loanMode+".pdf");
            final Document document = new Document();
            final PdfWriter pdfWriter = PdfWriter.getInstance(document, pdfStream = new FileOutputStream(reportFile));
            pdfWriter.setPageEvent(new PageEventHandler());
            document.open();
            PdfReportPlugin.loadBaseFont();

            Paragraph groupLabel = new Paragraph(groupName.toUpperCase(),
                    new Font(Font.HELVETICA, 16f));
            groupLabel.setAlignment(Element.ALIGN_CENTER);
            document.add(groupLabel);
            document.add(Chunk.NEWLINE);


            // Each two-column, full-width table holds one line: a left-aligned item at the left
            // margin and a right-aligned item at the right margin.
            PdfPTable loanTable = new PdfPTable(2);
            loanTable.setWidthPercentage(100f);

            PdfPCell loanAmnt = createCell("Loan         : " + amountTaken, Element.ALIGN_LEFT);
            loanTable.addCell(loanAmnt);
            PdfPCell loanType = createCell("Loan Type   :           " + loanMode, Element.ALIGN_RIGHT);
            loanTable.addCell(loanType);
            document.add(loanTable);


            PdfPTable interestTable = new PdfPTable(2);
            interestTable.setWidthPercentage(100f);

            PdfPCell interest = createCell("Interest     : " + interestAmount, Element.ALIGN_LEFT);
            interestTable.addCell(interest);
            PdfPCell issuedOn = createCell("Issued On : " + issuedOnDate, Element.ALIGN_RIGHT);
            interestTable.addCell(issuedOn);
            document.add(interestTable);

            PdfPTable paidTable = new PdfPTable(2);
            paidTable.setWidthPercentage(100f);

            PdfPCell totalPaid = createCell("Total Paid : " + amountPaidTillDate, Element.ALIGN_LEFT);
            paidTable.addCell(totalPaid);
            PdfPCell endDt = createCell(endDateStr + "  : " + endDate, Element.ALIGN_RIGHT);
            paidTable.addCell(endDt);
            document.add(paidTable);

            PdfPTable paymentsTable;
            // Monthly loans get a second due line with the interest due and a four-column payments
            // table with Interest Paid; other modes get a single due line and three columns.
            if (loanMode.toLowerCase().equals("monthly")) {

                PdfPTable dueTable = new PdfPTable(2);
                dueTable.setWidthPercentage(100f);

                PdfPCell totalDue = createCell("Total Due Amount : " + dueAmount, Element.ALIGN_LEFT);
                dueTable.addCell(totalDue);
                PdfPCell interestDue = createCell("Total Interest Due : " + totalInterest, Element.ALIGN_RIGHT);
                dueTable.addCell(interestDue);

                document.add(dueTable);

                paymentsTable = new PdfPTable(4);
              }
              else{
                  PdfPTable dueTable = new PdfPTable(1);
                  dueTable.setWidthPercentage(100f);

                PdfPCell totalDue = createCell("Total Due Amount : " + dueAmount, Element.ALIGN_LEFT);
                dueTable.addCell(totalDue);

                document.add(dueTable);
                paymentsTable = new PdfPTable(3);
            }


            document.add(Chunk.NEWLINE);

            paymentsTable.setTotalWidth(600f);
            PdfPCell date = new PdfPCell(new Phrase("Date"));
            date.setHorizontalAlignment(Element.ALIGN_CENTER);
            paymentsTable.addCell(date);
            PdfPCell amountPaid = new PdfPCell(new Phrase("Amount Paid"));
            amountPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
            paymentsTable.addCell(amountPaid);

            // This check must agree with the one that chose the column count. For the ASCII
            // "monthly", equalsIgnoreCase and toLowerCase().equals give the same answer.
            if (loanMode.equalsIgnoreCase("monthly")) {
                PdfPCell interestPaid = new PdfPCell(new Phrase("Interest Paid"));
                interestPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentsTable.addCell(interestPaid);


            }
            PdfPCell comments = new PdfPCell(new Phrase("Comments"));
            comments.setHorizontalAlignment(Element.ALIGN_CENTER);
            paymentsTable.addCell(comments);


            // Marks the first row as the header, so iText repeats it at the top of each page when
            // the payments run past one page.
            paymentsTable.setHeaderRows(1);


            // Built once, outside the loop, and reused for every payment row.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            // Payments are sorted by key in the same way as report rows, and the keys must
            // likewise be mutually comparable.
            SortedMap sortedMap = new TreeMap(payments);
            Iterator itSort = sortedMap.keySet().iterator();
            while (itSort.hasNext()) {
                Map payment = (Map) sortedMap.get(itSort.next());


                // Each payment entry needs date in yyyyMMdd and amount. A missing key throws and
                // the export stops, leaving no file, and the call replies "failed".
                String paymentDate = payment.get("date").toString();
                String amount = payment.get("amount").toString();
                Date parsedDate = format.parse(paymentDate);
                String formattedDate = dateFormat.format(parsedDate);
                PdfPCell dateCell = new PdfPCell(new Phrase(formattedDate));
                dateCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentsTable.addCell(dateCell);
                PdfPCell amountCell = new PdfPCell(new Phrase(amount));
                amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentsTable.addCell(amountCell);

                // Monthly loans get an Interest Paid cell in every row, empty where the row carries
                // no interestPaid.
                if (loanMode.equalsIgnoreCase("monthly")) {
                    if (payment.get("interestPaid") != null) {
                        String interestPaidAmount = payment.get("interestPaid").toString();
                        PdfPCell interestPaidCell = new PdfPCell(new Phrase(interestPaidAmount));
                        interestPaidCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        paymentsTable.addCell(interestPaidCell);

                    }
                    else {
                        paymentsTable.addCell(new PdfPCell(new Phrase("")));
                    }
                }
                // The Comments column always shows the same placeholder, so every row fills its
                // last column.
                PdfPCell commentCell = new PdfPCell(new Phrase("-----"));
                commentCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentsTable.addCell(commentCell);
            }
            // One empty cell with a fixed height of 50 points is added after the last payment row.
            PdfPCell emptyCell = new PdfPCell(new Phrase(""));
            emptyCell.setFixedHeight(50f);
            paymentsTable.addCell(emptyCell);


            document.add(paymentsTable);
            // The document is closed before the toast, so the path shown points to a finished
            // file.
            document.close();
            Toast.makeText(activity.getBaseContext(), "Pdf generated.\n" + reportFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            return true;
        } catch(Exception ex) {
            // After the stack trace is printed, the partial file is removed only if its stream had
            // been opened. Then false is returned.
            ex.printStackTrace();
            if (pdfStream != null) {
                try { pdfStream.close(); } catch (IOException ignored) { }
                reportFile.delete();
            }
            return false;
        }
    }
    /**
     * Registers with the older Registrar API; the channel and the handled method are both named
     * "pdfview".
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "pdfview");
        channel.setMethodCallHandler(new PdfReportPlugin(registrar));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Read again on every call. If the registrar has no activity, the writers throw inside
        // their try blocks and the call fails with "failed".
        activity = registrar.activity();
        if (call.method.equals("pdfview")) {
            // Only the presence of isReports counts, not its value: even false selects the report
            // path.
            if (call.argument("isReports") == null) {
                Map<String, Object> data = call.argument("details");
                Map<Object, Object> payments = call.argument("payments");
                String groupName = call.argument("name");
                String refNo = call.argument("id");
                String duesAmount = call.argument("dueAmount");
                // A missing details or payments map throws here, before any file is made and
                // before any reply is sent.
                Log.i("DatA",data.toString());
                Log.i("DatA",payments.toString());
                 // The reply is null when writePaymentPdf produced a file, else "failed".
                 result.success(writePaymentPdf(data,payments,groupName,duesAmount,refNo) ? null : "failed");
            } else {
                Map<Integer, Object> data = call.argument("reports");
                String groupName = call.argument("name");
                String totalCollections = call.argument("totalCollections");
                String totalDue = call.argument("totalDue");
                String typeOfReport = call.argument("reportType");
                Log.i("Data",data.toString());
                // No reply is sent here because writeReportPdf answers through result itself.
                writeReportPdf(data,totalCollections,totalDue,groupName,result,typeOfReport);
            }

        } else {
            // Any other method name on the channel gets the standard not-implemented reply.
            result.notImplemented();
        }
    }
}
