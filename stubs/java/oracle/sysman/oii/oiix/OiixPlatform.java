/*
 * Stand-in for the installer's platform lookup: the platform id of the running system, read from
 * os.name on each call.
 */
package oracle.sysman.oii.oiix;

public class OiixPlatform {
    public int getCurrentPlatform() {
        String os = System.getProperty("os.name", "");
        if (os.equals("Linux")) {
            return 46;
        }
        if (os.equals("SunOS")) {
            return 453;
        }
        if (os.startsWith("Windows")) {
            return 912;
        }
        return -1;
    }
}
