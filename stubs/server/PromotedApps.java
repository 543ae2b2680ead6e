/*
 * Stand-in server (see StandInServer): not the hosts of the promoted (advertised) APKs. They hand
 * out nothing: every request is answered 404.
 */
package server;

final class PromotedApps implements Service {

    public String[] hosts() {
        return new String[] {"dl.vendor.example", "down.apk.vendor.example", "da2.vendor.example", "dl.example"};
    }

    public boolean handle(Request request) {
        return false;
    }
}
