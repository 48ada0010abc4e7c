package com.telmelia.productionitemstickerpriniting;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmelia.productionitemstickerpriniting.Model.GetProdEntries;
import com.telmelia.productionitemstickerpriniting.adapters.StickerPrintingAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StickerPrintingTest extends StandInTestCase {

    private static List<GetProdEntries> shownRows(StickerPrnitingActivity pending) {
        // Reads the adapter's current list rather than the raw server data, so a search filter
        // shows in the row count. The cast assumes the list screen always sets a
        // StickerPrintingAdapter.
        return ((StickerPrintingAdapter) pending.myRecyclerView.getAdapter()).getGetProdEntriesist();
    }

    private static StickerPrnitingActivity openPendingList() throws InterruptedException {
        StickerPrnitingActivity pending = open(StickerPrnitingActivity.class, null);
        // The list is filled asynchronously, so callers must not read rows until an adapter has
        // been set.
        waitFor(() -> pending.myRecyclerView.getAdapter() != null);
        return pending;
    }

    private static StickerPrinitngDetailsActivity openDetails(String prodInvNo, String itemId, String balanceQty) {
        return open(StickerPrinitngDetailsActivity.class, new Intent()
                .putExtra("ProdInvNo", prodInvNo).putExtra("ItemId", itemId).putExtra("BalanceQty", balanceQty));
    }

    private static void print(StickerPrinitngDetailsActivity details, int position) throws InterruptedException {
        Spinner quantities = details.findViewById(R.id.spn_BalQty);
        quantities.setSelection(position);
        String qty = quantities.getItemAtPosition(position).toString();
        // Waits until the latest toast shows the chosen quantity, so the selection has been
        // handled before Submit is clicked. The qty value is the spinner item's text, for example
        // "2" for position 1 of [3, 2, 1].
        waitFor(() -> qty.equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.btn_Submit).performClick();
    }

    @Test
    public void searchTapAndPrintAChosenQuantity() throws Exception {
        signIn();
        StickerPrnitingActivity pending = openPendingList();
        // The two spaces come from the screen's own count format, and the count is the number of
        // entries that still have a balance.
        assertEquals("2  Pending Production", pending.textviewocunt.getText().toString());
        assertEquals(2, shownRows(pending).size());

        ((SearchView) pending.findViewById(R.id.seachview)).setQuery("NUT", false);
        // Filtering may finish after setQuery returns, so the test waits for one row before
        // tapping.
        waitFor(() -> shownRows(pending).size() == 1);
        tapRow(pending.myRecyclerView, 0);
        // The tap only records the intent; the test opens the details screen from that intent
        // itself, so the extras the list supplied are the ones used.
        Intent detailsIntent = nextStartedActivity();
        assertEquals(StickerPrinitngDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        assertEquals("PI/1002", detailsIntent.getStringExtra("ProdInvNo"));

        StickerPrinitngDetailsActivity details = open(StickerPrinitngDetailsActivity.class, detailsIntent);
        assertEquals("Hex Nut M10", ((TextView) details.findViewById(R.id.txt_PartDesc)).getText().toString());
        Spinner quantities = details.findViewById(R.id.spn_BalQty);
        // The spinner offers the balance down to 1 as Integer items: a balance of 3 gives 3, 2, 1,
        // so position 0 is always the full balance.
        assertEquals(3, quantities.getCount());
        assertEquals(3, quantities.getItemAtPosition(0));
        assertEquals(1, quantities.getItemAtPosition(2));

        // Position 1 selects 2 stickers. The server has already handed out three serials, so the
        // new ones are SN00004 and SN00005.
        print(details, 1);
        waitFor(details::isFinishing);
        assertOpened(StickerPrnitingActivity.class, details);
        assertEquals("2 Stickers Sent To Printer LINE-1", ShadowToast.getTextOfLatestToast());
        assertTrue(printerOutput(), printerOutput().contains("PRINT printer=LINE-1 device=device-7 serials=SN00004,SN00005"));

        // Row 1 is PI/1002: printed 1 + 2 = 3 and balance 3 - 2 = 1.
        GetProdEntries printed = shownRows(openPendingList()).get(1);
        assertEquals(3, printed.getPrintedQty());
        assertEquals(1, printed.getBalanceQty());
    }

    @Test
    public void printingEveryBalanceEmptiesTheListAndAStaleBalanceShowsTheError() throws Exception {
        signIn();
        // The balance of 6 is stale because the server holds 5, so position 0 asks for more than
        // the server allows and it answers "No Records Found!".
        StickerPrinitngDetailsActivity stale = openDetails("PI/1001", "11", "6");
        print(stale, 0);
        waitFor(() -> latestAlert() != null);
        assertEquals("No Records Found!", shadowOf(latestAlert()).getMessage().toString());
        assertEquals("Oops Some Thing Wrong ", shadowOf(latestAlert()).getTitle().toString());

        // Printing each entry's full balance (position 0) brings both balances to zero, leaving no
        // pending entries.
        for (String[] entry : new String[][]{{"PI/1001", "11", "5"}, {"PI/1002", "12", "3"}}) {
            StickerPrinitngDetailsActivity details = openDetails(entry[0], entry[1], entry[2]);
            print(details, 0);
            waitFor(details::isFinishing);
        }
        StickerPrnitingActivity pending = open(StickerPrnitingActivity.class, null);
        // With no pending entries, the screen shows the no-records alert and hides the list and
        // the show button.
        waitFor(() -> latestAlert() != null && latestAlert().isShowing() && pending.btnShow.getVisibility() == View.GONE);
        assertEquals(View.GONE, pending.myRecyclerView.getVisibility());
        assertEquals("Oops No Records Found !\nओहो रिकॉर्ड्स नहीं मिले !", shadowOf(latestAlert()).getTitle().toString());
    }

    @Test
    public void noSessionOpensLoginAndNoConnectionShowsAToast() throws Exception {
        // With no signIn there is no session, so the list screen gives up and opens the login
        // screen.
        StickerPrnitingActivity pending = open(StickerPrnitingActivity.class, null);
        waitFor(pending::isFinishing);
        assertOpened(LoginActivity.class, pending);

        StickerPrinitngDetailsActivity details = openDetails("PI/1001", "11", "5");
        print(details, 0);
        waitFor(details::isFinishing);
        assertOpened(LoginActivity.class, details);

        // The no-internet toast is asserted without waiting, so the connection check happens
        // before any request is sent.
        disconnect();
        open(StickerPrnitingActivity.class, null);
        assertEquals(pending.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        details = openDetails("PI/1001", "11", "5");
        details.findViewById(R.id.btn_Submit).performClick();
        assertEquals(pending.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // Neither screen reached the server offline, so no print job was written.
        assertEquals("", printerOutput());
    }

    @Test
    public void aDroppedConnectionIsToldAndAnEmptyAnswerKeepsThePrintScreen() throws Exception {
        // A dropped connection gives the same no-internet toast as being offline, on both screens.
        answerEveryCall(DROPPED_CONNECTION);
        StickerPrnitingActivity pending = open(StickerPrnitingActivity.class, null);
        String noInternet = pending.getString(R.string.no_internet);
        waitFor(() -> noInternet.equals(ShadowToast.getTextOfLatestToast()));
        StickerPrinitngDetailsActivity details = openDetails("PI/1001", "11", "5");
        print(details, 0);
        waitFor(() -> noInternet.equals(ShadowToast.getTextOfLatestToast()));

        answerEveryCall(EMPTY_BODY);
        details.findViewById(R.id.btn_Submit).performClick();
        // An empty answer only dismisses the progress dialog; the details screen stays open and
        // nothing else is shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(details.isFinishing());
    }
}
