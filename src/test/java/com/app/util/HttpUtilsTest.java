/*
 * Pins HttpUtils' pure helpers: the MD5 output format, lenient JSON field reading, list extraction
 * and URL encoding.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class HttpUtilsTest {

    @Test
    public void md5IsLowerCaseHexOfThirtyTwoChars() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HttpUtils.md5("abc"));
    }

    @Test
    public void jsonStringReadsNumbersAsTextAndMissingOrBadAsEmpty() {
        // A numeric value comes back as text, so callers can compare status with "0" whatever type
        // the server sends.
        assertEquals("0", HttpUtils.getJsonString("{\"status\":0}", "status"));
        assertEquals("", HttpUtils.getJsonString("{\"status\":\"0\"}", "msg"));
        // A missing key and unparsable input both give "", not null and not an exception.
        assertEquals("", HttpUtils.getJsonString("not json", "status"));
    }

    @Test
    public void jsonListKeepsOneEntryPerElement() {
        String json = "{\"list\":[{\"cat_name\":\"a\"},{\"x\":1},{\"cat_name\":\"c\"}]}";
        // The element without cat_name keeps its place as "", so positions stay aligned with the
        // JSON array.
        assertEquals(Arrays.asList("a", "", "c"), HttpUtils.parseJsonList(json, "list", "cat_name"));
        assertEquals(0, HttpUtils.parseJsonList("{}", "list", "cat_name").size());
    }

    @Test
    public void urlEncodingRoundTrips() {
        // A space becomes + as in form encoding, and decoding restores the original text.
        assertEquals("%E6%89%8B%E6%9C%BA+x", HttpUtils.encode("手机 x"));
        assertEquals("手机 x", HttpUtils.urlDecode("%E6%89%8B%E6%9C%BA+x"));
    }
}
