/*
 * Lists pending production entries loaded from the server, lets the user filter them with the
 * search view and opens the detail screen for a tapped row. onCreate binds views through
 * ButterKnife, sets fonts, attaches the row touch listener and the search listener, and loads
 * entries when a connection exists. GetProdEntriesSS builds a new StickerPrintingAdapter from each
 * successful answer. On failure it either hides the list and shows a reload alert, sends the user
 * to login, or shows a no_internet toast. A tapped row's fields go to
 * StickerPrinitngDetailsActivity as string extras, and Back opens MenuActivity.
 */
package com.telmelia.productionitemstickerpriniting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.telmelia.productionitemstickerpriniting.Model.GetProdEntries;
import com.telmelia.productionitemstickerpriniting.Model.RecyclerTouchListener;
import com.telmelia.productionitemstickerpriniting.adapters.StickerPrintingAdapter;
import com.telmelia.productionitemstickerpriniting.util.RestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StickerPrnitingActivity extends BaseActivity implements StickerPrintingAdapter.OnItemClickedListner {
    Typeface Font, FontBold;
    @BindView(R.id.inputSearch)
    EditText inputSearch;
    SearchView searchView;
    ArrayList<HashMap<String, String>> contactList;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    ProgressDialog myProgressDialog;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    int IntTransportId = 0;
    String lStrSlecDate = "", lStrVechinalNo = "";

    @BindView(R.id.vsHeader)
    ViewStub vsHeader;


    /**
     * Looked up with findViewById on the same id that ButterKnife binds to myRecyclerView; the
     * loading, visibility and click code below all use this field.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Stays null until the first successful load, which is why the search listener checks it
     * before filtering.
     */
    private StickerPrintingAdapter mAdapter;
    private List<GetProdEntries> studentList;
    /**
     * Replaced on each successful load by the list the server returned, which may be null.
     */
    private List<GetProdEntries> responseList;

    @BindView(R.id.btnShow)
    Button btnShow;

    @BindView(R.id.textviewocunt)
    TextView textviewocunt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(this.getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(this.getAssets(), "Muli-Bold.ttf");
        setContentView(R.layout.activity_sticker_prniting);
        // Must follow setContentView so the annotated fields can be found; it fills them through
        // StickerPrnitingActivity_ViewBinding.
        ButterKnife.bind(this);
        setHeader("List Of Pending Production Item Sticker Priniting Entry", true, true);
        searchView = findViewById(R.id.seachview);

        this.getIntent();


        contactList = new ArrayList<HashMap<String, String>>();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        btnShow.setText("Next");
        btnShow.setTypeface(FontBold);
        textviewocunt.setTypeface(FontBold);
        studentList = new ArrayList<>();
        responseList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.my_recycler_view);


        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The row comes from the adapter's current list, not from responseList, so
                // position is read against what the adapter holds.
                GetProdEntries data = mAdapter.getGetProdEntriesist().get(position);
                Intent intent = new Intent(StickerPrnitingActivity.this.getBaseContext(), StickerPrinitngDetailsActivity.class);
                // Appending "" turns each value into a String; the detail screen parses BalanceQty
                // and ItemId back into ints and uses 0 if that fails.
                intent.putExtra("BalanceQty", data.getBalanceQty() + "");
                intent.putExtra("ItemCode", data.getItemCode() + "");
                intent.putExtra("ItemDesc", data.getItemDesc() + "");
                intent.putExtra("ItemId", data.getItemId() + "");
                intent.putExtra("OldItemCode", data.getOldItemCode() + "");
                intent.putExtra("PrintedQty", data.getPrintedQty() + "");
                // Unlike the other extras, the date is passed as the getter returns it, without
                // conversion to text.
                intent.putExtra("ProdInvDate", data.getProdInvDate());
                intent.putExtra("ProdInvNo", data.getProdInvNo() + "");
                intent.putExtra("ProdQty", data.getProdQty() + "");


                // This screen is not finished here; after a print the detail screen starts another
                // list instance and finishes itself, so this one stays underneath.
                startActivity(intent);


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Entries load when the screen is created, and again from the no-records alert. With no
        // connection the list stays empty and nothing retries.
        if (connectionDetector.isConnectingToInternet()) {
            GetProdEntriesSS();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView itself; filtering
                // happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Text typed before the first successful load is ignored, since no adapter exists
                // yet to filter.
                if (mAdapter != null) {

                    mAdapter.getFilter().filter(s);

                }

                return true;

            }

        });

    }

    /**
     * Requests entries with the fixed argument "P" behind a progress dialog that cannot be
     * cancelled; every callback path dismisses it.
     */
    public void GetProdEntriesSS() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetProdEntries("P", new Callback<List<GetProdEntries>>() {

            @Override
            public void success(List<GetProdEntries> getProdEntrieses, Response response) {

                // responseList takes the answer before the null check, so a null answer also
                // clears it while leaving the old adapter in place.
                responseList = getProdEntrieses;
                if (getProdEntrieses != null) {
                    // For 5 entries the header reads "5  Pending Production" and the toast reports
                    // 5 found.
                    int recordcount = responseList.size();
                    textviewocunt.setText(recordcount + "  Pending Production");
                    Toast.makeText(getApplicationContext(), recordcount + "  Pending Pending Stickers Found", Toast.LENGTH_SHORT).show();

                    mRecyclerView.setHasFixedSize(true);
                    // use a linear layout manager
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(StickerPrnitingActivity.this));
                    // specify an adapter
                    mAdapter = new StickerPrintingAdapter((ArrayList<GetProdEntries>) responseList, StickerPrnitingActivity.this);
                    mRecyclerView.setAdapter(mAdapter);

                }
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String mesg = errorResponse.getMessage();
                        if (mesg.equalsIgnoreCase("No Records Found!")) {
                            // The list and the Next button are hidden while the alert is up; its
                            // button makes them visible again and reloads.
                            btnShow.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            EmptyRecords();
                        }

                        Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
                        // An expired session opens the login screen and finishes this one.
                        if (mesg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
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
     * The alert's only button closes it, shows the list and the Next button again and reloads.
     */
    public void EmptyRecords() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(StickerPrnitingActivity.this);
        builder.setTitle("Oops No Records Found !\n" + "ओहो रिकॉर्ड्स नहीं मिले !");
        builder.setIcon(R.drawable.smile);
        builder.setCancelable(false).setNegativeButton("Try again/पुनः प्रयास करें", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                btnShow.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                GetProdEntriesSS();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * super.onBackPressed finishes this activity, and MenuActivity is then started as a new
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Required by the adapter's click interface but empty here; row taps are handled by the touch
     * listener set up in onCreate.
     */
    @Override
    public void DetailedViewClicked(GetProdEntries rowItem) {

    }
}
