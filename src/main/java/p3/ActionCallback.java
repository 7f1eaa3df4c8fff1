package p3;

/**
 * The host's loading hook: a fragment shows and hides the host screen's loading view through it.
 * BaseActivity's showLoading / hideLoading implement it.
 */
public interface ActionCallback {

    void showLoading();

    void hideLoading();
}
