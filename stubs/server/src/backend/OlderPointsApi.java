// Stand-in for the app's backend: the older coin pages (jobs, the offer wall, the older shop page, invites, tips).
package backend;

public final class OlderPointsApi {
    private final Store store;

    OlderPointsApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
    }
}
