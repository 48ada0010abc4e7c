/*
 * Shows the serial numbers already printed for one production invoice item and lets the user send
 * a chosen subset back for printing. onCreate reads the item details from the launching intent and
 * parses the item id. When a connection is available, it calls SerialNoResponseSS, which fetches
 * the list and builds the SerialNoAdapter that the button and search handlers later read. The
 * Re-Print button gathers the selected rows into pstrSerialNos and calls InvStickerPrint, which
 * posts them with the device id and the stored printer name. Both requests share myProgressDialog,
 * and both failure paths send a session-expiry message to LoginActivity.
 */
package com.telmelia.productionitemstickerpriniting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmelia.productionitemstickerpriniting.Model.ApiService;
import com.telmelia.productionitemstickerpriniting.Model.ConnectionDetector;
import com.telmelia.productionitemstickerpriniting.Model.DataHandler;
import com.telmelia.productionitemstickerpriniting.Model.ErrorResponse;
import com.telmelia.productionitemstickerpriniting.Model.ResponseMessage;
import com.telmelia.productionitemstickerpriniting.Model.SerialNoResponse;
import com.telmelia.productionitemstickerpriniting.Model.Student;
import com.telmelia.productionitemstickerpriniting.adapters.SerialNoAdapter;
import com.telmelia.productionitemstickerpriniting.util.RestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RePrintDetailsActivity extends BaseActivity implements SerialNoAdapter.OnItemClickedListner {

    /**
     * Found by findViewById with the same id as myRecyclerView, so both refer to one view; the
     * load callback sets up the list through this reference.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SerialNoAdapter mAdapter;
    /**
     * Replaced by the server list on a successful load; the adapter is built directly over this
     * list after casting it to ArrayList.
     */
    private List<SerialNoResponse> responseList;
    private List<Student> studentList;

    /**
     * Each request creates a new dialog here, and its callbacks dismiss whichever dialog this
     * field holds at that moment.
     */
    ProgressDialog myProgressDialog;

    Typeface Font, FontBold;

    int IntTransportId = 0;
    String lStrSlecDate = "";
    String lStrVechinalNo = "";

    private ConnectionDetector connectionDetector;

    @BindView(R.id.vsHeader)
    ViewStub vsHeader;

    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;

    @BindView(R.id.btnShow)
    Button btnShow;

    @BindView(R.id.inputSearch)
    EditText inputSearch;

    @BindView(R.id.textviewocunt)
    TextView textviewocunt;

    ArrayList<HashMap<String, String>> contactList;

    private DataHandler datHandler;
    String BalanceQty = "";
    String ItemCode = "";
    String ItemDesc = "";
    String selectedQty = "";
    String lStrErrorMessage = "";
    String ItemId = "";
    String OldItemCode = "";
    /**
     * Printer name read from DataHandler under the key "Printer" in onCreate and passed unchanged
     * to the print request.
     */
    String lStrPrinter = "";
    /**
     * Comma-terminated serial list built by the Re-Print button, for example "A1,B2," for two
     * selected rows.
     */
    String pstrSerialNos = "";
    String pstrDeviceId = "";
    String PrintedQty = "";
    String ProdInvDate = "";
    String ProdInvNo = "";
    String ProdQty = "";

    SearchView searchView;
    /**
     * Reset to 0 before each print request, so the server receives a quantity of 0 and the serial
     * list carries the selection.
     */
    int IntBalanceQty = 0;
    /**
     * Stays 0 when ItemId is empty or cannot be parsed; this value is sent with both requests.
     */
    int IntItemId = 0;
    int IntSelectedQty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fonts are loaded here but applied only after binding, to the button and the count
        // label.
        Font = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");

        setContentView(R.layout.activity_re_print_details);

        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setHeader("List Of Serial No For Re-Print Entry", true, true);

        searchView = findViewById(R.id.seachview);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        lStrPrinter = datHandler.getData("Printer");

        Intent intent = getIntent();

        // Every extra is read as a string; of these, only ProdInvNo and ItemId reach the server
        // calls.
        BalanceQty = intent.getStringExtra("BalanceQty");
        ItemCode = intent.getStringExtra("ItemCode");
        ItemDesc = intent.getStringExtra("ItemDesc");
        ItemId = intent.getStringExtra("ItemId");
        OldItemCode = intent.getStringExtra("OldItemCode");
        PrintedQty = intent.getStringExtra("PrintedQty");
        ProdInvDate = intent.getStringExtra("ProdInvDate");
        ProdInvNo = intent.getStringExtra("ProdInvNo");
        ProdQty = intent.getStringExtra("ProdQty");

        // An empty id maps to 0, "12" parses to 12, and a non-numeric value such as "abc" is only
        // logged, leaving IntItemId at 0.
        if (ItemId.equalsIgnoreCase("")) {
            IntItemId = 0;
        } else {
            try {
                IntItemId = Integer.parseInt(ItemId);

            } catch (NumberFormatException e) {
                System.out.println("Could not parse " + e);
            }
        }

        contactList = new ArrayList<HashMap<String, String>>();

        // The Android ID is sent with the print request to identify this device.
        pstrDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        btnShow.setText("Re-Print");

        btnShow.setTypeface(FontBold);
        textviewocunt.setTypeface(FontBold);

        studentList = new ArrayList<>();
        responseList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.my_recycler_view);

        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collapsing the search view also clears its query before the selected rows are
                // read.
                searchView.onActionViewCollapsed();

                // This local list hides the field of the same name and reads the adapter's own
                // rows, none when no list was loaded.
                List<SerialNoResponse> responseList = mAdapter == null ? new ArrayList<SerialNoResponse>() : mAdapter.getSerialNoResponseist();
                String StrSerialNo = "";
                String SerialDetails = "";
                // With rows A1 and B2 selected, StrSerialNo becomes "\nA1\nB2" for display and
                // SerialDetails becomes "A1,B2," for the request; the trailing comma is kept.
                for (int i = 0; i < responseList.size(); i++) {
                    SerialNoResponse serialNoResponse = responseList.get(i);
                    if (serialNoResponse.isSelected() == true) {
                        StrSerialNo += "\n" + serialNoResponse.getSerialNo().toString();
                        SerialDetails += serialNoResponse.getSerialNo().toString() + ",";

                    }
                }

                // The toast appears before the emptiness check, so it also shows when nothing is
                // selected.
                Toast.makeText(RePrintDetailsActivity.this, "Selected Serial No Is : \n" + StrSerialNo, Toast.LENGTH_LONG).show();

                // An empty StrSerialNo means no row was selected, so an alert is shown and no
                // request is sent.
                if (StrSerialNo.equalsIgnoreCase("")) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(RePrintDetailsActivity.this);
                    builder2.setTitle("Oops");
                    builder2.setIcon(R.drawable.smile);
                    builder2.setMessage("Please Select Atleast One Serial No !")
                            .setCancelable(false)

                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert2 = builder2.create();
                    alert2.show();

                } else {
                    // Connectivity is checked again at click time, separately from the check made
                    // at startup.
                    if (connectionDetector.isConnectingToInternet()) {

                        IntSelectedQty = 0;
                        pstrSerialNos = SerialDetails;
                        InvStickerPrint();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });


        // Without a connection at startup, no list is loaded and mAdapter stays null, so the
        // button shows the no-selection alert and searching does nothing.
        if (connectionDetector.isConnectingToInternet()) {

            SerialNoResponseSS();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter exists only after a successful load, so text typed before then is
                // ignored.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog and asks the server for the reprintable serials of
     * ProdInvNo and IntItemId. On success it fills the count label and installs a new adapter. On
     * failure it decodes the error body and branches on the exact message text.
     */
    public void SerialNoResponseSS() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetInvStickerForReprint(ProdInvNo,IntItemId, new Callback<List<SerialNoResponse>>() {
            @Override
            public void success(List<SerialNoResponse> pResponse, Response response) {
                responseList = pResponse;
                // A null body leaves the label and any existing adapter unchanged; only the dialog
                // is dismissed.
                if (responseList != null) {
                    int recordcount = responseList.size();
                    textviewocunt.setText(recordcount + "  Printed Serial No Found");
                    Toast.makeText(getApplicationContext(), recordcount + "   Printed Serial No Found", Toast.LENGTH_SHORT).show();

                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(RePrintDetailsActivity.this));
                    // The cast needs the list returned by the converter to be an ArrayList; the
                    // activity itself is passed as the row click listener.
                    mAdapter = new SerialNoAdapter((ArrayList<SerialNoResponse>) responseList, RePrintDetailsActivity.this);
                    mRecyclerView.setAdapter(mAdapter);

                }

                myProgressDialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                // When no ErrorResponse can be read from the failure, such as on a network error,
                // the else branch reports it as no internet.
                ErrorResponse errorBody = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorBody != null) {
                    myProgressDialog.dismiss();
                    if (errorBody.getMessage() != null) {
                        String message = errorBody.getMessage();

                        // Compared ignoring case: this hides the button and the list, then shows
                        // EmptyRecords, whose button leads back to RePrintStickersActivity.
                        if (message.equalsIgnoreCase("No Records Found!")) {
                            btnShow.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            EmptyRecords();
                        }

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        // A session-expiry message opens LoginActivity and finishes this activity.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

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
     * Row click callback required by the adapter's listener interface; it does nothing here, since
     * selection is read from the rows when the button is pressed.
     */
    @Override
    public void DetailedViewClicked(SerialNoResponse serialNoResponse) {

    }

    /**
     * Shows a non-cancelable alert whose only button closes this activity and opens
     * RePrintStickersActivity.
     */
    public void EmptyRecords() {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("Oops No Records Found !\nओह रिकॉर्ड्स नहीं मिले !");
        builder2.setIcon(R.drawable.smile);
        builder2.setCancelable(false)

                .setNegativeButton("Try again/पुनः प्रयास करें", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(getApplicationContext(), RePrintStickersActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert2 = builder2.create();
        alert2.show();

    }

    /**
     * Posts the invoice number, item id, quantity, selected serials, device id and printer name
     * under a non-cancelable dialog. A success that carries a message shows it and returns to
     * RePrintStickersActivity. A success without a message leaves the user on this list with only
     * the dialog dismissed.
     */
    public void InvStickerPrint() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Printing Stickers...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).InvStickerPrint(ProdInvNo,IntItemId, IntSelectedQty, pstrSerialNos, pstrDeviceId, lStrPrinter, new Callback<ResponseMessage>() {
            @Override
            public void success(ResponseMessage pResponse, Response response) {
                if (pResponse != null) {
                    if (pResponse.getMessage() != null) {
                        String message = pResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(getApplicationContext(), RePrintStickersActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }

                myProgressDialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errorBody = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorBody != null) {
                    myProgressDialog.dismiss();
                    if (errorBody.getMessage() != null) {
                        // Kept in a field so that NEwEmptyRecords can show it as the dialog
                        // message.
                        lStrErrorMessage = errorBody.getMessage();

                        // Unlike the load failure, this case keeps the list and button visible and
                        // only shows a dialog.
                        if (lStrErrorMessage.equalsIgnoreCase("No Records Found!")) {
                            NEwEmptyRecords();
                        }

                        Toast.makeText(getApplicationContext(), lStrErrorMessage, Toast.LENGTH_SHORT).show();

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
     * Shows lStrErrorMessage in a non-cancelable alert whose button only closes the dialog, so the
     * user stays on the list and can change the selection and retry.
     */
    public void NEwEmptyRecords() {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("Oops Some Thing Wrong ");
        builder2.setMessage(lStrErrorMessage);
        builder2.setIcon(R.drawable.smile);
        builder2.setCancelable(false)

                .setNegativeButton("Try again/पुनः प्रयास करें", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alert2 = builder2.create();
        alert2.show();

    }


}
