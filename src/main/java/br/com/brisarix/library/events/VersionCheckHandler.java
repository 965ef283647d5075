package br.com.brisarix.library.events;

import b.a.a.c_2;
import br.com.brisarix.library.api.VersionService;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;
import br.com.brisarix.library.model.Version;
import g.b_2;
import g.d_2;
import g.l;

public class VersionCheckHandler {

    protected c_2 bus;
    protected VersionService api;

    /**
     * Fields are set before bus.a(this) so the handler is ready when passed to the bus.
     */
    public VersionCheckHandler(VersionService api, c_2 bus) {
        this.api = api;
        this.bus = bus;
        bus.a(this);
    }

    /**
     * Fields are mutable and must be filled in before the request is posted.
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
        api.a(request.appId, request.buildNumber).enqueue(new d_2<Version>() {
            @Override
            public void onResponse(b_2<Version> call, l<Version> response) {
                int status = response.a();
                // Non-200 statuses and call failures give the same event, with no status kept.
                if (status != 200) {
                    bus.d(new VersionRequestFailed(request));
                } else {
                    bus.d(new VersionRequestSucceeded(request, response.b()));
                }
            }

            @Override
            public void onFailure(b_2<Version> call, Throwable t) {
                bus.d(new VersionRequestFailed(request));
            }
        });
    }
}
