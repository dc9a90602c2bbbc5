package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.backend;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.click;
import static com.sellario.PVehiclePay.AppTestSupport.start;
import static com.sellario.PVehiclePay.AppTestSupport.started;
import static com.sellario.PVehiclePay.AppTestSupport.submit;
import static com.sellario.PVehiclePay.AppTestSupport.tap;
import static com.sellario.PVehiclePay.AppTestSupport.text;
import static com.sellario.PVehiclePay.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sellario.PVehiclePay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A scanned ticket code or a typed ticket number looked up against the backend stand-in's
 * tickets (46000012 a surcharge ticket, 46000013 a fuel one).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketScanTest {

    @Before
    public void startBackend() {
        backend();
    }

    @Test
    public void decodedTicketCodeShowsTheTicket() {
        CodeScanActivity scan = start(CodeScanActivity.class, new Intent());
        // handleDecode is called directly with a zxing Result, so no camera is involved. The
        // prefix and dash before 46000012 do not appear in bill_code below.
        scan.handleDecode(new Result("JT2024-46000012", null, null, BarcodeFormat.QR_CODE), null);
        // The intent that started returns for BillInformationActivity is passed to start, so the
        // bill screen runs with what the scan put in it.
        Activity bill = start(BillInformationActivity.class, started(BillInformationActivity.class));
        // The lookup answers asynchronously, so the test polls until the info layout is visible.
        assertTrue(idleUntil(() -> bill.findViewById(R.id.bill_info_layout).isShown(), 5000));
        assertTexts(bill, R.id.bill_code, "46000012", R.id.bill_state, "正常", R.id.car_owner, "海南测试运输有限公司",
                R.id.bill_type, "通行附加费缴款书", R.id.bill_money, "1500.0 元", R.id.bill_printer, "海口征稽分局",
                R.id.bill_printer_date, "2024-01-02 09:30:00", R.id.car_no, "琼A12345", R.id.car_weight, "10 吨",
                R.id.bill_use_date, "2024-01-01 至 2024-12-31");
        // A surcharge ticket hides the fuel row row_gouYou.
        assertEquals(View.GONE, bill.findViewById(R.id.row_gouYou).getVisibility());
    }

    @Test
    public void ticketNumberTypedInTheFormShowsAFuelTicket() throws Exception {
        // the scanner's timeout opens the bill screen with an empty result
        Activity bill = start(BillInformationActivity.class, new Intent().putExtra("qr_result", ""));
        // An empty qr_result shows the query form instead of a lookup.
        assertTrue(bill.findViewById(R.id.ticket_query).isShown());
        type(bill, R.id.ticketNo, "46000013");
        click(bill, R.id.btnQuery);
        assertTrue(idleUntil(() -> bill.findViewById(R.id.bill_info_layout).isShown(), 5000));
        assertTexts(bill, R.id.bill_code, "46000013", R.id.car_owner, "三亚测试加油站", R.id.bill_type, "汽油缴款书",
                R.id.bill_money, "320.5 元", R.id.REAL_PK_DESC, "三亚测试加油站", R.id.OIL_NUM, "1200.0 升");
        // A fuel ticket hides the car number row and the use-date row.
        assertEquals(View.GONE, bill.findViewById(R.id.row_carNo).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.row_use_date).getVisibility());
    }

    @Test
    public void otherCodesEmptyAndUnknownNumbersAreRefused() throws Exception {
        // Although 46000012 is a known ticket, the suffix "-X" makes the code rejected before any
        // result is shown.
        Activity bill = start(BillInformationActivity.class, new Intent().putExtra("qr_result", "46000012-X"));
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("请扫描正确的缴款票二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(bill.findViewById(R.id.ticket_query).isShown());
        assertEquals("请先输入票据号码", tap(bill, R.id.btnQuery));
        assertEquals("无相关票据信息，请重试", submit(bill, R.id.btnQuery, R.id.ticketNo, "46009999"));
        // The form stays visible after both refusals, so the user can retry.
        assertTrue(bill.findViewById(R.id.ticket_query).isShown());
    }

    /** A scanned EAN is looked up on the stand-in's product table. */
    @Test
    public void eanCodeShowsTheProductOrNothingFound() {
        Activity found = start(EanScanResultActivity.class, new Intent().putExtra("code", "6901234567892"));
        assertTrue(idleUntil(() -> "条码扫描结果".equals(text(found, R.id.titleText)), 5000));
        // The HTML page is read from the WebView's last loadData call, and the page itself is used
        // as the assertion message.
        String page = shadowOf((WebView) found.findViewById(R.id.webView1)).getLastLoadData().data;
        // Matching ">3.50</font>" checks that the price appears as formatted text inside its tag,
        // not just somewhere in the page.
        assertTrue(page, page.contains("商品产地：海南海口") && page.contains(">3.50</font>元"));

        // The reset keeps the toast from the first start out of the wait below.
        ShadowToast.reset();
        start(EanScanResultActivity.class, new Intent().putExtra("code", "6900000000000"));
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("没有找到相关信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Arguments alternate between a view id and its expected text, so the loop steps by 2. An odd
     * count throws ArrayIndexOutOfBoundsException, and a non-Integer id throws ClassCastException.
     */
    private static void assertTexts(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(idsAndTexts[i + 1], text(a, (Integer) idsAndTexts[i]));
        }
    }
}
