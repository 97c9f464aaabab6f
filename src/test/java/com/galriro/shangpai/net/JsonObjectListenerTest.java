/*
 * Runs two groups of checks on the JSON reply envelope that JsonObjectListener handles. Parsing
 * calls parseResponse directly on hand-built JSON objects and collects whatever OnReceive is
 * given. It checks the status, the paging fields and a result converted to the listener's type
 * argument. Delivery sends a real GET through HttpClient and Volley. It waits for OnError and
 * checks that a reply which is not JSON never reaches OnReceive.
 */
package com.galriro.shangpai.net;

import com.galriro.shangpai.AppTestBase;
import com.galriro.shangpai.R;
import com.galriro.shangpai.net.model.ProductionInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Enclosed runs each public static nested class as a separate test class, so the two groups can
 * use different bases.
 */
@RunWith(Enclosed.class)
public class JsonObjectListenerTest {

    /** The reply envelope {httpStatus, page, result}: plain Java, no Android needed. */
    public static class Parsing {
        /**
         * JUnit 4 builds a new instance for every test method, so this list starts empty each
         * time, and get(0) is the one response from that test's single parseResponse call.
         */
        private final List<OpteratorResponseImpl<List<ProductionInfo>>> received = new ArrayList<>();
        /**
         * The anonymous subclass fixes the type argument to List<ProductionInfo>. The first test
         * checks that the result is converted to that type.
         */
        private final JsonObjectListener<List<ProductionInfo>> listener = new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> response) {
                received.add(response);
            }
        };

        @Test
        public void aSuccessReplyGivesItsStatusPageAndAResultOfTheListenersType() throws Exception {
            // The reply asks for page 2 of 3 (21 rows, 10 per page) and holds two items, the
            // second without a price.
            listener.parseResponse(new JSONObject("{\"httpStatus\":{\"statusCode\":200,\"statusDesc\":\"成功\"},"
                    + "\"page\":{\"pageNum\":2,\"pageSize\":10,\"rowTotal\":21,\"pageTotal\":3,\"hasMore\":true},"
                    + "\"result\":[{\"id\":3,\"title\":\"古城墙\",\"price\":3.5},{\"id\":1,\"title\":\"湖边日落\"}]}"));
            OpteratorResponseImpl<List<ProductionInfo>> response = received.get(0);
            // A statusCode of 200 makes getRespSuccess true.
            assertTrue(response.getRespSuccess());
            assertEquals(21, response.getPageInfo().getRowTotal());
            assertEquals(3, response.getPageInfo().getPageTotal());
            assertTrue(response.getPageInfo().hasMore());
            assertEquals(2, response.getResult().size());
            // Items keep their JSON order, so index 0 is the one with id 3.
            ProductionInfo first = response.getResult().get(0);
            assertEquals("古城墙", first.getTitle());
            // Delta 0 makes this an exact comparison of 3.5.
            assertEquals(3.5, first.getPrice(), 0);
        }

        @Test
        public void aFailureStatusCarriesItsDescriptionAndNoResult() throws Exception {
            // The reply carries only httpStatus, with no page or result keys.
            listener.parseResponse(new JSONObject("{\"httpStatus\":{\"statusCode\":401,\"statusDesc\":\"密码错误\"}}"));
            OpteratorResponseImpl<List<ProductionInfo>> response = received.get(0);
            assertFalse(response.getRespSuccess());
            assertEquals("密码错误", response.getRespDesc());
            // Missing page and result keys come back as null, not as empty objects.
            assertNull(response.getPageInfo());
            assertNull(response.getResult());
        }
    }

    /** A reply that is not JSON, through the app's HttpClient and Volley: needs Android. */
    public static class Delivery extends AppTestBase {

        @Test
        public void aReplyThatIsNotJsonReachesOnErrorNotOnReceive() throws Exception {
            // These lists are final so the anonymous listener below can add to them.
            final List<String> errors = new ArrayList<>();
            final List<Object> replies = new ArrayList<>();
            // The address is built from the url_interface_server string resource. The /page/faq
            // path is used because its reply is not JSON.
            new HttpClient(app).get("http://" + app.getString(R.string.url_interface_server) + "/page/faq",
                    new JsonObjectListener<Object>() {
                        @Override
                        public void OnReceive(OpteratorResponseImpl<Object> response) {
                            replies.add(response);
                        }

                        @Override
                        public void OnError(String error) {
                            errors.add(error);
                        }
                    });
            // The test blocks until OnError has added an entry, so the assertions below see the
            // finished request.
            waitUntil(() -> !errors.isEmpty());
            // The error text names ParseError, which Volley raises when the body cannot be read as
            // JSON.
            assertTrue(errors.get(0).contains("ParseError"));
            // Checked after the error arrived, so the same reply did not also go to OnReceive.
            assertTrue(replies.isEmpty());
        }
    }
}
