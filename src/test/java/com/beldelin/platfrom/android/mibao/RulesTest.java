/*
 * Tests the app's building blocks without any screen: OTP codes, the saved account list, JSON
 * parsing of products and users, NetUtil's hashing, encoding and HTTP body, the RSA fallbacks, and
 * AppContext.loadState. Each test builds its inputs directly. Only the POST test starts a local
 * HTTP server, bound to port 0 so that the system picks a free port.
 */
package com.beldelin.platfrom.android.mibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.net.InetSocketAddress;

import com.beldelin.platfrom.android.mibao.crypto.NetUtil;
import com.beldelin.platfrom.android.mibao.crypto.OtpGenerator;
import com.beldelin.platfrom.android.mibao.crypto.RsaCipher;
import com.beldelin.platfrom.android.mibao.model.Product;
import com.beldelin.platfrom.android.mibao.model.ProductList;
import com.beldelin.platfrom.android.mibao.model.User;
import com.beldelin.platfrom.android.mibao.model.UserList;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: codes, the account list, parsing, encodings and the saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds a user by hand. Mobile doubles as the account's secret, so an empty mobile marks a
     * user that has no secret.
     */
    private static User user(String uid, String mobile, boolean isDefault) {
        User u = new User();
        u.setUid(uid);
        u.setMobile(mobile);
        u.setDefaultAccount(isDefault);
        return u;
    }

    @Test
    public void otpMatchesRfc4226PadsAndAddsTheLuhnDigit() throws Exception {
        byte[] secret = "12345678901234567890".getBytes();
        String[] rfc = { "755224", "287082", "359152", "969429", "338314", "254676", "287922", "162583", "399871", "520489" };
        for (int i = 0; i < rfc.length; i++) {
            // Counters 0 to 9, with a 6-digit code and no checksum, must give the ten expected
            // values in order.
            assertEquals(rfc[i], OtpGenerator.generateOtp(secret, i, 6, false, -1));
        }
        // At counter 30 the code keeps its leading zero. With the checksum flag on, one check
        // digit is appended, making seven characters.
        assertEquals("026920", OtpGenerator.generateOtp(secret, 30, 6, false, -1));
        assertEquals("0269209", OtpGenerator.generateOtp(secret, 30, 6, true, -1));
        assertEquals(3, OtpGenerator.checksum(7992739871L, 10));
        // A zero value gives check digit 0.
        assertEquals(0, OtpGenerator.checksum(0, 6));
    }

    @Test
    public void userListReplacesByUidKeepsOneDefaultAndPicksOnlyUsersWithASecret() {
        UserList list = new UserList();
        assertNull(list.pickDefaultUser());
        list.addUser(user("1", "", true));
        list.addUser(user("2", "s2", false));
        list.addUser(user("3", "s3", false));
        // A second user with uid 3 replaces the first one in place, so the count stays 3 and index
        // 2 holds s3b.
        list.addUser(user("3", "s3b", false));
        assertEquals(3, list.getUsers().size());
        assertEquals("s3b", list.getUsers().get(2).getMobile());

        // the default user has no secret: it is dropped and the first one left becomes default
        User picked = list.pickDefaultUser();
        assertEquals("2", picked.getUid());
        assertTrue(picked.isDefaultAccount());
        assertEquals(2, list.getUsers().size());

        // Adding uid 3 as default replaces that entry and clears the flag on the others, so uid 2
        // at index 0 loses it.
        list.addUser(user("3", "s3", true));
        assertFalse(list.getUsers().get(0).isDefaultAccount());
        assertEquals("3", list.pickDefaultUser().getUid());
        list.removeUser("3");
        assertEquals(1, list.getUsers().size());
    }

    @Test
    public void productsAndUsersParseTheirFieldsAndSurviveBadInput() {
        Product p = new Product("{\"product_id\":7,\"product_name\":\"Stone Age\",\"product_desc\":\"d\",\"is_recommend\":\"1\"}");
        assertEquals(7, p.getProductId());
        assertEquals("Stone Age", p.getProductName());
        assertEquals("d", p.getProductDesc());
        // Bad JSON leaves the defaults, 0 and the empty string, instead of throwing.
        Product bad = new Product("not json");
        assertEquals(0, bad.getProductId());
        assertEquals("", bad.getProductName());

        ProductList list = new ProductList("[{\"product_id\":1},{\"product_id\":2}]");
        assertEquals(2, list.getProducts().size());
        assertEquals(2, list.getProducts().get(1).getProductId());
        // An unparsable list gives an empty product list, not null.
        assertEquals(0, new ProductList("garbage").getProducts().size());

        // User reads its fields from the data object, and s_key lands in mobile.
        User u = new User("{\"retcode\":0,\"data\":{\"uid\":\"9\",\"uname\":\"quinn1\",\"KL_SSO\":\"t\",\"is_default\":\"1\",\"token\":\"x\",\"s_key\":\"k\"}}");
        assertEquals("9", u.getUid());
        assertEquals("quinn1", u.getUname());
        assertEquals("t", u.getKlSso());
        assertEquals("k", u.getMobile());
        assertTrue(u.isDefaultAccount());
        // Only the string 1 counts as default. The string true does not.
        assertFalse(new User("{\"is_default\":\"true\"}").isDefaultAccount());
        // a token without s_key keeps the secret and still reads is_default
        User noKey = new User("{\"data\":{\"mobile\":\"m\",\"token\":\"x\",\"is_default\":\"1\"}}");
        assertEquals("m", noKey.getMobile());
        assertTrue(noKey.isDefaultAccount());
        // Malformed JSON still yields a user, with an empty uid.
        assertEquals("", new User("]").getUid());
    }

    @Test
    public void netUtilHashesEncodesAndRoundTripsTheSavedLists() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NetUtil.md5("abc"));
        Bundle params = new Bundle();
        params.putString("name", "a b&c");
        params.putInt("skipped", 1);
        // Only string values are written, so the int value is left out. The space and the
        // ampersand come out encoded as + and %26.
        assertEquals("name=a+b%26c", NetUtil.toQueryString(params));
        assertEquals("", NetUtil.toQueryString(null));
        // A part is the boundary line, a Content-Disposition header, a blank line, the value and
        // CRLF. The closing boundary is not added by this method.
        assertEquals("--B\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\na b&c\r\n", NetUtil.toMultipartBody(params, "B"));

        UserList users = new UserList();
        users.addUser(user("5", "secret", true));
        // The list survives a round trip through Base64 serialization with its secret and default
        // flag intact.
        UserList back = (UserList) NetUtil.deserializeBase64(NetUtil.serializeToBase64(users));
        assertEquals("secret", back.getUsers().get(0).getMobile());
        assertTrue(back.getUsers().get(0).isDefaultAccount());
        assertNull(NetUtil.deserializeBase64(""));
        assertTrue(NetUtil.isValidAccountName("abc_123"));
        assertFalse(NetUtil.isValidAccountName("abc"));
    }

    @Test
    public void aPostIsOneMultipartBodyClosedByTheFinalBoundary() throws Exception {
        final String[] body = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            Bundle params = new Bundle();
            params.putString("username", "paul01");
            NetUtil.httpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/?act=x", "POST", params);
        } finally {
            server.stop(0);
        }
        // Each part may have any word as its name and value. The body must hold exactly two parts
        // even though the Bundle has one, and must end with the boundary followed by -- and CRLF.
        String part = "--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f\r\nContent-Disposition: form-data; name=\"\\w+\"\r\n\r\n\\w+\r\n";
        assertTrue(body[0], body[0].matches("(" + part + "){2}--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f--\r\n"));
    }

    @Test
    public void rsaDecryptHandsBackWhatItCannotProcessButEncryptNeverHandsBackPlaintext() {
        // Input that decrypt cannot process comes back unchanged. encrypt with an unusable key
        // returns null, not the plaintext.
        assertEquals("0a1b2c3d4e", RsaCipher.decrypt("0a1b2c3d4e", "MIFqLX9JBPiJFKc4WBDNRFXJI7YDHIRWaPPPoDNndO6YfG5Ggi"));
        assertNull(RsaCipher.encrypt("plain", "not a key"));
    }

    @Test
    public void loadStateStartsEmptyAndKeepsTheFirstDeviceId() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("111");
        // On a fresh app, loadState starts with no users, no products and no current user, and
        // takes the device id from the telephony service.
        app.loadState();
        assertTrue(app.isProductListEmpty());
        assertEquals(0, app.getUserList().getUsers().size());
        assertEquals(0, app.getProductList().getProducts().size());
        assertFalse(app.hasCurrentUser());
        assertEquals("111", app.getDeviceSerial());
        assertEquals("!@#$%^", app.getSessionKey());

        // Setting a new, empty ProductList is enough to make isProductListEmpty false after the
        // reload.
        app.setProductList(new ProductList());
        // Once a device id is stored, a changed phone id is ignored.
        shadowOf(tm).setDeviceId("222");
        app.loadState();
        assertFalse(app.isProductListEmpty());
        assertEquals("111", app.getDeviceSerial());
    }
}
