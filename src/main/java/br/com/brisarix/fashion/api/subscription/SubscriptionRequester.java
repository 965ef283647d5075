/*
 * Turns SubscriptionRequestEvent posts on the EventBus into asynchronous subscribe calls and posts
 * the outcome back on the same bus. A 2xx response yields a SubscriptionSuccessEvent with the
 * body. Any other status yields a SubscriptionErrorEvent with the parsed error body, and a
 * transport failure yields one with no error body. Each result event carries the original request
 * event, so subscribers can match it.
 */
package br.com.brisarix.fashion.api.subscription;

import br.com.brisarix.fashion.model.SubscriptionErrorResponse;
import br.com.brisarix.fashion.model.SubscriptionRequest;
import br.com.brisarix.fashion.model.SubscriptionResponse;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import de.greenrobot.event.EventBus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import java.io.IOException;
import java.lang.annotation.Annotation;

public class SubscriptionRequester {
  private SubscriptionApi api;
  protected EventBus bus;

  public SubscriptionRequester(SubscriptionApi api, EventBus bus) {
    this.api = api;
    this.bus = bus;
    // Registering here is what connects onEvent to posted request events, starting as soon as the
    // requester is built.
    this.bus.register(this);
  }

  public void onEvent(final SubscriptionRequestEvent event) {
    api.subscribe(event.authorization, event.request).enqueue(new Callback<SubscriptionResponse>() {
      @Override public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Any 2xx is a success, and only other statuses carry an error body to read.
        if ( !response.isSuccessful() ) {
          // Uses the subscription Retrofit's converters, the same factories that parse success
          // bodies, to read the error body.
          Converter<ResponseBody, SubscriptionErrorResponse> converter = SubscriptionClient.getInstance()
              .getRetrofit()
              .responseBodyConverter(SubscriptionErrorResponse.class, new Annotation[] {});
          SubscriptionErrorResponse error;

          try {
            error = converter.convert(response.errorBody());
          } catch (IOException e) {
            // An unreadable error body still produces an error event, just with error left null,
            // as for a transport failure.
            error = null;
            e.printStackTrace();
          }

          bus.post(new SubscriptionErrorEvent(event, error));
        } else {
          bus.post(new SubscriptionSuccessEvent(event, response.body()));
        }
      }

      @Override public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        // Retrofit calls this for network errors or when the request or response could not be
        // processed, so no error body exists.
        bus.post(new SubscriptionErrorEvent(event));
      }
    });
  }

  public static class SubscriptionRequestEvent {
    String authorization;
    SubscriptionRequest request;

    public SubscriptionRequestEvent(String authorization, SubscriptionRequest request) {
      this.authorization = authorization;
      this.request = request;
    }
  }

  public static class SubscriptionSuccessEvent extends Value<SubscriptionRequestEvent> {
    SubscriptionResponse response;

    public SubscriptionSuccessEvent(SubscriptionRequestEvent request, SubscriptionResponse response) {
      super(request);
      this.response = response;
    }
  }

  public static class SubscriptionErrorEvent extends TaggedValue<SubscriptionRequestEvent> {
    public SubscriptionErrorResponse error;

    public SubscriptionErrorEvent(SubscriptionRequestEvent request) {
      super(request);
    }

    public SubscriptionErrorEvent(SubscriptionRequestEvent request, SubscriptionErrorResponse error) {
      super(request);
      this.error = error;
    }
  }
}
