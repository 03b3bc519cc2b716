// Stand-in for the app's backend: the older self-study lessons (units, topics, segments, answers, explanations).
package backend;

public final class OlderStudyApi {
    private final Store store;

    OlderStudyApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
    }
}
