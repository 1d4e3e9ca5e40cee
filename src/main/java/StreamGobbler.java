/*
 * Drains one stream of a child process that RunLocalUnixCommand started, line by line to its end.
 * The "OUTPUT" one stores the lines into the owner's outStore, the "ERROR" one into errStore. An
 * error line, or a read that fails, sets the owner's errorOccured.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

class StreamGobbler extends Thread {

    private InputStream is;
    private RunLocalUnixCommand owner;
    private String type;

    StreamGobbler(InputStream is, RunLocalUnixCommand owner, String type) {
        this.is = is;
        this.owner = owner;
        this.type = type;
    }

    public void run() {
        Vector lines = new Vector();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                lines.addElement(line);
            }
            br.close();
        } catch (IOException ioe) {
            owner.setErrorOccured(true);
        }
        String[] store = new String[lines.size()];
        lines.copyInto(store);
        if (type.equals("OUTPUT")) {
            owner.outStore = store;
        }
        else {
            owner.errStore = store;
            if (store.length > 0) {
                owner.setErrorOccured(true);
            }
        }
    }
 } // end StreamGobbler class
