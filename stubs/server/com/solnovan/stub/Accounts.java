// Stand-in for the account service: issues and checks tokens, signs customers in from stubs/data/accounts.json and serves their passes, purchases and the time.
package com.solnovan.stub;

import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Customers with their passes; the session map keeps the device each customer last signed in on.
 */
final class Accounts {

    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
    static final String INVALID = "The username or password is invalid";
    static final String LOCKED = "The account was locked out because previous attempts login";

    static class Client {
        String username;
        String password;
    }

    static class Customer {
        String email;
        String password;
        boolean locked;
        String customerUniqueId;
        List<Map<String, Object>> activated;
        List<Map<String, Object>> purchased;
        List<Map<String, Object>> history;
    }

    static class Data {
        int tokenSeconds;
        List<Client> apiClients;
        List<Customer> customers;
    }

    private final Data data;
    private final ZonedDateTime started;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    Accounts(Data data, ZonedDateTime started) {
        this.data = data;
        this.started = started;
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

    /** True when the Authorization header is "type token" with a token this server issued. */
    boolean authorized(String header) {
        if (header == null) {
            return false;
        }
        // Any first word passes as the scheme, and an issued token stays accepted for as long as
        // the server runs, even though token() reports expires_in; a standard OAuth 2.0
        // bearer-token server wants the Bearer scheme and refuses a token once that lifetime has
        // passed.
        String[] parts = header.trim().split(" ");
        return parts.length == 2 && tokens.contains(parts[1]);
    }

    private Customer customer(String email) {
        for (Customer c : data.customers) {
            if (c.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> auth(String code, String token, String id, String errors) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Token", token);
        m.put("authCode", code);
        m.put("customeruniqueid", id);
        m.put("usernameErrors", errors);
        return m;
    }

    /** authenticate: checks the password and makes this device the customer's session. */
    Map<String, Object> authenticate(Map<String, String> form) {
        Customer c = customer(form.get("username"));
        if (c != null && c.locked) {
            return auth("Failed", null, null, LOCKED);
        }
        if (c == null || !c.password.equals(form.get("password"))) {
            return auth("Failed", null, null, INVALID);
        }
        sessions.put(c.email, String.valueOf(form.get("mobileuniqueid")));
        return auth("Successful", randomToken(), c.customerUniqueId, "");
    }

    /** isauthenticate: successful only while this device holds the customer's session. */
    Map<String, Object> isAuthenticated(Map<String, String> form) {
        Customer c = customer(form.get("username"));
        boolean current = c != null && String.valueOf(form.get("mobileuniqueid")).equals(sessions.get(c.email));
        return current ? auth("Successful", null, c.customerUniqueId, "") : auth("Failed", null, null, "The session has ended");
    }

    void signInElsewhere(String username, String mobileUniqueId) {
        Customer c = customer(username);
        if (c != null) {
            sessions.put(c.email, mobileUniqueId);
        }
    }

    /** activatedlist: the customer's passes, each expiring validMinutes after it was activated. */
    Map<String, Object> activated(Map<String, String> form) {
        List<Map<String, Object>> passes = new ArrayList<>();
        Customer c = customer(form.get("customer_email"));
        if (c != null) {
            for (Map<String, Object> pass : c.activated) {
                Map<String, Object> p = new LinkedHashMap<>(pass);
                long from = ((Number) p.remove("activatedMinutesAgo")).longValue();
                long valid = ((Number) p.remove("validMinutes")).longValue();
                p.put("expiration_timestamp", started.minusMinutes(from).plusMinutes(valid).format(EXPIRY));
                passes.add(p);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", passes);
        return m;
    }

    List<Map<String, Object>> purchased(Map<String, String> form, boolean history) {
        Customer c = customer(form.get("customer_email"));
        return c == null ? new ArrayList<>() : history ? c.history : c.purchased;
    }

    static String serverTime(ZonedDateTime now) {
        return now.format(SERVER_TIME);
    }
}
