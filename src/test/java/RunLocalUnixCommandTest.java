/*
 * Builds RunLocalUnixCommand directly with platform id 46. The first test checks that a command's
 * printed lines land in outStore. The second checks that a command that cannot start, and one that
 * writes to stderr, both surface as an OiilQueryException with the same RuntimeException_desc
 * message.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import oracle.sysman.oii.oiil.OiilQueryException;

public class RunLocalUnixCommandTest {

    @Test
    public void printedLinesComeBackInOutStore() throws Exception {
        RunLocalUnixCommand run = new RunLocalUnixCommand("/bin/echo 12 /tmp/disk", 46);
        assertArrayEquals(new String[] {"12 /tmp/disk"}, run.outStore);
    }

    @Test
    public void failedStartAndErrorOutputEndInQueryException() {
        // The first path cannot be started at all. For the second, ls starts but writes an error
        // line.
        String[] commands = {"/no/such/kfod", "/bin/ls /no/such/path"};
        for (int i = 0; i < commands.length; i++) {
            try {
                new RunLocalUnixCommand(commands[i], null, 46);
                fail(commands[i]);
            } catch (OiilQueryException e) {
                assertEquals(OiQueryFileRes.getString("RuntimeException_desc"), e.getMessage());
            }
        }
    }
}
