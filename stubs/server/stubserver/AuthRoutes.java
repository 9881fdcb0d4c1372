/*
 * Part of the web API stand-in (see StubServer): a plain stand-in for the sign-in service behind
 * the token endpoint, POST /oauth/token. It issues a token with an expiry for the client
 * credentials grant, and a new one for a refresh token that it issued (each refresh token is good
 * once); it refuses an unknown refresh token or grant type.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class AuthRoutes {

    /** Lifetime of an issued token, in seconds. */
    private static final int EXPIRES_IN = 3600;

    private AuthRoutes() {
    }

    static void register(StubServer server) {
        Set<String> refreshTokens = Collections.synchronizedSet(new HashSet<String>());
        server.route("POST", "/oauth/token", request -> {
            String grantType = request.param("grant_type");
            if ("refresh_token".equals(grantType)) {
                if (!refreshTokens.remove(request.param("refresh_token"))) {
                    throw new StubServer.HttpError(400, "invalid_grant");
                }
            } else if (!"client_credentials".equals(grantType)) {
                throw new StubServer.HttpError(400, "unsupported_grant_type");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("token_type", "bearer");
            token.addProperty("expires_in", EXPIRES_IN);
            String refreshToken = UUID.randomUUID().toString();
            refreshTokens.add(refreshToken);
            token.addProperty("refresh_token", refreshToken);
            return token;
        });
    }
}
