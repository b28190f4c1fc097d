// Stand-in for LWJGL 1's applet installer: the stand-in renderer needs no native libraries, so
// there is nothing to install.
package org.lwjgl.util.applet;

public class LWJGLInstaller {

    public static void tempInstall() throws Exception {
    }
}
