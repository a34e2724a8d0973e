// Stand-in for Fabric Loader: boots the loader for JUnit and makes it load the tests.
package standin.boot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class BootSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(Boot.boot());
    }
}
