// Stand-in for me.jessyan:autosize (not served here). Screen-size adaptation scales dimensions on a
// device; under the host nothing is rescaled, so set-up only records that it ran.
package me.jessyan.autosize;

import android.app.Application;

public final class AutoSize {

    private static Application application;

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Application context) {
        application = context;
    }
}
