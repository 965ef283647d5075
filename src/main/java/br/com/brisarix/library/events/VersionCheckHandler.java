/*
 * Turns a VersionRequest posted on the event bus into one asynchronous VersionService.getVersion
 * call with the request's appId and buildNumber. A 200 posts VersionRequestSucceeded with the
 * parsed body, and any other status or a transport error posts VersionRequestFailed. The
 * constructor registers the handler, so the bus routes VersionRequest to onEvent by parameter
 * type.
 */
package br.com.brisarix.library.events;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.VersionService;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;
import br.com.brisarix.library.model.Version;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionCheckHandler {

    protected EventBus bus;
    protected VersionService api;

    /**
     * Fields are set before bus.register(this) so the handler is ready when passed to the bus.
     */
    public VersionCheckHandler(VersionService api, EventBus bus) {
        this.api = api;
        this.bus = bus;
        bus.register(this);
    }

    /**
     * Both fields are mutable and have no defaults beyond Java's. Set them before posting, because
     * onEvent reads them when it builds the call.
     */
    public static class VersionRequest {
        public String appId;
        public int buildNumber;
    }

    public static class VersionRequestSucceeded extends Value<VersionRequest> {
        public final Version version;

        public VersionRequestSucceeded(VersionRequest request, Version version) {
            super(request);
            this.version = version;
        }
    }

    public static class VersionRequestFailed extends TaggedValue<VersionRequest> {
        public VersionRequestFailed(VersionRequest request) {
            super(request);
        }
    }

    public void onEvent(final VersionRequest request) {
        api.getVersion(request.appId, request.buildNumber).enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                int status = response.code();
                // Only the exact code 200 succeeds. A 304 or 204, for example, yields
                // VersionRequestFailed, which carries no status code.
                if (status != 200) {
                    bus.post(new VersionRequestFailed(request));
                } else {
                    bus.post(new VersionRequestSucceeded(request, response.body()));
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                bus.post(new VersionRequestFailed(request));
            }
        });
    }
}
