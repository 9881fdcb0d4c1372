/*
 * OkHttp interceptor that, for each request passing through the chain, fetches a fresh token using
 * the configured auth parameters. It stores that token in AuthServiceClient's static slot, then
 * sends the request on with an Authorization Bearer header.
 */
package com.obrivik.java.client;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class TokenInterceptor implements Interceptor {

    private WebServiceClientConfiguration webServiceClientConfiguration;
    private AuthServiceClient authServiceClient;

    public TokenInterceptor (WebServiceClientConfiguration configuration){
        webServiceClientConfiguration = configuration;

        authServiceClient = new AuthServiceClient(webServiceClientConfiguration);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The refresh runs on every intercepted request and must return before the request
        // proceeds.
        AuthDTO authDTO = authServiceClient.refreshToken(webServiceClientConfiguration.getAuthRequestParams());
        AuthServiceClient.set_authDTO(authDTO);

        // header() replaces any existing Authorization value rather than adding a second one.
        Request authorisedRequest = originalRequest.newBuilder()
                .header("Authorization", "Bearer " + AuthServiceClient.get_authDTO().getAccess_token())
                .build();

        return chain.proceed(authorisedRequest);
    }
}
