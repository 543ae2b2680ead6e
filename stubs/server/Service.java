/*
 * Stand-in server (see StandInServer): one of the app's services, answering the hosts it names.
 */
package server;

import java.io.IOException;

interface Service {

    /** The host names this service answers, as the app's URLs give them. */
    String[] hosts();

    /** Answers the request; false for a path this service does not know (the server then says 404). */
    boolean handle(Request request) throws IOException;
}
