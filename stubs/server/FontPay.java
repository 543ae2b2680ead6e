/*
 * Stand-in server (see StandInServer): not the real font coin pay service of pay.store.example,
 * which can't be had. It answers every order unpaid: nothing is bought (CheckBought says not
 * bought), no order is opened (InitOrder) and none is taken as paid (ResourceNotify), no bought
 * font is handed out (ResourceDownload), and the account's coin balance (ResourcePay.aspx) is 0.
 */
package server;

import java.io.IOException;

final class FontPay implements Service {

    public String[] hosts() {
        return new String[] {"pay.store.example"};
    }

    public boolean handle(Request request) throws IOException {
        String resid = String.valueOf(request.intParam("resid", 0));
        if (request.pathIs("/coin.ashx/CheckBought")) {
            answer(request, 0, "<item resid=\"" + resid + "\" boughtstatus=\"0\"/>");
        } else if (request.pathIs("/coin/ResourcePay.aspx")) {
            answer(request, 0, "<item resid=\"" + resid + "\" coinbalance=\"0\" isenough=\"0\"/>");
        } else if (request.pathIs("/coin.ashx/InitOrder") || request.pathIs("/coin.ashx/ResourceNotify")
                || request.pathIs("/coin.ashx/ResourceDownload")) {
            answer(request, 1, "");
        } else {
            return false;
        }
        return true;
    }

    private static void answer(Request request, int code, String item) throws IOException {
        request.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><resultstate code=\"" + code + "\" desc=\""
                + (code == 0 ? "" : "未支付") + "\"/>" + (item.isEmpty() ? "" : "<data>" + item + "</data>") + "</result>");
    }
}
