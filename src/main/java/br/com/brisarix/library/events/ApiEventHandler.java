/*
 * Bridges event-bus requests to asynchronous UserService calls: each request type has an onEvent
 * overload that the registered bus picks by parameter type. All of them except ResetFlagRequest
 * enqueue one Retrofit call whose callback posts a result event built with the original request. A
 * 200 is the main success path, and some handlers map 202, 401, 406, 409 or 412 to their own
 * events. Other statuses become a failure event, and transport errors a failure event without a
 * status. User-returning successes also post a sticky UserLoaded. The only local state is the
 * firstTime flag in the users_pref preferences.
 */
package br.com.brisarix.library.events;

import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;
import br.com.brisarix.library.api.UserService;
import br.com.brisarix.library.wrapper.TaggedValue;
import br.com.brisarix.library.wrapper.Value;
import br.com.brisarix.library.model.Product;
import br.com.brisarix.library.model.User;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The constructor registers the instance, so creating one is enough to start handling requests.
 * Each registered instance runs its own call for every posted request, so two instances on one bus
 * would double every request.
 */
public class ApiEventHandler {

    protected EventBus bus;
    protected UserService api;
    /**
     * Used only to open the users_pref preferences that hold the firstTime flag.
     */
    protected final Context context;

    /**
     * Fields are assigned before bus.register(this) so the handler is fully set up by the time it is
     * handed to the bus.
     */
    public ApiEventHandler(Context context, UserService api, EventBus bus) {
        this.context = context;
        this.api = api;
        this.bus = bus;

        // From here on, any event posted on this bus whose type matches an onEvent parameter is
        // delivered to that overload.
        bus.register(this);
    }

    /**
     * Carries no data; each posted instance triggers one api.hasSubscription() call.
     */
    public static class ProductRequest {
    }

    public static class ProductLoaded extends Value {
        public final Product product;

        public ProductLoaded(Object request, Product product) {
            super(request);
            this.product = product;
        }
    }

    public static class ProductLoadFailed extends TaggedValue {
        public ProductLoadFailed(Object request) {
            super(request);
        }
    }

    /**
     * Exactly one result follows each request. A 200 yields ProductLoaded with the parsed body,
     * and any other HTTP status or a transport error yields ProductLoadFailed without a status
     * code.
     */
    public void onEvent(final ProductRequest request) {
        api.hasSubscription().enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                int status = response.code();
                // Only the exact code 200 counts. A 204, although a 2xx, therefore yields
                // ProductLoadFailed.
                if (status != 200) {
                    bus.post(new ProductLoadFailed(request));
                } else {
                    Product product = response.body();
                    bus.post(new ProductLoaded(request, product));
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                bus.post(new ProductLoadFailed(request));
            }
        });
    }

    /**
     * Posted by callers and also by this handler itself after a successful profile update.
     */
    public static class SessionLoadRequest {
    }

    public static class SessionLoadFailed extends TaggedValue<SessionLoadRequest> {
        public SessionLoadFailed(SessionLoadRequest request) {
            super(request);
        }
    }

    // Posted sticky whenever a user is (re)loaded; firstTime reflects the stored onboarding flag.
    public static class UserLoaded extends Value {
        public final User user;
        public final boolean firstTime;

        public UserLoaded(Object request, User user, boolean firstTime) {
            super(request);
            this.user = user;
            this.firstTime = firstTime;
        }
    }

    /**
     * Of the UserLoaded posts, only this one reads the stored flag; every other is built with
     * firstTime false.
     */
    public void onEvent(final SessionLoadRequest request) {
        // Calls api.getUser(). A non-200 status or a transport error yields a plain, non-sticky
        // SessionLoadFailed, so any UserLoaded kept earlier stays in place.
        api.getUser().enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                if (status != 200) {
                    bus.post(new SessionLoadFailed(request));
                    // Returning here keeps the preference read out of the failure path.
                    return;
                }
                // Mode 0 is Context.MODE_PRIVATE. The file name and the key read next must match
                // those written in setFirstTime, or the flag would never change.
                SharedPreferences p = context.getSharedPreferences("users_pref", 0);
                // Defaults to true when the key was never written. A fresh install therefore
                // reports firstTime true on every session load until a ResetFlagRequest stores
                // false.
                boolean firstTime = p.getBoolean("firstTime", true);

                // A sticky post replaces the previous sticky UserLoaded, so a subscriber
                // registering later for sticky events receives only the latest user.
                bus.postSticky(new UserLoaded(request, response.body(), firstTime));
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new SessionLoadFailed(request));
            }
        });
    }

    /**
     * Only the token varies; the constructor always sets platform to "Android" and trusted to
     * true, and both are sent with it.
     */
    public static class DeviceLoginRequest {
        public final String token;
        public final String platform;
        public final boolean trusted;

        public DeviceLoginRequest(String token) {
            this.token = token;
            platform = "Android";
            trusted = true;
        }
    }

    /**
     * Results reach subscribers through two calls: bus.post for per-request outcomes and
     * bus.postSticky for UserLoaded.
     */
    public static class DeviceLoginSucceeded extends Value<DeviceLoginRequest> {
        public final User user;

        public DeviceLoginSucceeded(DeviceLoginRequest request, User user) {
            super(request);
            this.user = user;
        }
    }

    public static class DeviceLoginFailed extends TaggedValue<DeviceLoginRequest> {
        public DeviceLoginFailed(DeviceLoginRequest request) {
            super(request);
        }

        public DeviceLoginFailed(DeviceLoginRequest request, int status) {
            super(request, status);
        }
    }

    public static class DeviceLoginConflict extends TaggedValue<DeviceLoginRequest> {
        public final String token;

        public DeviceLoginConflict(DeviceLoginRequest request, String token) {
            super(request);
            this.token = token;
        }
    }

    /**
     * Calls api.login with the three request fields. A 200 posts DeviceLoginSucceeded and then a
     * sticky UserLoaded with firstTime false. A 202 posts TokenLoginSucceeded, a 412 posts
     * DeviceLoginConflict, and a 401 posts UnauthorizedFailed, the last two carrying the request
     * token. Any other status posts DeviceLoginFailed with the code; for example, a 500 becomes
     * DeviceLoginFailed(request, 500).
     */
    public void onEvent(final DeviceLoginRequest request) {
        api.login(request.token, request.platform, request.trusted).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                switch (status) {
                    case 200: {
                        User user = response.body();

                        // These are posted in this order: the request-specific success first, then
                        // the sticky user for everyone else.
                        bus.post(new DeviceLoginSucceeded(request, user));
                        bus.postSticky(new UserLoaded(request, user, false));
                        break;
                    }

                    case 202: {
                        // Reuses the token-login success type, so TokenLoginSucceeded subscribers
                        // also receive this, built with a DeviceLoginRequest instead of a
                        // TokenLoginRequest.
                        bus.post(new TokenLoginSucceeded(request));
                        break;
                    }

                    case 412: {
                        bus.post(new DeviceLoginConflict(request, request.token));
                        break;
                    }

                    case 401: {
                        // UnauthorizedFailed is posted by four handlers, so the request object it
                        // is built with is what tells them apart.
                        bus.post(new UnauthorizedFailed(request, request.token));
                        break;
                    }

                    default: {
                        bus.post(new DeviceLoginFailed(request, response.code()));
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new DeviceLoginFailed(request));
            }
        });
    }

    /**
     * The field is mutable and unset by default. It must hold a user before the request is posted,
     * because onEvent calls six getters on it directly when building the call.
     */
    public static class ProfileUpdateRequest {
        public User user;
    }

    public static class ProfileUpdateFailed extends TaggedValue<ProfileUpdateRequest> {
        public ProfileUpdateFailed(ProfileUpdateRequest request) {
            super(request);
        }

        public ProfileUpdateFailed(ProfileUpdateRequest request, int status) {
            super(request, status);
        }
    }

    public static class ProfileUpdated extends Value<ProfileUpdateRequest> {
        public ProfileUpdated(ProfileUpdateRequest request) {
            super(request);
        }
    }

    /**
     * A 200 posts ProfileUpdated and then a new SessionLoadRequest. This same handler receives
     * that request and re-fetches the user, so a successful update ends in a sticky UserLoaded
     * carrying the stored firstTime flag. Other statuses post ProfileUpdateFailed with the code,
     * and transport errors post it without one.
     */
    public void onEvent(final ProfileUpdateRequest request) {
        api.updatePersonalInformation(request.user.getBirthdate(),
                request.user.getHeight(),
                request.user.getWeight(),
                request.user.getGender(),
                request.user.getBloodType(),
                request.user.getOrganDonor()
        ).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                int status = response.code();
                if (status != 200) {
                    bus.post(new ProfileUpdateFailed(request, response.code()));
                } else {
                    bus.post(new ProfileUpdated(request));
                    // This is a fresh request object, so the resulting UserLoaded or
                    // SessionLoadFailed is built with it and not with the profile request.
                    bus.post(new SessionLoadRequest());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                bus.post(new ProfileUpdateFailed(request));
            }
        });
    }

    /**
     * Carries no data; each posted instance triggers one api.unsubscribe() call.
     */
    public static class RefreshUserRequest {
    }

    public static class RefreshUserSucceeded extends Value<RefreshUserRequest> {
        public final User user;

        public RefreshUserSucceeded(RefreshUserRequest request, User user) {
            super(request);
            this.user = user;
        }
    }

    public static class RefreshUserFailed extends TaggedValue<RefreshUserRequest> {
        public RefreshUserFailed(RefreshUserRequest request) {
            super(request);
        }

        public RefreshUserFailed(RefreshUserRequest request, int status) {
            super(request, status);
        }
    }

    /**
     * Same shape as the session load: non-200 statuses are reported as failures instead of
     * producing UserLoaded.
     */
    public void onEvent(final RefreshUserRequest request) {
        api.unsubscribe().enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                if (status != 200) {
                    // For example, a 404 posts RefreshUserFailed(request, 404), while a transport
                    // error below posts it without a status.
                    bus.post(new RefreshUserFailed(request, response.code()));
                } else {
                    User user = response.body();
                    bus.post(new RefreshUserSucceeded(request, user));
                    // Posted after RefreshUserSucceeded, with firstTime fixed to false.
                    bus.postSticky(new UserLoaded(request, user, false));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new RefreshUserFailed(request));
            }
        });
    }

    public static class ResetFlagRequest {
    }

    /**
     * Handled locally with no network call and no result event. Nothing in this class ever stores
     * true, so once this runs, session loads report firstTime false.
     */
    public void onEvent(final ResetFlagRequest event) {
        setFirstTime(false);
    }

    public static class FlagRequest {
        public final boolean flag;

        public FlagRequest(boolean flag) {
            this.flag = flag;
        }
    }

    public static class FlagSet extends Value<FlagRequest> {
        public final boolean flag;

        public FlagSet(FlagRequest request, boolean flag) {
            super(request);
            this.flag = flag;
        }
    }

    public static class FlagFailed extends TaggedValue<FlagRequest> {
        public FlagFailed(FlagRequest request) {
            super(request);
        }

        public FlagFailed(FlagRequest request, int status) {
            super(request, status);
        }
    }

    /**
     * Sends the flag to api.configurePushNotification. The response body is Void, so a 200 is the
     * only signal of success.
     */
    public void onEvent(final FlagRequest request) {
        api.configurePushNotification(request.flag).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                int status = response.code();
                if (status != 200) {
                    bus.post(new FlagFailed(request, response.code()));
                } else {
                    // The flag echoed in FlagSet is copied from the request, since the response
                    // carries no body.
                    bus.post(new FlagSet(request, request.flag));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                bus.post(new FlagFailed(request));
            }
        });
    }

    public static class TokenLoginRequest {
        public final String token;

        public TokenLoginRequest(String token) {
            this.token = token;
        }
    }

    /**
     * Also posted for a 202 from the device login, so its request may be a DeviceLoginRequest.
     */
    public static class TokenLoginSucceeded extends Value {
        public TokenLoginSucceeded(Object request) {
            super(request);
        }
    }

    public static class TokenLoginFailed extends TaggedValue {
        public TokenLoginFailed(Object request) {
            super(request);
        }
    }

    /**
     * Calls api.sendLoginPincode with the token. Only 200 yields TokenLoginSucceeded; any other
     * status, including 202, yields TokenLoginFailed without a code. The device login instead
     * treats 202 as TokenLoginSucceeded.
     */
    public void onEvent (final TokenLoginRequest request) {
        api.sendLoginPincode(request.token).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                if (status != 200) {
                    bus.post(new TokenLoginFailed(request));
                } else {
                    bus.post(new TokenLoginSucceeded(request));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new TokenLoginFailed(request));
            }
        });
    }

    public static class TokenRefreshRequest {
        public final String email;

        public TokenRefreshRequest(String email) {
            this.email = email;
        }
    }

    public static class TokenRefreshSucceeded extends Value<TokenRefreshRequest> {
        public final User user;

        public TokenRefreshSucceeded(TokenRefreshRequest request, User user) {
            super(request);
            this.user = user;
        }
    }

    /**
     * Posted by two handlers: the token refresh on a 202 and the account deletion on a 200.
     */
    public static class SuccessResponse extends Value {
        public SuccessResponse(Object request) {
            super(request);
        }
    }

    /**
     * The token field holds the device token when posted by the device login, and the email for
     * the token refresh, login and sign-up handlers.
     */
    public static class UnauthorizedFailed extends TaggedValue {
        public final String token;

        public UnauthorizedFailed(Object request, String token) {
            super(request);
            this.token = token;
        }
    }

    public static class TokenRefreshFailed extends TaggedValue<TokenRefreshRequest> {
        public TokenRefreshFailed(TokenRefreshRequest request) {
            super(request);
        }

        public TokenRefreshFailed(TokenRefreshRequest request, int status) {
            super(request, status);
        }
    }

    public static class TokenRefreshConflict extends TaggedValue {
        /**
         * Filled with the request email by the token refresh handler.
         */
        public final String conflictDetail;

        public TokenRefreshConflict(Object request, String conflictDetail) {
            super(request);
            this.conflictDetail = conflictDetail;
        }
    }

    public static class TokenRefreshPrecondition extends TaggedValue<TokenRefreshRequest> {
        public final String token;

        public TokenRefreshPrecondition(TokenRefreshRequest request, String token) {
            super(request);
            this.token = token;
        }
    }

    /**
     * Calls api.subscribe with the email. A 200 posts TokenRefreshSucceeded plus a sticky
     * UserLoaded, and a 202 posts SuccessResponse. A 412 posts TokenRefreshPrecondition, a 409
     * TokenRefreshConflict and a 401 UnauthorizedFailed, each carrying the email. Any other status
     * posts TokenRefreshFailed with the code.
     */
    public void onEvent(final TokenRefreshRequest request) {
        api.subscribe(request.email).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                switch (status) {
                    case 200: {
                        User user = response.body();
                        bus.post(new TokenRefreshSucceeded(request, user));
                        bus.postSticky(new UserLoaded(request, user, false));
                        break;
                    }

                    case 202: {
                        bus.post(new SuccessResponse(request));
                        break;
                    }

                    case 412: {
                        // The field named token receives the email, since this request holds no
                        // token.
                        bus.post(new TokenRefreshPrecondition(request, request.email));
                        break;
                    }

                    case 409: {
                        bus.post(new TokenRefreshConflict(request, request.email));
                        break;
                    }

                    case 401: {
                        bus.post(new UnauthorizedFailed(request, request.email));
                        break;
                    }

                    default: {
                        bus.post(new TokenRefreshFailed(request, response.code()));
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new TokenRefreshFailed(request));
            }
        });
    }

    /**
     * Its handler calls api.sendSubscribePincode with this email.
     */
    public static class DeleteAccountRequest {
        public final String email;

        public DeleteAccountRequest(String email) {
            this.email = email;
        }
    }

    public static class DeleteAccountFailed extends TaggedValue {
        public DeleteAccountFailed(Object request) {
            super(request);
        }
    }

    /**
     * No dedicated success type exists. A 200 posts the shared SuccessResponse, and any other
     * status or a transport error posts DeleteAccountFailed without a code.
     */
    public void onEvent(final DeleteAccountRequest request) {
        api.sendSubscribePincode(request.email).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                if (status != 200) {
                    bus.post(new DeleteAccountFailed(request));
                } else {
                    bus.post(new SuccessResponse(request));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new DeleteAccountFailed(request));
            }
        });
    }

    public static class SyncUserRequest {
    }

    public static class SyncUserSucceeded extends Value<SyncUserRequest> {
        public final User user;

        public SyncUserSucceeded(SyncUserRequest request, User user) {
            super(request);
            this.user = user;
        }
    }

    public static class SyncUserFailed extends TaggedValue<SyncUserRequest> {
        public SyncUserFailed(SyncUserRequest request) {
            super(request);
        }
    }

    /**
     * As with the session load, only a 200 counts as success, and it also yields UserLoaded.
     */
    public void onEvent(final SyncUserRequest request) {
        // Calls api.logout(). A 200 posts SyncUserSucceeded and then a sticky UserLoaded, and
        // anything else posts SyncUserFailed without a status code.
        api.logout().enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                if (status != 200) {
                    bus.post(new SyncUserFailed(request));
                } else {
                    User user = response.body();
                    bus.post(new SyncUserSucceeded(request, user));
                    bus.postSticky(new UserLoaded(request, user, false));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new SyncUserFailed(request));
            }
        });
    }

    public static class LoginRequest {
        public final String email;
        public final String password;

        public LoginRequest(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static class LoginSucceeded extends Value<LoginRequest> {
        public final User user;

        public LoginSucceeded(LoginRequest request, User user) {
            super(request);
            this.user = user;
        }
    }

    public static class LoginRejected extends TaggedValue<LoginRequest> {
        public LoginRejected(LoginRequest request) {
            super(request);
        }
    }

    public static class LoginFailed extends TaggedValue<LoginRequest> {
        public LoginFailed(LoginRequest request) {
            super(request);
        }

        public LoginFailed(LoginRequest request, int status) {
            super(request, status);
        }
    }

    /**
     * Calls api.validateSubscribePincode with email and password. A 200 posts LoginSucceeded plus
     * a sticky UserLoaded, a 406 posts LoginRejected, and a 401 posts UnauthorizedFailed with the
     * email. Other statuses post LoginFailed with the code, so a 503 becomes LoginFailed(request,
     * 503).
     */
    public void onEvent(final LoginRequest request) {
        api.validateSubscribePincode(request.email, request.password).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                switch (status) {
                    case 200: {
                        User user = response.body();
                        bus.post(new LoginSucceeded(request, user));
                        bus.postSticky(new UserLoaded(request, user, false));
                        break;
                    }

                    case 406: {
                        bus.post(new LoginRejected(request));
                        break;
                    }

                    case 401: {
                        bus.post(new UnauthorizedFailed(request, request.email));
                        break;
                    }

                    default: {
                        bus.post(new LoginFailed(request, response.code()));
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new LoginFailed(request));
            }
        });
    }

    public static class SignUpRequest {
        public final String email;
        public final String password;

        public SignUpRequest(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static class SignUpSucceeded extends Value<SignUpRequest> {
        public final User user;

        public SignUpSucceeded(SignUpRequest request, User user) {
            super(request);
            this.user = user;
        }
    }

    public static class SignUpRejected extends TaggedValue<SignUpRequest> {
        public SignUpRejected(SignUpRequest request) {
            super(request);
        }
    }

    public static class SignUpFailed extends TaggedValue<SignUpRequest> {
        public SignUpFailed(SignUpRequest request) {
            super(request);
        }

        public SignUpFailed(SignUpRequest request, int status) {
            super(request, status);
        }
    }

    public void onEvent(final SignUpRequest request) {
        // Calls api.validateLoginPincode with email and password, using the same status mapping as
        // the login handler. 200 yields SignUpSucceeded and a sticky UserLoaded, 406 yields
        // SignUpRejected, 401 yields UnauthorizedFailed with the email, and anything else yields
        // SignUpFailed.
        api.validateLoginPincode(request.email, request.password).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                int status = response.code();
                switch (status) {
                    case 200: {
                        User user = response.body();
                        bus.post(new SignUpSucceeded(request, user));
                        bus.postSticky(new UserLoaded(request, user, false));
                        break;
                    }

                    case 406: {
                        bus.post(new SignUpRejected(request));
                        break;
                    }

                    case 401: {
                        bus.post(new UnauthorizedFailed(request, request.email));
                        break;
                    }

                    default: {
                        bus.post(new SignUpFailed(request, response.code()));
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                bus.post(new SignUpFailed(request));
            }
        });
    }

    /**
     * Uses the same file, mode and key as the session load. apply() updates the in-memory
     * preferences at once and writes to disk in the background, so a session load that runs right
     * after already sees the new value.
     */
    private void setFirstTime(boolean firstTime) {
        SharedPreferences p = this.context.getSharedPreferences("users_pref", 0);
        p.edit().putBoolean("firstTime", firstTime).apply();
    }
}
