/*
 * Walks the reprint flow: the list of entries with printed stickers, its search and row tap, the
 * serial-number screen's search and ticks, and the print call, whose line is read from what the
 * server printed. The other tests cover the alerts for no tick and for no serials, the move to
 * login without a session, and answers that are empty or cut off.
 */
package com.telmelia.productionitemstickerpriniting;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;

import com.telmelia.productionitemstickerpriniting.Model.SerialNoResponse;
import com.telmelia.productionitemstickerpriniting.adapters.RePrintHeaderAdapter;
import com.telmelia.productionitemstickerpriniting.adapters.SerialNoAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RePrintTest extends StandInTestCase {

    private static List<SerialNoResponse> shownSerials(RePrintDetailsActivity details) {
        return ((SerialNoAdapter) details.myRecyclerView.getAdapter()).getSerialNoResponseist();
    }

    private static void tick(RePrintDetailsActivity details, String serialNo) throws InterruptedException {
        // Waits until every shown row has a child view, so a serial is not missed just because its
        // row has not been laid out yet.
        waitFor(() -> details.myRecyclerView.getChildCount() == shownSerials(details).size());
        for (int i = 0; i < details.myRecyclerView.getChildCount(); i++) {
            CheckBox row = (CheckBox) details.myRecyclerView.getChildAt(i);
            if (row.getText().toString().equals(serialNo)) {
                // performClick flips the CheckBox and runs SerialNoAdapter's listener, which sets
                // the row's selected flag.
                row.performClick();
            }
        }
    }

    private static void search(RePrintDetailsActivity details, String text, int rows) throws InterruptedException {
        ((SearchView) details.findViewById(R.id.seachview)).setQuery(text, false);
        // The search filters off the main thread, so the row count is polled until it matches.
        waitFor(() -> shownSerials(details).size() == rows);
    }

    private static RePrintDetailsActivity openSerials(String prodInvNo, String itemId) {
        return open(RePrintDetailsActivity.class, new Intent().putExtra("ProdInvNo", prodInvNo).putExtra("ItemId", itemId));
    }

    @Test
    public void searchTapAndReprintTickedSerials() throws Exception {
        signIn();
        RePrintStickersActivity printed = open(RePrintStickersActivity.class, null);
        waitFor(() -> printed.myRecyclerView.getAdapter() != null);
        assertEquals("2  Prinited Stickers", printed.textviewocunt.getText().toString());

        ((SearchView) printed.findViewById(R.id.seachview)).setQuery("washer", false);
        RePrintHeaderAdapter rows = (RePrintHeaderAdapter) printed.myRecyclerView.getAdapter();
        // "washer" narrows the list to the one entry whose texts contain it, and row 0 is then
        // that entry.
        waitFor(() -> rows.getGetProdEntriesist().size() == 1);
        tapRow(printed.myRecyclerView, 0);
        Intent serialsIntent = nextStartedActivity();
        assertEquals(RePrintDetailsActivity.class.getName(), serialsIntent.getComponent().getClassName());
        // ItemId travels as a String extra, so openSerials also passes it as one.
        assertEquals("13", serialsIntent.getStringExtra("ItemId"));

        RePrintDetailsActivity details = open(RePrintDetailsActivity.class, serialsIntent);
        waitFor(() -> details.myRecyclerView.getAdapter() != null);
        assertEquals("2  Printed Serial No Found", details.textviewocunt.getText().toString());
        // Of the two serials, only SN00003 contains "03", so it is the single row shown.
        search(details, "03", 1);
        tick(details, "SN00003");
        // The tick on SN00003 is kept on its SerialNoResponse, so it stays when the cleared search
        // shows both rows again, and both serials reach the print call.
        search(details, "", 2);
        tick(details, "SN00002");
        details.btnShow.performClick();
        waitFor(details::isFinishing);

        assertOpened(RePrintStickersActivity.class, details);
        // LINE-1 comes from signIn and device-7 from the ANDROID_ID set before each test.
        assertTrue(printerOutput(), printerOutput().contains("PRINT printer=LINE-1 device=device-7 serials=SN00002,SN00003\n"));
    }

    @Test
    public void reprintNeedsATickedSerialAndAnEntryWithSerials() throws Exception {
        signIn();
        // Entry PI/1002 with item 12 has serials, but none is ticked before the button is pressed,
        // so the alert appears and nothing is printed.
        RePrintDetailsActivity details = openSerials("PI/1002", "12");
        waitFor(() -> details.myRecyclerView.getAdapter() != null);
        details.btnShow.performClick();
        assertEquals("Please Select Atleast One Serial No !", shadowOf(latestAlert()).getMessage().toString());
        assertEquals("", printerOutput());

        RePrintDetailsActivity none = openSerials("PI/1001", "11");
        // PI/1001 with item 11 has no serials: the button is hidden, and the no-records alert's
        // negative button leaves for the printed list.
        waitFor(() -> none.btnShow.getVisibility() == View.GONE);
        assertEquals("Oops No Records Found !\nओह रिकॉर्ड्स नहीं मिले !", shadowOf(latestAlert()).getTitle().toString());
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(none::isFinishing);
        assertOpened(RePrintStickersActivity.class, none);
    }

    @Test
    public void noSessionOpensLoginAndNoConnectionShowsAToast() throws Exception {
        // Without signIn there is no session, and both screens are expected to open login and
        // finish.
        RePrintStickersActivity printed = open(RePrintStickersActivity.class, null);
        waitFor(printed::isFinishing);
        assertOpened(LoginActivity.class, printed);
        RePrintDetailsActivity details = openSerials("PI/1002", "12");
        waitFor(details::isFinishing);
        assertOpened(LoginActivity.class, details);

        disconnect();
        open(RePrintStickersActivity.class, null);
        assertEquals(printed.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        RePrintDetailsActivity offline = openSerials("PI/1002", "12");
        // Offline, the serial screen loads nothing, so pressing the button gives the no-tick
        // alert.
        offline.btnShow.performClick();
        assertEquals("Please Select Atleast One Serial No !", shadowOf(latestAlert()).getMessage().toString());
    }

    @Test
    public void aDroppedConnectionIsToldAndAnEmptyAnswerKeepsTheSerialList() throws Exception {
        signIn();
        RePrintDetailsActivity details = openSerials("PI/1002", "12");
        waitFor(() -> details.myRecyclerView.getAdapter() != null);
        tick(details, "SN00001");
        // A 200 answer with no body must close the progress dialog and leave the serial screen
        // open.
        answerEveryCall(EMPTY_BODY);
        details.btnShow.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(details.isFinishing());

        answerEveryCall(DROPPED_CONNECTION);
        String noInternet = details.getString(R.string.no_internet);
        details.btnShow.performClick();
        waitFor(() -> ShadowToast.showedToast(noInternet));
        // Resetting the toasts means each later wait needs a new no_internet toast from the screen
        // just opened.
        ShadowToast.reset();
        open(RePrintStickersActivity.class, null);
        waitFor(() -> ShadowToast.showedToast(noInternet));
        ShadowToast.reset();
        openSerials("PI/1002", "12");
        waitFor(() -> ShadowToast.showedToast(noInternet));
    }
}
