/*
 * Checks the bearer token handling of WebServiceClientV2_1 against a StubServer. The first
 * analytics call gets a token from /oauth/token, the next call reuses it, and once the stored
 * token has expired the client renews it with a refresh_token grant carrying the earlier refresh
 * token. The token sits in static state on AbsAuthServiceClient, so the test clears it first and
 * later replaces it to force expiry. At the end no log message may contain the access token or the
 * client secret.
 */
package com.obrivik.java.client;

import com.google.gson.Gson;
import com.obrivik.java.testing.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void requestsCarryTheIssuedTokenReusedUntilItExpiresThenRefreshed() throws Exception {
        // Clearing the static token makes the first call fetch one instead of using a token left
        // by another test.
        AbsAuthServiceClient.set_authDTO(null);
        // The auth settings point at the same server, so token requests show up in its request log
        // beside the analytics calls.
        WebServiceClientV2_1 client = new WebServiceClientV2_1(new WebServiceClientConfiguration(true, "yyyy-MM-dd",
                new WebServiceClientConfiguration.Auth(sServer.uri(), "ctis", "secret", "client_credentials")));

        String first = send(client);
        AuthDTO issued = AbsAuthServiceClient.get_authDTO();
        assertEquals("Bearer " + issued.getAccess_token(), first);
        assertEquals(first, send(client));
        // Two calls with a single token request show that the issued token was reused.
        assertEquals(1, tokenRequests().size());

        // A token with expires_in 0 but the real refresh token makes the next call renew it.
        AbsAuthServiceClient.set_authDTO(new Gson().fromJson("{\"access_token\":\"old\",\"expires_in\":0,\"refresh_token\":\""
                + issued.getRefresh_token() + "\"}", AuthDTO.class));
        String renewed = send(client);
        // Index 1 is the second token request, the renewal.
        StubServer.Request refresh = tokenRequests().get(1);
        assertEquals("refresh_token", refresh.param("grant_type"));
        assertEquals(issued.getRefresh_token(), refresh.param("refresh_token"));
        assertEquals("Bearer " + AbsAuthServiceClient.get_authDTO().getAccess_token(), renewed);
        assertNotEquals(first, renewed);
        // Every captured log line is searched for both the issued access token and the secret.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(issued.getAccess_token()) || item.msg.contains("secret"));
        }
    }

    /** Sends an analytics call and returns the Authorization header the stand-in received with it. */
    private static String send(WebServiceClientV2_1 client) throws Exception {
        // Counting the headers first makes the returned value the one received for this call and
        // not an earlier one; await waits until that new header arrives.
        int before = authorizations().size();
        AnalyticsParamsDTO params = new AnalyticsParamsDTO();
        params.setAction(AnalyticsActionsTypes.SESSION_START);
        client.sendAnalytics(params);
        StandIn.await(() -> authorizations().size() > before);
        return authorizations().get(before);
    }

    /** The Authorization headers of the analytics calls that carried one (the app's own start call carries none). */
    private static List<String> authorizations() {
        List<String> found = new ArrayList<>();
        for (StubServer.Request request : sServer.requests()) {
            // Calls without an Authorization header are skipped.
            if (request.path.equals("/v2.1/analytics/mobile") && request.authorization != null) {
                found.add(request.authorization);
            }
        }
        return found;
    }

    private static List<StubServer.Request> tokenRequests() {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request request : sServer.requests()) {
            if (request.path.equals("/oauth/token")) {
                found.add(request);
            }
        }
        return found;
    }
}
