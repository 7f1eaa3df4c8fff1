/*
 * Checks AnimService against a StandInServer started before each test and stopped after it. The
 * server's URL is written into MMKV under AnimService's server-URL key, so the service's requests
 * reach it. One test reads the model list; the other reads a failure response's message.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnovik.hilighting.http.HttpResponse;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnimServiceTest {
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start();
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void getModelsReturnsTheModelsOfTheServersData() {
        HttpResponse<List<String>> response = AnimService.getInstance().getModels().blockingFirst();

        assertTrue(response.isSuccess());
        assertEquals(Arrays.asList("L7160", "L7161", "L7165", "L7169", "L7170", "L7171", "L7260", "L7172"),
                response.getData());
    }

    @Test
    public void failureCodeGivesNoSuccessAndTheServersMessage() {
        // The empty arguments make the server refuse the request. That refusal must come back as a
        // non-success response with the server's message, not as an error in the stream.
        HttpResponse<List<String>> response = AnimService.get().getIcons("", "", "1").blockingFirst();

        assertFalse(response.isSuccess());
        assertEquals("missing parameter: model", response.getMessage());
    }
}
