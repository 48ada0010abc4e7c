package com.telmelia.productionitemstickerpriniting.Model;

/**
 * The server's answer to a call that succeeded.
 */
public class ResponseMessage {
    private String Message;

    public String getMessage() {
        return Message;
    }
}
