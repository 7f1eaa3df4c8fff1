package onboarding;

import com.solnovik.hilighting.http.HttpResponse;

import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.List;

/**
 * The server's guide answer to its image URLs; a failed answer is an error with the server's
 * message.
 */
public class GuideMapper implements Function<HttpResponse<List<String>>, List<String>> {

    public static final GuideMapper INSTANCE = new GuideMapper();

    @Override
    public List<String> apply(HttpResponse<List<String>> response) throws IOException {
        if (!response.isSuccess() || response.getData() == null) {
            throw new IOException(response.getMessage());
        }
        return response.getData();
    }
}
