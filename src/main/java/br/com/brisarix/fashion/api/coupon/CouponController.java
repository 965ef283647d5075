/*
 * Connects an EventBus to the coupon API. When a CouponRequestEvent is posted, the controller
 * fetches that page and posts back on the same bus. The reply is a CouponSuccessEvent with the
 * body or a CouponErrorEvent. The controller registers itself in the constructor, so it handles
 * requests as soon as it exists. Each reply wraps the request that caused it, letting subscribers
 * match replies to requests.
 */
package br.com.brisarix.fashion.api.coupon;

import br.com.brisarix.fashion.api.CouponApi;
import br.com.brisarix.fashion.model.CouponResponse;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponController {

    protected CouponApi couponService;
    protected EventBus eventBus;

    public CouponController(CouponApi couponService, EventBus eventBus) {
        this.couponService = couponService;
        this.eventBus = eventBus;

        eventBus.register(this);
    }

    public void onEvent(final CouponRequestEvent event) {
        // Only the page varies per request; the first argument is always 4.
        couponService.fetchCoupons(4, event.page).enqueue(new Callback<CouponResponse>() {
            @Override
            public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                // Any status other than exactly 200, including another 2xx such as 204, is posted
                // as an error that carries the code.
                if (response.code() != 200) {
                    eventBus.post(new CouponErrorEvent(event, response.code()));
                } else {
                    eventBus.post(new CouponSuccessEvent(event, response.body()));
                }
            }

            @Override
            public void onFailure(Call<CouponResponse> call, Throwable t) {
                // Network or conversion failures have no HTTP status, so the error event is built
                // without a code.
                eventBus.post(new CouponErrorEvent(event));
            }
        });
    }

    public static class CouponRequestEvent {
        int page;

        public CouponRequestEvent(int page) {
            this.page = page;
        }
    }

    public static class CouponSuccessEvent extends Value<CouponRequestEvent> {
        public final CouponResponse response;

        public CouponSuccessEvent(CouponRequestEvent source, CouponResponse response) {
            super(source);
            this.response = response;
        }

        public CouponResponse getResponse() {
            return response;
        }
    }

    public static class CouponErrorEvent extends TaggedValue<CouponRequestEvent> {

        public CouponErrorEvent(CouponRequestEvent source) {
            super(source);
        }

        public CouponErrorEvent(CouponRequestEvent source, int statusCode) {
            super(source, statusCode);
        }
    }
}
