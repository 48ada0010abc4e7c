/*
 * Collects user name, password and printer, then checks them in order: any empty field gives a
 * toast, no network gives the no_internet toast, and only then does Login post the credentials. On
 * success the printer is saved, the menu opens and this screen finishes. On failure the server's
 * message, or a fixed text, is toasted and the screen stays open.
 */
package com.telmelia.productionitemstickerpriniting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telmelia.productionitemstickerpriniting.Model.ApiService;
import com.telmelia.productionitemstickerpriniting.Model.ConnectionDetector;
import com.telmelia.productionitemstickerpriniting.Model.DataHandler;
import com.telmelia.productionitemstickerpriniting.Model.ErrorResponse;
import com.telmelia.productionitemstickerpriniting.Model.ResponseMessage;
import com.telmelia.productionitemstickerpriniting.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. Signs in with user name and password, keeps the printer for the print screens and
 * opens the menu.
 */
public class LoginActivity extends BaseActivity {
    EditText edtUserName, edtPassword, edtPrinter;
    Button btnLogin;
    ProgressDialog myProgressDialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        edtPrinter = findViewById(R.id.edtPrinter);
        btnLogin = findViewById(R.id.btnLogin);
        // Both helpers take the application context, so neither holds on to this activity.
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User name and printer are trimmed but the password is not, so "  " counts as
                // empty for the first two and as filled in for the password.
                String userName = edtUserName.getText().toString().trim();
                String password = edtPassword.getText().toString();
                String printer = edtPrinter.getText().toString().trim();
                // Empty fields are checked before the network, so a blank field with no connection
                // shows the empty-field toast.
                if (userName.equals("") || password.equals("") || printer.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter User Name, Password And Printer", Toast.LENGTH_SHORT).show();
                } else if (connectionDetector.isConnectingToInternet()) {
                    Login(userName, password, printer);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void Login(String userName, String password, final String printer) {
        // A new non-cancelable dialog for each call stops the button being pressed again until the
        // server answers, and both callbacks dismiss it first.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Signing In...");
        myProgressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).Login(userName, password, new Callback<ResponseMessage>() {
            @Override
            public void success(ResponseMessage responseMessage, Response response) {
                myProgressDialog.dismiss();
                // Both print screens read the printer under this key.
                datHandler.saveData("Printer", printer);
                // Finishing after starting the menu takes this screen off the back stack, so back
                // from the menu does not return here.
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                myProgressDialog.dismiss();
                // getBodyAs can give null when there is no body to read, as with a dropped
                // connection, and the body may lack a message; both cases fall back to the fixed
                // text.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                String mesg = errorResponse != null && errorResponse.getMessage() != null
                        ? errorResponse.getMessage() : "Could not reach the server";
                Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
