/*
 * Runs a command line as a child process and drains its standard output and standard error on two
 * StreamGobbler threads, each given this object. The constructor returns only after the process
 * and both threads have finished. A launch failure, an interruption, or errorOccured being true
 * after the joins ends in an OiilQueryException built from the RuntimeException_desc resource.
 * Callers read outStore once construction completes.
 */
import java.io.IOException;

import oracle.sysman.oii.oiil.OiilQueryException;

class RunLocalUnixCommand  {

    /**
     * The constructor never assigns this itself, so it is null unless something stores into it
     * while the threads run.
     */
    public String[] outStore = null;
    public String[] errStore = null;
    boolean errorOccured = false;
    void setErrorOccured(boolean errorOccured) {
        this.errorOccured = errorOccured;
    }

    /**
     * This is the constructor for the class. Executes the kfod command.
     * @param    command input command to execute the kfod tool.
     * @param    envp environment settings for the command, or null to inherit them.
     */

    RunLocalUnixCommand(String command, String[] envp,int platformID) throws OiilQueryException {
        Process p = null;
        Thread thread1;
        Thread thread2;

        try {
            if (envp != null) {
                // Runtime.exec splits a single command string on whitespace and does not group
                // quoted text the way a shell would.
                p = Runtime.getRuntime().exec(command, envp);
            }
            else {
                p = Runtime.getRuntime().exec(command);
            }
            p.getOutputStream().close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
			String kfod_Exception = "RuntimeException";
			String exceptionMsg = OiQueryFileRes.getString("RuntimeException_desc");
			throw new OiilQueryException(kfod_Exception, exceptionMsg);
        }

        // Both streams are drained at the same time, so the child cannot stall on a full pipe
        // before waitFor returns.
        thread1 = new StreamGobbler(p.getInputStream(), this, "OUTPUT");
        thread1.start();

        thread2 = new StreamGobbler(p.getErrorStream(), this, "ERROR");
        thread2.start();

        try {
            // Joining after waitFor means the threads have finished before errorOccured and
            // outStore are read.
            p.waitFor();
            thread1.join();
            thread2.join();
        } catch (InterruptedException ie) {
			String kfod_Exception = "RuntimeException";
			String exceptionMsg = OiQueryFileRes.getString("RuntimeException_desc");

            ie.printStackTrace();
			throw new OiilQueryException(kfod_Exception, exceptionMsg);
        }

        if(errorOccured){
			String kfod_Exception = "RuntimeException";
			String exceptionMsg = OiQueryFileRes.getString("RuntimeException_desc");
			throw new OiilQueryException(kfod_Exception, exceptionMsg);
		}
    }

    /**
     * Passes a null environment, so the child inherits the current process environment.
     */
    RunLocalUnixCommand(String command, int platformID) throws OiilQueryException {
        this(command, null, platformID);
    }

 } // end RunLocalUnixCommand class
