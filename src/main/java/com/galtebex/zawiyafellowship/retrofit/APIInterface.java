/*
 * Declares two form-encoded POST calls that register and unregister a device's push token together
 * with an operating-system label.
 */
package com.galtebex.zawiyafellowship.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {

    @FormUrlEncoded
    @POST("pnfw/register")
    Call<ResponseBody> registerPush(@Field("token") String registrationID, @Field("os") String platform);

    @FormUrlEncoded
    @POST("pnfw/unregister")
    Call<ResponseBody> unregisterPush(@Field("token") String registrationID, @Field("os") String platform);


}
