package com.telmelia.productionitemstickerpriniting.Model;

/**
 * The body of a non-2xx answer, read with RetrofitError.getBodyAs.
 */
public class ErrorResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }
}
