/*
 * Lists production entries fetched from the server for sticker reprinting, filters them through a
 * search box and opens a details screen for a tapped row. onCreate sets fonts, binds views,
 * attaches the row touch listener and the search listener, then fetches if a connection is found.
 * GetProdEntriesSS shows a blocking progress dialog and calls the API. On success it builds
 * mAdapter, the adapter that both the touch listener and the search filter read. On failure it
 * reacts to the server's message: "no records" opens a retry dialog, and an invalid session sends
 * the user to login. Back returns to the menu screen.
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
import com.telmelia.productionitemstickerpriniting.adapters.RePrintHeaderAdapter;
import com.telmelia.productionitemstickerpriniting.util.RestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Row taps are handled by the RecyclerTouchListener in onCreate, so the adapter callback
 * DetailedViewClicked does nothing.
 */
public class RePrintStickersActivity extends BaseActivity implements  RePrintHeaderAdapter.OnItemClickedListner{

    Typeface Font,FontBold;
    ArrayList<HashMap<String, String>> contactList;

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

    int IntTransportId = 0;

    String lStrSlecDate = "";
    String lStrVechinalNo = "";
    /**
     * Replaced with a new dialog on every fetch; the API callbacks dismiss whichever one this
     * field holds.
     */
    ProgressDialog myProgressDialog;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;

    SearchView searchView;

    //RecyclerView
    private List<GetProdEntries> studentList;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Stays null until the first successful fetch; the search listener checks for null before
     * filtering.
     */
    private RePrintHeaderAdapter mAdapter;
    /**
     * Overwritten with the server's list on each successful fetch.
     */
    private List<GetProdEntries> responseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fonts come from app assets and are later applied to the Next button and the count
        // label.
        Font = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");
        setContentView(R.layout.activity_re_print_stickers);
        // Fills the @BindView fields from the layout just set, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        setHeader("List Of Printed Items Stickers Entry", true, true);

        // The search view is looked up directly rather than bound with the other views.
        searchView=findViewById(R.id.seachview);
        getIntent();
        contactList = new ArrayList<HashMap<String, String>>();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector=new ConnectionDetector(getApplicationContext());
        btnShow.setText("Next");
        btnShow.setTypeface(FontBold);
        textviewocunt.setTypeface(FontBold);

        studentList = new ArrayList<>();
        responseList=new ArrayList<GetProdEntries>();

        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reads the entry at the tapped position from the adapter's own list, not from
                // responseList.
                GetProdEntries data = mAdapter.getGetProdEntriesist().get(position);

                Intent RePrintDetilse=new Intent(getBaseContext(),RePrintDetailsActivity.class);
                // Concatenating with "" turns each value into text: a number such as 12 becomes
                // "12" and a null becomes "null". ProdInvDate is the only extra passed as it is.
                RePrintDetilse.putExtra("BalanceQty",""+data.getBalanceQty());
                RePrintDetilse.putExtra("ItemCode",""+data.getItemCode());
                RePrintDetilse.putExtra("ItemDesc",""+data.getItemDesc());
                RePrintDetilse.putExtra("ItemId",""+data.getItemId());
                RePrintDetilse.putExtra("OldItemCode",""+data.getOldItemCode());
                RePrintDetilse.putExtra("PrintedQty",""+data.getPrintedQty());
                RePrintDetilse.putExtra("ProdInvDate",data.getProdInvDate());
                RePrintDetilse.putExtra("ProdInvNo",""+data.getProdInvNo());
                RePrintDetilse.putExtra("ProdQty",""+data.getProdQty());
                // Started without finish(), so this list stays beneath the details screen.
                startActivity(RePrintDetilse);
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The list is fetched here when a connection is found, and again from the no-records
        // alert; offline it stays empty with just a toast.
        if (connectionDetector.isConnectingToInternet()) {
            GetProdEntriesSS();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


        // Every change to the query text re-runs the adapter's filter. Text typed before the first
        // successful fetch is ignored.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves query submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mAdapter!=null){
                    mAdapter.getFilter().filter(newText);
                }

                return true;
            }
        });
    }


    /**
     * Fetches the entries asynchronously. Retrofit 1 delivers these callbacks on Android's main
     * thread, so the callbacks change views directly.
     */
    public void GetProdEntriesSS() {

        // Indeterminate and non-cancelable, so the screen is blocked until the success or failure
        // callback dismisses the dialog.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        // The "R" argument is sent to the endpoint unchanged.
        api.GetProdEntries("R", new Callback<List<GetProdEntries>>() {

            @Override
            public void success(List<GetProdEntries> getProdEntrieses, Response response) {

                responseList = getProdEntrieses;

                //Check null
                if (responseList != null) {
                    // The size drives both the label and the toast; for example, 7 entries puts 7
                    // followed by the label text into textviewocunt.
                    int cntt=responseList.size();
                     textviewocunt.setText(cntt+"  Prinited Stickers");

                    Toast.makeText(getApplicationContext(),""+cntt+"  Pending Pending Stickers Found", Toast.LENGTH_SHORT).show();
                    // The layout manager and a new adapter are set on every success, so a retry
                    // replaces the previous adapter and list.
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(RePrintStickersActivity.this));
                    mAdapter = new RePrintHeaderAdapter((ArrayList<GetProdEntries>) responseList,RePrintStickersActivity.this);
                    mRecyclerView.setAdapter(mAdapter);

                }
                // Runs even when the body is null, so the dialog never stays open after a
                // response.
                myProgressDialog.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {

                // With no parseable error body, such as on a dropped connection, this is null and
                // the no_internet toast is shown.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();

                        // Compared ignoring case. The list and Next button are hidden before the
                        // retry dialog opens, and the message toast below still shows.
                        if(message.equalsIgnoreCase("No Records Found!")){
                            btnShow.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            EmptyRecords();
                        }
                        Toast.makeText(RePrintStickersActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        // Opens login and finishes this screen, so back will not return here.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(RePrintStickersActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent SessionInvalid = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(SessionInvalid);
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                // Covers the branch with no parseable error body, which skips the earlier dismiss.
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Non-cancelable dialog; its only button closes it, shows the list and the Next button again
     * and fetches again.
     */
    public void EmptyRecords() {
        // Built with the activity as context, because a dialog needs a window to attach to.
        final AlertDialog.Builder builder = new AlertDialog.Builder(RePrintStickersActivity.this);
        builder.setTitle("Oops No Records Found !\nओह रिकॉर्ड्स नहीं मिले !");
        builder.setIcon(R.drawable.smile);
        builder.setCancelable(false)
                .setNegativeButton("Try again/पुनः प्रयास करें",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Closes the dialog before the refetch shows a new progress
                                // dialog.
                                dialog.cancel();
                                btnShow.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // Reuses the same fetch, so a repeated "no records" answer opens
                                // this dialog again.
                                GetProdEntriesSS();
                            }
                        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the menu screen is started and this activity is
        // finished.
        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        finish();
    }

    @Override
    public void DetailedViewClicked(GetProdEntries getProdEntries) {

    }
}
