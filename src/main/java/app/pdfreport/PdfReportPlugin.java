package app.pdfreport;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import c.c.b.h0;
import c.c.b.h_2;
import c.c.b.i0;
import c.c.b.k;
import c.c.b.l;
import c.c.b.p;
import c.c.b.z0.c_2;
import c.c.b.z0.l2;
import c.c.b.z0.p2;
import c.c.b.z0.t3;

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
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class PdfReportPlugin implements MethodChannel.MethodCallHandler {
     Activity activity;
     private final PluginRegistry.Registrar registrar;
    private File reportFile;


    private PdfReportPlugin(PluginRegistry.Registrar registrar) {

        this.registrar = registrar;
    }




    private void writeReportPdf(Map<Integer, Object> dataSet,String activeLoanCount,String disabledLoanCount,String groupName,MethodChannel.Result result,String typeOfReport){
        FileOutputStream pdfStream = null;
        try{
            Double totalDueAmount = 0.00;
            Double totalDailyAmountPaid = 0.00;
            Double totalWeeklyAmountPaid = 0.00;
            Double totalMonthlyAmountPaid = 0.00;
            Double totalAmountExp = 0.00;
            Double totalDailyDueAmount = 0.00;
            Double totalWeeklyDueAmount = 0.00;
            Double totalMonthlyDueAmount = 0.00;
            String ts = new SimpleDateFormat("dd_MM_yyyy HH:mm:ss").format(new Date());
            reportFile = new File(activity.getBaseContext().getExternalFilesDir("Total Reports"),ts+".pdf");
            final k document = new k();
            final t3 pdfWriter = t3.a(document, pdfStream = new FileOutputStream(reportFile));
            pdfWriter.a(new app.pdf.report.writer.page.event.handler.PageEventHandler());
            document.b();
            PdfReportPlugin.loadBaseFont();
            h0 groupLabel = new h0(groupName.toUpperCase(),
                    new p(p.b_2.HELVETICA, 16f));
            groupLabel.m(1);
            document.a(groupLabel);
            h0 reportLabel = new h0("REPORTS",
                    new p(p.b_2.HELVETICA, 10f));
            reportLabel.m(1);
            document.a(reportLabel);
            document.a(h_2.j);

            final p2 table;

            // An empty typeOfReport gives five header cells (Name, Date, Loan Type, Loan,
            // Received). A non-empty one adds Excepted for six, and each row below adds the
            // matching Excepted cell under the same test.
            if (typeOfReport.isEmpty()) {
                table = new p2(5);
            }
            else{
                table = new p2(6);
            }
            l2 nameHeader = new l2(new i0("Name"));
            nameHeader.e(1);
            table.a(nameHeader);

            l2 dateHeader = new l2(new i0("Date"));
            dateHeader.e(1);
            table.a(dateHeader);

            l2 loanTypeHeader = new l2(new i0("Loan Type"));
            loanTypeHeader.e(1);
            table.a(loanTypeHeader);

            l2 amtTakenHeader = new l2(new i0("Loan"));
            amtTakenHeader.e(1);
            table.a(amtTakenHeader);

            if (!typeOfReport.isEmpty())
            {l2 excepted = new l2(new i0("Excepted"));

                excepted.e(1);
                table.a(excepted);}

            l2 received = new l2(new i0("Received"));
            received.e(1);
            table.a(received);

            // Rows print in ascending key order. Keys must be mutually comparable or the TreeMap
            // constructor throws, which ends in the catch below.
            SortedMap sortedMap = new TreeMap(dataSet);
            Set setSort = sortedMap.keySet();
            Iterator itSort = setSort.iterator();
            while (itSort.hasNext()) {
                // Each row needs name, collectedDate, loanMode, amountTaken, paidAmount and
                // dueAmount. A missing key throws on toString and the whole report replies
                // "failed".
                Map mp = (Map) sortedMap.get(itSort.next());

                String name = mp.get("name").toString();
                String date = mp.get("collectedDate").toString();
                final DecimalFormat df = new DecimalFormat("#.##");

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                // collectedDate must be yyyyMMdd and is shown as dd/MM/yyyy. SimpleDateFormat is
                // lenient by default, so out-of-range day or month values roll over instead of
                // throwing.
                Date date2 = format.parse(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = dateFormat.format(date2);

                String loanType = mp.get("loanMode").toString();
                String amtTaken = mp.get("amountTaken").toString();
                String amtPaid = mp.get("paidAmount").toString();
                String amtDue = mp.get("dueAmount").toString();

                Double amtDueD =Double.parseDouble(amtDue);

                Double amtPaidD =Double.parseDouble(amtPaid);

                // Loan modes are matched case-insensitively. Any other mode still counts toward
                // the overall paid and expected totals but toward no per-mode total.
                if(loanType.toLowerCase().equals("daily")){
                    totalDailyAmountPaid = amtPaidD + totalDailyAmountPaid;
                    totalDailyDueAmount = amtDueD + totalDailyDueAmount;
                }else if(loanType.toLowerCase().equals("weekly")){
                    totalWeeklyAmountPaid = amtPaidD + totalWeeklyAmountPaid;
                    totalWeeklyDueAmount = amtDueD + totalWeeklyDueAmount;
                }else if(loanType.toLowerCase().equals("monthly")){
                    totalMonthlyAmountPaid = amtPaidD + totalMonthlyAmountPaid;
                    // Only monthly due amounts are rounded through df before summing; daily and
                    // weekly due totals add the raw parsed values.
                    Double amtPaid2 =df.parse(df.format(amtDueD)).doubleValue();
                    totalMonthlyDueAmount = amtPaid2 + totalMonthlyDueAmount;
                }

                String amountDue = String.valueOf(df.format(amtDueD));



                String amountPaid = String.valueOf(df.format(amtPaidD));

                l2 nameCell = new l2(new i0(name));
                nameCell.e(1);
                table.a(nameCell);

                l2 transactionCell = new l2(new i0(formattedDate));
                transactionCell.e(1);
                table.a(transactionCell);

                l2 loanModeCell = new l2(new i0(loanType));
                loanModeCell.e(1);
                table.a(loanModeCell);

                l2 loanAmountCell = new l2(new i0(amtTaken));
                loanAmountCell.e(1);
                table.a(loanAmountCell);

                if(!typeOfReport.isEmpty())
                {l2 dueAmountCell = new l2(new i0(amountDue));
                    dueAmountCell.e(1);
                    table.a(dueAmountCell);  }

                l2 amountPaidCell = new l2(new i0(amountPaid));
                amountPaidCell.e(1);
                table.a(amountPaidCell);



                // Despite its name, totalDueAmount accumulates paid amounts; it is printed below
                // as Total Paid Amount.
                totalDueAmount = amtPaidD+totalDueAmount;
                // The Excepted total sums the two-decimal strings shown in the table, so it
                // matches the printed cells rather than the raw values. For example, 10.456 shows
                // as 10.46 and adds 10.46.
                totalAmountExp = df.parse(amountDue).doubleValue()+totalAmountExp;
            }
            Log.i("totalvalue", String.valueOf(totalDueAmount));


            document.a(h_2.j);
            document.a(h_2.j);
            document.a(table);
            document.a(h_2.j);
            document.a(h_2.j);
            // Each summary line prints only when its total is above zero, so zero or negative
            // totals are left out.
            if(totalDailyAmountPaid>0.00) {
                // Totals are concatenated as Double, not through df, so they print in
                // Double.toString form, e.g. 1500.0 rather than 1500.
                h0 totalAmountDuration = new h0("DailyLoans Paid Amount :  " + totalDailyAmountPaid,
                        new p(p.b_2.HELVETICA, 16f));
                totalAmountDuration.m(1);
                document.a(totalAmountDuration);
            }
            if(totalWeeklyAmountPaid>0.00) {
                h0 totalAmountDuration = new h0("WeeklyLoans Paid Amount :  " + totalWeeklyAmountPaid,
                        new p(p.b_2.HELVETICA, 16f));
                totalAmountDuration.m(1);
                document.a(totalAmountDuration);
            }
            if(totalMonthlyAmountPaid>0.00) {
                h0 totalAmountDuration = new h0("MonthlyLoans Paid Amount :  " + totalMonthlyAmountPaid,
                        new p(p.b_2.HELVETICA, 16f));
                totalAmountDuration.m(1);
                document.a(totalAmountDuration);
            }
                // Due totals are printed only for a non-empty typeOfReport, matching the Excepted
                // column.
                if(!typeOfReport.isEmpty()){
                    if(totalDailyDueAmount>0.00) {
                        h0 totalAmountDuration = new h0("DailyLoans Due Amount :  " + totalDailyDueAmount,
                                new p(p.b_2.HELVETICA, 16f));
                        totalAmountDuration.m(1);
                        document.a(totalAmountDuration);
                    }
                    if(totalWeeklyDueAmount>0.00) {
                        h0 totalAmountDuration = new h0("WeeklyLoans Due Amount :  " + totalWeeklyDueAmount,
                                new p(p.b_2.HELVETICA, 16f));
                        totalAmountDuration.m(1);
                        document.a(totalAmountDuration);
                    }
                    if(totalMonthlyDueAmount>0.00) {
                        h0 totalAmountDuration = new h0("MonthlyLoans Due Amount :  " + totalMonthlyDueAmount,
                                new p(p.b_2.HELVETICA, 16f));
                        totalAmountDuration.m(1);
                        document.a(totalAmountDuration);
                    }

            }
            if(totalDueAmount>0.00) {
                h0 totalAmountDuration = new h0("Total Paid Amount :  " + totalDueAmount,
                        new p(p.b_2.HELVETICA, 16f));
                totalAmountDuration.m(1);
                document.a(totalAmountDuration);
            }
            if(!typeOfReport.isEmpty()){
            if(totalAmountExp>0.00) {
                h0 totalAmountDuration = new h0("Total Excepted Amount:  " + totalAmountExp,
                        new p(p.b_2.HELVETICA, 16f));
                totalAmountDuration.m(1);
                document.a(totalAmountDuration);
            }}

            document.close();
            Toast.makeText(activity.getBaseContext(), "Pdf generated.\n" + reportFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            result.success("success");

        }catch (Exception e){
            if (pdfStream != null) {
                try { pdfStream.close(); } catch (IOException ignored) { }
                reportFile.delete();
            }
            result.success("failed");
        }
    }
    public static l2 createCell(String content, int align) {
        final l2 cell = new l2(new i0(content));
        cell.m(0f);
        cell.e(align);
        cell.b(0);
        return cell;
    }
    /**
     * Font loading errors are only printed, so PDF generation continues after them.
     */
    public static void loadBaseFont(){
        try {
            c_2.a(
                    "Helvetica-Bold",
                    "Cp1252", false);
        } catch (l ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private boolean writePaymentPdf(Map<String ,Object> data,Map<Object,Object> payments,String groupName,String dueAmount,String refNo) {
        FileOutputStream pdfStream = null;

        try {
            String amountPaid = data.get("amountTaken").toString();
            String intrestAmnt = data.get("interest").toString();
            String amountDate = data.get("issuedOn").toString();
            String totalPaidTlDt = data.get("amountPaidTillDate").toString();
            String loanMode = data.get("loanMode").toString();
            String endDate = "";
            String endDateStr = "";
            String totalIntrst = "";
            // An empty mode is treated as Daily, and that value also goes into the file name
            // below.
            if(loanMode == null || loanMode.isEmpty()){
                loanMode = "Daily";
            }

            // Modes other than daily and weekly take the next-due-date branch. There nextDueDate
            // and totalInterest are optional and leave empty text when absent.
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
                    totalIntrst = data.get("totalInterest").toString();
                }
            }

            // The name is built from groupName, refNo and the mode, so repeating the same payment
            // export replaces the earlier file.
            reportFile = new File(activity.getBaseContext().getExternalFilesDir("Payments"),groupName+"_"+refNo+"_"+loanMode+".pdf");
            final k document = new k();
            final t3 pdfWriter = t3.a(document, pdfStream = new FileOutputStream(reportFile));
            pdfWriter.a(new app.pdf.report.writer.page.event.handler.PageEventHandler());
            document.b();
            PdfReportPlugin.loadBaseFont();

            h0 groupLabel = new h0(groupName.toUpperCase(),
                    new p(p.b_2.HELVETICA, 16f));
            groupLabel.m(1);
            document.a(groupLabel);
            document.a(h_2.j);


            p2 table = new p2(2);
            table.e(100f);

            l2 loanAmnt = createCell("Loan         : " + amountPaid, 0);
            table.a(loanAmnt);
            l2 loanType = createCell("Loan Type   :           " + loanMode, 2);
            table.a(loanType);
            document.a(table);


            p2 table2 = new p2(2);
            table2.e(100f);

            l2 interest = createCell("Interest     : " + intrestAmnt, 0);
            table2.a(interest);
            l2 issuedOn = createCell("Issued On : " + amountDate, 2);
            table2.a(issuedOn);
            document.a(table2);

            p2 table3 = new p2(2);
            table3.e(100f);

            l2 totalPaid = createCell("Total Paid : " + totalPaidTlDt, 0);
            table3.a(totalPaid);
            l2 endDt = createCell(endDateStr + "  : " + endDate, 2);
            table3.a(endDt);
            document.a(table3);

            p2 table4;
            // Only an exact case-insensitive "monthly" gets the interest summary and the four
            // header cells. Every other mode, including unknown ones, gets three header cells.
            if (loanMode.toLowerCase().equals("monthly")) {

                p2 table9 = new p2(2);
                table9.e(100f);

                l2 totalDTLDue = createCell("Total Due Amount : " + dueAmount, 0);
                table9.a(totalDTLDue);
                l2 interestDTLDue = createCell("Total Interest Due : " + totalIntrst, 2);
                table9.a(interestDTLDue);

                document.a(table9);

                table4 = new p2(4);
              }
              else{
                  p2 table5 = new p2(1);
                  table5.e(100f);

                l2 totalDTLDue = createCell("Total Due Amount : " + dueAmount, 0);
                table5.a(totalDTLDue);

                document.a(table5);
                table4 = new p2(3);
            }


            document.a(h_2.j);

            float[] columnWidths = {1.5f, 2f, 5f, 2f, 2f};
            table4.d(600f);
            l2 date = new l2(new i0("Date"));
            date.e(1);
            table4.a(date);
            l2 amountPaidPaid = new l2(new i0("Amount Paid"));
            amountPaidPaid.e(1);
            table4.a(amountPaidPaid);

            if (loanMode.equalsIgnoreCase("monthly")) {
                l2 interestPaid = new l2(new i0("Interest Paid"));
                interestPaid.e(1);
                table4.a(interestPaid);


            }
            l2 comments = new l2(new i0("Comments"));
            comments.e(1);
            table4.a(comments);


            table4.e(1);


            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            SortedMap sortedMap = new TreeMap(payments);
            Set setSort = sortedMap.keySet();
            Iterator itSort = setSort.iterator();
            while (itSort.hasNext()) {
                Map mp = (Map) sortedMap.get(itSort.next());


                // Each payment entry needs date in yyyyMMdd and amount. A missing key throws and
                // the export stops, leaving no file, and the call replies "failed".
                String amount = mp.get("date").toString();
                String amount2 = mp.get("amount").toString();
                Date date2 = format.parse(amount);
                String formattedDate = dateFormat.format(date2);
                l2 loanAmnt2 = new l2(new i0(formattedDate));
                loanAmnt2.e(1);
                table4.a(loanAmnt2);
                l2 dates = new l2(new i0(amount2));
                dates.e(1);
                table4.a(dates);

                // Monthly loans get an Interest Paid cell in every row, empty where the row carries
                // no interestPaid.
                if (loanMode.equalsIgnoreCase("monthly")) {
                    if (mp.get("interestPaid") != null) {
                        String amount3 = mp.get("interestPaid").toString();
                        l2 loanAmnt3 = new l2(new i0(amount3));
                        loanAmnt3.e(1);
                        table4.a(loanAmnt3);

                    }
                    else {
                        table4.a(new l2(new i0("")));
                    }
                }
                l2 commentPaid = new l2(new i0("-----"));
                commentPaid.e(1);
                table4.a(commentPaid);
            }
            l2 emptyCell = document.d(50f);
            table4.a(emptyCell);


            document.a(table4);
            document.close();
            Toast.makeText(activity.getBaseContext(), "Pdf generated.\n" + reportFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            return true;
        } catch(Exception ex) {
            ex.printStackTrace();
            if (pdfStream != null) {
                try { pdfStream.close(); } catch (IOException ignored) { }
                reportFile.delete();
            }
            return false;
        }
    }
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // The channel name and the method name checked in onMethodCall are both "pdfview" and must
        // match the Dart side.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "pdfview");
        channel.setMethodCallHandler(new PdfReportPlugin(registrar));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The activity is read again on each call because both writers use it for the output
        // directory and the Toast.
        activity = registrar.activity();
        if (call.method.equals("pdfview")) {
            // Only the presence of isReports selects the report branch; its value is never read.
            if (call.argument("isReports") == null) {
                Map<String, Object> data = call.argument("details");
                Map<Object, Object> payments = call.argument("payments");
                String groupName = call.argument("name");
                String refNo = call.argument("id");
                String duesAmount = call.argument("dueAmount");
                // details and payments must be present. They are used for logging outside any try
                // block, so a missing one throws out of the handler.
                Log.i("DatA",data.toString());
                Log.i("DatA",payments.toString());
                 // The reply is null when writePaymentPdf produced a file, else "failed".
                 result.success(writePaymentPdf(data,payments,groupName,duesAmount,refNo) ? null : "failed");
            } else {
                Map<Integer, Object> data = call.argument("reports");
                String groupName = call.argument("name");
                String activeLoan = call.argument("totalCollections");
                String disabledLoan = call.argument("totalDue");
                String typeOfReport = call.argument("reportType");
                Log.i("Data",data.toString());
                writeReportPdf(data,activeLoan,disabledLoan,groupName,result,typeOfReport);
            }

        } else {
            result.notImplemented();
        }
    }
}
