/*
 * Shows one pending production entry that arrives as string extras, lets the user pick a sticker
 * quantity and sends a print request to the server. onCreate reads the extras into fields, fills
 * the text views and parses BalanceQty and ItemId into ints. It then fills the spinner with
 * quantities from the balance down to 1. The spinner listener stores the picked value as text in
 * selectedQty, and the Print button parses it into IntSelectedQty before calling InvStickerPrint.
 * That call also sends the printer name from DataHandler and the device's ANDROID_ID. On success
 * it opens a new list screen; on failure it shows the message, an alert or the login screen.
 */
package com.telmelia.productionitemstickerpriniting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelia.productionitemstickerpriniting.Model.ApiService;
import com.telmelia.productionitemstickerpriniting.Model.ConnectionDetector;
import com.telmelia.productionitemstickerpriniting.Model.DataHandler;
import com.telmelia.productionitemstickerpriniting.Model.ErrorResponse;
import com.telmelia.productionitemstickerpriniting.Model.ResponseMessage;
import com.telmelia.productionitemstickerpriniting.util.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fields below are filled once in onCreate and then read by the button and network callbacks,
 * so they carry state from screen setup to the print request.
 */
public class StickerPrinitngDetailsActivity extends BaseActivity {
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout lytMahcineMain;
    private ViewStub vsHeader;
    private LinearLayout linearLayout;
    private ScrollView svMainCreateBatch;
    private TextView txtSelectDate;
    private TextView txtDisplayDate;
    private ImageView imgSelectDate;
    private TextView txtSelectTime;
    private TextView txtDisplayTime;
    private ImageView btnSelectTime;
    private TextView txtLblPartNo;
    private TextView txtPartNo;
    private TextView txt_ProductiionNO;
    private TextView txtLblPartDec;
    private TextView txtPartDesc;
    private TextView txtLblItemCode;
    private TextView txtItemCode;
    private TextView txtLblProdQty;
    private TextView txtProdQty;
    private TextView txtLblPrintedQty;
    private TextView txtPrintedQty;
    private TextView txtLblTransportmode;
    private Spinner spnBalQty;

    private Button btnSubmit;
    /**
     * Spinner values in descending order from IntBalanceQty to 1; a balance of zero, a negative
     * one or one that could not be parsed leaves it empty.
     */
    private final List<Integer> quantityList = new ArrayList<>();
    Typeface Font, FontBold;
    /**
     * selectedQty is set only by the spinner listener; while it stays empty, the parse on Print
     * fails and IntSelectedQty keeps its previous value.
     */
    String BalanceQty = "", ItemCode = "", ItemDesc = "", selectedQty = "";
    String lStrErrorMessage = "";
    String pstrDeviceId = "";
    String ItemId = "", OldItemCode = "", lStrPrinter = "", pstrSerialNos = "";
    String PrintedQty = "";
    String ProdInvDate = "";
    String ProdInvNo = "";
    String ProdQty = "";
    /**
     * These ints start at 0 and stay 0 when their string extra is missing or not a number, because
     * the catch blocks below only print the exception.
     */
    int IntBalanceQty = 0;
    int IntItemId = 0;
    int IntSelectedQty = 0;

    private DataHandler datHandler;
    private ProgressDialog myProgressDialog;
    private ConnectionDetector connectionDetector;

    /**
     * findViewById searches the layout installed by setContentView, so this must run after that
     * call, as onCreate does.
     */
    private void assignViews() {
        lytMahcineMain = findViewById(R.id.lyt_mahcine_main);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        vsHeader = findViewById(R.id.vsHeader);
        linearLayout = findViewById(R.id.linearLayout);
        svMainCreateBatch = findViewById(R.id.svMainCreateBatch);
        txtSelectDate = findViewById(R.id.txt_SelectDate);
        txtDisplayDate = findViewById(R.id.txt_DisplayDate);
        imgSelectDate = findViewById(R.id.img_SelectDate);
        txtSelectTime = findViewById(R.id.txt_SelectTime);
        txtDisplayTime = findViewById(R.id.txt_DisplayTime);
        btnSelectTime = findViewById(R.id.btn_SelectTime);
        txtLblPartNo = findViewById(R.id.txt_lbl_Part_no);
        txtPartNo = findViewById(R.id.txt_Part_no);
        txt_ProductiionNO = findViewById(R.id.txt_ProductiionNO);
        txtLblPartDec = findViewById(R.id.txt_lbl_Part_Dec);
        txtPartDesc = findViewById(R.id.txt_PartDesc);
        txtLblItemCode = findViewById(R.id.txt_lbl_ItemCode);
        txtItemCode = findViewById(R.id.txt_ItemCode);
        txtLblProdQty = findViewById(R.id.txt_lbl_ProdQty);
        txtProdQty = findViewById(R.id.txt_ProdQty);
        txtLblPrintedQty = findViewById(R.id.txt_lbl_PrintedQty);
        txtPrintedQty = findViewById(R.id.txt_PrintedQty);
        txtLblTransportmode = findViewById(R.id.txt_lbl_Transportmode);
        spnBalQty = findViewById(R.id.spn_BalQty);

        btnSubmit = findViewById(R.id.btn_Submit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two fonts are loaded from assets before any view exists and applied to the labels
        // further down, with the bold one used for the production number and the button.
        Font = Typeface.createFromAsset(this.getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(this.getAssets(), "Muli-Bold.ttf");

        setContentView(R.layout.activity_sticker_prinitng_details);
        assignViews();
        setHeader("Production Item Sticker Priniting Entry Details", true, true);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // The printer name is read once when the screen is created and is sent unchanged with
        // every print request made from it.
        lStrPrinter = datHandler.getData("Printer");
        txtSelectDate.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        txtSelectTime.setTypeface(Font);
        txtDisplayTime.setTypeface(Font);
        txtLblPartNo.setTypeface(Font);
        txtPartNo.setTypeface(Font);
        txtLblPartDec.setTypeface(Font);
        txtPartDesc.setTypeface(Font);
        txtLblItemCode.setTypeface(Font);
        txtItemCode.setTypeface(Font);
        txtLblProdQty.setTypeface(Font);
        txtProdQty.setTypeface(Font);
        txtLblPrintedQty.setTypeface(Font);
        txtPrintedQty.setTypeface(Font);
        txtLblTransportmode.setTypeface(Font);
        txt_ProductiionNO.setTypeface(FontBold);
        btnSubmit.setTypeface(FontBold);


        // Every extra is read as a String. getStringExtra returns null for a missing key, and
        // Integer.parseInt(null) throws NumberFormatException, which the catches below absorb.
        Intent intent = this.getIntent();
        BalanceQty = intent.getStringExtra("BalanceQty");
        ItemCode = intent.getStringExtra("ItemCode");
        ItemDesc = intent.getStringExtra("ItemDesc");
        ItemId = intent.getStringExtra("ItemId");
        OldItemCode = intent.getStringExtra("OldItemCode");
        PrintedQty = intent.getStringExtra("PrintedQty");
        ProdInvDate = intent.getStringExtra("ProdInvDate");
        ProdInvNo = intent.getStringExtra("ProdInvNo");
        ProdQty = intent.getStringExtra("ProdQty");



        txt_ProductiionNO.setText(ProdInvNo);
        txtDisplayDate.setText(ProdInvDate);
        txtPartNo.setText(OldItemCode);
        txtPartDesc.setText(ItemDesc);
        txtItemCode.setText(ItemCode);
        txtProdQty.setText(ProdQty);
        txtPrintedQty.setText(PrintedQty);

        btnSubmit.setText("Print");
        // ANDROID_ID is passed to the server as the device id of each print request.
        pstrDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Example: BalanceQty "3" gives IntBalanceQty 3; "abc" or null leaves it at 0, so the
        // spinner gets no items.
        try {
            IntBalanceQty = Integer.parseInt(BalanceQty);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        // IntItemId is the item id sent with the print request; a value that cannot be parsed
        // leaves 0 and the request is still sent with it.
        try {
            IntItemId = Integer.parseInt(ItemId);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        // For a balance of 3, i = 0, 1, 2 adds 3, 2, 1, so the first and initially selected entry
        // is the full balance.
        for (int i = 0; i < IntBalanceQty; i++) {
            quantityList.add(IntBalanceQty - i);
        }


        // Creating adapter for spinner
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, quantityList);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spnBalQty.setAdapter(dataAdapter);


        spnBalQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The chosen Integer is kept as its text form, for example "2", and is turned back
                // into an int only when Print is pressed.
                selectedQty = parent.getItemAtPosition(position).toString();
                Toast toast = Toast.makeText(getApplicationContext(), selectedQty, Toast.LENGTH_SHORT);
                int xOffset = 20; // change this for different X position of the Toast
                int yOffset = 150; // change this for different Y position of the Toast
                toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, xOffset, yOffset);
                toast.show();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection nothing is parsed or sent and only the no_internet toast
                // appears.
                if (connectionDetector.isConnectingToInternet()) {
                    try {
                        // If the spinner never reported a selection, selectedQty is empty, the
                        // parse fails and the request goes out with the last IntSelectedQty, which
                        // is 0 at first.
                        IntSelectedQty = Integer.parseInt(selectedQty);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                    }
                    InvStickerPrint();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled and sends the print request; each callback
     * branch closes the dialog, so the screen stays blocked until the server answers or the call
     * fails.
     */
    public void InvStickerPrint() {
        // A new dialog is created on each call and replaces the field, and the callbacks dismiss
        // whichever one the field holds.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Print...");
        myProgressDialog.show();

        // Arguments in order: production number, item id, selected quantity, serial numbers,
        // device id and printer name, as gathered in onCreate and the click handler.
        RestAdapter.getRestAdapter().create(ApiService.class).InvStickerPrint(ProdInvNo, IntItemId, IntSelectedQty, pstrSerialNos, pstrDeviceId, lStrPrinter, new Callback<ResponseMessage>() {

            @Override
            public void success(ResponseMessage apiResponse, Response response) {

                // A null body or a null message only closes the dialog, leaving the user on this
                // screen with the same selection.
                if (apiResponse != null) {

                    if (apiResponse.getMessage() != null) {

                        String mesg = apiResponse.getMessage();

                        Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
                        // This starts a new instance of the list screen, which loads its entries
                        // again in onCreate, and finish removes this detail screen.
                        Intent intent = new Intent(getApplicationContext(), StickerPrnitingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // When no ErrorResponse can be read from the error, such as on a dropped
                // connection, the no_internet toast is shown and the dialog is dismissed below.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        lStrErrorMessage = errorResponse.getMessage();
                        // The message text is compared without regard to case; a match opens the
                        // alert, and the toast below still shows the same text.
                        if (lStrErrorMessage.equalsIgnoreCase("No Records Found!")) {
                            EmptyRecords();
                        }

                        Toast.makeText(getApplicationContext(), lStrErrorMessage, Toast.LENGTH_SHORT).show();
                        // An expired session sends the user to the login screen and ends this one,
                        // so the print has to be started again after signing in.
                        if (lStrErrorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrErrorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Shows lStrErrorMessage in an alert that cannot be dismissed by tapping outside; its only
     * button just closes it and sends nothing again.
     */
    public void EmptyRecords() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oops Some Thing Wrong ");
        builder.setMessage(lStrErrorMessage);
        builder.setIcon(R.drawable.smile);
        builder.setCancelable(false).setNegativeButton("Try again/पुनः प्रयास करें", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
