// Stand-in for the account service: issues tokens to the API clients of stubs/data/accounts.json.
package com.solnovan.stub;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API clients that may get a token.
 */
final class Accounts {

    static class Client {
        String username;
        String password;
    }

    static class Data {
        int tokenSeconds;
        List<Client> apiClients;
    }

    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    Accounts(Data data) {
        this.data = data;
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** POST token: a new bearer token for an API client's password grant, or null when the grant is refused. */
    Map<String, Object> token(Map<String, String> form) {
        for (Client c : data.apiClients) {
            if ("password".equals(form.get("grant_type")) && c.username.equalsIgnoreCase(form.get("username"))
                    && c.password.equals(form.get("password"))) {
                String token = randomToken();
                tokens.add(token);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("access_token", token);
                m.put("token_type", "bearer");
                m.put("expires_in", data.tokenSeconds);
                m.put("userName", c.username);
                return m;
            }
        }
        return null;
    }
}
