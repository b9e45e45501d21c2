/*
 * Checks the parts of Volley's toolbox that the app's rate requests pass through. It covers how
 * StringRequest decodes and delivers a body, and how HttpClientStack turns a request's method,
 * body and headers into an Apache request. It also checks that PooledByteArrayOutputStream keeps
 * every byte as it grows. The request helper builds StringRequests whose body and headers are
 * fixed by each test.
 */
package com.android.volley.toolbox;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolleyToolboxTest {

    private static final Map<String, String> NO_HEADERS = Collections.emptyMap();

    /**
     * getBody and getPostBody return the same array because method -1 reads the post body while
     * the others read the body; the listeners are null since these requests are never delivered.
     */
    private static Request<String> request(int method, byte[] body, Map<String, String> headers) {
        return new StringRequest(method, "http://rates.invalid/latest", null, null) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public byte[] getPostBody() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
    }

    @Test
    public void stringRequestDecodesWithTheCharsetOfTheResponse() {
        List<String> delivered = new ArrayList<>();
        StringRequest request = new StringRequest("http://rates.invalid/latest", delivered::add, null);
        // 0xE9 read as ISO-8859-1 and the two UTF-8 bytes of é must both decode to é, which shows
        // the charset is taken from the Content-Type header.
        String latin = request.parseNetworkResponse(new NetworkResponse(new byte[] {(byte) 0xE9},
                Map.of("Content-Type", "text/plain; charset=ISO-8859-1"))).result;
        String utf8 = request.parseNetworkResponse(new NetworkResponse("é".getBytes(UTF_8),
                Map.of("Content-Type", "text/plain; charset=UTF-8"))).result;
        // An unknown charset name still yields text; these bytes are all ASCII, so the result is
        // the same whichever fallback decodes them.
        String unknown = request.parseNetworkResponse(new NetworkResponse("rates".getBytes(UTF_8),
                Map.of("Content-Type", "text/plain; charset=no-such-charset"))).result;
        request.deliverResponse(utf8);

        assertEquals("é", latin);
        assertEquals("é", utf8);
        assertEquals("rates", unknown);
        assertEquals(List.of("é"), delivered);
    }

    @Test
    public void httpClientStackBuildsEachMethodWithItsBody() throws Exception {
        byte[] body = {1, 2, 3};
        String[] methods = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
        // Codes 0 to 7 follow Volley's method order, GET through PATCH; only the entity-enclosing
        // methods carry the body and the default form content type.
        for (int method = 0; method < methods.length; method++) {
            HttpUriRequest built = HttpClientStack.createRequest(request(method, body, NO_HEADERS), NO_HEADERS);
            assertEquals(methods[method], built.getMethod());
            if (built instanceof HttpEntityEnclosingRequest) {
                assertArrayEquals(body, EntityUtils.toByteArray(((HttpEntityEnclosingRequest) built).getEntity()));
                assertEquals("application/x-www-form-urlencoded; charset=UTF-8", built.getFirstHeader("Content-Type").getValue());
            }
        }
        // Code -1 becomes POST when there is a post body and GET when it is null; a PUT with no
        // body has no entity; code 8 is unknown and must throw.
        HttpUriRequest post = HttpClientStack.createRequest(request(-1, body, NO_HEADERS), NO_HEADERS);
        HttpUriRequest get = HttpClientStack.createRequest(request(-1, null, NO_HEADERS), NO_HEADERS);
        HttpUriRequest emptyPut = HttpClientStack.createRequest(request(2, null, NO_HEADERS), NO_HEADERS);

        assertEquals("POST", post.getMethod());
        assertArrayEquals(body, EntityUtils.toByteArray(((HttpEntityEnclosingRequest) post).getEntity()));
        assertEquals("GET", get.getMethod());
        assertNull(((HttpEntityEnclosingRequest) emptyPut).getEntity());
        assertThrows(IllegalStateException.class, () -> HttpClientStack.createRequest(request(8, body, NO_HEADERS), NO_HEADERS));
    }

    @Test
    public void httpClientStackLetsTheRequestHeadersWin() throws Exception {
        List<HttpUriRequest> prepared = new ArrayList<>();
        // Overriding onPrepareRequest captures the built request and throws before anything is
        // sent, so the null HttpClient is never reached.
        HttpClientStack stack = new HttpClientStack(null) {
            @Override
            protected void onPrepareRequest(HttpUriRequest request) throws IOException {
                prepared.add(request);
                throw new IOException("not sent");
            }
        };

        assertThrows(IOException.class, () -> stack.performRequest(
                request(1, null, Map.of("Content-Type", "text/plain", "X-Rates", "request")),
                Map.of("X-Rates", "additional", "X-Base", "INR")));
        HttpUriRequest built = prepared.get(0);
        assertEquals("request", built.getFirstHeader("X-Rates").getValue());
        assertEquals("INR", built.getFirstHeader("X-Base").getValue());
        // The request's own headers win over the additional ones, so X-Rates is request; its
        // Content-Type replaces the default instead of adding a second header.
        assertEquals(1, built.getHeaders("Content-Type").length);
        assertEquals("text/plain", built.getFirstHeader("Content-Type").getValue());
    }

    @Test
    public void pooledStreamKeepsWhatWasWrittenAsItGrows() {
        // Starting from 10 bytes, the stream must grow several times across 300 single writes and
        // one bulk write of 400, and still return all 700 in order; (byte) i wraps past 127, which
        // the comparison does not mind.
        PooledByteArrayOutputStream out = new PooledByteArrayOutputStream(new ByteArrayPool(4096), 10);
        byte[] written = new byte[700];
        for (int i = 0; i < written.length; i++) {
            written[i] = (byte) i;
        }
        for (int i = 0; i < 300; i++) {
            out.write(written[i]);
        }
        out.write(written, 300, 400);

        assertArrayEquals(written, out.toByteArray());
    }
}
