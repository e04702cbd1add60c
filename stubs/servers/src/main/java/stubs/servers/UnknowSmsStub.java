package stubs.servers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the "unknow" SMS gateway (sms.aspx): POST /sms.aspx (form: action=send, userid, account,
 * password, mobile, content), answered with the returnsms XML. Every message is accepted; received as
 * "unknow-sms" (the form fields).
 */
@RestController
public class UnknowSmsStub {

    private final Received received;

    public UnknowSmsStub(Received received) {
        this.received = received;
    }

    @PostMapping(value = "/sms.aspx", produces = MediaType.TEXT_XML_VALUE)
    public String send(@RequestParam Map<String, String> form) {
        received.add("unknow-sms", new LinkedHashMap<>(form));
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><returnsms>"
                + "<returnstatus>Success</returnstatus><message>ok</message><remainpoint>1000</remainpoint>"
                + "<taskID>" + Integer.toHexString(form.hashCode()) + "</taskID><successCounts>1</successCounts>"
                + "</returnsms>";
    }
}
