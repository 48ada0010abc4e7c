package com.telmelia.productionitemstickerpriniting.Model;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The company's REST server. Login opens the session (a cookie) that the other calls need.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/api/Login")
    void Login(@Field("UserName") String userName, @Field("Password") String password, Callback<ResponseMessage> callback);

    /** Status "P" lists entries with stickers still to print, "R" those with printed stickers. */
    @GET("/api/GetProdEntries")
    void GetProdEntries(@Query("Status") String status, Callback<List<GetProdEntries>> callback);

    @GET("/api/GetInvStickerForReprint")
    void GetInvStickerForReprint(@Query("ProdInvNo") String prodInvNo, @Query("ItemId") int itemId, Callback<List<SerialNoResponse>> callback);

    /**
     * Prints qty new stickers, or, with qty 0, re-prints the comma-separated serial numbers. A GET,
     * so that the host's URL connection reads a 401's body, which it can't after a streamed POST.
     */
    @GET("/api/InvStickerPrint")
    void InvStickerPrint(@Query("ProdInvNo") String prodInvNo, @Query("ItemId") int itemId, @Query("Qty") int qty,
                         @Query("SerialNos") String serialNos, @Query("DeviceId") String deviceId,
                         @Query("Printer") String printer, Callback<ResponseMessage> callback);
}
