package webcallback;

/**
 * Load and timeout events of a JDWebView. Every method is empty by default; a finished page counts
 * as a successful load and as the start of the page.
 */
public class TimerCallback {

    public void onJsLoaded() {}

    public void onTimeout(int timeoutMs) {}

    public void onLoadError(int errorCode, String description) {}

    public void onPageFinished() {
        onLoadSuccess();
        onStart();
    }

    public void onLoadSuccess() {}

    public void onStart() {}
}
