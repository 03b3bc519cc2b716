// Stand-in for the app's backend: the older home screen (tasks and their segments, new counts, user info and ability, courses).
package backend;

public final class OlderHomeApi {
    private final Store store;

    OlderHomeApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
    }
}
