/*
 * Runs TestVerifyPost.main against a local card service and captures what it prints by swapping
 * System.out for a UTF-8 stream. The finally block restores the stream and stops the service even
 * if main throws.
 */
package com.lantatix.nfcali;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import stubs.cardservice.CardService;

public class TestVerifyPostTest {

    @Test
    public void mainPrintsTheServiceReply() throws Exception {
        // Port 0 asks for any free port.
        CardService service = CardService.start(0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            TestVerifyPost.main(new String[0]);
        } finally {
            System.setOut(out);
            service.stop();
        }
        // its sign "4" is no signature, so the service answers with its signed failure reply
        String text = printed.toString("UTF-8");
        // The printed reply must carry the service's sign-error code and description, and the
        // verify service name followed by a signature field.
        assertTrue(text, text.contains("{\"biz_result_code\":\"" + CardService.SIGN_ERROR + "\",\"biz_result_desc\":\"SIGN_ERROR\""));
        assertTrue(text, text.contains("\"service\":\"alipay.onecard.verify\",\"sign\":\""));
    }
}
