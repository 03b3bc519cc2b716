// Stand-in for the app's backend: the older social screens (ranking, personal cards) and the server picker.
package backend;

public final class OlderSocialApi {
    private final Store store;

    OlderSocialApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
    }
}
