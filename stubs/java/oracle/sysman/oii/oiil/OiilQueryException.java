/*
 * Stand-in for the installer's query exception: built from an exception name and a description,
 * which getMessage returns.
 */
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception {
    public OiilQueryException(String name, String description) {
        super(description);
    }
}
