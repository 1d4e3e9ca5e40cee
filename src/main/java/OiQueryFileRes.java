/*
 * The queries' message resources. getString returns the text of a key.
 */
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

class OiQueryFileRes  {

    // A static getString cannot hide ResourceBundle's final getString, so the bundle is held here.
    private static final ResourceBundle messages = new ListResourceBundle() {
        protected Object[][] getContents() {
            return new Object[][] {
                {"RuntimeException_desc", "Running the kfod command failed."},
                {"SetPermissionException_desc", "Setting the permission of kfod failed."},
            };
        }
    };

    static String getString(String key) {
        return messages.getString(key);
    }
 } // end OiQueryFileRes class
