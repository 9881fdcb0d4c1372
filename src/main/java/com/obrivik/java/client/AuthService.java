/*
 * Retrofit 1 interface for the form-encoded token endpoint. Both overloads POST client credentials
 * and a grant type to /oauth/token and return the parsed AuthDTO synchronously, throwing
 * RetrofitError on failure.
 */
package com.obrivik.java.client;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface AuthService {

    /**
     * The variant with refresh_token, which is used to renew an existing token.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/oauth/token")
    AuthDTO refreshToken(@Field("client_id") String client_id,
                         @Field("client_secret") String client_secret,
                         @Field("grant_type") String grant_type,
                         @Field("refresh_token") String refresh_token);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.github.v3.full+json")
    @POST("/oauth/token")
    AuthDTO refreshToken(@Field("client_id") String client_id,
                         @Field("client_secret") String client_secret,
                         @Field("grant_type") String grant_type);

}
