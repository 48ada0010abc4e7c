/*
 * Drives the login screen, the menu and the header through their views, with the server that
 * StandInTestCase starts answering the calls.
 */
package com.telmelia.productionitemstickerpriniting;

import android.content.Intent;
import android.widget.EditText;

import com.telmelia.productionitemstickerpriniting.Model.DataHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginMenuTest extends StandInTestCase {

    @Test
    public void signInKeepsThePrinterAndOpensTheMenu() throws Exception {
        signIn();
        // signIn types LINE-1 as the printer, and a fresh DataHandler reads the stored value back
        // from the shared preferences.
        assertEquals("LINE-1", new DataHandler(RuntimeEnvironment.getApplication()).getData("Printer"));
    }

    @Test
    public void signInRefusesAnEmptyFieldAndNoConnection() {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edtUserName)).setText("operator");
        ((EditText) login.findViewById(R.id.edtPrinter)).setText("LINE-1");
        // The password is still empty here, so the empty-field toast is expected even though the
        // network is up.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please Enter User Name, Password And Printer", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        disconnect();
        // Every field is now filled, so the no_internet toast, no started activity and an
        // unfinished screen show that the connection check stopped the sign-in.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void menuOpensBothLists() {
        MenuActivity menu = open(MenuActivity.class, null);
        menu.findViewById(R.id.btnStickerPrinting).performClick();
        // nextStartedActivity takes the started intents one at a time, so each click's intent is
        // checked right after that click.
        assertEquals(StickerPrnitingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btnRePrint).performClick();
        assertEquals(RePrintStickersActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerHomeOpensTheMenuAndBackGoesBack() {
        StickerPrinitngDetailsActivity details = open(StickerPrinitngDetailsActivity.class, new Intent());
        details.findViewById(R.id.btnHeaderHome).performClick();
        assertEquals(MenuActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Back calls onBackPressed, which finishes the activity, so isFinishing becomes true.
        details.findViewById(R.id.btnHeaderBack).performClick();
        assertTrue(details.isFinishing());
    }
}
